/*
 * Turns EnumExecutor flags into CommandBase tasks and routes each task to one of three named
 * handler groups or to a thread pool. All of these share one QueueManager, which records the live
 * tasks. Ids from makeId(objs) keep duplicates out: add, delay and cycle refuse an id already
 * queued. Cancel and lookup methods find tasks by id or by flag in the same queue and route each
 * cancel the same way as the add. runTask instead runs its command on the calling thread, then
 * polls until no task of that flag remains.
 */
package com.welterel.icata.android.base;

import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.thread.HandlerManager;
import com.welterel.icata.android.util.thread.QueueManager;
import com.welterel.icata.android.util.thread.ThreadPoolManager;

import java.util.List;

/**
 * スレッドの起動/停止を管理する.
 */
public class ManagerExecutor  implements InterfaceApp {
    private static final String STR_HANDLER_ACT  = "activity";              // Activityのグループ名
    private static final String STR_HANDLER_UP   = "upload";                // アップロードのグループ名
    private static final String STR_HANDLER_DOWN = "download";              // ダウンロードのグループ名

    /**
     * joinTask sleeps this long between checks, so it notices a finished task up to half a second
     * late.
     */
    private static final int DEF_PING_TASK = 500;                           // 待機インターバル(ms)
    /**
     * cancelWaitExec waits at most this long for each task it could not cancel at once, so three
     * such tasks can block the caller for up to 15 seconds.
     */
    private static final int DEF_WAIT_TASK = 5000;                          // タイムアウト(ms)

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // クラス
    ///////////////////////////////////////////////////////////////////////////////////////////////

    // 実行データ
    private static class Data {
        private EnumExecutor exec = null;
        private Object[] objs = null;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // コンストラクタ
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Singleton：「初期化を遅らせたい」「マルチスレッド対応」.
     */
    public static ManagerExecutor getInstance() {
        // Holder-class idiom: the instance is created on the first call and JVM class
        // initialization ensures it is created once.
        return ManagerExecutor.Singleton.instance;
    }

    private static class Singleton {
        private static final ManagerExecutor instance = new ManagerExecutor();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // フィールド
    ///////////////////////////////////////////////////////////////////////////////////////////////

    private final QueueManager queue;               // 稼動状態のキュー
    private final ThreadPoolManager threadPool;     // ThreadPoolExecutorサービス
    private final HandlerManager handlerAct;        // Activity
    private final HandlerManager handlerUp;         // アップロード
    private final HandlerManager handlerDown;       // ダウンロード

