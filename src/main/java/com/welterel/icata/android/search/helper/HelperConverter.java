/*
 * Reads one cursor row into D. It walks a column helper's selected columns and passes each one,
 * with its absolute cursor index, to a table converter that EnumConverter picks for D and the
 * table type.
 */
package com.welterel.icata.android.search.helper;

import android.database.Cursor;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceClean;
import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.def.EnumConverter;

public class HelperConverter< D, T extends Enum<T> & InterfaceTable > implements InterfaceApp, InterfaceClean, InterfaceConverter<D> {

    private final InterfaceColumns<T> iCol;
    private final InterfaceTableConverter<D, T> conv;

    public HelperConverter(Class<D> clsD, InterfaceColumns<T> iCol) {
        super();
        this.iCol = iCol;
        this.conv = EnumConverter.makeConv(clsD, iCol.getClsT());
    }

    @Override
    public void clean() {
        if (conv != null) conv.clean();
    }

    @Override
    public final D convert(Cursor cursor, D ret) {
        // With no cursor or no converter, ret comes back unchanged.
        if (cursor == null || conv == null) return ret;

        final D data = conv.start(cursor, ret);
        if (data == null) return ret;

        // Column i is read at cursor index startIdx + i, e.g. a start of 5 puts the third column
        // at 7. The result of each column call is not checked.
        final int startIdx = iCol.getColumnIndex();

        for (int i = 0; i < iCol.getColumnsSize(); i++) {
            conv.column(startIdx + i, iCol.getColumns()[i]);
        }

        // A false end discards the row by returning null rather than ret.
        if (!conv.end()) return null;

        return data;
    }
}
