/*
 * Two-result search contract: each result type has its own convert method and data converter.
 */
package com.welterel.icata.android.search.helper;

import android.database.Cursor;

public interface InterfaceConvData2<D1, D2> {
	D1 convert1(Cursor cursor);
	D2 convert2(Cursor cursor);

	InterfaceConvData<D1> iConv1();
	InterfaceConvData<D2> iConv2();
}
