/*
 * Refreshes one catalog's stored detail. onApi passes the caller's response bean to the
 * catalog-info web API, copies the fields the request fills back into that same bean, and builds a
 * single detail row from it. onDb deletes any row for the same service, volume and catalog,
 * inserts the new row, and writes the new row id into the bean. A failed request does not stop the
 * write, because its status is recorded and the row is still stored.
 */
package com.welterel.icata.android.transaction.webapi;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.transaction.AbstractTransactionDb1Data1;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.xml.catalog.GetCatalogInfoWebapi;

public class WebapiGetCatalogDetailUpsert extends AbstractTransactionDb1Data1<WebapiGetCatalogDetailUpsert.Arg,CatalogDetailTable,CatalogDetailBean.Detail> {
	/**
	 * response is both input and output: it seeds the request, and it receives the returned
	 * fields, the status and the new row id.
	 */
	public static class Arg {
		public String	serviceid	 = null;
		public String	volumeid	 = null;
		public String	catalogid	 = null;
		public String appkey = null;
		public String apiurl = null;
		public String webapi_version = null;
		public CatalogDetailBean.Detail response = null;
	}
	protected WebapiGetCatalogDetailUpsert() {
		super(Arg.class,CatalogDetailTable.class,CatalogDetailBean.Detail.class);
	}
	/**
	 * After the base checks, all five string arguments and response are checked; webapi_version is
	 * passed on without a check.
	 */
	@Override protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("apiurl is null", args().apiurl);
		assertNoLength("appkey is null", args().appkey);
		assertNoLength("serviceid is null",  args().serviceid);
		assertNoLength("volumeid is null",   args().volumeid);
		assertNoLength("catalogid is null",  args().catalogid);
		assertNullAll("response is null", args().response);
	}
	@Override protected void onApi() throws Exception {
		webGCI().clean();
		webGCI().args().apiurl = args().apiurl;
		webGCI().args().appkey = args().appkey;
		webGCI().args().serviceid =  args().serviceid;
		webGCI().args().volumeid =  args().volumeid;
		webGCI().args().catalogid =  args().catalogid;
		webGCI().args().webapi_version = args().webapi_version;
		// The request works on a bean built from response with BeanUtil.create, and the fields
		// below are read back from it afterwards.
		webGCI().args().bean = BeanUtil.create(args().response,CatalogDetailBean.Detail.class);
		try {
			webGCI().execute();
		} catch (AppException e) {
			// keep the error status; whatever the bean holds is still stored below
			args().response._status = ExceptionUtil.getStatus(e);
		}
		// Only these nine fields come back from the request; every other field of response keeps
		// the value the caller gave.
		args().response.specs				= webGCI().args().bean.specs;
		args().response.pageiconuri = webGCI().args().bean.pageiconuri;
		args().response.pagedisplay = webGCI().args().bean.pagedisplay;
		args().response.adddate 		= webGCI().args().bean.adddate;
		args().response.updatedate 	= webGCI().args().bean.updatedate;
		args().response.movie_id = webGCI().args().bean.movie_id;
		args().response.movie_provider = webGCI().args().bean.movie_provider;
		args().response._duration = webGCI().args().bean._duration;
		args().response.movie_pageiconuri = webGCI().args().bean.movie_pageiconuri;
		// Adding the bean here is what makes onDb return 1.
		iData().addData(args().response);
		String[] spec = AppUtil.specs2strings(args().response.specs);
		iDb().setValues();
		iDb().getValues().put(CatalogDetailTable.serviceid,		args().serviceid);
		iDb().getValues().put(CatalogDetailTable.volumeid, 		args().volumeid);
		iDb().getValues().put(CatalogDetailTable.catalogid, 	args().catalogid);
		iDb().getValues().put(CatalogDetailTable.specnames, 	spec[0]);
		iDb().getValues().put(CatalogDetailTable.specvalues, 	spec[1]);
		iDb().getValues().put(CatalogDetailTable.pagedisplay, args().response.pagedisplay);
		iDb().getValues().put(CatalogDetailTable.adddate,		 	DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", args().response.adddate));
		iDb().getValues().put(CatalogDetailTable.updatedate, 	DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", args().response.updatedate));
		// The status is stored as its enum ordinal, so reordering that enum changes what stored
		// rows mean.
		iDb().getValues().put(CatalogDetailTable._status, 		args().response._status.ordinal());
		// _lastdate is the time of this refresh, not a value from the response.
		iDb().getValues().put(CatalogDetailTable._lastdate, 	DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss"));
		iDb().getValues().put(CatalogDetailTable.movieid,args().response.movie_id);
		iDb().getValues().put(CatalogDetailTable.provider,args().response.movie_provider);
		iDb().getValues().put(CatalogDetailTable.duration,args().response._duration);
		// The movie page icon wins when it is non-empty; otherwise the regular page icon is
		// stored.
		iDb().getValues().put(CatalogDetailTable.pageiconuri,StringUtil.hasLength(args().response.movie_pageiconuri) ? args().response.movie_pageiconuri : args().response.pageiconuri);
	}
	@Override protected Integer onDb() throws AppException {
		iDb().setConditions();
		iDb().getConditions().put(CatalogDetailTable.serviceid,		args().serviceid);
		iDb().getConditions().put(CatalogDetailTable.volumeid, 		args().volumeid);
		iDb().getConditions().put(CatalogDetailTable.catalogid, 	args().catalogid);
		// The delete runs as part of building the log message, so removing this log line would
		// also remove the delete and break the replace.
		LogD("  iDb().delete() :"+iDb().delete()+"<<");
		// The insert count goes to setCount, but the method returns the data size instead.
		setCount(iDb().insert());
		// The inserted row id is written back so the caller's bean matches the stored row.
		args().response._id = iDb().getId();
		LogD("  iDb().insert() rowid :"+args().response._id+"<<");
		return iData().getSize();
	}
}
