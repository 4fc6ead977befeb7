/*
 * Requests the updatedate column of the ServiceList table through addColumn only when newVersion
 * is 4. A table in the recreate set is skipped with false; all other cases, including any other
 * target, return true.
 */
package com.welterel.icata.android.db.upgrade.old;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.table.old.ServiceListTable;
import com.welterel.icata.android.def.EnumDbTable;

import java.util.Set;

public class ServiceListUpgrade extends AbstractUpgrade<ServiceListTable> {

    public ServiceListUpgrade(SQLiteDatabase db, EnumDbTable e) {
        super(db, e);
    }

    @Override
    public boolean upgrade(int oldVersion, int newVersion, Set<EnumDbTable> newCreateTableEnums, Set<EnumDbTable> tableRecreateEnums) {

        if (tableRecreateEnums.contains(getEnum())) {
            // 再生成した場合にはカラムは追加されているはずので行う必要はない
            return false;
        }
        if (newVersion == 4) {
            // 3 -> 4
            // カタログ更新日の追加
            {
                // updatedate
                addColumn(ServiceListTable.updatedate);
            }
        }

        return true;
    }

}
