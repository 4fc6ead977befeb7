/*
 * Runs a service's OAuth sign-in in a WebView using the data held in BeanSD.dataAuth. On resume it
 * loads the stored authorization URL, or, when none is stored, queues OAuthRequest and loads the
 * URL once that task ends. The inner client watches navigations for an oauth_verifier parameter
 * and queues OAuthRetrieve with it. A finished retrieve builds a MyService from the token fields
 * and queues MyServiceAddDel. Success of that task sets BeanUri flags and then either syncs or
 * moves back or to the top screen; BeanUri.OAuthResult reports the outcome to
 * CatalogBrowseActivity.
 */
package com.welterel.icata.android.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.AppWebViewClient;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumFormat;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * 認証要求画面（Ｗｅｂ）.
 * <p>
 * Webアクティビティ
 * </p>
 *   
 *
 */
public class ServiceOauthWebActivity extends AbstractAppActivity implements InterfaceMessage {

    public static int RESULT_CODE_OK     = 100;
    public static int RESULT_CODE_CANCEL = 101;
    
    /** ＷｅｂＶｉｅｗ */
    private WebView webview 	  				= null;
    /** Webクライアント */
	private final WebInfoClient webClient	 	= new WebInfoClient();
    
	/** 成功となるかどうかのフラグ */
	private boolean isSuccess                   = false;
	
