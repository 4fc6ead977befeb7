/*
 * Updates history page-group rows selected by id, user id and an optional create-date upper bound.
 * It always marks the rows unsynced and can also set the delete flag. onBefore builds the
 * conditions and values rows. onDb either lets the helper generate the UPDATE or, when create_date
 * is given, builds one by hand so the date can be compared with '<'.
 */
package com.welterel.icata.android.transaction.history;

import com.welterel.icata.android.db.table.HistorypagegroupTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.SqlUtil;

/**
 * 履歴(作品＆ページ閲覧履歴)
 *
 *  update
 *  条件項目:ID ※任意
 *  条件項目:ユーザID ※任意
 *  条件項目:履歴取得日時 ※任意
 */
public class HistoryUpdate extends AbstractTransactionDb1<HistoryUpdate.Arg, HistorypagegroupTable> {

    //----------
    // Argument
    //----------
    /** Argument */
    public static class Arg {
        /* conditions */
        public String  _id         = null; //ID
        public String  user_id     = null; //ユーザID
        public String  create_date = null; //履歴取得日時(指定時刻未満を対象とする)
        /* values */
        public Boolean _delete     = null; //削除対象(_DELETE)
    }

    protected HistoryUpdate() {
        super(Arg.class, HistorypagegroupTable.class);
    }

    /*
     Check Method
     */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // The condition fields and the value field are each checked as a group with assertNullAll;
        // create_date counts as a condition even though it is applied only in onDb.
        assertNullAll("conditions is ignore"
                , args()._id
                , args().user_id
                , args().create_date
                );
        assertNullAll("values is ignore"
                , args()._delete
                );
    }
    /*
     onBefore
     */
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        iDb().setConditions();
        if (args()._id != null) {
            iDb().getConditions().put(HistorypagegroupTable._id, args()._id);
        }
        if (args().user_id != null) {
            iDb().getConditions().put(HistorypagegroupTable.user_id, args().user_id);
        }
        iDb().setValues();
        // _unsync is always set to true, so even a call without _delete still writes a value.
        iDb().getValues().put(HistorypagegroupTable._unsync, true);
        if (args()._delete != null) {
            iDb().getValues().put(HistorypagegroupTable._delete, args()._delete);
        }
    }
    /*
     onDb
     */
    @Override
    protected Integer onDb() throws AppException {
        if (args().create_date != null) {
            // The extra clause selects create_date strictly below the given time and is merged
            // with the text from iDb().where().
            String where = SqlUtil.mergeWhere(iDb().where(), SqlUtil.sql(iDb().column(HistorypagegroupTable.create_date), "<", "?,"));
            String sql = SqlUtil.sql("UPDATE", iDb().table(), SqlUtil.set(iDb().getValues()), where);
            // create_date joins the conditions only after the SQL text is built, and update(sql)
            // then passes those conditions to execution.
            iDb().getConditions().put(HistorypagegroupTable.create_date, args().create_date);
            LogD(" onDb() sql : " + sql + "<<");
            setCount(iDb().update(sql));
        } else {
            setCount(iDb().update());
        }
        LogI(" [HistoryUpdate] DBレコード更新件数(" + iDb().getTbl() + ")：" + getCount() + "<<");
        return getCount();
    }
}
