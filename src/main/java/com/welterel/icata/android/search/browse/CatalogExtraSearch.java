/*
 * Reads the CatalogExtraTable rows of one catalog as Beans.Extra objects, sorted by pid and then
 * idx. createWhere hands SqlUtil.mergeWhere a fixed key filter plus up to two optional filters
 * chosen by the Arg flags, and createArgs fills the three placeholders of the key filter.
 */
package com.welterel.icata.android.search.browse;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogExtraTable;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;

public class CatalogExtraSearch extends AbstractSearchDb1Data1<
        CatalogExtraSearch.Arg, CatalogExtraTable, Beans.Extra> {
    protected CatalogExtraSearch() {
        super(Arg.class, CatalogExtraTable.class, Beans.Extra.class);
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
        // A flag that is off passes null to mergeWhere; for example, _is_exist=true with
        // _no_movie=false passes the key filter, the pid > 0 filter and null.
        return SqlUtil.mergeWhere(
                //! bind value use
                SqlUtil.sql(iCol().column(CatalogExtraTable.serviceid), "=", "?,",
                        "AND", iCol().column(CatalogExtraTable.volumeid), "=", "?,",
                        "AND", iCol().column(CatalogExtraTable.catalogid), "=", "?,"),
                // is exist
                args()._is_exist ? SqlUtil.sql(iCol().column(CatalogExtraTable.pid), ">", 0) : null,
                // movie entries lacking url or icon
                args()._no_movie ? SqlUtil.sql(iCol().column(CatalogExtraTable.type), "=", SqlUtil.quot(EnumAttrKey.movie), "AND",
                        SqlUtil.arc(iCol().column(CatalogExtraTable._url), "IS NULL", "OR",
                                iCol().column(CatalogExtraTable.icon), "IS NULL")) : null);
    }

    @Override
    protected String createOrderby() {
        return SqlUtil.sql("ORDER BY", iCol().column(CatalogExtraTable.pid),
                iCol().column(CatalogExtraTable.idx));
    }


    //! create argument for bind value
    @Override
    public String[] createArgs() {
        // Only three values are bound, because the optional filters use literals rather than
        // placeholders.
        return SqlUtil.arg(args().serviceid, args().volumeid, args().catalogid);
    }
    //==============================================================================
    /** 検索条件引数 */
    public static class Arg {
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
        /**
         * Switches on the pid > 0 filter in createWhere.
         */
        public boolean _is_exist = false; // is exist extra page data
        public boolean _no_movie = false;
    }
}
