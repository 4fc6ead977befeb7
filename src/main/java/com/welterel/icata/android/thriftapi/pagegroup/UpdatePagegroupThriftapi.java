/*
 * Wraps one updatePagegroup call on the data-store Thrift client. The caller gives an access token
 * and the changed ICataPagegroup through Arg. checkParameters checks them after the base-class
 * checks, and runExecute sends the whole struct. It returns the ICataPagegroup from the server's
 * reply.
 */
package com.welterel.icata.android.thriftapi.pagegroup;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataPagegroup;

import org.apache.thrift.TException;

public class UpdatePagegroupThriftapi extends AbstractTDataStoreClient<UpdatePagegroupThriftapi.Arg, ICataPagegroup> {

	public static class Arg extends AbstractThriftapiClient.Arg
	{
		/**
		 * Null until set by the caller; checkParameters passes it to assertNullOne.
		 */
		public ICataPagegroup pagegroup = null;
	}
	
	protected UpdatePagegroupThriftapi() {
		super(Arg.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("accessToken is null", args().accessToken);
        assertNullOne("pagegroup is null", args().pagegroup);
	}
	
	@Override
	protected ICataPagegroup runExecute() throws TException {
		return getClient().updatePagegroup(args().accessToken, args().pagegroup);
	}
	
}
