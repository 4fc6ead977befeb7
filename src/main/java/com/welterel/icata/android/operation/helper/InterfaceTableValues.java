package com.welterel.icata.android.operation.helper;

import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.db.TableValues;

import java.util.List;

/**
 * <p>
 * データベースのテーブルセット情報をヘルパーするインターフェース
 * </p>
 *
 * @param <T> テーブルエレメント型
 */
public interface InterfaceTableValues<T extends Enum<T> & InterfaceTable> {

    /* ************************************************************************ */
    /* テーブルエレメント */
    /* ************************************************************************ */

    /**
     * <p>
     * 対象クラスT取得
     * </p>
     *
     * @return 対象クラスT
     */
    Class<T> getClsT();

    /* ************************************************************************ */
    /* データベース:条件 */
    /* ************************************************************************ */

    /**
     * <p>
     * テーブル条件-値 クリア
     * </p>
     */
    void clearConditions();

    /**
     * <p>
     * テーブル条件-値 追加
     * </p>
     */
    void addConditions();

    /**
     * <p>
     * テーブル条件-値 クリア・追加
     * </p>
     */
    void setConditions();

    /**
     * <p>
     * テーブル条件-値取得
     * </p>
     *
     * @return テーブル条件-値
     */
    TableValues<T> getConditions();

    /**
     * <p>
     * 条件テーブルセット数取得
     * </p>
     *
     * @return 条件テーブルセット数
     */
    int getConditionsSize();

    /**
     * <p>
     * テーブル条件-値リスト取得
     * </p>
     *
     * @return テーブル条件-値リスト
     */
    List<TableValues<T>> getConditionsList();

    /* ************************************************************************ */
    /* データベース:値 */
    /* ************************************************************************ */

    /**
     * <p>
     * テーブル値 クリア
     * </p>
     */
    void clearValues();

    /**
     * <p>
     * テーブル値 追加
     * </p>
     */
    void addValues();

    /**
     * <p>
     * テーブル値 クリア・追加
     * </p>
     */
    void setValues();

    /**
     * <p>
     * テーブル値取得
     * </p>
     *
     * @return テーブル値
     */
    TableValues<T> getValues();

    /**
     * <p>
     * 値テーブルセット数取得
     * </p>
     *
     * @return 値テーブルセット数
     */
    int getValuesSize();

    /**
     * <p>
     * テーブル値リスト取得
     * </p>
     *
     * @return テーブル値リスト
     */
    List<TableValues<T>> getValuesList();

    /* ************************************************************************ */
    /* テーブル:メソッド実行 */
    /* ************************************************************************ */

    /**
     * <p>
     * テーブルエレメント取得
     * </p>
     *
     * @return テーブルエレメント
     */
    TableElement<T> getTbl();

    /**
     * <p>
     * SELECTコマンドパラメーター生成
     * </p>
     *
     * <pre>
     * ＜使い方＞
     * ・android.database.sqlite.SQLiteDatabase.rawQuery(...)のselectionArgs引数/String[]に使用
     * （例）rawQuery("SELECT * FROM テーブル WHERE カラム = ?", parameters());
     * </pre>
     *
     * @return SELECTコマンドパラメーター
     */
    String[] parameters();

    /**
     * <p>
     * テーブル取得
     * </p>
     *
     * @return テーブル
     */
    String table();

    /**
     * <p>
     * カラム取得
     * </p>
     *
     * @param element 指定カラム
     *
     * @return カラム
     */
    String column(T element);

    /**
     * <p>
     * 条件SQL取得
     * </p>
     *
     * @return 条件SQL
     */
    String where();
}
