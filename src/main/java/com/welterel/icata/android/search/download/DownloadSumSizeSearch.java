/*
 * Sums the localsize column of the download list into one Long. onAfter then checks that sum, or
 * the device state, against each limit switched on in Arg, and the first failed check throws an
 * app exception. createSelect and convert work as a pair: the SELECT yields a single column, and
 * convert reads it at index 0.
 */
package com.welterel.icata.android.search.download;

import android.database.Cursor;

import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;
import com.welterel.icata.android.util.SqlUtil;
import com.welterel.icata.android.util.android.EnvUtil;
import com.welterel.icata.android.util.app.AppUtil;

public class DownloadSumSizeSearch extends AbstractSearchDb1Data1<DownloadSumSizeSearch.Arg, DownloadListTable, Long> {

    /**
     * Each flag turns on one check in onAfter; the checks run in the same order as these fields.
     */
    public static class Arg {
        public boolean checkRatio = false;
        public boolean checkPrefSize = false;
        public boolean checkFreeSize = false;
    }

    protected DownloadSumSizeSearch() {
        super(Arg.class, DownloadListTable.class, Long.class);
    }

    /// <summary>
    /// パラメータチェック
    /// </summary>
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();

        assertFalse("There is no check !", args().checkRatio || args().checkPrefSize || args().checkFreeSize);
    }

    @Override
    protected final String createSelect() {
        return SqlUtil.sql("SELECT", SqlUtil.sum(iCol().column(DownloadListTable.localsize))); //合計容量
    }

    @Override
    public final Long convert(Cursor cursor) {
        return cursor.getLong(0);
    }

    @Override
    protected void onAfter() throws AppException {
        LogD(" [onAfter] getFirst() :" + String.valueOf(iConv().getFirst()) + "<<<");

        // The first failing check throws and skips the rest. The ratio and preference checks both
        // raise NotEnoughFreeSpace, while the device check raises MoveFreeSpace.
        if (args().checkRatio && !isCheckRatio()) throw ExceptionUtil.makeApp(EnumError.NotEnoughFreeSpace);
        if (args().checkPrefSize && !isCheckPrefSize()) throw ExceptionUtil.makeApp(EnumError.NotEnoughFreeSpace);
        if (args().checkFreeSize && !isCheckFreeSize()) throw ExceptionUtil.makeApp(EnumError.MoveFreeSpace);
    }

    /// <summary>
    /// 端末空き容量チェック
    /// </summary>
    private boolean isCheckFreeSize() {
        // Measures storage under the main or SD files directory, chosen by MngConfig.useMain().
        // The check passes when the sum fits, e.g. a sum of 100 with 100 available passes.
        long size = EnvUtil.getAvailableStorageSize(MngConfig.useMain() ? SysApp.DIR_MAIN_FILES : SysApp.DIR_SD_FILES);
        LogD(" [isCheckFreeSize] " + size + "<<<");
        return iConv().getFirst() <= size;
    }

    /// <summary>
    /// 空き容量確保チェック
    /// </summary>
    private boolean isCheckRatio() {
        LogD(" [isCheckRatio] " + AppUtil.getLocalAvailableRatio() + "<<<");
        // Ignores the summed size; passes when AppUtil reports a ratio of at least 20.
        return AppUtil.getLocalAvailableRatio() >= 20;
    }

    /// <summary>
    /// 任意の最大容量チェック
    /// </summary>
    private boolean isCheckPrefSize() {
        long size = MngConfig.localMaxByte();
        LogD(" [isCheckPrefSize] " + size + "<<<");
        // A configured maximum below 1 means no limit. Otherwise the sum must not exceed it, e.g.
        // a maximum of 500 with a sum of 600 fails.
        return size < 1 ? true : iConv().getFirst() <= size;
    }
}
