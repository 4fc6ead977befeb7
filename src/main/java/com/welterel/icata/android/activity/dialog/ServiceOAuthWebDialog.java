/*
 * Runs an OAuth sign-in for a service inside a WebView dialog. On resume it either loads the
 * stored authorization URL or, when none is stored, queues an OAuthRequest task whose end message
 * loads that URL. The web client checks each navigated URL for an oauth_verifier parameter and
 * hands it to an OAuthRetrieve task. The retrieved token data is then registered through a
 * MyServiceAddDel task, whose success sets isSuccess and either closes the dialog or moves to the
 * top activity. Closing or cancelling sends an AccTokenExpired message carrying RESULT_CODE_OK or
 * RESULT_CODE_CANCEL, chosen by isSuccess.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CatalogBrowseActivity;
import com.welterel.icata.android.activity.SplashWindowActivity;
import com.welterel.icata.android.activity.view.AppWebViewClient;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.biometric.BiometricUtils;
import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.InterfaceBuild;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

public class ServiceOAuthWebDialog extends AbstractDialog implements InterfaceMessage {

	/**
	 * Result codes sent as the argument of the AccTokenExpired message when the dialog is
	 * dismissed or cancelled.
	 */
	public static int RESULT_CODE_OK     = 100;
	public static int RESULT_CODE_CANCEL = 101;

	private WebView webview = null;

	public static final String BIOMETRIC_DIALOG_FLG = "bmDialogFlg";

	/**
	 * Catches the provider's redirect so the verifier in it is used by the app instead of the page
	 * being loaded.
	 */
	private class WebInfoClient extends AppWebViewClient {

		@Override
		public boolean inOverrideUrl(WebView web, String url) {
			Uri uri = Uri.parse(url);
			String verifier = uri.getQueryParameter("oauth_verifier");

			LogD(" inOverrideUrl() web :" + web + "<<");
			LogD(" inOverrideUrl() url :" + url + "<<");
			LogD(" inOverrideUrl() verifier :" + verifier + "<<");

			// A non-empty verifier means the provider redirected back after authorization.
			// Returning true keeps the WebView from loading that URL, and the verifier is queued
			// with BeanSD. For example, a URL with ?oauth_token=a&oauth_verifier=b queues
			// OAuthRetrieve with "b". A URL without the parameter returns false and loads
			// normally.
			if (verifier != null && verifier.length() > 0) {
				MngExec.addTask(EnumExecutor.OAuthRetrieve, BeanSD, verifier);
				return true;
			}

			return false;
		}

		@Override
		protected void inPageEnd(WebView web, String url) {
			// Gives the WebView focus each time a page finishes loading.
			webview.requestFocus(View.FOCUS_DOWN);
		}
	}

	private final WebInfoClient webClient = new WebInfoClient();

	/**
	 * Set only after a successful MyServiceAddDel; dismiss and inCancel read it to pick the result
	 * code.
	 */
	private boolean isSuccess = false;

	//==========================================================
	// Constructor
	//----------------------------------------------------------
	public ServiceOAuthWebDialog() {
		// Registers the executor task kinds tied to this dialog with the base class.
		super(new EnumExecutor[] {
				EnumExecutor.OAuthRequest,
				EnumExecutor.OAuthRetrieve,
				EnumExecutor.Sync
			});
	}

	@Override
	protected Dialog inCreateDialog(Bundle savedInstanceState) {
		return makeDialog();
	}

	@Override
	protected void inResume() {
		View viewRoot = ResUtil.findView(getDialog(), R.id.service_oauth_layout);
		viewRoot.requestLayout();
		viewRoot.getRootView().requestLayout();

		// The WebView is looked up from the current dialog on every resume, so its client and
		// settings are applied again each time.
		webview = (WebView)ResUtil.findView(getDialog(), R.id.service_oauth_webview);
		webview.setWebViewClient(webClient);

		WebSettings setting = webview.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setLoadWithOverviewMode(true);
		// JavaScript is enabled for the provider's page, and mixed content is refused, so http
		// resources inside an https page are not loaded.
		setting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

		// With no authorization URL yet, any load is stopped and an OAuthRequest is queued with
		// the API URL and app key. When that task ends, onMessage loads the URL it stored.
		if (TextUtils.isEmpty(BeanSD.dataAuth.authurl)) {
			webview.stopLoading();
			MngExec.addTask(EnumExecutor.OAuthRequest, BeanSD, BeanSD.dataAuth.apiurl, BeanSD.dataAuth.appkey);
		}
		else {

			// The page is loaded here only when no task is in progress.
			if (!isExecProgress()) {
				webview.loadUrl(BeanSD.dataAuth.authurl, DefHttp.makeReq());
			}

			showBiometricOFFDialog();

		}
	}

	@Override
	public boolean isShowProgress() {
		LogD("  [DLG] super.isShowProgress() :" + super.isShowProgress() + "<<");
		LogD("  [DLG] webClient.isLoad() :" + webClient.isLoad() + "<<");
		// The progress indicator stays on while either the base class reports work or the web
		// client is still loading a page.
		return super.isShowProgress() || webClient.isLoad();
	}

	@Override
	public boolean onMessage(EnumMsg what, int arg1, int arg2, Object obj) {

		LogD(" ServiceOAuthWebDialog::onMessage() what : " + what + "<<");
		LogD(" ServiceOAuthWebDialog::onMessage() arg1 : " + arg1 + "<<");
		LogD(" ServiceOAuthWebDialog::onMessage() arg2 : " + arg2 + "<<");
		LogD(" ServiceOAuthWebDialog::onMessage() obj : " + obj + "<<");

		switch (what) {
		case OAuthRequest:
			// Once the request task ends, the URL it stored in BeanSD.dataAuth is loaded and
			// resCode is reset to -1. Returning true marks the message as handled.
			if (what.isTaskEnd(arg1)) {
				webview.loadUrl(BeanSD.dataAuth.authurl, DefHttp.makeReq());
				BeanSD.resCode = -1;

				showBiometricOFFDialog();
			}
			return true;
		case OAuthRetrieve:
			if (what.isTaskEnd(arg1)) {
				// Token fields from the retrieved auth data are copied into a MyService record,
				// which is queued for MyServiceAddDel.
				if (BeanSD.dataAuth != null) {
					Structs.MyService ms = new Structs.MyService();
					ms.service_id = BeanSD.dataAuth.service_id;
					ms.code       = BeanSD.dataAuth.code;
					ms.token      = BeanSD.dataAuth.token;
					ms.secret     = BeanSD.dataAuth.secret;
					ms.with_account = true;	// アカウント付きで一覧取得

					BeanUtil.print(ms);
					MngExec.addTask(EnumExecutor.MyServiceAddDel, ms, true);

					if (!BeanUri.isUri()) {
						BeanUri.initUri();
					}
					LogD(" >> URI起動有無：" + BeanUri.isUri() + "<<");
					if (!BeanUri.isUri()) {
						BeanUri.initUri();
					}
				}

				showBiometricOFFDialog();
			}
			return true;
		case MyServiceAddDel:
			// Only a successful add is acted on. The BeanUri flags are set and the monitor started
			// before the dialog closes or moves on, and returning false leaves the message open to
			// other handlers.
			if (what.isTaskSuccess(arg1)) {
				BeanUri.isDispAddService = true;
				BeanUri.isActServiceList = false;
				BeanUri.startMonitor();

				showBiometricOFFDialog();

				//アカウント有り
				if (AppUtil.isSync()) {
					// The Sync task's end, handled below, also closes the dialog or moves to the
					// top activity.
					MngExec.addTask(EnumExecutor.Sync, false);
				}

				// isSuccess is set before the dialog closes or moves on, so RESULT_CODE_OK is sent.
				if (MngAct.getNextEnum() == SysApp.APP_ACT_TOP) {
					isSuccess = true;
					dismiss();
				}
				else {
					isSuccess = true;
					// CatalogBrowseActivity の時はあえて戻らない.
					if (MngAct.getFocusActivity() instanceof CatalogBrowseActivity) {
						dismiss();
					}
					else {
						MngAct.next2Act(SysApp.APP_ACT_TOP);
					}
				}
			}//通信成功のみを見る
			return false;
		case Sync:
			if (what.isTaskEnd(arg1)) {
				if (MngAct.getNextEnum() == SysApp.APP_ACT_TOP) {
					dismiss();
				}
				else {
					MngAct.next2Act(SysApp.APP_ACT_TOP);
				}
			}
			break;
		default:
			break;
		}

		return false;
	}

	/**
	 * Returns at once while the biometric message is already showing. After showing it, the
	 * biometric setting and BIOMETRIC_DIALOG_FLG are both saved as false, so the next call finds
	 * the condition false.
	 */
	public void showBiometricOFFDialog() {
		if (helperDlg().isShowDlg(EnumDialog.BiometricMessage)) {
			return ;
		}

		// Shown only when IS_WITHOUTTOP and IS_WITHTOP are both false and the focused activity is
		// not the splash screen. It also needs either biometric use switched on with a non-zero
		// deviceBiometricStatus, or the stored flag set.
		if (!InterfaceBuild.IS_WITHOUTTOP && !InterfaceBuild.IS_WITHTOP
				&& !(MngAct.getFocusActivity() instanceof SplashWindowActivity)
				&& ((MngConfig.getBoolean(EnumConfig.biometric_use) && BiometricUtils.deviceBiometricStatus(getContext()) != 0 || MngConfig.getBoolean(BIOMETRIC_DIALOG_FLG)))) {
			helperDlg().showDlg(EnumDialog.BiometricMessage, R.string.error_biometric_no_support );
			MngConfig.saveData(EnumConfig.biometric_use, false);
			MngConfig.saveBoolean(BIOMETRIC_DIALOG_FLG, false);
		}
	}

	//==========================================================
	// Code
	//----------------------------------------------------------

	@Override
	void inCancel(DialogInterface dialog) {
		super.inCancel(dialog);
		int result;

		// Cancelling reports with the same rule as dismiss.
		if (isSuccess)
			result = ServiceOAuthWebDialog.RESULT_CODE_OK;
		else
			result = ServiceOAuthWebDialog.RESULT_CODE_CANCEL;

		MngMsg.sendArgs(EnumMsg.AccTokenExpired, result);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		int result;

		if (isSuccess)
			result = ServiceOAuthWebDialog.RESULT_CODE_OK;
		else
			result = ServiceOAuthWebDialog.RESULT_CODE_CANCEL;

		MngMsg.sendArgs(EnumMsg.AccTokenExpired, result);
	}

}
