/*
 * Inserts catalog rows from a list of Structs.Catalog. onBefore adds one value set on iDb() per
 * element and copies its fields into the matching columns. onDb runs execInsert and returns its
 * Integer result.
 */
package com.welterel.icata.android.transaction.catalog;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.StringUtil;

import java.util.List;

/**
 * CatalogListテーブル データ追加。
 */
public class CatalogInsert extends AbstractTransactionDb1<CatalogInsert.Arg,CatalogTable> {
	/**
	 * Insertする為の引数情報。
	 */
	public static class Arg {
		public List<Structs.Catalog> list = null;
	}

	/**
	 * コンストラクタ
	 */
	protected CatalogInsert() {
		super(CatalogInsert.Arg.class,CatalogTable.class);
	}

	/**
	 * パラメータチェック処理。
	 */
	@Override
	protected void checkParameters()throws AppException,AppSystemException {
		super.checkParameters();
		// The list must be present and non-empty, since onBefore iterates it directly.
		assertNoSize("list is required.", args().list);
	}

	/**
	 * 処理前。
	 */
	@Override
	protected void onBefore() throws AppException,AppSystemException {
		super.onBefore();

		// Each element maps to one addValues entry in list order, and the object's id goes to the
		// local _id column.
		for( Structs.Catalog d: args().list ) {
			// values 追加
			iDb().addValues();

			// insert/update データ指定
			iDb().getValues().put(CatalogTable._id, d.id);
			iDb().getValues().put(CatalogTable.project_id, d.project_id);
			iDb().getValues().put(CatalogTable.user_id, d.user_id);
			// name passes through safeString before it is stored; the other string fields are
			// stored as given.
			iDb().getValues().put(CatalogTable.name, StringUtil.safeString(d.name));
			iDb().getValues().put(CatalogTable.serviceid, d.serviceid);
			iDb().getValues().put(CatalogTable.volumeid, d.volumeid);
			iDb().getValues().put(CatalogTable.catalogid, d.catalogid);
			iDb().getValues().put(CatalogTable.ordernum, d.ordernum);
			iDb().getValues().put(CatalogTable.create_date, d.create_date);
			iDb().getValues().put(CatalogTable.update_date, d.update_date);
			iDb().getValues().put(CatalogTable.modified_user_id, d.modified_user_id);
			iDb().getValues().put(CatalogTable.usn, d.usn);
			iDb().getValues().put(CatalogTable._unsync, d._unsync);
			// _last_sync_time is left out when null rather than being written as null.
			if( d._last_sync_time != null ) iDb().getValues().put(CatalogTable._last_sync_time, d._last_sync_time);
			// Every new row starts not deleted, whatever _delete the source object holds.
			iDb().getValues().put(CatalogTable._delete, false);
			iDb().getValues().put(CatalogTable._duration, d._duration);
		}
	}

	@Override
	protected final Integer onDb()throws Exception {
		// 行挿入
		return this.execInsert();
	}

}
