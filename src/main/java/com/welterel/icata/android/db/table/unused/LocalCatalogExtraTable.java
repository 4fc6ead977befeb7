/*
 * Enum constants describing a local catalog extra table, with the table name first and then the
 * columns. Each constant pairs an int kind code with an optional default, and InterfaceTable
 * callers read both through the getters. getOrdinal turns declaration order into zero-based column
 * positions, so that order defines where each column sits. None of the constants sets a default.
 */
package com.welterel.icata.android.db.table.unused;

import com.welterel.icata.android.db.InterfaceTable;

public enum LocalCatalogExtraTable implements InterfaceTable {

	
	/**
	 * テーブル名。(固定値)
	 */
	local_catalog_extra$lce(32768),

	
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
     * PageID。(INDEX)
     */
    pid(4097),
    
    /**
     * INDEX。 (INDEX)
     */
    idx(4097),
    
    /**
     * 抽出エリア種別。[cwscatalog.extra.type]
     */
    type(4098),
    
    /**
     * 抽出エリア位置。[cwscatalog.extra.content]
     */
    content(4098),


    /**
     * コンテンツサイズ。[cwscatalog.extra.contentsize]
     */
    contentsize(1),

    /**
     * 幅。
     */
    w(1),

    /**
     * 高さ。
     */
    h(1),

    /**
     * グループID。
     */
    groupid(2),

    /**
     * アイコン。
     */
    icon(2),

    /**
     * アイコンサイズ。
     */
    iconsize(1),

    /**
     * タイトル。
     */
    title(2),

    /**
     * コメント。
     */
    comment(2),

    /**
     * 動画ID。
     */
    videoid(2),

    /**
     * ステータス。
     */
    status(1),

    /**
     * Constants appended just before this semicolon get the next positions. Inserting one earlier
     * shifts every later column's getOrdinal value.
     */
    ;
	
	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * コンストラクタ。
	 * @param kind DB用種類
	 */
	private LocalCatalogExtraTable(int kind, Object... dflt){
		// Kept as passed, and getKind returns it without translation.
		this.kind = kind;
		// Every constant passes only its kind here, so the array is empty and getDefault yields
		// null.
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
		// Worked numbers: pid has ordinal 5 and yields 4, and status, the last constant, has
		// ordinal 18 and yields 17.
		return ordinal() - 1; // -1 for Table
	}
	
	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
