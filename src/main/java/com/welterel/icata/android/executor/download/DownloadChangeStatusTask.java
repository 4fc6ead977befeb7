/*
 * Switches a download between stopped and queued. The constructor keeps the original status in
 * status, and inRun changes the object to. inRun first sends to with status LOAD. It then acts on
 * the original status and writes the new status to the database. Last, it sets the reload flag and
 * sends to again, so a listener receives two objects per run.
 */
package com.welterel.icata.android.executor.download;

import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.app.AppUtil;

import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;

/**
 * ダウンロードのステータス切り替え
 */
public class DownloadChangeStatusTask extends CommandBase {

    private final DefDownload.Status status;
    private final DownloadListBean.Data to;

    public DownloadChangeStatusTask(final DownloadListBean.Data data) {
        // status is read from data before any change, so the switch below still sees the original
        // value after to.Lstatus has been overwritten with LOAD.
        status = data.Lstatus;
        to = BeanUtil.create(data, DownloadListBean.Data.class);
    }

    @Override
    protected void inRun() throws Exception {
        LogD("-------[DownloadChangeStatusTask::inRun]--(START)-----");
        LogD("  to.delivery_type : "+ to.delivery_type +"<<");
        // Rows in ERROR or END status are left alone: nothing is sent, queued or written.
        if ((to != null) && (to.Lstatus != DefDownload.Status.ERROR)) {
            if (to.Lstatus == DefDownload.Status.END) {
                return;
            }
            /* 切り替え中であることを先に LOAD 状態として送る */
            to.Lstatus = DefDownload.Status.LOAD;
            sendObject(to);

            // RUN and WAIT cancel the waiting tasks and become STOP. STOP becomes WAIT and is
            // queued by the same routing as DownloadAddTask. Any other status matches no case, so
            // LOAD stays in to.Lstatus and is what gets written and sent.
            switch (status) {

                case RUN: /* 動いているものを、止める */
                case WAIT: /* 待ち状態 は、止められる */
                    /** 待ち中の task をキャンセル
                     */
                    MngExec.cancelWaitTask(EnumExecutor.DownloadCatalog, to);
                    MngExec.cancelWaitTask(EnumExecutor.DownloadMovie, to);
                    MngExec.cancelWaitTask(EnumExecutor.DownloadDocument, to);
                    to.Lstatus = DefDownload.Status.STOP;
                    break;

                case STOP:
                    to.Lstatus = DefDownload.Status.WAIT;
                    if (AppUtil.isUUID(to.serviceid)) {
                        MngExec.addTask(EnumExecutor.DownloadDocument, to);
                    } else if (to.delivery_type == DeliveryType.CATALOG) {
                        MngExec.addTask(EnumExecutor.DownloadCatalog, to);
                    } else if (to.delivery_type == DeliveryType.MOVIE) {
                        MngExec.addTask(EnumExecutor.DownloadMovie, to);
                    }
                    break;
            }

            // Only the status column is written, for the row keyed by serviceid, volumeid and
            // catalogid.
            updD().clean();
            updD().selectDb(true);
            updD().args().serviceid = to.serviceid;
            updD().args().volumeid = to.volumeid;
            updD().args().catalogid = to.catalogid;
            updD().args().status = to.Lstatus;
            updD().execute();

            BeanRack.isReload = true;
            sendObject(to);
            LogD("-------[DownloadChangeStatusTask::inRun]--(END)-----");
        }
    }
}
