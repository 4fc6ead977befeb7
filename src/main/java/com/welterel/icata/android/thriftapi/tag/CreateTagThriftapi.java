/*
 * Creates a tag through the data-store client. The caller supplies accessToken and a tag, and
 * checkParameters checks both after the inherited checks. runExecute sends them to createTag and
 * returns the ICataTag from the response.
 */
package com.welterel.icata.android.thriftapi.tag;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

import org.apache.thrift.TException;

public class CreateTagThriftapi extends AbstractTDataStoreClient<CreateTagThriftapi.Arg, ICataTag> {

	public static class Arg extends AbstractThriftapiClient.Arg {
		public ICataTag tag = null;
	}

	protected CreateTagThriftapi() {
		super(Arg.class);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("accessToken is null", args().accessToken);
		assertNullOne("tag is null", args().tag);
	}
	
	@Override
	protected ICataTag runExecute() throws TException {
		// The caller should read the server's result from the returned tag, not from args().tag.
		return getClient().createTag(args().accessToken, args().tag);
	}

}
