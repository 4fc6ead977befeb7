package com.welterel.icata.android.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.AbstractRecyclerAdapter;
import com.welterel.icata.android.activity.dialog.ServiceOAuthWebDialog;
import com.welterel.icata.android.activity.helper.DialogHelper;
import com.welterel.icata.android.activity.helper.MoveActivityHelper;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceProgressDlg;
import com.welterel.icata.android.base.ManagerActivity.Cycle;
import com.welterel.icata.android.biometric.BiometricUtils;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumFormat;
import com.welterel.icata.android.def.InterfaceBuild;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of every screen. Android lifecycle callbacks are final: each reports its step to MngAct,
 * then hands off to an in* hook. Exceptions from the hooks are logged and sent through MngMsg.
 * The layout, toolbar and menu come from the screen's EnumActivity.
 */
public abstract class AbstractAppActivity extends AppCompatActivity implements InterfaceApp, InterfaceProgressDlg {

	/** 画面遷移のヘルパー */
	final MoveActivityHelper helperMove = new MoveActivityHelper();

	/** 画面列挙 */
	private final EnumActivity elem;

	/** 進捗ダイアログを自動表示するか */
	private final boolean isAutoProgress;

	/** 実行処理 */
	private EnumExecutor[] execs = null;

	/** ダイアログのヘルパー */
	private final DialogHelper helperDlg;

	/** 登録順のリストビュー (index 0, 1, ...) */
	private final List<RecyclerView> listView = new ArrayList<>();

	/** ツールバー */
	private Toolbar toolbar = null;

	/** タイトル */
	private String title1 = "";

	/** 生成時の保存データ */
	private Bundle bundle = null;

	/** 生成時のエクストラ (なしは -999) */
	private int extra = -999;

	/** ウィンドウにアタッチ中か */
	private boolean isAttached = false;

	/** 自動的にプログレスを表示する */
	public AbstractAppActivity(EnumExecutor... execs) {
		this(true, execs);
	}

	/**
	 * @param isAutoProgress false: the progress dialog is never shown on this screen's behalf
	 * @param execs the executors whose run counts as this screen's progress
	 */
	public AbstractAppActivity(boolean isAutoProgress, EnumExecutor... execs) {
		super();
		this.isAutoProgress = isAutoProgress;
		// Null or empty varargs both leave execs null.
		if (execs != null && execs.length > 0) {
			this.execs = execs;
		}
		this.elem = AppUtil.getActivityEnum(this);
		this.helperDlg = new DialogHelper(this);
	}

	/** 実行処理を追加 */
	final void addExec(EnumExecutor exec) {
		if (this.execs == null) {
			this.execs = new EnumExecutor[] { exec };
		} else {
			this.execs = Arrays.copyOf(this.execs, this.execs.length + 1);
			this.execs[this.execs.length - 1] = exec;
		}
	}

