/*
 * Upgrades the download page table. Unless its enum is already in the upgradable set, it adds the
 * fileid column when the target version is 26, and then returns true.
 */
package com.welterel.icata.android.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.table.DownloadPageTable;
import com.welterel.icata.android.def.EnumDbTable;

import java.util.Set;

public class DownloadPageUpgrade extends AbstractUpgrade<DownloadPageTable> {

    public DownloadPageUpgrade(SQLiteDatabase db, EnumDbTable table) {
        super(db, table);
    }

    @Override
    public boolean upgrade(int oldVersion, int version,
                           Set<EnumDbTable> allTable,
                           Set<EnumDbTable> upgradable) {
        // If the table is already upgradable, it returns false before touching the schema.
        if (upgradable.contains(getEnum()) == true) {
            return false;
        }

        // No other version has a step, so versions such as 24 or 27 return true without changes.
        if(version == 26) {
            addColumn(new DownloadPageTable[]{DownloadPageTable.fileid});
        }

        return true;
    }
}
