/*
 * Lists one table's columns as enum constants, each holding a kind and an optional default,
 * exposed through InterfaceTable. The leading constant represents the table, so it is not counted
 * among the column positions.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum CatalogPageTable implements InterfaceTable {
	catalog_page$cp ( 32768 ),
	            _id ( 13 ),
	      serviceid ( 4098 ),
	       volumeid ( 4098 ),
	      catalogid ( 4098 ),
	         pageid ( 4098 ),
	       pagename ( 2 ),
	            pid ( 4097 ),
	            gid ( 4097 ),
	            pos ( 4098 ),
	           /**
	            * link is the only column with a default, an Integer 0 taken from the second
	            * constructor argument.
	            */
	           link ( 1, 0 ),
	           icon ( 4098 ),
	           prev ( 4098 ),
	         tablet ( 4098 ),
	         fileid ( 2 ),
	          width ( 32 ),
	         height ( 32 ),
	;
	
	private int kind;
	private Object defaultValue = null;
	
	CatalogPageTable ( int kind, Object... objHolder ) {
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
		// link has ordinal 10 and so returns 9.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
