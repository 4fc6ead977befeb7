/*
 * Shows a dialog that cannot be cancelled, asks for a user ID and password for one service, and
 * registers them for biometric login. Register sends an XAuthRequestTask. On success, a service
 * that already uses biometric authentication is reported through the callback and its result is
 * queued. Otherwise a BiometricTask is started, and it reports back through onEncryptSucceed or
 * onError. The biometric button starts recertification instead, and onDecryptSucceed then repeats
 * the XAuth request with the decrypted credentials. mServiceData carries the XAuth result between
 * these steps, and error dialogs are delayed on a main-looper Handler while the app is
 * backgrounded.
 */
package com.welterel.icata.android.biometric.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.biometric.BiometricTask;
import com.welterel.icata.android.biometric.BiometricUtils;
import com.welterel.icata.android.biometric.XAuthRequestTask;
import com.welterel.icata.android.biometric.callback.BiometricAuthenticationCallback;
import com.welterel.icata.android.biometric.callback.BiometricDialogCallback;
import com.welterel.icata.android.biometric.callback.BiometricFailedCallback;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.SysApp;

public class BiometricRegistrationDialogFragment extends DialogFragment implements InterfaceApp, BiometricAuthenticationCallback, View.OnClickListener {
    public static final String TAG = BiometricRegistrationDialogFragment.class.toString();

    /**
     * Set in onCreateDialog. When it is non-null, stored biometric data exists for the service, so
     * the biometric button is shown, the user ID is prefilled, and onError shows a plain error
     * message instead of the failure dialog that offers OAuth.
     */
    Structs.BiometricInfo biometricInfo;
    BiometricDialogCallback callback;
    ServiceDetailBean serviceBean;

    Button btn_register;
    Button btn_cancel;
    EditText edt_userId;
    EditText edt_password;
    Button btn_biometric;
    /**
     * Bound to the main looper, so updateDialog always runs on the UI thread whichever thread
     * calls onError; stopHandler sets it to null.
     */
    Handler   mHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted by onError; it re-posts itself every 500 ms for as long as MngApp reports the app as
     * backgrounded.
     */
    Runnable  updateDialog;
    /**
     * Stays null until an XAuth response carries dataAuth; it is reset each time the dialog is
     * created, so a result from an earlier showing is never queued.
     */
    Structs.MyService mServiceData;

