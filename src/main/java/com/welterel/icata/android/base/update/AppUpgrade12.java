/*
 * An upgrade step with no migration work; it only logs and reports success, so the version
 * sequence advances past it.
 */
package com.welterel.icata.android.base.update;

import com.welterel.icata.android.base.AbstractUpdate;

/**
 * アプリアップデート１２<br>
 * 
 */
public class AppUpgrade12 extends AbstractUpdate
//------------------------------------------------------
{
    @Override
    public  boolean  update(int verSrc, int verDest)
    //------------------------------------------------------
    {
        LogD("  onUpdate12()  [START]");

        // １２は特に処理なし
        return true;
    }
}
