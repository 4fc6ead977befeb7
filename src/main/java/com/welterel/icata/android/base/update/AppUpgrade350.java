/*
 * Renames the single preference key "install_tutorial_version" to
 * EnumConfig.tutorial_install_version and reports success; nothing else changes.
 */
package com.welterel.icata.android.base.update;

import com.welterel.icata.android.base.AbstractUpdate;
import com.welterel.icata.android.def.EnumConfig;

/**
 * アプリアップデート３５<br>
 * 
 */
public class AppUpgrade350 extends AbstractUpdate
//------------------------------------------------------
{
    @Override
    public  boolean  update(int verSrc, int verDest)
    //------------------------------------------------------
    {
        LogD("  AppUpgrade350()  [START]");
        
        // preferences の列名を変更する
        String[] keyOlds = {
                "install_tutorial_version"
        };
        EnumConfig[] keyNews = {
                EnumConfig.tutorial_install_version
        };
        // Keys are paired by array position, so adding a rename means extending both arrays at the
        // same index.
        MngConfig.renameKeys(keyOlds, keyNews);
        
        LogD("  AppUpgrade350()  [END]");
        return true;
    }
}
