/*
 * Gathers query inputs for one table described by the enum type T: a list of condition sets and a
 * list of value sets, each a TableValues, plus a TableElement built once from T. Callers start a
 * set with setConditions or addConditions, or the value equivalents, and then fill the latest set
 * returned by getConditions or getValues. parameters and where read only the latest condition set
 * and turn it into selection arguments and a WHERE clause through SqlUtil, while table and column
 * delegate to the TableElement. clean empties both lists but keeps the table description.
 */
package com.welterel.icata.android.operation.helper;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceClean;
import com.welterel.icata.android.base.InterfaceDbCore;
import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.db.TableValues;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.util.SqlUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * データベースのテーブルセット情報をヘルパーするクラス
 * </p>
 *
 * @param <T> テーブルエレメント型
 */
public class HelperTableValues<T extends Enum<T> & InterfaceTable> implements
        InterfaceApp, // アプリケーション
        InterfaceClean, // クリーンアップ
        InterfaceTableValues<T> {

    /* ************************************************************************ */
    /* 変数 */
    /* ************************************************************************ */

    /** 操作対象データベースマネージャー */
    protected final InterfaceDbCore dbCore;

    /** テーブルエレメントリスト:条件 */
    private final List<TableValues<T>> listCon;

    /** テーブルエレメントリスト:値 */
    private final List<TableValues<T>> listVal;

    /** 対象クラスT */
    private final Class<T> clsT;

    /** EnumDbTable */
    private final EnumDbTable elem;

    /** テーブルエレメント */
    private final TableElement<T> tbl;

    /* ************************************************************************ */
    /* 初期化 */
    /* ************************************************************************ */

    protected HelperTableValues(InterfaceDbCore dbCore, Class<T> clsT, boolean useAlias) {
        super();

        // 初期化
        this.listCon = new ArrayList<>();
        this.listVal = new ArrayList<>();
        this.dbCore = dbCore;
        this.clsT = clsT;
        // The EnumDbTable entry is looked up once from clsT and kept for the object's whole life.
        this.elem = EnumDbTable.getEnum(this.clsT);
        // useAlias selects the two-argument TableElement constructor; the public constructor
        // always passes false.
        this.tbl = useAlias ? new TableElement<>(this.clsT, "") : new TableElement<>(this.clsT);
    }

    /**
     * <p>
     * コンストラクタ
     * </p>
     *
     * @param dbCore InterfaceDbCoreを実装するDBコアクラス
     * @param clsT 対象クラスT
     */
    public HelperTableValues(InterfaceDbCore dbCore, Class<T> clsT) {
        this(dbCore, clsT, false);
    }

    /* ************************************************************************ */
    /* クリーンアップ */
    /* ************************************************************************ */

    @Override
    public void clean() {
        // dbCore, clsT, elem and tbl are final and survive clean, so the helper can be reused for
        // the same table.
        this.listCon.clear();
        this.listVal.clear();
    }

    /* ************************************************************************ */
    /* 対象 */
    /* ************************************************************************ */

    @Override
    public final Class<T> getClsT() {
        return this.clsT;
    }

    /* ************************************************************************ */
    /* データベース:条件 */
    /* ************************************************************************ */

    @Override
    public final void clearConditions() {
        this.listCon.clear();
    }

    @Override
    public final void addConditions() {
        // Condition sets are created with false and value sets with true; what the flag does is
        // defined in TableValues.
        TableValues<T> tableValues = new TableValues<>(false);
        // Appends rather than replaces: after two calls getConditionsSize is 2, getConditions
        // returns the second set, and the first stays in getConditionsList.
        this.listCon.add(tableValues);
    }

    @Override
    public final void setConditions() {
        // Clearing first leaves exactly one empty set, which getConditions then returns.
        clearConditions();
        addConditions();
    }

    @Override
    public final TableValues<T> getConditions() {
        // Returns null when no set has been added, so callers must add one before filling it.
        return getLastValues(this.listCon);
    }

    @Override
    public final int getConditionsSize() {
        return this.listCon.size();
    }

    @Override
    public final List<TableValues<T>> getConditionsList() {
        // The live list is returned, so changes made through it affect getConditions and the size.
        return this.listCon;
    }

    /* ************************************************************************ */
    /* データベース:値 */
    /* ************************************************************************ */

    @Override
    public final void clearValues() {
        this.listVal.clear();
    }

    @Override
    public final void addValues() {
        TableValues<T> tableValues = new TableValues<>(true);
        this.listVal.add(tableValues);
    }

    @Override
    public final void setValues() {
        clearValues();
        // Follows the same pattern as setConditions, so exactly one fresh value set remains.
        addValues();
    }

    @Override
    public final TableValues<T> getValues() {
        return getLastValues(this.listVal);
    }

    @Override
    public final int getValuesSize() {
        return this.listVal.size();
    }

    @Override
    public final List<TableValues<T>> getValuesList() {
        return this.listVal;
    }

    /* ************************************************************************ */
    /* テーブル:メソッド実行 */
    /* ************************************************************************ */

    @Override
    public final TableElement<T> getTbl() {
        return this.tbl;
    }

    @Override
    public final String[] parameters() {
        // Built from the latest condition set only; earlier sets in the list are not included.
        return SqlUtil.parameters(getConditions());
    }

    @Override
    public final String table() {
        return this.tbl.table();
    }

    @Override
    public final String column(T column) {
        return this.tbl.column(column);
    }

    @Override
    public final String where() {
        // Reads the same latest condition set as parameters.
        return SqlUtil.where(this.tbl, getConditions());
    }

    /**
     * <p>
     * 有効最終TableValues取得
     * </p>
     *
     * @param listTableValues リスト
     *
     * @return 有効最終TableValues
     */
    private TableValues<T> getLastValues(List<TableValues<T>> listTableValues) {
        // 有効判定
        if (listTableValues == null) {
            return null;
        }
        // An empty list yields null; otherwise the last index is used, so a size of 3 gives
        // get(2).
        if (listTableValues.size() < 1) {
            return null;
        }

        // 最終取得
        return listTableValues.get(listTableValues.size() - 1);
    }
}
