/*
 * Lists one table's columns as enum constants, each with a kind and an optional default, and
 * exposes them through InterfaceTable. The leading constant represents the table.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum NotificationTable implements InterfaceTable {
	notification$nf     ( 32768 ),
	               _id  ( 13 ),
	         serviceid  ( 2 ),
	       notify_date  ( 4098 ),
	          contents  ( 4098 ),
	            detail  ( 2 ),
	       customappid  ( 2 ),
	        detail_url  ( 2 ),
	               nsn  ( 4097 ),
	       create_date  ( 4098 ),
	       update_date  ( 4098 ),
	            /**
	             * status is the only column with a default: the 0 is boxed to an Integer and
	             * returned by getDefault.
	             */
	            status  ( 1, 0 ),
	;
	
	private int kind;
	private Object defaultValue = null;
	
	NotificationTable ( int kind, Object... objHolder ) {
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
		// status has ordinal 11 and returns 10.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
