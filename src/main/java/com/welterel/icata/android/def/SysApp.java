/*
 * Collects device and app facts once, in a static initializer that runs on first use of the class,
 * and exposes them as static fields. MngApp, inherited from InterfaceApp, serves as the Android
 * Context for every resource, display and directory lookup. Fields are assigned top to bottom, so
 * later ones such as the view type and top activity can read the tablet flag set earlier. Once
 * every field is set, the initializer logs a block of build settings and then each computed value.
 * isUse combines DefApp's exclusion test with the tablet flag.
 */
package com.welterel.icata.android.def;

import android.graphics.Point;
import android.os.Build;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.util.android.EnvUtil;

import java.util.Locale;

/**
 * Holds no instance state. Reading any field triggers the whole static block, including its
 * logging, before the value is returned.
 */
public final class SysApp implements InterfaceApp {

	//宣言
	public static final boolean IS_TABLET;
	public static final String APP_NAME;
	/**
	 * These two are not final, unlike the other fields, so other code may reassign them later. The
	 * static block only sets their starting values from the real screen size.
	 */
	public static int PX_SHORT, PX_LONG;
	public static final float DENSITY;
	public static final String BUILD_VERSION, BUILD_MODEL, BUILD_LOCAL, BUILD_VIEWTYPE;
	public static final String DIR_APP_ROOT, DIR_MAIN_FILES, DIR_MAIN_CACHE, DIR_SD_FILES;
	public static final EnumActivity APP_ACT_TOP;

	//判定
	public static boolean isUse(EnumActivity eac) {
		if (DefApp.unused(eac))
			return false;

		if (IS_TABLET)
			return eac.hasTablet();
		else
			return eac.hasPhone();
	}

