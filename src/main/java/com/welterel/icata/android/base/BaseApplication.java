/*
 * Process-wide application base: the constructor publishes the instance for static access,
 * attachBaseContext installs MultiDex and builds the CryptModule, and onCreate logs device and
 * runtime details, loads preferences, then starts network watching and activity lifecycle
 * tracking. The three credential values are cached in fields. They are decrypted from MngConfig on
 * first read and encrypted back on save, under the CryptModule's lock, so they need
 * attachBaseContext to have run. Network callbacks feed onConnectedChanged, which queues or drops
 * SysApp.MngExec tasks. The nested observer counts resumes and pauses to keep the backgrounded
 * flag that isBackgrounded reports.
 */
package com.welterel.icata.android.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.util.android.CryptModule;
import com.welterel.icata.android.util.android.EnvUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * ApplicationポーズのFoundationクラスです。
 */
public abstract class BaseApplication extends MultiDexApplication implements InterfaceLog
{
    //region Field
    // シングルトン
    private static BaseApplication app = null;
    // ネットワーク状態
    private boolean connected = false;
    // バックグラウンド状態
    private boolean backgrounded = false;
    // 暗号化用ヘルパー
    private CryptModule mCrypt = null;
    // cache
    private String mTokenUserId = null;
    private String mAccessToken = null;
    private String mRefreshToken = null;
    private ActivityLifecycleObserver activityLifecycleObserver = null;
    //endregion Field

    //region Override

    //-----------------------------------------------
    // コンストラクタ
    //-----------------------------------------------
    public BaseApplication()
    {
        // Set during construction, before attachBaseContext and onCreate, so getInstance works
        // from then on; the nested observer also writes backgrounded through this field.
        app = this;
    }

    /**
     * インスタンスを返却します。
     */
    public static BaseApplication getInstance() {
        // Returns null until the constructor has run; ICataApplication.getInstance casts this
        // value to its own type.
        return app;
    }

