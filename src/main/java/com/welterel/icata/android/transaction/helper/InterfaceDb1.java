package com.welterel.icata.android.transaction.helper;

import com.welterel.icata.android.db.InterfaceTable;

/**
 * Db1 インターフェース
 */
public interface InterfaceDb1<T extends Enum<T> & InterfaceTable> {
    //----------
    // ABSTRACT
    //----------
    InterfaceTransaction<T> iDb();
}
