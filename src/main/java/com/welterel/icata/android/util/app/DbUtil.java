/*
 * Wraps SQLiteDatabase so callers can run raw SELECTs, compile and bind INSERT/UPDATE/DELETE
 * statements, and check whether a table exists or is empty. query reads every row into a String[]
 * per row, and queryFirst reuses it with the one-row flag. executeInsert and executeUpdateDelete
 * both go through makeStatement, which binds init values first and then where values after them.
 * isEmpty depends on isExist, and both rely on COUNT(*) queries read through the private count(db,
 * sql, args). Every cursor and statement is closed in a finally block, so exceptions from SQLite
 * reach the caller without leaking them.
 */
package com.welterel.icata.android.util.app;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.db.TableValues;
import com.welterel.icata.android.util.SqlUtil;

import java.util.ArrayList;
import java.util.List;

public final class DbUtil
{
    // ================================
    // static publicメソッド
    // ================================

    // 基本の SQL query select を実行して結果を得る
    //
    // 戻り値について：
    //   null   : パラメータの db または sql が null
    //   要素毎 : 結果の各行の列データ、isOnlyFirstTime[0] が true なら最初の 1行のみ
    static public List<String[]> query(SQLiteDatabase db, String sql, String[] initVals, boolean... isOnlyFirstTime)
    {
        // Declared before the try so the finally block can close it even when rawQuery itself
        // throws.
        Cursor cu = null;
        // Bad parameters return null before any list is made, so null means invalid input while an
        // empty list means the query matched no rows.
        if ( db == null || sql == null)         return null;
        boolean isOnlyFirst;
        // Only the first vararg is read, and it defaults to false when omitted. For example,
        // query(db, sql, null) returns all rows, while query(db, sql, null, true) returns at most
        // one.
        if (isOnlyFirstTime != null && isOnlyFirstTime.length > 0)      isOnlyFirst = isOnlyFirstTime[0];
        else                                                            isOnlyFirst = false;
        List<String[]> results = new ArrayList<String[]>();
        try
        {
            cu = db.rawQuery(sql, initVals);      // 実行
            while(cu.moveToNext()) {
                // The column count is read for each row and sizes that row's array, so every array
                // holds one String per result column in SELECT order.
                int size = cu.getColumnCount();
                String[] vals = new String[size];
                for(int i=0;i<size;i++) {
                    vals[i] = cu.getString(i);
                }
                results.add(vals);
                // Breaking here stops the cursor after the first row has been copied, which is
                // what queryFirst relies on.
                if (isOnlyFirst) {
                    break;
                }
            }
        } finally {
            // Closing in finally releases the cursor whether the loop finishes, breaks or throws;
            // any exception still propagates to the caller.
            if (cu != null)       cu.close();
        }
        return results;
    } // query()

    // Table名の存在確認/
    // if exist -> true, else = false
    static public <T extends Enum<T> & InterfaceTable>
    boolean isExist(SQLiteDatabase db, TableElement<T> table)
    {
        // countTable counts matching sqlite_master entries, so any count above zero means the
        // table exists.
        return( countTable(db, table) > 0 )
            ?true :false
            ;
    } // isExist()

    // Table名が空はチェックする
    // if empty -> true, else = false
    static public <T extends Enum<T> & InterfaceTable>
    boolean isEmpty(SQLiteDatabase db, TableElement<T> table)
    {
        // The && short-circuits, so a missing table gives false and the COUNT query is never sent
        // to a table that does not exist.
        return( isExist(db, table) && count(db, table) < 1 )
            ?true :false
            ;
    } // isEmpty()

    // insert。@return InitValsKey.ID
    static public <T extends Enum<T> & InterfaceTable>
    long executeInsert(SQLiteDatabase db, String sqlInsert, TableValues<T> initVals)
    {
        // The statement is null only when db or sql is null, and in that case the method returns 0
        // without touching the database.
        SQLiteStatement statement = makeStatement(db, sqlInsert, initVals, null);
        if (statement != null) {
            try {
                // SQLiteStatement.executeInsert returns the new row ID, or -1 if the insert fails;
                // the 0 below marks missing parameters instead.
                return statement.executeInsert();
            } finally {
                statement.close();
            }
        }
        return 0;
    } // executeInsert()

    // update or delete。@return count
    static public <T extends Enum<T> & InterfaceTable>
    int executeUpdateDelete(SQLiteDatabase db, String sqlUD, TableValues<T> initArgs, TableValues<T> whereArgs)
    {
        SQLiteStatement statement = makeStatement(db, sqlUD, initArgs, whereArgs);
        if (statement != null) {
            try {
                // Returns the number of rows the UPDATE or DELETE changed.
                return statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        }
        return 0;
    } // executeUpdateDelete()



    // ================================
    // static privateメソッド
    // ================================

    // insert/update/delete の ? を bind
    static private <T extends Enum<T> & InterfaceTable>
    SQLiteStatement makeStatement(SQLiteDatabase db, String sql, TableValues<T> initArgs, TableValues<T> whereArgs)
    {
        int size = 0;
        if (db == null || sql == null)          return null;
        // compileStatement throws on invalid SQL, and that exception reaches the caller of
        // executeInsert or executeUpdateDelete.
        SQLiteStatement statement = db.compileStatement(sql);
        if (initArgs != null) {
            initArgs.bindAll(statement, 0);
            // The size of initArgs becomes the offset for where values. The SQL must therefore
            // list its SET or VALUES placeholders before its WHERE ones; with three init values,
            // the where values are bound from offset 3.
            size = initArgs.size();
        }
        if (whereArgs != null) {
            whereArgs.bindAll(statement, size);
        }
        return statement;
    } // makeStatement()



    // ================================
    // static packageメソッド
    // ================================

    // 基本の SQL query select を実行して結果の最初の 1つを得る
    //
    // 戻り値について：
    //   null     : パラメータ異常、または結果無し
    //   String[] : 最初の 1行の列データ
    static String[] queryFirst(SQLiteDatabase db, String sql, String[] initVals)
    {
        // Passing true stops query after one row, so no rows beyond the first are read.
        List<String[]> results = query(db, sql, initVals, true);
        // Both invalid parameters and a result with no rows come back as null.
        if (results == null || results.size() <= 0)     return null;
        return results.get(0);
    } // queryFirst()



    // ================================
    // static privateメソッド
    // ================================

    // table内行数取得
    static private <T extends Enum<T> & InterfaceTable>
    int count(SQLiteDatabase db, TableElement<T> table)
    {
        if (db == null || table == null)       return 0;
        // Counts the rows of the table named by table.table().
        return count(db, SqlUtil.sql("SELECT COUNT(*),", "FROM", table.table()), null);
    } // count()

    // Table名の存在有無を集計する
    static private <T extends Enum<T> & InterfaceTable>
    int countTable(SQLiteDatabase db, TableElement<T> table)
    {
        if (db == null || table == null)       return 0;
        // The name comes from table.toString().trim(), not table.table(), and is written directly
        // into the SQL text rather than bound as an argument.
        return count(db, String.format("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='%s'", table.toString().trim()), null);
    } // countTable()

    // SQLをした上で行数（列数は１のみ）
    static private int count(SQLiteDatabase db, String sql, String[] initVals)
    {
        Cursor cu = null;
        if (db == null || sql == null)       return 0;
        try
        {
            cu = db.rawQuery(sql, initVals);      // 実行
            // A result with no row counts as 0; otherwise the first column is read as an int.
            if (! cu.moveToNext())      return 0;
            return cu.getInt(0);
        } finally {
            if (cu != null)       cu.close();
        }
    } // count()
} // DbUtil()
