/*
 * Builds SQLite statement text from table descriptors and value maps, and converts booleans to and
 * from the 0/1 integers stored in the database. The DDL helpers (create, index, drop, isExist,
 * renameTo, addColumn) read the columns of a TableElement, and schemaColumn turns each column's
 * kind bit flags and default into a column definition. The DML helpers (insert, upsert, update,
 * delete) emit "?" placeholders, and parameters() supplies the matching bind values from the same
 * TableValues. where, set and orderby build single clauses, the merge* methods join clause
 * fragments, and sql() joins loose fragments while tidying stray commas. The only shared state is
 * the kind-to-keyword map, which is filled once in the static initializer and only read
 * afterwards.
 */
package com.welterel.icata.android.util;

import android.util.SparseArray;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.db.TableValues;
import com.welterel.icata.android.util.android.EnvUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SQLite向けSQL生成ユーティリティ。
 *
 */
public final class SqlUtil {

    /** SQL文に設定するXX句の内容の初期サイズ */
    private static final int BUFF_SIZE = 512;
    /** 半角スペース */
    private static final char CHAR_SP = ' ';
    /** 半角スペース */
    private static final String SP = " ";
    /** 半角カンマ */
    private static final String COMMA = ",";
    /** 空文字 */
    private static final String STR_EMPTY = "";
    /** "WHERE " */
    private static final String STR_WHERE = "WHERE ";
    /** "ORDER BY " */
    private static final String STR_ORDER_BY = "ORDER BY ";
    /** " AND " */
    private static final String STR_AND = " AND ";
    /** "SET " */
    private static final String STR_SET = "SET ";
    /** "FROM " */
    private static final String STR_FROM = "FROM ";
    /** 半角閉じ括弧 */
    private static final String STR_ARC_END = ")";
    /** " IN (" */
    private static final String STR_IN_ARC = " IN (";
    /** "=?" */
    private static final String STR_EQ_Q = "=?";
    /** "=?," */
    private static final String STR_EQ_Q_NEXT = "=?,";
    /** " IS NOT NULL" */
    private static final String STR_IS_NOT_NULL = " IS NOT NULL";
    /** " IS NULL" */
    private static final String STR_IS_NULL = " IS NULL";
    /** SELECT全列。<code>"SELECT * "</code> */
    public static final String SQL_SELECT_ALL = "SELECT * ";
    /** COUNT(*)で列カウント。<code>"SELECT COUNT(*),"</code> */
    public static final String SQL_COUNT_ALL = "SELECT COUNT(*),";
    /** テーブルのカウント用SQL。<code>"SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='%s'"</code>*/
    public static final String SQL_COUNT_TABLE = "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='%s'";
    /** カラムのカウント用SQL。<code>"SELECT COUNT(*) FROM sqlite_master WHERE name='%s' and sql like '%%%s%%'"</code>*/
    public static final String SQL_COUNT_COLUMN = "SELECT COUNT(*) FROM sqlite_master WHERE name='%s' and sql like '%%%s%%'";
    /** INSERT句。<code>"INSERT INTO"</code> */
    public static final String INSERT_INTO = "INSERT INTO";
    /** UPDATE句。<code>"UPDATE"</code> */
    public static final String UPDATE = "UPDATE";
    /** DELETE句。<code>"DELETE"</code> */
    public static final String DELETE = "DELETE";
    /** SELECT句。<code>"SELECT"</code> */
    public static final String SELECT = "SELECT";
    /** DELETE FROM句。<code>"DELETE FROM"</code> */
    public static final String DELETE_FROM = "DELETE FROM";
    /** INNER JOIN句。<code>"INNER JOIN"</code> */
    public static final String INNER_JOIN = "INNER JOIN";
    /** LEFT OUTER JOIN句。<code>"LEFT OUTER JOIN"</code> */
    public static final String LEFT_OUTER_JOIN = "LEFT OUTER JOIN";
    /** FROM句。<code>"FROM"</code> */
    public static final String FROM = "FROM";
    /** WHERE句。<code>"WHERE"</code> */
    public static final String WHERE = "WHERE";
    /** AND句。<code>"AND"</code> */
    public static final String AND = "AND";
    /** OR句。<code>"OR"</code> */
    public static final String OR = "OR";
    /** ORDER BY句。<code>"ORDER BY"</code> */
    public static final String ORDER_BY = "ORDER BY";
    /** GROUP BY句。<code>"GROUP BY"</code> */
    public static final String GROUP_BY = "GROUP BY";
    /** IS句。<code>"IS"</code> */
    public static final String IS = "IS";
    /** IS NULL句。<code>"IS NULL"</code> */
    public static final String IS_NULL = "IS NULL";
    /** IS NOT NULL句。<code>"IS NOT NULL"</code> */
    public static final String IS_NOT_NULL = "IS NOT NULL";
    /** ASC句。<code>"ASC,"</code> */
    public static final String ASC = "ASC" + COMMA;
    /** DESC句。<code>"DESC,"</code> */
    public static final String DESC = "DESC" + COMMA;
    /** LIMIT句。<code>"LIMIT"</code> */
    public static final String LIMIT = "LIMIT";
    /** OFFSET句。<code>"OFFSET"</code> */
    public static final String OFFSET = "OFFSET";
    /** ON句。<code>"ON"</code> */
    public static final String ON = "ON";
    /** SET句。<code>"SET"</code> */
    public static final String SET = "SET";
    /** BETWEEN句。<code>"BETWEEN"</code> */
    public static final String BETWEEN = "BETWEEN";
    /** IN句。<code>"IN"</code> */
    public static final String IN = "IN";
    /** NOT句。<code>"NOT"</code> */
    public static final String NOT = "NOT";
    /** NOT BETWEEN句。<code>"NOT BETWEEN"</code> */
    public static final String NOT_BETWEEN = NOT + SP + BETWEEN;
    /** NOT IN句。<code>"NOT IN"</code> */
    public static final String NOT_IN = NOT + SP + IN;
    /** AS句。<code>"AS"</code> */
    public static final String AS = "AS";
    /** NULL句。<code>"NULL"</code> */
    public static final String NULL = "NULL";
    /** UNION句。<code>"UNION"</code> */
    public static final String UNION = "UNION";
    /** CASE句。<code>"CASE"</code> */
    public static final String CASE = "CASE";
    /** WHEN句。<code>"WHEN"</code> */
    public static final String WHEN = "WHEN";
    /** THEN句。<code>"THEN"</code> */
    public static final String THEN = "THEN";
    /** ELSE句。<code>"ELSE"</code> */
    public static final String ELSE = "ELSE";
    /** END句。<code>"END"</code> */
    public static final String END = "END";
    /** EXISTS句。<code>"EXISTS"</code> */
    public static final String EXISTS = "EXISTS";
    /** COUNT関数。<code>"COUNT"</code> */
    public static final String COUNT = "COUNT";
    /** 左括弧("("). */
    public static final String ARC$ = "(";
    /** 閉じ括弧＋コンマ("),") */
    public static final String $ARC = "),";
    /** 空文字＋コンマ("'',") */
    public static final String EMPTY = "''" + COMMA;
    /** アスタリスク。<code>"*,"</code> */
    public static final String ASTERISK = "*" + COMMA;
    /** ダブルクォーテーション("). */
    public static final String DOUBLE_QUOT = "\"";
    /** シングルクォーテーション('). */
    public static final String SINGLE_QUOT = "'";
    /** DBのBoolean(false)。 */
    public static final int DB_BOOLEAN_FALSE = 0;
    /** DBのBoolean(true)。 */
    private static final int DB_BOOLEAN_TRUE = 1;
    /** 疑問符(?)＋コンマ。 */
    public static final String QUESTION = "?,";
    /** 疑問符(?)の1引数時形式値。 */
    private static final String STR_QUESTION = "?";
    /** 半角コロン(:). */
    public static final String COLON = ":";
    /** 半角スラッシュ(/). */
    public static final String SLUSH = "/";
    /** ピリオド(.). */
    public static final String DOT = ".";
    /** セミコロン(;). */
    public static final String SEMICOLON = ";";
    /** 加算(+). */
    public static final String PLUS = "+";
    /** 減算(-). */
    public static final String MINUS = "-";
    /** 乗算(*). */
    public static final String MULTIPLE = "*";
    /** 等号(=). */
    public static final String EQ = "=";
    /** 不等号(!=). */
    public static final String NE = "!=";
    /** 以上(>=). */
    public static final String GE = ">=";
    /** より大きい(>). */
    public static final String GT = ">";
    /** 以下(<=). */
    public static final String LE = "<=";
    /** より小さい(<). */
    public static final String LT = "<";
    /** カラムのデフォルト値指定。<code>"default"</code> */
    private static final String COLUMN_DEFAULT = "default";
    /** 合計。<code>"sum"</code> */
    private static final String SUM = "sum";
    /** 範囲指定テンプレート文字列。<code>"BETWEEN '%s' AND '%s'"</code> */
    private static final String SQL_BETWEEN = "BETWEEN '%s' AND '%s'";
    /** シングルクォーテーションテンプレート文字列。<code>"'%s'"</code> */
    private static final String SQL_SINGLE_QUOT = "'%s'";
    /** 最大。<code>"max"</code> */
    public static final String MAX = "max";
    /** 最小。<code>"min"</code> */
    private static final String MIN = "min";
    /** 連結句。<code>"||"</code> */
    private static final String CONCAT = "||";
    /** テーブル作成SQL。 */
    private static final String SQL_ON_CREATE = "CREATE TABLE IF NOT EXISTS %s (%s);";
    /** テーブル削除SQL。 */
    private static final String SQL_ON_DROP = "DROP TABLE IF EXISTS %s;";
    /** インデックス付与SQL。 */
    private static final String SQL_ON_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS %s_index ON %s (%s);";
    /** テーブル名変更SQL。 */
    private static final String SQL_RENAME_TABLE = "ALTER TABLE %s RENAME TO %s;";
    /** カラム追加SQL。 */
    private static final String SQL_ADD_COLUMN = "ALTER TABLE %s ADD COLUMN %s %s;";
    /** テーブル存在判定SQL。 */
    private static final String SQL_IS_EXIST = "SELECT count(*) FROM sqlite_master WHERE type='table' AND name = '%s'";
    /** インサートSQL。 */
    private static final String SQL_INSERT = "INSERT INTO %s (%s) VALUES (%s)";
    /** アップサートSQL。 */
    private static final String SQL_UPSERT = "INSERT OR REPLACE INTO %s (%s) VALUES (%s)";
    /** アップデートSQL。 */
    private static final String SQL_UPDATE = "UPDATE %s %s %s";
    /** デレートSQL。 */
    private static final String SQL_DELETE = "DELETE FROM %s %s";
    /** カラムkind対SQLマップ */
    private static final SparseArray<String> SQL_MAP_COLUMN = new SparseArray<String>();
    static {
        // Maps single kind bits to SQL column keywords. schemaColumn walks bits from low to high,
        // so keywords come out in bit order, not in put order: kind 1|4|8 yields " integer primary
        // key autoincrement".
        SQL_MAP_COLUMN.put(4, "primary key");
        SQL_MAP_COLUMN.put(4096, "not null");
        SQL_MAP_COLUMN.put(1, "integer");
        SQL_MAP_COLUMN.put(8, "autoincrement");
        SQL_MAP_COLUMN.put(64, "none");
        SQL_MAP_COLUMN.put(32, "real");
        SQL_MAP_COLUMN.put(2, "text");
        SQL_MAP_COLUMN.put(16, "unique");
    }

