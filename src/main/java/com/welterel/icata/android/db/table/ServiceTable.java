/*
 * Lists one table's columns as enum constants, each carrying an int kind and an optional default,
 * and exposes them through InterfaceTable. The leading constant stands for the table, so column
 * positions start at _id. delivery_type's default is taken from the imported DeliveryType enum
 * rather than a literal.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;

public enum ServiceTable implements InterfaceTable {
	service$s             ( 32768 ),
	_id                   ( 6 ),
	ordernum              ( 4097 ),
	appkey                ( 4098 ),
	serviceid             ( 4114 ),
	name                  ( 4098 ),
	subname               ( 2 ),
	iconimage             ( 2 ),
	titleimage            ( 2 ),
	titleimage_smartphone ( 2 ),
	apiurl                ( 4098 ),
	siteurl               ( 2 ),
	type                  ( 4097 ),
	access_type           ( 4097 ),
	code                  ( 2 ),
	create_date           ( 2 ),
	update_date           ( 2 ),
	published_date        ( 2 ),
	designid              ( 2 ),
	gamedios_version      ( 2 ),
	webapi_version        ( 2 ),
	/**
	 * The default is DeliveryType.CATALOG.getValue(), evaluated once when this enum class
	 * initialises and stored as the first varargs element.
	 */
	delivery_type         ( 4097, DeliveryType.CATALOG.getValue() ),
	_regist_date          ( 2 ),
	showroom_url          ( 2 ),
	;

	private int kind;
	private Object defaultValue = null;
	
	/**
	 * Extra arguments past the first are ignored. Constants without one keep a null default.
	 */
	ServiceTable ( int kind, Object... objHolder ) {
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
		// delivery_type has ordinal 21 and returns 20.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
