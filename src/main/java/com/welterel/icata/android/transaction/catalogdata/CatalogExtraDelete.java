/*
 * Deletes extra rows either per service id in a list or by a combination of serviceid, volumeid
 * and catalogid. It follows the same pattern as the embedded content delete, without the pid
 * field.
 */
package com.welterel.icata.android.transaction.catalogdata;

import com.welterel.icata.android.db.table.CatalogExtraTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.ListUtil;

import java.util.List;

public class CatalogExtraDelete extends AbstractTransactionDb1<CatalogExtraDelete.Arg, CatalogExtraTable> {
	/**
	 * An argument to this transaction...
	 *
	 */
	public static class Arg {
		public List<String> list = null;

		public String serviceid = null;
		public String volumeid = null;
		public String catalogid = null;

	}
	protected CatalogExtraDelete() {
		super(Arg.class, CatalogExtraTable.class);
	}
	@Override
	protected final Integer onDb() throws Exception {
		return execDelete();
	}
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNullAll("conditions size ignore", args().list, args().serviceid, args().volumeid, args().catalogid);
	}
	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
		// delete from CatalogExtraTable where serviceid=? and volumeid=? and catalogid=?
		if (args().serviceid != null && args().list == null && args().volumeid == null) {
			args().list = ListUtil.safeList(new String[]{args().serviceid});
		}
		if (args().list != null) {
			for (String item : args().list) {
				// One condition set per list item, matching serviceid only.
				iDb().addConditions();
				iDb().getConditions().put(CatalogExtraTable.serviceid, item);
			}
		} else {
			// Used when list is null and either serviceid is null or volumeid is set; each
			// non-null id narrows the single condition set.
			iDb().setConditions();
			if (args().serviceid != null) {
				iDb().getConditions().put(CatalogExtraTable.serviceid, args().serviceid);
			}
			if (args().volumeid != null) {
				iDb().getConditions().put(CatalogExtraTable.volumeid, args().volumeid);
			}
			if (args().catalogid != null) {
				iDb().getConditions().put(CatalogExtraTable.catalogid, args().catalogid);
			}
		}
	}
}
