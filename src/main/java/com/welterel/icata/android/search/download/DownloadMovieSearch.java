/*
 * Loads a downloaded catalog's list entry with its movies and its catalog record, like
 * DownloadMovieDetailSearch but without the catalog detail table. onBefore filters the download
 * list table by serviceid, volumeid and catalogid. createFrom LEFT OUTER JOINs the movie and
 * catalog tables on those keys, so an entry is returned even with no movie or catalog match. Per
 * cursor row, convert1 yields the list item, or null when it equals the previous one. convert2 and
 * convert3 write into iConv1().getLast(), so a list item must already have been converted.
 */
package com.welterel.icata.android.search.download;

import android.database.Cursor;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.db.table.DownloadMovieTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb3Data3;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.SqlUtil;

import java.util.ArrayList;

import jp.co.welterel.icata.commons.api.types.structs.ICataCatalog;

/**
 * ダウンロード映像
 * 
 */
public class DownloadMovieSearch extends AbstractSearchDb3Data3<DownloadMovieSearch.Arg, DownloadListTable, DownloadMovieTable, CatalogTable, DownloadListBean.Data, Beans.Movie, CatalogRackBean.Data> {
    /**
     * SQL引数
     * 
     */
    public static class Arg {
        /**
         * Required: an empty value fails checkParameters, and all three become conditions on the
         * download list table only.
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
        iCol1().setConditions();
        iCol1().getConditions().put(DownloadListTable.serviceid, args().serviceid);
        iCol1().getConditions().put(DownloadListTable.volumeid, args().volumeid);
        iCol1().getConditions().put(DownloadListTable.catalogid, args().catalogid);
    }

    /**
     * インスタンス作成
     *
     */
    protected DownloadMovieSearch() {
        // The class order binds index 1 to the download list, 2 to movies and 3 to the catalog,
        // matching createFrom and the convert methods.
        super(Arg.class, DownloadListTable.class, DownloadMovieTable.class, CatalogTable.class, DownloadListBean.Data.class, Beans.Movie.class, CatalogRackBean.Data.class);
    }

    @Override
    protected String createFrom() {
        // @formatter:off
		return SqlUtil.sql("FROM", iCol1().table()
                // 映像テーブル
				, "LEFT OUTER JOIN", iCol2().table()
                , "ON", iCol2().column(DownloadMovieTable.serviceid), "=", iCol1().column(DownloadListTable.serviceid)
                , "AND", iCol2().column(DownloadMovieTable.volumeid), "=", iCol1().column(DownloadListTable.volumeid)
                , "AND", iCol2().column(DownloadMovieTable.catalogid), "=", iCol1().column(DownloadListTable.catalogid)
                // カタログリストテーブル
				, "LEFT OUTER JOIN", iCol3().table()
                , "ON", iCol3().column(CatalogTable.serviceid), "=", iCol1().column(DownloadListTable.serviceid)
                , "AND", iCol3().column(CatalogTable.volumeid), "=", iCol1().column(DownloadListTable.volumeid)
                , "AND", iCol3().column(CatalogTable.catalogid), "=", iCol1().column(DownloadListTable.catalogid)
                );
        // @formatter:on
    }

    @Override
    public final DownloadListBean.Data convert1(Cursor cr) {
        DownloadListBean.Data data = iConv1().convert(cr, iConv1().getLast());
        LogD(" convertData1(%d) to: %s → %s \n", iConv1().getSize(), iConv1().getLast(), data);
        // Returning null when the data equals the previous item means a second row for the same
        // entry, such as one produced by a second movie, is not returned again, while convert2
        // still appends that row's movie.
        return data.equals((ICataCatalog) iConv1().getLast()) ? null : data;
    }

    @Override
    public final Beans.Movie convert2(Cursor cr) {
        Beans.Movie data = iConv2().convert(cr, null);
        // Beans with _id 0 are skipped. movie_list is created lazily, so it stays null for an
        // entry that has no movie with a nonzero _id.
        if (data != null && data._id != 0) {
            if (iConv1().getLast().movie_list == null) {
                iConv1().getLast().movie_list = new ArrayList<Beans.Movie>();
            }
            iConv1().getLast().movie_list.add(data);
        }
        LogD(" convertData2(%d) movie: %s ... \n", ListUtil.safeSize(iConv1().getLast().movie_list), data);
        return data;
    }

    @Override
    public final CatalogRackBean.Data convert3(Cursor cr) {
        CatalogRackBean.Data data = iConv3().convert(cr, null);
        LogD(" convertData3(%d) rack: %s ... \n", iConv1().getSize(), data);
        if (data != null) {
            // The catalog record's id is copied onto the list item on every row; a null conversion
            // leaves the previous id in place.
            iConv1().getLast().id = data.id;
        }
        return data;
    }

}
