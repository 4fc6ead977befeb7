/*
 * Tells the caller whether a biometric dialog ended in registration or in cancellation.
 */
package com.welterel.icata.android.biometric.callback;

public interface BiometricDialogCallback {
    void onRegistered();
    void onCancel();
}
