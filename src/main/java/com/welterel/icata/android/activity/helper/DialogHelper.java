/*
 * Shows, updates, closes and queries the app's dialogs, and each kind is identified by an
 * EnumDialog value whose toString() serves as the fragment tag. Dialogs go into the child fragment
 * manager of a given fragment, or into the activity's support fragment manager, so a lookup by tag
 * finds only dialogs placed through the same host. Every show path first looks for an existing
 * dialog with that tag. If none is found, a new one is created, configured and added; otherwise
 * only its message or progress range is updated, so each host holds one instance per kind. Showing
 * and dismissing are skipped while MngAct.isBackground() is true.
 */
package com.welterel.icata.android.activity.helper;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welterel.icata.android.activity.dialog.AbstractDialog;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.android.EnvUtil;

import java.util.EnumMap;
import java.util.Map;

public class DialogHelper implements InterfaceApp {

	//###########################################################################################
	//# 定数定義
	//###########################################################################################

	// ダイアログ一覧の配列
	private static final EnumDialog DLG_ELEMS[] = EnumUtil.getValues(EnumDialog.class);

	//###########################################################################################
	//# インスタンス変数定義
	//###########################################################################################

	/** アクティビティ設定 */
	private final Fragment fragment;
	/**
	 * Read only when fragment is null, since getFragmentManager prefers the fragment's child
	 * manager whenever a fragment was given.
	 */
	private final FragmentActivity activity;

	//###########################################################################################
	//# コンストラクタ
	//###########################################################################################

	/**
	 * コンストラクタ
	 * @param fragment
	 */
	public DialogHelper(Fragment fragment) {
		this.fragment = fragment;
		this.activity = fragment.getActivity();
	}

	/**
	 * コンストラクタ
	 * @param activity
	 */
	public DialogHelper(FragmentActivity activity) {
		this.fragment = null;
		this.activity = activity;
	}

	//###########################################################################################
	//# 関数定義
	//###########################################################################################

	/**
	 * プログレス表示（画面中央に出る周回アニメーション）
	 * @param resMsg
	 */
	public void showProgressDlg(int... resMsg) {
		// The ints follow the resMsg rules of the private showDlg, so a single nonzero resource id
		// becomes the message text.
		showDlg(EnumDialog.ProgressSpinner, resMsg);
	}

	/**
	 * プログレス表示（画面中央に出る周回アニメーション）を閉じる
	 */
	final public void dismissProgressDlg() {
		dismissDlg(EnumDialog.ProgressSpinner);
	}

	/**
	 * プログレスバー表示
	 * @param resMsg
	 */
	final public void showProgressBar(int... resMsg) {
		// Two ints with a nonzero second one, e.g. showProgressBar(0, 100), set the range 0 to 100
		// instead of a message.
		showDlg(EnumDialog.ProgressHorizontal, resMsg);
	}

	/**
	 * プログレスバー表示を閉じる
	 */
	final public void dismissProgressBar() {
		dismissDlg(EnumDialog.ProgressHorizontal);
	}

	/**
	 * エラー表示
	 */
	public void showErrorDlg(int... resMsg) {
		// エラーなし
		if (BeanErr.isEmpty()) { return; }
		// エラー表示
		showDlg(EnumDialog.Error, resMsg);
	}

	/**
	 * エラーダイアログを閉じる
	 */
	final public void dismissErrorDlg() {
		dismissDlg(EnumDialog.Error);
	}

	/**
	 * エラーダイアログが表示されているかを調べる
	 * @return
	 */
	final public boolean isErrorDlg() {
		// True only if an Error dialog is found by tag and its isActive() also reports true; being
		// attached alone is not enough.
		return isShowDlg(EnumDialog.Error);
	}

	/**
	 * ダイアログ表示
	 * @param enumDlg
	 * @param resMsg
	 */
	public void showDlg(EnumDialog enumDlg, int... resMsg) {
		showDlg(enumDlg, null, null, resMsg);
	}

	/**
	 * ダイアログ表示
	 * (文字列指定)
	 * @param enumDlg
	 * @param strMsg
	 * @param resMsg
	 */
	public void showDlg(EnumDialog enumDlg, String strMsg, int... resMsg) {
		showDlg(enumDlg, strMsg, null, resMsg);
	}

	/**
	 * ダイアログ表示
	 * (パラメータ指定)
	 * @param enumDlg
	 * @param b
	 * @param resMsg
	 */
	public void showDlg(EnumDialog enumDlg, Bundle b, int... resMsg) {
		showDlg(enumDlg, null, b, resMsg);
	}

