/*
 * Holds a list of notifications with a list position, and counts the unread ones.
 */
package com.welterel.icata.android.bean;

import java.util.ArrayList;
import java.util.List;

public class NotificationListBean extends AbstractBeanBase {
    public int position = -1;
    public final List<Structs.Notification> listInfo = new ArrayList<Structs.Notification>();

    /* Count unread */
    public int countUnread() {
        // A status of 0 counts as unread, and any other value as read.
        int unread = 0;
        for ( Structs.Notification org : listInfo ) {
            if (org.status == 0) ++unread;
        }
        return unread;
    }
}
