/*
 * Adds one row to the download list table for a catalog entry that is about to be downloaded.
 * onBefore copies the detail bean's ids, names, spec data, URIs and versions into a value map. It
 * then fills the progress columns with starting values: WAIT status, zero counts and sizes, an
 * empty firstpos and a formatted issue date. onDb inserts that map with execInsert.
 */
package com.welterel.icata.android.transaction.download;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.transaction.AbstractTransactionDb1;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

/**
 * ダウンロードリスト追加実行
 */
public class DownloadInsert 
		extends AbstractTransactionDb1<DownloadInsert.Arg,  DownloadListTable> {

	protected DownloadInsert() {
		super(Arg.class, DownloadListTable.class);
	}

	public static class Arg {
		/** ダウンロードする書籍データオブジェクト */
		public CatalogDetailBean.Detail data = null;
		/** ソート順 */
		public int sorder = 0;
	}
	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
		
		assertNullAll("data is ignore", args().data);
	}

	@Override
	protected void onBefore() throws AppException, AppSystemException {
		super.onBefore();
		// Index 0 goes to specnames and index 1 to specvalues, so the returned array must have at
		// least two entries.
		String[] specs = AppUtil.specs2strings(args().data.specs);

		// One boxed zero is reused for every numeric column that starts empty.
		Integer v0 = 0;

		LogD(" DownloadInsert::onBefore() : args().data");
		iDb().setValues();
		// appkey, apiurl and the name fields pass through safeString. The ids, URIs, versions,
		// extra and duration are stored exactly as the bean holds them.
		iDb().getValues().put(DownloadListTable.appkey     , StringUtil.safeString(args().data.appkey));
		iDb().getValues().put(DownloadListTable.apiurl     , StringUtil.safeString(args().data.apiurl));
		iDb().getValues().put(DownloadListTable.serviceid   , args().data.serviceid );
		iDb().getValues().put(DownloadListTable.servicename , StringUtil.safeString(args().data.service_name) );
		iDb().getValues().put(DownloadListTable.volumeid    , args().data.volumeid );
		iDb().getValues().put(DownloadListTable.volumename  , StringUtil.safeString(args().data.volume_name) );
		iDb().getValues().put(DownloadListTable.catalogid   , args().data.catalogid );
		iDb().getValues().put(DownloadListTable.catalogname , StringUtil.safeString(args().data.name) );
		iDb().getValues().put(DownloadListTable.catalognamespec, args().data.specname_for_catalogname );
		iDb().getValues().put(DownloadListTable.specnames   , specs[0] );
		iDb().getValues().put(DownloadListTable.specvalues  , specs[1] );
		// iconuri and pageiconuri both receive the bean's pageiconuri, so a new row starts with
		// the same URI in both columns.
		iDb().getValues().put(DownloadListTable.iconuri     , args().data.pageiconuri );
		iDb().getValues().put(DownloadListTable.pageiconuri , args().data.pageiconuri );		
		iDb().getValues().put(DownloadListTable.information , AppUtil.specs2display( args().data.specs, args().data.specname_for_information ) );
		iDb().getValues().put(DownloadListTable.listdisplay , AppUtil.list2splitstr( args().data.specname_for_listdisplay ) );// 属性名をスプリットStringにして入れる
		iDb().getValues().put(DownloadListTable.extra        , args().data._extra );
		iDb().getValues().put(DownloadListTable.pagedisplay  , args().data.pagedisplay );
		// Bean dates are stored as yyyy/MM/dd HH:mm:ss text, the same form used for issuedate
		// below.
		iDb().getValues().put(DownloadListTable.adddate      , DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss" , args().data.adddate ) );
		iDb().getValues().put(DownloadListTable.updatedate   , DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss" , args().data.updatedate ) );
		iDb().getValues().put(DownloadListTable.webapi_version, args().data.webapi_version);
		iDb().getValues().put(DownloadListTable.gamedios_version, args().data.gamedios_version);
		// delivery_type must be set on the bean, because getValue() is called on it here.
		iDb().getValues().put(DownloadListTable.delivery_type,    args().data.delivery_type.getValue());
		iDb().getValues().put(DownloadListTable.duration,          args().data._duration);
		iDb().getValues().put(DownloadListTable.showroom_url,         args().data.showroom_url);

		
		// createするときは必ずzeroを入れる
		iDb().getValues().put(DownloadListTable.sorder     , args().sorder );
		// A new row starts in WAIT with zero page count, size, local size and bookmark flag.
		// DownloadUpdate can later write each of these columns individually.
		iDb().getValues().put(DownloadListTable.status     , DefDownload.Status.WAIT.value() );
		iDb().getValues().put(DownloadListTable.issuedate   , DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss" ) );
		iDb().getValues().put(DownloadListTable.pagecount      , v0 );
		iDb().getValues().put(DownloadListTable.firstpos      , "" );
		iDb().getValues().put(DownloadListTable.size      , v0 );
		iDb().getValues().put(DownloadListTable.localsize      , v0 );
		iDb().getValues().put(DownloadListTable.isdownloadedbookmark      , v0 );
	}

	@Override
	final protected Integer onDb() throws Exception {
		return execInsert();
	}
}
