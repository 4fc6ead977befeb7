package com.welterel.icata.android.base;

/**
 * モデルビーンのクリーン処理を定義します。
 */
public interface InterfaceClean {

    /**
     * データ実装の各クラスのクリーン処理を実装してください
     */
    void clean();

}
