/*
 * Shows the showroom search page in a WebView on a plain app screen, taking its address and
 * top/service state from BeanSD. inCreate configures the WebView, a geolocation dialog and the
 * usage log. inResume loads BeanSD.getUrl() with DefHttp.makeShowroom headers when no load is
 * running. WebInfoClient routes every followed link through a location permission request, a
 * connection check and BeanUri, and otherwise reloads it through BeanSD. The toolbar copies or
 * mails that same address.
 */
package com.welterel.icata.android.activity;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.AppWebViewClient;
import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

/* **********************************************************************
 * ショールーム検索
 *
 ********************************************************************** */
public class ShowroomTopWebActivity
		extends AbstractAppActivity
		implements Toolbar.OnMenuItemClickListener {

/**
 * Null until inCreate finds it, so inResume and WebInfoClient depend on inCreate having run.
 */
private WebView		webview = null;
/**
 * Its loading flag decides both whether inResume starts a load and whether isShowProgress keeps
 * the progress indicator visible.
 */
private final WebInfoClient webClient = new WebInfoClient();

public ShowroomTopWebActivity() {
	// Gives the base class the executor kinds used here: Sync and HttpRequest.
	super(EnumExecutor.Sync, EnumExecutor.HttpRequest);
}

@Override
protected final void inCreate() {
	LogD(" <<SearchServiceWeb>> inCreate: START<<");
	// タイトル
	getToolbar().setOnMenuItemClickListener(this);
	setTitleText1(R.string.search_showroom);

	webview = ResUtil.findView(this, R.id.act_webview_id);
	webview.getSettings().setJavaScriptEnabled(true);		// JavaScript有効化
	// Location requests from the page reach the prompt below only with geolocation enabled. Mixed
	// content is blocked, so HTTP resources are never loaded into an HTTPS page.
	webview.getSettings().setGeolocationEnabled(true);
	webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
	webview.setWebViewClient(webClient);					// リンク・クリックで開く

	webview.setWebChromeClient(new WebChromeClient() {
		/**
		 * Callback to Application to decide whether to allow a location API for a specified origin.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt
		(String origin, GeolocationPermissions.Callback callback) {
			LogD(" onGeolocationPermissionsShowPrompt  origin : " + origin + "<<");
			// The requesting origin is the dialog title. OK grants and Cancel or dismissal refuse,
			// each through callback.invoke with retain false, so the answer is not kept for later
			// requests from that origin.
			new AlertDialog.Builder(ShowroomTopWebActivity.this)
					.setTitle(origin)
					.setMessage(R.string.search_showroom_location)
					.setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
					.setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
					.setOnCancelListener(d -> callback.invoke(origin, false, false))
					.show();
		}

		/**
		 * Notify the host application that a request for Geolocation permissions,
		 * requested via onGeolocationPermissionsShowPrompt, has been canceled.
		 */
		@Override
		public void onGeolocationPermissionsHidePrompt(){
			LogD(" onGeolocationPermissionsHidePrompt  <<");
		}
	});

	// Usage is logged as Showroom, with BeanSD.serviceid added only when the visit is not from the
	// top level.
	if ( BeanSD.isTop ) {
		BeanLog.add(EnumLog.Showroom);				// ログ用
	} else {
		BeanLog.add(EnumLog.Showroom, BeanSD.serviceid);	// ログ用
	}

	LogD(" inCreate  BeanSD.urlFrom : " + BeanSD.urlFrom + "<<");
	LogD(" inCreate  BeanSD.urlTo   : " + BeanSD.urlTo + "<<");
	LogD(" inCreate  BeanSD.isTop   : " + BeanSD.isTop + "<<");
	LogD(" inCreate  BeanSD.servicid        : " + BeanSD.serviceid + "<<");
}

@Override
protected void inResume() {
	LogD(" inResume  webview    : " + webview + "<<");
	LogD(" inResume  BeanSD.urlFrom : " + BeanSD.urlFrom + "<<");
	LogD(" inResume  BeanSD.urlTo   : " + BeanSD.urlTo + "<<");
	LogD(" inResume  BeanSD.isTop   : " + BeanSD.isTop + "<<");

	// Offline, only the InternetNothing dialog is shown. Online, each resume reloads the page
	// unless the client is mid-load, sending the header map built from BeanSD.isTop as extra
	// request headers.
	if ( ! MngApp.isConnected() ) {
		helperDlg().showDlg(EnumDialog.InternetNothing);
	} else {
		if ( ! webClient.isLoad() ) {
			webview.loadUrl(BeanSD.getUrl(), DefHttp.makeShowroom(BeanSD.isTop));
		}
	}
}

/**
 * True while the base class needs the progress indicator or while a page is still loading in the
 * web client.
 */
@Override
public boolean isShowProgress(){
	//ProgressDialogのこと
	return super.isShowProgress() || webClient.isLoad();
}

// ************************************************************************
// Webクライアント・クラス
// ************************************************************************
private class WebInfoClient
		extends AppWebViewClient {
	/**
	 * The order matters. The permission request runs on every link, even offline. Without a
	 * connection the link is consumed after the dialog. An address BeanUri accepts is handed to
	 * its monitor. Any other non-null url is loaded here. Only a null url that BeanUri did not
	 * take returns false.
	 */
	@Override
	protected final boolean inOverrideUrl(WebView web, String url) {
		requestPermission();

		// インターネット接続が途切れたとき
		if ( ! MngApp.isConnected() ) {
			helperDlg().showDlg(EnumDialog.InternetNothing);
			return true;
		}

		Uri uri = Uri.parse(url);

		LogD(" inOverrideUrl() webview :" + webview + "<<");
		LogD(" inOverrideUrl() web :" + web + "<<");
		LogD(" inOverrideUrl() url :" + url + "<<");

		// URI
		if ( BeanUri.setUri( uri )) {
			// BeanUri took the address, so its monitor starts in place of a page load.
			BeanUri.startMonitor();
			return true;
		}

		// ショールーム内リンク開く
		if ( url != null ) {
			LogD(" inOverrideUrl() web : " + web + "<<");
			LogD(" inOverrideUrl() url : " + url + "<<");
			LogD(" inOverrideUrl() req : " + DefHttp.makeShowroom(BeanSD.isTop) + "<<");
			// toUrl records the link in BeanSD, and the page loaded is BeanSD.getUrl() rather than
			// the raw url. The menu's copy and mail actions therefore use what was loaded.
			BeanSD.toUrl(url);
			webview.loadUrl(BeanSD.getUrl(), DefHttp.makeShowroom(BeanSD.isTop));
			return true;
		}

		return false;
	}

	/**
	 * A resource error shows ServerConnectionError and nothing is retried.
	 */
	@Override
	protected final void inPageError(WebView view, String url) {
		// Webリソースエラー時
		helperDlg().showDlg(EnumDialog.ServerConnectionError);
	}
}

/**
 * Result of the request made in requestPermission. Only grantResults[0] decides the granted
 * branch, and both branches only log.
 */
@Override
public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	LogD("  onRequestPermissionsResult : " + requestCode + "/" + permissions + "/" + grantResults + "<<");
	LogD("    ... isBackground()(" + MngAct.isBackground() + ") <<");
	LogD("    ... getSupportFragmentManager()(" + getSupportFragmentManager() + ") <<");
	// If request is cancelled, the result arrays are empty.
	if (grantResults != null && grantResults.length > 0
		&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		LogD("  onRequestPermissionsResult : PERMISSION_GRANTED<<");
	} else {
		LogD("  onRequestPermissionsResult : 不許可<<");
	}
}

