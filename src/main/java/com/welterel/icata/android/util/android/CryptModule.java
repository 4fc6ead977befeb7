/*
 * Encrypts strings to Base64 text and decrypts them back with AES in CBC mode with PKCS5 padding,
 * converting text to and from UTF-8 bytes. The IV is kept in an app-private file named "IV", read
 * and written through the wrapped Context. If that file is missing, encrypt lets the cipher make
 * an IV and saves it; later encrypts and every decrypt reuse the saved IV. One Cipher object is
 * created lazily and re-initialised before each operation, so its mode always matches the current
 * call.
 */
package com.welterel.icata.android.util.android;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Base64;

import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.ExceptionUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptModule extends ContextWrapper {

    // 鍵値（プレースホルダ）
    private final static byte[] SECRET_KEY_BYTE = new byte[] {
        0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00,
    };
    private final static String SECRET_KEY_ALGORITHM = "AES";
    /**
     * CBC needs an IV at init time, which is why an IV is saved and restored.
     */
    private final static String CIPHER_TRANSFORMATION = SECRET_KEY_ALGORITHM + "/CBC/PKCS5Padding";

    private final static String STRING_ENCODING = "UTF-8";

    /**
     * The file name is resolved by openFileInput and openFileOutput under this Context's private
     * files directory.
     */
    private final static String SECRET_KEY_IV_FILENAME = "IV";

    private Cipher cipher = null;
    private final SecretKeySpec keySecret;


    public CryptModule(Context baseContext) {
        super(baseContext);

        // The key spec is built once at construction and used for every encrypt and decrypt.
        this.keySecret =
                new SecretKeySpec(SECRET_KEY_BYTE, SECRET_KEY_ALGORITHM);
    }

    /**
     * 暗号化
     *
     * @param text 暗号対象（平文）
     * @return 暗号化した結果をBase64変換した文字列
     */
    public String encryptWithBase64(String text) throws AppException {
        // Null or whitespace-only text is returned unchanged, without encryption.
        if (text == null || text.trim().length() == 0) {
            return text;
        }

        try {
            byte[] baData = encrypt(text.getBytes(STRING_ENCODING));
            String bs64 = Base64.encodeToString(baData, Base64.NO_WRAP);
            return bs64;
        }
        catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException
                | BadPaddingException | IllegalBlockSizeException | IOException
                | InvalidAlgorithmParameterException nse) {
            // Every checked crypto or I/O failure is wrapped in an AppException tagged
            // EnumError.Crypt.
            throw ExceptionUtil.makeApp(EnumError.Crypt, nse);
        }
    }

    /**
     * 暗号復号
     *
     * @param cipher Base64化した暗号文
     * @return 復号化したデータ（=元の平文データ）
     */
    public String decryptWithBase64(String cipher) throws AppException {
        // Null or blank ciphertext gives null, whereas encryptWithBase64 returns such input
        // unchanged.
        if (cipher == null || cipher.trim().length() == 0) {
            return null;
        }

        try {
            // DEFAULT decoding also accepts the NO_WRAP output produced by encryptWithBase64.
            byte[] bs64 = Base64.decode(cipher, Base64.DEFAULT);
            byte[] baData = decrypt(bs64);
            String text = new String(baData, STRING_ENCODING);
            return text;
        }
        catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException
                | BadPaddingException | IllegalBlockSizeException | IOException
                | InvalidAlgorithmParameterException nse) {
            throw ExceptionUtil.makeApp(EnumError.Crypt, nse);
        }
    }

    private byte[] encrypt(byte[] data)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException, InvalidAlgorithmParameterException {

        // restoreIV returns null only when the file does not exist. Init without an IV then has
        // the provider pick one, and it is saved so later calls produce matching ciphertext.
        byte[] iv = restoreIV();
        if (iv != null) {
            getCipher().init(Cipher.ENCRYPT_MODE, this.keySecret, new IvParameterSpec(iv));
        }
        else {
            getCipher().init(Cipher.ENCRYPT_MODE, this.keySecret);
            storeIV(getCipher().getIV());
        }

        byte[] encrypted = getCipher().doFinal(data);
        return encrypted;
    }


    private byte[] decrypt(byte[] data)
            throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException, InvalidAlgorithmParameterException {

        byte[] iv = restoreIV();
        // Requires the IV file saved by an earlier encrypt; data decrypts correctly only with the
        // IV it was encrypted under.
        getCipher().init(Cipher.DECRYPT_MODE, this.keySecret, new IvParameterSpec(iv));

        byte[] decrypted = getCipher().doFinal(data);
        return decrypted;
    }


    private Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        if (this.cipher != null) {
            return this.cipher;
        }

        this.cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        return this.cipher;
    }


    private byte[] restoreIV() throws IOException {
        byte[] iv = null;
        FileInputStream srcStream = null;
        try {
            // load ivBytes from files
            srcStream = openFileInput(SECRET_KEY_IV_FILENAME);
            // The buffer is sized from available(), taken as the size of the small IV file.
            iv = new byte[srcStream.available()];
            srcStream.read(iv);

        } catch (FileNotFoundException e) {
            // no file, do nothing

        } finally {
            if (srcStream != null) {
                try {
                    srcStream.close();
                } catch (IOException e) {
                }
            }
        }

        return iv;
    }


    private void storeIV(byte[] iv) throws IOException {
        FileOutputStream dstStream = null;
        try {
            // MODE_PRIVATE replaces any existing file with the new IV.
            dstStream = openFileOutput(SECRET_KEY_IV_FILENAME, Context.MODE_PRIVATE);
            dstStream.write(iv);

        } finally {
            if (dstStream != null) {
                try {
                    dstStream.close();
                } catch (IOException e) {
                }
            }
        }
    }


}
