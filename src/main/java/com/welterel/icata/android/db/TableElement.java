/*
 * Describes one table from its column enum, whose first constant names the table as name$short and
 * whose remaining constants are the columns. The constructor reads that first constant through the
 * enum's values() by reflection, splits it at '$' and may set an alias, which changes how column_
 * and table_ render SQL fragments. column, columns and table build comma-terminated pieces, while
 * getNames and hasIndex inspect the columns.
 */
package com.welterel.icata.android.db;

import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.EnumUtil;

import java.lang.reflect.Method;

/**
 * <ul>
 * <li> <b>引数チェックはしない</b>
 * <li>対応するテーブルクラスのモデル
 * <ul>
 * <li>{@link TableValues} と対で使用
 * </ul>
 * <li>対応するテーブルクラスのenumの最初の値は「テーブル名$省略名」とし、
 *     以降の値をカラムとして扱う
 * </ul>
 *
 * @param E 対応するテーブルクラス
 */
public final class TableElement <E extends Enum <E> & InterfaceTable> {

	// ================================================================
	// ***  変数  ***
	// ================================================================
	private final Class<E> 		  _cls;									// 対応するテーブルクラス
	/**
	 * Alias printed before columns and after the table name; used only while isJoin is true.
	 */
	private 	  String  	  	  _alias = null;						// テーブルエイリアス（nullで無効）
	private 	  boolean  	  	  isJoin = false;						// エイリアスを付けて出力するか

	/**
	 * A null alias turns aliasing off; an empty string uses the short name from the first
	 * constant; anything else is trimmed and used, e.g. ' b ' becomes 'b'.
	 */
	public void setAlias(String alias_) {
		// 有効なエイリアス
		if (alias_ == null) {
			_alias = null;
			isJoin = false;
		} else
		if (alias_.length() == 0) {
			_alias = _short;
			isJoin = true;
		} else {
			_alias = alias_.trim();
			isJoin = true;
		}
	}

	/**
	 * 対応するテーブルクラス返す
	 */
	public Class<E> getCls() {
		return _cls;
	}

	/**
	 * テーブル名を返す
	 */
	public String name() {
		return _table;
	}

	/**
	 * Enumのすべての値を返す
	 */
	@SuppressWarnings("unchecked")
	private E[] getValues() {
		try {
			Method method = _cls.getMethod(METHOD_VALUES);
			return (E[]) method.invoke(null);
		} catch (Exception e_) {
			e_.printStackTrace();
			SysApp.MngMsg.sendException(e_);
		}
		// Any reflection failure is printed and sent to SysApp.MngMsg, and null is returned.
		return null;
	}

	/**
	 * <pre>
	 * Enumの最初の値を返す（テーブル名のために使用）
	 * </pre>
	 */
	private E getFirst() {
		// Enumのすべての値を取得
		E[] elems = getValues();
		// ０がテーブル情報
		return (elems != null && elems.length >= 1) ? elems[0] : null;
	}

	/**
	 * 先頭（テーブル情報）を除くカラムのenumを返す
	 */
	public E[] getColumns() {
		// Start index 1 skips the table constant at position 0.
		return EnumUtil.getRange(_cls, 1);
	}

	public String[] getNames() {
		E[] columns = getColumns();
		if (columns == null) return null;
		// サイズに合わせて名称を格納
		String[] names = new String[columns.length];
		for (int ii = 0; ii < columns.length; ii++) {
			// column_ without delimiters gives ' b.title ' or ' title ', trimmed here to 'b.title'
			// or 'title'.
			names[ii] = column_(columns[ii]).trim();
		}
		return names;
	}

	/**
	 * True as soon as any column's kind has the IS_INDEX bit; the table constant is not checked.
	 */
	public boolean hasIndex() {
		E[] arys = getColumns();
		for (E cls : arys) {
			if ((cls.getKind() & InterfaceTable.IS_INDEX) != 0) {
				return true;
			}
		}
		return false;
	}

