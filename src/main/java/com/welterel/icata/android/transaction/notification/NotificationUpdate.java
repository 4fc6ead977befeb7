/*
 * Changes the status column of the notification whose nsn matches the given bean. No other column
 * is written.
 */
package com.welterel.icata.android.transaction.notification;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.NotificationTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

public class NotificationUpdate extends AbstractTransactionDb1<NotificationUpdate.Arg, NotificationTable> {
	protected NotificationUpdate() {
		// -- table
		super(NotificationUpdate.Arg.class, NotificationTable.class);
	}
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNullAll("conditions size ignore", args().data);
	}
	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
		// This guard keeps the puts below from dereferencing a null bean.
		if (args().data != null) {
			iDb().setConditions();
			// nsn is the only condition, so every row with this nsn receives the new status.
			iDb().getConditions().put(NotificationTable.nsn, args().data.nsn);
			iDb().setValues();
			iDb().getValues().put(NotificationTable.status, args().data.status);
		}
	}
	@Override
	final protected Integer onDb() throws Exception {
		return execUpdate();
	}
	public static class Arg {
		public Structs.Notification data	=	null;
	}
}
