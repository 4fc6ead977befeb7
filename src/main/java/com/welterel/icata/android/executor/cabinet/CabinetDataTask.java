/*
 * Remote variant of AbstractCabinetDataTask. It builds the page query with srhCP and the index
 * query with srhCI, each keyed by the service, volume and catalog ids from getOrg(), and reports
 * isLocal as false. Its saveDbData writes nothing and only reports whether a result was passed in.
 */
package com.welterel.icata.android.executor.cabinet;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.transaction.TransactionCollection;

import java.util.List;

public class CabinetDataTask extends AbstractCabinetDataTask {

	@Override
	protected List<Beans.Page> getDbPage(TransactionCollection manager) throws Exception {
		LogD("-----------((getDbPage START))-----------------");
		// clean() clears the arguments left over from an earlier call before new ones are set.
		srhCP().clean();
		srhCP().args().serviceid = getOrg().serviceid;
		srhCP().args().volumeid = getOrg().volumeid;
		srhCP().args().catalogid = getOrg().catalogid;
		LogD("-----------((getDbPage END))-----------------");
		return manager.exec(srhCP());
	}

	@Override
	protected List<Beans.Index> getDbIndex(TransactionCollection manager) throws Exception {
		LogD("-----------((getDbIndex START))-----------------");
		srhCI().clean();
		srhCI().args().serviceid = getOrg().serviceid;
		srhCI().args().volumeid = getOrg().volumeid;
		srhCI().args().catalogid = getOrg().catalogid;
		LogD("-----------((getDbIndex END))-----------------");
		return manager.exec(srhCI());
	}

	@Override
	protected boolean saveDbData(CatalogDataBean result) {
		LogD("-----------((saveDbData START))-----------------");
		// A null result returns false; any non-null result returns true without being stored.
		if (result == null) {
			return false;
		}
		LogD("-----------((saveDbData END))-----------------");
		return true;
	}

	@Override
	protected boolean isLocal() {
		return false;
	}
}
