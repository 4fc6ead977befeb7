/*
 * Logout dialog variant for when the catalog cabinet still holds catalogs to upload. It keeps the
 * parent's resume setup, replaces the comment text, and makes the logout button queue the Logout
 * task directly instead of syncing and uploading first.
 */
package com.welterel.icata.android.activity.dialog;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welterel.icata.android.R;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * ログアウト通知ダイアログ
 * 
 * カタログ倉庫に未アップロードのカタログが存在する場合。
 *
 */
public class LogoutCabinetDialog
		extends LogoutDialog
{
	/** コメント */
	private TextView textComment = null;

	/**
	 * Constructor.
	 */
	public LogoutCabinetDialog() {
		super();
	}

	@Override
	protected void inResume() {
		super.inResume();

		// コメント領域
		AlertDialog dialog = (AlertDialog) getDialog();
		textComment = (TextView) ResUtil.findView(dialog, R.id.logout_dialog_comment);
		textComment.setText(R.string.logout_dialog_cabinet);
	}

	@Override
	protected void inClickLogout() {
		MngExec.addTask(EnumExecutor.Logout, false);
	}
}
