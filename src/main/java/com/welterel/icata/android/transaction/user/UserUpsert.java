/*
 * Inserts or updates the local row for one user taken from an ICataUser. The user's id serves both
 * as the condition and as a written column, and the other profile fields are copied as they are.
 * onDb runs an upsert over them.
 */
package com.welterel.icata.android.transaction.user;

import com.welterel.icata.android.db.table.UserTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import jp.co.welterel.icata.commons.api.types.structs.ICataUser;

@SuppressWarnings("unused")
public class UserUpsert extends AbstractTransactionDb1<UserUpsert.Arg, UserTable> {

    protected UserUpsert() {
        super(Arg.class, UserTable.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {

        super.checkParameters();

        // user is dereferenced throughout onBefore, so it is checked here first.
        assertNullAll("user data is null", args().user);

    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {

        super.onBefore();

        iDb().setConditions();
        iDb().getConditions().put(UserTable._id, args().user.id);
        iDb().setValues();
        // Writing the same id the condition looks for means a newly created row carries that id.
        iDb().getValues().put(UserTable._id, args().user.id);
        iDb().getValues().put(UserTable.mail, args().user.mail);
        iDb().getValues().put(UserTable.private_id, args().user.private_id);
        iDb().getValues().put(UserTable.name, args().user.name);
        // type is stored through getValue(), so it must be non-null.
        iDb().getValues().put(UserTable.type, args().user.type.getValue());
        iDb().getValues().put(UserTable.timezone, args().user.timezone);
        // Every listed column is put, even when null, so an upsert overwrites all of them.
        iDb().getValues().put(UserTable.max_usn, args().user.max_usn);

    }

    @Override
    final protected Integer onDb() throws Exception {
        return execUpsert();
    }

    public static class Arg {
        public ICataUser user = null;
    }

}
