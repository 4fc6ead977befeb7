/*
 * Shows the categories at the current level of BeanTop's navigation stack. It also starts searches
 * from that level. beanCate holds the entry at BeanTop.getLast() and may be null; every use checks
 * for that. The back key pops a level with BeanTop.toPrev. The toolbar menu exists only at level
 * 0, where it can refresh the service list or go to the top activity. A catalog search runs as a
 * chain: when SearchVolCatalog ends with results, BeanSVT is filled from beanCate and the search
 * and SearchVolPage is queued. When that page task ends, a tablet or phone search screen opens.
 */
package com.welterel.icata.android.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.CategoryListAdapter;
import com.welterel.icata.android.activity.helper.MoveActivityHelper;
import com.welterel.icata.android.activity.view.DividerItemDecoration;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumFormat;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.util.BeanUtil;

import java.net.HttpURLConnection;

/**
 * <<カテゴリ一覧>>
 */
public class CategoryListActivity extends AbstractLeftMenuActivity implements InterfaceMessage, Toolbar.OnMenuItemClickListener {

    /**
     * Read once when the activity is built, then read again by setViewAdapter in inCreate.
     */
    private Beans.CategoryList beanCate = BeanTop.getLast();
    private final MoveActivityHelper helperMove = new MoveActivityHelper(false);
    private EditText myEditText = null;

    public CategoryListActivity() {
        super(EnumExecutor.MyServiceList,
                EnumExecutor.CategoryList,
                EnumExecutor.CatalogData,
                EnumExecutor.ServiceTop,
                EnumExecutor.SearchVolPage,
                EnumExecutor.SearchVolCatalog,
                EnumExecutor.SearchVolKeyword,
                EnumExecutor.MyServiceAddDel,
                EnumExecutor.Sync
        );
    }

    @Override
    protected final void inCreate() {
        // Toolbar menu clicks are handled by onMenuItemClick below.
        getToolbar().setOnMenuItemClickListener(this);
        setViewAdapter();
    }

    @Override
    protected void inResume() {
        setTitleBar();
        LogD("  inResume()  beanCate    :" + beanCate + "<<");
        if (beanCate != null) {
            LogD("  inResume()  beanCate.index    :" + beanCate.index + "<<");
            LogD("  [inResume]  beanCate.listCate.size() :" + beanCate.listCate.size() + "<<");
            LogD("  [inResume]  beanCate.position  :" + beanCate.position + "<<");
            // Restores the position saved in inPause, but only when a category entry exists.
            scrollToPosition(beanCate.position);
        }
    }

    @Override
    protected void inPause() {
        LogD("  [inPause]  beanCate     :" + beanCate + "<<");
        if (beanCate != null) {
            beanCate.position = findFirstVisibleItemPosition();
            LogD("  [inPause]  beanCate.index     :" + beanCate.index + "<<");
            LogD("  [inPause]  beanCate.position  :" + beanCate.position + "<<");
        }
    }

    @Override
    void inRefresh() {
        MngAct.next2Act(SysApp.APP_ACT_TOP);
    }

    @Override
    protected String getUniq() {
        return (beanCate == null) ? null : beanCate.serviceid;
    }

    @Override
    public boolean inKeyBackDown() {
        LogD("  [inKeyBackDown]  (pre):" + BeanTop.last + "<<");
        // If the superclass handled back, the result is true. Otherwise the top BeanTop level is
        // popped and false is returned.
        if (super.inKeyBackDown()) {
            return true;
        } else {
            BeanTop.toPrev();
            LogD("  [inKeyBackDown]  (after):" + BeanTop.last + "<<");
            return false;
        }
    }

