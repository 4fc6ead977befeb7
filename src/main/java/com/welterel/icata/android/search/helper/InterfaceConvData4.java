/*
 * Declares the four column-group converters and convert methods needed to turn one cursor row into
 * four related objects.
 */
package com.welterel.icata.android.search.helper;

import android.database.Cursor;

public interface InterfaceConvData4<D1, D2, D3, D4> {

	InterfaceConvData<D1> iConv1();
	InterfaceConvData<D2> iConv2();
	InterfaceConvData<D3> iConv3();
	InterfaceConvData<D4> iConv4();

	D1 convert1(Cursor cur);
	D2 convert2(Cursor cur);
	D3 convert3(Cursor cur);
	D4 convert4(Cursor cur);

}
