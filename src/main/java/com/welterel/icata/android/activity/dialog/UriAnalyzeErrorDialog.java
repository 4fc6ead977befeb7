/*
 * Reports a failed URI launch. The dialog is built with a default message, and inResume replaces
 * it with the message that matches the error flags in BeanUri. Pressing OK clears the URI launch
 * state but keeps any service addition that is in progress.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.welterel.icata.android.R;

/**
 * URI起動パラメーターエラーダイアログ
 */
public class UriAnalyzeErrorDialog extends AbstractDialog implements DialogInterface.OnClickListener {

	// ダイアログ構築
	@Override
	protected Dialog inCreateDialog(Bundle saved) {
		// inResume sets the message again on every show, so the string given here only matters
		// before the first resume.
		return getBuilder()
			    .setMessage(R.string.search_zero_service)
				.setPositiveButton(R.string.ok, this)
				.create();
	}

	// 解析エラーごとのメッセージの設定
	@Override
	protected void inResume() {
		LogD(" <<URI起動エラー>>  確認ダイアログ : inShow（"+BeanUri.isErrorNotService +"）<<");
		AlertDialog dialog = (AlertDialog) getDialog();
		// The flags are checked in order and the first one set wins: with both isErrorNotService
		// and isErrorNotVolume set, the service message is shown; with none set, the catalog
		// message is used.
		if ( BeanUri.isErrorNotService ) {
			// サービスがない場合
			dialog.setMessage(MngApp.getResources().getString(R.string.search_zero_service));
		} else  if ( BeanUri.isErrorNotVolume ) {
			// ボリュームがない場合
			dialog.setMessage(MngApp.getResources().getString(R.string.search_zero_volume));
		} else  if ( BeanUri.isErrorNotCode ) {
			// コードがない場合
			dialog.setMessage(MngApp.getResources().getString(R.string.search_zero_code));
		} else {
			// 上記以外
			dialog.setMessage(MngApp.getResources().getString(R.string.search_zero_catalog));
		}
	}

	// リスナー
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch ( which ) {
		case DialogInterface.BUTTON_POSITIVE:
			LogD(" <<URI起動エラー>>  確認ダイアログ : OK<<");

			boolean isDispAddService = false;

			// サービス追加中の情報を保持する.
			String uriServiceid;
			String uriVolumeid;
			// initUri below resets these fields, so the service and volume IDs are copied aside
			// first and written back afterwards, but only when a service addition was in progress.
			if ( BeanUri.isDispAddService ) {
				// サービス追加中の場合、サービスＩＤとボリュームＩＤを保持する.
				isDispAddService = BeanUri.isDispAddService;
				uriServiceid     = BeanUri.uriServiceid;
				uriVolumeid      = BeanUri.uriVolumeid;
			} else {
				// サービス追加中ではない場合、なにもしない.
				uriServiceid     = null;
				uriVolumeid      = null;
			}
			// URI起動用の情報を初期化する.
			BeanUri.initUri();
			// サービス追加中の場合、保持した情報を戻す.
			if ( isDispAddService ) {
				BeanUri.isDispAddService = isDispAddService;
				BeanUri.uriServiceid     = uriServiceid;
				BeanUri.uriVolumeid      = uriVolumeid;
			}


			break;
		}
	}
}
