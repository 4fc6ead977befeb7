/*
 * Receives one result of type D; implementations may throw any Exception.
 */
package com.welterel.icata.android.base;

/**
 * 処理結果を利用側で受け取るためのインターフェースです。
 */
public interface InterfaceCallback<D>
{
    void onData(D object) throws Exception;
}
