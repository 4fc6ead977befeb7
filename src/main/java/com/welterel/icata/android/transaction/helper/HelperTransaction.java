/*
 * Runs SQL statements for one table, described by an enum type, using the values and conditions
 * rows kept by HelperTableValues. delete and update loop over those rows and sum the counts
 * returned by DbUtil.executeUpdateDelete. insert and upsert run one statement per values row and
 * store each returned row id in rowids. getIds, getId and countIds read that array, so they
 * reflect the latest insert or upsert until clean() resets it.
 */
package com.welterel.icata.android.transaction.helper;

import com.welterel.icata.android.base.InterfaceDbCore;
import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.db.TableValues;
import com.welterel.icata.android.operation.helper.HelperTableValues;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.app.DbUtil;

/**
 * Dbトランザクション Helper
 *
 */
public class HelperTransaction<T extends Enum<T> & InterfaceTable> extends HelperTableValues<T> implements InterfaceTransaction<T> {

    //----------
    // 変数
    //----------
    /** row id */
    private long[] rowids = null;

    //----------
    // 関数群
    //----------
    /**
     * クラスコンストラクタ
     * @param dbCore DB基底
     * @param cls テーブル共通項目群(enum)
     */
    public HelperTransaction(InterfaceDbCore dbCore, Class<T> cls) {
        this(dbCore, cls, false);
    }
    /**
     * クラスコンストラクタ
     * @param dbCore DB基底
     * @param cls テーブル共通項目群(enum)
     * @param isConditions 条件
     */
    public HelperTransaction(InterfaceDbCore dbCore, Class<T> cls, boolean isConditions) {
        super(dbCore, cls, isConditions);
    }

    /*
     Init All
     */
    @Override
    public void clean() {
        // Drops the ids of the last insert or upsert before the parent clears its own state.
        this.rowids = null;
        super.clean();
    }

    /////////////////////////////////
    //
    // execute method
    //
    /////////////////////////////////
    @Override
    public final int delete(String... psql) {
        // Only the first argument is used as SQL; with no argument or a null array, the statement
        // is generated instead.
        String sql = (psql != null && psql.length >= 1) ? psql[0] : null;
        int count = 0;
        //conditionsの数分loopする
        if (getConditionsSize() > 0) {
            // One DELETE runs per conditions row and the counts are summed; a caller-given SQL is
            // reused for every row, each time with that row's conditions.
            for (TableValues<T> conditions : getConditionsList()) {
                if (sql != null) {
                    count += executeUpdateDelete(sql, null, conditions);
                } else {
                    count += executeUpdateDelete(SqlUtil.delete(getTbl(), conditions), null, conditions);
                }
            }
        } else {
            if (sql == null) {
                // With no conditions rows, SqlUtil.delete gets null conditions and the statement
                // runs once with none.
                sql = SqlUtil.delete(getTbl(), null);
            }
            count += executeUpdateDelete(sql, null, null);
        }
        return count;
    }

    @Override
    public final int update(String... psql) {
        String sql = (psql != null && psql.length >= 1) ? psql[0] : null;
        int count = 0;
        // Rows are paired by index only when the values and conditions lists are the same size.
        // With 3 values and 3 conditions, step starts at 0 and values[i] runs with conditions[i].
        // With 3 values and 1 conditions, step is -1 and every values row uses getConditions().
        int step = (getValuesSize() == getConditionsSize()) ? 0 : -1; //利用するconditionsの添え字
        //valuesの数分loopする。valuesとconditionsの数が合っていない場合はstepを-1とし、共通のconditionsを使う。
        for (TableValues<T> values : getValuesList()) {
            TableValues<T> conditions = (step > -1) ? getConditionsList().get(step++) : getConditions(); //stepを進めてconditionsを取得
            if (sql != null) {
                count += executeUpdateDelete(sql, values, conditions);
            } else {
                count += executeUpdateDelete(SqlUtil.update(getTbl(), values, conditions), values, conditions);
            }
        }
        return count;
    }

    @Override
    public int insert() {
        int count = 0;
        // With no values rows this returns 0 before touching rowids, so ids from an earlier call
        // stay readable.
        if (getValuesSize() < 1) {
            return count;
        }
        // A fresh array is made for each call, sized to the values rows; each slot takes the id
        // that DbUtil.executeInsert returns for that row.
        rowids = new long[getValuesSize()];
        for (int i = 0; i < rowids.length; i++) {
            String sql = SqlUtil.insert(getTbl(), getValuesList().get(i));
            rowids[i] = executeInsert(sql, getValuesList().get(i));
        }
        // The result is the array length, which is how many statements ran, not a value summed
        // from their results.
        return countIds();
    }

    @Override
    public int upsert() {
        int count = 0;
        if (getValuesSize() < 1) {
            return count;
        }
        // Same flow as insert, but the SQL comes from SqlUtil.upsert.
        rowids = new long[getValuesSize()];
        for (int i = 0; i < rowids.length; i++) {
            String sql = SqlUtil.upsert(getTbl(), getValuesList().get(i));
            rowids[i] = executeInsert(sql, getValuesList().get(i));
        }
        return countIds();
    }
    @Override
    public final long[] getIds() {
        return rowids;
    }

    @Override
    public final long getId() {
        // Returns the last id from the latest insert or upsert, or 0 when none is stored.
        return ((rowids != null && rowids.length > 0)? rowids[rowids.length - 1]:0);
    }

    @Override
    public final int countIds() {
        return ((rowids == null)? 0:rowids.length);
    }

    /**
     * Insert Execute Database
     * @param sql
     * @param values
     * @return Id
     */
    private long executeInsert(String sql, TableValues<T> values) {
        LogD(" executeInsert() sql :" + sql + "<<");
        return DbUtil.executeInsert(dbCore.getDb(), sql, values);
    }
    /**
     * UpdateDelete Execute Database
     * @param sql
     * @param values
     * @param conditions
     * @return row count
     */
    private int executeUpdateDelete(String sql, TableValues<T> values, TableValues<T> conditions) {
        LogD(" executeUpdateDelete() sql :" + sql + "<<");
        return DbUtil.executeUpdateDelete(dbCore.getDb(), sql, values, conditions);
    }
}
