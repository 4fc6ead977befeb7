/*
 * Adds one service to, or removes it from, the project's My Service list in both the database and
 * BeanMy. inBefore builds from out of the given data, adding the current project, user and
 * credentials. inBackground reads the project's rows, finds the one with the same service_id, and
 * inserts, revives, updates or marks it deleted, saving the order when isSort is set. inAfter
 * mirrors that outcome into BeanMy, sends the row to the caller, logs, clears BeanSD.dataAuth and
 * queues CheckNewService. inBackground reads from.project_id, so inBefore must run first.
 */
package com.welterel.icata.android.executor.service;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;

import java.util.List;
import java.util.UUID;

/**
 *
 * マイサービス一覧のサービス追加・削除のタスク.
 */
public class MyServiceEditTask extends TaskBase<String> {
    /**
     * Set when a row is inserted, revived or newly marked deleted; in inAfter it picks
     * addMyService over upsertMyService and allows delMyService.
     */
    private boolean isSort = false;
    private Structs.MyService from = null;
    /**
     * The matching or inserted database row, or null when there is none or the removal changed
     * nothing; inAfter skips the add steps when it is null.
     */
    private Structs.MyService to = null;

    private final boolean isAdd;
    private final Structs.MyService data;

    public MyServiceEditTask(Structs.MyService data, boolean isAdd) {
        super();

        LogD("<<MyServiceEditTask>> START");
        this.isAdd = isAdd;
        this.data = data;
        setBean(BeanMy, BeanSD);
        LogD("<<MyServiceEditTask>> END");
    }

    @Override
    protected void inBefore() throws Exception {
        LogD("  [inBefore] BeanMy.listEdit / listAll :" + BeanMy.listEdit.size() + "/" + BeanMy.listAll.size() + "<<");
        LogD("  [inBefore] BeanMy.id :" + BeanMy.id + "<<");
        LogD("  [inBefore] BeanUser.getId() :" + BeanUser.getId() + "<<");

        from = new Structs.MyService(data);
        from.project_id = BeanMy.project_id;
        from.user_id = BeanUser.getId();
        from.code = data.code;
        from.token = data.token;
        from.secret = data.secret;
        // with_account takes StringUtil.hasLength's verdict on token and secret; inBackground uses
        // it to decide whether an existing row keeps the new credentials or has them cleared.
        from.with_account = StringUtil.hasLength(from.token, from.secret);

        BeanUtil.print(from);
    }

    @Override
    protected void inAfter() throws Exception {
        LogD("  [inAfter] BeanMy.listEdit / listAll :" + BeanMy.listEdit.size() + "/" + BeanMy.listAll.size() + "<<");
        LogD("  [inAfter] BeanMy.id :" + BeanMy.id + "<<");

        if (isAdd) {
            // Nothing is shown, sent or logged when inBackground left to null. With isSort set,
            // the row was new or revived and is added; otherwise the existing entry is upserted.
            if (to != null) {
                // 表示するサービスリスト
                if (isSort) {
                    BeanMy.addMyService(to);
                } else {
                    BeanMy.upsertMyService(to);
                }
                // 呼び出し元への連携
                sendObject(to);

                Beans.ServiceVolume sv = BeanMy.getService(to);
                if (sv != null) {
                    // ログ書き込み
                    BeanLog.add(EnumLog.AddToServiceList, sv.serviceid);
                }
            }
        } else {
            // Removal looks up and deletes by from, not to; the list entry is dropped only when
            // isSort shows the row was newly marked deleted.
            Beans.ServiceVolume sv = BeanMy.getService(from);
            if (sv != null) {
                // ログ書き込み
                BeanLog.add(EnumLog.DeleteFromServiceList, sv.serviceid);
            }
            // 表示するサービスリスト
            if (isSort) {
                // 削除（イメージは消去しない）
                BeanMy.delMyService(from);
            }
        }
        // 事由データは常にクリアする
        BeanSD.dataAuth = null;
        // サービス詳細チェック処理
        MngExec.addTask(EnumExecutor.CheckNewService);

        LogD("  [inAfter] BeanMy.listEdit.size() :" + BeanMy.listEdit.size() + "<<");
        LogD("  [inAfter] BeanMy.id :" + BeanMy.id + "<<");
        LogD("  [inAfter] BeanMy.position :" + BeanMy.position + "<<");
    }

