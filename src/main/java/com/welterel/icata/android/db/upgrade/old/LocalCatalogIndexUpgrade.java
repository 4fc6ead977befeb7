/*
 * Handles the LocalCatalogIndex table during a schema upgrade, and only a target of version 24
 * does any work: it replaces the DownloadIndex table by renaming this table onto that name. The
 * method also edits the two enum sets passed in, which the caller owns, so the change is visible
 * to whatever reads them afterwards.
 */
package com.welterel.icata.android.db.upgrade.old;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.db.table.old.LocalCatalogIndexTable;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.util.SqlUtil;

import java.util.Set;

public class LocalCatalogIndexUpgrade extends AbstractUpgrade<LocalCatalogIndexTable> {

    public LocalCatalogIndexUpgrade(SQLiteDatabase db, EnumDbTable e) {
        super(db, e);
    }

    @Override
    public boolean upgrade(int oldVersion, int newVersion, Set<EnumDbTable> newCreateTableEnums, Set<EnumDbTable> tableRecreateEnums) {
        if (tableRecreateEnums.contains(getEnum())) {
            // 再生成した場合にはカラムは追加されているはずので行う必要はない
            return false;
        }
        if (newVersion == 24) {
            // 既存テーブルを DownloadIndex にリネームして置き換える
            TableElement             tableLocal = EnumDbTable.LocalCatalogIndex.makeTable();
            TableElement             tableDown  = EnumDbTable.DownloadIndex.makeTable();

            String sql1;
            String sql2;

            // The drop comes before the rename so that DownloadIndex's name is free, because
            // SQLite refuses to rename a table onto an existing one; any rows already in
            // DownloadIndex are discarded.
            sql1 = SqlUtil.drop(tableDown);
            sql2 = SqlUtil.renameTo(tableLocal, tableDown.toString());

            LogD(" sql1 ：" + sql1 + "<<");
            LogD(" sql2 ：" + sql2 + "<<");

            getDb().execSQL(sql1);
            getDb().execSQL(sql2);

            newCreateTableEnums.remove(EnumDbTable.LocalCatalogIndex);
            tableRecreateEnums.remove(EnumDbTable.DownloadIndex);
        }
        return true;
    }
}
