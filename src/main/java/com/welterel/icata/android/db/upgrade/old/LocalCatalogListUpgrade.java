/*
 * Moves the LocalCatalogList table forward by running only the branch equal to newVersion;
 * oldVersion is never read. Versions 3, 4, 8 and 11 request new columns through the base class
 * addColumn, and version 4 then back-fills them from existing data. Version 21 turns NULL flags
 * into 0, and version 24 moves the table onto the DownloadList name. A table found in the recreate
 * set is left alone and false is returned; every other path returns true.
 */
package com.welterel.icata.android.db.upgrade.old;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.db.table.old.LocalCatalogListTable;
import com.welterel.icata.android.db.table.old.VolumeListTable;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.SqlUtil;

import java.util.Date;
import java.util.Set;

public class LocalCatalogListUpgrade extends AbstractUpgrade<LocalCatalogListTable> {

    public LocalCatalogListUpgrade(SQLiteDatabase db, EnumDbTable e) {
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
                addColumn(LocalCatalogListTable.information);
            }
        } else if (newVersion == 4) {
            // 3->4
            {
                // listdisplay
                addColumn(LocalCatalogListTable.listdisplay);

                // adddate
                addColumn(LocalCatalogListTable.adddate);

                // updatedate
                addColumn(LocalCatalogListTable.updatedate);

                // isdeleted
                addColumn(LocalCatalogListTable.isdeleted);

                // isupdated
                addColumn(LocalCatalogListTable.isupdated);

                // lastcheckdate
                addColumn(LocalCatalogListTable.lastcheckdate);
            }

            // カタログの情報を補填する
            String   sql;
            // One bound value fills the only ? placeholder, the one for lastcheckdate: new Date(0)
            // rendered with the pattern yyyy/MM/dd HH:mm:ss, so every row gets the same fixed
            // epoch-based check date.
            Object[] args;
            // table
            TableElement catalog = EnumDbTable.LocalCatalogList.makeTable();
            // table
            TableElement volume = EnumDbTable.VolumeList.makeTable("");

            // table2
            TableElement catalogW = EnumDbTable.LocalCatalogList.makeTable(catalog.name());

            args = new Object[]{
                DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", new Date(0))
            };
            // A single UPDATE with no WHERE clause fills every existing row, and it runs after the
            // six addColumn calls above so that the target columns exist. adddate and updatedate
            // copy the row's own startdate through catalogW. listdisplay and catalognamespec each
            // come from a correlated subquery that picks the VolumeList row with the same
            // serviceid and volumeid; where no such row exists, the subquery yields NULL.
            sql = SqlUtil.sql(
                "UPDATE" , catalog.table(),
                "SET"    , catalog.column(LocalCatalogListTable.adddate),      "="    , catalogW.column(LocalCatalogListTable.startdate), // 追加日付＝在庫時の発行開始でとりあず入れてみる
                catalog.column(LocalCatalogListTable.updatedate),   "="    , catalogW.column(LocalCatalogListTable.startdate), // 在庫時の発行開始でとりあず入れてみる
                catalog.column(LocalCatalogListTable.isdeleted),    "="    , 0, // 削除しない
                catalog.column(LocalCatalogListTable.isupdated),    "="    , 0, // 更新されない
                catalog.column(LocalCatalogListTable.lastcheckdate),"="    , "?,",
                catalog.column(LocalCatalogListTable.listdisplay),  "="    , "(",
                        "SELECT", volume.column(VolumeListTable.listdisplay),
                        "FROM", volume.table_(),
                        "WHERE", volume.column(VolumeListTable.serviceid), "=", catalogW.column(LocalCatalogListTable.serviceid),
                        "AND", volume.column(VolumeListTable.volumeid), "=", catalogW.column(LocalCatalogListTable.volumeid),
                "),",
                catalog.column_(LocalCatalogListTable.catalognamespec,"="),
                            "(",
                            "SELECT", volume.column(VolumeListTable.catalogname),
                            "FROM", volume.table_(),
                            "WHERE", volume.column(VolumeListTable.serviceid), "=", catalogW.column(LocalCatalogListTable.serviceid),
                            "AND", volume.column(VolumeListTable.volumeid), "=", catalogW.column(LocalCatalogListTable.volumeid),
                            "),"
            );
            LogD(" upgrade SQL ：" + sql + "<<");
            getDb().execSQL(sql, args);
        } else if (newVersion == 8) {
            // 7->8
            {
                // extra
                addColumn(LocalCatalogListTable.extra);
            }
        } else if (newVersion == 11) {
            // 10->11
            // ページ表示の追加
            {
                // pagedisplay
                addColumn(LocalCatalogListTable.pagedisplay);
            }
        } else if (newVersion == 21) {
            // NULL のフラグ列を 0 に更新
            TableElement catalog = EnumDbTable.LocalCatalogList.makeTable();
            // Each of the three UPDATEs touches only rows where its own column IS NULL, so rows
            // that already hold a value keep it and a repeated run changes nothing.
            String sql = SqlUtil.sql(
                    "UPDATE", catalog.table(),
                    "SET"   , catalog.column(LocalCatalogListTable.isdownloadedbookmark), "=", 0,
                    "WHERE",   catalog.column(LocalCatalogListTable.isdownloadedbookmark), "IS", "NULL"
            );
            getDb().execSQL(sql);

            sql = SqlUtil.sql(
                    "UPDATE", catalog.table(),
                    "SET"   , catalog.column(LocalCatalogListTable.isdeleted), "=", 0,
                    "WHERE",   catalog.column(LocalCatalogListTable.isdeleted), "IS", "NULL"
            );
            getDb().execSQL(sql);

            sql = SqlUtil.sql(
                    "UPDATE", catalog.table(),
                    "SET"   , catalog.column(LocalCatalogListTable.isupdated), "=", 0,
                    "WHERE",   catalog.column(LocalCatalogListTable.isupdated), "IS", "NULL"
            );
            getDb().execSQL(sql);

        } else if (newVersion == 24) {
            // 既存テーブルを DownloadList にリネームして置き換える
            TableElement             tableLocal = EnumDbTable.LocalCatalogList.makeTable();
            TableElement             tableDown  = EnumDbTable.DownloadList.makeTable();

            String sql1;
            String sql2;

            // DownloadList is dropped before the rename so its name is free, since SQLite will not
            // rename onto an existing table; any rows already in DownloadList are discarded.
            sql1 = SqlUtil.drop(tableDown);
            sql2 = SqlUtil.renameTo(tableLocal, tableDown.toString());

            LogD(" sql1 ：" + sql1 + "<<");
            LogD(" sql2 ：" + sql2 + "<<");

            // 関連項目追加
            addColumn(LocalCatalogListTable.gamedios_version,
                    LocalCatalogListTable.webapi_version,
                    LocalCatalogListTable.delivery_type,
                    LocalCatalogListTable.duration);

            // The statements run only after the four extra columns are requested, so those columns
            // are added while the table still has its LocalCatalogList name and travel with it
            // through the rename.
            getDb().execSQL(sql1);
            getDb().execSQL(sql2);

            // The two sets belong to the caller, so these removals are visible to whatever reads
            // them after this method returns.
            newCreateTableEnums.remove(EnumDbTable.LocalCatalogList);
            tableRecreateEnums.remove(EnumDbTable.DownloadList);
        }
        return true;
    }
}