    /**
     *Boolean値をInt値に変換。
     * @param val Boolean値
     * @return Int値（(true)->1/else(false)->0)
     */
    public static int Boolean2Int(final Boolean val) {
        // A null Boolean is stored as false (0) rather than raising an error.
        if (null == val) {
            return DB_BOOLEAN_FALSE;
        }
        return boolean2Int(val);
    }

    /**
     * 括弧で囲まれた文字列群を取得します。
     *
     * @param val 指定値。
     * @return 括弧で囲われた文字列群。
     */
    public static String arc(final Object... val) {
        // A null or empty argument list gives null, so callers can drop the fragment.
        if (null == val || 1 > val.length) {
            return null;
        }
        // The closing constant "$ARC" ends with a comma, and sql() turns that comma into a space
        // when it is last or comes before an uppercase word, operator or ")".
        return sql(ArrayUtil.center(val, ARC$, $ARC));
    }

    /**
     * 最小(min)関数データを作成します。
     *
     * @param val 引数。
     * @return min関数。
     */
    public static String min(final Object val) {
        // Null in gives null out, so an absent argument produces no function text.
        if (null == val) {
            return null;
        }
        // Traced through sql(): the pieces become "min ( v ), )" with the sentinel. The ", )"
        // match turns the comma into a space, and the sentinel and the surrounding spaces are
        // stripped, giving "min ( v )".
        return sql(MIN, ARC$, val, $ARC);
    }

