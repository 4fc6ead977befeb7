package com.welterel.icata.android.util.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.dialog.AbstractDialog;
import com.welterel.icata.android.activity.monitor.AbstractAppMonitor;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMonitor;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.operation.http.InterfaceHttp;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.HashUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.EnvUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import jp.co.welterel.icata.commons.api.types.enums.AccessType;
import jp.co.welterel.icata.commons.api.types.enums.PublicType;

/**
 * アプリケーションのユーティリティクラス
 * 
 * 一般的なメソッド、画面やモデルからの呼び出しを想定していないメソッドを記述
 * 特別な情報を保持する場合以外、全てのメソッドがスタティック
 *
 */
public class AppUtil implements InterfaceApp, InterfaceHttp {
	//////////////////////////////////////////////////
	// 主当定数
	//////////////////////////////////////////////////
	/** static 当定数:ブランク */
	private static final String DEF_BLANK = "";
	
	/** static 当定数:スラッシュ */
	private static final String DEF_SEPARATOR = "/";
	
	/** static 当定数:ローカルHASHのフォーマット */
	private static final String FORMAT_LOCAL_HASH = "/.%c/.%c/.%c/.%s";
	
	/** static 当定数:クリップボードのname */
	private static final String CLIP_NAME = "iCata CLIP";
	
	/** static 当定数:共通化パスのリスト(mainpath) */
	private static final EnumPath[] ARR_ELEM_PATH_MAIN = new EnumPath[] {
		EnumPath.CatalogBrowseIcon,
		EnumPath.CatalogBrowsePrev,
		EnumPath.CatalogBrowseTablet			
	};
	
	/** static 当定数:共通化パスのリスト(localpath) */
	private static final EnumPath[] ARR_ELEM_PATH_LOCAL = new EnumPath[] {
		EnumPath.LocalBrowseIcon,
		EnumPath.LocalBrowsePrev,
		EnumPath.LocalBrowseTablet			
	};
	
	/** static 当定数:プリフェッチする前後の範囲 */
	private static final int PREFETCH_SPREAD = 2;
	
	/** static 当定数:RANDOM */
	private static final Random RANDOM = new Random(System.currentTimeMillis());
	
	/** static 当定数:クリップボードのmimetype */
	private static final String[] CLIP_MIMETYPES = { "text/plain" };
	
	/**
	 * UUIDチェック<br>
	 * 
	 * @param str 対象文字列
	 * @return true:UUID形式 false:UUID形式でない
	 */
	public static boolean isUUID(String str) {
		// 値判定
		boolean result = false;
		if (str == null || str.length() < 1) {
			return result;
		}
		
		// 分割数判定
		String[] strs = str.split("-");
		if (strs == null || strs.length != 5) {
			return result;
		}
		
		// 各ブロックのサイズ判定
		if (strs[0].length() == 8 &&
			strs[1].length() == 4 &&
			strs[2].length() == 4 &&
			strs[3].length() == 4 &&
			strs[4].length() == 12) {
			// Only the block lengths 8-4-4-4-12 are checked; the characters need not be
			// hexadecimal.
			result = true;
		}
		return result;
	}
	////////////////////////////////////////////////////////////////
	// 変換系メソッド
	////////////////////////////////////////////////////////////////
	/**
	 * 秒→文字列<br>
	 * 
	 * @param duration 秒
	 * @return 時間文字列
	 */
	public static String duration2str(int duration) {
		// パターン一覧
		String[] dateFormats = { "H:mm:ss z", "m:ss z" };
		
		// パターン選定
		String dateFormat = duration >= 3600 ? dateFormats[0] : dateFormats[1];
		
		// 日付フォーマット
		String format = DateUtil.getFormDate(dateFormat, duration*1000L);
		
		// 成形
		return format.split("\\s")[0];
	}
	
	/**
	 * urlからオンラインパラメータを頭抜くする<br>
	 * 
	 * @param url url
	 * @return オンラインパラメータ
	 */
	public static String url2online(String url) {
		// 頭抜く
		return FormatUtil.url2params(url, DefApp.URL_REQ_PARAM_ONLINE);
	}
	
	/**
	 * urlからローカルパラメータを頭抜くする<br>
	 * 
	 * @param url url
	 * @return ローカルパラメータ
	 */
	public static String url2local(String url) {
		// 頭抜く
		return FormatUtil.url2params(url, DefApp.URL_REQ_PARAM_LOCAL);
	}
	
