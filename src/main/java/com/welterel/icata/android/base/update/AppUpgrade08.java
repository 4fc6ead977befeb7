/*
 * Moves every file under the main files directory's "local" folder into the LocalTop path, placing
 * each one at a hashed path derived from its path relative to the old folder. It then deletes the
 * old folder recursively. It reports success whether or not the old folder existed.
 */
package com.welterel.icata.android.base.update;

import com.welterel.icata.android.base.AbstractUpdate;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

/**
 * アプリアップデート８<br>
 * 
 */
public class AppUpgrade08 extends AbstractUpdate
//------------------------------------------------------
{
    @Override
    public  boolean  update(int verSrc, int verDest) throws Exception
    //------------------------------------------------------
    {
        // 対象ディレクトリ定義：　{データパス}/local
        String dirSrc    = SysApp.DIR_MAIN_FILES + "/" + "local";
        String dirDest   = AppUtil.getEnumPath(EnumPath.LocalTop);
        
        LogD("  旧) " + dirSrc + "<<");
        LogD("  新) " + dirDest + "<<");
        
        // 移行実施
        if (FileUtil.isExistDir(dirSrc)) {
            List<String> gotlist = FileUtil.getSubFiles(dirSrc);
            
            // rename 
            int     pos = dirSrc.length();
            for (String srcPath : gotlist) {
                // Assumes each listed path starts with dirSrc; for example, dirSrc + "/a/b.png"
                // yields "/a/b.png", which is then hashed under dirDest.
                String file = srcPath.substring(pos);
                String dstPath = dirDest + AppUtil.getHashPath(file);
                LogD("  <旧> " + srcPath + "<<");
                LogD("  (新) " + dstPath + "<<");
                FileUtil.rename(srcPath, dstPath);
            }
            // Runs only after every file has been renamed; the flag passed is true.
            FileUtil.delDir(dirSrc, true);
        }
        return true;
    }
}
