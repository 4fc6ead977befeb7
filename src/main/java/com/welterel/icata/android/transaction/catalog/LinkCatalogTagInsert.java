/*
 * Links a set of tags to one catalog. onBefore adds one value set on iDb() per tag, taking the
 * ids, owner and dates from the tag and the catalog id from Arg. onDb runs execInsert and returns
 * its Integer result.
 */
package com.welterel.icata.android.transaction.catalog;

import com.welterel.icata.android.db.table.LinkCatalogTagTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;

import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

/**
 * LinkCatalogTagテーブルデータ追加。
 * 　　  指定したcatalogにtagデータの追加。
 *
 */
public class LinkCatalogTagInsert extends AbstractTransactionDb1<LinkCatalogTagInsert.Arg,LinkCatalogTagTable> {
	/**
	 * Insertする為の引数情報。
	 */
	public static class Arg {
		public String catalog_id = null;
		public List<? extends ICataTag> list = null;
	}	

	/**
	 * コンストラクタ
	 */
	protected LinkCatalogTagInsert() {
		super(LinkCatalogTagInsert.Arg.class,LinkCatalogTagTable.class);
	}

	/**
	 * パラメータチェック処理。
	 */
	@Override
	protected void checkParameters()throws AppException,AppSystemException {
		super.checkParameters();
		// A non-empty catalog_id and a non-empty tag list are both required, since every row uses
		// the catalog id.
		assertNoLength("catalog_id is required.", args().catalog_id);
		assertNoSize("list is required.", args().list);
	}

	/**
	 * 処理前。
	 */
	@Override
	protected void onBefore() throws AppException,AppSystemException {
		super.onBefore();
		
		// Three tags give three rows, all with the same catalog_id and each carrying its own tag's
		// id, project and user.
		for(ICataTag tag : args().list){
			// insert/update データ指定
			iDb().addValues();
			
			//ID類はtagTableのIDを連携Tableに保存する。
			iDb().getValues().put(LinkCatalogTagTable.tag_id, tag.id);
			iDb().getValues().put(LinkCatalogTagTable.project_id, tag.project_id);
			iDb().getValues().put(LinkCatalogTagTable.user_id, tag.user_id);
			iDb().getValues().put(LinkCatalogTagTable.catalog_id, args().catalog_id);
			// The link's dates are copied from the tag, so they hold the tag's create and update
			// times rather than when the link was made.
			iDb().getValues().put(LinkCatalogTagTable.create_date, tag.create_date);
			iDb().getValues().put(LinkCatalogTagTable.update_date, tag.update_date);
		}
	}

	@Override
	protected final Integer onDb()throws Exception {
		// 行挿入
		return this.execInsert();
	}

}
