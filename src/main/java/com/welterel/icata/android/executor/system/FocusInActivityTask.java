/*
 * Refreshes the logged-in user from the API when an activity regains focus. inBefore stops the
 * task when offline, unauthenticated or without a user; inBackground fetches the user into
 * userApi; inException clears it. inAfter compares the user's level before and after
 * BeanUser.updateUser. On a change it clears the cabinet info, queues the MyServiceList task and
 * returns the activity stack to the top screen.
 */
package com.welterel.icata.android.executor.system;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;

import jp.co.welterel.icata.commons.api.types.structs.ICataUser;

////////////////////////////////////////////////////////
///  フォーカスイン
////////////////////////////////////////////////////////
public class FocusInActivityTask extends TaskBase<Structs.User>{
	/**
	 * Null means no fresh user data is available, and inAfter then does nothing.
	 */
	private ICataUser userApi = null; // APIから取得 (比較用)
	
	@Override
	protected void inBefore() throws Exception {
		LogD("-------[FocusInActivityTask::inBefore]-------");
		
		if ( ! MngApp.isConnected() || ! MngConfig.isAuthenticated() || (BeanUser.getUser() == null)) {
			stop();
			return;
		}
		userApi = null;
	}
	

	@Override
	protected void inAfter() throws Exception {
		LogD("-------[FocusInActivityTask::inAfter]-------");
		
		if(userApi == null) {
			return;
		}
		// The level is read before updateUser, which replaces the stored user data that getLevel
		// reads.
		int levelOrg = BeanUser.getUser().getLevel();
		LogD(" levelOrg : " + levelOrg + "<<");
		BeanUtil.print(BeanUser.getUser());
		
		BeanUser.updateUser(userApi);
		int levelApi = BeanUser.getUser().getLevel();
		
		// 権限変更あり
		if (levelOrg != levelApi) {
			LogD(" levelApi : " + levelApi + "<<");
			BeanUtil.print(BeanUser.getUser());
			
			BeanCabinet.setInfo(null); // 情報の棚も作り直し
			// Reloading the service list and jumping to the top screen happen only when the level
			// differs, not on every focus.
			MngExec.addTask(EnumExecutor.MyServiceList, true);
			
			// 先頭に戻す
			MngAct.next2First(SysApp.APP_ACT_TOP);
		}
	}

	
	@Override
	protected void inBackground() throws Exception {
		LogD("-------[FocusInActivityTask::inBackground]--(START)-----");
		
		apiGU().clean();
		apiGU().args().accessToken = MngApp.getAccessToken();
		apiGU().execute();
		
		userApi = apiGU().getResult(); // 権限
		
		LogD("-------[FocusInActivityTask::inBackground]--(END)-----");
	}
	
	
	@Override
	protected void inException(Exception ex) {
		LogD("-------[FocusInActivityTask::inException]--(" + ex + ")-----");
		ex.printStackTrace();
		// Clearing userApi makes inAfter skip the update after a failed fetch.
		userApi = null;
	}
}
