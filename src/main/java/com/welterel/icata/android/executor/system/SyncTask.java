/*
 * Synchronises the signed-in user's local database with the server in both directions. inRun first
 * pulls inside one transaction: it asks the server for a sync status, pages through change data by
 * usn, and writes inserts, updates and deletions for projects, my-services, bookmarks, tags,
 * catalogs and pagegroups. It then re-sorts project orders and stores the new usn and sync time on
 * the user row. Unless a full sync was requested, it next pushes each locally unsynced record to
 * the server in its own transaction, checking every returned usn with validateUsn. A push that
 * returns false makes inRun run another pull-then-push round, and BeanUser's synced sets collect
 * what this run touched.
 */
package com.welterel.icata.android.executor.system;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.transaction.TransactionCollection;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jp.co.welterel.icata.commons.api.types.enums.ErrorCode;
import jp.co.welterel.icata.commons.api.types.enums.PageType;
import jp.co.welterel.icata.commons.api.types.enums.SyncStatus;
import jp.co.welterel.icata.commons.api.types.enums.TagType;
import jp.co.welterel.icata.commons.api.types.structs.ICataBookmark;
import jp.co.welterel.icata.commons.api.types.structs.ICataCatalog;
import jp.co.welterel.icata.commons.api.types.structs.ICataContent;
import jp.co.welterel.icata.commons.api.types.structs.ICataMyService;
import jp.co.welterel.icata.commons.api.types.structs.ICataPagegroup;
import jp.co.welterel.icata.commons.api.types.structs.ICataProject;
import jp.co.welterel.icata.commons.api.types.structs.ICataSyncData;
import jp.co.welterel.icata.commons.api.types.structs.ICataSyncStatus;
import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

/**
 * データ同期
 */
public class SyncTask extends CommandBase {

	/**
	 * Used both as the limit sent with each getSyncData request and as the step by which pullData
	 * moves its usn cursor after each page, so changing it changes both the page size and the
	 * cursor step together.
	 */
	private static final int USN_MAX_COUNT = 100; // Sync(getSyncData())の同期件数

	/**
	 * When true, the status request reports a client usn of 0, a FULL status deletes all of this
	 * user's local rows instead of only synced ones, and inRun skips the push phase entirely.
	 */
	private final boolean fullSync;

	/**
	 * Copied from the signed-in user when inRun starts; every unsynced-record search, content
	 * query and user-row update in this class filters or writes by it.
	 */
	private String user_id = null;
	/**
	 * Starts as the user's stored last sync time and is replaced by the server's current time in
	 * pullData; every row built by the get*Data helpers and the user row are stamped with it.
	 */
	private String this_sync_time = null;
	/**
	 * Highest usn the client has accepted: set from each data page's max_usn during the pull,
	 * raised by one for each accepted push in validateUsn, and written to the user row by
	 * updateDbUser.
	 */
	private int this_max_usn = 0;
	/**
	 * Value of this_max_usn at the start of the run, kept only for the closing log line that shows
	 * how far the usn moved.
	 */
	private int pre_max_usn = 0;

	// --------------------------------
	private final Set<ICataProject> orderMyServiceSet = new HashSet<ICataProject>(); // ProjectOrderに変更のあったProjectを記憶する
	/**
	 * Together with orderMyServiceSet above, holds the projects whose my-service or catalog order
	 * must be re-applied to child rows by sortDbProjectOrder after the last page; filled by
	 * insertDbProject and the merge methods and cleared at the start of each pull.
	 */
	private final Set<ICataProject> orderCatalogSet = new HashSet<ICataProject>(); // ProjectOrderに変更のあったProjectを記憶する

	/**
	 * Clearing the synced sets here means the reload targets gathered during this task describe
	 * only what this run touched, not leftovers from an earlier sync.
	 */
	public SyncTask(boolean fullSync) {
		this.fullSync = fullSync;
		BeanUser.clearSyncedSet();
	}

	/**
	 * Runs the sync loop. Each round opens a new TransactionCollection for the pull. A pull that
	 * returns false or throws ends the loop, as do a full sync after its pull and a push that
	 * returns true or throws. Only a push returning false (a usn mismatch) reaches continue, so
	 * the server's newer changes are pulled before the unsynced records are pushed again.
	 */
	@Override
	protected void inRun() throws Exception {
		final String accessToken = MngApp.getAccessToken();
		LogI("-------[SyncTask::inRun]--(" + StringUtil.hasLength(accessToken) + ":" + MngApp.isConnected() + ")-----");
		// Without an access token or a network connection no sync is attempted. The login error is
		// raised only when there is no user or the user has never completed a sync (_last_max_usn
		// of 0); otherwise the method returns quietly.
		if (!StringUtil.hasLength(accessToken) || !MngApp.isConnected()) {
			// 未ログインまたはネットワーク未接続
			if (BeanUser.getUser() == null || BeanUser.getUser()._last_max_usn == 0) {
				MngMsg.sendArgs(EnumMsg.LoginError);
			}
			return;
		}

		// The user's id, usn and sync time are read once here; pullData and the push methods later
		// work from these fields rather than rereading the bean.
		user_id = BeanUser.getUser().id;
		this_max_usn = BeanUser.getUser()._last_max_usn;
		this_sync_time = BeanUser.getUser()._last_sync_time;

		this.pre_max_usn = this_max_usn;

		LogI(" fullSync :" + fullSync);
		LogI(" user_id :" + user_id);
		LogI(" guest_user_id :" + MngConfig.getUuid());
		LogI(" max_usn        :" + BeanUser.getUser().max_usn);
		LogI(" this_max_usn   (" + this_max_usn + ")-----");
		LogI(" this_sync_time (" + this_sync_time + ")-----");

		// --------------------------------
		// 同期の開始
		// --------------------------------
		while (true) {

			// Every write of the pull goes through this one collection, and it is marked
			// successful only when pullData returns true; setTransaction and selectDb are
			// configured before beginTransaction is called.
			final TransactionCollection transactionControl = new TransactionCollection();
			transactionControl.setTransaction(false);
			transactionControl.selectDb(true);

			// --------------------------------
			// pull Data (サーバーから差分データを取得、ローカルに反映)
			// --------------------------------
			beginTransaction : {
				try {
					transactionControl.beginTransaction();
					LogD("-----------((SyncTask:DOWN:beginTransaction))-----------------");
					if (pullData(transactionControl)) {
						transactionControl.setTransactionSuccessful();
						LogD("-----------((SyncTask:DOWN:transactionSuccessful))-----------------");
					} else {
						// A false pull means the status or a data page could not be fetched; the
						// reload targets gathered so far are dropped and the label is left without
						// marking the transaction successful, which ends the loop.
						BeanUser.clearSyncedSet();
						break beginTransaction;
					}
				} catch (final Exception e) {
					// Any exception during the pull ends the sync; its message and cause are
					// logged and saved as the last sync status, after the finally block below has
					// ended the transaction.
					final String msg = "同期エラー（下り）" + e.getMessage() + System.getProperty("line.separator") + e.getCause();
					LogE(msg);
					MngConfig.saveLastSyncStatus(msg);
					break beginTransaction;
				} finally {
					transactionControl.endTransaction();
					LogD("-----------((SyncTask:DOWN:endTransaction))-----------------");
					// Runs whether or not the pull succeeded, persisting the in-memory
					// _last_max_usn, which updateDbUser raises when the pull reaches its end.
					MngConfig.saveLastMaxUsn(BeanUser.getUser()._last_max_usn);
				}
				// The push phase runs only for a normal sync; a full sync only downloads and then
				// leaves the loop through the else branch.
				if (!fullSync) {
					try {
						// pushData returns true when every type pushed all its records, and only
						// then does the loop stop; a false result skips this break and falls
						// through to continue.
						if (pushData())
							break beginTransaction;
					} catch (final Exception e) {
						// A push exception is logged and saved like a pull error and ends the
						// loop; records already committed by earlier per-record transactions stay
						// committed.
						final String msg = "同期エラー（上り）" + e.getMessage() + System.getProperty("line.separator") + e.getCause();
						LogE(msg);
						MngConfig.saveLastSyncStatus(msg);
						break beginTransaction;
					} finally {
						MngConfig.saveLastMaxUsn(BeanUser.getUser()._last_max_usn);
					}
				} else {
					break beginTransaction;
				}
				// Reached only after pushData returned false; restarting the loop opens a fresh
				// transaction and pulls again with the usn that the last accepted push left
				// behind.
				continue;
			}
			// Reached from every break of the label, ending the sync after a finished round or any
			// failure.
			break;
		}
		LogI(" getUser().max_usn :" + BeanUser.getUser().max_usn);
		LogI(" max_usn   (" + pre_max_usn + "→" + this_max_usn + ")-----");
	}

