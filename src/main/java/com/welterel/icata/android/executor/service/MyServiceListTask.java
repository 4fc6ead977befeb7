/*
 * Loads the data behind the My Service list screen for the current project. inBefore records
 * connectivity and the project id, or stops when there is no project. inBackground refreshes the
 * local service tables from the server when asked to, or when no service row was registered today.
 * It then reads services, the project's My Service rows and browse-restricted content into fields,
 * fetching missing services and queuing icon downloads along the way. inAfter hands the three
 * lists to BeanMy and BeanContent and queues CheckNewService and AllDetailUpdate. The reads share
 * listSv, so getDbServiceList must fill it before getDbMyServiceList looks services up.
 */
package com.welterel.icata.android.executor.service;

import com.welterel.icata.android.base.AbstractCallbackEx;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.MyServiceListBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;
import com.welterel.icata.android.util.app.OpUtil;

import java.util.ArrayList;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataBrowseRestrictedContent;
import jp.co.welterel.icata.commons.api.types.structs.ICataService;

/**
 * マイサービス一覧画面のタスク.
 */
public class MyServiceListTask extends TaskBase<Structs.MyService> {
    /**
     * Starts as the caller's choice and is forced on in inBackground when connected and no service
     * row carries today's date.
     */
    private boolean isRenew = false;
    /**
     * Connectivity is sampled once in inBefore and used for the whole run, including the per-row
     * callback.
     */
    private boolean isConnect = false;
    /**
     * Services to display: the cabinet entry first when the user's level is above 1, then the
     * stored rows, then any services fetched one by one.
     */
    private final List<Beans.ServiceVolume> listSv = new ArrayList<>();
    private final List<Structs.MyService> listMy = new ArrayList<>();
    private List<Structs.BrowseRestrictedContent> listBrc = null;
    private final String dateToday;

    public MyServiceListTask(boolean isRenew) {
        super();
        this.isRenew = isRenew;
        // dateToday is fixed at construction, so every check and upsert in one run uses the same
        // yyyy/MM/dd date.
        dateToday = DateUtil.getFormDate("yyyy/MM/dd");
        setBean(BeanMy);
    }

    @Override
    protected void inBefore() throws Exception {
        isConnect = MngApp.isConnected();

        if (BeanPL.getId() == null) {
            // Without a project, the task stops and returns before setting BeanMy.project_id or
            // logging.
            stop();
            return;
        }
        BeanMy.project_id = BeanPL.getId();
        
        //ログ情報を追加（特に条件はなし）
        BeanLog.add(EnumLog.ServiceList);
    }

    @Override
    protected void inAfter() throws Exception {
        LogD(" inAfter (pre) BeanMy.listAll  \uff1a" + BeanMy.listAll.size() + "<<");
        LogD(" inAfter (pre) BeanMy.listEdit \uff1a" + BeanMy.listEdit.size() + "<<");
        LogD(" inAfter (pre) listSv          \uff1a" + listSv.size() + "<<");
        LogD(" inAfter (pre) listMy          \uff1a" + listMy.size() + "<<");
        // マイサービス一覧の表示項目
        BeanMy.setSvList(listSv);
        BeanMy.setMyList(listMy);

        BeanContent.setBrcList(listBrc);

        // サービス詳細チェック処理
        MngExec.addTask(EnumExecutor.CheckNewService);
        // サービスリスト更新チェック処理（サービス詳細）
        MngExec.addTask(EnumExecutor.AllDetailUpdate);
        LogD(" inAfter (after) BeanMy.listAll  \uff1a" + BeanMy.listAll.size() + "<<");
        LogD(" inAfter (after) BeanMy.listEdit \uff1a" + BeanMy.listEdit.size() + "<<");
        
        //ログ情報を書き込む（サービスリスト画面表示）
        BeanLog.add(EnumLog.UserData);        
   }

