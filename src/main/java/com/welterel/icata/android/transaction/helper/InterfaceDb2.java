/*
 * Gives access to two transaction helpers, one per table enum type, through iDb1 and iDb2.
 */
package com.welterel.icata.android.transaction.helper;

import com.welterel.icata.android.db.InterfaceTable;

/**
 * Db2 インターフェース
 */
public interface InterfaceDb2<T1 extends Enum<T1> & InterfaceTable, T2 extends Enum<T2> & InterfaceTable> {
    //----------
    // ABSTRACT
    //----------
    InterfaceTransaction<T1> iDb1();
    InterfaceTransaction<T2> iDb2();
}
