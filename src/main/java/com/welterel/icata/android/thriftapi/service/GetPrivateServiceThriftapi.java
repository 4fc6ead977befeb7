/*
 * Requests a single private service by its code from the service-store client. The caller fills
 * Arg.code, checkParameters checks it after the inherited checks, and runExecute passes it
 * unchanged to getPrivateService, returning the remote ICataService.
 */
package com.welterel.icata.android.thriftapi.service;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTServiceStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataService;

import org.apache.thrift.TException;

public class GetPrivateServiceThriftapi extends AbstractTServiceStoreClient<GetPrivateServiceThriftapi.Arg, ICataService> {

	public static class Arg extends AbstractThriftapiClient.Arg {
		public String code = null;
	}

	protected GetPrivateServiceThriftapi() {
		super(Arg.class);
	}
	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("code is null", args().code);
		// length() is called on code directly, so a null code that reaches this line throws
		// NullPointerException. The bound uses ">", so a 255-character code gives false (255 >
		// 255) and a 256-character code gives true.
		assertTrue("code is over 255 length", args().code.length() > 255);
	}
	
	@Override
	protected ICataService runExecute() throws TException {
		ICataService response = getClient().getPrivateService(args().code);
		return response;
	}

}
