/*
 * Callback told whether a step succeeded; it may throw IOException or AppException.
 */
package com.welterel.icata.android.base;

import com.welterel.icata.android.exception.AppException;

import java.io.IOException;

public interface InterfaceAfter {

    /**
     * 処理後の結果を通知します
     */
    void onAfter(boolean result) throws IOException, AppException;

}
