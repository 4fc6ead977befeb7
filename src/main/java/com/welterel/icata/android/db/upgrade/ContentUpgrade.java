/*
 * Makes no schema change to the content table and only reports whether its enum is absent from the
 * upgradable set.
 */
package com.welterel.icata.android.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.table.ContentTable;
import com.welterel.icata.android.def.EnumDbTable;

import java.util.Set;

public class ContentUpgrade extends AbstractUpgrade<ContentTable> {

    public ContentUpgrade(SQLiteDatabase db, EnumDbTable table) {
        super(db, table);
    }

    @Override
    public boolean upgrade(int oldVersion, int version,
                           Set<EnumDbTable> allTable,
                           Set<EnumDbTable> upgradable) {
        // Returns false when the table is already in the upgradable set, and true otherwise, for
        // every version.
        return upgradable.contains(getEnum()) == false;
    }
}
