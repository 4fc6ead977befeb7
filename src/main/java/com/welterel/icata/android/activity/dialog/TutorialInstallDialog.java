/*
 * Six-page install tutorial whose buttons each log the user's choice; every click then records the
 * tutorial version and closes the dialog.
 */
package com.welterel.icata.android.activity.dialog;

import android.view.View;

import com.welterel.icata.android.R;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumURL;

public class TutorialInstallDialog extends AbstractPagerDialog {

	public TutorialInstallDialog() {
		super(
				R.layout.tutorial_install_01
				,R.layout.tutorial_install_02
				,R.layout.tutorial_install_03
				,R.layout.tutorial_install_04
				,R.layout.tutorial_install_05
				,R.layout.tutorial_install_06
				);
	}

	@Override
	public void onClick(View v) {
		switch ( v.getId() ) {
		// Sign-up logs both the tutorial choice and the account-registration event before
		// navigating to the registration URI.
		case R.id.tutorial_install_btn01:
			// アカウント登録
			BeanLog.add(EnumLog.InstallTutorialSignUp);
			// アカウント登録画面へ遷移
			BeanLog.add(EnumLog.RegisterAccount);
			MngAct.next2Uri(EnumURL.AccountRegister.args());
			break;
		case R.id.tutorial_install_btn02:
			// ログイン
			BeanLog.add(EnumLog.InstallTutorialLogin);
			// ログインダイアログの表示
			helperDlg(true).showDlg(EnumDialog.Login);
			break;
		// Skip only logs; like every other case, and like any id that matches no case, it goes on
		// to the version save and dismiss below.
		case R.id.tutorial_install_btn03:
			// スキップ
			BeanLog.add(EnumLog.InstallTutorialSkip);
			break;
		}
		// チュートリアルの次回表示バージョン情報を保存
		MngConfig.saveData(EnumConfig.tutorial_install_version, "4.13.0");
		// ダイアログを閉じる.
		dismiss();
	}
}
