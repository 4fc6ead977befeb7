/*
 * Lists one table's columns as enum constants, each with a kind and an optional default, exposed
 * via InterfaceTable. The columns x, y, w and h share kind 4128.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum PageLinkTable implements InterfaceTable {
	page_link$pl (32768),
	           _id (13),
	     serviceid (4098),
	      volumeid (4098),
	     catalogid (4098),
	        pageid (4098),
	           pid (4097),
	             x (4128),
	             y (4128),
	             w (4128),
	             h (4128),
	       address (2),
	;
	
	private int kind;
	private Object defaultValue = null;
	
	PageLinkTable ( int kind, Object... objHolder ) {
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
		// Example: address, the twelfth constant, returns 10.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
