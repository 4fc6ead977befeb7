/*
 * Fills one object of type D from a cursor row that spans four tables, using one HelperConverter
 * per table's column helper. clean resets all four converters before the base data.
 */
package com.welterel.icata.android.search.helper;

import android.database.Cursor;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.operation.helper.HelperData;

public class HelperConvDb4< D, T1 extends Enum<T1> & InterfaceTable, T2 extends Enum<T2> & InterfaceTable, T3 extends Enum<T3> & InterfaceTable, T4 extends Enum<T4> & InterfaceTable >
		extends HelperData<D> implements InterfaceConvData<D> {

	private final HelperConverter<D, T1> helperConv1;
	private final HelperConverter<D, T2> helperConv2;
	private final HelperConverter<D, T3> helperConv3;
	private final HelperConverter<D, T4> helperConv4;
	
	public HelperConvDb4(Class<D> clsD, InterfaceColumns4<T1, T2, T3, T4> iColumns4) {
		super(clsD);
		// Each converter gets the column helper of its own table; the helpers' start indexes
		// decide which part of the row each converter reads.
		this.helperConv1 = new HelperConverter<D, T1>(clsD, iColumns4.iCol1());
		this.helperConv2 = new HelperConverter<D, T2>(clsD, iColumns4.iCol2());
		this.helperConv3 = new HelperConverter<D, T3>(clsD, iColumns4.iCol3());
		this.helperConv4 = new HelperConverter<D, T4>(clsD, iColumns4.iCol4());
	}
	
	@Override
	public void clean() {
		if (helperConv1 != null) helperConv1.clean();
		if (helperConv2 != null) helperConv2.clean();
		if (helperConv3 != null) helperConv3.clean();
		if (helperConv4 != null) helperConv4.clean();

		super.clean();
	}

	@Override
	public final D convert(Cursor cursor, D ret) {
		// The four converters run in table order on one instance, each receiving what the previous
		// returned. A null from an earlier step reaches the next converter as ret.
		ret = helperConv1.convert(cursor, ret);
		ret = helperConv2.convert(cursor, ret);
		ret = helperConv3.convert(cursor, ret);
		ret = helperConv4.convert(cursor, ret);

		return ret;
	}
}
