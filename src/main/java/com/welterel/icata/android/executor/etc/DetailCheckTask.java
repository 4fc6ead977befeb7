/*
 * Re-checks one catalog detail. It sets the status from the local file if one exists, otherwise
 * refreshes the detail and downloads the page icon file while the status is still Unknown. An
 * Unknown status left over after that becomes NotConnect. All work is done on a clone. The
 * caller's object is updated only at the end, under its lock, and only when one of the compared
 * fields differs; sendStatus then announces the change.
 */
package com.welterel.icata.android.executor.etc;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.util.app.OpUtil;

/**
 * 詳細情報チェック→ファイル取得→情報更新
 * Exception時は、引数はそのまま
 */
public class DetailCheckTask extends CommandBase {

    private final CatalogDetailBean.Detail data;
    /**
     * Working object for every check and download; data is written only from it.
     */
    private final CatalogDetailBean.Detail clone;


    public DetailCheckTask(CatalogDetailBean.Detail data) {
        this.data = data;
        this.clone = BeanUtil.clone(data);
    }

    @Override
    protected void inRun() throws Exception {
        LogD(" [DetailCheckTask] ----------(開始)---------<<<");
        // If cloning gave null, nothing is done and nothing is sent.
        if (clone == null) {
            return;
        }
        //Debug[s]
        LogD(" clone.serviceid    :" + clone.serviceid + "<<");
        LogD(" clone._file        :" + clone._file + "<<");
        LogD(" clone.pageiconuri  :" + clone.pageiconuri + "<<");
        LogD(" clone.appkey       :" + clone.appkey + "<<");
        //Debug[e]
        //ファイル有無が一番優先、次にURL可否で判断
        if (FileUtil.isExistFile(clone._file)) {
            // A local file wins over every other status.
            clone._status = DefCatalog.Status.Exist;
        }
        //[s]AppExceptionチェック
        if (!clone._status.isEnum(DefCatalog.Status.Exist, DefCatalog.Status.NotAvailable)) {
            // The detail is refreshed for every status except Exist and NotAvailable.
            OpUtil.upsertDetail(this, clone);
        }
        //[e]AppExceptionチェック

        //[s]ファイルダウンロード
        if (clone._status.isEnum(DefCatalog.Status.Unknown)) {
            // Download is attempted only while the status is still Unknown.
            getFile();
        }
        //[e]ファイルダウンロード

        if (clone._status.isEnum(DefCatalog.Status.Unknown)) {
            // Leaves no Unknown status behind: a failed or skipped download ends as NotConnect.
            clone._status = DefCatalog.Status.NotConnect;
        }


        //結果反映
        LogD("----- DetailCheckTask(to) -----");
        // Compares only these six field pairs; differences in other fields trigger no copy and no
        // notification.
        boolean isDiff = !FormatUtil.isSame(
                data._status, clone._status,
                data._file, clone._file,
                data.pageiconuri, clone.pageiconuri,
                data.pagedisplay, clone.pagedisplay,
                data.adddate, clone.adddate,
                data.updatedate, clone.updatedate
        );
        if (isDiff) {
            // Locking on data serializes this copy with other code that synchronizes on the same
            // object.
            synchronized (data) {
                LogD(" [DetailCheckTask] ----------(変更有り↓)---------<<<");
                BeanUtil.chainAll(clone, data);
                CatalogDetailBean.addServiceVolume(data);
            }
            // Notification is sent only when something changed.
            sendStatus();
        }
        LogD(" [DetailCheckTask] ----------(終了)---------<<<");
    }

    //----------------------------------------
    // getFile
    //----------------------------------------

    private void getFile() throws Exception {
        LogD("-----------((getFile START))[" + clone.pageiconuri + "]--------");

        // Returns early, keeping the status, unless hasLength accepts both the icon URI and the
        // target file.
        if (!StringUtil.hasLength(clone.pageiconuri, clone._file)) {
            return;
        }

        //[s]--------------------
        //通信
        //--------------------
        try {
            // UUID service ids use the URI as is; other service ids are converted with url2online.
            String url = (AppUtil.isUUID(clone.serviceid)) ? clone.pageiconuri : AppUtil.url2online(clone.pageiconuri);
            httpGF().clean();
            httpGF().args().oauthid = clone.serviceid;
            httpGF().args().url = url;
            httpGF().args().file = clone._file;
            // Connect timeout 5000, socket timeout 30000, and a retry timeout of 0.
            httpGF().args().coTimeout = 5000;
            httpGF().args().soTimeout = 30000;
            httpGF().args().retryTimeout = 0;
            httpGF().execute();

            // Exist is set only if the file is present after the request. Otherwise the status
            // stays Unknown and inRun turns it into NotConnect.
            if (FileUtil.isExistFile(clone._file)) {
                clone._status = DefCatalog.Status.Exist;
            }
            //[e]--------------------
            //通信
            //--------------------

        } catch (AppException ae) {
            // AppException is mapped to a status; any other exception propagates out of inRun.
            clone._status = ExceptionUtil.getStatus(ae);
        }
        LogD("-----------((getFile END))-----------------");
    }
}