	/**
	 * サーバー上に同期ステータスを取得する。<br/>
	 * サーバーから差分データを取得し、ローカルにストアする。
	 *
	 * @param transactionControl
	 * @return
	 * @throws Exception
	 */
	private boolean pullData(TransactionCollection transactionControl) throws Exception {
		// Returns false only when the server gives no usable status or no data page; all local
		// writes go through the caller's transaction, which the caller marks successful on true.
		LogD("-----------((SyncTask:pullData START))-----------------");
		// --------------------------------
		// sync_status取得
		// --------------------------------
		final ICataSyncStatus statusData = getSyncStatus();

		LogI(" >>SyncStatus: " + statusData + "<<");

		// A null status object or a null status field is treated as a server connection error and
		// reported as a login error.
		if (statusData == null || statusData.status == null) {
			//
			// Server接続エラー
			//
			MngMsg.sendArgs(EnumMsg.LoginError);
			return false;
		}

		// The server's current time becomes this run's sync time; it is saved to config at once
		// and later stamped on every stored row and the user row.
		final SyncStatus status = statusData.status;
		this_sync_time = statusData.currenttime;	// 最後の同期時刻更新

		MngConfig.saveLastSyncStatus(status.toString());
		MngConfig.saveLastSyncTime(this_sync_time);

		// --------------------------------
		// 同期の必要があるか
		// --------------------------------
		if (status == SyncStatus.NONE) {
			// NONE means there is nothing to download. A user whose _last_max_usn is still 0 has
			// never synced, so rows created under the guest uuid are moved to the real user id
			// inside this transaction before login success is sent.
			if (BeanUser.getUser()._last_max_usn == 0) {
				// ゲストのデータをログインユーザに付け替え
				replaceDbUserId(transactionControl, BeanUser.getUser().id);
				MngMsg.sendArgs(EnumMsg.LoginSuccess);
			}
			return true;
		}

		// The data cursor normally resumes from the last accepted usn; the FULL branch below
		// resets it to 0 so the whole server data set is paged in again.
		int usn = BeanUser.getUser()._last_max_usn;
		// FULL first clears local data in one of three ways: a first login deletes the guest user
		// row and its data, a full sync deletes every row of this user, and any other case deletes
		// only rows already synced (_unsync false), so local edits survive to be pushed later.
		if (status == SyncStatus.FULL) {
			if (BeanUser.getUser()._last_max_usn == 0) {
				// ゲストのユーザ情報とデータを削除
				final String uuid = MngConfig.getUuid();
				deleteDbUser(transactionControl, uuid);
				deleteDbUserData(transactionControl, uuid);
				//
				MngMsg.sendArgs(EnumMsg.LoginSuccess);
			} else if (fullSync) {
				deleteDbUserData(transactionControl, user_id);
			} else {
				// 同期済みのデータを削除
				deleteDbSyncedData(transactionControl);
			}
			usn = 0;
		}

		// --------------------------------
		// 同期データ実行
		// --------------------------------
		orderMyServiceSet.clear();
		// Both order sets are cleared once per pull, so only projects inserted or merged in this
		// pull are re-sorted at the end.
		orderCatalogSet.clear();

		// Pages through changes USN_MAX_COUNT at a time. Example: starting at usn 250 with a
		// server max_usn of 430 and highest_usn below it, the first page is fetched at 250 and the
		// cursor moves to 350, which is not past 430; the second page is fetched at 350, the
		// cursor moves to 450 and the loop ends after two pages.
		while (true) {
			// 同期データ取得
			final ICataSyncData syncData = getSyncData(usn);
			// A missing page aborts the whole pull with false, so pages already written in this
			// transaction are left unmarked together with the rest.
			if (syncData == null) {
				//
				// Server接続エラー
				//
				return false;
			}

			LogD(" >>status               : " + status + "<<");
			LogD(" >>SyncData.max_usn     : " + syncData.max_usn + "<<");
			LogD(" >>SyncData.highest_usn : " + syncData.highest_usn + "<<");
			LogD(" >>SyncData.servertime  : " + syncData.servertime + "<<");
			LogD(" >>SyncData.projectlist   : " + ListUtil.safeSize(syncData.projectlist) + "<<");
			LogD(" >>SyncData.myservicelist : " + ListUtil.safeSize(syncData.myservicelist) + "<<");
			LogD(" >>SyncData.bookmarklist  : " + ListUtil.safeSize(syncData.bookmarklist) + "<<");
			LogD(" >>SyncData.taglist       : " + ListUtil.safeSize(syncData.taglist) + "<<");
			LogD(" >>SyncData.cataloglist   : " + ListUtil.safeSize(syncData.cataloglist) + "<<");
			LogD(" >>SyncData.pagegrouplist : " + ListUtil.safeSize(syncData.pagegrouplist) + "<<");
			LogD(" >>SyncData.del_projectlist   : " + ListUtil.safeSize(syncData.del_projectlist) + "<<");
			LogD(" >>SyncData.del_myservicelist : " + ListUtil.safeSize(syncData.del_myservicelist) + "<<");
			LogD(" >>SyncData.del_bookmarklist  : " + ListUtil.safeSize(syncData.del_bookmarklist) + "<<");
			LogD(" >>SyncData.del_taglist       : " + ListUtil.safeSize(syncData.del_taglist) + "<<");
			LogD(" >>SyncData.del_cataloglist   : " + ListUtil.safeSize(syncData.del_cataloglist) + "<<");
			LogD(" >>SyncData.del_pagegrouplist : " + ListUtil.safeSize(syncData.del_pagegrouplist) + "<<");

			// Taken from every page; after the last page this is the value updateDbUser stores as
			// the user's new high-water usn.
			this_max_usn = syncData.max_usn;

			// DB保存 Family関連
			storeDbData(transactionControl, status, syncData);
			// Deletion lists are applied only in INCREMENTAL mode; in FULL mode the local data was
			// already cleared before the first page was fetched.
			if (status == SyncStatus.INCREMENTAL) {
				// サーバで削除されたデータをローカルから削除
				deleteDbData(transactionControl, syncData);
			}

			usn = usn + USN_MAX_COUNT;
			// The loop also stops at once when max_usn is not above highest_usn. Order sorting
			// runs only here, after the last page, so it sees every project collected across all
			// pages.
			if (syncData.max_usn <= syncData.highest_usn || usn > syncData.max_usn) {
				sortDbProjectOrder(transactionControl);
				break;
			}
		}

		// user情報更新
		updateDbUser(transactionControl);

		// The user row has been updated with this_max_usn and this_sync_time in the same
		// transaction as the downloaded data just before this point.
		LogD("-----------((SyncTask:pullData END))-----------------");
		return true;
	}

	/**
	 * 同期ステータス取得
	 *
	 * @return
	 * @throws Exception
	 */
	private ICataSyncStatus getSyncStatus() throws Exception {
		// The shared status API object is cleaned before its arguments are set, so no values from
		// an earlier request carry over.
		apiGSyS().clean();
		// A full sync reports a client usn of 0 instead of the stored one.
		apiGSyS().args().clientmaxusn = (fullSync ? 0 : BeanUser.getUser()._last_max_usn);
		// lastsynctime falls back in order: the stored time; an empty string for a user who has
		// never synced; otherwise the current time in yyyy-MM-dd HH:mm:ss z form when a usn exists
		// but no time was stored.
		if (StringUtil.hasLength(BeanUser.getUser()._last_sync_time)) {
			// 実績時間
			apiGSyS().args().lastsynctime = BeanUser.getUser()._last_sync_time;
		} else if (BeanUser.getUser()._last_max_usn == 0) {
			// 初回
			apiGSyS().args().lastsynctime = "";
		} else {
			// それ以外は現在時刻
			apiGSyS().args().lastsynctime = DateUtil.getFormDate("yyyy-MM-dd HH:mm:ss z");
		}
		// Returns the API's result object, which pullData checks for null before reading its
		// status.
		apiGSyS().execute();
		return apiGSyS().getResult();
	}

	/**
	 * 同期データ取得
	 *
	 * @param usn
	 * @return
	 * @throws Exception
	 */
	private ICataSyncData getSyncData(final int usn) throws Exception {
		// Requests up to USN_MAX_COUNT changes starting at the given usn; a null result is treated
		// by pullData as a connection error.
		apiGSyD().clean();
		apiGSyD().args().usn = usn;
		apiGSyD().args().limit = USN_MAX_COUNT;
		apiGSyD().execute();
		return apiGSyD().getResult();
	}

	/**
	 * サーバに登録されているデータをローカルに同期（addとupdateのみ）
	 *
	 * @param transactionControl
	 * @param status
	 * @param syncData
	 * @throws Exception
	 */
	private void storeDbData(TransactionCollection transactionControl, SyncStatus status, ICataSyncData syncData) throws Exception {
		// === Family
		storeDbProject(transactionControl, status, syncData.projectlist);
		// Projects are stored first, so the order merge inside storeDbProject looks up my-service
		// and catalog rows as they were before this page's own rows for those types are written.
		storeDbMyService(transactionControl, status, syncData.myservicelist);
		storeDbBookmark(transactionControl, status, syncData.bookmarklist);
		storeDbTag(transactionControl, status, syncData.taglist);
		storeDbCatalog(transactionControl, status, syncData.cataloglist);
		storeDbPagegroup(transactionControl, status, syncData.pagegrouplist);
	}

	/**
	 * サーバに登録されているデータをローカルで削除（deleteのみ）
	 *
	 * @param transactionControl
	 * @param syncData
	 * @throws Exception
	 */
	private void deleteDbData(TransactionCollection transactionControl, ICataSyncData syncData) throws Exception {
		// === Family
		deleteDbProjects(transactionControl, syncData.del_projectlist);
		// Applies the server's deletion id lists in the same type order as storeDbData, each
		// through its own per-type delete method.
		deleteDbMyServices(transactionControl, syncData.del_myservicelist);
		deleteDbBookmarks(transactionControl, syncData.del_bookmarklist);
		deleteDbTags(transactionControl, syncData.del_taglist);
		deleteDbCatalogs(transactionControl, syncData.del_cataloglist);
		deleteDbPagegroups(transactionControl, syncData.del_pagegrouplist);
	}

	/**
	 * ユーザの同期済みのデータ（_unsync=false）を削除する。
	 *
	 * @param transactionControl
	 * @throws Exception
	 */
	private void deleteDbSyncedData(TransactionCollection transactionControl) throws Exception {
		// Deletes only rows with _unsync false, leaving locally changed rows for the push.
		// Projects, my-services, bookmarks, tags and catalogs are deleted directly by user and
		// flag.
		delP().clean();
		delP().args().user_id = user_id;
		delP().args()._unsync = false;
		transactionControl.exec(delP());

		delMS().clean();
		delMS().args().user_id = user_id;
		delMS().args()._unsync = false;
		transactionControl.exec(delMS());

		delB().clean();
		delB().args().user_id = user_id;
		delB().args()._unsync = false;
		transactionControl.exec(delB());

		delT().clean();
		delT().args().user_id = user_id;
		delT().args()._unsync = false;
		transactionControl.exec(delT());

		// Catalog-tag links are deleted through the list of synced catalogs, so this search has to
		// run before delC below removes those catalogs from the table.
		srhR().clean();
		srhR().selectDb(false);
		srhR().args().user_id = user_id;
		srhR().args()._unsync = false;
		srhR().execute();
		// Only when at least one synced catalog exists is the link delete issued, with the found
		// catalogs passed as its list.
		if (srhR().isExist()) {
			delLCT().clean();
			delLCT().args().list = (List) srhR().getResult();
			transactionControl.exec(delLCT());
		}

		delC().clean();
		delC().args().user_id = user_id;
		delC().args()._unsync = false;
		transactionControl.exec(delC());

		// Synced pagegroups are likewise searched first and then deleted by passing the found list
		// to delPg.
		srhPg().clean();
		srhPg().selectDb(false);
		srhPg().args().user_id = user_id;
		srhPg().args()._unsync = false;
		srhPg().execute();
		if (srhPg().isExist()) {
			delPg().clean();
			delPg().args().list = (List) srhPg().getResult();
			transactionControl.exec(delPg());
		}
	}

	/**
	 * 登録更新分をサーバに登録
	 * 
	 * @return
	 * @throws Exception
	 */
	private boolean pushData() throws Exception {
		// Pushes each type in turn and reports whether all of them finished without a usn problem.
		LogD("-----------((SyncTask:pushData START))-----------------");
		// === Family
		final boolean result = pushDbProject() && pushDbMyService() && pushDbBookmark() && pushDbTag() && pushDbCatalog() && pushDbPagegroup();
		LogD("-----------((SyncTask:pushData END))-----------------");
		return result;
	}

