/*
 * Exposes a SQLiteDatabase handle and a check reported by isDb.
 */
package com.welterel.icata.android.base;

import android.database.sqlite.SQLiteDatabase;

public interface InterfaceDbCore {
	public SQLiteDatabase getDb();
	public boolean isDb();
}
