package com.welterel.icata.android.activity;

import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.AppWebViewClient;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.biometric.BiometricTask;
import com.welterel.icata.android.biometric.BiometricUtils;
import com.welterel.icata.android.biometric.callback.BiometricAuthenticationCallback;
import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.def.InterfaceBuild;
import com.welterel.icata.android.operation.http.InterfaceHttp;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * マイサービス一覧画面.
 * <p>
 * Webアクティビティ
 * </p>
 *   
 *
 */
public class ServiceListWebActivity extends AbstractLeftMenuActivity implements InterfaceMessage, BiometricAuthenticationCallback {

    /** マイサービスキー */
    private static final String SERVICE_KEY	 	   = "sl";
    /** マイサービスセパレータ */
	private static final String SERVICE_SP			= "|";

    /** MimeType（HTML） */
    private static final String DEF_MIME_TYPE			= "text/html";
    
    /** ＷｅｂＶｉｅｗ */
    private WebView webview 	  				    = null;
    /** Webクライアント */
	private final AppWebViewClient webClient 		= new WebInfoClient();
    /** リクエスト情報 */
	private final Beans.Request beanReq			    = new Beans.Request();

    /**
     * コンストラクタ.
     */
    public ServiceListWebActivity() {

        // Every executor listed here is one this screen queues tasks on; their progress and
        // results come back through onMessage.
        super(
                EnumExecutor.Sync,  
                EnumExecutor.MyServiceAddDel,
                EnumExecutor.HttpRequest,
                EnumExecutor.CheckNewService
        );
    }

    /**
     * ＩＮＩＴ処理.
     * <p>
     * アクティビティの生成処理
     * </p>
     */
    @Override
    protected final void inCreate() {
        LogD(" <<ServiceListWeb>> inCreate: START<<");

        setTitleText1(R.string.left_menu_search_catalog);
        
        //------------------
        // ＷｅｂＶｉｅｗ
        //------------------
        webview = ResUtil.findView(this, R.id.act_webview_id);

        // JavaScript must stay on because MyServiceAddDel results reach the page by loading a
        // javascript: URL that calls addMyServiceCallBack; mixed content is refused, so the page
        // cannot pull insecure resources.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // The same client supplies both the link interception in inOverrideUrl and the isLoad flag
        // that isShowProgress reads.
        webview.setWebViewClient(webClient);

        LogD(" inCreate  webview    : "+webview+"<<");

        //----------------
        // ログ記録
        //----------------
        BeanLog.add(EnumLog.ServiceStore);

        //----------------
        // リクエスト作成
        //----------------
        beanReq.method			= InterfaceHttp.Method.POST;
        beanReq.url				= EnumURL.ServiceStore.args();
        // The edit ids are joined with the "|" separator under the "sl" key, so ids 12 and 34
        // would be sent as 12|34.
        beanReq.addParam(SERVICE_KEY,	 StringUtil.join(SERVICE_SP,	  BeanMy.getEditIds()));
        beanReq.headers			= DefHttp.makeReq();
        LogD(" inResume  url      : "+beanReq.url+"<<");
        LogD(" inResume  params   : "+beanReq.params+"<<");
        LogD(" inResume  headers  : "+beanReq.headers+"<<");
    
        // The request is only queued here and the WebView stays empty until the HttpRequest
        // message arrives; beanReq is kept as a field because that handler reads beanReq.url again
        // to build the base URL.
        MngExec.addTask(EnumExecutor.HttpRequest, beanReq);
    }

    /**
     * 進捗表示制御
     * @return 制御フラグ
     */
    @Override
    public boolean isShowProgress() { 
        LogD(" super.isShowProgress() : "+super.isShowProgress()+"<<");
        LogD(" webClient.isLoad()     : "+webClient.isLoad()+"<<");
        // Progress stays visible while a background task is active or the WebView is still loading
        // a page.
        return super.isShowProgress() || webClient.isLoad(); } 

    /**
     * 再開処理.
     * <p>
     * 画面の表示前処理
     * </p>
     */
    @Override
    protected void inResume() {
    }

