/*
 * Shows the recently viewed pages held in BeanRecent as a RecyclerView list, and lets the user
 * delete one entry, delete all entries, or reopen an entry. inPause saves the scroll position into
 * BeanRecent.position and inResume scrolls back to it after refreshing the list. Toolbar and
 * context-menu clicks only open confirmation dialogs. The dialog answer comes back through
 * onMessage, which queues the delete task on MngExec using the row in BeanRecent.id. Later
 * messages refresh the list, initialise BeanData and log before opening the catalog or movie
 * screen, or chain Sync into HistorypagegroupSync and then RecentPageRead.
 */
package com.welterel.icata.android.activity;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.RecentPageAdapter;
import com.welterel.icata.android.activity.view.DividerItemDecoration;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.net.HttpURLConnection;

/**
 * 最近見たページ
 */

public class RecentPageActivity extends AbstractLeftMenuActivity
        implements InterfaceMessage, Toolbar.OnMenuItemClickListener
{
    /**
     * Passes the base class the executor kinds this screen is built with: history save, read and
     * delete tasks, catalog, movie and cabinet loading, downloads, page-group sync, my-service
     * changes and Sync.
     */
    public RecentPageActivity()
    {
        super(EnumExecutor.RecentPageSave, EnumExecutor.RecentPageRead,
              EnumExecutor.RecentPageDelOne, EnumExecutor.RecentPageDelAll,
              EnumExecutor.CatalogData, EnumExecutor.CatalogMovie, EnumExecutor.CabinetData,
              EnumExecutor.CatalogDataSave,
              EnumExecutor.DownloadCatalogData, EnumExecutor.DownloadCabinetData,
              EnumExecutor.HistorypagegroupSync,
              EnumExecutor.MyServiceAddDel,
              EnumExecutor.Sync);
    }

    //##################
    //  抽象メソッドの実装
    //##################

    @Override
    protected final void inCreate()
    {
        LogD(" <<RecentPageActivity>> inCreate: START<<");
        //***** ツールバーメニュー設定 *****
        Toolbar toolbar = getToolbar();
        // Routes toolbar item clicks to onMenuItemClick in this class.
        toolbar.setOnMenuItemClickListener(this);
        //***** タイトル文言 *****
        setTitleText1(R.string.left_menu_recent_page);
        //***** RecyclerView の設定 *****
        final RecentPageAdapter adapter = new RecentPageAdapter(BeanRecent, BeanRecent.listAll);
        // The adapter is given BeanRecent and its listAll itself, so any change to that list
        // appears once notifyDataSetChanged runs.
        final RecyclerView recyclerView = setViewAdapter(R.id.act_recycler_view, adapter);
        //***** レイアウトマネージャー設定 *****
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //***** デコレーション *****
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        //***** コンテキストメニューの有効化 *****
        this.registerForContextMenu(recyclerView);
        LogD(" <<RecentPageActivity>> inCreate: END<<");
    }

    //##################
    //  抽象メソッドのオーバライド
    //##################

    @Override
    protected void inResume()
    {
        //***** リストを再表示 *****
        notifyDataSetChanged();
        //***** スクロール合わせ *****
        scrollToPosition(BeanRecent.position);
    }

    /**
     * Stores the first visible row in BeanRecent.position, which the next inResume passes to
     * scrollToPosition.
     */
    @Override
    protected void inPause()
    {
        //***** スクロール位置を保持 *****
        BeanRecent.position = findFirstVisibleItemPosition();
    }

    /**
     * Leaves this screen for the top activity; onMessage also calls this after a successful
     * my-service change.
     */
    @Override
    void inRefresh()
    {
        MngAct.next2Act(SysApp.APP_ACT_TOP);
    }

    @Override
    public final void inCreateMenu(Menu menu)
    {
        LogD(" <<inCreateMenu>> :" + menu + "<<");
        // A null menu is skipped. Otherwise the delete-history item is enabled only while listAll
        // has at least one entry.
        if (menu == null) return;
        //***** 履歴削除メニュー *****
        menu.findItem(R.id.menu_recent_delete).setEnabled(!BeanRecent.listAll.isEmpty());
    }

    //##########
    //  オーバーライト：android側interface [OnMenuItemClickListener] 実装メソッド
    //##########
    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        // Only the delete-history item opens the delete-all confirmation. Every click returns
        // true, whichever item it was.
        if (item.getItemId() == R.id.menu_recent_delete)
            helperDlg().showDlg(EnumDialog.RecentPageDelAll);
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        LogD(" <<onContextItemSelected>> item :" + item + "<<");
        LogD("  item.getMenuInfo() :" + item.getMenuInfo()  + "<<");
        LogD("  item.getItemId() :" + item.getItemId() + "<<");

        //***** Dialog表示 *****
        if (item.getItemId() == R.id.menu_recent_del) {
            // The row to delete is not passed to the dialog. It is read later from BeanRecent.id
            // by getLastItem when the positive answer arrives.
            helperDlg().showDlg(EnumDialog.RecentPageDelOne);
        }

        // Still defers to the superclass, so its own context-item handling runs for every item,
        // including the delete one.
        return super.onContextItemSelected(item);
    }

    //##################
    //  インターフェースの実装
    //##################

    /**
     * メッセージ通知からのイベント処理
     */
    @Override
    public boolean onMessage(EnumMsg msg, int code, int arg, Object data)
    {
        // Returns true only for RecentDetailCheck and MyServiceAddDel. Every other listed case
        // returns false, and unlisted messages go to the superclass.
        switch (msg)
        {
            case RecentPageRead:
            case RecentPageSave:
            case RecentPageDel:
                // Read, save and delete results refresh the list whatever their code. The menu is
                // then rebuilt so the delete-all item's enabled state matches the new list.
                notifyDataSetChanged();
                //***** メニュー再作成 *****
                createMenu();
                return false;
            case RecentPageDelOne: // アイテム削除::Dialog処理(選択肢で進む or 進まない)
                if (msg.isDlgPositive(code)) {
                    // Runs only on a positive dialog answer. An out-of-range BeanRecent.id gives
                    // null, and then no delete task is queued.
                    Structs.History beanHistory = this.getLastItem();
                    LogD(" (RecentPageDelOne)  BeanRecent.id   : " + BeanRecent.id + "<<");
                    LogD(" (RecentPageDelOne)  BeanRecent.Data : " + beanHistory + "<<");
                    if (beanHistory != null)
                        MngExec.addTask(EnumExecutor.RecentPageDelOne, beanHistory);
                }
                return false;
            case RecentPageDelAll: // 全削除::Dialog処理(選択肢で進む or 進まない)
                if (msg.isDlgPositive(code))
                    MngExec.addTask(EnumExecutor.RecentPageDelAll);
                return false;
            case RecentDetail:
                if (msg.isTaskRun(code))
                    notifyDataSetChanged();
                return false;
            case RecentDetailCheck:
                if (msg.isTaskRun(code))
                    notifyDataSetChanged();
                // Same refresh as RecentDetail, but this case returns true.
                return true;
            case CabinetData:
            case DownloadCabinetData:
            case CatalogData:
            case DownloadCatalogData:
                // All four cabinet and catalog loads share this path. At the wait stage it only
                // calls BeanData.addServiceVolume. Everything below runs on success.
                if (msg.isTaskWait(code)) {
                    BeanData.addServiceVolume();
                } else if (msg.isTaskSuccess(code)) {
                    Structs.History beanHistory = this.getLastItem();
                    // With a selected entry, BeanData is initialised from its page group. The
                    // second argument is 1 only when BeanData.isLR is false and pagegroupid is not
                    // 1. For example, isLR false with pagegroupid 5 gives 1, and pagegroupid 1 or
                    // isLR true gives 0. With no valid selection, BeanData.init() is called with
                    // no arguments.
                    if (beanHistory != null)
                        BeanData.init(beanHistory.pagegroupid, ((!BeanData.isLR && beanHistory.pagegroupid != 1) ? 1 : 0));
                    else
                        BeanData.init();
                    //***** ログ出力::キャビネット or カタログ *****
                    if (AppUtil.isUUID(BeanData.serviceid)) {// キャビネット
                        // A UUID-shaped service id is logged as a cabinet document. Only
                        // CabinetData counts as online, and every other message reaching here is
                        // logged as a download.
                        if (msg == EnumMsg.CabinetData) {
                            BeanLog.add(EnumLog.OpenCabinetDocumentOnline, BeanData.serviceid, BeanData.catalogid, "pdf", BeanData.getGroup().getPid());
                        } else {
                            BeanLog.add(EnumLog.OpenCabinetDocumentDownload, BeanData.serviceid, BeanData.catalogid, "pdf", BeanData.getGroup().getPid());
                        }
                    } else {// カタログ
                        BeanLog.add(EnumLog.OpenCatalogHistory, BeanData.serviceid, BeanData.volumeid, BeanData.catalogid, BeanData.getGroup().getActPids());
                    }
                    // Opens the browse screen only when BeanData.arrP holds at least one entry.
                    if (BeanData.arrP.length > 0) MngAct.next2Act(EnumActivity.CatalogBrowse);
                }
                return false;
            case CatalogMovie:
            case DownloadCatalogMovie:
                if (msg.isTaskWait(code)) {
                    // 処理なし
                } else if (msg.isTaskSuccess(code)) {
                    // The movie open is logged from BeanMovie before the player screen starts. The
                    // wait stage does nothing.
                    BeanLog.add(EnumLog.OpenMovieHistory, BeanMovie.serviceid, BeanMovie.volumeid, BeanMovie.catalogid,
                            BeanMovie.movie_id, BeanMovie.movie_start);
                    MngAct.next2Act(EnumActivity.MoviePlayer);
                }
                return false;

            case DownloadFiles:
                if (msg.isTaskSuccess(code)) {
                    // Returns early when no adapter is set, so notifyDataSetChanged is not called.
                    if (!hasAdapter()) return false;
                    notifyDataSetChanged();
                }
                return false;
            case Sync:
                //***** サービス同期後の処理::履歴ページグループを同期 *****
                if (msg.isTaskEnd(code)) {
                    // When Sync ends, history page groups are synced next. When that ends, the
                    // history is re-read, and the read result refreshes the list through the first
                    // case.
                    MngExec.addTask(EnumExecutor.HistorypagegroupSync);
                }
                return false;
            case HistorypagegroupSync: // 同期後に履歴情報を読み込み
                if (msg.isTaskEnd(code)) {
                    MngExec.addTask(EnumExecutor.RecentPageRead);
                }
                return false;

            //***** HTTPエラー処理 *****
            case AccTokenExpired:
                // Acts only on HTTP 401. If data is given, it is taken as a service id string.
                // When BeanMy finds that service, it becomes BeanUri.sv. Its fields are then
                // copied into BeanSD.dataAuth before the authentication dialog opens.
                if (code == HttpURLConnection.HTTP_UNAUTHORIZED) { //★AccessToken、RefreshTokenとも失効
                    if (data != null) {
                        Beans.ServiceVolume beanSv = BeanMy.getService((String) data);
                        if (beanSv != null) BeanUri.sv = beanSv;
                    }
                    //***** サービス認証の連動コピー *****
                    BeanSD.dataAuth = BeanUtil.createAll(BeanUri.sv, ServiceDetailBean.Data.class);
                    //***** 「サービス認証」ダイアログ表示 *****
                    onAccTokenExpired();
                }
                return false;
            // A successful my-service change refreshes the list and then leaves for the top screen
            // through inRefresh.
            case MyServiceAddDel: // マイサービス登録解除
                if (msg.isTaskSuccess(code)) {
                    //***** リストを再表示 *****
                    notifyDataSetChanged();
                    //***** 画面リフレッシュ *****
                    inRefresh();
                }
                return true;
        }
        //***** 処理を別に渡す *****
        return super.onMessage(msg, code, arg, data);
    }


    //#########################
    // リスト：選択する　Historyのデータを取得する
    //#########################

    private Structs.History getLastItem()
    {
        // Bounds check on BeanRecent.id against listAll. For example, id 3 with three entries, or
        // id -1, returns null.
        if ((BeanRecent.id >= 0) && (BeanRecent.id < BeanRecent.listAll.size())) {
            return BeanRecent.listAll.get(BeanRecent.id);
        }
        return null;
    }

}// end of [RecentPageActivity]
