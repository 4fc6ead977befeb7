/*
 * Deletes catalog-tag link rows by one key, chosen in priority order: tag_id, then catalog_id,
 * then user_id, then the catalog list. onBefore builds conditions on iDb() for only the first key
 * that is set, and onDb runs execDelete and returns its Integer result.
 */
package com.welterel.icata.android.transaction.catalog;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.LinkCatalogTagTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import java.util.List;

/**
 * LinkCatalogTagテーブル データ削除。
 * 　　  tag_id、catalog_id、user_id、またはCatalogリスト指定で削除。
 *
 */
public class LinkCatalogTagDelete extends AbstractTransactionDb1<LinkCatalogTagDelete.Arg,LinkCatalogTagTable> {
	/**
	 * Deleteする為の引数情報。
	 */
	public static class Arg {
		public List<Structs.Catalog> list = null;
		public String tag_id = null;
		public String catalog_id = null;
		public String user_id = null;
	}

	/**
	 * コンストラクタ
	 */
	protected LinkCatalogTagDelete() {
		super(LinkCatalogTagDelete.Arg.class,LinkCatalogTagTable.class);
	}

	/**
	 * パラメータチェック処理。
	 */
	@Override
	protected void checkParameters()throws AppException,AppSystemException {
		super.checkParameters();
		// All four selectors are named in one check, for the group as a whole.
		assertNullAll("condition is null", args().list, args().tag_id, args().catalog_id, args().user_id);
	}

	/**
	 * 処理前。
	 */
	@Override
	protected void onBefore() throws AppException,AppSystemException {
		super.onBefore();

		// tag_id指定で削除指定
		if( args().tag_id != null ) {
			// When tag_id is set, the other fields are ignored; with both tag_id and catalog_id
			// given, every link of that tag across all catalogs is targeted.
			iDb().setConditions();
			iDb().getConditions().put(LinkCatalogTagTable.tag_id, args().tag_id);
		}
		else if( args().catalog_id != null ) {
			iDb().setConditions();
			iDb().getConditions().put(LinkCatalogTagTable.catalog_id, args().catalog_id);
		}
		else if( args().user_id != null ) {
			iDb().setConditions();
			iDb().getConditions().put(LinkCatalogTagTable.user_id, args().user_id);
		}
		else if( args().list != null ) {
			// In list mode each catalog adds its own condition set on catalog_id, so links of
			// every listed catalog are targeted; an empty list adds no conditions.
			for( Structs.Catalog s : args().list ) {
				iDb().addConditions();
				iDb().getConditions().put(LinkCatalogTagTable.catalog_id, s.id);
			}
		}
	}

	@Override
	protected final Integer onDb()throws Exception {
		// 行削除
		return this.execDelete();
	}
}
