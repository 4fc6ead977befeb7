/*
 * Refreshes stored catalog details in bulk for the current project. When a project id is present
 * and the device is connected, it first runs a cleanup deletion, then fetches details selected
 * with a one-day update window and upserts each one through OpUtil. If anything was upserted,
 * inAfter flags the rack for reloading.
 */
package com.welterel.icata.android.executor.catalog;

import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.app.OpUtil;

public class AllDetailUpdateTask extends TaskBase<CatalogDetailBean.Detail> {

  // DETAIL一括：同期
  //   		比較値(ミリ秒)=1000ms*60s*60m*24h=1日(86400000ミリ秒)

  private static final long DEF_LONG_DATEx1 = 24 * 60 * 60 * 1000;

  /**
   * Only checked for null in inBefore, to stop the task when no project is selected.
   */
  private String  project_id = null;
  private long    dateNow = 0;
  private boolean isUpdate = false;

  @Override
  protected void inBefore() throws Exception {
    this.LogD(" [AllDetailUpdateTask] ----------(inBefore)---------<<<");
    this.project_id = BeanPL.getId();
    if (this.project_id == null) {
      this.stop();
    }
    if (!MngApp.isConnected()) {
      this.stop();
    }
    // Captured once per run, so every isNew comparison uses the same reference time.
    this.dateNow = DateUtil.longNow();
    this.isUpdate = false;
  }

  @Override
  protected final void inAfter() {
    this.LogD(" [AllDetailUpdateTask] ----------(inAfter)---------<<<");
    if (this.isUpdate) {
      BeanRack.isReload = true;
    }
  }

  @Override
  protected void inBackground() throws Exception {
    this.LogD(" [AllDetailUpdateTask] ----------(開始)---------<<<");
    //-----------------------------------------------------------------
    // Remove NoUsed

    this.delNUD().clean();
    // The cleanup runs before the detail search, so details it removes are not fetched and
    // upserted again in the same pass.
    this.delNUD().selectDb(true);
    this.delNUD().execute();
    this.LogD(" [AllDetailUpdateTask] 削除：" + delNUD().getCount() + "<<<");

    //-----------------------------------------------------------------
    // Select Detail

    this.srhDe().clean();
    this.srhDe().selectDb(false);
    // One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, which fits in int arithmetic
    // before widening to long.
    this.srhDe().args().update_times = DEF_LONG_DATEx1;
    this.srhDe().execute();
    this.LogD(" [AllDetailUpdateTask] 一覧：" + this.srhDe().iConv().getSize() + "<<<");

    //-----------------------------------------------------------------

    for (CatalogDetailBean.Detail dataL : ListUtil.safeList(this.srhDe().getResult())) {
      {
        // Set for every returned detail, so an empty result leaves isUpdate false and the rack is
        // not marked for reload.
        this.isUpdate = true;
        OpUtil.upsertDetail(this, dataL);
      }
    }

    //-----------------------------------------------------------------
    this.LogD(" [AllDetailUpdateTask] ----------(終了)---------<<<");
  }

  //----------------------------------------------------------------------------

  private boolean isNew(CatalogDetailBean.Detail bean) {
    // 未登録：false
    if (bean == null || bean._id == 0) {
      // A null bean or one with _id 0 counts as not registered and therefore not new.
      return false;
    }
    // New means last updated less than a day ago, e.g. _lastdate 1,000,000 and dateNow 50,000,000
    // gives 50,000,000 < 87,400,000, which is true.
    return this.dateNow < bean._lastdate + DEF_LONG_DATEx1;
  }

}
