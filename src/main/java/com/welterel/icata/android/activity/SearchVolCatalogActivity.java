/*
 * Lists catalogs found by a search within one volume, from BeanSVC.listSVC, and keeps the scroll
 * position in BeanSVC.position. On each resume it queues another SearchVolCatalog fetch when
 * BeanSVC.next exceeds BeanSVC.sum and no executor progress is running. onMessage refreshes the
 * list when a catalog search ends with hits. It opens the SearchVolEdge screen when a page search
 * ends with hits, and shows a zero-result dialog otherwise. Token expiry and my-service changes
 * are handled too, and other messages go to the superclass.
 */
package com.welterel.icata.android.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.SearchVolCatalogAdapter;
import com.welterel.icata.android.activity.view.DividerItemDecoration;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.BeanUtil;

import java.net.HttpURLConnection;

/**
 * ボリューム内カタログ検索画面
 */
public class SearchVolCatalogActivity extends AbstractLeftMenuActivity implements InterfaceMessage
{

    /**
     * コンストラクタ
     */
    public SearchVolCatalogActivity()
    {
        // Passes the base class the catalog search, volume catalog search, volume page search,
        // my-service add/delete and Sync executor kinds.
        super(EnumExecutor.SearchCatalog, EnumExecutor.SearchVolCatalog, EnumExecutor.SearchVolPage, EnumExecutor.MyServiceAddDel, EnumExecutor.Sync);
    }

    @Override
    protected final void inCreate()
    {
        LogD(" <<SearchVolCatalogActivity>>: START<<");
        //***** RecyclerView の設定 *****
        final SearchVolCatalogAdapter adapter = new SearchVolCatalogAdapter(BeanSVC, BeanSVC.listSVC);
        // The adapter shares BeanSVC and its list, so fetched rows appear after
        // notifyDataSetChanged.
        final RecyclerView recyclerView = setViewAdapter(R.id.act_recycler_view, adapter);
        //***** レイアウトマネージャー設定 *****
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //***** デコレーション *****
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    @Override
    protected void inResume()
    {
        LogD(" [::inResume]: START<<");
        //***** タイトル文言 *****
        setTitleText1(R.string.search_vol_catalog);
        //***** 一覧取得 *****
        // BeanSVC.next > BeanSVC.sum : 次回にデータ取得する情報番号＞トータル数
        if (!isExecProgress()) { // リスト取得処理中でない
            LogD(" [::inResume]: BeanSVC.next > BeanSVC.sum (" + BeanSVC.next + ", " + BeanSVC.sum + ")<<");
            // Fetches only when the next number is past the running sum. For example, next 1 with
            // sum 0 queues a fetch, while next 20 with sum 20 does not. The outer check keeps a
            // fetch from being queued while one is already in progress.
            if (BeanSVC.next > BeanSVC.sum) {
                MngExec.addTask(EnumExecutor.SearchVolCatalog);
            }
        }
        //***** スクロール合わせ *****
        scrollToPosition(BeanSVC.position);
    }

    //##################
    //  抽象メソッドのオーバライド
    //##################

    @Override
    protected void inPause()
    {
        //***** スクロール位置を保持 *****
        BeanSVC.position = findFirstVisibleItemPosition();
    }

    @Override
    void inRefresh()
    {
        MngAct.next2Act(SysApp.APP_ACT_TOP);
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
        switch (msg) {
            case SearchVolCatalog:
                // Stages before the end return false at once, without touching the list or
                // dialogs.
                if (!msg.isTaskEnd(code)) return false;
                // A total of 0 shows the zero-result dialog, unless the service authentication
                // dialog is open. Otherwise the list is refreshed, and the break leads to return
                // false.
                if (BeanSVC.total < 1) {
                    // サービス認証ダイアログが表示されていない時に[「該当するデータがありません」のダイアログを表示する]
                    // ※サービス認証ダイアログより前面に表示されるのを避けるため
                    if (!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) {
                        helperDlg().showDlg(EnumDialog.SearchZero);
                    }
                } else {
                    //***** リストを再表示 *****
                    notifyDataSetChanged();
                }
                break;

            // リストページをクリックした際の処理
            case SearchVolPage:
                // This checks BeanSVP, the page-search result, not BeanSVC. At the end of the
                // task, 1 or more hits opens the SearchVolEdge screen.
                if (msg.isTaskEnd(code)) {
                    if (BeanSVP.total < 1) {
                        // サービス認証ダイアログが表示されていない時に[「該当するデータがありません」のダイアログを表示する]
                        // ※サービス認証ダイアログより前面に表示されるのを避けるため
                        if (!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) {
                            helperDlg().showDlg(EnumDialog.SearchZero);
                        }
                    } else {
                        //***** 詳細画面を表示 *****
                        MngAct.next2Act(EnumActivity.SearchVolEdge);
                    }
                }
                break;

            case DownloadFiles:
                // A successful download refreshes the list. This case returns true at every stage.
                if (msg.isTaskSuccess(code)) {
                    notifyDataSetChanged();
                }
                return true;

            //***** HTTPエラー処理 *****
            case AccTokenExpired:
                // Only HTTP 401 is handled. If data holds a service id, it selects BeanUri.sv,
                // which is copied into BeanSD.dataAuth before the authentication dialog opens.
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
                break;

            // A successful my-service change leaves for the top screen through inRefresh. This
            // case returns true at every stage.
            case MyServiceAddDel: // マイサービス登録解除
                if (msg.isTaskSuccess(code)) {
                    //***** 最初の画面に戻る *****
                    inRefresh();
                }
                return true;

            // Messages without a case here are handled by the superclass, and its result is
            // returned.
            default:
                //***** 処理を別に渡す *****
                return super.onMessage(msg, code, arg, data);
        }
        // Reached only by the cases that end in break.
        return false;
    }

}
