/*
 * Deletes page groups together with their content rows, staging one condition set on the page
 * group table and a matching one on the content table. Exactly one selector is used, tested in the
 * order user_id, single pagegroup, list; the first non-null one wins and the rest are ignored. A
 * page group's id is matched against _id in its own table and against p_id in the content table.
 */
package com.welterel.icata.android.transaction.pagegroup;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.ContentTable;
import com.welterel.icata.android.db.table.PagegroupTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb2;

import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataPagegroup;

public class PagegroupDelete extends AbstractTransactionDb2<PagegroupDelete.Arg, PagegroupTable, ContentTable> {
	protected PagegroupDelete() {
		// -- table
		super(PagegroupDelete.Arg.class, PagegroupTable.class, ContentTable.class);
	}
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNullAll("condition is null", args().list, args().user_id, args().pagegroup);
	}
	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
		// A user id match removes all of that user's page groups and contents, even if a pagegroup
		// or list is also set.
		if (args().user_id != null) {
			iDb1().setConditions();
			iDb1().getConditions().put(PagegroupTable.user_id, args().user_id);
			iDb2().setConditions();
			iDb2().getConditions().put(ContentTable.user_id, args().user_id);
		}
		else if (args().pagegroup != null) {
			iDb1().setConditions();
			iDb1().getConditions().put(PagegroupTable._id, args().pagegroup.id);
			iDb2().setConditions();
			iDb2().getConditions().put(ContentTable.p_id, args().pagegroup.id);
		}
		else if (args().list != null) {
			// Each entry appends a condition set to both tables in the same order, so the n-th set
			// of each table refers to the same page group.
			for(Structs.Pagegroup pagegroup : args().list) {
				// -- delete record conditions
				iDb1().addConditions();
				iDb1().getConditions().put(PagegroupTable._id, pagegroup.id);
				iDb2().addConditions();
				iDb2().getConditions().put(ContentTable.p_id, pagegroup.id);
			}
		}
	}
	@Override
	final protected Integer onDb() throws Exception {
		return execDelete();
	}
	public static class Arg {
		public List<Structs.Pagegroup> list		=	null;	// delete key list
		public String        user_id			=	null;	// delete user id
		public ICataPagegroup pagegroup			=	null;	// delete pagegroup only
	}
}
