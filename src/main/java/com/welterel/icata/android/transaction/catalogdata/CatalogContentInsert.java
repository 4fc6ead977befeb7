/*
 * Inserts one catalog content row. checkParameters checks the three ids and the content bean
 * together, onBefore stages one value set from them, and onDb runs the insert and returns its
 * result.
 */
package com.welterel.icata.android.transaction.catalogdata;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.CatalogContentTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

public class CatalogContentInsert extends AbstractTransactionDb1<CatalogContentInsert.Arg, CatalogContentTable> {
    /**
     * An argument to this transaction...
     *
     */
    public static class Arg {
        public String serviceid = null;
        public String volumeid = null;
        public String catalogid = null;
        /**
         * Supplies designid and print; onBefore dereferences it, so it must be non-null by then.
         */
        public Beans.Content content = null;
    }
    protected CatalogContentInsert() {
        super(Arg.class, CatalogContentTable.class);
    }
    @Override
    protected final Integer onDb() throws Exception {
        return execInsert();
    }
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNullOne("serviceid, volumeid, catalogid, content is null", args().serviceid, args().volumeid, args().catalogid, args().content);
    }
    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // insert into CatalogContentTable values (...)
        iDb().setValues();
        // One value set is opened and filled with all five columns; the three ids come from the
        // argument and the last two from content.
        iDb().getValues().put(CatalogContentTable.serviceid, args().serviceid);
        iDb().getValues().put(CatalogContentTable.volumeid,  args().volumeid);
        iDb().getValues().put(CatalogContentTable.catalogid, args().catalogid);
        iDb().getValues().put(CatalogContentTable.designid,  args().content.designid);
        iDb().getValues().put(CatalogContentTable.print,     args().content.print);
    }
}
