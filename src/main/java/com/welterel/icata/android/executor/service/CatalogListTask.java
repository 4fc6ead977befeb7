/*
 * Loads catalog data page by page for one project and category, keeping progress in BeanCL: sum is
 * the number of records already held in listCL, next is the target count for this round and total
 * is the upper bound. inBefore resets or re-syncs sum. inBackground clamps next to total and
 * returns early once sum reaches total. Otherwise, when the local database holds fewer than next
 * rows, it first fills the database from the web API, then reads the window from sum to next out
 * of the database. Each row read is recorded in the bean and handed to sendRunning; inRunning
 * appends records to listCL, and inAfter recomputes sum from its size.
 */
package com.welterel.icata.android.executor.service;

import com.welterel.icata.android.base.AbstractCallbackEx;
import com.welterel.icata.android.bean.CatalogListBean;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.search.category.CatalogListSearch;
import com.welterel.icata.android.xml.category.GetCatalogByCategoryWebapi;

/**
 * カタログリストタスククラス
 */
public class CatalogListTask extends TaskBase<CatalogListBean.Data> {

	///========================================================================================
    //	 カタログリストタスククラス
    //  ((BeanPL))
    //     - id : project_id
    //  ((BeanCL))
    //     - listCL         : カタログデータ List
    //     - sum            : 受信済みデータ数（次回の開始位置となる）
    //     - next           : 次の取得目標数
    //     - total          : カタログデータ総数
    //     - serviceid      : serviceid
    //     - volumeid       : volumeid
    //     - categoryid     : categoryid
	///========================================================================================
	/** カウント */
	private int count = 0;
	
	/** コンストラクタ
	 */
	public CatalogListTask ( )
	{
	    //---------------
	    //  Bean設定
	    //---------------
	    setBean( BeanCL );
	}//public CatalogListTask ( )...

	/**
	 * Returns before any search when the project has no id. A sum below 1 marks a first load, so
	 * leftover entries are dropped. sum is then taken from the real list size so the offsets used
	 * later match what is held: sum 0 with 12 leftover entries clears the list and sum stays 0.
	 */
	@Override
	protected void inBefore ( ) throws Exception
	{
		LogD(  "-------[CatalogListTask::inBefore]-------" );

        LogD(  "  (sum)   :" + BeanCL.sum  + "<<" );
        LogD(  "  (next)  :" + BeanCL.next + "<<" );
        LogD(  "  (total) :" + BeanCL.total + "<<" );
        LogD(  "  project_id :" + BeanPL.getId() + "<<" );
		
		//--------------------
        //  ProjectIDの確認
        //--------------------
        if ( BeanPL.getId() == null )
        {
            // Without this return the searches below would run with a null project_id.
            stop();
            return;
        }//if ( BeanPL.getId() == null ... 
        
		//--------------------
		//  初回か？
		//--------------------
		if ( BeanCL.sum < 1 ) BeanCL.listCL.clear();
		
		//--------------------
		//  受信データ数を保存
		//--------------------
		BeanCL.sum = BeanCL.listCL.size();
		
	}//protected void inBefore ( ) throws Exception
	
	/**
	 * Adds only the first record of a call and ignores calls with no record; getDb passes one row
	 * per sendRunning call.
	 */
	@Override
	protected void inRunning(final CatalogListBean.Data...  args ) {

		{
        	LogD( "-------[CatalogListTask::inRunning]("+BeanCL.listCL.size()+")-------" );
			//---------------------
			//  DBからの受信データ
			//---------------------
	        if (args != null && args.length > 0) {
				BeanCL.listCL.add(args[0]);
			}
			LogD("  → BeanCL.listCL :" + BeanCL.listCL.size());
		}
	}//protected void inRunning( final CatalogListBean.Data... args ) {}

	@Override
	protected void inAfter ( ) throws Exception
	{
		LogD(  "-------[CatalogListTask::inAfter]-------" );

		//------------------
		//  現在の受信数
		//------------------
		BeanCL.sum = BeanCL.listCL.size();
		
        LogD(  "  (sum)   :" + BeanCL.sum + "<<" );
        LogD(  "  (next)  :" + BeanCL.next + "<<" );
        LogD(  "  (total) :" + BeanCL.total + "<<" );
	}//protected void inAfter ( ) throws Exception

