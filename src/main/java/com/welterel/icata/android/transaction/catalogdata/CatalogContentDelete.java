/*
 * Deletes catalog content rows for a service, optionally narrowed to one volume, one catalog or
 * both. checkParameters checks serviceid, onBefore builds one condition set from the arguments,
 * and onDb runs the delete and returns its result.
 */
package com.welterel.icata.android.transaction.catalogdata;

import com.welterel.icata.android.db.table.CatalogContentTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

public class CatalogContentDelete extends AbstractTransactionDb1<CatalogContentDelete.Arg, CatalogContentTable> {
    /**
     * An argument to this transaction...
     *
     */
    public static class Arg {
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
    }
    protected CatalogContentDelete() {
        super(Arg.class, CatalogContentTable.class);
    }
    @Override
    protected final Integer onDb() throws Exception {
        return execDelete();
    }
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNullAll("serviceid is null", args().serviceid);
    }
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // delete from CatalogContentTable where serviceid=? and volumeid=? and catalogid=? 
        iDb().setConditions();
        // serviceid is always put, so every delete is limited to one service.
        iDb().getConditions().put(CatalogContentTable.serviceid, args().serviceid);
        // volumeid and catalogid are added only when non-null, so each null one widens the delete;
        // e.g. serviceid S with volumeid V and catalogid null matches every catalog of S in V.
        if (args().volumeid != null) {
            iDb().getConditions().put(CatalogContentTable.volumeid, args().volumeid);
        }
        if (args().catalogid != null) {
            iDb().getConditions().put(CatalogContentTable.catalogid, args().catalogid);
        }
    }
}
