/*
 * Lists the local_catalog_list table entry and its columns for InterfaceTable, each with a kind
 * and, for four of them, a default. getOrdinal counts columns from 0 after the table entry, so
 * declaration order is also index order.
 */
package com.welterel.icata.android.db.table.old;

import com.welterel.icata.android.db.InterfaceTable;

import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;

public enum LocalCatalogListTable implements InterfaceTable {

	
	/**
	 * テーブル名。(固定値)
	 */
	local_catalog_list$lcl(32768),

	
	/**
	 * プライマリキー(System)
	 * データベースレコードID
	 */
    _id(13),
    sorder(1),
    status(1),
    issuedate(2),
    startdate(2),
    enddate(2),
    appkey(2),
    apiurl(2),
    serviceid(4098),
    servicename(2),
    volumeid(4098),
    volumename(2),
    catalogid(4098),
    catalogname(2),
    catalognamespec(2),
    pageiconuri(2),
    iconuri(2),
    specnames(2),
    specvalues(2),
    pagecount(1),
    firstpos(2),
    size(1),
    localsize(1),
    /**
     * isdownloadedbookmark, isdeleted and isupdated default to the Integer 0.
     */
    isdownloadedbookmark(1, 0),
    information(2),
    listdisplay(2),
    adddate(2),
    updatedate(2),
    isdeleted(1, 0),
    isupdated(1, 0),
    lastcheckdate(2),
    extra(1),
    pagedisplay(2),
    gamedios_version(2),
    webapi_version(2),
    /**
     * Taken from DeliveryType.CATALOG when the enum is initialised.
     */
    delivery_type(4097, DeliveryType.CATALOG.getValue()),
    duration(1),
    ;
	
	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * コンストラクタ。
	 * @param kind DB用種類
	 */
	private LocalCatalogListTable(int kind, Object... dflt){
		// The field initialisers declared below run before this body, so the default set here is
		// not reset to null.
		this.kind = kind;
		// A null or empty array leaves defaultValue null; only the first element is kept.
		if (dflt != null && dflt.length > 0){
			this.defaultValue = dflt[0];
		}
	}
	
	////////////////////////////////////////////////////////////////////////////////////////
	private Object defaultValue = null;
	/** DB用種類。 */
	private int kind;
	
	////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public int getKind(){
		return this.kind;
	}
	
	@Override
	public int getOrdinal() {
		// _id reports 0 and duration, the last constant, 36.
		return ordinal() - 1; // -1 for Table
	}
	
	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
