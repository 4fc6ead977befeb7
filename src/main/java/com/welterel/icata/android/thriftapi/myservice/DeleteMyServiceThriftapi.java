/*
 * Wraps one deleteMyService call on the data-store Thrift client. The caller puts an access token
 * and the ICataMyService to remove into Arg, and checkParameters checks both. runExecute then
 * sends only the struct's id and usn, not the whole struct, and returns the Integer the server
 * gives back.
 */
package com.welterel.icata.android.thriftapi.myservice;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataMyService;

import org.apache.thrift.TException;

public class DeleteMyServiceThriftapi extends AbstractTDataStoreClient<DeleteMyServiceThriftapi.Arg, Integer> {

	public static class Arg extends AbstractThriftapiClient.Arg
	{
		public ICataMyService myservice = null;
	}
	
	protected DeleteMyServiceThriftapi() {
		super(Arg.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("accessToken is null", args().accessToken);
        // Java evaluates every argument before assertNullOne runs, so the ternary stops a null
        // myservice from throwing while id is read; in that case the id slot is null as well.
        assertNullOne("myservice is null", args().myservice,
                args().myservice == null ? null : args().myservice.id);
	}
	
	@Override
	protected Integer runExecute() throws TException {
		// Reads myservice.id and myservice.usn directly, so a null myservice here would throw
		// NullPointerException.
		return getClient().deleteMyService(args().accessToken, args().myservice.id, args().myservice.usn);
	}
	
}
