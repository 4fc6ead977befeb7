/*
 * Computes message digests of files or strings and returns them as hex or Base64 text, and also
 * offers a plain String.hashCode over joined values. The hashing paths pass an algorithm name to
 * getMd, which uses SHA-256 when no name is given and returns a fresh MessageDigest; file streams
 * the file through that digest. A missing input, an unknown algorithm or a read error gives null
 * rather than an exception.
 */
package com.welterel.icata.android.util;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    private static final String ALG_MD5     = "MD5";
    private static final String ALG_SHA1    = "SHA-1";
    private static final String ALG_SHA256  = "SHA-256";
    private static final String ALG_SHA384  = "SHA-384";
    private static final String ALG_SHA512  = "SHA-512";
    /**
     * This is only the read chunk size; it limits memory use and does not change the digest.
     */
    private static final int SIZE_BUFF = 5120;

    private static final String DEF_ALG = ALG_SHA256;

    /**
     * 【対象ファイル・MD5】
     * MD5ハッシュ生成(Hex変換)
     *
     * @param strPath       対象パス
     * @return              ハッシュ値(ヘキサ)
     */
    public static String fileMd5Hex(String strPath) {
        return StringUtil.toHex(file(strPath, ALG_MD5));
    }

    /**
     * 【対象ファイル・MD5】
     * MD5ハッシュ生成(Base64変換)[改行なし]
     *
     * @param strPath       対象パス
     * @return              ハッシュ値(Base64)
     */
    public static String fileMd5Base64(String strPath) {
        byte[] hash = file(strPath, ALG_MD5);
        // file returns null on failure, and the check keeps Base64 from seeing it; NO_WRAP keeps
        // the 16-byte MD5 on one 24-character line.
        return (hash == null) ? null : Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    /**
     * 【対象ファイル】
     * ファイルハッシュ生成
     *
     * @param strArgs          パス名、デフォルトアルゴリズム or 指定アルゴリズム
     * @return 指定パスファイルのハッシュ
     */
    private static byte[] file(String... strArgs) {

        if (strArgs == null || strArgs.length < 1) return null;
        if (strArgs[0] == null) return null;

        // strArgs[0] is the path and strArgs[1] is an optional algorithm name; any further entries
        // are ignored.
        String strAlg  = DEF_ALG;
        if (strArgs.length > 1) strAlg = strArgs[1];    // 指定アルゴリズムを取得

        MessageDigest md = getMd(strAlg);// MessageDigest取得
        if (md == null) return null;

        // Clears any state in the instance before use.
        md.reset(); // 初期化

        FileInputStream input = null;
        byte[] arrBytes = new byte[SIZE_BUFF];  // バッファ
        int iLen;               // 読み込みバイト数

        try {
            input = new FileInputStream(strArgs[0]);// 対象

            // read returns -1 at end of file, and only the first iLen bytes of the buffer are new,
            // so update hashes just that slice.
            while (-1 != (iLen = input.read(arrBytes))) {
                md.update(arrBytes, 0, iLen);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the stream whether reading finished or failed.
            if (input != null) try { input.close(); } catch (IOException e) { e.printStackTrace(); }
        }

        // Reached only after the whole file has been fed in, since a read error has already
        // returned null.
        return md.digest();
    }

    /**
     * 【対象文字列】
     * 文字列ハッシュ生成
     *
     * @param strArgs          対象文字列、デフォルトアルゴリズム or 指定アルゴリズム
     * @return ハッシュ値(ヘキサ)、対象なしの場合は null
     */
    public static String str(String... strArgs) {

        if (strArgs== null || strArgs.length < 1) return null;
        if (strArgs[0] == null) return null;

        String strAlg  = DEF_ALG;
        if (strArgs.length > 1) strAlg = strArgs[1];       // 指定アルゴリズムを取得

        MessageDigest md = getMd(strAlg);               // MessageDigest取得
        if (md == null) return null;

        md.reset(); // 初期化

        // getBytes uses the platform default charset, so the hex result for non-ASCII text depends
        // on it.
        md.update(strArgs[0].getBytes());

        return StringUtil.toHex(md.digest());
    }

    /**
     * 【任意数の対象文字列】
     * ハッシュ生成
     * (連結した文字列の hashCode を利用)
     *
     * @param cs          対象文字
     * @return  0  : 対象なし
     *         それ以外: hashCodeアルゴリズムで生成したハッシュ
     */
    public static int code(Object... cs) {

        // Null elements are skipped and the rest are joined with no separator, so ("ab","c"),
        // ("a","bc") and ("a",null,"bc") all hash the same.
        if (cs == null || cs.length < 1) return 0;

        StringBuilder buff = new StringBuilder();

        for (Object c: cs) {
            if (c == null) continue;
            buff.append(c.toString());
        }
        return buff.toString().hashCode();
    }

    /**
     * 【アルゴリズム】
     * 利用可能なアルゴリズム取得
     *
     * @return          利用可能なアルゴリズムリスト
     */
    public static String[] listAlgorithm() {

        // The list is built from the five name constants; it does not check whether the runtime
        // provides each one.
        return new String[] {
                ALG_MD5,
                ALG_SHA1,
                ALG_SHA256,
                ALG_SHA384,
                ALG_SHA512
        };
    }

    /**
     * MessageDigest取得
     *
     * @param strAlg アルゴリズム
     * @return  MessageDigestオブジェクト
     */
    private static MessageDigest getMd(String strAlg) {

        MessageDigest newMd = null;

        try {
            // Both branches end in getInstance with the same name, so the result matches
            // getInstance(strAlg).
            if (!DEF_ALG.equals(strAlg)) // デフォルト指定ではない場合は、アルゴリズム指定による取得
                newMd = MessageDigest.getInstance(strAlg);
            else
                newMd = MessageDigest.getInstance(DEF_ALG);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // This stays null when the algorithm is unknown, and every caller here returns null in
        // that case.
        return newMd;
    }
}
