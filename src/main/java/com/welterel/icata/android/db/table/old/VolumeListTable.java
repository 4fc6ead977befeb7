package com.welterel.icata.android.db.table.old;

import com.welterel.icata.android.db.InterfaceTable;

/**
 * Schema for volume_list. The table-name constant is first, and the columns follow in index order.
 */
public enum VolumeListTable implements InterfaceTable {

	
	/**
	 * テーブル名。(固定値)
	 */
	volume_list$vl(32768),

	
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
     * 設定順番。(INDEX)
     */
    v_no(4097),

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
     * コメント。
     */
    comment(2),

    /**
     * タイトル画像。
     */
    titleimage(2),

    /**
     * サービス画像。
     * サービスのアイコン画像
     */
    iconimage(2),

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
    print(1, 0),

    /**
     * print is the only column with a default, Integer 0. Every other column returns null from
     * getDefault.
     */
    ;
	
	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * コンストラクタ。
	 * @param kind DB用種類
	 */
	private VolumeListTable(int kind, Object... dflt){
		this.kind = kind;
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
	 * Index runs from _id at 0 to print at 15. The table-name constant gives -1.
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
