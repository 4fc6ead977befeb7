/*
 * Re-checks one history entry, whose page may need several files. Entries already Exist,
 * NotAvailable or NotConnect skip all checks. For other entries the detail is refreshed when its
 * last fetch predates the cutoff. While the status is Unknown, each URL/path pair is downloaded
 * and the status is rebuilt by RecentPageBean.makeStatus. The clone is then always copied back
 * into data under its lock, and sendStatus is called.
 */
package com.welterel.icata.android.executor.etc;

import com.welterel.icata.android.bean.RecentPageBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.util.app.OpUtil;

/**
 * 詳細情報チェック→ファイル取得→情報更新
 */
public class RecentDetailCheckTask extends CommandBase {

    private final Structs.History data;
    private final Structs.History clone;
    private final long detaildate;


    public RecentDetailCheckTask(Structs.History data) {
        this.data = data;
        this.clone = BeanUtil.clone(data);
        // Cutoff is fixed when the task is built, not when it runs.
        detaildate = DateUtil.getDateAdd(new int[]{0, 0, -1}).getTime();
    }

    @Override
    protected void inRun() throws Exception {
        LogD(" [RecentDetailCheckTask] ----------(開始)---------<<<");
        if (clone == null) {
            return;
        }
        if (!clone._status.isEnum(DefCatalog.Status.Exist, DefCatalog.Status.NotAvailable, DefCatalog.Status.NotConnect)) {
            //CatalogDetailの日付チェック
            if (clone._detail._lastdate < detaildate) {
                // Adopts the detail's status only when upsertDetail returns true.
                if (OpUtil.upsertDetail(this, clone._detail)) {
                    clone._status = clone._detail._status;
                }
            }

            if (clone._status.isEnum(DefCatalog.Status.Unknown)) {
                //[s]ファイルダウンロード
                try {
                    // _urls is indexed in step with _paths. The first AppException stops the
                    // remaining downloads, and makeStatus still runs in finally.
                    for (int cc = 0; cc < clone._paths.length; cc++) {
                        getFile(clone.serviceid, clone._urls[cc], clone._paths[cc]);
                    }
                } catch (AppException ae) {
                    clone._status = ExceptionUtil.getStatus(ae);
                } finally {
                    //ピン状態判定
                    RecentPageBean.makeStatus(clone);
                    //[e]ファイルダウンロード
                }
            }
        }
        // Any status still Unknown ends as NotConnect.
        if (clone._status.isEnum(DefCatalog.Status.Unknown)) {
            clone._status = DefCatalog.Status.NotConnect;
        }

        //結果反映
        synchronized (data) {
            // Unlike DetailCheckTask, the copy and sendStatus happen on every run, even when
            // nothing changed.
            BeanUtil.chainAll(clone, data);
        }
        LogD("----- RecentDetailCheckTask data._status :(" + data._status + ") -----");
        sendStatus();
        LogD(" [RecentDetailCheckTask] ----------(終了)---------<<<");
    }


    //----------------------------------------
    // getFile
    //----------------------------------------
    private void getFile(String serviceid, String url, String path) throws Exception {
        LogD("-----------((getFile START))[" + url + "](" + path + ")--------");

        if (!StringUtil.hasLength(url, path)) {
            return;
        }

        //[s]--------------------
        //通信
        //--------------------
        //UUIDでなければオンライン用URLへ変換
        String serviceuri = (AppUtil.isUUID(serviceid)) ? url : AppUtil.url2online(url);
        // No catch here; an AppException reaches the loop in inRun, which maps it to a status.
        httpGF().clean();
        httpGF().args().oauthid = serviceid;
        httpGF().args().url = serviceuri;
        httpGF().args().file = path;
        httpGF().args().coTimeout = 5000;
        httpGF().args().soTimeout = 30000;
        httpGF().args().retryTimeout = 0;
        httpGF().execute();
        //[e]--------------------

         LogD("-----------((getFile END))-----------------");
    }

}
