/*
 * Wraps one createPagegroup call on the data-store Thrift client. The caller sets an access token
 * and an ICataPagegroup in Arg. checkParameters checks them after the base-class checks, and
 * runExecute passes both values to the server. It returns the ICataPagegroup the server sends
 * back.
 */
package com.welterel.icata.android.thriftapi.pagegroup;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataPagegroup;

import org.apache.thrift.TException;

public class CreatePagegroupThriftapi extends AbstractTDataStoreClient<CreatePagegroupThriftapi.Arg, ICataPagegroup> {

	public static class Arg extends AbstractThriftapiClient.Arg
	{
		/**
		 * Null by default, so the caller must assign it; checkParameters tests it with
		 * assertNullOne.
		 */
		public ICataPagegroup pagegroup = null;
	}
	
	protected CreatePagegroupThriftapi() {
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
		// Sends the full struct, while the delete wrapper sends only id and usn.
		return getClient().createPagegroup(args().accessToken, args().pagegroup);
	}
	
}
