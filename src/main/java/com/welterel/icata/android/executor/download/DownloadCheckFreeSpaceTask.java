/*
 * Checks storage before downloads and then runs a summary search with its ratio, preference-size
 * and free-size checks enabled. Afterwards it posts a DownloadCheckFreeSpace message for
 * listeners.
 */
package com.welterel.icata.android.executor.download;

import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.android.EnvUtil;

/**
 * 過容量オーバー状態を knowing(知る)するためのものとして関数化。
 */
public class DownloadCheckFreeSpaceTask extends CommandBase {

    @Override
    protected void inRun() throws Exception {
        LogD(" [DownloadCheckFreeSpaceTask] ----------(開始)---------<<<");
        // The total size of the main or SD files directory is measured, as chosen by
        // MngConfig.useMain(). NotEnoughFreeSpace is thrown only when that size is below 1 and
        // useSd() is true. Otherwise the task goes on to the summary check.
        if ((MngConfig.useMain() ? EnvUtil.getTotalStorageSize(SysApp.DIR_MAIN_FILES) : EnvUtil.getTotalStorageSize(SysApp.DIR_SD_FILES)) < 1) {
            if (MngConfig.useSd()) {
            throw ExceptionUtil.makeApp(EnumError.NotEnoughFreeSpace); }
        }
        /** サマリーの過容量判定
         ***************************************/
        srhDSS().clean();
        srhDSS().selectDb(false);
        // The three checks are set as search arguments; this task does not read the search result,
        // only runs it before sending the message.
        srhDSS().args().checkRatio = true;
        srhDSS().args().checkPrefSize = true;
        srhDSS().args().checkFreeSize = true;
        srhDSS().execute();
        MngMsg.sendArgs(EnumMsg.DownloadCheckFreeSpace);
        LogD(" [DownloadCheckFreeSpaceTask] ----------(終了:)---------<<<");
    }
}
