/*
 * Deletes one bookmark on the data-store service and returns the Integer the server replies with.
 * Only the bookmark's id and usn reach the server; any other fields set on it are not sent.
 */
package com.welterel.icata.android.thriftapi.bookmark;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataBookmark;

import org.apache.thrift.TException;

public class DeleteBookmarkThriftapi extends AbstractTDataStoreClient<DeleteBookmarkThriftapi.Arg, Integer> {

    public static class Arg extends AbstractThriftapiClient.Arg {
        public ICataBookmark bookmark = null;
    }

    protected DeleteBookmarkThriftapi() {
        super(Arg.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoLength("accessToken is null", args().accessToken);
        assertNullOne("bookmark is null", args().bookmark);
    }

    @Override
    protected Integer runExecute() throws TException {
        // Reads bookmark.id and bookmark.usn directly, so bookmark must be non-null here; a null
        // would throw NullPointerException before any request is sent.
        return getClient().deleteBookmark(args().accessToken, args().bookmark.id, args().bookmark.usn);
    }
}
