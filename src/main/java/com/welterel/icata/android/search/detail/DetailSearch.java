/*
 * Lists catalog-detail rows, optionally only those whose _lastdate lies outside a window around
 * the current time. onBefore stores the window bounds in fields that createWhere and createOrderby
 * then read, so onBefore must run first whenever update_times is non-zero.
 */
package com.welterel.icata.android.search.detail;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.SqlUtil;

public class DetailSearch extends AbstractSearchDb1Data1<DetailSearch.Arg, CatalogDetailTable, CatalogDetailBean.Detail> {

	public static class Arg {

		public long update_times = 0;
	}

	private long length = 0;
	private long now = 0;
	private String from = null;
	private String to = null;

	protected DetailSearch() {
		super(Arg.class, CatalogDetailTable.class, CatalogDetailBean.Detail.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();

		if (args().update_times != 0) {
			// The sign is dropped, so -500 and 500 give the same window: from = now - 500 and to =
			// now + 500, both formatted as yyyy/MM/dd HH:mm:ss.
			length = Math.abs(args().update_times);
			now = DateUtil.longNow();
			from = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", now - length);
			to = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", now + length);
		}

	}

	@Override
	protected String createWhere() {
		// With update_times 0 the base filter and ordering are kept; otherwise rows whose
		// _lastdate falls in from..to are left out and the rest are sorted by _lastdate.
		return (args().update_times == 0) ? super.createWhere() : SqlUtil.sql("WHERE", iCol().column(CatalogDetailTable._lastdate),
				"NOT", SqlUtil.between(from, to));
	}

	@Override
	protected String createOrderby() {
		return (args().update_times == 0) ? super.createOrderby() : SqlUtil.sql("ORDER BY",
				iCol().column(CatalogDetailTable._lastdate));
	}
}
