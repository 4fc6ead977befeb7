/*
 * Saves one notification's read state to the DB through updN() in the background. inAfter then
 * recounts unread items in BeanNL so the badge matches the stored state.
 */
package com.welterel.icata.android.executor.system;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.executor.TaskBase;
import com.welterel.icata.android.transaction.notification.NotificationUpdate;

/**
 * 通知の既読情報のセットタスク
 */
public class NotificationReadTask extends TaskBase<Structs.Notification> {
  /**
   * Passed unchanged to the update as its data argument.
   */
  private final Structs.Notification data;

  //--------------------------------------------------
  // メソッド
  //--------------------------------------------------
  public NotificationReadTask(Structs.Notification data) {
    this.data = data;
  }

  @Override
  protected void inAfter() throws Exception {
    LogD("-------[NotificationReadTask::inAfter]-------");

    // The unread count is recomputed after the DB update rather than adjusted by one.
    BeanNL.countUnread();
  }

  @Override
  protected void inBackground() throws Exception {
    LogD(" [NotificationReadTask] ----------(開始)---------<<<");

    updN().clean();
    updN().selectDb(true);
    updN().args().data = data;
    updN().execute();

    LogD(" [NotificationReadTask] ----------(終了)---------<<<");
  }
}
