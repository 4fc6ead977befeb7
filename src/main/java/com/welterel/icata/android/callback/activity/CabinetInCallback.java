/*
 * On entry to the cabinet screen, requests the cabinet list task unless the caller marked the next
 * screen as not shown.
 */
package com.welterel.icata.android.callback.activity;

import com.welterel.icata.android.callback.AbstractActivityCallback;
import com.welterel.icata.android.def.EnumExecutor;

/**
 * Class 書庫画面（画面入口）コールバックデータ
 */
public class CabinetInCallback
	   extends
	   	   AbstractActivityCallback {

	// =========================
	// ***  public 共通関数  ***
	// =========================
	@Override
	public void onDataEx(Data data_)
			throws
				Exception {
		// isNext defaults to true in Data.
		if (data_.isNext) {
			// 書庫リスト取得を開始
			MngExec.addTask(EnumExecutor.CabinetList);
		}
	}
}
