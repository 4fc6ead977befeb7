/*
 * Fetches a notification list through the service-store Thrift client, not the data-store client
 * used by the other wrappers. Arg holds a sort target, a sort order, a limit and an nsn, and both
 * enums start with non-null defaults. checkParameters adds checks only for the two enums, with no
 * access-token check. runExecute passes the four values to the server and turns every failure into
 * a TException.
 */
package com.welterel.icata.android.thriftapi.notification;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.thriftapi.AbstractTServiceStoreClient;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;

import jp.co.welterel.icata.commons.api.types.enums.NotificationSortTarget;
import jp.co.welterel.icata.commons.api.types.enums.SortOrder;
import jp.co.welterel.icata.commons.api.types.structs.ICataNotificationList;

import org.apache.thrift.TException;

public class GetNotificationListThriftapi extends AbstractTServiceStoreClient<GetNotificationListThriftapi.Arg, ICataNotificationList> {

    public static class Arg extends AbstractThriftapiClient.Arg {
		/**
		 * A field the caller leaves alone is sent as set here: NSN, ascending, limit 0 and nsn 0.
		 */
		public NotificationSortTarget sorttarget = NotificationSortTarget.NSN;
        public SortOrder sortorder = SortOrder.ASC;
        public int limit = 0;
		public int nsn = 0;
    }

    protected GetNotificationListThriftapi() {
        super(Arg.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // Only the enums can be null; limit and nsn are primitive ints and need no null check.
        assertNullOne("sorttarget is null", args().sorttarget);
        assertNullOne("sortorder is null", args().sortorder);
    }

    @Override
    protected ICataNotificationList runExecute() throws TException {
        ICataNotificationList list = null;
        try {
            // The token slot gets null. Any failure is rethrown as a TException.
            list = getClient().getNotificationList(null, args().sorttarget, args().sortorder, args().limit, args().nsn);
		} catch (Exception e) {
			// any failure is passed on to the caller
			e.printStackTrace();
			// A TException is rethrown as is, so its subtype reaches the caller; any other
			// exception, runtime ones included, is wrapped with the original as its cause.
			if (e instanceof TException) {
				throw (TException) e;
			}
			throw new TException(e);
		}
        // Reached only when the call returned, so list holds whatever the server sent.
        return list;
    }
}
