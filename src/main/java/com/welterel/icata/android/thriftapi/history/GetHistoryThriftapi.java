/*
 * Reads a page of history page groups from the data-store service, sorted by a chosen target and
 * order. It returns the ICataHistorypagegroupList from getHistorypagegroupList. Sort and paging
 * fields have defaults, so setting the token is enough to build a request. The values go out in
 * the order token, target, order, limit, offset.
 */
package com.welterel.icata.android.thriftapi.history;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTDataStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.enums.HistorypagegroupSortTarget;
import jp.co.welterel.icata.commons.api.types.enums.SortOrder;
import jp.co.welterel.icata.commons.api.types.structs.ICataHistorypagegroupList;

import org.apache.thrift.TException;

public class GetHistoryThriftapi extends AbstractTDataStoreClient<GetHistoryThriftapi.Arg, ICataHistorypagegroupList> {

    /**
     * By default the sort target is HPSN, the order is ascending, limit is 9999 and offset is 0.
     * Each field is public and may be overwritten before execution.
     */
    public static class Arg extends AbstractThriftapiClient.Arg {
        public HistorypagegroupSortTarget sorttarget = HistorypagegroupSortTarget.HPSN;
        public SortOrder sortorder = SortOrder.ASC;
        public int limit = 9999;
        public int offset = 0;

    }

    protected GetHistoryThriftapi() {
        super(Arg.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoLength("accessToken is null", args().accessToken);
        assertNullAll("sorttarget is null", args().sorttarget);
        assertNullAll("sortorder is null", args().sortorder);
        // Each condition passed is the out-of-range case itself: limit below 1 (zero or negative)
        // and offset below 0. With the defaults, 9999 and 0, both conditions are false.
        assertTrue("limit is zero", args().limit < 1);
        assertTrue("offset is minus", args().offset < 0);
    }

    @Override
    protected ICataHistorypagegroupList runExecute() throws TException {
        return getClient().getHistorypagegroupList(args().accessToken,
                args().sorttarget,
                args().sortorder,
                args().limit,
                args().offset);
    }
}
