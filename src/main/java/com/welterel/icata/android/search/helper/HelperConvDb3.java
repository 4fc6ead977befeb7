/*
 * Fills one object of type D from a cursor row that spans three tables, using one HelperConverter
 * per table's column helper. clean resets all three converters before the base data.
 */
package com.welterel.icata.android.search.helper;

import android.database.Cursor;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.operation.helper.HelperData;

public class HelperConvDb3< D, T1 extends Enum<T1> & InterfaceTable, T2 extends Enum<T2> & InterfaceTable, T3 extends Enum<T3> & InterfaceTable >
		extends HelperData<D> implements InterfaceConvData<D> {

	private final HelperConverter<D, T1> helperConv1;
	private final HelperConverter<D, T2> helperConv2;
	private final HelperConverter<D, T3> helperConv3;
	
	public HelperConvDb3(Class<D> clsD, InterfaceColumns3<T1, T2, T3> iColumns3) {
		super(clsD);
		this.helperConv1 = new HelperConverter<D, T1>(clsD, iColumns3.iCol1());
		this.helperConv2 = new HelperConverter<D, T2>(clsD, iColumns3.iCol2());
		this.helperConv3 = new HelperConverter<D, T3>(clsD, iColumns3.iCol3());
	}
	
	@Override
	public void clean() {
		if (helperConv1 != null) helperConv1.clean();
		if (helperConv2 != null) helperConv2.clean();
		if (helperConv3 != null) helperConv3.clean();

		super.clean();
	}

	@Override
	public final D convert(Cursor cursor, D ret) {
		// Each converter receives the object returned by the one before it, so all three fill the
		// same instance in table order. A null result from any step is passed on to the next.
		ret = helperConv1.convert(cursor, ret);
		ret = helperConv2.convert(cursor, ret);
		ret = helperConv3.convert(cursor, ret);

		return ret;
	}
}
