/*
 * Inserts one project row built from a Structs.Project. checkParameters asserts that the data
 * field is set, and onBefore maps each project field into iDb()'s values. onDb then calls
 * execInsert and returns its Integer result.
 */
package com.welterel.icata.android.transaction.project;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.ProjectTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.app.AppUtil;

public class ProjectInsert
	extends AbstractTransactionDb1<
		ProjectInsert.Arg,
		ProjectTable
> {

    public static class Arg {
        public Structs.Project data = null;
    }

	protected ProjectInsert() {
		super(Arg.class, ProjectTable.class);		
	}

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // Only the data reference is checked here, not its own fields, although onBefore reads
        // many of them.
        assertNullAll("values size ignore", args().data);
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        iDb().setValues();
        iDb().getValues().put(ProjectTable._id,                     args().data.id);
        iDb().getValues().put(ProjectTable.user_id,                 args().data.user_id);
        iDb().getValues().put(ProjectTable.name,                    args().data.name);
        iDb().getValues().put(ProjectTable.is_public,               args().data.is_public);
        iDb().getValues().put(ProjectTable.public_url,              args().data.public_url);
        iDb().getValues().put(ProjectTable.usn,                     args().data.usn);
        // The type is stored through getValue(), so data.type must be non-null or this line throws
        // a NullPointerException.
        iDb().getValues().put(ProjectTable.type,                    args().data.type.getValue());
        iDb().getValues().put(ProjectTable.create_date,             args().data.create_date);
        iDb().getValues().put(ProjectTable.update_date,             args().data.update_date);
        iDb().getValues().put(ProjectTable.modified_user_id,        args().data.modified_user_id);
        // The four order lists are stored as strings produced by AppUtil.list2orderstr, the same
        // conversion ProjectUpdate uses when given a whole project.
        iDb().getValues().put(ProjectTable.order_catalog,           AppUtil.list2orderstr(args().data.order_catalog));
        iDb().getValues().put(ProjectTable.order_myservice,         AppUtil.list2orderstr(args().data.order_myservice));
        iDb().getValues().put(ProjectTable.order_notebook,          AppUtil.list2orderstr(args().data.order_notebook));
        iDb().getValues().put(ProjectTable.order_binder,            AppUtil.list2orderstr(args().data.order_binder));
        iDb().getValues().put(ProjectTable._unsync,                 args().data._unsync);
        // A null _last_sync_time leaves that column out of the values entirely instead of writing
        // null.
        if (args().data._last_sync_time != null) {
            iDb().getValues().put(ProjectTable._last_sync_time,         args().data._last_sync_time);
        }
        // Every new row starts with _delete false, whatever the source object holds.
        iDb().getValues().put(ProjectTable._delete,                 false);
    }

	@Override
	protected final Integer onDb() throws Exception {
        return execInsert();
    }

}
