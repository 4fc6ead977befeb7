/*
 * Lists a table entry and then its columns for InterfaceTable; no constant passes a default, so
 * getDefault returns null for all.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum CatalogListTable implements InterfaceTable {
	catalog_list$cl ( 32768 ),
	_id             ( 13 ),
	serviceid       ( 4098 ),
	volumeid        ( 4098 ),
	categoryid      ( 4098 ),
	catalogid       ( 4098 ),
	specnames       ( 2 ),
	specvalues      ( 2 ),
	iconuri         ( 2 ),
	pageiconuri     ( 2 ),
	pagedisplay     ( 2 ),
	adddate         ( 2 ),
	updatedate      ( 2 ),
	extra           ( 1 ),
	duration        ( 1 ),
	;

	private int kind;
	private Object defaultValue = null;

	CatalogListTable ( int kind, Object... objHolder ) {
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
		// Subtracting one makes the table entry -1 and _id 0; duration, the 15th constant, reports
		// 13, so constants must not be reordered.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
