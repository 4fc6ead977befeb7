/*
 * Loads a downloaded catalog's list entry together with its movies, catalog record and catalog
 * detail, folding the joined rows into one DownloadListBean.Data. onBefore filters the download
 * list table by serviceid, volumeid and catalogid. createFrom LEFT OUTER JOINs the movie, catalog
 * and catalog detail tables on those same three keys, so rows come back even when a joined table
 * has no match. For each cursor row, convert1 produces the list item or null, and convert2 to
 * convert4 write into iConv1().getLast() without a null check. They therefore depend on a list
 * item having been converted before them.
 */
package com.welterel.icata.android.search.download;

import android.database.Cursor;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.db.table.DownloadMovieTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb4Data4;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.SqlUtil;

import java.util.ArrayList;

import jp.co.welterel.icata.commons.api.types.structs.ICataCatalog;

/**
 * ダウンロード
 * 
 * ・ダウンロード対象 : DownloadListTable
 * ・ダウンロード映像 : DownloadMovieTable
 * ・カタログ : CatalogTable
 * ・コンテンツ : CatalogDetailTable
 * 
 */
public class DownloadMovieDetailSearch extends AbstractSearchDb4Data4<DownloadMovieDetailSearch.Arg, DownloadListTable, DownloadMovieTable, CatalogTable, CatalogDetailTable, DownloadListBean.Data, Beans.Movie, CatalogRackBean.Data, CatalogDetailBean.Detail> {
    /**
     * SQL引数
     * 
     */
    public static class Arg {
        /**
         * Required keys: checkParameters rejects an empty one, and onBefore turns all three into
         * conditions on the download list table.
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
    protected DownloadMovieDetailSearch() {
        // The class order binds index 1 to the download list, 2 to movies, 3 to the catalog and 4
        // to the catalog detail, as createFrom and the convert methods assume.
        super(Arg.class, DownloadListTable.class, DownloadMovieTable.class, CatalogTable.class, CatalogDetailTable.class, DownloadListBean.Data.class, Beans.Movie.class, CatalogRackBean.Data.class, CatalogDetailBean.Detail.class);
    }

    /**
     * Only FROM is overridden, so the base class's SELECT and WHERE are used. Every join is keyed
     * on the download list's three columns, so each joined table matches the filtered entry rather
     * than the other joined tables.
     */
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
                // カタログ詳細テーブル
				, "LEFT OUTER JOIN", iCol4().table()
                , "ON", iCol4().column(CatalogDetailTable.serviceid), "=", iCol1().column(DownloadListTable.serviceid)
                , "AND", iCol4().column(CatalogDetailTable.volumeid), "=", iCol1().column(DownloadListTable.volumeid)
                , "AND", iCol4().column(CatalogDetailTable.catalogid), "=", iCol1().column(DownloadListTable.catalogid)
                );
        // @formatter:on
    }

    @Override
    public final DownloadListBean.Data convert1(Cursor cr) {
        DownloadListBean.Data data = iConv1().convert(cr, iConv1().getLast());
        LogD(" convertData1(%d) data: %s → %s \n", iConv1().getSize(), iConv1().getLast(), data);
        // When the converted data equals the previous item, null is returned instead. For a
        // catalog with two movies, the second row repeats the same entry, and convert2 still
        // appends that row's movie to it.
        return data.equals((ICataCatalog) iConv1().getLast()) ? null : data;
    }

    @Override
    public final Beans.Movie convert2(Cursor cr) {
        Beans.Movie data = iConv2().convert(cr, null);
        // A movie bean with _id 0 is not added. The list is created on the first movie that is
        // added, so an entry whose rows carry no such movie keeps movie_list null.
        if (data != null && data._id != 0) {
            if (iConv1().getLast().movie_list == null) {
                iConv1().getLast().movie_list = new ArrayList<Beans.Movie>();
            }
            iConv1().getLast().movie_list.add(data);
        }
        LogD(" convertData2(%d) movie: %s ... \n", ListUtil.safeSize(iConv1().getLast().movie_list), data);
        // The bean is returned even when it was not appended to movie_list.
        return data;
    }

    @Override
    public final CatalogRackBean.Data convert3(Cursor cr) {
        CatalogRackBean.Data data = iConv3().convert(cr, null);
        LogD(" convertData3(%d) rack: %s ... \n", iConv1().getSize(), data);
        if (data != null) {
            // Only the rack id is copied onto the list item, and every row of the same entry
            // writes it again.
            iConv1().getLast().id = data.id;
        }
        return data;
    }

    @Override
    public final CatalogDetailBean.Detail convert4(Cursor cr) {
        CatalogDetailBean.Detail data = iConv4().convert(cr, null);
        LogD(" convertData4(%d) detail: %s ... \n", iConv1().getSize(), data);
        if (data != null) {
            // Three movie fields from the catalog detail are copied onto the list item; a null
            // detail leaves the earlier values untouched.
            iConv1().getLast().movie_pageiconuri = data.movie_pageiconuri;
            iConv1().getLast().movie_id = data.movie_id;
            iConv1().getLast().movie_provider = data.movie_provider;
        }
        return data;
    }

}
