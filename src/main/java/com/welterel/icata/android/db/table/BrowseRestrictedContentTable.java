/*
 * Lists the columns of one table as enum constants, each carrying an int kind and an optional
 * default value that InterfaceTable callers read through getKind and getDefault. The leading
 * constant stands for the table itself, not a column.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum BrowseRestrictedContentTable implements InterfaceTable {
	browse_restricted_content$brc ( 32768 ),
	            _id ( 13 ),
	      serviceid ( 4098 ),
	       volumeid ( 4098 ),
	      contentid ( 4098 ),
 specname_for_contentid ( 4098 ),
browse_restricted_update_date ( 2 ),
 default_message ( 2 ),
      languages ( 2 ),
       messages ( 2 ),
      _lastdate ( 4098 ),
    ;
	
	private int kind;
	private Object defaultValue = null;
	
	/**
	 * Only the first extra argument is kept. No constant here passes one, so every default in this
	 * enum stays null.
	 */
	BrowseRestrictedContentTable ( int kind, Object... objHolder ) {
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
		// the first constant names the table, so columns start at 0 after it
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
