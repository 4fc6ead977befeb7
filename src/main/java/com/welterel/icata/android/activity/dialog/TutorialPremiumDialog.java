/*
 * Three-page premium tutorial in which any button click stores the version string under
 * tutorial_premium_version and closes the dialog.
 */
package com.welterel.icata.android.activity.dialog;

import android.view.View;

import com.welterel.icata.android.R;
import com.welterel.icata.android.def.EnumConfig;

public class TutorialPremiumDialog extends AbstractPagerDialog {

	public TutorialPremiumDialog() {
		super(
				R.layout.tutorial_premium_01
				,R.layout.tutorial_premium_02
				,R.layout.tutorial_premium_03
				);
	}

	@Override
	public void onClick(View v) {
		// どのボタンでも同じ処理
		v.getId();
		// チュートリアルの次回表示バージョン情報を保存
		MngConfig.saveData(EnumConfig.tutorial_premium_version, "4.13.0");
		// ダイアログを閉じる.
		dismiss();
	}
}
