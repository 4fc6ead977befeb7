/*
 * Builds a search over history page group rows, left-joined to catalog detail rows on serviceid,
 * volumeid and catalogid. Non-null Arg fields become conditions on history columns.
 * _groupby_catalog switches between one grouped row per catalog and a full newest-first listing.
 * The detail converted for each row is stored on the history object that iConv1 converted last.
 */
package com.welterel.icata.android.search.history;

import android.database.Cursor;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.db.table.HistorypagegroupTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb2Data2;
import com.welterel.icata.android.util.SqlUtil;

public class HistoryDetailSearch extends AbstractSearchDb2Data2<HistoryDetailSearch.Arg, HistorypagegroupTable, CatalogDetailTable, Structs.History, CatalogDetailBean.Detail> {

	/**
	 * Each non-null field adds a condition on its history column. _groupby_catalog collapses rows
	 * to one per serviceid, volumeid and catalogid, and it also drops the ordering.
	 */
	public static class Arg {
		public String user_id = null;
		public Boolean is_deleted = null;
		public String _last_sync_time = null;
		public Boolean _unsync =null;
		public Boolean _delete = null;
		public boolean _groupby_catalog = false;
	}

	protected HistoryDetailSearch() {
		super(Arg.class, HistorypagegroupTable.class, CatalogDetailTable.class, Structs.History.class, CatalogDetailBean.Detail.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		// Only the nullable condition fields are checked; the _groupby_catalog flag is not passed.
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

		// setConditions runs before any put. A null arg leaves its column without a condition.
		this.iCol1().setConditions();
		if (this.args().user_id != null) this.iCol1().getConditions().put(HistorypagegroupTable.user_id, this.args().user_id);
		if (this.args().is_deleted != null) this.iCol1().getConditions().put(HistorypagegroupTable.is_deleted, this.args().is_deleted);
		if (this.args()._last_sync_time != null) this.iCol1().getConditions().put(HistorypagegroupTable._last_sync_time, this.args()._last_sync_time);
		if (this.args()._unsync != null) this.iCol1().getConditions().put(HistorypagegroupTable._unsync, this.args()._unsync);
		if (this.args()._delete != null) this.iCol1().getConditions().put(HistorypagegroupTable._delete, this.args()._delete);
	}

	@Override
	protected String createFrom() {
		// The LEFT OUTER JOIN keeps history rows that have no catalog detail, and their detail
		// columns read as null.
		return SqlUtil.sql(
				"FROM", this.iCol1().table(),
				"LEFT OUTER JOIN", this.iCol2().table(), "ON",
				this.iCol2().column(CatalogDetailTable.serviceid), "=", this.iCol1().column(HistorypagegroupTable.serviceid), "AND",
				this.iCol2().column(CatalogDetailTable.volumeid), "=", this.iCol1().column(HistorypagegroupTable.volumeid), "AND",
				this.iCol2().column(CatalogDetailTable.catalogid), "=", this.iCol1().column(HistorypagegroupTable.catalogid)
				);
	}

	@Override
	protected String createGroupby() {
		// Grouping on the three key columns yields one row per catalog; which history row supplies
		// the other column values is left to the database.
		if (this.args()._groupby_catalog)
			return SqlUtil.sql("GROUP BY", this.iCol1().column(HistorypagegroupTable.serviceid), this.iCol1().column(HistorypagegroupTable.volumeid), this.iCol1().column(HistorypagegroupTable.catalogid));
		return null;
	}

	@Override
	protected String createOrderby() {
		// No ORDER BY is used when grouped, so grouped rows come back in whatever order the
		// database produces; otherwise create_date descending comes first, with hpsn descending as
		// the tiebreak.
		if (this.args()._groupby_catalog)
			return null;
		return SqlUtil.sql("ORDER BY", this.iCol1().column(HistorypagegroupTable.create_date), "DESC,", this.iCol1().column(HistorypagegroupTable.hpsn), "DESC,");
	}

	@Override
	final public CatalogDetailBean.Detail convert2(Cursor cur) {
		// Returns null without reading the cursor when iConv1 has no last history object.
		// Otherwise the converted detail is stored in that object's _detail field and returned.
		if (this.iConv1().getLast() != null) {
			this.iConv1().getLast()._detail = this.iConv2().convert(cur, this.iConv1().getLast()._detail);
			return this.iConv1().getLast()._detail;
		}
		return null;
	}

}
