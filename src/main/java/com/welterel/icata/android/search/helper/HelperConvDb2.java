/*
 * Fills one object of type D from a cursor row that spans two tables. Each table's column helper
 * drives its own HelperConverter.
 */
package com.welterel.icata.android.search.helper;

import android.database.Cursor;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.operation.helper.HelperData;

public class HelperConvDb2< D, T1 extends Enum<T1> & InterfaceTable, T2 extends Enum<T2> & InterfaceTable >
		extends HelperData<D> implements InterfaceConvData<D> {

	private final HelperConverter<D, T1> helperConv1;
	private final HelperConverter<D, T2> helperConv2;
	
	public HelperConvDb2(Class<D> clsD, InterfaceColumns2<T1, T2> iColumns2) {
		super(clsD);
		this.helperConv1 = new HelperConverter<D, T1>(clsD, iColumns2.iCol1());
		this.helperConv2 = new HelperConverter<D, T2>(clsD, iColumns2.iCol2());
	}
	
	@Override
	public void clean() {
		if (helperConv1 != null) helperConv1.clean();
		if (helperConv2 != null) helperConv2.clean();

		super.clean();
	}

	@Override
	public final D convert(Cursor cursor, D ret) {
		// Order matters: the object returned by the first converter is handed to the second, so
		// both fill one instance. A null from the first is passed on as ret.
		ret = helperConv1.convert(cursor, ret);
		ret = helperConv2.convert(cursor, ret);

		return ret;
	}
}
