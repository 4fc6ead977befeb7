/*
 * Static helpers that read the Android runtime on each call: locale parsing, a main-thread check,
 * window and display sizes, network reachability, heap and storage figures, and log wrappers over
 * InterfaceLog. Size and network methods branch on API level, with Build.VERSION_CODES.R (API 30)
 * for window metrics and Q (API 29) for network capabilities. debug uses trace(int) to pick one
 * stack frame and puts that frame's class, method and line before the message. No state is kept
 * between calls.
 */
package com.welterel.icata.android.util.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Looper;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.welterel.icata.android.base.InterfaceLog;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.FormatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Environment Utility
 *
 */
public class EnvUtil {

    public static String[] getLocaleArr(String... place) {
        Locale l;

        // No arguments gives the default locale, one gives a language only, and two give language
        // and country. Locale normalises case, so ("EN","us") gives {"en","US"}.
        if (place == null || place.length < 1) {
            l = Locale.getDefault();
        }
        else if (place.length == 1) {
            l = new Locale(place[0]);
        }
        else if (place.length == 2) {
            l = new Locale(place[0], place[1]);
        }
        else {
            // With three or more parts, the third is taken as the country and the second is
            // ignored: "zh-Hant-TW" gives {"zh","TW"}.
            l = new Locale(place[0], place[2]);
        }

        return new String[] {l.getLanguage(), l.getCountry()};
    }

    public static String[] getLocaleStr(String place) {
        if (place == null) {
            return getLocaleArr();
        }

        // The text is trimmed and split on "_" or "-", so "en_US" and "en-US" both give
        // {"en","US"}. Null gives the default locale.
        return getLocaleArr(place.trim().split("[_-]"));
    }

    public static boolean isUIThread() {
        // The current thread is the UI thread only if it is the main Looper's thread.
        return Thread.currentThread().equals(Looper.getMainLooper().getThread());
    }

