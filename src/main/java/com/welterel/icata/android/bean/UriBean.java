/*
 * Holds the state of one incoming icata URI, or a file or content URI, and turns it into pending
 * work expressed as public boolean flags. setUri first resets everything. It then records the
 * query parameters and packs their presence, plus the matched host, into the bit mask flgUrl, from
 * which it derives the task, screen, dialog and callback flags. Callers then move those flags
 * forward. startMonitor queues the analysis task or opens an external URL, and setService and
 * setMyService fill in service data and set the error flags once the server answers. startTask
 * queues the server tasks, and show2move performs one dialog, message or screen change per call,
 * clearing each flag as it is consumed. The static uriOpenCatalog builds a catalog URI in the
 * other direction.
 */
package com.welterel.icata.android.bean;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.helper.MoveActivityHelper;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceUri;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMonitor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.InterfaceBuild;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.welterel.icata.commons.api.types.enums.DeliveryType;
import jp.co.welterel.icata.commons.api.types.structs.ICataService;
import jp.co.welterel.icata.commons.api.types.structs.ICataVolume;

/**
 * <p>App独自URIのデータを保持するBean</p>
 *
 */
public class UriBean extends AbstractBeanBase implements InterfaceUri, InterfaceApp {

    ////////////////////////////////////////////////////////////
    //  URI提供情報
    ////////////////////////////////////////////////////////////
//      URI
//     |
//      icata://${host}/?code=${認証コード}&serviceid=${サービスID}&volumeid=${ボリュームID}&catalogid=${カタログID}&page=0&returnurl=${コールバックURL}&urltitle=${コールバック名}&url=インアプリWebViewのURL&aid=広告ID
    //
//      ${host}値
//      ・サービス追加  = addservice
//      ・サービス開く  = openservice
//      ・カタログ      = opencatalog
//      ・サービス詳細  = open.service.detail
//      ・URLを開く     = openurl
//      ・ログイン      = openlogin
//      ・WebView       = openwebview
//      ・広告          = openad
    //

    private String uriScheme = null;				//[icata]
    /**
     * Filled from the query parameters of an icata URI by setUri and cleared by initUri.
     * uriServiceid and uriVolumeid are later overwritten in setService with the values of the
     * resolved service.
     */
    public String uriHost = null;					//[xxxxxxxxxx]
    public String uriCode = null;						//[yyyyyyyyyyyyyy]

    public String uriServiceid = null;				//[zzzzzzzzzzzzzz]
    public String uriVolumeid = null;				//[777777777777777777]
    public String uriCatalogid = null;				//[aaaaaaaaaaaaaaaa]
    public String uriPageid = null;					// "0"

    public String uriCburi = null;					// a["returnurl"]
    public String uriCbtitle = null;					// a["urltitle"]

    public String uriUrl = null;						// a["url"]
    public String uriAid = null;						// a["aid"]

    /**
     * For file and content URIs at most one of uriPath and uriContent ends up non-null. An
     * existing file path wins and clears uriContent; otherwise the content Uri is kept and uriPath
     * stays null.
     */
    public String uriPath = null;				// PDF ("file://"削除状態)
    public Uri uriContent = null;                // Content → 自アプリ使用可能なURI

    /**
     * Bit mask built in setUri. Bits 0x80000000 down to 0x200000 mark which of scheme, host, code,
     * serviceid, volumeid, catalogid, page, returnurl, urltitle, url and aid are present. Bits
     * 0x8000 down to 0x100 mark which known host matched. Setting the top bit makes the int
     * negative, so isUri compares with zero instead of testing for a positive value.
     */
    private int flgUrl = 0;							//  URI解析フラグ

    //  タスク系 <= Uri処理
    public boolean isTaskUriAnalyze = false;
    /**
     * Task flags are consumed in three places: isTaskUriAnalyze by startMonitor, the add, list and
     * top tasks by startTask, and the catalog data and movie tasks by moveActivity. Each flag is
     * cleared when its task is queued.
     */
    public boolean isTaskMyServiceAdd = false;
    public boolean isTaskServiceList = false;
    public boolean isTaskServiceTop = false;
    public boolean isTaskCatalogData = false;
    public boolean isTaskCatalogMovie = false;

    //  OS連携系 <= Uri処理 + MainActivity
    public boolean isMenuCallback = false;

    //  Activity系 <= DB処理
    public boolean isActInitAct = false;
    /**
     * Screen flags are consumed one per call in moveActivity, in the order initial screen, service
     * list, service top, catalog, movie, cabinet, web view. isActAdvertise is handled by
     * startMonitor instead.
     */
    public boolean isActServiceList = false;
    public boolean isActServiceTop = false;
    public boolean isActCatalodBrowse = false;
    public boolean isActCatalodMovie = false;
    public boolean isActCabinet = false;
    public boolean isActWebView = false;			//Web
    public boolean isActAdvertise = false;			//Ad   → {url + aid}

    //  外部URI
    public boolean isExternalUri = false;

    //  表示系
    public boolean isDispAddService = false;				// toast

    //  Dialog系
    public boolean isDlgServiceDetail = false;
    /**
     * Dialog flags are consumed by showDialog, one per call, in declaration order. The exception
     * is that the premium tutorial waits while the install tutorial is showing.
     */
    public boolean isDlgLogin = false;
    public boolean isDlgTutorialInstall = false;
    public boolean isDlgTutorialPremium = false;
    public boolean isDlgCabinetUpload = false;

