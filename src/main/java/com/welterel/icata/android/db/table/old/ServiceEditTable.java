package com.welterel.icata.android.db.table.old;

import com.welterel.icata.android.db.InterfaceTable;

/**
 * Schema for service_edit. The table-name constant comes first, and every later constant is a
 * column indexed by its position.
 */
public enum ServiceEditTable implements InterfaceTable {

	
	/**
	 * テーブル名。(固定値)
	 */
	service_edit$se(32768),

	
	/**
	 * プライマリキー(System)
	 * データベースレコードID
	 */
    _id(13),
    
    /**
     * ソートID(INDEX)
     * サービス編集画面でのソートID
     */
    sortid(4097),
    
    /**
     * サービスステータス
     */
    status(4097),
    
    /**
     * 発行日付。
     */
    issuedate(2),
    
    /**
     * トークン。
     */
    token(2),
    
    /**
     * シークレット。
     */
    secret(2),
    /**
     * コード。
     */
    code(2),
    
    /**
     * サービスID。(INDEX)
     * サービス識別ID。サービスリスト等で生成される。
     */
    serviceid(4114),
    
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
     * print is the only column given a default, Integer 0. Appending a column here keeps the
     * indexes of those above.
     */
    ;
	
	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * コンストラクタ。
	 * @param kind DB用種類
	 */
	private ServiceEditTable(int kind, Object... dflt){
		this.kind = kind;
		// Only dflt[0] is used. A constant with no extra argument gets a null default.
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
	 * Index counts _id as 0 and ends with print at 24. Reordering the constants changes these
	 * numbers.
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
