/*
 * Pulls sync data from the user-store client starting from an update sequence number. The caller
 * sets accessToken (inherited from the base Arg), usn and limit. checkParameters checks only the
 * token, and runExecute forwards all three to getSyncData.
 */
package com.welterel.icata.android.thriftapi.sync;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTUserStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataSyncData;

import org.apache.thrift.TException;

public class GetSyncDataThriftapi extends AbstractTUserStoreClient<GetSyncDataThriftapi.Arg, ICataSyncData> {

	public static class Arg extends AbstractThriftapiClient.Arg {
		/**
		 * Both ints default to 0 and neither is checked, so a caller that forgets them sends usn 0
		 * and limit 0.
		 */
		public int usn;
		public int limit;
	}

	protected GetSyncDataThriftapi() {
		super(Arg.class);
	}
	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("accessToken is null", args().accessToken);

	}
	
	@Override
	protected ICataSyncData runExecute() throws TException {
		return getClient().getSyncData(args().accessToken, args().usn, args().limit);
	}

}
