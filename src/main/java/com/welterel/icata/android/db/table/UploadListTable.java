/*
 * Lists a table entry and its columns for InterfaceTable; no constant passes a default, so
 * getDefault returns null for every one.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum UploadListTable implements InterfaceTable {
	upload_list$ul ( 32768 ),
	_id            ( 13 ),
	cabinetid      ( 4098 ),
	documentid     ( 2 ),
	url            ( 2 ),
	name           ( 2 ),
	comment        ( 2 ),
	origname       ( 2 ),
	type           ( 2 ),
	filesize       ( 1 ),
	filepath       ( 2 ),
	pdf_version    ( 32 ),
	size           ( 1 ),
	status         ( 1 ),
	startdate      ( 2 ),
	enddate        ( 2 ),
	;

	private int kind;
	private Object defaultValue = null;

	UploadListTable ( int kind, Object... objHolder ) {
		this.kind = kind;
		if ( objHolder != null && objHolder.length > 0 ) {
			// Reached only when a default is passed, which no constant here does.
			this.defaultValue = objHolder[ 0 ];
		}
	}

	@Override
	public int getKind() {
		return this.kind;
	}

	@Override
	public int getOrdinal () {
		// upload_list$ul reports -1, _id 0 and enddate, the last constant, 14.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
