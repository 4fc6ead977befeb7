/*
 * Tracks the app's activities from lifecycle events in one shared instance and drives screen
 * changes between them. setActivityCycle records the focused activity, the last paused activity,
 * and each one's EnumActivity and integer extra. hasNext, isRotating and isBackground compare
 * these against the latest transition target (startElem/startExtra). Forward moves push an
 * "ordinal:extra" key for the current screen onto a history deque, start the target and finish the
 * current activity; back2Stack pops a key, rebuilds an Intent from it and does the same. When both
 * the start and the finish happen in one move, the lifecycle observer reserves the transition, and
 * setActivityLayout must run during CREATE to attach the content, toolbar, progress bar and popup.
 */
package com.welterel.icata.android.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowMetrics;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.AbstractAppActivity;
import com.welterel.icata.android.activity.view.ToastyPopupWindow;
import com.welterel.icata.android.callback.AbstractActivityCallback;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumActivityCallback;
import com.welterel.icata.android.def.EnumAnimation;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.def.InterfaceBuild;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.FileUtilEx;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayDeque;
import java.util.List;

/**
 * Activityを管理する
 */
public class ManagerActivity implements InterfaceApp, View.OnClickListener {
	/**
	 * Created when the class loads, so every caller shares this instance and its state; the
	 * constructor's clear() starts all references at null and all elements at Nothing.
	 */
	private static final ManagerActivity instance = new ManagerActivity();

	public static ManagerActivity getInstance() {
		return instance;
	}

	/** [onCreate()/onRestart()/onStart()/onResume()/onPause()/onStop()/onDestroy()]の状況 */
	public enum Cycle {
		/**
		 * setActivityCycle handles only CREATE, START, RESTART, RESTORE, RESUME, PAUSE, SAVE, STOP
		 * and DESTROY by name; NOTHING is clear()'s initial value, and CONFIG falls into the
		 * logging default branch.
		 */
		NOTHING,
		CREATE,
		START,
		RESTART,
		RESTORE,
		RESUME,
		SAVE,
		PAUSE,
		STOP,
		DESTROY,
		CONFIG;
	}

	/**
	 * Set whenever setNextActivity or setPrevActivity sees an activity mapped to SplashWindow or
	 * Intent; finish() closes it, and a DESTROY of that same instance drops it.
	 */
	private Activity uniqActivity; // Splash/IntentのActivity
	/** フォーカス中のActivity */
	private Activity nextActivity;
	/** 最後にPauseしたActivity */
	private Activity prevActivity;
	/** prevActivityに対応するIntent(EnumActivity指定) */
	private EnumActivity prevElem;
	/** nextActivityに対応するIntent(EnumActivity指定) */
	private EnumActivity nextElem;
	/**
	 * -999 means "no extra": it is the default read from ACT_INTENT_PARAM and the value clear()
	 * restores, and intents only carry an extra greater than -999.
	 */
	private int prevExtra;
	private int nextExtra;
	/** nextActivityの幅/高さ */
	private int nextWidth;
	/**
	 * Measured only when setNextActivity switches instances: window bounds on API 30 and later,
	 * otherwise default display metrics in pixels; clear() resets both to 0.
	 */
	private int nextHeight;

	/** [onResume()/onPause()/...]の状況 */
	private Cycle nowCycle;
	/** nextActivityの状況 */
	private Cycle nextCycle;
	/** prevActivityの状況 */
	private Cycle prevCycle;

	/** nextActivityのプログレスバー */
	private ProgressBar viewProgress;
	/** nextActivityのアクションバー */
	private Toolbar toolbar;
	/** nextActivityのトースト用PopupWindow */
	private ToastyPopupWindow popupToasty;

	/** 遷移先として起動した(startElem, startExtra) */
	private EnumActivity startElem;
	/**
	 * Recorded by startActivity from the outgoing Intent. A move counts as pending while
	 * nextElem/nextExtra still differ from this pair.
	 */
	private int startExtra;
	/** 外部Activityへ遷移した場合に, フォーカス取得時にstartElem/startExtraを1回だけ更新する */
	private boolean isExternal;

	/** ファイナライズ済みか? */
	private boolean isFinish;
	/** ActivityFocusが当たっているか? */
	private boolean hasFocus;
	/** startActivity()/finishActivity()の両方が実行されたかを確認する */
	private boolean transitionFlag_of_Start;
	/**
	 * Set by a completed start and by finishActivity respectively; a move is reserved with the
	 * lifecycle observer only when both are true.
	 */
	private boolean transitionFlag_of_Finish;

	/**
	 * 画面履歴(ActivityKeyのスタック)
	 */
	private final ArrayDeque<String> stackActivity;

	/**
	 * コンストラクタ
	 */
	private ManagerActivity() {
		// Keys have the form "ordinal:extra" with the newest at the head; each key appears at most
		// once because pushActivity removes an existing copy before pushing.
		this.stackActivity = new ArrayDeque<>(); // nextActivityの進行状況(履歴)
		clear();
	}

