/*
 * Lists one table's columns as enum constants carrying a kind and an optional default, read via
 * InterfaceTable. It repeats CatalogMovieTable's columns and appends moviesize.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum DownloadMovieTable implements InterfaceTable {
	download_movie$dm   ( 32768 ),
	           _id      (13),
	     serviceid      (4098),
	      volumeid      (4098),
	     catalogid      (4098),
	           uri      ( 2 ),
	      protocol      ( 2 ),
	       quality      ( 2 ),
	     moviesize      ( 1 ),
    ;

	private int kind;
	private Object defaultValue = null;
	
	DownloadMovieTable ( int kind, Object... objHolder ) {
		this.kind = kind;
		if ( objHolder != null && objHolder.length > 0 ) {
			this.defaultValue = objHolder[ 0 ];
		}
	}

	@Override
	public int getKind() {
		return this.kind;
	}

	@Override
	public int getOrdinal () {
		// moviesize is the ninth constant and returns 7, one past CatalogMovieTable's last column.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
