/*
 * Reads download-list rows, each left-joined to the catalog row with the same service, volume and
 * catalog ids and filtered by the catalog's project_id, and copies the catalog columns onto that
 * row's download-list bean. onBefore turns each non-null Arg field into an equality condition on
 * one of the two tables. createWhere and createArgs must then emit the SQL fragments and their
 * bound values in the same order. convert2 writes the catalog side into the last object made by
 * the first converter instead of returning a separate catalog.
 */
package com.welterel.icata.android.search.download;

import android.database.Cursor;

import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb2Data2;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;

import java.util.Date;

public class DownloadCatalogSearch extends
		AbstractSearchDb2Data2<DownloadCatalogSearch.Arg, DownloadListTable, CatalogTable, DownloadListBean.Data, Structs.Catalog> {

	public static class Arg {

		public Long _id = null;
		public String project_id = null;

		public String serviceid = null;
		public String volumeid = null;
		public String catalogid = null;

		public Boolean isdeleted = null;
		public DefDownload.Status[] statuses = null;

		/**
		 * Only the outer class can set this; as shown it stays false, so a catalog _delete = false
		 * condition is always added.
		 */
		private Boolean _delete = false;

		/**
		 * プログラムの現在時刻。
		 */
		public long current = 0;
	}

	protected DownloadCatalogSearch() {
		super(Arg.class, DownloadListTable.class, CatalogTable.class, DownloadListBean.Data.class, Structs.Catalog.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("project_id is invalid.", args().project_id);
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();

		// DownloadListTable
		iCol1().setConditions();
		if (args()._id != null) iCol1().getConditions().put(DownloadListTable._id, args()._id);
		if (args().serviceid != null) iCol1().getConditions().put(DownloadListTable.serviceid, args().serviceid);
		if (args().volumeid != null) iCol1().getConditions().put(DownloadListTable.volumeid, args().volumeid);
		if (args().catalogid != null) iCol1().getConditions().put(DownloadListTable.catalogid, args().catalogid);
		if (args().isdeleted != null) iCol1().getConditions().put(DownloadListTable.isdeleted, args().isdeleted);
		if (args().statuses != null) iCol1().getConditions().put(DownloadListTable.status, (Object[]) args().statuses);

		// CatalogTable
		iCol2().setConditions();
		if (args().project_id != null) iCol2().getConditions().put(CatalogTable.project_id, args().project_id);

		if (args()._delete != null) iCol2().getConditions().put(CatalogTable._delete, args()._delete);
	}

	@Override
	protected String createSelect() {
		return SqlUtil.sql("SELECT", iCol1().setColumns(), iCol2().setColumns(CatalogTable._id));
	}

	@Override
	protected String createFrom() {
		return SqlUtil.sql("FROM",
				iCol1().table(),
				"LEFT OUTER JOIN",
				iCol2().table(),
				"ON",
				iCol2().column(CatalogTable.serviceid),
				"=",
				iCol1().column(DownloadListTable.serviceid),
				"AND",
				iCol2().column(CatalogTable.volumeid),
				"=",
				iCol1().column(DownloadListTable.volumeid),
				"AND",
				iCol2().column(CatalogTable.catalogid),
				"=",
				iCol1().column(DownloadListTable.catalogid));
	}

	@Override
	protected String createWhere() {

		String two = iCol1().where();
		String three = iCol2().where();

		String four = null;
		if (args().current != 0) four = SqlUtil.sql("NOT", "(",
				iCol1().column(DownloadListTable.lastcheckdate), "IS NOT NULL", "AND",
				iCol1().column(DownloadListTable.lastcheckdate), ">", "?,", "AND",
				iCol1().column(DownloadListTable.lastcheckdate), "<", "?,", "),");

		// Catalog conditions come first, then the download-list conditions merged with the date
		// filter; createArgs merges parameters in that same order: three, two, four.
		return StringUtil.hasLength(three) ? SqlUtil.sql("AND", three, SqlUtil.mergeWhere(two, four))
				: SqlUtil.mergeWhere(two, four);
	}

	@Override
	protected String createOrderby() {

		return (args().isdeleted != null) ? SqlUtil.sql("ORDER BY", iCol1().column(DownloadListTable.lastcheckdate), "ASC,")
				: SqlUtil.sql("ORDER BY", iCol1().column(DownloadListTable._id));
	}

	@Override
	public String[] createArgs() {
		String[] two = iCol1().parameters();
		String[] three = iCol2().parameters();

		String[] four = null;
		// These two values fill the two ? placeholders of the date filter, lower bound first.
		if (args().current != 0) four = SqlUtil.arg(getDateFormat(args().current, -1), getDateFormat(args().current, 0));

		return SqlUtil.mergeParameters(three, two, four);
	}

	@Override
	public final Structs.Catalog convert2(Cursor cursor) {

		// Nothing happens until the first converter has produced an object for this row; that
		// object's id is cleared before the catalog columns are written into it, and null is
		// returned because no separate catalog object is kept.
		if (iConv1().getLast() != null) {

			iConv1().getLast().id = null;
			iConv2().convert(cursor, iConv1().getLast());

		}
		return null;
	}

	private String getDateFormat(long time, int offset) {

		Date date = new Date(time);
		// Offset 0 formats the time itself; any other offset is first passed to
		// DateUtil.getDateAdd as the third element of the array.
		return DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", offset == 0 ? date : DateUtil.getDateAdd(date, new int[] { 0, 0, offset }));

	}
}