    //-----------------------------------------------
    // アタッチを処理します。
    //-----------------------------------------------
    @Override protected void attachBaseContext(Context base)
    {
        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>"+ "[[attachBaseContext↓]]" +"<<<<<<<<<<<<<<<<<<<<<<<<<<");

        // The base context must be attached before MultiDex.install(this), and the remaining dex
        // files must be installed before classes from them are used.
        super.attachBaseContext(base);
        MultiDex.install(this);
        // mCrypt is both the cipher helper and the lock for every token getter and saver, so none
        // of those may be called before this line runs.
        mCrypt = new CryptModule(base);

        // ダークモード無効化
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);


        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>"+ "[[attachBaseContext↑]]" +"<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }

    //-----------------------------------------------
    // システムの準備を実行します。
    //-----------------------------------------------
    @Override public void onCreate()
    {
        super.onCreate();
        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>"+ "[[onCreate：START]]" +"<<<<<<<<<<<<<<<<<<<<<<<<<<");


        //region ***** ApplicationInfo情報の確認 *****
        ApplicationInfo info = getApplicationInfo();
        LogI("======【ApplicationInfo】================================");
        LogI("backupAgentName                 :"+ info.backupAgentName +"<<");
        LogI("className                       :"+ info.className +"<<");
        LogI("compatibleWidthLimitDp          :"+ info.compatibleWidthLimitDp +"<<");
        LogI("dataDir                         :"+ info.dataDir +"<<");
        LogI("descriptionRes                  :"+ info.descriptionRes +"<<");
        LogI("enabled                         :"+ info.enabled +"<<");
        LogI("flags                           :"+ info.flags +"<<");
        LogI("largestWidthLimitDp             :"+ info.largestWidthLimitDp +"<<");
        LogI("manageSpaceActivityName         :"+ info.manageSpaceActivityName +"<<");
        LogI("nativeLibraryDir                :"+ info.nativeLibraryDir +"<<");
        LogI("permission                      :"+ info.permission +"<<");
        LogI("processName                     :"+ info.processName +"<<");
        LogI("publicSourceDir                 :"+ info.publicSourceDir +"<<");
        LogI("requiresSmallestWidthDp         :"+ info.requiresSmallestWidthDp +"<<");
        LogI("sourceDir                       :"+ info.sourceDir +"<<");
        LogI("targetSdkVersion                :"+ info.targetSdkVersion +"<<");
        LogI("taskAffinity                    :"+ info.taskAffinity +"<<");
        LogI("theme                           :"+ info.theme +"<<");
        LogI("uiOptions                       :"+ info.uiOptions +"<<");
        LogI("uid                             :"+ info.uid +"<<");

        if (info.sharedLibraryFiles != null)
        {
            for (String item : info.sharedLibraryFiles) {
                LogI("... sharedLibraryFiles :"+ item +"<<");
            }
        }

        LogI("======【Thread】================================");
        LogI("<<UIThread>> [START] Thread :" + Thread.currentThread() + "<<");

        LogI("======【Build】================================");
        LogI("BOARD               :"+ android.os.Build.BOARD);
        LogI("BOOTLOADER          :"+ android.os.Build.BOOTLOADER);
        LogI("BRAND               :"+ android.os.Build.BRAND);
        LogI("DEVICE              :"+ android.os.Build.DEVICE);
        LogI("DISPLAY             :"+ android.os.Build.DISPLAY);
        LogI("FINGERPRINT         :"+ android.os.Build.FINGERPRINT);
        LogI("HARDWARE            :"+ android.os.Build.HARDWARE);
        LogI("HOST                :"+ android.os.Build.HOST);
        LogI("ID                  :"+ android.os.Build.ID);
        LogI("MANUFACTURER        :"+ android.os.Build.MANUFACTURER);
        LogI("MODEL               :"+ android.os.Build.MODEL);
        LogI("PRODUCT             :"+ android.os.Build.PRODUCT);
        LogI("TAGS                :"+ android.os.Build.TAGS);
        LogI("TIME                :"+ android.os.Build.TIME);
        LogI("TYPE                :"+ android.os.Build.TYPE);
        LogI("USER                :"+ android.os.Build.USER);

        LogI("UNKNOWN             :"+ android.os.Build.UNKNOWN);
        LogI("getRadioVersion()   :"+ android.os.Build.getRadioVersion());

        LogI("VERSION.CODENAME    :"+ android.os.Build.VERSION.CODENAME);
        LogI("VERSION.INCREMENTAL :"+ android.os.Build.VERSION.INCREMENTAL);
        LogI("VERSION.RELEASE     :"+ android.os.Build.VERSION.RELEASE);
        LogI("VERSION.SDK_INT     :"+ android.os.Build.VERSION.SDK_INT);

        LogI("======【getDisplayMetrics】================================");
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        LogI("DENSITY_DEFAULT :"+ DisplayMetrics.DENSITY_DEFAULT);
        LogI("DENSITY_HIGH    :"+ DisplayMetrics.DENSITY_HIGH);
        LogI("DENSITY_LOW     :"+ DisplayMetrics.DENSITY_LOW);
        LogI("DENSITY_MEDIUM  :"+ DisplayMetrics.DENSITY_MEDIUM);

        LogI("density         :"+ metrics.density);
        LogI("densityDpi      :"+ metrics.densityDpi);
        LogI("heightPixels    :"+ metrics.heightPixels);
        LogI("scaledDensity   :"+ metrics.scaledDensity);
        LogI("widthPixels     :"+ metrics.widthPixels);
        LogI("xdpi            :"+ metrics.xdpi);
        LogI("ydpi            :"+ metrics.ydpi);

        LogI("======【System.getenv】================================");
        LogI("getenv()            :"+ System.getenv());

        LogI("======【System.getProperties】================================");

        // Unlike the other entries, the system properties go straight to standard output rather
        // than through LogI.
        System.getProperties().list(System.out);

        Locale locale = Locale.getDefault();
        LogI("======【Locale】================================");
        LogI("<< locale                       :"+ locale +">>");
        LogI("<< locale.getCountry()          :"+ locale.getCountry() +">>");
        LogI("<< locale.getDisplayCountry()   :"+ locale.getDisplayCountry() +">>");
        LogI("<< locale.getDisplayLanguage()  :"+ locale.getDisplayLanguage() +">>");
        LogI("<< locale.getDisplayName()      :"+ locale.getDisplayName() +">>");
        LogI("<< locale.getDisplayVariant()   :"+ locale.getDisplayVariant() +">>");
        LogI("<< locale.getLanguage()         :"+ locale.getLanguage() +">>");
        LogI("<< locale.getVariant()          :"+ locale.getVariant() +">>");
        LogI("<< MngApp       :" + SysApp.MngApp + ">>");
        LogI("<< MngConfig    :" + SysApp.MngConfig + ">>");
        LogI("<< MngMsg       :" + SysApp.MngMsg + ">>");

        // The version step comes first, then preferences are initialised before they are read;
        // network handling and lifecycle tracking start only after both.
        SysApp.MngVer.updatePre();
        //
        //----------------
        // 設定をロードします。
        //----------------
        SysApp.MngConfig.initPreferences();
        SysApp.MngConfig.readPreferences();

        //-----------------------------------
        // ネットワーク関連
        //-----------------------------------
        initReceiver();

        //-----------------------------------
        // ライフサイクルオブザバー関連
        //-----------------------------------
        initActivityLifecycleObserver();

        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>"+ "[[onCreate：END]]" +"<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>"+ "[[onLowMemory]]" +"<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }

    @Override public void onTerminate()
    {
        super.onTerminate();
        LogD(" >>>>>>>>>>>>>>>>>>>>>>>>>>"+ "[[onTerminate]]" +"<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }
    //endregion Override

    //region Method
    //-----------------------------------------------
    // 暗号化用ヘルパーを返却します。
    //-----------------------------------------------
    final CryptModule getCrypt() {
        // Package-private, so only classes in this package get the helper; it is null until
        // attachBaseContext has run.
        return mCrypt;
    }
    //-----------------------------------------------
    // 端末認証ユーザ識別子を返却します。
    //-----------------------------------------------
    public final String getTokenUserId()
    {
        // Lazy cache: the first call decrypts the Base64 value stored under sync_user_id and later
        // calls return the field. On AppException the stack trace is printed and the field stays
        // null, so null is returned and the next call tries again.
        if (mTokenUserId == null)
        {
            synchronized (mCrypt) {
                try {
                    mTokenUserId = mCrypt.decryptWithBase64(SysApp.MngConfig.getString(EnumConfig.sync_user_id));

                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
        }
        return mTokenUserId;
    }

    // アクセストークンの取得
    public final String getAccessToken() {
        // Same lazy pattern as getTokenUserId, reading thrift_access_token; a failed decrypt
        // leaves null and is retried on the next call.
        if (mAccessToken == null)
        {
            synchronized (mCrypt) {
                try {
                    mAccessToken = mCrypt.decryptWithBase64(SysApp.MngConfig.getString(EnumConfig.thrift_access_token));
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
        }
        return mAccessToken;
    }
    // リフレッシュトークンの取得
    public final String getRefreshToken() {
        // Same lazy pattern for thrift_refresh_token.
        if (mRefreshToken == null)
        {
            synchronized (mCrypt) {
                try {
                    mRefreshToken = mCrypt.decryptWithBase64(SysApp.MngConfig.getString(EnumConfig.thrift_refresh_token));
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
        }
        return mRefreshToken;
    }

    public final void saveTokenUserId(final String data)
    {
        // The cache is updated before encryption, so the getter returns the new value even if
        // encryption or saving throws AppException and the stored copy keeps its old content.
        mTokenUserId = data;
        synchronized (mCrypt) {
            try {
                SysApp.MngConfig.saveData(EnumConfig.sync_user_id, mCrypt.encryptWithBase64(data));
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
    }

    public final void saveAccessToken(final String data)
    {
        // As in saveTokenUserId, the cache is set first, then the encrypted value is written under
        // thrift_access_token.
        mAccessToken = data;
        synchronized (mCrypt) {
            try {
                SysApp.MngConfig.saveData(EnumConfig.thrift_access_token, mCrypt.encryptWithBase64(data));
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
    }

    public final void saveRefreshToken(final String data)
    {
        // Cache first, then an encrypted write under thrift_refresh_token; a failure only prints
        // the stack trace.
        mRefreshToken = data;
        synchronized (mCrypt) {
            try {
                SysApp.MngConfig.saveData(EnumConfig.thrift_refresh_token, mCrypt.encryptWithBase64(data));
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * コネクション状態を返却します。
     */
    public final boolean isConnected() {
        // Asks EnvUtil afresh on each call; the connected field is used only by onConnectedChanged
        // to spot changes.
        return EnvUtil.isConnected(getApplicationContext());
    }

    /**
     * コネクション状態を保存します。
     */
    private void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * UIスレッドかどうかを返却します。
     */
    public final boolean isUiThread()
    {
        // True only on the thread that owns the main Looper, which is the Android UI thread.
        return Thread.currentThread().equals(getMainLooper().getThread());
    }

    /**
     * バックグラウンド状態かどうかを返却します。
     */
    public final boolean isBackgrounded() {
        // Written only by ActivityLifecycleObserver; it stays false until a counted activity pause
        // sets it.
        return backgrounded;
    }

    /**
     * リシーバーを登録します。
     */
    private void initReceiver()
    {
        // 接続状態の取得
        setConnected(EnvUtil.isConnected(this));

        // コネクションステータスのリスナーを登録
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request asks for a network with internet capability, and the same callback receives
        // onAvailable and onLost for it.
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        manager.requestNetwork(builder.build(), new ConnectivityManager.NetworkCallback()
        {
            @Override
            public void onAvailable(Network network)
            {
                // Both callbacks recheck connectivity through EnvUtil rather than taking the event
                // itself as the new state; onConnectedChanged then drops any result equal to the
                // stored one.
                boolean isNet = EnvUtil.isConnected(BaseApplication.this);
                onConnectedChanged(isNet);
            }

            @Override
            public void onLost(Network network)
            {
                boolean isNet = EnvUtil.isConnected(BaseApplication.this);
                onConnectedChanged(isNet);
            }
        });
    }

    private void onConnectedChanged(boolean connected)
    {
        // Duplicate reports are ignored, for example a second onAvailable while already connected,
        // so tasks are queued once per change.
        if (connected == this.connected) {
            return;
        }
        // The new state is stored before the startup check. A change that arrives during
        // StartUpPre, StartUpAfter or ProjectList is therefore recorded but triggers no tasks. It
        // is not replayed later, because the next identical report returns at the check above.
        this.connected = connected;
        LogI("*************((Network connection ... "+ connected +"))****************");

        //---------------------------------------------------
        // 起動処理中の場合は実施しない
        //---------------------------------------------------
        if (SysApp.MngExec.isEnum(EnumExecutor.StartUpPre, EnumExecutor.StartUpAfter, EnumExecutor.ProjectList)) {
            return;
        }

        //-------------------
        // 接続時はタスクを登録し、切断時は予約を削除する
        //-------------------
        if (connected)
        {
            // On reconnect the update check is always queued, the download monitor only when local
            // saving is possible, the terms check only while no terms are held, and the upload
            // monitor always.
            SysApp.MngExec.addTask(EnumExecutor.DownloadCheckUpdate);

            // ローカル保存が可能な場合のみダウンロード監視を登録
            if (AppUtil.canLocalSave()) {
                SysApp.MngExec.addTask(EnumExecutor.DownloadQueueMonitor);
            }

            // 利用規約を未取得の場合のみ実行する
            if ( ! SysApp.BeanInit.hasTermsUse())
            {
                SysApp.MngExec.addTask(EnumExecutor.TermsUseCheck);
            }
            SysApp.MngExec.addTask(EnumExecutor.UploadQueueMonitor);
        }
        else {
            // On disconnect, pending update-check, document, catalog, movie and upload-document
            // entries are removed from the executor.
            SysApp.MngExec.delEnum(
                    // アップデートチェック
                    EnumExecutor.DownloadCheckUpdate,
                    // ドキュメント
                    EnumExecutor.DownloadDocument,
                    // カタログ
                    EnumExecutor.DownloadCatalog,
                    // ムービー
                    EnumExecutor.DownloadMovie,
                    // アップロード
                    EnumExecutor.UploadDocument
            );
        }
    }

    private void initActivityLifecycleObserver() {
        // The shared observer is registered and kept in a field so subclasses can reach it through
        // getActivityLifecycleObserver, for example to call reserveTransition.
        registerActivityLifecycleCallbacks(activityLifecycleObserver = ActivityLifecycleObserver.getInstance());
    }
    protected ActivityLifecycleObserver getActivityLifecycleObserver() {
        // Null until onCreate has run initActivityLifecycleObserver.
        return activityLifecycleObserver;
    }
    //endregion Method

    //region Subclass
    // 画面回転や予約済みの遷移を除いてフォアグラウンド/バックグラウンドを判定します。
    protected static class ActivityLifecycleObserver implements InterfaceApp, Application.ActivityLifecycleCallbacks
    {
        /**
         * Single eager instance; the constructor is private, so every registration and
         * reserveTransition call share one state.
         */
        private static final ActivityLifecycleObserver instance = new ActivityLifecycleObserver();
        /**
         * Tokens of pending lifecycle calls to ignore; while the set holds any entry, both resume
         * and pause are treated as a reserved transition.
         */
        private final HashSet<String> schedulingProcess = new HashSet<>();
        /**
         * Count of resumes not yet matched by a pause, never kept below zero.
         */
        private int cycleCount = 0;
        /**
         * Configuration-change flags captured at the last pause and reused by the following
         * resume.
         */
        private int changingConfigurations = 0;

        private ActivityLifecycleObserver() {
            schedulingProcess.clear();
            cycleCount = 0;
        }
        protected static ActivityLifecycleObserver getInstance() {
            return instance;
        }
        
        /**
         * Marks the next pause and the next resume to be ignored. Example: the next pause sees
         * size 2, is skipped and removes pause; the next resume sees size 1, is skipped and
         * removes resume, leaving the count and backgrounded unchanged. Without it, Android pauses
         * the old activity before resuming the new one, so a count of 1 drops to 0 and
         * backgrounded is briefly true.
         */
        protected void reserveTransition() {
            schedulingProcess.clear();
            schedulingProcess.addAll(Arrays.asList("pause", "resume"));
        }
        
        @Override public void onActivityResumed(Activity activity)
        {
            // Uses the flags stored by the preceding pause, so the resume that follows an
            // orientation change is skipped just as its pause was.
            final boolean isConfigurationChanging = (changingConfigurations & ActivityInfo.CONFIG_ORIENTATION) > 0;
            final boolean isTransition = schedulingProcess.size() > 0;
            // Size is read before removal, so the resume that consumes the reservation is itself
            // skipped.
            schedulingProcess.remove("resume");
            if (!(isConfigurationChanging || isTransition))
            {
                // A counted resume raises the count, for example from 0 to 1, and clears
                // backgrounded.
                cycleCount += 1;
                if (1 <= cycleCount) {
                    BaseApplication.app.backgrounded = false;
                }
            }
        }
        @Override public void onActivityPaused(Activity activity)
        {
            // getChangingConfigurations is non-zero when the activity is being torn down for a
            // configuration change; only the orientation bit is tested, here and in the following
            // resume.
            changingConfigurations = activity.getChangingConfigurations();
            final boolean isConfigurationChanging = (changingConfigurations & ActivityInfo.CONFIG_ORIENTATION) > 0;
            final boolean isTransition = schedulingProcess.size() > 0;
            schedulingProcess.remove("pause");
            if (!(isConfigurationChanging || isTransition))
            {
                // A counted pause lowers the count; at zero or below it is reset to zero and the
                // app is marked backgrounded, so one resumed activity pausing goes from 1 to 0.
                cycleCount -= 1;
                if (cycleCount <= 0) {
                    cycleCount = 0;
                    BaseApplication.app.backgrounded = true;
                }
            }
        }

        /* ------------------------------------------------------------
         *   implements
         * ------------------------------------------------------------ */
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
        /**
         * Only resume and pause affect the state; the other callbacks are required by the
         * interface and do nothing.
         */
        @Override public void onActivityStarted(Activity activity) {
        }
        @Override public void onActivityStopped(Activity activity) {
        }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
        @Override public void onActivityDestroyed(Activity activity) {
        }
    }
    //endregion Subclass
}