    /**
     * メッセージ処理.
     * <p>
     * ハンドラからのメッセージ処理
     * </p>
     *   
     * @param msg    メッセージ種別
     * @param taskId タスクＩＤ
     * @param arg    処理引数
     * @param object 処理オブジェクト（結果など）
     * @return 処理結果
     */
    @Override
    public boolean onMessage(EnumMsg msg, int taskId, int arg, Object object) {
        switch (msg) {
        case MyServiceAddDel:
            LogD(" **** MyServiceAddDel() *******");

            // At task end a sync is queued only when isSync() allows it; before the end, each
            // MyService result is forwarded to the page instead.
            if (msg.isTaskEnd(taskId)) {
                //----------------
                // 同期処理
                //----------------
                if (isSync()) {
                    MngExec.addTask(EnumExecutor.Sync, false);   
                }
            } else if (object instanceof Structs.MyService) {
                Structs.MyService data = (Structs.MyService)object;
                // The service id is placed between single quotes, so id 42 gives
                // javascript:addMyServiceCallBack('42');.
                String js = String.format("javascript:addMyServiceCallBack('%s');", data.service_id);
                LogD(" MyServiceAddDel() : "+data+"<<");
                LogD("  → "+js+"<<");
                LogD("  getTop() : "+webview.getTop()+"<<");
                LogD("  getScrollY() : "+webview.getScrollY()+"<<");
                LogD("  getHeight() : "+webview.getHeight()+"<<");
                LogD("  getContentHeight() : "+webview.getContentHeight()+"<<");
                //--------------
                // ＪＳ処理
                //--------------
                webview.loadUrl(js, DefHttp.makeReq());
            }
            // Both branches end here without handing the message to the superclass.
            return false;

        /*
         *  リクエスト送信・結果
         */
        case HttpRequest:
            LogD(" **** HttpRequest() *******");

            // While the task runs, a non-null object is the response body; once the task ends, the
            // second branch handles completion instead.
            if (msg.isTaskRun(taskId) && object != null) {
                // Relative links in the HTML resolve against this base, which is derived from the
                // request URL.
                String url   = FormatUtil.url2base(beanReq.url);
                String html = object.toString();
                LogD(" [HttpRequest] beanReq.url :"+beanReq.url+"<<");
                LogD(" [HttpRequest] baseUrl     :"+url+"<<");
                LogD(" [HttpRequest] html.length() :"+html.length()+"<<");
                //-----------
                // ＨＴＭＬ
                //-----------
                webview.loadDataWithBaseURL(url, html, DEF_MIME_TYPE , "UTF-8", null);

            } else if (msg.isTaskEnd(taskId)) {

                // ＷｅｂＶｉｅｗ最終表示日時保存
                MngConfig.saveData(EnumConfig.service_webview_lastdate,   System.currentTimeMillis());
                // The time saved just above is read back for the log; the new-service check is
                // queued only after the page request has ended.
                LogD("  service_webview_lastdate :"+DateUtil.getFormDate("yyyy-MM-dd HH:mm:ss z", 
                    MngConfig.getLong(EnumConfig.service_webview_lastdate)
                ));
                // 更新チェック
                MngExec.addTask(EnumExecutor.CheckNewService);
            }
            return false;

        default:
        }
        // Message kinds not handled above fall through to the superclass handler.
        return super.onMessage(msg, taskId, arg, object);
    }
    

    /**
    * 認証エラー
    * @param push プッシュボタンの押下有無
    * @param errorMsg エラーメッセージ
    */
   @Override
   public void onError(boolean push, String errorMsg) {
       
        // A biometric error and a cancellation both fall back to the normal login dialog.
        helperDlg().showDlg(EnumDialog.Login);
   }

   /**
    * 認証キャンセル
    */
   @Override
   public void onCancel() {
    
        helperDlg().showDlg(EnumDialog.Login);
   }
   
   /**
    * 復号処理成功.
    * @param loginid ログインID
    * @param password パスワード
    */
   @Override
   public void onDecryptSucceed(String loginid, String password) {

       // The decrypted credentials are stored in BeanUser and marked as biometric before the
       // LoginNotes dialog opens.
       BeanUser.loginid = loginid;
       BeanUser.password = password;
       BeanUser.isBiometric = true;
       
       helperDlg().showDlg(EnumDialog.LoginNotes);

   }

   /** 暗号化成功
    * @param push プッシュボタンの押下有無 */
   @Override
   public void onEncryptSucceed(boolean push) {}

    /*************
     *  Ｗｅｂクライアント  STR
     **************/
    private class WebInfoClient extends AppWebViewClient {

