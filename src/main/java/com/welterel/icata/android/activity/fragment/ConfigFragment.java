/*
 * Runs the app's settings screen: it loads the preference hierarchy from R.xml.icata_config and
 * hides the entries whose configuration items DefApp reports as unused. It keeps each entry's
 * summary, enabled state and checked state in step with the values held by MngConfig. onResume
 * registers the fragment as a change listener, and onPause unregisters it.
 * onSharedPreferenceChanged handles each key: some checkboxes act as buttons that open dialogs or
 * queue MngExec tasks. The results of those dialogs and tasks come back through onMessage. A
 * pending change of download destination is staged in BeanInit.localPath and BeanInit.localPref,
 * and onPause decides from localPref whether to call MngConfig.saveRestore and queue the startup
 * download, or only reload preferences.
 */
package com.welterel.icata.android.activity.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.helper.DialogHelper;
import com.welterel.icata.android.activity.helper.MoveActivityHelper;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.biometric.BiometricUtils;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

/**
 * Acts as preference screen, message handler for dialog and task results, and shared preference
 * listener; the last role is active only between onResume and onPause.
 */
public class ConfigFragment extends PreferenceFragmentCompat 
		implements InterfaceMessage, InterfaceApp, SharedPreferences.OnSharedPreferenceChangeListener {
	// ***********************************************
	//  private定数
	// ***********************************************
	private static final String CATEGORY_LAUNCH   = "launch_category";
	/**
	 * Keys passed to findPreference in removePreference; a key that matches nothing in the XML is
	 * skipped, so nothing is removed for it.
	 */
	private static final String RUN_SERVICELIST   = "service_list";
	private static final String RUN_SYNC          = "sync";
	private static final String CATEGORY_SYNC     = "sync_category";
	private static final String BIOMETRIC		  = "biometric";
	private static final String CATEGORY_PROXY    = "proxy_category";
	private static final String CATEGORY_SERVER   = "server_category";
	private static final String CATEGORY_ERROR    = "error_category";
	private static final String CATEGORY_TUTORIAL = "tutorial_category";

	// ***********************************************
	//  private変数
	// ***********************************************
	// ダイアログヘルパー
	private DialogHelper helperDlg = null;

	// 画面遷移ヘルパー
	private final MoveActivityHelper helperMove = new MoveActivityHelper();


	// ***********************************************
	// コンストラクタ
	// ***********************************************
	public ConfigFragment() {
		// One helper per fragment; helperDlg() returns this same instance, which lets onPause ask
		// isShowDlg about a dialog opened from a listener callback.
		helperDlg = new DialogHelper(this);
	}


	// ***********************************************
	// リスナー・メソッド
	// ***********************************************

	// --------------------------------------------------
	// [PreferenceFragmentCompat#onCreate] (  1):生成時処理
	// --------------------------------------------------
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The removals below look entries up by key, so they must run after this load.
		this.addPreferencesFromResource(R.xml.icata_config);

		// 使用しない項目を消す
		if (DefApp.unused(EnumConfig.app_initial_screen))
			removePreference(CATEGORY_LAUNCH);
		// Service and sync reload and biometric remove a single entry each; the other checks
		// remove whole categories.
		if (DefApp.unused(EnumConfig.service_full_reload))
			removePreference(RUN_SERVICELIST);
		if (DefApp.unused(EnumConfig.sync_full_reload))
			removePreference(RUN_SYNC);
		if (DefApp.unused(EnumConfig.thrift_access_token))
			removePreference(CATEGORY_SYNC);
		if (DefApp.unused(EnumConfig.biometric_use))
			removePreference(BIOMETRIC);
		if(DefApp.unused(EnumConfig.proxy_use))
			removePreference(CATEGORY_PROXY);
		if (DefApp.unused(EnumConfig.thrift_server_custom))
			removePreference(CATEGORY_SERVER);
		if (DefApp.unused(EnumConfig.error_lasttime))
			removePreference(CATEGORY_ERROR);
		if (DefApp.unused(EnumConfig.tutorial_install_version))
			removePreference(CATEGORY_TUTORIAL);
	}

	// --------------------------------------------------
	// [PreferenceFragmentCompat#onResume]
	// --------------------------------------------------
	@Override
	public final void onResume() {
		super.onResume();

		// ***********************************************
		// サマリー・画面制御
		// ***********************************************
		// 回転時は処理しない
		if (!MngAct.isRotating()) {
			// 1.シェアードプリファレンスをバックアップ
			MngConfig.backupPreferences();

			// 2.ファイルパスをクリア
			BeanInit.localPath = null;
			// Clearing localPref makes onPause take the plain reload path unless a storage change
			// is accepted while the screen is shown.
			BeanInit.localPref = null;
		}

		// リスナー定義
		MngConfig.register(this);

		// サマリー表示
		this.setSummary(EnumConfig.app_initial_screen);
		// Each call returns early when its entry was removed in onCreate (hasPref false), so
		// hidden items need no separate check.
		this.setSummary(EnumConfig.download_save_size);
		this.setSummary(EnumConfig.download_save_destination);
		this.setSummary(EnumConfig.proxy_use);
		this.setSummary(EnumConfig.proxy_ip);
		this.setSummary(EnumConfig.proxy_port);
		this.setSummary(EnumConfig.proxy_user);
		this.setSummary(EnumConfig.proxy_pass);
		this.setSummary(EnumConfig.sync_lasttime);
		this.setSummary(EnumConfig.sync_max_usn);
		this.setSummary(EnumConfig.sync_status);
		this.setSummary(EnumConfig.thrift_server_list);
		this.setSummary(EnumConfig.thrift_server_edit);
		this.setSummary(EnumConfig.error_lasttime);
		this.setSummary(EnumConfig.error_title);
		this.setSummary(EnumConfig.error_cause);
		this.setSummary(EnumConfig.tutorial_install_version);
		this.setSummary(EnumConfig.tutorial_premium_version);

		// Action checkboxes are reset to unchecked and biometric_use is set to the stored flag, so
		// a reopened screen shows no leftover trigger.
		this.restoreSummary(EnumConfig.service_full_reload);
		this.restoreSummary(EnumConfig.sync_full_reload);
		this.restoreSummary(EnumConfig.error_detail);
		this.restoreSummary(EnumConfig.biometric_use);

		// ON・OFFの設定
		this.setEnabled(EnumConfig.sync_full_reload);
		// Recomputed on every resume so that the server list and edit fields match the current
		// custom-server checkbox.
		this.setEnabled(EnumConfig.thrift_server_custom);
		this.setEnabled(EnumConfig.error_detail);
		this.setEnabled(EnumConfig.download_save_destination);
	}

	/**
	 * Preferences are loaded in onCreate instead, so this override adds nothing.
	 */
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
		
	}

	// --------------------------------------------------
	// [PreferenceFragmentCompat#onPause]
	// --------------------------------------------------
	@Override
	public final void onPause() {
		super.onPause();

		// デバッグログ
		LogD(" ::onPause()"
				+"  localPref     :" + BeanInit.localPref + "<<");

		// リスナ解除
		MngConfig.unregister(this);

		// ダイアログを表示中であれば、ダイアログを閉じる
		if (helperDlg.isShowDlg(EnumDialog.ConfigBiometricInfo)) {
			// The user has not confirmed deleting biometric data, so the box is put back to
			// checked before the dialog closes. This matches the negative-button branch in
			// onMessage.
			EnumConfig.biometric_use.prefCheckBox(this).setChecked(true);
			helperDlg.dismissDlg(EnumDialog.ConfigBiometricInfo);
		}

		// 回転時は処理しない
		if (!MngAct.isRotating()) {
			// localPref is non-null only after a destination change has been accepted in
			// ConfigChangeStorage and its result was not cancelled.
			if (BeanInit.localPref != null) {
				// 1.シェアードプリファレンスをリストア
				MngConfig.saveRestore(EnumConfig.download_save_destination);

				// 2.起動時ダウンロードを実行
				MngExec.addTask(EnumExecutor.StartUpDownload);
			} else {
				// 変更は自動で保存済みなのでリロード
				MngConfig.readPreferences();
			}
		}
	}


	// --------------------------------------------------
	// [OnSharedPreferenceChangeListener#onSharedPreferenceChanged] (  3):設定変更時処理
	// --------------------------------------------------
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Keyから対象のEnumConfigを取得
		EnumConfig elem = EnumUtil.getEnum(EnumConfig.class, key);
		// Keys with no matching EnumConfig are ignored, including any key outside the config enum.
		if (elem == null)
			return;

		// デバッグログ
		this.LogD(" ::onSharedPreferenceChanged()"
				+"  elem:"+elem+"<<");
		this.LogD(" ::onSharedPreferenceChanged()"
					+"  key :"+key+"<<");

		// プレファレンスの操作
		this.setSummary(elem);
		this.setEnabled(elem);

		// Summary and enabled state are refreshed for every key before the per-key action below.
		switch (elem) {
			// A list value that differs from MngConfig's stored string is an unconfirmed pick; the
			// ConfigChangeStorage answer is handled in onMessage, and until then MngConfig still
			// holds the old destination.
			case download_save_destination:
				// 保存先が変更された場合は確認ダイアログを表示
				if (!MngConfig.getString(elem).equals(elem.prefList(this).getValue()))
					this.helperDlg().showDlg(EnumDialog.ConfigChangeStorage);
				break;

			// Works as a button: the dialog opens only when the box turns on, and restoreSummary
			// unchecks it right away, so it never stays on.
			case service_full_reload:
				// 実行確認ダイアログの表示(マイサービス再取得実行時のみ)
				if (prefs.getBoolean(key, false))
					this.helperDlg().showDlg(EnumDialog.ConfigServiceInfo);
				// 設定をOFFに戻し, 定数更新は行わない
				this.restoreSummary(elem);
				break;

			// When checked and AppUtil.isSync() allows it, the box stays checked while Sync runs
			// and is unchecked when onMessage sees the task end; otherwise it is unchecked
			// immediately.
			case sync_full_reload:
				// 同期可能な場合は実行
				if (prefs.getBoolean(key, false) && AppUtil.isSync())
					MngExec.addTask(EnumExecutor.Sync, true);
				// データ同期を実行しない場合は、設定を戻す
				else
					this.restoreSummary(elem);
				break;

			case biometric_use:
				// 生体認証の設定
				int status = BiometricUtils.deviceBiometricStatus(MngApp.getApplicationContext());
				// Status -2 and -1 both show the no-support message, store false and reset the
				// box. For status 0, a stored true with the box now off asks for confirmation
				// through ConfigBiometricInfo, and a stored false is switched to true. Any other
				// status changes nothing beyond the summary.
				if(status == -2) {
					this.helperDlg().showDlg(EnumDialog.BiometricMessage, R.string.error_biometric_no_support);
					MngConfig.saveData(EnumConfig.biometric_use,false);
					this.restoreSummary(elem);
				} else if(status == -1){
					this.helperDlg().showDlg(EnumDialog.BiometricMessage, R.string.error_biometric_no_support);
					MngConfig.saveData(EnumConfig.biometric_use,false);
					this.restoreSummary(elem);
				} else if(status == 0) {
					if(MngConfig.getBoolean(elem)) {
						if (!prefs.getBoolean(key, false))
							this.helperDlg().showDlg(EnumDialog.ConfigBiometricInfo);
					} else {
						MngConfig.saveData(EnumConfig.biometric_use, true);
					}
				}
				break;

			// Shows the last stack trace in the DebugPrint dialog when the box turns on, then
			// unchecks it the same way as service_full_reload.
			case error_detail:
				// スタックトレース表示(エラー詳細表示実行時のみ)
				this.LogD(" BeanErr.getLastTrace() >>>"+BeanErr.getLastTrace()+"<<<");
				if (prefs.getBoolean(key, false))
					this.helperDlg().showDlg(EnumDialog.DebugPrint);
				// 設定をOFFに戻す
				this.restoreSummary(elem);
				break;

			// Proxy, download size and other keys are reloaded into MngConfig one item at a time.
			// download_save_destination is not reloaded here; only the confirmed path of
			// ConfigChangeStorage reloads all preferences.
			default:
				// Enumに応じたPrefをリロード
				MngConfig.readPreferences(elem);
				break;
		}
	}


	// --------------------------------------------------
	// [InterfaceMessage#onMessage] (  4):ハンドリングクラス
	// --------------------------------------------------
	@Override
	public boolean onMessage(EnumMsg msg, int pID, int flg, Object obj) {
		// True means this fragment handled the message; Sync and ProjectList return false even
		// after acting.
		boolean  iRet = false;
		EnumDialog dlg;

		// デバッグログ
		this.LogD("  ---------- [onMessage] (メッセージ処理) ---------");

		switch (msg) {
			// ***********************************************
			// ハンドリング = 共通
			// ***********************************************
			// --------------------------------------------------
			// ① 例外発生
			// --------------------------------------------------
			case Exception:
				// ファイルパスをクリア
				BeanInit.localPath = null;
				BeanInit.localPref = null;

				// シェアードプリファレンスをリストア
				MngConfig.restorePreferences(EnumConfig.download_save_destination);
				// After MngConfig rolls the destination back, the list is reset to the stored
				// string so the screen matches it.
				this.restoreSummary(EnumConfig.download_save_destination);
				break;

			// --------------------------------------------------
			// ② ダウンロード空き容量確認
			// --------------------------------------------------
			case DownloadCheckFreeSpace:
				// When the free-space check ends, the app restarts from SplashWindow, which runs
				// with the new path set in ConfigChangeStorage.
				if (msg.isTaskEnd(pID))
					MngAct.next2First(EnumActivity.SplashWindow, 1);
				iRet = true;
				break;


			// ***********************************************
			// ハンドリング = Config固有
			// ***********************************************
			// --------------------------------------------------
			// ③ サービス再取得・ダイアログ入力
			// --------------------------------------------------
			case ConfigServiceInfo:
				// 実行ボタン選択の場合
				if (msg.isDlgPositive(pID))
					MngExec.addTask(EnumExecutor.MyServiceReset);
				iRet = true;
				break;

			// --------------------------------------------------
			// ④ サービス再取得の実行
			// --------------------------------------------------
			case MyServiceReset:
				// After the service reset task ends, the app moves to the first screen.
				if (msg.isTaskEnd(pID))
					helperMove.toFirst(true);
				iRet = true;
				break;

			// --------------------------------------------------
			// ⑤ 生体認証設定・ダイアログ入力
			// --------------------------------------------------
			case ConfigBiometricInfo:
				// Only a successful deletion stores false and shows the deleted message; if
				// deleteAllBiometricInfo returns false, nothing is stored.
				if (msg.isDlgPositive(pID)) {
					if (BiometricUtils.deleteAllBiometricInfo()) {
						this.helperDlg().showDlg(EnumDialog.Message, R.string.deleted_biometric_info);
						MngConfig.saveData(EnumConfig.biometric_use,false);
					}
				} else if(msg.isDlgNegative(pID)) {
					// 生体認証の設定をONに戻す
					EnumConfig.biometric_use.prefCheckBox(this).setChecked(true);
				}
				iRet = true;
				break;

			// ***********************************************
			// ハンドリング = 　データ同期系
			// ***********************************************
			// --------------------------------------------------
			// ⑤-1 データ同期実行
			// --------------------------------------------------
			case Sync:
				// Sync end resets the sync checkbox, then queues ProjectList, MyServiceList(false)
				// and NotificationList(true) in that order. ProjectList opens the spinner while
				// waiting, and the end of MyServiceList leaves this screen.
				if (msg.isTaskEnd(pID)) {
					// データ同期ボタンを元に戻す
					this.restoreSummary(EnumConfig.sync_full_reload);
					// リストの再取得(各タスクの再実行:同期ボタン選択による再表示)
					MngExec.addTask(EnumExecutor.ProjectList);
					MngExec.addTask(EnumExecutor.MyServiceList, false);
					MngExec.addTask(EnumExecutor.NotificationList, true);
				}
				iRet = false;
				break;

			// --------------------------------------------------
			// ⑥ プロジェクトリスト実行開始時のダイアログ表示
			// --------------------------------------------------
			case ProjectList:
				// 実行開始時のみダイアログ表示
				if (msg.isTaskWait(pID))
					this.helperDlg().showDlg(EnumDialog.ProgressSpinner, R.string.dlg_progress_def);
				// The spinner opens only in the waiting state, not at each progress message.
				iRet = false;
				break;

			// --------------------------------------------------
			// ⑦ マイサービス取得(データ同期後、再取得)
			// --------------------------------------------------
			case MyServiceList:
				// End of the service list reload queued after Sync; it returns to the first
				// screen.
				if (msg.isTaskEnd(pID))
					helperMove.toFirst(true);
				iRet = true;
				break;


			// ***********************************************
			// ハンドリング = 設定変更時・ダイアログ入力時
			// ***********************************************
			// --------------------------------------------------
			// ⑧ 異なるストレージへ遷移, ⑨該当ストレージなし
			// --------------------------------------------------
			case ConfigDifferentSd: // fall trough
			// Yes restarts from SplashWindow and keeps localPref, so onPause takes the
			// restore-and-download path. No clears both fields, so the change is dropped.
			case ConfigNoSd:
				// はいボタン選択の場合
				if (msg.isDlgPositive(pID))
					MngAct.next2First(EnumActivity.SplashWindow, 1);
				// いいえボタン選択の場合
				else {
					// 取消処理 : ファイルパスをクリア
					BeanInit.localPath = null;
					BeanInit.localPref = null;
				}
				iRet = true;
				break;

			// --------------------------------------------------
			// ⑩ 保存先変更・ダイアログ入力
			// --------------------------------------------------
			case ConfigChangeStorage:
				// はいボタン選択の場合
				if (msg.isDlgPositive(pID)) {
					// Both flags are negated, so true means missing. Example: with SD in use,
					// storage present but top folder absent, exLocalStorage is false and
					// exLocalTop is true, so ConfigDifferentSd is chosen. Missing storage always
					// selects ConfigNoSd.
					boolean exLocalStorage = !AppUtil.isExistLocalStorage();
					boolean exLocalTop     = !AppUtil.isExistLocalTop();

					// SDカード使用時にストレージが存在しない場合は確認ダイアログを表示
					if (MngConfig.useSd() && (exLocalStorage || exLocalTop)) {
						BeanInit.localPath = null;
						// The new choice is read from the list before restoreSummary puts the
						// stored value back; swapping these two lines would stage the old
						// destination.
						BeanInit.localPref = (String) this.getValue(EnumConfig.download_save_destination);
						this.restoreSummary(EnumConfig.download_save_destination);

						if (exLocalStorage) dlg = EnumDialog.ConfigNoSd;
						else                dlg = EnumDialog.ConfigDifferentSd;
						this.helperDlg().showDlg(dlg);
					} else {
						// シェアードプリファレンスをリロード
						MngConfig.readPreferences();
						// ファイルパスを書き換え
						BeanInit.localPath = AppUtil.getEnumPath(EnumPath.LocalTop);
						// readPreferences has just loaded the new destination, so getString
						// returns it; the free-space task then ends in a restart through
						// SplashWindow.
						BeanInit.localPref = MngConfig.getString(EnumConfig.download_save_destination);

						// ダウンロード空き容量確認を実行
						MngExec.addTask(EnumExecutor.DownloadCheckFreeSpace);
					}
				}
				// いいえボタン選択の場合
				else {
					// 取消処理 : ファイルパスをクリア
					BeanInit.localPath = null;
					BeanInit.localPref = null;
					// 画面設定を戻す
					this.restoreSummary(EnumConfig.download_save_destination);
				}
				// Both answers count as handled, and no cancels by clearing the staged paths and
				// resetting the list.
				iRet = true;
				break;

			// --------------------------------------------------
			default:	iRet = false;	break;
		}

		return iRet;
	}


	// --------------------------------------------------
	// [InterfaceMessage#helperDlg] : ダイアログヘルパーを返す
	// --------------------------------------------------
	@Override
	public final DialogHelper helperDlg(boolean... force) {
		return this.helperDlg;
	}


	// ***********************************************
	// プライベート・メソッド
	// ***********************************************
	// --------------------------------------------------
	// [ConfigFragment#removePreference] : 指定キーのプレファレンス(カテゴリ含む)を削除
	// --------------------------------------------------
	private void removePreference(String... categoryData) {
		// Null or empty input returns at once; each key is looked up, and keys that find nothing
		// are skipped.
		Preference category = null;

		// プレファレンスを削除
		if(categoryData == null || categoryData.length < 1)
			return;

		for (String categoryTitle : categoryData) {
			category = this.findPreference(categoryTitle);

			// デバッグログ
			this.LogD(" removePreference()"
					+" :"+category+"<<");

			// Found entries are removed from the root preference screen.
			if (category != null)
				this.getPreferenceScreen().removePreference(category);
		}
	}


	// --------------------------------------------------
	// [ConfigFragment#getValue] : Enumに応じた項目の値を取得する
	// --------------------------------------------------
	private Object getValue(EnumConfig elem) {
		// Only the three list items yield a value; other items, or items whose preference was
		// removed, give null. ConfigChangeStorage casts the destination value to String.
		Object objRet = null;

		// 引数チェック
		if (elem == null || !elem.hasPref(this))
			return null;

		// 設定項目ごとに値を取得
		switch (elem) {
			case app_initial_screen: // fall trough
			case download_save_size: // fall trough
			case download_save_destination:
				objRet = elem.prefList(this).getValue();
				break;
		}

		return objRet;
	}

	// --------------------------------------------------
	// [ConfigFragment#setSummary] : Enumに応じた項目の値を設定サマリーに表示する
	// --------------------------------------------------
	private void setSummary(EnumConfig elem) {
		// 引数チェック
		if (elem == null || !elem.hasPref(this))
			return;

		// サマリー表示
		switch (elem) {
			case app_initial_screen: // fall trough
			case download_save_size: // fall trough
			case download_save_destination: // fall trough
			case thrift_server_list:
				// List items show the display entry, not the stored value.
				elem.prefList(this).setSummary(elem.prefList(this).getEntry());
				break;

			case proxy_ip:  // fall trough
			case proxy_port:		// fall trough
			case proxy_user:
				elem.prefEdit(this).setSummary(elem.prefEdit(this).getText());
				break;
			case proxy_pass:
				// 文字列が入っている場合のみ伏せ字を表示
				if (StringUtil.hasLength(elem.prefEdit(this).getText())) {
					// The password is always shown as a fixed mask and is never shown itself.
					elem.prefEdit(this).setSummary("**********");
				}
				break;
			case sync_lasttime: // fall trough
			case sync_max_usn:  // fall trough
			case sync_status:   // fall trough
			case thrift_server_edit:
				elem.prefEdit(this).setSummary(elem.prefEdit(this).getText());
				break;

			case error_lasttime:
				String strTime = "";
				// Shows the last error's time in the given pattern, or an empty string when
				// BeanErr has no last error.
				if (BeanErr.hasLast()) strTime = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", BeanErr.getLast().time);
				elem.prefEdit(this).setSummary(strTime);
				break;

			case error_title:
				// Title and cause below fall back to an empty summary when BeanErr has no last
				// error.
				elem.prefEdit(this).setSummary(BeanErr.hasLast() ? BeanErr.getLast().title : "");
				break;

			case error_cause:
				elem.prefEdit(this).setSummary(BeanErr.hasLast() ? BeanErr.getLast().cause : "");
				break;

			case tutorial_install_version: // fall trough
			case tutorial_premium_version:
				elem.prefEdit(this).setSummary(elem.prefEdit(this).getText());
				break;

			default: break;
		}
	}


	// --------------------------------------------------
	// [ConfigFragment#setEnabled] : Enumに応じた項目の表示(有効・無効)を設定
	// --------------------------------------------------
	private void setEnabled(EnumConfig elem) {
		// 引数チェック
		if (elem == null || !elem.hasPref(this))
			return;

		switch (elem) {
			case download_save_destination:
				// The destination can only be changed when SysApp.DIR_SD_FILES is non-null.
				elem.prefList(this).setEnabled(SysApp.DIR_SD_FILES != null);
				break;

			// データ同期関連
			case sync_full_reload:
				// Full sync can be started only while MngConfig reports an authenticated state.
				elem.prefCheckBox(this).setEnabled(MngConfig.isAuthenticated());
				break;

			case thrift_server_custom:
				// The server list and custom edit field are mutually exclusive: checking custom
				// enables the edit field and disables the list, and unchecking does the reverse.
				EnumConfig.thrift_server_list.prefList(this).setEnabled(!elem.prefCheckBox(this).isChecked());
				EnumConfig.thrift_server_edit.prefEdit(this).setEnabled(elem.prefCheckBox(this).isChecked());
				break;

			default: break;
		}
	}


	// --------------------------------------------------
	// [ConfigFragment#restoreSummary] : 画面の設定を保存状態に戻す
	// --------------------------------------------------
	private void restoreSummary(EnumConfig elem) {
		// 引数チェック
		if (elem == null || !elem.hasPref(this))
			return;

		// 戻す値を取得・設定
		switch (elem) {
			case app_initial_screen: // fall trough
			case download_save_size: // fall trough
			case download_save_destination:
				// Puts the list back to MngConfig's stored string, undoing any unconfirmed pick.
				elem.prefList(this).setValue(MngConfig.getString(elem));
				break;

			case service_full_reload:	// fall trough
			case sync_full_reload:		// fall trough
			case error_detail:
				// These three behave as buttons, so they always reset to unchecked.
				elem.prefCheckBox(this).setChecked(false);
				break;

			case biometric_use:
				// Biometric follows the stored flag, which the listener and onMessage update
				// through saveData.
				elem.prefCheckBox(this).setChecked(MngConfig.getBoolean(EnumConfig.biometric_use));
				break;

			default: break;
		}
	}
}
