/*
 * Runs the biometric prompt that stores or recovers a service password. register creates or reuses
 * an AES key in AndroidKeyStore under the service id, starts the prompt with an encrypting cipher,
 * and on success stores the Base64 ciphertext and IV through BiometricInfoUpsert. recertification
 * loads that row, starts the prompt with a decrypting cipher built from the stored IV, and hands
 * back the user id and the plaintext. The public entry methods only set the prompt subtitle before
 * calling one of the two flows, and update first checks the stored user id. Results reach the
 * optional BiometricAuthenticationCallback on the main executor, with isUpdate passed along.
 */
package com.welterel.icata.android.biometric;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.biometric.callback.BiometricAuthenticationCallback;
import com.welterel.icata.android.biometric.db.executor.BiometricInfoSearch;
import com.welterel.icata.android.biometric.db.executor.BiometricInfoUpsert;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.concurrent.Executor;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class BiometricTask {
    public static final int REGISTER = 0;
    public static final int RECERTIFICATION = 1;

    private Context mContext;
    private FragmentActivity activity;

    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    private BiometricAuthenticationCallback callback;

    private String serviceID;
    /**
     * userID and password are set only by the five-argument constructor. register encrypts
     * password, so after the three-argument constructor its success handler throws and reports
     * onError(null).
     */
    private String userID;
    private String password;

    /**
     * This is a field because the recertification success handler, which runs later, reads the
     * stored ciphertext and user id from it.
     */
    private Structs.BiometricInfo dbBioData;

    /**
     * Set only by update and passed to onError and onEncryptSucceed, so the callback can tell an
     * update from a first registration.
     */
    private boolean isUpdate = false;
    /**
     * Prompt description resource; each public entry point sets it before starting a flow.
     */
    private int subTitleResId = R.string.biometric_panel_title;

    public BiometricTask(FragmentActivity activity, String serviceID, BiometricAuthenticationCallback callback) {
        this.callback = callback;
        this.activity = activity;
        this.serviceID = serviceID;
        this.mContext = activity.getApplicationContext();
    }

    public BiometricTask(FragmentActivity activity, String serviceID, String userID, String password, BiometricAuthenticationCallback callback) {
        this.activity = activity;
        this.mContext = activity.getApplicationContext();
        this.serviceID = serviceID;
        this.userID = userID;
        this.password = password;
        this.callback = callback;
    }

    /**
     * メンバーシップ生体認証登録
     */
    public void membershipRegister() {
        subTitleResId = R.string.biometric_panel_membership_sub_title;
        register();
    }

    /**
     * サービス生体認証登録
     */
    public void serviceRegister() {
        subTitleResId = R.string.biometric_panel_service_sub_title;
        register();
    }

    public boolean update() {
        try {
            // The flow proceeds when nothing is stored for the service or when the stored user id
            // matches userID, and TextUtils.equals treats two nulls as equal. A row owned by
            // another user, or a lookup exception, returns false without prompting.
            final Structs.BiometricInfo dbBioData = getBiometricInfo(serviceID);
            // nullなら未登録
            // nullでなければDBのユーザーIDを比較
            if (dbBioData == null || TextUtils.equals(dbBioData.user_id, userID)) {
                // 生体認証の更新
                isUpdate = true;
                subTitleResId = R.string.biometric_panel_membership_sub_title;
                register();
                // true means the prompt was started, not that the update finished; the outcome
                // arrives through the callback.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void register() {
        // Uses the main executor, so the authentication callbacks, and with them the
        // BiometricAuthenticationCallback, run on the main thread.
        Executor executor = ContextCompat.getMainExecutor(mContext);
        biometricPrompt = new BiometricPrompt(activity, executor,
                new BiometricPrompt.AuthenticationCallback() {

                    @Override
                    public void onAuthenticationError(int errorCode,
                                                      @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        // Error code 13 goes to onCancel; every other error forwards the system
                        // message to onError.
                        if(errorCode == 13){
                            onCancel();
                        }else{
                            onError(errString.toString());
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(
                            @NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        try {
                            // The cipher is taken from the CryptoObject because the key requires
                            // user authentication, so only the cipher unlocked by this prompt can
                            // encrypt. The password bytes, in the default charset, are encrypted
                            // and stored in Base64 together with the IV the cipher chose, which
                            // recertification needs for decryption.
                            Cipher cipher = result.getCryptoObject().getCipher();
                            byte[] encrypted = cipher.doFinal(
                                    password.getBytes(Charset.defaultCharset()));
                            BiometricInfoUpsert upsert = new BiometricInfoUpsert();
                            upsert.clean();
                            upsert.selectDb(true);
                            upsert.args().service_id = serviceID;
                            upsert.args().user_id = userID;
                            upsert.args().password = BiometricUtils.encodeToString(encrypted);
                            upsert.args().iv = BiometricUtils.encodeToString(cipher.getIV());

                            // Success requires execute to report more than zero affected rows;
                            // zero counts as an error with no message.
                            if(upsert.execute() > 0){
                                onEncryptSucceed();
                            }else{
                                onError(null);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(null);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                    }
                });

        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(mContext.getString(R.string.biometric_panel_title))
                .setDescription(mContext.getString(subTitleResId))
                .setNegativeButtonText(mContext.getString(R.string.cancel))
                .build();

        try {
            // Reuses the key aliased by serviceID; only when none exists is a new AES/CBC/PKCS7
            // key with user authentication required generated and then read back.
            SecretKey secretKey = KeyGenerate.getSecretKey(serviceID);
            if(secretKey == null){
                KeyGenerate.generateSecretKey(
                        new KeyGenParameterSpec.Builder(serviceID,
                                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                                .setUserAuthenticationRequired(true)
                                .build());
                secretKey = KeyGenerate.getSecretKey(serviceID);
            }

            Cipher cipher = KeyGenerate.getCipher();
            // In encrypt mode the cipher picks its own IV, which the success handler saves
            // alongside the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            biometricPrompt.authenticate(promptInfo,
                    new BiometricPrompt.CryptoObject(cipher));

        } catch (NoSuchAlgorithmException | NoSuchProviderException |
                InvalidAlgorithmParameterException |
                UnrecoverableKeyException |
                NoSuchPaddingException | CertificateException |
                KeyStoreException | IOException | InvalidKeyException e) {

            e.printStackTrace();
            // Any failure while setting up the key or cipher reports onError(null), and no prompt
            // is shown.
            onError(null);
        }
    }

    /**
     * メンバーシップ生体認証再認
     */
    public void membershipRecertification(){
        subTitleResId = R.string.biometric_panel_membership_sub_title;
        recertification();
    }

    /**
     * サービス生体認証再認
     */
    public void serviceRecertification(){
        subTitleResId = R.string.biometric_panel_service_sub_title;
        recertification();
    }

    private void recertification() {

        Executor executor = ContextCompat.getMainExecutor(mContext);

        // Cleared before the new lookup, so a failed lookup cannot leave a row from an earlier run
        // for the success handler.
        dbBioData = null;

        biometricPrompt = new BiometricPrompt(activity, executor,
                new BiometricPrompt.AuthenticationCallback() {

                    @Override
                    public void onAuthenticationError(int errorCode,
                                                      @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                        if(errorCode == 13){
                            onCancel();
                        }else{
                            onError(errString.toString());
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(
                            @NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        try {
                            Cipher cipher = result.getCryptoObject().getCipher();
                            // The stored Base64 password is decoded and decrypted, then read with
                            // the default charset, matching how register encoded it; the user id
                            // from the same row is returned with it.
                            byte[] bytes = BiometricUtils.decode(dbBioData.password);
                            String pswd = new String(cipher.doFinal(bytes),
                                    Charset.defaultCharset());
                                onDecryptSucceed(dbBioData.user_id,pswd);
                        } catch (BadPaddingException | IllegalBlockSizeException | NullPointerException e) {
                            e.printStackTrace();
                            onError(null);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                    }
                });

        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(mContext.getString(R.string.biometric_panel_title))
                .setDescription(mContext.getString(subTitleResId))
                .setNegativeButtonText(mContext.getString(R.string.cancel))
                .build();

        try {
            dbBioData = getBiometricInfo(serviceID);

            if(dbBioData == null){
                // When no row is stored, getBiometricInfo has already called onCancel, and no
                // prompt is shown.
                return;
            }

            Cipher cipher = KeyGenerate.getCipher();
            // Decrypt mode needs the same key alias and the IV saved at registration, decoded from
            // Base64; any setup exception reports onError(null).
            cipher.init(Cipher.DECRYPT_MODE, KeyGenerate.getSecretKey(serviceID), new IvParameterSpec(BiometricUtils.decode(dbBioData.iv)));
            biometricPrompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));

        } catch (Exception e) {
            e.printStackTrace();
            onError(null);
        }
    }

    /**
     * Reads the first row stored for the service id; when there is no row it calls onCancel before
     * returning null.
     */
    private Structs.BiometricInfo getBiometricInfo(String service_id) throws Exception {
        BiometricInfoSearch search = new BiometricInfoSearch();
        search.clean();
        search.selectDb(false);
        search.args().service_id = service_id;
        List<Structs.BiometricInfo> list = search.execute();
        if (list == null || list.isEmpty()) {
            onCancel();
            return null;
        }
        return list.get(0);
    }
    /**
     * Each on* helper forwards to the callback only when one was given, so results are dropped
     * when the callback is null.
     */
    private void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void onError(String err) {
        if (callback != null) {
            callback.onError(isUpdate, err);
        }
    }

    private void onDecryptSucceed(String userid, String password) {
        if (callback != null) {
            callback.onDecryptSucceed(userid, password);
        }
    }

    private void onEncryptSucceed() {
        if (callback != null) {
            callback.onEncryptSucceed(isUpdate);
        }
    }
}
