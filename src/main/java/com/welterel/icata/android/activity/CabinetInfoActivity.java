/*
 * Shows a cabinet information page with links to register an account, log in and open help. The
 * register and login links are hidden when BeanUser.getLevel() is above 0, and only otherwise get
 * a click listener. Login tries biometric recertification first when the biometric_use config is
 * on, the device status is 0 and isBiometricAuthentication accepts the given label. A biometric
 * error or cancel falls back to the login dialog, and a successful decrypt fills BeanUser and
 * shows the login notes dialog.
 */
package com.welterel.icata.android.activity;

import android.view.View;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.biometric.BiometricTask;
import com.welterel.icata.android.biometric.BiometricUtils;
import com.welterel.icata.android.biometric.callback.BiometricAuthenticationCallback;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.util.android.ResUtil;

public class CabinetInfoActivity extends AbstractLeftMenuActivity implements InterfaceMessage,View.OnClickListener,BiometricAuthenticationCallback{
	private TextView textRegister	= null;
	private TextView textLogin		= null;
	private TextView textHelp		= null;

	public CabinetInfoActivity() {
		super(	EnumExecutor.Sync, 				// 0.
				EnumExecutor.CabinetList,		// 1.
				EnumExecutor.CabinetInfo);		// 2.
	}
    @Override protected final void inCreate(){
		LogD(" <<CabinetInfoActivity>>: START<<");
		this.textRegister =ResUtil.findView(this, R.id.cabinet_info_register_account);
		this.textLogin    =ResUtil.findView(this, R.id.cabinet_info_login);
		this.textHelp     =ResUtil.findView(this, R.id.cabinet_info_help);
		this.textHelp.setOnClickListener(this);		
		if(BeanUser.getLevel()>0){	// ログイン済みなら隠すのみ。
			// INVISIBLE keeps the links' layout space, so the help link does not move.
			this.textRegister.setVisibility(View.INVISIBLE);
			this.textLogin.setVisibility(View.INVISIBLE);
		}else{
			this.textRegister.setOnClickListener(this);
			this.textLogin.setOnClickListener(this);
		}
	 	BeanLog.add(EnumLog.Cabinet);
		LogD(" <<CabinetInfoActivity>>: END<<");
	}
	@Override protected void inResume(){}
	@Override public void onClick(View view) {
		if(view == this.textRegister){
			String[] args={EnumURL.AccountRegister.args()};
			BeanLog.add(EnumLog.RegisterAccount);			// ログ
			MngAct.next2Uri(args);
		}else if(view == this.textLogin){
			// Any failed condition here goes straight to the ordinary login dialog.
			if(MngConfig.getBoolean(EnumConfig.biometric_use) && BiometricUtils.deviceBiometricStatus(MngApp.getApplicationContext()) == 0){
				if(BiometricUtils.isBiometricAuthentication("@iCataCloud@")){
					new BiometricTask(this,"@iCataCloud@",this).membershipRecertification();
				}else{
					this.helperDlg().showDlg(EnumDialog.Login);
				}
			}else {
				this.helperDlg().showDlg(EnumDialog.Login);
			}
		}else if(view == this.textHelp){
			String url = EnumURL.CabinetInfo.toString();
			MngAct.next2Uri(url);		}
	}
	@Override public boolean onMessage(EnumMsg em,int nResult,int nParam,Object oData){
		return super.onMessage(em, nResult,nParam,oData);
	}

	@Override
	public void onError(boolean isFingerprintError, String fingerprintError) {
		this.helperDlg().showDlg(EnumDialog.Login);
	}

	@Override
	public void onCancel() {
		this.helperDlg().showDlg(EnumDialog.Login);
	}

	@Override
	public void onDecryptSucceed(String username, String password) {
		// Decrypted credentials are stored in BeanUser with isBiometric set before the login notes
		// dialog opens.
		BeanUser.loginid		= username;
		BeanUser.password		= password;
		BeanUser.isBiometric	= true;
		this.helperDlg().showDlg(EnumDialog.LoginNotes);
	}

	@Override
	public void onEncryptSucceed(boolean success) {
	}
}
