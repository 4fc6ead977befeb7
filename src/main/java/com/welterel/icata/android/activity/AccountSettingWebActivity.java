/*
 * Shows the account settings web page in a JavaScript-enabled WebView under the left-menu base. On
 * resume the page is restored from saved WebView state when getBundle returns one, or fetched
 * fresh, but only while no ThriftTokenRefresh task is registered; when that task ends, onMessage
 * loads a fresh page. Links the page opens are passed to BeanUri, whose answer decides whether the
 * URL is treated as handled.
 */
package com.welterel.icata.android.activity;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.AppWebViewClient;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.util.android.ResUtil;

public class AccountSettingWebActivity
        extends      AbstractLeftMenuActivity
        implements InterfaceMessage
{

    public AccountSettingWebActivity() {
        // ThriftTokenRefresh is among the executors passed up, and its end message is what reloads
        // the page here.
        super(EnumExecutor.Sync, EnumExecutor.ThriftTokenRefresh);
    }

    private WebView                webview = null;
    private final AppWebViewClient webClient = new WebInfoClient();

    @Override
    protected final void inCreate() {

        LogD(" <<AccountSettingWebActivity>> inCreate: START<<");
        // Web page
        webview = (WebView) ResUtil.findView(this, R.id.act_webview_id);
        webview.setWebViewClient(webClient);
        // javascript 設定
        webview.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void inResume() {
        // settings 画面を WebView で表示
        LogD("  (GET) url :" + EnumURL.AccountSetting.args() + "<<");

        loadUrl(getBundle());
    }

    @Override
    protected void inSave(Bundle saved) {
        // save state of web
        webview.saveState(saved);
    }

    @Override
    public boolean isShowProgress() {

        // The progress indicator also stays on while the web client reports a page still loading.
        return super.isShowProgress() || webClient.isLoad();
    }

    @Override
    public boolean onMessage(final EnumMsg enumMsg, final int arg1, final int arg2,
                             final Object errorMsg) {

        // Token refresh messages return false without reaching the base handler; on task end the
        // page reloads with null, forcing a fresh GET instead of restoring state.
        switch (enumMsg) {
            case ThriftTokenRefresh :
                LogD(" **** ThriftTokenRefresh() *******");
                if (enumMsg.isTaskEnd(arg1)) {
                    // 設定画面(GET)
                    loadUrl(null);
                }
                return false;
        }
        // エラー表示などの共通処理
        return super.onMessage(enumMsg, arg1, arg2, errorMsg);
    }

    // 独自のWebClient
    private class WebInfoClient extends AppWebViewClient {
        @Override
        public boolean inOverrideUrl(final WebView web, final String url) {

            boolean isValid = false;

            Uri uri = Uri.parse(url);

            LogD(" inOverrideUrl() webview :" + webview + "<<");
            LogD(" inOverrideUrl() web :" + web + "<<");
            LogD(" inOverrideUrl() url :" + url + "<<");

            // BeanUri.setUri decides validity; only a valid URI starts monitoring, and the same
            // flag is returned to AppWebViewClient.
            isValid = BeanUri.setUri(uri);
            if (isValid) {
                BeanUri.startMonitor();
            }

            return isValid;
        }
    }

    // set url
    private void loadUrl(final Bundle saved) {

        LogD(" **** loadUrl() *******");
        LogD("  saved :" + saved + "<<");
        LogD("  isEnum(ThriftTokenRefresh)  :" + MngExec.isEnum(EnumExecutor.ThriftTokenRefresh) + "<<");

        LogD("  DefHttp.makeReq(true) :" + DefHttp.makeReq(true) + "<<");

        // While a token refresh is registered nothing loads, and the refresh-end message calls
        // this method again; a fresh GET carries the headers from DefHttp.makeReq(true).
        if ( !MngExec.isEnum(EnumExecutor.ThriftTokenRefresh) ) {
            if (saved != null) {
                webview.restoreState(saved);

            } else {
                webview.loadUrl(
                        EnumURL.AccountSetting.args(),
                        DefHttp.makeReq(true)
                );
            }
        }
    }

}
