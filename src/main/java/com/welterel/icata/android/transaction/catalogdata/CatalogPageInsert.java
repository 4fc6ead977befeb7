/*
 * Builds an insert into the catalog page table for one service, volume and catalog. onBefore walks
 * the supplied Beans.Page items and, for each non-null one, opens a new value row on iDb() and
 * fills it with the three shared ids plus that page's fields. Some fields are derived rather than
 * copied: the position goes through DefApp.getPagePosStr, and image urls and sizes are read from
 * nested objects. onDb returns the Integer from execInsert().
 */
package com.welterel.icata.android.transaction.catalogdata;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogPageTable;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import java.util.List;

public class CatalogPageInsert extends AbstractTransactionDb1<CatalogPageInsert.Arg, CatalogPageTable> {

	/** Argument */
	public static class Arg {
		public String serviceid = null;
		public String volumeid = null;
		public String catalogid = null;
		/**
		 * Takes priority over arrP: when both are set, arrP is never read.
		 */
		public List<Beans.Page> listP = null;
		public Beans.Page[] arrP = null;
	};

	/** Constructor */
	protected CatalogPageInsert() {
		super(Arg.class, CatalogPageTable.class);
	}

	/** Check parameters */
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNullOne("serviceid, volumeid, catalogid is null", args().serviceid, args().volumeid, args().catalogid);
		assertNullAll("Insert data is null", args().listP, args().arrP);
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
		// Only one source is read, so an empty but non-null listP adds no rows even if arrP holds
		// items.
		if (args().listP != null) {
			for (Beans.Page page : args().listP) {
				setBeansPage(page);
			}
		}
		else if (args().arrP != null) {
			for (Beans.Page page : args().arrP) {
				setBeansPage(page);
			}
		}
	}

	/** Set beans. */
	private void setBeansPage(Beans.Page page) throws AppException {
		// Null pages are skipped and add no row.
		if (page == null) {
			return;
		}
		// Called once per non-null page, ahead of the puts for that page into getValues().
		iDb().addValues();
		iDb().getValues().put(CatalogPageTable.serviceid, args().serviceid);
		iDb().getValues().put(CatalogPageTable.volumeid, args().volumeid);
		iDb().getValues().put(CatalogPageTable.catalogid, args().catalogid);
		iDb().getValues().put(CatalogPageTable.pageid, page.pageid);
		iDb().getValues().put(CatalogPageTable.pagename, page.pagename);
		iDb().getValues().put(CatalogPageTable.pid, page.pid);
		iDb().getValues().put(CatalogPageTable.gid, page.gid);
		// The stored position is the string that DefApp.getPagePosStr returns for page.pos, not
		// the raw value.
		iDb().getValues().put(CatalogPageTable.pos, DefApp.getPagePosStr(page.pos));
		// icon, prev and tablet are dereferenced with no null check, so each page passed in must
		// have all three set; a null one throws NullPointerException here.
		iDb().getValues().put(CatalogPageTable.icon, page.icon.url);
		iDb().getValues().put(CatalogPageTable.prev, page.prev.url);
		iDb().getValues().put(CatalogPageTable.tablet, page.tablet.url);
		// Width and height are both taken from the prev image, not from tablet or icon.
		iDb().getValues().put(CatalogPageTable.width, page.prev.width);
		iDb().getValues().put(CatalogPageTable.height, page.prev.height);
		iDb().getValues().put(CatalogPageTable.fileid, page.fileid);
		iDb().getValues().put(CatalogPageTable.link, page.link);
	}

}
