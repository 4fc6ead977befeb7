/*
 * Base for the app's dialog fragments. The constructor looks up the dialog's EnumDialog, which
 * supplies the layout, style, title, cancel flag and message code for the whole lifecycle. Each
 * framework callback is final: it logs, calls the framework, then hands off to a package-private
 * in* hook that subclasses override. Exceptions from the hooks in onCreateDialog, onCancel,
 * onDismiss, onPause, onResume and onSaveInstanceState are caught and passed to
 * MngMsg.sendException. A message and an integer list set through the public setters are kept in
 * fields, saved to the Bundle and reapplied to the rebuilt dialog. Button results go out through
 * sendArgs as a message code plus two ints.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.welterel.icata.android.activity.helper.DialogHelper;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceProgressDlg;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayList;

public abstract class AbstractDialog extends AppCompatDialogFragment implements InterfaceApp, InterfaceProgressDlg {

	/**
	 * Bundle keys under which onSaveInstanceState stores listNum and message, so that
	 * onCreateDialog can restore them after recreation.
	 */
	private static final String KEY_DLG_LISTNUM = "__KEY_DLG_LISTNUM__";

	private static final String KEY_DLG_MESSAGE = "__KEY_DLG_MESSAGE__";

	/**
	 * Set once in the constructor from AppUtil.getDialogEnum(this). Every getEnum() caller relies
	 * on it, and the constructor dereferences it right away for the cancel flag.
	 */
	private EnumDialog elem = null;

	/**
	 * Stays null when no executors are passed, including the empty varargs array. isExecProgress
	 * hands it to MngExec.isEnum as it is.
	 */
	private EnumExecutor[] execs = null;

	private DialogHelper helperDlg = null;

	private CharSequence message = null;

	private ArrayList<Integer> listNum = null;

	/**
	 * The progress dialog shows only when this is true and an executor is registered. The
	 * constructor without the flag sets it to true.
	 */
	private boolean isAutoProgress;

	AbstractDialog(boolean auto, EnumExecutor... executor) {
		super();
		// プログレスダイアログの設定
		this.isAutoProgress = auto;
		// An empty array is treated like null, so execs is either null or holds at least one
		// executor.
		if (executor != null && executor.length > 0) {
			this.execs = executor;
		}
		// ダイアログの設定
		this.elem = AppUtil.getDialogEnum(this);
		// Cancelability comes from the enum, the same flag that getBuilder and makeDialog apply to
		// the dialog itself.
		this.setCancelable(elem.isCancel());
		this.helperDlg = new DialogHelper(this);
		this.message = null;
		this.listNum = null;
	}

	AbstractDialog(EnumExecutor... executor) {
		this(true, executor);
	}

	// [ ライフサイクル ] ==================================================

	/**
	 * < ダイアログの生成 >
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		LogI("  onCreate : " + savedInstanceState + "<<");
		super.onCreate(savedInstanceState);
		this.inCreate(savedInstanceState);
	}
	
	/**
	 * 各ダイアログ固有のcreate
	 */
	void inCreate(Bundle savedInstanceState) {
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		LogI("  onCreateView : " + savedInstanceState + "<<");
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		inStart();
	}
	
	void inStart() {
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		
	}


	// [ DialogFragment のreThrow ] =================================================================

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		LogI("  onSaveInstanceState() : " + outState + "<<");
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Only non-null values are written, so the containsKey checks in onCreateDialog tell
			// an unset value from a set one.
			if (this.message != null){
				outState.putCharSequence(KEY_DLG_MESSAGE, this.message);
			}
			if (this.listNum != null){
				outState.putIntegerArrayList(KEY_DLG_LISTNUM, this.listNum);
			}
		}
		// The subclass hook runs after the base keys are written. Its failures are reported, not
		// thrown, so the base state is still saved.
		try {
			inSaveInstanceState(outState);
		} catch (Exception e) {
			e.printStackTrace();
			MngMsg.sendException(e);
		}
	}


	/**
	 * Bundle の保存
	 * 
	 * @see #KEY_DLG_MESSAGE
	 * @see #KEY_DLG_LISTNUM
	 * @param outState
	 */
	void inSaveInstanceState(Bundle outState) {
	}


	@Override
	public final void onCancel(DialogInterface dialog) {
		LogI("  onCancel() : " + dialog + "<<");
		super.onCancel(dialog);
		try {
			inCancel(dialog);
		} catch (Exception e) {
			e.printStackTrace();
			MngMsg.sendException(e);
		}
	}


	void inCancel(DialogInterface dialog) {
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		LogI("  onCreateDialog() : " + savedInstanceState + "<<");
		try {
			// The subclass builds the dialog first, and the restored values are then applied to
			// whatever it returns. setMessage(Dialog, ...) ignores a null or non-AlertDialog
			// result.
			Dialog dlg = inCreateDialog(savedInstanceState);
			if (savedInstanceState != null){
				// フラグメント呼び出し時のmessageパラメータを復旧する
				if (savedInstanceState.containsKey(KEY_DLG_MESSAGE)){
					// The one-argument setters store into the fields. The explicit two-argument
					// calls then push the values onto dlg, because the setters reach a dialog only
					// when getDialog() returns one.
					this.setMessage(savedInstanceState.getCharSequence(KEY_DLG_MESSAGE));
				}
				// 数値リストを復旧する
				if (savedInstanceState.containsKey(KEY_DLG_LISTNUM)){
					this.setNums(savedInstanceState.getIntegerArrayList(KEY_DLG_LISTNUM));
					this.setNums(dlg, this.listNum);
				}
			}
			// Runs even without saved state, so a message set before the dialog was built is still
			// applied. A null message leaves the enum-supplied text in place.
			this.setMessage(dlg, this.message);
			return dlg;
		} catch (Exception e) {
			e.printStackTrace();
			MngMsg.sendException(e);
			// On any failure the framework's default dialog is returned, so creation does not
			// throw.
			return super.onCreateDialog(savedInstanceState);
		}
	}

	Dialog inCreateDialog(Bundle savedInstanceState) {
		return null;
	}

	
	@Override
	public final void onResume() {
		LogI("  onResume() <<");
		super.onResume();
		try {
			// ActivityMonitor is sent only after inResume returns normally; a throwing hook skips
			// it.
			inResume();
			MngMsg.sendArgs(EnumMsg.ActivityMonitor);
		} catch (Exception e) {
			e.printStackTrace();
			MngMsg.sendException(e);
		}
	}

	/**
	 * 各ダイアログ固有のresume
	 */
	void inResume() {
	}


	@Override
	public final void onDismiss(DialogInterface dialog) {
		LogI("  onDismiss() : " + dialog + "<<");
		super.onDismiss(dialog);
		try {
			inDismiss(dialog);
		} catch (Exception e) {
			e.printStackTrace();
			MngMsg.sendException(e);
		}
	}


	void inDismiss(DialogInterface dialog) {
	}


	@Override
	public final void onPause() {
		LogI("  onPause() <<");
		super.onPause();
		try {
			inPause();
		} catch (Exception e) {
			e.printStackTrace();
			MngMsg.sendException(e);
		}
	}

	private void inPause() {
	}


	// [ 状態確認 ] ==================================================================

	/**
	 * フラグメントが追加済みで、デタッチ・非表示・削除中でないかどうか
	 *
	 * @return
	 */
	public final boolean isActive() {
		return this.isAdded() && ! this.isDetached() && ! this.isHidden() && ! this.isRemoving();
	}

	/**
	 * ダイアログが表示中かどうかの検査
	 *
	 * @return
	 */
	public final boolean isShow() {
		return this.isActive() && this.getDialog() != null && this.getDialog().isShowing();
	}

	/**
	 * Stores the text even while no dialog exists, so onCreateDialog and onSaveInstanceState can
	 * apply or keep it later. Passing null clears the field but leaves the shown text unchanged.
	 */
	public final void setMessage(CharSequence msg) {
		this.message = msg;
		Dialog dlg = this.getDialog();
		LogD("setMessage dlg  :" + dlg + "<<");
		LogD("setMessage msg  :" + msg + "<<");
		if (dlg == null) return;
		this.setMessage(dlg, this.message);
	}
	
	/**
	 * ダイアログインスタンスにmessageを設定する
	 * @param dlg
	 * @param msg
	 */
	void setMessage(Dialog dlg, CharSequence msg) {
		if (msg == null) return;
		// Only an AlertDialog takes the text here; plain dialogs from makeDialog ignore it.
		if (dlg != null && dlg instanceof AlertDialog) {
			((AlertDialog) dlg).setMessage(msg);
		}
	}
	
	/**
	 * min,maxの設定
	 * @param min
	 * @param max
	 */
	public final void setMinMax(int min, int max) {
		ArrayList<Integer> listNum = null;
		// Builds [min, max] only for a valid range: (2, 5) gives [2, 5]. Either (-1, 5) or (5, 2)
		// gives null, which clears the stored list and makes hasNums() false.
		if (min > -1 && max >= min) {
			listNum = new ArrayList<Integer>();
			listNum.add(min);
			listNum.add(max);
		}
		this.setNums(listNum);
	}

	
	public final void setNums(ArrayList<Integer> listNum) {
		this.listNum = listNum;
		Dialog dlg = this.getDialog();
		LogD("setNums dlg  :" + dlg + "<<");
		LogD("setNums listNum  :" + this.listNum + "<<");
		if (dlg == null) return;
		this.setNums(dlg, this.listNum);
	}
	
	/**
	 * ダイアログインスタンスに数値リストを設定する
	 * @param dlg
	 * @param listNum
	 */
	void setNums(Dialog dlg, ArrayList<Integer> listNum) {
	}

	
	final boolean hasNums(){
		return this.listNum != null && this.listNum.size() > 0;
	}
	final boolean hasMessage(){
		return this.message != null;
	}

	// [ 実行 ] ======================================================================================
	


	@Override
	public boolean isShowProgress() {
		// Both conditions must hold: auto true with no executor registered gives false.
		return this.isAutoProgress && this.isExecProgress();
	}



	/**
	 * プログレスダイアログを表示するExecuterが登録されているかどうか
	 *
	 * @see #isShowProgress()
	 * @return 対象Executerがある場合はtrue
	 */
	@Override
	public final boolean isExecProgress() {
		return MngExec.isEnum(this.execs);
	}


	// [ 共通ユーティリティ ] ====================================================================

	/**
	 * ダイアログヘルパー取得
	 *
	 * @param isTop アクティビティのインスタンスを使用するフラグ
	 * @return
	 */
	@Override
	public final DialogHelper helperDlg(boolean... isTop) {
		// The activity's helper is returned only for an explicit true first argument and an
		// activity implementing InterfaceApp. An empty call or false returns this dialog's own
		// helper, created in the constructor.
		if (isTop != null && isTop.length > 0 && isTop[0]) {
			if (this.getActivity() instanceof InterfaceApp) {
				return ((InterfaceApp)this.getActivity()).helperDlg();
			}
		}
		return this.helperDlg;
	}

	/**
	 * ダイアログ列挙子取得
	 *
	 * @return
	 */
	public final EnumDialog getEnum() {
		return this.elem;
	}

    /**
     * 横幅を取得する
     * @return 横幅のpx値
     */
    final int getWidth() {
		return MngAct.getFocusWidth();
	}
 
	/**
	 * 縦幅を取得する
	 * @return 縦幅のpx値
	 */
	final int getHeight() {
		return MngAct.getFocusHeight();
	}

	/**
	 * レイアウト複製
	 * @return
	 */
	private View inflateLayout() {
		return this.getActivity().getLayoutInflater().inflate(this.getEnum().getLayout(), (ViewGroup) null);
	}
	
	final boolean isActivityIn(EnumActivity...enums) {
		// Null or empty input gives false. Otherwise the result is true when any given value
		// equals MngAct.getNextEnum().
		if (enums == null || enums.length < 1) {
			return false;
		}
		for (EnumActivity en : enums) {
			if (MngAct.getNextEnum() == en) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * ビルダー生成
	 * @return
	 */
	final AlertDialog.Builder getBuilder() {
		AlertDialog.Builder ret = null;
		// Style 0 means no theme override. The builder's context is MngAct.getFocusActivity(),
		// unlike makeDialog, which uses this fragment's activity.
		if (this.getEnum().getStyle() == 0) {
			ret = new AlertDialog.Builder(MngAct.getFocusActivity());
		} else {
			ret = new AlertDialog.Builder(MngAct.getFocusActivity(), this.getEnum().getStyle());
		}
		// Layout 0 means no custom view is set.
		if (this.getEnum().getLayout() != 0) {
			ret.setView(this.inflateLayout());
		}
		ret.setCancelable(this.getEnum().isCancel());
		return ret;
	}
	
	/**
	 * ダイアログ生成（ダイアログ対応）
	 * @return 
	 */
	Dialog makeDialog() {
		Dialog dlg = null;
		if (this.getEnum().getStyle() == 0) {
			dlg = new Dialog(this.getActivity());
		} else {
			dlg = new Dialog(this.getActivity(), this.getEnum().getStyle());
		}
		// requestWindowFeature must come before setContentView below, because Android rejects
		// window features once content is set.
		if (this.getEnum().getTitle() == 0) {
			dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		if (this.getEnum().getLayout() != 0) {
			dlg.setContentView(this.getEnum().getLayout());
		}	
		dlg.setCancelable(this.getEnum().isCancel());
		// Touching outside follows the same cancel flag, so a non-cancelable dialog also ignores
		// outside taps.
		dlg.setCanceledOnTouchOutside(this.getEnum().isCancel());
		return dlg;
	}
	
	
	// [ Activity ] ==================================================================================
	
	/**
	 * 引数送信
	 * @param which
	 * @return 実行の可否
	 */
	final boolean sendArgs(int... which) {
		return this.sendObject(null, which);
	}
	
	/**
	 * 引数送信
	 * @param which
	 * @return 実行の可否
	 */
	private boolean sendObject(Object obj, int...which) {
		// Maps the optional ints to the two values sent with the enum's message code. None gives
		// (0, ordinal), one gives (which[0], ordinal), and two or more give (which[0], which[1])
		// with later values dropped. For example, sendArgs(-4) sends (-4, ordinal).
		if (which == null || which.length < 1) {
			return MngMsg.sendObject(this.getEnum().getMsg(), obj, 0, this.getEnum().ordinal());
		} else if (which.length < 2) {
			return MngMsg.sendObject(this.getEnum().getMsg(), obj, which[0], this.getEnum().ordinal());
		} else {
			return MngMsg.sendObject(this.getEnum().getMsg(), obj, which[0], which[1]);
		}
	}
	
	
}
