/*
 * Shows an advertisement page in a full-screen WebView dialog with a transparent background, and
 * queues display, touch and close logs through BeanAdLog. inCreateDialog sets up the window and
 * records the starting Configuration. inResume finds the views, reads the AdvertisementItemBean
 * from the arguments and loads its dialog URL through a WebViewHelper handler. That handler logs
 * the display when the page finishes and stores advertisementShowedSecond, which the touch and
 * close logs measure from. A link tap closes the dialog, and dismiss rewrites the stored
 * advertisement map before logging the close.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.helper.WebViewHelper;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.bean.AdvertisementItemBean;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumSendAdvertisementLog;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.EnvUtil;
import com.welterel.icata.android.util.android.ResUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 広告ダイアログ
 */
public class AdvertisementDialog extends AbstractMsgDialog implements InterfaceApp
      ,View.OnClickListener
      ,DialogInterface.OnClickListener {

	protected WebViewHelper webViewHelper = null;
	/**
	 * Copy of the last known Configuration, which onConfigurationChanged diffs against the next
	 * one. It is set on first creation and replaced after every change.
	 */
	protected Configuration configurations = null;
	protected WebView advertisementView = null;
	protected View advertisementArea = null;
	protected ImageButton closeButton = null;
	protected AdvertisementItemBean advertisementItem = null;
	/**
	 * Epoch seconds when the page finished drawing. A value of 0 means it never finished, and the
	 * touch and close logs then count zero elapsed time.
	 */
	protected long advertisementShowedSecond = 0;
	/**
	 * Kept from inCreateDialog because inResume takes no bundle of its own; it is handed to
	 * initWebView there.
	 */
	protected Bundle savedInstanceState = null;
	/**
	 * Portrait fallback height as a fraction of the display height, used when the page reports no
	 * height. For example, 1920 px × 0.6 = 1152 px.
	 */
	private double WEBVIEW_HEIGHT_MAGNIFICATION = 0.6;	// 60%


	/**
	 * コンストラクタ
	 */
	public AdvertisementDialog() {
		this.webViewHelper = new WebViewHelper();
	}


	/**
	 * Dialog作成
	 * @param savedInstanceState
	 * @return
	 */
	@Override
	public Dialog inCreateDialog(Bundle savedInstanceState) {

		// super call
		Dialog dialog = super.inCreateDialog(savedInstanceState);

		// set outside unclickable
		dialog.setCanceledOnTouchOutside(false);

		// タイトルバーなし
		Window window = dialog.getWindow();
		// requestFeature has to run before the window's content is set, so it comes first in
		// window setup.
		window.requestFeature(Window.FEATURE_NO_TITLE);

		// full screen mode
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ) {
			// API 30 and later hide the system bars through the insets controller. Older releases
			// use the FLAG_FULLSCREEN window flag instead.
			WindowInsetsController ctrl = window.getDecorView().getWindowInsetsController();
			ctrl.hide(WindowInsets.Type.systemBars());
		} else {
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// set transparent background
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// disconnection?
		Context context = MngApp.getApplicationContext();
		// Without a network the dialog is dismissed here, but the method still goes on to store
		// state and return the dialog.
		boolean isConnected = EnvUtil.isConnected(context);
		if( !isConnected ) {
			// dismiss
			super.dismiss();
		}

		// 後処理で使用
		this.savedInstanceState = savedInstanceState;

		// Only the first creation records a baseline, and after that onConfigurationChanged keeps
		// it current. The Configuration copy constructor keeps the baseline apart from the
		// resources' own object.
		if (this.configurations == null) {

			Resources resources = getResources();
			if( resources != null ){
				Configuration configuration = resources.getConfiguration();
				if( configuration != null ){
					this.configurations = new Configuration(configuration);
				}
			}
		}

		return dialog;
	}


	/**
	 * 再開処理
	 */
	@Override
	public void inResume() {

		// super call
		super.inResume();

		// ダイアログ取得
		Dialog dialog = this.getDialog();

		// Bundleデータ取得
		Bundle bundle = super.getArguments();

		// 部品取得
		this.advertisementArea = ResUtil.findView(dialog, R.id.advertisement_area);
		// The WebView is looked up inside the advertisement area, not the whole dialog, so a
		// missing area also leaves the view null.
		this.advertisementView = (WebView) ResUtil.findView(this.advertisementArea, R.id.advertisement_view);

		// 閉じるボタン取得
		this.closeButton = (ImageButton) ResUtil.findView(dialog, R.id.close_button);
		// リスナー登録
		if (this.closeButton != null && this.closeButton instanceof ImageButton) {
			this.closeButton.setOnClickListener(this);
		}

		// 渡された広告アイテム情報を取得
		Object object = bundle.getSerializable(EnumConfig.advertisement_info_hashmap.toString());
		// The item arrives under the same key name as the stored advertisement map. If it is
		// absent, the item and dialogUrl stay null.
		this.advertisementItem = (AdvertisementItemBean)object;

		// 広告表示ダイアログのURL取得
		String dialogUrl = null;
		if (this.advertisementItem != null) {
			dialogUrl = this.advertisementItem.getDialogUrl();
		}

		// If either view is missing, the dialog is closed instead of a page being loaded.
		if ((
		this.advertisementArea == null)
		|| (this.advertisementView == null)) {
			// dismiss
			super.dismiss();
		} else {
			// WebViewの設定
			WebSettings settings = this.advertisementView.getSettings();
			// The page loads uncached, at its own width rather than a wide viewport. JavaScript is
			// enabled, which the offsetHeight query in inPageEnd depends on.
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			settings.setJavaScriptEnabled(true);
			settings.setUseWideViewPort(false);
			settings.setLoadWithOverviewMode(false);

			// The handler copies the dialog's current area, view and item when it is built. Each
			// inResume, including the one after a rotation, builds a new handler with fresh
			// references.
			this.webViewHelper.initWebView(this.advertisementView, new WebViewHelper.WebViewClientHandler() {

				// 広告表示エリア
				private View advertisementArea = null;
				// 広告表示用WebViewコンポーネント
				private WebView advertisementView = null;
				// 表示した広告アイテム
				private AdvertisementItemBean advertisementItem = null;

				{
					this.advertisementView = AdvertisementDialog.this.advertisementView;
					this.advertisementArea = AdvertisementDialog.this.advertisementArea;
					this.advertisementItem = AdvertisementDialog.this.advertisementItem;
				}

				@Override
				public void inPageEnd(WebView view, String url) {

					if( view == null ) { return; }

					// The steps run in this order: mark the item as shown, queue the display log,
					// then record the draw time. dismiss later saves the shown flag into the
					// stored map.
					super.inPageEnd(view, url);

					// 広告画面描画が完了した時刻を保持
					long seconds = TimeUnit.MILLISECONDS.toSeconds(DateUtil.longNow());

					String advertisementId = null;
					if ( this.advertisementItem != null ) {

						// 広告ID取得
						advertisementId = this.advertisementItem.getId();

						// ダイアログ表示済みフラグ更新
						this.advertisementItem.setDialogShowed(true);
					}
					// 表示ログ
					InterfaceApp.BeanAdLog.addReserveSend(EnumSendAdvertisementLog.Display, "dialog", advertisementId, InterfaceApp.MngConfig.getUuid());

					// 広告画面描画時刻を保持
					AdvertisementDialog.this.advertisementShowedSecond = seconds;

					// 広告画面を表示
					if( this.advertisementArea.getVisibility() == View.INVISIBLE ) {
						// The area and view are revealed only while the area is still INVISIBLE,
						// so a repeated page end leaves them as they are.
						this.advertisementView.setVisibility(View.VISIBLE);
						this.advertisementArea.setVisibility(View.VISIBLE);
					}

					// ページの高さを取得し、取得できない場合はレイアウト高さを設定する
					this.advertisementView.evaluateJavascript("javascript:document.body.offsetHeight;",
						new ValueCallback<String>() {

							@Override
							public void onReceiveValue(String s) {

								// The script result is the body's offsetHeight as a string, for
								// example "0". In portrait, a height of 0 or less resizes the
								// WebView to 60% of the display height; otherwise the layout
								// height is kept.
								int webViewContenetsHeight = Integer.parseInt(s);
								if ( AdvertisementDialog.this.getResources().getConfiguration().orientation
								     == Configuration.ORIENTATION_PORTRAIT ) {
									// 縦向き かつ ページの高さが 0 以下の場合
									if ( webViewContenetsHeight <= 0 ) {
										// webViewの高さを画面の高さの 60 % に設定する
										int height = (int)(AdvertisementDialog.this.getResources().getDisplayMetrics().heightPixels*AdvertisementDialog.this.WEBVIEW_HEIGHT_MAGNIFICATION);
										ViewGroup.LayoutParams advertisementViewLayoutParams = view.getLayoutParams();
										advertisementViewLayoutParams.height = height;
										view.setLayoutParams(advertisementViewLayoutParams);
									}
								}
							}
						});
				}
				@Override public void inPageError(WebView view, String url) {

					if( view == null ) { return; }

					// Set before the base handler runs so the value is already in place when it
					// handles the error.
					this.errorBackgroundColor = ResUtil.getColor(android.R.color.transparent);

					super.inPageError(view, url);

					// 広告画面を非表示
					if( this.advertisementArea.getVisibility() == View.INVISIBLE ) {
						// The views are hidden only if inPageEnd has not yet revealed the area.
						this.advertisementView.setVisibility(View.GONE);
						this.advertisementArea.setVisibility(View.GONE);
					}
				}
				@Override public boolean inOverrideUrl(WebView view, String url) {

					if( view == null ) { return false; }

					// Any URL the page navigates to ends the dialog. The touch log, the monitor
					// start and the URI reset run only when BeanUri.setUri accepts the URI, but
					// loading is stopped and the dialog closed either way.
					super.inOverrideUrl(view, url);

					// 広告画面クリック時刻を保持
					long seconds = TimeUnit.MILLISECONDS.toSeconds(DateUtil.longNow());

					// 広告IDを取得
					String id = null;
					// Elapsed time example: a page drawn at 1000 s and tapped at 1012 s gives 12.
					// With no draw recorded, elapsed is 0.
					if ( this.advertisementItem != null ) {
						id = this.advertisementItem.getId();
					}

					// 画面表示からの滞在時間を計算
					long elapsed = (AdvertisementDialog.this.advertisementShowedSecond == 0) ? 0 : seconds-AdvertisementDialog.this.advertisementShowedSecond;

					// リンク先のサイトを表示
					Uri uri= Uri.parse(url);
					// リンク先URLをLog、Timerに設定
					if(InterfaceApp.BeanUri.setUri(uri)) {

						// タッチログ
						InterfaceApp.BeanAdLog.addReserveSend(EnumSendAdvertisementLog.Touch, "dialog", id, InterfaceApp.MngConfig.getUuid(), url, elapsed);
						// 監視開始
						InterfaceApp.BeanUri.startMonitor();
						// URI初期化
						InterfaceApp.BeanUri.initUri();
					}

					// ロード停止
					view.stopLoading();

					// ダイアログを閉じる
					AdvertisementDialog.this.dismiss();

					return true;
				}
			}, savedInstanceState).loadUrl(dialogUrl);
		}
	}


	/**
	 * Diffs the new configuration against the saved copy. An orientation bit resets the dialog's
	 * layout and reruns inResume, which rebinds the views and reloads the page. When both
	 * configurations are null, it falls back to the resources' configuration, and any non-null
	 * result becomes the new baseline.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		Configuration currentConfig = this.configurations;
		if( currentConfig != null && newConfig != null ) {
			int diff = currentConfig.diff(newConfig);

			if ((diff & ActivityInfo.CONFIG_ORIENTATION) > 0) {

				// 画面の向きが変わったのでレイアウトを再設定
				Dialog dialog = getDialog();
				// setContentView replaces the old views, so inResume must follow to find the new
				// ones and attach listeners.
				dialog.setContentView(getEnum().getLayout());
				inResume();
			}
		} else if( currentConfig==null && newConfig==null ){
			Resources resources = getResources();
			if( resources != null ) {
				newConfig = resources.getConfiguration();
			}
		}

		if( newConfig != null ) {
			this.configurations = new Configuration(newConfig);
		}
	}


	/**
	 * 状態保持
	 * @param outState
	 */
	@Override
	protected void inSaveInstanceState(Bundle outState) {
		// The WebView state goes into the same bundle that inCreateDialog later keeps and hands to
		// initWebView.
		super.inSaveInstanceState(outState);
		if ((this.advertisementView != null) && (this.advertisementView instanceof WebView)) {
			WebView advertisementView = this.advertisementView;
			advertisementView.saveState(outState);
		}
	}


	/**
	 * ボタンイベント
	 * @param v
	 */
	@Override
	public void onClick(View v) {

		// Only the close button dismisses the dialog; clicks on other views are ignored.
		if (v.getId() == R.id.close_button) {
			dismiss();
		}
	}


	/**
	 * ダイアログイベント
	 * @param dialog
	 * @param which
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

		super.onClick(dialog, which);
	}


	/**
	 * ダイアログキャンセル
	 * @param dialog
	 */
	@Override
	public void inCancel(DialogInterface dialog) {

		// ダイアログを閉じる
		this.dismiss();
	}


	/**
	 * ダイアログを閉じる
	 */
	@Override
	public void dismiss() {

		// 広告画面表示終了時刻を保持
		long seconds = TimeUnit.MILLISECONDS.toSeconds(DateUtil.longNow());

		// 広告IDを取得
		String id = null;
		if ( this.advertisementItem != null ) {
			id = this.advertisementItem.getId();
			this.advertisementItem.getDialogUrl();
		}

		// 広告設定を取得
		String advertisementInfoString = MngConfig.getString(EnumConfig.advertisement_info_hashmap);
		// The stored map is a JSON object keyed by advertisement id. A blank string or bad JSON
		// leaves it null, and then nothing is rewritten.
		JSONObject advertisementInfoHashMapJsonObject = null;
		try {
			if( !StringUtil.isBlank(advertisementInfoString) ){
				advertisementInfoHashMapJsonObject = new JSONObject(advertisementInfoString);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 有効期限をチェックする
		LinkedHashMap<String, AdvertisementItemBean> currentTimeAdvertisementList = null;
		// The rebuilt map keeps only entries with a non-blank key and id whose from is at or
		// before now and whose to is at or after now. For example, a window from 09:00 to 18:00 is
		// kept at 12:00 and dropped at 18:01. A malformed entry is skipped and its exception
		// printed.
		if ( advertisementInfoHashMapJsonObject != null ) {
			currentTimeAdvertisementList = new LinkedHashMap<String, AdvertisementItemBean>();
			currentTimeAdvertisementList.clear();
			Date date = new Date();
			for ( Iterator<String> it = advertisementInfoHashMapJsonObject.keys(); it.hasNext(); ) {
				try {
					String key = it.next();
					if ( StringUtil.isBlank(key) ) { continue; }
					if ( !advertisementInfoHashMapJsonObject.has(key) ) { continue; }
					JSONObject item = advertisementInfoHashMapJsonObject.getJSONObject(key);
					if ( item == null ) { continue; }
					AdvertisementItemBean advertisementItemBean = AdvertisementItemBean.create(item.toString());
					if ( advertisementItemBean == null ) { continue; }
					String advertisementId = advertisementItemBean.getId();
					if ( StringUtil.isBlank(advertisementId) ) { continue; }
					Date from = advertisementItemBean.getFrom();
					if ( from == null || date.compareTo(from) < 0 ) { continue; }
					Date to = advertisementItemBean.getTo();
					if ( to == null || to.compareTo(date) < 0 ) { continue; }
					currentTimeAdvertisementList.put(advertisementId, advertisementItemBean);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// 表示の順序を算出
		if ( currentTimeAdvertisementList != null && this.advertisementItem != null ) {
			AdvertisementItemBean advertisementItemBean = null;
			// The shown item overwrites its own entry so its dialog-shown flag is saved. It keeps
			// its stored order if it is still current; otherwise its order is the map size, for
			// example 3 when three items remain. A put on an existing key keeps the key's place in
			// the LinkedHashMap, while a new key is appended last.
			if ( currentTimeAdvertisementList.containsKey(id) ) {
				advertisementItemBean = currentTimeAdvertisementList.get(id);
			}
			this.advertisementItem.setOrder(advertisementItemBean!=null ? advertisementItemBean.getOrder() : currentTimeAdvertisementList.size());
			currentTimeAdvertisementList.put(id, this.advertisementItem);
		}

		// 設定内のフラグを更新する
		if ( currentTimeAdvertisementList != null ) {
			// Each bean is written back from its toString parsed as JSON. An empty map still saves
			// an empty object, which replaces the whole stored setting.
			JSONObject newAdvertisementInfoHashmap = new JSONObject();
			if ( currentTimeAdvertisementList.size() > 0 ) {
				Set<Map.Entry<String, AdvertisementItemBean>> entrySet = currentTimeAdvertisementList.entrySet();
				for ( Iterator< Map.Entry<String, AdvertisementItemBean> > it = entrySet.iterator(); it.hasNext(); ) {
					Map.Entry<String, AdvertisementItemBean> item = it.next();
					try {
						String advertisementId = item.getKey();
						JSONObject advertisementItemJSON = new JSONObject(item.getValue().toString());
						newAdvertisementInfoHashmap.put(advertisementId, advertisementItemJSON);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// 更新した広告設定を保存する
			MngConfig.saveData(EnumConfig.advertisement_info_hashmap, newAdvertisementInfoHashmap.toString());
		}

		// Same base as the touch log: if the page never finished drawing, no time is counted (0).
		long elapsed = (this.advertisementShowedSecond == 0) ? 0 : seconds - this.advertisementShowedSecond;
		// The close is logged after the map is saved, and the base dismiss then closes the dialog.
		BeanAdLog.addReserveSend(EnumSendAdvertisementLog.Close, "dialog", id, MngConfig.getUuid(), elapsed);

		super.dismiss();
	}
}
