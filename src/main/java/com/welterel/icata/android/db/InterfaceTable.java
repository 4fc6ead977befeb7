/*
 * Contract that each table's column enum implements: every constant reports its registration
 * order, a kind word of bit flags and a default value for null.
 */
package com.welterel.icata.android.db;

/**
 * <pre>
 * DBテーブル用（データベース用）
 * </pre>
 * <ul>
 * <li>Interface テーブル（カラム）クラス
 * <li>{@link TableElement} と合わせて使用
 * </ul>
 */
public interface InterfaceTable {

	// ================================================================
	// ***  SQL指定区分  ***
	// ================================================================
	//テーブルシンタクス
	public static final int IS_UNKNOWN	= 0x0000;				//#000000000000 Kind
	/**
	 * Each flag is a distinct bit, so a kind combines them with |, e.g. IS_INT | IS_PRIMARY |
	 * IS_AUTO is 0x000D, and callers test one with &, as TableElement does for IS_INDEX.
	 */
	public static final int IS_INT      = 0x0001;				//#000000000001 Kind
	public static final int IS_TEXT     = 0x0002;				//#000000000010 Kind
	public static final int IS_PRIMARY  = 0x0004;				//#000000000100 Kind
	public static final int IS_AUTO     = 0x0008;				//#000000001000 Kind
	public static final int IS_UNIQUE   = 0x0010;				//#000000010000 Kind
	public static final int IS_REAL     = 0x0020;				//#000000100000 Kind
	public static final int IS_BLOB     = 0x0040;				//#000001000000 Kind
	public static final int IS_INDEX    = 0x0080;				//#000010000000 Kind
	/**
	 * NOT_NULL and IS_TABLE lie above all the type and constraint bits, so they never overlap
	 * them.
	 */
	public static final int NOT_NULL	= 0x1000;				//#0001000000000000 Kind
	//
	public static final int IS_TABLE    = 0x8000;				//#1000000000000000 Kind
	// ================================================================
	// ***  カラム登録順、nullの場合の初期値取得など  ***
	// ================================================================
	public int getOrdinal();
	public int getKind();
	public Object getDefault();
}
