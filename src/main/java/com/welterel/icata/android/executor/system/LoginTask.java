/*
 * Logs a user in and loads their profile. inBefore clears the stored access token, refresh token,
 * token user id and current user. inBackground sends the login id and password through jsonLi()
 * and chains the first reply item into BeanUser. If that leaves an access token, it fetches the
 * user with apiGU(), upserts it into the DB through upsU(), and only then saves the tokens again.
 * inAfter reports LoginEnd or LoginError, with the login state as the argument, based on BeanErr
 * and BeanUser.error.
 */
package com.welterel.icata.android.executor.system;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.bean.UserDataBean;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMonitor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.json.auth.LoginGson;
import com.welterel.icata.android.thriftapi.AbstractThriftapiClient;
import com.welterel.icata.android.transaction.user.UserUpsert;
import com.welterel.icata.android.util.BeanUtil;

import jp.co.welterel.icata.commons.api.types.structs.ICataUser;

public class LoginTask extends TaskBase<UserDataBean> {
    /**
     * Sent as the argument of the LoginEnd or LoginError message, so receivers can tell a normal
     * login (1) from a biometric one (2).
     */
    public static int LOGIN_STATE_NORMAL = 1;
    public static int LOGIN_STATE_BIOMETRIC = 2;

    /**
     * Starts as normal and is switched in inBefore only when BeanUser.isBiometric is set.
     */
    private int login_state = LOGIN_STATE_NORMAL;

    public LoginTask() {
        // The task's bean is the shared BeanUser, so the reply fields chained into BeanUser in
        // inBackground are the task's result.
        setBean(BeanUser);
    }

    @Override
    protected void inBefore() throws Exception {
        LogD("-------[LoginTask::inBefore]-------");

        if (BeanUser.isBiometric) {
            login_state = LOGIN_STATE_BIOMETRIC;
        }

        // Old credentials are wiped before the request. A login that fails, or whose user fetch
        // returns null, leaves no stored tokens, because they are saved again only after the user
        // has been written to the DB.
        MngApp.saveAccessToken(null);
        MngApp.saveRefreshToken(null);
        MngApp.saveTokenUserId(null);
        BeanUser.setUser(null);

        // BeanErr is emptied here so that inAfter's isEmpty check reflects only errors from this
        // login.
        BeanErr.clear();
    }

    @Override
    protected void inAfter() throws Exception {
        LogD("-------[LoginTask::inAfter]-------");

        // Success needs both an empty BeanErr and no error field left in BeanUser by the login
        // reply.
        if (BeanErr.isEmpty() && BeanUser.error == null) {
            MngConfig.saveUserLogout(false);
            MngMsg.addMonitor(EnumMonitor.SyncActivity);
            MngMsg.sendArgs(EnumMsg.LoginEnd, login_state);
        } else {
            MngMsg.delMonitor(EnumMonitor.SyncActivity);
            MngMsg.sendArgs(EnumMsg.LoginError, login_state);
        }

        // The rack reload flag is set whether the login succeeded or failed.
        BeanRack.isReload = true;
    }

    @Override
    protected void inBackground() throws Exception {
        LogD("-------[LoginTask::inBackground]--(START)-----");
        LogD("  error : " + BeanErr.size());
        LogD("  last  : " + BeanErr.getLast());

        // ログイン
        jsonLi().clean();
        jsonLi().args().loginid = BeanUser.loginid;
        jsonLi().args().password = BeanUser.password;
        jsonLi().execute();

        // BeanUser is cleared and refilled only when the reply has data. Otherwise it keeps the
        // state set in inBefore, and the error branch below reads whatever error fields it still
        // holds.
        if (jsonLi().isExist()) {
            BeanUser.clearUser();
            BeanUtil.chain(jsonLi().iData().getFirst(), BeanUser);
            BeanUtil.print(jsonLi().iData().getFirst());
        }

        // Puts back the id that was actually sent, whatever the chained reply item carried or
        // clearUser removed.
        BeanUser.loginid = jsonLi().args().loginid;

        LogD("-------[LoginTask::inBackground]-------");
        LogD("  error : " + BeanErr.size());
        LogD("  last  : " + BeanErr.getLast());

        // A non-null access token after chaining is the sign that login succeeded; without one the
        // error title is turned into a message instead.
        if (BeanUser.accessToken != null) {
            // ユーザ情報を取得
            apiGU().clean();
            apiGU().args().accessToken = BeanUser.accessToken;
            apiGU().execute();

            // A null result skips the DB write and token saving, so the tokens cleared in inBefore
            // stay cleared.
            ICataUser api = apiGU().getResult();
            if (api != null) {
                BeanLog.add(EnumLog.Login);

                LogD("BeanUser.accessToken        :***");
                LogD("BeanUser.refreshToken       :***");
                BeanUtil.print(api);

                // DB保存
                upsU().clean();
                upsU().selectDb(true);
                upsU().args().user = api;
                upsU().execute().intValue();

                // The tokens come from the login reply, but the token user id comes from the
                // fetched user.
                MngApp.saveAccessToken(BeanUser.accessToken);
                MngApp.saveRefreshToken(BeanUser.refreshToken);
                MngApp.saveTokenUserId(api.id);
                BeanUser.setUser(new Structs.User(api));
            }
        } else {
            // When valueOfTitle returns null for an unrecognised title, errorMessage keeps
            // whatever the reply set.
            EnumError eError = EnumError.valueOfTitle(BeanUser.error);
            if (eError != null) {
                BeanUser.errorMessage = eError.getMsg();
            }
            LogD("  EnumError  :" + eError);
            LogD("  BeanUser.error  :" + BeanUser.error);
            LogD("  BeanUser.errorDescription :" + BeanUser.errorDescription);
            LogD("  BeanUser.errorMessage     :" + BeanUser.errorMessage);
        }

        LogD("-------[LoginTask::inBackground]--(END)-----");
    }
}
