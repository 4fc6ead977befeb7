/*
 * Lists one table's columns as enum constants carrying a kind and an optional default, read via
 * InterfaceTable. DownloadMovieTable repeats these columns and adds moviesize after quality.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum CatalogMovieTable implements InterfaceTable {
	catalog_movie$cm   (32768),
	           _id     (13),
	     serviceid	   (4098),
	      volumeid	   (4098),
	     catalogid	   (4098),
	           uri     ( 2 ),
	      protocol	   ( 2 ),
	       quality	   ( 2 ),
    ;

	private int kind;
	private Object defaultValue = null;
	
	CatalogMovieTable ( int kind, Object... objHolder ) {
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
		// Here quality, declared eighth with ordinal 7, returns 6.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
