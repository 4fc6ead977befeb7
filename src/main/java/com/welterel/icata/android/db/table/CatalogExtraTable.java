/*
 * Lists one table's columns as enum constants, each holding a kind and an optional default, and
 * exposes them through InterfaceTable. Column positions come from the declaration order, shifted
 * past the leading table constant.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum CatalogExtraTable implements InterfaceTable {
	catalog_extra$ce ( 32768 ),
	           _id ( 13 ),
	     serviceid ( 4098 ),
	      volumeid ( 4098 ),
	     catalogid ( 4098 ),
	           pid ( 4097 ),
	           idx ( 4097 ),
	          type ( 4098 ),
	       content ( 4098 ),
	             w ( 1 ),
	             h ( 1 ),
	       groupid ( 2 ),
	          icon ( 2 ),
	         title ( 2 ),
	       comment ( 2 ),
	       videoid ( 2 ),
	  content_type ( 2 ),
	          _url ( 2 ),
	;
	
	private int kind;
	private Object defaultValue = null;
	
	/**
	 * Every constant here passes only a kind, so defaultValue stays null throughout.
	 */
	CatalogExtraTable ( int kind, Object... objHolder ) {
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
		// Example: pid is declared sixth, with ordinal 5, and returns 4; _url returns 16.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