	//実行
	static {
		//起動ログ
		EnvUtil.stdout("<<<<<< SysApp 初期化開始 >>>>>>[" + MngApp + "]<<<");

		//タブレット可否
		IS_TABLET = MngApp.getResources().getBoolean(R.bool.is_tablet);

		//アプリ情報
		APP_NAME = MngApp.getString(R.string.app_name);

		//画面サイズ
		Point pt_screen = EnvUtil.getRealSize(MngApp);
		// Makes the size independent of rotation. A 1080x1920 portrait reading and a 1920x1080
		// landscape reading both give PX_SHORT 1080 and PX_LONG 1920. A square screen takes the
		// else branch and sets both fields to the same value.
		if (pt_screen.x > pt_screen.y) {
			PX_SHORT = pt_screen.y;
			PX_LONG = pt_screen.x;
		} else {
			PX_SHORT = pt_screen.x;
			PX_LONG = pt_screen.y;
		}
		DENSITY = MngApp.getResources().getDisplayMetrics().density;

		//端末情報
		BUILD_VERSION = "Android" + Build.VERSION.RELEASE;
		BUILD_MODEL = Build.MODEL;
		BUILD_LOCAL = Locale.getDefault().toString();
		// Must stay after IS_TABLET is assigned. The static block relies on its top-to-bottom
		// order, and APP_ACT_TOP below also reads IS_TABLET.
		BUILD_VIEWTYPE = (IS_TABLET) ? "tablet" : "smartphone";

		//ディレクトリ
		DIR_APP_ROOT = MngApp.getApplicationInfo().dataDir;
		DIR_MAIN_FILES = MngApp.getFilesDir().getAbsolutePath();
		DIR_MAIN_CACHE = MngApp.getCacheDir().getAbsolutePath();
		// getExternalFilesDir(null) returns null when shared storage is not available, so
		// DIR_SD_FILES can be null and callers must check for it. The method is called once to
		// test the result and again to read the path.
		DIR_SD_FILES = (MngApp.getExternalFilesDir(null) != null) ? MngApp.getExternalFilesDir(null).getAbsolutePath() : null;

		//トップ画面
		APP_ACT_TOP = (IS_TABLET && 1 < DefApp.TOP_ACTIVITYS.length) ? DefApp.TOP_ACTIVITYS[1] : DefApp.TOP_ACTIVITYS[0];

		//規定値一覧
		EnvUtil.stdout("<<==========[規定値一覧]==========>>");
		// Lines with literal text after the colon print that fixed text, while lines that
		// concatenate DefApp fields print live values. Changing a setting elsewhere does not
		// update the literals.
		EnvUtil.stdout("<< IS_DEBUG               :false>>");
		EnvUtil.stdout("<< IS_RC                  :" + DefApp.IS_RC + ">>");
		EnvUtil.stdout("<< IS_STANDARD            :" + DefApp.IS_STANDARD + ">>");
		EnvUtil.stdout("<< IS_PRIVATE             :" + DefApp.IS_PRIVATE + ">>");
		EnvUtil.stdout("<< IS_WITHTOP             :" + DefApp.IS_WITHTOP + ">>");
		EnvUtil.stdout("<< IS_WITHOUTTOP          :" + DefApp.IS_WITHOUTTOP + ">>");
		EnvUtil.stdout("<< IS_NORMAL              :" + DefApp.IS_NORMAL + ">>");
		EnvUtil.stdout("<< APP_BUILD_TYPE         :release>>");
		EnvUtil.stdout("<< APP_BUILD_NUM          :20231225>>");
		EnvUtil.stdout("<< APP_BUILD_DATE         :20231225_145012>>");
		EnvUtil.stdout("<< APP_BUILD_REV          :145012>>");
		EnvUtil.stdout("<< APP_VER_CODE           :4130001>>");
		EnvUtil.stdout("<< APP_VER_NAME           :4.13.0>>");
		EnvUtil.stdout("<< APP_ID                 :com.welterel.icata.android>>");
		EnvUtil.stdout("<< DB_VER                 :" + DefApp.DB_VER + ">>");
		EnvUtil.stdout("<< DB_FILE                :icata.db>>");
		EnvUtil.stdout("<< URL_INFORMATION        :https://info.example/app/android.html>>");
		EnvUtil.stdout("<< URL_REQ_PARAM_INFO     :" + DefApp.URL_REQ_PARAM_INFO + ">>");
		EnvUtil.stdout("<< URL_REQ_PARAM_LOCAL    :" + DefApp.URL_REQ_PARAM_LOCAL + ">>");
		EnvUtil.stdout("<< URL_REQ_PARAM_ONLINE   :" + DefApp.URL_REQ_PARAM_ONLINE + ">>");
		EnvUtil.stdout("<< URI_SCHEME             :icata>>");
		EnvUtil.stdout("<< OAUTH_CONSUMER_SECRET  :********>>");
		EnvUtil.stdout("<< API_URL                :" + DefApp.API_URL + ">>");
		EnvUtil.stdout("<< API_CUSTOM_ID          :" + DefApp.API_CUSTOM_ID + ">>");
		EnvUtil.stdout("<< RES_TOP_INDEX          :" + MngApp.getString(R.string.index) + ">>");
		// Only indices 0 to 2 of the service IDs and web URLs are printed, so entries beyond the
		// third do not appear in the log.
		EnvUtil.stdout("<< SERVICE_IDS            :{" + DefApp.getServiceId(0) + ", " + DefApp.getServiceId(1) + ", " + DefApp.getServiceId(2) + "}>>");
		EnvUtil.stdout("<< WEB_URLS               :{" + DefApp.getWebUrl(0) + ", " + DefApp.getWebUrl(1) + ", " + DefApp.getWebUrl(2) + "}>>");

		//システム情報一覧
		EnvUtil.stdout("<<==========[システム情報一覧]==========>>");
		// Runs after every field above has been assigned, so each logged value is the final one.
		EnvUtil.stdout("<< MngApp          :" + MngApp + ">>");
		EnvUtil.stdout("<< IS_TABLET      :" + IS_TABLET + ">>");
		EnvUtil.stdout("<< APP_NAME       :" + APP_NAME + ">>");
		EnvUtil.stdout("<< PX_LONG        :" + PX_LONG + ">>");
		EnvUtil.stdout("<< PX_SHORT       :" + PX_SHORT + ">>");
		EnvUtil.stdout("<< DENSITY        :" + DENSITY + ">>");
		EnvUtil.stdout("<< BUILD_VERSION  :" + BUILD_VERSION + ">>");
		EnvUtil.stdout("<< BUILD_MODEL    :" + BUILD_MODEL + ">>");
		EnvUtil.stdout("<< BUILD_LOCAL    :" + BUILD_LOCAL + ">>");
		EnvUtil.stdout("<< BUILD_VIEWTYPE :" + BUILD_VIEWTYPE + ">>");
		EnvUtil.stdout("<< DIR_APP_ROOT   :" + DIR_APP_ROOT + ">>");
		EnvUtil.stdout("<< DIR_MAIN_FILES :" + DIR_MAIN_FILES + ">>");
		EnvUtil.stdout("<< DIR_MAIN_CACHE :" + DIR_MAIN_CACHE + ">>");
		EnvUtil.stdout("<< DIR_SD_FILES   :" + DIR_SD_FILES + ">>");
		EnvUtil.stdout("<< APP_ACT_TOP    :" + APP_ACT_TOP + ">>");
	}
}
