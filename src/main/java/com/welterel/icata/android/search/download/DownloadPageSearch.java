/*
 * Reads the download page entries of one catalog as DownloadListBean.Page, optionally narrowed by
 * page and by download status. onBefore adds conditions in this order: the three required keys,
 * then at most one of pageid, pid or gid (the first one present wins), then status and statuses.
 * createOrderby sorts by pid, or puts bookmarked pages first when bookmarksort is set.
 */
package com.welterel.icata.android.search.download;

import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.db.table.DownloadPageTable;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;

/** 
 * ページデータの検索
 *
 */
public class DownloadPageSearch extends AbstractSearchDb1Data1<DownloadPageSearch.Arg, DownloadPageTable, DownloadListBean.Page> {
    /**
     * SQL引数
     * 
     */
    public static class Arg {
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
        public String pageid = null;
        /**
         * A single status or a set of statuses; both are put as conditions on the status column.
         */
        public DefDownload.Status status = null;
        public DefDownload.Status[] statuses = null;
        public int gid = 0;
        public int pid = 0;
        public boolean bookmarksort = false;
    }

    /**
     * インスタンス生成
     * 
     */
    protected DownloadPageSearch() {
        super(Arg.class, DownloadPageTable.class, DownloadListBean.Page.class);
    }

    /* (非 Javadoc)
     * @see com.welterel.icata.android.search.AbstractSearchDb1Data1#checkParameters()
     */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // sql arg
        assertNoLength("serviceid is null", args().serviceid);
    	assertNoLength("volumeid is null", args().volumeid);
    	assertNoLength("catalogid is null", args().catalogid);
    }

    /* (非 Javadoc)
     * @see com.welterel.icata.android.search.AbstractSearchDb1Data1#onBefore()
     */
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        iCol().setConditions();
        iCol().getConditions().put(DownloadPageTable.serviceid, args().serviceid);
        iCol().getConditions().put(DownloadPageTable.volumeid, args().volumeid);
        iCol().getConditions().put(DownloadPageTable.catalogid, args().catalogid);
        // A non-empty pageid wins over pid, and pid wins over gid; a pid or gid of 0 or less
        // counts as absent.
        if (StringUtil.hasLength(args().pageid)) {
            iCol().getConditions().put(DownloadPageTable.pageid, args().pageid);
        } else if (args().pid > 0){
            iCol().getConditions().put(DownloadPageTable.pid, args().pid);
        } else if (args().gid > 0){
            iCol().getConditions().put(DownloadPageTable.gid, args().gid);
        }
        if(args().status != null) {
            // The single status is stored through its value(), not as the enum itself.
            iCol().getConditions().put(DownloadPageTable.status, args().status.value());
        }
        if(args().statuses != null) {
            // This is put after status under the same column, so when both are set the array is
            // applied last. Unlike the single status, it passes the enum objects themselves, cast
            // to Object[].
            iCol().getConditions().put(DownloadPageTable.status, (Object[])args().statuses);
        }
    }

    @Override
    protected String createOrderby() {
    	if(args().bookmarksort){
            // isbookmark DESC puts the highest isbookmark values first, with pid breaking ties.
            // For example, with pids 1 to 4 and only page 3 having the highest value, the order is
            // 3, 1, 2, 4.
            return SqlUtil.sql("ORDER BY", iCol().column(DownloadPageTable.isbookmark), "DESC,", iCol().column(DownloadPageTable.pid));
    	} else {
            return SqlUtil.sql("ORDER BY", iCol().column(DownloadPageTable.pid));
    	}
    }
}
