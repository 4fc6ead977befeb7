/*
 * Searches services with a filter, sort target and order, and a limit/offset window. Caller values
 * go into Arg. checkParameters checks filter, sorttarget and sortorder after the inherited checks.
 * checkedExecute then resets the filter and copies published_date_from into it, and runExecute
 * passes the filter, sort settings, limit and offset to searchServices.
 */
package com.welterel.icata.android.thriftapi.service;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTServiceStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.enums.ServiceSortTarget;
import jp.co.welterel.icata.commons.api.types.enums.SortOrder;
import jp.co.welterel.icata.commons.api.types.structs.ICataServiceList;
import jp.co.welterel.icata.commons.api.types.structs.ICataServiceSearchFilter;

import org.apache.thrift.TException;

public class SearchServicesThriftapi extends AbstractTServiceStoreClient<SearchServicesThriftapi.Arg, ICataServiceList> {

	public static class Arg extends AbstractThriftapiClient.Arg {
		/**
		 * Each Arg gets its own filter instance, so filters are not shared between Arg objects.
		 * Its contents are wiped later in checkedExecute, so setting fields on it directly has no
		 * lasting effect.
		 */
		public ICataServiceSearchFilter filter = new ICataServiceSearchFilter();
		public ServiceSortTarget sorttarget = ServiceSortTarget.ORDERNUM;
		public SortOrder sortorder = SortOrder.ASC;
		/**
		 * The defaults request up to 10000 results starting at index 0, i.e. from the first
		 * result.
		 */
		public int limit = 10000;
		public int offset = 0;
		public String published_date_from = null;
	}
	
	protected SearchServicesThriftapi() {
		super(Arg.class);
	}
	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNullOne("ICataServiceSearchFilter is null", args().filter);
		assertNullOne("ServiceSortTarget is null", args().sorttarget);
		assertNullOne("SortOrder is null", args().sortorder);
	}
	
	@Override
	protected void checkedExecute() throws Exception {
		super.checkedExecute();
		// clear() on the Thrift struct resets every filter field, so anything the caller put into
		// filter before this point is dropped. After this, published_date_from is the only value
		// that can be set in it.
		args().filter.clear();
		// A null date unsets the field instead of copying null in, so the filter then carries no
		// date restriction at all.
		if (args().published_date_from!=null) {
			args().filter.setPublished_date_from(args().published_date_from);
		} else {
			args().filter.unsetPublished_date_from();
		}
	}
	
	@Override
	protected ICataServiceList runExecute() throws TException {
		ICataServiceList list = getClient().searchServices(args().filter, args().sorttarget, args().sortorder, args().limit, args().offset);
		return list;
	}
	
}
