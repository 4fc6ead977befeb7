/*
 * Moves the LocalCatalogPage table forward by running only the branch equal to newVersion.
 * Versions 8 and 9 request the link and indexname columns through addColumn, version 21 sets NULL
 * isbookmark and status values to 0, and version 24 moves the table onto the DownloadPage name. A
 * table in the recreate set is left alone with a false result; all other paths, including
 * unmatched versions, return true.
 */
package com.welterel.icata.android.db.upgrade.old;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.db.table.old.LocalCatalogPageTable;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.util.SqlUtil;

import java.util.Set;

public class LocalCatalogPageUpgrade extends AbstractUpgrade<LocalCatalogPageTable> {

    public LocalCatalogPageUpgrade(SQLiteDatabase db, EnumDbTable e) {
        super(db, e);
    }

    @Override
    public boolean upgrade(int oldVersion, int newVersion, Set<EnumDbTable> newCreateTableEnums, Set<EnumDbTable> tableRecreateEnums) {

        if (tableRecreateEnums.contains(getEnum())) {
            // 再生成した場合にはカラムは追加されているはずので行う必要はない
            return false;
        }
        if (newVersion == 8) {
            // 7->8
            // リンク情報の追加
            {
                // link
                addColumn(LocalCatalogPageTable.link);
            }
        } else if (newVersion == 9) {
            // 8->9
            // インデックスファイル名の追加
            {
                // indexname
                addColumn(LocalCatalogPageTable.indexname);
            }
        } else if (newVersion == 21) {
            // NULL の isbookmark / status 列を 0 に更新
            TableElement volume = EnumDbTable.LocalCatalogPage.makeTable();
            // The IS NULL filter limits each update to rows that lack a value, so stored values
            // survive and a second run changes nothing.
            String sql = SqlUtil.sql(
                    "UPDATE", volume.table(),
                    "SET"   , volume.column(LocalCatalogPageTable.isbookmark), "=", 0,
                    "WHERE", volume.column(LocalCatalogPageTable.isbookmark), "IS", "NULL"
            );
            getDb().execSQL(sql);

            sql = SqlUtil.sql(
                    "UPDATE", volume.table(),
                    "SET"   , volume.column(LocalCatalogPageTable.status), "=", 0,
                    "WHERE", volume.column(LocalCatalogPageTable.status), "IS", "NULL"
            );
            getDb().execSQL(sql);

        } else if (newVersion == 24) {
            // 既存テーブルを DownloadPage にリネームして置き換える
            TableElement             tableLocal = EnumDbTable.LocalCatalogPage.makeTable();
            TableElement             tableDown  = EnumDbTable.DownloadPage.makeTable();

            String sql1;
            String sql2;

            // Dropping DownloadPage first frees its name for the rename, which SQLite would reject
            // onto an existing table; any rows previously in DownloadPage are lost.
            sql1 = SqlUtil.drop(tableDown);
            sql2 = SqlUtil.renameTo(tableLocal, tableDown.toString());

            LogD(" sql1 ：" + sql1 + "<<");
            LogD(" sql2 ：" + sql2 + "<<");

            getDb().execSQL(sql1);
            getDb().execSQL(sql2);

            // Both sets belong to the caller, so these removals carry past this call.
            newCreateTableEnums.remove(EnumDbTable.LocalCatalogPage);
            tableRecreateEnums.remove(EnumDbTable.DownloadPage);
        }

        return true;
    }
}
