/*
 * Deletes project rows matching whichever of id, user id and unsynced flag the caller sets.
 * checkParameters hands all three filters to assertNullAll together. onBefore copies each non-null
 * one into iDb()'s conditions. onDb calls execDelete and returns its Integer result.
 */
package com.welterel.icata.android.transaction.project;

import com.welterel.icata.android.db.table.ProjectTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

public class ProjectDelete
	extends AbstractTransactionDb1<
		ProjectDelete.Arg,
		ProjectTable
> {

    public static class Arg {
        public String _id      = null;	/* null ignore */
        public String user_id  = null;	/* null ignore */
        public Boolean _unsync = null;	/* null ignore */
    }
	
	protected ProjectDelete() {
		super(Arg.class, ProjectTable.class);
	}

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // The three filters go through a single assertNullAll call, so they are checked as one
        // group rather than each alone.
        assertNullAll("delete condition is null", args()._id, args().user_id, args()._unsync);
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // Only non-null fields become conditions; for example an Arg with only user_id "u1" yields
        // one user_id condition, leaving _id and _unsync unfiltered.
        iDb().setConditions();
        if (args()._id != null) {
            iDb().getConditions().put(ProjectTable._id, args()._id);
        }
        if (args().user_id != null) {
            iDb().getConditions().put(ProjectTable.user_id, args().user_id);
        }
        if (args()._unsync != null) {
            iDb().getConditions().put(ProjectTable._unsync, args()._unsync);
        }
    }

	@Override
	protected final Integer onDb() throws Exception {
		return execDelete();
	}
	
}
