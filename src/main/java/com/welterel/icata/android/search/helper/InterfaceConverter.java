/*
 * Maps the cursor's current row into a D, taking an existing D as input.
 */
package com.welterel.icata.android.search.helper;

import android.database.Cursor;

interface InterfaceConverter<D> {

	D convert(Cursor cur, D data);

}
