/*
 * Exposes the column helpers of a query over two tables, one per table.
 */
package com.welterel.icata.android.search.helper;

import com.welterel.icata.android.db.InterfaceTable;

public interface InterfaceColumns2< T1 extends Enum<T1> & InterfaceTable, T2 extends Enum<T2> & InterfaceTable > {
	InterfaceColumns<T1> iCol1();
	InterfaceColumns<T2> iCol2();
}