        /**
         * イベント処理
         * @param web WEBView
         * @param uriStr URL
         * @return 処理結果
         */
        @Override
        public boolean inOverrideUrl(WebView web, String uriStr) {
            Uri uri = Uri.parse(uriStr);

            LogD(" inOverrideUrl() webview :"+ webview+"<<");
            LogD(" inOverrideUrl() web :"+ web+"<<");
            LogD(" inOverrideUrl() url :"+uriStr+"<<");
            String scheme = uri.getScheme();
            String authority = uri.getHost();
            if ("icata".equals(scheme) && "openview".equals(authority)) {
            	// In builds where IS_STANDARD is false, openview links are consumed without any
            	// action.
            	if (!InterfaceBuild.IS_STANDARD) {
            		return true;
            	}

                // The "view" query parameter picks the destination; a missing or unknown value
                // matches no branch and still returns true below.
                String queryParams = uri.getQueryParameter("view");
                if("login".equals(queryParams)) {
                    // An authenticated user gets the user-setting dialog, and that branch also
                    // ends at the shared return true.
                    if (MngConfig.isAuthenticated()) { // 認証済
                        helperDlg().showDlg(EnumDialog.UserSetting);
                    } else {
                        // 生体認証が利用可能な場合（状態 0）
                        if (MngConfig.getBoolean(EnumConfig.biometric_use) 
                                && (BiometricUtils.deviceBiometricStatus(MngApp.getApplicationContext()) == 0)){
                            // 認証済み生体情報を取得する
                            if (BiometricUtils.isBiometricAuthentication("@iCataCloud@")) {
                                // This path is reached only when the biometric_use setting is on,
                                // the device status is 0, and stored biometric data exists for the
                                // "@iCataCloud@" key; the task reports back to this activity's
                                // onDecryptSucceed, onError or onCancel.
                                new BiometricTask(ServiceListWebActivity.this, "@iCataCloud@", ServiceListWebActivity.this).membershipRecertification();
                            } else {
                                helperDlg().showDlg(EnumDialog.Login);
                            }
                        } else {
                            helperDlg().showDlg(EnumDialog.Login);
                        }
                        return true;
                    }
                } else if("notice".equals(queryParams)) {
                    // お知らせ通知起動
                    MngExec.addTask(EnumExecutor.NotificationList, true);
                    // The NotificationList task is queued before the screen switch.
                    MngAct.next2Act(EnumActivity.NotificationList);
                } else if("showroom".equals(queryParams)) {
                    // ショールーム検索起動
                    BeanSD.setUrl(EnumURL.SearchShowroom.toString());
                    // The showroom search URL is stored in BeanSD before the first activity of the
                    // SearchShowroom menu entry opens.
                    MngAct.next2Act(EnumLeftMenu.SearchShowroom.getActs()[0]);
                } else if("myservice".equals(queryParams)) {
                    // マイサービス起動
                    MngAct.next2Act(EnumLeftMenu.Myservice.getActs()[0]);
                } else if("mycatalog".equals(queryParams)) {
                    // マイカタログ起動
                	MngAct.next2Act(EnumActivity.Rack);
                } else if("cabinet".equals(queryParams)) {
                    // クローズキャビネット
                    BeanUri.isActCabinet = false;
                    // isActCabinet is cleared first; a user level above 1 opens the cabinet, and
                    // any lower level opens CabinetInfo and then resets BeanUri.
                    if (BeanUser.getLevel() > 1) {
                        MngAct.next2Act(EnumActivity.Cabinet);
                    } else {
                        MngAct.next2Act(EnumActivity.CabinetInfo);
                        BeanUri.initUri();
                    }
                } else if("recent".equals(queryParams)) {
                    // 最近見たページ一覧取得
                    MngExec.addTask(EnumExecutor.HistorypagegroupSync);
                    MngAct.next2Act(EnumActivity.RecentPage);
                } else if("information".equals(queryParams)) {
                    // お知らせ起動
                    BeanLog.add(EnumLog.Information);
                    // The Information log entry is added before next2Uri runs.
                    MngAct.next2Uri();
                } else if("downloadmanager".equals(queryParams)) {
                    // ダウンロードリスト起動
                	MngAct.next2Act(EnumActivity.DownloadList);
                }
                // Every openview link, handled or not, ends here with true.
                return true;
            }

            //-----------------
            // トップ経由の遷移設定
            //-----------------
            if (BeanUri.setUri(uri, true)) {
                // BeanUri上書き
                BeanUri.startMonitor();
                // For other links, BeanUri.setUri decides whether the link is a transition; when
                // it accepts it, the monitor starts and the link is consumed.
                return true;
            }
	        // Links that neither the openview check nor BeanUri accepts return false.
	        return false;
        }
    }
    
    /*************
     *  Ｗｅｂクライアント  END
     **************/

}
