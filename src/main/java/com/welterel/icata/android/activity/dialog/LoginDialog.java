/*
 * Drives user login: collects the ID and password, shows the login-notes dialog, and reacts to
 * executor results through onMessage. After the notes are accepted the Login task runs; on success
 * it either updates or registers stored biometric credentials, or goes straight to Sync. The Sync
 * result shows a toast, queues the project and my-service lists, moves to the service-list screen
 * and dismisses. The biometric callbacks end by queuing Sync or by showing a registration dialog.
 * Errors appear in an inline text view that any edit hides again.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.ErrorBean;
import com.welterel.icata.android.biometric.BiometricTask;
import com.welterel.icata.android.biometric.BiometricUtils;
import com.welterel.icata.android.biometric.callback.BiometricAuthenticationCallback;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.android.ToastUtil;

/**
 * ログインダイアログ
 */
public class LoginDialog
		extends AbstractDialog
		implements TextWatcher,
			View.OnClickListener,
			DialogInterface.OnClickListener,

			InterfaceMessage,
			BiometricAuthenticationCallback
{
	/** 生体認証のキー名 */
	private static final String BIO_KEY_NAME = "@iCataCloud@";

	/** ログインボタン */ private TextView btnLogin		= null;
	/** パスワード再発行ボタン */ private TextView btnResetPwd	= null;
	/** アカウント登録ボタン */ private TextView btnRegister	= null;

	/** ログインIDテキスト  */ private EditText  editLoginid		= null;
	/** パスワードテキスト */ private EditText  editPassword	= null;
	/** エラーテキスト */ private TextView  textError		= null;

	/** 一時領域 */ private String	mLoginId	= null;
	/** 一時領域 */ private String	mPassword	= null;

	/**
	 * Constructor.
	 */
	public LoginDialog() {
		// Login and Sync are the two tasks this dialog starts and whose results it handles in
		// onMessage.
		super(new EnumExecutor[] { EnumExecutor.Login, EnumExecutor.Sync });
	}

	@Override
	protected Dialog inCreateDialog(Bundle _savedInstanceState) {
		return getBuilder()
				.setTitle(R.string.login_dialog_title)
				.setNegativeButton(R.string.close, this)
				.create();
	}

	@Override
	protected void inResume() {
		// Views are looked up on resume, after the dialog has its layout, and the listeners are
		// bound to whatever views are current.
		AlertDialog dialog = (AlertDialog) getDialog();

		// ログイン、パスワード再発行、アカウント登録ボタン取得
		btnLogin		= (TextView) ResUtil.findView(dialog, R.id.login_dialog_login_button);
		btnResetPwd		= (TextView) ResUtil.findView(dialog, R.id.login_dialog_reset_password_button);
		btnRegister		= (TextView) ResUtil.findView(dialog, R.id.login_dialog_register_account_button);
		btnLogin.setOnClickListener(this);
		btnResetPwd.setOnClickListener(this);
		btnRegister.setOnClickListener(this);

		// ログインID、パスワードテキスト取得
		editLoginid		= (EditText) ResUtil.findView(dialog, R.id.login_dialog_login_id_edit);
		editPassword	= (EditText) ResUtil.findView(dialog, R.id.login_dialog_login_pwd_edit);
		editLoginid.addTextChangedListener(this);
		editPassword.addTextChangedListener(this);

		// エラーテキスト
		textError = (TextView) ResUtil.findView(dialog, R.id.login_dialog_error_text);
		// 初期状態では隠す
		textError.setVisibility(View.GONE);
	}

	@Override
	public void onClick(DialogInterface _dlg, int _which) {
		if (DialogInterface.BUTTON_NEGATIVE == _which) {
			// クローズボタン
			MngConfig.saveUserLogout(true);

			dismiss();
		}
	}

	@Override
	public void onClick(View _v) {
		LogD(" <<onClick>> View : " + _v + "<<");

		if (_v == btnLogin) {
			// ログインボタン
			String login	= editLoginid.getText().toString();
			String password	= editPassword.getText().toString();

			// 必須チェック
			if (!StringUtil.hasLength(new String[] { login, password })) {
				// 必須入力エラー
				textError.setText(R.string.login_error_required);
				textError.setVisibility(View.VISIBLE);
			} else {
				// 一時領域にログインID、パスワードを格納
				BeanUser.loginid  = mLoginId  = login;
				BeanUser.password = mPassword = password;

				// ログイン注意事項を表示
				helperDlg().showDlg(EnumDialog.LoginNotes);
			}
		} else if (_v == btnResetPwd) {
			// パスワード再発行ボタン
			String url = EnumURL.PasswordReminder.args();
			LogD(" LoginDialog RESET_PASSWORD : " + url + "<<");
			BeanLog.add(EnumLog.ForgotPassword);
			MngAct.next2Uri(new String[] { url });
		} else if (_v == btnRegister) {
			// アカウント登録ボタン
			String url = EnumURL.AccountRegister.args();
			LogD(" LoginDialog REGISTER : " + url + "<<");
			BeanLog.add(EnumLog.RegisterAccount);
			MngAct.next2Uri(new String[] { url });
		}
	}

	@Override
	public void beforeTextChanged(CharSequence _s, int _start, int _count, int _after) {
	}

	@Override
	public void onTextChanged(CharSequence _s, int _start, int _before, int _count) {
		// エラーテキストを隠す
		if (textError != null) {
			textError.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable _s) {
	}

	////////////////////////////////////////////////////
	@Override
	public boolean onMessage(EnumMsg _msg, int _state, int _request, Object _obj) {
		switch (_msg) {
			// 共通処理結果メッセージ
			case Common:
				return true;
			// ログイン注意事項
			case LoginNotes:
				// Login is queued only on a positive answer to the notes dialog; any other answer
				// is consumed with no action.
				if (_msg.isDlgPositive(_state)) {
					MngExec.addTask(EnumExecutor.Login);
				}
				return true;
			// 生体認証ユーザー登録
			case BiometricLoginUserRegister:
				// Sync after the biometric registration answer, positive or negative, so that
				// login completes.
				MngExec.addTask(EnumExecutor.Sync, false);
				return true;
			// ログイン
			case Login:
				// Any state other than task success is consumed here with no action.
				if (!_msg.isTaskSuccess(_state)) {
					return true;
				}
				if (BeanUser.error == null) {
					// エラーなし
					if (MngConfig.getBoolean(EnumConfig.biometric_use) && (BiometricUtils.deviceBiometricStatus(MngApp.getApplicationContext()) == 0)) {
						// Biometric login is used only when enabled in config and
						// deviceBiometricStatus returns 0; an existing entry under BIO_KEY_NAME is
						// updated, otherwise a new one is registered, and in both cases Sync is
						// left to the callbacks below.
						if (BiometricUtils.isBiometricAuthentication(BIO_KEY_NAME)) {
							// ユーザー情報が登録済の場合は、更新
							BiometricTask biometricTask = new BiometricTask(getActivity(), BIO_KEY_NAME, mLoginId, mPassword, this);
							// If update returns false, Sync is queued here at once so login still
							// completes.
							if (!biometricTask.update()) {
								MngExec.addTask(EnumExecutor.Sync, false);
							}
						} else {
							// 登録していない場合は、登録処理
							BiometricTask biometricTask = new BiometricTask(getActivity(), BIO_KEY_NAME, mLoginId, mPassword, this);
							biometricTask.membershipRegister();
						}
					} else {
						MngExec.addTask(EnumExecutor.Sync, false);
					}
				} else {
					// エラーあり
					// エラー文字列を表示する
					textError.setText(BeanUser.errorMessage);
					textError.setVisibility(View.VISIBLE);
				}
				return true;
			// ログインエラーをアクティビティで表示
			case ErrorMessage:
				// A queued app error takes priority and is mapped to a login-specific string; for
				// example BadRequest and Unauthorized both show the user-not-found text, and an
				// unlisted kind shows its own message. With no queued error, the generic retry
				// text is shown unless BeanUser holds an error, whose message is shown instead.
				if (!BeanErr.isEmpty()) {
					// アプリ側で定義された表記に置き換え
					ErrorBean.Data error_ = BeanErr.popData();
					switch (error_.elem) {
						case Unconnected :
							textError.setText(R.string.error_oauth_unconnected);
							break;

						case BadRequest:
						case Unauthorized :
							textError.setText(R.string.error_oauth_user_not_found);
							break;

						case Forbidden :
							textError.setText(R.string.error_oauth_unauthorized_client);
							break;

						case NotFound :
							textError.setText(R.string.error_oauth_non_active);
							break;

						case Server :
							textError.setText(R.string.error_unconnected_server);
							break;

						case ServerMaintenance :
							textError.setText(R.string.error_oauth_server_maintenance);
							break;

						default :
							textError.setText(error_.message);
					}
				} else if (BeanUser.error == null) {
					textError.setText(R.string.error_login_retry);
				} else {
					textError.setText(BeanUser.errorMessage);
				}
				textError.setVisibility(View.VISIBLE);
				return true;
			case Sync:
				// Final step of login, reached after Sync: report success, queue the two list
				// loads and leave the login screen.
				ToastUtil.make2show(MngAct.getFocusActivity(), R.string.logged_in, true);

				MngExec.addTask(EnumExecutor.ProjectList);
				MngExec.addTask(EnumExecutor.MyServiceList, false);

				// The activity is finished only when next2First succeeds and the next screen is
				// the service list.
				if (MngAct.next2First(EnumActivity.ServiceListWeb)) {
					if (MngAct.getNextEnum().isIn(EnumActivity.ServiceListWeb)) {
						// ログイン画面以外を開いていた時もあるので、アクティビティを閉じる
						MngAct.finishActivity();
					}
				}

				dismiss();
				return true;
			default :
				return false;
		}
	}

	@Override
	public void onError(boolean _cancel, String _message) {
		if (_cancel) {
			// キャンセルの場合は同期処理をする
			MngExec.addTask(EnumExecutor.Sync, false);
			return;
		}
		// 生体認証処理失敗
		// メッセージを表示
		helperDlg().showDlg(EnumDialog.ErrorMessage, _message, new int[] { 0 });
		// After a failure, Sync is queued only when no biometric entry exists under the key; when
		// one exists, nothing further is queued here.
		if (!BiometricUtils.isBiometricAuthentication(BIO_KEY_NAME)) {
			// 生体認証の新規登録が失敗した場合、同期処理をする
			MngExec.addTask(EnumExecutor.Sync, false);
		}
	}

	@Override
	public void onCancel() {
		// キャンセルされた場合は同期処理を実行する。
		MngExec.addTask(EnumExecutor.Sync, false);
	}

	@Override
	public void onEncryptSucceed(boolean _isBiometricSuccess) {
		// 生体認証ユーザー登録ダイアログを表示
		helperDlg().showDlg(EnumDialog.BiometricUserRegister);
	}

	@Override
	public void onDecryptSucceed(String _loginId, String _password) {
	}
}
