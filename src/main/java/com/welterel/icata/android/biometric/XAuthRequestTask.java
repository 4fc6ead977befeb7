/*
 * Logs a user in with OAuth xAuth on a background thread and reports the result on the main
 * thread. execute() queues run() on a single-thread executor. run() builds the OAuth URLs from
 * beanSD.dataAuth, stores a new consumer and provider on beanSD, and trades userID and password
 * for an access token. It writes the token and secret back into beanSD.dataAuth, then posts
 * onComplete or onError to the listener.
 */
package com.welterel.icata.android.biometric;

import android.os.Handler;
import android.os.Looper;

import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.util.lib.OAuthUtil;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XAuthRequestTask implements Runnable {

    private final Random random = new Random(System.nanoTime());
    /**
     * Bound to the main looper, so listener callbacks posted from run() execute on the UI thread
     * rather than the executor thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    ExecutorService executor = Executors.newSingleThreadExecutor();
    XAuthRequestListener listener;

    ServiceDetailBean beanSD;
    String userID;
    String password;

    public interface XAuthRequestListener {
        void onComplete(ServiceDetailBean beanSD);
        void onError();
    }

    public XAuthRequestTask(ServiceDetailBean beanSD, String userID, String password, XAuthRequestListener listener)
    {
        this.beanSD = beanSD;
        this.userID = userID;
        this.password = password;
        this.listener = listener;
    }


    public void execute()
    {
        executor.execute(this);
        // shutdown() lets the queued run finish but rejects new tasks, so calling execute() a
        // second time on the same instance throws instead of running again.
        executor.shutdown();
    }


	@Override
	public void run() {
        String requestTokenUrl = EnumURL.OauthRequestToken.args(beanSD.dataAuth.apiurl, DefApp.safeVer(beanSD.dataAuth.webapi_version));
        String accessTokenUrl = EnumURL.OauthAccessToken.args(beanSD.dataAuth.apiurl, DefApp.safeVer(beanSD.dataAuth.webapi_version));
        String authorizeUrl= EnumURL.OauthAuthorize.args(beanSD.dataAuth.apiurl);
        String appkey = beanSD.dataAuth.appkey;
        String secret = "CONSUMER_SECRET_PLACEHOLDER";

        //OAuth コンシューマー / プロバイダー の設定
        beanSD.consumer = OAuthUtil.makeConsumer(appkey, secret);
        beanSD.provider = OAuthUtil.makeProvider(requestTokenUrl, accessTokenUrl, authorizeUrl);
        beanSD.provider.setXAuth(true);

        try {
            // OAuth アクセストークン取得
            beanSD.provider.retrieveAccessToken(beanSD.consumer, null, "x_auth_username", userID,"x_auth_password", password,"x_auth_mode", "client_auth");
            // Token and secret are read back only after retrieveAccessToken returns normally; on
            // any exception dataAuth keeps its old token and secret.
            beanSD.dataAuth.token = beanSD.consumer.getToken();
            beanSD.dataAuth.secret = beanSD.consumer.getTokenSecret();
        }
        catch (Exception e) {
            e.printStackTrace();
            // The early return ensures exactly one listener callback per run, never both onError
            // and onComplete.
            handler.post(()->listener.onError());
            return;
        }
        handler.post(()-> listener.onComplete(beanSD));
	}
}
