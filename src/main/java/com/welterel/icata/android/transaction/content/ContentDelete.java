/*
 * Deletes rows of the content table that match any combination of user_id, p_type and p_id.
 * checkParameters checks the three fields together, and onBefore puts a condition on iDb() for
 * each field that is non-null. onDb runs execDelete, which takes no arguments, so it depends on
 * the conditions onBefore set first.
 */
package com.welterel.icata.android.transaction.content;

import com.welterel.icata.android.db.table.ContentTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import jp.co.welterel.icata.commons.api.types.enums.PageType;

/**
 * <<<TABLE NAME>>> (CONTENT) </br></br>
 * 
 * コンテンツ情報の削除処理を行う。
 */
public class ContentDelete extends AbstractTransactionDb1<ContentDelete.Arg, ContentTable> {

	/**
	 * 
	 * 【条件】コンテンツ情報
	 * 
	 */
	public static class Arg {
		/**
		 * Matched against the user_id column, and only when it is non-null.
		 */
		public String   user_id = null;
		/**
		 * Goes into the condition as its getValue() result, not as the enum itself.
		 */
		public PageType p_type  = null;
		public String   p_id    = null;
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
	protected ContentDelete() {
		// Gives the base transaction the Arg class and the content table class, which fix the
		// types that args() and iDb() work with.
		super(Arg.class, ContentTable.class);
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

		// (2)【条件】
		assertNullAll("condition is null", args().user_id, args().p_type, args().p_id);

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

		// (2)【条件】
		iDb().setConditions();
		// Each field adds its condition on its own. For user_id "u1", p_type null and p_id "p9",
		// the delete is filtered on user_id and p_id only.
		if (args().user_id != null) {
			iDb().getConditions().put(ContentTable.user_id, args().user_id);
		}
		if (args().p_type != null) {
			// Converted with getValue(), the same conversion ContentInsert uses when it writes
			// this column, so the condition compares like values.
			iDb().getConditions().put(ContentTable.p_type, args().p_type.getValue());
		}
		if (args().p_id != null) {
			iDb().getConditions().put(ContentTable.p_id, args().p_id);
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
