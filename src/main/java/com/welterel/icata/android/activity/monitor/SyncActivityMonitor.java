/*
 * Queues refresh tasks for the screen now shown once a sync-related task finishes, reacting to
 * messages passed on by AbstractAppMonitor.onMessage. onActivity first registers the executors
 * whose activity should defer handling, then, on a task-end message, hands off to a per-screen
 * reload method. Each reload method reads shared BeanUser sets of synced identifiers, queues the
 * matching MngExec tasks and clears the set it used. Clearing the set keeps a later task-end
 * message from queuing the same change again.
 */
package com.welterel.icata.android.activity.monitor;

import com.welterel.icata.android.bean.CatalogListBean;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.ArrayUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.Map;

/**
 * 情報更新の変化を通知を受ける<br/>
 * @see        InterfaceApp
 * @see        InterfaceMessage
 * @see        EnumActivity
 * @see        EnumMsg
 * @see        EnumExecutor
 */
public class SyncActivityMonitor extends AbstractAppMonitor {

	/**
	 * Passes a single EnumActivity.Nothing entry, so the base class index lookup compares every
	 * screen against that one entry through EnumActivity.isIn.
	 */
	public SyncActivityMonitor() {
		//適用範囲：ない
		super(EnumActivity.Nothing);
	}

	/* (非 Javadoc)                                  [Message Start]
	 * <p>Title       :: Override :: 画面処理</p>
	 * @see com.welterel.icata.android.activity.monitor.AbstractAppMonitor#onActivity(com.welterel.icata.android.def.EnumActivity, com.welterel.icata.android.def.EnumMsg, int, int, java.lang.Object)
	 *                                              [Message   Stop]
	 */
	@Override
	final void onActivity(
		EnumActivity act, EnumMsg msg, int arg1, int arg2, Object obj) {
		LogD(" onActivity()  :"+
			" (act, what, arg1, arg2, obj) ... (%s, %s, %d, %d, %s)",
			act, msg, arg1, arg2, obj);

		//実行Executor指定
		EnumExecutor[] execs = {
			EnumExecutor.Sync,				//情報更新(通信)
			EnumExecutor.HistorypagegroupSync,
			EnumExecutor.ProjectList,		//キャビネットリスト
			EnumExecutor.MyServiceList,		//マイサービスリスト
			EnumExecutor.NotificationList	//お知らせリスト取得
		};

		//指定
		switch (act) {
		// The five shared executors are extended through ArrayUtil.after with the list executors
		// of the current screen; a screen with no case here keeps only the shared five.
		case Rack:
			execs = ArrayUtil.after(execs, new EnumExecutor[]{
					EnumExecutor.RackList});		//棚リスト
			break;
		case DownloadList:
			execs = ArrayUtil.after(execs, new EnumExecutor[]{
					EnumExecutor.DownloadList});	//DL管理リスト
			break;
		case RecentPage:
			execs = ArrayUtil.after(execs, new EnumExecutor[]{
					EnumExecutor.RecentPageRead});	//最近見たページ
			break;
		case CatalogBrowse:
		case CatalogExtra:
		case ThumbnailPage:
			execs = ArrayUtil.after(execs, new EnumExecutor[]{
				EnumExecutor.RackList,			//棚リスト
				EnumExecutor.CatalogData});		//カタログリスト
			break;
		case ThumbnailBookmark:
			execs = ArrayUtil.after(execs, new EnumExecutor[]{
				EnumExecutor.RackList,			//棚リスト
				EnumExecutor.CatalogData});		//カタログリスト
			break;
		}
		// The list is registered first so that isExecProgress below checks it: while
		// MngExec.isEnum reports any of these executors, the message is ignored and no reload is
		// queued.
		setExecs(execs);

		//周る君判定
		if (isExecProgress()) return;

		//画面更新
		if (msg.isTaskEnd(arg1)) {	//タスク終了判定
			//リロード
			switch(act) {
			case Rack:
				reloadRack();
				break;
			case DownloadList:
				reloadDownload();
				break;
			case RecentPage:
				reloadRecentPage();
				break;
			case CatalogBrowse:
				reloadCatalogBrowse();
				break;
			case CatalogExtra:
				reloadCatalogExtra();
				break;
			case ThumbnailPage:
				reloadThumbnailPage();
				break;
			case ThumbnailBookmark:
				reloadThumbnailBookmark();
				break;
			// CategoryTop and CatalogList add no executors above, but on task end they still remap
			// catalog ids after the common refresh.
			case CategoryTop:
			case CatalogList:
				reloadCatalogList();
				break;

			// Any other screen only gets the common project, my-service and notification refresh.
			default:
				reloadCommon();
				break;
			}
		}
	}

