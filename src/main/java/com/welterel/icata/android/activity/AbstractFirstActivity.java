/*
 * Shows the launch splash and decides which screen to open once startup work has settled. The
 * constructor registers the startup executors with the base class, inCreate logs the launch,
 * installs the SDK 31+ splash and queues the launch Intent for StartUpPre, and inStart records
 * startTime, which isDelayOver and sendDelayMsg share. inResume, window focus gain and every
 * executor message all end in move2Activity. That method stops early while work is in progress or
 * a blocking dialog is up, and otherwise picks a destination. The default first screen opens only
 * after two seconds have passed since inStart.
 */
package com.welterel.icata.android.activity;

import android.content.Intent;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.splashscreen.SplashScreen;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;

/** スプラッシュ画面を表示し、起動時の処理を行ってから画面遷移する基底クラス */
abstract class AbstractFirstActivity extends AbstractAppActivity implements InterfaceMessage {

    /** 起動時にローカル画面から遷移 */
    private boolean isLocal = false;

    /** 起動時に前回起動アクティビティから復帰 */
    private boolean isGoPrev = false;

    /**
     * 画面表示開始時刻<br>
     * スプラッシュの表示時間の判定に使用する
     */
    private long startTime = 0;

    public AbstractFirstActivity() {
        // These executors are registered for this screen; MyServiceList is added on top only when
        // DefApp.unused reports that activity as unused.
        super(false, EnumExecutor.MyServiceReset
                , EnumExecutor.StartUpDownload
                , EnumExecutor.StartUpPre
                , EnumExecutor.StartUpAfter
                , EnumExecutor.Sync
                , EnumExecutor.ProjectList
                , EnumExecutor.CopyDir
                , EnumExecutor.VersionUp40
                , EnumExecutor.TermsUseCheck
        );
        if (DefApp.unused(EnumActivity.MyServiceList)) {
            addExec(EnumExecutor.MyServiceList);
        }
    }