    //  エラー系 ... フラグのみ
    public boolean isErrorNotService = false;
    /**
     * Set only by setService and cleared only by initUri or initBrcUri. isError ORs them, and any
     * of them stops setService from building sv.
     */
    public boolean isErrorNotVolume = false;
    public boolean isErrorNotCode = false;

    //  他のBeanからの取得用
    public int OAuthResult = -1;

    /**
     * Page to open in the catalog. getPid parses it from the page parameter, and only for
     * opencatalog URIs; it stays 1 when that parameter is absent.
     */
    public int pid = 1;												//  展開ページ
    /**
     * Service and volume built from the server response in setService. It is null before that or
     * after an error, and setMyService, startTask, showMessage and moveActivity check it or pass
     * it on.
     */
    public Beans.ServiceVolume sv = null;									//  サービス・ボリューム選択
    /**
     * Built by setMyService only when an automatic MyService add is scheduled; startTask hands it
     * to the add task.
     */
    public Structs.MyService my = null;										//  MyServiceへ追加するデータ

    private final MoveActivityHelper helperMove = new MoveActivityHelper();

    /** ShouldOverrideUrl用 */
    private String urlFrom = null;
    /** ShouldOverrideUrl用 */
    private String urlTo = null;

    //---------------------------------------------------------------
    //
    //	static
    //


    /**
     * <p>カタログ表示・PDF閲覧URIを生成</p>
     *
     * <br>{@code icata://opencatalog?serviceid=${serviceid}&volumeid=${volumeid}&catalogid=${catalogid}}
     * <br>引数が3つでない場合はnull
     *
     * @param params ("serviceid", "volumeid", "catalogid")
     * @return URI("icata://opencatalog?.....")
     */
    public static Uri uriOpenCatalog(String... params) throws UnsupportedEncodingException {
        String uri = null;
        // Returns null unless exactly three values are given, so neither a null array nor two or
        // four values produce a URI.
        if (params != null && params.length == 3) {
            uri = String.format("%s://%s", "icata", "opencatalog");

            Map<String, String> map = new LinkedHashMap<>();
            map.put("serviceid", params[0]);
            map.put("volumeid", params[1]);
            map.put("catalogid", params[2]);
            uri = FormatUtil.url2params(uri, map);

            System.out.println(" uriOpenCatalog(" + params[0] + ", " + params[1] + ", " + params[2] + ") → " + uri + "<<");
            Uri uri2 = Uri.parse(uri);
            System.out.println(" ... " + uri2 + "<<");
            return uri2;
        }
        return null;
    }

    //---------------------------------------------------------------
    //
    //	init
    //

    /**
     * <p>全フラグの初期化</p>
     */
    public void initUri() {
        // Besides the fields, this removes the UriActivityDetail monitor, so a screen watch left
        // by a previous URI stops. OAuthResult and the WebView URLs from setUrl and toUrl are left
        // as they are.
        LogD(" initUri()     : 全フラグ初期化<<");
        // URI提供情報
        uriScheme = null;						//[icata]
        uriHost = null;							//[xxxxxxxxxx]
        uriCode = null;							//[yyyyyyyyyyyyyy]
        uriServiceid = null;					//[zzzzzzzzzzzzzz]
        uriVolumeid = null;						//[777777777777777777]
        uriCatalogid = null;					//[aaaaaaaaaaaaaaaa]
        uriPageid = null;						// "0"
        uriCburi = null;						// a["returnurl"]
        uriCbtitle = null;						// a["urltitle"]
        uriUrl = null;							// a["url"]
        uriAid = null;							// a["aid"]
        uriPath = null;
        uriContent = null;
        flgUrl = 0;								//  URI解析フラグ
        //  タスク系
        isTaskUriAnalyze = false;
        isTaskMyServiceAdd = false;
        isTaskServiceList = false;
        isTaskServiceTop = false;
        isTaskCatalogData = false;
        isTaskCatalogMovie = false;
        //  OS連携系 <= Uri処理 + MainActivity
        isMenuCallback = false;
        //  Activity系
        isActInitAct = false;
        isActServiceList = false;
        isActServiceTop = false;
        isActCatalodBrowse = false;
        isActCatalodMovie = false;
        isActCabinet = false;
        isActWebView = false;
        isActAdvertise = false;
        //  Dialog系
        isDlgServiceDetail = false;
        isDlgLogin = false;
        isDlgTutorialInstall = false;
        isDlgTutorialPremium = false;
        isDlgCabinetUpload = false;

        isExternalUri = false;
        //  表示系
        isDispAddService = false;
        //  エラー系 ... フラグのみ
        isErrorNotService = false;
        isErrorNotVolume = false;
        isErrorNotCode = false;
        //  データ取得用
        pid = 1;
        sv = null;
        my = null;
        //  メッセージ系 ---- 強制終了
        MngMsg.delMonitor(EnumMonitor.UriActivityDetail);
    }