	// [ ライフサイクル ] ==================================================

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.bundle = savedInstanceState;
		// Read once: a screen may replace its Intent in inCreate.
		this.extra = getIntent().getIntExtra("ACT_INTENT_PARAM", -999);
		MngAct.setActivityCycle(this, Cycle.CREATE);
		// A layout of 0 means the screen has no view of its own.
		if (elem.getLayout() != 0) {
			MngAct.setActivityLayout(elem.getLayout(), elem.getToolbar(), elem.getMenu(), elem.isBack(), elem.isProgress(), elem.isToasty());
			this.toolbar = MngAct.getToolbar();
		}
		try {
			inCreate();
			inCreateAfter();
		} catch (Exception e) {
			e.printStackTrace();
			MngMsg.sendException(e);
		}
	}

	/** 以後 getIntent() は新しい Intent を返す */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected final void onStart() {
		super.onStart();
		MngAct.setActivityCycle(this, Cycle.START);
		try {
			inStart();
		} catch (Exception e) {
			e.printStackTrace();
			MngMsg.sendException(e);
		}
	}

	@Override
	protected final void onRestart() {
		super.onRestart();
		MngAct.setActivityCycle(this, Cycle.RESTART);
	}

	@Override
	protected final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.bundle = savedInstanceState;
		MngAct.setActivityCycle(this, Cycle.RESTORE);
	}

	@Override
	protected final void onResume() {
		super.onResume();
		MngAct.setActivityCycle(this, Cycle.RESUME);
		try {
			inResume();
			inResumeAfter();
		} catch (Exception e) {
			e.printStackTrace();
			MngMsg.sendException(e);
		}
	}

	@Override
	protected final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		MngAct.setActivityCycle(this, Cycle.SAVE);
		try {
			inSave(outState);
		} catch (Exception e) {
			e.printStackTrace();
			MngMsg.sendException(e);
		}
	}

	@Override
	protected final void onPause() {
		super.onPause();
		MngAct.setActivityCycle(this, Cycle.PAUSE);
		try {
			inPause();
		} catch (Exception e) {
			e.printStackTrace();
			MngMsg.sendException(e);
		}
	}

	@Override
	protected final void onStop() {
		super.onStop();
		MngAct.setActivityCycle(this, Cycle.STOP);
	}

	@Override
	protected final void onDestroy() {
		try {
			inDestroy();
		} catch (Exception e) {
			e.printStackTrace();
			MngMsg.sendException(e);
		}
		MngAct.setActivityCycle(this, Cycle.DESTROY);
		super.onDestroy();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			inConfiguration(newConfig);
		} catch (Exception e) {
			e.printStackTrace();
			MngMsg.sendException(e);
		}
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		MngAct.setActivityFocus(this, hasFocus);
		try {
			inWindowFocusChanged(hasFocus);
		} catch (Exception e) {
			e.printStackTrace();
			MngMsg.sendException(e);
		}
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.isAttached = true;
	}

	@Override
	public final void onDetachedFromWindow() {
		this.isAttached = false;
		super.onDetachedFromWindow();
	}

	/**
	 * Back goes through onBackPressed; the D-pad arrows go to inKeyDpadDown first.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onBackPressed();
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (inKeyDpadDown(keyCode)) {
				return true;
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The screen's own back handling first, then the app's screen history. The framework's back
	 * (finish) runs only once MngAct is finished.
	 */
	@Override
	public void onBackPressed() {
		if (inKeyBackDown()) {
			return;
		}
		if (MngAct.back2Stack()) {
			return;
		}
		super.onBackPressed();
	}

	// [ 派生クラス用 ] ==================================================

	/** 生成 (レイアウト設定後) */
	protected void inCreate() {
	}

	/** 生成の後処理 */
	protected void inCreateAfter() {
	}

	/** 開始 */
	protected void inStart() {
	}

	/** 再開 */
	protected void inResume() throws Exception {
	}

	/** 再開の後処理 */
	protected void inResumeAfter() {
	}

	/** 状態の保存 */
	protected void inSave(Bundle saved) {
	}

	/** 一時停止 */
	protected void inPause() {
	}

	/** 破棄 */
	void inDestroy() {
	}

	/** 再表示 */
	void inRefresh() {
	}

	/** 構成の変更 */
	public void inConfiguration(Configuration newConfig) {
	}

	/** ウィンドウのフォーカス変化 */
	protected void inWindowFocusChanged(boolean hasFocus) {
	}

	/** D-pad の矢印キー: true で処理済み */
	protected boolean inKeyDpadDown(int keyCode) {
		return false;
	}

	/**
	 * 戻るキー: true で処理済み. Ignores a second press while a screen change is still pending.
	 */
	boolean inKeyBackDown() {
		return MngAct.hasNext();
	}

	/** ツールバーのメニュー生成時 (createMenu から) */
	public void inCreateMenu(Menu menu) {
	}

	// [ InterfaceProgressDlg / InterfaceApp ] ==================================================

	/** (Implement/InterfaceProgressDlg) 進捗ダイアログの表示有無. */
	@Override
	public boolean isShowProgress() {
		return this.isAutoProgress && isExecProgress();
	}

	/** 実行処理のいずれかが実行中か. */
	@Override
	public final boolean isExecProgress() {
		return MngExec.isEnum(this.execs);
	}

	@Override
	public final DialogHelper helperDlg(boolean... force) {
		return this.helperDlg;
	}

	// [ 状態 ] ==================================================

	/** 画面列挙 */
	public final EnumActivity getEnum() {
		return this.elem;
	}

	/** 生成時のエクストラ (なしは -999) */
	final int getExtra() {
		return this.extra;
	}

	/** 生成時の保存データ (なしは null) */
	final Bundle getBundle() {
		return this.bundle;
	}

	/** ウィンドウにアタッチ中か */
	public final boolean isAttached() {
		return this.isAttached;
	}

	/** ウィンドウフォーカスを持つか */
	final boolean hasFocus() {
		return hasWindowFocus();
	}

	/** アプリがフォアグラウンドか */
	final boolean isAppResumed() {
		return !MngApp.isBackgrounded();
	}

	/** 横向きか */
	final boolean isWide() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** 同期可能か */
	final boolean isSync() {
		return AppUtil.isSync();
	}

	/**
	 * Re-authorises the service in BeanSD.dataAuth: a dialog on tablets, a screen on phones.
	 */
	final void onAccTokenExpired() {
		if (SysApp.IS_TABLET) {
			helperDlg().showDlg(EnumDialog.ServiceOAuthWeb);
		} else {
			MngAct.next2Act(EnumActivity.ServiceOauthWeb);
		}
	}

	/**
	 * Same rule as ServiceOAuthWebDialog: tells the user biometrics went off and clears both
	 * settings.
	 */
	final void showBiometricOFFDialog() {
		if (helperDlg().isShowDlg(EnumDialog.BiometricMessage)) {
			return;
		}
		if (!InterfaceBuild.IS_WITHOUTTOP && !InterfaceBuild.IS_WITHTOP
				&& !(MngAct.getFocusActivity() instanceof SplashWindowActivity)
				&& ((MngConfig.getBoolean(EnumConfig.biometric_use) && BiometricUtils.deviceBiometricStatus(this) != 0
					|| MngConfig.getBoolean(ServiceOAuthWebDialog.BIOMETRIC_DIALOG_FLG)))) {
			helperDlg().showDlg(EnumDialog.BiometricMessage, R.string.error_biometric_no_support);
			MngConfig.saveData(EnumConfig.biometric_use, false);
			MngConfig.saveBoolean(ServiceOAuthWebDialog.BIOMETRIC_DIALOG_FLG, false);
		}
	}

	// [ ツールバー ] ==================================================

	/** ツールバー (なしは null) */
	final Toolbar getToolbar() {
		// While the layout is being set (menu built from inside it), only MngAct holds it yet.
		return (this.toolbar == null && MngAct.getFocusActivity() == this) ? MngAct.getToolbar() : this.toolbar;
	}

	/** ツールバーのメニューを作り直す (inCreateMenu が呼ばれる) */
	final void createMenu() {
		MngAct.createMenu(elem.getMenu());
	}

	final void setTitleText1(int resString) {
		setTitleText1(getString(resString));
	}

	final void setTitleText1(String text) {
		this.title1 = (text == null) ? "" : text;
		if (getToolbar() != null) {
			getToolbar().setTitle(this.title1);
		}
	}

	final void setTitleText1(EnumFormat form, String... texts) {
		setTitleText1(form.format((Object[]) texts));
	}

	final String getTitleText1() {
		return this.title1;
	}

	final void setTitleText2(int resString) {
		setTitleText2(getString(resString));
	}

	final void setTitleText2(String text) {
		if (getToolbar() != null) {
			getToolbar().setSubtitle(text);
		}
	}

	final void setTitleText2(EnumFormat form, String... texts) {
		setTitleText2(form.format((Object[]) texts));
	}

	// [ リストビュー ] ==================================================

	/**
	 * Registers (or looks up) a RecyclerView and sets its adapter. The int is an index into the
	 * registered views when below their count, else a view id. Views are indexed in the order they
	 * are first registered. With no adapter given the current one stays; a null one clears it.
	 */
	@SuppressWarnings("unchecked")
	final <T extends RecyclerView> T setViewAdapter(int id, AbstractRecyclerAdapter... adapters) {
		RecyclerView view = getView(id);
		if (view == null) {
			view = ResUtil.findView(this, id);
			this.listView.add(view);
		}
		if (adapters != null && adapters.length > 0) {
			view.setAdapter(adapters[0]);
		}
		return (T) view;
	}

	/** 先頭のリストビュー */
	final RecyclerView getView() {
		return getView(0);
	}

	/** リストビュー (index / view id) */
	private RecyclerView getView(int id) {
		if (0 <= id && id < this.listView.size()) {
			return this.listView.get(id);
		}
		for (RecyclerView view : this.listView) {
			if (view.getId() == id) {
				return view;
			}
		}
		return null;
	}

	/** 先頭のリストビューのアダプタ (なしは null) */
	final AbstractRecyclerAdapter getAdapter() {
		return getAdapter(0);
	}

	private AbstractRecyclerAdapter getAdapter(int id) {
		final RecyclerView view = getView(id);
		if (view != null && view.getAdapter() instanceof AbstractRecyclerAdapter) {
			return (AbstractRecyclerAdapter) view.getAdapter();
		}
		return null;
	}

	final boolean hasAdapter() {
		return getAdapter() != null;
	}

	final void notifyDataSetChanged() {
		notifyDataSetChanged(0);
	}

	final void notifyDataSetChanged(int id) {
		final AbstractRecyclerAdapter adapter = getAdapter(id);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	final void notifyItemAllChanged() {
		notifyItemAllChanged(0);
	}

	final void notifyItemAllChanged(int id) {
		final AbstractRecyclerAdapter adapter = getAdapter(id);
		if (adapter != null) {
			adapter.notifyItemAllChanged();
		}
	}

	final int findFirstVisibleItemPosition() {
		return findFirstVisibleItemPosition(0);
	}

	final int findFirstVisibleItemPosition(int id) {
		final RecyclerView view = getView(id);
		if (view != null && view.getLayoutManager() instanceof LinearLayoutManager) {
			return ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
		}
		return RecyclerView.NO_POSITION;
	}

	final int findLastVisibleItemPosition() {
		final RecyclerView view = getView(0);
		if (view != null && view.getLayoutManager() instanceof LinearLayoutManager) {
			return ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
		}
		return RecyclerView.NO_POSITION;
	}

	final int scrollToPosition(int position) {
		return scrollToPosition(0, position);
	}

	/**
	 * Puts the item at the top of the list. -2 means the last item; below 0 nothing scrolls.
	 * @return the position scrolled to
	 */
	final int scrollToPosition(int id, int position) {
		final RecyclerView view = getView(id);
		if (view == null || view.getAdapter() == null) {
			return position;
		}
		final int pos = (position == -2) ? view.getAdapter().getItemCount() - 1 : position;
		if (pos >= 0) {
			if (view.getLayoutManager() instanceof LinearLayoutManager) {
				((LinearLayoutManager) view.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
			} else {
				view.scrollToPosition(pos);
			}
		}
		return pos;
	}

	/** 先頭のリストでドラッグ＆ドロップを開始 */
	final void startDragAndDrop() {
		if (hasAdapter()) {
			getAdapter().startDragAndDrop(getView());
		}
	}

	final void stopDragAndDrop() {
		if (hasAdapter()) {
			getAdapter().stopDragAndDrop();
		}
	}
}