    /**
     * 合計(sum)関数データを作成します。
     *
     * @param val 引数。
     * @return sum関数。
     */
    public static String sum(final Object val) {
        if (null == val) {
            return null;
        }
        // Same shape as min(): sum(x) gives "sum ( x )".
        return sql(SUM, ARC$, val, $ARC);
    }

    /**
     * 文字列連結SQLを取得します。
     *
     * @param val 連結する値群。
     * @return 連結SQL。
     */
    public static String concat(final Object... val) {
        // Null or empty input gives null rather than an empty concatenation.
        if (null == val || 1 > val.length) {
            return null;
        }
        // The values are joined with SQLite's "||" operator and then passed through sql() for
        // whitespace and comma cleanup.
        return sql(ArrayUtil.join(CONCAT, val));
    }

    /**
     * シングルクォートで囲んだデータを作成します。
     *
     * @param val 引数。
     * @return "'"で囲った引数。
     */
    public static String quot(final Object val) {
        if (null == val) {
            return null;
        }
        // The value is inserted through String.format as-is, so quot(5) gives '5'. Quote
        // characters inside the value are not doubled.
        return String.format(SQL_SINGLE_QUOT, val);
    }

    /**
     * BETWEEN値群を取得します。
     *
     * @param from 開始値
     * @param to 終了値
     * @return BETWEEN値群
     */
    public static String between(final Object from, final Object to) {
        // Both bounds are required. If either one is null, no BETWEEN text is produced.
        if (null == from || null == to) {
            return null;
        }
        // between(1, 5) gives "BETWEEN '1' AND '5'". Each bound is single-quoted whatever its
        // type.
        return String.format(SQL_BETWEEN, from, to);
    }

