/*
 * Fetches one catalog's detail from the catalog-info web API and stores it as a detail row plus
 * its movie rows, replacing earlier rows for the same ids. onApi builds the request from the
 * checked arguments and merges the API result into the caller's response. It then stages a parent
 * value set and one child value set per movie. onDb deletes and then inserts both tables under the
 * three ids, and returns the new detail row id through args().response._id.
 */
package com.welterel.icata.android.transaction.webapi;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.db.table.CatalogMovieTable;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.transaction.AbstractTransactionDb2Data2;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

/*
 * APIコールし、DBに登録する（ 視聴動画詳細処理 ）
 */
public class WebapiGetCatalogMovieUpsert extends AbstractTransactionDb2Data2<
									WebapiGetCatalogMovieUpsert.Arg,
									CatalogDetailTable,
									CatalogMovieTable,
									CatalogDetailBean.Detail,
									CatalogDetailBean.Detail
									> {

	/**
	 * The first six fields are inputs. response is both an input that seeds the request bean and
	 * an output that receives the merged result and the new row id.
	 */
	public static class Arg {
		// アルゴリズム引数
		public String serviceid  = null;
		public String volumeid   = null;
		public String catalogid  = null;
		public String appkey     = null;
		public String apiurl     = null;
		public String webapi_version = null;
		// 処理結果
		public CatalogDetailBean.Detail response = null;
	}

	protected WebapiGetCatalogMovieUpsert() {
		super(	Arg.class,
				CatalogDetailTable.class,
				CatalogMovieTable.class,
				CatalogDetailBean.Detail.class,
				CatalogDetailBean.Detail.class
		);
	}
	
	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		
		super.checkParameters();
		
		// The three ids are the delete and insert keys in onDb, and response is dereferenced
		// throughout onApi.
		assertNoLength( "apiurl is null", args().apiurl );
		assertNoLength( "appkey is null", args().appkey );
		assertNoLength( "serviceid is null", args().serviceid );
		assertNoLength( "volumeid is null", args().volumeid );
		assertNoLength( "catalogid is null", args().catalogid );
		assertNullAll( "response is null", args().response );
		
	}

	@Override
	protected void onApi() throws Exception {
		
		webGCI().clean();
		
		webGCI().args().apiurl = args().apiurl;
		webGCI().args().appkey = args().appkey;
		webGCI().args().serviceid = args().serviceid;
		webGCI().args().volumeid = args().volumeid;
		webGCI().args().catalogid = args().catalogid;
		webGCI().args().webapi_version = args().webapi_version;
		// The request bean starts from a Detail built from the caller's response; the API result
		// is read back from this same bean below.
		webGCI().args().bean = BeanUtil.create( args().response, CatalogDetailBean.Detail.class );
		
		// Only AppException is caught: its status goes into response._status and processing
		// continues with whatever the bean holds, so a failed call still stages a detail row
		// carrying that status. Other exceptions leave onApi.
		try {
			
			webGCI().execute();
			
		} catch ( AppException e ) {
			
			args().response._status = ExceptionUtil.getStatus(e);
			
		}
		
		LogD( " args().response :" + args().response + "<<" );

		// 外部引数の再構築
		args().response.apiurl = args().apiurl;
		args().response.appkey = args().appkey;
		args().response.serviceid = args().serviceid;
		args().response.volumeid = args().volumeid;
		args().response.catalogid = args().catalogid;
		args().response.webapi_version = args().webapi_version;
		
		// Only these listed fields are copied from the API bean; other response fields keep what
		// the caller passed.
		args().response.specs = webGCI().args().bean.specs;
		args().response.pageiconuri = webGCI().args().bean.pageiconuri;
		args().response.pagedisplay = webGCI().args().bean.pagedisplay;
		args().response.adddate = webGCI().args().bean.adddate;
		args().response.updatedate = webGCI().args().bean.updatedate;

		args().response.movie_id = webGCI().args().bean.movie_id;
		args().response.movie_provider = webGCI().args().bean.movie_provider;
		args().response._duration = webGCI().args().bean._duration;
		args().response.movie_pageiconuri = webGCI().args().bean.movie_pageiconuri;
		args().response.movie_list = webGCI().args().bean.movie_list;
		args().response.movie_download = webGCI().args().bean.movie_download;
		
		// 結果セット
		iData1().addData( args().response );
		iData2().addData( webGCI().args().bean );
		
		String[] specstrings = AppUtil.specs2strings(args().response.specs);
		
		// 親データの設定
		iDb1().setValues();
		iDb1().getValues().put( CatalogDetailTable.serviceid, args().serviceid );
		iDb1().getValues().put( CatalogDetailTable.volumeid, args().volumeid );
		iDb1().getValues().put( CatalogDetailTable.catalogid, args().catalogid );
		iDb1().getValues().put( CatalogDetailTable.specnames, specstrings[0] );
		iDb1().getValues().put( CatalogDetailTable.specvalues, specstrings[1] );
		iDb1().getValues().put( CatalogDetailTable.pagedisplay, args().response.pagedisplay );
		iDb1().getValues().put( CatalogDetailTable.adddate, DateUtil.getFormDate( "yyyy/MM/dd HH:mm:ss", args().response.adddate ) );
		iDb1().getValues().put( CatalogDetailTable.updatedate, DateUtil.getFormDate( "yyyy/MM/dd HH:mm:ss", args().response.updatedate ) );
		// The status is stored as its enum ordinal, so reordering that enum changes the meaning of
		// stored rows.
		iDb1().getValues().put( CatalogDetailTable._status, args().response._status.ordinal() );
		iDb1().getValues().put( CatalogDetailTable._lastdate, DateUtil.getFormDate( "yyyy/MM/dd HH:mm:ss" ) );
		iDb1().getValues().put( CatalogDetailTable.movieid, args().response.movie_id );
		iDb1().getValues().put( CatalogDetailTable.provider, args().response.movie_provider );
		iDb1().getValues().put( CatalogDetailTable.duration, args().response._duration );
		// Falls back to pageiconuri when movie_pageiconuri has no length; an empty movie icon with
		// a page icon set stores the page icon.
		iDb1().getValues().put( CatalogDetailTable.pageiconuri, !StringUtil.hasLength(
				args().response.movie_pageiconuri
		) ? args().response.pageiconuri : args().response.movie_pageiconuri );

		// 子データの設定
		if ( args().response.movie_list != null &&
				args().response.movie_list.size() > 0 ) {

			for ( Beans.Movie movie : args().response.movie_list ) {
				
				iDb2().addValues();
				iDb2().getValues().put( CatalogMovieTable.serviceid, args().serviceid );
				iDb2().getValues().put( CatalogMovieTable.volumeid, args().volumeid );
				iDb2().getValues().put( CatalogMovieTable.catalogid, args().catalogid );
				iDb2().getValues().put( CatalogMovieTable.uri, movie.uri );
				iDb2().getValues().put( CatalogMovieTable.protocol, movie.protocol );
				iDb2().getValues().put( CatalogMovieTable.quality, movie.quality );
				
			}
			
		}
		
	}

	@Override
	protected Integer onDb() throws AppException {
		
		// 親データの登録
		iDb1().setConditions();
		iDb1().getConditions().put( CatalogDetailTable.serviceid, args().serviceid );
		iDb1().getConditions().put( CatalogDetailTable.volumeid, args().volumeid );
		iDb1().getConditions().put( CatalogDetailTable.catalogid, args().catalogid );
		// Delete before insert replaces the old detail rows for these ids. The delete runs inside
		// the log call, so removing that log line would skip it.
		LogD( "  iDb1().delete() :" + iDb1().delete() + "<<" );
		
		setCount( iDb1().insert() );
		args().response._id = iDb1().getId();
		LogD( "  iDb1().insert() rowid :" + args().response._id + "<<" );

		// 子データの登録
		iDb2().setConditions();
		iDb2().getConditions().put( CatalogMovieTable.serviceid, args().serviceid );
		iDb2().getConditions().put( CatalogMovieTable.volumeid, args().volumeid );
		iDb2().getConditions().put( CatalogMovieTable.catalogid, args().catalogid );
		// The delete again runs inside the log call; the movie rows staged in onApi are then
		// inserted fresh.
		LogD( "  iDb2().delete() :" + iDb2().delete() + "<<" );
		iDb2().insert();
		
		// 結果データ件数を返却
		return iData1().getSize() + iData2().getSize();
	}

}
