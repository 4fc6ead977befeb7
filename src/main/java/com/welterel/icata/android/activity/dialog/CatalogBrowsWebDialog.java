/*
 * Shows the page at `BeanData.webUrl` in a `WebView` inside a dialog sized to 80% of the display
 * in each direction. The size is applied when the dialog starts and again on every configuration
 * change, so it follows rotation. The progress indicator stays on while the base class reports
 * progress or the web client is loading. Dismissing the dialog clears the stored URL. `onClick`
 * only logs and `onMessage` always returns `false`.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.AppWebViewClient;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * [ダイアログ] Web表示ダイアログ
 */
public class CatalogBrowsWebDialog extends AbstractMsgDialog implements InterfaceMessage, View.OnClickListener {
	
	/** Webview */
	private WebView webview = null;
	
	/**
	 * WebViewクライアント
	 */
	private final AppWebViewClient webClient = new AppWebViewClient() {
		// Each override only delegates to `AppWebViewClient`; its load state feeds
		// `isShowProgress`.
		@Override
		protected boolean inOverrideUrl(WebView view, String url) {
			return super.inOverrideUrl(view, url);
		}
		@Override
		protected void inPageEnd(WebView view, String url) {
			super.inPageEnd(view, url);
		}
		@Override
		protected void inPageError(WebView view, String url) {
			super.inPageError(view, url);
		}
	};
	
	/**
	 * コンストラクタ
	 */
	public CatalogBrowsWebDialog() {
		super(EnumExecutor.Sync);
	}

	@Override
    protected Dialog inCreateDialog(Bundle savedInstanceState) {
        LogD("... TermsUseWebDialog.inCreateDialog(" + savedInstanceState + ")");
        return super.inCreateDialog(savedInstanceState);
    }
	
	@Override
	protected void inSaveInstanceState(Bundle outState) {
        LogD("... TermsUseWebDialog.inSaveInstanceState(" + outState + ")");
	}


	@Override
	void inStart() {
		// Resizing after `super.inStart()` means the dialog window exists by then.
		super.inStart();
		changeDialogSize();
	}

	/**
	 * ダイアログ自体の大きさ変更
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		changeDialogSize();
	}

    @Override
    protected void inResume() {
    	LogD("... TermsUseWebDialog.inResume()");
    	
    	// Webview
    	webview = (WebView)ResUtil.findView(getDialog(), R.id.dlg_webview);
    	LogD("... webview :" + webview + "<<<");
    	webview.setWebViewClient(webClient);
    	webview.setWebChromeClient(new WebChromeClient());
    	// JavaScript is on, while content and file access are off. The wide viewport with overview
    	// mode fits the page to the width, and zoom is disabled.
    	webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowContentAccess(false);
        webview.getSettings().setAllowFileAccess(false);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setDisplayZoomControls(false);
    	// The URL is loaded on every resume.
    	webview.loadUrl(BeanData.webUrl);
    }
	
	@Override
	public boolean isShowProgress() {
		return super.isShowProgress() || webClient.isLoad();
	}
	
	@Override
	public void onClick(View v) {
        LogD("... TermsUseWebDialog.onClick(" + v + ")");
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Cleared after the base dismiss, so the next opening needs a URL set again.
		BeanData.setWebUrl("");
	}


	/**
	 * ダイアログ自体の大きさ変更
	 */
	private void changeDialogSize(){
	    final Dialog dialog = getDialog();
	    // Before the dialog exists there is no window to resize.
	    if(dialog == null)return;
	    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
	    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
	    // For a 1080×1920 display this gives an 864×1536 window.
	    int dialogW = (int)( displayMetrics.widthPixels * 0.8 );
	    int dialogH = (int)( displayMetrics.heightPixels * 0.8 );
	    lp.width = dialogW;
	    lp.height = dialogH;
	    dialog.getWindow().setAttributes( lp );
	}

	/* (non-Javadoc)
	 * @see com.welterel.icata.android.base.InterfaceMessage#onMessage(com.welterel.icata.android.def.EnumMsg, int, int, java.lang.Object)
	 */
	@Override
	public boolean onMessage(EnumMsg msg, int state, int value, Object obj) {
		return false;
	}
}
