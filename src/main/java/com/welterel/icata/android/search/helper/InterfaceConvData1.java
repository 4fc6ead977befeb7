/*
 * Single-result search contract: converts a cursor row and exposes its data converter.
 */
package com.welterel.icata.android.search.helper;

import android.database.Cursor;

public interface InterfaceConvData1<D> {
	D convert(Cursor cursor);
	InterfaceConvData<D> iConv();
}