    @Override
    public final void inCreateMenu(final Menu pMenu) {
        // At level 0, the myservice item shows only when DefApp.IS_NORMAL holds and the refresh
        // item only when DefApp.IS_SERVICE_ONE holds. Deeper levels clear the whole menu.
        if (BeanTop.last == 0) {
            pMenu.findItem(R.id.menu_service_myservice).setVisible(DefApp.IS_NORMAL);
            pMenu.findItem(R.id.menu_service_reflesh).setVisible(DefApp.IS_SERVICE_ONE);
        } else {
            pMenu.clear();
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem pMenu) {
        int _id = pMenu.getItemId();
        // Refresh queues MyServiceList, and its end is handled in onMessage. Every item click
        // returns true.
        if (_id == R.id.menu_service_reflesh) {
            MngExec.addTask(EnumExecutor.MyServiceList, true);
        } else if (_id == R.id.menu_service_myservice) {
            MngAct.next2Act(SysApp.APP_ACT_TOP);
        }
        return true;
    }

    @Override
    public boolean onMessage(final EnumMsg pEnumMsg, final int pTask, int pArg1, Object pArg2) {
        switch (pEnumMsg) {
            case MyServiceList:
                // When the list task ends, the helper moves to service top: with index 0 if there
                // is no entry, otherwise with the entry's serviceid.
                if (pEnumMsg.isTaskEnd(pTask)) {
                    if (beanCate == null) {
                        helperMove.toServiceTop(0);
                    } else {
                        helperMove.toServiceTop(new String[]{beanCate.serviceid});
                    }
                }
                break;
            case CategoryList:
                // Both the running and ended states update the title and rows.
                if (pEnumMsg.isTaskRun(pTask)) {
                    setTitleBar();
                    notifyDataSetChanged();
                } else if (pEnumMsg.isTaskEnd(pTask)) {
                    setTitleBar();
                    notifyDataSetChanged();
                }
                break;
            case ServiceTop:
                if (pEnumMsg.isTaskRun(pTask)) {
                    // When beanCate was null at create, no adapter exists yet, so one is built
                    // while ServiceTop runs.
                    if (!hasAdapter()) {
                        setViewAdapter();
                    }
                    notifyDataSetChanged();
                } else if (pEnumMsg.isTaskEnd(pTask)) {
                    setTitleBar();
                    notifyDataSetChanged();
                }
                break;
            case DownloadFiles:
                if (pEnumMsg.isTaskSuccess(pTask)) {
                    notifyItemAllChanged();
                }
                return true;
            case AccTokenExpired:
                // Only HTTP 401 is handled. A String pArg2 picks a service from BeanMy, and an
                // unknown key leaves BeanUri.sv as it was. dataAuth is rebuilt from BeanUri.sv
                // before onAccTokenExpired runs.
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
            case SearchVolCatalog:
                if (pEnumMsg.isTaskEnd(pTask)) {
                    LogD("  <CategoryListActivity>[onClick] BeanSVC.total : " + BeanSVC.total + "<<<");

                    // With no hits, SearchZero is shown unless the ServiceOAuthWeb dialog is
                    // showing, and BeanErr is cleared. With hits, BeanSVT is prepared from
                    // beanCate. It takes the search text and hit count, its catalogid is cleared,
                    // and SearchVolPage is queued with it. When beanCate is null, nothing is
                    // queued.
                    if (BeanSVC.total < 1) {
                        if (!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) {
                            helperDlg().showDlg(EnumDialog.SearchZero);
                        }
                        BeanErr.clear();
                    } else if (beanCate != null) {
                        BeanUtil.chain(beanCate, BeanSVT);
                        BeanSVT.toFirst();
                        BeanSVT.searchtext = BeanSVC.searchtext;
                        BeanSVT.catalogid = "";
                        BeanSVT.totalC = BeanSVC.total;
                        LogD("  <CategoryListActivity>[onClick] : BeanSVT（" + BeanSVT.searchtext + ", " + BeanSVT.isBackground() + "）<<<");
                        MngExec.addTask(EnumExecutor.SearchVolPage, BeanSVT);
                    }
                }
                break;
            case SearchVolPage:
                if (pEnumMsg.isTaskEnd(pTask)) {
                    // With results, a tablet opens SearchVolume and other devices open
                    // SearchVolTop.
                    if (BeanSVT.total < 1) {
                        if (!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) {
                            helperDlg().showDlg(EnumDialog.SearchZero);
                        }
                        BeanErr.clear();
                    } else if (SysApp.IS_TABLET) {
                        MngAct.next2Act(EnumActivity.SearchVolume);
                    } else {
                        MngAct.next2Act(EnumActivity.SearchVolTop);
                    }
                }
                break;
            case SearchVolKeyword:
                if (pEnumMsg.isTaskEnd(pTask)) {
                    // With results, a tablet opens SearchVolume and other devices open
                    // SearchVolKeyword.
                    if (BeanSVK.total < 1) {
                        if (!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) {
                            helperDlg().showDlg(EnumDialog.SearchZero);
                        }
                        BeanErr.clear();
                    } else if (SysApp.IS_TABLET) {
                        MngAct.next2Act(EnumActivity.SearchVolume);
                    } else {
                        MngAct.next2Act(EnumActivity.SearchVolKeyword);
                    }
                }
                break;
            case Exception:
                // For BadRequest, Forbidden or NotFound, BeanErr is cleared and true is returned.
                // Other exceptions break, return false and never reach the superclass.
                if (pArg2 instanceof AppException && ((AppException) pArg2).isEnum(new EnumError[]{EnumError.BadRequest, EnumError.Forbidden, EnumError.NotFound})) {
                    BeanErr.clear();
                    return true;
                }
                break;
            case MyServiceAddDel:
                if (pEnumMsg.isTaskSuccess(pTask)) {
                    inRefresh();
                }
                return true;
            case TermsUse:
                // Only a positive answer to the terms dialog leads to showBiometricOFFDialog.
                if (pEnumMsg.isDlgPositive(pTask)) {
                    showBiometricOFFDialog();
                }
                break;
            default:
                // Any message not handled above goes to the superclass.
                return super.onMessage(pEnumMsg, pTask, pArg1, pArg2);
        }
        return false;
    }

    private void setTitleBar() {
        // The title is left unchanged while no entry exists.
        if (beanCate == null) {
            return;
        }
        setTitleText1(EnumFormat.CategoryTitle, beanCate.service_name, beanCate.volume_name);
        // Level 0 shows the index string as its subtitle; deeper levels show the category name.
        if (BeanTop.last == 0) {
            setTitleText2(R.string.index);
        } else {
            setTitleText2(beanCate.category_name);
        }
    }

    private void setViewAdapter() {
        // The field is reassigned here. A null entry leaves the view without an adapter until
        // ServiceTop builds one.
        if ((beanCate = BeanTop.getLast()) == null) {
            return;
        }

        RecyclerView _view = setViewAdapter(R.id.act_recycler_view, new CategoryListAdapter(beanCate, beanCate.listCate));
        _view.setLayoutManager(new LinearLayoutManager(this));
        _view.addItemDecoration(new DividerItemDecoration(this, 1));
    }
}
