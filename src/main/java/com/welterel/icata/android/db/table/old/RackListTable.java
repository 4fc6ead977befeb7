package com.welterel.icata.android.db.table.old;

import com.welterel.icata.android.db.InterfaceTable;

/**
 * Schema for rack_list. The table-name constant is first, and the columns follow in index order.
 */
public enum RackListTable implements InterfaceTable {

	
	/**
	 * テーブル名。(固定値)
	 */
	rack_list$rl(32768),

	
	/**
	 * プライマリキー(System)
	 * データベースレコードID
	 */
    _id(13),

    /**
     *ラックID
     */
    rackid(4097),

    /**
     * RACK状態。
     */
    status(4097),

    /**
     * 発行日付。
     */
    issuedate(2),

    /**
     * サービスキー。
     * サービス毎の一意なキー。ユーザへ発行する。
     */
    appkey(4098),

    /**
     * サービス名。サービスに付けられたサービス名称。
     */
    servicename(4098),
    
    /**
     * Access Point URL。
     */
    apiurl(4098),
    
    /**
     * SITE URL。
     */
    siteurl(2),
    
    /**
     * MAIL URL。
     */
    mailurl(2),
    
    /**
     * NAME of Catalog。
     */
    catalogname(4098),
    
    /**
     * 表示の種類。
     */
    listdisplay(2),

    /**
     * ボリューム名。サービスからみたボリューム名称。
     * rackの場合、本テーブル情報。
     */
    volumename(4098),
    
    /**
     * Information。
     */
    information(2),
    
    /**
     * サービスID。(INDEX)
     * サービス識別ID。サービスリスト等で生成される。
     * rackの場合、本テーブル情報。
     */
    serviceid(4098),

    /**
     * ボリュームID。(INDEX)
     * ボリューム識別ID。サービス毎に一意。
     * rackの場合、本テーブル情報。
     * (一部古い管理画面にて)カタログ紐付けのないものはemptyが返ってくる
     */
    volumeid(4098),

    /**
     * サービスのカテゴリID。
     * rackの場合、本テーブル情報。
     */
    categoryid(4098),

    /**
     * カタログID。(INDEX)
     * カタログ識別ID。サービス毎に一意。
     */
    catalogid(4098),

    /**
     * PDF。
     */
    pdf(2),
    
    /**
     * 拡大URI。ページ拡大用のコンテンツ。
     */
    pageiconuri(2),

    /**
     * サムネイルURI。ページ閲覧用のサムネイル画像。
     */
    iconuri(2),

    /**
     * spec_names属性。
     */
    specnames(2),
    
    /**
     * spec_values属性。
     */
    specvalues(2),
    
    /**
     * Page数。
     */
    pagecount(1),

    /**
     * 最初の位置。
     */
    firstpos(2),
    
    /**
     * 特別削除フラグ。
     */
    extra(1, 0),
    
    /**
     * ページ表示順。
     */
    pagedisplay(2, "T"),
    
    /**
     * Appending a column here keeps existing indexes. Inserting one higher up renumbers every
     * column below it.
     */
    ;
	
	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * コンストラクタ。
	 * @param kind DB用種類
	 */
	private RackListTable(int kind, Object... dflt){
		this.kind = kind;
		// Only the first extra argument becomes the default. extra gets Integer 0 and pagedisplay
		// gets the String "T"; all other columns get null.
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
	 * Index runs from _id at 0 to pagedisplay at 25. The table-name constant gives -1.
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