/**
 * Copy shows the CopyURL dialog only if AppUtil.clipText succeeds. Mail uses the title text and
 * BeanSD.getUrl(). Every click returns true, including ids matched by neither case.
 */
@Override
public boolean onMenuItemClick( MenuItem item ) {
	LogD("  [onMenuItemClick] " + item + "<<<");

	final int id = item.getItemId();
	switch ( id ) {
		case R.id.menu_ss_copyurl:
			if ( AppUtil.clipText(BeanSD.getUrl()) ) {
				helperDlg().showDlg(EnumDialog.CopyURL);
			}
			break;
		case R.id.menu_ss_sendmail:
			AppUtil.sendMailUrl(getTitleText1(), BeanSD.getUrl());
			break;
	}
	return true;
}

// ************************************************************************
// 権限取得
// ************************************************************************
private void requestPermission(){
	// Checks ACCESS_FINE_LOCATION against MngApp and, when it is not granted, asks for it through
	// MngAct's focused activity with request code 123. Because this is called from every
	// intercepted link, the request repeats per link until granted.
	LogD(" requestPermission()  Build.VERSION.SDK_INT : " + Build.VERSION.SDK_INT + "<<<");
		int checkSelfPermission = ContextCompat.checkSelfPermission(MngApp, "android.permission.ACCESS_FINE_LOCATION");
		LogD(" requestPermission()  checkSelfPermission() : " + checkSelfPermission + "<<<");
		LogD(" requestPermission()  PackageManager.PERMISSION_GRANTED : " + PackageManager.PERMISSION_GRANTED + "<<<");
		LogD(" requestPermission()  PackageManager.PERMISSION_DENIED  : " + PackageManager.PERMISSION_DENIED + "<<<");
		// 既に許可されている場合
		if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
			// 処理を続ける
		} else {
			// 許可を求める
			ActivityCompat.requestPermissions(MngAct.getFocusActivity(),
					new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 123);
		}
}

/**
 * Nothing to do on focus changes for this screen.
 */
@Override
protected void inWindowFocusChanged(boolean hasFocus) {
}
}
