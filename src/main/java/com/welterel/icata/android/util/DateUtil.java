package com.welterel.icata.android.util;

import android.text.format.DateFormat;

import com.welterel.icata.android.def.SysApp;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formatting and parsing helpers. Every pattern uses Locale.US. A pattern containing "z" is
 * handled in GMT; any other pattern uses the device's default time zone.
 */
public class DateUtil {
    private final static String FORMAT_DAY = "yyyyMMdd";

    private final static String TIMEZONE_FORMAT = "z";
    private final static String TIMEZONE_DEF = "GMT";
    private final static String TIMEZONE_GMT = "GMT";
    /**
     * Formatted output has this text replaced by TIMEZONE_GMT, so GMT zone text always reads
     * "GMT".
     */
    private final static String TIMEZONE_GMT_VERBOSE = "GMT+00:00";

    /**
     * 同日判定
     *
     * @param vals    日時 [ミリ秒] 配列(Unix時間の値)
     * @return        true  : 同日
     *                false : それ以外(日時不足
     */
    public static boolean isSameDay(long... vals) {
        // At least two values are needed. A single value counts as "not same day".
        if (vals == null || vals.length < 2) return false;

        String day = null;

        // 全時刻の同日判定
        for (long val : vals) {
            // The first value sets the reference day and every later value is compared with it.
            // "yyyyMMdd" has no "z", so days are cut at midnight in the device zone. Two times one
            // hour apart across local midnight give false.
            if (day == null) {
                day = getFormDate(FORMAT_DAY, val);
                continue;
            }
            // 同日判定
            if (!day.equals(getFormDate(FORMAT_DAY, val))) return false;
        }

        return true;
    }

    /**
     * 書式指定：現在日時の文字列を取得
     *
     * @param strFormat 書式指定
     *                  yyyy 	年
     *                  MM 	    月
     *                  dd 	    日
     *                  HH 	    24時間表示の時
     *                  mm 	    分
     *                  ss 	    秒
     *                  SSS 	ミリ秒
     *                  z       タイムゾーン
     * <p>
     * <li>2001年 		【yyyy】		2001
     * <li>07月 			【MM】			07
     * <li>03日 			【dd】			03
     * <li>15時 			【HH】			15
     * <li>05分 			【mm】			05
     * <li>35秒 			【ss】 		35
     * <li>127ミリ秒 	【SSS】 	127
     * <li>GMTタイムゾーン【z】      GMT
     *
     * @return strFormat 指定の書式を適用した string
     */
    public static String getFormDate(String strFormat) {
        return getFormDate(strFormat, new Date());
    }

    /**
     * 書式指定：指定Unix時間の文字列を取得
     *
     * @param strFormat 書式指定
     *                  yyyy 	年
     *                  MM 	    月
     *                  dd 	    日
     *                  HH 	    24時間表示の時
     *                  mm 	    分
     *                  ss 	    秒
     *                  SSS 	ミリ秒
     *                  z       タイムゾーン
     * @param val   書式指定の日時値
     * @return strFormat 指定の書式を適用した string
     */
    public static String getFormDate(String strFormat, long val) {
        return getFormDate(strFormat, new Date(val));
    }

    /**
     * 書式指定：指定日付の文字列を取得
     *
     * @param strFormat 書式指定
     *                  yyyy 	年
     *                  MM 	    月
     *                  dd 	    日
     *                  HH 	    24時間表示の時
     *                  mm 	    分
     *                  ss 	    秒
     *                  SSS 	ミリ秒
     *                  z       タイムゾーン
     * @param date  指定日付
     * @return strFormat 指定の書式を適用した string
     */
    public static String getFormDate(String strFormat, Date date) {
        // Returns null for an empty pattern or a null date, before any formatter is built.
        if (!StringUtil.hasLength(strFormat)) return null;
        if (date == null) return null;

        java.text.DateFormat dateFormat = getDateFormat(strFormat);
        String strDate = dateFormat.format(date);

        // The replacement runs over the whole output string, not only over the zone field.
        strDate = strDate.replace(TIMEZONE_GMT_VERBOSE, TIMEZONE_GMT);

        return strDate;
    }