	/**
	 * With total 30 and next 40, next becomes 30, and if sum is already 30 nothing is fetched. The
	 * search arguments are filled once here and are used by both isDb and getDb, so they must be
	 * set before isDb runs.
	 */
	@Override
	protected void inBackground ( ) throws Exception
	{
		LogD(  "-------[CatalogListTask::inBackground]--(START)-----" );

		//---------------------------
		//  nextを修正
		//---------------------------
		if (BeanCL.next > BeanCL.total) {
			BeanCL.next = BeanCL.total;
		}//if (BeanCL.next > BeanCL.total) {}
		
		//------------------
		//  処理の継続が必要かチェックする
		//------------------
		if ( BeanCL.sum >= BeanCL.total ) {
			LogD(  "   ... 全データ取り込み済み！" );
			return;
		}//if ( BeanCL.sum >= BeanCL.total ) {}

		//--------------------
		//  Searchを準備
		//--------------------
		srhCL().clean();
		srhCL().selectDb( false );
		srhCL().args().project_id = BeanPL.getId();
		srhCL().args().serviceid = BeanCL.serviceid;
		srhCL().args().volumeid = BeanCL.volumeid;
		srhCL().args().categoryid = BeanCL.categoryid;
		
		//--------------------
		//  DBに保存データがあるか？
		//--------------------
		if ( ! isDb() )
		{
			//-------------------------------------------------
			//  WebAPIからDBに記録
			//-------------------------------------------------
			getWebApi2Db ( );
		}//if ( !isDb() ) {}
		
		//--------------------
		//  DBからデータ取り出し
		//--------------------
		getDb ( );

		LogD(  "-------[CatalogListTask::inBackground]--(END)-----" );
	}//protected void inBackground ( ) throws Exception
	
	/**
	 * Runs the search in count mode and keeps the number of stored rows in count, which
	 * getWebApi2Db later uses as its offset. True means the database already holds at least next
	 * rows, so the web API is skipped: with next 30, a count of 30 returns true and a count of 25
	 * returns false.
	 */
	private boolean isDb ( ) throws Exception
	{
		LogD(  "-----------((isDb START))-----------------" );
		LogD(  "  <isDb> size    :" + (BeanCL.next-BeanCL.sum) + "<<<" );
		LogD(  "  <isDb> offset  :" + BeanCL.sum  + "<<<" );

		//---------------------------------
		//  既存のDB件数を算出
		//---------------------------------
		srhCL().setCountMode(true);
		srhCL().execute();
		count = srhCL().getCount();

		LogD(  "-----------((isDb END))----("+count+")-------------" );
		//----------------------------
		//  件数は十分か？
		//  ・nextまでデータが
		//    あればもうAPIセンドの
		//    必要はなし。
		//----------------------------
		return (count >= BeanCL.next );
	}//private boolean isDb ( ) throws Exception

	/**
	 * Reads the window between sum and next: with sum 20 and next 30 the search uses offset 20 and
	 * limit 10. Count mode is switched off here because isDb left it on.
	 */
	private void getDb ( ) throws Exception
	{
		LogD(  "-----------((getDb START))-----------------" );
		srhCL().setCountMode(false);
		srhCL().args().limit = BeanCL.next - BeanCL.sum;
		srhCL().args().offset = BeanCL.sum;

		LogD(  "  <getDb> size    :" + (BeanCL.next-BeanCL.sum) + "<<<" );
		LogD(  "  <getDb> offset  :" + BeanCL.sum  + "<<<" );

		//---------------------------------
		//  コールバック処理
		//  データ毎にBeanへ登録し通知する
		//---------------------------------
		srhCL().iConv().setCallback( new AbstractCallbackEx<CatalogListBean.Data>() {
			// Called once per row found; the row is recorded in BeanCL through addServiceVolume
			// before it goes to sendRunning.
			@Override
			public void onDataEx(final CatalogListBean.Data data ) throws Exception {
				LogD(  "  → setCallback data:" + data );
				BeanCL.addServiceVolume( data );
				sendRunning(data);
			}//public void onDataEx(final CatalogListBean.Data data) throws Exception
		});//srhCL().iConv().setCallback() {}

		//---------------------------------
		//  データ取得
		//---------------------------------
		srhCL().execute();
		LogD(  "  <getDb> getCount()    :" + srhCL().getCount() + "<<<" );

		LogD(  "-----------((getDb END))-----------------" );
	}//private void getDb ( ) throws Exception

    /**
     * Requests the missing rows from GetCatalogByCategoryWebapi with the service, volume,
     * category, address, key and version from BeanCL. The offset is count, the number of rows
     * already stored, and the size is next minus sum. For example, count 25, next 30 and sum 20
     * give offset 25 and size 10.
     */
    private void getWebApi2Db ( ) throws Exception
	{
		LogD(  "-----------((getWebApi2Db START))-----------------" );
		
		/////////////////////////////////////////////////////////////////////
		///
		///  WebApi:GetCatalogByCategoryWebapiへ問い合わせ、DBに保存する
		///
		/////////////////////////////////////////////////////////////////////
		insWGCBC().clean();
		insWGCBC().args().serviceid = BeanCL.serviceid;
		insWGCBC().args().volumeid = BeanCL.volumeid;
		insWGCBC().args().categoryid = BeanCL.categoryid;
		insWGCBC().args().apiurl = BeanCL.apiurl;
		insWGCBC().args().appkey = BeanCL.appkey;
		insWGCBC().args().webapi_version = BeanCL.webapi_version;
		insWGCBC().args().offset = count;
		insWGCBC().args().size = BeanCL.next - BeanCL.sum;
		insWGCBC().selectDb( true );

		insWGCBC().execute();

		LogD(  "-----------((getWebApi2Db END))-----------------" );
	}//private void getWebApi2Db ( ) throws Exception
	
}//public class CatalogListTask...
