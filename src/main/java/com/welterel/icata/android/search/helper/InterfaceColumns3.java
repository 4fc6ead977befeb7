/*
 * Exposes the column helpers of a query over three tables, one per table, in join order.
 */
package com.welterel.icata.android.search.helper;

import com.welterel.icata.android.db.InterfaceTable;

public interface InterfaceColumns3< T1 extends Enum<T1> & InterfaceTable, T2 extends Enum<T2> & InterfaceTable, T3 extends Enum<T3> & InterfaceTable > {
	InterfaceColumns<T1> iCol1();
	InterfaceColumns<T2> iCol2();
	InterfaceColumns<T3> iCol3();
}
