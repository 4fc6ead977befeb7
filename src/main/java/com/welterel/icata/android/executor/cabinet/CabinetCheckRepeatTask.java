/*
 * Polls the server for cabinet documents currently visible in the cabinet list that are still
 * uploading, processing or lacking an icon. inBefore stops the task when offline, when the user
 * level is below 2, when the activity is not a CabinetActivity, or when no visible document is
 * pending, and otherwise collects the pending ones and the cabinet id. inBackground fetches status
 * for each, merges it into the list bean, sends the bean out, and queues icon downloads. It sets
 * isRepeat when any document is still pending, and inAfter stops the task when none is.
 */
package com.welterel.icata.android.executor.cabinet;

import com.welterel.icata.android.activity.CabinetActivity;
import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.json.cabinet.GetDocumentInfoGson;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CabinetCheckRepeatTask extends TaskBase<String> {
    /**
     * Pending documents chosen in inBefore; inBackground updates these same bean objects from
     * BeanCabinet.listAll.
     */
    private final List<CabinetBean.Document> list = new ArrayList<>();

    private String cabinetid = null;
    /**
     * Reset at the start of inBackground and read in inAfter to decide whether to stop.
     */
    private boolean isRepeat = false;

    @Override
    protected final void inBefore() throws Exception {
        LogD(" [inBefore] ----------(START)---------<<<");

        if (!MngApp.isConnected()) {
            this.stop();
            return;
        }

        if (BeanUser.getLevel() < 2) {
            this.stop();
            return;
        }

        if (!(getActivity() instanceof CabinetActivity)) {
            LogD(" [inBefore] getActivity() :" + getActivity() + "<<");
            this.stop();
            return;
        }

        // Holds the first and last visible positions; a negative value in either means nothing
        // usable is visible. The loop below is inclusive, e.g. positions 3 and 7 check five
        // documents.
        final int[] first2lastItemPositions = ((CabinetActivity) getActivity()).getFirst2LastItemPositions();
        if (first2lastItemPositions[0] < 0
                || first2lastItemPositions[1] < 0) {
            this.stop();
            return;
        }

        LogD(" [inBefore] getFirst2LastItemPositions() :" + first2lastItemPositions[0] + " → " + first2lastItemPositions[1] + "<<");

        this.list.clear();
        for (int idx = first2lastItemPositions[0]; idx <= first2lastItemPositions[1]; idx++) {
            final CabinetBean.Document bean = BeanCabinet.listAll.get(idx);
            if (isRepeat(bean)) {
                this.list.add(bean);
            }
        }
        if (this.list.isEmpty()) {
            LogD(" [inBefore] list.isEmpty() :" + this.list.isEmpty() + "<<");
            this.stop();
            return;
        }

        // Captured here so every status request and download uses the cabinet that was open when
        // the task started.
        this.cabinetid = BeanCabinet.getId();

        LogD(" [inBefore] ----------(END:" + this.list.size() + ")---------<<<");
    }

    @Override
    protected void inAfter() throws Exception {
        LogD(" [inAfter] ----------(START:" + this.isRepeat + ")---------<<<");
        if (!this.isRepeat) {
            this.stop();
            return;
        }
        LogD(" [inAfter] ----------(END)---------<<<");
    }

    @Override
    protected void inBackground() throws Exception {
        LogD(" [CabinetCheckRepeatTask] ----------(開始)---------<<<");
        LogD(" BeanUser.accessToken :" + (BeanUser.accessToken != null ? "***" : "null") + "<<");
        LogD(" MngApp.getAccessToken() :" + (MngApp.getAccessToken() != null ? "***" : "null") + "<<");
        LogD(" ----------(GetDocumentInfoGson)---------<<<");

        this.isRepeat = false;
        for (CabinetBean.Document bean : this.list) {
            BeanUtil.print(bean);

            // 変換中 or 処理中ならステータス取得
            // || アイコンURIが無ければステータス取得
            if (bean.status.isRange(DefCabinet.Status.UPLOADING, DefCabinet.Status.PROCESSING)
                    || !StringUtil.hasLength(bean.icon_uri)) {
                this.jsonGDI().clean();
                this.jsonGDI().args().accessToken = MngApp.getAccessToken();
                this.jsonGDI().args().cabinetid = this.cabinetid;
                this.jsonGDI().args().id = bean.id;
                this.jsonGDI().execute();

                if (this.jsonGDI().isExist()) {
                    BeanUtil.print(this.jsonGDI().iData().getLast());
                    BeanUtil.chain(this.jsonGDI().iData().getLast()
                            , bean
                            , "_isChecked"
                            , "_pdf"
                            , "_icon"
                            , "_size"
                            , "_uri"
                            , "_version"
                    );
                    BeanUtil.print(bean);
                    // The updated bean is sent out only when the server returned the document.
                    this.sendObject(bean);
                }
            }
            // アイコンURIがあり未取得ならダウンロード
            if (bean.status.isIn(DefCabinet.Status.PROCESSING,
                    DefCabinet.Status.AVAILABLE)
                    && StringUtil.hasLength(bean.icon_uri)
                    && !FileUtil.isExistFile(bean._icon)) {
                MngExec.addTask(EnumExecutor.DownloadFiles, this.cabinetid, bean.icon_uri, bean._icon);
            }
            // 変換中 or 処理中ならトライ中
            if (isRepeat(bean)) {
                this.isRepeat = true;
            }
        }

        LogD(" [CabinetCheckRepeatTask] ----------(終了)---------<<<");
    }

    @Override
    protected void inException(Exception e) {
        LogD("-------[inException]--(START)-----");
        e.printStackTrace();
        LogD("-------[inException]--(END)-----");
    }

    @Override
    protected void inCancel() {
        LogD("-------[inCancel]--(START)-----");
        LogD("-------[inCancel]--(END)-----");
    }

    /**
     * Null counts as not pending. A document is pending when its status lies between UPLOADING and
     * PROCESSING, or when it is AVAILABLE but its icon file is missing.
     */
    private boolean isRepeat(CabinetBean.Document bean) {
        if (bean == null) {
            return false;
        }
        // 変換中 or 処理中
        return bean.status.isRange(DefCabinet.Status.UPLOADING, DefCabinet.Status.PROCESSING)
                // || アイコンなし
                || (bean.status.isIn(DefCabinet.Status.AVAILABLE) && !FileUtil.isExistFile(bean._icon));
    }
}