    /**
     * プリペアド引数群にnull値が含まれている場合は「""」に置換します。
     *
     * @param val プリペアド引数群。
     * @return プリペアド引数群。
     */
    public static String[] arg(final Object... val) {
        if (null == val || 1 > val.length) {
            return null;
        }
        // The copy has the same length as the input, so each bind value keeps its position
        // relative to its placeholder. null becomes "" and anything else becomes its toString().
        String[] copy = new String[val.length];
        for (int cnti = 0; cnti < val.length; cnti++) {
            copy[cnti] = (null == val[cnti]) ? "" : val[cnti].toString();
        }
        return copy;
    }

    /**
     * スペースで文字列群を連結します。尚、先頭及び末尾のスペースは削除されます。
     *
     * @param val 値群。
     * @return スペースで連結された文字列群。
     */
    public static String sql(final Object... val) {
        // Null or empty input yields null, not "".
        if (null == val || 1 > val.length) {
            return null;
        }
        // Each fragment is trimmed and followed by one space. Null fragments are skipped, so
        // optional clauses can be passed as null.
        StringBuilder copy = new StringBuilder(BUFF_SIZE);
        for (Object vals : val) {
            if (null == vals) {
                continue;
            }
            copy.append(vals.toString().trim()).append(SP);
        }
        // 末尾のカンマも置換対象にするため番兵の閉じ括弧を付け、置換後に取り除く
        copy.append(STR_ARC_END);
        // The pattern finds a comma followed by optional whitespace and then an uppercase letter,
        // "=", "<", ">", "/", "+", "*", "!", ")", "|" or "-". Such a comma is dangling before a
        // keyword, an operator or the sentinel.
        Matcher mc = ptSplit.matcher(copy.toString());
        while (mc.find()) {
            // Only the comma inside the match is replaced, by a single space. The length stays the
            // same, so match offsets from the unchanged snapshot string still line up with the
            // builder. For example, "a, FROM t" becomes "a  FROM t".
            String replace = mc.group(0).replace(COMMA, SP);
            copy.replace(mc.start(), mc.end(), replace);
        }
        // Drops the sentinel ")". Commas before lowercase text or digits are left intact, so "a,b"
        // survives.
        copy.deleteCharAt(copy.length() - 1);
        return copy.toString().trim();
    }

