/*
 * Wraps one createProject call on the data-store Thrift client. Arg carries an access token and an
 * ICataProject. checkParameters checks them after the base-class checks, and runExecute forwards
 * both to the server. It returns the ICataProject the server sends back.
 */
package com.welterel.icata.android.thriftapi.project;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataProject;

import org.apache.thrift.TException;

public class CreateProjectThriftapi extends AbstractTDataStoreClient<CreateProjectThriftapi.Arg, ICataProject> {

	public static class Arg extends AbstractThriftapiClient.Arg
	{
		/**
		 * Starts as null and must be set by the caller; checkParameters tests it with
		 * assertNullOne.
		 */
		public ICataProject project = null;
	}
	
	protected CreateProjectThriftapi() {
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
		// The full struct is sent, unlike the delete wrapper, which sends only id and usn.
		return getClient().createProject(args().accessToken, args().project);
	}
	
}
