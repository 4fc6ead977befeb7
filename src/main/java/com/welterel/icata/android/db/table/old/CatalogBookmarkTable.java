/*
 * Enum constants describing a bookmark table: the first constant names the table and the rest name
 * its columns. Each constant carries an int kind code and an optional default value, which are
 * read back through the InterfaceTable getters. getOrdinal shifts by one so that columns are
 * numbered from zero.
 */
package com.welterel.icata.android.db.table.old;

import com.welterel.icata.android.db.InterfaceTable;

public enum CatalogBookmarkTable implements InterfaceTable {

	
	/**
	 * テーブル名。(固定値)
	 */
	catalog_bookmark$cb(32768),

	
	/**
	 * プライマリキー(System)
	 * データベースレコードID
	 */
    _id(13),
    
    /**
     * サービスID。(INDEX)
     * サービス識別ID。サービスリスト等で生成される。
     */
    serviceid(4098),
    
    /**
     * ボリュームID。(INDEX)
     * ボリューム識別ID。サービス毎に一意。
     * (一部古い管理画面にて)カタログ紐付けのないものはemptyが返ってくる
     */
    volumeid(4098),

    /**
     * カタログID。(INDEX)
     * カタログ識別ID。サービス毎に一意。
     */
    catalogid(4098),
    
    /**
     * 管理用ID、しおりグループＩＤ。(INDEX)
     * データベース上での識別に使用するID。ボリューム、カタログ、しおり毎に一意。
     */
    gid(4097),
    
    ;
	
	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * コンストラクタ。
	 * @param kind DB用種類
	 */
	private CatalogBookmarkTable(int kind, Object... dflt){
		this.kind = kind;
		// Every constant here passes only its kind, so the varargs array is empty and defaultValue
		// keeps its null initializer. The null check only matters if null is passed explicitly.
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
		// Worked numbers: _id has ordinal 1 and yields 0, gid has ordinal 5 and yields 4, and the
		// table-name constant yields -1. Reordering or inserting constants changes these numbers.
		return ordinal() - 1; // -1 for Table
	}
	
	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
