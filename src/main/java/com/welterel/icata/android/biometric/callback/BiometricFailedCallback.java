/*
 * Receives the button pressed in BiometricFailedDialogFragment: OAuth login or cancel.
 */
package com.welterel.icata.android.biometric.callback;

public interface BiometricFailedCallback {
    void onOauth();
    void onCancel();
}
