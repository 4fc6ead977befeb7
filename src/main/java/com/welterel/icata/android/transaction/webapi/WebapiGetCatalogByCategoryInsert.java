/*
 * Fetches the catalogs of one category from the web API and buffers one catalog list row per
 * catalog that the parser delivers, then inserts all of them in onDb through execInsert. Service,
 * volume and category come from the arguments, and the rest of each row comes from that catalog's
 * data.
 */
package com.welterel.icata.android.transaction.webapi;

import com.welterel.icata.android.base.AbstractCallbackEx;
import com.welterel.icata.android.bean.CatalogListBean;
import com.welterel.icata.android.db.table.CatalogListTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1Data1;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.xml.category.GetCatalogByCategoryWebapi;

public class WebapiGetCatalogByCategoryInsert extends AbstractTransactionDb1Data1<GetCatalogByCategoryWebapi.Arg,CatalogListTable,CatalogListBean.Data> {
	protected WebapiGetCatalogByCategoryInsert() {
		super(GetCatalogByCategoryWebapi.Arg.class,CatalogListTable.class,CatalogListBean.Data.class);
	}
	@Override
	protected void onApi() throws Exception {
		webGCBC().clean();
		webGCBC().setArgs(args());
		webGCBC().iData().setCallback(new AbstractCallbackEx<CatalogListBean.Data>() {
			@Override public void onDataEx(CatalogListBean.Data data) throws AppException {
					// specs2strings flattens the spec list into two strings: index 0 holds the
					// names and index 1 the values.
					String[] specs = AppUtil.specs2strings(data.specs);
					iDb().addValues();
					iDb().getValues().put(CatalogListTable.serviceid,args().serviceid);
					iDb().getValues().put(CatalogListTable.volumeid, args().volumeid);
					iDb().getValues().put(CatalogListTable.categoryid, args().categoryid);
					iDb().getValues().put(CatalogListTable.catalogid,			data.catalogid);
					iDb().getValues().put(CatalogListTable.specnames,			specs[0]);
					iDb().getValues().put(CatalogListTable.specvalues,		specs[1]);
					iDb().getValues().put(CatalogListTable.iconuri,				data.iconuri);
					iDb().getValues().put(CatalogListTable.pageiconuri, 	data.pageiconuri);
					iDb().getValues().put(CatalogListTable.pagedisplay,	data.pagedisplay);
					// Dates are written only when positive; a timestamp of 0 leaves that column
					// out of the row.
					if(data.adddate > 0){
						iDb().getValues().put(CatalogListTable.adddate, 		DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", data.adddate));}
					if(data.updatedate > 0){
						iDb().getValues().put(CatalogListTable.updatedate, DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", data.updatedate));}
					iDb().getValues().put(CatalogListTable.duration,				data._duration);
			}
		});
		webGCBC().execute();
	}
	/**
	 * Kept final so subclasses cannot change how the buffered rows are written.
	 */
	@Override protected final Integer onDb() throws Exception {
		return execInsert();
	}
}