	/**
	 * Writes this_max_usn and this_sync_time to the user row through the given transaction and
	 * mirrors them on the in-memory user, which the status request and saveLastMaxUsn read. Push
	 * methods call it once per record, so the stored usn advances with each committed record.
	 */
	private void updateDbUser(TransactionCollection transactionControl) throws Exception {
		LogD("-----------((SyncTask:updateDbUser START))-----------------");
		LogV(" >>user_id        : " + user_id + "<<");
		LogV(" >>sync_max_usn   : " + BeanUser.getUser()._last_max_usn + " => " + this_max_usn + "<<");
		LogV(" >>sync_lasttime : " + BeanUser.getUser()._last_sync_time + " => " + this_sync_time + "<<");
		LogV(" >>last_max_hpsn  : " + BeanUser.getUser()._last_max_hpsn + "<<");
		// --------------------------------
		// USER情報のusn、同期時刻を更新
		// --------------------------------
		updU().clean();
		// The update is keyed by the user_id field captured in inRun, not by the bean's current
		// id.
		updU().args().id = user_id;
		updU().args()._last_max_usn = this_max_usn;
		updU().args()._last_sync_time = this_sync_time;
		transactionControl.exec(updU());

		// The in-memory values change as soon as this runs, before the caller's transaction is
		// ended.
		BeanUser.getUser()._last_max_usn = this_max_usn;				// last_max_usn更新
		BeanUser.getUser()._last_sync_time = this_sync_time;			// 最後の同期時刻更新

		LogD("-----------((SyncTask:updateDbUser END))-----------------");
	}

	/**
	 * usnが正しいかチェックする
	 *
	 * @param usn
	 * @return
	 */
	private boolean validateUsn(final Integer usn) {
		// Accepts a server usn only when it is exactly one above this_max_usn, then advances
		// this_max_usn. Example: with this_max_usn 57, a returned 58 is accepted and this_max_usn
		// becomes 58; a returned 60 or null returns false, which ends the current push method and
		// makes inRun pull again.
		if (usn != null && usn == this_max_usn + 1) {
			this_max_usn = usn;
			return true;
		} else {
			LogD(" >>SyncTask:validateUsn: expected " + (this_max_usn + 1) + " but " + usn + "<<");
			return false;
		}
	}

	/**
	 * Reassigns every guest-owned row to user_idW across projects, my-services, tags, bookmarks,
	 * catalogs, catalog-tag links, pagegroups and contents, all inside the caller's transaction.
	 */
	private void replaceDbUserId(final TransactionCollection transactionControl, final String user_idW) throws Exception {
		LogD("-----------((replaceDbUserId START))-----------------");
		// The guest rows are found by the device uuid from config, which is the user id they were
		// created under before login.
		final String user_idR = MngConfig.getUuid();
		//
		// === Family etc
		//
		// project
		updP().clean();
		updP().args().user_idR = user_idR;
		updP().args().user_idW = user_idW;
		transactionControl.exec(updP());
		// myservice
		updMS().clean();
		updMS().args().user_idR = user_idR;
		updMS().args().user_idW = user_idW;
		transactionControl.exec(updMS());
		// tag
		updT().clean();
		updT().args().user_idR = user_idR;
		updT().args().user_idW = user_idW;
		transactionControl.exec(updT());
		// bookmark
		updB().clean();
		updB().args().user_idR = user_idR;
		updB().args().user_idW = user_idW;
		transactionControl.exec(updB());
		// Catalog
		updC().clean();
		updC().args().user_idR = user_idR;
		updC().args().user_idW = user_idW;
		transactionControl.exec(updC());
		// LinkCatalogTag
		updLCT().clean();
		updLCT().args().user_idR = user_idR;
		updLCT().args().user_idW = user_idW;
		transactionControl.exec(updLCT());
		// Pagegroup
		updPg().clean();
		updPg().args().user_idR = user_idR;
		updPg().args().user_idW = user_idW;
		transactionControl.exec(updPg());
		// Content
		updCo().clean();
		updCo().args().user_idR = user_idR;
		updCo().args().user_idW = user_idW;
		transactionControl.exec(updCo());

		LogD("-----------((replaceDbUserId ))-----------------");
	}

	/**
	 * ユーザ情報を削除
	 *
	 * @param transactionControl
	 * @param id
	 * @return
	 * @throws Exception
	 */
	private int deleteDbUser(final TransactionCollection transactionControl, final String id) throws Exception {
		// Deletes the user row whose _id matches and returns the count that delU reports after
		// execution.
		LogD("-----------((deleteDbUser START))-----------------");
		//
		delU().clean();
		delU().args()._id = id;
		transactionControl.exec(delU());
		//
		LogD("-----------((deleteDbUser END :" + delU().getCount() + "))-----------------");
		return delU().getCount();
	}

	/**
	 * ユーザのデータを削除
	 *
	 * @param user_id
	 * @throws Exception
	 */
	private void deleteDbUserData(final TransactionCollection transactionControl, final String user_id) throws Exception {
		// Deletes the given user's rows in nine tables, including history and contents, which
		// deleteDbSyncedData does not touch, and afterwards sets BeanRecent.isReload.
		LogD("-----------((deleteDbUserData START))-----------------");
		//
		// === Family etc
		//
		// project
		delP().clean();
		delP().args().user_id = user_id;
		transactionControl.exec(delP());
		// MyService
		delMS().clean();
		delMS().args().user_id = user_id;
		transactionControl.exec(delMS());
		// Tag
		delT().clean();
		delT().args().user_id = user_id;
		transactionControl.exec(delT());
		// Bookmark
		delB().clean();
		delB().args().user_id = user_id;
		transactionControl.exec(delB());
		// Catalog
		delC().clean();
		delC().args().user_id = user_id;
		transactionControl.exec(delC());
		// LinkCatalogTag
		delLCT().clean();
		delLCT().args().user_id = user_id;
		transactionControl.exec(delLCT());
		// Pagegroup
		delPg().clean();
		delPg().args().user_id = user_id;
		transactionControl.exec(delPg());
		// History
		delH().clean();
		delH().args().user_id = user_id;
		transactionControl.exec(delH());
		// Content
		delCo().clean();
		delCo().args().user_id = user_id;
		transactionControl.exec(delCo());
		//
		BeanRecent.isReload = true;
		LogD("-----------((deleteDbUserData END))-----------------");
	}

	/**
	 * Marks every server project id in syncedProjectSet before the lookup. Rules shared by the
	 * other store methods: no local row inserts; an equal usn with no local edit overwrites; an
	 * equal usn with a local edit is skipped only in a FULL sync; every other case, including an
	 * equal usn with a local edit in INCREMENTAL mode, overwrites with server data.
	 */
	private void storeDbProject(TransactionCollection transactionControl, SyncStatus status, List<ICataProject> projectlist)
			throws Exception {
		if (!ListUtil.hasSize(projectlist))
			return;

		for (ICataProject server : projectlist) {
			BeanUser.syncedProjectSet.add(server.id);

			srhP().clean();
			srhP().selectDb(false);
			srhP().args().id = server.id;
			srhP().execute();

			// Both overwrite branches below pass this local row along, so its stored my-service
			// and catalog orders can be merged into the server's.
			final Structs.Project local = srhP().iConv().getFirst();
			if (local == null) {
				// no data
				insertDbProject(transactionControl, server);
			} else if (local.usn == server.usn && !local._unsync) {
				// update (usn == usn && _unsync == false)
				updateDbProject(transactionControl, server, local);
			} else if (local.usn == server.usn && status == SyncStatus.FULL) {
				// local data is changed so remote data is ignored.
			} else {
				// update (usn != usn or conflict)
				updateDbProject(transactionControl, server, local);
			}
		}
	}

	/**
	 * Each deleted project id is marked as synced before the local row is removed, whether or not
	 * a local row exists.
	 */
	private void deleteDbProjects(TransactionCollection transactionControl, List<String> projectids) throws Exception {
		if (!ListUtil.hasSize(projectids))
			return;

		for (String server : projectids) {
			BeanUser.syncedProjectSet.add(server);
			deleteDbProject(transactionControl, server);
		}
	}

	/**
	 * pushDbProject
	 *
	 * @return
	 * @throws Exception
	 */
	private boolean pushDbProject() throws Exception {
		// = LocalData Load
		srhP().clean();
		// Loads this user's unsynced projects and pushes them one by one, each in its own
		// transaction marked successful after that record, so a later failure leaves earlier
		// records committed.
		srhP().selectDb(false);
		srhP().args().user_id = user_id;
		srhP().args()._unsync = true;
		srhP().execute();
		// transaction start
		if (srhP().isExist()) {
			final TransactionCollection transactionControl = new TransactionCollection();
			transactionControl.setTransaction(false);
			transactionControl.selectDb(true);
			// Null entries in the result are skipped rather than aborting the push.
			for (final Structs.Project project : srhP().getResult()) {
				if (project == null)
					continue;
				try {
					transactionControl.beginTransaction();
					try {
						if (project._delete) {
							// A usn of 0 marks a record never registered on the server, so a local
							// delete needs no API call and no usn check.
							if (project.usn == 0) {
								// usn=0 ... サーバ未登録のためローカルのみ削除
								// deleteDbProject
								deleteDbProject(transactionControl, project.id);
							} else {
								// deleteApiDP
								apiDP().clean();
								apiDP().args().project = project;
								// The delete call returns the new usn directly; on a mismatch the
								// method returns before setTransactionSuccessful is reached, and
								// the finally block ends the transaction.
								final Integer usn = apiDP().execute();
								if (!validateUsn(usn))
									return false;
								deleteDbProject(transactionControl, project.id);
							}
						} else {
							final ICataProject server;
							if (project.usn == 0) {
								// createApiCP
								apiCP().clean();
								apiCP().args().project = project;
								server = apiCP().execute();
							} else {
								// updateApiUP
								apiUP().clean();
								apiUP().args().project = project;
								server = apiUP().execute();
							}
							// Create and update return the server's copy; a null copy or a usn
							// mismatch stops the push for all remaining projects.
							if (server == null || !validateUsn(server.usn)) {
								return false;
							}
							// updateDbProjects
							updateDbProject(transactionControl, server, null);
						}
						// updateDbUser
						updateDbUser(transactionControl);
					} catch (AppException e) {
						// サーバーにエンティティが存在しなければローカルのデータ削除
						if (e.isErrorCode(ErrorCode.NOT_FOUND)) {
							// NOT_FOUND from the server removes the local project and the
							// transaction is still marked successful; any other AppException
							// propagates to inRun, which ends the sync.
							deleteDbProject(transactionControl, project.id);
						} else {
							throw e;
						}
					}
					// -- 1件毎にコミット
					transactionControl.setTransactionSuccessful();
				} finally {
					transactionControl.endTransaction();
				}
			}
		}
		// transaction finish
		return true;
	}

	/**
	 * Stores a server project as synced and queues it in both order sets, so sortDbProjectOrder
	 * applies its orders to the child rows after the last page.
	 */
	private void insertDbProject(TransactionCollection transactionControl, ICataProject server) throws Exception {
		if (server == null)
			return;

		insP().clean();
		insP().args().data = getProjectData(server);
		transactionControl.exec(insP());

		// ----------------------------
		// 並び順のセットを記憶
		// ----------------------------
		orderMyServiceSet.add(server);
		orderCatalogSet.add(server);
	}

