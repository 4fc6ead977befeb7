/*
 * Wraps one createMyService call on the data-store Thrift client. A caller fills the nested Arg
 * with an access token and an ICataMyService. checkParameters runs the base checks, then its own
 * token and struct checks. runExecute forwards both values and returns the ICataMyService the
 * server sends back.
 */
package com.welterel.icata.android.thriftapi.myservice;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataMyService;

import org.apache.thrift.TException;

public class CreateMyServiceThriftapi extends AbstractTDataStoreClient<CreateMyServiceThriftapi.Arg, ICataMyService> {

	public static class Arg extends AbstractThriftapiClient.Arg
	{
		/**
		 * Starts as null, so a caller has to set it before the call; checkParameters tests it with
		 * assertNullOne.
		 */
		public ICataMyService myservice = null;
	}
	
	protected CreateMyServiceThriftapi() {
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
		// The whole struct goes to the server here, while the delete wrapper sends only its id and
		// usn.
		return getClient().createMyService(args().accessToken, args().myservice);
	}
	
}
