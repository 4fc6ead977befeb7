/*
 * Pages keyword-search hits on the pages of one catalog within a volume into the listSVP of a
 * SearchVolumeBean supplied by the caller. inBefore resets the list on a fresh search and sets sum
 * to its size. inBackground clamps next to total, returns once sum reaches total, and otherwise
 * fetches rows from offset sum up to next into listData. inAfter converts each row into a
 * SearchVolumeBean.Data with a catalog name and icon path and appends it.
 */
package com.welterel.icata.android.executor.search;

import com.welterel.icata.android.bean.SearchVolumeBean;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.xml.search.GetCatalogpageByFreewordWebapi;

import java.util.List;

/**
 * タスク定義 Executor.
 *  <PRE>
 * title:対象タイトル内のページをキーワード検索する WebAPI の Executor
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
 *          .listSVP
 *
 *      -- 検索結果を一時保持
 *          listData<GetCatalogpageByFreewordWebapi.Data> = null;
 *
 *********************************************************************
 *   フローの作成
 *        inBefore()   前処理
 *                          sum が 0 の場合、 listSVP をクリアする
 *
 *        inBackground()   非同期
 *                         -- WebAPI で、対象のレコードを取得する。
 *
 *        inAfter()   取得結果を Bean に追加する
 *
 *  </PRE>
 */

public class SearchVolPageTask extends TaskBase<String> {
    /**
     * The bean is fixed at construction and also registered with TaskBase through setBean, so the
     * caller's instance receives the results.
     */
    private final   SearchVolumeBean beanSV;
    private List<GetCatalogpageByFreewordWebapi.Data> listData = null;

    public SearchVolPageTask( SearchVolumeBean beanSV ){
        this.beanSV = beanSV;
        setBean( beanSV );
    }

    /**
     * 非同期前処理
     * @throws Exception
     */
    @Override
    protected void inBefore() throws Exception {
        LogD("-----------((inBefore))-----------------");
        // A sum below 1 signals a new search, so the previous hits are cleared and sum restarts at
        // 0.
        if( beanSV.sum < 1 ){
            beanSV.listSVP.clear();
        }
        beanSV.sum  = beanSV.listSVP.size();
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
        LogD("  beanSV.listSVP : " + beanSV.listSVP + "<<" );
        if( beanSV.listSVP != null ){
            LogD("  beanSV.listSVP.size() : " + beanSV.listSVP.size() + "<<" );
        }

        if( listData != null ) {
            for (GetCatalogpageByFreewordWebapi.Data d : listData ) {
                SearchVolumeBean.Data   bean = new  SearchVolumeBean.Data();
                BeanUtil.chainAll( d , bean );

                // The display name comes from the row's specs, using the spec name configured on
                // beanSV.
                bean.catalog_name  = AppUtil.specs2display( d.specs, beanSV.specname_for_catalogname );

                // The icon path uses the row's own catalogid, filled by chainAll, together with
                // the bean's service and volume ids.
                bean.path = AppUtil.getImagePathEnum(
                          EnumPath.CatalogBrowseIcon
                        , beanSV.serviceid
                        , beanSV.volumeid
                        , bean.catalogid
                        , bean.gid
                        , bean.pids
                        );
                beanSV.listSVP.add( bean );
            }
        }
        LogD("   [inAfter] 合計：  beanSV.listSVP  :" + beanSV.listSVP.size() + "<<<");

        // After appending, sum equals the list size and next is capped at total, e.g. sum 30, next
        // 40, total 34 leaves next at 34.
        beanSV.sum  = beanSV.listSVP.size();
        if( beanSV.total > 0 && beanSV.next > beanSV.total ){
            beanSV.next  = beanSV.total;
        }
    }

    /**
     * 非同期処理
     */
    @Override
    protected void inBackground() throws Exception {
        LogD("-------[SearchVolPageTask::inBackground]--(START)-----");

        if( beanSV.total > 0 && beanSV.next > beanSV.total ){
            beanSV.next  = beanSV.total;
        }
        // Nothing is fetched once some items are loaded and sum has reached total; a first call
        // with sum 0 always reaches getWebApi.
        if( beanSV.sum > 0 && (beanSV.sum >= beanSV.total) ){
            LogD("   ... 全データ取り込み済み！");
            LogD("     beanSV.total :" + beanSV.total + "<<" );
            LogD("     beanSV.next  :" + beanSV.next + "<<" );
            LogD("     beanSV.sum   :" + beanSV.sum + "<<" );
            return;
        }
        getWebApi();
        LogD("-------[SearchVolPageTask::inBackground]--(END)-----");
    }
    private void getWebApi() throws Exception {
        LogD( "-----------((getWebApi START))-----------------" );
        LogD( " beanSV.sum   :"  +beanSV.sum + "<<" );
        LogD( " beanSV.next  :"  +beanSV.next + "<<" );

        webGCBF().clean();

        webGCBF().args().apiurl = beanSV.apiurl;
        webGCBF().args().appkey = beanSV.appkey;
        webGCBF().args().serviceid = beanSV.serviceid;
        webGCBF().args().volumeid = beanSV.volumeid;
        webGCBF().args().webapi_version = beanSV.webapi_version;

        webGCBF().args().searchtext = beanSV.searchtext;
        webGCBF().args().catalogid  = beanSV.catalogid;

        webGCBF().args().offset = beanSV.sum;
        // Requests only the missing rows: sum 30 and next 34 give offset 30 and size 4.
        webGCBF().args().size = beanSV.next - beanSV.sum;

        webGCBF().execute();

        listData = webGCBF().iData().getList();
        if( listData != null && listData.size() > 0 ){
            // total is refreshed from the first row; this task writes no search log entry.
            beanSV.total   = (listData.get(0)).total;
        }
        LogD( " isExist()      :"  +webGCBF().isExist() + "<<" );
        LogD( " getList()  :"  +webGCBF().iData().getList() + "<<" );
        LogD( " beanSV.total  :"  +beanSV.total + "<<" );
        LogD( "-----------((getWebApi END))-----------------" );
    }
}
