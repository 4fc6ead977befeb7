/*
 * Requests the print column of the ServiceSite table through the base class addColumn when
 * newVersion is 7; any other target changes nothing. False comes back only for a table already in
 * the recreate set, and true otherwise.
 */
package com.welterel.icata.android.db.upgrade.old;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.table.old.ServiceSiteTable;
import com.welterel.icata.android.def.EnumDbTable;

import java.util.Set;

public class ServiceSiteUpgrade extends AbstractUpgrade<ServiceSiteTable> {

    public ServiceSiteUpgrade(SQLiteDatabase db, EnumDbTable e) {
        super(db, e);
    }

    @Override
    public boolean upgrade(int oldVersion, int newVersion, Set<EnumDbTable> newCreateTableEnums, Set<EnumDbTable> tableRecreateEnums) {

        if (tableRecreateEnums.contains(getEnum())) {
            // 再生成した場合にはカラムは追加されているはずので行う必要はない
            return false;
        }
        if (newVersion == 7) {
            // 6->7
            // Print の追加
            {
                // print
                addColumn(ServiceSiteTable.print);
            }
        }

        return true;
    }

}
