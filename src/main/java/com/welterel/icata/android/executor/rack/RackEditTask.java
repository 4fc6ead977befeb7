/*
 * Adds a catalog to the rack or removes it, depending on the isAdd flag given at construction, and
 * writes the change in one transaction. inBefore sets the source catalog's project and user ids
 * and stops if either is missing. inBackground loads the project's rack catalogs as the order list
 * and finds the entry matching the source by service, volume and catalog id. It then inserts a new
 * entry, revives a soft-deleted one or soft-deletes an existing one, queuing the order rewrite
 * with each change. The result is kept in to, which is null when nothing changed; inAfter uses it
 * to refresh the rack, catalog, search and cabinet beans, log the action and, when
 * AppUtil.isSync() allows, queue a sync.
 */
package com.welterel.icata.android.executor.rack;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.search.rack.RackSearch;
import com.welterel.icata.android.transaction.catalog.CatalogDetailUpsert;
import com.welterel.icata.android.transaction.catalog.CatalogInsert;
import com.welterel.icata.android.transaction.catalog.CatalogSort;
import com.welterel.icata.android.transaction.catalog.CatalogUpdate;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;
import java.util.UUID;

/**
 * Rack 編集処理(棚追加/削除)
 */
public class RackEditTask extends TaskBase<Structs.Catalog> {

    // ソース
    private final Structs.Catalog from;

    // 出力
    private Structs.Catalog to = null;

    // 棚追加/削除フラグ
    private final boolean isAdd;

    /**
     * Constructor
     */
    public RackEditTask(final Structs.Catalog from, final boolean isAdd) {
        LogD("------- RackEditTask:" + isAdd + " -------");
        BeanUtil.print(from);

        this.isAdd = isAdd;
        // from holds the value returned by BeanUtil.clone, and inBefore writes the project and
        // user ids into this held value.
        this.from = BeanUtil.clone(from);
    }

    /**
     * inBefore()
     */
    @Override
    protected void inBefore() throws Exception {
        LogD("-------[RackEditTask::inBefore]--(START:"+from+")-----");

        // IDチェック
        from.project_id = BeanPL.getId();
        from.user_id = BeanUser.getId();

        // Either missing id stops the task, because both are needed to scope the rack search and
        // the new entry.
        if( from.project_id == null || from.user_id == null) {
            stop();
        }
        BeanUtil.print(from);
    }

    /**
     * inAfter()
     */
    @Override
    protected void inAfter() throws Exception {
        LogD("-------[RackEditTask::inAfter]--(START:"+to+")-----");

        // to is null when no rack entry matched and isAdd was false, or when the matched entry was
        // already in the requested state. In either case nothing is refreshed, logged or synced.
        if (to != null) {

            // 棚表示更新フラグ
            BeanRack.isReload = true;

            // カタログ表示更新
            BeanCL.updateCatalog(to);

            // 検索更新データの表示を更新
            BeanSVK.updateCatalog(to);
            // 端末内キャビネット情報更新
            BeanCabinet.upsertCatalog(to);

            // The saved or updated catalog is sent to the receiver after all beans have been
            // updated.
            this.sendObject(to);

            // The log action follows isAdd, not the entry's resulting _delete flag.
            if (isAdd) {
                BeanLog.add(EnumLog.AddToShelf, to.serviceid, to.volumeid, to.catalogid);
            }else {
                BeanLog.add(EnumLog.DeleteFromShelf, to.serviceid, to.volumeid, to.catalogid);
            }

            // 同期を実行するか?
            if (AppUtil.isSync()) {
                // The Sync task is queued with false as its second argument, and only when the
                // app's sync setting allows it.
                MngExec.addTask(EnumExecutor.Sync, false);
            }
        }
    }

