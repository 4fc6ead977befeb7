/*
 * Rewrites user_id on link catalog tag rows, so that rows whose user_id equals user_idR get
 * user_id set to user_idW. onBefore stages the condition and the new value on the single table
 * helper, and onDb runs the update and returns its result.
 */
package com.welterel.icata.android.transaction.catalog;

import com.welterel.icata.android.db.table.LinkCatalogTagTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

public class LinkCatalogTagUpdate
        extends AbstractTransactionDb1<LinkCatalogTagUpdate.Arg, LinkCatalogTagTable> {
    /**
     * An argument to this transaction...
     *
     */
    public static class Arg {
        public String user_idR = null;
        public String user_idW = null;
    }
    protected LinkCatalogTagUpdate() {
        super(Arg.class, LinkCatalogTagTable.class);
    }
    @Override
    protected final Integer onDb() throws Exception {
        return execUpdate();
    }
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNullAll("condition is null", args().user_idR, args().user_idW);
    }
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // setConditions runs before getConditions().put so there is a condition map to fill;
        // setValues comes before the value put for the same reason.
        iDb().setConditions();
        iDb().getConditions().put(LinkCatalogTagTable.user_id, args().user_idR);
        iDb().setValues();
        iDb().getValues().put(LinkCatalogTagTable.user_id, args().user_idW);
    }
}
