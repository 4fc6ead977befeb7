package com.welterel.icata.android.util;

import com.welterel.icata.android.util.android.EnvUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Enum(列挙型)の操作ユーティリティ
 *
 * <li>getValueOf
 *
 * <li>値の取得
 *
 *      Enum<E>        getEnum() : 列挙型クラスと順番を指定し、該当要素を取得。
 *      Enum<E>   prevEnum(E obj) : 基準要素に対して、負方向にひとつ移動した値を取得
 *      Enum<E>   nextEnum(E obj) : 基準要素に対して、正方向にひとつ移動した値を取得
 *      Enum<E> relativeEnum(E ,offset) : 基準要素に対して、指定数値分の値を取得
 *                                        offset : 数値表記 -  負方向 / 正方向
 * <li>配列の取得
 *
 *      Enum<E>[]     getValues() : 列挙型クラスを指定し、定義値のリストを取得。
 *      Enum<E>[]     getRange()  : 列挙型クラスと始点、終点(省略時は後方までを指定し、該当要素の範囲を取得。
 */
public final class EnumUtil {
    /** 未定義数値 */
    private static final int UNDEF = -1;

    /**
     * 定義値のリストを取得。
     * @param clsEnum       クラス指定
     * @return 列挙型クラスの定義値リスト
     */
    public static <E extends Enum<E>> E[] getValues(Class<E> clsEnum) {
        if (clsEnum == null) return null;
        return clsEnum.getEnumConstants();
    }

    /**
     * 定義値の範囲を取得。
     *
     * @param clsEnum       クラス指定
     * @param fromIndex     始点順序
     * @return 列挙型クラスの定義値リスト
     */
    public static <E extends Enum<E>> E[] getRange(Class<E> clsEnum, int fromIndex) {
        return getRange(clsEnum, fromIndex, UNDEF);
    }

    /**
     * 定義値の範囲を取得。
     *
     * @param clsEnum       クラス指定
     * @param fromIndex     始点順序
     * @param toIndex       終点順序
     * @return 列挙型クラスの定義値リスト
     */
    private static <E extends Enum<E>> E[] getRange(Class<E> clsEnum, int fromIndex, int toIndex) {
        if (clsEnum == null) return null;
        if (fromIndex < 0) return null;

        // 範囲取得
        E[] objList = getValues(clsEnum);// 取得種別定義リスト

        if (objList == null) return null;

        // A negative or too-large end is clamped to the number of constants, and the end is
        // exclusive. With five constants, getRange(cls, 2) returns indexes 2, 3 and 4.
        if (toIndex < 0 || objList.length < toIndex) toIndex = objList.length;
        // A start past the end, or an empty range, gives null rather than an empty array.
        if (objList.length <= fromIndex || (toIndex <= fromIndex)) return null;

        // 範囲範囲内で取得
        int lang = toIndex - fromIndex;
        // Array.newInstance creates an array of the real enum type, which `new E[]` cannot do.
        E[] enumRengeList = (E[])Array.newInstance(clsEnum, lang);

        System.arraycopy(objList, fromIndex, enumRengeList, 0, lang);

        return enumRengeList;
    }

    /**
     * 列挙型クラスを指定し、定義順序の値を取得。
     *
     * @param <E>         列挙型クラス指定
     * @param clsEnum     Enum要素のクラス
     * @param index       順番
     * @return 対象順番に該当する定義値
     */
    public static <E extends Enum<E>> E getEnum(Class<E> clsEnum, int index) {
        if (index < 0) return null;
        if (clsEnum == null) return null;

        // 値list取得
        E[] objList = getValues(clsEnum);// 取得種別定義リスト
        if (objList == null) return null;

        // 指定IDの確認
        if (index >= objList.length) return null;

        return objList[index];
    }

    /**
     * 対象列挙型要素の型から、指定順番の値を取得 (取得できない場合は対象要素を返す)
     *
     * @param defEnumObj  対象要素
     * @param index       順番
     * @return 対象順番に該当する定義値
     */
    public static <E extends Enum<E>> E getEnum(E defEnumObj, int index) {
        E retObj = defEnumObj;

        if (index < 0) return retObj;
        if (defEnumObj == null) return retObj;

        // 値list取得
        Class<E> clsEnum = defEnumObj.getDeclaringClass();         // 列挙型クラスの特定
        E[] objList = getValues(clsEnum);   // 取得種別定義リスト
        if (objList == null) return retObj;

        // 指定IDの確認
        if (index >= objList.length) return retObj;

        return objList[index];
    }

    /**
     * 対象列挙型要素に対して、前に移動したオブジェクトを取得。
     *
     * @param defEnumObj  対象要素
     * @return 対象より前に位置する要素
     */
    public static <E extends Enum<E>> E prevEnum(E defEnumObj) {
        // UNDEF (-1) serves here as an offset of one step back.
        return relativeEnum(defEnumObj, UNDEF);
    }

    /**
     * 対象列挙型要素に対して、次に移動したオブジェクトを取得。
     *
     * @param defEnumObj  対象要素の参照オブジェクト
     * @return 対象より後に位置する要素
     */
    public static <E extends Enum<E>> E nextEnum(E defEnumObj) {
        return relativeEnum(defEnumObj, 1);
    }

    /**
     * 対象列挙型要素に対して、相対的な要素を取得。
     *
     * @param defEnumObj  対象要素の参照オブジェクト
     * @param offset      相対位置
     * @return 対象から相対位置にある要素(循環)
     */
    public static <E extends Enum<E>> E relativeEnum(E defEnumObj, int offset) {
        if (defEnumObj == null) return null;
        if (offset == 0) return defEnumObj;

        // 値list取得
        Class<E> clsEnum = defEnumObj.getDeclaringClass();         // 列挙型クラスの特定
        E[] objList = getValues(clsEnum);   // 取得種別定義リスト
        if (objList == null || objList.length < 1) return null;

        // 指定IDの確認
        int pi =  defEnumObj.ordinal() + offset;

        while (pi < 0) pi += objList.length;

        // 組み換え処理
        return objList[pi % objList.length];
    }

    /**
     * 列挙型クラスを指定し、文字列のラベルで値を取得。
     *
     * @param <E>         列挙型クラス指定
     * @param clsEnum     Enum要素のクラス
     * @param strLabel    ラベル
     * @return Enum値の定義値
     */
    public static <E extends Enum<E>> E getEnum(Class<E> clsEnum, String strLabel) {
        if (strLabel == null || strLabel.length() < 1) return null;
        if (clsEnum == null) return null;

        // 値list取得
        E[] objList = getValues(clsEnum);// 取得種別定義リスト
        if (objList == null) return null;

        // objList : 対象Enumlist
        for (E eVal: objList) {             // 全リスト検査

            // Compares toString(), not name(), so a constant that overrides toString() is matched
            // by that text. The match is case-sensitive.
            if (eVal.toString().equals(strLabel)) return eVal; // 指定IDの確認
        }

        // Label 指定の要素がない場合
        return null;

    }

    /**
     * 最初の要素を取得。
     *
     * @param clsEnm Enumクラス型指定
     * @return Enum値の最初の定義値
     */
    public static <E extends Enum<E>> E getFirst(Class<E> clsEnm){

        if (clsEnm == null) return null;

        // 値list取得
        E[] objList = EnumUtil.getValues(clsEnm);
        if (objList == null || objList.length < 1) return null;

        // 最初
        return objList[0];
    }

    /**
     * 逆引き名の定義値を取得。
     *
     * @param clsEnum  Enumクラス型指定
     * @param defName　定数名
     * @return Enum
     */
    public static <E extends Enum<E>> E getValueOf(Class<E> clsEnum, String defName){
        try{
            // An unknown name, a null name or a null class all end in the catch block, which logs
            // and returns null.
            return Enum.valueOf(clsEnum, defName);
        } catch (Exception e) {
            EnvUtil.stdout(" [未定義] getValueOf (" + clsEnum + ") :"+ defName + " <<" + e + ">><<");
            return null;
        }
    }

    /**
     * 逆引き名の定義値を取得。(名称が取得できない場合は、参照元を返す。)
     *
     * @param defEnumObj 比較対象
     * @param defName    　定数名
     * @return Enum
     */
    public static <E extends Enum<E>> E getValueOf(E defEnumObj, String defName){
        try{
            Class<E> clsEnum = defEnumObj.getDeclaringClass();
            return Enum.valueOf(clsEnum, defName);
        } catch (Exception e) {
            Class<E> clsEnum = (Class<E>)defEnumObj.getClass();
            EnvUtil.stdout(" [未定義] getValueOf (" + clsEnum + ") :"+ defName + " <<" + e + ">><<");
            // An unknown name returns the reference constant instead of null.
            return defEnumObj;
        }
    }

    /**
     * 定義値のリストを取得。
     *
     * @param defEnumObj    比較対象
     * @return 列挙型クラスの定義値リスト
     */
    public static <E extends Enum<E>> List<String> getList(E defEnumObj) {
        if (defEnumObj == null) return null;
        // 値list取得
        Class<E>   clsEnm = defEnumObj.getDeclaringClass();
        List<String> strList = new ArrayList<>();
        E[]          objList = getValues(clsEnm);

        for (E val: objList) {
            // Labels use toString() in declaration order.
            strList.add(val.toString());
        }

        return strList;
    }
}
