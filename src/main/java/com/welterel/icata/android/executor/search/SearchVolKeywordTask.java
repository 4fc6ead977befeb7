/*
 * Pages keyword-search results for a volume into BeanSVK.listSVK and enriches each result with
 * catalog records read for the current project. inBefore takes the project id from BeanPL and
 * stops the task when it is absent; otherwise it resets the list for a new search and records
 * whether this is the first page. inBackground fetches the window from sum to next through
 * getWebApi, updates total and logs first-page searches. It then matches stored catalogs against
 * the results, before inAfter appends them and refreshes sum and next.
 */
package com.welterel.icata.android.executor.search;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;

import java.util.List;

/**
 * タスク定義 Executor.
 *  <PRE>
 * title:キーワード検索する WebAPI の Executor
 *
 *
 * param:
 *      --- 入力Bean
 *          .apiurl string
 *          .appkey string
 *          .serviceid string
 *          .volumeid string
 *          .webapi_version string
 *
 *          .total int
 *          .next int
 *          .sum  int
 *          .listSVK  List
 *
 *          .searchtext : string
 *
 *********************************************************************
 *   フローの作成
 *
 *        inBefore()   前処理
 *                    プロジェクトIDが無い場合は停止する
 *                    sum が 0 の場合、 listSVK をクリアする
 *
 *        inBackground()   非同期
 *                         -- WebAPI で、対象のレコードを取得する。
 *                            １．キーワード検索を行う。
 *                            ２．結果を取り出す。
 *                            ３．DB のカタログ情報を結果にマージする。
 *
 *        inAfter()   取得結果を Bean に追加する
 *
 *  </PRE>
 */
public class SearchVolKeywordTask extends TaskBase<String> {
    private         List<CatalogDetailBean.Detail> listData = null;
    /**
     * Captured in inBefore so that the catalog query in inBackground uses the same project.
     */
    private         String      project_id = null;

    public SearchVolKeywordTask(){
        setBean( BeanSVK );
    }

    @Override
    protected void inBefore() throws Exception {
        project_id   = BeanPL.getId();

        LogD("-----------((inBefore))["+project_id+"]-----------------");

        // A null id stops the task before any list reset, so the list and sum are left untouched.
        if( project_id == null ) {
            stop();
            return;
        }

        if( BeanSVK.sum < 1 ) {
            BeanSVK.listSVK.clear();
        }
        // Computed from the caller's sum before sum is replaced by the list size; true only when
        // the caller reset sum below 1.
        BeanSVK.isFirst = (BeanSVK.sum < 1) ? (true) : (false);
        BeanSVK.sum = BeanSVK.listSVK.size();
    }
    @Override
    protected void inAfter() throws Exception {
        LogD("-----------((inAfter))-----------------");

        LogD("  listData : " + listData + "<<" );

        if( listData != null ) {
            LogD("  listData.size() : " + listData.size() + "<<" );
        }

        LogD("  BeanSVK.listSVK : " + BeanSVK.listSVK + "<<" );

        if( BeanSVK.listSVK != null ) {
            LogD("  BeanSVK.listSVK.size() : " + BeanSVK.listSVK.size() + "<<" );
        }

        if( listData != null ) {
            // The results were already merged with stored catalog data in inBackground, so they
            // are appended as they are.
            BeanSVK.listSVK.addAll( listData );
        }
        LogD("   [inAfter] 合計：  BeanSVK.listSVK  :" + BeanSVK.listSVK.size() + "<<<");

        BeanSVK.sum = BeanSVK.listSVK.size();
        if( BeanSVK.total > 0 && BeanSVK.next > BeanSVK.total ){
            BeanSVK.next  = BeanSVK.total;
        }

    }
    @Override
    protected void inBackground() throws Exception {
        LogD("-------[SearchVolumeExecutor::inBackground]--(START)-----");

        if( BeanSVK.total > 0 && BeanSVK.next > BeanSVK.total ){
            BeanSVK.next  = BeanSVK.total;
        }
        if( BeanSVK.sum > 0 && (BeanSVK.sum >= BeanSVK.total) ){
            LogD("   ... 全データ取り込み済み！");
            LogD("     BeanSVK.total :" + BeanSVK.total + "<<" );
            LogD("     BeanSVK.next  :" + BeanSVK.next + "<<" );
            LogD("     BeanSVK.sum   :" + BeanSVK.sum + "<<" );
            return;
        }
        listData = getWebApi();

        if( listData != null && listData.size() > 0 ){
            // Here the overall hit count is read from the first row's _extra field.
            BeanSVK.total   = (listData.get(0))._extra;
        }
        if( BeanSVK.sum < 1 ){
            BeanLog.add( EnumLog.SearchByKeywordInService
                    , BeanSVK.serviceid
                    , BeanSVK.volumeid
                    , BeanSVK.searchtext
            );
        }
        LogD( " isExist()      :"  + webGCBK().isExist() + "<<" );
        LogD( " getList()  :"  + webGCBK().iData().getList() + "<<" );
        LogD( " BeanSVK.total  :"  + BeanSVK.total + "<<" );

        // DB に保存済みのカタログ情報を検索結果にマージする
        srhR().clean();
        srhR().selectDb( false );
        srhR().args().project_id = project_id;
        List<Structs.Catalog>  ca = srhR().execute();

        // Every stored catalog is compared with every result, so the work is catalogs times
        // results checks. Each pair for which isSame holds is passed to BeanUtil.chain with the
        // catalog first and the result second, then printed.
        if( ca != null && listData != null ) {
            for( Structs.Catalog c : ca ) {
                for( CatalogDetailBean.Detail d : listData ) {
                    if( c.isSame( d ) ){
                        BeanUtil.chain( c , d );
                        BeanUtil.print( d );
                    }
                }
            }
        }
        LogD("-------[SearchVolumeExecutor::inBackground]--(END)-----");
    }

    /**
     * WebApi の呼び出し
     * @return 検索結果のリスト
     * @throws Exception
     */
    private List<CatalogDetailBean.Detail>  getWebApi() throws Exception {
        LogD( "-----------((getWebApi START))-----------------" );
        LogD( " BeanSVK.sum   :"  +BeanSVK.sum + "<<" );
        LogD( " BeanSVK.next  :"  +BeanSVK.next + "<<" );

        webGCBK().clean();

        webGCBK().args().apiurl = BeanSVK.apiurl;
        webGCBK().args().appkey = BeanSVK.appkey;
        webGCBK().args().serviceid = BeanSVK.serviceid;
        webGCBK().args().volumeid = BeanSVK.volumeid;
        webGCBK().args().webapi_version = BeanSVK.webapi_version;

        webGCBK().args().searchtext = BeanSVK.searchtext;

        // offset is the count already held and size is the gap to next; sum 10 and next 30 request
        // rows 10 to 29.
        webGCBK().args().offset = BeanSVK.sum;
        webGCBK().args().size = BeanSVK.next - BeanSVK.sum;

        webGCBK().execute();

        LogD( "-----------((getWebApi END))-----------------" );

        // Returns the web API's result list; it may be null, which both inBackground and inAfter
        // check.
        return webGCBK().iData().getList();
    }
}
