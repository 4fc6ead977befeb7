/*
 * Shows one web page inside a WebView with JavaScript enabled, routing page loads through an
 * AppWebViewClient. Each resume loads DefApp.getWebUrl(1) again with the headers from
 * DefHttp.makeReq(), and the progress indicator stays on while the base activity reports progress
 * or the client reports a page still loading.
 */
package com.welterel.icata.android.activity;

import android.webkit.WebView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.AppWebViewClient;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * カスタマイズWeb画面.
 */
public class CustomizeWebActivity extends AbstractLeftMenuActivity {

    /** Webビューコンポーネント */
    private WebView webview = null;
    /** WebビューClient */
    private final AppWebViewClient webClient = new AppWebViewClient();

	/**
	 * コンストラクタ.
	 */
	public CustomizeWebActivity() {
		super(EnumExecutor.Sync);
	}

    @Override
    protected final void inCreate() {
        LogD(" <<CustomizeWebActivity>> inCreate: START<<");
        webview = (WebView) ResUtil.findView(this, R.id.act_webview_id);
        webview.setWebViewClient(webClient);
        webview.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void inResume() {
    	LogD("  (GET) url :" + DefApp.getWebUrl(1) + "<<");
        // Loading here rather than in inCreate means every return to this screen reloads the page.
        webview.loadUrl(DefApp.getWebUrl(1), DefHttp.makeReq());
    }

    @Override
    public boolean isShowProgress() {
    	// Adds the client's loading state to the base check, so progress also shows during page
    	// loads.
    	return super.isShowProgress() || webClient.isLoad();
    }
}
