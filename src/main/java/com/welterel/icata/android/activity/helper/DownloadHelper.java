/*
 * Decides from flags on a CatalogDataBean whether one catalog needs a download alert dialog. It
 * writes the chosen title and message resource ids back into that bean and asks the dialog helper
 * to show the dialog. An update takes priority over a deletion, which takes priority over a
 * connection warning.
 */
package com.welterel.icata.android.activity.helper;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.def.EnumDialog;

public class DownloadHelper implements InterfaceApp {
	
	//###########################################################################################
	//# インスタンス変数定義
	//###########################################################################################

	/** カタログデータ */
	private final CatalogDataBean beanData;

	//###########################################################################################
	//# コンストラクタ
	//###########################################################################################

	
	public DownloadHelper(CatalogDataBean beanData) {
		this.beanData = beanData;		
	}
	
	//###########################################################################################
	//# 関数定義
	//###########################################################################################
	
	/**
	 * ローカル設定・ダウンロード判定
	 */
	public boolean checkLocallistDialog(int mesupd, int mesdel){
		// Passing messkip as 0 means this overload can never choose the connection warning.
		return checkLocallistDialog(mesupd, mesdel, 0, true);
	}
	
	/**
	 * ローカルボタン実行時
	 */
	public boolean checkLocallistDialog(int mesupd, int mesdel, int messkip){
		
		return checkLocallistDialog(mesupd, mesdel, messkip, true);
	}
	
	/**
	 * ローカルボタン実行時
	 * @param mesupd  更新可能時メッセージ
	 * @param mesdel  削除時メッセージ
	 * @param messkip 接続不可時メッセージ
	 * @param checkconn 接続状態を確認するか
	 * @return
	 */
	public boolean checkLocallistDialog(int mesupd, int mesdel, int messkip, boolean checkconn){
		LogD(" checkLocallistDialog("+beanData.isLocalBoot+"/"+beanData.isupdated+"/"+beanData.isdeleted+"/"+beanData.isconnected+"/"+checkconn+")");
		
		// ローカルボタン使用可不可判定
		if(!beanData.isLocalBoot){
			return false;
		}
		
		// 更新確認ダイアログ
		EnumDialog enumDlg = null;
		// Both ids are reset on every call that passes the isLocalBoot check, so they stay 0 when
		// no dialog is chosen.
		beanData.restitle=0;
		beanData.resmessage=0;
		if(beanData.isupdated){
			//アップデートのダイアログを設定
			enumDlg = EnumDialog.DownloadAlertMessage;
			beanData.resmessage=mesupd;
		}else if(beanData.isdeleted){
			//アップデートもらっているときは削除ダイアログは出さない
			//削除のダイアログを設定
			enumDlg = EnumDialog.DownloadAlertMessage;
			beanData.resmessage=mesdel;
		}else if((messkip!=0)&&(
				(checkconn&&!beanData.isconnected)||(!MngApp.isConnected())
				)){
			//接続確認のダイアログを設定
			enumDlg = EnumDialog.DownloadAlertTitle;
			// Chosen only when messkip is nonzero and either checkconn is set and the bean reports
			// not connected, or MngApp.isConnected() is false; with checkconn false, only the live
			// check counts.
			beanData.restitle = R.string.cannot_connect;
			beanData.resmessage=messkip;
		}
		// ダイアログ表示
		if(enumDlg!=null){
			// No message ids are passed to showDlg; the chosen ids are left in beanData.
			helperDlg().showDlg(enumDlg);
			// Example: when isupdated and isdeleted are both true, DownloadAlertMessage is shown
			// with mesupd and true is returned; false means no dialog was requested.
			return true;
		}else{
			return false;
		}
	}
	
}
