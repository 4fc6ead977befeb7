/*
 * Builds a query over the download list table from the optional filters in Arg. onBefore adds one
 * condition for each non-null field, createWhere can add a lastcheckdate window, createOrderby
 * picks the sort, and createArgs supplies the placeholder values. createWhere and createArgs test
 * args().current the same way, so the window's SQL and its two values are always added or left out
 * together.
 */
package com.welterel.icata.android.search.download;

import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.SqlUtil;

import java.util.Date;

public class DownloadSearch extends AbstractSearchDb1Data1<DownloadSearch.Arg, DownloadListTable, DownloadListBean.Data> {
    public static class Arg {
        public Long _id = null;
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
        public Boolean isdeleted = null;
        public DefDownload.Status[] statuses = null;
        /**
         * Epoch milliseconds used as the reference time for the lastcheckdate window; 0 turns the
         * window off.
         */
        public long current = 0;
    }

    protected DownloadSearch() {
        super(Arg.class, DownloadListTable.class, DownloadListBean.Data.class);
    }

    /// <summary>
    /// パラメータチェック
    /// </summary>
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();

        // Conditions are set up before any put; a field left null adds no condition.
        iCol().setConditions();
        {
            if (args()._id != null) {
                iCol().getConditions().put(DownloadListTable._id, args()._id);
            }
            if (args().serviceid != null) {
                iCol().getConditions().put(DownloadListTable.serviceid, args().serviceid);
            }
            if (args().volumeid != null) {
                iCol().getConditions().put(DownloadListTable.volumeid, args().volumeid);
            }
            if (args().catalogid != null) {
                iCol().getConditions().put(DownloadListTable.catalogid, args().catalogid);
            }
            if (args().isdeleted != null) {
                iCol().getConditions().put(DownloadListTable.isdeleted, args().isdeleted);
            }

            if (args().statuses != null) {
                // The statuses array is passed as Object[] for the status column; null leaves
                // status unfiltered.
                iCol().getConditions().put(DownloadListTable.status, (Object[]) args().statuses);
            }
        }
    }

    /// <summary>
    /// 検索位置のWHERE設定
    /// </summary>
    @Override
    protected String createWhere() {
        // When current is non-zero, rows whose lastcheckdate lies strictly between the two bounds
        // are excluded. Rows with a null lastcheckdate still pass, because NOT wraps an IS NOT
        // NULL test.
        return SqlUtil.mergeWhere(
                iCol().where()
                ,(0L == args().current ? null :
                    SqlUtil.sql("NOT", "(", iCol().column(DownloadListTable.lastcheckdate), "IS NOT NULL", "AND"
                            , iCol().column(DownloadListTable.lastcheckdate), ">", "?,", "AND"
                            , iCol().column(DownloadListTable.lastcheckdate), "<", "?,", "),")
                )
        );
    }

    /// <summary>
    /// 表示順を設定する(ORDER BY)
    /// </summary>
    @Override
    protected String createOrderby() {
        // Setting isdeleted to either true or false sorts by lastcheckdate ascending; otherwise
        // rows follow sorder.
        return args().isdeleted != null
                ? SqlUtil.sql("ORDER BY", iCol().column(DownloadListTable.lastcheckdate), "ASC,") //最終判定日時昇順
                : SqlUtil.sql("ORDER BY", iCol().column(DownloadListTable.sorder)); //順序順
    }

    @Override
    public String[] createArgs() {
        // Values must follow the order of the WHERE fragments: condition parameters first, then
        // the lower bound (current shifted by -1), then the upper bound (current itself).
        return SqlUtil.mergeParameters(
                iCol().parameters()
                , (0L == args().current ? null :
                        SqlUtil.arg(getDateFormat(args().current, -1)
                                , getDateFormat(args().current, 0))
                )
        );
    }

    /**
     * Formats target with a fixed-width, zero-padded pattern, so text order matches time order. An
     * adds of 0 keeps the time unchanged; any other value is passed in the third slot of the
     * DateUtil.getDateAdd offset array.
     */
    private String getDateFormat(long target, int adds) {

        Date current = new Date(target);

        return DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", 0 == adds ? current : DateUtil.getDateAdd(current, new int[]{0, 0, adds}));
    }
}
