package com.welterel.icata.android.base;

/**
 * Bean共通のインターフェイスです。
 */
public interface InterfaceBean extends InterfaceUnique
{
    /**
     * Beanの状態がバックグラウンドで実行されているか状態をフラグで返却します。
     */
    boolean isBackground();

    /**
     * Beanの状態がバックグラウンドで実行されているか状態をフラグで格納します。
     */
    void setBackground(boolean data);
}