    /**
     * Get Real Size By Point
     *
     * @param context
     * @return
     */
    public static Point getRealSize(Context context) {
        int x;
        int y;
        if (context != null) {
            // On API 30 and up, the size is the bounds of the current window metrics. Older
            // versions read the default display's DisplayMetrics. A null context gives (0,0).
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowManager windowManager =
                        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();


                x = windowMetrics.getBounds().width();
                y = windowMetrics.getBounds().height();
            }
            else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getMetrics(displayMetrics);
                x = displayMetrics.widthPixels;
                y = displayMetrics.heightPixels;
            }
        }
        else {
            x = 0;
            y = 0;
        }

        return new Point(x, y);
    }

    /**
     * 対象Activityが出力可能な範囲の取得
     *
     * @param activity 対象Activity
     * @param isPortrait （未使用）
     * @return 取得した表示範囲
     */
    public static Point getDisplaySize(Activity activity, boolean isPortrait) {
        int   width = 0;
        int   height = 0;
        Point ret;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = activity.getWindowManager();
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            WindowInsets insets = windowMetrics.getWindowInsets();
            // The insets are taken ignoring visibility, so system bars are subtracted even while
            // hidden.
            Insets sysbarinsets = insets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

            width = windowMetrics.getBounds().width();
            height = windowMetrics.getBounds().height();

            int s_x = sysbarinsets.right + sysbarinsets.left;
            int s_y = sysbarinsets.top + sysbarinsets.bottom;

            // Example: bounds of 1080x2400 with a top inset of 80 and a bottom inset of 120 give
            // (1080,2200).
            ret = new Point(width - s_x, height - s_y);
        }
        else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            ret = new Point();
            // Before API 30, Display.getSize fills ret directly.
            display.getSize(ret);
        }

        return ret;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int id = context.getResources().
                getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework dimen is missing, and the height then stays
        // 0.
        if (id > 0) {
            statusBarHeight =context.getResources().getDimensionPixelSize(id);
        }

        return statusBarHeight;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean hasNetConn = false;
        // On API 29 and up, only cellular, Wi-Fi or Ethernet transports on the active network
        // count as connected. No capabilities means not connected.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities cap = cm.getNetworkCapabilities(network);

            if (cap != null) {
                hasNetConn = cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
            }
        }
        else {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Older versions use the active NetworkInfo, and a null value counts as not connected.
            hasNetConn = (activeNetwork != null && activeNetwork.isConnected());
        }

        return hasNetConn;
    }


    public static long getHeapFreeSize() {
        long n[] = {
                Debug.getNativeHeapSize(),
                Debug.getNativeHeapFreeSize(),
                Debug.getNativeHeapAllocatedSize()
        };

        long d[] = {
                Runtime.getRuntime().totalMemory(),
                Runtime.getRuntime().freeMemory(),
                Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
        };

        // The native and Java heap figures are only logged, as total = free + allocated in bytes.
        EnvUtil.stdout("  << Native Memory : total(" + n[0] + ")"
                + " = free(" + n[1] + ") + allocate(" + n[2] + ")"
                + " (byte) >>");

        EnvUtil.stdout("  << Dalvik Memory : total(" + d[0] + ")"
                + " = free(" + d[1] + ") + allocate(" + d[2] + ")"
                + " (byte) >>");

        // Only the free part of the Java heap already reserved is returned; it does not include
        // room to grow up to Runtime.maxMemory.
        return Runtime.getRuntime().freeMemory();
    }

    /**
     * App Files Directory
     *
     * @param context コンテキスト
     * @return アプリで使用可能なフォルダのパス
     */
    public static String[] getAppFilesDirs(Context context) {
        EnvUtil.stdout("--- getAppFilesDirs(" + context + ") ------------------");
        if (context == null) {
            // The context is logged before the null check, and a null context returns null instead
            // of an empty array.
            return null;
        }
        List<String> files = new ArrayList<>();

        // 内部ストレージ
        List<File> paths = new ArrayList<File>();
        paths.add(context.getFilesDir());
        // 外部ストレージ（メモリカードが複数存在する場合、複数のパスが返る場合がある）
        paths.addAll(Arrays.asList(context.getExternalFilesDirs(null)));

        for (File path : paths) {
            EnvUtil.stdout("    >>" + path + "<<");
            if (path != null) {
                files.add(path.getAbsolutePath());
            }
        }

        EnvUtil.stdout("--- listPath() ------------------");
        for (String file : files) {
            EnvUtil.stdout("    >>" + file + "<<");
        }

        return files.toArray(new String[0]);
    }

    /**
     * ファイルの格納先の空きディスク容量を取得
     *
     * @param path 対象ファイルパス
     * @return ファイルの格納先の空きディスク容量。ファイルがない場合は-1を返す。
     */
    public static long getAvailableStorageSize(String path) {
        // -1 means the path does not exist according to FileUtil.isExistPath.
        if (!FileUtil.isExistPath(path)) {
            return -1l;
        }
        StatFs stat = new StatFs(path);
        // Both factors are longs, so the product cannot overflow int: 4096-byte blocks × 1000 free
        // gives 4096000.
        return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
    }

    /**
     * ファイルの格納先の合計ディスクサイズを取得
     *
     * @param path 対象ファイルパス
     * @return ファイルの格納先の合計ディスク容量。ファイルがない場合は-1を返す。
     */
    public static long getTotalStorageSize(String path) {
        if (!FileUtil.isExistPath(path)) {
            return -1l;
        }
        StatFs stat = new StatFs(path);
        // The total is block size times the full block count, whether blocks are free or not.
        return stat.getBlockSizeLong() * stat.getBlockCountLong();
    }

    // ========================================================================
    // デバッグ用
    // ========================================================================
    public static void stdout(String log, Object... map) {
        // stdout and stderr differ only in calling InterfaceLog.LogVs or LogEs.
        InterfaceLog.LogVs(null, log, map);
    }
    public static void stderr(String log, Object... map) {
        InterfaceLog.LogEs(null, log, map);
    }

    /**
     * オブジェクトのログデバッグ用出力
     *
     * @param v オブジェクト
     * @param log ログ
     * @param map ログ変数
     */
    public static void object(Object v, String log, Object... map) {
        InterfaceLog.LogVs(v, log, map);
    }

    /**
     * メッセージだけのデバッグ文字出力
     *
     * @param log ログ
     * @param map ログ変数
     */
    public static void debug(String log, Object... map) {
        // 呼び元の情報をログ前に出力する
        int depth = 3;
        // The index counts frames from trace(int) as 0, with debug at 1.
        String point = trace(depth);

        InterfaceLog.LogVs(point, log, map);
    }

    // ====================================================================
    // デバッグ便利メソッド群
    // ====================================================================
    /**
     * 現在のスレッドにあるStackTrace情報を取得して、出力
     */
    public static void trace() {
        // 現在の実行場所を出力
        Throwable t = new Throwable();
        StackTraceElement[] c = t.getStackTrace();
        for (StackTraceElement s : c) {
            // Every frame is printed, including this trace() method itself as the first one.
            InterfaceLog.LogVs(null, "<%d> %s\n", s.getLineNumber(), s.toString());
        }
    }

    private static String trace(int level) {
        Throwable t = new Throwable();
        StackTraceElement[] c = t.getStackTrace();

        // 指定階層のスタック情報を取得する
        // 範囲外の指定の場合は階層2を使用する
        int depth = 2;
        // Any level ≤ 0 or beyond the stack length falls back to frame 2.
        if (level > 0 && level < c.length) {
            depth = level;
        }

        StackTraceElement e = c[depth];
        // Formats the frame as "Class.method<line>", for example "Foo.bar<42>".
        return FormatUtil.safeUs("%s.%s<%d>",
                e.getClassName(),
                e.getMethodName(),
                e.getLineNumber());
    }

}
