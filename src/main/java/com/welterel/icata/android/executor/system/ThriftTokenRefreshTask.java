/*
 * Refreshes the access token through OpUtil.refreshToken and logs the authentication state before
 * and after. The same five values are logged on each side of the refresh, so the two snapshots can
 * be compared, and token values pass through mask so only whether they are present is shown.
 */
package com.welterel.icata.android.executor.system;

import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.app.OpUtil;

/**
 * <pre>
 * 
 *  ﾄｰｸﾝﾘﾌﾚｯｼｭ
 *  
 **/
public class ThriftTokenRefreshTask extends CommandBase {

	@Override
	protected void inRun() throws Exception {
		LogD(" [ThriftTokenRefreshTask] ----------(開始)---------<<<");
		//---[debug]---
		LogD("  isAuthenticated :" + MngConfig.isAuthenticated() + "<<<");
		LogD("  getTokenUserId  :" + MngApp.getTokenUserId() + "<<<");
		LogD("  getAccessToken  :" + mask(MngApp.getAccessToken()) + "<<<");
		LogD("  getRefreshToken :" + mask(MngApp.getRefreshToken()) + "<<<");
		LogD("  getLastSyncTime :" + MngConfig.getLastSyncTime() + "<<<");
		
		//---[正規処理]---
		LogD("  accessToken ：" + mask(OpUtil.refreshToken(this)) + "<<<");
		
		//---[debug]---
		LogD("  isAuthenticated :" + MngConfig.isAuthenticated() + "<<<");
		// Second snapshot: comparing it with the one above shows whether the user id, tokens and
		// sync time changed.
		LogD("  getTokenUserId  :" + MngApp.getTokenUserId() + "<<<");
		LogD("  getAccessToken  :" + mask(MngApp.getAccessToken()) + "<<<");
		LogD("  getRefreshToken :" + mask(MngApp.getRefreshToken()) + "<<<");
		LogD("  getLastSyncTime :" + MngConfig.getLastSyncTime() + "<<<");
		
		LogD(" [ThriftTokenRefreshTask] ----------(終了)---------<<<");
	}

	// トークン値はログに出さず、有無のみ表示
	private static String mask(Object token) {
		return token == null ? "null" : "****";
	}
}