    @Override
    protected void inBackground() throws Exception {
        LogD("-------[MyServiceListTask::inBackground]-------");

        // 本日分のサービスリストが未登録なら更新する
        if (isConnect && !isRenew) {
            // Counts ServiceList rows with today's regist_date; none means the list was not
            // refreshed today, so a refresh is forced.
            boolean isExist = existsDbServiceToday();
            if (!isExist) {
                isRenew = true;
            }
        }
        LogD("   >>>isRenew : " + isRenew + "<<<");

        // サービスリスト(My-Service)
        if (BeanUser.getLevel() > 1) {
            Beans.ServiceVolume serviceVolume = OpUtil.getCabinet2SV(this);
            if (serviceVolume != null) {
                listSv.add(serviceVolume);
            }
        }
        //  更新の場合
        if (isRenew) {
            // The refresh runs as one colT transaction: delCc first, then, only when online, the
            // upsert of the server's service list and the insert of restricted content.
            colT().clean();
            colT().selectDb(true);

            delCc().clean();
            colT().add(delCc());

            // ネットワーク情報が有効な場合（インターネットが使える場合）
            if (isConnect) {
                apiGSL().clean();
                apiGSL().execute();
                // When getResult is null, or when offline, the transaction still runs, with delCc
                // alone plus any restricted content.
                if (apiGSL().getResult() != null) {
                    upsS().clean();
                    upsS().args().list = apiGSL().getResult().services;
                    upsS().args().regist_date = dateToday;
                    colT().add(upsS());
                }

                // プロジェクト閲覧制限情報取得処理
                apiGBRC().clean();
                List<ICataBrowseRestrictedContent> item = apiGBRC().execute();
                // 対象データがある場合
                if (ListUtil.hasSize(item)) {
                    // DEBUGログ
                    for (ICataBrowseRestrictedContent tmp : item) {
                        BeanUtil.print(tmp);
                    }
                    insBRC().clean();
                    insBRC().args().list = item;
                    colT().add(insBRC());
                }
            }
            // 実行
            colT().safeExecute();
            // BeanRack.isReload is set after every refresh, online or not.
            BeanRack.isReload = true;
        }
        // getDbServiceList must come before getDbMyServiceList, whose callback searches listSv; in
        // the other order, every row with a code would be fetched from the server when online.
        getDbServiceList();
        getDbMyServiceList();
        getDbBrowseRestrictedContent();
    }

    /**
     * テーブルServiceList件数チェック(登録されているmaxdate==today)
     * @return true/false
     * @throws Exception exception
     */
    private boolean existsDbServiceToday() throws Exception {
        LogD("-----------((existsDbServiceToday START))-----------------");
        srhS().clean();
        srhS().selectDb(false);
        srhS().setCountMode(true);
        srhS().args().regist_date = dateToday;
        srhS().execute();
        LogD("  <existsDbServiceToday> getCount()  :" + srhS().getCount() + "<<<");
        LogD("  <existsDbServiceToday> isExist()   :" + srhS().isExist() + "<<<");
        LogD("-----------((existsDbServiceToday END))-----------------");
        // Count mode is on, so the search only reports whether rows with today's date exist.
        return srhS().isExist();
    }

    /**
     * ServiceListのデータ保存.
     * @param list サービスリスト
     * @throws Exception exception
     */
    private void insertDbServiceList(List<ICataService> list) throws Exception {
        // Without items nothing is written; otherwise upsS runs on its own, outside the refresh
        // transaction, with today's date.
        if (!ListUtil.hasSize(list)) {
            return;
        }
        upsS().clean();
        upsS().selectDb(true);
        upsS().args().list = list;
        upsS().args().regist_date = dateToday;
        upsS().execute();
    }

    /**
     * ServiceListのデータ取得
     * @throws Exception exception
     */
    private void getDbServiceList() throws Exception {
        LogD("-----------((getDbServiceList START))-----------------");
        srhSV().clean();
        srhSV().selectDb(false);
        srhSV().execute();
        // Stored services are appended after any cabinet entry already in listSv.
        if (ListUtil.hasSize(srhSV().getResult())) {
            listSv.addAll(srhSV().getResult());
        }
        // DEBUGログ
        for (Beans.ServiceVolume test : listSv) {
            BeanUtil.print(test);
        }
        LogD("  >> getCount() :" + srhSV().getCount() + "<<");
        LogD("-----------((getDbServiceList END))-----------------");
    }