	/**
	 * ダイアログ表示<br>
	 * (リソースメッセージID指定、パラメータ指定)
	 * 
	 * @param enumDlg
	 * @param strMsg
	 * @param b
	 * @param resMsg
	 */
	final private void showDlg(EnumDialog enumDlg, String strMsg, Bundle b, int... resMsg) {
		// A null kind is ignored; the dialog is looked up before the background check, but nothing
		// is shown or updated while backgrounded.
		if (enumDlg == null) { return; }

		// ダイアログ取得
		AbstractDialog fd = findDialog(enumDlg);

		// バックグランド中はダイアログの表示/更新をしない
		if (MngAct.isBackground()) { return; }

		// プログレス最小値、最大値を取得
		int progMin = 0;
		int progMax = 0;
		// resMsg is read in two ways. If it holds at least two values and the second is nonzero,
		// they are the progress min and max, and no message is taken from them. Otherwise a
		// nonzero first value is loaded as a string resource, but only when no explicit strMsg was
		// passed. Example: (id, 0) gives the message from id with no range, while (0, 100) gives
		// the range 0 to 100 and no message.
		if (resMsg != null && resMsg.length > 0) {
			if (resMsg.length > 1 && resMsg[1] != 0) {
				progMin = resMsg[0];
				progMax = resMsg[1];
			}
			else if (strMsg == null && resMsg[0] != 0) {
				strMsg = MngApp.getString(resMsg[0]);
			}
		}

		// 表示されていない場合
		if (fd == null) {
			// ダイアログを生成
			fd = newDialog(enumDlg);
			/*** ダイアログ設定 ***/
			// パラメータ設定
			if (b != null) { fd.setArguments(b); }
			if (strMsg != null) { fd.setMessage(strMsg); }
			// A range is applied only when max is nonzero, so a max of 0 means no progress range
			// is set.
			if (progMax != 0) { fd.setMinMax(progMin, progMax); }
			// フラグメントマネージャに登録
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			// findDialog and getAllDialogs later find this instance through the enumDlg.toString()
			// tag set here.
			ft.add(fd, enumDlg.toString());
			// Commits synchronously and without throwing when the host's state is already saved,
			// so findDialog can see the dialog right after this call.
			ft.commitNowAllowingStateLoss();
			// UIスレッドかつスタンバイ状態の場合は保留中のトランザクションを実行する
			if (EnvUtil.isUIThread() && MngAct.isStandby()) {
				// Also runs any other pending transactions of this manager, but only on the UI
				// thread and while MngAct.isStandby() is true.
				getFragmentManager().executePendingTransactions();
			}
		}
		// 表示されている場合
		else {
			// A dialog that is already present keeps its arguments; b is applied only when the
			// dialog is newly created.
			if (strMsg != null) { fd.setMessage(strMsg); }		// メッセージの更新
			if (progMax != 0) { fd.setMinMax(progMin, progMax); }		// プログレス最小値、最大値の更新
		}

		// ログ送信
		sendLog(enumDlg);
	}

	/**
	 * ダイアログ表示
	 * (文字列指定)<br>
	 * 文字列指定（引数）のため新規メッセージを表示するために使う
	 * @param enumDlg
	 */
	public void showDlgStr(EnumDialog enumDlg, String... strs) {
		showDlgStr(enumDlg, null, strs);
	}

	/**
	 * ダイアログ表示<br>
	 * 文字列指定（引数）のため新規メッセージを表示するために使う (パラメータ指定)
	 * @param enumDlg
	 * @param b
	 */
	public void showDlgStr(EnumDialog enumDlg, Bundle b, String... strs) {
		if (enumDlg == null) { return; }

		// ダイアログ取得
		AbstractDialog fd = findDialog(enumDlg);

		// バックグランド中はダイアログの表示/更新をしない
		if (MngAct.isBackground()) { return; }

		// メッセージを取得
		String strMsg = null;
		// Only the first string becomes the message and any further strings are ignored; unlike
		// showDlg, no progress range can be set here.
		if (strs != null && strs.length > 0) {
			strMsg = strs[0];
		}

		// 表示されていない場合
		if (fd == null) {
			// ダイアログを生成
			fd = newDialog(enumDlg);
			/*** ダイアログ設定 ***/
			// パラメータ設定
			if (b != null) { fd.setArguments(b); }
			if (strMsg != null) { fd.setMessage(strMsg); }
			// フラグメントマネージャに登録
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.add(fd, enumDlg.toString());
			ft.commitNowAllowingStateLoss();
			// UIスレッドかつスタンバイ状態の場合は保留中のトランザクションを実行する
			if (EnvUtil.isUIThread() && MngAct.isStandby()) {
				getFragmentManager().executePendingTransactions();
			}
		}
		// 表示されている場合
		else {
			if (strMsg != null) { fd.setMessage(strMsg); }		// メッセージの更新
		}

		// ログ送信
		sendLog(enumDlg);
	}

