/*
 * Defines the biometric_info table: the first constant names the table, the rest are its columns
 * with a kind code.
 */
package com.welterel.icata.android.biometric.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum BiometricInfoTable implements InterfaceTable {
    biometric_info$bi(32768),
    service_id(6),
    user_id(4098),
    password(4098),
    iv(4098)
;

    private int kind;
        public int getKind() { return kind; }
    private Object def = null;
        public Object getDefault() { return def; }

    /**
     * Subtracts one to skip the table-name constant, so service_id is 0 and iv is 3.
     */
    public int getOrdinal() {
        return ordinal() - 1;
    }

    BiometricInfoTable(int kind, Object... args) {
        this.kind = kind;
        // No constant passes extra arguments, so every default is null.
        this.def = args != null && args.length > 0 ? args[0] : null;
    }
}
