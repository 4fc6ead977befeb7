/*
 * Queues one catalog detail for download. inBefore shows a dialog and calls stop() when
 * BeanContent.isBrc flags the data. inBackground first cancels any waiting download task for the
 * same data. It then deletes and re-inserts the download row in one transaction collection and
 * reads the row back. Finally it logs the row, queues it on an executor chosen from its service id
 * or delivery type, sets the reload flag and sends the re-read row.
 */
package com.welterel.icata.android.executor.download;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.app.AppUtil;

import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;

public class DownloadAddTask extends TaskBase<CatalogDetailBean.Detail> {

    private final CatalogDetailBean.Detail data;

    public DownloadAddTask(final CatalogDetailBean.Detail data_) {
        data = data_;
    }

    @Override
    protected final void inBefore() throws Exception {
        LogD("-----------((inBefore↓))---------");
        // The dialog text comes from BeanContent.getBrcMsg for the same data, so the user sees the
        // reason before stop() is called.
        if (BeanContent.isBrc(data)) {
            /* 未契約 */
            MngMsg.sendDlgStr(EnumDialog.Message, BeanContent.getBrcMsg(data));
            stop();
        }
        LogD("-----------((inBefore↑))---------");
    }

    @Override
    protected void inBackground() throws Exception {
        LogD("-----------((inBackground↓))---------");

        /** re-DownloadAddがきた場合
         * _ もし待ち中ならCancelするだけ
         * _ 振り分けは同じなので各 task にコール
         **********************/
        MngExec.cancelWaitTask(EnumExecutor.DownloadCatalog, data);
        MngExec.cancelWaitTask(EnumExecutor.DownloadMovie, data);
        MngExec.cancelWaitTask(EnumExecutor.DownloadDocument, data);
        BeanUtil.print(data);

        // Delete and insert are both added to colT and run by one execute(), delete first, so any
        // row with the same serviceid, volumeid and catalogid is removed before the new row goes
        // in.
        delD().clean();
        delD().args().serviceid = data.serviceid;
        delD().args().volumeid = data.volumeid;
        delD().args().catalogid = data.catalogid;

        insD().clean();
        insD().args().data = data;
        insD().args().sorder = -1;

        colT().clean();
        colT().selectDb(true);
        colT().add(delD());
        colT().add(insD());
        colT().execute();

        /** もう一度取得する。
         * _ sorderやdownloadedなど全て作り直しのため
         **********************/
        srhDC().clean();
        srhDC().selectDb(false);
        srhDC().args().serviceid = data.serviceid;
        srhDC().args().volumeid = data.volumeid;
        srhDC().args().catalogid = data.catalogid;
        srhDC().args().project_id = data.project_id;
        srhDC().execute();
        // Only the last row of the search result is used for the log entry, the routing and the
        // object sent back.
        final DownloadListBean.Data last = srhDC().iConv1().getLast();
        BeanUtil.print(last);
        BeanLog.add(EnumLog.DownloadCatalog, last.serviceid, last.volumeid, last.catalogid);
        LogD("  last.serviceid      : "+ last.serviceid +"<<");
        LogD("  last.delivery_type  : "+ last.delivery_type +"<<");

        /** ダウンロードのため、仕事に追加（待ち状態）
         **********************/
        if (AppUtil.isUUID(last.serviceid)) {
            MngExec.addTask(EnumExecutor.DownloadDocument, last);
        } else if (last.delivery_type == DeliveryType.CATALOG) {
            MngExec.addTask(EnumExecutor.DownloadCatalog, last);
        } else if (last.delivery_type == DeliveryType.MOVIE) {
            MngExec.addTask(EnumExecutor.DownloadMovie, last);
        }
        BeanRack.isReload = true;
        sendObject(last);

        LogD("-----------((inBackground↑))---------");
    }

}
