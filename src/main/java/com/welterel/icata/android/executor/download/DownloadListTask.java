/*
 * Loads the download list for the current project and hands it to the shared download bean.
 * inBefore stops the task when no project id is set. Otherwise it clears the edit flag, resets the
 * sort to ascending download start and records a DownloadManager log entry. inBackground queries
 * srhDC() for the project's rows, and the list field carries that result to inAfter, which passes
 * it to BeanDown.setListAll.
 */
package com.welterel.icata.android.executor.download;

import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.executor.TaskBase;

import java.util.List;

public class DownloadListTask extends
    TaskBase<DownloadListBean.Data>
{

    /***** メンバ変数 *****/
    private List<DownloadListBean.Data> list = null;		//BackGround結果

    /**
     * コンストラクタ
     */
    public DownloadListTask() {
        // Registers BeanDown as the bean this task works on through TaskBase.
        setBean(BeanDown);			//ベースクラス ビーン設定
    }

    @Override
    protected void inBefore() throws Exception {
        LogD("-------[DownloadListTask::inBefore]-------");
        //プロジェクト設定確認
        if(BeanPL.getId() == null)
        {//ない場合
            // Without a project id there is nothing to query, so the task stops before BeanDown is
            // changed.
            stop();
            return;
        }
        //DownloadListページ更新処理
        BeanDown.isEdit = false;
        // Every load resets the sort to ascending download start and discards any earlier choice.
        BeanDown.sort = DefDownload.Sort.DownloadStartAsc;
        //ログ追加
        BeanLog.add(EnumLog.DownloadManager);
        //Sort Logging
        LogD("  BeanDown.sort : " + BeanDown.sort + "<<");
        LogD("  DownloadStartAsc  : " + DefDownload.Sort.DownloadStartAsc  + "<<");
        LogD("  DownloadStartDesc : " + DefDownload.Sort.DownloadStartDesc + "<<");
        LogD("  TotalSizeAsc       : " + DefDownload.Sort.TotalSizeAsc       + "<<");
        LogD("  TotalSizeDesc      : " + DefDownload.Sort.TotalSizeDesc      + "<<");

    }

    @Override
    protected void inAfter() throws Exception {
        LogD("-------[DownloadListTask::inAfter]-------");
        //ダウンロードリスト設定
        BeanDown.setListAll(list);
    }

    @Override
    protected void inBackground() throws Exception {
        LogD("-------[DownloadListTask::inBackground]--(START)-----");
        srhDC().clean();
        srhDC().selectDb(false);
        srhDC().args().project_id = BeanPL.getId();
        list = srhDC().execute();
        LogD("-------[DownloadListTask::inBackground]--(END)-----");
    }
}
