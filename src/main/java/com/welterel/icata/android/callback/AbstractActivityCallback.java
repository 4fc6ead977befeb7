package com.welterel.icata.android.callback;

import com.welterel.icata.android.base.AbstractCallbackEx;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumActivityCallback;

/**
 * Class Activityコールバックデータ
 */
public abstract class  AbstractActivityCallback
       extends        AbstractCallbackEx<AbstractActivityCallback.Data> {

	/**
	 * Class コールバックデータ
	 * 
	 */
	// =========================
	// ***  public 共通情報  ***
	// =========================
	public static class Data {

		// =========================
		// ***  public 共通変数  ***
		// =========================
		// 動作種別
		public EnumActivityCallback elem 		  = null;
		// 遷移元画面
		public EnumActivity 		actFrom       = null;
		// 遷移先画面
		public EnumActivity			actTo 		  = null;
		// 遷移元の付加情報
		public int                  extraFrom     = -999;
		// 遷移先の付加情報
		public int                  extraTo    	  = -999;
		// 次の画面の表示の可否 
		public boolean				isNext 		  = true;
	}
}
