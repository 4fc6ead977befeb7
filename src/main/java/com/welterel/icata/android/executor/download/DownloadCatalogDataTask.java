/*
 * Local variant of the catalog data task, since isLocal returns true. Pages and index are read
 * from the database using the serviceid, volumeid and catalogid of getOrg(). Received catalog data
 * is saved by updating the matching download row.
 */
package com.welterel.icata.android.executor.download;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.executor.catalog.AbstractCatalogDataTask;
import com.welterel.icata.android.transaction.TransactionCollection;

import java.util.List;

public class DownloadCatalogDataTask extends AbstractCatalogDataTask {

    @Override
    protected List<Beans.Page> getDbPage(final TransactionCollection collection) throws Exception {
        LogD("-----------((getDbPage START))-----------------");
        // Only the search arguments are set here. collection.exec runs the search inside the
        // caller's transaction collection instead of calling execute() directly.
        srhDPD().clean();
        srhDPD().args().serviceid = getOrg().serviceid;
        srhDPD().args().volumeid = getOrg().volumeid;
        srhDPD().args().catalogid = getOrg().catalogid;
        LogD("-----------((getDbPage END))-----------------");
        return collection.exec(srhDPD());
    }

    @Override
    protected List<Beans.Index> getDbIndex(final TransactionCollection collection) throws Exception {
        LogD("-----------((getDbIndex START))-----------------");
        srhDI().clean();
        srhDI().args().serviceid = getOrg().serviceid;
        srhDI().args().volumeid = getOrg().volumeid;
        srhDI().args().catalogid = getOrg().catalogid;
        LogD("-----------((getDbIndex END))-----------------");
        return collection.exec(srhDI());
    }

    @Override
    protected boolean saveDbData(final CatalogDataBean bean) throws Exception {
        LogD("-----------((saveDbData START))-----------------");
        // A null bean writes nothing and reports false to the caller.
        if (bean == null) {
            return false;
        } // if

        updD().clean();
        updD().selectDb(true);
        updD().args().serviceid = bean.serviceid;
        updD().args().volumeid = bean.volumeid;
        updD().args().catalogid = bean.catalogid;
        // Only firstpos, pagecount and extra are written, on the row picked by the three ids.
        updD().args().firstpos = bean.firstpos;
        updD().args().pagecount = bean.pagecount;
        updD().args().extra = bean.extra;
        updD().execute();
        LogD("-----------((saveDbData END))-----------------");
        return true;
    }

    @Override
    protected boolean isLocal() {
        return true;
    }

}
