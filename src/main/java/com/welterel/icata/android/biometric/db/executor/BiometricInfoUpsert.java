/*
 * Writes the biometric credential row for one service, replacing or adding it by service_id. All
 * four Arg fields are mandatory. onBefore uses service_id as the match condition and loads all
 * four columns as values, and onDb runs execUpsert.
 */
package com.welterel.icata.android.biometric.db.executor;

import com.welterel.icata.android.biometric.db.table.BiometricInfoTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

public class BiometricInfoUpsert extends
        AbstractTransactionDb1<BiometricInfoUpsert.Arg, BiometricInfoTable> {

    public static class Arg {
        public String service_id;
        public String user_id;
        public String password;
        public String iv;
    }

    public BiometricInfoUpsert() {
        super(Arg.class, BiometricInfoTable.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // All four fields are asserted one by one, so a null in any of them, including the iv,
        // fails before onBefore touches the database maps.
        assertNullAll("biometricInfo is required.", args().service_id);
        assertNullAll("biometricInfo is required.", args().user_id);
        assertNullAll("biometricInfo is required.", args().password);
        assertNullAll("biometricInfo is required.", args().iv);
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();

        // The condition holds only service_id, so at most one row per service is targeted, while
        // the value map carries every column including service_id itself.
        iDb().addConditions();
        iDb().getConditions().put(BiometricInfoTable.service_id, args().service_id);
        iDb().addValues();
        iDb().getValues().put(BiometricInfoTable.service_id, args().service_id);
        iDb().getValues().put(BiometricInfoTable.user_id, args().user_id);
        iDb().getValues().put(BiometricInfoTable.password, args().password);
        iDb().getValues().put(BiometricInfoTable.iv, args().iv);
    }

    @Override
    protected final Integer onDb() throws Exception {

        // Returns the Integer from execUpsert as this transaction's result.
        return execUpsert();
    }
}
