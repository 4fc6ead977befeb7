/*
 * Exposes the column helper of a query over one table.
 */
package com.welterel.icata.android.search.helper;

import com.welterel.icata.android.db.InterfaceTable;

public interface InterfaceColumns1< T1 extends Enum<T1> & InterfaceTable > {
	InterfaceColumns<T1> iCol();
}
