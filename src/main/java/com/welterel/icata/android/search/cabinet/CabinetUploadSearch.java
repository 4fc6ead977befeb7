/*
 * Lists the upload records of one cabinet, optionally narrowed to one document and to a set of
 * statuses, and orders them by startdate. onBefore adds each condition only when its argument is
 * non-null.
 */
package com.welterel.icata.android.search.cabinet;

import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.db.table.UploadListTable;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.search.AbstractSearchDb1Data1;

/**
 * アップロード管理テーブル の一覧を検索します。
 */

public class CabinetUploadSearch extends AbstractSearchDb1Data1<
		CabinetUploadSearch.Arg,
		UploadListTable,
		CabinetBean.Upload> /* Java:Androidでテーブルの1行を取出します */{
	protected CabinetUploadSearch() {
		super(CabinetUploadSearch.Arg.class,
				UploadListTable.class,
				CabinetBean.Upload.class);
	}

	public static class Arg {
		public String cabinetid = null;
		public String documentid = null;
		/**
		 * A null array adds no status condition, so records of any status are returned.
		 */
		public DefCabinet.Status[] statuses = null;
	}

	/** [OVERRIDE]  引数をチェック（Object） */
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		// cabinetid is the only argument checked; documentid and statuses may stay null.
		assertNullOne("cabinetid is null !!", args().cabinetid);
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
		// 検索条件を設定する
		iCol().setConditions();
		if ( args().cabinetid != null )
			iCol().getConditions().put(UploadListTable.cabinetid, args().cabinetid);
		if ( args().documentid != null )
			iCol().getConditions().put(UploadListTable.documentid, args().documentid);
		// The whole array is cast to Object[] and passed as the values for the single status
		// column.
		if ( args().statuses != null )
			iCol().getConditions().put(UploadListTable.status, (Object[])args().statuses);
		// The order is set after the conditions and always uses startdate with the flag true.
		iCol().getOrder().put(UploadListTable.startdate, true);
	}
}
