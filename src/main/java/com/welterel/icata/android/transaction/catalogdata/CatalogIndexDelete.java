/*
 * Deletes catalog index rows, either for a list of service ids or for one filter built from
 * service, volume and catalog ids. With a list, onBefore adds one condition set per id on iDb().
 * Otherwise it starts one condition set and puts in whichever of the three ids are non-null. onDb
 * returns the Integer from execDelete().
 */
package com.welterel.icata.android.transaction.catalogdata;

import com.welterel.icata.android.db.table.CatalogIndexTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import java.util.List;

public class CatalogIndexDelete extends AbstractTransactionDb1<CatalogIndexDelete.Arg, CatalogIndexTable> {

	/** Argument */
	public static class Arg {
		/**
		 * Entries are matched against the serviceid column; when the list is set, the three single
		 * ids below are ignored.
		 */
		public List<String> list = null;
		public String serviceid = null;
		public String volumeid = null;
		public String catalogid = null;
	};

	/** Constructor */
	protected CatalogIndexDelete() {
		super(Arg.class, CatalogIndexTable.class);
	}

	/** Check parameters */
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		// Which check runs depends on the same choice as onBefore: the list when it is present,
		// otherwise the single serviceid.
		if (args().list != null) {
			assertNoSize("list size is zero", args().list);
		}
		else {
			assertNullAll("serviceid is null", args().serviceid);
		}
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
		if (args().list != null) {
			for (String serviceId : args().list) {
				iDb().addConditions();
				iDb().getConditions().put(CatalogIndexTable.serviceid, serviceId);
			}
		}
		else {
			iDb().setConditions();
			// A null id adds no condition for its column, so serviceid "A" with volumeid and
			// catalogid null filters only on service A.
			if (args().serviceid != null) {
				iDb().getConditions().put(CatalogIndexTable.serviceid, args().serviceid);
			}
			if (args().volumeid != null) {
				iDb().getConditions().put(CatalogIndexTable.volumeid, args().volumeid);
			}
			if (args().catalogid != null) {
				iDb().getConditions().put(CatalogIndexTable.catalogid, args().catalogid);
			}
		}
	}

}
