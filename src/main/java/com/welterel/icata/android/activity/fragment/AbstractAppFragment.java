/*
 * Base fragment that decides whether to show a progress dialog from the executors it was given,
 * and that hands out a single dialog helper for its whole lifetime.
 */
package com.welterel.icata.android.activity.fragment;

import androidx.fragment.app.Fragment;

import com.welterel.icata.android.activity.helper.DialogHelper;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceProgressDlg;
import com.welterel.icata.android.def.EnumExecutor;

public abstract class AbstractAppFragment extends Fragment implements InterfaceApp, InterfaceProgressDlg {
	/** 進捗ダイアログを自動表示するか */
	private final boolean isAutoProgress;
	/** 実行処理 */
	private EnumExecutor[] execs = null;
	/** ダイアログのヘルパー */
	private DialogHelper helperDlg = null;

	/** 自動的にプログレスを表示する */
	public AbstractAppFragment(EnumExecutor... execs) {
		// The only public constructor always turns auto progress on, so isShowProgress reduces to
		// whether one of the listed executors is running.
		this(true, execs);
	}

	private AbstractAppFragment(boolean isAutoProgress, EnumExecutor... execs) {
		this.isAutoProgress = isAutoProgress;
		// A null or empty executor list leaves execs null instead of storing an empty array.
		if ( execs != null && execs.length > 0 ) {
			this.execs = execs;
		}
		this.helperDlg      = new DialogHelper(this);
	}

	/***********************************************************************
	 * インターフェース
	 *   InterfaceProgressDlg
	 ***********************************************************************/
	/** (Implement/InterfaceProgressDlg) 進捗ダイアログの表示有無. */
	@Override
	public final boolean isShowProgress() {
		return this.isAutoProgress && isExecProgress();
	}

	/** 実行処理のいずれかが実行中か. */
	@Override
	public final boolean isExecProgress() {
		return MngExec.isEnum(this.execs);
	}

	@Override
	public final DialogHelper helperDlg(boolean... obj) {
		// The argument is ignored; every call returns the helper built in the constructor.
		return this.helperDlg;
	}
}
