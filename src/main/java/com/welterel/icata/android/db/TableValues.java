/*
 * Holds one row's values keyed by column enum and binds them to an SQLiteStatement. put converts
 * each value to the form the column's kind flags call for (Long, Double, String or byte[]);
 * bindAll then walks the columns in insertion order, binding the first value of each. The
 * constructor flag decides whether null columns are bound as NULL or skipped.
 */
package com.welterel.icata.android.db;

import android.database.sqlite.SQLiteStatement;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * <ul>
 * <li> <b>引数チェックはしない</b>
 * <li>すべてにおいて値セットにnullはあり得る
 * <li>{@link TableElement} と対で使用
 * </ul>
 *
 *
 * @param T 対応するテーブルクラス
 */
public final class TableValues <T extends Enum <T> & InterfaceTable>
       implements
           InterfaceApp {

	// ================================================================
	// ***  変数  ***
	// ================================================================
	private final     boolean	   _entry;								// null値もバインドするか
	/**
	 * LinkedHashMap keeps put order, which bindAll uses as placeholder order; putting an existing
	 * column again replaces its value but keeps its original position.
	 */
	private final Map<T, Object[]> _map;								// カラムごとの値
	// 参照
	public Object[] getAsArray(T column_) {
		// 検索されたデータ要求
		return _map.get(column_);
	}
	// １列目のみ参照
	public Object get(T column_) {
		// 検索されたデータ要求
		Object[] values = _map.get(column_);
		// Only the first value counts; a null or empty array gives null.
		return (values != null && values.length >= 1) ? values[0] : null;
	}
	/**
	 * すべての値を返す
	 */
	public Set<Map.Entry<T, Object[]>> getEntrySet() {
		return _map.entrySet();
	}
	public Set<T> keys() {
		return _map.keySet();
	}
	public boolean isEmpty() {
		return _map.isEmpty();
	}
	// ================================================================
	// ***  以下メソッド  ***
	// ================================================================
	// コンストラクタ
	public TableValues(boolean isIndex_) {
		// entryの有無の保持
		_entry = isIndex_;
		// 新規
		_map  = new LinkedHashMap<T, Object[]>();
	}


	/**
	 * 全クリア
	 */
	public void clear()
	{
		_map.clear();
	}

	// ================================================================
	// ***  以下メソッド  ***
	// ================================================================
	public int size()
	{
		return _map.size();
	}

	/**
	 * Values that are null, empty or start with null store a null array, dropping any later
	 * values; otherwise all are converted, and a conversion error throws before the map is
	 * touched.
	 */
	public void put(T column_, Object ... values_) throws AppException {

		// 必ずカラムを指定、値はNullもあり
		Object[] objs = null;
		// valuesがあるか
		if ((values_ != null) && (values_.length > 0)) {
			// 先頭がnullなら登録値はnull
			if (values_[0] != null) {
				objs = new Object[values_.length];
				int ii = 0;
				while (ii < values_.length) {
					// Conversion follows the column's kind, e.g. "42" into an IS_INT column
					// becomes 42L.
					objs[ii] = convert(column_, values_[ii]);
					ii++;
				}
			}
		}
		// 登録する
		_map.put(column_, objs);
	}

	/**
	 * SQLiteStatement にvaluesをセットする
	 * @param sqlStmt_
	 * @param entry_ 直前までにバインド済みの位置
	 * @return SQLiteStatement
	 */
	public SQLiteStatement bindAll(SQLiteStatement sqlStmt_, final int entry_) {

		// 引数チェック
		if (sqlStmt_ == null) {
			return sqlStmt_;
		}

		// entry_ counts placeholders already bound and SQLite indexes start at 1, so the first
		// bind uses entry_ + 1.
		int entry  = entry_;
		// KEY一覧からカラム名を特定
		for (T key : keys()) {
			// バインド
			if (get(key) == null) {
				// With _entry false, null columns are skipped without advancing the index: for
				// entry_ 2 and A=5, B=null, C="x", A binds at 3 and C at 4; with _entry true, B
				// binds NULL at 4 and C at 5.
				if (_entry) {
					sqlStmt_.bindNull(++entry);
				}
			} else

			if (isInt(key)) {
				sqlStmt_.bindLong  (++entry, ((Number) get(key)).longValue());
			} else

			if (isReal(key)) {
				sqlStmt_.bindDouble(++entry, ((Number) get(key)).doubleValue());
			} else

			if (isBlob(key)) {
				sqlStmt_.bindBlob  (++entry, (byte[]) get(key));
			} else {
				sqlStmt_.bindString(++entry, get(key).toString());
			}
		}

		return sqlStmt_;

	}

	// ================================================================
	// ***  以下Local  ***
	// ================================================================
	private Object convert(T column_, Object value_) throws AppException {

		Object result = value_;
		//
		if (value_ == null) {
			result = null;
		} else

		if (value_ instanceof Boolean) {
			if (isText(column_)) {
				result = value_.toString();
			} else
			if (isInt(column_)) {
				// How true and false map to numbers is left to SqlUtil.boolean2Int.
				result = Long.valueOf(SqlUtil.boolean2Int((Boolean) value_));
			} else {
				// A value type with no matching column kind throws AppException with
				// EnumError.Convert.
				throw ExceptionUtil.makeApp(EnumError.Convert);
			}
		} else

		if (value_ instanceof Number) {
			if (isText(column_)) {
				result = value_.toString();
			} else
			if (isInt(column_)) {
				result = Long.valueOf  (((Number) value_).longValue());
			} else
			if (isReal(column_)) {
				result = Double.valueOf(((Number) value_).doubleValue());
			} else {
				throw ExceptionUtil.makeApp(EnumError.Convert);
			}
		} else

		if (value_ instanceof Enum<?>) {
			if (isText(column_)) {
				result = ((Enum<?>) value_).name();
			} else
			if (isInt(column_)) {
				// Enums become their name in text columns or their ordinal in integer ones, e.g.
				// the third constant becomes 2L.
				result = Long.valueOf  (      ((Enum<?>) value_).ordinal());
			} else {
				throw ExceptionUtil.makeApp(EnumError.Convert);
			}
		} else

		if (value_ instanceof byte[]) {
			if (isBlob(column_)) {
				result = value_;
			} else
			if (isText(column_)) {
				// Bytes in a text column are joined by StringUtil.join with a space.
				result = StringUtil.join(SP, (byte[]) value_);
			} else {
				throw ExceptionUtil.makeApp(EnumError.Convert);
			}
		} else

		if (value_ instanceof String) {
			if (isText(column_)) {
				result = value_;
			} else
			if (isInt(column_)) {
				// Text that is not a valid number makes parseLong or parseDouble throw
				// NumberFormatException.
				result = Long.parseLong((String) value_);
			} else
			if (isReal(column_)) {
				result = Double.parseDouble((String) value_);
			} else {
				throw ExceptionUtil.makeApp(EnumError.Convert);
			}
		} else {
			// 上記以外
			if (isText(column_)) {
				result = value_.toString();
			} else {
				throw ExceptionUtil.makeApp(EnumError.Convert);
			}
		}
		return result;
	}

	private boolean isInt (T column_) {
		// A null column or a kind without the bit gives false; the other three checks work the
		// same way.
		return ((column_ != null) && ((column_.getKind() & InterfaceTable.IS_INT ) == InterfaceTable.IS_INT )) ? true : false;
	}

	private boolean isReal(T column_) {
		return ((column_ != null) && ((column_.getKind() & InterfaceTable.IS_REAL) == InterfaceTable.IS_REAL)) ? true : false;
	}

	private boolean isText(T column_) {
		return ((column_ != null) && ((column_.getKind() & InterfaceTable.IS_TEXT) == InterfaceTable.IS_TEXT)) ? true : false;
	}

	private boolean isBlob(T column_) {
		return ((column_ != null) && ((column_.getKind() & InterfaceTable.IS_BLOB) == InterfaceTable.IS_BLOB)) ? true : false;
	}
	// =========================
	// ***  private変数  ***
	// =========================
	// byte配列を文字列にする際の区切り
	private static final String     SP           = " ";
}
