/*
 * Shows the web-based service search page in a WebView. inCreate enables JavaScript and mixed
 * content and attaches a WebInfoClient. Each inResume loads the search URL with the headers from
 * DefHttp.makeReq, unless the device is offline or a page is still loading. WebInfoClient hands
 * URLs that BeanUri accepts to BeanUri's monitor instead of the WebView. onMessage calls the
 * page's addMyServiceCallBack script after a my-service change, queues Sync when that task ends,
 * and renders HTML delivered by an HttpRequest task with beanReq.url as its base. The back key
 * walks the WebView history before giving up.
 */
package com.welterel.icata.android.activity;

import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.AppWebViewClient;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.operation.http.InterfaceHttp;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * サービス検索画面
 */
public class SearchServiceWebActivity extends AbstractLeftMenuActivity
        implements InterfaceMessage
{
    // MIME TYPE・HTML
    private static final String DEF_MIME_TYPE = "text/html";

    private static final String SERVICE_SP = "|";  // サービスIDのデリミタ

    private static final String SERVICE_KEY = "sl";
    //***** ブラウザ画面 *****
    private WebView webview = null;
    /**
     * Created once in the constructor. Its isLoad state both extends the progress display and
     * stops getTopUrl from starting a second load.
     */
    private final WebInfoClient webClient;
    /**
     * Holds the HTTP request whose url becomes the base URL when HttpRequest delivers HTML.
     */
    private final Beans.Request beanReq  = new Beans.Request();


    //******************************
    //  以下：基本処理
    //******************************

    /**
     * コンストラクタ
     */
    public SearchServiceWebActivity()
    {
        // Passes the base class the Sync, my-service add/delete and generic HTTP request executor
        // kinds.
        super(EnumExecutor.Sync, EnumExecutor.MyServiceAddDel, EnumExecutor.HttpRequest);
        webClient = new WebInfoClient();
    }

    //##################
    //  抽象メソッドの実装
    //##################
    @Override
    protected final void inCreate()
    {
        LogD(" <<SearchServiceWeb>> inCreate: START<<");
        //***** タイトル文言 *****
        setTitleText1(R.string.left_menu_search_catalog);
        //***** ブラウザ画面の表示 *****
        webview = ResUtil.findView(this, R.id.act_webview_id);
        // JavaScript must stay enabled, because the page's dynamic content and the
        // addMyServiceCallBack call in onMessage both run as page script.
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true); // 動的コンテンツ対応
        // Compatibility mode lets the WebView decide which non-secure resources an HTTPS page may
        // load, instead of blocking all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // start ①
        webview.setWebViewClient(webClient);
        LogD(" inCreate  webview    : " + webview + "<<");
    }

    @Override
    protected void inResume()
    {
        // When offline, the offline dialog is shown and nothing is loaded on this resume.
        if (!MngApp.isConnected()) {
            helperDlg().showDlg(EnumDialog.InternetOffline);
            return;
        }
        // start ②
        getTopUrl();
    }

    /**
     * Overridden with an empty body, so focus changes do nothing here.
     */
    @Override
    protected void inWindowFocusChanged(boolean hasFocus)
    {
        // 処理なし
    }

    //##################
    //  抽象メソッドのオーバライド
    //##################

    @Override
    public boolean isShowProgress()
    {
        // The progress indicator stays on while the superclass wants it or while the page is still
        // loading.
        return super.isShowProgress() || webClient.isLoad();
    }

    /**
     * The superclass gets the back key first. If it does not consume it, the WebView goes back one
     * page. The method returns false when there is no page history.
     */
    @Override
    public boolean inKeyBackDown()
    {
        LogD("  [inKeyBackDown] webview :" + webview + "<<");
        //***** スーパーメソッド *****
        if (super.inKeyBackDown()) return true;
        // 戻る処理
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return false;
    }

    //##################
    //  インターフェースの実装
    //##################

    /**
     * メッセージ通知からのイベント処理,HTTPの実行後の通知に従って、各種初期化処理を行う。
     *
     * @param msg    関連処理
     * @param code   処理種別
     * @param arg    付加情報
     * @param data   Object
     * @return boolean
     */
    @Override
    public boolean onMessage(EnumMsg msg, int code, int arg, Object data)
    {
        switch (msg)
        {
            case MyServiceAddDel:
                // When the task ends, Sync is queued with a false argument, but only if isSync()
                // is true. Otherwise, a MyService payload is passed to the page by running its
                // callback with the service id. For example, id abc becomes
                // javascript:addMyServiceCallBack('abc');.
                if (msg.isTaskEnd(code)) {
                    //***** 同期処理::サービス同期 *****
                    if (isSync()) MngExec.addTask(EnumExecutor.Sync, false);
                } else if (data instanceof Structs.MyService) {
                    //***** サービス情報処理 *****
                    Structs.MyService beanMy = (Structs.MyService) data;
                    //***** 画面側に追加したサービスIDを通知 *****
                    final String JS = String.format("javascript:addMyServiceCallBack('%s');", beanMy.service_id);
                    LogD(" MyServiceAddDel() : " + beanMy + "<<");
                    LogD("  → " + JS + "<<");
                    LogD("  getTop() :        " + webview.getTop() + "<<");
                    LogD("  getScrollY() :    " + webview.getScrollY() + "<<");
                    LogD("  getHeight() :     " + webview.getHeight() + "<<");
                    LogD("  getContentHeight() : " + webview.getContentHeight() + "<<");
                    // Loading a javascript: URL runs the script in the current page rather than
                    // navigating, and it carries the same request headers as normal loads.
                    webview.loadUrl(JS, DefHttp.makeReq());
                }
                return false;
            case HttpRequest:
            {
                LogD(" **** HttpRequest() *******");
                // Handles only the run stage with non-null data. The data's text is displayed as
                // UTF-8 HTML, with the request URL's base so relative links and resources resolve
                // against the original site.
                if (msg.isTaskRun(code) && data != null) {
                    final String BASE_URL = FormatUtil.url2base(beanReq.url); // BaseURL
                    final String HTML = data.toString();
                    LogD(" [HttpRequest] beanReq.url :" + beanReq.url + "<<");
                    LogD(" [HttpRequest] baseUrl     :" + BASE_URL + "<<");
                    LogD(" [HttpRequest] html.length() :" + HTML.length() + "<<");
                    //***** 取得したHTMLを表示する *****
                    webview.loadDataWithBaseURL(BASE_URL, HTML, DEF_MIME_TYPE, "UTF-8", null);
                } else if (msg.isTaskEnd(code)) {
                    // 処理なし
                }
                return false;
            }
            case TermsUse:
                // A positive answer on the terms-of-use dialog leads to the biometric-off dialog.
                if (msg.isDlgPositive(code)) showBiometricOFFDialog();
                return false;

            default:
                // Any other message is left to the superclass, whose result is returned.
                return super.onMessage(msg, code, arg, data); //★スーパーの各種処理を呼ぶ(Dialog)
        }
    }

    /**
     * Service URLを読み込む
     */
    private void getTopUrl()
    {
        // Skipped when offline or while a page is loading, so repeated resumes do not restart a
        // load in progress. Otherwise a GET of the search URL is sent with the makeReq headers.
        if (!MngApp.isConnected() || webClient.isLoad()) return;
        // start ③ url生成＋GET処理
        webview.loadUrl(EnumURL.SearchService.args(), DefHttp.makeReq());
    }

    /**
     * Service URLをPOSTで取得
     */
    private void postTopUrl()
    {
        if (!MngApp.isConnected() || webClient.isLoad()) return;
        //*****　転送URLを取得 *****
        final String URL = EnumURL.SearchService.args();
        final String VALUE = StringUtil.join(SERVICE_SP, BeanMy.getEditIds()); // 編集中IDを'|'にて連結
        // POST処理
        beanReq.method = InterfaceHttp.Method.POST;
        beanReq.url = URL;
        beanReq.addParam(SERVICE_KEY, VALUE);
        beanReq.headers = DefHttp.makeReq();
        // デバッグログ用
        LogD(" inResume  url      : " + beanReq.url + "<<");
        LogD(" inResume  params   : " + beanReq.params + "<<");
        LogD(" inResume  headers  : " + beanReq.headers + "<<");
        MngExec.addTask(EnumExecutor.HttpRequest, beanReq); // EnumExecutor.HttpRequest / HTTP通信
    }


    //##########
    //  新クラス定義
    //##########

    /**
     * WebおよびWebView側の[start ①]オーバーロード
     */
    private class WebInfoClient extends AppWebViewClient
    {
        /**
         * WebおよびWebView通信に関するオーバーロード
         */
        @Override
        public boolean inOverrideUrl(WebView web, String url)
        {
            // The URL is parsed and offered to BeanUri. If setUri accepts it, monitoring starts
            // and the method returns true. Any URL it rejects returns false.
            final Uri uri = Uri.parse(url);
            LogD(" inOverrideUrl() webview :" + webview + "<<");
            LogD(" inOverrideUrl() web :" + web + "<<");
            LogD(" inOverrideUrl() url :" + url + "<<");
            //***** urlを解析して、対象なら監視を開始 *****
            if (BeanUri.setUri(uri)) {  // start ⑤
                BeanUri.startMonitor(); // start ⑥
                return true;
            }
            return false;
        }
    }

}// end of [SearchServiceWebActivity]
