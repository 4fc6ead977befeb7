/*
 * Builds an insert into the catalog extra table for one service, volume and catalog. onBefore
 * walks the supplied Beans.Extra items and, for each non-null one, opens a new value row on iDb()
 * and fills it with the three shared ids plus that item's own fields. onDb then returns the
 * Integer from execInsert(). Because the three ids come from Arg rather than from the items, every
 * row written by one call carries the same service, volume and catalog.
 */
package com.welterel.icata.android.transaction.catalogdata;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogExtraTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import java.util.List;

public class CatalogExtraInsert extends AbstractTransactionDb1<CatalogExtraInsert.Arg, CatalogExtraTable> {

	/** Argument */
	public static class Arg {
		/**
		 * Copied into every row written by this call, and passed to assertNullOne in
		 * checkParameters together with volumeid and catalogid.
		 */
		public String serviceid = null;
		public String volumeid = null;
		public String catalogid = null;
		/**
		 * Takes priority over arrE: when both are set, arrE is never read.
		 */
		public List<Beans.Extra> listE = null;
		public Beans.Extra[] arrE = null;
	};

	/** Constructor */
	protected CatalogExtraInsert() {
		super(Arg.class, CatalogExtraTable.class);
	}

	/** Check parameters */
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNullOne("serviceid, volumeid, catalogid is null", args().serviceid, args().volumeid, args().catalogid);
		assertNullAll("Insert data is null", args().listE, args().arrE);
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
		// Only one source is read, so a listE that is non-null but empty adds no rows even if arrE
		// holds items.
		if (args().listE != null) {
			for (Beans.Extra extra : args().listE) {
				setBeansExtra(extra);
			}
		}
		else if (args().arrE != null) {
			for (Beans.Extra extra : args().arrE) {
				setBeansExtra(extra);
			}
		}
	}

	/** Set beans. */
	private void setBeansExtra(Beans.Extra extra) throws AppException {
		// Null entries are skipped and add no row, so a list of three items with one null gives
		// two rows.
		if (extra == null) {
			return;
		}
		// Called once per non-null item, ahead of the puts for that item into getValues().
		iDb().addValues();
		iDb().getValues().put(CatalogExtraTable.serviceid, args().serviceid);
		iDb().getValues().put(CatalogExtraTable.volumeid, args().volumeid);
		iDb().getValues().put(CatalogExtraTable.catalogid, args().catalogid);
		iDb().getValues().put(CatalogExtraTable.pid, extra.pid);
		iDb().getValues().put(CatalogExtraTable.idx, extra.idx);
		iDb().getValues().put(CatalogExtraTable.type, extra.type);
		iDb().getValues().put(CatalogExtraTable.content, extra.content);
		iDb().getValues().put(CatalogExtraTable.w, extra.w);
		iDb().getValues().put(CatalogExtraTable.h, extra.h);
		iDb().getValues().put(CatalogExtraTable.groupid, extra.groupid);
		iDb().getValues().put(CatalogExtraTable.icon, extra.icon);
		iDb().getValues().put(CatalogExtraTable.title, extra.title);
		iDb().getValues().put(CatalogExtraTable.comment, extra.comment);
		iDb().getValues().put(CatalogExtraTable.videoid, extra.videoid);
		iDb().getValues().put(CatalogExtraTable.content_type, extra.content_type);
		iDb().getValues().put(CatalogExtraTable._url, extra._url);
	}

}
