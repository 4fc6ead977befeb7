/*
 * Logs the user out on the server and wipes this user's local data. inBackground removes queued
 * upload tasks and calls the logout API through jsonLo() with the stored access token, retrying
 * once with a refreshed token on 401 or 403. It then copies the reply's error fields into
 * BeanUser. logoutLocal runs when the logout is forced, when no error came back, when the error
 * maps to OAuth_400, or from inException. It deletes user and cabinet rows and biometric info,
 * removes cabinet files, and clears tokens and beans. isDelete keeps that wipe from completing
 * twice on one task instance.
 */
package com.welterel.icata.android.executor.system;

import com.welterel.icata.android.bean.UserDataBean;
import com.welterel.icata.android.biometric.db.executor.BiometricInfoDelete;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMonitor;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.json.auth.LogoutGson;
import com.welterel.icata.android.transaction.bookmark.BookmarkDelete;
import com.welterel.icata.android.transaction.cabinet.CabinetUploadDelete;
import com.welterel.icata.android.transaction.catalog.CatalogDelete;
import com.welterel.icata.android.transaction.catalog.LinkCatalogTagDelete;
import com.welterel.icata.android.transaction.history.HistoryDelete;
import com.welterel.icata.android.transaction.pagegroup.PagegroupDelete;
import com.welterel.icata.android.transaction.project.ProjectDelete;
import com.welterel.icata.android.transaction.service.MyServiceDelete;
import com.welterel.icata.android.transaction.tag.TagDelete;
import com.welterel.icata.android.transaction.user.UserDelete;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.util.app.OpUtil;

public class LogoutTask extends TaskBase<UserDataBean> {
    /**
     * When true, local data is wiped whatever the API answers, and inAfter sends the app back to
     * its initial screen.
     */
    private final boolean isForce;
    /**
     * Set only at the end of logoutLocal, after every delete has finished.
     */
    private       boolean isDelete;

    /**
     * @param isForce : true=強制削除/false=チカラみる削除
     */
    public LogoutTask(boolean isForce) {
        this.isForce = isForce;
        isDelete = false;

        setBean(BeanUser);
    }

    @Override
    protected void inBefore() throws Exception {
        LogD("-------[LogoutTask::inBefore]-------");
        LogD(" ... isForce / isDelete : " + isForce + " / " + isDelete + "<<");

        // Clearing the error first means that if the logout reply carries no data, BeanUser.error
        // stays null and inBackground goes on to the local wipe.
        BeanErr.clear();
        BeanUser.clearError();
    }

    @Override
    protected void inAfter() throws Exception {
        LogD("-------[LogoutTask::inAfter]-------");

        // A forced logout saves false, and a normal logout saves true.
        MngConfig.saveUserLogout(!isForce);
        BeanRack.isReload = true;
        BeanRecent.isReload = true;

        if (isForce) {
            // Forced path only: queues the StartUpPre executor with a single null argument,
            // restarts at the configured initial screen and tells the dialog listener the user was
            // logged out.
            MngExec.addTask(EnumExecutor.StartUpPre, new Object[]{null});
            MngAct.next2First(MngConfig.getInitialScreen());
            MngMsg.sendDlgRes(EnumDialog.Logouted);
        }
    }

    @Override
    protected void inBackground() throws Exception {
        LogD("-------[LogoutTask::inBackground]--(START)-----");

        // Upload executors are removed before the tokens and cabinet data they would use are
        // deleted.
        MngExec.delEnum(EnumExecutor.UploadQueueMonitor, EnumExecutor.UploadDocument);

        logoutApi();

        // For example, a normal logout whose reply error maps to OAuth_400 still wipes local data.
        // Any other reply error keeps the data and only fills errorMessage for display.
        if (isForce || BeanUser.error == null) {
            logoutLocal();
        } else {
            EnumError error = EnumError.valueOfTitle(BeanUser.error);
            if (error != null) {
                BeanUser.errorMessage = error.getMsg();
            }
            LogD("  EnumError  :" + error);
            LogD("  BeanUser.error  :" + BeanUser.error);
            LogD("  BeanUser.errorDescription :" + BeanUser.errorDescription);
            LogD("  BeanUser.errorMessage     :" + BeanUser.errorMessage);

            if ( error == EnumError.OAuth_400 ) {
                logoutLocal();
            }
        }
        LogD("-------[LogoutTask::inBackground]--(END)-----");

    }

