/*
 * Lists one table's columns as enum constants with a kind and an optional default, read through
 * InterfaceTable. Its _id uses kind 6, and no column declares a default.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

public enum VolumeTable implements InterfaceTable {
	volume$v                     ( 32768 ),
		_id                   ( 6 ),
		ordernum              ( 1 ),
		volumeid              ( 4098 ),
		service_id            ( 4098 ),
		name                  ( 2 ),
		comment               ( 2 ),
		mailurl               ( 2 ),
		siteurl               ( 2 ),
		specname_for_catalogname ( 2 ),
		specname_for_listdisplay ( 2 ),
		specname_for_information ( 2 ),
		create_date           ( 2 ),
		update_date           ( 2 ),
	;
	
	private int kind;
	private Object defaultValue = null;
	
	/**
	 * Every constant passes only a kind, so defaultValue remains null.
	 */
	VolumeTable ( int kind, Object... objHolder ) {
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
		// update_date, the last constant, returns 12.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
