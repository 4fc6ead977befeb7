package com.welterel.icata.android.callback.activity;

import com.welterel.icata.android.callback.AbstractActivityCallback;
import com.welterel.icata.android.def.EnumExecutor;

/**
 * Class ダウンロードリスト画面（画面入口）コールバックデータ
 */
public class DownloadListInCallback
	   extends
	   	   AbstractActivityCallback {

	// =========================
	// ***  public 共通関数  ***
	// =========================
	@Override
	public void onDataEx(Data data_)
			throws
				Exception {
		// ダウンロードリスト取得を開始
		MngExec.addTask(EnumExecutor.DownloadList);
	}
}
