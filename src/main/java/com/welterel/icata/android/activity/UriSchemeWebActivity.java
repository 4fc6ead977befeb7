/*
 * Opens the URL held by BeanUri in a WebView with JavaScript on and mixed content blocked. It
 * loads on resume only when the device is online and no load is already under way. Each link a
 * page follows goes through WebInfoClient: when offline it shows the no-internet dialog, a URI
 * that BeanUri.setUri accepts starts BeanUri's monitor instead of navigating, and any other URL is
 * stored in BeanUri and loaded again from there. The back key goes first to the base class and
 * then to the WebView history, and the title follows each finished page.
 */
package com.welterel.icata.android.activity;

import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.AppWebViewClient;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * URIスキーム Web分岐.<br>
 */
public class UriSchemeWebActivity extends AbstractAppActivity {
    ////////////////////////////////////////////////////////////////////////////
    /** Web */
    private WebView webview = null;
    /** Webクライアント */
    private final WebInfoClient webClient = new WebInfoClient();

    /**
     * コンストラクタ.<br>
     */
    public UriSchemeWebActivity() {
        // Sync is the only executor kind handed to the base class.
        super( //
                EnumExecutor.Sync);
    }

    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.activity.AbstractAppActivity#inCreate()
     */
    @Override
    protected final void inCreate() {
        LogD(" <<SearchServiceWeb>> inCreate: START<<");
        // ---------------------------------
        // ヘッダー部設定
        setTitleText1(R.string.default_title);

        // ---------------------------------
        // 単票
        webview = ResUtil.findView(this, R.id.act_webview_id);
        // Javascript使用を許可
        webview.getSettings().setJavaScriptEnabled(true);
        // HTTPSページ内のHTTPコンテントは読み込まない
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // WebViewClient設定
        webview.setWebViewClient(webClient);

        // Nothing is loaded here; the first load happens in inResume, which also retries it when
        // the device comes back online.
        LogD(" inCreate  BeanUri.getUrl()    : " + BeanUri.getUrl() + "<<");
    }

    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.activity.AbstractAppActivity#inResume()
     */
    @Override
    protected void inResume() {
        LogD(" inResume  webview    : " + webview + "<<");

        // 未接続
        if (!MngApp.isConnected()) {
            // When offline only the dialog is shown and nothing loads; the next resume checks
            // again.
            helperDlg().showDlg(EnumDialog.InternetNothing);

            // ロード
        } else if (!webClient.isLoad()) {
            // A load starts only if the client does not report one in progress, so resuming during
            // a load does not restart it.
            webview.loadUrl(BeanUri.getUrl());
        }
    }


    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.activity.AbstractAppActivity#isShowProgress()
     */
    @Override
    public boolean isShowProgress() {
        // ページ読み込み中のとき
        return super.isShowProgress()

                || webClient.isLoad()
        ;
    }

    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.activity.AbstractAppActivity#inWindowFocusChanged(boolean)
     */
    @Override
    protected void inWindowFocusChanged(final boolean hasFocus) {
    }
    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.activity.AbstractAppActivity#inKeyBackDown()
     */
    @Override
    public boolean inKeyBackDown() {
        LogD("  [inKeyBackDown] webview :" + webview + "<<");

        // 「戻る」
        if (super.inKeyBackDown()) {
            // The base class's back handling comes first; the WebView history is used only when
            // the base declines.
            return true;
        }
        // 前履歴
        if (webview != null) {
            // With no web history left, false reports the back key as not handled here.
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            }
        }
        return false;
    }

    ////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Webクライアント.<br>
     */
    private class WebInfoClient extends AppWebViewClient {

        /*
         * (非 Javadoc)
         * @see com.welterel.icata.android.activity.view.AppWebViewClient
         *   #inOverrideUrl(android.webkit.WebView, java.lang.String)
         */
        @Override
        protected final boolean inOverrideUrl(final WebView web, final String url) {
            // 未接続
            if (!MngApp.isConnected()) {
                // Returning true while offline keeps the WebView from following the link; only the
                // dialog appears.
                helperDlg().showDlg(EnumDialog.InternetNothing);
                return true;
            }
            // URI
            final Uri uri = Uri.parse(url);
            LogD(" inOverrideUrl() webview :" + webview + "<<");
            LogD(" inOverrideUrl() web :" + web + "<<");
            LogD(" inOverrideUrl() url :" + url + "<<");

            // URL分析
            if (BeanUri.setUri(uri)) {
                // A URI that BeanUri accepts is handed to its monitor, and true stops the WebView
                // from loading it.
                BeanUri.startMonitor();
                return true;
            } else {
                // URLのままセット
                if (url != null) {
                    LogD(" inOverrideUrl() web : " + web + "<<");
                    LogD(" inOverrideUrl() url : " + url + "<<");

                    // The URL is stored in BeanUri and then loaded from BeanUri.getUrl(), so
                    // BeanUri stays the source of the current address that inResume also loads.
                    // True stops the WebView's own navigation, since this call loads the page
                    // instead.
                    BeanUri.toUrl(url);
                    webview.loadUrl(BeanUri.getUrl());
                    return true;
                }
            }
            // Reached only for a null url that BeanUri did not accept; false leaves it to the
            // WebView.
            return false;
        }
        /*
         * (非 Javadoc)
         * @see com.welterel.icata.android.activity.view.AppWebViewClient
         *   #inPageEnd(android.webkit.WebView, java.lang.String)
         */
        @Override
        protected void inPageEnd(final WebView web, final String url) {
            // The base handling runs first, then the toolbar title takes the finished page's
            // title.
            super.inPageEnd(web, url);

            // タイトルセット
            setTitleText1(web.getTitle());
        }
        /*
         * (非 Javadoc)
         * @see com.welterel.icata.android.activity.view.AppWebViewClient
         *   #inPageError(android.webkit.WebView, java.lang.String)
         */
        @Override
        protected final void inPageError(final WebView web, final String url) {
            // WebViewError
        }
    }
    ////////////////////////////////////////////////////////////////////////////
}
