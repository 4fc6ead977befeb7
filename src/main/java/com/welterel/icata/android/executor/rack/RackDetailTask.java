/*
 * Refreshes spec data for the stored rack entries in the background and pushes each updated entry
 * to the screen. inBefore captures the project id and the start time, and stops when the project
 * id is missing or there is no connection. inBackground loads the project's non-deleted rack
 * details, skips entries that isNew judges recent, asks OpUtil.upsertRack to refresh the rest and
 * reports each updated entry through sendRunning. inRunning receives those entries, applies the
 * spec update to BeanRack and forwards the entry with sendObject.
 */
package com.welterel.icata.android.executor.rack;

import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.search.rack.RackDetailSearch;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.app.OpUtil;

import java.util.List;

/**
 * Rack 詳細
 */
public class RackDetailTask extends TaskBase<CatalogRackBean.Data> {

    // プロジェクトID
    private String project_id = null;

    // 1DAYの基準日(msec変換)
    private static final long DEF_LONG_DATEx1 = (24 * 60 * 60 * 1000);

    // 処理開始時の現在時刻
    private long dateNow = 0;

    /**
     * inBefore()
     */
    @Override
    protected void inBefore() throws Exception {
        this.project_id = BeanPL.getId();
        if (this.project_id == null) {
            // stop() does not return here, so the connection check below still runs. With no
            // project and no connection, stop is called twice and a network error is sent.
            stop();
        }
        if( !MngApp.isConnected() ){
            MngMsg.sendError(EnumError.Network);
            stop();
        }
        // The time is read once, so every entry in the loop is compared against the same instant.
        dateNow = DateUtil.longNow();
        LogD(" dateNow  :" + DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss",dateNow) + "<<");
    }

    /**
     * inRunning()
     */
    @Override
    protected void inRunning(final CatalogRackBean.Data... progress) {
        // The method returns when it receives no progress values, and only the first value is
        // used.
        if (progress == null || progress.length < 1) {
            return;
        }

        // SpecData更新+Detail画面表示更新
        final CatalogRackBean.Data data = progress[0];
        // The spec update is applied to the bean before the entry is sent on, so the receiver sees
        // the updated bean state.
        BeanRack.updateDataSpecs(data);
        // コンテンツ詳細情報の更新
        this.sendObject(data);

    }

    /**
     * inBackground()
     */
    @Override
    protected void inBackground() throws Exception {
        LogD(" [RackDetailTask] ----------(開始)---------<<<");
        // Only the non-deleted entries of the project captured in inBefore are loaded.
        final List<CatalogRackBean.Data> listAll = getDbRackList();

        for (final CatalogRackBean.Data data : listAll) {

            // 取得から24時間以内のデータは対象外
            boolean isObserve = !isNew( data );

            if( isObserve ) {
                // SpecData取得
                boolean isUpdate = OpUtil.upsertRack(this, data);
                // Only entries for which upsertRack reports an update are sent to inRunning.
                // Unchanged entries produce no screen update.
                if( isUpdate) {
                    this.sendRunning(data); // 既存DB状態の表示
                }
            }
        }
        LogD(" [RackDetailTask] ----------(終了)---------<<<");
    }

    /**
     * isNew
     */
    private boolean isNew( CatalogRackBean.Data data ){
        // A null entry counts as not new, so the loop treats it as due for refresh.
        if( data == null ) {
            return false;
        }

        LogD(" data._id             : " + data._id + "<<");
        LogD(" data.name            : " + data.name + "<<");
        LogD(" data._lastdate       : " + DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss",data._lastdate) + "<<");
        LogD(" data._lastdate + 24h : " + DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss",data._lastdate + DEF_LONG_DATEx1 ) + "<<");

        // DEF_LONG_DATEx1 is 24*60*60*1000 = 86,400,000 ms. An entry with _lastdate at 10:00
        // yesterday, checked at 09:00 today, gives dateNow < _lastdate + 86,400,000, so it is new
        // and skipped. An entry with _id 0 is never new, so it is always refreshed.
        if (data._id != 0 && dateNow < (data._lastdate + DEF_LONG_DATEx1)) {
            return true;
        }
        return false;
    }

    /**
     * 棚詳細情報リストの取得(SQL)
     */
    private List<CatalogRackBean.Data> getDbRackList() throws Exception {

        LogD( "-----------((getDbRackList START))-----------------" );

        srhRD().clean();
        srhRD().selectDb( false );
        srhRD().args().project_id = this.project_id;
        srhRD().args()._delete = false;
        // The result is read through getResult below rather than from the return value of execute.
        srhRD().execute();

        LogD( "-----------((getDbRackList END: "+srhRD().iConv1().getSize()+", "+srhRD().iConv2().getSize()+"))-----------------" );

        // The result is passed through ListUtil.safeList before the caller iterates it.
        return ListUtil.safeList(srhRD().getResult());
    }
}