    /**
     * 文字列分解用Pattern。
     */
    private static final Pattern ptSplit = Pattern.compile(COMMA + "[ \\t\\n]*[A-Z=<>/+*!)|\\-]");

    /**
     * テーブルを作成します。
     *
     * @param te テーブル構造。
     * @return テーブル作成SQL。
     */
    public static <T extends Enum<T> & InterfaceTable> String create(final TableElement<T> te) {
        // Column definitions are comma-separated. Each one is the double-quoted enum name followed
        // by schemaColumn's text, which already begins with a space.
        StringBuilder copy = new StringBuilder();
        for (T key : te.getColumns()) {
            if (0 < copy.length()) {
                copy.append(COMMA);
            }
            copy.append(DOUBLE_QUOT).append(key.name()).append(DOUBLE_QUOT).append(SP);
            copy.append(schemaColumn(key));
        }
        String column = String.format(SQL_ON_CREATE, te.name(), copy.toString());
        // Echoes the generated statement through EnvUtil.stdout before returning it.
        EnvUtil.stdout("  create()  " + te.name() + ":" + column + "<<");
        return column;
    }

    /**
     * テーブルにユニークでインデクスを付与するSQLを作成します。
     *
     * @param te テーブル構造。
     * @return インデクス付与SQL。
     */
    public static <T extends Enum<T> & InterfaceTable> String index(final TableElement<T> te) {
        // Only columns whose kind has bit 0x80 set become part of the unique index. Their
        // toString() is used here, not name() as in create().
        StringBuilder copy = new StringBuilder();
        for (T key : te.getColumns()) {
            if (0 == (key.getKind() & 0x80)) {
                continue;
            }
            if (0 < copy.length()) {
                copy.append(COMMA);
            }
            copy.append(key.toString());
        }
        // When no column carries that bit, null is returned so that no index statement is run.
        if (1 > copy.length()) {
            return null;
        }
        // The index is named after the table with an "_index" suffix. Because of IF NOT EXISTS, a
        // rerun does not fail when that name is already taken.
        String column = String.format(SQL_ON_INDEX, te.name(), te.name(), copy.toString());
        EnvUtil.stdout("  index()  " + column + "<<");
        return column;
    }

    /**
     * テーブルを削除します。
     *
     * @param te テーブル構造。
     * @return テーブル削除SQL。
     */
    public static <T extends Enum<T> & InterfaceTable> String drop(final TableElement<T> te) {
        // IF EXISTS makes the drop a no-op for a missing table.
        return String.format(SQL_ON_DROP, te.name());
    }

    /**
     * テーブルの存在確認用SQLを作成します。
     *
     * @param te テーブル構造。
     * @return テーブルの存在確認用SQL。
     */
    public static <T extends Enum<T> & InterfaceTable> String isExist(final TableElement<T> te) {
        // The statement counts the sqlite_master rows of type 'table' with this name, so the
        // result is 0 when the table is absent and 1 when present.
        return String.format(SQL_IS_EXIST, te.name());
    }

    /**
     * テーブルのリネーム用SQLを作成します。
     *
     * @param te テーブル構造。
     * @param table 変更後のテーブル名。
     * @return テーブル名変更SQL。
     */
    public static <T extends Enum<T> & InterfaceTable> String renameTo(final TableElement<T> te, final String table) {
        // The new name is formatted in as given, without quoting.
        return String.format(SQL_RENAME_TABLE, te.name(), table);
    }

    /**
     * テーブルへにカラム追加を行うSQLを作成します。
     *
     * @param te テーブル構造。
     * @param column 動的カラム名クラス。
     * @return カラム追加SQL。
     */
    public static <T extends Enum<T> & InterfaceTable> String addColumn(final TableElement<T> te,
        final T column) {
        // The column definition comes from schemaColumn, the same as in create(), so added columns
        // match freshly created ones.
        return String.format(SQL_ADD_COLUMN, te.name(), column.name(), schemaColumn(column));
    }

