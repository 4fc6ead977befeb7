/*
 * Account menu dialog offering account settings, an immediate sync and logout, and showing the
 * last sync time. inResume finds the three buttons in the dialog and registers this class as their
 * listener. onClick tells the buttons apart by object identity, and every click, matched or not,
 * closes the dialog.
 */
package com.welterel.icata.android.activity.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welterel.icata.android.R;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.Date;

public class UserSettingDialog extends AbstractMsgDialog implements View.OnClickListener {

	private Button btnAccount = null;
	private Button btnSyncNow = null;
	private Button btnLogout  = null;

	public UserSettingDialog() {
		super();
	}

	@Override
	protected void inResume() {
		AlertDialog dialog = (AlertDialog) getDialog();

		// アカウント設定
		btnAccount = (Button) ResUtil.findView(dialog, R.id.user_setting_account);
		btnAccount.setOnClickListener(this);

		// 手動同期
		btnSyncNow = (Button) ResUtil.findView(dialog, R.id.user_setting_sync_now);
		btnSyncNow.setOnClickListener(this);

		// 最終同期
		Date lastSyncTime = DateUtil.dateFromFormat(MngConfig.getLastSyncTime(), "yyyy-MM-dd HH:mm:ss z");
		if ( lastSyncTime != null ) {
			TextView txtView = (TextView) ResUtil.findView(dialog, R.id.user_setting_last_sync_time);
			String syncTime  = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", lastSyncTime);
			txtView.setText(syncTime);
		}

		// ログアウト
		btnLogout = (Button) ResUtil.findView(dialog, R.id.user_setting_logout);
		btnLogout.setOnClickListener(this);
		LogD(" inResume() btnLogout : " + btnLogout + "<<<");
	}

	@Override
	public void onClick(View v) {
		LogD(" onClick() v : " + v + "<<<");
		if ( v == btnAccount ) {
			// アカウント設定
			LogD(" onClick() → btnAccount<<<");
			MngAct.next2Act(EnumActivity.AccountSettingWeb);
		} else if ( v == btnSyncNow ) {
			// 手動同期
			LogD(" onClick() → btnSyncNow<<<");
			// The sync task is queued only when AppUtil.isSync allows it; otherwise the button
			// just closes the dialog.
			if ( AppUtil.isSync() ) {
				MngExec.addTask(EnumExecutor.Sync, false);
			}
		} else if ( v == btnLogout ) {
			// ログアウト
			LogD(" onClick() → btnLogout<<<");
			helperDlg(true).showDlg(EnumDialog.Logout);
		}
		// ダイアログを閉じる.
		dismiss();
	}

}
