/*
 * Reads the contents that belong to the page groups of one project, service, volume and catalog.
 * Page-group rows are joined to content rows where content p_id equals the page group _id.
 * onBefore fills the conditions and the sort order of both table column sets. createWhere then
 * merges each table's where with the join condition, and results come ordered by page group id,
 * then by content ordernum.
 */
package com.welterel.icata.android.search.pagegroup;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.TableValues;
import com.welterel.icata.android.db.table.ContentTable;
import com.welterel.icata.android.db.table.PagegroupTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb2Data1;
import com.welterel.icata.android.util.SqlUtil;

import jp.co.welterel.icata.commons.api.types.enums.PageType;

public class PagegroupContentSearch extends
		AbstractSearchDb2Data1<PagegroupContentSearch.Arg, PagegroupTable, ContentTable, Structs.Content> {

	protected PagegroupContentSearch() {
		super(Arg.class, PagegroupTable.class, ContentTable.class, Structs.Content.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		assertNoLength("project_id is null.", args().project_id);
		assertNoLength("serviceid is null.", args().serviceid);
		assertNoLength("volumeid is null.", args().volumeid);
		assertNoLength("catalogid is null.", args().catalogid);
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();

		// 条件等
		iCol1().setConditions();
		TableValues<PagegroupTable> conditions = iCol1().getConditions();
		conditions.put(PagegroupTable.project_id, args().project_id);
		iCol1().getConditions().put(PagegroupTable.serviceid, args().serviceid);
		iCol1().getConditions().put(PagegroupTable.volumeid, args().volumeid);
		iCol1().getConditions().put(PagegroupTable.catalogid, args().catalogid);
		// _delete defaults to false, so by default only page groups with that flag false match; a
		// null value drops this filter.
		if (args()._delete != null) {
			iCol1().getConditions().put(PagegroupTable._delete, args()._delete);
		}

		iCol2().setConditions();
		// p_type defaults to PAGEGROUP; a null value leaves contents of every page type.
		if (args().p_type != null) {
			iCol2().getConditions().put(ContentTable.p_type, args().p_type.getValue());
		}

		// Page Group にて昇順
		iCol1().getOrder().put(PagegroupTable.pagegroupid, true);
		// コンテンツは内包ノードの ordernum にて昇順
		iCol2().getOrder().put(ContentTable.ordernum, true);
	}

	@Override
	protected String createWhere() {
		// Each column set renders its own conditions, and mergeWhere combines both with the join
		// expression js.
		String whereP = iCol1().where();
		String whereC = iCol2().where();

		String js = SqlUtil.sql(
				iCol1().column(PagegroupTable._id), "=", iCol2().column(ContentTable.p_id)
				);

		return SqlUtil.mergeWhere(whereP, whereC, js);
	}

	public static class Arg {
		public String	project_id		= null;
		public String	serviceid		= null;
		public String	volumeid		= null;
		public String	catalogid		= null;
		public Boolean	_delete			= false;
		public PageType	p_type			= PageType.PAGEGROUP;		// PageType
	}

}
