/*
 * Shows the notification list from BeanNL together with a single advertisement banner in a
 * WebView. On resume it binds AdvertisementWebApiIntentService. When that service unbinds,
 * unbindService reads its success flag, loads the saved ad JSON from config, keeps ads whose date
 * window contains the current time, sorts them by display order and takes the first. That ad's
 * banner is loaded through WebViewHelper. The handlers log a display event when the page finishes
 * and a touch event with the seconds elapsed since display when a link is tapped.
 * advertisementShowedSecond is shared between those two callbacks.
 */
package com.welterel.icata.android.activity;

import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.NotificationListAdapter;
import com.welterel.icata.android.activity.helper.IntentServiceHelper;
import com.welterel.icata.android.activity.view.DividerItemDecoration;
import com.welterel.icata.android.activity.view.helper.WebViewHelper;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.AdvertisementItemBean;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumSendAdvertisementLog;
import com.welterel.icata.android.service.AbstractIntentService;
import com.welterel.icata.android.service.AdvertisementWebApiIntentService;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.EnvUtil;
import com.welterel.icata.android.util.android.ResUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * お知らせ一覧画面のActivityクラス
 *
 */
public class NotificationListActivity extends AbstractLeftMenuActivity implements InterfaceApp, InterfaceMessage {

	//WebViewHelper
	protected WebViewHelper webViewHelper = null;

	//広告表示部分
	protected WebView advertisementView = null;
	//広告エリア
	protected View advertisementArea = null;
	//広告情報
	protected AdvertisementItemBean advertisementItem = null;
	//広告の表示時間
	protected long advertisementShowedSecond = 0;

	/**
	 * コンストラクタ
	 */
	public NotificationListActivity() {
		// Hands the base class the executor types this screen works with.
		super(EnumExecutor.NotificationList,
				EnumExecutor.NotificationRead,
				EnumExecutor.Sync
		);

		// Created here so it exists before inCreate and before any unbind callback uses it.
		webViewHelper = new WebViewHelper();
	}

	@Override
	protected final void inCreate() {
		LogD(" <<InfomationList>> inCreate: START<<");

		// The base inCreate runs before this screen's own setup.
		super.inCreate();

		// タイトルの設定
		setTitleText1(R.string.notification);

		//お知らせ一覧のアダプタを設定
		final RecyclerView view = setViewAdapter(R.id.act_recycler_view, new NotificationListAdapter(BeanNL, (null != BeanNL) ? BeanNL.listInfo:null));
		// A vertical linear layout with a divider between rows.
		view.setLayoutManager(new LinearLayoutManager(this));
		view.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

		//広告エリア部分
		advertisementArea = ResUtil.findView(MngAct.getFocusActivity(), R.id.advertisement_area);
		// The banner view is looked up inside the advertisement area rather than the whole
		// activity.
		advertisementView = (WebView) ResUtil.findView(advertisementArea, R.id.advertisement_view);

		//ネットワークに接続していない場合は、広告エリアを非表示
		if (false == EnvUtil.isConnected(MngApp.getApplicationContext())) {
			// When offline, both views are GONE; the later load handlers only re-show an area that
			// is INVISIBLE, so an area hidden here stays hidden.
			advertisementView.setVisibility(View.GONE);
			advertisementArea.setVisibility(View.GONE);
		}

		LogD(" <<InfomationList>> inCreate: END<<");
	}

	@Override
	protected void inResume() {
		notifyDataSetChanged();

		//スクロールの初期位置
		scrollToPosition(BeanNL.position);

		//Webサーバから広告情報を取得する（アプリ起動中）
		if (DefApp.IS_NORMAL) {
			// The ad result is handled in unbindService, once the service releases its binding.
			intentServiceHelper.bindStartService(AdvertisementWebApiIntentService.class);
		}
	}

