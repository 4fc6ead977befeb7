/*
 * Deletes catalog rows. onBefore builds one condition set on iDb() from Arg, and onDb runs
 * execDelete on it and returns its Integer result. An _id picks a single row and takes precedence;
 * otherwise user_id and _unsync, when set, are both used as conditions.
 */
package com.welterel.icata.android.transaction.catalog;

import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

/**
 * Catalogテーブル データ削除。
 */
public class CatalogDelete extends AbstractTransactionDb1<CatalogDelete.Arg,CatalogTable> {
	/**
	 * Deleteする為の引数情報。
	 */
	public static class Arg {
		public String _id = null;
		public String user_id = null;
		public Boolean _unsync = null;
	}

	/**
	 * コンストラクタ
	 */
	protected CatalogDelete() {
		super(CatalogDelete.Arg.class,CatalogTable.class);
	}

	/**
	 * パラメータチェック処理。
	 */
	@Override
	protected void checkParameters()throws AppException,AppSystemException {
		super.checkParameters();
		assertNullAll("condition is null", args()._id, args().user_id, args()._unsync);
	}

	/**
	 * 処理前。
	 */
	@Override
	protected void onBefore() throws AppException,AppSystemException {
		super.onBefore();

		// 削除条件指定
		if( args()._id != null ) {
			// With _id given, user_id and _unsync are ignored even if they are also set.
			iDb().setConditions();
			iDb().getConditions().put(CatalogTable._id, args()._id);
		} else {
			iDb().setConditions();
			// If only one of user_id or _unsync is set, only that one filters; for example,
			// _unsync=true alone targets every unsynced row regardless of user.
			if( args().user_id != null ) iDb().getConditions().put(CatalogTable.user_id, args().user_id);
			if( args()._unsync != null ) iDb().getConditions().put(CatalogTable._unsync, args()._unsync);
		}
	}

	@Override
	protected final Integer onDb()throws Exception {
		// 行削除
		return this.execDelete();
	}


}