	/**
	 * ダイアログを閉じる
	 * 
	 * @param enumDlgs  閉じる対象のダイアログ(未指定=すべて)
	 */
	public void dismissDlg(EnumDialog... enumDlgs) {
		// A null or empty argument list means that every showing dialog is removed.
		boolean isDismissAll = (enumDlgs != null && enumDlgs.length >= 1) ? false : true;
		if (MngAct.isBackground()) { LogD("  【dismissDialog】MngAct.isBackground() <<"); return; }

		// ダイアログを取得して消す
		for (Map.Entry<EnumDialog, AbstractDialog> ent : getAllDialogs().entrySet()) {
			// One transaction is opened and committed per showing dialog, even when that dialog is
			// not among those to remove; dialogs that exist but are not showing are never removed
			// here.
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			if (isDismissAll) {
				// すべて閉じる
				ft.remove(ent.getValue());
			}
			else {
				for (EnumDialog enumDlg : enumDlgs) {
					// Kinds are matched by enum identity against each requested value.
					if (ent.getKey() == enumDlg) { ft.remove(ent.getValue()); }
				}
			}
			ft.commitNowAllowingStateLoss();
			// UIスレッドかつスタンバイ状態の場合は保留中のトランザクションを実行する
			if (EnvUtil.isUIThread() && MngAct.isStandby()) {
				getFragmentManager().executePendingTransactions();
			}
		}
	}

	/**
	 * 指定したダイアログが表示されているかを確認する
	 * @param enumDlgs
	 * @return
	 */
	public boolean isShowDlg(EnumDialog... enumDlgs) {
		// 指定なしはすべてのダイアログの表示確認を行う
		if (enumDlgs == null || enumDlgs.length < 1) {
			// With no argument, every kind in DLG_ELEMS is checked.
			enumDlgs = DLG_ELEMS;
		}
		// ダイアログの表示確認
		for (EnumDialog enumDlg : enumDlgs) {
			AbstractDialog fd = findDialog(enumDlg);
			if (fd != null && fd.isActive()) {
				// Returns at the first active match, so the result does not depend on the order of
				// enumDlgs.
				return true;
			}
		}
		return false;
	}

	/**
	 * ダイアログを返す
	 * @param enumDlg
	 * @return
	 */
	final private AbstractDialog findDialog(EnumDialog enumDlg) {
		if (enumDlg == null) { return null; }
		// Returns null when no fragment carries that tag; the cast assumes anything under a dialog
		// tag is an AbstractDialog.
		return (AbstractDialog) getFragmentManager().findFragmentByTag(enumDlg.toString());
	}

	/**
	 * 表示中のダイアログ一式を取得する
	 * @return
	 */
	final private Map<EnumDialog, AbstractDialog> getAllDialogs() {
		// Mapの生成
		Map<EnumDialog, AbstractDialog> map = new EnumMap<EnumDialog, AbstractDialog>(EnumDialog.class);

		// 表示中のダイアログを取得してMapに登録する
		for (EnumDialog enumDlg : DLG_ELEMS) {
			// 現在のダイアログを取得
			AbstractDialog fd = findDialog(enumDlg);
			// A dialog counts as showing only when its fragment exists, its Dialog has been
			// created and isShowing() is true; the EnumMap keeps entries in enum declaration
			// order, which is the order dismissDlg removes them.
			if (fd != null
					&& fd.getDialog() != null && fd.getDialog().isShowing()) {
				// 登録
				map.put(enumDlg, fd);
			}
		}

		return map;
	}

	/**
	 * ダイアログのフラグメントマネージャを取得
	 * (フラグメント or アクティビティで違う)
	 * @return
	 */
	final private FragmentManager getFragmentManager() {
		if (fragment != null) {
			// The child manager scopes dialogs to this fragment, so a helper built on the activity
			// does not see them, and the reverse holds too.
			return fragment.getChildFragmentManager();
		}
		else {
			return activity.getSupportFragmentManager();
		}
	}

	/**
	 * fragmentDialogの生成
	 * @param enumDlg
	 * @return
	 */
	final private AbstractDialog newDialog(EnumDialog enumDlg) {
		if (enumDlg == null) { return null; }

		AbstractDialog fd = null;
		try {
			// Instantiation is left to the enum; on IllegalAccessException or
			// InstantiationException the error is reported through MngMsg.sendException and null
			// is returned.
			fd = enumDlg.newDialog();
		} catch (IllegalAccessException | InstantiationException ex) {
			ex.printStackTrace();
			MngMsg.sendException(ex);
		}

		return fd;
	}

	/**
	 * ログ送信
	 * @param enumDlg
	 */
	final private void sendLog(EnumDialog enumDlg) {
		// ログ送信
		switch (enumDlg) {
		// Logging runs after both a new show and an update, so repeating showDlg(Login) adds an
		// Account log each time; all other kinds log nothing.
		case Login:
			// 初回ログイン
			BeanLog.add(EnumLog.Account);
			break;
		case UserSetting:
			// アカウント情報変更
			BeanLog.add(EnumLog.AccountSetting);
			break;
		default:
			break;
		}
	}
}
