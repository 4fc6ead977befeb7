/*
 * Replaces a catalog's tag links with BeanTag.listEdit, marks the catalog unsynced, re-reads the
 * resulting tags and writes history logs for added and removed tags. inBefore keeps the tag list
 * held before the edit. inBackground queues the link delete, an optional insert and the catalog
 * update on colT and executes them in one call, then searches the stored tags. inAfter publishes
 * that search result through BeanTag.setEditList. The old and new lists are compared by tag id to
 * decide which log entries are written.
 */
package com.welterel.icata.android.executor.etc;

import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

/**
 * Count:複数タグを確定する場合用。
 * LinkCatalogTagDelete -> LinkCatalogTagInsert -> CatalogUpdate(クラウド) -> CatalogTagSearch
 * 履歴追加
 */
public class CatalogTagEditTask extends TaskBase<Object> {

    /**
     * Tags held before the edit, taken from BeanTag.detail.taglist.
     */
    private List<ICataTag> listOld = null;
    /**
     * Tags read back from the database after the edit.
     */
    private List<ICataTag> listNew = null;

    @Override
    protected void inBefore() throws Exception {
        if (BeanTag.detail == null) {
            stop();
        }
        listOld = BeanTag.detail.taglist;
    }

    @Override
    protected void inAfter() throws Exception {
        BeanTag.setEditList(listNew);
    }

    @Override
    protected void inBackground() throws Exception {
        colT().clean();
        colT().selectDb(true);

        //[s]カタログにタグを登録 LinkCatalog更新
        delLCT().clean();
        // Every existing link for the catalog is deleted first, so the insert below defines the
        // complete new set.
        delLCT().args().catalog_id = BeanTag.detail.id;
        colT().add(delLCT());
        // Insert is queued only when listEdit has items. An empty edit list therefore leaves the
        // catalog with no tags.
        if (ListUtil.hasSize(BeanTag.listEdit)) {
            insLCT().clean();
            insLCT().args().catalog_id = BeanTag.detail.id;
            insLCT().args().list = BeanTag.listEdit;
            colT().add(insLCT());
        }
        //[e]カタログにタグを登録 LinkCatalog更新

        //[s]Catalog.unsync更新
        updC().clean();
        updC().args()._id = BeanTag.detail.id;
        // Flags the catalog for the later cloud update named in the class comment.
        updC().args()._unsync = true;
        colT().add(updC());
        //[e]Catalog.unsync更新

        colT().execute();

        //[s]確定後のタグを取得
        srhCT().clean();
        srhCT().selectDb(false);
        srhCT().args().catalog_id = BeanTag.detail.id;
        srhCT().execute();
        listNew = srhCT().getResult();

        //[s]ログを登録
        List<ICataTag> listRemove = ListUtil.safeList(listOld);
        // This local shadows the field. Both lists go through safeList before the comparison.
        List<ICataTag> listNew = ListUtil.safeList(this.listNew);
        List<ICataTag> listRemoveTag = new ArrayList<>();
        List<ICataTag> listAddTag = new ArrayList<>();

        // Nested scan by id. Old tags {A,B} and new tags {B,C} give removed {A} and added {C};
        // tags present in both are not logged.
        for (ICataTag ict : listRemove) {
            boolean bln = true;
            for (ICataTag ictCur : listNew) {
                if (ict.id.equals(ictCur.id)) {
                    bln = false;
                    break;
                }
            }
            if (bln) {
                listRemoveTag.add(ict);
            }
        }

        for (ICataTag ict : listNew) {
            boolean bln = true;
            for (ICataTag ictCur : listRemove) {
                if (ictCur.id.equals(ict.id)) {
                    bln = false;
                    break;
                }
            }
            if (bln) {
                listAddTag.add(ict);
            }
        }

        //ログ
        for (ICataTag tag : listRemoveTag) {
            // Each log entry carries the catalog's service, volume and catalog ids plus the tag
            // name.
            BeanLog.add(EnumLog.RemoveTag,
                    BeanTag.detail.serviceid, BeanTag.detail.volumeid, BeanTag.detail.catalogid,
                    tag.name);
        }
        for (ICataTag tag : listAddTag) {
            BeanLog.add(EnumLog.AddTag,
                    BeanTag.detail.serviceid, BeanTag.detail.volumeid, BeanTag.detail.catalogid,
                    tag.name);
        }
    }
}
