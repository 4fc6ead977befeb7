/*
 * Saves the current display order of the rack. inBackground collects, in display order, each entry
 * of BeanRack.listDisp that is not deleted and has an id. It then appends a placeholder catalog
 * carrying only an id for each id in the project's stored order that is neither in that list nor
 * found in the database. The sort write runs only when the list is not empty. inAfter rebuilds
 * BeanRack's display list and turns sort mode off. getDbOldOrder and existsDbCatalog are the read
 * helpers, and only the sort runs in write mode.
 */
package com.welterel.icata.android.executor.rack;

import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.search.project.ProjectSearch;
import com.welterel.icata.android.search.rack.RackSearch;
import com.welterel.icata.android.transaction.catalog.CatalogSort;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * RackSort 並び替えTask
 */
public class RackSortTask extends TaskBase<Structs.Catalog> {

    /**
     * Constructor()
     */
    public RackSortTask() {

        // BeanRack is the bean this task reads in inBackground and updates in inAfter.
        setBean(BeanRack);
    }

    /**
     * inAfter()
     */
    @Override
    protected void inAfter() throws Exception {
        // 表示項目の再設定
        BeanRack.setListDisp();
        // ソートモードOFF
        BeanRack.isSort = false;
    }

    /**
     * inBackground()
     */
    @Override
    protected void inBackground() throws Exception {

        LogD("-------[RackSortTask::inBackground]--(START)-----");

        // 表示されている対象データの再保存処理
        if( BeanRack.listDisp.size() < 1 ) {
            // With an empty display list, nothing is saved and the stored order is left unchanged.
            return;
        }

        sorC().clean();
        // Insert/Update/Delete
        sorC().selectDb(true);
        // The sort is scoped to the current project, and its list is filled only by the two loops
        // below.
        sorC().args().project_id = BeanPL.getId();
        sorC().args().list = new ArrayList<>();
        for(final Iterator<CatalogRackBean.Data> it = BeanRack.listDisp.iterator();it.hasNext();) {
            // 項目を取り出す
            final CatalogRackBean.Data data = it.next();
            LogD(" data.id      : "+data.id+"<<");
            LogD(" data._delete : "+data._delete+"<<");

            // リスト順の変更を行う
            if(!data._delete && StringUtil.hasLength(data.id)) {
                // Deleted entries and entries without an id are left out, so the saved order lists
                // only live catalogs in display order.
                sorC().args().list.add(data);
            }
        }

        // 旧並び順にあり、リストにもDBにも存在しないIDをリストに追加する
        final List<String> listOrder = getDbOldOrder();
        // The old order is consulted only when getDbOldOrder returned a list that ListUtil.hasSize
        // accepts.
        if( ListUtil.hasSize(listOrder) ) {
            for (final Iterator<String> it = listOrder.iterator(); it.hasNext(); ) {
                // 項目を取り出す
                final String order = it.next();
                // Null ids in the old order are skipped.
                if (order == null) continue;

                boolean found = false;

                // list(BeanRack.listDisp)に存在
                for ( final Structs.Catalog data : sorC().args().list) {
                    if (data != null) {
                        // Every element here was added with a non-empty id or with a non-null
                        // placeholder id, so data.id is not null.
                        if(data.id.equals(order)) {
                            found = true;
                            break;
                        }
                    }
                }

                // DBに存在
                if(!found) {
                    // The database check runs only for ids missing from the list, so each such id
                    // costs one count query.
                    found = existsDbCatalog(order);
                }

                // For example, with an old order of [a, b, c], a in the list and b found in the
                // database, only c gets a placeholder, which is appended after the displayed
                // entries.
                if(!found) {
                    // なければ
                    final Structs.Catalog deleted = new Structs.Catalog();
                    deleted.id = order;
                    sorC().args().list.add(deleted);
                }
            }
        }

        // listに値が入っている時のみ実行
        if(sorC().args().list.size()>0) {
            sorC().execute();
        }

        LogD("-------[RackSortTask::inBackground]--(END)-----");
    }

    /**
     * getDbOldOrder()
     */
    private List<String> getDbOldOrder() throws Exception {

        srhP().clean();
        srhP().selectDb( false );
        srhP().args().id = BeanPL.getId();
        srhP().execute();

        // Only the first matching project row is used.
        Structs.Project project = srhP().iConv().getFirst();

        // Returns null when the project search found no row.
        return (project != null ? project.order_catalog : null);
    }

    /**
     * existsDbCatalog()
     */
    private boolean existsDbCatalog(final String id) throws Exception {
        // 指定IDのデータを取得
        srhR().clean();
        srhR().selectDb( false );
        // Count mode is used, so the search only establishes whether a row with this _id exists.
        srhR().setCountMode(true);
        srhR().args()._id = id;
        srhR().execute();

        // The result of isExist() is what decides whether the id gets a placeholder.
        return (srhR().isExist());
    }
}
