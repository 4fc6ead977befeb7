/*
 * Enum constants describing a service list table, with the table name first and then the columns.
 * Each constant holds an int kind code and a default (null for all of these), served through
 * InterfaceTable. Here volumeid carries kind 2, whereas the other tables in this package give it
 * 4098, so the same column name can be described differently per table.
 */
package com.welterel.icata.android.db.table.old;

import com.welterel.icata.android.db.InterfaceTable;

public enum ServiceListTable implements InterfaceTable {

	
	/**
	 * テーブル名。(固定値)
	 */
	service_list$sl(32768),

	
	/**
	 * プライマリキー(System)
	 * データベースレコードID
	 */
    _id(13),
    /**
     * 並び順。(INDEX)
     */
    s_no(4097),
    /**
     * サービスID。(INDEX)
     * サービス識別ID。サービスリスト等で生成される。
     */
    serviceid(4114),
    /**
     * サービス名 (ボタン名になる。
     */
    servicename(2),
    
    /**
     * サービスキー。
     * サービス毎の一意なキー。ユーザへ発行する。
     */
    appkey(4098),

    /**
     * タイトル画像。
     */
    titleimage(2),

    /**
     * ボリュームID。
     * ボリューム識別ID。サービス毎に一意。
     * (一部古い管理画面にて)カタログ紐付けのないものはemptyが返ってくる
     */
    volumeid(2),
    /**
     * ボリューム名。サービスからみたボリューム名称。
     */
    volumename(2),
    
    /**
     * 登録日付。
     */
    registdate(2),
    
    /**
     * 更新日付。
     */
    updatedate(2),

    ;
	
	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * コンストラクタ。
	 * @param kind DB用種類
	 */
	private ServiceListTable(int kind, Object... dflt){
		this.kind = kind;
		// No constant passes a default, so defaultValue remains null for every constant.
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
		// Worked numbers: serviceid has ordinal 3 and yields 2, and updatedate, the last constant,
		// has ordinal 10 and yields 9.
		return ordinal() - 1; // -1 for Table
	}
	
	@Override
	public Object getDefault() {
		return this.defaultValue;
	}
}
