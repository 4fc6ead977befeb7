/*
 * Enum constants describing a local catalog index table, with the table name first and then one
 * constant per column. Each constant holds an int kind code and an optional default that
 * InterfaceTable callers read. Column order is significant because getOrdinal derives each
 * column's position from the declaration order.
 */
package com.welterel.icata.android.db.table.old;

import com.welterel.icata.android.db.InterfaceTable;

public enum LocalCatalogIndexTable implements InterfaceTable {

	
	/**
	 * テーブル名。(固定値)
	 */
	local_catalog_index$lci(32768),

	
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
     * 並び順。(INDEX)
     */
    i_no(4097),
    
    /**
     * 階層レベル。(INDEX)
     */
    clevel(4097),
    
    /**
     * ID。(INDEX)
     */
    indexid(4098),

    /**
     * Index名。
     */
    indexname(2),
    
    /**
     * 終了ノード。
     */
    nodeend(2),
    
    /**
     * ページリンク。
     */
    pagelink(2)
    
    ;
	
	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * コンストラクタ。
	 * @param kind DB用種類
	 */
	private LocalCatalogIndexTable(int kind, Object... dflt){
		// Stored as given with no validation, and getKind returns it unchanged.
		this.kind = kind;
		// No constant in this enum supplies a second argument, so getDefault returns null for
		// every column.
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
		// Worked numbers: indexid has ordinal 7 and yields 6, and pagelink, the last constant, has
		// ordinal 10 and yields 9. Adding a constant before pagelink would shift every later
		// value.
		return ordinal() - 1; // -1 for Table
	}
	
	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
