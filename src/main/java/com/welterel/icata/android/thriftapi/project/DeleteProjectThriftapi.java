/*
 * Wraps one deleteProject call on the data-store Thrift client. The caller puts an access token
 * and the ICataProject to remove into Arg, and checkParameters checks both. runExecute sends only
 * the project's id and usn. It returns the Integer the server gives back.
 */
package com.welterel.icata.android.thriftapi.project;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataProject;

import org.apache.thrift.TException;

public class DeleteProjectThriftapi extends AbstractTDataStoreClient<DeleteProjectThriftapi.Arg, Integer> {

	public static class Arg extends AbstractThriftapiClient.Arg
	{
		public ICataProject project = null;
	}
	
	protected DeleteProjectThriftapi() {
		super(Arg.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("accessToken is null", args().accessToken);
        // Arguments are evaluated before the call, so the ternary keeps a null project from
        // throwing while id is read; the id slot then receives null.
        assertNullOne("project is null", args().project,
                args().project == null ? null : args().project.id);
	}
	
	@Override
	protected Integer runExecute() throws TException {
		// Reads project.id and project.usn directly, so a null project at this point throws
		// NullPointerException.
		return getClient().deleteProject(args().accessToken, args().project.id, args().project.usn);
	}
	
}