	private void updateDbProject(TransactionCollection transactionControl, ICataProject server, ICataProject dbData) throws Exception {
		if (server == null)
			return;

		// The row written starts as the server data with _unsync false and this run's sync time.
		final Structs.Project localProject = getProjectData(server);
		// ----------------------------
		// 並び順
		// ----------------------------
		if (dbData != null) {
			// With dbData null, as on the push path, no merge happens. Otherwise the |= makes the
			// row unsync when either merge produced an order different from the server's, so
			// pushDbProject later sends the merged order.
			localProject._unsync |= mergeMyServiceProjectOrder(transactionControl, localProject, dbData.order_myservice);
			localProject._unsync |= mergeCatalogProjectOrder(transactionControl, localProject, dbData.order_catalog);
		}
		updP().clean();
		updP().args().project = localProject;
		transactionControl.exec(updP());
	}

	/**
	 * MyService.prjectOrderをマージし、<br/>
	 * マージしたリストをprojectDataに反映する。
	 *
	 * @param transactionControl
	 * @param projectData
	 * @param server_order_myservice
	 * @return 順序に変更があればtrue
	 * @throws Exception
	 */
	private boolean mergeMyServiceProjectOrder(final TransactionCollection transactionControl, final ICataProject projectData, List<String> server_order_myservice) throws Exception {
		// ----------------------------
		// ローカル(LOCAL)をベースにリモートの順序情報(REMOTE)を付加する。
		// ----------------------------
		if (projectData.order_myservice == null)
			projectData.order_myservice = new ArrayList<String>();
		// updateDbProject passes the project built from server data as projectData and the order
		// stored in the local row as the list parameter; null orders on either side are replaced
		// by empty lists.
		if (server_order_myservice == null)
			server_order_myservice = new ArrayList<String>();
		// The merge result starts as a copy of the incoming server order, so the server's
		// positions are kept.
		final List<String> localOrder = new ArrayList<String>(projectData.order_myservice);

		// ----------------------------
		// 追加された場合
		// REMOTE - LOCAL
		// ----------------------------
		for (final String id : server_order_myservice) {
			// First pass: ids present only in the locally stored order are looked up one by one.
			if (localOrder.contains(id))
				continue;

			srhMS().clean();
			srhMS().selectDb(false);
			srhMS().args().id = id;
			srhMS().execute();

			final Structs.MyService myService = srhMS().iConv().getFirst();
			// Such an id is appended only when its my-service is a local creation not yet pushed:
			// present, not deleted, still unsync and with usn 0; anything else is left out of the
			// result.
			if (myService == null || myService._delete || !myService._unsync || myService.usn != 0)
				continue;

			localOrder.add(id);
		}

		// ----------------------------
		// ローカルで削除された場合
		// LOCAL - REMOTE
		// ----------------------------
		for (final Iterator<String> iter = localOrder.iterator(); iter.hasNext();) {
			final String id = iter.next();

			// Second pass: only ids in the incoming order but absent from the stored local order
			// are examined; ids appended by the first pass fail the first check and are kept.
			if (!projectData.order_myservice.contains(id))
				continue;
			if (server_order_myservice.contains(id))
				continue;

			srhMS().clean();
			srhMS().selectDb(false);
			srhMS().args().id = id;
			srhMS().execute();

			final Structs.MyService myService = srhMS().iConv().getFirst();
			// Such an id is removed only when its my-service row is flagged deleted and still
			// unsync, that is, deleted locally and not yet pushed.
			if (myService == null || !myService._delete)
				continue;
			if (!myService._unsync)
				continue;

			// 削除
			iter.remove();
		}

		// --------------------------------
		// サーバの順序とマージ結果が異なれば記録
		// --------------------------------
		if (isChangedProjectOrder(server_order_myservice, localOrder)) {
			// A result different from the stored local order marks the project for my-service
			// reload and queues it for re-sorting.
			BeanUser.syncedMyServiceProjectSet.add(projectData.id);
			orderMyServiceSet.add(projectData);
		}
		// Example: incoming [a,b], stored [a,c], c a local creation and b deleted locally. The
		// first pass gives [a,b,c], the second removes b, leaving [a,c]; that equals the stored
		// order, so nothing is queued above, but differs from [a,b], so the project takes [a,c]
		// and the method returns true.
		if (isChangedProjectOrder(projectData.order_myservice, localOrder)) {
			LogD(" >>SyncTask:mergeMyServiceProjectOrder: " + localOrder + "; " + projectData.order_myservice + "  <===  " + server_order_myservice + "<<");
			projectData.order_myservice = localOrder;
			return true;
		}
		return false;
	}

	/**
	 * Catalog.prjectOrderをマージし、<br/>
	 * マージしたリストをprojectDataに反映する。
	 *
	 * @param transactionControl
	 * @param projectData
	 * @param server_order_catalog
	 * @return 順序に変更があればtrue
	 * @throws Exception
	 */
	private boolean mergeCatalogProjectOrder(final TransactionCollection transactionControl, final ICataProject projectData, List<String> server_order_catalog) throws Exception {
		// ----------------------------
		// ローカル(LOCAL)をベースにリモートの順序情報(REMOTE)を付加する。
		// ----------------------------
		if (projectData.order_catalog == null)
			projectData.order_catalog = new ArrayList<String>();
		// Same merge as for my-services, applied to catalog ids looked up by _id through srhR;
		// projectData again carries the server order and the list parameter the stored local
		// order.
		if (server_order_catalog == null)
			server_order_catalog = new ArrayList<String>();
		final List<String> localOrder = new ArrayList<String>(projectData.order_catalog);

		// ----------------------------
		// 追加された場合
		// REMOTE - LOCAL
		// ----------------------------
		for (final String id : server_order_catalog) {
			if (localOrder.contains(id))
				continue;

			srhR().clean();
			srhR().selectDb(false);
			srhR().args()._id = id;
			srhR().execute();

			final Structs.Catalog catalog = srhR().iConv().getFirst();
			// Only catalogs that are present, not deleted, unsync and with usn 0 are appended from
			// the local order.
			if (catalog == null || catalog._delete || !catalog._unsync || catalog.usn != 0)
				continue;

			localOrder.add(id);
		}

		// ----------------------------
		// ローカルで削除された場合
		// LOCAL - REMOTE
		// ----------------------------
		for (final Iterator<String> iter = localOrder.iterator(); iter.hasNext();) {
			final String id = iter.next();

			if (!projectData.order_catalog.contains(id))
				continue;
			if (server_order_catalog.contains(id))
				continue;

			srhR().clean();
			srhR().selectDb(false);
			srhR().args()._id = id;
			srhR().execute();

			final Structs.Catalog catalog = srhR().iConv().getFirst();
			// A catalog is dropped from the result only when it is flagged deleted and still
			// unsync locally.
			if (catalog == null || !catalog._delete)
				continue;
			if (!catalog._unsync)
				continue;

			// 削除
			iter.remove();
		}

		// --------------------------------
		// サーバの順序とマージ結果が異なれば記録
		// --------------------------------
		if (isChangedProjectOrder(server_order_catalog, localOrder)) {
			// A result different from the stored order marks the project for catalog reload and
			// queues it in orderCatalogSet.
			BeanUser.syncedCatalogProjectSet.add(projectData.id);
			orderCatalogSet.add(projectData);
		}
		if (isChangedProjectOrder(projectData.order_catalog, localOrder)) {
			LogD(" >>SyncTask:mergeCatalogProjectOrder: " + localOrder + "; " + projectData.order_catalog + "  <===  " + server_order_catalog + "<<");
			projectData.order_catalog = localOrder;
			return true;
		}
		return false;
	}

	/**
	 * Projectの順序に変更があったかチェックする。
	 *
	 * ・データが存在していない＝配列の要素数が異なる
	 * ・並び順が変更になっている
	 *
	 * @param server
	 * @param local
	 *
	 * @return
	 */
	private boolean isChangedProjectOrder(List<String> server, List<String> local) {
		// Returns true when the two orders differ in length or in any position.
		boolean result = false;
		// Lengths are compared through sizeIgnoreEmpty first; only equal, non-zero lengths go on
		// to a position-by-position check. Example: [a,b] against [a,b,c] returns true on length
		// alone.
		if (ListUtil.sizeIgnoreEmpty(server) != ListUtil.sizeIgnoreEmpty(local)) {
			result = true;
		} else {
			if (ListUtil.sizeIgnoreEmpty(server) > 0) {
				// Example: [a,b] against [b,a] has equal length and differs at index 0, so the
				// loop sets true and stops.
				for (int i = 0; i < server.size(); i++) {
					if (!server.get(i).equals(local.get(i))) {
						result = true;
						break;
					}
				}
			}
		}
		LogD(" >>SyncTask:isChangedProjectOrder: " + result + "; " + server + (result ? ("  <===  " + local) : "") + "<<");
		return result;
	}

	/**
	 * A null id is ignored; otherwise the project row with that _id is deleted through the given
	 * transaction.
	 */
	private void deleteDbProject(TransactionCollection transactionControl, String id) throws Exception {
		if (id == null)
			return;

		delP().clean();
		delP().args()._id = id;
		transactionControl.exec(delP());
	}

	/**
	 * Converts a server project into a local row marked synced and stamped with this run's sync
	 * time; the other get*Data helpers do the same for their types.
	 */
	private Structs.Project getProjectData(ICataProject src) {
		final Structs.Project result = new Structs.Project(src);
		result._unsync = false;
		result._last_sync_time = this_sync_time;
		return result;
	}

	/**
	 * 
	 * @param transactionControl
	 * @throws Exception
	 */
	private void sortDbProjectOrder(final TransactionCollection transactionControl) throws Exception {
		// My-service orders are applied before catalog orders; the two steps touch different
		// tables.
		sortDbProjectMyService(transactionControl);
		sortDbProjectCatalog(transactionControl);
	}

	/**
	 *
	 * @param transactionControl
	 * @throws Exception
	 */
	private void sortDbProjectMyService(TransactionCollection transactionControl) throws Exception {
		// For each queued project, rewrites its my-services' order from project.order_myservice in
		// three steps whose order matters: ordernum is reset through ordernum_nullW, updMSO
		// receives the cleaned list, and rows then selected by ordernum_nullR are flagged deleted
		// and unsync.
		for (ICataProject project : orderMyServiceSet) {
			// ----------------------------
			// 順序を初期化
			// ----------------------------
			updMS().clean();
			updMS().args().user_idR = project.user_id;
			updMS().args().project_id = project.id;
			updMS().args().ordernum_nullW = true;
			transactionControl.exec(updMS());
			// ----------------------------
			// 項目に存在しないIDが含まれていないか確認
			// ----------------------------
			if (ListUtil.hasSize(project.order_myservice)) {
				// Ids with no local my-service row, found by a count-mode search, are dropped from
				// the project's list in place.
				boolean flg = false;
				for (final Iterator<String> it = project.order_myservice.iterator(); it.hasNext();) {
					final String id = it.next();
					srhMS().clean();
					srhMS().selectDb(false);
					srhMS().setCountMode(true);
					srhMS().args().id = id;
					srhMS().execute();
					if (!srhMS().isExist()) {
						it.remove();
						flg = true;
					}
				}
				// If any id was dropped, the shortened list is written back to the project as an
				// order string and the project is marked unsync, so pushDbProject later sends the
				// shortened order.
				if (flg) {
					// projectの有効な情報のみリストを更新
					updP().clean();
					updP().args()._id = project.id;
					updP().args().order_myservice = AppUtil.list2orderstr(project.order_myservice);
					updP().args()._unsync = true;
					transactionControl.exec(updP());
				}
				// The cleaned list, possibly shortened above, is passed to updMSO through the same
				// transaction.
				updMSO().clean();
				updMSO().args().list = project.order_myservice;
				transactionControl.exec(updMSO());
			}
			// ----------------------------
			// 順序に含まれない項目を削除扱いにする
			// ----------------------------
			updMS().clean();
			// Marks this project's rows selected by ordernum_nullR as deleted and unsync; such
			// rows with a nonzero usn are later sent as deletions by pushDbMyService.
			updMS().iDb().setConditions();
			updMS().args().user_idR = project.user_id;
			updMS().args().project_id = project.id;
			updMS().args().ordernum_nullR = true;
			updMS().args()._delete = true;
			updMS().args()._unsync = true;
			transactionControl.exec(updMS());
		}
	}

