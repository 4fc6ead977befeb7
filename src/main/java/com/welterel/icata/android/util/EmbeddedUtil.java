/*
 * Holds string constants for preload modes, link kinds, a log prefix and an extraction option,
 * plus a formatter that turns milliseconds into clock text, null-tolerant text wrappers and an
 * HTML page template that shows one image.
 */
package com.welterel.icata.android.util;

import android.text.TextUtils;

import java.util.Formatter;
import java.util.Locale;

public class EmbeddedUtil {

    public static final String TAG_LOG = "EmbeddedContent";

    /* プリロードの処理 */
    public static final String PRE_AUTO = "auto";
    public static final String PRE_NONE = "none";
    public static final String PRE_METADATA = "metadata"; // "auto" ,"metadata","none"

    /* リンク種別定義 */
    public static final String LINK_TEL = "tel";
    public static final String LINK_PAGE = "page";
    public static final String LINK_BLANK = "blank";
    public static final String LINK_URL = "url";
    public static final String LINK_POPUP = "popup";
    public static final String LINK_MAIL = "mail";

    /* .log */
    public static final String LOG_LOAD  = "load=";

    /* 抽出オプション */
    public static final String NO_FULL_SCREEN = "nofullscreen";

    /**
     * 00:00:00表式
     */
    public static String stringForTime(int ts) {
        // Example: ts = 3723000 gives 3723 s, so sec 3, min 2 and hour 1, and the result is
        // "1:02:03"; ts = 125000 has hour 0 and gives "2:05". Hours are not wrapped at 24.
        int tempSec = (ts / 1000) % 60;
        int tempMin = ((ts / (1000*60)) % 60);
        int tempHour = (ts / (1000*60*60));
        StringBuilder mFormatBuilder = new StringBuilder();
        // The formatter uses the device's default locale, so the digits follow that locale.
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);
        return tempHour > 0 ?
                mFormatter.format("%d:%02d:%02d", tempHour, tempMin, tempSec).toString() :
                mFormatter.format("%d:%02d", tempMin, tempSec).toString();
    }

    public static boolean txtEqual(String txtSrc, String txtDst) {
        return TextUtils.equals(txtSrc, txtDst);
    }

    public static boolean txtEmpty(String txtDst) {
        return TextUtils.isEmpty(txtDst);
    }

    private final static String head = "<head><meta charset='utf-8'></head>";
    private final static String body = "<body style=\"width:100vw; height:100vh; text-align:center; margin:0; padding:0\"><img src='%s' style=\"object-fit:contain;\" width=100%% height=100%%></body>";
    /**
     * The template has one %s slot for the image source and is filled with String.format, which
     * turns each %% into a literal %, giving width=100% and height=100%.
     */
    public  final static String htmlStringFormat = "<!DOCTYPE html><html>" + head + body + "</html>";
}
