/*
 * On leaving the cabinet or rack screen, ends edit mode, clears checked items and, if a sort was
 * pending, requests MyServiceSort once.
 */
package com.welterel.icata.android.callback.activity;

import com.welterel.icata.android.callback.AbstractActivityCallback;
import com.welterel.icata.android.def.EnumExecutor;

/**
 * Class 書庫画面／棚画面（画面出口）コールバックデータ
 */
public class MyServiceListOutCallback
	   extends
	   	   AbstractActivityCallback {

	// =========================
	// ***  public 共通関数  ***
	// =========================
	@Override
	public void onDataEx(Data data_)
			throws
				Exception {
		BeanMy.isEdit = false;
		BeanMy.clearChecked();
		if (BeanMy.isSort) {
			// 書庫サービス整列を開始
			MngExec.addTask(EnumExecutor.MyServiceSort);
			// Clearing the flag keeps the next exit from requesting the sort again.
			BeanMy.isSort = false;
		}
	}
}
