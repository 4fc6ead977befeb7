/*
 * Deletes the user row whose id matches _id. checkParameters checks the id with the message that
 * it is null, onBefore puts it as the only condition, and onDb runs the delete.
 */
package com.welterel.icata.android.transaction.user;

import com.welterel.icata.android.db.table.UserTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

@SuppressWarnings("unused")
public class UserDelete extends AbstractTransactionDb1<UserDelete.Arg, UserTable> {

    protected UserDelete() {
        super(Arg.class, UserTable.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {

        super.checkParameters();

        assertNullAll("id is null", args()._id);

    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {

        super.onBefore();

        iDb().setConditions();
        // The null guard keeps a null id out of the condition map instead of adding a null-valued
        // key.
        if (args()._id != null) iDb().getConditions().put(UserTable._id, args()._id);

    }

    @Override
    final protected Integer onDb() throws Exception {
        return execDelete();
    }

    public static class Arg {
        public String _id = null;
    }

}
