/*
 * Builds header maps for API requests and for operation logs. Header holds each header's name, a
 * default fixed when the enum loads, and a flag marking log headers. setMap writes one header into
 * a map or removes it. addDef fills a map from a header list and generates the access token, log
 * ID and send time at call time. The public builders add authorization, showroom mode or the
 * operate date on top of that and return a mutable map.
 */
package com.welterel.icata.android.def;

import android.util.Base64;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.operation.http.InterfaceHttp;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.FormatUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * HTTP定義.
 */
public class DefHttp implements InterfaceApp, InterfaceHttp {
    /** ログ. */
    private static int LOG = 3;

    /** リクエスト. */
    private static int REQ = 1;

    /** レスポンス. */
    private static int RES = 0x10000000;

    /**
     * This charset name turns the joined Basic credentials into bytes before Base64 encoding.
     */
    private static String STR_ASCII = "ASCII";
    private static String STR_SERVICE = "Service";
    private static String STR_TOP = "Top";
    private static String STR_ZERO = "0";

    /**
     * Format patterns for header values; FORM_SCREENSIZE is filled once with the short side, long
     * side and density.
     */
    private static String FORM_BEARER = "Bearer %s";
    private static String FORM_BASIC = "Basic %s";
    private static String FORM_SEPARATOR = "%s:%s";
    private static String FORM_SCREENSIZE = "width:%d,height:%d,density:%f";

    /** アクセストークン */
    private static String REQ_ACCESS_TOKEN = "X-iCata-Access-Token";

    /** アプリID */
    private static String REQ_APP_ID = "X-iCata-App-ID";

    /** アプリ名 */
    private static String REQ_APP_NAME = "X-iCata-App-Name";

    /** 認証 */
    private static String REQ_AUTHORIZATION = "Authorization";

    /** クライアントID */
    private static String REQ_CLIENT_ID = "X-iCata-Client-ID";

    /** カスタムID */
    private static String REQ_CUSTOM_ID = "X-iCata-Custom-ID";

    /** 言語 */
    private static String REQ_LOCALE = "X-iCata-Locale";

    /** ログID */
    private static String REQ_LOG_ID = "X-iCata-Log-ID";

    /** ログ操作日時 */
    private static String REQ_LOG_OPERATE_DATE = "X-iCata-Log-Operate-Date";

    /** ログ再送 */
    private static String REQ_LOG_RETRY = "X-iCata-Log-Retry";

    /** ログ送信日時 */
    private static String REQ_LOG_SEND_DATE = "X-iCata-Log-Send-Date";

    /** ログバージョン */
    private static String REQ_LOG_VERSION = "X-iCata-Log-Version";

    /** OS */
    private static String REQ_OS = "X-iCata-OS";

    /** プラットフォーム */
    private static String REQ_PLATFORM = "X-iCata-Platform";

    /** スクリーンサイズ */
    private static String REQ_SCREENSIZE = "X-iCata-Screensize";

    /** ショールーム */
    private static String REQ_SHOWROOM_MODE = "X-iCata-Showroom-Mode";

    /** バージョン */
    private static String REQ_VERSION = "X-iCata-Version";

    /** 端末タイプ */
    private static String REQ_VIEWTYPE = "X-iCata-Viewtype";

    /** 合計 */
    private static String RES_TOTAL_COUNT = "X-iCata-Total-Count";

    /**
     * HTTPヘッダ拡張情報.
     */
    @SuppressWarnings("synthetic-access")
    public enum Header {
        /**
         * Defaults are evaluated once, when Header is first initialized, so values such as client
         * ID, OS and screen size are not re-read later. A null default means the value must be
         * passed to setMap or generated in addDef.
         */
        AccessToken(LOG, REQ_ACCESS_TOKEN, null),
        AppID(LOG, REQ_APP_ID, SysApp.APP_NAME),
        ClientID(LOG, REQ_CLIENT_ID, SysApp.MngConfig.getUuid()),
        Locale(LOG, REQ_LOCALE, SysApp.BUILD_LOCAL),
        LogID(LOG, REQ_LOG_ID, null),
        LogOperateDate(LOG, REQ_LOG_OPERATE_DATE, null),
        LogRetry(LOG, REQ_LOG_RETRY, STR_ZERO),
        LogSendDate(LOG, REQ_LOG_SEND_DATE, null),
        LogVersion(LOG, REQ_LOG_VERSION, "1.1.0"),
        OS(LOG, REQ_OS, SysApp.BUILD_VERSION),
        Platform(LOG, REQ_PLATFORM, SysApp.BUILD_MODEL),
        Screensize(LOG, REQ_SCREENSIZE, FormatUtil.safeUs(FORM_SCREENSIZE, SysApp.PX_SHORT, SysApp.PX_LONG, SysApp.DENSITY)),
        Version(LOG, REQ_VERSION, "4.13.0"),
        Viewtype(LOG, REQ_VIEWTYPE, SysApp.BUILD_VIEWTYPE),
        /**
         * The REQ headers go only on normal requests, and TotalCount is only read from responses.
         * makeLog skips them all.
         */
        Authorization(REQ, REQ_AUTHORIZATION, null),
        AppName(REQ, REQ_APP_NAME, SysApp.APP_NAME),
        CustomID(REQ, REQ_CUSTOM_ID, DefApp.API_CUSTOM_ID),
        ShowroomMode(REQ, REQ_SHOWROOM_MODE, null),
        TotalCount(RES, RES_TOTAL_COUNT, null);

        private final int flg;
        private final String key;
        private final String val;

        Header(int flg, String key, String val) {
            this.flg = flg;
            this.key = key;
            this.val = val;
        }

        String getKey() {
            return key;
        }

