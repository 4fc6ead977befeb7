/*
 * Reads the CatalogEmbeddedContentTable rows of one catalog as Beans.EmbeddedContent objects,
 * sorted by pid and then idx. The WHERE clause is written by hand with three ? placeholders, and
 * createArgs fills them with serviceid, volumeid and catalogid, in that order.
 */
package com.welterel.icata.android.search.browse;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogEmbeddedContentTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;

public class CatalogEmbeddedContentSearch extends AbstractSearchDb1Data1<
        CatalogEmbeddedContentSearch.Arg, CatalogEmbeddedContentTable, Beans.EmbeddedContent> {
    protected CatalogEmbeddedContentSearch() {
        super(Arg.class, CatalogEmbeddedContentTable.class, Beans.EmbeddedContent.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoLength("serviceid is null", args().serviceid);
        assertNoLength("volumeid is null", args().volumeid);
        assertNoLength("catalogid is null", args().catalogid);
    }

    @Override
    protected String createWhere() {
        //! bind value use
        return "WHERE " + CatalogEmbeddedContentTable.serviceid.name() + " = ? " +
                "AND " + CatalogEmbeddedContentTable.volumeid.name() + " = ? " +
                "AND " + CatalogEmbeddedContentTable.catalogid.name() + " = ?";
    }

    @Override
    protected String createOrderby() {
        // idx orders the entries that share the same pid.
        return SqlUtil.sql("ORDER BY", iCol().column(CatalogEmbeddedContentTable.pid),
                iCol().column(CatalogEmbeddedContentTable.idx));
    }

    //! create argument for bind value
    @Override
    public String[] createArgs() {
        // Values in placeholder order: serviceid, volumeid, catalogid.
        return SqlUtil.arg(args().serviceid, args().volumeid, args().catalogid);
    }

    //==============================================================================
    /** 検索条件引数 */
    public static class Arg {
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
        public boolean _is_exist = false;
        public boolean _no_movie = false;
    }
}
