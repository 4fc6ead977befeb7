package com.welterel.icata.android.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ListUtil {

    /**
     * 指定配列の結合
     *
     * @return 結合後のList
     */
    @SafeVarargs
    public static <T> List<T> merge(T[]... cs) {
        // Always returns a new modifiable list, never null. Null or empty arrays are skipped.
        List<T> list = new ArrayList<>();

        if (cs == null || cs.length < 1) {
            return list;
        }

        for (T[] c: cs) {
            if (c == null || c.length < 1) {
                continue;
            }
            Collections.addAll(list, c);
        }

        return list;
    }

    /**
     * リスト内容判定
     *
     * @param lists 判定対象(可変長引数)
     *
     * @return true 内容あり
     *         false 内容なし(null or 存在しない項目がある場合
     */
    public static boolean hasSize(List... lists) {

        // True only when every list is non-null and non-empty. No arguments gives false.
        if (lists == null || lists.length < 1) return false;
        for(List list: lists) {
            if (list == null || list.size() < 1) return false;
        }
        return true;
    }

    /**
     * 非null List取得
     *
     * @param list  対象Listオブジェクト
     */
    public static <T> List<T> safeList(List<T> list) {
        // A non-null list is returned as the same instance, not a copy.
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * 非null List取得
     *
     * @param args   対象Listオブジェクト(可変引数)
     */
    @SafeVarargs
    public static <T> List<T> safeList(T... args) {
        // Arrays.asList is fixed-size and backed by the array, so add or remove throws
        // UnsupportedOperationException.
        return args == null ? new ArrayList<T>() : Arrays.asList(args);
    }

    /**
     * Listサイズ取得
     *
     * @param list Listオブジェクト
     * @return Listサイズ : list == null は 0
     */
    public static int safeSize(List list) {
        if (list == null) return 0;
        return list.size();
    }

    /**
     * 末尾の空要素を除いたサイズ取得
     *
     * @param k キーリスト
     * @return 末尾の null・空文字要素を除いたサイズ
     */
    public static int sizeIgnoreEmpty(List<?> k) {
        if (k == null) return 0;
        // Scans from the end, and only trailing empties are dropped: [a, "", null] gives 1 and
        // ["", a] gives 2.
        for (int i = k.size() - 1; i >= 0; i--) {
            if (k.get(i) == null || "".equals(k.get(i).toString())) continue; // 末尾の空要素はサイズに含めない
            return i + 1;
        }
        return 0;
    }
}