    /**
     * プロジェクト閲覧制限情報データ取得（BrowseRestrictedContent）.
     * @throws Exception exception
     */
    private void getDbBrowseRestrictedContent() throws Exception {
        LogD("-----------((getDbBrowseRestrictedContent START))-----------------");
        srhBRC().clean();
        srhBRC().selectDb(false);
        // listBrc is passed to BeanContent in inAfter as returned here, null included.
        listBrc = srhBRC().execute();
        LogD("  >> getCount() :" + srhBRC().getCount() + "<<");
        // DEBUGログ
        if (listBrc != null) {
            for (Structs.BrowseRestrictedContent tmp : listBrc) {
                LogD("  brc :" + tmp + "<<");
                LogD("  brc._lastdate :" + tmp._lastdate + "<<");
                LogD("  brc._localized :" + tmp._localized + "<<");
            }
        }
        LogD("-----------((getDbBrowseRestrictedContent END))-----------------");
    }

    /**
     * ServiceListのリストを取得.
     * @throws Exception exception
     */
    private void getDbMyServiceList() throws Exception {
        LogD("-----------((getDbMyServiceList START))-----------------");
        srhMS().clean();
        srhMS().selectDb(false);
        srhMS().args().project_id = BeanMy.project_id;
        // Only rows not marked _delete are read; the callback below receives each row.
        srhMS().args()._delete = false;
        srhMS().iConv().setCallback(new AbstractCallbackEx<Structs.MyService>() {

            @Override
            public void onDataEx(Structs.MyService service) throws Exception {
                // When online, a row with a code but no matching entry in listSv is fetched by
                // code, saved with today's date and added to listSv, so data2send and later rows
                // can find it.
                if (isConnect && StringUtil.hasLength(service.code)) {
                    Beans.ServiceVolume sv = getService(service);
                    if (sv == null) {
                        apiGPS().clean();
                        apiGPS().args().code = service.code;
                        ICataService item = apiGPS().execute();
                        if (item != null) {
                            insertDbServiceList(ListUtil.safeList(item));
                            sv = MyServiceListBean.makeService(item);
                            listSv.add(sv);
                        }
                    }
                }
                // Every row is listed, whether or not a service was found or fetched.
                listMy.add(service);
                // 不足しているファイルをダウンロード
                data2send(service);
            }
        });
        srhMS().execute();
        LogD("  >> getCount() :" + srhMS().getCount() + "<<");
        LogD("-----------((getDbMyServiceList END))-----------------");
    }

    /**
     * 表示データ転送処理 不足しているファイルをダウンロードするタスクを生成
     * @param service マイサービス情報
     */
    private void data2send(Structs.MyService service) {
        Beans.ServiceVolume sv = getService(service);
        if (sv == null) {
            return;
        }
        String localPath = AppUtil.getEnumPath(EnumPath.ServiceListImage, sv.serviceid);
        // The icon download is queued only when online and when the local file for that service ID
        // is absent; rows without a matching service are skipped.
        if (isConnect && !FileUtil.isExistFile(localPath)) {
            MngExec.addTask(EnumExecutor.DownloadFiles, sv.serviceid, AppUtil.url2online(sv.iconimage), localPath);
        }
    }

    /**
     * サービスの情報取得.
     * @param service マイサービス情報
     * @return 対応するサービス
     */
    private Beans.ServiceVolume getService(Structs.MyService service) {
        // Linear search by service_id; returns the first match, or null for a null row, a null id
        // or no match.
        if (service != null && service.service_id != null) {
            for (Beans.ServiceVolume item : listSv) {
                if (service.service_id.equals(item.service_id)) {
                    return item;
                }
            }
        }
        return null;
    }
}
