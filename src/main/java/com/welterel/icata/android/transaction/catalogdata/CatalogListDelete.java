/*
 * Deletes rows from the catalog list table that match a service id, taking either one id or a list
 * of ids. onBefore turns the ids into conditions on iDb(), and onDb returns the Integer from
 * execDelete().
 */
package com.welterel.icata.android.transaction.catalogdata;

import com.welterel.icata.android.db.table.CatalogListTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import java.util.List;

public class CatalogListDelete extends AbstractTransactionDb1<CatalogListDelete.Arg, CatalogListTable> {

	/** Argument */
	public static class Arg {
		public String serviceid = null;
		public List<String> list = null;
	};

	/** Constructor */
	protected CatalogListDelete() {
		super(Arg.class, CatalogListTable.class);
	}

	/** Check parameters */
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNullAll("conditions is null", args().serviceid, args().list);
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
		// serviceid wins over list: when both are set, the list is ignored and only one condition
		// set is built.
		if (args().serviceid != null) {
			iDb().setConditions();
			iDb().getConditions().put(CatalogListTable.serviceid, args().serviceid);
		}
		else if (args().list != null) {
			// One condition set is added per entry, so an empty list adds none.
			for (String serviceid : args().list) {
				iDb().addConditions();
				iDb().getConditions().put(CatalogListTable.serviceid, serviceid);
			}
		}
	}
	
}
