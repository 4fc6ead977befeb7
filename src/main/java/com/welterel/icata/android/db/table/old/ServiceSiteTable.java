package com.welterel.icata.android.db.table.old;

import com.welterel.icata.android.db.InterfaceTable;

/**
 * Schema for service_site. The table-name constant comes first, and the columns after it are
 * indexed by position.
 */
public enum ServiceSiteTable implements InterfaceTable {

	
	/**
	 * テーブル名。(固定値)
	 */
	service_site$ss(32768),

	
	/**
	 * プライマリキー(System)
	 * データベースレコードID
	 */
    _id(13),
    
    /**
     * 並び順(INDEX)
     */
    rank(4097),
    
    /**
     * サービスカテゴリーID
     */
    categoryid(4098),
    
    /**
     * サービスステータス
     */
    status(4097),

    /**
     * サービスID。(INDEX)
     * サービス識別ID。サービスリスト等で生成される。
     */
    serviceid(4098),
    
    /**
     * サービスの名前。
     */
    servicename(2),

    /**
     * サービス画像。
     */
    serviceimage(2),

    /**
     * サービスキー。
     * サービス毎の一意なキー。ユーザへ発行する。
     */
    appkey(4098),
    /**
     * 更新日付。
     */
    updatedate(2),
    
    /**
     * ボリュームID。(INDEX)
     * ボリューム識別ID。サービス毎に一意。
     * (一部古い管理画面にて)カタログ紐付けのないものはemptyが返ってくる
     */
    volumeid(4098),

    /**
     * ボリューム名。サービスからみたボリューム名称。
     */
    volumename(4098),

    /**
     * 編集画面表示用の組合せ画像
     */
    titleimage(2), 
    /**
     * 編集画面メニュー用のサービス画像（アイコン画像
     */
    iconimage(2), 

    /**
     * サービスCOMMENT。
     */
    comment(2),

    /**
     * Access Point URL。
     */
    apiurl(2),
    
    /**
     * SITE URL。
     */
    siteurl(2),
    
    /**
     * MAIL URL。
     */
    mailurl(2),
    
    /**
     * カテゴリ。
     */
    category(2),
    /**
     * NAME of Catalog。
     */
    catalogname(2),
    
    /**
     * listdisplay。
     * excel, grid, gridplus, list
     */
    listdisplay(2),

    /**
     * information。
     */
    information(2),

    /**
     * 印刷ボタン ありなしフラグ。
     */
    print(4097, 0),
    /**
     * Only print has a default, Integer 0. A new column appended here leaves the earlier indexes
     * unchanged.
     */
    ;
	
	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * コンストラクタ。
	 * @param kind DB用種類
	 */
	private ServiceSiteTable(int kind, Object... dflt){
		this.kind = kind;
		// Extra arguments beyond the first are ignored. With none, the default stays null.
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
	
	/**
	 * Index runs from _id at 0 to print at 21. Moving any constant renumbers the columns after it.
	 */
	@Override
	public int getOrdinal() {
		return ordinal() - 1; // -1 for Table
	}
	
	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
