/*
 * Upgrades the download list table per target version. It skips tables whose enum is already
 * upgradable, adds the index SQL built by SqlUtil for version 26, and adds the showroom_url column
 * for version 27.
 */
package com.welterel.icata.android.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.util.SqlUtil;

import java.util.Set;

public class DownloadListUpgrade extends AbstractUpgrade<DownloadListTable> {

    public DownloadListUpgrade(SQLiteDatabase db, EnumDbTable table) {
        super(db, table);
    }

    @Override
    public boolean upgrade(int oldVersion, int version,
                           Set<EnumDbTable> allTable,
                           Set<EnumDbTable> upgradable) {
        // This guard comes first, so a table that is already listed leaves the database untouched
        // and the method returns false.
        if (upgradable.contains(getEnum()) == true) {
            return false;
        }

        // Exact matches only: version 26 creates the index and version 27 adds the column, and a
        // single call never does both.
        if(version == 26) {
            // Index付与
            getDb().execSQL(SqlUtil.index(getTable()));
        }
        else if(version == 27) {
            // showroom_url追加
            addColumn(new DownloadListTable[]{DownloadListTable.showroom_url});
        }

        // Also reached for versions with no step, such as 28, so true does not imply that SQL ran.
        return true;
    }
}
