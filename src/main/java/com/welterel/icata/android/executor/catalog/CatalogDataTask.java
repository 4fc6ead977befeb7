/*
 * Non-local catalog data task: it reads a catalog's stored pages and indexes through a
 * caller-supplied transaction collection, and on save hands the loaded data to BeanRack to update
 * its status rather than writing it here. The catalog is identified by the service, volume and
 * catalog ids from getOrg().
 */
package com.welterel.icata.android.executor.catalog;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.search.browse.CatalogIndexSearch;
import com.welterel.icata.android.search.browse.CatalogPageSearch;
import com.welterel.icata.android.transaction.TransactionCollection;

import java.util.List;

public class CatalogDataTask extends AbstractCatalogDataTask {

    @Override
    protected boolean isLocal() {
        return false;
    }

    @Override
    protected List<Beans.Page> getDbPage(TransactionCollection collection) throws Exception {
        LogD("-----------((getDbPage START))-----------------");
        srhCP().clean();
        srhCP().args().serviceid = getOrg().serviceid;
        srhCP().args().volumeid = getOrg().volumeid;
        srhCP().args().catalogid = getOrg().catalogid;
        LogD("-----------((getDbPage END))-----------------");
        // Runs the search at once on the given collection and returns its raw result cast to a
        // page list; the element type is not checked here.
        return (List) collection.exec(srhCP());
    }

    @Override
    protected List<Beans.Index> getDbIndex(TransactionCollection collection) throws Exception {
        LogD("-----------((getDbIndex START))-----------------");
        srhCI().clean();
        srhCI().args().serviceid = getOrg().serviceid;
        srhCI().args().volumeid = getOrg().volumeid;
        srhCI().args().catalogid = getOrg().catalogid;
        LogD("-----------((getDbIndex END))-----------------");
        return (List) collection.exec(srhCI());
    }

    @Override
    protected boolean saveDbData(CatalogDataBean data) {
        LogD("-----------((saveDbData START))-----------------");
        // A null bean reports failure to the caller without touching BeanRack.
        if (data == null) {
            //何もせず終了
            return false;
        }
        BeanRack.updateDataStatus(data);
        LogD("-----------((saveDbData END))-----------------");
        return true;
    }
}
