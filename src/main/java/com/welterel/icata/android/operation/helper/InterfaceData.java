package com.welterel.icata.android.operation.helper;

import com.welterel.icata.android.base.InterfaceCallback;

import java.util.List;

/**
 * <p>
 * データ操作インターフェース
 * </p>
 *
 * @param <D> データの型
 */
public interface InterfaceData<D> {

    /**
     * <p>
     * 現在データセット
     * </p>
     *
     * @param cur 現在データ
     */
    void setData(final D cur);

    /**
     * <p>
     * 現在データ取得
     * </p>
     *
     * @return 現在データ
     */
    D getData();

    /**
     * <p>
     * 対象クラスD取得
     * </p>
     *
     * @return 対象クラスD
     */
    Class<D> getClsD();

    /**
     * <p>
     * データコールバック取得
     * </p>
     *
     * @return データコールバック
     */
    InterfaceCallback<D> getCallback();

    /**
     * <p>
     * データコールバック設定
     * </p>
     *
     * @param callback データコールバック
     */
    void setCallback(final InterfaceCallback<D> callback);

    /**
     * <p>
     * データリストクリア
     * </p>
     */
    void clearList();

    /**
     * <p>
     * データリスト取得
     * </p>
     *
     * @return データリスト
     */
    List<D> getList();

    /**
     * <p>
     * データ有効チェック
     * </p>
     *
     * @return データ有効判定
     */
    boolean hasData();

    /**
     * <p>
     * 先頭データ取得
     * </p>
     *
     * @return 先頭データ
     */
    D getFirst();

    /**
     * <p>
     * 最終データ取得
     * </p>
     *
     * @return 最終データ
     */
    D getLast();

    /**
     * <p>
     * データサイズ取得
     * </p>
     *
     * @return データサイズ
     */
    int getSize();

    /**
     * <p>
     * データ追加
     * </p>
     *
     * <pre>
     * 【処理】
     * 1-1.追加データ == null ==> return
     * 1-2.先頭データ == null > 先頭データ設定
     * 1-3.最終データ更新
     * 1-4.コールバック有 > コールバック通知、無 > リスト追加
     * </pre>
     *
     * @param add 追加データ
     */
    void addData(final D add);

    /**
     * <p>
     * 現在データ追加
     * </p>
     */
    void addData();
}
