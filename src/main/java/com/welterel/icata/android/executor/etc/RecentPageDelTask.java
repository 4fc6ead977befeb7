/*
 * Logically deletes one history page, or every page of the current user when built without data.
 * inBefore reads the user id and stops if there is none. inBackground queues an update that sets
 * _delete and a delH call that sets delete, unsync and hpsn 0, then executes both in one colT
 * call. inAfter schedules the history page group cloud sync and sets BeanRecent.isReload so the
 * list is loaded again.
 */
package com.welterel.icata.android.executor.etc;

import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.executor.TaskBase;

/**
 * PageList表示中、Pageを1：削除する(履歴を論理削除する)
 * 引数 null :user.id指定は、全削除を実行する
 */
public class RecentPageDelTask extends TaskBase<Structs.History> {

    /**
     * Read in inBefore, at run time rather than at construction.
     */
    private String user_id = null;
    /**
     * Null selects deletion of all of the user's pages.
     */
    private final Structs.History data;

    public RecentPageDelTask(Structs.History data) {
        this.data = data;
    }

    public RecentPageDelTask() {
        this(null);
    }

    //------------------------------------------------
    //before, after, running
    //------------------------------------------------
    @Override
    protected void inBefore() throws Exception {
        user_id = BeanUser.getId();

        LogD("-------[RecentPageDelTask::inBefore]--(START)-----");
        LogD("   user_id : " + user_id + "<<");
        if(user_id == null) {
            stop();
        }
    }

    @Override
    protected void inAfter() throws Exception {
        LogD("-------[RecentPageSaveTask::inAfter]--(START)-----");
        //クラウド同期
        MngExec.addTask(EnumExecutor.HistorypagegroupSync);
        BeanRecent.isReload = true;
    }

    //------------------------------------------------
    //background
    //------------------------------------------------

    //履歴削除
    @Override
    protected void inBackground() throws Exception {
        LogD("-------[RecentPageDelTask::inBackground]--(START)-----");

        //削除：unsync = true, hpsn = 0;
        delH().clean();
        delH().args()._delete = true;
        delH().args()._unsync = true;
        delH().args().hpsn = 0L;
        //削除：delete = true;
        updH().clean();
        updH().args()._delete = true;
        // A page id limits the update to that row; otherwise it targets every row of user_id.
        if (data != null) {
            updH().args()._id = data.id;
        }
        else {
            updH().args().user_id = user_id;
        }

        // updH is queued before delH, and both run in the single execute call.
        colT().clean();
        colT().selectDb(true);
        //削除：delete = true;
        colT().add(updH());
        //削除：unsync = true, hpsn = 0;
        colT().add(delH());
        colT().execute();

        LogD("-------[RecentPageDelTask::inBackground]--(END)-----");
    }
}
