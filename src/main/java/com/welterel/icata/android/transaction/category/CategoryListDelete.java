/*
 * Deletes rows of the category table by serviceid, using either one serviceid or a list of ids
 * from Arg. checkParameters checks the two condition fields together, and onBefore turns them into
 * delete conditions on iDb(). onDb then calls execDelete with no arguments, so the delete depends
 * entirely on the conditions onBefore left on iDb().
 */
package com.welterel.icata.android.transaction.category;

import com.welterel.icata.android.db.table.CategoryListTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import java.util.List;

/**
 * <<<TABLE NAME>>> (CATEGORYLIST) </br></br>
 * 
 *  </br>
 *  カテゴリーマスタ情報の削除処理を行う。
 *  <OL>
 *  	<LI>パラメータチェック
 *  	<LI>【条件】に削除するサービスIDを設定する
 *  	<LI>Database処理を行う
 *  </OL>
 */
public class CategoryListDelete extends AbstractTransactionDb1<CategoryListDelete.Arg, CategoryListTable> {

	/**
	 * 
	 * 【条件】カテゴリーマスタ
	 * 
	 */
	public static class Arg {
		/**
		 * Each entry is matched against the serviceid column with its own condition entry, but the
		 * list is read only when serviceid is null.
		 */
		public List<String> list = null;
		/**
		 * When this is set it takes precedence, and list is ignored even if it is filled.
		 */
		public String       serviceid = null;	// サービスID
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
	protected CategoryListDelete() {
		// Gives the base transaction the Arg class and the category table class, the same types
		// that args() and iDb() are declared with.
		super(Arg.class, CategoryListTable.class);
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
		assertNullAll("conditions size ignore", args().list, args().serviceid);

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

		// (2)【条件】カテゴリーマスタ
		//    serviceid が指定されていればそれを、なければ list の各値を条件とする
		if (args().serviceid != null) {
			// With serviceid "S1" and list ["S2","S3"], only this branch runs and the delete
			// targets serviceid S1 alone.
			iDb().setConditions();
			iDb().getConditions().put(CategoryListTable.serviceid, args().serviceid);
		} else if (args().list != null) {
			// With serviceid null and list ["S2","S3"], the loop runs twice, once per id. If both
			// fields are null, neither branch runs and no condition is added here.
			for (String id : args().list) {
				// addConditions runs before each put, so each id gets its own condition entry,
				// unlike the single setConditions call in the serviceid branch.
				iDb().addConditions();
				iDb().getConditions().put(CategoryListTable.serviceid, id);
			}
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