    /**
     * カラム定義文字列を作成します。
     *
     * @param column 動的カラム名クラス。
     * @return カラム定義。
     */
    private static <T extends Enum<T> & InterfaceTable> String schemaColumn(final T column) {
        StringBuilder stbd = new StringBuilder();
        // Kind and default are read through the InterfaceTable view of the enum constant.
        InterfaceTable table = column;
        int kind = table.getKind();
        boolean bool = false;
        // cnti visits each of the 32 single-bit values. After 1<<31 the next shift overflows to 0
        // and ends the loop.
        for (int cnti = 1; 0 != cnti; cnti <<= 1) {
            // Bits without a mapped keyword are ignored, even when they are set in kind.
            if (SQL_MAP_COLUMN.indexOfKey(cnti) < 0) {
                continue;
            }
            // Each set, mapped bit adds " keyword". Kind 2|4096 gives " text not null".
            if (0 != (kind & cnti)) {
                stbd.append(SP).append(SQL_MAP_COLUMN.get(cnti));
                // text型のデフォルト値は引用符で囲む
                if (2 == cnti) {
                    bool = true;
                }
            }
        }
        // A default is appended only when getDefault() is non-null. For a text column (bit 2),
        // default "x" adds " default \"x\"", while for other types the value goes in unquoted.
        if (null != table.getDefault()) {
            stbd.append(SP).append(COLUMN_DEFAULT).append(SP);
            if (bool) {
                stbd.append(DOUBLE_QUOT);
            }
            stbd.append(table.getDefault().toString());
            if (bool) {
                stbd.append(DOUBLE_QUOT);
            }
        }
        EnvUtil.stdout("  schemaColumn()  " + column.name() + ":" + stbd.toString() + "<<");
        return stbd.toString();
    }

    /**
     * インサートSQLを作成します。
     *
     * @param te テーブル構造。
     * @param value 値クラス。
     * @return インサートSQL。
     */
    public static <T extends Enum<T> & InterfaceTable> String insert(final TableElement<T> te,
        final TableValues<T> value) {
        // A missing table or an empty value set yields null, since no column list could be formed.
        if (null == te || null == value || value.isEmpty()) {
            return null;
        }
        // Column names come from value.keys(), and the number of placeholders equals value.size().
        // Bind values from parameters(value) must follow the same key order.
        return String.format(SQL_INSERT, te.name(), StringUtil.join(COMMA, value.keys()),
            StringUtil.join(COMMA, STR_QUESTION, value.size()));
    }

    /**
     * アップサートSQLを作成します。
     *
     * @param te テーブル構造。
     * @param value 値クラス。
     * @return アップサートSQL。
     */
    public static <T extends Enum<T> & InterfaceTable> String upsert(final TableElement<T> te,
        final TableValues<T> value) {
        // Same guards as insert(): no table or no values means no statement.
        if (null == te || null == value || value.isEmpty()) {
            return null;
        }
        // INSERT OR REPLACE makes SQLite delete any row that conflicts on a unique or primary key
        // before inserting, so the statement inserts or overwrites.
        return String.format(SQL_UPSERT, te.name(), StringUtil.join(COMMA, value.keys()),
            StringUtil.join(COMMA, STR_QUESTION, value.size()));
    }

    /**
     * アップデートSQLを作成します。
     *
     * @param te テーブル。
     * @param value 値クラス。
     * @param where 値クラス。
     * @return アップデートSQL。
     *         例：UPDATE [te.table] SET FIELD1=?,FIELD2=? WHERE FIELD2=?
     */
    public static <T extends Enum<T> & InterfaceTable> String update(final TableElement<T> te,
        final TableValues<T> value, final TableValues<T> where) {
        // Only the SET values are required. A null or empty where gives a statement with no WHERE
        // clause, which affects every row.
        if (null == te || null == value || value.isEmpty()) {
            return null;
        }
        // where(where) produces the bare conditions and mergeWhere adds "WHERE ", or returns null
        // when there are none. Because the SET placeholders come first, bind values are
        // parameters(value) followed by parameters(where).
        return String.format(SQL_UPDATE, te.name(), set(value), StringUtil.safeString(mergeWhere(where(where))));
    }

