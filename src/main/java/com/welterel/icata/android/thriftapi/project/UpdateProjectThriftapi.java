/*
 * Wraps one updateProject call on the data-store Thrift client. Arg holds the access token and the
 * edited ICataProject. checkParameters checks them after the base-class checks, and runExecute
 * sends the whole struct. It returns the ICataProject the server replies with.
 */
package com.welterel.icata.android.thriftapi.project;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataProject;

import org.apache.thrift.TException;

public class UpdateProjectThriftapi extends AbstractTDataStoreClient<UpdateProjectThriftapi.Arg, ICataProject> {

	public static class Arg extends AbstractThriftapiClient.Arg
	{
		/**
		 * Null by default; the caller assigns it, and checkParameters passes it to assertNullOne.
		 */
		public ICataProject project = null;
	}
	
	protected UpdateProjectThriftapi() {
		super(Arg.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("accessToken is null", args().accessToken);
        assertNullOne("project is null", args().project);
	}
	
	@Override
	protected ICataProject runExecute() throws TException {
		return getClient().updateProject(args().accessToken, args().project);
	}
	
}
