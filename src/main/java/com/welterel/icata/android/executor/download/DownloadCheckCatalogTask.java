/*
 * Refreshes the stored information of one downloaded catalog, then sends the current row. With a
 * UUID service id, the row is flagged deleted when BeanCabinet no longer has the id, and refreshed
 * through updCGCID with the access token otherwise. Other rows are refreshed through updWGCID, but
 * only while connected. Failures in the refresh step are logged and dropped, so the row is still
 * read back and sent.
 */
package com.welterel.icata.android.executor.download;

import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.app.AppUtil;

/**
 * カタログの更新確認。確認時の例外は無視し、最新の情報を送る
 */
public class DownloadCheckCatalogTask extends CommandBase {

    private final DownloadListBean.Data data;

    public DownloadCheckCatalogTask(final DownloadListBean.Data data_) {
        data = data_;
    }

    @Override
    protected void inRun() throws Exception {
        LogD("-------[DownloadCheckCatalogTask::inRun]-------");
        // Without a BeanPL id nothing is refreshed or sent. That id is also the project_id of the
        // search below.
        if (BeanPL.getId() == null) {
            return;
        } // if

        try {
            if (AppUtil.isUUID(data.serviceid)) {
                // A UUID row whose id BeanCabinet does not hold is only flagged isdeleted; no
                // remote call is made for it.
                if (!BeanCabinet.isId(data.serviceid)) {
                    updD().clean();
                    updD().selectDb(true);
                    updD().args().serviceid = data.serviceid;
                    updD().args().volumeid = data.volumeid;
                    updD().args().catalogid = data.catalogid;
                    updD().args().isdeleted = true; // 削除フラグを立てる
                    updD().execute();
                } else {
                    updCGCID().clean();
                    updCGCID().selectDb(true);
                    updCGCID().args().accessToken = MngApp.getAccessToken();
                    updCGCID().args().serviceid = data.serviceid;
                    updCGCID().args().volumeid = data.volumeid;
                    updCGCID().args().id = data.catalogid;
                    updCGCID().args().updatedate = data.updatedate;
                    updCGCID().execute();
                }
            } else {
                // When not connected, non-UUID rows skip the refresh, and the stored row is still
                // sent.
                if (MngApp.isConnected()) {
                    updWGCID().clean();
                    updWGCID().selectDb(true);
                    updWGCID().args().apiurl = data.apiurl;
                    /* 認証用 appkey */
                    updWGCID().args().appkey = data.appkey;
                    updWGCID().args().serviceid = data.serviceid;
                    updWGCID().args().volumeid = data.volumeid;
                    updWGCID().args().catalogid = data.catalogid;
                    updWGCID().args().updatedate = data.updatedate;
                    updWGCID().args().webapi_version = data.webapi_version;
                    updWGCID().execute();
                }
            }
        } catch (final Exception e) {
            LogD(" ... その他エラー発生！("+ e +") → やっぱり無視"); }

        /** 最新のカタログ情報を取得して送る
         *************/
        srhDC().clean();
        srhDC().selectDb(false);
        srhDC().args().serviceid = data.serviceid;
        srhDC().args().volumeid = data.volumeid;
        srhDC().args().catalogid = data.catalogid;
        // The project id comes from BeanPL here, not from the row, unlike the search in
        // DownloadAddTask.
        srhDC().args().project_id = BeanPL.getId();
        srhDC().execute();
        sendObject(srhDC().iConv1().getLast());
    }

}
