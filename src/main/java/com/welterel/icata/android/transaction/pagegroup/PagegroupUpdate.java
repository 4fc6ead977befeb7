/*
 * Updates page group rows in one of two modes. When a pagegroup bean is set, the row with its id
 * receives the bean's order, dates, usn and sync and delete flags. Otherwise _id and user_idR
 * become optional conditions, and _delete, _unsync and user_idW become optional values, so only
 * the fields given are written. onDb runs execUpdate with whichever conditions and values onBefore
 * staged.
 */
package com.welterel.icata.android.transaction.pagegroup;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.PagegroupTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.app.AppUtil;

public class PagegroupUpdate extends AbstractTransactionDb1<PagegroupUpdate.Arg, PagegroupTable> {
	protected PagegroupUpdate() {
		// -- table
		super(PagegroupUpdate.Arg.class, PagegroupTable.class);
	}
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		if (args().pagegroup != null) {
			// In bean mode only the bean's id is checked, because it is the only condition.
			assertNullAll("values bean ignore", args().pagegroup.id);
		}
		else {
			// All five loose fields, conditions and values alike, are passed to assertNullAll
			// together.
			assertNullAll("values size ignore", args()._id, args().user_idR, args()._delete, args()._unsync, args().user_idW);
		}
	}
	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
		if (args().pagegroup != null) {
			// -- update info for bean
			iDb().setConditions();
			iDb().getConditions().put(PagegroupTable._id, args().pagegroup.id);
			iDb().setValues();
			// The bean mode always writes the dates, usn and both flags, even when they are null
			// in the bean.
			iDb().getValues().put(PagegroupTable.order_contents, AppUtil.list2orderstr(args().pagegroup.order_contents));
			iDb().getValues().put(PagegroupTable.create_date, args().pagegroup.create_date);
			iDb().getValues().put(PagegroupTable.update_date, args().pagegroup.update_date);
			iDb().getValues().put(PagegroupTable.usn, args().pagegroup.usn);
			iDb().getValues().put(PagegroupTable._unsync, args().pagegroup._unsync);
			iDb().getValues().put(PagegroupTable._delete, args().pagegroup._delete);
			// A null _last_sync_time leaves the stored value as it is rather than clearing it.
			if (args().pagegroup._last_sync_time != null) {
				iDb().getValues().put(PagegroupTable._last_sync_time, args().pagegroup._last_sync_time);
			}
		}
		else {
			// -- update info
			iDb().setConditions();
			// Each condition is added only when given; for _id "a" alone the conditions hold just
			// _id = "a".
			if (args()._id != null) {
				iDb().getConditions().put(PagegroupTable._id, args()._id);
			}
			if (args().user_idR != null) {
				// user_idR is only a condition and user_idW only a value, so rows found by one
				// user id can be given another.
				iDb().getConditions().put(PagegroupTable.user_id, args().user_idR);
			}
			iDb().setValues();
			// Only non-null values are staged, so the columns for null fields keep their stored
			// data.
			if (args()._delete != null) {
				iDb().getValues().put(PagegroupTable._delete, args()._delete);
			}
			if (args()._unsync != null) {
				iDb().getValues().put(PagegroupTable._unsync, args()._unsync);
			}
			if (args().user_idW != null) {
				iDb().getValues().put(PagegroupTable.user_id, args().user_idW);
			}
		}
	}
	@Override
	final protected Integer onDb() throws Exception {
		return execUpdate();
	}
	public static class Arg {
		public Structs.Pagegroup	pagegroup	=	null;					// update data
		public String			_id				=	null;					// where key
		public String			user_idR		=	null;
		public Boolean			_delete			=	null;					// update value
		public Boolean			_unsync			=	null;					// update value
		public String			user_idW		=	null;					// update value
	}
}
