/*
 * Lists the local_catalog_page table entry and its columns for InterfaceTable; each constant keeps
 * a kind for getKind, and only link has a default, so getDefault is null for the rest.
 */
package com.welterel.icata.android.db.table.old;

import com.welterel.icata.android.db.InterfaceTable;

public enum LocalCatalogPageTable implements InterfaceTable {

	
	/**
	 * テーブル名。(固定値)
	 */
	local_catalog_page$lcp(32768),

	
	/**
	 * プライマリキー(System)
	 * データベースレコードID
	 */
    _id(13),
    serviceid(4098),
    volumeid(4098),
    catalogid(4098),
    pageid(2),
    pagename(2),
    pid(4097),
    gid(4097),
    pos(2),
    isbookmark(1),
    status(1),
    iconuri(2),
    iconsize(1),
    iconwidth(32),
    iconheight(32),
    prevuri(2),
    prevsize(1),
    prevwidth(32),
    prevheight(32),
    tableturi(2),
    tabletsize(1),
    tabletwidth(32),
    tabletheight(32),
    origuri(2),
    origsize(1),
    origwidth(32),
    origheight(32),
    startdate(2),
    enddate(2),
    /**
     * link defaults to the Integer 0.
     */
    link(1, 0),
    indexname(2),
    ;
	
	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * コンストラクタ。
	 * @param kind DB用種類
	 */
	private LocalCatalogPageTable(int kind, Object... dflt){
		// The field initialisers declared below run before this body, so the default set here is
		// not reset to null.
		this.kind = kind;
		// A null or empty array leaves the default null.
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
		// _id reports 0, link 29 and indexname, the last constant, 30.
		return ordinal() - 1; // -1 for Table
	}
	
	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
