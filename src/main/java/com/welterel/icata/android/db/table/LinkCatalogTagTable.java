/*
 * Lists one table's columns as enum constants with a kind and an optional default, read through
 * InterfaceTable. Unlike the other tables, it declares no _id column.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum LinkCatalogTagTable implements InterfaceTable {
	link_catalog_tag$lct ( 32768 ),
	       catalog_id ( 4098 ),
	           tag_id ( 4098 ),
	          user_id ( 4098 ),
	       project_id ( 4098 ),
	      create_date ( 2 ),
	      update_date ( 2 ),
	;
	
	private int kind;
	private Object defaultValue = null;
	
	LinkCatalogTagTable ( int kind, Object... objHolder ) {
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
		// With no _id, catalog_id returns 0 and update_date returns 5.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
