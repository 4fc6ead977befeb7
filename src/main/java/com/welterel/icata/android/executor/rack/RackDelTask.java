/*
 * Removes the checked catalogs from the rack and rewrites the stored order. inBackground walks
 * BeanRack.listDisp in display order and marks each checked entry that has a non-empty id as
 * deleted and unsynced. It collects those entries into listDel and adds every entry, checked or
 * not, to the sort argument list. When listDel is not empty, one write transaction runs a catalog
 * update for the collected ids followed by the sort. inAfter removes listDel from BeanRack, clears
 * its sort flag, updates the catalog list's rack information and logs one shelf-removal entry per
 * deleted catalog.
 */
package com.welterel.icata.android.executor.rack;

import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.transaction.catalog.CatalogSort;
import com.welterel.icata.android.transaction.catalog.CatalogUpdate;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rack 削除Task
 */
public class RackDelTask extends TaskBase<Structs.Catalog> {

    // 削除対象のデータ
    private final List<CatalogRackBean.Data> listDel = new ArrayList<>();

    /**
     * Constructor()
     */
    public RackDelTask() {

        // BeanRack is the bean this task reads in inBackground and changes in inAfter.
        setBean(BeanRack);
    }

    /**
     * inBefore()
     */
    @Override
    protected void inBefore() throws Exception {
        // 削除対象のデータをクリア
        listDel.clear();
    }

    /**
     * inAfter()
     */
    @Override
    protected void inAfter() throws Exception {

        // 削除したデータをListから除く
        BeanRack.delListAll(listDel);
        // Sort mode is switched off once the deletion is applied to the bean.
        BeanRack.isSort = false;

        // カタログ一覧の棚情報を更新
        BeanCL.updateRack(listDel);

        // One DeleteFromShelf log entry is written for each entry collected in inBackground, keyed
        // by its service, volume and catalog ids.
        for( final CatalogRackBean.Data data : listDel) {
            BeanLog.add(EnumLog.DeleteFromShelf, data.serviceid, data.volumeid, data.catalogid );
        }
    }

    /**
     * inBackground()
     */
    @Override
    protected void inBackground() throws Exception {

        LogD("-------[RackDelTask::inBackground]--(START)-----");

        colT().clean();
        // Insert/Update/Delete
        colT().selectDb(true);

        sorC().clean();
        // The sort is scoped to the current project, and its list is started empty here and filled
        // in the loop below.
        sorC().args().project_id = BeanPL.getId();
        sorC().args().list = new ArrayList<>();

        // 全カタログの中から、処理対象データを抽出
        // listDisp : ListViewで並べる対象の順序リスト
        for( final CatalogRackBean.Data data : BeanRack.listDisp) {
            // 処理対象の選択チェック
            LogD(" inBefore:: isChecked  : " + data._isChecked+"<<");
            LogD(" inBefore:: catalog_id : " + data.id+"<<");

            // Both conditions must hold. A checked row with an empty id is not marked or deleted,
            // but it still goes into the sort list below.
            if (data._isChecked && StringUtil.hasLength(data.id)) {
                // 削除のとき
                data._delete = true;
                // The entry is marked unsynced in memory as well as deleted, and the same object
                // is also added to the sort list.
                data._unsync = true;
                //データ削除を行う
                listDel.add(data);
            }
            //list(DB更新データ)にすべてのデータを追加する
            //選択したcatalog以外も更新する
            sorC().args().list.add(data);
        }

        //削除対象がある場合のみDBを更新する
        if( ListUtil.hasSize( listDel ) ) {

            // The update receives only the ids of the entries in listDel, in display order.
            updC().clean();
            updC().args().list_Id = new ArrayList<String>();
            for (final CatalogRackBean.Data data : listDel) {
                LogD(" id : " + data.id + "<<");
                LogD(" project_id : " + data.project_id + "<<");
                updC().args().list_Id.add(data.id);
            }
            // The update is queued before the sort, so both execute in the same transaction at
            // colT().execute().
            colT().add(updC());

            // 一括してSQLを実行
            colT().add(sorC());
            // Nothing is written when no entry qualified, so the order rewrite also depends on at
            // least one deletion.
            colT().execute();

        }

        LogD("-------[RackDelTask::inBackground]--(END)-----");
    }
}
