/*
 * Pages keyword-search results for catalogs across a whole volume into BeanSVC.listSVC, reading
 * and writing BeanSVC directly at every step. inBefore clears the list on a fresh search and sets
 * sum to the list size. inBackground clamps next, stops once sum reaches total, and otherwise
 * requests rows from offset sum up to next. inAfter converts the returned rows and appends them.
 * The rows reach inAfter through listData, which inBefore resets.
 */
package com.welterel.icata.android.executor.search;

import com.welterel.icata.android.bean.SearchVolCatalogBean;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.xml.search.GetCatalogByPagefreewordWebapi;

import java.util.List;

/**
 * タスク定義 Executor.
 *  <PRE>
 * title:対象タイトル内のカタログをキーワード検索する WebAPI の Executor
 *
 *
 * param:
 *      --- 入力Bean
 *          .serviceid
 *          .volumeid
 *          .searchtext
 *
 *      --- 出力Bean
 *          .total
 *          .next
 *          .listSVC
 *
 *      -- 検索結果を一時保持
 *          listData<GetCatalogByPagefreewordWebapi.Data> = null;
 *
 *********************************************************************
 *   フローの作成
 *        inBefore()   前処理
 *                          sum が 0 の場合、 listSVC をクリアする
 *
 *        inBackground()   非同期
 *                         -- WebAPI で、対象のレコードを取得する。
 *
 *        inAfter()   取得結果を Bean に追加する
 *
 *  </PRE>
 */

public class SearchVolCatalogTask  extends TaskBase<String>{
    /**
     * Raw API rows handed from getWebApi to inAfter; null means nothing was fetched.
     */
    private List<GetCatalogByPagefreewordWebapi.Data> listData = null;

    public SearchVolCatalogTask(){
        setBean( BeanSVC );
    }
    /**
     * 非同期前処理
     * @throws Exception
     */
    @Override
    protected void inBefore() throws Exception {
        LogD("-----------((inBefore))-----------------");
        listData = null;
        // A sum below 1 marks a new search, so earlier results are dropped before sum is
        // re-derived from the list.
        if( BeanSVC.sum < 1 ){
            BeanSVC.listSVC.clear();
        }
        BeanSVC.sum  = BeanSVC.listSVC.size();
    }
    /**
     * 非同期後処理
     * @throws Exception
     */
    @Override
    protected void inAfter() throws Exception {
        LogD("-----------((inAfter))-----------------");

        LogD("  listData : " + listData + "<<" );
        if( listData != null ){
            LogD("  listData.size() : " + listData.size() + "<<" );
        }
        LogD("  BeanSVC.listSVC : " + BeanSVC.listSVC + "<<" );
        if( BeanSVC.listSVC != null ){
            LogD("  BeanSVC.listSVC.size() : " + BeanSVC.listSVC.size() + "<<" );
        }

        if( listData != null ) {
            for (GetCatalogByPagefreewordWebapi.Data d : listData ) {
                SearchVolCatalogBean.Data   bean = new  SearchVolCatalogBean.Data();
                BeanUtil.chainAll( d , bean );
                // Each entry gets an image file path keyed by the row's catalogid. It also gets
                // two display strings built from the row's specs using the spec names configured
                // on BeanSVC: one for the catalog name and one for the list line.
                bean.file          = AppUtil.getEnumPath( EnumPath.CatalogListImage , BeanSVC.serviceid , BeanSVC.volumeid , d.catalogid );
                bean.catalog_name  = AppUtil.specs2display( d.specs , BeanSVC.specname_for_catalogname );
                bean._listdisplay  = AppUtil.specs2display( d.specs , BeanSVC.specname_for_listdisplay );

                BeanSVC.listSVC.add( bean );
            }
        }
        LogD("   [inAfter] 合計：  BeanSVC.listSVC  :" + BeanSVC.listSVC.size() + "<<<");

        // sum follows the real list size, and next is held at total, e.g. next 60 with total 52
        // becomes 52.
        BeanSVC.sum  = BeanSVC.listSVC.size();
        if( BeanSVC.total > 0 && BeanSVC.next > BeanSVC.total ){
            BeanSVC.next  = BeanSVC.total;
        }
    }
    /**
     * 非同期処理
     */
    @Override
    protected void inBackground() throws Exception {
        LogD("-------[SearchVolumeExecutor::inBackground]--(START)-----");

        // Clamping here keeps the requested size within the remaining hits when total was set by
        // an earlier page.
        if( BeanSVC.total > 0 && BeanSVC.next > BeanSVC.total ){
            BeanSVC.next  = BeanSVC.total;
        }
        // When items are already loaded and sum is at or above total, no request is made and
        // listData stays null, so inAfter only refreshes sum and next.
        if( BeanSVC.sum > 0 && (BeanSVC.sum >= BeanSVC.total) ){
            LogD("   ... 全データ取り込み済み！");
            LogD("     BeanSVC.total :" + BeanSVC.total + "<<" );
            LogD("     BeanSVC.next  :" + BeanSVC.next + "<<" );
            LogD("     BeanSVC.sum   :" + BeanSVC.sum + "<<" );
            return;
        }
        getWebApi();
        LogD("-------[SearchVolumeExecutor::inBackground]--(END)-----");
    }
    private void getWebApi() throws Exception {
        LogD( "-----------((getWebApi START))-----------------" );
        LogD( " BeanSVC.sum   :"  +BeanSVC.sum + "<<" );
        LogD( " BeanSVC.next  :"  +BeanSVC.next + "<<" );

        webGCBP().clean();

        webGCBP().args().apiurl = BeanSVC.apiurl;
        webGCBP().args().appkey = BeanSVC.appkey;
        webGCBP().args().serviceid = BeanSVC.serviceid;
        webGCBP().args().volumeid = BeanSVC.volumeid;
        webGCBP().args().webapi_version = BeanSVC.webapi_version;

        webGCBP().args().searchtext = BeanSVC.searchtext;

        webGCBP().args().offset = BeanSVC.sum;
        // The window size is next minus sum; sum 0 and next 20 ask for the first 20 rows.
        webGCBP().args().size = BeanSVC.next - BeanSVC.sum;

        webGCBP().execute();

        listData = webGCBP().iData().getList();
        if( listData != null && listData.size() > 0 ){
            // Total is taken from the first row's total field and is kept unchanged when the
            // result is empty.
            BeanSVC.total   = (listData.get(0)).total;
        }
        // The search is logged only when the first page is requested.
        if( BeanSVC.sum < 1 ){
            BeanLog.add( EnumLog.SearchByKeywordInService
                    , BeanSVC.serviceid
                    , BeanSVC.volumeid
                    , BeanSVC.searchtext
            );
        }
        LogD( " isExist()      :"  +webGCBP().isExist() + "<<" );
        LogD( " getList()  :"  +webGCBP().iData().getList() + "<<" );
        LogD( " BeanSVC.total  :"  +BeanSVC.total + "<<" );
        LogD( "-----------((getWebApi END))-----------------" );
    }
}