    /**
     * 書式指定：指定日付の文字列を取得 (Locale.US)
     * タイムゾーン定義が存在し、UNIX変換に使用する場合:GMT(協定世界時)[固定]
     *
     * @param strDate      指定日付
     * @param strFromForm  指定日付の書式依存フォーマット指定
     * @param strToForm    返却日付の書式依存フォーマット指定
     * @return 指定書式での日付取得
     */
    public static String strFromFormatTo(String strDate, String strFromForm, String strToForm) {
        if (!StringUtil.hasLength(strDate, strFromForm, strToForm)) return null;
        // Identical patterns return the input untouched, without parsing it, so an unparseable
        // string is returned as is here.
        if (strFromForm.equals(strToForm)) return strDate;

        Date date = dateFromFormat(strDate, strFromForm);
        if (date == null) return null;

        return getFormDate(strToForm, date);
    }


    /**
     * 指定年月の最終日を取得
     *
     * @param strYear   指定年(文字列値)
     * @param strMonth  指定月(文字列値)
     * @return 指定月の最終日
     */
    public static String getLastDayOfMonth(String strYear, String strMonth) {
        // Non-numeric input makes parseInt throw NumberFormatException. The month is 1-based here
        // and made 0-based for Calendar.
        int year  = Integer.parseInt(strYear);
        int month = Integer.parseInt(strMonth) - 1;
        GregorianCalendar calendar = new GregorianCalendar(year, month, 1);
        // Moves to the first day of the next month, then steps back one day. For month "2" of a
        // leap year this gives "29".
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);

        return Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 書式指定：指定日付の文字列を取得
     *
     * @param date   日付指定
     * @param form   書式指定
     * @param addTms 補正時間
     *               index 0 年
     *               index 1 月
     *               index 2 日
     *               index 3 時
     *               index 4 分
     *               index 5 秒
     *               index 6 ミリ秒
     *  @return form 日付指定の書式を適用した string
     */
    public static String getFormDateAdd(Date date, String form, int... addTms) {
        return getFormDate(form, getDateAdd(date, addTms));
    }

    /**
     * 書式指定：指定日付文字列から日付を取得 (Locale.US)
     * 解析での失敗時には、デフォルト値を返却します。
     *
     * @param strDate      指定日付
     * @param strForm      指定日付の書式定義
     * @param timezone     タイムゾーン
     * @param defaultDate  デフォルト日付(解析不能時)
     * @return             日付取得
     */
    public static Date dateFromFormat(String strDate, String strForm, String timezone, Date defaultDate) {
        Date date = dateFromFormat(strDate, strForm, timezone);
        // The default is used only when parsing gives null, which includes empty arguments.
        if (date == null) return defaultDate;

        return date;
    }

    /**
     * 書式指定：指定日付文字列から日付を取得 (Locale.US)
     * 解析での失敗時には、デフォルト値を返却します。
     *
     * @param strDate      指定日付
     * @param strForm      指定日付の書式定義
     * @param defaultDate  デフォルト日付(解析不能時)
     * @return             日付取得
     */
    public static Date dateFromFormat(String strDate, String strForm, Date defaultDate) {
        Date date = dateFromFormat(strDate, strForm);
        if (date == null) return defaultDate;

        return date;
    }

    /**
     * 書式指定：指定日付文字列から日付を取得 (Locale.US)
     * タイムゾーン定義が存在し、UNIX変換に使用する場合:GMT(協定世界時)[固定]
     *
     * @param strDate      指定日付
     * @param strForm      指定日付の書式定義
     * @param timezone     タイムゾーン
     * @return             日付取得
     */
    public static Date dateFromFormat(String strDate, String strForm, String timezone) {
        // All three strings must be non-empty, or null is returned.
        if (!StringUtil.hasLength(strDate, strForm, timezone)) return null;

        // ①解析ローカルタイムゾーンを適用した日付(input条件)を出力
        Date parsed = dateFromFormat(strDate, strForm);
        if (parsed == null) return null;
        strDate = getDateFormat(strForm, timezone).format(parsed);

        // ②タイムゾーンを持たない日付として取り扱う。(input条件相当) 内部 Unix時間を算出する。
        return dateFromFormat(strDate, strForm);
    }