    /**
     * 起動時の初期化処理(派生クラス用)
     */
    @Override
    protected final void inCreate() {
        LogD(" <<AbstractFirstActivity>>  inCreate : START ... " + getExtra() + "<<");
        /** 起動ログ ============================================================= */
        BeanLog.add(EnumLog.BecomeActive);
        BeanLog.add(EnumLog.Launch);

        /** Window設定 ============================================================= */
        // 起動時のWindowテーマの設定
        setTheme(R.style.iCata);

        // On SDK 31+ the system splash stays visible because onPreDraw cancels drawing until two
        // seconds have passed since inStart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // SDK31以降はSplashScreen APIでスプラッシュを表示する
            SplashScreen.installSplashScreen(this);
            View content = findViewById(android.R.id.content);
            content.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // 表示時間が経過した場合にリスナーを解除する
                            boolean ret = isDelayOver();
                            if (ret) {
                                content.getViewTreeObserver().removeOnPreDrawListener(this);
                            }
                            // False is returned even on the pass that removes the listener, so
                            // that frame is skipped too and content first draws on the next pass.
                            return false;
                        }
                    });

        }

        /** データ設定 ============================================================= */
        // Biometric認証の完了状態をリセット
        MngConfig.saveData(EnumConfig.biometric_complete, false);
        // 起動時のIntentをStartUpPreで処理する
        MngExec.addTask(EnumExecutor.StartUpPre, this.getIntent());
        // The launch Intent has already been handed to StartUpPre, so it is replaced to keep later
        // getIntent calls from seeing the same launch data again.
        setIntent(new Intent());
        LogD(" <<AbstractFirstActivity>>  inCreate : END<<");
    }

    @Override
    protected void inStart() {
        LogD(" <<AbstractFirstActivity>>  inStart : START ... " + getExtra() + "<<");
        MngAct.printActivityStack();
        // Reset on every start, so the two-second splash window restarts each time the activity
        // comes back to the foreground.
        startTime = System.currentTimeMillis();
        LogD(" <<AbstractFirstActivity>>  inStart : END<<");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // IntentをStartUpPreで処理する
        MngExec.addTask(EnumExecutor.StartUpPre, this.getIntent());
        // Cleared after queuing for the same reason as in inCreate.
        setIntent(new Intent());
    }

    /**
     * 画面表示時の処理(派生クラス用)
     */
    @Override
    protected void inResume() {
        // An extra of 1 marks a local transition; isGoPrev holds only when the transition is not
        // local and the previous activity is none of Nothing, SplashWindow or Intent, and then
        // move2Activity reopens that previous screen.
        isLocal = (getExtra() == 1);

        isGoPrev = (!isLocal && !(MngAct.getPrevEnum().isIn(EnumActivity.Nothing, EnumActivity.SplashWindow, EnumActivity.Intent)));
        LogD(" <<AbstractFirstActivity>>  inResume : START ... " + getExtra() + "<<");
        LogD("  EnumConfig.app_initial_screen   : " + MngConfig.getString(EnumConfig.app_initial_screen) + "→" + MngConfig.getInitialScreen() + "<<");
        LogD("  EnumConfig.cabinet_display      : " + MngConfig.getString(EnumConfig.cabinet_list_display) + "<<");
        LogD("  EnumConfig.cabinet_sort         : " + MngConfig.getString(EnumConfig.cabinet_list_sort) + "<<");
        LogD("  isLocal : " + isLocal + "<<");
        LogD("  isGoPrev : " + isGoPrev + "<<");
        MngAct.printActivityStack();
        // ローカル画面遷移：ダイアログ表示
        if (isLocal && MngExec.isEnum(EnumExecutor.StartUpDownload)) {
            // The progress dialog appears for a local transition only while StartUpDownload is the
            // current executor.
            helperDlg().showProgressBar(R.string.dlg_progress_move);
        }
        move2Activity();

        // rotationの判定
        final int rotationId;
        // Rotation and orientation are read only for the debug log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // SDK30から利用可
            Display disp = ActivityDisplayHelper.getDisplay(this);
            rotationId = disp.getRotation();
        } else {
            // SDK30で非推奨
            rotationId = getWindowManager().getDefaultDisplay().getRotation();
        }
        final int orientation = getResources().getConfiguration().orientation;
        LogD("  inResume() rotation    :" + rotationId + "<<");
        LogD("  inResume() orientation :" + orientation + "<<");

        LogD(" <<AbstractFirstActivity>>  inResume : END<<");
    }

    @Override
    protected void inPause() {
        LogD(" <<AbstractFirstActivity>>  inPause : START ... " + getExtra() + "<<");
        LogD(" <<AbstractFirstActivity>>  inPause : END<<");
    }

    /** ウィンドウのフォーカスが変わったときに呼ばれる */
    @Override
    protected void inWindowFocusChanged(boolean isFocus) {
        LogD(" <<inWindowFocusChanged>> :" + isFocus + "(" + this + ")<<");
        // Losing focus does nothing; gaining it re-runs move2Activity so that any condition which
        // blocked navigation earlier is checked again.
        if (!isFocus) {
            return;
        }
        // フォーカス取得時にも画面遷移処理を行う
        move2Activity();
    }


    /**
     * 派生クラスのメッセージ処理
     *
     * @param msg   非同期処理実行Enum
     * @param value EnumMsgに定義されたtaskIDまたはダイアログの結果
     * @param event 追加の値(CopyDirの進捗など)
     * @param data  付加データ
     * @return 常にfalse
     */
    @Override
    public boolean onMessage(EnumMsg msg, int value, int event, Object data) {
        // Each case only updates dialogs or queues tasks; every message, including ones that match
        // no case, then reaches move2Activity.
        switch (msg) {
            case StartUpDownload:
                // データダウンロードの実施状況の表示
                if (msg.isTaskWait(value)) {
                    helperDlg().showProgressBar(R.string.dlg_progress_move);
                }
                break;
            case Sync:
                // 同期処理の終了時にMyServiceList,NotificationListを実行
                if (msg.isTaskEnd(value)) {
                    // When Sync ends, it queues MyServiceList and NotificationList, with different
                    // boolean flags.
                    MngExec.addTask(EnumExecutor.MyServiceList, false);
                    MngExec.addTask(EnumExecutor.NotificationList, true);
                }
                break;
            case CopyDir:
                if (msg.isTaskWait(value)) {
                    helperDlg().showProgressBar(R.string.dlg_progress_move);
                } else if ((value > -1) && (event > -1)) {
                    helperDlg().showProgressBar(value, event + 1);
                }
                break;
            case RackUpdate:
                // RackUpdateダイアログの結果に応じた処理
                if (msg.isDlgPositive(value)) {
                    MngExec.addTask(EnumExecutor.VersionUp40, false);
                } else if (msg.isDlgNeutral(value)) {
                    MngExec.addTask(EnumExecutor.VersionUp40, true);
                } else {
                    // それ以外はダイアログを再表示
                    helperDlg().showDlg(EnumDialog.RackUpdate);
                }
                break;
            default:
                break;
        }
        // 画面遷移処理を行う
        move2Activity();
        return false;
    }


    // ============================================================================
    // 共通メソッド
    // ============================================================================
    /**
     * スプラッシュの表示時間(2秒)が経過したか
     *
     * @return 経過した場合true
     */
    private boolean isDelayOver() {
        // With startTime 10000, a time of 12000 gives exactly 2000, which is not over the limit;
        // 12001 is the first time that returns true.
        return System.currentTimeMillis() - startTime > 2000L;
    }


    /**
     * 残りの表示時間後に遅延メッセージを送る処理
     */
    private void sendDelayMsg() {
        // After 500 ms have elapsed the delay is 1500; once 2000 ms or more have passed the value
        // is zero or negative and becomes 100.
        long delay = 2000L - (System.currentTimeMillis() - startTime);
        // 残り表示時間が1ms未満の場合は100ms後に実行させる
        if (delay < 1) {
            delay = 100;
        }
        MngMsg.delayArgs(delay, EnumMsg.DelayInvisible);
    }

    /**
     * 画面遷移処理
     *
     * @return 遷移処理を行った場合true
     */
    private boolean move2Activity() {
        // Order matters: the blocking checks come first, then update, pending next action, URI and
        // previous screen run without waiting for the splash time, and only the default toFirst
        // waits for the delay.
        LogD("  move2Activity() :: isExecProgress() / hasNext(): " + isExecProgress() + "/" + MngAct.hasNext() + "<<");
        // 0.0.0 実行中は状態変更されるまで待つ
        if (isExecProgress()) {
            return false;
        }

        // 0.0.1 エラー表示
        if (helperDlg().isErrorDlg()) {
            return false;
        }

        // 0.0.2 RackUpdateダイアログ表示中は処理しない
        if (helperDlg().isShowDlg(EnumDialog.RackUpdate)) {
            // Checking for an open RackUpdate dialog first stops the next step from showing the
            // same dialog again on each call.
            return false;
        }

        // 0.0.3 RackUpdateが必要な場合は、アップデートダイアログを表示する
        if (BeanInit.isRackUpdate) {
            helperDlg().showDlg(EnumDialog.RackUpdate);
            return false;
        }

        // 0.1 アプリ更新時
        if (MngConfig.isUpdate()) {
            // When the app has been updated, StartUpAfter is queued and no screen opens now; a
            // later call decides once that task reports back.
            MngExec.addTask(EnumExecutor.StartUpAfter);
            return true;
        }

        // 0.2 次動作
        if (MngAct.hasNext()) {
            return true;
        }

        // 0.3 URIによる画面遷移処理
        if (BeanUri.isAct()) {
            // URI navigation's own result is returned, and the later steps are skipped whether it
            // succeeds or not.
            return BeanUri.moveActivity();
        }

        // 1.1 前回の画面へ遷移
        if (isGoPrev) {
            LogD("   画面遷移 : " + MngAct.getPrevEnum() + "<<");
            MngAct.next2Act(MngAct.getPrevEnum(), MngAct.getPrevExtra());
            return true;
        }

        // 80.1 時間調整 - ここは常に最後
        if (!isDelayOver()) {
            LogD("  isDelayOver(3) : sendDelayMsg<<");
            sendDelayMsg();
            // Before two seconds, a delayed DelayInvisible message is posted instead of
            // navigating.
            return false;
        }

        // 90 画面遷移
        helperMove.toFirst(true);
        // Reached only after every check above has passed and the splash time is over.
        return true;
    }
}
