/*
 * Enum constants describing a page link table, with the table name first and then one constant per
 * column. The x, y, w and h columns share kind 4128. Each constant exposes its kind, an optional
 * default and a zero-based column position through InterfaceTable. Because the position comes from
 * declaration order, reordering the constants changes how columns are numbered.
 */
package com.welterel.icata.android.db.table.unused;

import com.welterel.icata.android.db.InterfaceTable;

/**
 * Page Link情報を保持するテーブル。
 * ページ毎一対多の関係
 */
public enum LocalPageLinkTable implements InterfaceTable {

	
	/**
	 * テーブル名。(固定値)
	 */
	local_page_link$lpl(32768),

	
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
     * ページID。
     */
    pageid(4098),
    
    /**
     * リンクID。
     * Pid属性の値。
     */
    pid(4097),
    
    /**
     * エリア座標。[cwscatalog.cordinates.set.x]
     */
    x(4128),
    
    /**
     * エリア座標。[cwscatalog.cordinates.set.y]
     */
    y(4128),
    
    /**
     * エリア座標。[cwscatalog.cordinates.set.w]
     */
    w(4128),
    
    /**
     * エリア座標。[cwscatalog.cordinates.set.h]
     */
    h(4128),
    
    /**
     * ＵＲＬ。[cwscatalog.pagelink.form.text.$text]
     */
    address(2),

    /**
     * The constant list ends here. A new column added after address would receive getOrdinal 11.
     */
    ;
	
	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * コンストラクタ。
	 * @param kind DB用種類
	 */
	private LocalPageLinkTable(int kind, Object... dflt){
		this.kind = kind;
		// No constant passes a default, so every column's default is null.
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
		// Worked numbers: pid has ordinal 6 and yields 5, and address has ordinal 11 and yields
		// 10.
		return ordinal() - 1; // -1 for Table
	}
	
	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
