/*
 * Checks every download row returned for the current time for remote updates or deletion. Each row
 * is refreshed in turn, and only rows whose deleted or updated flag changed are sent. The run time
 * is stored as download_check_lastdate when all rows are done. Exceptions other than AppException
 * and AppSystemException are passed to the message manager, but only when the next activity is
 * DownloadList.
 */
package com.welterel.icata.android.executor.download;

import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

public class DownloadCheckUpdateTask extends CommandBase {

    /**
     * Fixed once per task object, so the same instant is used for the row search and for the saved
     * last-check date, however long the loop takes.
     */
    private final long currentTime = System.currentTimeMillis();

    @Override
    protected void inRun() throws Exception {
        LogD("-------[DownloadCheckUpdateTask::inBackground]--(START:"+ getCount() +")-----");
        LogD("  ... MngExec.isEnum(this) : "+ MngExec.isEnum(getEnum()) +"<<");
        LogD("  ... MngExec.isEnum(NextMyServiceList) : "+ MngExec.isEnum(EnumExecutor.MyServiceList) +"<<");
        LogD("  ... MngExec.isEnum(MyServiceAddDel) : "+ MngExec.isEnum(EnumExecutor.MyServiceAddDel) +"<<");

        /** 取得した各ダウンロードの更新を確認
         *********************************/
        for (final DownloadListBean.Data data : getList()) {
            checkCatalog(data); }

        // Reached only when every row was checked without an exception, so a failed run leaves the
        // previous last-check date in place.
        MngConfig.saveData(EnumConfig.download_check_lastdate, currentTime);
        LogD("-------[DownloadCheckUpdateTask::inBackground]--(END:"+ getCount() +")-----");
    }

    @Override
    protected void inException(final Exception e) {
        LogD("-------[DownloadCheckUpdateTask::inException]--("+ e +":"+ getCount() +")-----");
        e.printStackTrace();
        // AppException and AppSystemException are only logged here and never sent as messages.
        if (!(e instanceof AppException) && !(e instanceof AppSystemException)) {
            if (MngAct.isNextEnum(EnumActivity.DownloadList)) {
                MngMsg.sendException(e); }
        }
    }

    private List<DownloadListBean.Data> getList() throws Exception {
        srhD().clean();
        srhD().selectDb(false);
        srhD().args().current = currentTime;
        srhD().execute();
        LogD("-------[DownloadCheckUpdateTask::getList]--("+ srhD().iConv().getSize() +")-----");
        return ListUtil.safeList(srhD().iConv().getList());
    }

    private void checkCatalog(final DownloadListBean.Data data) throws Exception {
        LogD("-------[DownloadCheckUpdateTask::checkCatalog]--(START)-----");
        // confirm() runs before each row, so its check is repeated for every row instead of once
        // per run.
        super.confirm();
        if (checkWebApi(data)) {
            sendObject(data); }
    }

    /**
     * @return データ変更有無
     */
    private boolean checkWebApi(final DownloadListBean.Data data) throws Exception {
        LogD("-----------((getWebapi START))-----------------");
        BeanUtil.print(data);
        // The flags start from the stored values. Each branch overwrites them with the arguments
        // read back after execute(), so execute() may change the args it was given.
        boolean isDeleted = data.Lisdeleted;
        boolean isUpdated = data.Lisupdated;
        long lastCheckDate = data.Llastcheckdate;

        if (AppUtil.isUUID(data.serviceid)) {
            // A UUID row whose id BeanCabinet does not hold is flagged deleted and not updated.
            // isDeleted is then taken from the args as written.
            if (!BeanCabinet.isId(data.serviceid)) {
                updD().clean();
                updD().selectDb(true);
                updD().args().serviceid = data.serviceid;
                updD().args().volumeid = data.volumeid;
                updD().args().catalogid = data.catalogid;
                updD().args().isdeleted = true; /* 削除フラグ */
                updD().args().isupdated = false;
                updD().execute();
                isDeleted = updD().args().isdeleted;
            } else {
                updCGCID().clean();
                updCGCID().selectDb(true);
                updCGCID().args().accessToken = MngApp.getAccessToken();
                updCGCID().args().serviceid = data.serviceid;
                updCGCID().args().volumeid = data.volumeid;
                updCGCID().args().id = data.catalogid;
                updCGCID().args().updatedate = data.updatedate;
                updCGCID().args().spec_for_catalogName = data.specname_for_catalogname;
                updCGCID().args().oldSpecs = data.specs;
                // The old catalog name is looked up in the stored specs map under the spec name
                // chosen for catalog names.
                updCGCID().args().oldName = data.specs.get(data.specname_for_catalogname);
                updCGCID().args().isdeleted = isDeleted;
                updCGCID().args().isupdated = false;
                updCGCID().args().lastcheckdate = lastCheckDate;
                updCGCID().execute();
                isDeleted = updCGCID().args().isdeleted;
                lastCheckDate = updCGCID().args().lastcheckdate;
            }
            // UUID rows never report an update; only their deleted flag and last-check date can
            // change.
            isUpdated = false;
        } else {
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
            updWGCID().args().isdeleted = isDeleted;
            updWGCID().args().isupdated = isUpdated;
            updWGCID().args().lastcheckdate = lastCheckDate;
            updWGCID().execute();
            isDeleted = updWGCID().args().isdeleted;
            isUpdated = updWGCID().args().isupdated;
            lastCheckDate = updWGCID().args().lastcheckdate;
        }
        // A change means only the deleted or updated flag. If only lastcheckdate moved, this
        // returns false and the row's Llastcheckdate is not copied back. Example: stored
        // false/false, and the web API returns isupdated true: the flags are copied and true makes
        // checkCatalog send the row.
        if ((isDeleted == data.Lisdeleted) && (isUpdated == data.Lisupdated)) {
            LogD("-----------((getWebapi END))-----------------");
            return false;
        }
        data.Lisdeleted = isDeleted;
        data.Lisupdated = isUpdated;
        data.Llastcheckdate = lastCheckDate;
        BeanUtil.print(data);

        return true;
    }

}
