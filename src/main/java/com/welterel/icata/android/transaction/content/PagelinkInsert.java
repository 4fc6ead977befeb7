/*
 * Inserts page link rows for one catalog. Each Beans.Link in listA becomes one row, and every row
 * also carries the serviceid, volumeid and catalogid given once in Arg. checkParameters requires
 * the three keys and a listA that passes assertNoSize. onBefore builds one value row per link on
 * iDb(), and onDb runs execInsert on those rows.
 */
package com.welterel.icata.android.transaction.content;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.db.table.PageLinkTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import java.util.List;

/**
 * <<<TABLE NAME>>> (PAGELINK) </br></br>
 * 
 * リンク情報A
 */
public class PagelinkInsert extends AbstractTransactionDb1<PagelinkInsert.Arg, PageLinkTable> {

	/**
	 * 
	 * 【V】リンク情報A
	 * 
	 */
	public static class Arg {
		/**
		 * Copied into every inserted row; it is not taken from the links.
		 */
		public String serviceid = null;		// サービスID
		public String volumeid = null;		// ボリュームID
		public String catalogid = null;		// カタログID
		/**
		 * One row per element, in list order. Each link supplies pageid, pid, x, y, w, h and
		 * address.
		 */
		public List<Beans.Link> listA = null;
	}


	// ============================================================================
	// ############################################################################
	// <<<構造>>>
	//   TransactionParam
	//   コンストラクタ
	//   パラメータチェック
	//   executeの前処理
	//   execute
	// ############################################################################
	// ============================================================================


	// ========================================
	// TransactionParam
	// args()	Arg
	// ========================================

	//    なし


	// ========================================
	// コンストラクタ
	// ========================================

	/**
	 * コンストラクタ
	 */
	protected PagelinkInsert() {
		// Gives the base transaction the Arg class and the page link table class, the types behind
		// args() and iDb().
		super(Arg.class, PageLinkTable.class);
	}


	// ========================================
	// パラメータチェック
	// ========================================

	/**
	 * パラメータチェック
	 */
	@Override
	protected void checkParameters() throws AppException, AppSystemException {

		// (1)スーパーの処理
		super.checkParameters();

		// (2)【条件】リンク情報A
		assertNoLength("serviceid is null", args().serviceid);
		assertNoLength("volumeid is null", args().volumeid);
		assertNoLength("catalogid is null", args().catalogid);

		// (3)【V】
 		assertNoSize("listA is required.", args().listA);
 		
		// ===== ここでのパラメータチェックはこれまで
	}


	// ========================================
	// executeの前処理
	// ========================================

	/**
	 * executeの前処理
	 */
	@Override
	protected void onBefore() throws AppException, AppSystemException {

		// (1)スーパーの処理
		super.onBefore();

		// (2)【V】リンク情報A
		for (Beans.Link v : args().listA) {
			// addValues opens a new row for each link, so one link's columns are not written over
			// the previous link's.
			iDb().addValues();
			// The Arg keys repeat on every row. For a listA of three links, three rows are
			// inserted, all with the same serviceid, volumeid and catalogid.
			iDb().getValues().put(PageLinkTable.serviceid, args().serviceid);
			iDb().getValues().put(PageLinkTable.volumeid, args().volumeid);
			iDb().getValues().put(PageLinkTable.catalogid, args().catalogid);
			
			// From here on, the values come from the link itself rather than from Arg.
			iDb().getValues().put(PageLinkTable.pageid, v.pageid);
			iDb().getValues().put(PageLinkTable.pid, v.pid);
			iDb().getValues().put(PageLinkTable.x, v.x);
			iDb().getValues().put(PageLinkTable.y, v.y);
			iDb().getValues().put(PageLinkTable.w, v.w);
			iDb().getValues().put(PageLinkTable.h, v.h);
			iDb().getValues().put(PageLinkTable.address, v.address);
		}
	}


	// ========================================
	// Database処理
	// ========================================

	/**
	 * execute
	 */
	@Override
	protected final Integer onDb() throws Exception {

		// 登録
		return execInsert();
	}


}
