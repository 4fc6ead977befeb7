/*
 * Loads the link rows of one catalog from PageLinkTable as Beans.Link objects, sorted by pid.
 * checkParameters checks serviceid, volumeid and catalogid, onBefore turns those same three values
 * into equality conditions on iCol(), and createOrderby adds the sort. The base class runs these
 * steps and carries out the query.
 */
package com.welterel.icata.android.search.bookmark;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.PageLinkTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;

public class PageLinkSearch extends AbstractSearchDb1Data1<
        PageLinkSearch.Arg, PageLinkTable, Beans.Link> {
    protected PageLinkSearch() {
        super(Arg.class, PageLinkTable.class, Beans.Link.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // The same three keys checked here are the ones onBefore puts into the conditions map
        // without a null test of its own.
        assertNoLength("serviceid is null", args().serviceid);
        assertNoLength("volumeid is null", args().volumeid);
        assertNoLength("catalogid is null", args().catalogid);
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // setConditions comes before the puts, so the map is set up before the three key
        // conditions go in.
        iCol().setConditions();
        iCol().getConditions().put(PageLinkTable.serviceid, args().serviceid);
        iCol().getConditions().put(PageLinkTable.volumeid, args().volumeid);
        iCol().getConditions().put(PageLinkTable.catalogid, args().catalogid);
    }

    @Override
    protected String createOrderby() {
        // Links of the catalog come back in pid order.
        return SqlUtil.sql("ORDER BY", iCol().column(PageLinkTable.pid));
    }

    public static class Arg {
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
    }
}
