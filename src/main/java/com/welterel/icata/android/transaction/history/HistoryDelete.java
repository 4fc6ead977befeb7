/*
 * Deletes rows from the history page-group table that match any mix of user id, deleted flag,
 * unsync flag, delete flag and history serial number. onBefore copies each non-null Arg field into
 * a single conditions row on iDb(). onDb then runs execDelete with that row.
 */
package com.welterel.icata.android.transaction.history;

import com.welterel.icata.android.db.table.HistorypagegroupTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

/**
 * 履歴(作品＆ページ閲覧履歴)
 *
 *  delete
 *  条件項目:ユーザID、削除済、未同期、削除対象、履歴連番 ※いずれも任意
 */
public class HistoryDelete extends AbstractTransactionDb1<HistoryDelete.Arg, HistorypagegroupTable> {

    //----------
    // Argument
    //----------
    /** Argument */
    public static class Arg {
        /* conditions */
        public String  user_id     = null; //ユーザID
        public Boolean is_deleted  = null; //削除済
        public Boolean _unsync     = null; //未同期(UNSYNC)
        public Boolean _delete     = null; //削除対象(_DELETE)
        public Long    hpsn        = null; //履歴連番
    }

    protected HistoryDelete() {
        super(Arg.class, HistorypagegroupTable.class);
    }

    /*
     Check Method
     */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // All five fields go to assertNullAll together, and its message reports a missing delete
        // condition; a field left null adds no condition.
        assertNullAll("delete condition is null"
                , args().user_id
                , args().is_deleted
                , args()._unsync
                , args()._delete
                , args().hpsn
                );
    }
    /*
     onBefore
     */
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // Conditions are set up before the puts below, which all write through getConditions().
        // Each put is skipped for a null field, so only the given fields narrow the delete.
        iDb().setConditions();
        if (args().user_id != null) {
            iDb().getConditions().put(HistorypagegroupTable.user_id, args().user_id);
        }
        if (args()._unsync != null) {
            iDb().getConditions().put(HistorypagegroupTable._unsync, args()._unsync);
        }
        if (args()._delete != null) {
            iDb().getConditions().put(HistorypagegroupTable._delete, args()._delete);
        }
        if (args().is_deleted != null) {
            iDb().getConditions().put(HistorypagegroupTable.is_deleted, args().is_deleted);
        }
        if (args().hpsn != null) {
            iDb().getConditions().put(HistorypagegroupTable.hpsn, args().hpsn);
        }
    }
    /*
     onDb
     */
    @Override
    protected final Integer onDb() throws Exception {
        // Returns the count from execDelete, which runs with the conditions built in onBefore.
        return execDelete();
    }
}
