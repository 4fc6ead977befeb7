/*
 * Shows a dialog after a biometric failure, offering OAuth login or cancel. onCreateDialog
 * inflates the layout and sets the message only when one is given. It wires both buttons to
 * onClick, which dismisses the dialog and then calls the matching BiometricFailedCallback method.
 */
package com.welterel.icata.android.biometric.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.biometric.callback.BiometricFailedCallback;

public class BiometricFailedDialogFragment extends DialogFragment implements InterfaceApp, View.OnClickListener {

    Button btn_Oauth, btn_cancel;
    BiometricFailedCallback callback;
    String message;
    public static final int MaxRetryCount = 3;
    public static final String TAG = BiometricFailedDialogFragment.class.toString();

    public BiometricFailedDialogFragment(String message, BiometricFailedCallback callback)
    {
        super();
        this.callback = callback;
        this.message = message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        // Without an attached activity there is nothing to inflate against, so the fragment
        // dismisses itself and still returns the default Dialog the framework requires.
        if (activity == null) {
            this.dismiss();
            return super.onCreateDialog(savedInstanceState);
        }

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.biometric_registration_failed_dialog, null);
        btn_Oauth = dialogView.findViewById(R.id.btn_Oauth);
        btn_cancel = dialogView.findViewById(R.id.btn_cancel);

        // A null or empty message leaves the layout's own text in place.
        if(!TextUtils.isEmpty(message)){
            TextView txtMessage = dialogView.findViewById(R.id.txtMessage);
            txtMessage.setText(message);
        }

        btn_Oauth.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        // Back presses and taps outside are both blocked, so the dialog can close only through one
        // of the two buttons.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference. dismiss comes before the callback, so the dialog is
        // already closing when onOauth or onCancel runs.
        if(v == btn_Oauth)
        {
            this.dismiss();
            callback.onOauth();
        }
        if(v == btn_cancel)
        {
            this.dismiss();
            callback.onCancel();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
