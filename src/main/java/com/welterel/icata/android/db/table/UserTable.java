/*
 * Lists a table entry and its columns for InterfaceTable; none passes a default, so getDefault is
 * null for all.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum UserTable implements InterfaceTable {
	user$us         ( 32768 ),
	_id             ( 6 ),
	private_id      ( 2 ),
	mail            ( 2 ),
	name            ( 2 ),
	type            ( 1 ),
	timezone        ( 2 ),
	max_usn         ( 1 ),
	_last_max_usn   ( 1 ),
	_last_max_hpsn  ( 1 ),
	_last_sync_time ( 2 ),
	;

	private int kind;
	private Object defaultValue = null;

	UserTable ( int kind, Object... objHolder ) {
		this.kind = kind;
		if ( objHolder != null && objHolder.length > 0 ) {
			// Only the first extra argument is used.
			this.defaultValue = objHolder[ 0 ];
		}
	}

	@Override
	public int getKind() {
		return this.kind;
	}

	@Override
	public int getOrdinal () {
		// user$us reports -1, _id 0 and _last_sync_time, the last constant, 9.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
