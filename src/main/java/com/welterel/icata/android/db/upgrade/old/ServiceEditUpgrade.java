/*
 * Requests ServiceEdit columns through the base class addColumn: code when newVersion is 5 and
 * print when it is 7, with nothing done for other targets. The recreate-set check comes first and
 * returns false; every other path returns true without reading oldVersion.
 */
package com.welterel.icata.android.db.upgrade.old;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.table.old.ServiceEditTable;
import com.welterel.icata.android.def.EnumDbTable;

import java.util.Set;

public class ServiceEditUpgrade extends AbstractUpgrade<ServiceEditTable> {

    public ServiceEditUpgrade(SQLiteDatabase db, EnumDbTable e) {
        super(db, e);
    }

    @Override
    public boolean upgrade(int oldVersion, int newVersion, Set<EnumDbTable> newCreateTableEnums, Set<EnumDbTable> tableRecreateEnums) {

        if (tableRecreateEnums.contains(getEnum())) {
            // 再生成した場合にはカラムは追加されているはずので行う必要はない
            return false;
        }
        if (newVersion == 5) {
            // 4->5
            // 参加コードの追加
            {
                // code
                addColumn(ServiceEditTable.code);
            }
        } else if (newVersion == 7) {
            // 6->7
            // Print の追加
            {
                // print
                addColumn(ServiceEditTable.print);
            }
        }
        return true;
    }

}
