/*
 * Shows a terms-of-use dialog while terms are pending, or moves back to the first screen when the
 * current screen is not a listed one. onActivity acts only while the TermsUseCheck executor is
 * idle and the activity has window focus with no progress of its own running. Once BeanInit
 * reports no terms, end() marks the monitor finished so that the base onMessage returns true. A
 * stored terms_use_lastmodified below 1 selects the first-time TermsUseWeb dialog; any other value
 * selects TermsUseRenewed.
 */
package com.welterel.icata.android.activity.monitor;

import com.welterel.icata.android.activity.helper.MoveActivityHelper;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;

/**
 * 利用規約ハンドリング<br/>
 * @see        AbstractAppMonitor
 */
public class TermsUseMonitor extends AbstractAppMonitor {

	/** Slide ＆ Dialog処理用のExecutor */
	private final EnumExecutor[] execs = {
		EnumExecutor.TermsUseCheck
	};

	/** 画面遷移Helper */
	private final MoveActivityHelper helperMove = new MoveActivityHelper();

	public TermsUseMonitor() {
		//適用範囲
		super(
			EnumActivity.SearchServiceWeb,
			EnumActivity.ServiceListWeb,
			EnumActivity.MyServiceList,
			EnumActivity.CategoryTop,
			EnumActivity.CategoryList
		);

		//処理画面とExecutorの登録
		setExecs(execs);
	}

	/* (非 Javadoc)                                  [Message Start]
	 * Override :: 処理responderハンドリング<br/>
	 * @see com.welterel.icata.android.activity.monitor.AbstractAppMonitor#isActivityUse(com.welterel.icata.android.def.EnumActivity)
	 *                                              [Message   Stop]
	 */
	@Override
	final boolean isActivityUse(EnumActivity curr) {
		// Every screen except SplashWindow and Intent is handled, and so is a null screen, so
		// messages on unlisted screens can still reach the move to the first screen.
		return curr == null ||
				! curr.isIn(
					EnumActivity.SplashWindow,
					EnumActivity.Intent);
	}

	/**
	 * Override :: 画面処理<br/>
	 */
	@Override
	final void onActivity(EnumActivity curr, EnumMsg msg, 
		int arg1, int arg2, Object obj) {
		LogD("  >> [onActivity] act:"+ curr +": "+ msg + "<<");

		LogD("  >> [onActivity] BeanInit.hasTermsUse():"+
			 BeanInit.hasTermsUse() +"<<");
		LogD("  >> [onActivity] isExecProgress:"+
			 getActivity().isExecProgress() +"<<");
		LogD("  >> [onActivity] hasWindowFocus:"+
			 getActivity().hasWindowFocus() +"<<");
		
		//Slide ＆ Dialog実行判定
		if (isExecProgress()) return;

		//利用規約判定
		if (BeanInit.hasTermsUse() == false) {
			// end() sets the index to -1, which the base onMessage then reports as finished.
			end();	//無いので終了
			return;
		}

		//画面表示内判定
		if (getActivity().isExecProgress()) return;

		//画面表示
		if (getActivity().hasWindowFocus() == false) return;

		//処理画面
		if (isIn(curr)) {
			//利用規約　未開封　判定
			if (MngConfig.getLong(EnumConfig.
				terms_use_lastmodified) < 1) {
				//ダイアログ表示
				helperDlg().
					showDlg(EnumDialog.TermsUseWeb);
			} else {
				//ダイアログ表示
				helperDlg().
					showDlg(EnumDialog.TermsUseRenewed);
			}
		} else if (msg.isUi() ||
			msg.isTaskEnd(arg1)) {
			//本来の処理画面へ
			LogD("  >> [onActivity] MngAct.getFocusActivity():"+
				 MngAct.getFocusActivity() +"<<");
			//画面遷移
			helperMove.toFirst();
		}
	}
}
