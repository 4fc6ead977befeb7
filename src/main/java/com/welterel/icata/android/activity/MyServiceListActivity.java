/*
 * Shows the user's service list and switches it between a browse mode and an edit mode where items
 * can be checked for deletion and reordered by drag and drop. Mode, scroll position and the
 * pending-sort flag live in the shared BeanMy, so they survive pause, resume and recreation.
 * Toolbar clicks change the mode, rebuild the menu and queue executor tasks. onMessage reacts to
 * the resulting task and dialog messages by reloading the adapter and chaining further tasks:
 * sort, sync and notification list refresh.
 */
package com.welterel.icata.android.activity;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.MyServiceListAdapter;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.ListUtil;

import java.util.List;

/**
 * マイサービス一覧画面のActivityクラス
 * <p>
 * エラー処理、オプションメニューのイベントハンドル
 *
 */
public class MyServiceListActivity extends AbstractLeftMenuActivity implements InterfaceMessage, Toolbar.OnMenuItemClickListener {

	//----------------------------------------------------------------------------------------------
	// Main Class Function
	//----------------------------------------------------------------------------------------------
	/**
	 * コンストラクタ
	 */
	public MyServiceListActivity () {
		// Hands the base class the executor types this screen works with.
		super(
				EnumExecutor.MyServiceList,
				EnumExecutor.MyServiceAddDel,
				EnumExecutor.MyServiceDelete,
				EnumExecutor.MyServiceReset,
				EnumExecutor.MyServiceSort,
				EnumExecutor.UriAnalyze,
				EnumExecutor.Sync,
				EnumExecutor.Login
		);
	}

	@Override
	protected final void inCreate() {
		LogD(" <<MyServiceList>> inCreate: START<<");

		// オプションメニューのイベントハンドル設定
		final Toolbar toolbar = getToolbar();
		// Without a toolbar no menu clicks reach onMenuItemClick, but the rest of setup still
		// runs.
		if (toolbar != null) {
			toolbar.setOnMenuItemClickListener(this);
		}
		//メニューの表示
		createMenu();
		//タイトル名の表示
		setTitleText1(R.string.myservice);

		//マイサービス一覧のアダプタを設定
		setViewAdapter(R.id.myservice_grid_gridview, new MyServiceListAdapter(BeanMy, BeanMy.listEdit));
	}

	@Override
	protected void inResume() {
		notifyDataSetChanged();
		//編集画面だった場合のドラッグ処理
		if (BeanMy.isEdit) {
			// Edit mode is kept in BeanMy, so returning to the screen while editing must re-enable
			// dragging.
			startDragAndDrop();
		}
		// スクロールの初期位置
		scrollToPosition(BeanMy.position);
		// biometric_complete is a one-shot flag: it is shown at most once, because it is written
		// back to false on every resume.
		if (MngConfig.getBoolean(EnumConfig.biometric_complete)) {
			helperDlg().showDlg(EnumDialog.Message, R.string.biometric_register_success);
		}
		// 生体認証登録フラグをfalseに戻す
		MngConfig.saveData(EnumConfig.biometric_complete, false);
	}

	@Override
	protected void inPause() {
		// Stored so the next inResume can restore the scroll through scrollToPosition.
		BeanMy.position = findFirstVisibleItemPosition();
	}

	@Override
	protected void inDestroy() {

		//ソートされているか
		if (BeanMy.isEdit && getAdapter().isMove()) {
			// Records that the order was changed during editing, so a later "end" click queues
			// MyServiceSort even if the adapter's move flag has been reset by then.
			BeanMy.isSort = true;
		}

		//ダウンロード処理の登録を解除する。
		MngExec.delEnum(EnumExecutor.DownloadFiles);

	}

