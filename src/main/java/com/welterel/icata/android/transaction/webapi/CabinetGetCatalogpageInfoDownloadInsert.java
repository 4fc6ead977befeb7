/*
 * Fetches one catalog's page and index data through the cabinet page-info request and stores it
 * for download. onApi registers parser callbacks: each page buffers a row for the download page
 * table, and each index entry buffers a row for the download index table. It also keeps the first
 * page, the last page and the last detail bean. onDb reads those fields, so it writes nothing
 * unless onApi has filled them. When it does write, it inserts the buffered rows and updates the
 * catalog's existing download list row from the detail and the first and last pages.
 */
package com.welterel.icata.android.transaction.webapi;

import com.welterel.icata.android.base.AbstractCallbackEx;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.db.table.DownloadIndexTable;
import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.db.table.DownloadPageTable;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.transaction.AbstractTransactionDb3Data3;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.xml.cabinet.GetCatalogpageInfoXml;

import java.util.Set;

/**
 * The type arguments pair the three tables with their bean types: pages with the page table, index
 * entries with the index table, and detail with the download list table.
 */
public class CabinetGetCatalogpageInfoDownloadInsert extends AbstractTransactionDb3Data3<CabinetGetCatalogpageInfoDownloadInsert.Arg, DownloadPageTable, DownloadIndexTable, DownloadListTable, Beans.Page, Beans.Index, CatalogDetailBean.Detail> {
	/**
	 * Adds the page group ids to flag as bookmarks; leaving it null marks no page as bookmarked.
	 */
	public static class Arg extends GetCatalogpageInfoXml.Arg {
		public Set<Integer> bookmarks = null;
	}
	// first and last page received from the API
	private Beans.Page pageF = null;
	private Beans.Page pageL = null;
	/**
	 * Taken after the request finishes; if it stays null, onDb writes nothing.
	 */
	private CatalogDetailBean.Detail detail = null;
	protected CabinetGetCatalogpageInfoDownloadInsert() {
		super(Arg.class, DownloadPageTable.class, DownloadIndexTable.class, DownloadListTable.class, Beans.Page.class, Beans.Index.class, CatalogDetailBean.Detail.class);
	}
	@Override
	protected void onApi() throws Exception {
		xmlGCpI().clean();
		xmlGCpI().setArgs(args());
		xmlGCpI().iData1().setCallback(new AbstractCallbackEx<Beans.Page>() {
			@Override
			public void onDataEx(Beans.Page page) throws AppException {
				// addValues opens a new buffered row, and the puts that follow fill it; args().id
				// is stored as the catalog id, so every row is keyed to the requested catalog.
				iDb1().addValues();
				iDb1().getValues().put(DownloadPageTable.serviceid, args().serviceid);
				iDb1().getValues().put(DownloadPageTable.volumeid, args().volumeid);
				iDb1().getValues().put(DownloadPageTable.catalogid, args().id);
				iDb1().getValues().put(DownloadPageTable.pageid, page.pageid);
				iDb1().getValues().put(DownloadPageTable.pagename, page.pagename);
				iDb1().getValues().put(DownloadPageTable.pid, page.pid);
				iDb1().getValues().put(DownloadPageTable.gid, page.gid);
				// The position is stored in the string form from DefApp.getPagePosStr, the same
				// form onDb uses for the list row's firstpos.
				iDb1().getValues().put(DownloadPageTable.pos, DefApp.getPagePosStr(page.pos));
				iDb1().getValues().put(DownloadPageTable.isbookmark, (args().bookmarks != null) && args().bookmarks.contains(page.gid));
				// Every page row starts out waiting for download; it is bookmarked only if its page group id is in the argument's bookmarks.
				iDb1().getValues().put(DownloadPageTable.status, DefDownload.Status.WAIT.value());
				iDb1().getValues().put(DownloadPageTable.fileid, page.fileid);
				// The icon, prev, tablet and orig image parts are all read without a null check,
				// so each page must carry all four.
				iDb1().getValues().put(DownloadPageTable.iconuri, page.icon.url);
				iDb1().getValues().put(DownloadPageTable.iconsize, page.icon.size);
				iDb1().getValues().put(DownloadPageTable.iconwidth, page.icon.width);
				iDb1().getValues().put(DownloadPageTable.iconheight, page.icon.height);
				iDb1().getValues().put(DownloadPageTable.prevuri, page.prev.url);
				iDb1().getValues().put(DownloadPageTable.prevsize, page.prev.size);
				iDb1().getValues().put(DownloadPageTable.prevwidth, page.prev.width);
				iDb1().getValues().put(DownloadPageTable.prevheight, page.prev.height);
				iDb1().getValues().put(DownloadPageTable.tableturi, page.tablet.url);
				iDb1().getValues().put(DownloadPageTable.tabletsize, page.tablet.size);
				iDb1().getValues().put(DownloadPageTable.tabletwidth, page.tablet.width);
				iDb1().getValues().put(DownloadPageTable.tabletheight, page.tablet.height);
				iDb1().getValues().put(DownloadPageTable.origuri, page.orig.url);
				iDb1().getValues().put(DownloadPageTable.origsize, page.orig.size);
				iDb1().getValues().put(DownloadPageTable.origwidth, page.orig.width);
				iDb1().getValues().put(DownloadPageTable.origheight, page.orig.height);
				// pageF is set only by the first page delivered, while pageL is overwritten every
				// time; with pages pid 1 to 12 arriving in order, pageF ends as pid 1 and pageL as
				// pid 12.
				if (pageF == null) {
					pageF = page;
				}
				pageL = page;
			}
		});
		xmlGCpI().iData2().setCallback(new AbstractCallbackEx<Beans.Index>() {
			@Override
			public void onDataEx(Beans.Index index) throws AppException {
				// One index row per entry; a response with no index entries leaves this buffer
				// empty, and onDb then skips the index insert.
				iDb2().addValues();
				iDb2().getValues().put(DownloadIndexTable.serviceid, args().serviceid);
				iDb2().getValues().put(DownloadIndexTable.volumeid, args().volumeid);
				iDb2().getValues().put(DownloadIndexTable.catalogid, args().id);
				iDb2().getValues().put(DownloadIndexTable.i_no, index.i_no);
				iDb2().getValues().put(DownloadIndexTable.clevel, index.clevel);
				iDb2().getValues().put(DownloadIndexTable.indexid, index.indexid);
				iDb2().getValues().put(DownloadIndexTable.indexname, index.indexname);
				iDb2().getValues().put(DownloadIndexTable.nodeend, index.nodeend);
				iDb2().getValues().put(DownloadIndexTable.pagelink, index.pagelink);
			}
		});
		xmlGCpI().execute();
		// The detail is read only after execute returns; getLast gives the last detail bean
		// collected, or null if none was.
		detail = xmlGCpI().iData3().getLast();
		LogD(" iDb1().getValuesSize() : "+iDb1().getValuesSize()+"<<");
		LogD(" iDb2().getValuesSize() : "+iDb2().getValuesSize()+"<<");
		LogD(" pageF : "+pageF+"<<");
		LogD(" pageL : "+pageL+"<<");
		LogD(" detail : "+detail+"<<");
		BeanUtil.print(detail);
		BeanUtil.print(pageF);
		BeanUtil.print(pageL);
	}

