/*
 * Deletes the checked entries of the edited My Service list and saves the new order. inBackground
 * flags each checked entry that has an id and collects its database id and its matching service
 * ID. It then queues the catalog deletes, the row update and the sort on one colT transaction.
 * inAfter clears biometric data, logs each removal, drops the entries from BeanMy.listEdit and
 * queues CheckNewService. inAfter reads the two lists that inBackground fills, so it relies on
 * inBackground having run first.
 */
package com.welterel.icata.android.executor.service;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.biometric.BiometricUtils;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * マイサービス一覧からのサービス削除・並べ替えのタスク.
 */
public class MyServiceDeleteTask extends TaskBase<Structs.MyService> {
    /**
     * Service IDs taken from the matching ServiceVolume of each deleted entry; they key the
     * catalog deletes and, in inAfter, the biometric cleanup and the log entries.
     */
    private final List<String> listId = new ArrayList<>();
    /**
     * Entries picked for deletion, held as the same objects as in BeanMy.listEdit, so removeAll in
     * inAfter drops exactly these.
     */
    private final List<Structs.MyService> listDel = new ArrayList<>();

    public MyServiceDeleteTask() {
        super();
        setBean(BeanMy);
    }

    @Override
    protected void inAfter() throws Exception {
        // 生体認証情報の削除とログ書き込み
        for (String serviceId : listId) {
            if (BiometricUtils.isBiometricAuthentication(serviceId)) {
                BiometricUtils.deleteBiometricInfoById(serviceId);
            }
            BeanLog.add(EnumLog.DeleteFromServiceList, serviceId);
        }

        // UI反映
        BeanMy.listEdit.removeAll(listDel);
        BeanMy.isSort = false;

        // サービス詳細チェック処理
        MngExec.addTask(EnumExecutor.CheckNewService);
    }

    @Override
    protected void inBackground() throws Exception {
        LogD("-------[MyServiceDeleteTask::inBackground]--(START)-----");

        // 並び替えデータの準備
        colT().clean();
        colT().selectDb(true);
        sorMS().clean();
        sorMS().args().project_id = BeanMy.project_id;
        sorMS().args().list = new ArrayList<>();
        // Every entry, picked or not, goes into the sort list in listEdit order, so picked ones
        // are saved there with _delete and _unsync set instead of being left out.
        for (Structs.MyService item : BeanMy.listEdit) {
            LogD(" inBefore:: isChecked  : " + item._isChecked + "<<");
            LogD(" inBefore:: catalog_id : " + item.id + "<<");
            // A checked entry with an empty id is neither flagged nor deleted and stays in
            // listEdit.
            if (item._isChecked && StringUtil.hasLength(item.id)) {
                item._delete = true;
                item._unsync = true;
                listDel.add(item);
            }
            sorMS().args().list.add(item);
        }

        // 削除処理の準備
        if (ListUtil.hasSize(listDel)) {
            // Runs only when at least one entry was picked; with none, colT was cleaned but
            // nothing executes, the prepared sort included.
            updMS().clean();
            updMS().args().list_id = new ArrayList<>();
            for (Structs.MyService item : listDel) {
                LogD(" id : " + item.id + "<<");
                LogD(" project_id : " + item.project_id + "<<");
                updMS().args().list_id.add(item.id);
                Beans.ServiceVolume sv = BeanMy.getService(item);
                // An entry with no matching ServiceVolume still has its id updated but adds no
                // service ID, so it gets no catalog delete, biometric cleanup or log entry.
                if (sv != null) {
                    listId.add(sv.serviceid);
                }
            }
            // ログ書き込み用に表示用サービスIDを保持する
            // ※※ログ書き込み用のサービスリストはDB削除処理前に行う
            delDbMyService(listId);

            // The five catalog deletes were queued first, so one execute runs the catalog deletes,
            // then the row update, then the sort.
            colT().add(updMS());
            colT().add(sorMS());
            colT().execute();
        }

        LogD("-------[MyServiceDeleteTask::inBackground]--(END)-----");
    }

    /**
     * サービスのDB情報削除処理.
     * @param list 削除サービスリスト
     */
    private void delDbMyService(List<String> list) {
        // With a null or empty list nothing is queued; otherwise all five delete commands share
        // the same list.
        LogD("-----------((delDbMyService START))-----------------");
        // ServiceId List
        if (list != null && list.size() >= 1) {
            // 項目クリア
            delCeL().clean();
            // 関連データ削除
            // カテゴリ
            delCeL().args().list = list;
            // カタログ
            delCL().clean();
            delCL().args().list = list;
            // ページ
            delCP().clean();
            delCP().args().list = list;
            // インデックス
            delCI().clean();
            delCI().args().list = list;
            // エクストラ
            delCE().clean();
            delCE().args().list = list;
            // Transaction
            colT().add(delCeL());
            colT().add(delCL());
            colT().add(delCP());
            colT().add(delCI());
            colT().add(delCE());
            LogD("-----------((delDbMyService END))-----------------");
        }
    }
}