	/**
	 *
	 * @param transactionControl
	 * @throws Exception
	 */
	private void sortDbProjectCatalog(TransactionCollection transactionControl) throws Exception {
		// Same three steps for catalogs, using updC, srhR and updCO on project.order_catalog.
		for (ICataProject project : orderCatalogSet) {
			// ----------------------------
			// 順序を初期化
			// ----------------------------
			updC().clean();
			updC().args().user_idR = project.user_id;
			updC().args().project_id = project.id;
			updC().args().ordernum_nullW = true;
			transactionControl.exec(updC());
			// ----------------------------
			// 項目に存在しないIDが含まれていないか確認
			// ----------------------------
			if (ListUtil.hasSize(project.order_catalog)) {
				boolean flg = false;
				for (final Iterator<String> it = project.order_catalog.iterator(); it.hasNext();) {
					final String id = it.next();
					srhR().clean();
					srhR().selectDb(false);
					srhR().setCountMode(true);
					srhR().args()._id = id;
					srhR().execute();
					if (!srhR().isExist()) {
						it.remove();
						flg = true;
					}
				}
				// Unlike the my-service version, the write-back and updCO run only while the
				// cleaned list still holds at least one id.
				if (ListUtil.hasSize(project.order_catalog)) {
					if (flg) {
						// projectの有効な情報のみリストを更新
						updP().clean();
						updP().args()._id = project.id;
						updP().args().order_catalog = AppUtil.list2orderstr(project.order_catalog);
						updP().args()._unsync = true;
						transactionControl.exec(updP());
					}
					updCO().clean();
					updCO().args().list = project.order_catalog;
					transactionControl.exec(updCO());
				}
			}
			// ----------------------------
			// 順序に含まれない項目を削除扱いにする
			// ----------------------------
			updC().clean();
			// Catalog rows of this project selected by ordernum_nullR are flagged deleted and
			// unsync, as for my-services.
			updC().args().user_idR = project.user_id;
			updC().args().project_id = project.id;
			updC().args().ordernum_nullR = true;
			updC().args()._delete = true;
			updC().args()._unsync = true;
			transactionControl.exec(updC());
		}

	}

	/**
	 * Same insert, overwrite and skip rules as storeDbProject, without order merging; each server
	 * row also marks its project for my-service reload.
	 */
	private void storeDbMyService(TransactionCollection transactionControl, SyncStatus status, List<ICataMyService> myservicelist) throws Exception {
		if (!ListUtil.hasSize(myservicelist))
			return;

		for (ICataMyService server : myservicelist) {
			if (server == null)
				continue;
			setMyServiceReloadTarget(server);
			Structs.MyService dbData = getDbMyService(transactionControl, server.id);
			if (dbData == null) {
				// no data
				insertDbMyService(transactionControl, server);
			} else if (dbData.usn == server.usn && !dbData._unsync) {
				// update (usn == usn && _unsync == false)
				LogD(" storeDbMyService(0)");
				updateDbMyService(transactionControl, getMyServiceData(server));
			} else if (dbData.usn == server.usn && status == SyncStatus.FULL) {
				// local data is changed so remote data is ignored.
			} else {
				// update (usn != usn or conflict)
				LogD(" storeDbMyService(1)");
				updateDbMyService(transactionControl, getMyServiceData(server));
			}
		}

	}

	/**
	 * Only rows not already flagged deleted locally mark their project for reload; every existing
	 * row is then deleted, and ids with no local row are skipped.
	 */
	private void deleteDbMyServices(TransactionCollection transactionControl, List<String> serviceids) throws Exception {
		if (!ListUtil.hasSize(serviceids))
			return;

		for (String server : serviceids) {
			Structs.MyService dbData = getDbMyService(transactionControl, server);
			if (dbData == null)
				continue;
			if (!dbData._delete)
				setMyServiceReloadTarget(dbData);
			deleteDbMyService(transactionControl, server);
		}
	}

	/**
	 * Returns the first local my-service with this id, or null when none exists; storeDbMyService
	 * uses null to choose insert.
	 */
	private Structs.MyService getDbMyService(TransactionCollection transactionControl, String service_id) throws Exception {
		srhMS().clean();
		srhMS().selectDb(false);
		srhMS().args().id = service_id;
		srhMS().execute();
		return srhMS().iConv().getFirst();
	}

	/**
	 * Records the project id so the project's my-service list can be reloaded after the sync.
	 */
	private void setMyServiceReloadTarget(ICataMyService data) {
		BeanUser.syncedMyServiceProjectSet.add(data.project_id);
	}

	/**
	 * pushDbMyService
	 *
	 * @return
	 * @throws Exception
	 */
	private boolean pushDbMyService() throws Exception {
		// = LocalData Load
		srhMS().clean();
		// Same per-record push and commit pattern as pushDbProject, using the my-service create,
		// update and delete calls.
		srhMS().selectDb(false);
		srhMS().args().user_id = user_id;
		srhMS().args()._unsync = true;
		srhMS().execute();
		if (srhMS().isExist()) {
			final TransactionCollection transactionControl = new TransactionCollection();
			transactionControl.setTransaction(false);
			transactionControl.selectDb(true);
			for (final Structs.MyService myservice : srhMS().getResult()) {
				if (myservice == null)
					continue;
				try {
					transactionControl.beginTransaction();
					try {
						if (myservice._delete) {
							if (myservice.usn == 0) {
								// usn=0 ... サーバ未登録のためローカルのみ削除
								deleteDbMyService(transactionControl, myservice.id);
							} else {
								// deleteApiDMS
								apiDMS().clean();
								apiDMS().args().myservice = myservice;
								final Integer usn = apiDMS().execute();
								if (!validateUsn(usn))
									return false;
								deleteDbMyService(transactionControl, myservice.id);
							}
						} else {
							LogD(" pushDbMyService(0) myservice.id:" + myservice.id + "<<");
							final ICataMyService server;
							if (myservice.usn == 0) {
								// createApiCMS
								apiCMS().clean();
								apiCMS().args().myservice = myservice;

								LogD(" pushDbMyService(1)");

								server = apiCMS().execute();
							} else {
								LogD(" pushDbMyService(2)");
								// updateApiUMS
								apiUMS().clean();
								apiUMS().args().myservice = myservice;
								server = apiUMS().execute();
							}
							// A null server copy or a usn mismatch ends the my-service push, so
							// pushData skips the later types.
							if (server == null || !validateUsn(server.usn))
								return false;

							LogD(" pushDbMyService(3)");
							// updateDbMyService
							updateDbMyService(transactionControl, getMyServiceData(server));
						}
						// updateDbUser
						updateDbUser(transactionControl);
					} catch (AppException e) {
						if (e.isErrorCode(ErrorCode.NOT_FOUND)) {
							// サーバーにエンティティが存在しなければローカルのデータ削除
							deleteDbMyService(transactionControl, myservice.id);
						} else {
							throw e;
						}
					}
					// -- 1件毎にコミット
					transactionControl.setTransactionSuccessful();
				} finally {
					transactionControl.endTransaction();
				}
			}
		}
		return true;
	}

	/**
	 * Called only when no local row has the incoming id, so any row found by project_id and
	 * service_id is a duplicate under another id. Never-registered duplicates (usn 0) are deleted
	 * outright, registered ones are flagged deleted.
	 */
	private void insertDbMyService(TransactionCollection transactionControl, ICataMyService myservice) throws Exception {
		// ----------------------------
		// project_idとservice_idの組み合わせで同一レコードが存在した場合は削除
		// ----------------------------
		srhMS().clean();
		srhMS().selectDb(false);
		srhMS().args().project_id = myservice.project_id;
		srhMS().args().service_id = myservice.service_id;
		srhMS().execute();
		if (srhMS().isExist()) {
			for (final Structs.MyService dupMyService : srhMS().getResult()) {
				if (dupMyService.usn == 0) {
					deleteDbMyService(transactionControl, dupMyService.id);
					LogD("  >> SyncTask: delete duplicative myservice (" + dupMyService.id + ") <<");
				} else {
					dupMyService._delete = true;
					updMS().clean();
					updMS().args().myservice = dupMyService;
					transactionControl.exec(updMS());
					LogD("  >> SyncTask: update duplicative myservice (" + dupMyService.id + ") <<");
				}

				// The owning project is reloaded for each duplicate so its order_myservice can
				// lose the duplicate's id; a missing project simply moves on to the next
				// duplicate.
				srhP().clean();
				srhP().selectDb(false);
				srhP().args().id = myservice.project_id;
				srhP().execute();

				final Structs.Project dupProject = srhP().iConv().getFirst();
				if (dupProject == null) {
					continue;
				}
				final List<String> order_myservice = dupProject.order_myservice;
				if (ListUtil.hasSize(order_myservice)) {
					for (final Iterator<String> it = order_myservice.iterator(); it.hasNext();) {
						final String id = it.next();
						if (!dupMyService.id.equals(id)) {
							continue;
						}
						it.remove();
						dupProject._unsync = true;
						break;
					}
					// The project is written back whenever its _unsync flag is true, which also
					// covers a project that was already unsync before this removal.
					if (dupProject._unsync) {
						updP().clean();
						updP().args().project = dupProject;
						transactionControl.exec(updP());
					}
				}
			}
		}

		LogD(" insertDbMyService(0)");
		// The server row is then inserted as synced, wrapped in a one-element list.
		insMS().clean();
		insMS().args().list = ListUtil.safeList(getMyServiceData(myservice));
		transactionControl.exec(insMS());
	}

	/**
	 * A null row is ignored; otherwise the my-service is overwritten through the given
	 * transaction.
	 */
	private void updateDbMyService(TransactionCollection transactionControl, Structs.MyService myservice) throws Exception {
		if (myservice == null)
			return;

		updMS().clean();
		updMS().args().myservice = myservice;
		transactionControl.exec(updMS());
	}

