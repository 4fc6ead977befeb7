/*
 * Fills a Structs.BiometricInfo from a row of the biometric_info table. onColumn maps each of the
 * four BiometricInfoTable columns to the field of the same name, reading every value as a string.
 */
package com.welterel.icata.android.biometric.db.converter;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.biometric.db.table.BiometricInfoTable;
import com.welterel.icata.android.search.helper.AbstractTableConverter;

public class BiometricInfoConverter extends AbstractTableConverter<Structs.BiometricInfo, BiometricInfoTable> {
    protected BiometricInfoConverter() {
        super(Structs.BiometricInfo.class);
    }

    @Override
    protected boolean onColumn(BiometricInfoTable table) {
        switch (table) {
            case service_id:
                getData().service_id = getString();
                return true;
            case user_id:
                getData().user_id = getString();
                return true;
            case password:
                getData().password = getString();
                return true;
            case iv:
                getData().iv = getString();
                return true;
        }
        // Any other constant, such as the table-name entry biometric_info$bi, returns false, which
        // reports the column as not handled.
        return false;
    }
}