    /**
     * serviceBean needs a non-null dataAuth, because onCreateDialog and the button handlers read
     * dataAuth.serviceid without checking it.
     */
    public BiometricRegistrationDialogFragment(ServiceDetailBean serviceBean, BiometricDialogCallback callback) {
        this.serviceBean = serviceBean;
        this.callback = callback;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity activity = getActivity();
        // With no host activity there is nothing to inflate into, so the fragment dismisses itself
        // and returns the default dialog.
        if (activity == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        mServiceData = null;
        View v = LayoutInflater.from(activity).inflate(R.layout.biometric_registration_dialog, null);

        btn_register = v.findViewById(R.id.btn_register);
        btn_cancel = v.findViewById(R.id.btn_cancel);
        edt_userId = v.findViewById(R.id.edt_userId);
        edt_password = v.findViewById(R.id.edt_password);
        btn_biometric = v.findViewById(R.id.btn_biometric);

        btn_register.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_biometric.setOnClickListener(this);

        biometricInfo = null;
        // An empty service ID skips the lookup, which leaves biometricInfo null: the biometric
        // button is hidden and the user ID field is blank.
        if (!TextUtils.isEmpty(serviceBean.dataAuth.serviceid)) {
            biometricInfo = BiometricUtils.getBiometricInfoById(serviceBean.dataAuth.serviceid);
        }
        btn_biometric.setVisibility(biometricInfo != null ? View.VISIBLE : View.GONE);
        edt_userId.setText(biometricInfo != null ? biometricInfo.user_id : "");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(v);
        AlertDialog dialog = builder.create();
        // Together with the next line, this leaves the buttons and the dismiss calls in the
        // callbacks as the only ways to close the dialog.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == btn_register) {
            String userId = edt_userId.getText().toString();
            String password = edt_password.getText().toString();
            // Either field empty shows a message and sends no request.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password)) {
                helperDlg().showDlg(EnumDialog.Message, R.string.error_empty_userid_password);
                return;
            }
            // The keyboard is hidden only when some view in the dialog has focus, since the window
            // token comes from that view.
            if (getDialog() != null && getDialog().getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), 0);
            }
            helperDlg().showDlg(EnumDialog.ProgressSpinnerXAuth, R.string.dlg_progress_XAuth_def);
            // Captured before the asynchronous request because onDismiss sets serviceBean to null,
            // and the listener still needs the ID afterwards.
            final String requestServiceId = serviceBean.dataAuth.serviceid;
            new XAuthRequestTask(serviceBean, edt_userId.getText().toString(), edt_password.getText().toString(), new XAuthRequestTask.XAuthRequestListener() {
                @Override
                public void onComplete(ServiceDetailBean results) {
                    // A response without dataAuth leaves mServiceData null, so nothing is queued
                    // later.
                    if (results.dataAuth != null) {
                        mServiceData = new Structs.MyService();
                        mServiceData.service_id = results.dataAuth.service_id;
                        mServiceData.code = results.dataAuth.code;
                        mServiceData.token = results.dataAuth.token;
                        mServiceData.secret = results.dataAuth.secret;
                        mServiceData.with_account = true;
                    }
                    dismissProgress();
                    // Uses the service ID from the response when there is one, and otherwise the
                    // ID the request was sent with.
                    String serviceId = results.dataAuth != null ? results.dataAuth.serviceid : requestServiceId;
                    // The service already has biometric authentication, so registration is
                    // reported straight away and no BiometricTask runs.
                    if (BiometricUtils.isBiometricAuthentication(serviceId)) {
                        if (callback != null) {
                            callback.onRegistered();
                        }
                        if (mServiceData != null) {
                            MngExec.addTask(EnumExecutor.MyServiceAddDel, mServiceData, true);
                        }
                        dismiss();
                        return;
                    }
                    // This fragment is the BiometricTask callback, so the result comes back in
                    // onEncryptSucceed or onError. userId and password are the values read before
                    // the request.
                    new BiometricTask(getActivity(), serviceId, userId, password, BiometricRegistrationDialogFragment.this).serviceRegister();
                }

                @Override
                public void onError() {
                    dismissProgress();
                    // On an XAuth failure, choosing OAuth closes this dialog, queues an
                    // OAuthRequest with BeanSD's apiurl and appkey, then opens the OAuth web view:
                    // as a dialog on tablets, as an activity otherwise.
                    BiometricUtils.showBiometricFailedDialog(getParentFragmentManager(), new BiometricFailedCallback() {
                        @Override
                        public void onOauth() {
                            dismiss();
                            MngExec.addTask(EnumExecutor.OAuthRequest, BeanSD, BeanSD.dataAuth.apiurl, BeanSD.dataAuth.appkey);
                            if (SysApp.IS_TABLET)
                                helperDlg(true).showDlg(EnumDialog.ServiceOAuthWeb);
                            else
                                MngAct.next2Act(EnumActivity.ServiceOauthWeb);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }).execute();
        }
        // Tells the callback before dismissing, so the caller learns that registration was
        // abandoned.
        if (v == btn_cancel) {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();

        }
        // Reachable only when biometricInfo exists, because the button is hidden otherwise;
        // success arrives in onDecryptSucceed.
        if (v == btn_biometric) {
            new BiometricTask(getActivity(), serviceBean.dataAuth.serviceid, this).
                    serviceRecertification();
        }
    }

    /**
     * Closes only the XAuth progress spinner opened by the register handler.
     */
    private void dismissProgress() {
        helperDlg().dismissDlg(EnumDialog.ProgressSpinnerXAuth);

    }

    /*
     *@param msg [in]:  message send to dialog.
     */
    @Override
    public void onError(boolean withAnimation, String msg) {
        // Errors from BiometricTask come here; the spinner is closed at once, but the message
        // waits until the app is in the foreground.
        dismissProgress();
        updateDialog = () -> {
            // For example, if the app is backgrounded at the first run and again 500 ms later, but
            // foregrounded by the 1000 ms run, the dialog appears at that third run.
            if (MngApp.isBackgrounded()) {
                // App is in background, post a message again after delay
                mHandler.postDelayed(updateDialog, 500);

            } else {
                // App is running in foreground, safe to show dialog
                if (biometricInfo != null) {
                    // A service with stored biometric data gets only the message, with no OAuth
                    // fallback.
                    helperDlg().showDlg(EnumDialog.ErrorMessage, msg, 0);
                } else {
                    BiometricUtils.showBiometricFailedDialog(getParentFragmentManager(), msg, new BiometricFailedCallback() {
                        @Override
                        public void onOauth() {
                            dismiss();
                            MngExec.addTask(EnumExecutor.OAuthRequest, BeanSD, BeanSD.dataAuth.apiurl, BeanSD.dataAuth.appkey);
                            if (SysApp.IS_TABLET)
                                helperDlg(true).showDlg(EnumDialog.ServiceOAuthWeb);
                            else
                                MngAct.next2Act(EnumActivity.ServiceOauthWeb);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                // Removes any queued copy of this runnable once the dialog has been shown.
                mHandler.removeCallbacks(updateDialog);
            }
        };
        // schedule a post for the first time, using MainLooper / UIThread
        mHandler.post(updateDialog);
    }

    @Override
    public void onEncryptSucceed(boolean withAccount) {
        // With no callback, the fragment shows the success message itself; with one, it leaves the
        // reporting to the caller.
        if (callback == null) {
            helperDlg().showDlg(EnumDialog.Message, R.string.biometric_register_success);
        } else {
            callback.onRegistered();
        }
        // Records that biometric registration has been completed at least once.
        MngConfig.saveData(EnumConfig.biometric_complete, true);
        if (mServiceData != null) {
            MngExec.addTask(EnumExecutor.MyServiceAddDel, mServiceData, true);
        }
        dismiss();
    }

    /*
     *<ul>
     *<li>do xauth request with the decrypted credentials.</li>
     *</ul>
     *@param strUserId [in]:  user id.
     *@param strPassword [in]: password
     */
    @Override
    public void onDecryptSucceed(String strUserId, String strPassword) {
        // Shows no spinner of its own, yet dismissProgress is still called in both outcomes;
        // closing the spinner when none is open is left to helperDlg.
        new XAuthRequestTask(serviceBean, strUserId, strPassword, new XAuthRequestTask.XAuthRequestListener() {
            @Override
            public void onComplete(ServiceDetailBean results) {
                if (results.dataAuth != null) {
                    mServiceData = new Structs.MyService();
                    mServiceData.service_id = results.dataAuth.service_id;
                    mServiceData.code = results.dataAuth.code;
                    mServiceData.token = results.dataAuth.token;
                    mServiceData.secret = results.dataAuth.secret;
                    mServiceData.with_account = true;
                    // Queued here as soon as it is built; a response without dataAuth still
                    // reports success and closes the dialog.
                    MngExec.addTask(EnumExecutor.MyServiceAddDel, mServiceData, true);
                }
                dismissProgress();
                if (callback != null) {
                    callback.onRegistered();
                }
                dismiss();
            }

            @Override
            public void onError() {
                dismissProgress();
                // Same OAuth fallback as the register path, used when the XAuth request with the
                // decrypted credentials fails.
                BiometricUtils.showBiometricFailedDialog(getParentFragmentManager(), new BiometricFailedCallback() {
                    @Override
                    public void onOauth() {
                        dismiss();
                        MngExec.addTask(EnumExecutor.OAuthRequest, BeanSD, BeanSD.dataAuth.apiurl, BeanSD.dataAuth.appkey);
                        if (SysApp.IS_TABLET)
                            helperDlg(true).showDlg(EnumDialog.ServiceOAuthWeb);
                        else
                            MngAct.next2Act(EnumActivity.ServiceOauthWeb);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        }).execute();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After this, any listener still running must not rely on serviceBean, which is why the
        // register path captured requestServiceId earlier.
        serviceBean = null;
        stopHandler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopHandler();
    }

    /**
     * Called from both onDismiss and onDestroy; the null check makes the second call harmless, and
     * nulling updateDialog stops a pending repost from finding itself again.
     */
    private void stopHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacks(updateDialog);
        }
        mHandler = null;
        updateDialog = null;
    }

    /**
     * Empty, so a cancel reported through this override leaves the dialog open and sends nothing
     * to the callback.
     */
    @Override
    public void onCancel() {
    }
}
