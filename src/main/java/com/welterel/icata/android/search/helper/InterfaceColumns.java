/*
 * Contract for one table's selected columns: their list, their position in the cursor row, and
 * their ORDER BY entries.
 */
package com.welterel.icata.android.search.helper;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.operation.helper.InterfaceTableValues;

import java.util.Map;

public interface InterfaceColumns< T extends Enum<T> & InterfaceTable > extends InterfaceTableValues<T> {
	String setColumns(T... cols);
	T[] getColumns();
	int getColumnsSize();
	/**
	 * Position of this table's first column in the cursor row.
	 */
	int getColumnIndex();
	int getColumnSum();

	void clearOrder();
	String orderby();
	Map<T,Boolean> getOrder();
	int getOrderSize();
}