	private void deleteDbMyService(TransactionCollection transactionControl, String myservice_id) throws Exception {
		if (myservice_id == null)
			return;

		delMS().clean();
		delMS().args()._id = myservice_id;
		transactionControl.exec(delMS());
	}

	/**
	 * The server values replace local ones entirely; only _unsync and _last_sync_time are set
	 * here.
	 */
	private Structs.MyService getMyServiceData(ICataMyService src) {
		final Structs.MyService result = new Structs.MyService(src);
		result._unsync = false;
		result._last_sync_time = this_sync_time;
		return result;
	}

	/**
	 * Same insert, overwrite and skip rules as storeDbProject; each bookmark marks its project and
	 * catalog thumbnail for reload.
	 */
	private void storeDbBookmark(TransactionCollection transactionControl, SyncStatus status, List<ICataBookmark> bookmarklist) throws Exception {
		if (!ListUtil.hasSize(bookmarklist))
			return;

		for (ICataBookmark server : bookmarklist) {
			if (server == null)
				continue;
			setBookmarkReloadTarget(server);
			final Structs.Bookmark dbData = getDbBookmark(transactionControl, server.id);
			if (dbData == null) {
				// no data
				insertDbBookmark(transactionControl, server);
			} else if (dbData.usn == server.usn && !dbData._unsync) {
				// update (usn == usn && _unsync == false)
				updateDbBookmark(transactionControl, getBookmarkData(server));
			} else if (dbData.usn == server.usn && status == SyncStatus.FULL) {
				// local data is changed so remote data is ignored.
			} else {
				// update (usn != usn or conflict)
				updateDbBookmark(transactionControl, getBookmarkData(server));
			}
		}
	}

	/**
	 * Bookmarks still present locally and not already flagged deleted mark their reload targets.
	 */
	private void deleteDbBookmarks(TransactionCollection transactionControl, List<String> list_id) throws Exception {
		if (!ListUtil.hasSize(list_id))
			return;

		for (final String server : list_id) {
			Structs.Bookmark dbData = getDbBookmark(transactionControl, server);
			if (dbData == null)
				continue;
			if (!dbData._delete)
				setBookmarkReloadTarget(dbData);
		}

		// Unlike the other delete lists, the bookmarks are removed in one delB call with the whole
		// id list, including ids that had no local row.
		delB().clean();
		delB().args().list_id = list_id;
		transactionControl.exec(delB());
	}

	private Structs.Bookmark getDbBookmark(TransactionCollection transactionControl, String bookmark_id) throws Exception {
		srhB().clean();
		srhB().selectDb(false);
		srhB().args()._id = bookmark_id;
		srhB().execute();
		return srhB().iConv().getFirst();
	}

	/**
	 * Marks the bookmark's project for catalog reload and its catalog thumbnail for refresh.
	 */
	private void setBookmarkReloadTarget(ICataBookmark data) {
		BeanUser.syncedCatalogProjectSet.add(data.project_id);
		// Thumbnail keys join project, service, volume and catalog ids with colons, for example
		// p1:s2:v3:c4.
		BeanUser.syncedCatalogThumbnailSet.add(data.project_id + ":" + data.serviceid + ":" + data.volumeid + ":" + data.catalogid);
	}

	/**
	 * pushDbBookmark
	 *
	 * @return
	 * @throws Exception
	 */
	private boolean pushDbBookmark() throws Exception {
		// = LocalData Load
		srhB().clean();
		// Same per-record pattern as pushDbProject; each unsynced bookmark is also printed through
		// BeanUtil.print before its transaction begins.
		srhB().selectDb(false);
		srhB().args().user_id = user_id;
		srhB().args()._unsync = true;
		srhB().execute();
		if (srhB().isExist()) {
			// transaction start
			final TransactionCollection transactionControl = new TransactionCollection();
			transactionControl.setTransaction(false);
			transactionControl.selectDb(true);
			for (Structs.Bookmark bookmark : srhB().getResult()) {
				if (bookmark == null)
					continue;
				LogD("------ pushDbBookmark() ------");
				BeanUtil.print(bookmark);

				try {
					transactionControl.beginTransaction();
					try {
						ICataBookmark server;
						if (bookmark._delete) {
							if (bookmark.usn == 0) {
								// usn=0 ... サーバ未登録のためローカルのみ削除
								// deleteDbBookmark
								deleteDbBookmark(transactionControl, bookmark.id);
							} else {
								// deleteApiDB
								apiDB().clean();
								apiDB().args().bookmark = bookmark;
								final Integer usn = apiDB().execute();
								if (!validateUsn(usn))
									return false;
								deleteDbBookmark(transactionControl, bookmark.id);
							}
						} else {
							if (bookmark.usn == 0) {
								// createApiCB
								apiCB().clean();
								apiCB().args().bookmark = bookmark;
								server = apiCB().execute();
							} else {
								// 更新(updateApiUB) なし
								server = null;
							}
							if (server == null || !validateUsn(server.usn))
								return false;
							// updateDbBookmark
							updateDbBookmark(transactionControl, getBookmarkData(server));
						}
						// updateDbUser
						updateDbUser(transactionControl);
					} catch (AppException e) {
						if (e.isErrorCode(ErrorCode.NOT_FOUND)) {
							// サーバーにエンティティが存在しなければローカルのデータ削除
							deleteDbBookmark(transactionControl, bookmark.id);
						} else {
							throw e;
						}
					}
					// -- 1件毎にコミット
					transactionControl.setTransactionSuccessful();
				} finally {
					transactionControl.endTransaction();
				}
			}
		}
		// transaction finish
		return true;
	}

	/**
	 * Dedupes on project, service, volume, catalog and pagegroup ids before inserting: duplicates
	 * with usn 0 are deleted, registered ones are flagged deleted and rewritten.
	 */
	private void insertDbBookmark(TransactionCollection transactionControl, ICataBookmark bookmark) throws Exception {
		// ----------------------------
		// 必須項目が同一レコードが存在した場合は削除
		// ----------------------------
		srhB().clean();
		srhB().selectDb(false);
		srhB().args().project_id = bookmark.project_id;
		srhB().args().serviceid = bookmark.serviceid;
		srhB().args().volumeid = bookmark.volumeid;
		srhB().args().catalogid = bookmark.catalogid;
		srhB().args().pagegroupid = bookmark.pagegroupid;
		srhB().execute();
		if (srhB().isExist()) {
			for (Structs.Bookmark dupBookmark : srhB().getResult()) {
				if (dupBookmark.usn == 0) {
					deleteDbBookmark(transactionControl, dupBookmark.id);
					LogD("  >> SyncTask: delete duplicative bookmark (" + dupBookmark.id + ") <<");
				} else {
					dupBookmark._delete = true;
					updateDbBookmark(transactionControl, dupBookmark);
					LogD("  >> SyncTask: update duplicative bookmark (" + dupBookmark.id + ") <<");
				}
			}
		}
		// The server bookmark is then inserted as synced; no project order is touched for
		// bookmarks.
		insB().clean();
		insB().args().list = ListUtil.safeList(getBookmarkData(bookmark));
		transactionControl.exec(insB());
	}

	private void updateDbBookmark(TransactionCollection transactionControl, Structs.Bookmark bookmark) throws Exception {
		updB().clean();
		updB().args().data = bookmark;
		transactionControl.exec(updB());
	}

	private void deleteDbBookmark(TransactionCollection transactionControl, String bookmark_id) throws Exception {
		delB().clean();
		delB().args()._id = bookmark_id;
		transactionControl.exec(delB());
	}

	private Structs.Bookmark getBookmarkData(ICataBookmark src) {
		final Structs.Bookmark result = new Structs.Bookmark(src);
		result._unsync = false;
		result._last_sync_time = this_sync_time;
		return result;
	}

	/**
	 * Same insert, overwrite and skip rules as storeDbProject; each tag marks its reload target by
	 * type.
	 */
	private void storeDbTag(TransactionCollection transactionControl, SyncStatus status, List<ICataTag> taglist) throws Exception {
		if (!ListUtil.hasSize(taglist))
			return;

		for (final ICataTag server : taglist) {
			if (server == null)
				continue;
			setTagReloadTarget(server);
			final Structs.Tag dbData = getDbTag(transactionControl, server.id);
			if (dbData == null) {
				// no data
				insertDbTag(transactionControl, server);
			} else if (dbData.usn == server.usn && !dbData._unsync) {
				// update (usn == usn && _unsync == false)
				updateDbTag(transactionControl, getTagData(server));
			} else if (dbData.usn == server.usn && status == SyncStatus.FULL) {
				// local data is changed so remote data is ignored.
			} else {
				// update (usn != usn or conflict)
				updateDbTag(transactionControl, getTagData(server));
			}
		}
	}

	/**
	 * The full local row is loaded so deleteDbTag can read the tag type; ids with no local row are
	 * skipped.
	 */
	private void deleteDbTags(TransactionCollection transactionControl, List<String> taglist) throws Exception {
		if (!ListUtil.hasSize(taglist))
			return;

		for (final String server : taglist) {
			final Structs.Tag dbData = getDbTag(transactionControl, server);
			LogD(" deleteDbTags() tag_id : " + server + "→" + dbData + "<<");
			if (dbData == null)
				continue;
			if (!dbData._delete)
				setTagReloadTarget(dbData);
			deleteDbTag(transactionControl, dbData);
		}
	}

	private Structs.Tag getDbTag(TransactionCollection transactionControl, String tag_id) throws Exception {
		srhT().clean();
		srhT().selectDb(false);
		srhT().args()._id = tag_id;
		srhT().execute();
		return srhT().iConv().getFirst();
	}

	/**
	 * Only CATALOG tags mark their project for catalog reload; NOTE and BINDER tags mark nothing.
	 */
	private void setTagReloadTarget(ICataTag data) {
		LogD(" setTagReloadTarget() tag : " + data + "<<");
		if (data.type == TagType.CATALOG) {
			// カタログタグ
			BeanUser.syncedCatalogProjectSet.add(data.project_id);
		} else if (data.type == TagType.NOTE) {
			// ノートタグ
		} else if (data.type == TagType.BINDER) {
			// バインダータグ
		}
	}

