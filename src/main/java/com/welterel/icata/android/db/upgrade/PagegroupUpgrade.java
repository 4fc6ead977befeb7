/*
 * Migrates data in the page group table. Unless its enum is already in the upgradable set, at
 * target version 21 it builds an UPDATE statement that changes every _unsync value of 0 to 1, logs
 * the statement and executes it. Other versions change nothing, and any call past the guard
 * returns true.
 */
package com.welterel.icata.android.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.db.table.PagegroupTable;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.util.SqlUtil;

import java.util.Set;

public class PagegroupUpgrade extends AbstractUpgrade<PagegroupTable> {

    public PagegroupUpgrade(SQLiteDatabase db, EnumDbTable table) {
        super(db, table);
    }

    @Override
    public boolean upgrade(int oldVersion, int version,
                           Set<EnumDbTable> allTable,
                           Set<EnumDbTable> upgradable) {
        // When the table is already in the upgradable set, it returns false and the UPDATE never
        // runs.
        if (upgradable.contains(getEnum()) == true) {
            return false;
        }

        // Only an exact target version of 21 runs the data change.
        if (version == 21) {
            // The table and column names in the statement come from the TableElement built for
            // Pagegroup, not from getTable().
            TableElement pagegroup = EnumDbTable.Pagegroup.makeTable();
            // SqlUtil.sql assembles the statement from the listed parts. Rows whose _unsync is 0
            // become 1, and rows holding any other value, including 1 already, are left as they
            // are.
            String sql = SqlUtil.sql(
                    "UPDATE", pagegroup.table(),
                    "SET", pagegroup.column(PagegroupTable._unsync), "=", 1,
                    "WHERE", pagegroup.column(PagegroupTable._unsync), "=", 0);
            // The SQL text is logged before execution, so it still appears in the log if execSQL
            // throws.
            LogD(" upgrade SQL ：" + sql + "<<");
            getDb().execSQL(sql);
        }

        return true;
    }
}
