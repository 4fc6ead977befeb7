/*
 * Builds a paged query over CatalogList rows for one service, volume and category, left-joined to
 * the Catalog rows of one project so each list row also carries that catalog's _id, _delete and
 * _unsync. checkParameters validates Arg before anything runs. createSelect, createFrom,
 * createWhere and createOrderby each yield one clause, and createArgs supplies bind values in the
 * order their placeholders appear. In count mode the paging checks and the two paging values are
 * left out.
 */
package com.welterel.icata.android.search.category;

import com.welterel.icata.android.bean.CatalogListBean;
import com.welterel.icata.android.db.table.CatalogListTable;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb2Data1;
import com.welterel.icata.android.util.SqlUtil;

/**
 * データベース:CatalogList TABLE:CatalogList,Catalog(LEFT OUTER JOIN)
 */
public class CatalogListSearch extends
        AbstractSearchDb2Data1<
                CatalogListSearch.Arg,
                CatalogListTable,
                CatalogTable,
                CatalogListBean.Data> {

    /**
     * 引数
     */
    public static class Arg {
        /** プロジェクトID */
        public String project_id = null;
        /** サービスID */
        public String serviceid = null;
        /** ボリュームID */
        public String volumeid = null;
        /** カテゴリID */
        public String categoryid = null;
        /** 取得数 */
        public int limit = -1;
        /** 開始位置 */
        public int offset = -1;
    }

    /**
     * Hands the Arg type, the two table enums (list first, catalog second) and the row type to the
     * base class; the SQL below uses iCol1 for CatalogList columns and iCol2 for Catalog columns,
     * matching that order.
     */
    protected CatalogListSearch() {
        super(Arg.class, CatalogListTable.class, CatalogTable.class, CatalogListBean.Data.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoLength("serviceid is null", args().serviceid);
        assertNoLength("volumeid is null", args().volumeid);
        assertNoLength("categoryid is null", args().categoryid);
        assertNoLength("project_id is null", args().project_id);
        // Paging values are checked only outside count mode, which is also the only mode where
        // createArgs binds them. The conditions passed are limit < 1 and offset < 0, so the
        // default -1 of either field meets its condition.
        if (!isCountMode()) {
            assertTrue("limit is null", args().limit < 1);
            assertTrue("offset is null", args().offset < 0);
        }
    }

    @Override
    protected String createSelect() {
        // The three Catalog columns come from the outer-joined side, so for a list row with no
        // matching catalog in the project they read as SQL NULL.
        return SqlUtil.sql("SELECT",
                iCol1().setColumns(
                        CatalogListTable.catalogid,
                        CatalogListTable.pageiconuri,
                        CatalogListTable.iconuri,
                        CatalogListTable.specnames,
                        CatalogListTable.specvalues,
                        CatalogListTable.extra,
                        CatalogListTable.duration,
                        CatalogListTable.pagedisplay,
                        CatalogListTable.adddate,
                        CatalogListTable.updatedate
                ),
                iCol2().setColumns(
                        CatalogTable._id,
                        CatalogTable._delete,
                        CatalogTable._unsync
                ));
    }

    @Override
    protected String createFrom() {
        // A LEFT OUTER JOIN keeps every CatalogList row that passes the WHERE filters, even when
        // no Catalog row pairs with it.
        return SqlUtil.sql(
                "FROM",
                iCol1().table(),
                "LEFT OUTER JOIN",
                iCol2().table());
    }

    @Override
    protected String createWhere() {
        // The text opens with ON, continuing the join that createFrom ends with. The project_id
        // test sits in ON rather than WHERE, so it only limits which Catalog row is attached; in
        // WHERE it would drop list rows that have no catalog in that project. Placeholder order is
        // project_id, serviceid, volumeid, categoryid.
        return SqlUtil.sql(
                "ON",
                iCol1().column(CatalogListTable.serviceid), "=", iCol2().column(CatalogTable.serviceid), // T1.serviceid = T2.serviceid
                "AND",
                iCol1().column(CatalogListTable.volumeid), "=", iCol2().column(CatalogTable.volumeid), // T1.volumeid   = T2.volumeid
                "AND",
                iCol1().column(CatalogListTable.catalogid), "=", iCol2().column(CatalogTable.catalogid), // T1.catalogid  = T2.catalogid
                "AND",
                iCol2().column(CatalogTable.project_id), "=", "?,", // T2.project_id = ?
                "WHERE",
                iCol1().column(CatalogListTable.serviceid), "=", "?,", // WHERE T1.serviceid = ?
                "AND",
                iCol1().column(CatalogListTable.volumeid), "=", "?,", // AND   T1.volumeid = ?
                "AND",
                iCol1().column(CatalogListTable.categoryid), "=", "?," // AND   T1.categoryid = ?
        );
    }

    @Override
    protected String createOrderby() {
        // A fixed order on the CatalogList _id keeps LIMIT/OFFSET pages consistent from one call
        // to the next; the last two bind values fill these placeholders.
        return SqlUtil.sql(
                "ORDER BY",
                iCol1().column(CatalogListTable._id),
                "LIMIT", "?,",
                "OFFSET", "?,"
        );
    }

    @Override
    public String[] createArgs() {
        // Count mode binds only the four filter values. For example, project P, service S, volume
        // V and category C give P, S, V, C. Outside count mode, limit 20 and offset 40 are
        // appended after them.
        if (isCountMode()) {
            return SqlUtil.arg(
                    args().project_id,
                    args().serviceid,
                    args().volumeid,
                    args().categoryid
            );
        }
        return SqlUtil.arg(
                args().project_id,
                args().serviceid,
                args().volumeid,
                args().categoryid,
                args().limit,
                args().offset
        );
    }

}
