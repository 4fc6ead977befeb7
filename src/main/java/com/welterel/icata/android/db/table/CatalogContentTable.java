/*
 * Lists one table's columns as enum constants, each with a kind and an optional default, read
 * through InterfaceTable.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum CatalogContentTable implements InterfaceTable {
	catalog_content$cc	(32768),
	           _id	(13),
	     serviceid	(4226),
	      volumeid	(4226),
	     catalogid	(4226),
	      designid	(2),
	         /**
	          * print is the only column here with a default. Its trailing 0 is boxed to an Integer
	          * and handed back by getDefault.
	          */
	         print	(1, 0),
    ;
	
	private int kind;
	private Object defaultValue = null;
	
	CatalogContentTable ( int kind, Object... objHolder ) {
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
		// catalog_content$cc gives -1, _id gives 0 and print gives 5.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
