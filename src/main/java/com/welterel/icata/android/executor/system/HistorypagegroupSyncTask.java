/*
 * Syncs the current user's local chapter history rows with the server in a fixed order: it pushes
 * deletions, then creates, then fetches server changes. It then clears local unsync flags, stores
 * the server's max hpsn on the user, and upserts the fetched rows as synced. Local rows come from
 * a search ordered by hpsn, and getMaxHpsn takes the last row's hpsn, so it relies on that order
 * being ascending. Finally the recent-items list is marked for reload.
 */
package com.welterel.icata.android.executor.system;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.HistorypagegroupSortTarget;
import jp.co.welterel.icata.commons.api.types.enums.SortOrder;
import jp.co.welterel.icata.commons.api.types.structs.ICataHistorypagegroup;
import jp.co.welterel.icata.commons.api.types.structs.ICataHistorypagegroupList;

/**
 * chapter単位での履歴同期
 *
 */
public class HistorypagegroupSyncTask extends CommandBase {
	/**
	 * Captured when the task object is created, not when it runs.
	 */
	private final String user_id     = BeanUser.getId();
	/**
	 * Upper bound on rows requested per update fetch.
	 */
	private static final int MAX_GET_NUM = 1000; // 履歴一覧APIによる取得限界値


	@Override
	protected void inRun() throws Exception {
		LogD(" [HistorypagegroupSyncTask] -------------------<<<");

		if (!MngApp.isConnected() || !MngConfig.isAuthenticated()){
			stop();
			return;
		}

		srhH().clean();
		srhH().selectDb(false);
		srhH().args().user_id = user_id;
		srhH().args()._by_hpsn = true;
		List<Structs.History> histories = srhH().execute();

		//////////////////////////////////////////////////////
		/// 削除同期 (取得最大hpsn > 0 の場合)
		//////////////////////////////////////////////////////
		int maxHpsn = getMaxHpsn(histories);
		LogD(" >>> maxHpsn    : " + maxHpsn + "<<<");
		// A max hpsn of 0 means no local row has a server number yet, so nothing can be deleted on
		// the server.
		if (maxHpsn > 0) {
			// 削除
			apiDH().clean();
			// A null id list skips the delete call, while an empty list is still sent.
			apiDH().args().sysids = getUnsyncDeleteIds(histories);
			LogD(" >>> sysids : " + apiDH().args().sysids + "<<<");
			if (apiDH().args().sysids != null) {
				int res = apiDH().execute();
				LogD(" >>> res : " + res + "<<<");
			}
		}

		//////////////////////////////////////////////////////
		/// 新規同期
		//////////////////////////////////////////////////////
		apiCH().clean();
		// Only rows never assigned a server number (hpsn 0) are sent for creation.
		apiCH().args().list = getUnsyncCreateThrift(histories);

		LogD(" >>>(2) list : " + apiCH().args().list + "<<<");
		if (ListUtil.hasSize(apiCH().args().list)) {
			List<ICataHistorypagegroup> resCreate = apiCH().execute();
			LogD(" >>>(3) resCreate : " + resCreate + "<<<");
		}

        //////////////////////////////////////////////////////
        /// 更新同期
        //////////////////////////////////////////////////////
        apiGH().clean();
        apiGH().args().sorttarget = HistorypagegroupSortTarget.UPDATE_DATE;
        apiGH().args().sortorder = SortOrder.ASC;
        apiGH().args().limit = MAX_GET_NUM;
        // The offset is the largest local hpsn, not a row count; for example, if the last local
        // row has hpsn 250, the offset is 250.
        apiGH().args().offset = maxHpsn;

		ICataHistorypagegroupList res = apiGH().execute();
		LogD(" >>> res(3) : " + res + "<<<");

		//////////////////////////////////////////////////////
		/// 同期完了
		//////////////////////////////////////////////////////

		//////////////////////////////////////////////////////
		/// _delete, _unsync 全クリア
		//////////////////////////////////////////////////////
		delH().clean();
		// Flags are cleared even when the update fetch returned null, so rows sent above are no
		// longer marked unsynced.
		delH().selectDb(true);
		delH().args().user_id = user_id;
		delH().args()._unsync = true;
		delH().execute();

		if (res != null) {
			LogV(" >>user_id          : " + user_id + "<<");
			LogV(" >>_last_max_hpsn   : " + BeanUser.getUser()._last_max_hpsn + " → " + res.maxhpsn + "<<");
			LogV(" >>_last_max_usn    : " + BeanUser.getUser()._last_max_usn  + "<<");
			LogV(" >>_last_sync_time  : " + BeanUser.getUser()._last_sync_time  + "<<");

			//////////////////////////////////////////////////////
			/// ユーザー情報に、直近の最大hpsnを記録
			//////////////////////////////////////////////////////
			updU().clean();
			updU().selectDb(true);
			updU().args().id = user_id;
			// The database row and the in-memory user get the same max hpsn, keeping the two in
			// step.
			updU().args()._last_max_hpsn = res.maxhpsn;
			updU().execute();

			BeanUser.getUser()._last_max_hpsn = res.maxhpsn;

			// 更新
			if (ListUtil.hasSize(res.getHistorypagegrouplist())) {
				upsH().clean();
				upsH().selectDb(true);
				upsH().args().list = res.getHistorypagegrouplist(); // 更新
				// Fetched rows are stored as synced and not deleted, with the sync time as a
				// formatted timestamp.
				upsH().args()._unsync = false;
				upsH().args()._delete = false;
				upsH().args()._last_sync_time = DateUtil.getFormDate("yyyy-MM-dd HH:mm:ss z");
				upsH().execute();
			}
		}

		// Set after every connected run, whatever the server calls returned.
		BeanRecent.isReload = true; // 最近見た商品をリロードさせる

		LogD(" [HistorypagegroupSyncTask] ----------(終了)---------<<<");
	}

