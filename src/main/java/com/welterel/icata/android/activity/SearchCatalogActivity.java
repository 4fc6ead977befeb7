/*
 * Lists keyword search results across services from BeanSC.listSC in a RecyclerView, and keeps the
 * scroll position in BeanSC.position between pause and resume. onMessage refreshes the list when a
 * search ends with hits. It shows a zero-result dialog when the total is below 1, unless the
 * service authentication dialog is open. Bad-request, forbidden and not-found exceptions are
 * absorbed by clearing BeanErr. Token expiry and my-service changes are handled as well. No
 * message is forwarded to the superclass: every case not handled here returns false.
 */
package com.welterel.icata.android.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.SearchCatalogAdapter;
import com.welterel.icata.android.activity.view.DividerItemDecoration;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.util.BeanUtil;

import java.net.HttpURLConnection;

/**
 * キーワード横断検索画面
 */

public class SearchCatalogActivity extends AbstractAppActivity
        implements InterfaceMessage
{
    /**
     * コンストラクタ
     */
    public SearchCatalogActivity()
    {
        // Passes the base class the catalog search, volume catalog search, volume page search and
        // my-service add/delete executor kinds.
        super(EnumExecutor.SearchCatalog, EnumExecutor.SearchVolCatalog, EnumExecutor.MyServiceAddDel, EnumExecutor.SearchVolPage);
    }

    /**
     * 画面生成
     */
    @Override
    protected final void inCreate()
    {
        LogD(" <<SearchCatalogActivity>>: START<<");
        //***** RecyclerView の設定 *****
        final SearchCatalogAdapter adapter = new SearchCatalogAdapter(BeanSC, BeanSC.listSC);
        // The adapter works directly on BeanSC and its listSC, so refreshed results show after
        // notifyDataSetChanged.
        final RecyclerView recyclerView = setViewAdapter(R.id.act_recycler_view, adapter);
        //***** レイアウトマネージャー設定 *****
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //***** デコレーション *****
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    /**
     * The title is set on every resume, and the list scrolls back to the row inPause saved.
     */
    @Override
    protected void inResume()
    {
        //***** タイトル文言 *****
        setTitleText1(R.string.search);
        //***** スクロール合わせ *****
        scrollToPosition(BeanSC.position);
    }

    //##################
    //  抽象メソッドのオーバライド
    //##################

    @Override
    protected void inPause()
    {
        //***** スクロール位置を保持 *****
        BeanSC.position = findFirstVisibleItemPosition();
    }

    /**
     * Returns to the top activity, as MyServiceAddDel does after a successful change.
     */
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
        // Returns true for absorbed exceptions, DownloadFiles and MyServiceAddDel. Every path
        // ending in break, and the default, returns false.
        switch (msg) {
            //***** キーワード横断検索 *****
            case Exception:
                // 検索条件なし (400) / 検索するボリュームなし (403) / 検索するボリュームなし (404)
                if (data instanceof AppException) {
                    // Only these three error kinds are cleared from BeanErr and reported as
                    // handled. Any other exception, or data that is not an AppException, falls
                    // through to return false.
                    if (((AppException) data).isEnum(EnumError.BadRequest, EnumError.Forbidden, EnumError.NotFound)) {
                        BeanErr.clear();
                        return true;
                    }
                }
                break;

            case DownloadFiles:
                if (msg.isTaskSuccess(code)) {
                    notifyDataSetChanged();
                }
                return true;

            case SearchCatalog:
                if (msg.isTaskEnd(code)) {
                    // At task end, a total of 0 means no list refresh. The zero-result dialog is
                    // shown only if the service authentication dialog is not showing. A total of 1
                    // or more refreshes the list.
                    if (BeanSC.total < 1) {
                        // サービス認証ダイアログが表示されていない時に[「該当するデータがありません」のダイアログを表示する]
                        // ※サービス認証ダイアログより前面に表示されるのを避けるため
                        if (!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) {
                            helperDlg().showDlg(EnumDialog.SearchZero);
                        }
                    } else {
                        //***** リストを再表示 *****
                        notifyDataSetChanged();
                    }
                }
                break;

            //***** HTTPエラー処理 *****
            case AccTokenExpired:
                // Only HTTP 401 is handled. An optional service-id string in data selects
                // BeanUri.sv, which is copied into BeanSD.dataAuth before the authentication
                // dialog opens.
                if (code == HttpURLConnection.HTTP_UNAUTHORIZED) { //★AccessToken、RefreshTokenとも失効
                    // 第３引数のdataにサービスIDが有る場合がある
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

            // Goes back to the top screen on success, and returns true at every stage.
            case MyServiceAddDel: // マイサービス登録解除
                if (msg.isTaskSuccess(code)) {
                    // 最初の画面に戻る
                    inRefresh();
                }
                return true;

            default:
                return false;
        }
        return false;
    }
}
