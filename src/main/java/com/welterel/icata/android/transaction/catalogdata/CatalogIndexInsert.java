/*
 * Builds an insert into the catalog index table for one service, volume and catalog. onBefore
 * walks the supplied Beans.Index items and, for each non-null one, opens a new value row on iDb()
 * and fills it with the three shared ids plus that item's index fields. onDb then returns the
 * Integer from execInsert(). The ids come from Arg, so every row from one call belongs to the same
 * catalog.
 */
package com.welterel.icata.android.transaction.catalogdata;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogIndexTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import java.util.List;

public class CatalogIndexInsert extends AbstractTransactionDb1<CatalogIndexInsert.Arg, CatalogIndexTable> {

	/** Argument */
	public static class Arg {
		public String serviceid = null;
		public String volumeid = null;
		public String catalogid = null;
		/**
		 * Takes priority over arrI: when both are set, arrI is never read.
		 */
		public List<Beans.Index> listI = null;
		public Beans.Index[] arrI = null;
	};

	/** Constructor */
	protected CatalogIndexInsert() {
		super(Arg.class, CatalogIndexTable.class);
	}

	/** Check parameters */
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNullOne("serviceid, volumeid, catalogid is null", args().serviceid, args().volumeid, args().catalogid);
		assertNullAll("Insert data is null", args().listI, args().arrI);
	}

	/** DB */
	@Override
	protected final Integer onDb() throws Exception {
		return execInsert();
	}

	/** Before */
	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
		// Only one source is read, so an empty but non-null listI adds no rows even if arrI holds
		// items.
		if (args().listI != null) {
			for (Beans.Index index : args().listI) {
				setBeansIndex(index);
			}
		}
		else if (args().arrI != null) {
			for (Beans.Index index : args().arrI) {
				setBeansIndex(index);
			}
		}
	}

	/** Set beans. */
	private void setBeansIndex(Beans.Index index) throws AppException {
		// Null entries are skipped and add no row, so an array of four items with two nulls gives
		// two rows.
		if (index == null) {
			return;
		}
		// Called once per non-null item, ahead of the puts for that item into getValues().
		iDb().addValues();
		iDb().getValues().put(CatalogIndexTable.serviceid, args().serviceid);
		iDb().getValues().put(CatalogIndexTable.volumeid, args().volumeid);
		iDb().getValues().put(CatalogIndexTable.catalogid, args().catalogid);
		// The index fields are copied from the item unchanged, with no conversion or defaults.
		iDb().getValues().put(CatalogIndexTable.i_no, index.i_no);
		iDb().getValues().put(CatalogIndexTable.clevel, index.clevel);
		iDb().getValues().put(CatalogIndexTable.indexid, index.indexid);
		iDb().getValues().put(CatalogIndexTable.indexname, index.indexname);
		iDb().getValues().put(CatalogIndexTable.nodeend, index.nodeend);
		iDb().getValues().put(CatalogIndexTable.pagelink, index.pagelink);
	}

}
