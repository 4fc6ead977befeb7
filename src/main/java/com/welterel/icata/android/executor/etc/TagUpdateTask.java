/*
 * Renames or deletes one tag in the local database, choosing the path by tagTo._delete. Both paths
 * queue updates into the colT collection and execute it once. A delete marks the tag row as
 * deleted and unsynced and removes its catalog links by tag id. A rename writes tagTo's name into
 * the row identified by tagFrom.id and marks it unsynced. Afterwards a DeleteTag or EditTag log
 * entry is added, and inAfter upserts tagTo into BeanTag's list.
 */
package com.welterel.icata.android.executor.etc;

import com.welterel.icata.android.bean.Structs.Tag;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.transaction.catalog.LinkCatalogTagDelete;
import com.welterel.icata.android.transaction.tag.TagUpdate;

/**
 * タグ更新(共通) タグ名編集 / タグ削除
 *
 * 
 */
public class TagUpdateTask extends TaskBase<Object> {

    // ----------------------------------------------------
    // 内部変数
    // ----------------------------------------------------
    /** タグ From */
    private final Tag tagFrom;

    /** タグ To */
    private final Tag tagTo;

    /***********************************************************
     * Constructor
     ***********************************************************/
    /**
     * @param dataFrom タグ From
     * @param dataTo タグ To
     */
    public TagUpdateTask(Tag dataFrom, Tag dataTo) {
        tagFrom = dataFrom;
        tagTo = dataTo;

        setBean(BeanTag);
    }

    // ----------------------------------------------------
    // Hook
    // ----------------------------------------------------

    @Override
    protected void inAfter() throws Exception {
        // リストのBeanの書き換え
        BeanTag.upsertTag(tagTo);
    }

    @Override
    protected void inBackground() throws Exception {

        // トランザクション
        colT().clean();

        // トランザクション設定(一括更新)
        colT().selectDb(true);

        // tagFrom supplies the row id in both branches. tagTo supplies only the delete flag and
        // the new name, so tagTo.id is not read here.
        if (tagTo._delete) {
            // 削除の場合

            // タグ削除
            updT().clean();
            updT().args()._id = tagFrom.id;
            updT().args()._delete = true;
            updT().args()._unsync = true;

            colT().add(updT());

            // タグ削除による紐付け解除
            delLCT().clean();
            delLCT().args().tag_id = tagFrom.id;

            colT().add(delLCT());

        } else {
            // 編集の場合

            // タグ名変更
            updT().clean();
            updT().args()._id = tagFrom.id;
            updT().args().name = tagTo.name;
            updT().args()._unsync = true;

            colT().add(updT());

        }

        // 処理
        colT().execute();

        // 処理履歴 (Edit/Delete)
        if (tagTo._delete) {
            // The delete log takes its name from tagTo, not tagFrom, so the caller's tagTo carries
            // the name shown in the entry.
            BeanLog.add(EnumLog.DeleteTag, tagTo.name);
        } else {
            // The edit log records the old name from tagFrom, then the new name from tagTo.
            BeanLog.add(EnumLog.EditTag, tagFrom.name, tagTo.name);
        }

    }

}
