/*
 * Upgrades the catalog table: unless its enum is already in the upgradable set, it adds the
 * _duration column when the target version is 24, and then returns true.
 */
package com.welterel.icata.android.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.def.EnumDbTable;

import java.util.Set;

public class CatalogUpgrade extends AbstractUpgrade<CatalogTable> {

    public CatalogUpgrade(SQLiteDatabase db, EnumDbTable table) {
        super(db, table);
    }

    @Override
    public boolean upgrade(int oldVersion, int version,
                           Set<EnumDbTable> allTable,
                           Set<EnumDbTable> upgradable) {
        // If the table is already in the upgradable set, it returns false at once and skips the
        // version steps.
        if (upgradable.contains(getEnum()) == true) {
            return false;
        }

        // Only version 24 alters this table. Any other version falls through to the true result
        // with no schema change.
        if (version == 24) {
            addColumn(new CatalogTable[]{CatalogTable._duration});
        }

        return true;
    }
}
