/*
 * Shows one category's catalogs in a RecyclerView and reacts to task messages for that list. The
 * adapter draws from BeanCL and BeanCL.listCL. inPause saves the scroll position into
 * BeanCL.position, and inResume scrolls back to it. onMessage redraws rows as list, download and
 * rack tasks report progress. It opens the catalog browser or movie player when a data or movie
 * task succeeds, and rebuilds auth data on a 401. Any message it does not handle goes to the
 * superclass.
 */
package com.welterel.icata.android.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.CatalogListAdapter;
import com.welterel.icata.android.activity.view.DividerItemDecoration;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumFormat;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.StringUtil;

import java.net.HttpURLConnection;

/**
 * <<カタログ一覧>>
 */
public class CatalogListActivity extends AbstractLeftMenuActivity implements InterfaceMessage {
    public CatalogListActivity() {
        super(EnumExecutor.CatalogList,
                EnumExecutor.CatalogData,
                EnumExecutor.CatalogMovie,
                EnumExecutor.CatalogDataSave,
                EnumExecutor.RackEdit,
                EnumExecutor.MyServiceAddDel,
                EnumExecutor.Sync
        );
    }

    @Override
    protected final void inCreate() {
        LogD(" <<CatalogList>>: START<<");

        // The adapter gets BeanCL and its listCL, so later notify calls redraw from whatever those
        // hold.
        RecyclerView _view = setViewAdapter(R.id.act_recycler_view, new CatalogListAdapter(BeanCL, BeanCL.listCL));
        _view.setLayoutManager(new LinearLayoutManager(this));
        _view.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    @Override
    protected void inResume() {
        setTitleBar();
        notifyDataSetChanged();
        // Rows are refreshed first, then the view scrolls to the position that inPause stored.
        scrollToPosition(BeanCL.position);
    }

    @Override
    void inRefresh() {
        MngAct.next2Act(SysApp.APP_ACT_TOP);
    }

    @Override
    protected void inPause() {
        // Keeps the first visible row so that returning to this screen restores the scroll.
        BeanCL.position = findFirstVisibleItemPosition();
    }

    @Override
    protected String getUniq() {
        // Gives null while BeanCL is unset.
        return (BeanCL == null)? null : BeanCL.serviceid;
    }

    @Override
    public boolean onMessage(final EnumMsg pEnumMsg, final int pTask, int pArg1, Object pArg2) {
        switch (pEnumMsg) {
            case CatalogList:
                // The wait state does nothing; both the running and ended states redraw every row.
                if (pEnumMsg.isTaskWait(pTask)) {
                } else if (pEnumMsg.isTaskRun(pTask)) {
                    notifyItemAllChanged();
                } else if (pEnumMsg.isTaskEnd(pTask)) {
                    notifyItemAllChanged();
                }
                break;
            case DownloadFiles:
                // A failed download is ignored. A non-null pArg2 names one icon to refresh;
                // otherwise all rows are redrawn.
                if (!pEnumMsg.isTaskSuccess(pTask)) {
                } else if (pArg2 != null) {
                    ((CatalogListAdapter) getAdapter()).notifyIconChanged(pArg2.toString());
                } else {
                    notifyItemAllChanged();
                }
                // Only the DownloadFiles and MyServiceAddDel cases return true; the cases that
                // break return false.
                return true;
            case RackEdit:
                // Only a Structs.Catalog payload triggers a redraw.
                if (pArg2 instanceof Structs.Catalog) {
                    notifyItemAllChanged();
                }
                break;
            case CatalogData:
                if (pEnumMsg.isTaskWait(pTask)) {
                    // addServiceVolume runs while the task waits. On success, BeanData is set up
                    // with init(1) and the open is logged. The browser opens only when arrP has at
                    // least one entry, so an empty result stays on this list.
                    BeanData.addServiceVolume();
                } else if (pEnumMsg.isTaskSuccess(pTask)) {
                    BeanData.init(1);
                    BeanLog.add(EnumLog.OpenCatalogCategory, BeanData.serviceid, BeanData.volumeid, BeanData.catalogid, BeanData.categoryid);
                    if (BeanData.arrP.length > 0) {
                        MngAct.next2Act(EnumActivity.CatalogBrowse);
                    }
                }
                break;
            case CatalogMovie:
                if (pEnumMsg.isTaskWait(pTask)) {
                } else if (pEnumMsg.isTaskSuccess(pTask)) {
                    // An empty uri shows SearchZero, unless the ServiceOAuthWeb dialog is already
                    // showing.
                    if (StringUtil.hasLength(BeanMovie.uri)) {
                        BeanLog.add(EnumLog.OpenMovieCategory, BeanMovie.serviceid, BeanMovie.volumeid, BeanMovie.catalogid, BeanMovie.movie_id, BeanMovie.movie_start);
                        MngAct.next2Act(EnumActivity.MoviePlayer);
                    } else if (!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) {
                        helperDlg().showDlg(EnumDialog.SearchZero);
                    }
                }
                break;
            case AccTokenExpired:
                // Only HTTP 401 is handled. A String pArg2 selects a service from BeanMy, and
                // BeanUri.sv keeps its old value when none matches. dataAuth is rebuilt from
                // BeanUri.sv before onAccTokenExpired runs.
                if (pTask == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    if (pArg2 != null) {
                        Beans.ServiceVolume _serv = BeanMy.getService((String) pArg2);
                        if (_serv != null) {
                            BeanUri.sv = _serv;
                        }
                    }
                    BeanSD.dataAuth = BeanUtil.createAll(BeanUri.sv, ServiceDetailBean.Data.class);
                    onAccTokenExpired();
                }
                break;
            case MyServiceAddDel:
                if (pEnumMsg.isTaskSuccess(pTask)) {
                    // A successful add or delete goes back to the top activity through inRefresh.
                    inRefresh();
                }
                return true;
            default:
                return super.onMessage(pEnumMsg, pTask, pArg1, pArg2);
        }
        return false;
    }

    private void setTitleBar() {
        setTitleText1(EnumFormat.CategoryTitle, BeanCL.service_name, BeanCL.volume_name);
        setTitleText2(BeanCL.category_name);
    }

}
