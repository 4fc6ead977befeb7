/*
 * Converts a cursor row into D, filling ret or returning a result.
 */
package com.welterel.icata.android.search.helper;

import android.database.Cursor;

import com.welterel.icata.android.operation.helper.InterfaceData;

public interface InterfaceConvData<D> extends InterfaceData<D> {
    D convert(Cursor cursor, D ret);
}
