/*
 * Updates project rows in one of two modes, chosen by whether Arg.project is set. With a project,
 * the row is found by its id and the sync-related fields are overwritten from it. Without one, the
 * separate Arg fields act as optional filters and optional new values. onBefore builds the
 * conditions and values in iDb(), and onDb runs execUpdate and returns its Integer result.
 */
package com.welterel.icata.android.transaction.project;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.ProjectTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.app.AppUtil;

public class ProjectUpdate
	extends AbstractTransactionDb1<
		ProjectUpdate.Arg,
		ProjectTable
> {

    public static class Arg {
        public Structs.Project project = null;	/* both null ignore */
        public String  _id        = null;	/* both null ignore */
        /**
         * user_idR is only used as a condition and user_idW only as a written value, so together
         * they can move rows from one user id to another.
         */
        public String  user_idR   = null;	/* both null ignore */
        public String  order_catalog   = null;
        public String  order_myservice = null;
        public String  user_idW   = null;	/* both null ignore */
        public Boolean _unsync    = null;
    }
	
	protected ProjectUpdate() {
		super(Arg.class, ProjectTable.class);
	}
	
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // Only project mode is validated here; in field mode no argument is checked.
        if (args().project != null) {
            assertNullAll("values size ignore", args().project.id);
        }
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        if (args().project != null) {
            // Project mode keys on project.id alone and writes name, the four order lists, usn,
            // _unsync and _delete; user_id, is_public, public_url, type and the dates keep their
            // stored values.
            iDb().addConditions();
            iDb().getConditions().put( ProjectTable._id, args().project.id );
            iDb().addValues();
            iDb().getValues().put( ProjectTable.name,             args().project.name );
            iDb().getValues().put( ProjectTable.order_catalog,    AppUtil.list2orderstr(args().project.order_catalog) );
            iDb().getValues().put( ProjectTable.order_myservice,  AppUtil.list2orderstr(args().project.order_myservice) );
            iDb().getValues().put( ProjectTable.order_notebook,   AppUtil.list2orderstr(args().project.order_notebook) );
            iDb().getValues().put( ProjectTable.order_binder,     AppUtil.list2orderstr(args().project.order_binder) );
            iDb().getValues().put( ProjectTable.usn,              args().project.usn );
            iDb().getValues().put( ProjectTable._unsync,          args().project._unsync );
            iDb().getValues().put( ProjectTable._delete,          args().project._delete );
            if (args().project._last_sync_time != null) {
                iDb().getValues().put( ProjectTable._last_sync_time,  args().project._last_sync_time );
            }
        } else {
            // Each filter and value is added only when non-null; for example user_idR "a" with
            // user_idW "b" matches rows whose user_id is "a" and sets it to "b".
            iDb().addConditions();
            if (args()._id != null) {
                iDb().getConditions().put( ProjectTable._id,     args()._id );
            }
            if (args().user_idR != null) {
                iDb().getConditions().put( ProjectTable.user_id, args().user_idR );                
            }
            iDb().addValues();
            if (args().order_catalog != null) {
                // These order strings are stored as given, whereas project mode converts lists
                // with AppUtil.list2orderstr.
                iDb().getValues().put( ProjectTable.order_catalog,   args().order_catalog );
            }
            if (args().order_myservice != null) {
                iDb().getValues().put( ProjectTable.order_myservice, args().order_myservice );
            }
            if (args().user_idW != null) {
                iDb().getValues().put( ProjectTable.user_id,         args().user_idW );
            }
            if (args()._unsync != null) {
                iDb().getValues().put( ProjectTable._unsync,         args()._unsync );
            }
        }
    }


	@Override
	protected final Integer onDb() throws Exception {
		return execUpdate();
	}

}
