/*
 * Three-result search contract: each of the three result types has its own convert method and data
 * converter.
 */
package com.welterel.icata.android.search.helper;

import android.database.Cursor;

public interface InterfaceConvData3<D1, D2, D3> {
	D1 convert1(Cursor cursor);
	D2 convert2(Cursor cursor);
	D3 convert3(Cursor cursor);

    InterfaceConvData<D1> iConv1();
    InterfaceConvData<D2> iConv2();
    InterfaceConvData<D3> iConv3();
}
