/*
 * Lists the table entry and columns of a table for InterfaceTable, each with a kind and none with
 * a default, so getDefault returns null for all.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum CatalogDetailTable implements InterfaceTable {
	catalog_detail$cd ( 32768 ),
	_id               ( 13 ),
	serviceid         ( 4226 ),
	volumeid          ( 4226 ),
	catalogid         ( 4226 ),
	pageiconuri       ( 2 ),
	specnames         ( 2 ),
	specvalues        ( 2 ),
	pagedisplay       ( 2 ),
	adddate           ( 2 ),
	updatedate        ( 2 ),
	_extra            ( 1 ),
	_status           ( 1 ),
	_lastdate         ( 2 ),
	movieid           ( 2 ),
	provider          ( 2 ),
	duration          ( 1 ),
	;

	private int kind;
	private Object defaultValue = null;

	CatalogDetailTable ( int kind, Object... objHolder ) {
		this.kind = kind;
		// A null or empty array leaves the default null; arguments after the first are ignored.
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
		// The table entry reports -1, _id 0 and duration, the 17th constant, 15.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
