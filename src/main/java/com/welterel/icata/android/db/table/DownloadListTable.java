/*
 * Lists a table entry and its columns for InterfaceTable; each constant keeps a kind for getKind
 * and, where one is passed, a default for getDefault, while getOrdinal counts columns from 0 after
 * the table entry.
 */
package com.welterel.icata.android.db.table;

import com.welterel.icata.android.db.InterfaceTable;

import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;

public enum DownloadListTable implements InterfaceTable {
	download_list$dl     ( 32768 ),
	_id                  ( 13 ),
	sorder               ( 1 ),
	status               ( 1 ),
	issuedate            ( 2 ),
	startdate            ( 2 ),
	enddate              ( 2 ),
	appkey               ( 2 ),
	apiurl               ( 2 ),
	serviceid            ( 4226 ),
	servicename          ( 2 ),
	volumeid             ( 4226 ),
	volumename           ( 2 ),
	catalogid            ( 4226 ),
	catalogname          ( 2 ),
	catalognamespec      ( 2 ),
	pageiconuri          ( 2 ),
	iconuri              ( 2 ),
	specnames            ( 2 ),
	specvalues           ( 2 ),
	pagecount            ( 1 ),
	firstpos             ( 2 ),
	size                 ( 1 ),
	localsize            ( 1 ),
	/**
	 * isdownloadedbookmark, isdeleted and isupdated each default to the Integer 0.
	 */
	isdownloadedbookmark ( 1, 0 ),
	information          ( 2 ),
	listdisplay          ( 2 ),
	adddate              ( 2 ),
	updatedate           ( 2 ),
	isdeleted            ( 1, 0 ),
	isupdated            ( 1, 0 ),
	lastcheckdate        ( 2 ),
	extra                ( 1 ),
	pagedisplay          ( 2 ),
	gamedios_version     ( 2 ),
	webapi_version       ( 2 ),
	/**
	 * The default is taken from DeliveryType.CATALOG when the enum is first initialised, so it is
	 * whatever getValue returns at that moment.
	 */
	delivery_type        ( 4097, DeliveryType.CATALOG.getValue() ),
	duration             ( 1 ),
	showroom_url         ( 2 ),
	;

	private int kind;
	private Object defaultValue = null;

	DownloadListTable ( int kind, Object... objHolder ) {
		this.kind = kind;
		if ( objHolder != null && objHolder.length > 0 ) {
			// Only the first extra argument becomes the default.
			this.defaultValue = objHolder[ 0 ];
		}
	}

	@Override
	public int getKind() {
		return this.kind;
	}

	@Override
	public int getOrdinal () {
		// The table entry reports -1, delivery_type 35 and showroom_url, the last constant, 37.
		return this.ordinal() - 1;
	}

	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
