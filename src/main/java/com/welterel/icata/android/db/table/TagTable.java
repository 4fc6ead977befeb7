/*
 * Lists a table entry and its columns for InterfaceTable, with defaults only on _unsync and
 * _delete.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum TagTable implements InterfaceTable {
	tag$tg           ( 32768 ),
	_id              ( 6 ),
	user_id          ( 4098 ),
	project_id       ( 2 ),
	type             ( 1 ),
	name             ( 2 ),
	usn              ( 1 ),
	create_date      ( 2 ),
	update_date      ( 2 ),
	modified_user_id ( 2 ),
	_last_sync_time  ( 2 ),
	/**
	 * _unsync defaults to the Integer 1 and _delete to 0.
	 */
	_unsync          ( 1, 1 ),
	_delete          ( 1, 0 ),
	;

	private int kind;
	private Object defaultValue = null;

	TagTable ( int kind, Object... objHolder ) {
		this.kind = kind;
		if ( objHolder != null && objHolder.length > 0 ) {
			// Extra arguments past the first are ignored.
			this.defaultValue = objHolder[ 0 ];
		}
	}

	@Override
	public int getKind() {
		return this.kind;
	}

	@Override
	public int getOrdinal () {
		// The table entry reports -1 and _delete 11.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
