/*
 * Changes the user_id column of content rows: user_idR selects which rows to change, and user_idW
 * gives the new value. checkParameters checks the pair together. onBefore puts user_idR in the
 * conditions and user_idW in the values on iDb(), and onDb runs execUpdate on what onBefore
 * prepared.
 */
package com.welterel.icata.android.transaction.content;

import com.welterel.icata.android.db.table.ContentTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

/**
 * <<<TABLE NAME>>> (CONTENT) </br></br>
 * 
 * コンテンツ情報の更新処理を行う。
 */
public class ContentUpdate extends AbstractTransactionDb1<ContentUpdate.Arg, ContentTable> {

	/**
	 * 
	 * 【条件】コンテンツ情報
	 * 
	 */
	public static class Arg {
		/**
		 * Read side: the value that user_id must equal for a row to be updated.
		 */
		public String    user_idR = null;
		/**
		 * Write side: the value that user_id is set to on the matched rows.
		 */
		public String    user_idW = null;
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
	protected ContentUpdate() {
		// Gives the base transaction the Arg class and the content table class, the types behind
		// args() and iDb().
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

		// (2)【条件】コンテンツ情報
 		assertNullAll("values size ignore", args().user_idR, args().user_idW);
		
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

		// (2)【条件】コンテンツ情報
		iDb().setConditions();
		// With user_idR "old" and user_idW "new", rows whose user_id is "old" get user_id "new". A
		// null user_idR leaves the condition set made just above empty.
		if (args().user_idR != null) {
			iDb().getConditions().put(ContentTable.user_id, args().user_idR);
		}

		// (3)データベースに更新する情報を設定する
		iDb().setValues();
		// Only a non-null user_idW is written. When it is null, the value set made just above gets
		// no column.
		if (args().user_idW != null) {
			iDb().getValues().put(ContentTable.user_id, args().user_idW);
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

		// 更新
		return execUpdate();
	}


}
