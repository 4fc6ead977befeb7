/*
 * Renumbers catalogs. For each id, onBefore adds a condition/value pair on iDb() that sets that
 * row's ordernum, and onDb runs execUpdate over all the pairs. Numbers start at 1 and follow the
 * list order.
 */
package com.welterel.icata.android.transaction.catalog;

import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.StringUtil;

import java.util.List;

/**
 * Catalog テーブル更新処理。
 * 		指定したID順にCatalog の並び順を更新。
 * 
 */
public class CatalogOrderUpdate extends AbstractTransactionDb1<CatalogOrderUpdate.Arg,CatalogTable> {
	/**
	 * Updateする為の引数情報。
	 */
	public static class Arg {
		public List<String> list = null;
	}

	/**
	 * コンストラクタ
	 */
	protected CatalogOrderUpdate() {
		super(CatalogOrderUpdate.Arg.class,CatalogTable.class);
	}

	/**
	 * パラメータチェック処理。
	 */
	@Override
	protected void checkParameters()throws AppException,AppSystemException {
		super.checkParameters();
		assertNoSize("list is required.",args().list);
	}

	/**
	 * テーブル処理開始。
	 */
	@Override
	protected void onBefore()throws AppException,AppSystemException {
		super.onBefore();

		// 更新条件指定
		int ix = 0;
		// ix is pre-incremented only for ids that are used, so skipped ids leave no gaps.
		for( String id : args().list ) {
			// Null or empty ids are skipped; for example, ["a", "", "b"] gives a=1 and b=2.
			if( id == null || !StringUtil.hasLength(id) ) continue;
			// Catalog情報Update
			iDb().addConditions();
			// Conditions and values are added in pairs, so the nth condition set lines up with the
			// nth value set.
			iDb().getConditions().put(CatalogTable._id, id);
			iDb().addValues();
			iDb().getValues().put(CatalogTable.ordernum, ++ix);
			LogD("  >>("+ix+") " +id+"<<");
		}
	}

	@Override
	protected final Integer onDb()throws Exception {
		// 行更新
		return this.execUpdate();
	}

}
