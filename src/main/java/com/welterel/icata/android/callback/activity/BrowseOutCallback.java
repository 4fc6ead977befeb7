/*
 * On leaving the browse screen, stops page-link, movie and page-turning tasks, then requests a
 * recent-page save and, only if BeanData.isSave() is true, a catalog data save.
 */
package com.welterel.icata.android.callback.activity;

import com.welterel.icata.android.callback.AbstractActivityCallback;
import com.welterel.icata.android.def.EnumExecutor;

/**
 * Class ブラウズ画面（画面出口）コールバックデータ
 */
public class BrowseOutCallback
	   extends
	   	   AbstractActivityCallback {

	// =========================
	// ***  public 共通関数  ***
	// =========================
	@Override
	public void onDataEx(Data data_)
			throws
				Exception {
		// ページリンク読込・動画読込・ページめくりは無条件に中断
		MngExec.delEnum(EnumExecutor.PagelinkRead, EnumExecutor.MovieRead, EnumExecutor.PageTurning);
		// 最近見たページ保存を開始
		MngExec.addTask(EnumExecutor.RecentPageSave, true);
		// カタログデータ保存Taskを開始
		if (BeanData.isSave()) {
			// BeanData itself is handed to the save task.
			MngExec.addTask(EnumExecutor.CatalogDataSave, BeanData);
		}
	}
}
