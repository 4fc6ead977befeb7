/*
 * Sends one bookmark to the data-store service for creation and returns the ICataBookmark the
 * server answers with. Callers fill in the token and bookmark in Arg. checkParameters applies the
 * base checks and then tests both fields, and runExecute passes them to
 * getClient().createBookmark.
 */
package com.welterel.icata.android.thriftapi.bookmark;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.structs.ICataBookmark;

import org.apache.thrift.TException;

public class CreateBookmarkThriftapi extends AbstractTDataStoreClient<CreateBookmarkThriftapi.Arg, ICataBookmark> {

    /**
     * bookmark starts as null, so a caller must assign it before execution, or the bookmark check
     * receives null.
     */
    public static class Arg extends AbstractThriftapiClient.Arg {
        public ICataBookmark bookmark = null;
    }

    protected CreateBookmarkThriftapi() {
        super(Arg.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoLength("accessToken is null", args().accessToken);
        assertNullOne("bookmark is null", args().bookmark);
    }

    @Override
    protected ICataBookmark runExecute() throws TException {
        return getClient().createBookmark(args().accessToken, args().bookmark );
    }
}
