/*
 * Lists one table's columns as enum constants with a kind and an optional default for
 * InterfaceTable. They are the same columns, kinds and order as CatalogIndexTable, under a
 * different table constant.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum DownloadIndexTable implements InterfaceTable {
	download_index$di ( 32768 ),
	           _id ( 13 ),
	     serviceid ( 4098 ),
	      volumeid ( 4098 ),
	     catalogid ( 4098 ),
	          i_no ( 4097 ),
	        clevel ( 4097 ),
	       indexid ( 4098 ),
	     indexname ( 2 ),
	       nodeend ( 2 ),
	      pagelink ( 2 ),
	;
	
	private int kind;
	private Object defaultValue = null;
	
	DownloadIndexTable ( int kind, Object... objHolder ) {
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
		// i_no has ordinal 5 and returns 4.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
