/*
 * Keeps the local notification table in step with the server and builds the display list. When
 * constructed with fetch true, inBackground pages through the notification API starting from the
 * newest nsn stored in the DB, inserting each page, and then deletes old rows. In every case it
 * reads the DB back into listNL. inAfter keeps the entries whose notify_date lies within the
 * display window and before now in BeanNL.listInfo, then recounts unread items. An API failure
 * inside getApi yields null, which ends paging without failing the task.
 */
package com.welterel.icata.android.executor.system;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.search.notification.NotificationSearch;
import com.welterel.icata.android.thriftapi.notification.GetNotificationListThriftapi;
import com.welterel.icata.android.transaction.notification.NotificationDelete;
import com.welterel.icata.android.transaction.notification.NotificationInsert;
import com.welterel.icata.android.util.DateUtil;

import java.util.Date;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataNotificationList;

/**
 * 通知のデータセット
 */
public class NotificationListTask extends TaskBase<Structs.Notification> {
  //--------------------------------------------------
  // 固定値
  //--------------------------------------------------
  private static final int DEF_DISPLAY_DAYS        = 91;  // 表示日数
  /**
   * Passed to delN() as maxCount together with the display-window cutoff date.
   */
  private static final int DEF_DB_DELETE_OFFSET    = 5000;
  private static final int DEF_DB_LIMIT            = -1;
  /**
   * Page size requested from the API on each call.
   */
  private static final int DEF_API_LIMIT           = 100;

  /**
   * When false, no API call or DB pruning happens and only the stored notifications are read.
   */
  private final boolean fetch;

  //--------------------------------------------------
  // 変数
  //--------------------------------------------------
  private List<Structs.Notification> listNL = null;

  //--------------------------------------------------
  // メソッド
  //--------------------------------------------------
  /**
   * @param isFetch APIを呼び出すか
   */
  public NotificationListTask(boolean isFetch) {
    fetch = isFetch;
  }

  @Override
  protected void inBefore() throws Exception {
    LogD("-------[NotificationListTask::inBefore]--(START)-----");
    BeanLog.add(EnumLog.Notification);
  }

  @Override
  protected void inAfter() throws Exception {
    LogD("-------[NotificationListTask::inAfter]--(START)-----");
    // If listNL is null or empty, BeanNL.listInfo is not cleared and keeps its earlier entries,
    // but the unread count is still recomputed.
    if (listNL != null && listNL.size() > 0) {
      long longNow = new Date().getTime();
      // The lower bound is now shifted back by DEF_DISPLAY_DAYS, the same shift that deleteDbOld
      // uses as its cutoff.
      long longPre = DateUtil.getDateAdd(new int[]{0, 0, -DEF_DISPLAY_DAYS}).getTime();

      BeanNL.listInfo.clear();
      for (Structs.Notification info : listNL) {
        long longPost = DateUtil.longFromFormat(info.notify_date, "yyyy-MM-dd HH:mm:ss z");

        // Both bounds are strict, so an item dated exactly at the cutoff, exactly now, or in the
        // future is left out.
        if (longPre < longPost && longPost < longNow) {
          BeanNL.listInfo.add(info);
        }
      }
    }

    BeanNL.countUnread();
  }

  @Override
  protected void inException(Exception exception) {
    LogD("-------[NotificationListTask::inException]--(START)-----");
    exception.printStackTrace();
  }

  @Override
  protected void inBackground() throws Exception {
    LogD("-------[NotificationListTask::inBackground]--(START)-----");
    if (fetch) {
      // With an empty DB, or no last row, paging starts from nsn 0.
      int nsn = 0;
      if (isDb()) {
        Structs.Notification infoLast = getDbLast();
        if (infoLast != null)
          nsn = infoLast.nsn;
      }

      LogD("   nsn(pre):" + nsn + "<<");

      // cnt starts at 1 only to enter the loop. Paging stops only on a null result or an empty
      // page, so a short page, for example 30 of 100, still leads to one more call.
      int cnt = 1;
      while (cnt > 0) {
        ICataNotificationList apiNL = getApi(nsn);
        LogD("   nsn:" + nsn + "<<");

        cnt = 0;
        if (apiNL != null) {
          cnt = apiNL.getNotificationsSize();
          LogD("   cnt:" + cnt + "<<");

          if (cnt > 0) {
            insertDb(apiNL);

            // The next request starts from the nsn of the last item in this page.
            nsn = apiNL.getNotifications().get(cnt - 1).getNsn();
          }
        }
      }

      // DELETE
      deleteDbOld();
    }
    // Runs whether or not fetch is set, so a non-fetching task still refreshes listNL from the DB.
    listNL = getDb2List();

    LogD("-------[NotificationListTask::inBackground]--(END:" +  ((listNL != null) ? listNL.size() : 0) + ")-----");
  }

  private ICataNotificationList getApi(int nsn) throws Exception {
    LogD("-------[NotificationListTask::getApi]--(START:" + nsn + ")-----");
    ICataNotificationList result = null;
    // Any exception is printed and turned into a null result, which the paging loop treats as the
    // end.
    try {
      apiGNL().clean();
      apiGNL().args().limit = DEF_API_LIMIT;
      apiGNL().args().nsn = nsn;
      apiGNL().execute();
      LogD("-------[NotificationListTask::getApi]--(END)-----");
      result = apiGNL().getResult();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  private boolean isDb() throws Exception {
    LogD("-----------((isDb START))-----------------");
    srhN().clean();
    srhN().selectDb(false);
    // Count mode is used here, so isExist reports whether any notification row is stored.
    srhN().setCountMode(true);
    srhN().execute();
    LogD("-----------((isDb END))-----------------");
    return srhN().isExist();
  }

  private List<Structs.Notification> getDb2List() throws Exception {
    LogD("-----------((getDb2List START))-----------------");
    srhN().clean();
    srhN().selectDb(false);
    srhN().args().isMyService = true;
    srhN().args().limit = DEF_DB_LIMIT;
    LogD("-----------((getDb2List END))-----------------");
    return srhN().execute();
  }

  private Structs.Notification getDbLast() throws Exception {
    LogD("-----------((getDbLast START))-----------------");
    srhN().clean();
    srhN().selectDb(false);
    srhN().args().isLast = true;
    srhN().execute();
    LogD("-----------((getDbLast END))-----------------");
    // With isLast set, the last converted row supplies the nsn that paging resumes from. It is
    // null when no row comes back.
    return srhN().iConv().getLast();
  }

  private boolean insertDb(ICataNotificationList api) throws Exception {
    LogD("-----------((insertDb START))--[" + api + "]---------------");
    // Null or empty pages return false without touching the DB.
    if (api == null)
      return false;

    if (api.getNotifications().size() < 1)
      return false;

    insN().clean();
    insN().selectDb(true);
    insN().args().list = api.getNotifications();
    insN().execute();
    LogD("-----------((insertDb END))[" + insN().isExist() + "]-----------------");
    return insN().isExist();
  }

  private int deleteDbOld() throws Exception {
    LogD("-----------((deleteDbOld START))-----------------");
    delN().clean();
    delN().selectDb(true);
    delN().args().maxCount = DEF_DB_DELETE_OFFSET;
    delN().args().oldDate = DateUtil.getDateAdd(new int[]{0, 0, -DEF_DISPLAY_DAYS});
    delN().execute();
    int count = delN().getCount();
    LogD(" >>Notification deleted: " + count + "<<");
    LogD("-----------((deleteDbOld END))-----------------");
    return count;
  }
}
