/*
 * Builds a search over history page group rows, left-joined to catalog detail and download list
 * rows on matching serviceid, volumeid and catalogid. In onBefore, each optional Arg value becomes
 * a condition on a history column. The optional today filter adds a create_date bound, and
 * createArgs supplies its value after the column parameters. Results come newest first. For each
 * row, convert2 and convert3 attach the joined detail and download objects to the history object
 * that iConv1 converted last.
 */
package com.welterel.icata.android.search.history;

import android.database.Cursor;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.db.table.HistorypagegroupTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb3Data3;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.SqlUtil;

public class HistoryDetailDownloadSearch extends AbstractSearchDb3Data3<HistoryDetailDownloadSearch.Arg, HistorypagegroupTable, CatalogDetailTable, DownloadListTable, Structs.History, CatalogDetailBean.Detail, DownloadListBean.Data> {

	/**
	 * Search inputs. Each non-null field adds a condition on the history column with the same
	 * name; _is_today limits rows to those created since the start of today.
	 */
	public static class Arg {
		public String user_id = null;
		public Boolean is_deleted = null;
		public String _last_sync_time = null;
		public Boolean _unsync =null;
		public Boolean _delete = null;
		public boolean _is_today = false;
	}

	protected HistoryDetailDownloadSearch() {
		super(Arg.class, HistorypagegroupTable.class, CatalogDetailTable.class, DownloadListTable.class, Structs.History.class, CatalogDetailBean.Detail.class, DownloadListBean.Data.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		// The nullable condition fields are checked together; the primitive _is_today flag is not
		// among them.
		assertNullAll("conditions size ignore",
				this.args().user_id,
				this.args().is_deleted,
				this.args()._last_sync_time,
				this.args()._unsync,
				this.args()._delete
				);
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();

		// setConditions runs before the puts below, which reach the map through getConditions. A
		// null arg adds no condition for its column.
		this.iCol1().setConditions();
		if (this.args().user_id != null) this.iCol1().getConditions().put(HistorypagegroupTable.user_id, this.args().user_id);
		if (this.args().is_deleted != null) this.iCol1().getConditions().put(HistorypagegroupTable.is_deleted, this.args().is_deleted);
		if (this.args()._last_sync_time != null) this.iCol1().getConditions().put(HistorypagegroupTable._last_sync_time, this.args()._last_sync_time);
		if (this.args()._unsync != null) this.iCol1().getConditions().put(HistorypagegroupTable._unsync, this.args()._unsync);
		if (this.args()._delete != null) this.iCol1().getConditions().put(HistorypagegroupTable._delete, this.args()._delete);
	}

	@Override
	public String[] createArgs() {
		// Values follow the placeholder order of createWhere: the column-condition parameters come
		// first, then, when _is_today is set, the start-of-today string for the trailing
		// create_date placeholder. When the flag is off, null is passed in its place.
		return SqlUtil.mergeParameters(
				this.iCol1().parameters(),
				this.args()._is_today ? SqlUtil.arg(this.getTodayStart()) : null
				);
	}

	@Override
	protected String createFrom() {
		// Both joins are LEFT OUTER, so a history row with no matching catalog detail or download
		// row is still returned, with those columns null.
		return SqlUtil.sql(
				"FROM", this.iCol1().table(),
				"LEFT OUTER JOIN", this.iCol2().table(), "ON",
				this.iCol2().column(CatalogDetailTable.serviceid), "=", this.iCol1().column(HistorypagegroupTable.serviceid), "AND",
				this.iCol2().column(CatalogDetailTable.volumeid), "=", this.iCol1().column(HistorypagegroupTable.volumeid), "AND",
				this.iCol2().column(CatalogDetailTable.catalogid), "=", this.iCol1().column(HistorypagegroupTable.catalogid),
				"LEFT OUTER JOIN", this.iCol3().table(), "ON",
				this.iCol3().column(DownloadListTable.serviceid), "=", this.iCol1().column(HistorypagegroupTable.serviceid), "AND",
				this.iCol3().column(DownloadListTable.volumeid), "=", this.iCol1().column(HistorypagegroupTable.volumeid), "AND",
				this.iCol3().column(DownloadListTable.catalogid), "=", this.iCol1().column(HistorypagegroupTable.catalogid)
				);
	}

	@Override
	protected String createWhere() {
		final String where1 = SqlUtil.mergeWhere(this.iCol1().where());
		
		// With _is_today, a create_date lower bound is joined to the merged column conditions with
		// AND, and its placeholder takes the last value from createArgs.
		return this.args()._is_today
				? SqlUtil.sql(where1, "AND", this.iCol1().column(HistorypagegroupTable.create_date), ">=", "?,")
				: where1;
	}

	@Override
	protected String createOrderby() {
		// Newest rows come first; hpsn descending breaks ties between rows with the same
		// create_date.
		return SqlUtil.sql(
				"ORDER BY", this.iCol1().column(HistorypagegroupTable.create_date), "DESC,",
				this.iCol1().column(HistorypagegroupTable.hpsn), "DESC,"
				);
	}

	@Override
	final public CatalogDetailBean.Detail convert2(Cursor cur) {
		// There is nothing to attach to when iConv1 has not produced a history object, so null is
		// returned. Otherwise the current _detail is passed to the converter, and the result is
		// stored back and returned.
		if (this.iConv1().getLast() != null) {
			this.iConv1().getLast()._detail = this.iConv2().convert(cur, this.iConv1().getLast()._detail);
			return this.iConv1().getLast()._detail;
		}
		return null;
	}

	@Override
	final public DownloadListBean.Data convert3(Cursor cur) {
		// Same pattern as convert2, for the download columns and the _download field.
		if (this.iConv1().getLast() != null) {
			this.iConv1().getLast()._download = this.iConv3().convert(cur, this.iConv1().getLast()._download);
			return this.iConv1().getLast()._download;
		}
		return null;
	}

	private String getTodayStart() {
		// Start of the current day, formatted with date, time and zone; it is bound to the
		// create_date placeholder when _is_today is set.
		return DateUtil.getFormDate("yyyy-MM-dd HH:mm:ss z", DateUtil.getTodayZero());
	}

}
