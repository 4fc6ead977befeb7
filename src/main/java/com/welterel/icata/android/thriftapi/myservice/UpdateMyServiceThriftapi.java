/*
 * Wraps one updateMyService call on the data-store Thrift client. Arg carries the access token and
 * the edited ICataMyService. checkParameters checks them after the base-class checks, and
 * runExecute sends the full struct. It returns the ICataMyService the server replies with.
 */
package com.welterel.icata.android.thriftapi.myservice;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataMyService;

import org.apache.thrift.TException;

public class UpdateMyServiceThriftapi extends AbstractTDataStoreClient<UpdateMyServiceThriftapi.Arg, ICataMyService> {

	public static class Arg extends AbstractThriftapiClient.Arg
	{
		/**
		 * Null until the caller assigns it; checkParameters passes it to assertNullOne.
		 */
		public ICataMyService myservice = null;
	}
	
	protected UpdateMyServiceThriftapi() {
		super(Arg.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("accessToken is null", args().accessToken);
        assertNullOne("myservice is null", args().myservice);
	}
	
	@Override
	protected ICataMyService runExecute() throws TException {
		return getClient().updateMyService(args().accessToken, args().myservice);
	}
	
}
