/*
 * Reads the browse-restriction table into Structs.BrowseRestrictedContent rows through the generic
 * one-table search base. onBefore builds the condition map from Arg, and createOrderby sorts by
 * the table's _id column. When no id is given, no _id condition is added, so the whole table comes
 * back in id order.
 */
package com.welterel.icata.android.search.service;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.BrowseRestrictedContentTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;

/**
 * 基幹DB 閲覧制限マスタ(紐付け無し)
 *
 */
public class BrowseRestrictedContentSearch
        extends AbstractSearchDb1Data1<BrowseRestrictedContentSearch.Arg, BrowseRestrictedContentTable, Structs.BrowseRestrictedContent> {

    /**
     * 引数
     */
    public static class Arg {

        /** 閲覧制限ID */
        public Long id = null;
    }

    /**
     * コンストラクタ
     */
    protected BrowseRestrictedContentSearch() {
        super(Arg.class, BrowseRestrictedContentTable.class, Structs.BrowseRestrictedContent.class);
    }

    /**
     * args の入力チェックを行います。
     *
     * @throws AppException 例外
     * @throws AppSystemException システム例外
     */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
    }

    /**
     * ORDER BY句 を作成します。
     *
     * @return SQL文
     */
    @Override
    protected String createOrderby() {
        return SqlUtil.sql("ORDER BY"
                , iCol().column(BrowseRestrictedContentTable._id));
    }

    /**
     * BROWSE_RESTRICTED_CONTENT_LIST からデータ取得を行います。
     *
     * @throws AppException 例外
     * @throws AppSystemException システム例外
     */
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // 取得条件の設定
        iCol().setConditions();
        // ID
        if (this.args().id != null) {
            // Only a non-null id adds a filter, and longValue unboxes it before it is stored as
            // the _id match value. For example, id 12 yields the single condition _id = 12, while
            // a null id leaves the search unfiltered.
            iCol().getConditions().put(BrowseRestrictedContentTable._id, this.args().id.longValue());
        }
    }

}
