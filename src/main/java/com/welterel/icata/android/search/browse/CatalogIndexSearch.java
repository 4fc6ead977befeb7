/*
 * Loads the index entries of one catalog from CatalogIndexTable as Beans.Index objects, taking the
 * pid of each linked page from CatalogPageTable in the same joined query. onBefore sets the key
 * conditions on the first column helper, and createSelect picks the index columns plus the page
 * pid. createFrom builds the LEFT OUTER JOIN, and createWhere puts the join's ON condition in
 * front of the base class's WHERE text. Rows are sorted by i_no.
 */
package com.welterel.icata.android.search.browse;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogIndexTable;
import com.welterel.icata.android.db.table.CatalogPageTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb2Data1;
import com.welterel.icata.android.util.SqlUtil;

public class CatalogIndexSearch extends AbstractSearchDb2Data1<
        CatalogIndexSearch.Arg, CatalogIndexTable, CatalogPageTable, Beans.Index> {
    protected CatalogIndexSearch() {
        super(Arg.class, CatalogIndexTable.class, CatalogPageTable.class, Beans.Index.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoLength("serviceid is null", args().serviceid);
        assertNoLength("volumeid is null", args().volumeid);
        assertNoLength("catalogid is null", args().catalogid);
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // Only iCol1 gets conditions, so the filter applies to the index table's key columns.
        iCol1().setConditions();
        iCol1().getConditions().put(CatalogIndexTable.serviceid, args().serviceid);
        iCol1().getConditions().put(CatalogIndexTable.volumeid, args().volumeid);
        iCol1().getConditions().put(CatalogIndexTable.catalogid, args().catalogid);
    }

    @Override
    protected String createSelect() {
        // Six columns come from the index table and only pid comes from the page table.
        return SqlUtil.sql("SELECT",
                iCol1().setColumns(CatalogIndexTable._id, CatalogIndexTable.i_no,
                        CatalogIndexTable.clevel, CatalogIndexTable.nodeend,
                        CatalogIndexTable.indexid, CatalogIndexTable.indexname),
                iCol2().setColumns(CatalogPageTable.pid));
    }

    @Override
    protected String createFrom() {
        // LEFT OUTER JOIN keeps index entries without a matching page.
        return SqlUtil.sql("FROM", iCol1().table(),
                "LEFT OUTER JOIN", iCol2().table());
    }

    @Override
    protected String createWhere() {
        // The base class's WHERE text is appended after the ON condition, since the join's ON has
        // to come straight after the joined table.
        String s = super.createWhere();
        return SqlUtil.sql("ON",
                iCol1().column(CatalogIndexTable.serviceid), "=",
                iCol2().column(CatalogPageTable.serviceid), "AND",
                iCol1().column(CatalogIndexTable.volumeid), "=",
                iCol2().column(CatalogPageTable.volumeid), "AND",
                iCol1().column(CatalogIndexTable.catalogid), "=",
                iCol2().column(CatalogPageTable.catalogid), "AND",
                iCol1().column(CatalogIndexTable.pagelink), "=",
                iCol2().column(CatalogPageTable.pageid), s);
    }

    @Override
    protected String createOrderby() {
        // Index entries come back in i_no order.
        return SqlUtil.sql("ORDER BY",
                iCol1().column(CatalogIndexTable.i_no));
    }

    //==============================================================================
    /** 検索条件引数 */
    public static class Arg {
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
    }
}
