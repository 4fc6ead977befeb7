/*
 * Fetches the service list sorted by a target field in a given order. Arg defaults to ORDERNUM
 * ascending, checkParameters checks both values after the inherited checks, and runExecute hands
 * them straight to getServiceList, returning the resulting ICataServiceList.
 */
package com.welterel.icata.android.thriftapi.service;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTServiceStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.enums.ServiceSortTarget;
import jp.co.welterel.icata.commons.api.types.enums.SortOrder;
import jp.co.welterel.icata.commons.api.types.structs.ICataServiceList;

import org.apache.thrift.TException;

public class GetServiceListThriftapi extends AbstractTServiceStoreClient<GetServiceListThriftapi.Arg, ICataServiceList> {
	
	public static class Arg extends AbstractThriftapiClient.Arg {
		/**
		 * With these defaults, a caller that sets nothing still sends an ORDERNUM, ASC request.
		 * The null checks in checkParameters concern only callers that overwrite these fields with
		 * null.
		 */
		public ServiceSortTarget sorttarget = ServiceSortTarget.ORDERNUM;
		public SortOrder sortorder = SortOrder.ASC;
	}
	
	protected GetServiceListThriftapi() {
		super(Arg.class);
	}
	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNullOne("ServiceSortTarget is null", args().sorttarget);
		assertNullOne("SortOrder is null", args().sortorder);
	}
	
	@Override
	protected ICataServiceList runExecute() throws TException {
		ICataServiceList list = getClient().getServiceList(args().sorttarget,args().sortorder);
		return list;
	}
	
}
