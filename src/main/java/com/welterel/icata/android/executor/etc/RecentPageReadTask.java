/*
 * Builds the recently-viewed list for the current user from the local database only. inBefore
 * records a log entry. inBackground reads the history rows, trims what lies past the first 500,
 * then reads the detail history and turns it into a display list in which a date header entry
 * comes before each run of rows that share a day. inAfter publishes that list to BeanRecent and,
 * if a row still needs detail and the app is online, queues the RecentDetail task. listNew and
 * is_detail carry the results from inBackground to inAfter, so inBackground must run first.
 */
package com.welterel.icata.android.executor.etc;

import com.welterel.icata.android.bean.RecentPageBean;
import com.welterel.icata.android.bean.Structs.History;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.search.history.HistoryDetailDownloadSearch;
import com.welterel.icata.android.search.history.HistorySearch;
import com.welterel.icata.android.transaction.history.HistoryUpdate;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近表示はローカルのみでリスト表示を可能にする.
 *
 *
 */
public class RecentPageReadTask extends TaskBase<History> {

    // ---------------------------------------------------------
    //
    // ---------------------------------------------------------
    private final static int MAX_CATALOG_NUM = 500;

    /**
     * Number of leading characters of create_date used as the day key. With the "yyyy-MM-dd
     * HH:mm:ss z" format written by RecentPageSaveTask, these 10 characters are the yyyy-MM-dd
     * part.
     */
    private final static int DATE_STR_LENGTH = 10;

    private final String user_id;

    // 詳細取得判別
    private boolean is_detail = false;

    // 詳細取得判別の基準日(1日前)
    private final long detaildate;

    // DB取得データ
    private List<History> listNew = null;

    // ---------------------------------------------------------
    //
    // ---------------------------------------------------------
    public RecentPageReadTask() {
        user_id = BeanUser.getId();
        // Held as epoch milliseconds from getTime so it can be compared directly with
        // _detail._lastdate. It is fixed when the task is constructed, not when it runs.
        detaildate = DateUtil.getDateAdd(new int[] { 0, 0, -1 }).getTime();
    }

    // ---------------------------------------------------------
    //
    // ---------------------------------------------------------

    @Override
    protected void inBefore() throws Exception {

        LogD("-------[RecentPageReadTask::inBefore]--(START)-----");

        LogD("   user_id : " + user_id + "<<");

        // 最近表示(履歴) (自動)
        BeanLog.add(EnumLog.RecentlyViewedPage);

    }

    @Override
    protected void inAfter() throws Exception {

        LogD("-------[RecentPageReadTask::inAfter]--(START)-----");

        // 最新データをBeanに反映する。
        BeanRecent.setListAll(listNew);

        // オンライン中の詳細読込が必要なら
        if (is_detail && MngApp.isConnected()) {
            // Queued only when the check in inBackground flagged a row and the device is
            // connected. When offline, the list is still shown, but this task does not request
            // details.
            MngExec.addTask(EnumExecutor.RecentDetail);
        }

    }

    @Override
    protected void inBackground() throws Exception {

        LogD("-------[RecentPageReadTask::inBackground]--(START)-----");

        List<History> listHistory = null;
        List<History> listDetail = null;

        // 検索(カタログ情報)
        srhH().clean();
        srhH().selectDb(false);

        srhH().args().user_id = user_id;
        srhH().args().is_deleted = Boolean.FALSE;

        // 論理削除 対象外
        srhH().args()._delete = Boolean.FALSE;

        // listHistory may be null, so both the size log and the pruning check below test for null
        // first.
        listHistory = srhH().execute();

        LogD("-------[RecentPageReadTask::srhH]--(" + listHistory + ")-----");
        if (listHistory != null) {
            LogD(" ... " + listHistory.size() + "<<<");
        }

        // 検索とは別にローカル保持する最近表示は500カタログまでにする
        updH().clean();
        updH().selectDb(true);

        updH().args()._delete = true;
        updH().args().user_id = user_id;

        // 表示の先頭カタログ (インデックス0～499の最大データ数500のうち、インデックス500 すなわち501個目以降を削除)
        if (listHistory != null && listHistory.size() > MAX_CATALOG_NUM) {

            // インデックス500の作成日
            String create_date = listHistory.get(MAX_CATALOG_NUM).create_date;

            // With 620 rows, index 500 is the 501st row, and its create_date becomes the cutoff
            // for the delete-flagged update. With 500 rows or fewer, no update runs.
            updH().args().create_date = create_date;

            updH().execute();

        }

        // 検索(詳細画像)
        srhHDD().clean();
        srhHDD().selectDb(false);

        srhHDD().args().user_id = user_id;
        srhHDD().args().is_deleted = Boolean.FALSE;

        srhHDD().args()._delete = Boolean.FALSE;

        srhHDD().args()._is_today = false;

        // 詳細履歴 取得
        listDetail = srhHDD().execute();

        LogD("-------[RecentPageReadTask::srhHDD]--(" + listDetail + ")-----");
        if (listDetail != null) {
            LogD(" ... " + listDetail.size() + "<<<");
        }

        // A null or empty detail result returns before listNew is created. inAfter then passes
        // null to setListAll, and is_detail stays false.
        if (listDetail == null || listDetail.size() < 1) {
            return;
        }

        // 日付付きリスト作成
        listNew = new ArrayList<History>();

        // prevDate starts as null, so the first row always gets a date header. For days A, A, B
        // the list becomes: header A, row, row, header B, row.
        String prevDate = null;
        for (History history : listDetail) {

            // サービスボリュームの補正を実施
            RecentPageBean.addServiceVolume(history);

            LogD("******(" + prevDate + ")************************");

            // 日付 取得
            String date = history.create_date.substring(0, DATE_STR_LENGTH);

            // 前回と違う日付なら
            if (!date.equals(prevDate)) {
                // 日付だけ「true」にする。
                History dateHistory = BeanUtil.create(history, History.class);
                // The header is a copy of the row made by BeanUtil.create, flagged _is_date so
                // consumers can tell it apart from a real entry. The row itself is added after it.
                dateHistory._is_date = true;
                listNew.add(dateHistory);
            }

            // After the row is added, is_detail becomes true if the row has no _detail, or has a
            // _detail with _id 0 and a _lastdate earlier than detaildate. Once it is true, later
            // rows are not checked.
            listNew.add(history);

            // 詳細取得判別処理。
            if (is_detail == false) {
                // 詳細が取得されていなければ。
                if (history._detail == null
                        || ((history._detail._id == 0) && (history._detail._lastdate < detaildate))) {
                    // 取得する条件。
                    is_detail = true;
                }
            }

            prevDate = date;
        }

        LogD("-------[RecentPageReadTask::inBackground]--(END)-----");

    }

}