	/**
	 * 初期化
	 */
	private void clear() {
		LogD("  >>>>>>>>>> clear() <<");
		this.uniqActivity = null;
		this.nextActivity = null;
		this.prevActivity = null;
		this.prevElem = EnumActivity.Nothing;
		this.nextElem = EnumActivity.Nothing;
		this.prevExtra = -999;
		this.nextExtra = -999;
		this.nextWidth = 0;
		this.nextHeight = 0;
		this.nowCycle = Cycle.NOTHING;
		this.nextCycle = Cycle.NOTHING;
		this.prevCycle = Cycle.NOTHING;
		this.viewProgress = null;
		this.toolbar = null;
		this.popupToasty = null;
		this.startElem = EnumActivity.Nothing;
		this.startExtra = -999;
		this.isExternal = false;
	}

	/**
	 * ActivityManagerの終了
	 */
	public void finish() {
		// Closes each tracked activity that is still referenced, then resets tracking. Afterwards
		// isFinish makes the navigation methods return false until initStart clears it.
		if (getUniqActivity() != null) {
			getUniqActivity().finish();
		}
		if (getPrevActivity() != null) {
			getPrevActivity().finish();
		}
		if (getFocusActivity() != null) {
			getFocusActivity().finish();
		}
		LogD("  >>>>>>>>>> finish() <<");
		clear();
		// clear() does not touch hasFocus or isFinish, so both are set here explicitly.
		this.hasFocus = false;
		this.isFinish = true;
	}

