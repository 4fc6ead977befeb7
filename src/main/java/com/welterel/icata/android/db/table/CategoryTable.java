/*
 * Lists one table's columns as enum constants with a kind and an optional default, read through
 * InterfaceTable. Here _id uses kind 6 rather than 13.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum CategoryTable implements InterfaceTable {
	category$cg              (32768),
	    _id                  (6),
	    ordernum             (1),
	    categoryid           (4098),
	    volume_id            (4098),
	    create_date          (2),
	    update_date          (2),
	;
	
	private int kind;
	private Object defaultValue = null;
	
	CategoryTable ( int kind, Object... objHolder ) {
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
		// update_date has ordinal 6 and returns 5.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
