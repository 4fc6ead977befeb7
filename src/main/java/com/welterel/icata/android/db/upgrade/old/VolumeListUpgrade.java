package com.welterel.icata.android.db.upgrade.old;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.table.old.VolumeListTable;
import com.welterel.icata.android.def.EnumDbTable;

import java.util.Set;

/**
 * Adds VolumeList columns: information and iconimage at version 3 and print at version 7. Only the
 * branches matching newVersion run per call. The method returns false only for a table in the recreate
 * set.
 */
public class VolumeListUpgrade extends AbstractUpgrade<VolumeListTable> {

    public VolumeListUpgrade(SQLiteDatabase db, EnumDbTable e) {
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
            // ボリュームメモ情報の追加
            {
                // information
                addColumn(VolumeListTable.information);
            }
        }
        if (newVersion == 3) {
            // 2->3
            // アイコン画像の追加
            {
                // iconimage
                addColumn(VolumeListTable.iconimage);
            }
        } else if (newVersion == 7) {
            // 6->7
            // Print の追加
            {
                // print
                addColumn(VolumeListTable.print);
            }
        }

        return true;
    }

}
