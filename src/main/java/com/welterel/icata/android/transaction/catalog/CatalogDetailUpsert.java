/*
 * Inserts or updates catalog detail rows, with one value set per detail. onBefore folds a single
 * detail into the list, then adds a value set on iDb() for each entry, and onDb runs execUpsert
 * over them. No conditions are set here, so how existing rows are matched is left to execUpsert
 * and the table.
 */
package com.welterel.icata.android.transaction.catalog;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

/**
 * CatalogDetailテーブルデータ の upsert。
 * 　　  対象データがあればそのデータを更新。
 * 　　  対象データがなければ新規挿入。
 *
 */
public class CatalogDetailUpsert extends AbstractTransactionDb1<CatalogDetailUpsert.Arg,CatalogDetailTable> {
	/**
	 * upsertする為の引数情報。
	 */
	public static class Arg {
		public CatalogDetailBean.Detail detail = null;
		public List<CatalogDetailBean.Detail> list = null;
	}

	/**
	 * コンストラクタ
	 */
	protected CatalogDetailUpsert() {
		super(CatalogDetailUpsert.Arg.class,CatalogDetailTable.class);
	}

	/**
	 * パラメータチェック処理。
	 */
	@Override
	protected void checkParameters()throws AppException,AppSystemException {
		super.checkParameters();
		// Either list or detail is enough, so both are named in a single check.
		assertNullAll("condition is null", args().list, args().detail);
	}

	@Override
	protected void onBefore()throws AppException,AppSystemException {
		super.onBefore();
		// detail is used only when list has no entries; if both are given and list is non-empty,
		// detail is dropped.
		if( args().detail != null && !ListUtil.hasSize(args().list)) {
			args().list = ListUtil.safeList(new CatalogDetailBean.Detail[]{args().detail});
		}
		// Each element gets its own addValues entry, so a list of three details yields three value
		// sets in the same order.
		for( CatalogDetailBean.Detail d : args().list ) {
			// insert/update データ指定
			iDb().addValues();
			iDb().getValues().put(CatalogDetailTable.serviceid, d.serviceid);
			iDb().getValues().put(CatalogDetailTable.volumeid, d.volumeid);
			iDb().getValues().put(CatalogDetailTable.catalogid, d.catalogid);
			// Fields that are null or not positive are not put, so an update leaves those columns
			// out of the written values.
			if( d._status != null ) iDb().getValues().put(CatalogDetailTable._status, d._status.ordinal());
			if( d.pageiconuri != null ) iDb().getValues().put(CatalogDetailTable.pageiconuri, d.pageiconuri);
			// _lastdate always gets a value: the given time when positive, otherwise the result of
			// getFormDate called with only the format, so this column is never skipped.
			if( d._lastdate > 0 ) iDb().getValues().put(CatalogDetailTable._lastdate, DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss",d._lastdate));
			else iDb().getValues().put(CatalogDetailTable._lastdate, DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss"));
			if( d.adddate > 0 ) iDb().getValues().put(CatalogDetailTable.adddate, DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss",d.adddate));
			if( d.updatedate > 0 ) iDb().getValues().put(CatalogDetailTable.updatedate, DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss",d.updatedate));
			if( d.pagedisplay != null ) iDb().getValues().put(CatalogDetailTable.pagedisplay, d.pagedisplay);
			// specs is turned into two strings, names and values, stored in separate columns; an
			// empty specs list leaves both columns out.
			if( d.specs != null && d.specs.size() > 0 ) {
				String[] tmp = AppUtil.specs2strings(d.specs);
				iDb().getValues().put(CatalogDetailTable.specnames, tmp[0]);
				iDb().getValues().put(CatalogDetailTable.specvalues, tmp[1]);
			}
		}
	}

	@Override
	protected final Integer onDb()throws Exception {
		return this.execUpsert();
	}

}
