/*
 * Lists a table entry and its columns for InterfaceTable, each with a kind and, for _unsync and
 * _delete, a default.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum PagegroupTable implements InterfaceTable {
	pagegroup$pg    ( 32768 ),
	_id             ( 6 ),
	user_id         ( 4098 ),
	project_id      ( 2 ),
	serviceid       ( 2 ),
	volumeid        ( 2 ),
	catalogid       ( 2 ),
	pagegroupid     ( 1 ),
	pagedisplay     ( 2 ),
	order_contents  ( 2 ),
	usn             ( 1 ),
	create_date     ( 2 ),
	update_date     ( 2 ),
	_last_sync_time ( 2 ),
	/**
	 * _unsync starts as the Integer 1 and _delete as 0; the other constants have no default.
	 */
	_unsync         ( 1, 1 ),
	_delete         ( 1, 0 ),
	;

	private int kind;
	private Object defaultValue = null;

	PagegroupTable ( int kind, Object... objHolder ) {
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
		// _delete, the 16th constant, reports 14.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
