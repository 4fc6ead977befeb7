/*
 * Asks the user-store client for sync status, sending the access token, the client's highest
 * update sequence number and the last sync time. checkParameters checks the token and lastsynctime
 * after the inherited checks. clientmaxusn is not checked and defaults to 0.
 */
package com.welterel.icata.android.thriftapi.sync;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTUserStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataSyncStatus;

import org.apache.thrift.TException;

public class GetSyncStatusThriftapi extends AbstractTUserStoreClient<GetSyncStatusThriftapi.Arg, ICataSyncStatus> {
	
	public static class Arg extends AbstractThriftapiClient.Arg {
		public int clientmaxusn;
		/**
		 * This field has no default value, so it stays null unless the caller sets it.
		 */
		public String lastsynctime;
	}

	protected GetSyncStatusThriftapi() {
		super(Arg.class);
	}
	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("accessToken has no length", args().accessToken);
		assertNullOne("lastsynctime is null", args().lastsynctime);
		
	}
	
	@Override
	protected ICataSyncStatus runExecute() throws TException {
		return getClient().getSyncStatus(args().accessToken, args().clientmaxusn, args().lastsynctime);
	}

}