	@Override
	protected void inPause() {
		if (null != BeanNL) {
			// Saved so inResume can restore the scroll through scrollToPosition.
			BeanNL.position = findFirstVisibleItemPosition();
		}
	}

	@Override
	public boolean onMessage(final EnumMsg msg, final int result, final int progress, final Object obj) {
		switch (msg) {
			case NotificationRead:
			// Both read and list completion redraw the rows; unlike the case above, the message
			// then still goes to the base class.
			case NotificationList: // データ読み込みの完了後はここに来る
				if (msg.isTaskEnd(result)) {
					notifyDataSetChanged();
				}
				break;
			default:
				break;
		}

		return super.onMessage(msg, result, progress, obj);
	}

	/*****************************************************************************
	 * IntentServiceHelper.IntentServiceListener method
	 *****************************************************************************/

	/**
	 * サービスからバインド解放された際に呼び出されるメソッド
	 * @param conn インターフェースを実装したサービスへのConnection情報
	 */
	@Override
	public void unbindService(final ServiceConnection conn) {
		// The base unbind runs first; a connection without an identification code is ignored.
		super.unbindService(conn);

		final String identificationCode = intentServiceHelper.getIdentificationCode(conn);
		if (null == identificationCode) {
			return;
		}

		switch (identificationCode) {
			//お知らせ画面への広告進出（一覧を取得）
			case "AdvertisementWebApiIntentService":

				//広告ウェブAPIの成功・失敗
				boolean result = false;

				//コネクション情報
				if (conn instanceof IntentServiceHelper.Connection) {

					//バインタ取得
					IBinder binder = ((IntentServiceHelper.Connection)conn).getBinder();
					// Any failed cast in this chain leaves result false, which means no saved JSON
					// is read and no ad is shown.
					if (binder instanceof AdvertisementWebApiIntentService.Binder) {
						//サービスクラス取得
						AbstractIntentService service = ((AdvertisementWebApiIntentService.Binder)binder).getService();
						if (service instanceof AdvertisementWebApiIntentService) {

							//広告ウェブAPIの成功・失敗
							result = ((AdvertisementWebApiIntentService) service).getResult();
						}
					}
				}
				//保存した広告情報のJSONを読込
				JSONObject jsonObjectResultAdInfo = null;
				try {
					//JSON情報
					String strAdInfo = null;

					// The saved JSON is read only after a successful API call; otherwise strAdInfo
					// stays null and jsonObjectResultAdInfo stays null.
					if (result) {
						//保存したJSON情報を読込
						strAdInfo = MngConfig.getString(EnumConfig.advertisement_info_hashmap);
					}

					//保存したJSON情報を読込
					if (StringUtil.isBlank(strAdInfo) == false) {

						//JSON情報をクラスに復元
						jsonObjectResultAdInfo = new JSONObject(strAdInfo);
					}

				} catch (JSONException e) {
					// A parse failure leaves jsonObjectResultAdInfo null, so no ad list is built.
					e.printStackTrace();
				}

				//広告情報のリスト
				ArrayList<AdvertisementItemBean> listInfo = null;

				if (null != jsonObjectResultAdInfo) {

					// 広告情報のリスト
					listInfo = new ArrayList<>();

					//広告情報リストをクリア
					listInfo.clear();

					//現在日時を取得
					Date currentDate = new Date();

					//広告IDリストを取得
					Iterator<String> adIds = jsonObjectResultAdInfo.keys();
					// hasNext is read before the body and again right after next(), so every
					// continue below still moves the loop forward and it ends after the last key.
					boolean adIter = adIds.hasNext();
					while (adIter) {

						//広告情報を解析
						try {

							//広告IDを取得
							String adId = adIds.next();

							adIter = adIds.hasNext();

							//広告情報チェック
							if (StringUtil.isBlank(adId)) {
								//空は読み飛ばす
								continue;
							}

							//リクエスト時の広告情報にない場合は、読み飛ばす
							boolean hasInfo = jsonObjectResultAdInfo.has(adId);
							if (hasInfo == false) {
								continue;
							}

							//対象IDの広告情報チェック
							JSONObject infoObject = jsonObjectResultAdInfo.getJSONObject(adId);
							if (null == infoObject) {
								continue;

							}

							//広告情報JSON（HashMap）をクラスに復元
							AdvertisementItemBean bean = AdvertisementItemBean.create(infoObject.toString());
							if (null == bean) {
								continue;
							}
							if (StringUtil.isBlank(bean.getId())) {
								continue;
							}

							//広告 開始日時
							Date from = bean.getFrom();
							if (null == from) {
								continue;
							}

							// 現在日時 < 広告 開始日時 ⇒ 対象外
							if (currentDate.compareTo(from) < 0) {
								// Kept only when from <= now <= to. For example, from 10:00 to
								// 12:00: at 09:59 the ad is skipped here, at 12:01 it is skipped
								// below, at 11:00 it is added.
								continue;
							}

							//広告 終了日時
							Date to = bean.getTo();
							if (null == to) {
								continue;
							}

							// 広告 終了日時 < 現在日時 ⇒ 対象外
							if (to.compareTo(currentDate) < 0) {
								continue;
							}

							//広告情報を蓄積
							listInfo.add(bean);

						} catch (JSONException e) {
							// A bad entry only skips that ad; the loop continues with the next
							// key.
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}

					//表示順 でソート
					Collections.sort(listInfo,new Comparator<AdvertisementItemBean>() {
						@Override
						public int compare(AdvertisementItemBean beanLeft, AdvertisementItemBean beanRight) {

							// A null bean compares equal to anything.
							if ((null == beanLeft) || (null == beanRight)) {
								return 0;
							}

							//<: -1
							if (beanLeft.getOrder() < beanRight.getOrder()) {
								// Ascending by order: orders 3, 1, 2 sort to 1, 2, 3.
								// Collections.sort is stable, so equal orders keep their key
								// order.
								return -1;
							}

							//>: 1
							return (beanLeft.getOrder() > beanRight.getOrder()) ? 1 : 0;
						}
					});
				}

				//クラス情報を一度、マップに変換
				Map<String,AdvertisementItemBean> mapInfo = null;

				//広告情報
				if (null != listInfo) {

					//広告情報一覧の作成
					mapInfo = new LinkedHashMap<>();

					//マップ情報のクリア
					mapInfo.clear();

					// The LinkedHashMap keeps the sorted order. For a repeated id, the later bean
					// replaces the value but keeps the first one's position.
					int listInfoSize = listInfo.size();

					for (int index=0; index < listInfoSize; index++) {

						AdvertisementItemBean itemBean = listInfo.get(index);

						if (null != itemBean) {
							mapInfo.put(itemBean.getId(), itemBean);
						}
					}
				}

				// Reset so an ad from an earlier result is not reused when this result has none.
				this.advertisementItem = null;

				if ((null != mapInfo)
						&& (mapInfo.size() > 0)) {

					//広告情報を取得
					Collection<AdvertisementItemBean> iterInfo = mapInfo.values();
					// Only the first entry is used, which is the one with the lowest order. When
					// no ad qualifies, advertisementItem stays null.
					for (AdvertisementItemBean info : iterInfo) {
						this.advertisementItem = info;
						break;
					}
				}

				//広告URL（バナー画像）
				String advertisementUrl = null;

				if (null != this.advertisementItem) {
					// The banner URL stays null when no ad qualified.
					advertisementUrl = this.advertisementItem.getBannerUrl();
				}

				if ((null != advertisementView) && (null != advertisementArea)) {

					//広告表示が有効な場合
					WebSettings webSettings = advertisementView.getSettings();
					// Caching is disabled so each load fetches the banner afresh; JavaScript is
					// enabled and the page is fitted to the view width.
					webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
					webSettings.setJavaScriptEnabled(true);
					webSettings.setUseWideViewPort(false);
					webSettings.setLoadWithOverviewMode(true);

					webViewHelper.initWebView(advertisementView, new WebViewHelper.WebViewClientHandler() {

						//エリア
						private View advertisementArea = null;
						private WebView advertisementView = null;
						private AdvertisementItemBean advertisementItem = null;

						{
							// The instance initializer copies the activity's current fields, so
							// these callbacks keep the views and ad that existed when this handler
							// was made.
							advertisementView = NotificationListActivity.this.advertisementView;
							advertisementArea = NotificationListActivity.this.advertisementArea;
							advertisementItem = NotificationListActivity.this.advertisementItem;
						}

						@Override
						public void inPageEnd(WebView view, String url) {
							if (null == view) {
								return;
							}
							super.inPageEnd(view, url);

							//現在時刻を秒単位で取得
							long milliSecond = TimeUnit.MILLISECONDS.toSeconds(DateUtil.longNow());

							//広告のID
							String advertisementId = null;

							if (null != advertisementItem) {
								advertisementId = advertisementItem.getId();
							}
							// The display event is queued with screen key "notification" and the
							// config UUID; the id is null when there is no ad.
							BeanAdLog.addReserveSend(EnumSendAdvertisementLog.Display, "notification", advertisementId, MngConfig.getUuid());

							//広告の表示を記憶
							NotificationListActivity.this.advertisementShowedSecond = milliSecond;

							//非表示になっていたものを表示
							if (advertisementArea.getVisibility() == View.INVISIBLE) {
								// The area is shown only if it is INVISIBLE, which leaves a GONE
								// area hidden.
								advertisementView.setVisibility(View.VISIBLE);
								advertisementArea.setVisibility(View.VISIBLE);
							}
						}

						@Override
						public void inPageError(WebView view, String url) {
							if (null == view) {
								return;
							}
							//背景色をクリア
							errorBackgroundColor = ResUtil.getColor(android.R.color.transparent);

							// The error background is made transparent before the base error
							// handling runs.
							super.inPageError(view, url);

							// On a load error, an area still INVISIBLE is collapsed to GONE.
							if (advertisementArea.getVisibility() == View.INVISIBLE) {
								advertisementView.setVisibility(View.GONE);
								advertisementArea.setVisibility(View.GONE);
							}
						}

						@Override
						public boolean inOverrideUrl(WebView view, final String url) {
							if (null == view) {
								return false;
							}
							super.inOverrideUrl(view, url);

							//現在時刻を秒単位で取得
							long milliSecond = TimeUnit.MILLISECONDS.toSeconds(DateUtil.longNow());

							//広告のID
							String advertisementId = null;

							if (null != advertisementItem) {
								advertisementId = advertisementItem.getId();
							}

							//広告の表示時間を計算
							long advertisementTaping = milliSecond - NotificationListActivity.this.advertisementShowedSecond;

							// When BeanUri accepts the tapped URL, a touch event is logged with
							// the URL and the seconds since display (shown at 1000 s, tapped at
							// 1012 s gives 12). Monitoring then starts and the held URI is
							// cleared.
							Uri uri = Uri.parse(url);
							if (true == BeanUri.setUri(uri)) {
								BeanAdLog.addReserveSend(EnumSendAdvertisementLog.Touch, "notification", advertisementId, MngConfig.getUuid(), url, advertisementTaping);
								BeanUri.startMonitor();

								//Uri必要クリア
								BeanUri.initUri();
							}

							//WebViewのロードストップ
							view.stopLoading();

							//自身で処理したい場合は、trueで返す。
							//trueの場合、Webviewから別のアプリケーション呼び出しが無い
							return true;
						}
					}, getBundle()).loadUrl(advertisementUrl);
				}

				// Other identification codes are ignored.
				break;
		}
	}
}
