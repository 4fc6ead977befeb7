/*
 * Loads the index entries of one catalog together with the pages they link to, in a single join of
 * CatalogIndexTable with CatalogPageTable. Joined rows are mapped to both Beans.Index and
 * Beans.Page. onBefore installs a callback that gathers each distinct Page by pageid into mapP,
 * and onAfter then sets each Index's page from that map using its pagelink. createWhere supplies
 * the join condition, the filter and the sort in one string, and createArgs binds the three key
 * values.
 */
package com.welterel.icata.android.search.browse;

import com.welterel.icata.android.base.AbstractCallbackEx;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogIndexTable;
import com.welterel.icata.android.db.table.CatalogPageTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb2Data2;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.SqlUtil;

import java.util.HashMap;
import java.util.Map;

public class CatalogIndexPageSearch extends AbstractSearchDb2Data2<
        CatalogIndexPageSearch.Arg, CatalogIndexTable, CatalogPageTable, Beans.Index, Beans.Page> {
    protected CatalogIndexPageSearch() {
        super(Arg.class, CatalogIndexTable.class, CatalogPageTable.class,
                Beans.Index.class, Beans.Page.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoLength("serviceid is null", args().serviceid);
        assertNoLength("volumeid is null", args().volumeid);
        assertNoLength("catalogid is null", args().catalogid);
    }

    @Override
    protected String createFrom() {
        // LEFT OUTER JOIN keeps index entries that have no matching page row.
        return SqlUtil.sql("FROM", iCol1().table(),
                "LEFT OUTER JOIN", iCol2().table());
    }

    @Override
    protected String createWhere() {
        // One string holds the ON condition (keys plus pagelink = pageid), the WHERE filter on the
        // index keys and the ORDER BY on i_no, so this method alone sets the join, the filter and
        // the order.
        return SqlUtil.sql("ON",
                iCol1().column(CatalogIndexTable.serviceid), "=",
                iCol2().column(CatalogPageTable.serviceid), "AND",
                iCol1().column(CatalogIndexTable.volumeid), "=",
                iCol2().column(CatalogPageTable.volumeid), "AND",
                iCol1().column(CatalogIndexTable.catalogid), "=",
                iCol2().column(CatalogPageTable.catalogid), "AND",
                iCol1().column(CatalogIndexTable.pagelink), "=",
                iCol2().column(CatalogPageTable.pageid),
                "WHERE", iCol1().column(CatalogIndexTable.serviceid), "=", "?,",
                "AND", iCol1().column(CatalogIndexTable.volumeid), "=", "?,",
                "AND", iCol1().column(CatalogIndexTable.catalogid), "=", "?,",
                "ORDER BY", iCol1().column(CatalogIndexTable.i_no));
    }

    @Override
    public String[] createArgs() {
        // Bound in order to the three placeholders in the WHERE part of createWhere.
        return SqlUtil.arg(args().serviceid, args().volumeid, args().catalogid);
    }

    //==============================================================================
    /** データ変換支援 */
    private final Map<String, Beans.Page> mapP = new HashMap<String, Beans.Page>();

    @Override
    protected final void onBefore() {
        // Cleared at the start of each run so that pages from an earlier search are not attached
        // to new index entries.
        mapP.clear();
        //! 紐付くPageを抽出
        iConv2().setCallback(new AbstractCallbackEx<Beans.Page>() {
            @Override
            public void onDataEx(Beans.Page o) {
                // One page can join to several index rows, so only the first Page seen for each
                // pageid is kept; pages with a null pageid are skipped.
                if (o.pageid != null && mapP.containsKey(o.pageid) == false) {
                    mapP.put(o.pageid, o);
                }
            }
        });
    }

    @Override
    protected final void onAfter() {
        // With an empty or missing index list there is nothing to link.
        if (ListUtil.hasSize(iConv1().getList()) == false) {
            return;
        }
        for (Beans.Index i : iConv1().getList()) {
            //! 関連するPageを特定
            if (mapP.containsKey(i.pagelink)) {
                i.page = mapP.get(i.pagelink);
            }
        }
    }

    //==============================================================================
    /** 検索条件引数 */
    public static class Arg {
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
    }
}
