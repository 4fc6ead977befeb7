/*
 * Shows previously fetched terms-of-use HTML in a WebView inside a message dialog and drives the
 * agreement flow. inResume looks up the views, sets up the WebView, loads the stored HTML and
 * wires the positive button to this class. Pressing that button opens a separate agreement
 * confirmation dialog and leaves this one open. When onMessage receives a positive TermsUse
 * result, the agreement is saved and this dialog is dismissed. The progress indicator stays up
 * while the page loads, because the base check is combined with the web client's loading state.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.AppWebViewClient;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * 利用規約の同意ダイアログ.
 */
public class TermsUseWebDialog extends AbstractMsgDialog implements InterfaceMessage, View.OnClickListener {
	/***********************************************************************
	 * プロパティ
	 *   各ＧＵＩの実体を保持する.
	 ***********************************************************************/
	/** WebView */
	private WebView webview = null;
	/** ベースレイアウト */
	private View    layout = null;
	/** 生成時の保存状態 */
	private Bundle  saved = null;

	/***********************************************************************
	 * その他
	 ***********************************************************************/
	/** コンストラクタ. */
	public TermsUseWebDialog() {
		super(EnumExecutor.Sync);
	}

	/***********************************************************************
	 * ライフサイクル
	 *   (生成系) onCreate → (削除系)
	 *   onResume →  onPause
	 *   onSaveInstanceState
	 ***********************************************************************/
	/** (override) ダイアログ生成時処理. */
	@Override
	protected Dialog inCreateDialog(Bundle saved) {
		LogD("... TermsUseWebDialog.inCreateDialog("+saved+")");
		this.saved   = saved;
		return super.inCreateDialog(saved);
	}

	/** (override) 状態の保存. */
	@Override
	protected void inSaveInstanceState(Bundle outState) {
		LogD("... TermsUseWebDialog.inSaveInstanceState("+outState+")");
		// Lets the WebView write its own state, such as its back/forward history, into the
		// outgoing bundle; the webview field is only assigned in inResume.
		this.webview.saveState(outState);
	}

	/** (override) ダイアログ表示時の処理. */
	@Override
	protected void inResume() {
		LogD("... TermsUseWebDialog.inResume()");
		// The views are looked up again on every resume, so the fields always refer to the current
		// dialog's views and not to ones from an earlier creation.
		this.layout     = ResUtil.findView(getDialog(), R.id.terms_use_web_layout);
		this.webview    = (WebView)ResUtil.findView(getDialog(), R.id.terms_use_web_webview);
		LogD("... layout  :" + this.layout  + "<<<");
		LogD("... webview :" + this.webview + "<<<");
		// 画面を構築する.
		{
			// This is the same final client instance that isShowProgress queries, so its loading
			// state controls the progress dialog.
			this.webview.setWebViewClient(this.webClient);
			// WebViewの設定項目を取得して javascript の有効可
			WebSettings webSettings = this.webview.getSettings();
			webSettings.setJavaScriptEnabled(true);
			// ページ全体が収まるように表示する
			webSettings.setLoadWithOverviewMode(true);
			// 取得済みの利用規約を、WebView に読ませる。
			String baseUrl   = FormatUtil.url2base(BeanInit.urlTermsUse);
			String mimeType  = "text/html";
			String encoding  = "UTF-8";
			LogD(" (WebViewの生成) urlTermsUse:" + BeanInit.urlTermsUse + "<<<");
			LogD(" (WebViewの生成) resTermsUse:" + StringUtil.first2last(BeanInit.resTermsUse, 256) + "<<<");
			// The HTML comes from memory, not from a network request; relative links and resources
			// in it resolve against the base URL derived from the terms URL.
			this.webview.loadDataWithBaseURL(baseUrl, BeanInit.resTermsUse, mimeType, encoding, null);
			// Loading runs asynchronously, so these values describe the WebView just after the
			// call and may not yet reflect the finished page.
			LogD(" (WebViewの設定値) getTitle():" + this.webview.getTitle() + "<<<");
			LogD(" (WebViewの設定値) getUrl():" + this.webview.getUrl() + "<<<");
			LogD(" (WebViewの設定値) getContentHeight() :" + this.webview.getContentHeight() + "<<<");
			LogD(" (WebViewの設定値) getOriginalUrl()   :" + this.webview.getOriginalUrl() + "<<<");
			LogD(" (WebViewの設定値) getProgress()      :" + this.webview.getProgress() + "<<<");
			// コールバック処理登録処理
			getPositiveButton().setOnClickListener(this);
			// 画面の更新を強制的に実施する
			this.layout.requestLayout();
			// Layout is requested on both the dialog layout and its root view so the whole window
			// re-measures around the newly loaded content.
			this.layout.getRootView().requestLayout();
		}
	}