    // コンストラクター.
    private ManagerExecutor() {
        // The queue is built first because the pool and all three handlers receive this same
        // instance, which is what lets id and flag lookups see every task.
        queue = new QueueManager();
        threadPool  = new ThreadPoolManager(queue);

        handlerAct  = new HandlerManager(queue, STR_HANDLER_ACT,  -1);
        handlerDown = new HandlerManager(queue, STR_HANDLER_DOWN, 10);
        handlerUp   = new HandlerManager(queue, STR_HANDLER_UP,   10);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 外部用メソッド
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * スレッドを追加、終了まで待機.
     *
     * @param exec フラグ
     * @param objs 引数リスト (ライフサイクルが Activity or View 単位の場合のみ指定)
     * @return 実行フラグ
     */
    public boolean runTask(EnumExecutor exec, Object... objs) {
        // 重複判定
        String[] ids = new String[] { exec.makeId(objs) };
        // If a task with the same id is already queued, nothing runs and false is returned; the
        // error message is sent only for flags whose isAddError is true.
        if (queue.isId(ids)) {
            if (exec.isAddError()) {
                MngMsg.sendArgs(EnumMsg.Error, EnumError.ExecAdd.ordinal());
            }
        } else {
            // The command is built with interval 0 and run directly on the calling thread, so
            // runTask blocks. joinTask then waits out any queued task with the same flag before
            // setEnd marks this one finished.
            CommandBase task = exec.makeExecutor(0, objs);
            task.run();
            this.joinTask(exec);
            task.setEnd();
            return true;
        }
        return false;
    }

    /**
     * スレッドを終了まで待機.
     *
     * @param exec フラグ
     * @return true(あり)/false(なし)
     */
    public boolean joinTask(EnumExecutor exec) {
        boolean isWait = false;
        // There is no timeout: the loop continues while any queued task carries the flag, and an
        // interrupt only cuts one sleep short. The result is true if at least one wait happened.
        while (isEnum(exec)) {
            LogD("  joinTask() ... " + exec + "<<");
            try {
                Thread.sleep(DEF_PING_TASK);
            } catch (InterruptedException e) {
            }
            isWait = true;
        }
        return isWait;
    }

    /**
     * キューにある処理をキャンセル、キャンセルを待つ(待機時間 : DEF_WAIT_TASK).
     * ※特定idを指定する場合は主にActivity用
     *
     * @param exec フラグ
     * @param objs 引数リスト (ライフサイクルが Activity or View 単位の場合のみ指定)
     */
    public void cancelWaitTask(EnumExecutor exec, Object... objs) {
        // フラグの指定無し
        if (exec == null) {
            return ;
        }

        // With arguments, only the task whose id matches them is cancelled; with none, every
        // queued task of the flag is cancelled.
        if (objs != null && objs.length >= 1) {
            String[] ids = new String[] { exec.makeId(objs) };
            cancelWaitExec(queue.getId(ids));
        } else {
            cancelWaitExec(queue.getEnum(exec));
        }
    }

    /**
     * スレッドを追加.
     * ※主に(View/Activity)用
     *
     * @param exec フラグ
     * @param objs 引数リスト (ライフサイクルが Activity or View 単位の場合のみ指定)
     * @return 実行フラグ
     */
    public boolean addTask(EnumExecutor exec, Object... objs) {
        // Interval 0 asks makeExecutor for a single run with no timer.
        return addExec(exec, 0, objs);
    }

    /**
     * スレッドを追加（周期タイマーなし）.
     *
     * @param exec フラグ
     * @param objs 引数リスト (ライフサイクルが Activity or View 単位の場合のみ指定)
     * @return 実行フラグ
     */
    public boolean delayTask(EnumExecutor exec, Object... objs) {
        // The flag's interval is passed negated, so an interval of 3000 arrives as -3000, while
        // cycleTask passes +3000; makeExecutor gets the mode only through this sign.
        return addExec(exec, 0 - exec.getInterval(), objs);
    }

    /**
     * スレッドを追加（周期タイマー）.
     *
     * @param exec フラグ
     * @param objs 引数リスト (ライフサイクルが Activity or View 単位の場合のみ指定)
     * @return 実行フラグ
     */
    public boolean cycleTask(EnumExecutor exec, Object... objs) {
        return addExec(exec, 0+ exec.getInterval(), objs);
    }

    /**
     * スレッドキャンセル（スレッドIDを指定）.
     *
     * @param exec フラグ
     * @param objs 引数リスト (ライフサイクルが Activity or View 単位の場合のみ指定)
     * @return 実行キャンセル数
     */
    public int delTask(EnumExecutor exec, Object... objs) {
        // Only the task built from these same arguments can match, since the id comes from
        // makeId(objs).
        String[] ids = new String[] { exec.makeId(objs) };
        return cancelExec(queue.getId(ids));
    }

    /**
     * スレッドキャンセル : 例：ManagerExecutor#delEnum(exec0, exec1, exec2, ...)
     *
     * @param exec フラグ
     * @return キャンセル数
     */
    public int delEnum(EnumExecutor... exec) {
        // A null or empty flag list returns 0 without querying the queue.
        if (exec != null && exec.length >= 1) {
            return cancelExec(queue.getEnum(exec));
        }
        return 0;
    }

    /**
     * スレッドキャンセル（スレッドIDを指定）.
     *
     * @param ids スレッドID
     * @return キャンセル数
     */
    public int delId(String... ids) {
        if (ids != null && ids.length >= 1) {
            return cancelExec(queue.getId(ids));
        }
        return 0;
    }

    /**
     * スレッドが存在するか.
     *
     * @param exec フラグ
     * @return true(あり)/false(なし)
     */
    public boolean isEnum(EnumExecutor... exec) {
        if (exec != null && exec.length >= 1) {
            return queue.isEnum(exec);
        }
        return false;
    }

    /**
     * スレッドが存在するか（指定idのスレッド）.
     *
     * @param exec フラグ
     * @param objs 引数リスト (ライフサイクルが Activity or View 単位の場合のみ指定)
     * @return true(あり)/false(なし)
     */
    public boolean isExec(EnumExecutor exec, Object... objs) {
        // A null flag or Nothing is reported as not running, without building an id.
        if (exec == null || exec == EnumExecutor.Nothing) {
            return false;
        }

        String[] ids = new String[] { exec.makeId(objs) };
        return queue.isId(ids);
    }

    /**
     * スレッドの取得.
     *
     * @param exec フラグ
     * @return リスト
     */
    public List<CommandBase> getEnum(EnumExecutor... exec) {
        if (exec != null && exec.length >= 1) {
            return queue.getEnum(exec);
        }
        // Returns null rather than an empty list when no flag is given, so callers must check for
        // null.
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 内部メソッド
    ///////////////////////////////////////////////////////////////////////////////////////////////

    // キャンセル待ち.
    private void cancelWaitExec(List<CommandBase> list) {
        if (list == null || list.size() < 1) {
            return ;
        }

        for (CommandBase task : list) {
            try {
                // キャンセル
                if (cancelExec(task)) {
                    continue;
                }

                // キャンセルを待つ
                synchronized (task) {
                    LogI("  [cancelWaitExec] task : (" + task.getEnum() + "/" + task.getId() + ")<<");
                    task.wait(DEF_WAIT_TASK);
                    LogI("  [cancelWaitExec] ... end<<");
                }
            } catch (InterruptedException e) {
                // An interrupt ends only the wait for this task; the loop goes on to the next
                // task.
                LogI("  [cancelWaitExec]  : " + e + "<<");
            }
        }
    }

    // フラグ追加処理.
    private boolean addExec(EnumExecutor exec, long interval, Object... objs) {
        // フラグのエラーチェック
        if (DefApp.unused(exec)) {
            // Flags that DefApp reports as unused are refused before any id is built or task
            // created.
            return false;
        }

        // 重複判定
        String id = exec.makeId(objs);
        // A second add with the same id returns false and queues nothing, so repeated calls from a
        // screen do not stack up work.
        if (queue.isId(new String[] { id })) {
            LogD(" [addExec] 重複エラー : " + exec + "(" + interval + "):" + id + "<<");
            return false;
        }
        LogD(" [addExec] 登録開始 : " + exec + "(" + interval + "):" + id + "<<");

        // 各スレッドへ送信
        CommandBase task = exec.makeExecutor(interval, objs);
        // The flag's group picks the executor: 1 is the activity handler, 2 download, 3 upload,
        // and any other value the thread pool. The handler's or pool's add result is returned as
        // is.
        if (task.getEnum().getGroup() == 1) {
            return handlerAct.add(task);        // Activity
        }
        if (task.getEnum().getGroup() == 2) {
            return handlerDown.add(task);       // ダウンロード
        }
        if (task.getEnum().getGroup() == 3) {
            return handlerUp.add(task);         // アップロード
        }
        return threadPool.add(task);            // その他
    }

    // フラグキャンセル.
    private int cancelExec(List<CommandBase> list) {
        if (list == null || list.size() < 1) {
            return 0;
        }

        // Only tasks whose cancel returned true are counted, so the sum can be smaller than the
        // list.
        int sum = 0;
        for (CommandBase task : list) {
            LogD(" [cancelExec] task: " + task.getEnum() + "/" + task.getId() + "<<");
            if (cancelExec(task)) {
                sum ++;
            }
        }
        LogD(" [cancelExec] sum: " + sum + "<<");
        return sum;
    }

    // フラグキャンセル.
    private boolean cancelExec(CommandBase task) {
        if (task == null) {
            return false;
        }
        LogD(" [[cancelExec]] task: " + task.getEnum() + "/" + task.getId() + "<<");

        // 指定フラグをキャンセルする
        if (task.getEnum().getGroup() == 1) {
            // Routing mirrors addExec, so each cancel reaches the same handler or pool that
            // accepted the task.
            return handlerAct.cancel(task);         // Activity
        }
        if (task.getEnum().getGroup() == 2) {
            return handlerDown.cancel(task);        // ダウンロード
        }
        if (task.getEnum().getGroup() == 3) {
            return handlerUp.cancel(task);          // アップロード
        }

        // その他のスレッドのキャンセル
        return threadPool.cancel(task);
    }
}
