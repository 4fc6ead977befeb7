/*
 * Row converter keyed by a table enum. start takes a cursor and existing data, column handles one
 * indexed column, and end reports completion; it is also cleanable through InterfaceClean.
 */
package com.welterel.icata.android.search.helper;

import android.database.Cursor;

import com.welterel.icata.android.base.InterfaceClean;
import com.welterel.icata.android.db.InterfaceTable;

interface InterfaceTableConverter<D, T extends Enum<T> & InterfaceTable> extends InterfaceClean {

	boolean end();
	D start(Cursor cur, D data);
	boolean column(int index, T table);

}
