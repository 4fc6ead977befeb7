/*
 * Deletes a tag through the data-store client by its id and usn, returning the Integer the server
 * sends back. checkParameters checks the token, the tag and its id after the inherited checks.
 * runExecute reads id and usn from that same tag object.
 */
package com.welterel.icata.android.thriftapi.tag;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

import org.apache.thrift.TException;

public class DeleteTagThriftapi extends AbstractTDataStoreClient<DeleteTagThriftapi.Arg, Integer> {
	
	public static class Arg extends AbstractThriftapiClient.Arg {
		public ICataTag tag = null;
	}

	protected DeleteTagThriftapi() {
		super(Arg.class);
	}
	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		assertNoLength("accessToken is null", args().accessToken);
		// a missing tag is reported by the check instead of failing on tag.id
		assertNullOne("tag is null", args().tag, args().tag == null ? null : args().tag.id);
	}
	
	@Override
	protected Integer runExecute() throws TException {
		// Only the id and usn of the tag are sent; the call ignores the tag's other fields.
		return getClient().deleteTag(args().accessToken, args().tag.id, args().tag.usn);
	}

}