	@Override
	protected Integer onDb() throws AppException {
		// pageL is set by the same callback that adds each page row, so this returns 0 and writes
		// nothing for a response without pages or without detail.
		if ((pageL == null) || (detail == null) || (iDb1().getValuesSize() < 1)) {
			return 0;
		}
		iDb1().insert();
		if (iDb2().getValuesSize() > 0) {
			iDb2().insert();
		}
		// Updates the existing download list row that matches service, volume and catalog rather
		// than inserting one.
		iDb3().setConditions();
		iDb3().getConditions().put(DownloadListTable.serviceid, args().serviceid);
		iDb3().getConditions().put(DownloadListTable.volumeid, args().volumeid);
		iDb3().getConditions().put(DownloadListTable.catalogid, args().id);
		iDb3().setValues();
		iDb3().getValues().put(DownloadListTable.adddate, DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", detail.adddate));
		iDb3().getValues().put(DownloadListTable.updatedate, DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", detail.updatedate));
		iDb3().getValues().put(DownloadListTable.pagedisplay, detail.pagedisplay);
		iDb3().getValues().put(DownloadListTable.firstpos, DefApp.getPagePosStr(pageF.pos));
		// The page count is the last page's pid, so pages numbered 1 to 12 give a pagecount of 12.
		iDb3().getValues().put(DownloadListTable.pagecount, pageL.pid);
		iDb3().getValues().put(DownloadListTable.size, detail._size);
		iDb3().getValues().put(DownloadListTable.lastcheckdate, DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", detail._lastdate));
		// A fresh download resets the deleted and updated flags and marks the bookmarks as
		// downloaded.
		iDb3().getValues().put(DownloadListTable.isdeleted, false);
		iDb3().getValues().put(DownloadListTable.isupdated, false);
		iDb3().getValues().put(DownloadListTable.isdownloadedbookmark, true);
		iDb3().getValues().put(DownloadListTable.extra, detail._extra);
		iDb3().update();
		return getCount();
	}
}