	/**
	 * 汎用<br/>
	 */
	private void reloadCommon() {

		if (BeanUser.syncedProjectSet.isEmpty() == false) {
			//キャビネットリスト
			MngExec.addTask(EnumExecutor.ProjectList);
			// Clearing after queuing uses up the change, so a later task-end message does not
			// queue ProjectList again for the same sync.
			BeanUser.syncedProjectSet.clear();
		}

		if (BeanUser.syncedMyServiceProjectSet.isEmpty() == false) {
			//マイサービスリスト
			MngExec.addTask(EnumExecutor.MyServiceList, false);
			MngExec.addTask(EnumExecutor.NotificationList, true);
			BeanUser.syncedMyServiceProjectSet.clear();
		}
	}

	/**
	 * 棚<br/>
	 */
	private void reloadRack() {

		reloadCommon();

		LogD(
			" reloadRack()  syncedCatalogProjectSet:"+
			BeanUser.syncedCatalogProjectSet +"<<");

		//棚リスト
		if (BeanUser.syncedCatalogProjectSet.contains(BeanPL.getId())) {
			MngExec.addTask(EnumExecutor.RackList);
			// Once the current project's id is found and RackList is queued, the whole set is
			// cleared, not only that id.
			BeanUser.syncedCatalogProjectSet.clear();
		}
	}

	/**
	 * ダウンロード管理<br/>
	 */
	private void reloadDownload() {

		reloadCommon();

		//ダウンロードリスト
		if (BeanUser.syncedCatalogProjectSet.contains(BeanPL.getId())) {
			MngExec.addTask(EnumExecutor.DownloadList);
			BeanUser.syncedCatalogProjectSet.clear();
		}
	}

	/**
	 * 最近見たページ<br/>
	 */
	private void reloadRecentPage() {
		reloadCommon();
	}

	/**
	 * カタログリスト<br/>
	 * 再表示
	 */
	private void reloadCatalogList() {
		reloadCommon();

		if (BeanUser.syncedCatalogRackMap.isEmpty()) return;
		
		// Each entry maps a catalog key to a new id. The first list item whose makeCatalogKey(d)
		// equals the key gets that id in place, and the break stops at that match. For example,
		// with BeanPL.getId() "p1", key "p1:s2:v3:c4" updates the first item with serviceid s2,
		// volumeid v3 and catalogid c4.
		for(Map.Entry<String, String> entry : BeanUser.syncedCatalogRackMap.entrySet()) {
			for (CatalogListBean.Data d: BeanCL.listCL) {
				if(entry.getKey().equals(makeCatalogKey(d))){
					d.id = entry.getValue();
					break;
				}
			}
		}
	}

	/**
	 * カタログブラウズ<br/>
	 */
	private void reloadCatalogBrowse() {
		reloadCommon();

		//棚リスト
		if (BeanUser.syncedCatalogProjectSet.contains(BeanData.project_id)) {
			// Catalog screens test BeanData.project_id, the project of the opened catalog, rather
			// than the BeanPL.getId() used by the list screens.
			MngExec.addTask(EnumExecutor.RackList);
			BeanUser.syncedCatalogProjectSet.clear();
		}
		//リロードキー
		String key = makeCatalogKey();
		// The key joins project_id, serviceid, volumeid and catalogid with colons, so only a sync
		// that touched this exact catalog triggers reloadCatalogTask.
		if (BeanUser.syncedCatalogViewSet.contains(key)) {
			//カタリストリスト
			reloadCatalogTask();
			BeanUser.syncedCatalogViewSet.clear();
		}
	}

