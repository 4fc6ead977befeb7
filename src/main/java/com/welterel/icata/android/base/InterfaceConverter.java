package com.welterel.icata.android.base;

/**
 * <p>タイトル: InterfaceConverter.java</p>
 * <p>説明　　:  + 変換クラス</p>
 */
public interface InterfaceConverter<F,T> {
    /**
     * <p>説明　　: F .. 変換元<br>
     *            : T .. 変換先<br>
     *            : 変換クラス</p>
     * @param f .. 変換元値
     * @return .. 変換先値
     */
    T convert(F f);
}
