/*
 * Requests one service by its id from the service-store client. The caller fills Arg.serviceid,
 * checkParameters checks it after the inherited checks, and runExecute passes it to getService,
 * returning the remote ICataService.
 */
package com.welterel.icata.android.thriftapi.service;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTServiceStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataService;

import org.apache.thrift.TException;

public class GetServiceThriftapi extends AbstractTServiceStoreClient<GetServiceThriftapi.Arg, ICataService> {

	public static class Arg extends AbstractThriftapiClient.Arg {
		public String serviceid = null;
	}

	protected GetServiceThriftapi() {
		super(Arg.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("serviceid is null", args().serviceid);
		// The bound uses ">", so a 36-character id gives false (36 > 36) and only 37 or more
		// characters make the condition true. length() is invoked directly, so a null serviceid
		// here raises NullPointerException.
		assertTrue("serviceid is over 36 length", args().serviceid.length() > 36);
	}
	
	@Override
	protected ICataService runExecute() throws TException {
		ICataService response = getClient().getService(args().serviceid);
		return response;
	}

}
