/*
 * Static helpers for counting, splitting, joining, trimming, parsing and checking strings; they
 * keep no state beyond three constant default strings. The checks build on each other: validate
 * runs isInRange (code-point length from length), then isBlank (private trim, then hasLength),
 * then containsAnyChar and containsControlChar. The last two compare code-point arrays from
 * toCodePoint, so a surrogate pair counts as one character. Most methods turn null input into a
 * neutral result (0, "", null or false) instead of throwing.
 */
package com.welterel.icata.android.util;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class StringUtil {

    /**
     * DEF_BLANK is the empty result for join, merge, safeString and trim; DEF_SPACE is the default
     * separator for every join overload; DEF_ZERO is what mergeDouble returns when given no
     * numbers.
     */
    private static final String DEF_BLANK = "";
    private static final String DEF_SPACE = " ";
    private static final String DEF_ZERO  = "0";

    // ========================================================================
    // 基本的な文字列操作
    // ========================================================================
    /**
     * 文字列の出現回数の算出
     *
     * @param input 入力文字列
     * @param find 対象文字列
     * @return 文字列の出現回数
     */
    public static int count(String input, String find) {
        // A null input or null search string counts as zero matches instead of throwing.
        if (input == null || find == null) {
            return 0;
        }

        int cnt = 0;
        int idx = 0;
        // Matches do not overlap, because idx jumps past each one: count("aaa","aa") finds 0,
        // moves to 2, finds nothing, and gives 1. The <= bound lets an empty find also match at
        // the end, so count("ab","") matches at 0, 1 and 2 and gives 3.
        while (idx <= input.length()) {
            idx = input.indexOf(find, idx);
            if (idx < 0) {
                break;
            }
            cnt++;
            // 次の検索位置へ進める（空文字の場合も1文字進める）
            idx += Math.max(find.length(), 1);
        }
        return cnt;
    }

    /**
     * 文字（char）の出現回数の算出
     *
     * @param input 入力文字列
     * @param ch 対象文字列
     * @return 文字列の出現回数
     */
    public static int count(String input, int ch) {
        if (input == null) {
            return 0;
        }

        int cnt = 0;
        int idx = 0;
        while (true) {
            // idx moves one char past each hit, so every occurrence is counted: count("abca",'a')
            // gives 2. Because ch is an int, indexOf also accepts a supplementary code point.
            idx = input.indexOf(ch, idx);
            if (idx < 0) {
                break;
            }
            cnt++;
            idx++;
        }
        return cnt;
    }

    /**
     * 文字列を指定文字列で分割
     *
     * java標準の String#split では、末尾の空文字列は切り捨てられる
     * 本メソッドでは切り捨てを行わず、入力文字列の末尾までを返す
     * ignore[0] が false で入力文字列が空の場合は null を返す
     *
     * @param value 入力文字列
     * @param regex 分割文字列
     * @return 分割後の文字列配列
     */
    public static String[] splitArray(String value, String regex, boolean... ignore) {
        if (value == null) {
            return null;
        }
        // Empty input returns null only when the first flag is passed and false. With no flag, or
        // with true, "" goes on to split and gives a one-element array holding "".
        if (ignore != null && ignore.length > 0) {
            if (!ignore[0]) {
                int valueLen = value.length();
                if (valueLen < 1) {
                    return null;
                }
            }
        }
        // A null separator returns the whole value as the only element.
        if (regex == null) {
            return new String[] {value};
        }

        // -1を指定することで、末尾の空文字列も切り捨てずに残す
        return value.split(regex, -1);
    }

    /**
     * 文字列を指定文字列で分割
     *
     * @param value 入力文字列
     * @param regex 分割文字列
     * @param ignore false：入力文字列が空の場合はnullを返す
     * @return 分割後のリスト
     */
    public static List<String> splitList(String value, String regex, boolean... ignore) {
        // Reuses splitArray, so null and empty input behave the same way here.
        String[] tmp = splitArray(value, regex, ignore);
        if (tmp == null) {
            return null;
        }

        // Arrays.asList returns a fixed-size list backed by the array, so add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList(tmp);
    }

    /**
     * 指定文字列を区切り文字として、同じ文字列を指定回数分結合する
     *
     * @param connect 区切り文字（NULLの場合、半角スペースを使用）
     * @param element 繰り返す文字列
     * @param count 繰り返し回数
     * @return 結合文字列
     */
    public static String join(String connect, String element, int count) {
        // A null separator becomes a single space before any other check.
        if (connect == null) {
            connect = DEF_SPACE;
        }

        if (element == null) {
            return null;
        }

        // A count of zero or below gives "", and a count of 1 returns element as is, with no
        // separator.
        if (count < 1) {
            return DEF_BLANK;
        }
        else if (count == 1) {
            return element;
        }

        StringBuilder sb = new StringBuilder();
        // valid becomes 1 after the first append, so separators go only between copies:
        // join("-","ab",3) gives "ab-ab-ab".
        for (int len=count, valid=0; len > 0; len--) {
            if (valid != 0) {
                sb.append(connect);
            }
            sb.append(element);
            valid = 1;
        }

        return sb.toString();
    }

    /**
     * 指定文字列を区切り文字として結合する
     *
     * @param connect 区切り文字（NULLの場合、半角スペースを使用）
     * @param element 配列
     * @return 結合文字列
     */
    public static String join(String connect, String... element) {
        if (connect == null) {
            connect = DEF_SPACE;
        }

        if (element == null || element.length < 1) {
            return DEF_BLANK;
        }

        StringBuilder sb = new StringBuilder();
        for (int i=0, valid=0, len=element.length; i < len; i++) {
            String e = element[i];
            // A null element becomes "" but keeps its separator, so join(",","a",null,"b") gives
            // "a,,b".
            if (e == null) {
                e = DEF_BLANK;
            }

            if (valid != 0) {
                sb.append(connect);
            }

            sb.append(e);
            valid = 1;
        }

        return sb.toString();
    }

    /**
     * 指定文字列を区切り文字として結合する
     *
     * @param connect 区切り文字（NULLの場合、半角スペースを使用）
     * @param data 配列
     * @return 結合文字列
     */
    public static String join(String connect, double... data) {
        if (connect == null) {
            connect = DEF_SPACE;
        }

        if (data == null || data.length < 1) {
            return DEF_BLANK;
        }

        StringBuilder sb = new StringBuilder();
        for (int i=0, len=data.length, valid=0; i < len; i++) {
            if (valid != 0) {
                sb.append(connect);
            }

            // Double.toString always shows a fraction part, so join(",",1,2.5) gives "1.0,2.5".
            sb.append(Double.toString(data[i]));
            valid = 1;
        }

        return sb.toString();
    }

    /**
     * 指定文字列を区切り文字として結合する
     *
     * @param connect 区切り文字（NULLの場合、半角スペースを使用）
     * @param data 配列
     * @return 結合文字列
     */
    public static String join(String connect, byte... data) {
        if (connect == null) {
            connect = DEF_SPACE;
        }

        if (data == null || data.length < 1) {
            return DEF_BLANK;
        }

        StringBuilder sb = new StringBuilder();
        for (int i=0, len=data.length, valid=0; i < len; i++) {
            if (valid != 0) {
                sb.append(connect);
            }

            // Bytes print as signed decimal, so a byte of -1 appears as "-1".
            sb.append(Byte.toString(data[i]));
            valid = 1;
        }

        return sb.toString();
    }

    /**
     * List<String>型を区切り文字として結合する
     *
     * @param connect 区切り文字（NULLの場合、半角スペースを使用）
     * @param elements リスト
     * @return 結合文字列
     */
    public static String join(String connect, List<String> elements) {
        if (connect == null) {
            connect = DEF_SPACE;
        }

        if (elements == null || elements.size() < 1) {
            return DEF_BLANK;
        }

        StringBuilder sb = new StringBuilder();
        int valid = 0;
        for (String e : elements) {
            // Like the array overload, a null list entry adds an empty field and keeps its
            // separator.
            if (e == null) {
                e = DEF_BLANK;
            }

            if (valid != 0) {
                sb.append(connect);
            }

            sb.append(e);
            valid = 1;
        }

        return sb.toString();
    }

    /**
     * Set<T>型を区切り文字として結合する
     *
     * @param connect 区切り文字（NULLの場合、半角スペースを使用）
     * @param elements Set
     * @return 結合文字列
     */
    public static <T> String join(String connect, Set<T> elements) {
        if (connect == null) {
            connect = DEF_SPACE;
        }

        if (elements == null || elements.size() < 1) {
            return DEF_BLANK;
        }

        StringBuilder sb = new StringBuilder();
        int valid = 0;
        for (T element : elements) {
            // Unlike the list and array overloads, a null element is skipped together with its
            // separator. The output order is the set's iteration order.
            if (element == null) {
                continue;
            }

            if (valid != 0) {
                sb.append(connect);
            }

            sb.append(element.toString());
            valid = 1;
        }

        return sb.toString();
    }

    /**
     * 文字列の結合
     *
     * @param input 入力
     * @return 結合結果（nullの要素は読み飛ばして結合する）
     */
    public static String merge(String... input) {
        if (input == null || input.length < 1) {
            return DEF_BLANK;
        }

        StringBuilder sb = new StringBuilder();
        for (String tmp : input) {
            // Null parts are dropped without a trace: merge("a",null,"b") gives "ab".
            if (tmp == null) {
                continue;
            }

            sb.append(tmp);
        }

        return sb.toString();
    }

    /**
     * double値を連結した文字列を作成
     *
     * @param input 数値
     * @return 連結文字列（入力が無い場合は "0"）
     */
    public static String mergeDouble(double... input) {
        if (input == null || input.length < 1) {
            return DEF_ZERO;
        }

        StringBuilder sb = new StringBuilder();
        for (double tmp : input) {
            // append(double) formats like Double.toString and adds no separator, so
            // mergeDouble(1,2) gives "1.02.0".
            sb.append(tmp);
        }

        return sb.toString();
    }

    /**
     * ファイル名用の数値文字列生成
     *
     * @param layer 層ID
     * @param type 種別ID
     * @param objt 品種ID
     * @param size サイズID
     * @return 各IDを連結した文字列
     */
    public static String makeEmbeddedFileNameNumber(double layer, double type, double objt, double size) {
        // The four IDs are joined with no separator, for example (1,2,3,4) gives "1.02.03.04.0".
        return mergeDouble(layer, type, objt, size);
    }

    /**
     * not null
     *
     * @param input 入力文字列
     * @return true：全て空文字以上 false：1つ以上null、空文字がある
     */
    public static boolean hasLength(String... input) {
        // An empty argument list gives false. The result is true only when every argument is
        // non-null and non-empty.
        if (input == null || input.length < 1) {
            return false;
        }

        for (String tmp : input) {
            if (tmp == null || tmp.length() < 1) {
                return false;
            }
        }

        return true;
    }

    /**
     * True as soon as one argument is non-null and non-empty; no arguments, or only null or empty
     * ones, give false.
     */
    public static boolean orLength(String... input) {
        if (input == null || input.length < 1) {
            return false;
        }

        for (String tmp : input) {
            if (tmp != null && tmp.length() > 0) {
                return true;
            }
        }

        return false;
    }

    public static boolean isBlank(boolean hasZenSpace, String... input) {
        if (input == null || input.length < 1) {
            return true;
        }

        for (String tmp : input) {
            // 入力文字列が無効ならばなにもしない
            if (tmp == null || tmp.length() < 1) {
                continue;
            }

            // 入力文字列に「有効な文字（全角、半角スペース以外の文字）」があれば、空では無い
            // 無ければ、空と見做す
            if (hasLength(trim(tmp, hasZenSpace))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isBlank(String... input) {
        // Only ASCII whitespace counts as blank here; use the flag overload to treat U+3000 as
        // blank too.
        return isBlank(false, input);
    }

    /**
     * 所定の文字数（min、max）内か？
     *
     * @param input 入力文字
     * @param min 最小値（戻り値に含む：-1は判定無し）
     * @param max 最大値（戻り値に含む：-1は判定無し）
     * @return true：条件を満たす false：条件を満たさない
     */
    public static boolean isInRange(String input, int min, int max) {
        // 文字数をカウント
        int length = length(input);

        // The length counts code points, and null counts as 0. Both bounds are inclusive and -1
        // turns a bound off: "ab" passes min 1, max 2 but fails max 1.
        if (min != -1 && length < min) {
            return false;
        }
        if (max != -1 && max < length) {
            return false;
        }

        return true;
    }

    /**
     * 文字列化
     *
     * @param input
     * @return 文字列
     */
    public static String safeString(Object input) {
        if (input == null) {
            return DEF_BLANK;
        }

        return input.toString();
    }

    /**
     * 先頭からm文字、末尾からn文字取り出す
     *
     * @param input 入力文字列
     * @param range 文字数（[0] 先頭 [1] 末尾、なければ先頭の値を採用）
     * @return
     */
    public static String first2last(String input, int... range) {
        // Null input, or no range values, returns the input unchanged.
        if (input == null || range == null || range.length < 1) {
            return input;
        }

        int first;
        int last;
        // A single range value is used for both the head and the tail.
        if (range.length < 2) {
            first = range[0];
            last  = range[0];
        }
        else {
            first = range[0];
            last  = range[1];
        }

        // Strings no longer than first + last come back whole, so nothing is shortened to the same
        // length.
        if (input.length() <= (first + last)) {
            return input;
        }

        // Positions are counted in chars, not code points. Example: first2last("abcdefgh",2,3)
        // gives "ab…fgh".
        return String.format("%s…%s", input.substring(0, first), input.substring(input.length() - last));
    }

    /**
     * StringをIntに変換する
     *
     * @param input 入力文字列
     * @param failedval 失敗時の値
     * @return 数値
     */
    public static int toInt(String input, int failedval) {
        int retval = failedval;

        try {
            // parseInt throws NumberFormatException for null, empty, non-numeric or out-of-range
            // text; every one of those returns failedval. So toInt("12x",-1) gives -1 and
            // toInt("3000000000",0) gives 0.
            retval = Integer.parseInt(input);
        }
        catch (NumberFormatException nfe) {
            retval = failedval;
        }

        return retval;
    }

    /**
     * StringをLongに変換する
     *
     * @param input 入力文字列
     * @param failedval 失敗時の値
     * @return 数値
     */
    public static long toLong(String input, long failedval) {
        long retval = failedval;

        try {
            // Same fallback as toInt, only with the long range.
            retval = Long.parseLong(input);
        }
        catch (NumberFormatException nfe) {
            retval = failedval;
        }

        return retval;
    }

    /**
     * 前後の空白を削除する（全角スペースは対象外）
     *
     * @param input 入力文字列
     * @return 前後の空白を削除後の文字列
     */
    public static String trim(String input) {
        // Strips only the whitespace that regex \s matches; the full-width space U+3000 is kept.
        return trim(input, false);
    }

    /**
     * 前後の空白を削除する
     *
     * @param input 入力文字列
     * @param hasZenSpace true：全角スペースも空白として扱う
     * @return 前後の空白を削除後の文字列
     */
    private static String trim(String input, boolean hasZenSpace) {
        // 全角スペース
        final String MARK_ZEN = "\u3000";

        // java.lang.String.trimは 半角スペース、改行文字、タブ文字などを除去する
        // 逆に全角スペースは除去しない
        String space;
        if (hasZenSpace) {
            // Without flags, Java's \s matches only ASCII whitespace (space, tab, newline,
            // vertical tab, form feed, carriage return), so U+3000 is added as an alternative when
            // asked for.
            space = "(\\s|" + MARK_ZEN + ")";
        }
        else {
            space = "\\s";
        }

        // 空文字を許可
        if (input == null || input.length() < 1) {
            return input;
        }

        // 完全空白の場合（nullでない、長さがある）
        String regex = "^" + space + "+$";
        // A string made only of spaces returns "" at once, without the two replace passes.
        if (input.matches(regex)) {
            return DEF_BLANK;
        }

        // 先頭と末尾の空白を置換で除去
        input = input.replaceFirst("^" + space + "*", DEF_BLANK);
        input = input.replaceFirst(space + "*$", DEF_BLANK);
        return input;
    }

    static String toHex(byte[] arr) {
        // A null or empty array gives null, not "".
        if (arr == null || arr.length < 1) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (byte b : arr) {
            // Masking after the shift drops the sign bits, so each byte gives two lowercase hex
            // digits: -1 gives "ff" and 10 gives "0a".
            sb.append(Integer.toHexString(b >> 4 & 0x0f));
            sb.append(Integer.toHexString(b & 0x0f));
        }

        return sb.toString();
    }

    /**
     * Checks run in this order and stop at the first failure: null (returns onNull), code-point
     * length range, blank check when onBlank is false, any character listed in error, then control
     * characters when hasCrtl is false. Example: validate("ab\t",0,5,false,false,false,"") fails
     * only at the control-character step.
     */
    public static boolean validate(String input, int min, int max, boolean onNull, boolean onBlank, boolean hasCrtl, String error) {
        // パラメータチェック結果
        // 全くの未入力は許可する場合はtrue
        if (input == null) {
            return onNull;
        }

        // 文字の長さチェック
        if (!StringUtil.isInRange(input, min, max)) {
            return false;
        }

        // 文字の全角、半角スペースチェック
        // 「絶対必須（※）」チェック
        //  →有効文字数がゼロだと「絶対必須（※）」に違反
        if (!onBlank) {
            if (isBlank(true, input)) {
                return false;
            }
        }

        // NG文字設定（許可されていない文字種を含む）
        if (StringUtil.containsAnyChar(input, error)) {
            return false;
        }

        // 制御文字設定（許可されていない制御文字を含む）
        if (!hasCrtl) {
            if (StringUtil.containsControlChar(input)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 文字からcode point単位で配列化
     *
     * @param input 入力値
     * @return code point
     */
    private static int[] toCodePoint(String input) {
        if (input == null) {
            return null;
        }
        // Null input gives null and empty input gives an empty array; callers rely on this to
        // avoid a zero-length walk.
        if (input.length() < 1) {
            return new int[0];
        }

        // char だと、サロゲートが含まれる場合があるので、int型で保有する
        // コードポイントで取り扱う
        char[] chars = input.toCharArray();
        int charLen = chars.length;
        // The array is sized by code point count, so "a" followed by U+1F600 has 3 chars but 2
        // slots. Advancing i by charCount steps over both halves of a surrogate pair.
        int[] codePoints = new int[Character.codePointCount(chars, 0, charLen)];

        // コードポイントを直接判定する
        for (int i=0, get=0; i < charLen; get++) {
            int cp = Character.codePointAt(chars, i);
            codePoints[get] = cp;
            i += Character.charCount(cp);
        }

        return codePoints;
    }

    /**
     * コードポイントを理解した文字長さカウント
     *
     * @param input
     * @return
     */
    private static int length(String input) {
        if (input == null) {
            return 0;
        }

        char[] chars = input.toCharArray();
        // Counts a supplementary character as 1, where String.length() counts it as 2.
        return Character.codePointCount(chars, 0, chars.length);
    }

    /**
     * 指定文字の含有確認
     *
     * @param input 文字列
     * @param config 対象文字の並び（いずれか1文字でも含めば該当）
     * @return true：対象文字を含む false：すべての対象文字を含まない
     */
    public static boolean containsAnyChar(String input, String config) {
        // 未入力に対しては、対象でない
        if (!hasLength(input, config)) {
            // If either string is null or empty, the result is false.
            return false;
        }

        int[] cp0 = toCodePoint(input);
        int[] cp1 = toCodePoint(config);

        // Compares every input code point with every configured one; the first equal pair returns
        // true.
        for (int c0 : cp0) {
            for (int c1 : cp1) {
                if (c0 == c1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 制御文字の含有確認
     *
     * @param input 文字列
     * @return true：制御文字含んだ false：制御文字含まない
     */
    public static boolean containsControlChar(String input) {
        // 未入力に対しては、対象でない
        if (!hasLength(input)) {
            return false;
        }

        int[] cp0 = toCodePoint(input);

        for (int c0 : cp0) {
            // isISOControl covers U+0000–U+001F and U+007F–U+009F, so tab and newline both count
            // as control characters.
            if (Character.isISOControl(c0)) {
                return true;
            }
        }

        return false;
    }

}
