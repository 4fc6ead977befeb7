/*
 * Reads stored biometric credentials as Structs.BiometricInfo. A search returns either the row for
 * one service_id or, when allSearch is set, the whole table. checkParameters and onBefore keep the
 * two modes consistent: a service_id is demanded and applied only when allSearch is false.
 */
package com.welterel.icata.android.biometric.db.executor;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.biometric.db.table.BiometricInfoTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;

public class BiometricInfoSearch extends
        AbstractSearchDb1Data1<BiometricInfoSearch.Arg, BiometricInfoTable, Structs.BiometricInfo> {

    public static class Arg {
        public String service_id = null;
        public boolean allSearch = false;
    }

    public BiometricInfoSearch() {
        super(Arg.class, BiometricInfoTable.class, Structs.BiometricInfo.class);
    }

    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        // service_id may be null only when allSearch is true; otherwise a missing id fails before
        // any conditions are built.
        if(!args().allSearch) {
            assertNullAll("biometricInfo is required.", args().service_id);
        }
    }

    @Override
    protected void onBefore() throws AppException, AppSystemException {
        super.onBefore();
        // The conditions map is prepared before any put; with allSearch nothing is added, leaving
        // no service_id filter.
        iCol().setConditions();
        if(!args().allSearch) {
            iCol().getConditions().put(BiometricInfoTable.service_id, args().service_id);
        }
    }
}
