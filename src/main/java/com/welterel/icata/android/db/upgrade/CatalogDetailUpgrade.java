/*
 * Applies schema changes to the catalog detail table one target version at a time. If the table's
 * enum is already in the upgradable set, it reports false and does nothing. Otherwise it adds
 * three columns for version 24, runs the index SQL from SqlUtil for version 26, and returns true.
 */
package com.welterel.icata.android.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.util.SqlUtil;

import java.util.Set;

public class CatalogDetailUpgrade extends AbstractUpgrade<CatalogDetailTable> {

    public CatalogDetailUpgrade(SQLiteDatabase db, EnumDbTable table) {
        super(db, table);
    }

    @Override
    public boolean upgrade(int oldVersion, int version,
                           Set<EnumDbTable> allTable,
                           Set<EnumDbTable> upgradable) {
        // This check runs before any schema change, so a table that is already listed as
        // upgradable is never altered here.
        if (upgradable.contains(getEnum()) == true) {
            return false;
        }

        // Steps are chosen by exact version match, and the else-if lets one call run at most one
        // step. For example, version 25 changes nothing and still returns true.
        if (version == 24) {
            addColumn(new CatalogDetailTable[]{CatalogDetailTable.movieid, CatalogDetailTable.provider,
                    CatalogDetailTable.duration});
        }
        else if(version == 26) {
            // Index付与
            getDb().execSQL(SqlUtil.index(getTable()));
        }

        return true;
    }
}