	/**
	 * 文字列をエンコードする<br>
	 * 
	 * @param strDecode エンコード対象文字列
	 * @return エンコード後文字列
	 * @throws AppException
	 */
	public static String url2encode(String strDecode) throws AppException {
		// 値判定
		if (strDecode == null || strDecode.length() < 1) {
			return DEF_BLANK;
		}
		
		// UTF-8へ変換
		String strEncode;
		try {
			// Every Java platform must support UTF-8, so the catch is not expected to run. Form
			// encoding turns spaces into "+".
			strEncode = URLEncoder.encode(strDecode, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw ExceptionUtil.makeApp(e);
		}
		return strEncode;
	}
	////////////////////////////////////////////////////////////////
	// 判定系メソッド
	////////////////////////////////////////////////////////////////
	/**
	 * 既存情報が同期対象かチェックする<br>
	 * 
	 * @return true:同期対  false:同期対象外
	 */
	public static boolean isSync() {
		// 値判定
		boolean can = MngApp.isConnected()
						&& MngConfig.isAuthenticated()
						&& !MngExec.isEnum(EnumExecutor.Sync, EnumExecutor.Logout);
		// false while MngExec.isEnum reports Sync or Logout, as well as when offline or
		// unauthenticated.
		return can;
	}

	/**
	 * 履歴ページグループが同期対象かチェックする<br>
	 * 
	 * @return true:同期対  false:同期対象外
	 */
	public static boolean isHistorypagegroup() {
		// 値判定
		boolean can = MngApp.isConnected()
				&& MngConfig.isAuthenticated()
				&& !MngExec.isEnum(EnumExecutor.HistorypagegroupSync);
		return can;
	}
	
	/**
	 * どのようなユーザーでも読み取り、
	 * または、認証時のみ読み取りが可能か確認する
	 * @return true:可能、false:不可能
	 */
	public static boolean useWithAuth(Beans.ServiceVolume sv) {
		// BOTH_ACCESSIBLE satisfies both this check and useWithoutAuth. A null sv throws
		// NullPointerException.
		return sv.access_type==AccessType.WITH_AUTH_ONLY || sv.access_type==AccessType.BOTH_ACCESSIBLE;
	}
	
	/**
	 * どのようなユーザーでも読み取り、
	 * または、未認証時のみ読み取りが可能か確認する
	 * @return true:可能、false:不可能
	 */
	public static boolean useWithoutAuth(Beans.ServiceVolume sv) {
		return sv.access_type==AccessType.WITHOUT_AUTH_ONLY || sv.access_type==AccessType.BOTH_ACCESSIBLE;
	}
	
	/**
	 * カタログが未認証時のみ読み取り可能か確認する
	 * @return true:未認証時のみ読み取り可能、false:それ以外
	 */
	public static boolean useWithoutAuthOnly(Beans.ServiceVolume sv) {
		return sv.access_type==AccessType.WITHOUT_AUTH_ONLY;
	}
	
	/**
	 * カタログが公開か確認する
	 * @return true:公開、false:非公開
	 */
	public static boolean usePublic(Beans.ServiceVolume sv) {
		return sv.type==PublicType.PUBLIC;
	}
	
	////////////////////////////////////////////////////////////////
	// 設定系メソッド
	////////////////////////////////////////////////////////////////
	/**
	 * Map情報を追加する<br>
	 * 
	 * @param map Map情報
	 * @param key キー
	 * @param value バリュー
	 * @return Map<String, String>
	 */
	public static Map<String, String> addParams(Map<String, String> map, String key, String value) {
		// 初期化
		if (map == null) {
			// Callers must use the returned map, since a null argument is replaced by a new
			// insertion-ordered map.
			map = new LinkedHashMap<String, String>();
		}
		
		// 値判定
		if (key == null || value == null || key.length() <= 0) {
			// A null key or value and an empty key are ignored, but the map, possibly newly
			// created, is still returned.
			return map;
		}
		
		// 情報追加
		map.put(key, value);
		
		return map;
	}
	
	////////////////////////////////////////////////////////////////
	// 列挙系メソッド
	////////////////////////////////////////////////////////////////
	/**
	 * 実行クラスから列挙を取得する<br>
	 * 
	 * @param executor 実行クラス
	 * @return 実行クラス列挙
	 */
	public static EnumExecutor getExecutorEnum(CommandBase executor) {
		// 値判定
		if (executor == null) {
			return EnumExecutor.Nothing;
		}
		
		// 列挙探索
		for (EnumExecutor e : EnumUtil.getValues(EnumExecutor.class)) {
			// 実行クラスが一致？
			if (executor.getClass().equals(e.getClsExe())) {
				// Classes must match exactly, so a subclass of a listed class maps to Nothing. The
				// first matching constant wins.
				return e;
			}
		}
		// 一致するものがない場合
		return EnumExecutor.Nothing;
	}

	/**
	 * アクティビティから列挙を取得する<br>
	 * 
	 * @param activity アクティビティ
	 * @return アクティビティ列挙
	 */
	public static EnumActivity getActivityEnum(Activity activity) {
		// 値判定
		if (activity == null) {
			return EnumActivity.Nothing;
		}
		
		// 列挙探索
		for (EnumActivity e : EnumUtil.getValues(EnumActivity.class)) {
			// アクティビティが一致？
			if (activity.getClass().equals(e.getCls())) {
				return e;
			}
		}
		// 一致するものがない場合
		return EnumActivity.Nothing;
	}
	
	/**
	 * ダイアログから列挙を取得する<br>
	 * 
	 * @param dialog ダイアログ
	 * @return ダイアログ列挙
	 */
	public static EnumDialog getDialogEnum(AbstractDialog dialog) {
		// 値判定
		if (dialog == null) {
			return EnumDialog.Nothing;
		}
		
		// 列挙探索
		for (EnumDialog e : EnumUtil.getValues(EnumDialog.class)) {
			// ダイアログが一致？
			if (dialog.getClass().equals(e.getCls())) {
				return e;
			}
		}
		// 一致するものがない場合
		return EnumDialog.Nothing;
	}
	
	/**
	 * モニターから列挙を取得する<br>
	 * 
	 * @param monitor モニター
	 * @return モニター列挙
	 */
	public static EnumMonitor getMonitorEnum(AbstractAppMonitor monitor) {
		// 値判定
		if (monitor == null) {
			return EnumMonitor.Nothing;
		}
		
		// 列挙探索
		for (EnumMonitor e : EnumUtil.getValues(EnumMonitor.class)) {
			// モニターが一致？
			if (monitor.getClass().equals(e.getCls())) {
				return e;
			}
		}
		// 一致するものがない場合
		return EnumMonitor.Nothing;
	}
	
	////////////////////////////////////////////////////////////////
	// 計算系メソッド
	////////////////////////////////////////////////////////////////
	/**
	 * 外部SDカードが存在するか<br>
	 * 
	 * @return true:存在する false:存在しない
	 */
	public static boolean isExistLocalStorage() {
		// 値判定
		if (SysApp.DIR_SD_FILES == null) {
			return false;
		}
		
		// 容量判定
		return EnvUtil.getTotalStorageSize(SysApp.DIR_SD_FILES) > 0;
	}
	
	/**
	 * SDには最上位フォルダが存在するか<br>
	 * 
	 * @return true:存在する false:存在しない
	 */
	public static boolean isExistLocalTop() {
		// パス作成
		String path = AppUtil.getEnumPath(EnumPath.LocalTop);

		// 値判定
		return FileUtil.isExistDir(path);
	}
	
	/**
	 *ローカル保存できる環境か<br>
	 * 
	 * @return true:できる false:できない
	 */
	public static boolean canLocalSave() {
		// SDを使う設定で最上位フォルダがない場合
		if (MngConfig.useSd() && !AppUtil.isExistLocalTop()) {
			return false;
		}
		// 容量不足の場合
		if (0 >= AppUtil.getLocalAvailableRatio()) {
			// Both -1 (unsupported) and a ratio truncated to 0 (under 1% free) block saving.
			return false;
		}
		// 保存可能
		return true;
	}
	
	/**
	 * SDに最上位フォルダを作る<br>
	 * 
	 * @return true:作成した false:作成しなかった
	 * @throws IOException
	 */
	public static boolean makeLocalTop() throws IOException {
		// パス作成
		String path = AppUtil.getEnumPath(EnumPath.LocalTop);
		
		// 値判定
		if (FileUtil.isExistDir(path)) {
			// false both when the folder already exists and when creation fails; true only for a
			// newly made folder.
			return false;
		}

		// 作成
		if (FileUtil.makeDirs(path) == null) {
			return false;
		}
		
		return true;	
	}
	
	/**
	 * ローカル空き容量割合<br>
	 * 
	 * @return ローカル空き容量割合(0-100)<br> -1:未サポート
	 */
	public static int getLocalAvailableRatio() {
		/// ルートパス
		String rootPath = null;
		
		//（パターン判定）
		// メインの場合
		if (MngConfig.useMain()) {
			// メインパス
			rootPath = SysApp.DIR_MAIN_FILES;
		} else {
			// SDカードパス
			rootPath = SysApp.DIR_SD_FILES;
		}
		
		// 容量取得
		long total = EnvUtil.getTotalStorageSize(rootPath);
		long available = EnvUtil.getAvailableStorageSize(rootPath);
		
		// ログ
		EnvUtil.stdout(" getLocalAvailableRatio total : " + Long.toString(total) + "(byte)<<");
		EnvUtil.stdout(" getLocalAvailableRatio available : " + Long.toString(available) + "(byte)<<");
		// ログ
		if (total > 0) {
		// Guarded so this log line cannot divide by zero.
		EnvUtil.stdout(" getLocalAvailableRatio ratio : " + (int)((available*100)/total) + "(%)<<");
		}
		
		// 未サポートの場合
		if (1 > total) {
			// A total below 1 means the size is unknown, and -1 makes canLocalSave refuse. The
			// ratio truncates: 5 GB free of 32 GB gives 15.
			return -1;
		}
		// 割合
		return (int)((available*100)/total);
	}
	
	/**
	 * ローカル階層を正規化する<br>
	 * 
	 * @param path  パス
	 * @return 正規化された階層パス
	 */
	public static String getHashPath(String path) {
		// 値判定
		if (path == null || path.length() < 1) {
			return DEF_BLANK;
		}
		
		// ReplaceRoot
		if (DEF_SEPARATOR.equals(path)) {
			// The root "/" is returned as is, not hashed.
			return DEF_SEPARATOR;
		}
		
		// hash
		String hash = HashUtil.str(path);
		
		// hashpath
		String hashpath = String.format(
			FORMAT_LOCAL_HASH,
			hash.charAt(0),
			hash.charAt(1),
			hash.charAt(2),
			hash.substring(3)
		);
		
		// Example: a hash "abcdef" becomes "/.a/.b/.c/.def". The hash needs at least 3 characters
		// or charAt throws. The leading "/" separates it from the uuid in getEnumPath.
		return hashpath;
	}
	
	/**
	 * ダウンロードサイズ計算<br>
	 * 
	 * @param byteSize サイズ(byte)
	 * @param zeroIsBlank true:サイズなしを"0.0MB"で返す false:"-.-MB"で返す
	 * @return サイズ文字列
	 */
	public static String getDownloadSize(long byteSize, boolean zeroIsBlank) {
		// ブランク値
		String blank = "-.-MB";
		if (zeroIsBlank) {
			blank = "0.0MB";
		}
		
		// 値判定
		if (byteSize < 1) {
			// Zero and negative sizes give the blank text, "0.0MB" or "-.-MB" depending on
			// zeroIsBlank.
			return blank;
		}
		// MB換算
		double divMbyte = byteSize*1.0;
		divMbyte /= 1048576f;
		
		// パターン判定
		String strFormat = "0.0MB";
		if (divMbyte >= 1000) {
			strFormat = "0.00GB";
			// From 1000 MB the unit switches to GB by dividing by 1024, so 1000 MB shows "0.98GB".
			// 157,286,400 bytes is 150 MB and gives "150MB"; 5,242,880 bytes gives "5.00MB".
			divMbyte /= 1024;
		} else if (divMbyte >= 100) {
			strFormat = "0MB";
		} else if (divMbyte >= 10) {
			// "0.0MB"のまま
		} else {
			strFormat = "0.00MB";
		}

		// 変換
		DecimalFormat df = new DecimalFormat(strFormat);
		// DecimalFormat uses the default locale's symbols and HALF_EVEN rounding, so the decimal
		// separator can be a comma.
		String divMbyteString = df.format(divMbyte);
		
		// 結果返却
		return divMbyteString;
	}

	////////////////////////////////////////////////////////////////
	// 文字列系メソッド
	////////////////////////////////////////////////////////////////
	/**
	 * 指定のパスがキャッシュフォルダか<br>
	 * 
	 * @param path パス
	 * @return true:キャッシュのpath false:キャッシュのpathでない
	 */
	public static boolean isCachePath(String path) {
		// 値判定
		if (path == null || !path.startsWith(SysApp.DIR_MAIN_CACHE)) {
			return false;
		}
		// キャッシュパスの場合
		return true;		
	}
	
	/**
	 * 指定のパスがローカルフォルダか<br>
	 * 
	 * @param path パス
	 * @return true:ローカルのpath false:ローカルのpathでない
	 */
	public static boolean isLocalPath(String path) {
		// 値判定
		if (path != null && (
				path.startsWith(SysApp.DIR_MAIN_FILES)
					||
					(SysApp.DIR_SD_FILES != null && path.startsWith(SysApp.DIR_SD_FILES))
					)) {
			// ローカルパスの場合
			return true;		
		}
		
		// ローカルパスでない
		return false;
	}
	
	
	/**
	 * パス列挙からパスを取得する<br>
	 * 
	 * @param enumPath  パス列挙
	 * @param obj パスパラメータ
	 * @return パス文字列
	 */
	public static String getEnumPath(EnumPath enumPath, Object... obj) {
		// 値判定
		if (enumPath == null) {
			return null;
		}
		
		// アプリ独自定義変更
		// 保存1
		String path = enumPath.toString();
		
		// 分岐
		if (path.startsWith("{cache}")) {
			// Replace
			String pathRepl = path.replace("{cache}", SysApp.DIR_MAIN_CACHE);
			// Build
			String pathBuild = String.format(pathRepl, obj);
			
			return pathBuild;
		} else if (path.startsWith("{files}")) {
			// Replace
			String pathRepl = path.replace("{files}", SysApp.DIR_MAIN_FILES);
			// Build
			String pathBuild = String.format(pathRepl, obj);
			
			return pathBuild;
		} else 	if (path.startsWith("{local}")) {
			// ローカルパスのパターン
			// ローカル保存のベースパス/uuid/相対パス
			
			// 保存2
			String relativepath = path.substring(7);
			// 7 is the length of "{local}". Placeholders are filled before hashing.
			String pathBuild = String.format(relativepath, obj);
	
			// ベースパス
			String basepath = SysApp.DIR_SD_FILES;
			if (MngConfig.useMain()) {
				basepath = SysApp.DIR_MAIN_FILES;
			}
			
			// Local files sit at base/uuid plus the hashed relative path, so the name on disk
			// comes from hashing the formatted template. Changing a template, its arguments, the
			// uuid or the main/SD setting points away from files saved earlier.
			return basepath + DEF_SEPARATOR + MngConfig.getUuid() + AppUtil.getHashPath(pathBuild);
		}
		
		// Build
		String pathBuild = String.format(path, obj);
		
		// String.format ignores arguments beyond the template's placeholders; too few throw
		// MissingFormatArgumentException.
		return pathBuild;
	}
	
	/**
	 * assetsパターンを取得する<br>
	 * 
	 * @param enumPath  assetsパターン
	 * @param obj パスパラメータ
	 * @return パス文字列
	 */
	public static String getEmbeddedEnumPath(EnumPath enumPath, Object... obj) {
		// 値判定
		if (enumPath == null) {
			return null;
		}
		// アプリ独自定義変更
		// 保存1
		String path = enumPath.toString();
		
		// 処理
		String pathRepl = path.substring(7);
		
		// ベースパス
		String basepath = SysApp.DIR_SD_FILES;
		if (MngConfig.useMain()) {
			basepath = SysApp.DIR_MAIN_FILES;
		}
		
		// Build
		String pathBuild = String.format(basepath + pathRepl, obj);
		
		// The first 7 characters are dropped whatever they are. basepath and the rest are joined
		// with no separator added, and formatting runs on the joined string.
		return pathBuild;
	}
	
	
	/**
	 * アグリーHTMLのパスを取得する<br>
	 * 
	 * @param begin 開始日付
	 * @param end   終了日付
	 * @return アグリーHTMLパス
	 */
	public static String getAgreePath(long begin, long end) {
		// 日付フォーマット
		String strBegin = DateUtil.getFormDate("yyyyMMddHHmmss", begin);
		String strEnd = DateUtil.getFormDate("yyyyMMddHHmmss", end);
		
		// アグリーパス
		return getEnumPath(EnumPath.FilesAgreeHtml, strBegin, strEnd);
	}
	
	/**
	 * テンポラリー該当パスを取得(ランダム)<br>
	 * 
	 * @return テンポラリーパス
	 * @throws AppException
	 */
	public static String getTmpDownloadRand() throws AppException {
		// パス作成(時刻と乱数)
		String path = getEnumPath(EnumPath.TmpDownload2, System.currentTimeMillis(), RANDOM.nextLong());
		
		// ディレクトリ作成
		FileUtil.makeFileDirs(path, true);
		
		// Time plus a random long keeps temporary names from different calls apart.
		return path;
	}
	
	/**
	 * テンポラリー該当パスを取得(HASH)<br>
	 * 
	 * @param obj HASHするオブジェクト
	 * @return テンポラリーパス
	 * @throws AppException
	 */
	public static String getTmpDownloadHash(Object obj) throws AppException {
		// 値判定
		if (obj == null) {
			// Equal objects share one path, and unequal objects may collide, since hashCode is not
			// unique.
			return null;
		}
		
		// パス作成
		String path = getEnumPath(EnumPath.TmpDownload1, obj.hashCode());
		
		// ディレクトリ作成
		FileUtil.makeFileDirs(path, false);
		
		return path;
	}
	
	
	/**
	 * 共通カタログアイテムパスを取得する<br>
	 * 
	 * @param isLocal   ローカルパスか否か
	 * @param directory directory
	 * @param fid       fid
	 * @param idx       idx
	 * @param gid       グループID
	 * @param cacheFlg  キャッシュ判定
	 * @param pidMax    pid最大
	 * @param cacheFalse キャッシュでない場合フラグ
	 * @return 共通カタログアイテムパス配列
	 */
	public static String[][] getImagePathCommon(boolean isLocal, String directory,
												String fid, String idx, int gid,
												boolean cacheFlg, int pidMax, boolean cacheFalse) {
		// パラメータ群取得(左上基準)
		int[] params = gid2pids(gid, cacheFlg, pidMax, cacheFalse);
		/// 定数
		EnumPath[] strPathArray = ARR_ELEM_PATH_MAIN;
		// ローカルパス
		if (isLocal) {
			strPathArray = ARR_ELEM_PATH_LOCAL;
		}
		
		// 画像パス作成
		String[][] paths = new String[strPathArray.length][params.length];
		
		for (int i = 0; i < strPathArray.length; i++) {
			// Each row is replaced by the two-element array from getImagePathEnum, one column per
			// pid slot. A slot whose pid is 0 stays null.
			paths[i] = getImagePathEnum(strPathArray[i], directory, fid, idx, gid, params);
		}

		return paths;
	}
	
	
	/**
	 * 画像の取得方法に応じてパスを生成する<br>
	 * 
	 * @param type      パス列挙
	 * @param directory directory
	 * @param fid       fid
	 * @param idx       idx
	 * @param gid       グループID
	 * @param params    pid群
	 * @return パス配列
	 */
	public static String[] getImagePathEnum(EnumPath type, String directory, String fid, String idx, int gid, int[] params) {
		// 保持1
		String[] pathStrs = new String[] { null, null };
		
		// params needs at least two elements, and WEBAPI_PAGE_POS[i] gives the position label for
		// slot i.
		int i=0;
		for (; i < pathStrs.length; i++) {
			// pid有？
			if (params[i] >= 1) {
				// パス作成
				pathStrs[i] = getEnumPath(type, directory, fid, idx, gid, DefApp.WEBAPI_PAGE_POS[i], params[i]);
			}
		}
		
		return pathStrs;
	}
	
	
	/**
	 * 画像の取得方法に応じてパスを生成する<br>
	 * 
	 * @param isLocal   ローカルパスか否か
	 * @param isIndex   位置がindexか否か
	 * @param isDouble  位置がdouble shotか否か
	 * @param directory directory
	 * @param fid       fid
	 * @param idx       idx
	 * @param gid       グループID
	 * @param pid       pid
	 * @return パス配列
	 */
	public static String[] getImagePathPid(boolean isLocal, boolean isIndex, boolean isDouble,
										 String directory, String fid, String idx, int gid, int pid) {
		// 値判定
		EnumPath[] strPathArray = ARR_ELEM_PATH_MAIN;
		// 値判定(local)
		if (isLocal) {
			strPathArray = ARR_ELEM_PATH_LOCAL;
		}

		// 画像パス作成
		String[] paths = new String[strPathArray.length];

		for (int i = 0; i < strPathArray.length; i++) {
			// position
			String pos = DefApp.getPagePosStr(isIndex, isDouble, pid);
			// パス作成
			paths[i] = getEnumPath(strPathArray[i], directory, fid, idx, gid, pos, pid);
		}

		return paths;
	}
	
	
	/**
	 * プリフェッチすべきページ一覧を取得する<br>
	 * 要素は {種別(1:previous 2:current), ページ, シングル判定(1:シングル 0:ダブル)}
	 * 
	 * @param idx_position position
	 * @param max_position 最大ページ
	 * @param isDouble     シングルかダブルか
	 * @return プリフェッチすべき群
	 */
	public static List<int[]> getPrefetchPage(int idx_position, final int max_position, boolean isDouble) {
		// 返却値
		List<int[]> ret;
		// 空のArray保持
		ret = new ArrayList<int[]>();
	
		// 値判定
		if (idx_position < 1 || idx_position > max_position) {
			// A position outside 1..max returns an empty list, never null.
			return ret;
		}
		
		// シングル判定
		int single = isDouble ? 0 : 1;
		
		// 前後の先読み情報
		for (int idx2=1; idx2<=PREFETCH_SPREAD; idx2++) {
			// 次
			int pf_base = idx_position + idx2;
			// 範囲判定
			if (0<pf_base && pf_base<=max_position) {
				// Neighbours are added next then previous, nearest first, and pages outside 1..max
				// are left out.
				ret.add(new int[] {1, pf_base, single});
			}
			// 前
			pf_base = idx_position - idx2;
			// 範囲判定
			if (0<pf_base && pf_base<=max_position) {
				ret.add(new int[] {1, pf_base, single});
			}
		}
		
		// 現在位置(previousは先頭、currentは末尾)
		if (0<idx_position && idx_position<=max_position) {
			ret.add(0, new int[] {1, idx_position, single});
			// Example: position 5, max 6, spread 2 gives [1,5],[1,6],[1,4],[1,3],[2,5]. The
			// current page is both the first entry and, with kind 2, the last.
			ret.add(new int[] {2, idx_position, single});
		}
		// 結果返却
		return ret;
	}

	
	/**
	 * GIDからリンクの必要なpidリストを取得する<br>
	 * 
	 * @param gid       gid
	 * @param pidMax    pid最大
	 * @param cacheFlg  キャッシュフラグ
	 * @param cacheFalse キャッシュでない場合フラグ
	 * @return リンクが必要とされるpid群
	 */
	public static Set<Integer> getPrefetchLink(int gid, int pidMax, boolean cacheFlg, boolean cacheFalse) {
		// 結果格納
		final List<int []> gidAry = new ArrayList<int []>();
		// Prefetch
		final Set<Integer> prefetch = new LinkedHashSet<Integer>();
		
		// 現在のgid
		gidAry.add(gid2pids(gid, cacheFlg, pidMax, cacheFalse));
		
		// 前後のgid
		for (int idx=1; idx<=PREFETCH_SPREAD; idx++) {
			// 未来,過去
			gidAry.add(gid2pids(gid+idx, cacheFlg, pidMax, cacheFalse));
			// Gids below 1 are allowed here; their pids come out 0 or negative and are filtered
			// below.
			gidAry.add(gid2pids(gid-idx, cacheFlg, pidMax, cacheFalse));
		}
		
		// リンクを設定したいpid全ての群
		for (int[] cgi : gidAry) {
			for (int lidx : cgi) {
				if (lidx > 0) {
					// Pid 0 and the negative pids from gids below 1 are dropped. The LinkedHashSet
					// removes duplicates and keeps the current gid's pids first.
					prefetch.add(lidx);
				}
			}
		}
		// 結果返却
		return prefetch;
	}
	
	//////////////////////////////////////////////////
	// ロジック系
	//////////////////////////////////////////////////
	/**
	 * PIDからGIDを取得する<br>
	 * 
	 * @param pid      page id
	 * @param cacheFlg  キャッシュフラグ
	 * @param cacheFalse キャッシュでない場合フラグ
	 * @return {GID, 位置}
	 */
	public static int[] pid2gid(int pid, boolean cacheFlg, boolean cacheFalse) {
		// 初期化(single)
		int params[] = { pid, 0 };
		
		// 見開き時のgid
		int noizyid = (pid) / 2 + 1;
		
		// 分岐
		if (cacheFlg) {
			// With the cache flag set, pages pair as (even, odd) under gid pid/2+1, so pid 4 gives
			// {3, 0} and pid 5 gives {3, 1}. gid2pids must keep the same pairing or lookups break
			// in both directions.
			if (cacheFalse) {
				// position
				params[1] = 1;
			} else {
				// gid
				params[0] = noizyid;
				// position
				params[1] = pid % 2;
			}
		} else {
			// Without the cache flag the position flips: pid 5 gives {3, 0} and pid 4 gives {3,
			// 1}, matching gid2pids returning {epid, spid} in this case.
			if (cacheFalse) {
				// position
				params[1] = 0;
			} else {
				// gid
				params[0] = noizyid;
				// position
				params[1] = (pid + 1) % 2;
			}
		}
		
		// 結果返却
		return params;
	}
	
	/**
	 * GIDからPIDを取得する<br>
	 * 
	 * @param gid       gid
	 * @param pidMax    pid最大
	 * @param cacheFlg  キャッシュフラグ
	 * @param cacheFalse キャッシュでない場合フラグ
	 * @return PID
	 */
	public static int[] gid2pids(int gid, boolean cacheFlg, int pidMax, boolean cacheFalse) {
		/// strpid
		int spid = (gid-1) * 2;
		/// epid
		int epid = spid+1;
		
		// デフォルト
		int pidAry[] = new int[] { gid, gid };
		
		// 分岐
		if (cacheFlg) {
			if (cacheFalse) {
				// With cacheFalse each gid is one page and the other slot is 0. The empty slot is
				// on the left with the cache flag and on the right without it.
				pidAry[0] = 0;
			} else {
				// Slot order matches pid2gid: gid 3 gives {4, 5} and gid 1 gives {0, 1}.
				pidAry[0] = spid;
				pidAry[1] = epid;
			}
		} else {
			if (cacheFalse) {
				pidAry[1] = 0;
			} else {
				// Reversed for the uncached layout, so gid 3 gives {5, 4}.
				pidAry[0] = epid;
				pidAry[1] = spid;
			}
		}
		
		for (int i=0; i<pidAry.length; i++) {
			// 最大
			if (pidAry[i] > pidMax) {
				// A slot past pidMax becomes 0, which callers read as no page. Negative pids from
				// a gid below 1 are not cleared here, so callers check for values of at least 1.
				pidAry[i] = 0;
			}
		}
		
		// 結果返却
		return pidAry;
	}
	
	
	/**
	 * 最大GIDを取得する<br>
	 * 
	 * @param pidMax     pid最大
	 * @param publicType 公開種別
	 * @return maxGID
	 */
	public static int getMaxGid(int pidMax, String publicType) {
		// 値判定
		if (pidMax < 1) {
			return 0;
		}
		
		// 公開種別判定
		if ("S".equals(publicType)) {
			// "S" counts one gid per page.
			return pidMax;
		}
		
		// This matches the gid2pids pairing. pidMax 10 gives 6 gids, and the last one holds only
		// pid 10 because pid 11 exceeds the max.
		return pidMax / 2 + 1;
	}
	
	//////////////////////////////////////////////////
	// TAB
	//////////////////////////////////////////////////
	/**
	 * specを抜き出す<br>
	 * 
	 * @param strKeys   タブ区切りのキー
	 * @param strValues タブ区切りの値
	 * @return {キー, 値}の配列
	 */
	private static String[][] spec2array(String strKeys, String strValues) {
		/// 結果
		String[][] specs = new String[][] {};

		// 値判定
		if (strKeys != null && strValues != null) {
			// Limit -1 keeps trailing empty fields so key and value positions stay aligned. Keys
			// "a\tb" with values "1\t" yield {a, 1} and {b, ""}.
			String[] keys = strKeys.split("\t", -1);
			String[] vals = strValues.split("\t", -1);
			
			// 一覧使用
			List<String[]> arraylist = new ArrayList<String[]>();

			// Empty keys are skipped as deleted items, and a key with no value at its index gets
			// "".
			for (int idx=0; idx<keys.length; idx++) {
				// 削除項目でない場合
				if (StringUtil.hasLength(keys[idx])) {
					/// 一時バリュー
					String strbuff = DEF_BLANK;
					// 値が存在する場合
					if (idx < vals.length) {
						strbuff = vals[idx];
					}
					// 追加1
					arraylist.add(new String[] { keys[idx], strbuff });
				}
			}
			
			if (arraylist.size() > 0) {
				// 配列格納
				specs = arraylist.toArray(specs);
			}
		}
		
		// Never null: an empty array comes back when either input is null.
		return specs;
	}
	
	/**
	 * Tab値を抜き出す<br>
	 * 
	 * @param key       キー
	 * @param strKeys   タブ区切りのキー
	 * @param strValues タブ区切りの値
	 * @return Tab値
	 */
	public static String specKeyValue(String key, String strKeys, String strValues) {
		// 値判定
		if (key == null || key.length() < 1) {
			return null;
		}
		
		// 探索
		String[][] strs = spec2array(strKeys, strValues);
		// 値チェック
		for (String str[] : strs) {
			if (key.equals(str[0])) {
				// The first match is returned. null means the key is absent, which is distinct
				// from an empty value.
				return str[1];
			}
		}
		return null;
	}
	
	/**
	 * SpecKey/SpecValueからMap情報を取得する<br>
	 *
	 * @param strKeys
	 * @param strValues
	 * @return Map<String, String>
	 */
	public static Map<String, String> spec2map(String strKeys, String strValues) {
		/// 結果
		Map<String, String> specs = new LinkedHashMap<String, String>();
		/// Tab範囲抜き出し
		String[][] information = spec2array(strKeys, strValues);
		
		for (String[] info : information) {
			// For a repeated key the last value wins, but the entry keeps the position of its
			// first occurrence. specKeyValue returns the first value instead.
			specs.put(info[0], info[1]);
		}
		
		return specs;
	}
	
	/**
	 * Map情報をSPEC情報に準拠させる<br>
	 * 
	 * @param specs Map情報
	 * @return {タブ区切りのキー, タブ区切りの値}
	 */
	public static String[] specs2strings(Map<String, String> specs) {
		/// 結果
		String[] result = { DEF_BLANK, DEF_BLANK };
		
		// 値判定
		if (specs == null) {
			return result;
		}
		
		// 作成
		for (Map.Entry<String, String> entry : specs.entrySet()) {
			// 初回
			if (result[0].isEmpty()) {
				// Keys and values are joined with tabs and must not contain tabs themselves, or
				// spec2array will split them apart on the way back.
				result[0] = entry.getKey();
				result[1] = entry.getValue();
			// キー名
			} else {
				result[0] = result[0]+"\t"+entry.getKey();		
				result[1] = result[1]+"\t"+entry.getValue();
			}
		}
		
		return result;
	}
	
	/**
	 * 表示する為にSpecsを変換する<br>
	 * 
	 * @param specs  Map情報
	 * @param strKey キー
	 * @return 表示文字列
	 */
	public static String specs2display(Map<String, String> specs, String strKey) {
		// 値判定
		if (specs == null || strKey == null) {
			return null;
		}
		
		return specs.get(strKey);
	}
	
	/**
	 * キーから表示する情報群を作る<br>
	 * 
	 * @param specs   Map情報
	 * @param strKeys キー
	 * @return 改行区切りの表示文字列
	 */
	public static String specs2display(Map<String, String> specs, List<String> strKeys) {
		/// 結果
		String result = null;
		
		// 値判定
		if (specs == null || strKeys == null || strKeys.size() < 1) {
			return result;
		}
		
		// 作成
		for (Map.Entry<String, String> entry : specs.entrySet()) {
			// キー名
			for (String strKey : strKeys) {
				// Output follows map order, not strKeys order. A key listed twice in strKeys
				// appends its value twice, and null comes back when nothing matches.
				if (strKey.equals(entry.getKey())) {
					// 初回
					if (result == null) {
						result = entry.getValue();
					// 複数
					} else {
						result += "\n"+entry.getValue();
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * キーに一致するValueの一覧を作る<br>
	 * 
	 * @param specs   Map情報
	 * @param strKeys キー
	 * @return List<String>
	 */
	public static List<String> specs2list(Map<String, String> specs, List<String> strKeys) {
		/// 結果
		List<String> list;
		
		// 値判定
		if (specs == null || strKeys == null || strKeys.size() < 1) {
			// null for invalid input, but an empty list when nothing matches.
			return null;
		}
		
		// 初期化
		list = new ArrayList<String>();
		// 作成
		for (Map.Entry<String, String> entry : specs.entrySet()) {
			// キー名
			for (String strKey : strKeys) {
				if (strKey.equals(entry.getKey())) {
					// 単純追加
					list.add(entry.getValue());
				}
			}
		}
		
		return list;
	}
	
	/**
	 * String[]をデリミタ付きのString値に変換する
	 * 
	 * @param strings
	 * @return
	 */
	public static String array2splitstr(String[] strings) {
		return StringUtil.join("\t", strings);
	}
	
	/**
	 * List<String>をデリミタ付きのString値に変換する
	 * 
	 * @param strings
	 * @return
	 */
	public static String list2splitstr(List<String> strings) {
		return StringUtil.join("\t", strings);
	}
	
	/**
	 * スペック文字列をリストに変換する
	 * 
	 * @param str
	 * @return
	 */
	public static List<String> splitstr2list(String str) {
		return StringUtil.splitList(str, "\t");
	}
	
	/**
	 * スペック文字列を配列に変換する
	 * 
	 * @param str
	 * @return
	 */
	public static String[] splitstr2array(String str) {
		return StringUtil.splitArray(str, "\t");
	}
	
	/**
	 * order_displaytypeをString値に変換する
	 * 
	 * @param strings
	 * @return
	 */
	public static String list2orderstr(List<String> strings) {
		return StringUtil.join(",", strings);
	}
	
	/**
	 * order_displayからorderListに変換する
	 * 
	 * @param str
	 * @return
	 */
	public static List<String> orderstr2list(String str) {
		return StringUtil.splitList(str, ",", false);
	}
	
	//////////////////////////////////////////////////
	// CP系
	//////////////////////////////////////////////////
	/**
	 * TextをCP保存する<br>
	 * 
	 * @param str 
	 * @return true:成功 false:失敗
	 */
	public static boolean clipText(String str) {
		// ログ
		EnvUtil.stdout(" clipText str : " + str + "<<");
		
		// 値判定
		if (str == null) {
			// The text is logged before this check.
			return false;
		}
		
		// Item
		ClipData.Item item = new ClipData.Item(str);
		// 内容
		ClipData cd = new ClipData(
				new ClipDescription(CLIP_NAME, CLIP_MIMETYPES),
				item);
		
		// Clip設定
		ClipboardManager clipboard = (ClipboardManager) MngApp.getSystemService(
				Context.CLIPBOARD_SERVICE);
		
		try {
			// クリップボードに保存
			clipboard.setPrimaryClip(cd);
			
			// 保存成功
			return true;
				
		} catch (IllegalStateException ise) {
			// 保存失敗
			EnvUtil.stdout("copyUrl()  IllegalStateException : " + ise + "<<");
			ise.printStackTrace();
			// An IllegalStateException from the clipboard is reported as false, not thrown.
			return false;
		}
	}
	
	/**
	 * メールを送信する<br>
	 * 
	 * @param name
	 * @param url
	 */
	public static void sendMailUrl(String name, String url) {
		// ログ
		EnvUtil.stdout(" sendMailUrl name : " + name + "<<");
		EnvUtil.stdout(" sendMailUrl url  : " + url + "<<");
		// 値判定
		if (url == null) {
			// Only a null url stops sending; a null name is still formatted into the body.
			return ;
		}
		
		// メール件名
		String title = MngApp.getString(R.string.mail_subject);
		
		// 本文追加
		String content = MngApp.getString(R.string.mail_format, name, url);
		
		// 置換文字列をreplaceする
		for (String[] repl : DefApp.MAIL_ARR_REPLACE) {
			// Replacements run in array order over the whole text, including the substituted name
			// and url.
			content = content.replace(repl[0], repl[1]);
		}
		
		// メール送信
		MngAct.next2Mail(title, content);
	}
	
	/**
	 * 色変換（RGBA→ARGB）<br>
	 * 
	 * @param rgba RGBA色
	 * @return ARGB色
	 */
	public static String rgbaConvert2argb(String rgba) {
		/// アルファ、色コード設定後のバッファ
		StringBuilder sb = new StringBuilder(rgba.replace("#", ""));
		
		// バリデート
		if (sb.toString().matches(".*[^0-9a-fA-F].*")) // 16進数以外を含む
		{
			// Any non-hex character, and any length other than 6 or 8, gives "#00000000". Every
			// '#' is removed, not only a leading one, and a null argument throws at replace.
			return "#00000000";
		}
		
		/* カラーコードが6桁(ALPHA値なし)の場合、#を付け足す */
		if (sb.length() == 6)
		{
			// Six digits carry no alpha and come back as "#RRGGBB" unchanged.
			sb.insert(0, "#");
			return sb.toString();
		}
		
		/* ALPHA値が２桁の場合、末尾のALPHA値を先頭へ移す */
		else if (sb.length() == 8)
		{
			/// アルファ保持
			String strAlpha = "#" + sb.substring(6, 8);
			// Example: "#11223380" becomes "#80112233", with the last pair, the alpha, moved to
			// the front.
			strAlpha = strAlpha + sb.substring(0, 2);
			strAlpha = strAlpha + sb.substring(2, 4);
			strAlpha = strAlpha + sb.substring(4, 6);
			// 保持
			sb.replace(0, sb.length(), strAlpha);
			
			return sb.toString();
		}
		
		// 不正な桁数
		return "#00000000";
	}

	/**
	 * スライド処理 gidをpidに変換する<br>
	 * 
	 * @param position_scroll      gid
	 * @param pid_update_torelance 位置
	 * @param isNewType            位置の判定を反転するか
	 * @param pid_max_torelance    pid最大
	 * @param cacheFalse           変換しない場合フラグ
	 * @return PID
	 */
	public static int gid2pid(int position_scroll, int pid_update_torelance,
			boolean isNewType, int pid_max_torelance, boolean cacheFalse) {
		/// 保持pid
		int pid_ret = position_scroll;
		int noizyid = (position_scroll - 1) * 2;
		/// endpid
		int endpid = noizyid + 1;

		// 分岐
		if (cacheFalse) {
			// 何もしない
		} else if (isNewType) {
			// position
			if (pid_update_torelance != 0) {
				// A non-zero tolerance picks endpid, the odd pid of the pair. The old type
				// reverses this choice.
				pid_ret = endpid;
			} else {
				pid_ret = noizyid;
			}
		} else {
			// position
			if (pid_update_torelance == 0) {
				pid_ret = endpid;
			} else {
				pid_ret = noizyid;
			}
		}

		// 閾値判定(最大超過時は最大)
		if (pid_ret > pid_max_torelance) {
			return pid_max_torelance;
		}
		if (pid_ret < 1) {
			// The cap is checked before this floor, so a max below 1 is returned as is. Example:
			// scroll 1, old type, tolerance 2 gives 0, raised to 1; scroll 3 with tolerance 0
			// gives 5.
			pid_ret = 1;
		}

		// 結果返却
		return pid_ret;
	}

}
