/*
 * On entry to the account settings screen, requests a ThriftTokenRefresh task from MngExec,
 * whatever the passed Data holds.
 */
package com.welterel.icata.android.callback.activity;

import com.welterel.icata.android.callback.AbstractActivityCallback;
import com.welterel.icata.android.def.EnumExecutor;

/**
 * Class アカウント設定（画面入口）コールバックデータ
 */
public class AccountSettingInCallback
	   extends
	   	   AbstractActivityCallback {

	// =========================
	// ***  public 共通関数  ***
	// =========================
	@Override
	public void onDataEx(Data data_)
			throws
				Exception {
		MngExec.addTask(EnumExecutor.ThriftTokenRefresh);
	}
}
