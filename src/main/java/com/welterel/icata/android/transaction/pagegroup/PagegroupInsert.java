/*
 * Inserts page groups and their nested contents into two tables in one run. onBefore stages one
 * page group row per list entry and, after it, one content row per content item, flattening lists
 * into tab-separated text. onDb passes the staged rows of both tables to execInsert.
 */
package com.welterel.icata.android.transaction.pagegroup;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.ContentTable;
import com.welterel.icata.android.db.table.PagegroupTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb2;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataContent;
import jp.co.welterel.icata.commons.api.types.structs.ICataCoordinate;

public class PagegroupInsert extends AbstractTransactionDb2<PagegroupInsert.Arg, PagegroupTable, ContentTable> {
	protected PagegroupInsert() {
		// -- table
		super(PagegroupInsert.Arg.class, PagegroupTable.class, ContentTable.class);
	}
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoSize("list is required.", args().list);
	}
	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
		// The list is already checked in checkParameters, so it is iterated here without a null
		// guard.
		for(Structs.Pagegroup pagegroup : args().list) {
			// -- pagegroup
			iDb1().addValues();
			iDb1().getValues().put(PagegroupTable._id, pagegroup.id);
			iDb1().getValues().put(PagegroupTable.user_id, pagegroup.user_id);
			iDb1().getValues().put(PagegroupTable.project_id, pagegroup.project_id);
			iDb1().getValues().put(PagegroupTable.usn, pagegroup.usn);
			iDb1().getValues().put(PagegroupTable.serviceid, pagegroup.serviceid);
			iDb1().getValues().put(PagegroupTable.volumeid, pagegroup.volumeid);
			iDb1().getValues().put(PagegroupTable.catalogid, pagegroup.catalogid);
			iDb1().getValues().put(PagegroupTable.pagegroupid, pagegroup.pagegroupid);
			iDb1().getValues().put(PagegroupTable.pagedisplay, pagegroup.pagedisplay);
			// order_contents is stored in the string form built by AppUtil.list2orderstr, not as a
			// list.
			iDb1().getValues().put(PagegroupTable.order_contents, AppUtil.list2orderstr(pagegroup.order_contents));
			iDb1().getValues().put(PagegroupTable.create_date, pagegroup.create_date);
			iDb1().getValues().put(PagegroupTable.update_date, pagegroup.update_date);
			iDb1().getValues().put(PagegroupTable._unsync, pagegroup._unsync);
			// The _last_sync_time column is put only when a value exists, so a null is never
			// written explicitly.
			if (pagegroup._last_sync_time != null) {
				iDb1().getValues().put(PagegroupTable._last_sync_time, pagegroup._last_sync_time);
			}
			// Every new page group starts with _delete false, whatever the bean holds.
			iDb1().getValues().put(PagegroupTable._delete, false);
			// -- contents
			if (pagegroup.contents != null) {
				for(ICataContent content : pagegroup.contents) {
					iDb2().addValues();
					iDb2().getValues().put(ContentTable._id, content.id);
					iDb2().getValues().put(ContentTable.user_id, content.user_id);
					// The enum is stored by its getValue() result, not by name or ordinal.
					iDb2().getValues().put(ContentTable.p_type,		content.p_type.getValue());
					iDb2().getValues().put(ContentTable.p_id, content.p_id);
					iDb2().getValues().put(ContentTable.caption, content.caption);
					iDb2().getValues().put(ContentTable.ordernum, content.ordernum);
					iDb2().getValues().put(ContentTable.type,		content.type.getValue());
					iDb2().getValues().put(ContentTable.is_open, content.is_open);
					iDb2().getValues().put(ContentTable.color, content.color);
					iDb2().getValues().put(ContentTable.is_across, content.is_across);
					iDb2().getValues().put(ContentTable.line_w, content.line_w);
					iDb2().getValues().put(ContentTable.text, content.text);
					// Coordinates and times go into single text columns through the helpers below.
					iDb2().getValues().put(ContentTable.coordinates, coordinates2String(content.coordinates));
					iDb2().getValues().put(ContentTable.times, times2String(content.times));
					iDb2().getValues().put(ContentTable.create_date, content.create_date);
					iDb2().getValues().put(ContentTable.update_date, content.update_date);

				}
			}
		}
	}

	/**
	 * Flattens coordinates to alternating x and y values joined by tabs; for (1,2) and (3,4) the
	 * result is "1\t2\t3\t4". A null or empty list gives null, null entries are skipped, and a
	 * list holding only nulls gives an empty string.
	 */
	private String coordinates2String(List<ICataCoordinate> coordinates) {
		if (!ListUtil.hasSize(coordinates)) return null;
		StringBuilder sb = new StringBuilder();
		for(ICataCoordinate coordinate : coordinates) {
			if (coordinate == null) continue;
			// A tab is added before every pair except the first, so the text never starts or ends
			// with a tab.
			if (sb.length() > 0) {
				sb.append('\t');
			}
			sb.append(coordinate.x);
			sb.append('\t');
			sb.append(coordinate.y);
		}
		return sb.toString();
	}

	/**
	 * Joins the non-null times with tabs; for 5, null, 7 the result is "5\t7". A null or empty
	 * list gives null.
	 */
	private String times2String(List<Integer> times) {
		if (!ListUtil.hasSize(times)) return null;
		StringBuilder sb = new StringBuilder();
		for(Integer t : times) {
			if (t == null) continue;
			if (sb.length() > 0) {
				sb.append('\t');
			}
			sb.append(t);
		}
		return sb.toString();
	}

	@Override
	final protected Integer onDb() throws Exception {
		return execInsert();
	}
	public static class Arg {
		public List<Structs.Pagegroup> list = null;
	}
}
