/*
 * Receives a biometric operation's result: decrypted credentials, encryption success,
 * cancellation, or an error with a retry flag.
 */
package com.welterel.icata.android.biometric.callback;

public interface BiometricAuthenticationCallback {
    void onDecryptSucceed(String user_id, String password);
    void onCancel();
    void onError(boolean retry, String message);
    void onEncryptSucceed(boolean success);
}
