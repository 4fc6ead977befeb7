/*
 * Builds the SQL clauses for reading notification rows. The select lists the notification columns
 * and the from names the notification table. The where keeps the base class condition and can
 * narrow it by linked services. Rows are grouped by nsn and sorted by nsn descending, with limit
 * and offset taken from Arg.
 */
package com.welterel.icata.android.search.notification;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.MyServiceTable;
import com.welterel.icata.android.db.table.NotificationTable;
import com.welterel.icata.android.db.table.ServiceTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb3Data1;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;

public class NotificationSearch extends
		AbstractSearchDb3Data1<NotificationSearch.Arg, NotificationTable, MyServiceTable, ServiceTable, Structs.Notification> {

	protected NotificationSearch() {
		super(Arg.class, NotificationTable.class, MyServiceTable.class, ServiceTable.class, Structs.Notification.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
	}


	@Override
	protected String createSelect() {
		return SqlUtil.sql("SELECT", iCol1().setColumns(NotificationTable._id,
				NotificationTable.serviceid,
				NotificationTable.notify_date,
				NotificationTable.contents,
				NotificationTable.detail,
				NotificationTable.customappid,
				NotificationTable.detail_url,
				NotificationTable.nsn,
				NotificationTable.create_date,
				NotificationTable.update_date,
				NotificationTable.status));
	}

	@Override
	protected String createFrom() {
		return SqlUtil.sql("FROM", iCol1().table());
	}

	@Override
	protected String createWhere() {

		// The base condition is trimmed so that spaces around it do not carry into the combined
		// clause; null stays null.
		String where = super.createWhere();
		if (where != null) {
			where = where.trim();
		}

		// With isMyService, a notification passes when its serviceid is null or empty, or when an
		// EXISTS subquery finds it. The subquery joins my-service rows to service rows on
		// service_id = _id and matches the service serviceid. This group is ANDed onto a base
		// condition with length, or otherwise opens a new WHERE.
		if (args().isMyService) {
			// 自サービス取得時
			String catalogs = SqlUtil.arc("SELECT", "*,", "FROM", iCol2().table(),
					"LEFT OUTER JOIN", iCol3().table(), "ON", iCol2().column(MyServiceTable.service_id), "=",
					iCol3().column(ServiceTable._id),
					"WHERE", iCol1().column(NotificationTable.serviceid),
					"=", iCol3().column(ServiceTable.serviceid));

			where = SqlUtil.sql(StringUtil.hasLength(where) ? SqlUtil.sql(where, "AND") : "WHERE",

					SqlUtil.arc(iCol1().column(NotificationTable.serviceid), "IS", "NULL",
							"OR", iCol1().column(NotificationTable.serviceid), "=", "'',",
							"OR",
							"EXISTS",catalogs));
		}

		return where;
	}

	@Override
	protected String createGroupby() {
		return SqlUtil.sql("GROUP BY", iCol1().column(NotificationTable.nsn));
	}

	@Override
	protected String createOrderby() {
		// isLast asks for the single newest nsn: limit 1 with offset -1 takes the LIMIT-only
		// branch of makeOrderby.
		if (args().isLast) {
			return makeOrderby(1, -1);

		} else {
			return makeOrderby(args().limit, args().offset);
		}
	}

	/**
	 * Picks the clause from the two values. Limit 20 and offset 40 give LIMIT 20 OFFSET 40, and
	 * limit 20 with offset -1 gives only LIMIT 20. A limit of 0 or less drops paging, so the Arg
	 * defaults of -1 and 0 return every row.
	 */
	private String makeOrderby(int limit, int offset) {
		if (limit > 0 && offset > -1) {
			return SqlUtil.sql("ORDER BY", iCol1().column(NotificationTable.nsn), "DESC,",
					"LIMIT", limit, "OFFSET", offset);
		} else if (limit > 0) {
			return SqlUtil.sql("ORDER BY", iCol1().column(NotificationTable.nsn), "DESC,",
					"LIMIT", limit);
		} else {
			return SqlUtil.sql("ORDER BY", iCol1().column(NotificationTable.nsn), "DESC,");
		}
	}

	public static class Arg {
		public boolean isLast = false;
		public boolean isMyService = false;
		public int limit = -1;
		public int offset = 0;
	}

}
