/*
 * Upgrades the history page group table. Unless its enum is already upgradable, it adds the
 * _duration column at target version 24, and then reports true.
 */
package com.welterel.icata.android.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.table.HistorypagegroupTable;
import com.welterel.icata.android.def.EnumDbTable;

import java.util.Set;

public class HistorypagegroupUpgrade extends AbstractUpgrade<HistorypagegroupTable> {

    public HistorypagegroupUpgrade(SQLiteDatabase db, EnumDbTable table) {
        super(db, table);
    }

    @Override
    public boolean upgrade(int oldVersion, int version,
                           Set<EnumDbTable> allTable,
                           Set<EnumDbTable> upgradable) {
        // The early false return leaves tables that are already upgradable unaltered.
        if (upgradable.contains(getEnum()) == true) {
            return false;
        }

        // The column is added only when version equals 24. Every other version just returns true.
        if (version == 24) {
            addColumn(new HistorypagegroupTable[]{HistorypagegroupTable._duration});
        }

        return true;
    }
}
