/*
 * Loads keyword-search hits inside one catalog page by page and appends them to BeanSC.listSC.
 * inBefore clears the list on a fresh search, syncs sum to the list size and builds cloneSC from
 * BeanSC. inBackground must come after it, because it reads cloneSC; it asks the web API for the
 * rows between sum and next. inAfter turns each returned row into a SearchCatalogBean.Data with an
 * icon path, appends it, and writes next and total back. sum, next and total serve as the loaded
 * count, the wanted count and the server's hit count.
 */
package com.welterel.icata.android.executor.search;

import com.welterel.icata.android.bean.SearchCatalogBean;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.xml.search.GetCatalogpageByFreewordWebapi;

import java.util.List;

/**
 * タスク定義 Executor.
 *
 *  <PRE>
 * title:対象カタログ内をキーワード検索する WebAPI の Executor
 *
 *
 * param:
 *      --- 入力Bean
 *          .serviceid
 *          .volumeid
 *          .catalogid
 *          .searchtext
 *
 *      --- 出力Bean
 *          .total
 *          .next
 *          .listSC
 *
 *      -- 検索結果を一時保持
 *          listData<GetCatalogpageByFreewordWebapi.Data> = null;
 *
 *********************************************************************
 *   フローの作成
 *        inBefore()   前処理
 *                          sum が 0 の場合、 listSC をクリアする
 *                          Bean の複製を作成する
 *
 *        inBackground()   非同期
 *                         -- WebAPI で、対象のレコードを取得する。
 *
 *        inAfter()   取得結果を Bean に追加する
 *
 *  </PRE>
 */

public class SearchCatalogTask extends TaskBase<String>{
    /**
     * Working bean built in inBefore; the background step reads and updates it instead of BeanSC,
     * and inAfter carries only next and total back to BeanSC.
     */
    private         SearchCatalogBean cloneSC = null;
    /**
     * Rows from the last API call; reset to null in inBefore so that a skipped fetch appends
     * nothing in inAfter.
     */
    private List<GetCatalogpageByFreewordWebapi.Data> listData = null;

    public SearchCatalogTask(){
        setBean( BeanSC );
    }
    /**
     * 非同期前処理
     * @throws Exception
     */
    @Override
    protected void inBefore() throws Exception {
        LogD("-----------((inBefore))-----------------");
        if( BeanSC.sum < 1 ){
            BeanSC.listSC.clear();
        }
        // This runs before BeanUtil.create so cloneSC carries the corrected sum; e.g. sum 20 with
        // 18 items listed becomes 18, and the next request starts at offset 18.
        BeanSC.sum  = BeanSC.listSC.size();
        listData = null;
        cloneSC = BeanUtil.create( BeanSC , SearchCatalogBean.class );
        LogD("-----------((inBefore))--[END]---------------");
    }
    /**
     * 非同期後処理
     * @throws Exception
     */
    @Override
    protected void inAfter() throws Exception {
        LogD("-----------((inAfter))-----------------");

        BeanSC.next  = cloneSC.next;
        BeanSC.total = cloneSC.total;

        if( listData != null ) {
            for (GetCatalogpageByFreewordWebapi.Data d : listData ) {
                SearchCatalogBean.Data   bean = new  SearchCatalogBean.Data();

                BeanUtil.chainAll( d , bean );

                // The icon path is built from BeanSC's ids plus the row's own gid and pids, which
                // chainAll has just filled.
                bean.path = AppUtil.getImagePathEnum(
                        EnumPath.CatalogBrowseIcon
                        , BeanSC.serviceid
                        , BeanSC.volumeid
                        , BeanSC.catalogid
                        , bean.gid
                        , bean.pids
                );
                BeanSC.listSC.add( bean );
            }
        }
        LogD("   [inAfter] 合計：  BeanSC.listSC  :" + BeanSC.listSC.size() + "<<<");

        BeanSC.sum  = BeanSC.listSC.size();
        // Keeps next from passing the server total, e.g. next 40 with total 35 becomes 35, so the
        // next request's size shrinks to total minus sum.
        if( BeanSC.total > 0 && BeanSC.next > BeanSC.total ){
            BeanSC.next  = BeanSC.total;
        }
    }
    /**
     * 非同期処理
     */
    @Override
    protected void inBackground() throws Exception {
        LogD("-------[SearchCatalogTask::inBackground]--(START)-----");
        if( cloneSC.total > 0 && cloneSC.next > cloneSC.total ){
            cloneSC.next  = cloneSC.total;
        }
        // Skips the call once every hit is loaded; when sum is 0 the call is always made, which
        // covers a fresh search whose total is not known yet.
        if( cloneSC.sum > 0 && (cloneSC.sum >= cloneSC.total) ){
            LogD("   ... 全データ取り込み済み！");
            return;
        }
        getWebApi();
        LogD("-------[SearchCatalogTask::inBackground]--(END)-----");
    }
    private void getWebApi() throws Exception {
        LogD( "-----------((getWebApi START))-----------------" );
        LogD( " cloneSC.sum   :"  +cloneSC.sum + "<<" );
        LogD( " cloneSC.next  :"  +cloneSC.next + "<<" );

        webGCBF().clean();

        webGCBF().args().apiurl = cloneSC.apiurl;
        webGCBF().args().appkey = cloneSC.appkey;
        webGCBF().args().serviceid = cloneSC.serviceid;
        webGCBF().args().volumeid = cloneSC.volumeid;
        webGCBF().args().webapi_version = cloneSC.webapi_version;

        webGCBF().args().searchtext = cloneSC.searchtext;
        webGCBF().args().catalogid = cloneSC.catalogid;

        webGCBF().args().offset = cloneSC.sum;
        // Requests only the missing window: sum 20 and next 40 give offset 20 and size 20.
        webGCBF().args().size = cloneSC.next - cloneSC.sum;

        webGCBF().execute();

        listData = webGCBF().getResult();

        if( listData != null && listData.size() > 0 ){
            // Each row carries the overall hit count, so the first row updates total; an empty
            // result leaves the old total in place.
            cloneSC.total   = (listData.get(0)).total;
        }
        // Only the first page of a search is recorded in BeanLog.
        if( cloneSC.sum < 1 ){
            BeanLog.add( EnumLog.SearchByKeywordInCatalog
                    , cloneSC.serviceid
                    , cloneSC.volumeid
                    , cloneSC.catalogid
                    , cloneSC.searchtext
            );
        }
        LogD( " cloneSC.total  :"  +cloneSC.total + "<<" );
        LogD( "-----------((getWebApi END))-----------------" );
    }

}
