/*
 * Joins catalog-tag links with tags into CatalogRackBean.DataT rows. createWhere matches tag id
 * and project id and merges in each table's own condition text. onBefore decides the filters and
 * the sort order from catalog_id and project_id, and either field can be given alone or both
 * together.
 */
package com.welterel.icata.android.search.tag;

import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.db.table.LinkCatalogTagTable;
import com.welterel.icata.android.db.table.TagTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb2Data1;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;

/**
 * (JOIN) 基幹DB / ローカルDB カタログ - タグ紐付け | 基幹DB / ローカルDB タグマスタ
 * 
 */
public class LinkTagSearch extends
        AbstractSearchDb2Data1<LinkTagSearch.Arg, LinkCatalogTagTable, TagTable, CatalogRackBean.DataT> {

    /**
     * 引数
     * 
     */
    public static class Arg {

        /** カタログID */
        public String catalog_id = null;

        /** プロジェクトID */
        public String project_id = null;
    }

    /**
     * Constructor
     */
    protected LinkTagSearch() {
        super(Arg.class, LinkCatalogTagTable.class, TagTable.class, CatalogRackBean.DataT.class);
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
     * FROM句に関する WHERE句 を作成します。
     * 
     * @return SQL文
     */
    @Override
    protected String createWhere() {
        // The join is written as WHERE equalities merged with each table's where text, so it
        // behaves like an inner join: a link whose tag is missing in the same project is dropped.
        return SqlUtil.mergeWhere(iCol1().where(), iCol2().where(),
                SqlUtil.sql(iCol2().column(TagTable._id), "=",
                        iCol1().column(LinkCatalogTagTable.tag_id), "AND",
                        iCol2().column(TagTable.project_id), "=",
                        iCol1().column(LinkCatalogTagTable.project_id)));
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

        // Inside this branch each field is checked again with hasLength. For example, project_id
        // "P1" alone sets a project filter and orders by catalog_id, while catalog_id "C1" alone
        // filters to that catalog and orders by tag name.
        if (StringUtil.orLength(args().catalog_id, args().project_id)) {
            iCol1().setConditions();

            if (StringUtil.hasLength(args().catalog_id)) {
                iCol1().getConditions().put(LinkCatalogTagTable.catalog_id, args().catalog_id);
                iCol2().getOrder().put(TagTable.name, true);
            } else {
                iCol1().getOrder().put(LinkCatalogTagTable.catalog_id, true);
            }
            if (StringUtil.hasLength(args().project_id)) {
                iCol1().getConditions().put(LinkCatalogTagTable.project_id, args().project_id);
            }
        } else {
            // When neither field is used, every link is returned ordered by catalog_id, the same
            // order as the project-only case.
            iCol1().getOrder().put(LinkCatalogTagTable.catalog_id, true);
        }
    }

}
