/*
 * Reads the content rows of one page or page group for a user, filtered by equality on user_id,
 * page type and p_id. It returns every content column, sorted by ordernum.
 */
package com.welterel.icata.android.search.pagegroup;

import com.welterel.icata.android.db.table.ContentTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;

import jp.co.welterel.icata.commons.api.types.enums.PageType;
import jp.co.welterel.icata.commons.api.types.structs.ICataContent;

public class ContentSearch extends
		AbstractSearchDb1Data1<ContentSearch.Arg, ContentTable, ICataContent> {

	protected ContentSearch() {
		super(Arg.class, ContentTable.class, ICataContent.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		assertNullOne("pagegroup id / type is both required.", args().user_id, args().p_type, args().p_id);
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();

		// setConditions comes before the puts so that they have a conditions set to write into.
		// p_type is stored through getValue, so a null p_type throws NullPointerException here.
		iCol().setConditions();
		iCol().getConditions().put(ContentTable.user_id, args().user_id);
		iCol().getConditions().put(ContentTable.p_type, args().p_type.getValue());
		iCol().getConditions().put(ContentTable.p_id, args().p_id);

	}

	@Override
	protected String createSelect() {

		return SqlUtil.sql("SELECT", iCol().setColumns(
				ContentTable._id, ContentTable.user_id, ContentTable.p_type, ContentTable.p_id,
				ContentTable.caption, ContentTable.ordernum, ContentTable.type, ContentTable.is_open,
				ContentTable.color, ContentTable.is_across, ContentTable.line_w,
				ContentTable.text, ContentTable.coordinates, ContentTable.times,
				ContentTable.create_date, ContentTable.update_date));
	}

	@Override
	protected String createFrom() {
		return SqlUtil.sql("FROM", iCol().table());
	}

	@Override
	protected String createOrderby() {
		// No direction is given, so SQL sorts ordernum ascending by default.
		return SqlUtil.sql("ORDER BY", iCol().column(ContentTable.ordernum));
	}

	/**
	 * All three fields start null, and each is written into the conditions as it stands.
	 */
	public static class Arg {
		public String user_id = null;
		public PageType p_type = null;
		public String p_id = null;
	}

}
