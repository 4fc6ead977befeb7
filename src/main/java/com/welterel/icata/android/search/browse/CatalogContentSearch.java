/*
 * Reads the CatalogContentTable rows of one catalog as Beans.Content objects. Rather than filling
 * conditions on iCol(), it writes the WHERE clause itself with three placeholders, and createArgs
 * supplies their values in the same order: serviceid, volumeid, catalogid. Rows are ordered by
 * those same three key columns.
 */
package com.welterel.icata.android.search.browse;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogContentTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;

public class CatalogContentSearch extends AbstractSearchDb1Data1<
        CatalogContentSearch.Arg, CatalogContentTable, Beans.Content> {
    protected CatalogContentSearch() {
        super(Arg.class, CatalogContentTable.class, Beans.Content.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // The three values checked here are the ones createArgs binds to the WHERE placeholders.
        assertNoLength("serviceid is null", args().serviceid);
        assertNoLength("volumeid is null", args().volumeid);
        assertNoLength("catalogid is null", args().catalogid);
    }

    @Override
    protected String createWhere() {
        //! bind value use
        return SqlUtil.sql("WHERE", iCol().column(CatalogContentTable.serviceid), "=", "?,",
                "AND", iCol().column(CatalogContentTable.volumeid), "=", "?,",
                "AND", iCol().column(CatalogContentTable.catalogid), "=", "?,");
    }

    @Override
    protected String createOrderby() {
        // Orders by the same three columns that the WHERE clause filters on.
        return SqlUtil.sql("ORDER BY", iCol().column(CatalogContentTable.serviceid),
                iCol().column(CatalogContentTable.volumeid),
                iCol().column(CatalogContentTable.catalogid));
    }

    //! create argument for bind value
    @Override
    public String[] createArgs() {
        // Order must follow the placeholders in createWhere: serviceid first, then volumeid, then
        // catalogid.
        return SqlUtil.arg(args().serviceid, args().volumeid, args().catalogid);
    }

    //==============================================================================
    /** 検索条件引数 */
    public static class Arg {
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
    }
}
