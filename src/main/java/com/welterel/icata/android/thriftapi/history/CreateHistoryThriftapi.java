/*
 * Creates a batch of history page groups on the data-store service in one
 * batchCreateHistorypagegroup call and returns the list the server sends back. The token is
 * checked with assertNoLength and the list with assertNoSize. That size check differs from the
 * null checks the bookmark and catalog clients use for their single objects.
 */
package com.welterel.icata.android.thriftapi.history;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataHistorypagegroup;

import org.apache.thrift.TException;

public class CreateHistoryThriftapi extends AbstractTDataStoreClient<
        CreateHistoryThriftapi.Arg, List<ICataHistorypagegroup>> {

    public static class Arg extends AbstractThriftapiClient.Arg {
        /**
         * Passed to the server as is; it is null by default, so a caller must assign it before
         * execution.
         */
        public List<ICataHistorypagegroup> list = null;
    }

    protected CreateHistoryThriftapi() {
        super(Arg.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoLength("accessToken is null", args().accessToken);
        assertNoSize("list has no size", args().list);
    }

    @Override
    protected List<ICataHistorypagegroup> runExecute() throws TException {
        return getClient().batchCreateHistorypagegroup(args().accessToken, args().list);
    }
}
