/*
 * Calls the catalog-info download web API and turns its reply into database writes for one catalog
 * queued for download. onApi resets the API object, passes this transaction's arguments, and
 * registers a callback. For the delivered detail, the callback stages one movie-table row per
 * download-protocol movie and one value set for the download list. onDb then inserts the staged
 * movie rows and updates the download-list row matched by the argument ids.
 */
package com.welterel.icata.android.transaction.webapi;

import com.welterel.icata.android.base.AbstractCallbackEx;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.db.table.DownloadMovieTable;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.DefMovie;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.transaction.AbstractTransactionDb2Data1;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.xml.download.GetCatalogInfoDownloadWebapi;

/*
 * APIコールし、DBに登録する（ 書籍追加処理 ）
 */
public class WebapiGetCatalogInfoDownloadInsert extends AbstractTransactionDb2Data1<
									GetCatalogInfoDownloadWebapi.Arg,
									DownloadMovieTable,
									DownloadListTable,
									CatalogDetailBean.Detail
									> {

	protected WebapiGetCatalogInfoDownloadInsert() {
		super(	GetCatalogInfoDownloadWebapi.Arg.class,
				DownloadMovieTable.class,
				DownloadListTable.class,
				CatalogDetailBean.Detail.class
		);
	}

	@Override
	protected void onApi() throws Exception {
		
		// The reset comes before the arguments and callback are set, so it cannot wipe them before
		// execute() runs.
		webGCID().clean();
		webGCID().setArgs( args() );
		
		// Rows are staged inside the callback, so values exist only if the API delivers a detail;
		// onDb writes whatever was staged.
		webGCID().iData().setCallback(new AbstractCallbackEx<CatalogDetailBean.Detail>() {

			@Override
			public void onDataEx( CatalogDetailBean.Detail data ) throws AppException {
				LogD( " onDataEx : " + data + "<<" );
				BeanUtil.print( data );

				// Counts only movies whose protocol is DOWNLOAD. For example, a list of three
				// movies with two DOWNLOAD entries stages two movie rows and stores pagecount 2;
				// an empty or missing list leaves it at 0.
				int paragraph_count = 0;
				if ( ListUtil.hasSize( data.movie_list ) ) {
					for ( Beans.Movie movie : data.movie_list ) {
						LogD( " Beans.Movie : " + movie + "<<" );
						BeanUtil.print( movie );
						if ( movie.protocol == DefMovie.Protocol.DOWNLOAD ) {
							paragraph_count++;
							// Each counted movie gets its own value set via addValues() before the
							// puts, keyed by the detail's three ids.
							iDb1().addValues();
							iDb1().getValues().put( DownloadMovieTable.serviceid, data.serviceid );
							iDb1().getValues().put( DownloadMovieTable.volumeid, data.volumeid );
							iDb1().getValues().put( DownloadMovieTable.catalogid, data.catalogid );
							iDb1().getValues().put( DownloadMovieTable.uri, movie.uri );
							iDb1().getValues().put( DownloadMovieTable.protocol, movie.protocol );
							iDb1().getValues().put( DownloadMovieTable.quality, movie.quality );
						}
					}
				}
				
				// Element 0 holds the spec names and element 1 the spec values, stored in separate
				// columns below.
				String[] specstrings = AppUtil.specs2strings(data.specs);
				
				// One download-list value set per detail; onDb applies it with update(), so it
				// changes a row already present for these ids rather than adding one.
				iDb2().addValues();
				iDb2().getValues().put( DownloadListTable.serviceid, data.serviceid );
				iDb2().getValues().put( DownloadListTable.volumeid, data.volumeid );
				iDb2().getValues().put( DownloadListTable.catalogid, data.catalogid );
				iDb2().getValues().put( DownloadListTable.appkey, data.appkey );
				iDb2().getValues().put( DownloadListTable.apiurl, data.apiurl );
				iDb2().getValues().put( DownloadListTable.servicename, data.service_name );
				iDb2().getValues().put( DownloadListTable.volumename, data.volume_name );
				iDb2().getValues().put( DownloadListTable.catalogname, StringUtil.safeString(data.name) );
				iDb2().getValues().put( DownloadListTable.catalognamespec, data.specname_for_catalogname );
				iDb2().getValues().put( DownloadListTable.specnames, specstrings[0]);
				iDb2().getValues().put( DownloadListTable.specvalues, specstrings[1]);
				iDb2().getValues().put( DownloadListTable.pageiconuri, data.pageiconuri );
				iDb2().getValues().put( DownloadListTable.iconuri, data.pageiconuri ); // サムネイルにページアイコンと同じものを指定
				iDb2().getValues().put( DownloadListTable.pagecount, paragraph_count );  // ダウンロード対象の動画数
				// Progress and ordering columns start at empty or zero and status at WAIT.
				iDb2().getValues().put( DownloadListTable.firstpos, "" );
				iDb2().getValues().put( DownloadListTable.size, 0 );
				iDb2().getValues().put( DownloadListTable.localsize, 0 );
				iDb2().getValues().put( DownloadListTable.sorder, 0 );
				iDb2().getValues().put( DownloadListTable.isdownloadedbookmark, 0 );
				iDb2().getValues().put( DownloadListTable.status, DefDownload.Status.WAIT.value() );
				iDb2().getValues().put( DownloadListTable.information, AppUtil.specs2display(data.specs,data.specname_for_information) );
				iDb2().getValues().put( DownloadListTable.listdisplay, AppUtil.list2splitstr(data.specname_for_listdisplay) );
				// The response's add and update dates use the same pattern; lastcheckdate uses the
				// overload without a date, which gives the current time.
				iDb2().getValues().put( DownloadListTable.adddate, DateUtil.getFormDate( "yyyy/MM/dd HH:mm:ss", data.adddate ) );
				iDb2().getValues().put( DownloadListTable.updatedate, DateUtil.getFormDate( "yyyy/MM/dd HH:mm:ss", data.updatedate ) );
				iDb2().getValues().put( DownloadListTable.lastcheckdate, DateUtil.getFormDate( "yyyy/MM/dd HH:mm:ss" ) );
				iDb2().getValues().put( DownloadListTable.pagedisplay, data.pagedisplay );
				iDb2().getValues().put( DownloadListTable.extra, data._extra );
				iDb2().getValues().put( DownloadListTable.gamedios_version, data.gamedios_version );
				iDb2().getValues().put( DownloadListTable.webapi_version, data.webapi_version );
				iDb2().getValues().put( DownloadListTable.delivery_type, data.delivery_type.getValue() );
				iDb2().getValues().put( DownloadListTable.duration, data._duration );
				iDb2().getValues().put( DownloadListTable.showroom_url, data.showroom_url );
				
			}

		});
		
		webGCID().execute();
		
	}

	@Override
	protected Integer onDb() throws AppException {
		
		// 動画データの登録
		iDb1().insert();
		
		// ダウンロードリストの更新
		iDb2().setConditions();
		// Conditions come from the call arguments, while the staged values use the ids found in
		// the API response.
		iDb2().getConditions().put( DownloadListTable.serviceid, args().serviceid );
		iDb2().getConditions().put( DownloadListTable.volumeid, args().volumeid );
		iDb2().getConditions().put( DownloadListTable.catalogid, args().catalogid );
		iDb2().update();
		
		return getCount();
	}

}
