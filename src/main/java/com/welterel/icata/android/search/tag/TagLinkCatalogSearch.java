/*
 * Lists every tag of one project together with the catalogs it is linked to, as
 * CatalogRackBean.DataT. LEFT OUTER JOINs run from tag to link to catalog, so tags with no catalog
 * still appear. checkParameters passes project_id to the length assertion. onBefore puts the
 * project filter on the tag table and, when _delete is set, a delete-flag filter on both tag and
 * catalog. createFrom places the catalog conditions inside the join text and createWhere holds the
 * tag conditions, so createArgs lists catalog parameters before tag parameters to match that
 * textual order.
 */
package com.welterel.icata.android.search.tag;

import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.db.table.LinkCatalogTagTable;
import com.welterel.icata.android.db.table.TagTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb3Data1;
import com.welterel.icata.android.util.SqlUtil;

/**
 * 基幹DB / ローカルDB タグマスタ - LEFT-OUTER-JOIN | 基幹DB / ローカルDB カタログ - 紐付け | 基幹DB / ローカルDB カタログ
 * 
 */
public class TagLinkCatalogSearch
        extends
        AbstractSearchDb3Data1<TagLinkCatalogSearch.Arg, TagTable, LinkCatalogTagTable, CatalogTable, CatalogRackBean.DataT> {

    /**
     * 引数
     * 
     */
    public static class Arg {

        /** プロジェクトID */
        public String project_id = null;

        /** 削除フラグ */
        public Boolean _delete = null;
    }

    /**
     * Constructor
     */
    protected TagLinkCatalogSearch() {
        super(Arg.class, TagTable.class, LinkCatalogTagTable.class, CatalogTable.class,
                CatalogRackBean.DataT.class);
    }

    /**
     * 入力チェック
     * 
     * @throws AppException 例外
     * @throws AppSystemException システム例外
     */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // プロジェクトIDの入力チェック
        assertNoLength("project_id is invalid.", args().project_id);
    }

    /**
     * 条件を設定します。
     */
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();

        // プロジェクトIDの設定
        iCol1().setConditions();
        // project_id is always stored as a tag condition, and both joins compare the link and
        // catalog project_id against the tag's value.
        iCol1().getConditions().put(TagTable.project_id, args().project_id);

        // 削除フラグが指定されている場合
        if (args()._delete != null) {
            // The same _delete value filters both tags and catalogs. For example, _delete false
            // keeps undeleted tags and attaches only undeleted catalogs to them.
            iCol3().setConditions();
            iCol1().getConditions().put(TagTable._delete, args()._delete);
            iCol3().getConditions().put(CatalogTable._delete, args()._delete);
        }
    }

    /**
     * SELECT句 を作成します。
     * 
     * @return SQL文
     */
    @Override
    protected String createSelect() {
        // Columns come from the tag and catalog tables only; the link table is used for joining
        // and none of its columns are selected.
        return SqlUtil.sql("SELECT"
                , iCol1().setColumns()
                , iCol3().setColumns());
    }

    /**
     * FROM句 を作成します。
     * 
     * @return SQL文
     */
    @Override
    protected String createFrom() {
        // The catalog where text is merged after the last ON condition, so the delete filter
        // limits which catalogs join rather than removing tags. Placed in WHERE instead, it would
        // drop tags that have no matching catalog, because their catalog columns are null.
        return SqlUtil.mergeAnd(SqlUtil.sql("FROM"
                /* LEFT-OUTER-JOIN | 紐付け */
                , iCol1().table()
                , "LEFT OUTER JOIN", iCol2().table()
                , "ON", iCol2().column(LinkCatalogTagTable.project_id), "=", iCol1().column(TagTable.project_id)
                , "AND", iCol2().column(LinkCatalogTagTable.tag_id), "=", iCol1().column(TagTable._id)
                /* LEFT-OUTER-JOIN | カタログ */
                , "LEFT OUTER JOIN", iCol3().table()
                , "ON", iCol2().column(LinkCatalogTagTable.catalog_id), "=", iCol3().column(CatalogTable._id)
                , "AND", iCol3().column(CatalogTable.project_id), "=", iCol1().column(TagTable.project_id)
        ), iCol3().where());
    }

    /**
     * FROM句に関する WHERE句 を作成します。
     * 
     * @return SQL文
     */
    @Override
    protected String createWhere() {
        /* @formatter:off */
        return SqlUtil.mergeWhere(
                iCol1().where()
                );
        /* @formatter:on */
    }

    /**
     * FROM句に引数の内容を設定します。
     * 
     * @return 引数の内容
     */
    @Override
    public String[] createArgs() {
        /* @formatter:off */
        return SqlUtil.mergeParameters(
                iCol3().parameters()
                , iCol1().parameters()
                );
        /* @formatter:on */
    }

}
