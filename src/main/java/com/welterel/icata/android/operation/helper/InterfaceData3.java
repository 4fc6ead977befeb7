package com.welterel.icata.android.operation.helper;

/**
 * <p>
 * データ操作インターフェースのアダプタを提供するインターフェース
 * </p>
 *
 * @param <D1> データ1の型
 * @param <D2> データ2の型
 * @param <D3> データ3の型
 */
public interface InterfaceData3<D1, D2, D3> {

    /**
     * <p>
     * {@link InterfaceData}取得
     * </p>
     *
     * @return {@link InterfaceData}
     */
    InterfaceData<D1> iData1();

    /**
     * <p>
     * {@link InterfaceData}取得
     * </p>
     *
     * @return {@link InterfaceData}
     */
    InterfaceData<D2> iData2();

    /**
     * <p>
     * {@link InterfaceData}取得
     * </p>
     *
     * @return {@link InterfaceData}
     */
    InterfaceData<D3> iData3();
}