	/**
	 * カタログエクストラ<br/>
	 */
	private void reloadCatalogExtra() {
		reloadCommon();

		//棚リスト
		if (BeanUser.syncedCatalogProjectSet.contains(BeanData.project_id)) {
			MngExec.addTask(EnumExecutor.RackList);
			BeanUser.syncedCatalogProjectSet.clear();
		}
		//リロードキー
		String key = makeCatalogKey();
		if (BeanUser.syncedCatalogViewSet.contains(key)) {
			//カタリストリスト
			reloadCatalogTask();
			BeanUser.syncedCatalogViewSet.clear();
		}
	}

	/**
	 * サムネイル<br/>
	 */
	private void reloadThumbnailPage() {
		reloadCommon();

		//棚リスト
		if (BeanUser.syncedCatalogProjectSet.contains(BeanData.project_id)) {
			MngExec.addTask(EnumExecutor.RackList);
			BeanUser.syncedCatalogProjectSet.clear();
		}
		//リロードキー
		String key = makeCatalogKey();
		// Thumbnail screens also reload when only the thumbnail set holds this catalog's key, and
		// both sets are then cleared together.
		if (BeanUser.syncedCatalogViewSet.contains(key) ||
			BeanUser.syncedCatalogThumbnailSet.contains(key)) {
			//カタリストリスト
			reloadCatalogTask();
			BeanUser.syncedCatalogViewSet.clear();
			BeanUser.syncedCatalogThumbnailSet.clear();
		}
	}

	/**
	 * しおり<br/>
	 */
	private void reloadThumbnailBookmark() {
		reloadCommon();

		//棚リスト
		if (BeanUser.syncedCatalogProjectSet.contains(BeanData.project_id)) {
			MngExec.addTask(EnumExecutor.RackList);
			BeanUser.syncedCatalogProjectSet.clear();
		}
		//リロードキー
		String key = makeCatalogKey();
		if (BeanUser.syncedCatalogViewSet.contains(key) ||
			BeanUser.syncedCatalogThumbnailSet.contains(key)) {
			//カタリストリスト
			reloadCatalogTask();
			BeanUser.syncedCatalogViewSet.clear();
			BeanUser.syncedCatalogThumbnailSet.clear();
		}
	}

	/**
	 * リロードキー<br/>
	 * @return   リロードキー
	 */
	private String makeCatalogKey() {
		//リロードキー
		return BeanData.project_id +":"+
				BeanData.serviceid +":"+
				BeanData.volumeid +":"+
				BeanData.catalogid;
	}
	
	/**
	 * リロードキー<br/>
	 * @param    data             カタログリスト内のカタログデータ
	 * @return   リロードキー
	 */
	private String makeCatalogKey(CatalogListBean.Data data) {
		//リロードキー
		return BeanPL.getId() +":"+
				data.serviceid +":"+
				data.volumeid +":"+
				data.catalogid;
	}

	/**
	 * カタログ情報取得リクエスト<br/>
	 */
	private void reloadCatalogTask() {
		//カタログデータ：Task
		if (BeanData.isLocalBoot) {
			//ダウンロードカタログデータ
			if(AppUtil.isUUID(BeanData.serviceid)) {
				// isLocalBoot selects the Download variants, and a serviceid in UUID form selects
				// the Cabinet executor instead of the Catalog one, giving four possible tasks.
				MngExec.addTask(EnumExecutor.DownloadCabinetData);
			} else {
				MngExec.addTask(EnumExecutor.DownloadCatalogData);
			}
		} else {
			//カタログデータ
			if(AppUtil.isUUID(BeanData.serviceid)) {
				MngExec.addTask(EnumExecutor.CabinetData);
			} else {
				MngExec.addTask(EnumExecutor.CatalogData);
			}
		}
	}
}