	// ================================================================
	// ***  生成  ***
	// ================================================================
	public TableElement(Class<E> cls_, String ... asAlias_) {
		// ***  テーブル名を生成  ***
		// パラメータコピー
		_cls = cls_;
		// Enum値の最初の値を取得（テーブル情報）
		E first = getFirst();
		// 最初のデリミタ位置取得         $を検索
		int iv  = first.name().indexOf('$');
		// テーブル名取得          デリミタ前
		_table = first.name().substring(0,  iv);
		// テーブル省略名取得       デリミタ後
		_short =       first.name().substring(iv + 1);
		// The first constant's name must contain '$', e.g. 'Book$b' gives table 'Book' and short
		// name 'b'; setAlias runs last because an empty alias reads _short, assigned just above.
		if (asAlias_ != null && asAlias_.length > 0) {
			setAlias(asAlias_[0]);
		}
	}
	// テーブル名
	private final String _table;
	// テーブル省略名
	private final String _short;
	// ================================================================
	// ***  出力  ***
	// ================================================================
	/**
	 * テーブル名を返す
	 */
	@Override
	public String toString() {
		// With alias 'b' this gives ' Book b ', without one ' Book '.
		return table_();
	}

	/**
	 * テーブルエイリアス読み込みのみ
	 */
	public String alias() {
		return _alias;
	}

	/**
	 * 指定のカラム名を返す
	 */
	public String column(E column_) {
		// Appends a comma, e.g. ' b.title , ' with alias 'b'.
		return column_(column_, COMMA);
	}

	@SafeVarargs
	public final String columns(E...columns_) {
		// Null or no arguments mean every column.
		if (columns_ == null || columns_.length < 1) {
			columns_ = getColumns();
		}
		StringBuilder bld = new StringBuilder();
		for (E column : columns_ ) {
			// Each part carries its own comma, so the result ends with one: columns a and b give '
			// a ,  b , '.
			bld.append(column(column));
		}
		return bld.toString();
	}
	/**
	 * 自テーブルの指定のカラムを返す
	 * <pre>
	 * 第1引数は必須(enumで指定
	 * 第２引数以降は省略時任意（最初はデリミタ指定）
	 * 「指定のカラム名 + (,) + 」返す
	 * デリミタ区切りにする場合は、単体呼び出しする</pre>
	 */
	public String column_(E column_, String ... deli_) {
		// 新規StringBuilder
		StringBuilder result = new StringBuilder(SP);
		// エイリアス存在
		if (isJoin) {
			result.append(_alias);
			result.append(DOT);
		}
		result.append(column_.toString());
		if (deli_ != null && deli_.length > 0) {
			for (String delimiter : deli_) {
				// Null or empty delimiters are skipped; others are trimmed and preceded by a
				// space.
				if (delimiter == null || delimiter.length() < 1) {
					continue;
				}
				result.append(SP);
				result.append(delimiter.trim());
			}
		}
		result.append(SP);
		return result.toString();
	}

	// ================================================================
	// ***  引用  ***
	// ================================================================
	/**
	 * （joinもあるため）
	 */
	public String table()  {
		// Gives ' Book b , ' when aliased and ' Book , ' otherwise.
		return table_(COMMA);
	}

	public String table_(String ... deli_)  {
		// 新規StringBuilder
		StringBuilder result = new StringBuilder(SP);
		result.append(_table);
		if (isJoin) {
			result.append(SP);
			result.append(_alias);
		}
		if (deli_ != null && deli_.length > 0) {
			for (String delimiter : deli_) {
				if (delimiter == null || delimiter.length() < 1) {
					continue;
				}
				result.append(SP);
				result.append(delimiter.trim());
			}
		}
		result.append(SP);
		return result.toString();
	}

	// =========================
	// ***  private変数  ***
	// =========================
	private static final String SP = " ";
	private static final String COMMA = ",";
	private static final String DOT = ".";
	/**
	 * Name of the static method every enum has, looked up by getValues.
	 */
	private static final String   METHOD_VALUES   = "values";			// Enumクラスのすべての値をもつ配列取得用


}