    @Override
    protected void inBackground() throws Exception {
        LogD("-------[MyServiceEditTask::inBackground]--(START)-----");

        sorMS().clean();
        sorMS().selectDb(true);
        sorMS().args().project_id = from.project_id;
        sorMS().args().list = getDbMyServiceList(from.project_id);

        // to is taken from the same list object that sorMS will save, so moving or appending it
        // keeps the sort arguments in step.
        to = getDbMyService(sorMS().args().list, from.service_id);

        // Cleared only when removing a row already marked deleted; then nothing is written and to
        // is set to null.
        boolean refDb = true;

        // Four cases: no row plus add inserts from under a new UUID id; no row plus remove does
        // nothing and leaves to null; an existing row is revived or refreshed on add, or marked
        // deleted on remove.
        if (to == null) {
            if (isAdd) {
                to = from;
                to.id = UUID.randomUUID().toString();
                insertDbMyService(to);
                isSort = true;

                // 並び替えの準備
                sorMS().args().list.add(to);
                // A new row is appended last and the order is saved at once; the update path below
                // is only for existing rows.
                sorMS().execute();
            }
        } else {
            if (isAdd) {
                // Removing and then adding moves the row to the end; for example, order A, B, C
                // with B added again becomes A, C, B. This order is saved only if isSort is set
                // below.
                sorMS().args().list.remove(to);
                sorMS().args().list.add(to);

                // 削除済の場合
                if (to._delete) {
                    to._delete = false;
                    to._unsync = true;
                    isSort = true;
                }
                // 事由データ
                if (from.with_account) {
                    to.token = from.token;
                    to.secret = from.secret;
                    to.with_account = from.with_account;
                } else {
                    to.token = null;
                    to.secret = null;
                    to.with_account = from.with_account;
                }
            } else {
                if (to._delete) {
                    refDb = false;
                } else {
                    to._delete = true;
                    to._unsync = true;
                    to.token = null;
                    to.secret = null;
                    to.with_account = false;
                    isSort = true;

                    // サービスに紐づく中身のすべて削除
                    Beans.ServiceVolume sv = BeanMy.getService(to);
                    if (sv != null) {
                        delDbServiceCatalog(sv.serviceid);
                    }
                }
            }
            if (refDb) {
                updateDbMyService(to);

                // Without isSort, as when re-adding a row that was not deleted, only the row is
                // updated and its moved position is not saved.
                if (isSort) {
                    // 並び替えの準備
                    sorMS().execute();
                }
            } else {
                to = null;
            }
        }
        LogD("-------[MyServiceEditTask::inBackground]--(END)-----");
    }

    /**
     * ServiceListのリストを取得.
     * @param project_id String
     * @return List<Structs.MyService> リスト
     * @throws Exception exception
     */
    private List<Structs.MyService> getDbMyServiceList(String project_id) throws Exception {
        LogD("-----------((getDbMyServiceList START))-----------------");
        srhMS().clean();
        srhMS().selectDb(false);
        srhMS().args().project_id = project_id;
        srhMS().execute();
        LogD("-----------((getDbMyServiceList END))-----------------");
        return ListUtil.safeList(srhMS().getResult());
    }

    /**
     * ServiceListの情報取得.
     * @param list サービスリスト
     * @param service_id サービス名ID
     * @return Structs.MyService
     */
    private Structs.MyService getDbMyService(List<Structs.MyService> list, String service_id) {
        LogD("-----------((getDbMyService START))-----------------");
        // Returns the first row whose service_id equals the given one; a null list, a null id or
        // no match gives null.
        if (list != null && service_id != null) {
            for (Structs.MyService item : list) {
                if (service_id.equals(item.service_id)) {
                    return item;
                }
            }
            LogD("-----------((getDbMyService END))-----------------");
        }
        return null;
    }

    /**
     * ServiceListを更新
     * @param myservice 更新用のレコード
     * @throws Exception exeption
     */
    private void updateDbMyService(Structs.MyService myservice) throws Exception {
        LogD("-----------((updateDbMyService START))-----------------");
        updMS().clean();
        updMS().selectDb(true);
        updMS().args().myservice = myservice;
        updMS().execute();
        LogD("-----------((updateDbMyService END))-----------------");
    }

    /**
     * ServiceListに追加.
     * @param myservice 追加用のレコード
     * @throws Exception exeption
     */
    private void insertDbMyService(Structs.MyService myservice) throws Exception {
        LogD("-----------((insertDbMyService START))-----------------");
        insMS().clean();
        // Unlike the other commands here, the insert is handed MngDb's writable database directly
        // instead of using selectDb.
        insMS().setDb(MngDb.getWritableDatabase());

        insMS().args().list = ListUtil.safeList(myservice);
        insMS().execute();
        LogD("-----------((insertDbMyService END))-----------------");
    }

    /**
     * マイサービスのDB情報削除処理.
     * @param serviceid 削除サービスID
     * @throws Exception exeption
     */
    private void delDbServiceCatalog(String serviceid) throws Exception {
        LogD("-----------((delDbServiceCatalog START))-----------------");
        // Transaction
        colT().clean();
        colT().selectDb(true);
        // カテゴリ
        delCeL().clean();
        delCeL().args().serviceid = serviceid;
        colT().add(delCeL());
        // カタログ
        delCL().clean();
        delCL().args().serviceid = serviceid;
        colT().add(delCL());
        // ページ
        delCP().clean();
        delCP().args().serviceid = serviceid;
        colT().add(delCP());
        // インデックス
        delCI().clean();
        delCI().args().serviceid = serviceid;
        colT().add(delCI());
        // エクストラ
        delCE().clean();
        delCE().args().serviceid = serviceid;
        colT().add(delCE());
        // 実行！！
        colT().execute();

        LogD("-----------((delDbServiceCatalog END))-----------------");
    }
}
