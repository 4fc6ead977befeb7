package com.welterel.icata.android.activity.monitor;

import com.welterel.icata.android.activity.AbstractAppActivity;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.base.InterfaceProgressDlg;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMonitor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.app.AppUtil;

/**
 * <<抽象モニター>><br/>
 * @see          com.welterel.icata.android.base.InterfaceApp
 * @see          com.welterel.icata.android.base.InterfaceMessage
 * @see          com.welterel.icata.android.base.InterfaceProgressDlg
 * @see          com.welterel.icata.android.def.EnumMonitor
 */
public abstract class AbstractAppMonitor implements InterfaceApp, InterfaceMessage, InterfaceProgressDlg {

	/** 処理対象画面リスト */
	private EnumActivity[] acts  = null;

	/** 処理indexカレント */
	private int            index = 0;

	/** Slide ＆ Dialog処理用のExecutorリスト */
	private EnumExecutor[] execs = null;

	/** 自身 */
	private EnumMonitor elem = null;

	/**
	 * Constructor：抽象モニター<br/>
	 */
	AbstractAppMonitor() {
		// This form leaves acts and elem null. hasActs is then false, so index() returns 0 and
		// every non-null screen counts as handled.
		init();
	}

	/**
	 * Constructor：抽象モニター<br/>
	 * @param    acts             処理対象画面のリスト
	 */
	AbstractAppMonitor(EnumActivity... acts) {
		init();
		setActs(acts);

		//自身を取得
		elem = AppUtil.getMonitorEnum(this);
		// elem is looked up only in this constructor and must be non-null here, because getCls()
		// is called on it.
		LogI("{{ AbstractAppMonitor }}  ("+
			 elem +"/"+ elem.getCls() +")["+ this +"]");
	}

	/**
	 * プログレス(周る君)実行可否取得<br/>
	 * ※ InterfaceProgressDlg
	 * @return   true:可
	 */
	@Override
	public boolean isShowProgress() {
		return isExecProgress();
	}

	/**
	 * Slide ＆ Dialog実行可否取得<br/>
	 * @return   true:可
	 */
	@Override
	public final boolean isExecProgress() {
		// When no executor list is registered, execs is null and that null is what gets passed to
		// MngExec.
		return MngExec.isEnum(execs);
	}

	/**
	 * 終了判定<br/>
	 * @return   true:end
	 */
	private boolean isEnd() {
		// index is -1 only after end(); init() resets it to 0. Once ended, onMessage returns true
		// without calling onActivity.
		return index < 0;
	}

	/**
	 * <<Getter>> 自身ゲット<br/>
	 * @return   自身
	 */
	public final EnumMonitor getEnum() {
		return elem;
	}

	/**
	 * 初期化<br/>
	 */
	private void init() {
		index = 0;
		execs = null;
	}

	/**
	 * 処理対象画面リストをセット<br/>
	 * Constructor AbstractAppMonitor(EnumActivity...)から呼び出し
	 * @param    acts             処理対象画面リスト
	 */
	private void setActs(EnumActivity... acts) {
		// An empty array is stored as null, so only null marks "no list".
		if (acts != null && acts.length > 0) {
			this.acts = acts;
		} else {
			this.acts = null;
		}
	}

	/**
	 * 各Monitor画面リスト存在判定<br/>
	 * @return   true:処理対象画面リストあり
	 */
	private boolean hasActs() {
		return acts != null && acts.length > 0;
	}

	/**
	 * Slide ＆ Dialog処理用のExecutorリストをセット<br/>
	 * @param    execs            Executorリスト
	 */
	final void setExecs(EnumExecutor... execs) {
		if (execs != null && execs.length > 0) {
			this.execs = execs;
		} else {
			this.execs = null;
		}
	}

	/**
	 * Slide ＆ Dialog処理用のExecutorリスト存在判定<br/>
	 * @return   true:Executorリストあり
	 */
	final boolean hasExecs() {
		return execs != null && execs.length > 0;
	}

	/**
	 * 処理を終了状態にする<br/>
	 * @return   true
	 */
	final boolean end() {
		this.index = -1;
		return true;
	}

	/**
	 * 各Monitor画面リスト存在判定<br/>
	 * @param    act              画面
	 * @return   true:処理対象画面リストあり
	 */
	final boolean isIn(EnumActivity act) {
		// A screen counts as handled when index() is 0 or more: 0 when there is no list, i+1 when
		// a list entry matches.
		return index(act) > -1;
	}

	/**
	 * 現在の画面をMonitor画面リストから検索<br/>
	 * @param    curr             現在の画面
	 * @return   0以上:検索成功Index
	 */
	private int index(EnumActivity curr) {

		//DTカバー
		if (curr == null) return -1;

		//リストなし
		if (hasActs() == false) return 0;

		//処理画面検索
		for (int i = 0; i < acts.length; i++) {
			if (acts[i].isIn(EnumActivity.Nothing, curr)) {
				// The result is i+1 so that a match on the first entry gives 1 and stays apart
				// from 0, which means "no list". For example, with acts = {A, B} and curr matching
				// B, the result is 2.
				return i+1;
			}
		}
		return -1;
	}

	/**
	 * Activity存在確認<br/>
	 * @return   true:あり
	 */
	private boolean hasActivity() {
		return MngAct.getActivityBase() != null;
	}

	/**
	 * Activity取得<br/>
	 * @return   AbstractAppActivity
	 */
	final AbstractAppActivity getActivity() {
		return MngAct.getActivityBase();
	}

	/**
	 * Activityハンドル判定<br/>
	 * @param    curr             現在
	 * @return   true:判定
	 */
	boolean isActivityUse(EnumActivity curr) {
		return isIn(curr);
	}

	/* (非 Javadoc)                                  [Message Start]
	 * <p>Title       :: Override :: メッセージ処理</p>
	 * @see com.welterel.icata.android.base.InterfaceMessage#onMessage(com.welterel.icata.android.def.EnumMsg, int, int, java.lang.Object)
	 *                                              [Message   Stop]
	 */
	@Override
	public final boolean onMessage(
		EnumMsg msg, int arg1, int arg2, Object obj) {
		// Returns true when the app is finishing or this monitor has ended, and false when there
		// is no activity or the current screen is not handled. Otherwise it returns isEnd() after
		// onActivity, so a subclass that calls end() makes this return true.
		LogD("  ---------- [onMessage] (モニター："+ msg +") ---------");

		//一時停止・終了
		if (MngAct.isFinish() || isEnd()) return true;

		//Activityなし
		if (hasActivity() == false) return false;

		//処理画面
		if (isActivityUse(getActivity().getEnum())) {
			//画面処理
			onActivity(getActivity().getEnum(), msg, arg1, arg2, obj);
		} else {
			return false;
		}

		//終了判定：子で終了されていたらtrue
		return isEnd();
	}

	/**
	 * メッセージ処理<br/>
	 * @param    act              現在の画面
	 * @param    msg              処理項目
	 * @param    arg1             引数1
	 * @param    arg2             引数2
	 * @param    obj              引数3(Object
	 */
	abstract void onActivity(
		EnumActivity act, EnumMsg msg, int arg1, int arg2, Object obj);

	/**
	 * 追加時<br/>
	 * @return   true
	 */
	public boolean onAdd() {
		// By default, adding the monitor is always accepted.
		return true;
	}

	/**
	 * 削除時<br/>
	 */
	public void onDel() {}
}
