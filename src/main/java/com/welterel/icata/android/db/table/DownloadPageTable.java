/*
 * Lists a table entry and its columns for InterfaceTable; only link passes a default, so
 * getDefault returns null for every other constant.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum DownloadPageTable implements InterfaceTable {
	download_page$dp ( 32768 ),
	_id              ( 13 ),
	serviceid        ( 4098 ),
	volumeid         ( 4098 ),
	catalogid        ( 4098 ),
	pageid           ( 2 ),
	pagename         ( 2 ),
	pid              ( 4097 ),
	gid              ( 4097 ),
	pos              ( 2 ),
	isbookmark       ( 1 ),
	status           ( 1 ),
	iconuri          ( 2 ),
	iconsize         ( 1 ),
	iconwidth        ( 32 ),
	iconheight       ( 32 ),
	prevuri          ( 2 ),
	prevsize         ( 1 ),
	prevwidth        ( 32 ),
	prevheight       ( 32 ),
	tableturi        ( 2 ),
	tabletsize       ( 1 ),
	tabletwidth      ( 32 ),
	tabletheight     ( 32 ),
	origuri          ( 2 ),
	origsize         ( 1 ),
	origwidth        ( 32 ),
	origheight       ( 32 ),
	startdate        ( 2 ),
	enddate          ( 2 ),
	/**
	 * link defaults to the Integer 0.
	 */
	link             ( 1, 0 ),
	fileid           ( 2 ),
	;

	private int kind;
	private Object defaultValue = null;

	DownloadPageTable ( int kind, Object... objHolder ) {
		this.kind = kind;
		// A null or empty array keeps the default null.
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
		// The table entry gives -1, _id 0, link 29 and fileid, the last, 30; a new column belongs
		// at the end unless every later index may shift.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
