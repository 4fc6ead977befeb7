/*
 * On entry to the rack screen, always logs Shelf, then independently requests the rack list when
 * BeanRack.isReload is set and content details when isNext is set.
 */
package com.welterel.icata.android.callback.activity;

import com.welterel.icata.android.callback.AbstractActivityCallback;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;

/**
 * Class 棚画面（画面入口）コールバックデータ
 */
public class RackInCallback
	   extends
	   	   AbstractActivityCallback {

	// =========================
	// ***  public 共通関数  ***
	// =========================
	@Override
	public void onDataEx(Data data_)
			throws
				Exception {
		// ログを追加
		BeanLog.add(EnumLog.Shelf);
		// Both checks can pass, queuing two tasks.
		if (BeanRack.isReload) {
			// 棚リスト取得を開始
			MngExec.addTask(EnumExecutor.RackList);
		}
		if (data_.isNext) {
			// 書誌情報取得を開始
			MngExec.addTask(EnumExecutor.ContentDetail);
		}
	}
}
