/*
 * Updates a tag through the data-store client. The caller supplies accessToken and the whole
 * modified tag, and checkParameters checks both after the inherited checks. runExecute sends the
 * full tag to updateTag and returns the ICataTag from the response.
 */
package com.welterel.icata.android.thriftapi.tag;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

import org.apache.thrift.TException;

public class UpdateTagThriftapi extends AbstractTDataStoreClient<UpdateTagThriftapi.Arg, ICataTag> {

	public static class Arg extends AbstractThriftapiClient.Arg {
		public ICataTag tag = null;
	}

	protected UpdateTagThriftapi() {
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
		// Unlike deletion, this sends the entire tag struct, not just its id and usn.
		return getClient().updateTag(args().accessToken, args().tag);
	}

}
