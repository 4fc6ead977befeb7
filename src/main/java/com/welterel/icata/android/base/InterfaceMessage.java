package com.welterel.icata.android.base;

import com.welterel.icata.android.def.EnumMsg;

/**
 * <p>タイトル: InterfaceMessage.java</p>
 * <p>説明　　: イベント受信インタフェース</p>
 */
public interface InterfaceMessage {
    /**
     * <p>説明　　: what   .. イベント種別<br>
     *            : nArg1  .. イベントパラメータ1<br>
     *            : nArg2  .. イベントパラメータ2<br>
     *            : obj    .. イベントパラメータ3・任意オブジェクト</p>
     * @param what
     * @param nArg1
     * @param nArg2
     * @param obj
     * @return boolean
     */
    boolean onMessage(EnumMsg what, int nArg1, int nArg2, Object obj);
}