	//----------------------------------------------------------------------------------------------
	// InterfaceLifeCycle Function
	//----------------------------------------------------------------------------------------------
	@Override
	public final void inCreateMenu(final Menu menu) {
		LogD(" <<inCreateMenu>> :" + menu + "<<");
		if (menu == null) {
			// Nothing to adjust when no menu was created.
			return;
		}

		//ナビゲーションボタン制御
		setNavigationButton(!BeanMy.isEdit);

		// The menu is built with all four items and then pruned. Edit mode keeps delete and end;
		// browse mode keeps refresh and edit. Delete starts enabled only when at least one item in
		// listEdit is checked.
		if (BeanMy.isEdit) {
			menu.removeItem(R.id.menu_myservice_reflesh);
			menu.removeItem(R.id.menu_myservice_edit);
			//削除ボタン
			setDeleteMenu(existsItemChecked(BeanMy.listEdit));
		} else {
			menu.removeItem(R.id.menu_myservice_delete);
			menu.removeItem(R.id.menu_myservice_end);
		}
	}

	@Override
	public boolean onMenuItemClick(final MenuItem item) {
		LogD(" onMenuItemClick() item  :" + item + "<<<");
		final int id = item.getItemId();
		if (id == R.id.menu_myservice_reflesh) {// リフレッシュ
			MngExec.addTask(EnumExecutor.MyServiceList, true);
		} else if (id == R.id.menu_myservice_edit) {//編集画面へ
			// The flag must be set before createMenu so inCreateMenu builds the edit variant;
			// checks are cleared so the new session starts with no deletion targets.
			BeanMy.isEdit = true;
			createMenu();
			BeanMy.clearChecked();
			notifyItemAllChanged();
			startDragAndDrop();

		} else if (id == R.id.menu_myservice_delete) {//削除確認ダイアログ
			helperDlg().showDlg(EnumDialog.MyServiceDelete);

		} else if (id == R.id.menu_myservice_end) {
			// The flag is cleared first so createMenu builds the browse menu. A changed order
			// (earlier or in this session) queues a sort, whose completion message triggers the
			// sync; otherwise a sync runs directly when isSync allows it.
			BeanMy.isEdit = false;
			BeanMy.clearChecked();
			if ( BeanMy.isSort || getAdapter().isMove() ) {
				MngExec.addTask(EnumExecutor.MyServiceSort);
			} else {
				if ( isSync() ){
					helperDlg().showProgressDlg(R.string.dlg_progress_sync);
					MngExec.addTask(EnumExecutor.Sync, false);
				}
			}
			createMenu();
			notifyItemAllChanged();
			stopDragAndDrop();

		}
		// Every click is reported as handled, including ids not matched above.
		return true;
	}

