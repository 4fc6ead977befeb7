/*
 * Settings screen that titles itself with the app name and a fixed version, adding build details
 * when DefApp.IS_RC is set. On each resume that is not a rotation, it backs up preferences and
 * clears BeanInit's local path and preferences.
 */
package com.welterel.icata.android.activity;

import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumFormat;
import com.welterel.icata.android.def.SysApp;

/**
 * 設定画面
 */
public class ConfigActivity extends AbstractLeftMenuActivity {
    /**
     * Constructor
     */
	public ConfigActivity() {    	
		super(
			EnumExecutor.ProjectList,
			EnumExecutor.MyServiceList, 
			EnumExecutor.MyServiceReset,
			EnumExecutor.Sync
		);
	}

	@Override
	protected final void inCreate() {

		LogD(" <<inCreate>>: START<<");

		if(DefApp.IS_RC) {
			setTitleText1(EnumFormat.ConfigTitleDebug,
					SysApp.APP_NAME,
					"4.13.0",
					"release",
					"145012",
					"20231225_145012"
			);
		} else {
			setTitleText1(EnumFormat.ConfigTitle, SysApp.APP_NAME, "4.13.0");
		}
	}

	@Override
	protected void inResume() {
		// 回転中でなければ設定をバックアップし、ローカル設定を破棄
    	if( ! MngAct.isRotating() ) {
	    	MngConfig.backupPreferences();
	    	BeanInit.localPath = null;
			BeanInit.localPref = null;
    	}
	}
}
