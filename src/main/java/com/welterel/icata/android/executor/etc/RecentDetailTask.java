/*
 * Refreshes web detail info for each catalog in the current user's history and pushes every
 * refreshed detail to the UI. inBefore stops the task and reports a network error when offline.
 * inBackground reads non-deleted history grouped by catalog and calls upsertDetail for entries
 * whose last date is outside the window. Each successful refresh goes through sendRunning to
 * inRunning, which updates BeanRecent and sends the detail on.
 */
package com.welterel.icata.android.executor.etc;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.app.OpUtil;

import java.util.List;

/**
 * History一覧用Webの情報更新
 */
public class RecentDetailTask extends TaskBase<CatalogDetailBean.Detail> {

    /**
     * User id and window bounds are captured when the task is constructed.
     */
    private final String user_id = BeanUser.getId();
    /**
     * The window spans one day before to one day after, per the skip comment below.
     */
    private final long date_pre = DateUtil.getDateAdd(new int[]{0, 0, -1}).getTime();
    private final long date_after = DateUtil.getDateAdd(new int[]{0, 0, 1}).getTime();

    //----------------------------------------
    // before, after, running
    //----------------------------------------

    @Override
    protected void inBefore() throws Exception {
        if (!MngApp.isConnected()) {
            //fail
            MngMsg.sendError(EnumError.Network);
            stop();
        }
    }

    @Override
    protected void inRunning(CatalogDetailBean.Detail... params) {
        if (params == null || params.length < 1) {
            return;
        }
        //UIへ放す
        CatalogDetailBean.Detail data = params[0];
        BeanRecent.updateDetail(data);
        sendObject(data);
    }

    //----------------------------------------
    // background
    //----------------------------------------

    @Override
    protected void inBackground() throws Exception {
        LogD(" [RecentDetailTask] ----------(開始)---------<<<");

        List<Structs.History> list = getDbCatalogList();
        for (Structs.History bean : list) {
            // A detail whose _lastdate falls inside [date_pre, date_after], inclusive, is skipped
            // without a request.
            if (date_pre <= bean._detail._lastdate && bean._detail._lastdate <= date_after) {
                //前後1日以内に更新済みのためスキップ
                continue;
            }
            // Copies the history's identifiers into the detail before upsertDetail uses it.
            bean._detail.serviceid = bean.serviceid;
            bean._detail.volumeid = bean.volumeid;
            bean._detail.catalogid = bean.catalogid;
            if (OpUtil.upsertDetail(this, bean._detail)) {
                sendRunning(bean._detail);
            }
        }
        LogD(" [RecentDetailTask] ----------(終了)---------<<<");
    }


    //----------------------------------------
    // getDbCatalogList
    //----------------------------------------

    private List<Structs.History> getDbCatalogList() throws Exception {
        LogD("-----------((getDbCatalogList START))-----------------");
        srhHD().clean();
        srhHD().selectDb(false);
        srhHD().args().user_id = user_id;
        srhHD().args()._delete = false;
        // Grouping by catalog gives one row per catalog, so each catalog is refreshed at most once
        // per run.
        srhHD().args()._groupby_catalog = true;
        srhHD().execute();
        List<Structs.History> result = srhHD().getResult();
        return ListUtil.safeList(result);
    }
}
