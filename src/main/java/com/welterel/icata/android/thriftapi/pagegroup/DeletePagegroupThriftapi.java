/*
 * Wraps one deletePagegroup call on the data-store Thrift client. Arg holds an access token and
 * the ICataPagegroup to remove. checkParameters checks both, and runExecute sends the struct's id
 * and usn instead of the whole struct. It returns the Integer the server replies with.
 */
package com.welterel.icata.android.thriftapi.pagegroup;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataPagegroup;

import org.apache.thrift.TException;

public class DeletePagegroupThriftapi extends AbstractTDataStoreClient<DeletePagegroupThriftapi.Arg, Integer> {

	public static class Arg extends AbstractThriftapiClient.Arg
	{
		public ICataPagegroup pagegroup = null;
	}
	
	protected DeletePagegroupThriftapi() {
		super(Arg.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("accessToken is null", args().accessToken);
        // All arguments are evaluated before assertNullOne is entered, so the ternary avoids
        // reading id from a null pagegroup and passes null for the id instead.
        assertNullOne("pagegroup is null", args().pagegroup,
                args().pagegroup == null ? null : args().pagegroup.id);
	}
	
	@Override
	protected Integer runExecute() throws TException {
		// Dereferences pagegroup for id and usn, so a null pagegroup here throws
		// NullPointerException.
		return getClient().deletePagegroup(args().accessToken, args().pagegroup.id, args().pagegroup.usn);
	}
	
}