	/**
	 * pushDbTag
	 *
	 * @return
	 * @throws Exception
	 */
	private boolean pushDbTag() throws Exception {
		// = LocalData Load
		srhT().clean();
		// Same per-record push and commit pattern as pushDbProject, using the tag create, update
		// and delete calls.
		srhT().selectDb(false);
		srhT().args().user_id = user_id;
		srhT().args()._unsync = true;
		srhT().execute();
		if (srhT().isExist()) {
			// transaction start
			final TransactionCollection transactionControl = new TransactionCollection();
			transactionControl.setTransaction(false);
			transactionControl.selectDb(true);
			for (final Structs.Tag tag : srhT().getResult()) {
				if (tag == null)
					continue;
				try {
					transactionControl.beginTransaction();
					try {
						ICataTag server;
						if (tag._delete) {
							if (tag.usn == 0) {
								// usn=0 ... サーバ未登録のためローカルのみ削除
								deleteDbTag(transactionControl, tag);
							} else {
								// deleteApiDT
								apiDT().clean();
								apiDT().args().tag = tag;
								final Integer usn = apiDT().execute();
								if (!validateUsn(usn))
									return false;
								deleteDbTag(transactionControl, tag);
							}
						} else {
							if (tag.usn == 0) {
								// createApiCT
								apiCT().clean();
								apiCT().args().tag = tag;
								server = apiCT().execute();
							} else {
								// updateApiUT
								apiUT().clean();
								apiUT().args().tag = tag;
								server = apiUT().execute();
							}
							if (server == null || !validateUsn(server.usn))
								return false;
							// updateDbTag
							updateDbTag(transactionControl, getTagData(server));
						}
						// updateDbUser
						updateDbUser(transactionControl);
					} catch (AppException e) {
						if (e.isErrorCode(ErrorCode.NOT_FOUND)) {
							// サーバーにエンティティが存在しなければローカルのデータ削除
							deleteDbTag(transactionControl, tag);
						} else {
							throw e;
						}
					}
					// -- 1件毎にコミット
					transactionControl.setTransactionSuccessful();
				} finally {
					transactionControl.endTransaction();
				}
			}
		}
		// transaction finish
		return true;
	}

	/**
	 * Unlike the other insert methods, tags are inserted without any duplicate check.
	 */
	private void insertDbTag(TransactionCollection transactionControl, ICataTag tag) throws Exception {
		insT().clean();
		insT().args().list = ListUtil.safeList(getTagData(tag));
		transactionControl.exec(insT());
	}

	private void updateDbTag(TransactionCollection transactionControl, Structs.Tag tag) throws Exception {
		updT().clean();
		updT().args().list = ListUtil.safeList(tag);
		transactionControl.exec(updT());
	}

	/**
	 * Deletes the tag row by id through the given transaction.
	 */
	private void deleteDbTag(TransactionCollection transactionControl, ICataTag tag) throws Exception {
		LogD(" deleteDbTag() tag.id : " + tag.id + "<<");
		LogD(" deleteDbTag() tag.type : " + tag.type + "<<");

		delT().clean();
		delT().args()._id = tag.id;
		transactionControl.exec(delT());

		// Catalog tags also lose every catalog-tag link that points to them; other tag types have
		// only their own row deleted.
		if (tag.type == TagType.CATALOG) {
			// カタログタグ
			delLCT().clean();
			delLCT().args().tag_id = tag.id;
			transactionControl.exec(delLCT());
		}
	}

	private Structs.Tag getTagData(ICataTag src) {
		final Structs.Tag result = new Structs.Tag(src);
		result._unsync = false;
		result._last_sync_time = this_sync_time;
		return result;
	}

	/**
	 * サーバのカタログをローカルに保存
	 *
	 * - DBに存在しない＝登録を行う
	 *
	 * @param transactionControl
	 * @param status
	 * @param cataloglist
	 * @throws Exception
	 */
	private void storeDbCatalog(TransactionCollection transactionControl, SyncStatus status, List<ICataCatalog> cataloglist) throws Exception {
		// Same insert, overwrite and skip rules as storeDbProject; updateDbCatalog also replaces
		// the catalog's tag links.
		if (!ListUtil.hasSize(cataloglist))
			return;
		for (final ICataCatalog server : cataloglist) {
			if (server == null)
				continue;
			LogD(" >> storeDbCatalog  server.id   : " + server.id + "<<");
			LogD(" >> storeDbCatalog  server.name : " + server.name + "<<");
			LogD(" >> storeDbCatalog  server.ordernum : " + server.ordernum + "<<");
			LogD(" >> storeDbCatalog  server.usn  : " + server.usn + "<<");
			LogD(" >> storeDbCatalog  server.taglist: " + ListUtil.safeSize(server.taglist) + "<<");

			// Passing the server id records it in the rack map for this catalog's key.
			setCatalogReloadTarget(server, server.id);
			final Structs.Catalog dbData = getDbCatalog(transactionControl, server.id);
			if (dbData == null) {
				// no data
				insertDbCatalog(transactionControl, server);
			} else if (dbData.usn == server.usn && !dbData._unsync) {
				// update (usn == usn && _unsync == false)
				updateDbCatalog(transactionControl, server);
			} else if (dbData.usn == server.usn && status == SyncStatus.FULL) {
				// local data is changed so remote data is ignored.
			} else {
				// update (usn != usn or conflict)
				updateDbCatalog(transactionControl, server);
			}
		}
	}

	/**
	 * Catalogs still present locally and not already flagged deleted mark their reload targets
	 * with a null id.
	 */
	private void deleteDbCatalogs(TransactionCollection transactionControl, List<String> cataloglist) throws Exception {
		if (!ListUtil.hasSize(cataloglist))
			return;
		for (String server : cataloglist) {
			Structs.Catalog dbData = getDbCatalog(transactionControl, server);
			if (dbData == null)
				continue;
			if (!dbData._delete)
				setCatalogReloadTarget(dbData, null);
			// Links are removed before the catalog row, keyed by the same server id.
			deleteDbLinkCatalogTag(transactionControl, server);
			deleteDbCatalog(transactionControl, server);
		}
	}

	private Structs.Catalog getDbCatalog(TransactionCollection transactionControl, String cataloglist) throws Exception {
		srhR().clean();
		srhR().selectDb(false);
		srhR().args()._id = cataloglist;
		srhR().execute();
		return srhR().iConv().getFirst();
	}

	/**
	 * Marks the project for catalog reload and the catalog view key for refresh; the key has the
	 * same colon-joined form as the bookmark thumbnail key.
	 */
	private void setCatalogReloadTarget(ICataCatalog data, String catalog_id) {
		BeanUser.syncedCatalogProjectSet.add(data.project_id);
		final String key = data.project_id + ":" + data.serviceid + ":" + data.volumeid + ":" + data.catalogid;
		BeanUser.syncedCatalogViewSet.add(key);
		// The rack map maps the key to catalog_id: the server id when storing, null when called
		// from deleteDbCatalogs.
		BeanUser.syncedCatalogRackMap.put(key, catalog_id);
	}

	/**
	 * pushDbCatalog
	 *
	 * @return
	 * @throws Exception
	 */
	private boolean pushDbCatalog() throws Exception {
		// = LocalData Load
		srhR().clean();
		// Same per-record push and commit pattern as pushDbProject, using the catalog create,
		// update and delete calls.
		srhR().selectDb(false);
		srhR().args().user_id = user_id;
		srhR().args()._unsync = true;
		srhR().execute();
		if (srhR().isExist()) {
			// transaction start
			final TransactionCollection transactionControl = new TransactionCollection();
			transactionControl.setTransaction(false);
			transactionControl.selectDb(true);
			for (Structs.Catalog catalog : srhR().getResult()) {
				if (catalog == null)
					continue;
				try {
					transactionControl.beginTransaction();
					try {
						ICataCatalog server;
						if (catalog._delete) {
							if (catalog.usn == 0) {
								// usn=0 ... サーバ未登録のためローカルのみ削除
								deleteDbCatalog(transactionControl, catalog.id);
							} else {
								// deleteApiDC
								apiDC().clean();
								apiDC().args().catalog = catalog;
								final Integer usn = apiDC().execute();
								if (!validateUsn(usn))
									return false;
								deleteDbCatalog(transactionControl, catalog.id);
							}
						} else {
							//　CatalogTagをセット。
							srhCT().clean();
							// A live catalog is sent with its current tag links, read fresh from
							// the local link table and stored on catalog.taglist before the create
							// or update call.
							srhCT().selectDb(false);
							srhCT().args().catalog_id = catalog.id;
							srhCT().execute();
							catalog.taglist = (List) srhCT().getResult();

							if (catalog.usn == 0) {
								// createApiCC
								apiCC().clean();
								apiCC().args().catalog = catalog;
								server = apiCC().execute();
							} else {
								// updateApiUC
								apiUC().clean();
								apiUC().args().catalog = catalog;
								server = apiUC().execute();
							}
							if (server == null || !validateUsn(server.usn))
								return false;
							// The server's copy is stored through updateDbCatalog, which also
							// rebuilds its links from the returned taglist.
							updateDbCatalog(transactionControl, server);
						}
						// updateDbUser
						updateDbUser(transactionControl);
					} catch (AppException e) {
						if (e.isErrorCode(ErrorCode.NOT_FOUND)) {
							// サーバーにエンティティが存在しなければローカルのデータ削除
							deleteDbCatalog(transactionControl, catalog.id);
						} else {
							throw e;
						}
					}
					// -- 1件毎にコミット
					transactionControl.setTransactionSuccessful();
				} finally {
					transactionControl.endTransaction();
				}
			}
		}
		// transaction finish
		return true;
	}

	/**
	 * Called only when no local row has the incoming id. Duplicates on project, service, volume
	 * and catalog ids are deleted when never registered (usn 0) and flagged deleted otherwise.
	 */
	private void insertDbCatalog(TransactionCollection transactionControl, ICataCatalog catalog) throws Exception {
		// ----------------------------
		// 一意なレコード構成のデータの重複チェック
		// ----------------------------
		srhR().clean();
		srhR().selectDb(false);
		srhR().args().project_id = catalog.project_id;
		srhR().args().serviceid = catalog.serviceid;
		srhR().args().volumeid = catalog.volumeid;
		srhR().args().catalogid = catalog.catalogid;
		srhR().execute();

		if (srhR().isExist()) {
			for (final Structs.Catalog dupCatalog : srhR().getResult()) {
				if (dupCatalog.usn == 0) {
					deleteDbCatalog(transactionControl, dupCatalog.id);
					LogD("  >> SyncTask: delete duplicative catalog (" + dupCatalog.id + ") <<");
				} else {
					dupCatalog._delete = true;
					updC().clean();
					updC().args().catalog = dupCatalog;
					transactionControl.exec(updC());
					LogD("  >> SyncTask: update duplicative catalog (" + dupCatalog.id + ") <<");
				}

				// As in insertDbMyService, the duplicate's id is removed from its project's
				// order_catalog and the project is written back when unsync.
				srhP().clean();
				srhP().selectDb(false);
				srhP().args().id = catalog.project_id;
				srhP().execute();

				final Structs.Project dupProject = srhP().iConv().getFirst();
				if (dupProject == null)
					continue;
				final List<String> order_catalog = dupProject.order_catalog;
				if (ListUtil.hasSize(order_catalog)) {
					for (final Iterator<String> it = order_catalog.iterator(); it.hasNext();) {
						final String id = it.next();
						if (!dupCatalog.id.equals(id)) {
							continue;
						}
						it.remove();
						dupProject._unsync = true;
						break;
					}
					if (dupProject._unsync) {
						updP().clean();
						updP().args().project = dupProject;
						transactionControl.exec(updP());
					}
				}
			}
		}

		// ----------------------------
		// 新規ID＋重複チェック済みの場合はこの処理から
		// ----------------------------
		insC().clean();
		insC().args().list = ListUtil.safeList(getCatalogData(catalog));
		transactionControl.exec(insC());

		// Any leftover links for this id are cleared before the server's taglist is inserted; an
		// empty taglist leaves no links.
		deleteDbLinkCatalogTag(transactionControl, catalog.id);
		insertDbLinkCatalogTag(transactionControl, catalog.id, catalog.taglist);
	}

