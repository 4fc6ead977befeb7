/*
 * Connects a single table's column helper to the data converter used by a search, with one
 * HelperConverter filling objects of type D from cursor rows.
 */
package com.welterel.icata.android.search.helper;

import android.database.Cursor;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.operation.helper.HelperData;

public class HelperConvDb1< D, T extends Enum <T> & InterfaceTable >
        extends HelperData<D> implements InterfaceConvData<D> {

	private final HelperConverter<D, T> helperConv;

	public HelperConvDb1(Class<D> clsD, InterfaceColumns1<T> iColumns1) {
		super(clsD);
		// The converter keeps the helper object itself, so columns set on that helper later are
		// used at convert time.
		this.helperConv = new HelperConverter<D, T>(clsD, iColumns1.iCol());
	}
	
	@Override
	public void clean() {
		if (helperConv != null) helperConv.clean();

		super.clean();
	}

	@Override
	public final D convert(Cursor cursor, D ret) {
		return helperConv.convert(cursor, ret);
	}
}
