/*
 * Loads the CatalogDetailTable rows of one catalog as CatalogDetailBean.Detail objects. It follows
 * the same pattern as PageLinkSearch: the three checked keys become equality conditions on iCol()
 * in onBefore, with no custom WHERE clause or bind arguments. Rows are ordered by serviceid,
 * volumeid and catalogid.
 */
package com.welterel.icata.android.search.browse;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;

public class CatalogDetailSearch extends AbstractSearchDb1Data1<
        CatalogDetailSearch.Arg, CatalogDetailTable, CatalogDetailBean.Detail> {
    protected CatalogDetailSearch() {
        super(Arg.class, CatalogDetailTable.class, CatalogDetailBean.Detail.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // These checks cover each value that onBefore later puts into the conditions map.
        assertNoLength("serviceid is null", args().serviceid);
        assertNoLength("volumeid is null", args().volumeid);
        assertNoLength("catalogid is null", args().catalogid);
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // The conditions map is set up first and then receives the three key values as equality
        // conditions.
        iCol().setConditions();
        iCol().getConditions().put(CatalogDetailTable.serviceid, args().serviceid);
        iCol().getConditions().put(CatalogDetailTable.volumeid, args().volumeid);
        iCol().getConditions().put(CatalogDetailTable.catalogid, args().catalogid);
    }

    @Override
    protected String createOrderby() {
        // Sorts on the three key columns, the same ones the conditions filter on.
        return SqlUtil.sql("ORDER BY", iCol().column(CatalogDetailTable.serviceid),
                iCol().column(CatalogDetailTable.volumeid),
                iCol().column(CatalogDetailTable.catalogid));
    }

    //==============================================================================
    /** 検索条件引数 */
    public static class Arg {
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
    }
}