	/**
	 * Deleteの同期処理
	 */
	private List<String> getUnsyncDeleteIds(List<Structs.History> histories) {
		if (histories == null) {
			return null;
		}

		List<String> delete_ids = new ArrayList<String>();

		int cnt_display_chapter = 0;
		for (Structs.History history : histories) {
			// Only rows the server already knows (hpsn not 0) that are locally marked deleted and
			// unsynced are listed.
			if ( ! history.is_deleted && history._unsync && history._delete && history.hpsn != 0) {
				delete_ids.add(history.id);
			}
			// Counts rows still shown, meaning rows not deleted either locally or on the server.
			if ( ! history.is_deleted && ! history._delete ) {
				++cnt_display_chapter;
			}
		}

		LogD(" >>> getUnsyncDeleteIds() display : " + cnt_display_chapter + "<<<");

		// Null tells the caller to skip the delete call entirely.
		if (delete_ids.size() < 1) {
			return null;
		}
		// Example: three rows, all flagged _delete with unsynced server numbers, give three ids
		// and a display count of 0, so the list is emptied and sent empty.
		if (cnt_display_chapter < 1 && delete_ids.size() > 0) {
			delete_ids.clear(); // 一括削除
		}

		return delete_ids;
	}

	private List<ICataHistorypagegroup> getUnsyncCreateThrift(List<Structs.History> histories) {
		if (histories == null) {
			return null;
		}

		// Thriftオブジェクト
		List<ICataHistorypagegroup> list = new ArrayList<ICataHistorypagegroup>();
		for (Structs.History history : histories) {
			// These are the local-only rows (hpsn 0) that are unsynced and not deleted.
			if (!history.is_deleted && history._unsync && !history._delete && history.hpsn == 0) {
				list.add(history);
			}
		}

		return list;
	}

	private int getMaxHpsn(List<Structs.History> histories) {
		if (histories == null || histories.size() < 1) {
			return 0;
		}
		// No scan is done: the max is simply the last row's hpsn.
		return histories.get(histories.size() - 1).hpsn;
	}
}
