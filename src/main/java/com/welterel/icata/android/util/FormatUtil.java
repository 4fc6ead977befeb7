package com.welterel.icata.android.util;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class FormatUtil {
    /*
     * 書式連結の区切り文字
     */
    private static final String CON_FIRST  = "?";
    private static final String CON_NEXT   = "&";
    private static final String CON_EQ     = "=";
    private static final String DEF_BLANK  = "";

    /**
     * Locale.US 表記固定の文字列のフォーマット
     *
     * ＜米国形式の文字列のフォーマット＞
     * String.format();
     * %[フラグ][最大横幅][.精度]変換文字
     *
     *   1) 変換文字: f :小数点以下の桁数を「精度」で指定
     *               d :10進数の整数としてフォーマット
     *               x :16進数の整数としてフォーマット
     *               e :指数で浮動小数点形式でフォーマット
     *               s :文字列フォーマット
     *   2) フラグ:
     *               0 : 先行する0
     *               ＋ : 符号の付加
     *               , : カンマの付加
     *               - :   左詰め
     *
     * @param format 書式定義
     * @param args   値 (nullの場合はスペース)
     * @return 条件での文字列設定
     */
    public static String safeUs(String format, Object... args) {
        // The fixed locale keeps separators stable. With %.1f, 1.5 prints as "1.5" even where the
        // device locale uses a comma.
        return safeLocale(Locale.US, format, args);
    }

    /**
     * デフォルトロケールでの文字列のフォーマット
     *
     * @param format 書式定義
     * @param args   値 (nullの場合はスペース)
     * @return 条件での文字列設定
     */
    public static String safeDef(String format, Object... args) {
        return safeLocale(Locale.getDefault(), format, args);
    }

    /**
     * ロケール指定なしでの文字列のフォーマット
     *
     * @param format 書式定義
     * @param args   値 (nullの場合はスペース)
     * @return 条件での文字列設定
     */
    public static String safeNull(String format, Object... args) {
        // A null locale makes String.format apply no localization.
        return safeLocale(null, format, args); // ロケールなし
    }

    /**
     * 領域指定フォーマットの取得
     *
     * @param ax x座標
     * @param ay y座標
     * @param aw 幅
     * @param ah 高さ
     * @return 領域指定フォーマット
     */
    public static String embeddedContentAreaFormat(String ax, String ay, String aw, String ah) {
        return FormatUtil.safeUs("x:%s;y:%s;w:%s;h:%s",
                ax,
                ay,
                aw,
                ah
        );
    }

    private static String areaFormat(double d) {
        int i = (int)d;
        // Whole values print without a decimal part: 3.0 gives "3" and 3.5 gives "3.5".
        return d == i ? String.format(Locale.getDefault(),"%d", i) : String.format("%s", d);
    }

    private static String safeLocale(Locale l, String format, Object... args) {
        // A null format gives "". With no arguments the format is returned unformatted, so "%%"
        // stays doubled.
        if (format == null) return DEF_BLANK;
        if (args == null || args.length < 1) return format;

        return String.format(l, format, ArrayUtil.safeNullBlank(args));
    }

    /**
     * URL形式の判定
     *
     * @param url 判定対象
     * @return 判定結果
     * <li> true  ： URL形式
     * <li> false ： URL形式以外
     */
    public static boolean isURL(String url) {
        if (url == null) return false;
        try {
            // Only checks that a known protocol is present. The host and path are not validated.
            new URL(url);
        } catch (MalformedURLException e) {
            return false;
        }
        return true;
    }

    /**
     * URI形式の判定
     *
     * @param uri 判定対象
     * @return 判定結果
     * <li> true  ： URI形式
     * <li> false ： URI形式以外
     */
    public static boolean isURI(String uri) {
        if (uri == null) return false;
        try {
            // A syntax check only, and relative references also pass.
            new URI(uri);
        } catch (URISyntaxException e) {
            return false;
        }
        return true;
    }

    /**
     * URLへのパラメータ付加処理
     *
     * @param url       URL(対象)
     * @param strParams パラメータ文字列(key=value形式)
     * @return パラメータ付加後のURL
     */
    public static String url2params(String url, String... strParams) {
        if (url == null) return null;
        if (strParams == null || strParams.length < 1) return url;

        // If the URL already holds "?", every added parameter is joined with "&".
        boolean bFirst = url.indexOf(CON_FIRST) < 0;
        StringBuilder buff = new StringBuilder(url);

        for (String strParam: strParams) {
            if (strParam == null || strParam.length() < 1) continue;

            // A parameter is skipped when it already stands whole in the query, after "?" or "&"
            // and before "&" or the end. This also drops repeats within strParams, while "a=1" is
            // still added to a URL that holds "ba=12".
            if (Pattern.compile("[?&]" + Pattern.quote(strParam) + "(&|$)").matcher(buff).find()) continue;          // 既に書式を含む

            // 書式を付加
            if (bFirst) { buff.append(CON_FIRST); bFirst = false;
            } else      { buff.append(CON_NEXT);               }
            buff.append(strParam);
        }

        return buff.toString();
    }

    /**
     * URLへのパラメータ付加処理
     *
     * @param url       URL(対象)
     * @param mapParams パラメータ情報(key(パラメータ変数)とvalue(パラメータ値)のペア情報)
     * @return パラメータ付加後のURL
     */
    public static String url2params(String url, Map<String, String> mapParams) throws UnsupportedEncodingException {
        if (url == null) return null;
        if (mapParams == null || mapParams.size() < 1) return url;

        boolean bFirst = url.indexOf(CON_FIRST) < 0;
        StringBuilder buff = new StringBuilder(url);

        // 拡張設定の追加
        for (Map.Entry <String, String> entry: mapParams.entrySet()) {
            // Entries with a null key or value are skipped. Keys are appended raw, and URLEncoder
            // turns spaces in values into "+". Parameters follow map iteration order.
            if (entry.getKey() == null || entry.getValue() == null) continue;

            // 書式を付加
            if (bFirst) { buff.append(CON_FIRST); bFirst = false;
            } else      { buff.append(CON_NEXT);               }
            buff.append(entry.getKey()); buff.append(CON_EQ); // key = value
            buff.append(URLEncoder.encode(entry.getValue(), "UTF-8"));            // URLエンコードは値に対してのみ実施
        }

        return buff.toString();
    }

    /**
     * URL(パラメータ含む)から基本URLの抽出
     *
     * @param url       URL(対象)
     * @return          基本URL
     */
    public static String url2base(String url) {
        if (url == null) return null;

        // 基本URLの抽出
        int p = url.indexOf('/',10);
        if (p > 0)  url = url.substring(0,p + 1);

        return url;
    }

    /**
     * パラメータ削除
     *
     * @param url     URL(対象)
     * @param strVars パラメータ変数(key)
     * @return 削除後のURL文字列
     */
    public static String url2dels(String url, String... strVars) {
        if (url == null) return null;
        if (strVars== null || strVars.length < 1) return url;

        // 初期化
        String[] arrParams = url.split("[\\?&]"); // 先頭にURL以降は書式にて分解
        if (arrParams == null || arrParams.length < 2) return url;

        // 以降、パラメータに対して検索していく
        boolean bFirst = true;
        StringBuilder buff = new StringBuilder(arrParams[0]);
        loop:
        for (int i = 1; i < arrParams.length; i++) {
            // key=valuesが、パラメータ変数名に登録されている場合は無
            // 視する。
            // ⇒ここでは、パラメータ文字列に対して判定する。
            for (String varsEntry: strVars) {
                // Matches on "key=", so key "a" does not remove "ab=1", and a parameter without
                // "=" is never removed.
                if (arrParams[i].startsWith(varsEntry + CON_EQ)) continue loop;
            }

            // 書式連結
            if (bFirst) { buff.append(CON_FIRST); bFirst = false; } // 先頭の場合
            else        { buff.append(CON_NEXT);                  } // それ以降

            buff.append(arrParams[i]);
        }

        return buff.toString();
    }


    /**
     * URLクエリパラメータ情報の取得
     *
     * @param url URL(対象)
     * @return  URLパラメータマップ
     */
    public static Map<String, String> getMapQuery(String url) {
        if (url == null || url.length() < 1) return null;

        Uri uri = Uri.parse(url);
        Map<String, String> map = new LinkedHashMap<>();

        // Each name appears once, with the decoded first value. Order of appearance is kept by the
        // LinkedHashMap. Android's Uri throws UnsupportedOperationException for non-hierarchical
        // URIs such as "mailto:".
        for(String query : uri.getQueryParameterNames()) {
            map.put(query, uri.getQueryParameter(query));
        }

        return map;
    }

    /**
     * 処理：比較対象内に指定値が含まれているか判定し、結果を返す。
     * indexInArr メソッドを利用し、判定を含めて行う簡易処理。
     *
     * @param value  判定対象
     * @param params 対象セット
     * @return true  ： 対象に含まれる
     *         false ： 対象に存在しない
     */
    @SafeVarargs
    public static <T> boolean isInArr(T value, T...params) {
        return indexInArr(value, params) > -1;
    }

    /**
     * 処理：比較対象内に指定値が含まれているか判定し、結果を返す。
     * indexInParams メソッドを利用し、判定を含めて行う簡易処理。
     * ※比較は、対象セットの各要素の文字列表現に対して行います。
     *
     * @param value  判定対象
     * @param params 対象セット
     * @return true  ： 対象に含まれる
     *         false ： 対象に存在しない
     */
    public static boolean isInParams(String value, Object... params) {
        return indexInParams(value, params) > -1;
    }

    /**
     * 処理：Object同士のすべての比較を実施し検査(null可)
     * オブジェクトが同じ場合は、インスタンスを含め同一条件とする。
     *
     * @param objVals オブジェクト値×(偶数)
     * @return 対象同士が同一インスタンスもしくは等しい場合は同じ。
     */
    public static boolean isSame(Object... objVals) {

        // Arguments are compared in pairs (0,1), (2,3) and so on. An odd or empty count gives
        // false.
        if (objVals == null || objVals.length < 1 || objVals.length % 2 == 1) return false;

        // すべてのパラメータチェック
        // 偶数対応・対同士の比較処理
        for (int i = 0; i < objVals.length; i += 2) {
            Object objFrom = objVals[i];
            Object objTo   = objVals[i+1];

            // `==` covers two nulls and the same instance. Otherwise equals() decides.
            if (  !(objFrom == objTo
                    || (objFrom != null && objTo != null && objFrom.equals(objTo))
            ) ) return false; // 一致しない場合は処理終了
        }

        return true; // 最後まで無事に一致しました。
    }

    /**
     * 処理：比較対象内からソース内の一致インデックスを検索。
     * ※比較は、対象セットの各要素の文字列表現に対して行います。
     *
     * @param value  判定対象
     * @param params 対象セット
     * @return  0以上 ： 対象位置
     *         -1 ： 対象に存在しない
     */
    private static int indexInParams(String value, Object... params) {
        if (params != null && params.length >= 1) {
            Object param;
            for(int i = 0; i < params.length; i++){
                param = params[i];
                if (param == null) {
                    if(value == null) return i;
                } else {
                    // Compares against each parameter's toString(), so Integer 1 matches "1".
                    if(value != null && value.equals(param.toString())) return i;
                }
            }
        }
        return -1;
    }

    /**
     * 処理：比較対象内からソース内の一致インデックスを検索。
     *
     * @param value  判定対象
     * @param params 対象セット
     * @return  0以上 ： 該当位置インデックス
     *         -1 ： 対象に存在しない
     */
    @SafeVarargs
    private static <T> int indexInArr(T value, T... params) {
        if (params != null && params.length >= 1) {
            for(int i = 0; i < params.length; i++){

                if (value == null)  {
                    if(params[i] == null) return i;
                } else  {
                    // A null value matches only a null element. Otherwise value.equals() decides.
                    if(value.equals(params[i])) return i;
                }
            }
        }
        return -1;
    }
}
