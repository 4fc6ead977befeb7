package com.welterel.icata.android.operation.helper;

/**
 * <p>
 * データ操作インターフェースのアダプタを提供するインターフェース
 * </p>
 *
 * @param <D> データの型
 */
public interface InterfaceData1<D> {

    /**
     * <p>
     * {@link InterfaceData}取得
     * </p>
     *
     * @return {@link InterfaceData}
     */
    InterfaceData<D> iData();
}