	/**
	 * Progressを表示
	 */
	public void showProgressBar() {
		if (getFocusProgress() != null) {
			getFocusProgress().setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Progressを消去
	 */
	public void dismissProgressBar() {
		if (getFocusProgress() != null) {
			getFocusProgress().setVisibility(View.GONE);
		}
	}

	/**
	 * Progress表示しているか?
	 */
	public boolean isProgressBar() {
		// isShown also requires every ancestor to be visible and attached, so this can be false
		// even after showProgressBar.
		return (getFocusProgress() != null) && (getFocusProgress().isShown());
	}

	/**
	 * Activityの物理的な幅を取得
	 */
	public int getFocusWidth() {
		return nextWidth;
	}

	/**
	 * Activityの物理的な高さを取得
	 */
	public int getFocusHeight() {
		return nextHeight;
	}

	/**
	 * Splash/IntentのActivityを取得
	 */
	private Activity getUniqActivity() {
		return this.uniqActivity;
	}

	/**
	 * 最後にPauseしたActivityを取得
	 */
	public Activity getPrevActivity() {
		return this.prevActivity;
	}

	/**
	 * フォーカス中のActivityを取得
	 */
	public Activity getFocusActivity() {
		return this.nextActivity;
	}

	/**
	 * FocusActivityのProgressBarを取得
	 */
	private ProgressBar getFocusProgress() {
		return this.viewProgress;
	}

	/**
	 * FocusActivityのToolbarを取得
	 */
	public Toolbar getToolbar() {
		return this.toolbar;
	}

	/**
	 * Toolbarが存在するか?
	 */
	public boolean hasToolbar() {
		return (this.toolbar != null);
	}

	/**
	 * FocusActivityのToasty用PopupWindowを取得 (Simpleなもの)
	 */
	public ToastyPopupWindow getFocusToasty() {
		return this.popupToasty;
	}

	/**
	 * 注目したActivityの状態を取得
	 */
	private Cycle getCycle() {
		return this.nowCycle;
	}

	/**
	 * nextElem
	 */
	public EnumActivity getNextEnum() {
		return this.nextElem;
	}

	/**
	 * nextExtra
	 */
	private int getNextExtra() {
		return nextExtra;
	}

	/**
	 * nextElemが該当Enumに一致するか?
	 */
	public boolean isNextEnum(EnumActivity... values) {
		// Matches nextElem by identity against each argument; a null array or no arguments gives
		// false.
		if (values == null) {
			return false;
		}
		for (EnumActivity value : values) {
			if (value == getNextEnum()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * prevElem
	 */
	public EnumActivity getPrevEnum() {
		return this.prevElem;
	}

	/**
	 * prevExtra
	 */
	public int getPrevExtra() {
		return prevExtra;
	}

	/**
	 * prevElemが該当Enumに一致するか?
	 */
	public boolean isPrevEnum(EnumActivity... values) {
		// Same matching as isNextEnum, but against prevElem.
		if (values == null) {
			return false;
		}
		for (EnumActivity value : values) {
			if (value == getPrevEnum()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * FocusActivityがFragmentActivityか?
	 */
	private boolean isFragmentActivity() {
		return (getFocusActivity() instanceof FragmentActivity);
	}

	/**
	 * FragmentActivityを取得
	 */
	private FragmentActivity getFragmentActivity() {
		// Null when the focused activity is null or not a FragmentActivity, and getFragmentManager
		// then yields null as well.
		return (isFragmentActivity() ? (FragmentActivity) getFocusActivity() : null);
	}

	/**
	 * FragmentActivity使用時FragmentManagerを取得
	 */
	public FragmentManager getFragmentManager() {
		return (isFragmentActivity() ? getFragmentActivity().getSupportFragmentManager() : null);
	}

	/**
	 * ファイナライズか?
	 */
	public boolean isFinish() {
		return isFinish;
	}

	/**
	 * 横向きか?
	 */
	public boolean isWide() {
		// 終了済み
		if (isFinish) {
			return false;
		}
		// Only landscape counts as wide; portrait and undefined orientations give false.
		return getFocusActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * 次のActivityが存在するか?
	 */
	public boolean hasNext() {
		// True once finished, or while a started target has not yet become the focused screen.
		// Example: from (A, -999), next2Act(B) sets start to (B, -999), so this is true until B's
		// lifecycle makes next (B, -999); a later re-creation of B still equals start and gives
		// false.
		return this.isFinish
			|| (
					this.startElem != EnumActivity.Nothing // ManagerActivityが起動されている
				&& ( // 画面回転ではない
					(getNextEnum() != this.startElem)
					|| (getNextExtra() != this.startExtra)
				)
			);
	}

	/**
	 * 新たに遷移させたActivityか?
	 */
	public boolean hasNextIn() {
		// Same pending test as hasNext, but false once finished and while the target is external,
		// so it reports only moves to in-app screens.
		return ((this.startElem != EnumActivity.Nothing)
				&& !this.isFinish
				&& !this.isExternal
				&& (
					(getNextEnum() != this.startElem)
					|| (getNextExtra() != this.startExtra)
				)
				);
	}
	
	/**
	 * サブアクティビティーを起動している状態か?
	 */
	public boolean isStandby() {
		// nextCycle changes only on CREATE, START, RESTART, RESTORE or RESUME, so after a PAUSE it
		// still reads RESUME; the comparison with prevActivity is what separates a focused screen
		// from a paused one.
		return !this.isFinish
				&& (this.nextCycle == Cycle.RESUME)
				&& (!getFocusActivity().equals(getPrevActivity()));
	}
		
	/**
	 * フォーカス状態か?
	 */
	public boolean isResume() {
		// A pause leaves nextCycle unchanged, so this stays true after the focused activity pauses
		// until a create, start, restart or restore event arrives.
		return (!this.isFinish
				&& (this.nextCycle == Cycle.RESUME));
	}

	/**
	 * バックグラウンドにあるか?
	 */
	public boolean isBackground() {
		// With no focused activity the app counts as background; otherwise the focused activity
		// must also be the last paused one, and the latest event must not be RESUME.
		if (getFocusActivity() == null) {
			return true;
		}
		return getFocusActivity().equals(getPrevActivity()) && (this.nowCycle != Cycle.RESUME);
	}

	/**
	 * 画面回転中か?
	 */
	public boolean isRotating() {
		boolean isRotation = false;
		// In the create/start/restart/resume phases and the default branch, a rotation shows as
		// next and prev sharing elem and extra, because the re-created screen matches the one just
		// paused. Example: B with extra 3 pauses (prev B,3), then is re-created (next B,3), so
		// this returns true. During PAUSE the comparison is instead with the started target.
		switch (this.nowCycle) {
		case CREATE:
		case START:
		case RESTART:
		case RESUME:
			isRotation = (getNextEnum() == getPrevEnum()) && (getNextExtra() == getPrevExtra());
			break;
		case PAUSE:
			isRotation = (getNextEnum() == this.startElem) && (getNextExtra() == this.startExtra);
			break;
		default:
			isRotation = (getNextEnum() == getPrevEnum()) && (getNextExtra() == getPrevExtra());
			break;
		}
		return isRotation;
	}

	/**
	 * アプリがActivityFocusを所有しているか?
	 */
	public boolean hasFocus() {
		return hasFocus;
	}
	
	/**
	 * ActivityFocusの状態を設定
	 */
	public void setActivityFocus(Activity activity, boolean hasFocus) {
		// Ignored once finished. Gaining focus after an external launch resets
		// startElem/startExtra to the current screen, so hasNext stops reporting the external
		// target; every focus gain sends an ActivityMonitor message.
		if (isFinish) { // 終了済み
			return;
		}
		LogD("<<ManagerActivity>> setActivityFocus(" + hasFocus + ")[" + this.prevCycle + "/" + this.nextCycle + "]: " + activity + "... next:(" + hasNext() + "/" + hasNextIn() + ")<<<");
		if (!isFinish) {
			LogD("  hasWindowFocus() ... " + getFocusActivity().hasWindowFocus() + "<<<");
		}
		this.hasFocus = hasFocus;
		if (hasFocus) {
			// StartElem/External
			if (this.isExternal) {
				this.isExternal = false;
				this.startElem = getNextEnum();
				this.startExtra = getNextExtra();
			}
			MngMsg.sendArgs(EnumMsg.ActivityMonitor);
		}
	}	

	/**
	 * Activityの状態変動
	 */
	public void setActivityCycle(Fragment f, Cycle data) {
        // Delegates using the fragment's host activity.
        setActivityCycle(f.getActivity(), data);
	}
	public void setActivityCycle(Activity activity, Cycle data) {
		// nowCycle records every event, while nextCycle and prevCycle follow only the events that
		// move the focused and the paused references.
		this.nowCycle = data;
		switch (data) {
		case CREATE:
			this.setNextActivity(activity);
			this.nextCycle = data;
			// A SplashWindow or Intent screen starting up clears the finished state and any
			// pending target, which makes the manager usable again after finish().
			if (this.nextElem.isIn(EnumActivity.SplashWindow, EnumActivity.Intent)) {
				this.initStart();
			}
			break;
		case START:
			this.setNextActivity(activity);
			this.nextCycle = data;
			if (this.nextElem.isIn(EnumActivity.SplashWindow, EnumActivity.Intent)) {
				this.initStart();
			}
			break;
		case RESUME:
		case RESTORE:
		case RESTART:
			this.setNextActivity(activity);
			this.nextCycle = data;
			break; 

		case PAUSE:
			// Only records the paused activity; nextActivity keeps pointing at it until another
			// activity reports CREATE, START, RESTART, RESTORE or RESUME.
			this.setPrevActivity(activity);
			this.prevCycle = data;
			break;
		case SAVE:
			break; // なし

		case STOP:
			break; // なし

		case DESTROY:
			// After finish(), any destroy clears tracking again while isFinish stays set.
			// Otherwise only a destroyed splash/intent reference is dropped, and next and prev
			// keep their values until later events replace them.
			if (this.isFinish) {
				this.clear();
			} else {
				if (this.uniqActivity == activity) {
					this.uniqActivity = null;
				}
			}
			break;
		default:
			// 想定外
			LogD(" 不明 activity  :" + activity + "<<");
			LogD(" 不明 cycle     :" + this.nowCycle + "<<");
			break;
		}
	}

	/**
	 * Activityインスタンスにレイアウトを設定する
	 * @param layoutid layoutXml
	 * @param layoutIdToolbar toolbarXml
	 * @param layoutIdMenu menuXml
	 * @param isBack
	 * @param isProgress
	 * @param isToasty
	 */
	public void setActivityLayout(int layoutid, int layoutIdToolbar, int layoutIdMenu, boolean isBack, boolean isProgress, boolean isToasty) {
		// onCreate()時のみ設定する
		if (this.getCycle() != Cycle.CREATE) {
			// Acts only during a CREATE event; later calls are ignored, so toolbar, progress and
			// popup keep what the last CREATE set.
			return;
		}
		if (isFinish) {
			return;
		}
		// コンテンツ領域
		if (isFragmentActivity()) {
			// viewMainの処理
			if (getNextEnum().isLeftMenu()) {
				// Left-menu screens get a shared shell whose right-pane stub is replaced by the
				// screen's own layout, so leftmenu_content must contain right_content_stub.
				getFocusActivity().setContentView(R.layout.leftmenu_content);
				// Right-Pane
				ViewStub right_stub = ResUtil.findView(getFocusActivity(), R.id.right_content_stub);
				right_stub.setLayoutResource(layoutid);
				right_stub.inflate();
			} else {
			    getFocusActivity().setContentView(layoutid);
			}
		}else{
			if(0 != layoutIdToolbar) {
				// requestWindowFeature must come before setContentView, and the custom title
				// layout is applied by setFeatureInt afterwards.
				getFocusActivity().requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			}
			getFocusActivity().setContentView(layoutid);
			if(0 != layoutIdToolbar) {
				getFocusActivity().getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, layoutIdToolbar);				
			}
		}
		// ActionBar(Toolbar)の処理 (失敗時にnullとなる)
		if(0 != layoutIdToolbar) {
			// Looks first for act_toolbar_stub and inflates it with the toolbar layout, whose root
			// is cast to Toolbar; then for a view whose id equals the layout id. If both fail the
			// toolbar stays null and hasToolbar is false.
			this.toolbar = null;
			ViewStub stub = ResUtil.findView(getFocusActivity(), R.id.act_toolbar_stub);
			if (stub != null) {
				stub.setLayoutResource(layoutIdToolbar);
				this.toolbar = (Toolbar) stub.inflate();
			}
			if (this.toolbar == null) {
				this.toolbar = ResUtil.findView(getFocusActivity(), layoutIdToolbar);
			}
			if (this.toolbar != null) {
				this.toolbar.setContentInsetsAbsolute(0, 0);
				this.toolbar.setContentInsetsRelative(0, 0);
				// The back arrow sends clicks to onClick here, which pops the history stack.
				if (isBack) {
					this.toolbar.setNavigationIcon(R.drawable.btn_leftarrow);
					this.toolbar.setNavigationOnClickListener(this);
				}
				createMenu(layoutIdMenu);

				LogD("<<Toolbar>> listView :" + this.toolbar.getFocusables( View.FOCUSABLES_TOUCH_MODE)+"<<<");
			}
		}else{
			this.toolbar = null;
		}
		// プログレスバー(ProgressBar)
		if (isProgress) {
			// 既存のプログレスバーと共用する
			this.viewProgress = ResUtil.findView(getFocusActivity(), R.id.common_progress_bar);
			if (this.viewProgress == null) {
				getFocusActivity().addContentView(getFocusActivity().getLayoutInflater().inflate(R.layout.common_progress, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				this.viewProgress = ResUtil.findView(getFocusActivity(), R.id.common_progress_bar);
			}
		}else {
			this.viewProgress = null;
		}
		// Toasty(Not Contained)
		if (isToasty) {
			// Makes a new popup for each created screen; false drops the previous screen's popup
			// reference.
			this.popupToasty = ToastyPopupWindow.make(getFocusActivity(), 3000);
		}else {
			this.popupToasty = null;
		}
	}

	/**
	 * nextActivityを設定
	 */
	private void setNextActivity(Activity next) {
		// Mapping to EnumActivity and measuring size happen only for a different instance; the
		// extra is re-read and the stack pruned on every call.
		if (this.nextActivity != next) {
			EnumActivity elem = AppUtil.getActivityEnum(next);
			if (elem.isIn(EnumActivity.SplashWindow, EnumActivity.Intent)) {
				this.uniqActivity = next;
			}

			this.nextActivity = next;
			this.nextElem = elem;
			// 物理的な幅を算出する
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				WindowMetrics metrics = nextActivity.getWindowManager().getCurrentWindowMetrics();
				this.nextWidth = metrics.getBounds().width();
				this.nextHeight = metrics.getBounds().height();
			} else {
				DisplayMetrics metrics = new DisplayMetrics();
				nextActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				this.nextWidth = metrics.widthPixels;
				this.nextHeight = metrics.heightPixels;
			}
		}
		// Intentのエクストラを更新
		this.nextExtra = this.nextActivity.getIntent().getIntExtra("ACT_INTENT_PARAM", -999);
		// 表示中のActivityをスタックから除外する
		this.delActivity(this.getNextEnum(), this.getNextExtra());
	}

	/**
	 * prevActivityを設定
	 */
	private void setPrevActivity(Activity prev) {
		// Same instance check as setNextActivity, but without measuring or touching the stack.
		if (this.prevActivity != prev) {
			EnumActivity elem = AppUtil.getActivityEnum(prev);
			if (elem.isIn(EnumActivity.SplashWindow, EnumActivity.Intent)) {
				this.uniqActivity = prev;
			}

			this.prevActivity = prev;
			this.prevElem = elem;
		}
		// Intentのエクストラを更新
		this.prevExtra = this.prevActivity.getIntent().getIntExtra("ACT_INTENT_PARAM", -999); 
	}

	/**
	 * Toolbarにメニューを設定
	 * @param layoutIdMenu Menu
	 */
	public final void createMenu(int layoutIdMenu) {
		// 0 means no menu. Existing items are cleared before inflating so repeated calls do not
		// pile up items; an AbstractAppActivity then receives the menu through inCreateMenu.
		if(0 == layoutIdMenu) {
			return;
		}
		if (hasToolbar()) {
			if (this.getToolbar().getMenu() != null) {
				this.getToolbar().getMenu().clear();
			}
			this.getToolbar().inflateMenu(layoutIdMenu);
			if(this.getActivityBase() != null) {
				this.getActivityBase().inCreateMenu(getToolbar().getMenu());
			}
		}
	}

	/** ActivityStack用のキーを追加 */
	private String pushActivity(EnumActivity elem, int... extra) {
		// Only screens whose isStack is true are recorded, and an existing key moves to the head
		// instead of being duplicated. Example: [“3:-999”, “1:-999”] plus screen 1 gives
		// [“1:-999”, “3:-999”].
		if ((elem != null) && elem.isStack()) {
			String key = getActivityKey(elem, extra);
			if (stackActivity.contains(key)) {
				stackActivity.remove(key);
			}
			stackActivity.push(key); // nextActivity
			return key;
		}else {
			return null;
		}
	}

	/** ActivityStackの全クリア */
	private void clearActivity() {
		stackActivity.clear();
	}

	/** 履歴が存在しないか? */
	public boolean isEmpty() {
		return stackActivity.isEmpty();
	}

	/** ActivityStack用のキーを除外 */
	private boolean delActivity(EnumActivity elem, int ... extra) {
		// Returns whether a key was removed; it is built like pushActivity's key, so elem and
		// extra must both match.
		if(stackActivity.isEmpty()) {
			return false;
		}
		String key = getActivityKey(elem, extra);
		if (stackActivity.contains(key)) {
			stackActivity.remove(key);
			return true;
		}else {
			return false;
		}
	}

	/**
	 * ActivityStackからIntentを取得する
	 */
	private Intent popActivity() {
		if(stackActivity.isEmpty()) {
			return null;
		}
		// Takes the newest key, splits "ordinal:extra" and maps the ordinal back to EnumActivity;
		// unparsable parts become -999.
		String key = stackActivity.pop();

		// ActivityKeyを「:」で分解
		final String[] ids = key.split(":");
		int elemOrdinal = StringUtil.toInt(ids[0], -999);
		int extra = StringUtil.toInt(ids[1], -999);

		final EnumActivity elem = EnumUtil.getEnum(EnumActivity.class, elemOrdinal);
		Intent intent = new Intent(MngApp, elem.getCls());
		// startActivity(null, intent, true) reads the target back from ACT_INTENT_ANIM, since
		// back2Stack passes no EnumActivity.
		intent.putExtra("ACT_INTENT_ANIM", elem.ordinal());
		if (!elem.isAnimation()) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		}
		// -999 means none was recorded, so the Intent carries no ACT_INTENT_PARAM.
		if (extra > -999) {
			intent.putExtra("ACT_INTENT_PARAM", extra);
		}
		return intent;
	}

	/** Stack情報を印字 */
	public void printActivityStack() {
		// Logs the prev → start → next pairs, then, unless finished, each history key from newest
		// to oldest.
		LogD("########## prev() → start() → next(" + this.isExternal + "): (" + this.prevElem + ", " + this.prevExtra + ") → (" + this.startElem + ", " + this.startExtra + ") → (" + getNextEnum() + ", " + getNextExtra() + ") #######");
		if (isFinish) {
			return;
		}
		// 履歴(nextActivity)
		for (String key : stackActivity) {
		    // ActivityKeyを「:」で分解
	        final String[] ids = key.split(":");
	        int elemOrdinal = StringUtil.toInt(ids[0], -999);
	        int extra = StringUtil.toInt(ids[1], -999);

			final EnumActivity elem = EnumUtil.getEnum(EnumActivity.class, elemOrdinal);
			LogD("  [" + key + "](" + elemOrdinal + "): " + elem + "(" + extra + ")" + "<<");
		}
		LogD("########## printActivityStack↑ getFocusActivity(" + hasNext() + "/" + hasNextIn() + "): " + getFocusActivity() + " #######");
	}

	/**
	 * onClick()の処理 (Toolbarの戻るボタン)
	 */
	@Override
	public void onClick(View v) {
		// Exceptions from back navigation are printed and swallowed so they never reach the click
		// dispatcher.
		try {
			this.back2Stack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Intent/Act: →WebBrowser
	 */
	public boolean next2Uri(String... url) { // url:任意
		if (isFinish) {
			return false;
		}
		String uri;
		// Opens the first entry, or the EnumURL.GetWebInfo page when StringUtil.hasLength rejects
		// the array.
		if (StringUtil.hasLength(url)) {
			uri = url[0];
		} else {
			uri = EnumURL.GetWebInfo.toInfo(); // デフォルトサイトを開く
		}
		LogD(" (next2Uri) uri:  "+uri+"<<");
		return nextExternal(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), EnumActivity.ExWebBowser);
	}

	/**
	 * Intent/Act: →MoviePlayer
	 */
	public boolean next2Movie(String path, String videoid) {
		LogD("-----[next2Movie]--------");
		LogD("  ... path    :"+path+"<<");
		LogD("  ... videoid :"+videoid+"<<");

		if(isFinish) {
			return false;
		}
		if(!StringUtil.hasLength(path)) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri;
		if(0 < path.indexOf(':')) {
			uri = Uri.parse(path);
			if(StringUtil.hasLength(videoid)) {
				intent.setData(uri);
			}else {
				intent.setDataAndType(uri, "video/mp4");
			}
		}else {
			FileUtilEx.publicPath(path);
			uri = Uri.parse("file://" + path);
			intent.setDataAndType(uri, "video/mp4");
		}
		LogD("  ... uri     :"+uri +"<<");

		return nextExternal(intent, EnumActivity.ExMoviePlayer);
	}
	
	
	/**
	 * Intent/Act: →MailSend
	 */
	public boolean next2Mail(String subject, String text) {
		if(isFinish) {
			return false;
		}
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		// The message/rfc822 type limits the handlers offered to mail-capable ones.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return nextExternal(intent, EnumActivity.ExMailSend);
	}	

	/**
	 * Intent/Act: →Config
	 */
	public boolean next2Config() {
		if (isFinish) {
			return false;
		}
		BeanLog.add(EnumLog.Setting);
		return next2Act(EnumActivity.Config);
	}

	/**
	 * Intent/Act: →Exist-Function
	 */
	public boolean next2Act(EnumActivity... elems) {
		if(isFinish) {
			return false;
		}
		if((elems == null) || (elems.length < 1)) {
			return false;
		}
		// The current screen is pushed before any candidate is checked, so history gains an entry
		// even when none is enabled and false is returned. Candidates are tried in order, and only
		// the first one SysApp.isUse accepts is opened.
		this.pushActivity(this.getNextEnum(), this.getNextExtra());
		for (EnumActivity elem : elems) {
			if (SysApp.isUse(elem)) {
				return next2Core(elem);
			}
		}
		return false;
	}

	/**
	 * Intent/Act: →Exist(Activity Stack PUSH)
	 * @param elem
	 * @param extra
	 */
	public boolean next2Act(EnumActivity elem, int extra) {
		if (isFinish) {
			return false;
		}
		// Pushes the current screen, unless its isStack is false, then opens elem with the given
		// extra.
		this.pushActivity(this.getNextEnum(), this.getNextExtra());
		return next2Core(elem, extra);
	}

	/**
	 * Intent/Act: →Exist(Activity Stack Clear)
	 */
	public boolean next2First(EnumActivity elem, int... extra) {
		if (isFinish) {
			return false;
		}
		// History is wiped first, so back from the new screen takes back2Stack's empty-history
		// path.
		this.clearActivity();
		return next2Core(elem, extra);
	}

	/**
	 * Act: Activity Stack(down)
	 */
	public boolean back2Stack() {
		if (isFinish) {
			return false;
		}
		// With history, the popped screen is started and the current one finished; the transition
		// is reserved only when both steps happened.
		Intent intent = this.popActivity();
		if (intent != null) {
			this.initTransitionFlag();
			if (this.startActivity(null, intent, true)) {
				this.finishActivity();
			}
			if (this.confirmingTransitionFlag()) {
				MngApp.getActivityLifecycleObserver().reserveTransition();
				this.initTransitionFlag();
			}
		} else {
			// Without history, an error dialog shuts everything down. A standard build, or the top
			// screen, sends AppFinish; other screens restart at APP_ACT_TOP, and SplashWindow,
			// Intent or Nothing do nothing.
			if (helperDlg().isErrorDlg()) {
				finish();
			} else {
				// スタックに履歴が無い場合, TOPに戻るかAPP終了とする
				if ((getNextEnum() != null) && !getNextEnum().isIn(EnumActivity.SplashWindow, EnumActivity.Intent, EnumActivity.Nothing)) {
					if (InterfaceBuild.IS_STANDARD || (getNextEnum() == SysApp.APP_ACT_TOP)) {
						MngMsg.sendError(EnumError.AppFinish); // APP終了
					} else {
						next2First(SysApp.APP_ACT_TOP);
					}
				}
			}
		}
		return true;
	}

	/**
	 * 戻るキーのイベントを発行する
	 */
	public boolean back2Key() {
		if (isFinish) {
			return false;
		}
		// Sends a full down/up pair so the focused activity handles it as a back key press.
		getFocusActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		getFocusActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return true;
	}

	/**
	 * Intent連携(外部Activity)
	 */
	private boolean nextExternal(Intent intent, EnumActivity elem) {
		// External targets always start in a new task and carry their ordinal in ACT_INTENT_ANIM
		// like in-app intents.
		if ((intent == null) || (elem == null)) {
			return false;
		}
		intent.putExtra("ACT_INTENT_ANIM", elem.ordinal());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return startActivity(elem, intent);
	}

	/** Act: 
	 * @param elem 遷移先
	 * @param extra エクストラ(任意) */
	private Intent getActIntent(EnumActivity elem, int... extra) {
		final int ext;
		// Null for targets that DefApp marks unused; startActivity then returns false without
		// navigating.
		if (DefApp.unused(elem)) {
			return null;
		}
		ext = getExt(extra);

		final Intent intent = new Intent(MngApp, elem.getCls());
		if (!elem.isAnimation()) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		}
		if (ext > -999) {
			intent.putExtra("ACT_INTENT_PARAM", ext);
		}
		return intent;
	}

	/** Act: 
	 * @param elem 遷移先
	 * @param extra エクストラ(任意) */
	private boolean next2Core(EnumActivity elem, int... extra) {
		// Flags are reset first so confirmingTransitionFlag reflects only this move. After a
		// successful start the current screen is finished, unless finish() ended everything or the
		// current screen is SplashWindow, Intent or ServiceListWeb, which stay open behind.
		this.initTransitionFlag();
		boolean ret = false;
		if (startActivity(elem, this.getActIntent(elem, extra))) {
			if (!this.isFinish) {
				if (!getNextEnum().isIn(EnumActivity.SplashWindow, EnumActivity.Intent, EnumActivity.ServiceListWeb)) {
					this.finishActivity();
				}
			}
			ret = true;
		}
		if (this.confirmingTransitionFlag()) {
			MngApp.getActivityLifecycleObserver().reserveTransition();
			this.initTransitionFlag();
		}
		return ret;
	}

	/**
	 * アニメーションを設定
	 */
	private void setAnimation(EnumActivity elem, boolean isNext) {
		if (isFinish) {
			return;
		}
		EnumAnimation anim;
		if (isNext) {
			anim = EnumAnimation.DefNext;
		}else {
			anim = EnumAnimation.DefBack;
		}
		// Starts from the default forward or back pair, then takes the last EnumAnimation whose
		// isAct matches the current screen and the target, so later constants win.
		EnumActivity n = getNextEnum();
		// 遷移元/遷移先に一致するアニメーションを抽出
		for (EnumAnimation a : EnumUtil.getValues(EnumAnimation.class)) {
			if (a.isAct(n, elem)) {
				anim = a;
			}
		}
		// overridePendingTransition applies to the startActivity call just made, which is why
		// startActivity calls this right after launching.
		getFocusActivity().overridePendingTransition(anim.getAnimTo(), anim.getAnimFrom());
	}

	/**
	 * FocusActivityをAbstractAppActivityとして取得
	 */
	public AbstractAppActivity getActivityBase() {
		if (getFocusActivity() instanceof AbstractAppActivity) {
			return (AbstractAppActivity) getFocusActivity();
		}
		return null;
	}

	/** ログ印字 */
	public void printInfo() {
		LogI("  --- [now/prev/next]("+this.nowCycle+"/"+this.prevCycle+"/"+this.nextCycle+")<<<");
		LogI("  --- [prev]("+this.getPrevActivity()+")<<<");
		LogI("  --- [now]("+this.getFocusActivity()+")<<<");
	}

	/** 初期化: 遷移開始状態をリセット */
	private void initStart() {
		// The only place isFinish becomes false again after finish().
		this.startElem = EnumActivity.Nothing;
		this.startExtra = -999;
		this.isExternal = false;
		this.isFinish = false;
	}

	/**
	 * @param next 遷移先(nullの場合はIntentから取得)
	 */
	private boolean startActivity(EnumActivity next, Intent intent) {
		return startActivity(next, intent, false);
	}
	/**
	 * @param isBack back2Stack()からのリクエストの場合
	 */
	private boolean startActivity(EnumActivity next, Intent intent, boolean isBack) {
		if ((intent != null) && !this.isFinish) {
			boolean isNext = (next != null);
			try {
				// A null target means a back move, so the target is decoded from ACT_INTENT_ANIM.
				// These fields are set before the launch, even when it then throws.
				this.startElem = (isNext ? next : EnumUtil.getEnum(EnumActivity.class, intent.getIntExtra("ACT_INTENT_ANIM", -1)));
				this.startExtra = intent.getIntExtra("ACT_INTENT_PARAM", -999); // 復帰時のEXTRAを抽出
				this.isExternal = startElem.isExternal();

				// Callbacks for the from→to pair run in order on one shared Data object; a failing
				// callback is printed and skipped, and the launch still runs.
				List<EnumActivityCallback> lst = EnumActivityCallback.getList(this.nextElem, this.startElem);
				if (lst != null) {
					final AbstractActivityCallback.Data data = new AbstractActivityCallback.Data();
					data.actFrom = this.nextElem;
					data.extraFrom = this.nextExtra;
					data.actTo = this.startElem;
					data.extraTo = this.startExtra;
					data.isNext = isNext;
					for (EnumActivityCallback elem : lst) {
						data.elem = elem;
						try {
							elem.getCallback().onData(data);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
				// standard: back2StackでServiceListWebに戻る場合は, 起動せず現在のActivityを終了する
				if (InterfaceBuild.IS_STANDARD && isBack && (startElem == EnumActivity.ServiceListWeb)) {
					this.finishActivity();
					return true;
				}
				this.getFocusActivity().startActivity(intent);
				// Splash/Intentから外部Activityへ遷移した場合は終了する
				if (startElem.isExternal() && getNextEnum().isIn(EnumActivity.SplashWindow, EnumActivity.Intent)) {
					this.finish();
				} else {
					this.setAnimation(startElem, isNext);
					this.transitionFlag_of_Start = true;
					this.printActivityStack();
				}
				return true;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
				BeanErr.set(e);
				return false;
			}
		}else {
			return false;
		}
	}

	/**
	 * FocusActivityを終了する
	 * @return 常にtrue
	 */
	public boolean finishActivity() {
		// Marks the finish half of a transition; callers check both halves with
		// confirmingTransitionFlag.
		this.getFocusActivity().finish();
		this.transitionFlag_of_Finish = true;
		return true;
	}

	/**
	 * transitionFlagを初期化
	 */
	private void initTransitionFlag() {
		this.transitionFlag_of_Start = false;
		this.transitionFlag_of_Finish = false;
	}

	/**
	 * transitionFlagを確認
	 */
	private boolean confirmingTransitionFlag() {
		return this.transitionFlag_of_Start && this.transitionFlag_of_Finish;
	}

	/** EXTRAを取得 */
	private final int getExt(int... extra) {
		// Only the first value counts; a null or empty array gives -999.
		return (extra != null && extra.length > 0) ? extra[0] : -999;
	}

	/** ActivityStackキーを取得 */
	private String getActivityKey(EnumActivity elem, int... extra) {
		// Builds "ordinal:extra", e.g. ordinal 4 with no extra gives "4:-999"; popActivity and
		// printActivityStack split on ':' to reverse it.
		return String.format("%d%s%d", elem.ordinal(), ":", getExt(extra));
	}
	
}
