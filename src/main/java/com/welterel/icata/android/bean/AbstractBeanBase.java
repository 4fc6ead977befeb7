/*
 * Base for the app's beans. It supplies a unique code that defaults to the object's own hashCode.
 * It also keeps a per-instance flag saying whether the app is in the background, which callers set
 * and read back.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceBean;

public abstract class AbstractBeanBase implements InterfaceBean, InterfaceApp {

    public AbstractBeanBase() {
        ;
    }

    // ユニークコード取得
    public int uniqCode() {
        return hashCode();
    }

    //=============================================================================
    // Flag
    //-----------------------------------------------------------------------------
    // アプリ背景判定
    //-----------------------------------------------------------------------------

    // フラグ
    private boolean isInBackground = false;

    // アプリ背景判定設定
    public void setBackground(boolean isInBackground) {
        this.isInBackground = isInBackground;
    }

    // アプリ背景判定
    public boolean isBackground() {
        // Starts false for each new instance, and the flag is held per bean, not shared between
        // beans.
        return isInBackground;
    }
}
