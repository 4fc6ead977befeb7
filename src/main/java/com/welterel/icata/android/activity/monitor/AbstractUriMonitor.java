package com.welterel.icata.android.activity.monitor;

import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;

/**
 * <<抽象Uriモニター>><br/>
 */
abstract class AbstractUriMonitor extends AbstractAppMonitor {

	/** Slide ＆ Dialog処理用のExecutor */
	private final EnumExecutor[] execs = {
		EnumExecutor.UriAnalyze,
		EnumExecutor.MyServiceAddDel,
		EnumExecutor.MyServiceList,
		EnumExecutor.CatalogData,
		EnumExecutor.CatalogMovie
	};

	/**
	 * Constructor：抽象Uriモニター<br/>
	 * @param    acts             画面
	 */
	AbstractUriMonitor(EnumActivity... acts) {
		// The execs field initializer runs after super() returns, so the array is already filled
		// when setExecs is called below.
		super(acts);

		//処理画面とExecutorの登録
		setExecs(execs);
	}

	/* (非 Javadoc)                                  [Message Start]
	 * 画面処理<br/>
	 * @see com.welterel.icata.android.activity.monitor.AbstractAppMonitor#onActivity(com.welterel.icata.android.def.EnumActivity, com.welterel.icata.android.def.EnumMsg, int, int, java.lang.Object)
	 *                                              [Message   Stop]
	 */
	@Override
	final void onActivity(
		EnumActivity act, EnumMsg msg, int arg1, int arg2, Object obj) {
		LogD("  >> [onActivity] act:"+ act +": "+ msg + "<<");

		//エラー判定
		if (msg == EnumMsg.Exception) {
			// When onError returns true, the monitor is ended and nothing else is done for this
			// message. The default onError returns false.
			if (onError(act, msg, arg1, arg2, obj)) {
				end();
				return;
			}
		}
		//Slide ＆ Dialog判定
		if (isExecProgress()) {
			// While one of the registered executors is in progress, this message is dropped and a
			// later message does the work.
			return;

		}
		LogD("  >> [onActivity] isExecProgress:"+
			 getActivity().isExecProgress() +"<<");
		LogD("  >> [onActivity] hasWindowFocus:"+
			 getActivity().hasWindowFocus() +"<<");
		
		//画面表示内判定
		if (getActivity().isExecProgress()) return;

		//画面表示
		if (getActivity().hasWindowFocus() == false) return;

		//処理画面判定
		if (msg.isUi() ||
			msg.isTaskEnd(arg1)) {

			//処理
			LogD(" onNow :"+ act +"<<");
			// onNow runs only for UI messages or for a task-end message matching arg1. Its return
			// value is not used here.
			onNow(act);
		}
	}

	/**
	 * エラー処理<br/>
	 * @param    act              画面
	 * @param    msg              通知種類
	 * @param    arg1             Arg1
	 * @param    arg2             Arg2
	 * @param    obj              Obj
	 * @return   true:エラー
	 */
	boolean onError(
		EnumActivity act, EnumMsg msg, int arg1, int arg2, Object obj) {
		//エラー通知なし
		return false;
	}

	/**
	 * 画面処理<br/>
	 * @param    curr             現在の画面
	 * @return   true:処理済み
	 */
	abstract boolean onNow(EnumActivity curr);
}