    @Override
    protected void inException(Exception e) {
        LogD("-------[LogoutTask::inException]--(" + e + ")-----");

        e.printStackTrace();

        try {
            logoutLocal();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void logoutLocal() throws Exception {
        // Because isDelete is set only after all deletes succeed, a wipe that threw partway is
        // redone from the start when inException calls this again.
        if (isDelete)
            return;

        BeanLog.add(EnumLog.Logout);

        // The user id and cabinet id are read before clearUser and setInfo(null) below erase them,
        // so this order must be kept.
        deleteDbUser(BeanUser.getId());
        deleteDbCabinet(BeanCabinet.getId());
        deleteServiceBiometricInfo();

        FileUtil.delDir(AppUtil.getEnumPath(EnumPath.FilesCabinet), true);

        MngApp.saveAccessToken(null);
        MngApp.saveRefreshToken(null);
        MngApp.saveTokenUserId(null);
        BeanUser.clearUser();
        BeanCabinet.setInfo(null);

        // Set before the monitor is removed, so a failure in delMonitor does not cause the deletes
        // to repeat.
        isDelete = true;

        MngMsg.delMonitor(EnumMonitor.SyncActivity);
    }

    private void logoutApi() throws Exception {
        LogD("-----------((logoutApi START))-----------------");

        jsonLo().clean();
        // Uses the token stored by MngApp rather than BeanUser's copy.
        jsonLo().args().accessToken = MngApp.getAccessToken();
        jsonLo().execute();

        // There is only one retry. If the refreshed token also fails, the reply from the second
        // call is used as it is.
        if (jsonLo().getResCode() == 401 || jsonLo().getResCode() == 403) {
            jsonLo().clean();
            jsonLo().args().accessToken = OpUtil.refreshToken(this);
            jsonLo().execute();
        }

        // Error fields come from the last reply item. With no reply data, BeanUser keeps the error
        // state cleared in inBefore.
        if (jsonLo().isExist()) {
            UserDataBean last = jsonLo().iData().getLast();
            LogD("-----------[ jsonLo().getLast() ]-----------------");
            BeanUtil.print(last);

            BeanUser.error            = last.error;
            BeanUser.errorDescription = last.errorDescription;
            BeanUser.errorMessage     = last.errorMessage;
        }

        LogD("-----------((logoutApi END))-----------------");
    }

    private void deleteDbUser(String user_id) throws Exception {
        LogD("-----------((deleteDbUser START))-----------------");

        // colT() collects the deletes below and runs them together in one execute. Each helper is
        // cleaned before its arguments are set, so values from an earlier use do not carry over.
        colT().clean();
        colT().selectDb(true);

        // プロジェクト
        delP().clean();
        delP().args().user_id = user_id;
        colT().add(delP());

        // MYサービス
        delMS().clean();
        delMS().args().user_id = user_id;
        colT().add(delMS());

        // タグ
        delT().clean();
        delT().args().user_id = user_id;
        colT().add(delT());

        // ブックマーク
        delB().clean();
        delB().args().user_id = user_id;
        colT().add(delB());

        // カタログ
        delC().clean();
        delC().args().user_id = user_id;
        colT().add(delC());

        // カタログ内タグ
        delLCT().clean();
        delLCT().args().user_id = user_id;
        colT().add(delLCT());

        // 履歴
        delH().clean();
        delH().args().user_id = user_id;
        colT().add(delH());

        // ページグループ
        delPg().clean();
        delPg().args().user_id = user_id;
        colT().add(delPg());

        // ユーザ
        delU().clean();
        // The user row is keyed by _id, while the other eight deletes filter by user_id.
        delU().args()._id = user_id;
        colT().add(delU());

        // Runs all nine queued deletes, and getCount is logged afterwards.
        colT().execute();

        LogD("-----------((deleteDbUser END :" + colT().getCount() + "))-----------------");
    }

    private void deleteDbCabinet(String cabinetid) throws Exception {
        LogD("-----------((deleteDbCabinet START))-----------------");

        // With no cabinet id, no rows are touched and the END log line is not written.
        if (cabinetid == null) return;

        colT().clean();
        colT().selectDb(true);

        // キャビネットアップロード
        delCU().clean();
        delCU().args().cabinetid = cabinetid;
        colT().add(delCU());

        colT().execute();

        LogD("-----------((deleteDbCabinet END :" + colT().getCount() + "))-----------------");
    }

    private void deleteServiceBiometricInfo() throws Exception {
        // The completion flag is reset before the biometric rows are deleted, so it is false even
        // if the delete below throws.
        MngConfig.saveData(EnumConfig.biometric_complete, false);

        BiometricInfoDelete delete = new BiometricInfoDelete();
        delete.clean();
        delete.selectDb(true);
        delete.args().logout = true;
        delete.execute();
    }
}
