/*
 * Deletes page link rows for one catalog, narrowed further by page and by pid when those are
 * given. checkParameters requires the serviceid, volumeid and catalogid strings. onBefore always
 * puts those three into the conditions and adds pageid and pid only when they are set, and onDb
 * runs execDelete on those conditions.
 */
package com.welterel.icata.android.transaction.content;

import com.welterel.icata.android.db.table.PageLinkTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.StringUtil;

/**
 * <<<TABLE NAME>>> (PAGELINK) </br></br>
 * 
 *  </br>
 *  リンク情報の削除処理を行う。
 *  <OL>
 *  	<LI>パラメータチェック
 *  	<LI>【条件】に削除するリンク情報のキーを設定する
 *  	<LI>Database処理を行う
 *  </OL>
 */
public class PagelinkDelete extends AbstractTransactionDb1<PagelinkDelete.Arg, PageLinkTable> {

	/**
	 * 
	 * 【条件】リンク情報A
	 * 
	 */
	public static class Arg {
		/**
		 * Required, together with volumeid and catalogid, and always part of the delete condition.
		 */
		public String serviceid = null;		// サービスID
		public String volumeid = null;		// ボリュームID
		public String catalogid = null;		// カタログID
		/**
		 * Optional. An empty string counts as absent, not as a match on an empty pageid.
		 */
		public String pageid = null;		// ページID
		/**
		 * Optional. The default 0 and any negative value both mean it is not given.
		 */
		public int    pid = 0;			// ページオブジェクトID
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
	protected PagelinkDelete() {
		// Gives the base transaction the Arg class and the page link table class used by args()
		// and iDb().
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

		// (2)【条件】リンク情報A
		//    pageid、pid は指定された場合のみ条件に加える
		iDb().setConditions();
		// These three keys are put in unconditionally. They are the same three fields that
		// checkParameters tests with assertNoLength.
		iDb().getConditions().put(PageLinkTable.serviceid, args().serviceid);
		iDb().getConditions().put(PageLinkTable.volumeid, args().volumeid);
		iDb().getConditions().put(PageLinkTable.catalogid, args().catalogid);
		// StringUtil.hasLength decides, so both null and "" leave pageid out of the filter.
		if (StringUtil.hasLength(args().pageid)) {
			iDb().getConditions().put(PageLinkTable.pageid, args().pageid);
		}
		// With pageid "" and pid 0, only the three catalog keys filter the delete, so every link
		// row of that catalog matches. With pageid "P1" and pid 3, only the links of page P1 with
		// pid 3 match.
		if (args().pid > 0) {
			iDb().getConditions().put(PageLinkTable.pid, args().pid);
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

		// 削除
		return execDelete();
	}


}