	/***********************************************************************
	 * インターフェース
	 *   InterfaceProgressDlg
	 ***********************************************************************/
	/** (Override/InterfaceProgressDlg) 進捗ダイアログの表示有無. */
	@Override
	public boolean isShowProgress() {
		// True while the base class wants progress shown or while the web client reports that a
		// page is still loading.
		boolean isShow = super.isShowProgress() || this.webClient.isLoad();
		return isShow;
	}

	/***********************************************************************
	 * コールバック処理(View.OnClickListener)
	 ***********************************************************************/
	/** コールバック処理. */
	@Override
	public void onClick(View v) {
		LogD("... TermsUseWebDialog.onClick("+v+")");

		// Only the positive button is handled: this dialog stays open and a TermsUseAgree dialog
		// is shown to ask for confirmation.
		if ( v == getPositiveButton() ) {
			// 利用規約の同意確認ダイアログ：はい
			helperDlg().showDlg(EnumDialog.TermsUseAgree);
		}
	}


	/***********************************************************************
	 * メッセージ処理
	 ***********************************************************************/
	/** (メッセージ処理) このクラスが担当するメッセージの処理. */
	@Override
	public boolean onMessage(EnumMsg msg, int arg1, int arg2, Object obj) {
		switch ( msg ) {
		// ダイアログのメッセージ
		case TermsUse:		// 利用規約
			// A positive answer saves the agreement, closes this dialog and logs the last-modified
			// time, ETag and last-check time read back from the config; a negative answer changes
			// nothing and leaves the dialog open.
			if ( msg.isDlgPositive(arg1) ) {
				// 利用規約同意処理を実行
				BeanInit.saveTermsUse();
				// ダイアログを消す.
				dismiss();
				// 保存した利用規約の情報をログに出す
				Long   tu_lastmodified   = MngConfig.getLong(EnumConfig.terms_use_lastmodified);
				LogD("  (TermsUse) EnumConfig.terms_use_lastmodified   : " + DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", tu_lastmodified) + "<<");
				String tu_etag           = MngConfig.getString(EnumConfig.terms_use_etag);
				LogD("  (TermsUse) EnumConfig.terms_use_etag           : " + tu_etag + "<<");
				Long   tu_check_lastdate = MngConfig.getLong(EnumConfig.terms_use_check_lastdate);
				LogD("  (TermsUse) EnumConfig.terms_use_check_lastdate : " + DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", tu_check_lastdate) + "<<");
				LogD("  (TermsUse) BeanInit.resTermsUse : " + BeanInit.resTermsUse + "<<");
			} else if ( msg.isDlgNegative(arg1) ) {
				// 利用規約同意処理を実行しない
				;
			}
		// TermsUse falls through to here, which only breaks; every message returns false, handled
		// or not, so later message handlers still see it.
		default:
			break;
		}
		// 残りのメッセージを、次のメッセージ処理クラスに引き渡す.
		return false;
	}

    /**
     * The client is created with the instance rather than in inResume, so isShowProgress can query
     * it before the views exist.
     */
    private final AppWebViewClient webClient = new AppWebViewClient();

}