	/**
	 * Overwrites the catalog with the server copy marked synced, then rebuilds its tag links the
	 * same way as insertDbCatalog.
	 */
	private void updateDbCatalog(TransactionCollection transactionControl, ICataCatalog catalog) throws Exception {
		// Catalog更新
		updC().clean();
		updC().args().catalog = getCatalogData(catalog);
		transactionControl.exec(updC());

		deleteDbLinkCatalogTag(transactionControl, catalog.id);
		insertDbLinkCatalogTag(transactionControl, catalog.id, catalog.taglist);
	}

	private void deleteDbCatalog(TransactionCollection transactionControl, String catalog_id) throws Exception {
		delC().clean();
		delC().args()._id = catalog_id;
		transactionControl.exec(delC());
	}

	private void deleteDbLinkCatalogTag(TransactionCollection transactionControl, String catalog_id) throws Exception {
		delLCT().clean();
		delLCT().args().catalog_id = catalog_id;
		transactionControl.exec(delLCT());
	}

	/**
	 * Empty or null tag lists are skipped, so no insert is issued.
	 */
	private void insertDbLinkCatalogTag(TransactionCollection transactionControl, String catalog_id, List<ICataTag> list) throws Exception {
		if (!ListUtil.hasSize(list))
			return;
		insLCT().clean();
		insLCT().args().catalog_id = catalog_id;
		insLCT().args().list = list;
		transactionControl.exec(insLCT());
	}

	private Structs.Catalog getCatalogData(ICataCatalog src) {
		final Structs.Catalog result = new Structs.Catalog(src);
		result._unsync = false;
		result._last_sync_time = this_sync_time;
		return result;
	}

	/**
	 * Same insert, overwrite and skip rules as storeDbProject; each pagegroup marks its catalog
	 * view key for refresh.
	 */
	private void storeDbPagegroup(TransactionCollection transactionControl, SyncStatus status, List<ICataPagegroup> pagegrouplist)
			throws Exception {
		if (!ListUtil.hasSize(pagegrouplist))
			return;

		for (ICataPagegroup server : pagegrouplist) {
			if (server == null)
				continue;
			setPagegroupReloadTarget(server);
			final Structs.Pagegroup dbData = getDbPagegroup(transactionControl, server.id);
			if (dbData == null) {
				// no data
				insertDbPagegroup(transactionControl, server);
			} else if (dbData.usn == server.usn && !dbData._unsync) {
				// update (usn == usn && _unsync == false)
				updateDbPagegroup(transactionControl, getPagegroupData(server));
			} else if (dbData.usn == server.usn && status == SyncStatus.FULL) {
				// local data is changed so remote data is ignored.
			} else {
				// update (usn != usn or conflict)
				updateDbPagegroup(transactionControl, getPagegroupData(server));
			}
		}
	}

	/**
	 * Pagegroups still present locally and not already flagged deleted mark their view key; the
	 * full row is passed to the delete.
	 */
	private void deleteDbPagegroups(TransactionCollection transactionControl, List<String> pagegrouplist) throws Exception {
		if (!ListUtil.hasSize(pagegrouplist))
			return;

		for (final String server : pagegrouplist) {
			final Structs.Pagegroup dbData = getDbPagegroup(transactionControl, server);
			if (dbData == null)
				continue;
			if (!dbData._delete)
				setPagegroupReloadTarget(dbData);
			deleteDbPagegroup(transactionControl, dbData);
		}
	}

	private Structs.Pagegroup getDbPagegroup(TransactionCollection transactionControl, String pagegrouplist) throws Exception {
		srhPg().clean();
		srhPg().selectDb(false);
		srhPg().args().id = pagegrouplist;
		srhPg().execute();
		return srhPg().iConv().getFirst();
	}

	/**
	 * Uses the same colon-joined key as catalogs, so the catalog view holding this pagegroup is
	 * refreshed.
	 */
	private void setPagegroupReloadTarget(ICataPagegroup data) {
		BeanUser.syncedCatalogViewSet.add(data.project_id + ":" + data.serviceid + ":" + data.volumeid + ":" + data.catalogid);
	}

	/**
	 * pushDbPagegroup
	 *
	 * @return
	 * @throws Exception
	 */
	private boolean pushDbPagegroup() throws Exception {
		// = LocalData Load
		srhPg().clean();
		// Same per-record pattern as the other push methods, but without an isExist check; the
		// loop runs over ListUtil.safeList of the result instead.
		srhPg().selectDb(false);
		srhPg().args().user_id = user_id;
		srhPg().args()._unsync = true;
		srhPg().execute();
		// transaction start
		final TransactionCollection transactionControl = new TransactionCollection();
		transactionControl.setTransaction(false);
		transactionControl.selectDb(true);
		for (final Structs.Pagegroup pagegroup : ListUtil.safeList(srhPg().getResult())) {
			if (pagegroup == null)
				continue;
			try {
				transactionControl.beginTransaction();
				try {
					ICataPagegroup server;
					if (pagegroup._delete) {
						if (pagegroup.usn == 0) {
							// usn=0 ... サーバ未登録のためローカルのみ削除
							deleteDbPagegroup(transactionControl, pagegroup);
						} else {
							// deleteApiDPg
							apiDPg().clean();
							apiDPg().args().pagegroup = pagegroup;
							final Integer usn = apiDPg().execute();
							if (!validateUsn(usn))
								return false;
							deleteDbPagegroup(transactionControl, pagegroup);
						}
					} else {
						// contentsをセット
						srhCo().clean();
						// A live pagegroup is sent with its contents, read by user, PAGEGROUP type
						// and pagegroup id and stored on pagegroup.contents before the create or
						// update call.
						srhCo().selectDb(false);
						srhCo().args().user_id = user_id;
						srhCo().args().p_type = PageType.PAGEGROUP;
						srhCo().args().p_id = pagegroup.id;
						srhCo().execute();
						pagegroup.contents = (List) srhCo().getResult();

						if (pagegroup.usn == 0) {
							apiCPg().clean();
							apiCPg().args().pagegroup = pagegroup;
							server = apiCPg().execute();
						} else {
							apiUPg().clean();
							apiUPg().args().pagegroup = pagegroup;
							server = apiUPg().execute();
						}
						// A null server copy or a usn mismatch ends the pagegroup push, the last
						// type in pushData.
						if (server == null || !validateUsn(server.usn))
							return false;
						updateDbPagegroup(transactionControl, getPagegroupData(server));
					}
					updateDbUser(transactionControl);
				} catch (AppException e) {
					if (e.isErrorCode(ErrorCode.NOT_FOUND)) {
						// サーバーにエンティティが存在しなければローカルのデータ削除
						deleteDbPagegroup(transactionControl, pagegroup);
					} else {
						throw e;
					}
				}
				transactionControl.setTransactionSuccessful();
			} finally {
				transactionControl.endTransaction();
			}
		}
		// transaction finish
		return true;
	}

	/**
	 * Called only when no local row has the incoming id. Duplicates on project, service, volume,
	 * catalog and pagegroup ids are deleted when never registered (usn 0) and flagged deleted
	 * otherwise.
	 */
	private void insertDbPagegroup(TransactionCollection transactionControl, ICataPagegroup pagegroup) throws Exception {
		// ----------------------------
		// 一意なレコード構成のデータの重複チェック
		// ----------------------------
		srhPg().clean();
		srhPg().selectDb(false);
		srhPg().args().project_id = pagegroup.project_id;
		srhPg().args().serviceid = pagegroup.serviceid;
		srhPg().args().volumeid = pagegroup.volumeid;
		srhPg().args().catalogid = pagegroup.catalogid;
		srhPg().args().pagegroupid = pagegroup.pagegroupid;
		srhPg().execute();
		for (final Structs.Pagegroup dupPagegroup : ListUtil.safeList(srhPg().getResult())) {
			if (dupPagegroup.usn == 0) {
				deleteDbPagegroup(transactionControl, dupPagegroup);
				LogD("  >> SyncTask: delete duplicative pagegroup (" + dupPagegroup.id + ") <<");
			} else {
				dupPagegroup._delete = true;
				updateDbPagegroup(transactionControl, dupPagegroup);
				LogD("  >> SyncTask: update duplicative tag (" + dupPagegroup.id + ") <<");
			}
		}

		// ----------------------------
		// 新規ID＋重複チェック済みの場合はこの処理から
		// ----------------------------
		insPg().clean();
		// The server pagegroup is then inserted as synced; its contents are not written by this
		// insert.
		insPg().args().list = ListUtil.safeList(getPagegroupData(pagegroup));
		transactionControl.exec(insPg());
	}

	/**
	 * Overwrites the pagegroup row, then replaces its contents wholesale from pagegroup.contents.
	 */
	private void updateDbPagegroup(TransactionCollection transactionControl, Structs.Pagegroup pagegroup) throws Exception {
		// Pagegroup更新
		updPg().clean();
		updPg().args().pagegroup = pagegroup;
		transactionControl.exec(updPg());
		// All of this user's PAGEGROUP contents for this id are deleted first, so a pagegroup
		// whose contents list is empty ends with no contents stored.
		deleteDbContent(transactionControl, PageType.PAGEGROUP, pagegroup.id);
		// Content更新
		insertDbContents(transactionControl, pagegroup.contents);
	}

	private void deleteDbPagegroup(TransactionCollection transactionControl, ICataPagegroup pagegroup) throws Exception {
		// Pagegroup削除
		delPg().clean();
		delPg().args().pagegroup = pagegroup;
		transactionControl.exec(delPg());
	}

	private Structs.Pagegroup getPagegroupData(ICataPagegroup src) {
		final Structs.Pagegroup result = new Structs.Pagegroup(src);
		result._unsync = false;
		result._last_sync_time = this_sync_time;
		return result;
	}

	/**
	 * Deletes contents matching this task's user_id, the page type and the parent id, through the
	 * given transaction.
	 */
	private void deleteDbContent(TransactionCollection transactionControl, PageType p_type, String p_id) throws Exception {
		delCo().clean();
		delCo().args().user_id = user_id;
		delCo().args().p_type = p_type;
		delCo().args().p_id = p_id;
		transactionControl.exec(delCo());
	}

	/**
	 * Empty or null content lists are skipped; otherwise the whole list is inserted in one call.
	 */
	private void insertDbContents(TransactionCollection transactionControl, List<ICataContent> contents) throws Exception {
		if (!ListUtil.hasSize(contents))
			return;
		insCo().clean();
		insCo().args().list = contents;
		transactionControl.exec(insCo());
	}

}
