package com.welterel.icata.android.executor.etc;

import com.welterel.icata.android.bean.Structs.Tag;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.search.tag.TagSearch;
import com.welterel.icata.android.transaction.tag.TagInsert;
import com.welterel.icata.android.transaction.tag.TagUpdate;
import com.welterel.icata.android.util.ListUtil;

import java.util.UUID;

/**
 * 新規タグ追加 タグがあれば再利用、無ければ追加
 *
 *
 */
public class TagAddTask extends TaskBase<Object> {

    /** タグ */
    private Tag tag;

    /***********************************************************
     * Constructor
     ***********************************************************/

    /**
     * @param data データ
     */
    public TagAddTask(Tag data) {
        tag = data;

        // タグリストの更新
        setBean(BeanTag);
    }

    @Override
    protected void inAfter() throws Exception {
        // リストに追加(タグレイアウト追加用)
        BeanTag.upsertTag(tag);

    }

    @Override
    protected void inBackground() throws Exception {

        // 検索
        srhT().clean();
        srhT().selectDb(false);
        srhT().args().project_id = tag.project_id;
        srhT().args().type = tag.type;
        srhT().args().name = tag.name;

        srhT().execute();

        // The search has no _delete filter, so a logically deleted tag of the same project, type
        // and name is found too.
        Tag t = srhT().iConv().getFirst();

        if (t == null) {
            // タグが無かった場合はタグ追加
            tag.id = UUID.randomUUID().toString();

            insT().clean();
            insT().selectDb(true);

            insT().args().list = ListUtil.safeList(new Tag[] { tag });
            insT().execute();

        } else if (t._delete) {
            // タグが削除済みの場合は復活
            t._delete = false;

            updT().clean();
            updT().selectDb(true);

            updT().args().list = ListUtil.safeList(new Tag[] { t });
            // After a revive, tag is replaced by the stored row so inAfter and the log use its id.
            // When a live match exists, tag is replaced by the stored row as well.
            updT().execute();

            // タグIDを取り直す
            tag = t;
        } else {
            // 既存タグを再利用
            tag = t;
        }

        // 処理履歴 (Create/edit/Delete)
        BeanLog.add(EnumLog.CreateTag, tag.name);

    }

}