    /**
     * コンストラクタ.
     */
    public ServiceOauthWebActivity() {
        // Each executor listed is either queued by this screen or handled in its onMessage.
        super(
                false,
                EnumExecutor.OAuthRequest,
                EnumExecutor.OAuthRetrieve,
                EnumExecutor.MyServiceAddDel,
                EnumExecutor.Sync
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
        
        //-----------------
        // ＷｅｂＶｉｅｗ
        //-----------------
		webview = ResUtil.findView(this, R.id.service_oauth_webview);
        webview.setWebViewClient(webClient);
        webview.getSettings().setJavaScriptEnabled(true);
        // The cache is bypassed so the authorization page is fetched fresh on every load.
        webview.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        //------------------------
        // 混在コンテンツを許可しない
        //------------------------
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /**
     * 再開処理.
     * <p>
     * 画面の表示前処理
     * </p>
     */
    @Override
    protected void inResume() {

        LogD("  (GET) data :"+BeanSD.dataAuth.serviceid+"<<");
        LogD("  (GET) data :"+BeanSD.dataAuth.authurl+"<<");

        //----------------
        // ＵＲＩ処理
        //----------------
        if (MngAct.getPrevActivity() instanceof CatalogBrowseActivity) {
            // OAuthResult is reset to 0 on each resume that follows CatalogBrowseActivity, and set
            // to 1 only after a successful add without sync.
            BeanUri.OAuthResult = 0;
        } 
        
        setTitleText1(EnumFormat.CategoryTitle, BeanSD.dataAuth.service_name, BeanSD.dataAuth.service_subname);

        // An empty or null authurl queues OAuthRequest instead of loading; otherwise the URL loads
        // only when no task is running, which avoids a second load while a request is still
        // pending.
        if (TextUtils.isEmpty(BeanSD.dataAuth.authurl)) {
            //-----------------
            // 認証ＵＲＬが無い
            //-----------------
            webview.stopLoading();
            // Loading stops first, then the task receives BeanSD together with the API URL and app
            // key; the OAuthRequest case loads authurl once the task ends.
            MngExec.addTask(EnumExecutor.OAuthRequest, BeanSD, BeanSD.dataAuth.apiurl, BeanSD.dataAuth.appkey);
        } else {
            //------------------------
            // 認証ＵＲＬ取得処理中なら何もしない
            //------------------------
            if (!isExecProgress()) {
                //-----------------
                // 画面の情報を取得
                //-----------------
                webview.loadUrl(BeanSD.dataAuth.authurl, DefHttp.makeReq());
            }
        }
    }

    /**
     * 進捗表示制御
     * @return 制御フラグ
     */
    @Override
    public boolean isShowProgress() { 
        
        LogD("  super.isShowProgress() :"+super.isShowProgress()+"<<");
        LogD("  webClient.isLoad() :"+webClient.isLoad()+"<<");
        LogD("  hasFocus() :"+hasFocus()+"<<");
        // Progress stays visible while a background task runs or the page is still loading.
        return super.isShowProgress() || webClient.isLoad();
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
        case OAuthRequest:
            if (msg.isTaskEnd(taskId)) {
                //-----------------
                // 画面の情報を取得
                //-----------------
                webview.loadUrl(BeanSD.dataAuth.authurl, DefHttp.makeReq());
            }
            return true;

        case OAuthRetrieve:
            // dataAuth is checked for null because its fields are copied into the new service
            // entry.
            if (msg.isTaskEnd(taskId) && BeanSD.dataAuth != null) {
                Structs.MyService myService = new Structs.MyService();
                myService.service_id  = BeanSD.dataAuth.service_id;
                myService.code        = BeanSD.dataAuth.code;
                myService.token       = BeanSD.dataAuth.token;
                myService.secret      = BeanSD.dataAuth.secret;
                myService.with_account = true;

                // Any URI launch state is reset below once the add has been queued.
                MngExec.addTask(EnumExecutor.MyServiceAddDel, myService, true);

                LogD(" >> URI起動有無："+BeanUri.isUri()+"<<");
                if (!BeanUri.isUri()) {
                    BeanUri.initUri();
                }
            }
            return true;

        case MyServiceAddDel:

            // Only a successful add acts; a failed one leaves the screen where it is.
            if (msg.isTaskSuccess(taskId)) {
                BeanUri.isDispAddService = true;
                BeanUri.isActServiceList = true;
                BeanUri.startMonitor();

                // When syncing, the Sync case below moves to the top screen at task end; without
                // sync, the screen goes back to CatalogBrowseActivity or to the top screen.
                if (isSync()) {
                    MngExec.addTask(EnumExecutor.Sync, false);   
                } else {
                    if (MngAct.getPrevActivity() instanceof CatalogBrowseActivity) {
                        BeanUri.OAuthResult = 1;
                    }

                    // 使える遷移先に遷移させる
                    if (MngAct.getPrevActivity() instanceof CatalogBrowseActivity) {
                        // Going back passes through this class's double-press guard and the
                        // back-stack check.
                        onBackPressed();
                    } else {
                        MngAct.next2Act(SysApp.APP_ACT_TOP);
                    }
                }
            }
            return true;

        case Sync:
            if (msg.isTaskEnd(taskId)) {
                MngAct.next2First(SysApp.APP_ACT_TOP);
            }
            return true;

        default:
        }
        return false;
    }

    /**
     *  戻るボタン押下時の処理
     */
    @Override
    public void onBackPressed() {
        //---------------
        // 二重押下防止
        //---------------
        if(inKeyBackDown())
        {
            return;
        }

        // The default back action runs only when back2Stack returns false.
        if (MngAct.back2Stack()) {
            return;
        }
        //--------------
        // 前の画面に戻る
        //--------------
        super.onBackPressed();
    }
    /*************
     *  ＢＲＬクライアント  STR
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
            Uri uri          = Uri.parse(uriStr);
            String verifier  = uri.getQueryParameter("oauth_verifier");

            LogD(" inOverrideUrl() web :"+ web+"<<");
            LogD(" inOverrideUrl() url :"+uriStr+"<<");
            LogD(" inOverrideUrl() verifier :"+verifier+"<<");
            // A missing or empty verifier returns false; a non-empty one queues OAuthRetrieve with
            // it and returns true.
            if (verifier != null && verifier.length() > 0) {
                // シークレットキー取得
                MngExec.addTask(EnumExecutor.OAuthRetrieve, BeanSD, verifier);
                return true;
            }
            return false;
        }

        @Override
        protected void inPageEnd(WebView web, String url)
        {
            // After the superclass's end-of-page handling, focus moves into the WebView so that
            // the page's form can take keyboard input.
            super.inPageEnd(web, url);
            // ＷｅｂＶｉｅｗ入力フォーカス
            webview.requestFocus(View.FOCUS_DOWN);
        }

    }
    
    /*************
     *  ＢＲＬクライアント  END
     **************/

}
