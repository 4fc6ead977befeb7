/*
 * Returns the link areas on the pages of one downloaded catalog. Each row holds a page's pid,
 * link, pagename and pos alongside the x, y, w, h and address of a page link row joined to it.
 * Because the join is an INNER JOIN, pages without links are absent. onBefore puts serviceid,
 * volumeid, catalogid and, when pid > 0, pid as conditions on the page table, and createWhere
 * writes the matching placeholders itself instead of calling the base clause. Results are ordered
 * by pid.
 */
package com.welterel.icata.android.search.download;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.DownloadPageTable;
import com.welterel.icata.android.db.table.PageLinkTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb2Data1;
import com.welterel.icata.android.util.SqlUtil;

/** 
 * ページリンクの検索
 *
 */
public class DownloadPageLinkSearch extends AbstractSearchDb2Data1<DownloadPageLinkSearch.Arg, DownloadPageTable, PageLinkTable, Beans.Link> {
    /**
     * SQL引数
     * 
     */
    public static class Arg {
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
        /**
         * A value of 0 or less covers every page; a positive value restricts the links to that
         * page.
         */
        public int pid = 0;
    }

	/* (非 Javadoc)
	 * @see com.welterel.icata.android.search.AbstractSearchDb2Data1#checkParameters()
	 */
	@Override
	protected final void checkParameters() throws AppException, AppSystemException {
		// checkParameters is final here, so subclasses cannot change which keys are required.
		super.checkParameters();
		// sql arg
		assertNoLength("serviceid is null", args().serviceid);
    	assertNoLength("volumeid is null", args().volumeid);
    	assertNoLength("catalogid is null", args().catalogid);
	}

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        iCol1().setConditions();
        iCol1().getConditions().put(DownloadPageTable.serviceid, args().serviceid);
        iCol1().getConditions().put(DownloadPageTable.volumeid, args().volumeid);
        iCol1().getConditions().put(DownloadPageTable.catalogid, args().catalogid);
        if (args().pid > 0) {
            iCol1().getConditions().put(DownloadPageTable.pid, args().pid);
        }
    }

    /**
     * インスタンス生成
     * 
     */
    protected DownloadPageLinkSearch() {
        super(Arg.class, DownloadPageTable.class, PageLinkTable.class, Beans.Link.class);
    }

    /**
     * SQL SELECT句生成
     * 
     * @return
     */
    @Override
    protected String createSelect() {
        return SqlUtil.sql("SELECT"
        /** ページ情報 */
        , iCol1().setColumns(
                new DownloadPageTable[] {
                        DownloadPageTable.pid
                      , DownloadPageTable.link
                      , DownloadPageTable.pagename
                      , DownloadPageTable.pos
                }
        ) /** ページリンク情報 */
        , iCol2().setColumns(
                new PageLinkTable[] {
                        PageLinkTable.x
                      , PageLinkTable.y
                      , PageLinkTable.w
                      , PageLinkTable.h
                      , PageLinkTable.address}
        ));
    }
    
    /**
     * SQL FROM句生成
     * 
     * @return
     */
    @Override
    protected String createFrom() {
        // No ON is written here because createWhere supplies it, so its output must directly
        // follow this FROM.
        return SqlUtil.sql("FROM" , iCol1().table()
                         , "INNER JOIN" , iCol2().table()
        );
    }

    @Override
    protected String createWhere() {
    	// @formatter:off
		final String where = SqlUtil.sql(
				"ON", iCol1().column(DownloadPageTable.serviceid), "=", iCol2().column(PageLinkTable.serviceid)
                ,"AND" , iCol1().column(DownloadPageTable.volumeid), "=", iCol2().column(PageLinkTable.volumeid)
                ,"AND" , iCol1().column(DownloadPageTable.catalogid), "=", iCol2().column(PageLinkTable.catalogid)
                ,"AND" , iCol1().column(DownloadPageTable.pid), "=", iCol2().column(PageLinkTable.pid)
				, "WHERE", iCol1().column(DownloadPageTable.serviceid), "=", "?,"
				, "AND", iCol1().column(DownloadPageTable.volumeid), "=", "?,"
				, "AND", iCol1().column(DownloadPageTable.catalogid), "=", "?,"
		);
		// @formatter:on
		return (getArgsSize() > 3 ? SqlUtil.sql(where, "AND", iCol1().column(DownloadPageTable.pid), "=", "?,") : where);
    }

    /**
     * SQL ORDER BY条件の生成
     * 
     * @return
     */
    @Override
    protected String createOrderby() {
        return SqlUtil.sql("ORDER BY" , iCol1().column(DownloadPageTable.pid));
    }

}
