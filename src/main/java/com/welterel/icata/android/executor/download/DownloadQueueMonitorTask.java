/*
 * Re-queues downloads whose status is WAIT or RUN but that have no matching task in the executor.
 * inRun reads those entries through getCatalogList and collects the current DownloadDocument,
 * DownloadCatalog and DownloadMovie tasks from MngExec. It drops each entry whose computed task id
 * equals an existing task's id. Each remaining entry is reset from RUN to WAIT by setRun2Wait and
 * then added as a task of the type its service id or delivery type selects.
 */
package com.welterel.icata.android.executor.download;

import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayList;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;

/**
 * ダウンロードキューを用いたタスク
 */

public class DownloadQueueMonitorTask extends CommandBase {

    @Override
    protected void inRun() throws Exception {
        LogD("-------[inRun]--(START)-----");
        List<DownloadListBean.Data> listAll = getCatalogList(
            DefDownload.Status.WAIT, DefDownload.Status.RUN);
        // With no waiting or running entries, the executor is not consulted and nothing is reset
        // or added.
        if(!ListUtil.hasSize(listAll)) {
            return;
        }
        LogD("  listAll : " + listAll.size() + "<<");
        //----------(タスクの抽出)
        List<CommandBase> listQue = (
            ListUtil.safeList(MngExec.getEnum(
                EnumExecutor.DownloadDocument,
                EnumExecutor.DownloadCatalog,
                EnumExecutor.DownloadMovie
            ))
        );
        LogD("  listQue : " + listQue.size() + "<<");
        //----------(登録済みリストから登録済み項目を削除する)
        List<DownloadListBean.Data> listAdd = new ArrayList<DownloadListBean.Data>(listAll);
        for(DownloadListBean.Data data : listAll) {
            for(CommandBase base : listQue) {
                // Uses the same choice as the registration below: a UUID service id maps to a
                // document task, otherwise the delivery type picks catalog or movie. Any other
                // type gives null, which matches no task id.
                String id = (
                    (AppUtil.isUUID(data.serviceid)) ? EnumExecutor.DownloadDocument.makeId(data) :
                    (data.delivery_type == DeliveryType.CATALOG) ? EnumExecutor.DownloadCatalog.makeId(data) :
                    (data.delivery_type == DeliveryType.MOVIE) ? EnumExecutor.DownloadMovie.makeId(data) : null
                );
                if(base.getId().equals(id)) {
                    LogD("  remove : " + data.name + "<<");
                    listAdd.remove(data);
                    // One matching task is enough, so the remaining tasks are not checked for this
                    // entry.
                    break;
                }
            }
        }
        LogD("  listAdd : " + listAdd.size() + "<<");
        LogD("  listAdd : " + listAdd + "<<");
        //----------(追加リストから登録する)
        for(DownloadListBean.Data data : listAdd) {
            //----------(run -> wait)
            setRun2Wait(data);
            //----------(登録)
            if(AppUtil.isUUID(data.serviceid)) {
                MngExec.addTask(EnumExecutor.DownloadDocument, data);
            }
            else if(data.delivery_type == DeliveryType.CATALOG) {
                MngExec.addTask(EnumExecutor.DownloadCatalog, data);
            }
            else if(data.delivery_type == DeliveryType.MOVIE) {
                MngExec.addTask(EnumExecutor.DownloadMovie, data);
            }
        }
        LogD("-------[inRun]--(END)-----");
    }

    private void setRun2Wait(DownloadListBean.Data data) throws Exception {
        LogD("-------[setRun2Wait]--(" + data.serviceid + "/" + data.volumeid + "/" + data.catalogid + ")-----");
        //----------(テーブルデータの状態更新)
        updD().clean();
        updD().selectDb(true);
        updD().args().serviceid = data.serviceid;
        updD().args().volumeid = data.volumeid;
        updD().args().catalogid = data.catalogid;
        updD().args().st = DefDownload.Status.RUN;
        updD().args().status = DefDownload.Status.WAIT;
        updD().execute();
        //----------(テーブルファイルの状態更新)
        updDP().clean();
        updDP().selectDb(true);
        updDP().args().serviceid = data.serviceid;
        updDP().args().volumeid = data.volumeid;
        updDP().args().catalogid = data.catalogid;
        updDP().args().st = DefDownload.Status.RUN;
        updDP().args().status = DefDownload.Status.WAIT;
        updDP().execute();
        LogD("-------[setRun2Wait]--(END)-----");
    }

    private List<DownloadListBean.Data> getCatalogList(DefDownload.Status ... statuses)
        throws Exception {
        LogD("-------[getCatalogList]--(START)-----");
        srhD().clean();
        srhD().selectDb(false);
        srhD().args().isdeleted = false;  //削除された情報の取得を放棄
        // inRun passes WAIT and RUN here, and deleted entries are excluded by the isdeleted flag
        // above.
        srhD().args().statuses = statuses;
        srhD().execute();
        LogD("-------[getCatalogList]--(" + srhD().iConv().getSize() + ")-----");
        // The converted search result is returned as is, and inRun treats a null or empty list as
        // nothing to do.
        return srhD().iConv().getList();
    }

}
