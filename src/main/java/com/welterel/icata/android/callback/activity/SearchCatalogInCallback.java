/*
 * On entry to the keyword search screen, logs SearchByKeyword with BeanData's service, volume and
 * catalog ids when isNext is set.
 */
package com.welterel.icata.android.callback.activity;

import com.welterel.icata.android.callback.AbstractActivityCallback;
import com.welterel.icata.android.def.EnumLog;

/**
 * Class 目次検索画面（画面入口）コールバックデータ
 */
public class SearchCatalogInCallback
	   extends
	   AbstractActivityCallback {

	// =========================
	// ***  public 共通関数  ***
	// =========================
	@Override
	public void onDataEx(Data data_)
			throws
				Exception {
		// With isNext false, nothing is logged.
		if (data_.isNext) {
			// ログを追加
			BeanLog.add(EnumLog.SearchByKeyword,
						BeanData.serviceid,
						BeanData.volumeid,
						BeanData.catalogid);
		}
	}
}
