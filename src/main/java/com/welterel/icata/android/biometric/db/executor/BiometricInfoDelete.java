/*
 * Deletes stored biometric credentials in one of three modes chosen by Arg. It removes the row for
 * one serviceid, every row when allDelete is set, or every row whose service_id is not
 * "@iCataCloud@" when logout is set.
 */
package com.welterel.icata.android.biometric.db.executor;

import com.welterel.icata.android.biometric.db.table.BiometricInfoTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

public class BiometricInfoDelete extends
        AbstractTransactionDb1<BiometricInfoDelete.Arg, BiometricInfoTable> {

    public static class Arg {
        public String serviceid = null;
        public boolean allDelete = false;
        public boolean logout = false;
    }

    public BiometricInfoDelete() {
        super(Arg.class, BiometricInfoTable.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // serviceid is required only when neither flag is set; with allDelete or logout a null
        // serviceid passes the check.
        if(!args().allDelete && !args().logout) {
            assertNullAll("delete condition is null", args().serviceid);
        }
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        iDb().setConditions();
        // With allDelete the condition map stays empty, so no service_id filter is added for
        // execDelete.
        if(!args().allDelete) {
            iDb().getConditions().put(BiometricInfoTable.service_id, args().serviceid);
        }
    }

    @Override
    protected final Integer onDb() throws Exception {
    	// logout is checked first and wins over allDelete; it runs its own SQL and ignores the
    	// conditions built in onBefore.
    	if(args().logout){
    		String sql = String.format("DELETE FROM %s %s", "biometric_info",
                    " WHERE " + BiometricInfoTable.service_id + " != \"@iCataCloud@\"");
    		return iDb().delete(new String[]{sql}); //@iCataCloud@レコード以外を削除　ログアウト用
    	}else{
    		return execDelete();
    	}
    }
}
