/*
 * On entry to the recently viewed pages screen, requests reading those pages for thumbnails only
 * when BeanRecent.isReload is set.
 */
package com.welterel.icata.android.callback.activity;

import com.welterel.icata.android.callback.AbstractActivityCallback;
import com.welterel.icata.android.def.EnumExecutor;

/**
 * Class 最近見たページ画面（画面入口）コールバックデータ
 */
public class RecentInCallback
	   extends
	   	   AbstractActivityCallback {

	// =========================
	// ***  public 共通関数  ***
	// =========================
	@Override
	public void onDataEx(Data data_)
			throws
				Exception {
		// isReload is only read here, not reset.
		if (BeanRecent.isReload) {
			// 最近見たページ読み込み（サムネ用）を開始
			MngExec.addTask(EnumExecutor.RecentPageRead);
		}
	}
}