	@Override
	public boolean onMessage(final EnumMsg msg, final int result, final int progress, final Object obj) {
		switch (msg) {
			// A finished list load just redraws every row; returning false stops the message here.
			case MyServiceList:
				//すべてリロードする。
				if (msg.isTaskEnd(result)) {
					notifyDataSetChanged();
				}

				return false;

			// After a reset or add/remove completes, the list is redrawn, a sync is queued if
			// allowed, and the notification list is always refreshed.
			case MyServiceReset:
			case MyServiceAddDel:
				//すべてリロードする。
				if (msg.isTaskEnd(result)) {
					notifyDataSetChanged();
					if( isSync() ) {
						// データ同期 (削除、登録などの処理を行わせる)
						MngExec.addTask(EnumExecutor.Sync,false);
					}
					//お知らせ一覧の更新処理
					MngExec.addTask(EnumExecutor.NotificationList, false);
				}

				return false;

			// This is the delete confirmation dialog result. Deletion is queued only while still
			// in edit mode, and the delete button is disabled in either case.
			case MyServiceDelete:
				//削除確認ダイアログでOKの場合
				if (msg.isDlgPositive(result)) {
					if (BeanMy.isEdit) {
						MngExec.addTask(EnumExecutor.MyServiceDelete);
					}
					setDeleteMenu(false);
				}

				return false;

			// After deletion finishes, sync runs only outside edit mode; the completion dialog is
			// shown either way.
			case MyServiceDel:
				//削除完了後にリロードする。
				if ( msg.isTaskEnd(result) ){
					notifyDataSetChanged();
					if( !BeanMy.isEdit ) {
						// データ同期 (削除、登録などの処理を行わせる)
						if ( isSync() ) {
							MngExec.addTask(EnumExecutor.Sync, false);
						}
					}
					helperDlg().showDlg(EnumDialog.MyServiceDeleteEnd);
				}

				return false;
			case MyServiceSort:
				//位置がスクロールしている場合
				if (msg.isTaskEnd(result)) {
					// Cleared so the next "end" click does not sort again.
					BeanMy.isSort = false;
					if (!hasAdapter()) {
						return false;
					}

					//ドラッグフラグを解除する。
					getAdapter().resetMove();
					LogD("  [ServiceDataEnd] : %d, Attach: %s , Focus: %s <<", BeanMy.position, isAttached(), hasWindowFocus());
					// When position holds -2, scrollToPosition is called with it and its return
					// value replaces the stored position.
					if (BeanMy.position == -2) {
						//登録処理時の位置を戻す。
						BeanMy.position = scrollToPosition(BeanMy.position);
					}

					if( isSync() ) {
						// データ同期
						helperDlg().showProgressDlg(R.string.dlg_progress_sync);
						MngExec.addTask(EnumExecutor.Sync, false);
					}
				}
				return false;

			case DownloadFiles:
				// Only successful downloads redraw. A non-null obj identifies one item by its
				// string form; a null obj redraws every row.
				if (msg.isTaskSuccess(result)) {//成功のみ
					LogD("アイコンURL：" + obj + "<<");
					if (!hasAdapter()) {
						return false;
					}
					//単体更新
					if (obj != null) {
						getAdapter().notifyItemChanged(obj.toString());
					} else {
						notifyItemAllChanged();
					}
				}
				return false;

			case TermsUse:
				if (msg.isDlgPositive(result)) {
					showBiometricOFFDialog();
				}
				return false;

			case AccTokenExpired:
				// Only a 401 result is acted on. If obj names a service found in BeanMy it
				// replaces BeanUri.sv; otherwise the existing BeanUri.sv is used to build
				// BeanSD.dataAuth before onAccTokenExpired.
				if (result == 401) {
					if (obj != null) {
						// 対象のサービスが取得できた場合はBeanUriに設定する
						final Beans.ServiceVolume sv = BeanMy.getService((String) obj);
						if( sv != null ){
							BeanUri.sv = sv;
						}
					}
					// BeanSDにBeanUriに設定されたサービス情報を設定
					BeanSD.dataAuth = BeanUtil.createAll(BeanUri.sv, ServiceDetailBean.Data.class);
					onAccTokenExpired();
				}
				return false;

		}

		// Any message not handled above goes to the base class.
		return super.onMessage(msg, result, progress, obj);
	}

	//----------------------------------------------------------------------------------------------
	// Private Function
	//----------------------------------------------------------------------------------------------
	/**
	 * 削除対象が存在するかチェックする。
	 *
	 * @param listEdit 編集リスト
	 * @return true：削除対象あり
	 */
	private boolean existsItemChecked(final List<Structs.MyService> listEdit) {
		// A null or empty list means nothing can be deleted.
		if (false == ListUtil.hasSize(listEdit)) {
			return false;
		}

		for (final Structs.MyService item : listEdit) {
			if (item == null) {
				continue;
			}

			if (item._isChecked) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 削除ボタンの有効無効を設定する。
	 * @param b true: enable / false : disabled
	 */
	private void setDeleteMenu (final boolean b) {
		// Only the edit-mode menu still contains the delete item, so the update is skipped outside
		// edit mode.
		if(  getToolbar().getMenu() != null && BeanMy.isEdit ){
			getToolbar().getMenu().findItem(R.id.menu_myservice_delete).setEnabled(b);
		}
	}
}
