/*
 * Deletes catalog page rows, either for a list of service ids or for one filter built from
 * service, volume and catalog ids. With a list, onBefore adds one condition set per id on iDb().
 * Otherwise it starts one condition set and puts in whichever ids are non-null. onDb returns the
 * Integer from execDelete().
 */
package com.welterel.icata.android.transaction.catalogdata;

import com.welterel.icata.android.db.table.CatalogPageTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import java.util.List;

public class CatalogPageDelete extends AbstractTransactionDb1<CatalogPageDelete.Arg, CatalogPageTable> {

	/** Argument */
	public static class Arg {
		/**
		 * Entries are matched against the serviceid column; when the list is set, the three single
		 * ids are ignored.
		 */
		public List<String> list = null;
		public String serviceid = null;
		public String volumeid = null;
		public String catalogid = null;
	};

	/** Constructor */
	protected CatalogPageDelete() {
		super(Arg.class, CatalogPageTable.class);
	}

	/** Check parameters */
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNullAll("conditions is null", args().list, args().serviceid, args().volumeid, args().catalogid);
	}

	/** DB */
	@Override
	protected final Integer onDb() throws Exception {
		return execDelete();
	}

	/** Before */
	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
		// An empty but non-null list adds no condition sets and does not fall back to the single
		// ids.
		if (args().list != null) {
			for (String serviceId : args().list) {
				iDb().addConditions();
				iDb().getConditions().put(CatalogPageTable.serviceid, serviceId);
			}
		}
		else {
			iDb().setConditions();
			// A null id adds no condition for its column, so only catalogid "C" given filters on
			// that catalog alone.
			if (args().serviceid != null) {
				iDb().getConditions().put(CatalogPageTable.serviceid, args().serviceid);
			}
			if (args().volumeid != null) {
				iDb().getConditions().put(CatalogPageTable.volumeid, args().volumeid);
			}
			if (args().catalogid != null) {
				iDb().getConditions().put(CatalogPageTable.catalogid, args().catalogid);
			}
		}
	}

}
