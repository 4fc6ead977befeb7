/*
 * Static helpers around biometric login: they show the registration and failure dialogs and map
 * BiometricManager's strong-biometric check to three status codes. They also Base64-encode the
 * bytes BiometricTask stores, and look up or delete the stored rows through the BiometricInfo
 * executors together with the keystore key of the same alias. The registration dialog last shown
 * is tracked in a static field, which dismissBiometricDialog and isShowRegisterDialog read.
 */
package com.welterel.icata.android.biometric;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.FragmentManager;

import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.biometric.callback.BiometricDialogCallback;
import com.welterel.icata.android.biometric.callback.BiometricFailedCallback;
import com.welterel.icata.android.biometric.db.executor.BiometricInfoDelete;
import com.welterel.icata.android.biometric.db.executor.BiometricInfoSearch;
import com.welterel.icata.android.biometric.fragment.BiometricFailedDialogFragment;
import com.welterel.icata.android.biometric.fragment.BiometricRegistrationDialogFragment;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.crypto.SecretKey;

/**
 * 生体認証に使用する UTILITY
 */
public class BiometricUtils {

    /**
     * Fixed service id; because BiometricTask uses the service id as the key alias, it also names
     * that service's keystore key.
     */
    public static final String iCATA_CLOUD_SERVICE_ID = "@iCataCloud@";
    /**
     * Return values of deviceBiometricStatus.
     */
    public static final int BIOMETRIC_SUCCESS = 0;
    public static final int NONE_ENROLLED = -1;
    public static final int NOT_SUPPORT = -2;

    /**
     * Held statically so later calls can dismiss or query the dialog shown last.
     */
    private static BiometricRegistrationDialogFragment dialogFragment;
    private static BiometricFailedDialogFragment dialogFailedFragment;

    public static void showBiometricRegisterDialog(ServiceDetailBean panelOpenServiceData, FragmentManager fragmentManager, BiometricDialogCallback callback) {
        // Any register dialog still held is dismissed first, so at most one is tracked.
        dismissBiometricDialog();
        dialogFragment = new BiometricRegistrationDialogFragment(panelOpenServiceData, callback);
        dialogFragment.show(fragmentManager, BiometricRegistrationDialogFragment.TAG);
    }

    public static void showBiometricFailedDialog(FragmentManager fragmentManager, BiometricFailedCallback callback){
        dialogFailedFragment = new BiometricFailedDialogFragment(null,callback);
        dialogFailedFragment.show(fragmentManager,BiometricFailedDialogFragment.TAG);
    }

    public static void showBiometricFailedDialog(FragmentManager fragmentManager,String errorMsg, BiometricFailedCallback callback){
        dialogFailedFragment = new BiometricFailedDialogFragment(errorMsg,callback);
        dialogFailedFragment.show(fragmentManager,BiometricFailedDialogFragment.TAG);
    }


    public static void dismissBiometricDialog() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }

    public static boolean isShowRegisterDialog() {
        // Holding the fragment is not enough; it counts as shown only while its dialog exists.
        return dialogFragment != null && dialogFragment.getDialog() != null;
    }

    /**
     * デバイス状態取得
     *
     * @param context Context
     * @return デバイス状態：0ならOK,-1は未登録.-2はハードウェア未サポート等それ以外
     */
    public static int deviceBiometricStatus(Context context) {
        BiometricManager manager = BiometricManager.from(context);
        int authenticators;
        // Only strong biometrics are checked, the class that can unlock the keystore-bound cipher
        // BiometricTask uses.
        authenticators = BiometricManager.Authenticators.BIOMETRIC_STRONG;

        // NONE_ENROLLED maps to -1 and success to 0; every other result, such as missing hardware,
        // maps to -2.
        switch (manager.canAuthenticate(authenticators)) {
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                return -1;
            case BiometricManager.BIOMETRIC_SUCCESS:
                return 0;
            default:
                return -2;
        }
    }

    private void generateSecretKey(String serviceId) throws UnrecoverableKeyException, CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, NoSuchProviderException {

        SecretKey secretKey = KeyGenerate.getSecretKey(serviceId);

        if(secretKey == null){

            KeyGenerate.generateSecretKey(
                    new KeyGenParameterSpec.Builder(serviceId,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .setUserAuthenticationRequired(true)
                            .build());
        }
    }

    /**
     * Uses Base64.DEFAULT on both sides, so strings from encodeToString, which may contain line
     * breaks, decode back to the same bytes.
     */
    public static byte[] decode(String str){
        return Base64.decode(str,Base64.DEFAULT);
    }

    public static String encodeToString(byte[] bytes){
        return Base64.encodeToString(bytes,Base64.DEFAULT);
    }

    /*
     * サービスIDから生体認証登録状態を調べる
     * */
    public static boolean isBiometricAuthentication(String serviceid){
        // Returns false both when nothing is stored and when the lookup throws, because
        // getBiometricInfoById turns errors into null.
        return getBiometricInfoById(serviceid) != null;
    }

    /*
     * サービスIDから生体認証登録情報を削除する
     * */
    public static boolean deleteBiometricInfoById(String serviceid){
        // Deletes the row, then the key of the same alias. It returns true only if both steps
        // finish without an exception, and a failure in the key step leaves the row already gone.
        try{
            BiometricInfoDelete delete = new BiometricInfoDelete();
            delete.clean();
            delete.selectDb(true);
            delete.args().serviceid = serviceid;
            delete.execute();

            KeyGenerate.deleteKey(serviceid);
            return true;
        }catch (Exception e){
            e.printStackTrace();

            return false;
        }
    }

    /*
     * サービスIDから生体認証情報を取得する
     * */
    public static Structs.BiometricInfo getBiometricInfoById(String service_id){
        try{
            BiometricInfoSearch search = new BiometricInfoSearch();
            search.clean();
            search.selectDb(false);
            // allSearch is set false and the service id is filled in; the first row is returned,
            // or null when there is no row or any exception occurs.
            search.args().allSearch = false;
            search.args().service_id = service_id;

            List<Structs.BiometricInfo> list = search.execute();
            if(list == null || list.isEmpty()){
                return null;
            }

            return list.get(0);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }


    /*
     * 生体認証情報をすべて削除
     * */
    public static boolean deleteAllBiometricInfo(){
        try {
            BiometricInfoDelete delete = new BiometricInfoDelete();
            delete.clean();
            delete.selectDb(true);
            // Runs with serviceid null and allDelete true, then KeyGenerate.deleteAllKey removes
            // every alias in the app's AndroidKeyStore, not only those created here.
            delete.args().serviceid = null;
            delete.args().allDelete = true;
            delete.execute();

            KeyGenerate.deleteAllKey();

            return true;

        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
}
