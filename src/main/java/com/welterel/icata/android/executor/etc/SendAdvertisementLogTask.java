/*
 * Sends queued advertisement log entries over HTTP. inRun returns at once when offline. Otherwise
 * it pops entries from the AdvertisementLogBean passed in, one at a time, and sends each through
 * httpGS until popData returns null. Each send resets the HTTP helper, then sets the entry's URL,
 * a log header built from the entry's time, short timeouts, no retry and suppressed exceptions.
 */
package com.welterel.icata.android.executor.etc;

import com.welterel.icata.android.bean.AdvertisementLogBean;
import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.operation.http.AbstractOAuthHttp;

/**
 * カタログ一覧広告ログ送信処理
 */
public class SendAdvertisementLogTask extends CommandBase {

    /** 広告ログを格納しているBean */
    private final AdvertisementLogBean advertisementLogBean;

    /***********************************************************
     * Constructor
     ***********************************************************/
    /**
     * コンストラクタ
     *
     * @param advertisementLogBean 広告ログを格納しているBean
     */
    public SendAdvertisementLogTask(AdvertisementLogBean advertisementLogBean) {
        this.advertisementLogBean = advertisementLogBean;
    }

    @Override
    protected void inRun() throws Exception {

        LogD(" [SendAdvertisementLogTask] ----------(開始)---------<<<");

        if (!MngApp.isConnected()) {
            LogD(" [SendAdvertisementLogTask] ----------(STOP:ネットワーク未接続)---------<<<");
            return;
        }

        AdvertisementLogBean.Data data;
        // The loop ends on the first null from popData: the continue jumps to the while test,
        // which then exits.
        do {
            data = advertisementLogBean.popData(); // 広告ログを取り出す。
            if (data == null) {
                continue;
            }
            send(data); // 広告ログを送る。
        } while (data != null);

        LogD(" [SendAdvertisementLogTask] ----------(終了)---------<<<");

    }

    @Override
    protected void inException(Exception e) {
        // Only logs; the exception is not rethrown or recorded here.
        LogD(" [SendAdvertisementLogTask] ----------(inException)---------<<<");
    }

    /**
     * ログデータによる送信
     * @param data ログデータ
     * @throws Exception 何らかの例外
     */
    private void send(AdvertisementLogBean.Data data) throws Exception {

        // HTTP送信処理 クリア
        httpGS().clean();

        // URL設定
        String url = data.getUrl();
        LogD("   [ログ送信先]>>" + url + "<<");
        httpGS().args().url = url;

        // ヘッダー追加
        httpGS().args().exHeader = DefHttp.makeLog(data.time);

        // タイムアウト設定
        httpGS().args().coTimeout = 3000;
        httpGS().args().soTimeout = 5000;

        // リトライなし
        httpGS().args().retryTimeout = 0;

        // 例外は無視
        httpGS().args().noException = true;

        httpGS().args().readError = false;

        // send
        httpGS().execute();

    }

}
