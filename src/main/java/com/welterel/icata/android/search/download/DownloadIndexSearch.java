/*
 * Lists the table-of-contents entries stored for one downloaded catalog as Beans.Index, each
 * paired with the pid of the page it links to and ordered by i_no. checkParameters requires
 * serviceid, volumeid and catalogid, and onBefore turns them into equality conditions on the index
 * table only. The create methods then build the SQL: a SELECT over both tables, a FROM ending in a
 * LEFT OUTER JOIN, the join's ON clause supplied by createWhere, and the ORDER BY. Because the
 * join is a left join, an index entry with no matching page row is still returned, just without a
 * pid.
 */
package com.welterel.icata.android.search.download;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.DownloadIndexTable;
import com.welterel.icata.android.db.table.DownloadPageTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb2Data1;
import com.welterel.icata.android.util.SqlUtil;

/** 
 * ページインデックスの検索
 *
 */
public class DownloadIndexSearch extends AbstractSearchDb2Data1<DownloadIndexSearch.Arg, DownloadIndexTable, DownloadPageTable, Beans.Index> {
    /** 
     * SQL引数
     *  
     */
    public static class Arg {
        /**
         * These three keys together select one catalog; an empty one makes checkParameters fail,
         * and each becomes a condition on the index table.
         */
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // sql arg
        assertNoLength("serviceid is null", args().serviceid);
        assertNoLength("volumeid is null", args().volumeid);
        assertNoLength("catalogid is null", args().catalogid);
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // Conditions are placed on iCol1, the index table, alone; the page table is narrowed only
        // through the join predicates in createWhere.
        iCol1().setConditions();
        iCol1().getConditions().put(DownloadIndexTable.serviceid, args().serviceid);
        iCol1().getConditions().put(DownloadIndexTable.volumeid, args().volumeid);
        iCol1().getConditions().put(DownloadIndexTable.catalogid, args().catalogid);
    }

    /**
     * インスタンス作成
     * 
     */
    protected DownloadIndexSearch() {
        // The class order binds iCol1 to the index table and iCol2 to the page table, which is
        // what the SELECT and join code assume.
        super(Arg.class, DownloadIndexTable.class, DownloadPageTable.class, Beans.Index.class);
    }
    /**
     * SQL SELECT句生成
     * 
     * @return
     */
    @Override
    protected String createSelect() {
        return SqlUtil.sql("SELECT"
        /** インデックス情報 */
        , iCol1().setColumns(
                new DownloadIndexTable[] {
						DownloadIndexTable._id,
						DownloadIndexTable.i_no, DownloadIndexTable.clevel, DownloadIndexTable.nodeend,
                        DownloadIndexTable.indexname }
        ) /** ページリンク情報 */
        , iCol2().setColumns(
                new DownloadPageTable[] {
                        DownloadPageTable.pid }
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
                         , "LEFT OUTER JOIN" , iCol2().table()
        );
    }

    @Override
    protected String createWhere() {
        // The base clause, which carries the conditions put in onBefore, is built first and
        // appended after the join predicates so that it follows ON.
        String w = super.createWhere();
        // Besides the three catalog keys, pagelink must equal pageid: an entry whose pagelink is
        // "p3" receives the pid of the page row whose pageid is "p3".
        return SqlUtil.sql("ON", iCol1().column(DownloadIndexTable.serviceid), "=", iCol2().column(DownloadPageTable.serviceid)
                ,"AND" , iCol1().column(DownloadIndexTable.volumeid), "=", iCol2().column(DownloadPageTable.volumeid)
                ,"AND" , iCol1().column(DownloadIndexTable.catalogid), "=", iCol2().column(DownloadPageTable.catalogid)
                ,"AND" , iCol1().column(DownloadIndexTable.pagelink), "=", iCol2().column(DownloadPageTable.pageid), w);
    }

    /**
     * SQL ORDER BY条件の生成
     * 
     * @return
     */
    @Override
    protected String createOrderby() {
        return SqlUtil.sql("ORDER BY" , iCol1().column(DownloadIndexTable.i_no)
        );
    }
}
