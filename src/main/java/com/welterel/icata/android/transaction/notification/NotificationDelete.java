/*
 * Deletes notification rows by up to two criteria in one run: rows dated before a cutoff, and rows
 * past a kept count when ranked by nsn. Each branch builds its own DELETE statement, resets the db
 * helper's conditions, binds one parameter and adds the deleted row count to a running total that
 * onDb returns. Both branches may run in one call, the date cutoff first.
 */
package com.welterel.icata.android.transaction.notification;

import com.welterel.icata.android.db.table.NotificationTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.SqlUtil;

import java.util.Date;

public class NotificationDelete extends AbstractTransactionDb1<NotificationDelete.Arg, NotificationTable> {
	protected NotificationDelete() {
		// -- table
		super(NotificationDelete.Arg.class, NotificationTable.class);
	}
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertTrue("parameter is not set", (args().maxCount < 0) && (args().oldDate == null));
	}
	@Override
	protected Integer onDb() throws Exception {

		// -- 古い日付を削除
		if (args().oldDate != null) {
			String sql = SqlUtil.sql("DELETE FROM", iDb().table(),
					"WHERE", iDb().column(NotificationTable.notify_date), "<", "?,"
			);
			iDb().setConditions();
			// The cutoff is bound as text formatted with this pattern, not as a Date object.
			iDb().getConditions().put(NotificationTable.notify_date, DateUtil.getFormDate("yyyy-MM-dd HH:mm:ss z", args().oldDate));
			LogD(" onDb() oldDate:" + sql + "<<");
			addCount(iDb().delete(sql));
		}

		// -- 上限件数以上を削除
		if (args().maxCount > 0) {
			// The subquery picks the nsn at position maxCount in descending order, and everything
			// at or below it is deleted; for nsn 1 to 10 and maxCount 3, OFFSET 3 yields 7, so 1
			// to 7 go and 8, 9 and 10 remain. With maxCount or fewer rows the subquery returns no
			// row, the comparison is against NULL and nothing is deleted.
			String sql = SqlUtil.sql("DELETE FROM", iDb().table(),
					"WHERE", iDb().column(NotificationTable.nsn), "<=", "(",
						"SELECT", iDb().column(NotificationTable.nsn), "FROM", iDb().table(),
							"ORDER BY", iDb().column(NotificationTable.nsn), "DESC,",
							"LIMIT", 1, "OFFSET", "?,",
					"),"
			);
			iDb().setConditions();
			iDb().getConditions().put(NotificationTable.nsn, args().maxCount);
			LogD(" onDb() maxCount:" + sql + "<<");
			addCount(iDb().delete(sql));
		}

		return getCount();
	}
	public static class Arg {
		public int		maxCount	=	-1;					// 上限件数
		public Date		oldDate		=	null;				// 古い日付
	}
}