    /**
     * inBackground()
     */
    @Override
    protected void inBackground() throws Exception {

        LogD("-------[RackEditTask::inBackground]--(START:" + from.id + ")-----");

        // カタログ(棚)情報取得
        srhR().clean();
        srhR().selectDb(false);
        // The rack search runs in read mode for the project set in inBefore. Its result seeds the
        // sort list below, so the stored order starts from the current rack.
        srhR().args().project_id = this.from.project_id;

        // 取得情報一括更新SQLデータの準備
        colT().clean();
        // Insert/Update/Delete
        colT().selectDb(true);

        sorC().clean();
        sorC().args().project_id = from.project_id;
        sorC().args().list =
                ListUtil.safeList( srhR().execute());

        LogD( "  カタログ棚の件数: "+sorC().args().list.size() +"-----");

        // 変更するCatalogListを取得
        Structs.Catalog catalogList = null;

        //Catalogリストからカタログ名を取得
        for(final Structs.Catalog data : BeanCL.listCL ) {
            // The catalog list supplies the display name. The break keeps only the first entry
            // matching all three ids.
            if( data.serviceid.equals(this.from.serviceid) &&
                    data.volumeid.equals(this.from.volumeid) &&
                    data.catalogid.equals(this.from.catalogid) ) {
                catalogList = data;
                LogD("-------[RackEditTask::inBackground]--(" + this.from.serviceid + ")-----");
                BeanUtil.print(data);
                break;
            }
        }

        // カレント棚情報の取得
        for(final  Structs.Catalog data : sorC().args().list ) {
            // This loop has no break, so if several rack entries match, to ends up as the last
            // one, and each match gets the catalog-list name.
            if( data.serviceid.equals(this.from.serviceid) &&
                    data.volumeid.equals(this.from.volumeid) &&
                    data.catalogid.equals(this.from.catalogid) ) {
                this.to = data;
                // カタログ情報から取得したカタログ名に変更する
                if(catalogList != null) {
                    data.name = catalogList.name;
                }
                LogD("-------[RackEditTask::inBackground]--(" + this.from.serviceid + ")-----");
                BeanUtil.print(this.to);
            }
        }

        // When no rack entry matched and isAdd is false, nothing is queued and to stays null.
        if (this.to == null) {
            // データの追加を行う
            if (isAdd) {
                this.to = makeCatalog();
                insC().clean();

                // The new entry is inserted and appended to the end of the sort list, so it takes
                // the last position in the stored order.
                insC().args().list = ListUtil.safeList( new Structs.Catalog[]{this.to});
                sorC().args().list.add(this.to);
                colT().add(insC());
                colT().add(sorC());
            }
        } else {
            // データの更新を行う

            // 変更されているか否かのフラグ
            boolean isChanged = false;

            // データの状態を変更
            if (isAdd) {
                // Re-adding only acts on a soft-deleted entry. It clears the delete flag, clears
                // its tags, and moves it to the end of the order by removing it and appending it
                // again.
                if (this.to._delete) {
                    this.to._delete = false;
                    if (this.to.taglist != null) this.to.taglist.clear();
                    sorC().args().list.remove(this.to);
                    sorC().args().list.add(this.to);
                    isChanged = true;
                }
            } else {
                // Removing only sets the delete flag. The entry stays in the sort list at its
                // current position.
                if (!this.to._delete) {
                    this.to._delete = true;
                    isChanged = true;
                }
            }

            // データの変更が必要なとき
            if (isChanged) {
                // Rackで変更した項目は未同期とする
                this.to._unsync = true;

                // The update receives the whole changed catalog object, which is also the object
                // held in the sort list.
                updC().clean();
                updC().args().catalog = this.to;
                colT().add(updC());
                colT().add(sorC());

                // RackDetailからSVK反映に必要な情報を更新する
                for (final CatalogDetailBean.Detail detail : BeanRack.listAll) {
                    // Every rack detail whose three ids match gets the catalog's fields copied in
                    // by BeanUtil.chain. An upsert is queued for each match, and each match also
                    // queues the sort again.
                    if (detail.serviceid.equals(this.to.serviceid) &&
                            detail.volumeid.equals(this.to.volumeid) &&
                            detail.catalogid.equals(this.to.catalogid)) {
                        // detailにもcatalogの情報をコピー
                        BeanUtil.chain(this.to,detail);
                        // データ挿入
                        this.upsCD().clean();
                        this.upsCD().args().detail = detail;
                        colT().add(this.upsCD());
                        colT().add(sorC());
                    }
                }

            }
            // データ変更がいらないとき
            else {
                // 変更がない場合、データの更新は行わない
                this.to = null;
            }
        }
        BeanUtil.print(this.to);

        // The transaction is executed even when no step was added above.
        colT().execute();

        LogD("-------[RackEditTask::inBackground]--(END)-----");
    }

    /**
     * makeCatalog()
     */
    private Structs.Catalog makeCatalog() {
        // The new entry starts from the value returned by BeanUtil.clone(from) and receives a
        // random UUID as its id. It is unsynced with no last sync time, not deleted, and has usn
        // and ordernum reset to 0.
        Structs.Catalog toLocal = BeanUtil.clone(from);
        toLocal.id = UUID.randomUUID().toString();

        toLocal._unsync = true;
        toLocal._last_sync_time = null;
        toLocal._delete = false;

        toLocal.usn = 0;
        toLocal.ordernum = 0;

        return toLocal;
    }
}
