/*
 * Loads the current project's tags of the type held in BeanTag from the local database, leaving
 * out deleted ones, and in inAfter hands them to BeanTag.setTagList. project_id is fixed when the
 * task is constructed, while the tag type is read from BeanTag when the background step runs.
 */
package com.welterel.icata.android.executor.etc;

import com.welterel.icata.android.bean.Structs.Tag;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.search.tag.TagSearch;

import java.util.List;

/**
 * タグ一覧取得
 *
 * 
 */
public class TagListTask extends TaskBase<Object> {

    // ----------------------------------------------------
    // 内部変数
    // ----------------------------------------------------
    /** プロジェクトID */
    private final String project_id;

    /** タグリスト */
    private List<Tag> listTag = null;

    /***********************************************************
     * Constructor
     ***********************************************************/
    public TagListTask() {
        project_id = BeanPL.getId();
        setBean(BeanTag);
    }

    // ---------------------------------------------------------
    //
    // ---------------------------------------------------------

    @Override
    protected void inAfter() throws Exception {
        // リスト更新
        BeanTag.setTagList(listTag);
    }

    @Override
    protected void inBackground() throws Exception {

        // 検索
        srhT().clean();
        srhT().selectDb(false);

        srhT().args().project_id = project_id;
        srhT().args().type = BeanTag.type;
        // タグを絞られてしまうので、削除済みはずす。
        srhT().args()._delete = false;

        srhT().execute();

        // getResult is cast through a raw List into List<Tag>, so the element type is not checked
        // here.
        listTag = (List) srhT().getResult();

    }

}