    /**
     * <p>全フラグの初期化 ({@code uriCburi}以外)</p>
     *
     * <p>uriCburi(returnUrl)・uriCbtitleを保持する</p>
     */
    public void initBrcUri() {
        LogD(" initBrcUri()     : 全フラグ returnUrl以外初期化<<");
        // returnurl and urltitle are saved before the reset below nulls them and are restored at
        // the end, so a callback button survives; every other field ends the same as after
        // initUri.
        String cburi = uriCburi;
        String cbtitle = uriCbtitle;

        // URI提供情報
        uriScheme = null;						//[icata]
        uriHost = null;							//[xxxxxxxxxx]
        uriCode = null;							//[yyyyyyyyyyyyyy]
        uriServiceid = null;					//[zzzzzzzzzzzzzz]
        uriVolumeid = null;						//[777777777777777777]
        uriCatalogid = null;					//[aaaaaaaaaaaaaaaa]
        uriPageid = null;						// "0"
        uriCburi = null;						// a["returnurl"]
        uriCbtitle = null;						// a["urltitle"]
        uriUrl = null;							// a["url"]
        uriAid = null;							// a["aid"]
        uriPath = null;
        uriContent = null;
        flgUrl = 0;								//  URI解析フラグ
        //  タスク系
        isTaskUriAnalyze = false;
        isTaskMyServiceAdd = false;
        isTaskServiceList = false;
        isTaskServiceTop = false;
        isTaskCatalogData = false;
        isTaskCatalogMovie = false;
        //  OS連携系 <= Uri処理 + MainActivity
        isMenuCallback = false;
        //  Activity系
        isActInitAct = false;
        isActServiceList = false;
        isActServiceTop = false;
        isActCatalodBrowse = false;
        isActCatalodMovie = false;
        isActCabinet = false;
        isActWebView = false;
        isActAdvertise = false;
        //  Dialog系
        isDlgServiceDetail = false;
        isDlgLogin = false;
        isDlgTutorialInstall = false;
        isDlgTutorialPremium = false;
        isDlgCabinetUpload = false;
        isExternalUri = false;
        //  表示系
        isDispAddService = false;
        //  エラー系 ... フラグのみ
        isErrorNotService = false;
        isErrorNotVolume = false;
        isErrorNotCode = false;
        //  データ取得用
        pid = 1;
        sv = null;
        my = null;
        //  メッセージ系 ---- 強制終了
        MngMsg.delMonitor(EnumMonitor.UriActivityDetail);

        //	ボタンURL
        uriCburi = cburi;
        uriCbtitle = cbtitle;
    }

    //---------------------------------------------------------------
    //
    //	URI
    //

    /**
     * <p>URIを解析してフラグを設定</p>
     *
     * @param uri Uri
     * @return このURIで動作する処理があるかどうかを返す
     */
    public boolean setUri(Uri uri) {
        // Treats the URI as a standard onResume (isBrc false). A URL parameter therefore also sets
        // isActInitAct, and opencatalog never jumps straight to the catalog browser.
        return setUri(uri, false);
    }

