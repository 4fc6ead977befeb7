/*
 * Confirms logout and runs it as a chain of executor tasks driven by onMessage. The positive
 * button calls joinTask for Sync and queues UploadList; when that ends, catalogs still awaiting
 * upload switch to the cabinet variant of this dialog, otherwise Logout is queued. A successful
 * Logout queues StartUpPre, and the end of StartUpFirst shows a toast, moves to the service-list
 * screen and dismisses, while a Logout error is shown inline.
 */
package com.welterel.icata.android.activity.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.android.ToastUtil;

/**
 * ログアウト通知ダイアログ
 * 
 * カタログ倉庫には未アップロードのカタログなし。
 *
 */
public class LogoutDialog
		extends AbstractMsgDialog
		implements InterfaceMessage, View.OnClickListener
{
	/** エラーテキスト */ private TextView  textError		= null;

	/**
	 * Constructor.
	 */
	public LogoutDialog() {
		super(new EnumExecutor[] { EnumExecutor.StartUpPre, EnumExecutor.Sync, EnumExecutor.UploadList, EnumExecutor.Logout });
	}

	@Override
	protected void inResume() {
		AlertDialog dialog = (AlertDialog) getDialog();

		// エラーテキスト
		textError  = (TextView) ResUtil.findView(dialog, R.id.logout_dialog_error_text);
		textError.setVisibility(View.INVISIBLE);

		// レイアウト生成後にボタンを設定
		getPositiveButton().setOnClickListener(this);
	}

	@Override
	public void onClick(View _v) {
		LogD(" <<onClick>> View : " + _v + "<<");

		if (_v == getPositiveButton()) {
			inClickLogout();
		}
	}

	/**
	 * Package-private so LogoutCabinetDialog can override it; the result of UploadList is handled
	 * in onMessage.
	 */
	void inClickLogout() {
		MngExec.joinTask(EnumExecutor.Sync);
		MngExec.addTask(EnumExecutor.UploadList);
	}

	////////////////////////////////////////////////////
	@Override
	public boolean onMessage(EnumMsg _msg, int _state, int _request, Object _obj) {
		switch (_msg) {
			// ログアウト
			case Logout:
				// Only the task-end state acts; a null BeanUser.error counts as success.
				if (_msg.isTaskEnd(_state)) {
					// タスク終了
					if (BeanUser.error == null) {
						// エラーなし
						MngExec.addTask(EnumExecutor.StartUpPre, new Object[] { null });
					} else {
						// エラーあり
						// エラー文字列を表示する
						textError.setText(BeanUser.errorMessage);
						textError.setVisibility(View.VISIBLE);
					}
				}
				return true;
			// 同期アップロード(全てアップロード完了)
			case UploadList:
				if (_msg.isTaskEnd(_state)) {
					if (BeanCabinet.hasUpload()) {
						// The cabinet variant is shown first, then this dialog dismisses itself so
						// only the variant remains.
						helperDlg(true).showDlg(EnumDialog.LogoutCabinet);
						dismiss();
					} else {
						MngExec.addTask(EnumExecutor.Logout, false);
					}
				}
				return true;
			case StartUpFirst:
				if (_msg.isTaskEnd(_state)) {
					// ログアウト完了 → アクティビティスタート
					ToastUtil.make2show(MngAct.getFocusActivity(), R.string.logged_out, true);

					if (MngAct.next2First(EnumActivity.ServiceListWeb)) {
						// 開始アクティビティで登録されている場合のみ処理する
						if (MngAct.getNextEnum().isIn(EnumActivity.ServiceListWeb)) {
							// ログイン画面以外を開いていた時もあるので、アクティビティを閉じる
							MngAct.finishActivity();
						}
					}

					dismiss();
				}
				return true;
			default :
				return false;
		}
	}
}
