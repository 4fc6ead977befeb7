/*
 * Updates one user row's sync markers. onBefore sets the id as the condition and writes only the
 * non-null values among last max usn, last max hpsn and last sync time, and onDb runs the update.
 */
package com.welterel.icata.android.transaction.user;

import com.welterel.icata.android.db.table.UserTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

@SuppressWarnings("unused")
public class UserUpdate extends AbstractTransactionDb1<UserUpdate.Arg, UserTable> {

    protected UserUpdate() {
        super(Arg.class, UserTable.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {

        // No Arg field is checked here beyond what the superclass checks.
        super.checkParameters();

    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {

        super.onBefore();

        iDb().setConditions();
        // id is put even when null, unlike the optional values that follow.
        iDb().getConditions().put(UserTable._id, args().id);
        iDb().setValues();
        // Each value is optional, so passing only _last_sync_time, for example, leaves both stored
        // usn markers as they were.
        if (args()._last_max_usn != null) iDb().getValues().put(UserTable._last_max_usn, args()._last_max_usn);
        if (args()._last_max_hpsn != null) iDb().getValues().put(UserTable._last_max_hpsn, args()._last_max_hpsn);
        if (args()._last_sync_time != null) iDb().getValues().put(UserTable._last_sync_time, args()._last_sync_time);

    }

    @Override
    final protected Integer onDb() throws Exception {
        return execUpdate();
    }

    public static class Arg {
        public String id;
        public Integer _last_max_usn = null, _last_max_hpsn = null;
        public String _last_sync_time = null;
    }

}
