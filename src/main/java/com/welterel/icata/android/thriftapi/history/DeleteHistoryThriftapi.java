/*
 * Deletes history page groups on the data-store service, either selected ones or all of them, and
 * returns the server's Integer reply. Only the token is validated, because an unset id list is a
 * valid request.
 */
package com.welterel.icata.android.thriftapi.history;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import java.util.List;

import org.apache.thrift.TException;

public class DeleteHistoryThriftapi extends AbstractTDataStoreClient<DeleteHistoryThriftapi.Arg, Integer> {

    public static class Arg extends AbstractThriftapiClient.Arg {
        /**
         * if sysids is null or empty, delete all histories
         */
        public List<String> sysids = null;
    }

    protected DeleteHistoryThriftapi() {
        super(Arg.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoLength("accessToken is null", args().accessToken);
    }

    @Override
    protected Integer runExecute() throws TException {
        // A null list and a list of size zero both take the delete-all path. For example, a list
        // with one id calls batchDeleteHistorypagegroup with that id, while an empty list calls
        // deleteAllHistorypagegroup with only the token. The null test comes first, so size() is
        // never called on null.
        if (args().sysids != null && args().sysids.size() > 0) {
            return getClient().batchDeleteHistorypagegroup(args().accessToken, args().sysids);
        }
        return getClient().deleteAllHistorypagegroup(args().accessToken);
    }
}