    /**
     * 書式指定：指定日付文字列から日付を取得 (Locale.US)
     *
     * @param strDate       指定日付
     * @param strForm       指定日付の書式定義
     * @return              日付取得
     */
    public static Date dateFromFormat(String strDate, String strForm) {
        if (!StringUtil.hasLength(strDate, strForm)) return null;

        // The ParsePosition overload returns null on failure instead of throwing. Text after the
        // matched part is ignored. The formatter is lenient, so out-of-range fields roll over:
        // month 13 becomes January of the next year.
        return getDateFormat(strForm).parse(strDate, new ParsePosition(0));
    }

    /**
     * 補正日付の取得
     * 現在の指定から、補正時間分調整された日付を取得。（記号を省略した場合は、あと,過去は[-]を付加可）
     *
     * @param sDate 日付指定
     * @param tms   補正時間
     *              index 0 年
     *              index 1 月
     *              index 2 日
     *              index 3 時
     *              index 4 分
     *              index 5 秒
     *              index 6 ミリ秒
     *  @return 補正後の日付
     */
    public static Date getDateAdd(Date sDate, int... tms) {
        GregorianCalendar cal;
        cal = new GregorianCalendar();

        cal.setTime(sDate); // 指定日付

        // Fields are added in order from year down to millisecond, and the order matters because
        // adding months clamps the day. In a non-leap year, Jan 31 with {0, 1, -1} gives Feb 28
        // and then Feb 27. Adding the day first would give Feb 28. Array elements beyond index 6
        // are ignored.
        if (tms.length > 0) cal.add(GregorianCalendar.YEAR,        tms[0]);// 年
        if (tms.length > 1) cal.add(GregorianCalendar.MONTH,       tms[1]);// 月
        if (tms.length > 2) cal.add(GregorianCalendar.DATE,        tms[2]);// 日
        if (tms.length > 3) cal.add(GregorianCalendar.HOUR_OF_DAY, tms[3]);// 時
        if (tms.length > 4) cal.add(GregorianCalendar.MINUTE,      tms[4]);// 分
        if (tms.length > 5) cal.add(GregorianCalendar.SECOND,      tms[5]);// 秒
        if (tms.length > 6) cal.add(GregorianCalendar.MILLISECOND, tms[6]);// ミリ秒

        return cal.getTime();       // 日付形式で返す
    }

    /**
     * 補正日付の取得
     * 現在日時から、補正時間分調整された日付を取得。（記号を省略した場合は、あと,過去は[-]を付加可）
     *
     * @param tms   補正時間
     *              index 0 年
     *              index 1 月
     *              index 2 日
     *              index 3 時
     *              index 4 分
     *              index 5 秒
     *              index 6 ミリ秒
     *  @return 補正後の日付
     */
    public static Date getDateAdd(int... tms) {
        return getDateAdd(new Date(), tms);
    }

    /**
     * 相対日付：0:00:00.000
     *
     * @return 0:00:00.000の日付
     */
    public static Date getTodayZero() {
        // Midnight is taken in the device's default time zone.
        return getDateZero(new Date());
    }

    /**
     * 書式指定：指定日付文字列からUnix時間を取得 (Locale.US)
     * 解析での失敗時には、デフォルト値を返却します。
     *
     * @param strDate      指定日付
     * @param strForm      指定日付の書式定義
     * @param timezone     タイムゾーン
     * @param defaultDate  デフォルト日付(解析不能時)
     * @return             Unix形式(msec)の日付取得
     */
    public static long longFromFormat(String strDate, String strForm, String timezone, long defaultDate) {
        Date date = dateFromFormat(strDate, strForm, timezone);
        if (date == null) return defaultDate;
        return date.getTime();
    }

    /**
     * 書式指定：指定日付文字列からUnix時間を取得 (Locale.US)
     * 解析での失敗時には、デフォルト値を返却します。
     *
     * @param strDate      指定日付
     * @param strForm      指定日付の書式定義
     * @param defaultDate  デフォルト日付(解析不能時)
     * @return             Unix形式(msec)の日付取得
     */
    public static long longFromFormat(String strDate, String strForm, long defaultDate) {
        Date date = dateFromFormat(strDate, strForm);
        if (date == null) return defaultDate;
        return date.getTime();
    }

    /**
     * 書式指定：指定日付文字列からUnix時間を取得 (Locale.US)
     * 解析での失敗時には、デフォルト値として0を返却します。
     *
     * @param strDate      指定日付
     * @param strForm      指定日付の書式定義
     * @param timezone     タイムゾーン
     * @return             UNIX変換に使用する場合(msec)
     */
    public static long longFromFormat(String strDate, String strForm, String timezone) {
        // 0 is both the failure value and the epoch start, so callers cannot tell them apart.
        return longFromFormat(strDate, strForm, timezone,0);
    }