    /**
     * <p>URIを解析してフラグを設定</p>
     *
     * @param uri Uri
     * @param isBrc true:onResume(BRC) false:OnResume(STD)
     * @return このURIで動作する処理があるかどうかを返す
     */
    public boolean setUri(Uri uri, boolean isBrc) {
        //---------------------------------------------------------------
        //	Intent全フラグ初期化
        //

        // 全フラグ初期化
        initUri();
        // Every call starts from a clean state, so a null URI leaves every flag false and returns
        // false.
        if (uri == null) {
            return false;
        }

        //---------------------------------------------------------------
        //	file / content の読み出し (本棚登録)
        //

        if (!"icata".equals(uri.getScheme())) {

            // Any scheme other than icata is treated as a document to register in the cabinet
            // (本棚). A file URI gives its path directly, while a content URI is queried and the
            // first column of the first row is taken as the path candidate.
            String path = null;
            LogD(" uri.getScheme()  : " + uri.getScheme() + "<<");
            LogD(" uri.getPath()    : " + uri.getPath() + "<<");

            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else if ("content".equals(uri.getScheme())) {
                // uriContent is assigned before the query, so even if the query throws, the
                // exception is only printed and the content Uri fallback below still applies.
                try {
                    uriContent = uri;
                    Cursor cursor = MngApp.getContentResolver().query(uri, new String[]{"_id"}, null, null, null);
                    LogD(" cursor   : " + cursor + "<<");
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(0);
                        }
                        // The cursor is closed whether or not a row was found.
                        cursor.close();
                        LogD(" cursor.getString(0)  : " + path + "<<");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An existing file path takes precedence and clears uriContent. A file URI whose path
            // does not exist, or any other scheme, falls through to return false; a content URI
            // always reaches the fallback with uriContent set.
            if (FileUtil.isExistFile(path)) {
                LogD(" path        : " + path + "<<");
                isActCabinet = true;
                isDlgCabinetUpload = true;			//「本棚」登録Dialog
                uriPath = path;
                uriContent = null;
                return true;
            }

            //  ファイルパスが取れない場合は content URI のまま扱う
            if (uriContent != null) {
                isActCabinet = true;
                isDlgCabinetUpload = true;			//「本棚」登録Dialog
                uriPath = null;
                return true;
            }

            return false;
        }

        //---------------------------------------------------------------
        //	URIを捕まえた場合
        //

        // ・アプリ独自URIを捕まえた場合
        uriScheme = uri.getScheme();
        // Parameters that are absent come back null from getQueryParameter and are stored as such;
        // the checks below decide presence with StringUtil.hasLength.
        uriHost = uri.getHost();
        uriCode = uri.getQueryParameter("code");
        uriServiceid = uri.getQueryParameter("serviceid");
        uriVolumeid = uri.getQueryParameter("volumeid");
        uriCatalogid = uri.getQueryParameter("catalogid");
        uriPageid = uri.getQueryParameter("page");
        uriCburi = uri.getQueryParameter("returnurl");
        uriCbtitle = uri.getQueryParameter("urltitle");
        uriUrl = uri.getQueryParameter("url");
        uriAid = uri.getQueryParameter("aid");

        //  フラグ設定
        // ・パラメータ有無
        if (StringUtil.hasLength(uriScheme)) {
            flgUrl |= 0x80000000;
        }
        if (StringUtil.hasLength(uriHost)) {
            flgUrl |= 0x40000000;
        }
        if (StringUtil.hasLength(uriCode)) {
            flgUrl |= 0x20000000;
        }
        if (StringUtil.hasLength(uriServiceid)) {
            flgUrl |= 0x10000000;
        }
        if (StringUtil.hasLength(uriVolumeid)) {
            flgUrl |= 0x8000000;
        }
        if (StringUtil.hasLength(uriCatalogid)) {
            flgUrl |= 0x4000000;
        }
        if (StringUtil.hasLength(uriPageid)) {
            flgUrl |= 0x2000000;
        }
        if (StringUtil.hasLength(uriCburi)) {
            flgUrl |= 0x1000000;
        }
        if (StringUtil.hasLength(uriCbtitle)) {
            flgUrl |= 0x800000;
        }
        if (StringUtil.hasLength(uriUrl)) {
            flgUrl |= 0x400000;
        }
        if (StringUtil.hasLength(uriAid)) {
            flgUrl |= 0x200000;
        }

        // ・host
        if ("addservice".equals(uriHost)) {				//  サービス追加
            // uriHost can equal at most one of these literals, so at most one host bit is set; an
            // unknown host sets none.
            flgUrl |= 0x8000;
        }
        if ("openservice".equals(uriHost)) {				//  サービス開く
            flgUrl |= 0x4000;
        }
        if ("opencatalog".equals(uriHost)) {				//  カタログ開く
            flgUrl |= 0x2000;
        }
        if ("open.service.detail".equals(uriHost)) {				//  サービス詳細を開く
            flgUrl |= 0x1000;
        }
        if ("openurl".equals(uriHost)) {					//  URLを開く                       (SYSTEM-BROWSER)
            flgUrl |= 0x800;
        }
        if ("openlogin".equals(uriHost)) {				//  ログイン
            flgUrl |= 0x400;
        }
        if ("openwebview".equals(uriHost)) {				//  URLを開く					(INAPP-WEBVIEW)
            flgUrl |= 0x200;
        }
        if ("openad".equals(uriHost)) {				//  URLを広告表示	(INAPP-WEBVIEW)
            flgUrl |= 0x100;
        }

        LogD(" setUri() host        : " + uriHost + "<<");
        LogD(" setUri() code        : " + uriCode + "<<");
        LogD(" setUri() serviceid   : " + uriServiceid + "<<");
        LogD(" setUri() volumeid    : " + uriVolumeid + "<<");
        LogD(" setUri() catalogid   : " + uriCatalogid + "<<");
        LogD(" setUri() pageid      : " + uriPageid + "<<");
        LogD(" setUri() uriCburi    : " + uriCburi + "<<");
        LogD(" setUri() uriCbtitle  : " + uriCbtitle + "<<");
        LogD(" setUri() uriUrl      : " + uriUrl + "<<");
        LogD(" setUri() uriAid      : " + uriAid + "<<");

        // The mask is logged in binary; with the scheme bit set the string is always 32 characters
        // long.
        LogD(" setUri() フラグ      : " + Integer.toBinaryString(flgUrl) + "<<");

        //---------------------------------------------------------------
        //	URI処理実行フラグ設定
        //

        // ・Callback (returnurl)
        isMenuCallback = orFlgs(0x1000000);
        // ・URI解析処理の実行 (addservice/openservice/opencatalog/open.service.detail)
        isTaskUriAnalyze = orFlgs(0x8000, 0x4000, 0x2000, 0x1000);

        // Standard版でカタログを開く場合は直接カタログ表示
        if (InterfaceBuild.IS_STANDARD && orFlgs(0x2000) && isBrc) {
            isActServiceList = false;
            isActServiceTop = false;
            isActCatalodBrowse = true;
        } else {
            isActServiceList = orFlgs(0x8000, 0x4000, 0x2000);
            isActServiceTop = orFlgs(0x4000, 0x2000);
        }

        // ・Activity処理の実行 (openwebview または url指定)
        isActWebView = (orFlgs(0x200, 0x400000));		//  InAppWebView
        if (isActWebView) {
            if (!isBrc) {
                isActInitAct = true;
            }
        }
        // ・広告 (openad + aid + url)
        isActAdvertise = andFlgs(0x100, 0x200000, 0x400000);

        // ・DIALOG処理の実行
        isDlgServiceDetail = orFlgs(0x1000);
        // The login dialog is only requested while MngConfig reports that the user is not
        // authenticated.
        isDlgLogin = (orFlgs(0x400) && !MngConfig.isAuthenticated());
        // ・外部ブラウザ (openurl + url)
        isExternalUri = andFlgs(0x800, 0x400000);

        //---------------------------------------------------------------
        //	処理実行フラグを保持している
        //

        LogD(" isMenuCallback     : " + isMenuCallback + "<<");
        LogD(" isTaskUriAnalyze   : " + isTaskUriAnalyze + "<<");
        LogD(" isDlgLogin         : " + isDlgLogin + "<<");
        LogD(" isExternalUri      : " + isExternalUri + "<<");
        LogD(" isActWebView       : " + isActWebView + "<<");
        // Each host-driven screen or dialog flag is set only together with isTaskUriAnalyze, so
        // this check covers every outcome. A URI that triggers nothing, such as a bare code
        // parameter, is cleared below.
        if (isActInitAct || isMenuCallback || isTaskUriAnalyze || isDlgLogin || isExternalUri || isActWebView || isActAdvertise) {
            return true;
        }

        //---------------------------------------------------------------
        //	処理実行フラグが存在しない場合、URIでの処理を実行しない
        //

        // 全フラグ初期化
        initUri();
        return false;
    }

    //---------------------------------------------------------------
    //
    //	Monitor
    //

    /**
     * <p>表示監視の追加・URI解析タスク開始・外部URIを開く</p>
     *
     * @return 実行があるかないか
     */
    public boolean startMonitor() {

        LogD(" startMonitor() isTaskUriAnalyze   : " + isTaskUriAnalyze + "<<");
        LogD(" startMonitor() isExternalUri      : " + isExternalUri + "<<");
        LogD(" startMonitor() hasShow()          : " + hasShow() + "<<");

        boolean flg = false;
        // 表示する物がある場合のみ追加
        if (hasShow()) {
            MngMsg.addMonitor(EnumMonitor.UriActivityDetail);
            MngMsg.sendArgs(EnumMsg.ActivityMonitor);
            flg = true;
        }
        // ・処理の実行(URI処理)
        if (isTaskUriAnalyze) {
            // The flag is cleared right after queueing, so a second startMonitor call does not
            // queue a second analysis.
            MngExec.addTask(EnumExecutor.UriAnalyze);
            isTaskUriAnalyze = false;
            flg = true;
        }
        // 外部URIを開く
        if (isExternalUri || isActAdvertise) {
            // Both external browsing and advertising open uriUrl via next2Uri. aid is only
            // required to set the flag and is not passed on.
            MngAct.next2Uri(uriUrl);
            isExternalUri = false;
            isActAdvertise = false;
            flg = true;
        }
        return flg;
    }

    /**
     * <p>サービス・ボリューム情報の設定</p>
     *
     * @param icata 取得したサービス情報
     * @return serviceVolume 取得したサービス・ボリューム情報 (エラー時null)
     */
    public Beans.ServiceVolume setService(ICataService icata) {
        // A null service is reported as a bad code when the URI carried a code parameter, and as a
        // missing service otherwise.
        sv = null;
        //---------------------------------------------------------------
        //	① フラグ処理
        //

        boolean isVolume = true;

        if ((icata == null)) {
            if (andFlgs(0x20000000)) {
                isErrorNotCode = true;				//  シリアルコード
            } else {
                isErrorNotService = true;			//  サービス無し
            }
        }
        //  volumeid指定時、サービスのVolumesに一致するものがあるか調べる
        else if (andFlgs(0x8000000)) {
            isVolume = isExistsVolume(icata, uriVolumeid);				//  ボリューム無し
            isErrorNotVolume = !isVolume;
        }
        LogD("  isErrorNotCode    ：" + isErrorNotCode + "<<");
        LogD("  isErrorNotService ：" + isErrorNotService + "<<");
        LogD("  isErrorNotVolume  ：" + isErrorNotVolume + "<<");

        //---------------------------------------------------------------
        //	② エラーならばsv = nullをそのまま戻す
        //

        if (isError()) {
            return sv;
        }
        //---------------------------------------------------------------
        //	③ データを抽出
        //

        sv = MyServiceListBean.makeService(icata);

        BeanUtil.print(sv);
        //---------------------------------------------------------------
        //	④ uriの各IDをvolume単位に合わせる
        //

        uriServiceid = sv.serviceid;
        uriVolumeid = sv.volumeid;

        // 開くURLページ番号の取得
        if (andFlgs(0x2000, 0x2000000)) {
            pid = getPid(uriPageid);
        }

        // カタログ・動画実行フラグ設定
        if (orFlgs(0x2000)) {
            isTaskCatalogMovie = (sv.delivery_type == DeliveryType.MOVIE);
            isTaskCatalogData = !isTaskCatalogMovie;

            isActCatalodMovie = isTaskCatalogMovie;
            isActCatalodBrowse = isTaskCatalogData;
        }

        LogD("  sv.delivery_type  ：" + sv.delivery_type + "<<");

        LogD("  uriServiceid  ：" + uriServiceid + "<<");
        LogD("  uriVolumeid   ：" + uriVolumeid + "<<");
        LogD("  pid  ：" + pid + "<<");

        return sv;
    }

    //---------------------------------------------------------------
    //
    //	MyService
    //

    /**
     * <p>Myサービス追加処理</p>
     *
     * @param StdList   サービス一覧取得タスクを実行するか
     * @param isBrc     onResume判定(Standard用)
     * @return 追加するMyService (追加しない場合null)
     */
    public Structs.MyService setMyService(boolean StdList, boolean isBrc) {
        // 入力タスクの追加
        isTaskServiceList = StdList;
        // Service top is queued only when setService produced sv; StdList alone decides the list
        // task.
        isTaskServiceTop = (sv != null);
        my = null;

        // On a non-BRC resume, addservice always shows the service detail dialog.
        if (!isBrc && orFlgs(0x8000)) {
            isDlgServiceDetail = true;
        }

        // On the BRC resume with a service, any of the four analyzed hosts either shows the detail
        // dialog for withAuth services, or adds the service automatically in the normal build. The
        // automatic add covers only addservice, openservice and opencatalog and also requests the
        // success toast.
        if ((sv != null && isBrc)) {
            if (orFlgs(0x8000, 0x4000, 0x2000, 0x1000)) {
                // --withAuth--のとき、詳細Dialog表示
                if (AppUtil.useWithAuth(sv)) {
                    isDlgServiceDetail = true;						// ・Dialog 詳細表示
                } else if (DefApp.IS_NORMAL && orFlgs(0x8000, 0x4000, 0x2000)) {				// ・自動Add追加
                    isTaskMyServiceAdd = true;					//   サーバー側MyService追加
                    isDispAddService = true;					//   toast
                }
            }
            // myServiceの設定
            if (isTaskMyServiceAdd) {
                my = new Structs.MyService();
                my.service_id = sv.service_id;
                my.code = uriCode;
            }
        }

        return my;
    }

    /**
     * <p>Myサービス追加・サービス一覧取得・サービスTop取得タスクの開始</p>
     *
     * @return タスクを開始したかどうか
     */
    public boolean startTask() {
        // Queues up to three tasks in the fixed order add, list, top. Each flag is cleared after
        // queueing, so a repeat call does nothing, and the result is true if anything was queued.
        boolean flg = false;
        //---------------------------------------------------------------
        //	「マイサービス追加」実行
        //

        if (isTaskMyServiceAdd) {
            MngExec.addTask(EnumExecutor.MyServiceAddDel, my, true);
            isTaskMyServiceAdd = false;
            flg = true;
        }

        //---------------------------------------------------------------
        //	サービス一覧取得
        //

        if (isTaskServiceList) {
            MngExec.addTask(EnumExecutor.MyServiceList, false);
            isTaskServiceList = false;
            flg = true;
        }

        //---------------------------------------------------------------
        //	サービスTop取得
        //

        if (isTaskServiceTop) {
            MngExec.addTask(EnumExecutor.ServiceTop, sv);
            isTaskServiceTop = false;
            flg = true;
        }

        return flg;
    }

    //---------------------------------------------------------------
    //
    //	Show
    //

    /**
     * <p>ダイアログ表示</p>
     *
     * @return あったならtrue ... ないときfalse
     */
    private boolean showDialog() {
        // Shows at most one dialog per call, by priority; returning true makes show2move stop for
        // this round.
        if (isDlgServiceDetail) {
            helperDlg().showDlg(EnumDialog.ServiceDetail);
            isDlgServiceDetail = false;
            return true;
        } else if (isDlgLogin) {
            helperDlg().showDlg(EnumDialog.Login);
            isDlgLogin = false;
            return true;
        } else if (isDlgTutorialInstall) {
            helperDlg().showDlg(EnumDialog.TutorialInstall);
            isDlgTutorialInstall = false;
            return true;
        } else if (isDlgTutorialPremium && !helperDlg().isShowDlg(EnumDialog.TutorialInstall)) {
            if (MngConfig.isTutorialPremium()) {
                helperDlg().showDlg(EnumDialog.TutorialPremium);
            }
            isDlgTutorialPremium = false;
            return true;
        } else if (isDlgCabinetUpload) {
            // 読み込み権限が無ければ要求する (一度のみ)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(MngApp, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                LogD(" isDlgCabinetUpload  requestPermissions : 123<<<");
                if (!BeanCabinet.requestPermission) {
                    ActivityCompat.requestPermissions(MngAct.getFocusActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
                    BeanCabinet.requestPermission = true;
                }
            } else {
                // Once reading is allowed, the request marker is reset and the PDF copy task is
                // queued. Then the first-time or the regular upload dialog is shown according to
                // cabinet_upload_first.
                BeanCabinet.requestPermission = false;
                MngExec.addTask(EnumExecutor.PdfRead2Write, BeanCabinet.uploadPdf(), null);
                LogD("  isDlgCabinetUpload  cabinet_upload_first: " + String.valueOf(MngConfig.getBoolean(EnumConfig.cabinet_upload_first)) + "<<");
                if (MngConfig.getBoolean(EnumConfig.cabinet_upload_first)) {
                    helperDlg().showDlg(EnumDialog.CabinetUploadFirst);
                } else {
                    helperDlg().showDlg(EnumDialog.CabinetUpload);
                }
                isDlgCabinetUpload = false;
            }
            return true;
        }
        return false;
    }

    /**
     * <p>メッセージ表示</p>
     *
     * <br>サービス追加結果メッセージ表示
     *
     * @return あったならtrue ... ないときfalse
     */
    public boolean showMessage() {
        // Without sv the message cannot be built, so this returns false and leaves
        // isDispAddService set.
        if (isDispAddService) {
            if (sv == null) {
                return false;
            }
            boolean isResult = MngAct.getFocusToasty().showResource(true, R.string.service_add_end, sv.service_name, sv.service_subname);
            // If the toast could not be shown the flag stays set. The ActivityMonitor message 100
            // ms later gives the monitor another pass.
            isDispAddService = !isResult;
            MngMsg.delayArgs(100L, EnumMsg.ActivityMonitor);
            return true;
        }
        return false;
    }

    /**
     * <p>Activity遷移処理</p>
     *
     * @return あったならtrue ... ないときfalse
     */
    public boolean moveActivity() {

        // While a screen change is already pending, nothing else is started and every flag is
        // kept.
        if (MngAct.hasNextIn()) {
            return false;
        }

        // Branches run in priority order and each handled branch clears its flag, so repeated
        // calls walk the pending work one item at a time.
        if (isActInitAct) {
            isActInitAct = false;
            return MngAct.next2First(MngConfig.getInitialScreen());
        } else if (isActServiceList) {
            isActServiceList = false;
            return MngAct.next2First(SysApp.APP_ACT_TOP);
        } else if (isActServiceTop) {
            isActServiceTop = false;
            return helperMove.toServiceTop(new String[]{uriServiceid});
        } else if (isTaskCatalogData) {
            if (sv == null) {
                return false;
            }
            // 設定(＞選択ボリューム情報)

            isTaskCatalogData = false;
            BeanUtil.chain(sv, BeanData);
            BeanData.catalogid = uriCatalogid;
            BeanData.categoryid = "";
            BeanData.extra = 0;
            BeanData.project_id = BeanPL.getId();
            BeanData.updatedate = 0L;
            BeanData.specs = null;

            MngExec.addTask(EnumExecutor.CatalogData);
            return true;
        } else if (isTaskCatalogMovie) {
            if (sv == null) {
                return false;
            }
            // 設定(＞選択ボリューム情報)
            isTaskCatalogMovie = false;
            BeanUtil.chain(sv, BeanMovie);
            BeanMovie.catalogid = uriCatalogid;
            BeanMovie.project_id = BeanPL.getId();
            BeanMovie.updatedate = 0L;
            BeanMovie.specs = null;

            MngExec.addTask(EnumExecutor.CatalogMovie);
            return true;
        } else if (isActCatalodBrowse) {
            isActCatalodBrowse = false;
            // BeanData.init(pid) runs before the log entry, so the logged page is the one
            // BeanData's group holds after init.
            BeanData.init(pid);
            BeanLog.add(EnumLog.OpenCatalogUrl, BeanData.serviceid, BeanData.volumeid, BeanData.catalogid, BeanData.getGroup().getPid());
            MngAct.next2Act(EnumActivity.CatalogBrowse);
            return true;
        } else if (isActCatalodMovie) {
            isActCatalodMovie = false;

            LogD("  EnumLog.OpenMovieUrl : " + EnumLog.OpenMovieUrl + "<<");
            LogD("  BeanMovie.serviceid : " + BeanMovie.serviceid + "<<");
            LogD("  BeanMovie.volumeid : " + BeanMovie.volumeid + "<<");
            LogD("  BeanMovie.catalogid : " + BeanMovie.catalogid + "<<");
            LogD("  BeanMovie.movie_id : " + BeanMovie.movie_id + "<<");
            LogD("  BeanMovie.movie_start : " + BeanMovie.movie_start + "<<");

            BeanLog.add(EnumLog.OpenMovieUrl, BeanMovie.serviceid, BeanMovie.volumeid, BeanMovie.catalogid, BeanMovie.movie_id, BeanMovie.movie_start);
            MngAct.next2Act(EnumActivity.MoviePlayer);
            return true;
        } else if (isActCabinet) {
            isActCabinet = false;
            // Users at level 1 or below get the info screen, and the whole URI state is dropped,
            // including the pending upload dialog.
            if (BeanUser.getLevel() > 1) {
                MngAct.next2Act(EnumActivity.Cabinet);
            } else {
                MngAct.next2Act(EnumActivity.CabinetInfo);				//権限エラーActivity
                initUri();
            }
            return true;
        } else if (isActWebView) {
            isActWebView = false;
            // The web view screen reads its address through getUrl, so setUrl must run before the
            // move; it also discards any earlier toUrl override.
            setUrl(uriUrl);
            MngAct.next2Act(EnumActivity.UriSchemeWeb);
            return true;
        }
        return false;
    }

    //---------------------------------------------------------------
    //
    //	外部操作
    //

    /**
     * <p>カタログ表示・PDF閲覧</p>
     *
     * <br>Dialog -> Message -> Activity
     *
     * @return 実行があるかどうかを返す
     */
    public boolean show2move() {
        // The short-circuit OR handles only one of dialog, message or screen per call; the rest
        // waits for the next call.
        return showDialog() || showMessage() || moveActivity();
    }

    //---------------------------------------------------------------
    //
    //	isXXX
    //

    /**
     * フラグがあるかどうか<br>
     *
     * @return (flgUrl != 0)
     */
    public boolean isUri() {
        // File and content URIs, and any URI that setUri reset at its end, leave flgUrl at zero
        // and report false.
        return flgUrl != 0;
    }

    /**
     * 表示処理があるかどうか
     *
     * @return isAct() || isDlg() || isMessage()
     */
    public boolean hasShow() {
        // isActAdvertise is not part of isAct, so it never counts as something to show.
        return isAct() || isDlg() || isMessage();
    }

    /**
     * Activityを起動するか
     *
     * @return isActXxxx
     */
    public boolean isAct() {
        return isActInitAct || isActServiceList || isActServiceTop ||
                isActCatalodBrowse || isActCatalodMovie || isActCabinet || isActWebView;
    }

    /**
     * ダイアログを開くかどうか
     *
     * @return isDialogXxxx
     */
    private boolean isDlg() {
        return isDlgServiceDetail || isDlgLogin || isDlgTutorialInstall || isDlgTutorialPremium || isDlgCabinetUpload;
    }

    /**
     * メッセージ処理が必要があるかどうか
     *
     * @return isDispXxxx
     */
    private boolean isMessage() {
        return isDispAddService;
    }

    /**
     * エラーがあるかどうか
     *
     * @return isErrorXxxx
     */
    public boolean isError() {
        return isErrorNotService || isErrorNotVolume || isErrorNotCode;
    }

    //---------------------------------------------------------------
    //
    //	ShouldOverrideUrl
    //

    /**
     * ShouldOverrideUrl - URL指定+処理開始
     *
     * @param url Webviewでアクセスするurl
     */
    private void setUrl(String url) {
        urlFrom = url;
        urlTo = null;
    }

    /**
     * ShouldOverrideUrl - URL指定
     *
     * @param url URLを変更したい場合
     */
    public void toUrl(String url) {
        // toUrl is ignored until setUrl has given a starting URL, and a null argument does not
        // clear an existing override.
        if (this.urlFrom == null || url == null) {
            return;
        }

        urlTo = url;
    }

    /**
     * ShouldOverrideUrl - URL取得
     *
     * @return toUrl指定済みであれば指定URL<br />そうではなければ通常アクセスURL
     */
    public String getUrl() {
        // For example, setUrl("a") then toUrl("b") makes this return "b"; a later setUrl("a")
        // returns it to "a".
        return urlTo == null ? urlFrom : urlTo;
    }

    //---------------------------------------------------------------
    //
    //	OTHER
    //

    /**
     * ボリュームIDがサービスのボリュームに存在しているか
     *
     * @param icata     サービス情報
     * @param volumeid  ボリュームID
     * @return 存在すればtrue
     */
    private boolean isExistsVolume(ICataService icata, String volumeid) {
        // Linear scan with String equality; a null service, ID or volume list gives false.
        if (icata != null && volumeid != null && icata.volumes != null) {
            for (ICataVolume set : icata.volumes) {
                if (volumeid.equals(set.volumeid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * ページIDを整数値で取得<br>
     * 先頭の","までを使い、null・変換できない場合は1
     * @param pages
     * @return 整数値
     */
    private int getPid(String pages) {
        int pointlatter = 1;

        if (pages != null) {
            // Example: "3,5" has its comma at index 1, giving "3" and then 3. For ",5" the comma
            // is at 0, so the whole string is trimmed and passed to toInt with 1 as the fallback.
            // null keeps the starting 1.
            pointlatter = pages.indexOf(',');
            if (pointlatter > 0) {
                pages = pages.substring(0, pointlatter);
            }
            pages = pages.trim();
            pointlatter = StringUtil.toInt(pages, 1);
        }
        return pointlatter;
    }

    ////////////////////////////////////////////////////////////
    //  Urlフラグ処理
    ////////////////////////////////////////////////////////////

    /**
     * <p>指定フラグのいずれかが立っているか (each-OR)</p>
     *
     * @param flags フラグ群
     * @return boolean If flags is invalid return false, else eachOR
     */
    private boolean orFlgs(int... flags) {
        // パラメータの妥当性チェック
        if (flags == null || flags.length < 1) {
            // An empty or null pattern list gives false for both helpers.
            return false;
        }
        // パラメータ条件比較(OR)
        for (int flgptn : flags) {
            // A pattern counts only if all of its bits are set. For example, orFlgs(0x200,
            // 0x400000) is true for host openwebview or for any URI with a url parameter.
            if ((flgUrl & flgptn) == flgptn) {
                return true;
            }
        }
        return false;
    }

    /**
     * <p>指定フラグが全て立っているか (each-AND)</p>
     *
     * @param flags フラグ群
     * @return boolean If flags is invalid return false, else eachAND
     */
    private boolean andFlgs(int... flags) {
        // パラメータの妥当性チェック
        if (flags == null || flags.length < 1) {
            return false;
        }
        // パラメータ条件比較(AND)
        for (int flgptn : flags) {
            // Every pattern must be fully present; andFlgs(0x100, 0x200000, 0x400000) needs host
            // openad, aid and url together.
            if ((flgUrl & flgptn) != flgptn) {
                return false;
            }
        }
        return true;
    }
}
