/*
 * Base for upgrading one database table's schema. The constructor keeps the database and table
 * enum and at once builds the matching TableElement through makeTable; subclasses reach all three
 * through getDb, getEnum and getTable. A subclass implements upgrade, which gets the old and new
 * versions and the sets of tables to create and to upgrade and returns true on success, and it can
 * call addColumn to add columns.
 */
package com.welterel.icata.android.db;

import android.database.sqlite.SQLiteDatabase;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.util.SqlUtil;

import java.util.Set;

/**
 * Class DBアップグレード機能（サブ）
 *        <br> 抽象クラス
 * <pre>
 * 下記の条件を満たすこと
 * 1.個々のテーブルに対応するクラスを定義すること。
 * 2.本クラスをextendsすること。
 * 3.upgradeをoverrideすること。
 * 4.カラムの追加は addColumn で追加するカラムを指定する。（1カラムずつSQLを実行する）
 * </pre>
 */
public abstract class AbstractUpgrade <T extends Enum <T> & InterfaceTable>
       implements
           InterfaceApp {

	// =========================
	// ***  private変数  ***
	// =========================
	// コンストラクタ引数保持 {
	private SQLiteDatabase	db          = null;							// 対象のDB
	private EnumDbTable		elem 		= null;							// upgrade対象のテーブルを指定するenum
	// }
	private TableElement<T> table       = null;     					// 対応するテーブル（upgrade対象）

	// =========================
	// ***  protectedモード用関数  ***
	// =========================
	// コンストラクタ
	protected AbstractUpgrade(	SQLiteDatabase db_, EnumDbTable elem_) {
		// コンストラクタ引数コピー
		db  		= db_;
		// elem_ must be non-null, since makeTable is called on it just below.
		elem        = elem_;
		// テーブル（テーブルクラス）
		table		= elem.makeTable();
	}

	/**
	 * 自テーブルに対応するSQLiteDatabaseオブジェクトを返す
	 */
	protected SQLiteDatabase getDb() {
		return db;
	}

	/**
	 * テーブルに対応するenumを返す
	 */
	protected EnumDbTable getEnum() {
		return elem;
	}

	/**
	 * 自テーブルに対応するenumを保持したインスタンスを返す
	 */
	protected TableElement<T> getTable() {
		return table;
	}

	/**
	 * 対応するテーブルにカラムを追加する
	 */
	@SafeVarargs
	protected final void addColumn(T ... columns_) {
		if ((columns_ == null) || (columns_.length < 1)) {
			return;
		}
		// One statement from SqlUtil.addColumn is built, logged and run per column, in argument
		// order; if one throws, the earlier columns have already been added by this method.
		for (T data : columns_) {
			String sql = SqlUtil.addColumn(getTable(), data);
			LogD(" addColumn  sql:" + sql + "<<");
			getDb().execSQL(sql);
		}
	}

	// ================================================================
	// ***  upgradeの実行要求時に呼び出される  ***
	// ================================================================
	/**
	 * テーブルをversionupする
	 * @return boolean 成功時true
	 */
	public abstract boolean upgrade(int oldVersion_, int newVersion_, Set<EnumDbTable> tablesToCreate, Set<EnumDbTable> tablesToUpgrade);
}
