/*
 * Thin static wrappers over the AndroidKeyStore provider: they generate an AES key from a spec,
 * fetch it by alias, delete one or all entries, check an alias, and build the AES/CBC/PKCS7 cipher
 * that BiometricTask initialises with those keys. Each call opens and loads the keystore itself,
 * so no state is kept between calls.
 */
package com.welterel.icata.android.biometric;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class KeyGenerate {

    public static void generateSecretKey(KeyGenParameterSpec keyGenParameterSpec)
            throws NoSuchAlgorithmException,
            NoSuchProviderException,
            InvalidAlgorithmParameterException {
        // The generated key stays inside AndroidKeyStore under the spec's alias; nothing is
        // returned, so callers fetch it with getSecretKey.
        KeyGenerator keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        keyGenerator.init(keyGenParameterSpec);
        keyGenerator.generateKey();
    }

    public static void deleteKey(String alias) throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore must be loaded, with a null parameter, before any entry can be read or
        // deleted.
        keyStore.load(null);
        keyStore.deleteEntry(alias);
    }

    public static void deleteAllKey() throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // aliases() is called again on each pass, so the loop ends only once the keystore holds no
        // alias at all.
        while (keyStore.aliases().hasMoreElements()) {
            keyStore.deleteEntry(keyStore.aliases().nextElement());
        }
    }

    public static boolean containsAlias(String alias) throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore.containsAlias(alias);
    }

    public static byte[] initIvp() throws NoSuchAlgorithmException {
        SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
        // 16 bytes is one AES block, the IV length for CBC.
        byte[] buffer = new byte[16];
        random.nextBytes(buffer);
        return buffer;
    }

    public static SecretKey getSecretKey(String alias) throws
            KeyStoreException,
            CertificateException,
            IOException,
            NoSuchAlgorithmException,
            UnrecoverableKeyException {

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        // Keystore entries carry no password, hence null; an unknown alias yields null, which
        // callers test to decide whether to generate a key.
        return (SecretKey) keyStore.getKey(alias, null);
    }

    public static Cipher getCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        // The block mode and padding must match those in the key's spec (CBC, PKCS7) or init
        // fails; a new Cipher is returned on each call.
        return Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7);
    }

}