    /**
     * 書式指定：指定日付文字列からUnix時間を取得 (Locale.US)
     * 解析での失敗時には、デフォルト値として0を返却します。
     *
     * @param strDate      指定日付
     * @param strForm      指定日付の書式定義
     * @return             UNIX変換に使用する場合(msec)
     */
    public static long longFromFormat(String strDate, String strForm) {
        return longFromFormat(strDate, strForm, 0);
    }

    /**
     * Unix時間(ミリ秒)
     *
     * @return 現在日付のUnix時間(ミリ秒)
     */
    public static long longNow() {
        return new Date().getTime();
    }

    /**
     * 【環境依存書式】
     * システム書式指定依存の日付書式取得
     *
     * @param dtDate 日付
     * @return システム書式指定依存の日付書式文字列
     */
    public static String getSystemFormDateTime(Date dtDate) {
        if (dtDate == null) return null;
        // Output follows the user's system date and time settings. It cannot be read back with the
        // fixed patterns in this class.
        return getSystemFormDateLong(dtDate) + " " + getSystemFormTime(dtDate);
    }

    /**
     * 【相対日付】0:00:00.000
     *
     * @param dtDate 日付
     * @return 指定日付の0:00:00.000
     */
    private static Date getDateZero(Date dtDate) {
        GregorianCalendar cal = new GregorianCalendar();

        cal.setTime(dtDate);// 指定日付

        // HOUR_OF_DAY is cleared rather than HOUR, so an afternoon time also lands on 00:00.
        cal.set(GregorianCalendar.HOUR_OF_DAY, 0);// 時
        cal.set(GregorianCalendar.MINUTE,      0);// 分
        cal.set(GregorianCalendar.SECOND ,     0);// 秒
        cal.set(GregorianCalendar.MILLISECOND, 0);// ミリ秒

        return cal.getTime();       // 日付形式で返す
    }

    /**
     * 【環境依存書式】
     * システム書式指定依存の日付書式取得
     *
     * @param date 日付
     * @return システム書式指定依存の日付書式文字列
     */
    private static String getSystemFormDateLong(Date date) {
        if (date == null) return null;
        return DateFormat.getLongDateFormat(SysApp.MngApp).format(date);
    }

    /**
     * 【環境依存書式】
     * システム書式指定依存の時刻書式取得
     *
     * @param date 時刻
     * @return システム書式指定依存の時刻書式文字列
     */
    private static String getSystemFormTime(Date date) {
        if (date == null) return null;
        return DateFormat.getTimeFormat(SysApp.MngApp).format(date);
    }

    /**
     * 日時解析に利用する書式設定を取得します。
     * 書式パターン中に TIMEZONE_FORMAT が含まれる場合、GMT(GMTタイムゾーン) を設定します。
     * それ以外は、デフォルトタイムゾーンの設定となります。
     *
     * @param strForm 解析したい書式
     * @return        解析に利用する書式設定
     */
    private static java.text.DateFormat getDateFormat(String strForm) {
        // Returns null for an empty pattern. Public callers check the length first.
        if (!StringUtil.hasLength(strForm)) return null;

        java.text.DateFormat format = new SimpleDateFormat(strForm, Locale.US); // デフォルトのタイムゾーンは機種依存とする。
        // Matches any lowercase "z" in the pattern, including one inside quoted literal text.
        if (strForm.contains(TIMEZONE_FORMAT)) {
            format.setTimeZone(TimeZone.getTimeZone(TIMEZONE_GMT));
        }
        return format;
    }

    /**
     * 日時解析に利用する書式設定を取得します。
     * 指定の timezone を設定します。
     *
     * @param strForm 解析したい書式
     * @param timezone タイムゾーン
     * @return        解析に利用する書式設定
     */
    private static java.text.DateFormat getDateFormat(String strForm, String timezone) {
        if (!StringUtil.hasLength(strForm, timezone)) return null;

        java.text.DateFormat format = getDateFormat(strForm);
        // The explicit zone replaces the GMT zone that the "z" rule may have set.
        format.setTimeZone(TimeZone.getTimeZone(timezone));
        return format;
    }
}
