/*
 * Removes catalog detail rows whose serviceid, volumeid and catalogid combination is no longer
 * used by any non-deleted history page group row or any non-deleted catalog row. Unlike the other
 * transactions, it builds one raw DELETE statement in onDb from the three table helpers iDb1, iDb2
 * and iDb3. It runs that statement through iDb1().delete and records the affected row count with
 * setCount. checkParameters and onBefore do nothing beyond calling the base behaviour.
 */
package com.welterel.icata.android.transaction.detail;

import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.db.table.HistorypagegroupTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb3;
import com.welterel.icata.android.util.SqlUtil;

import java.util.List;

/**
 * <<<TABLE NAME>>> (CATALOGDETAIL) </br></br>
 * 
 * 未削除のヒストリーページグループ・カタログのどちらにも存在しない
 * (serviceid, volumeid, catalogid) のカタログ詳細を削除する。
 */
public class NoUseDetailDelete
		extends
		AbstractTransactionDb3<NoUseDetailDelete.Arg, CatalogDetailTable, HistorypagegroupTable, CatalogTable> {

	/**
	 * 
	 * 【条件】ヒストリーページグループテーブル
	 * 
	 */
	public static class Arg {
		public List<String> idList = null;
	}

	// ============================================================================
	// ############################################################################
	// <<<構造>>>
	// TransactionParam
	// コンストラクタ
	// パラメータチェック
	// executeの前処理
	// execute
	// ###########################################################################
	// =============================================================================

	// ========================================
	// TransactionParam
	// args() Arg
	// ========================================

	// なし

	// ========================================
	// コンストラクタ
	// ========================================

	/**
	 * コンストラクタ
	 */
	protected NoUseDetailDelete() {
		// The order of the table classes fixes which helper is which: iDb1 is the detail table
		// being deleted from, iDb2 the history page group table and iDb3 the catalog table.
		super(Arg.class, CatalogDetailTable.class, HistorypagegroupTable.class,
				CatalogTable.class);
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

	}

	// ========================================
	// Database処理
	// ========================================

	/**
	 * execute
	 */
	@Override
	protected Integer onDb() throws AppException {

		// The detail table's alias is cleared before table() and column() build the DELETE target
		// and its columns, so those names are produced with no alias set.
		iDb1().getTbl().setAlias(null);
		// Both sides compare SqlUtil.concat of the three key columns. A detail row with keys (S1,
		// V1, C1) is kept only if a row with _delete equal to 0 in the history page group table or
		// the catalog table gives the same combined value; otherwise it is deleted. GROUP BY
		// collapses repeated key combinations from the history table, and UNION merges the two key
		// sets, so the NOT IN list holds each combination once.
		final String sql = SqlUtil.sql(
				"DELETE FROM",
				iDb1().table(),
				"WHERE",
				SqlUtil.concat(iDb1().column(CatalogDetailTable.serviceid),
						iDb1().column(CatalogDetailTable.volumeid),
						iDb1().column(CatalogDetailTable.catalogid)),
				"NOT IN",
				SqlUtil.arc(
						"SELECT",
						SqlUtil.concat(iDb2().column(HistorypagegroupTable.serviceid),
								iDb2().column(HistorypagegroupTable.volumeid),
								iDb2().column(HistorypagegroupTable.catalogid)),
						"FROM", iDb2().table(), "WHERE",
						iDb2().column(HistorypagegroupTable._delete), "=", 0,
						"GROUP BY",
						iDb2().column(HistorypagegroupTable.serviceid),
						iDb2().column(HistorypagegroupTable.volumeid),
						iDb2().column(HistorypagegroupTable.catalogid),
						"UNION",
						"SELECT",
						SqlUtil.concat(iDb3().column(CatalogTable.serviceid),
								iDb3().column(CatalogTable.volumeid),
								iDb3().column(CatalogTable.catalogid)), "FROM",
								iDb3().table(), "WHERE", iDb3().column(CatalogTable._delete), "=", 0
						));
		LogD(" delete sql >>>" + sql + "<<<");

		// The count returned by delete is stored with setCount, then read back with getCount for
		// the log line and the return value.
		setCount(iDb1().delete(sql));
		LogD(" delete getCount() >>>" + getCount() + "<<<");
		return getCount();
	}
}
