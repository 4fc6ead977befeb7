/*
 * Adds to InterfaceDbCore setters for the database and a transaction flag, plus selectDb taking a
 * read flag.
 */
package com.welterel.icata.android.base;

import android.database.sqlite.SQLiteDatabase;

public interface InterfaceDbSelect extends InterfaceDbCore{
	public void setDb(SQLiteDatabase db);
	public boolean isTransaction();
	public void setTransaction(boolean isTransaction);
	public void selectDb(boolean isRead);
}