    /**
     * デリートSQLを作成します。
     *
     * @param te テーブル。
     * @param value 値クラス。
     * @return デリートSQL。
     *         例：DELETE FROM [te.table] WHERE FIELD2=?
     */
    public static <T extends Enum<T> & InterfaceTable> String delete(final TableElement<T> te,
        final TableValues<T> value) {
        // A null or empty value builds no WHERE clause, and the statement then deletes every row
        // of the table.
        if (null == te) {
            return null;
        }
        // Bind values for this statement come from parameters(value), in the same key order as the
        // conditions.
        return String.format(SQL_DELETE, te.name(), StringUtil.safeString(mergeWhere(where(value))));
    }

    /**
     * SET句を[values]内容より作成します。
     *
     * @param values 値群。
     * @return SET句。
     */
    public static <T extends Enum<T> & InterfaceTable> String set(final TableValues<T> values) {
        // An empty value set gives null, so no bare "SET " is ever returned.
        if (null == values || values.isEmpty()) {
            return null;
        }
        StringBuilder set = new StringBuilder(STR_SET);
        for (T key : values.keys()) {
            // Each key adds "KEY=?,". Keys A and B give "SET A=?,B=?,".
            set.append(key.toString()).append(STR_EQ_Q_NEXT);
        }
        // The last comma becomes a space, giving "SET A=?,B=? ". The trailing space separates it
        // from the WHERE text in SQL_UPDATE.
        set.setCharAt(set.length() - 1, CHAR_SP);
        return set.toString();
    }

    /**
     * プリペアド引数群リストを作成します。
     *
     * @param values 値クラス。
     * @return プリペアド引数群リスト。
     */
    public static <T extends Enum<T> & InterfaceTable> String[] parameters(final TableValues<T> values) {
        // With no values at all there are no parameters, and null is returned.
        if (null == values || values.isEmpty()) {
            return null;
        }
        List<String> param = new ArrayList<String>();
        for (Map.Entry<T, Object[]> enry : values.getEntrySet()) {
            // Entries with a null or empty array, or a null first element, are skipped, because
            // where() renders them as IS NULL with no placeholder.
            if (null != enry.getValue() && 0 < enry.getValue().length && null != enry.getValue()[0]) {
                // The IS NULL and IS NOT NULL marker strings also render without a placeholder, so
                // they must not produce a bind value here.
                if (enry.getValue()[0].equals("__DB_WHERE_IS_NULL__")
                    || enry.getValue()[0].equals("__DB_WHERE_IS_NOTNULL__")) {
                    continue;
                }
                // Every element is added, which matches the "IN (?,...)" list that where() writes
                // for multi-value keys. Alignment relies on getEntrySet() iterating in the same
                // order as keys().
                for (Object part : enry.getValue()) {
                    param.add(part.toString());
                }
            }
        }
        // Null is returned rather than an empty array when every entry was skipped.
        if (param.isEmpty()) {
            return null;
        }
        return param.toArray(new String[0]);
    }

    /**
     * WHERE句を[values]内容より作成します。
     *
     * @param values 値群。
     * @return WHERE句。
     */
    private static <T extends Enum<T> & InterfaceTable> String where(final TableValues<T> values) {
        // Without a table descriptor the conditions use the bare key toString() rather than the
        // table's column_ form.
        return where(null, values);
    }

    /**
     * WHERE句を[values]内容より作成します。
     *
     * @param te テーブル構造。
     * @param values 値群。
     * @return WHERE句。
     */
    public static <T extends Enum<T> & InterfaceTable> String where(final TableElement<T> te,
        final TableValues<T> values) {
        // An empty value set gives null, which mergeWhere then drops.
        if (null == values || values.isEmpty()) {
            return null;
        }
        StringBuilder bld = new StringBuilder();
        for (T key : values.keys()) {
            // Conditions are joined with " AND ". No "WHERE " prefix is added here, and mergeWhere
            // supplies it.
            if (0 < bld.length()) {
                bld.append(STR_AND);
            }
            if (null != te) {
                bld.append(te.column_(key));
            } else {
                bld.append(key.toString());
            }
            // A key with a null or empty value array is rendered as IS NULL.
            if (null == values.getAsArray(key) || 0 == values.getAsArray(key).length) {
                bld.append(STR_IS_NULL);
                continue;
            }
            // A null single value, or the IS NULL marker, is also rendered as IS NULL.
            if (null == values.get(key) || values.get(key).equals("__DB_WHERE_IS_NULL__")) {
                bld.append(STR_IS_NULL);
                continue;
            }
            if (values.get(key).equals("__DB_WHERE_IS_NOTNULL__")) {
                bld.append(STR_IS_NOT_NULL);
                continue;
            }
            // Two or more values give "KEY IN (" plus one placeholder per value and ")". A single
            // value gives "KEY=?".
            if (1 < values.getAsArray(key).length) {
                bld.append(STR_IN_ARC);
                bld.append(StringUtil.join(COMMA, STR_QUESTION, values.getAsArray(key).length));
                bld.append(STR_ARC_END);
            } else {
                bld.append(STR_EQ_Q);
            }
        }
        return bld.toString();
    }

