/*
 * Looks up the page rows of one catalog, with serviceid, volumeid and catalogid required and at
 * most one extra key to narrow the search. Results come back as Beans.Page, ordered by pid.
 */
package com.welterel.icata.android.search.browse;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogPageTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;

/**
 * 画像情報をDB検索する仕事をする
 */
public class CatalogPageSearch extends AbstractSearchDb1Data1<
        CatalogPageSearch.Arg,
        CatalogPageTable,     /* 表1 */
		Beans.Page> {       /* 結果  */
    protected CatalogPageSearch() {
        super(CatalogPageSearch.Arg.class,
                CatalogPageTable.class,
				Beans.Page.class);
    }
	public static class Arg {
		public String serviceid = null;  // 必須
		public String volumeid = null;
		public String catalogid = null;
		/**
		 * pageid, pid and gid are alternatives, and only the first one that is set is used.
		 */
		public String pageid = null;
		public int gid = 0;
		public int pid = 0;
	}

	// Helpers ========================================
	// 引数チェックを追加する

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("serviceid is null", args().serviceid);
		assertNoLength("volumeid is null", args().volumeid);
		assertNoLength("catalogid is null", args().catalogid);
	}

	// [Override]  select

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
		// 検索条件を設定する
		iCol().setConditions();
		iCol().getConditions().put(CatalogPageTable.serviceid, args().serviceid);
		iCol().getConditions().put(CatalogPageTable.volumeid, args().volumeid);
		iCol().getConditions().put(CatalogPageTable.catalogid, args().catalogid);
		// The priority is pageid, then pid, then gid. For example, a null pageid with pid 3 and
		// gid 2 filters by pid 3 only, and when none is set the whole catalog is returned.
		if (StringUtil.hasLength(args().pageid))
			iCol().getConditions().put(CatalogPageTable.pageid, args().pageid);
		else
		if (args().pid > 0)
			iCol().getConditions().put(CatalogPageTable.pid, args().pid);
		else
		if (args().gid > 0)
			iCol().getConditions().put(CatalogPageTable.gid, args().gid);
	}

	/**
	 * Rows are sorted by pid even when the filter is on gid or pageid.
	 */
	@Override
	protected String createOrderby() {
		return SqlUtil.sql(
				"ORDER BY", iCol().column(CatalogPageTable.pid)
		);
	}
}
