/*
 * Derives build-wide values from the constants of the two implemented interfaces, with no state of
 * its own. It picks the API URL and the client credential pair, maps page positions to web API
 * strings, and says whether a menu, screen, job, setting or operation is switched off. It also
 * caps a version string at a supported level.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.bean.LeftMenuBean;
import com.welterel.icata.android.util.android.FormatUtilEx;

/**
 * アプリ定義.
 */
@SuppressWarnings("boxing")
public final class DefApp implements InterfaceDef, InterfaceFlavor {

    //--------------------------------------------------------------------------

    // URL
    public static final String URL_REQ_PARAM_INFO = URL_PARAMS[0];
    /**
     * The parameters are read from URL_PARAMS by fixed position, so that array needs at least
     * three entries.
     */
    public static final String URL_REQ_PARAM_LOCAL = URL_PARAMS[1];
    public static final String URL_REQ_PARAM_ONLINE = URL_PARAMS[2];

    /**
     * APP_BUILD_LEVEL must be a valid index into THRIFT_API_URLS.
     */
    public static final String API_URL = THRIFT_API_URLS[APP_BUILD_LEVEL];

    /** カスタマイズ未使用フラグ. */
    public static final boolean IS_NORMAL = (API_CUSTOM_ID == null);

    /** サービスID一つだけ使用フラグ. */
    public static final boolean IS_SERVICE_ONE = (USE_SERVICE_IDS != null) && (USE_SERVICE_IDS.length == 1);

    // バージョンが取れなくても既定の判定バージョンを返却
    public static String safeVer(String ver) {
        // The input comes back unchanged only from "v3" up to "v3.3". For example, "v3.1" stays
        // "v3.1", while "v3.5" and "v4.0" give "v3.3". Null, "3.1" without the leading v, or
        // "v2.9" fall through to "v2".
        if (ver != null && ver.startsWith("v")) {
            // バージョン取得
            int[] version = FormatUtilEx.getStr2Ints(ver.substring(1), "\\.");
            if (version != null && version.length >= 1 && version[0] > 2) {
                // A bare major such as "v3" counts as minor 0 and is returned unchanged.
                int minor = (version.length > 1) ? version[1] : 0;
                if (version[0] < 3) {
                    return ver;
                }

                // 3.3より新しいバージョンはv3.3固定
                if (version[0] > 3 || minor > 3) {
                    return "v3.3";
                }

                return ver;
            }

        }

        // それ以外はv2固定
        return "v2";
    }

    /**
     * Only the exact string "L" maps to 0; null or any other text maps to 1.
     */
    public static int getPagePosNum(String pagepos) {
        return ("L".equals(pagepos)) ? 0 : 1;
    }

    /**
     * The index is num modulo 2, so num is expected to be non-negative.
     */
    public static String getPagePosStr(int num) {
        return WEBAPI_PAGE_POS[num % 2];
    }

    /**
     * The layout rule runs before the device shift. With isSLayout true and enabled false, num
     * becomes 2, which the int overload folds to index 0.
     */
    public static String getPagePosStr(boolean enabled, boolean isSLayout, int num) {
        // Sレイアウトは位置固定
        if (isSLayout) {
            num = 1;
        }

        // デバイス補正
        if (!enabled) {
            num++;
        }

        return DefApp.getPagePosStr(num);
    }

    /**
     * Here LEFT_MENUS lists the menus in use, unlike the other overloads. A menu is unused when it
     * is null, when the list is null or empty, or when no entry's getMenu() returns the same
     * constant.
     */
    public static boolean unused(EnumLeftMenu target) {
        if ((target == null) || (LEFT_MENUS == null) || (LEFT_MENUS.length < 1)) {
            return true;
        }

        for (LeftMenuBean.Def menu : LEFT_MENUS) {
            if (menu.getMenu() == target) {
                return false;
            }
        }
        return true;
    }

    /**
     * 画面の未使用指定.
     */
    public static boolean unused(EnumActivity act) {
        return unusedArray(UNUSED_ACTIVITYS, act);
    }

    /**
     * ジョブの未使用指定.
     */
    public static boolean unused(EnumExecutor job) {
        return unusedArray(UNUSED_EXECUTORS, job);
    }

    /**
     * 設定の未使用指定.
     */
    public static boolean unused(EnumConfig config) {
        return unusedArray(DefUnusedConfig.getUnusedConfig(), config);
    }

    /**
     * 設定の未使用指定.
     */
    public static boolean unused(EnumConfig[] configs, EnumConfig config) {
        return unusedArray(configs, config);
    }

    /**
     * 操作の未使用指定.
     */
    public static boolean unused(EnumOperation op) {
        return unusedArray(UNUSED_OPERATIONS, op);
    }

    public static String getServiceId(int number) {
        return getArrayNo(USE_SERVICE_IDS, number);
    }

    public static String getWebUrl(int number) {
        return getArrayNo(WEB_URLS, number);
    }

    /**
     * Index 0 of each pair is the client ID and index 1 is the matching value read by
     * thriftClientSecret. Which pair is used follows isReleaseURL.
     */
    public static String thriftClientId() {
        return isReleaseURL() ? THRIFT_ID_PRODUCT[0] : THRIFT_ID_DEVELOP[0];
    }

    public static String thriftClientSecret() {
        return isReleaseURL() ? THRIFT_ID_PRODUCT[1] : THRIFT_ID_DEVELOP[1];
    }

    /**
     * enumの未使用指定.
     */
    private static <E extends Enum<E>> boolean unusedArray(E[] array, E key) {
        // A null key counts as unused, and a null or empty list means nothing is switched off.
        if (key == null) {
            return true;
        }

        if ((array == null) || (array.length < 1)) {
            return false;
        }

        for (E item : array) {
            if (item == key) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null instead of throwing when the array is null or number is outside 0 to length-1.
     * For example, getServiceId(1) with a single service ID gives null.
     */
    private static String getArrayNo(String[] array, int number) {
        // ( 0 <= number < size )
        if ((array == null) || (number < 0) || (number >= array.length)) {
            return null;
        }
        return array[number];
    }

    /**
     * Non-RC builds always count as release. RC builds count as release only while the
     * ThriftAPIBase value starts with THRIFT_API_URLS[2], so changing that value switches the
     * credential pair.
     */
    private static boolean isReleaseURL() {
        // RC以外はリリースＵＲＬ
        if (!IS_RC) {
            return true;
        }

        // THRIFT_API_URLS[2]で始まればリリースＵＲＬ
        return EnumURL.ThriftAPIBase.args().startsWith(THRIFT_API_URLS[2]);
    }
}
