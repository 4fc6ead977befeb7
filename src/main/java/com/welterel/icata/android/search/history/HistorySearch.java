/*
 * Builds a single-table search over history page group rows. Non-null Arg fields, hpsn included,
 * become conditions in onBefore. _is_today adds a create_date lower bound whose value createArgs
 * binds after the column parameters, and _by_hpsn switches ordering from newest first to ascending
 * hpsn.
 */
package com.welterel.icata.android.search.history;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.HistorypagegroupTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.SqlUtil;

public class HistorySearch extends AbstractSearchDb1Data1<HistorySearch.Arg, HistorypagegroupTable, Structs.History> {

	/**
	 * Non-null fields become conditions; _is_today and _by_hpsn are plain flags that default to
	 * false.
	 */
	public static class Arg {
		public String user_id = null;
		public Boolean is_deleted = null;
		public Integer hpsn = null;
		public String _last_sync_time = null;
		public Boolean _unsync =null;
		public Boolean _delete = null;
		public boolean _is_today = false;
		public boolean _by_hpsn = false;
	}

	protected HistorySearch() {
		super(Arg.class, HistorypagegroupTable.class, Structs.History.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		assertNullAll("conditions size ignore",
				this.args().user_id,
				this.args().is_deleted,
				this.args().hpsn,
				this.args()._last_sync_time,
				this.args()._unsync,
				this.args()._delete
				);
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
		// setConditions runs before the puts. A null arg adds no condition for its column.
		this.iCol().setConditions();
		if (this.args().user_id != null) this.iCol().getConditions().put(HistorypagegroupTable.user_id, this.args().user_id);
		if (this.args().is_deleted != null) this.iCol().getConditions().put(HistorypagegroupTable.is_deleted, this.args().is_deleted);
		if (this.args().hpsn != null) this.iCol().getConditions().put(HistorypagegroupTable.hpsn, this.args().hpsn);
		if (this.args()._last_sync_time != null) this.iCol().getConditions().put(HistorypagegroupTable._last_sync_time, this.args()._last_sync_time);
		if (this.args()._unsync != null) this.iCol().getConditions().put(HistorypagegroupTable._unsync, this.args()._unsync);
		if (this.args()._delete != null) this.iCol().getConditions().put(HistorypagegroupTable._delete, this.args()._delete);
	}

	@Override
	public String[] createArgs() {
		// The start-of-today value goes last, matching the create_date placeholder that
		// createWhere appends after the column conditions; null is passed when _is_today is off.
		return SqlUtil.mergeParameters(
				this.iCol().parameters(),
				this.args()._is_today ? SqlUtil.arg(this.getTodayStart()) : null
				);
	}

	@Override
	protected String createWhere() {
		final String where = SqlUtil.mergeWhere(this.iCol().where());
		// With _is_today, the create_date bound is joined to the merged conditions with AND.
		return this.args()._is_today
				? SqlUtil.sql(where, "AND", this.iCol().column(HistorypagegroupTable.create_date), ">=", "?,")
				: where;
	}

	@Override
	protected String createOrderby() {
		// ORDER BY without a direction sorts ascending, so _by_hpsn returns the lowest hpsn first,
		// unlike the default newest-first order.
		if (this.args()._by_hpsn) return SqlUtil.sql("ORDER BY", this.iCol().column(HistorypagegroupTable.hpsn));
		return SqlUtil.sql("ORDER BY", this.iCol().column(HistorypagegroupTable.create_date), "DESC,", this.iCol().column(HistorypagegroupTable.hpsn), "DESC,");
	}

	private String getTodayStart() {
		// Start of the current day with zone, bound to the create_date placeholder when _is_today
		// is set.
		return DateUtil.getFormDate("yyyy-MM-dd HH:mm:ss z", DateUtil.getTodayZero());
	}

}
