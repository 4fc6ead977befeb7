/*
 * Lists a table entry and its columns for InterfaceTable; getKind and getDefault return what each
 * constant was declared with.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum ProjectTable implements InterfaceTable {
	project$pj       ( 32768 ),
	_id              ( 6 ),
	user_id          ( 4098 ),
	name             ( 2 ),
	type             ( 1 ),
	is_public        ( 1 ),
	public_url       ( 2 ),
	order_catalog    ( 2 ),
	order_myservice  ( 2 ),
	order_notebook   ( 2 ),
	order_binder     ( 2 ),
	usn              ( 1 ),
	create_date      ( 2 ),
	update_date      ( 2 ),
	modified_user_id ( 2 ),
	_last_sync_time  ( 2 ),
	/**
	 * Default Integer 1 for _unsync and 0 for _delete; all others are null.
	 */
	_unsync          ( 1, 1 ),
	_delete          ( 1, 0 ),
	;

	private int kind;
	private Object defaultValue = null;

	ProjectTable ( int kind, Object... objHolder ) {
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
		// _id reports 0 and _delete, the 18th constant, 16; reordering constants changes these
		// indexes.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
