/*
 * Shows an alert for a queued error, taking the next pending error data or, when none is pending,
 * the most recent one, and setting title and message only when present. Only an app-finish error
 * adds a cancel button beside OK. On OK, the activity manager finishes for an app-finish error or
 * when the next screen is the splash or intent screen; every other case and button just dismisses.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.ErrorBean;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumError;

/**
 * エラーダイアログ
 *
 */
public class ErrorDialog
		extends AbstractDialog
		implements DialogInterface.OnClickListener
{
	/** エラーデータ */
	private ErrorBean.Data data = null;

	/**
	 * Constructor.
	 */
	public ErrorDialog() {
		super();
	}

	@Override
	protected Dialog inCreateDialog(Bundle _savedInstanceState) {
		data = BeanErr.popData();
		LogD(" inCreateDialog data     : " + data + "<<");

		// If popData returns null, getLast supplies the most recent error so the fields below have
		// data to read.
		if (data == null) { data = BeanErr.getLast(); }

		LogD(" inCreateDialog data.elem     : " + data.elem + "<<");
		LogD(" inCreateDialog data.title    : " + data.title + "<<");
		LogD(" inCreateDialog data.message  : " + data.message + "<<");

		AlertDialog.Builder build_ = getBuilder();

		build_.setPositiveButton(R.string.ok, this);

		if (data.title != null) { build_.setTitle(data.title); }

		if (data.message != null) { build_.setMessage(data.message); }

		// エラーの種類
		if (data.elem == EnumError.AppFinish) {
			// アプリ終了の場合は、キャンセルボタンを表示して、選択させる
			build_.setNegativeButton(R.string.cancel, this);
		}

		return build_.create();
	}

	@Override
	public void onClick(DialogInterface _dlg, int _which) {
		// The decision uses getLast, not the data picked at creation time.
		data = BeanErr.getLast();

		if (DialogInterface.BUTTON_POSITIVE == _which) {
			if ((data != null) && (data.elem == EnumError.AppFinish)) {
				MngAct.finish();
			} else if (MngAct.getNextEnum().isIn(EnumActivity.SplashWindow, EnumActivity.Intent)) {
				MngAct.finish();
			} else {
				dismiss();
			}
		} else if (DialogInterface.BUTTON_NEUTRAL == _which) {
			dismiss();
		} else if (DialogInterface.BUTTON_NEGATIVE == _which) {
			dismiss();
		}
	}
}