        String getVal() {
            return val;
        }

        /**
         * LOG is 3 and shares bit 1 with REQ, so the test needs both bits. REQ gives 1 & 3 = 1 and
         * RES gives 0, so both are false; the fourteen LOG headers give 3.
         */
        boolean isLog() {
            return (flg & LOG) == LOG;
        }

        /**
         * An explicit first value overrides the default, and any later values are ignored. When
         * the result is null the key is removed rather than stored as null. A null map leaves
         * nothing changed.
         */
        public void setMap(Map<String, String> map, String... val) {
            if (map != null) {
                String setVal;
                if ((val != null) && (val.length > 0)) {
                    setVal = val[0];
                } else {
                    setVal = getVal();
                }

                if (setVal != null) {
                    map.put(getKey(), setVal);
                } else {
                    map.remove(getKey());
                }
            }
        }

        /**
         * Reads a multi-valued response header such as TotalCount. A null map or an absent key
         * gives null.
         */
        public List<String> getList(Map<String, List<String>> map) {
            if (map == null) {
                return null;
            }

            return map.get(getKey());
        }
    }

    /**
     * 認証.
     * <p/>
     */
    public static Map<String, String> addAuth(Map<String, String> map, String... auth) {
        // Authenticated calls start from the device and app headers. A null map is replaced by a
        // new one inside addDef.
        Map<String, String> mapRet = addDef(map, Header.OS, Header.Platform, Header.AppName, Header.Version, Header.ClientID, Header.CustomID);

        // 認証ヘッダあると認証付加
        if ((auth != null) && (auth.length > 0)) {
            String val;
            // One value becomes a Bearer token. Two values are joined as "user:pw", encoded to
            // ASCII Base64 without line breaks, and prefixed with "Basic "; any extra elements are
            // ignored.
            if (auth.length < 2) {
                val = FormatUtil.safeUs(DefHttp.FORM_BEARER, auth[0]);
            } else {
                val = FormatUtil.safeUs(DefHttp.FORM_SEPARATOR, auth[0], auth[1]);
                try {
                    val = FormatUtil.safeUs(FORM_BASIC, Base64.encodeToString(val.getBytes(STR_ASCII), Base64.NO_WRAP));
                } catch (UnsupportedEncodingException e) {
                    // ASCIIはAndroid対応
                    e.printStackTrace();
                }
            }

            Header.Authorization.setMap(mapRet, val);
        }

        return mapRet;
    }

    /**
     * リクエスト.
     * <p/>
     */
    public static Map<String, String> makeReq() {
        return makeReq(false, null);
    }

    /**
     * リクエスト.
     * <p/>
     */
    public static Map<String, String> makeReq(boolean isAuth) {
        return makeReq(isAuth, null);
    }

    /**
     * ショールーム.
     * <p/>
     */
    public static Map<String, String> makeShowroom(boolean isTop) {
        // With no auth values only the default headers are added, then ShowroomMode is set to
        // "Top" or "Service".
        Map<String, String> map = addAuth(null);
        Header.ShowroomMode.setMap(map, isTop ? STR_TOP : STR_SERVICE);

        return map;
    }

    //--------------------------------------------------------------------------

    /**
     * ログ.
     * <p/>
     */
    public static Map<String, String> makeLog(long operateDate) {
        // Each call builds a fresh map holding every LOG-flagged header. The operate date comes
        // from the argument, while addDef supplies the current token, a new random log ID and the
        // current send time.
        Map<String, String> mapRet = new HashMap<>();

        for (Header header : Header.values()) {
            if (header.isLog()) {
                if (header == Header.LogOperateDate) {
                    // The operate date uses the same pattern as the send date, time zone included.
                    Header.LogOperateDate.setMap(mapRet, DateUtil.getFormDate("yyyy-MM-dd HH:mm:ss z", operateDate));
                } else {
                    addDef(mapRet, header);
                }
            }
        }

        return mapRet;
    }

    //--------------------------------------------------------------------------

    /**
     * リクエスト.
     * <p/>
     */
    private static Map<String, String> makeReq(boolean isAuth, String lang) {
        // Carries only AppName and Version, plus a Bearer header from the stored access token when
        // isAuth is true.
        Map<String, String> map = addDef(null, Header.AppName, Header.Version);

        if (isAuth) {
            Header.Authorization.setMap(map, FormatUtil.safeUs(FORM_BEARER, SysApp.MngApp.getAccessToken()));
        }

        // Applies only when a language is given; both public overloads pass null.
        if (lang != null) {
            map.put("Accept-Encoding", lang);
            map.put("Content-Language", lang);
        }

        return map;
    }

    /**
     * デフォルト補充.
     * <p/>
     */
    private static Map<String, String> addDef(Map<String, String> mapAdd, Header... headers) {
        // Null or empty headers return the given map untouched, which may be null. Otherwise the
        // given map is filled in place and returned, or a new one is created.
        if ((headers == null) || (headers.length < 1)) {
            return mapAdd;
        }

        Map<String, String> mapRet = (mapAdd != null) ? mapAdd : new HashMap<String, String>();

        for (Header header : headers) {
            // These three have no fixed default, so their values are produced here on every call.
            if (header == Header.AccessToken) {
                Header.AccessToken.setMap(mapRet, SysApp.MngApp.getAccessToken());
            } else if (header == Header.LogID) {
                Header.LogID.setMap(mapRet, UUID.randomUUID().toString());
            } else if (header == Header.LogSendDate) {
                Header.LogSendDate.setMap(mapRet, DateUtil.getFormDate("yyyy-MM-dd HH:mm:ss z"));
            } else {
                header.setMap(mapRet);
            }
        }

        return mapRet;
    }
}
