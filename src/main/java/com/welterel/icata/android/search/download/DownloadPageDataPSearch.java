/*
 * Reads the page rows of one downloaded catalog as Beans.Page, ordered by pid. Beyond the three
 * keys checked in checkParameters, onBefore adds at most one extra filter, picked in the order
 * pageid, then pid, then gid. With none of them set, every page of the catalog is returned.
 */
package com.welterel.icata.android.search.download;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.DownloadPageTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;

/**
 * ページデータの検索
 *
 */
public class DownloadPageDataPSearch extends AbstractSearchDb1Data1<DownloadPageDataPSearch.Arg, DownloadPageTable, Beans.Page> {
    /**
     * SQL引数
     * 
     */
    public static class Arg {
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
        /**
         * Optional selectors; a pid or gid of 0 or less counts as unset.
         */
        public String pageid = null;
        public int gid = 0;
        public int pid = 0;
    }

    /**
     * インスタンス生成
     * 
     */
    protected DownloadPageDataPSearch() {
        super(Arg.class, DownloadPageTable.class, Beans.Page.class);
    }

    /*
     * (非 Javadoc)
     * 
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

    /*
     * (非 Javadoc)
     * 
     * @see com.welterel.icata.android.search.AbstractSearchDb1Data1#onBefore()
     */
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        iCol().setConditions();
        iCol().getConditions().put(DownloadPageTable.serviceid, args().serviceid);
        iCol().getConditions().put(DownloadPageTable.volumeid, args().volumeid);
        iCol().getConditions().put(DownloadPageTable.catalogid, args().catalogid);
        // Only the first selector present is used: with pageid empty, pid 5 and gid 2, the query
        // filters on pid = 5 and ignores gid.
        if (StringUtil.hasLength(args().pageid)) {
            iCol().getConditions().put(DownloadPageTable.pageid, args().pageid);
        } else if (args().pid > 0) {
            iCol().getConditions().put(DownloadPageTable.pid, args().pid);
        } else if (args().gid > 0) {
            iCol().getConditions().put(DownloadPageTable.gid, args().gid);
        }
    }

    @Override
    protected String createOrderby() {
        // Ordering by pid holds whichever filter was chosen, so a gid filter lists its pages by
        // pid.
        return SqlUtil.sql("ORDER BY", iCol().column(DownloadPageTable.pid));
    }
}
