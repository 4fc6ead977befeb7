/*
 * Requests new RackList columns through the base class addColumn: information at version 3, extra
 * at version 8 and pagedisplay at version 11, taking only the branch equal to newVersion. A table
 * in the recreate set returns false untouched. Any other newVersion, matched or not, returns true,
 * and oldVersion is never read.
 */
package com.welterel.icata.android.db.upgrade.old;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.table.old.RackListTable;
import com.welterel.icata.android.def.EnumDbTable;

import java.util.Set;

public class RackListUpgrade extends AbstractUpgrade<RackListTable> {

    public RackListUpgrade(SQLiteDatabase db, EnumDbTable e) {
        super(db, e);
    }

    @Override
    public boolean upgrade(int oldVersion, int newVersion, Set<EnumDbTable> newCreateTableEnums, Set<EnumDbTable> tableRecreateEnums) {

        if (tableRecreateEnums.contains(getEnum())) {
            // 再生成した場合にはカラムは追加されているはずので行う必要はない
            return false;
        }
        if (newVersion == 3) {
            // 2->3
            // カタログメモ情報の追加
            {
                // information
                addColumn(RackListTable.information);
            }
        } else if (newVersion == 8) {
            // 7->8
            {
                // extra
                addColumn(RackListTable.extra);
            }
        } else if (newVersion == 11) {
            // 10->11
            // ページ表示の追加
            {
                // pagedisplay
                addColumn(RackListTable.pagedisplay);
            }
        }
        return true;
    }
}
