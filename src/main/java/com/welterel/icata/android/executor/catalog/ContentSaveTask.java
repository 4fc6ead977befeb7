/*
 * Saves the drawn contents of one page group for the catalog held in BeanData. The constructor
 * takes the catalog ids and the group's draw list, and inRun looks up the existing page group. It
 * then queues a soft delete, a new page group insert, or a content replacement plus page group
 * update on colT(), and executes them all together at the end. A null or empty draw list means
 * delete only.
 */
package com.welterel.icata.android.executor.catalog;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.search.pagegroup.PagegroupSearch;
import com.welterel.icata.android.transaction.content.ContentDelete;
import com.welterel.icata.android.transaction.content.ContentInsert;
import com.welterel.icata.android.transaction.pagegroup.PagegroupInsert;
import com.welterel.icata.android.transaction.pagegroup.PagegroupUpdate;
import com.welterel.icata.android.util.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.co.welterel.icata.commons.api.types.enums.PageType;

/**
 * Content保存処理
 */
public class ContentSaveTask extends CommandBase {
    private final String serviceid;
    private final String volumeid;
    private final String catalogid;
    private final int gid;
    private final List<Structs.Content> listDraw;

    /**
     * コンストラクタ
     */
    public ContentSaveTask(int gid) {
        this.gid = gid;
        // カタログ情報
        serviceid = BeanData.serviceid;
        volumeid = BeanData.volumeid;
        catalogid = BeanData.catalogid;
        // 保存コンテンツ
        listDraw = BeanData.getDraw(gid);

        // デバッグ
        LogD(" BeanData : " + serviceid + "/" + volumeid + "/" + catalogid + "/" + gid + "<<");
        LogD(" listDraw : " + (listDraw != null ? listDraw.size() : 0) + "<<");
    }

    /**
     * 主処理
     *
     * @throws Exception 何か問題があった場合
     */
    @Override
    protected void inRun() throws Exception {
        LogD("-------[ContentSaveTask::inRun]--(START)-----");

        // トランザクションを全てクリアし、トランザクションを生成
        colT().clean();
        colT().selectDb(true);

        // ContentPageの数が0の場合は削除のみ
        final boolean isDelOnly = !ListUtil.hasSize(listDraw);

        final Structs.Pagegroup group = newPagegroup();
        Structs.Pagegroup gData;

        // Content取得
        srhPg().clean();
        // The lookup runs right away through its own execute instead of the queued batch, so its
        // result can decide which operations get queued.
        srhPg().selectDb(false);
        srhPg().args().project_id = group.project_id;
        srhPg().args().serviceid = group.serviceid;
        srhPg().args().volumeid = group.volumeid;
        srhPg().args().catalogid = group.catalogid;
        srhPg().args().pagegroupid = group.pagegroupid;
        srhPg().execute();
        gData = srhPg().iConv().getFirst();

        if (isDelOnly) {
            // 削除のみでPagegroupに該当データなしの場合は処理を抜ける
            if (gData == null) {
                // Nothing has been queued yet, so returning here skips execute and the task writes
                // nothing.
                return;
            }
            // 全て削除の場合はUpdateで_deleteをtrueにする
            updPg().clean();
            // The page group row is kept but flagged deleted and unsynced; control falls through,
            // so its contents are still deleted below.
            updPg().args()._id = gData.id;
            updPg().args()._delete = true;
            updPg().args()._unsync = true;
            colT().add(updPg());
        }

        boolean isInsert = true;
        if (gData == null) {
            // 取得できなかった場合はInsert
            gData = newPagegroup();
            // A new group gets a random UUID, which becomes the parent id of every content below.
            gData.id = UUID.randomUUID().toString();
            isInsert = true;
        } else {
            // Content削除
            delCo().clean();
            // Existing contents of the group are removed by parent type and id before the new list
            // is written, so an existing group's contents are replaced as a whole.
            delCo().args().p_type = PageType.PAGEGROUP;
            delCo().args().p_id = gData.id;
            colT().add(delCo());
            isInsert = false;
        }

        // Contentが存在する場合
        if (!isDelOnly) {
            gData.contents = new ArrayList<>();
            gData.order_contents = new ArrayList<>();

            // 保存データが存在する場合
            if (ListUtil.hasSize(listDraw)) {
                // Each drawn content gets a fresh id and an order number counting from 1, so three
                // items get 1, 2 and 3, and order_contents lists their ids in that order.
                int cntl = 0;
                for (Structs.Content content : listDraw) {
                    // uuid設定
                    content.id = UUID.randomUUID().toString();
                    // 表示順
                    content.ordernum = ++cntl;
                    // ユーザID
                    content.user_id = gData.user_id;
                    // 親のタイプ
                    content.p_type = PageType.PAGEGROUP;
                    // 親のID
                    content.p_id = gData.id;
                    // content mode→type
                    content.type = Structs.Content.modeToContentType(content.mode);
                    // レイヤーON/OFF
                    content.is_open = content.is_open;
                    // Contentsデータにセット
                    gData.contents.add(content);
                    gData.order_contents.add(content.id);
                }
            }

            gData._unsync = true;
            gData._delete = false;
            if (isInsert) {
                insPg().clean();
                // A new group is inserted with its contents list attached, with no separate
                // content insert queued.
                insPg().args().list = ListUtil.safeList(new Structs.Pagegroup[]{gData});
                colT().add(insPg());
            } else {
                insCo().clean();
                // For an existing group the contents are inserted on their own after the delete
                // queued above, and then the group row is updated.
                insCo().args().list = gData.contents;
                colT().add(insCo());

                updPg().clean();
                updPg().args().pagegroup = gData;
                colT().add(updPg());
            }
        }

        // In the delete-only case this runs the flag update and the content delete.
        colT().execute();
    }

    /**
     * User id, project id and page display come from BeanUser and BeanData when this is called,
     * not when the task was built.
     */
    private Structs.Pagegroup newPagegroup() {
        Structs.Pagegroup ret = new Structs.Pagegroup();
        ret.user_id = BeanUser.getId();
        ret.project_id = BeanData.project_id;
        ret.serviceid = serviceid;
        ret.volumeid = volumeid;
        ret.catalogid = catalogid;
        ret.pagegroupid = gid;
        ret.pagedisplay = BeanData.pagedisplay;
        return ret;
    }
}
