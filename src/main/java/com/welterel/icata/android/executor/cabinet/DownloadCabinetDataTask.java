/*
 * Local variant of AbstractCabinetDataTask. It builds the page query with srhDPD and the index
 * query with srhDI, each keyed by getOrg()'s service, volume and catalog ids, and reports isLocal
 * as true. Its saveDbData writes the result's first position, page count and extra into the
 * database through updD.
 */
package com.welterel.icata.android.executor.cabinet;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.transaction.TransactionCollection;

import java.util.List;

public class DownloadCabinetDataTask extends AbstractCabinetDataTask {

	@Override
	protected List<Beans.Page> getDbPage(TransactionCollection manager) throws Exception {
		LogD("-----------((getDbPage START))-----------------");
		// clean() clears the previous arguments before the ids are set and the query is handed to
		// manager.exec.
		srhDPD().clean();
		srhDPD().args().serviceid = getOrg().serviceid;
		srhDPD().args().volumeid = getOrg().volumeid;
		srhDPD().args().catalogid = getOrg().catalogid;
		LogD("-----------((getDbPage END))-----------------");
		return manager.exec(srhDPD());
	}

	@Override
	protected List<Beans.Index> getDbIndex(TransactionCollection manager) throws Exception {
		LogD("-----------((getDbIndex START))-----------------");
		srhDI().clean();
		srhDI().args().serviceid = getOrg().serviceid;
		srhDI().args().volumeid = getOrg().volumeid;
		srhDI().args().catalogid = getOrg().catalogid;
		LogD("-----------((getDbIndex END))-----------------");
		return manager.exec(srhDI());
	}

	@Override
	protected boolean saveDbData(CatalogDataBean result) throws Exception {
		LogD("-----------((saveDbData START))-----------------");
		// A null result writes nothing and returns false.
		if (result == null) {
			return false;
		}
		// ----------------------------------------------------------------------------
		// DB更新
		// ----------------------------------------------------------------------------
		updD().clean();
		updD().selectDb(true);
		// The row is keyed by the result's own ids rather than getOrg()'s.
		updD().args().serviceid = result.serviceid;
		updD().args().volumeid = result.volumeid;
		updD().args().catalogid = result.catalogid;
		updD().args().firstpos = result.firstpos;
		updD().args().pagecount = result.pagecount;
		updD().args().extra = result.extra;
		updD().execute();
		LogD("-----------((saveDbData END))-----------------");
		// True is returned once updD.execute() completes; a failure throws out of this method
		// instead.
		return true;
	}

	@Override
	protected boolean isLocal() {
		return true;
	}
}
