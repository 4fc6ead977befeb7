/*
 * Loads the index entries of one catalog, or of one index _id, together with the page each entry
 * links to, in a single LEFT OUTER JOIN ordered by i_no. While rows are converted, a callback on
 * the page converter stores each page in mapP by pageid. onAfter then sets index.page on every
 * index whose pagelink is a key of that map. mapP is emptied in onBefore, so pages from an earlier
 * run are never attached.
 */
package com.welterel.icata.android.search.download;

import com.welterel.icata.android.base.AbstractCallbackEx;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.DownloadIndexTable;
import com.welterel.icata.android.db.table.DownloadPageTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb2Data2;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.SqlUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * カタログインデックス情報とページ情報を一括でとってくる Search オブジェクトです。
 *
 */
public class DownloadIndexPageSearch extends AbstractSearchDb2Data2<DownloadIndexPageSearch.Arg, DownloadIndexTable, DownloadPageTable, Beans.Index, Beans.Page> {

	public static class Arg {

		public Long _id = null;

		public String serviceid = null;
		public String volumeid = null;
		public String catalogid = null;
	}

	/**
	 * Keyed by pageid; only the first page seen for an id is kept, and pages without a pageid are
	 * skipped.
	 */
	private final Map<String, Beans.Page> mapP = new HashMap<String, Beans.Page>();

	protected DownloadIndexPageSearch() {
		super(Arg.class, DownloadIndexTable.class, DownloadPageTable.class, Beans.Index.class, Beans.Page.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {

		super.checkParameters();

		// When _id is given, only _id is asserted; without it, all three catalog ids are checked.
		if (args()._id != null) {
			assertTrue("_id size is zero", args()._id < 1);
		}
		else {
			assertNoLength("serviceid is null", args().serviceid);
			assertNoLength("volumeid is null", args().volumeid);
			assertNoLength("catalogid is null", args().catalogid);
		}

	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {

		super.onBefore();

		iCol1().setConditions();
		if (args()._id != null)
			iCol1().getConditions().put(DownloadIndexTable._id, args()._id);
		if (args().serviceid != null)
			iCol1().getConditions().put(DownloadIndexTable.serviceid, args().serviceid);
		if (args().volumeid != null)
			iCol1().getConditions().put(DownloadIndexTable.volumeid, args().volumeid);
		if (args().catalogid != null)
			iCol1().getConditions().put(DownloadIndexTable.catalogid, args().catalogid);

		mapP.clear();
		iConv2().setCallback(new AbstractCallbackEx<Beans.Page>() {

			@Override
			public void onDataEx(Beans.Page page) {
				if (page.pageid != null && mapP.containsKey(page.pageid) == false) {
					mapP.put(page.pageid, page);
				}
			}
		});
	}

	@Override
	protected final void onAfter() {
		if (ListUtil.hasSize(iConv1().getList()) == false)
			return;

		for (Beans.Index index : iConv1().getList()) {
			// An index entry whose pagelink has no stored page keeps its page field as it was.
			if (mapP.containsKey(index.pagelink))
				index.page = mapP.get(index.pagelink);
		}
	}

	@Override
	protected String createFrom() {
		return SqlUtil.sql("FROM", iCol1().table(), "LEFT OUTER JOIN", iCol2().table());
	}

	@Override
	protected String createWhere() {
		String two = super.createWhere();
		// The join conditions on the three ids and on pagelink = pageid come first, then the base
		// class's filter text, and finally ORDER BY i_no, which is appended here rather than in
		// createOrderby.
		return SqlUtil.sql("ON", iCol1().column(DownloadIndexTable.serviceid), "=", iCol2().column(DownloadPageTable.serviceid), "AND", iCol1().column(DownloadIndexTable.volumeid), "=",
				iCol2().column(DownloadPageTable.volumeid), "AND", iCol1().column(DownloadIndexTable.catalogid),
				"=", iCol2().column(DownloadPageTable.catalogid), "AND", iCol1().column(DownloadIndexTable.pagelink), "=", iCol2().column(DownloadPageTable.pageid),
				two, "ORDER BY", iCol1().column(DownloadIndexTable.i_no));
	}

	
}
