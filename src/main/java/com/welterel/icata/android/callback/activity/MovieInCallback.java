package com.welterel.icata.android.callback.activity;

import com.welterel.icata.android.callback.AbstractActivityCallback;
import com.welterel.icata.android.def.EnumExecutor;

/**
 * Class 動画再生画面（画面入口）コールバックデータ
 */
public class MovieInCallback
	   extends
	   	   AbstractActivityCallback {

	// =========================
	// ***  public 共通関数  ***
	// =========================
	@Override
	public void onDataEx(Data data_)
			throws
				Exception {
		// 遷移先情報を追加
		BeanMovie.addServiceVolume();
		// 最近見たページ保存Taskを開始
		MngExec.addTask(EnumExecutor.RecentPageSave, false);
	}
}
