/*
 * Lists the tags linked to catalogs as ICataTag. It inner-joins the catalog-tag link table to the
 * tag table on both tag id and project id. createSelect limits the output to five tag columns and
 * createFrom builds the join. onBefore either narrows the rows to one catalog sorted by tag name
 * or, without a catalog_id, leaves them unfiltered and sorted by catalog_id.
 */
package com.welterel.icata.android.search.tag;

import com.welterel.icata.android.db.table.LinkCatalogTagTable;
import com.welterel.icata.android.db.table.TagTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb2Data1;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;

import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

/**
 * (JOIN) 基幹DB / ローカルDB カタログ - タグ紐付け | 基幹DB / ローカルDB タグマスタ（同一プロジェクトID）
 * 
 */
public class CatalogTagSearch
        extends AbstractSearchDb2Data1<CatalogTagSearch.Arg, LinkCatalogTagTable, TagTable, ICataTag> {

    /**
     * 引数
     * 
     */
    public static class Arg {

        /** カタログID */
        public String catalog_id;
    }

    /**
     * Constructor
     */
    protected CatalogTagSearch() {
        super(Arg.class, LinkCatalogTagTable.class, TagTable.class, ICataTag.class);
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
    }

    /**
     * SELECT句 を作成します。
     * 
     * @return SQL文
     */
    @Override
    protected String createSelect() {
        // Only tag-side columns are selected, so link columns such as catalog_id are not part of
        // the result.
        return SqlUtil.sql("SELECT"
                , iCol2().setColumns(new TagTable[] {TagTable._id, TagTable.user_id, TagTable.project_id, TagTable.type, TagTable.name}));
    }

    /**
     * FROM句 を作成します。
     * 
     * @return SQL文
     */
    @Override
    protected String createFrom() {
        // Matching project_id as well as tag id means a link only finds a tag in the same project.
        // The INNER JOIN drops any link whose tag is absent there.
        return SqlUtil.sql("FROM"
                , iCol1().table()
                , "INNER JOIN", iCol2().table()
                , "ON", iCol2().column(TagTable._id), "=", iCol1().column(LinkCatalogTagTable.tag_id)
                , "AND", iCol2().column(TagTable.project_id), "=", iCol1().column(LinkCatalogTagTable.project_id));
    }

    /**
     * 取得条件とソート条件を設定します。
     * 
     * @throws AppException 例外
     * @throws AppSystemException システム例外
     */
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();

        // With a catalog_id given, rows are filtered to that catalog and ordered by tag name; for
        // example, catalog "C1" yields its tags ordered by name.
        if (StringUtil.hasLength(args().catalog_id)) {
            iCol1().setConditions();
            iCol1().getConditions().put(LinkCatalogTagTable.catalog_id, args().catalog_id);

            iCol2().getOrder().put(TagTable.name, true);
        } else {
            // When catalog_id is null or empty, no filter is set and the list is ordered by
            // catalog_id, which keeps each catalog's tags adjacent.
            iCol1().getOrder().put(LinkCatalogTagTable.catalog_id, true);
        }
    }
}
