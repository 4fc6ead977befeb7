/*
 * Loads the page rows of one catalog together with the link rows that belong to them, returned as
 * Beans.Link and ordered by pid. serviceid, volumeid and catalogid are required, and a pid above
 * zero narrows the search to one page. createFrom ends with the INNER JOIN table and createWhere
 * begins with its ON clause, so the two only form valid SQL together, and pages with no link rows
 * are not returned.
 */
package com.welterel.icata.android.search.browse;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogPageTable;
import com.welterel.icata.android.db.table.PageLinkTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb2Data1;
import com.welterel.icata.android.util.SqlUtil;

/**
 * 画像情報＋リンク情報をDB検索する仕事をする
 */
public class CatalogPageLinkSearch extends AbstractSearchDb2Data1<
        CatalogPageLinkSearch.Arg,
        CatalogPageTable,     /* 表1 */
        PageLinkTable,        /* 表2 */
		Beans.Link> {       /* 結果  */
    protected CatalogPageLinkSearch() {
        super(CatalogPageLinkSearch.Arg.class,
                CatalogPageTable.class,
                PageLinkTable.class,
				Beans.Link.class);
    }

	public static class Arg {
		public String serviceid = null;
		public String volumeid = null;
		public String catalogid = null;
		/**
		 * Zero or less means every page of the catalog.
		 */
		public int pid = 0;
	}

	// Helpers ========================================
	// 引数チェックを追加する

	@Override
	protected final void checkParameters() throws AppException, AppSystemException {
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
		iCol1().setConditions();
		iCol1().getConditions().put(CatalogPageTable.serviceid, args().serviceid);
		iCol1().getConditions().put(CatalogPageTable.volumeid, args().volumeid);
		iCol1().getConditions().put(CatalogPageTable.catalogid, args().catalogid);
		if (args().pid > 0)
			iCol1().getConditions().put(CatalogPageTable.pid, args().pid);
	}

	@Override
	protected String createSelect() {
		// Takes pid, link, pagename and pos from the page table, plus x, y, w, h and address from
		// the link table.
		return SqlUtil.sql("SELECT",
				iCol1().setColumns(new CatalogPageTable[] {
						CatalogPageTable.pid,
						CatalogPageTable.link,
						CatalogPageTable.pagename,
						CatalogPageTable.pos
				}), iCol2().setColumns(new PageLinkTable[]{
				PageLinkTable.x,
				PageLinkTable.y,
				PageLinkTable.w,
				PageLinkTable.h,
				PageLinkTable.address
		}));
	}
	@Override
	protected String createFrom() {
		// There is no ON clause here because createWhere starts with it, so the two methods must
		// be changed together.
		return SqlUtil.sql(
				"FROM", iCol1().table(),
				"INNER JOIN", iCol2().table()
		);
	}
	@Override
	protected String createWhere() {
		// The join uses all four keys, including pid, so a link is matched only to the page that
		// has its own pid.
		String sql = SqlUtil.sql(
			"ON", iCol1().column(CatalogPageTable.serviceid), "=", iCol2().column(PageLinkTable.serviceid), "AND",
			iCol1().column(CatalogPageTable.volumeid), "=", iCol2().column(PageLinkTable.volumeid), "AND",
			iCol1().column(CatalogPageTable.catalogid), "=", iCol2().column(PageLinkTable.catalogid), "AND",
			iCol1().column(CatalogPageTable.pid), "=", iCol2().column(PageLinkTable.pid),
			"WHERE", iCol1().column(CatalogPageTable.serviceid), "=", "?,", "AND",
			iCol1().column(CatalogPageTable.volumeid), "=", "?,", "AND",
			iCol1().column(CatalogPageTable.catalogid), "=", "?,"
		);
		// This is expected to exceed 3 only when onBefore put pid as a fourth condition. For
		// example, pid 5 gives four conditions and appends the pid placeholder, while pid 0 leaves
		// three and the clause stays as built, so this check must stay in step with onBefore.
		if ( getArgsSize() > 3 )
		sql = SqlUtil.sql(sql, "AND",
			iCol1().column(CatalogPageTable.pid), "=", "?,"
		);
		return sql;
	}
	@Override
	protected String createOrderby() {
		return SqlUtil.sql(
			"ORDER BY", iCol1().column(CatalogPageTable.pid)
		);
	}
}