    /**
     * ORDER BY句を[values]内容より作成します。
     *
     * @param values 値群。
     * @return ORDER BY句。
     */
    public static <T extends Enum<T> & InterfaceTable> String orderby(final TableElement<T> te,
        final Map<T, Boolean> values) {
        // With no entries there is no ORDER BY text, and null is returned.
        if (null == values || values.size() < 1) {
            return null;
        }
        StringBuilder bld = new StringBuilder();
        for (Map.Entry<T, Boolean> entry : values.entrySet()) {
            if (null == te) {
                bld.append(entry.getKey().toString());
            } else {
                bld.append(te.column_(entry.getKey()));
            }
            bld.append(CHAR_SP);
            // true means ascending and false descending. The Boolean is unboxed, so each map value
            // must be non-null.
            if (entry.getValue()) {
                bld.append(ASC);
            } else {
                bld.append(DESC);
            }
        }
        // The trailing comma left by ASC or DESC becomes a space. {A:true, B:false} gives "A ASC,B
        // DESC ", in the map's iteration order.
        bld.setCharAt(bld.length() - 1, CHAR_SP);
        return bld.toString();
    }

    /**
     * Combines bind-value arrays through ArrayUtil.merge. Pass them in the order their
     * placeholders appear in the SQL.
     */
    public static String[] mergeParameters(String[]... params) {
        return ArrayUtil.merge(params);
    }

    /**
     * Joins non-blank condition fragments with " AND " and adds no prefix, so the result can be
     * nested in a larger WHERE.
     */
    public static String mergeAnd(String... where) {
        return mergePrefix(null, STR_AND, where);
    }

    /**
     * mergeWhere("A=?", null, " ", "B=?") gives "WHERE A=? AND B=?". It gives null when every
     * fragment is blank.
     */
    public static String mergeWhere(String... where) {
        return mergePrefix(STR_WHERE, STR_AND, where);
    }

    /**
     * Fragments are joined with a bare comma after "ORDER BY ", which suits the output of
     * orderby().
     */
    public static String mergeOrderby(String... where) {
        return mergePrefix(STR_ORDER_BY, COMMA, where);
    }

    /**
     * Null or blank fragments are skipped, and separators go only between kept fragments. The
     * prefix is inserted last, so an all-blank input returns null instead of a lone keyword.
     */
    private static String mergePrefix(String prefix, String appendix, String... where) {
        if (null == where || 1 > where.length) {
            return null;
        }
        StringBuilder bld = new StringBuilder();
        for (String part : where) {
            if (null == part || 1 > part.trim().length()) {
                continue;
            }
            if (0 < bld.length()) {
                bld.append(appendix);
            }
            bld.append(part);
        }
        if (bld.length() < 1) {
            return null;
        }
        if (null != prefix) {
            bld.insert(0, prefix);
        }
        return bld.toString();
    }

    /**
     * Boolean値をInt値に変換。
     * @param val Boolean値
     * @return Int値（(true)->1/else(false)->0)
     */
    public static int boolean2Int(final boolean val) {
        // true is stored as 1 and false as 0.
        return val ? DB_BOOLEAN_TRUE : DB_BOOLEAN_FALSE;
    }

    /**
     * INT値からBoolean値に変換。
     * @param number INT値
     * @return Boolean値（(1)->true/else->false)
     */
    public static boolean int2Boolean(final int number) {
        // Only exactly 1 maps to true. 0, 2 and negative numbers all give false.
        return DB_BOOLEAN_TRUE == number ? true : false;
    }
}
