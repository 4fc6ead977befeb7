/*
 * Gives access to three transaction helpers, one for each table enum type, through iDb1, iDb2 and
 * iDb3.
 */
package com.welterel.icata.android.transaction.helper;

import com.welterel.icata.android.db.InterfaceTable;

/**
 * Db3 インターフェース
 */
public interface InterfaceDb3<T1 extends Enum<T1> & InterfaceTable, T2 extends Enum<T2> & InterfaceTable, T3 extends Enum<T3> & InterfaceTable> {
    //----------
    // ABSTRACT
    //----------
    InterfaceTransaction<T1> iDb1();
    InterfaceTransaction<T2> iDb2();
    InterfaceTransaction<T3> iDb3();
}
