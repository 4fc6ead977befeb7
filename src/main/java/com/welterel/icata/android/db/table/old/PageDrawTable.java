/*
 * Enum constants describing a page drawing table, with the table name first and then the columns.
 * Some columns carry defaults, namely status, width, color and str. The kind code, default and
 * zero-based column position are exposed through InterfaceTable, and the constant order fixes
 * those positions.
 */
package com.welterel.icata.android.db.table.old;

import com.welterel.icata.android.db.InterfaceTable;

public enum PageDrawTable implements InterfaceTable {

	
	/**
	 * テーブル名。(固定値)
	 */
	page_draw$pd(32768),

	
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
     * 管理用ID(INDEX)
     * データベース上での識別に使用するID。ボリューム、カタログ、ページグループ毎に一意。
     */
    gid(4097),
    
    /**
     * 描画ID(INDEX)
     */
    drawid(4097),
    
    /**
     * across。(INDEX)
     */
    across(4097),
    
    /**
     * mode。(INDEX)
     */
    mode(4097),
    
    /**
     * ステータス。(INDEX)
     */
    status(4097, 0),
    
    /**
     * ポイント。
     */
    points(4098),
    
    /**
     * タイム。
     */
    times(4098),
    
    /**
     * 線幅。(INDEX)
     */
    width(4097, 1),
    
    /**
     * 色。
     */
    color(4097, 0xFF000000),
    
    /**
     * String。
     */
    str(2, ""),
    
    ;
	
	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * コンストラクタ。
	 * @param kind DB用種類
	 */
	private PageDrawTable(int kind, Object... dflt){
		this.kind = kind;
		// Of the constants, only status, width, color and str pass a default. For every other
		// column the field stays null.
		if (dflt != null && dflt.length > 0){
			// Only the first extra argument is kept. Int literals are boxed to Integer, so color's
			// 0xFF000000, whose top bit is set, is stored as the Integer -16777216.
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
		// Worked numbers: status has ordinal 9 and yields 8, and str, the last constant, has
		// ordinal 14 and yields 13.
		return ordinal() - 1; // -1 for Table
	}
	
	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
