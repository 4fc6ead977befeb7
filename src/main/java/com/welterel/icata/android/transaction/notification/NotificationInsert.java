/*
 * Inserts a batch of notifications as rows of the notification table. checkParameters passes the
 * list to assertNoSize. onBefore then turns each notification into one staged value set, and onDb
 * hands all of them to execInsert, whose result it returns.
 */
package com.welterel.icata.android.transaction.notification;

import com.welterel.icata.android.db.table.NotificationTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.BeanUtil;

import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataNotification;

public class NotificationInsert extends AbstractTransactionDb1<NotificationInsert.Arg, NotificationTable> {
    protected NotificationInsert() {
        // -- table
        super(NotificationInsert.Arg.class, NotificationTable.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoSize("insert data is null", args().list);
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();

        // The list is already checked in checkParameters, so it is iterated here without a null
        // guard.
        for(ICataNotification notification : args().list) {
            LogD(" ICataNotification : " + notification + "<<");
            BeanUtil.print(notification);
            // A new value set is opened for each notification, so each one becomes its own row and
            // the puts below fill only that set.
            iDb().addValues();
            // -- set value info
            iDb().getValues().put(NotificationTable.serviceid, notification.getServiceid());
            iDb().getValues().put(NotificationTable.notify_date, notification.getNotify_date());
            iDb().getValues().put(NotificationTable.contents, notification.getContents());
            iDb().getValues().put(NotificationTable.detail, notification.getDetail());
            iDb().getValues().put(NotificationTable.customappid, notification.getCustomappid());
            iDb().getValues().put(NotificationTable.detail_url, notification.getDetail_url());
            // nsn is stored exactly as received; NotificationDelete's kept-count trim ranks rows
            // by this column.
            iDb().getValues().put(NotificationTable.nsn, notification.getNsn());
            iDb().getValues().put(NotificationTable.create_date, notification.getCreate_date());
            iDb().getValues().put(NotificationTable.update_date, notification.getUpdate_date());
        }
    }

    @Override
    final protected Integer onDb() throws Exception {
        return execInsert();
    }

    public static class Arg {
        public List<ICataNotification>	list	=	null;		// insert data
    }
}
