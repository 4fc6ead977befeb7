/*
 * Fetches the list of browse-restricted contents through the service-store client. The call takes
 * no parameters, so the base class's argument type is used unchanged and only runExecute is
 * supplied.
 */
package com.welterel.icata.android.thriftapi.service;

import com.welterel.icata.android.thriftapi.AbstractTServiceStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataBrowseRestrictedContent;

import org.apache.thrift.TException;

public class GetBrowseRestrictedContentsThriftapi extends
		AbstractTServiceStoreClient<AbstractThriftapiClient.Arg, List<ICataBrowseRestrictedContent>> {
	protected GetBrowseRestrictedContentsThriftapi() {
		super(AbstractThriftapiClient.Arg.class);
	}
	
	@Override
	protected List<ICataBrowseRestrictedContent> runExecute() throws TException {
		// The list from the remote call is returned as is, with no filtering or wrapping here.
		List<ICataBrowseRestrictedContent> restrictedlist = getClient().getBrowseRestrictedContents();
		return restrictedlist;
	}

}
