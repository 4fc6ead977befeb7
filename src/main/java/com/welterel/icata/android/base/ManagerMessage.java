/*
 * Main-thread message hub: any thread can post Runnables or EnumMsg messages to a Handler on the
 * main Looper, and handleMessage dispatches each one. A message carries the EnumMsg ordinal in
 * what, up to two ints in arg1 and arg2, and an optional obj. On receipt it builds a receiver list
 * of fragments, active dialogs nested through child fragment managers, and the focused activity,
 * and stops at the first receiver that reports the message handled. Dialog, error and exception
 * messages are resolved here into dialogs or BeanErr records. Registered monitors then see every
 * message, drop out when they return true, and keep the progress spinner shown.
 */
package com.welterel.icata.android.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.welterel.icata.android.activity.dialog.AbstractDialog;
import com.welterel.icata.android.activity.monitor.AbstractAppMonitor;
import com.welterel.icata.android.bean.ErrorBean;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumMonitor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.android.EnvUtil;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Androidの Handler 機能に対するインターフェース.
 * <li> 例外/エラー/ダイアログを管理する事で、業務機能との骨格を簡素化
 */
public class ManagerMessage implements InterfaceApp, Handler.Callback {
    /**
     * Built eagerly at class load, and the Handler field is built with it on the main Looper, so
     * every message callback runs on the UI thread.
     */
    private static final ManagerMessage instance = new ManagerMessage();

    public static ManagerMessage getInstance() { return instance; }
    private ManagerMessage() { }

    // スレッドのメッセージ送信
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    // 受信可能フラグメント
    private final List<InterfaceMessage> listSend = new ArrayList<>();

    // モニターリスト
    private final Map<EnumMonitor, AbstractAppMonitor> mapMonitor = new ConcurrentHashMap<>();
    /**
     * Monitors that finish during a message are collected here and removed after the loop; the set
     * is reused and cleared for every message.
     */
    private final EnumSet<EnumMonitor> setRemove = EnumSet.noneOf(EnumMonitor.class);

    // プログレス
    private boolean isProgressDlg = false;
    /**
     * isProgressDlg is reset at the start of each message and set by showProgress; appDlg holds
     * the client that last asked for the spinner, or null when that client is not an InterfaceApp.
     */
    private InterfaceApp appDlg = null;

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 内部 Handler
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 内部 Handler.
     */
    public final Handler getHandler() { return this.handler; }

    // Runnable の送信
    public final boolean sendRunnable(Runnable obj) {
        // Handler.post returns false when the main looper is quitting, so a false result means the
        // Runnable will not run.
        return this.handler.post(obj);
    }

    // Runnable の送信(ディレイ)
    public final boolean delayRunnable(long delay, Runnable obj) {
        return this.handler.postDelayed(obj, delay);
    }

    // 送信済み Runnable.の削除
    public final void cancelRunnable(Runnable obj) {
        this.handler.removeCallbacks(obj);
    }

    // Message の送信
    public final boolean sendArgs(EnumMsg elem, int... args) {
        // Posts with a null obj, so only the flag and ints reach receivers.
        return sendObject(elem, null, args);
    }

    // Message の送信(ディレイ)
    public final boolean delayArgs(long delay, EnumMsg elem, int... args) {
        return delayObject(delay, elem, null, args);
    }

    // Message の送信
    public final boolean sendObject(EnumMsg elem, Object object, int... args) {
        // Packing rule: no ints give arg1=0, arg2=0; one int goes to arg1; from two ints only the
        // first two are kept. For example, sendArgs(Error, 5) yields what=Error's ordinal, arg1=5,
        // arg2=0.
        if (args == null || args.length < 1) {
            return this.handler.sendMessage(this.handler.obtainMessage(elem.ordinal(), 0, 0, object));
        }
        else if (args.length == 1) {
            return this.handler.sendMessage(this.handler.obtainMessage(elem.ordinal(), args[0], 0, object));
        }
        else {
            return this.handler.sendMessage(this.handler.obtainMessage(elem.ordinal(), args[0], args[1], object));
        }
    }

    // Message の送信(ディレイ)
    public final boolean delayObject(long delay, EnumMsg elem, Object object, int... args) {
        // Same packing as sendObject, delivered after delay milliseconds.
        if (args == null || args.length < 1) {
            return this.handler.sendMessageDelayed(this.handler.obtainMessage(elem.ordinal(), 0, 0, object), delay);
        }
        else if (args.length == 1) {
            return this.handler.sendMessageDelayed(this.handler.obtainMessage(elem.ordinal(), args[0], 0, object), delay);
        }
        else {
            return this.handler.sendMessageDelayed(this.handler.obtainMessage(elem.ordinal(), args[0], args[1], object), delay);
        }
    }

    // 送信済み Message の確認
    public final boolean hasEnum(EnumMsg elem) {
        // Matches only on the ordinal in what, so any pending message with that what counts,
        // whatever its args.
        return this.handler.hasMessages(elem.ordinal());
    }

    // 送信済み Message の削除
    public final void cancelEnum(EnumMsg elem) {
        this.handler.removeMessages(elem.ordinal());
    }

    // 送信済み Message の確認
    public boolean isEnum(EnumMsg... elems) {
        // Returns true as soon as one of the given flags has a pending message; null or empty
        // input gives false.
        if (elems != null && elems.length >= 1) {
            for (EnumMsg elem : elems) {
                if (this.handler.hasMessages(elem.ordinal())) {
                    return true;
                }
            }
        }
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // ダイアログ
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * ダイアログの送信.
     *
     * @param elem EnumDialog
     * @param res (R.string.xxxxx) / 0
     * @return 送信（待ちあり）/終了（待ちなし）
     */
    public final boolean sendDlgRes(EnumDialog elem, int... res) {
        if (elem == null) {
            return false;
        }
        // Only the first res is used, defaulting to 0. The dialog ordinal goes in arg1 and the
        // resource in arg2; a null obj makes sendMsg show the dialog from the resource.
        int values = (res != null && res.length > 0) ? res[0] : 0;
        return sendObject(EnumMsg.DialogShow, null, elem.ordinal(), values);
    }

    /**
     * ダイアログの送信.
     *
     * @param elem EnumDialog
     * @param message メッセージ(Null)
     * @param res (R.string.xxxxx) / 0
     * @return 送信（待ちあり）/終了（待ちなし）
     */
    public final boolean sendDlgStr(EnumDialog elem, String message, int... res) {
        if (elem == null) {
            return false;
        }
        int values = (res != null && res.length > 0) ? res[0] : 0;
        // A non-null message makes sendMsg show the dialog with this text instead of the resource
        // in arg2.
        return sendObject(EnumMsg.DialogShow, message, elem.ordinal(), values);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // 例外処理/エラー処理
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 例外の送信.
     *
     * @param e 例外
     * @param res 絞込
     * @return 送信（待ちあり）/終了（待ちなし）
     */
    public final boolean sendException(Exception e, int... res) {
        // The exception travels in obj and is cast back in sendMsg, where it is recorded in
        // BeanErr before any receiver sees it.
        return sendObject(EnumMsg.Exception, e, res);
    }

    /**
     * エラーの送信.
     *
     * @param enumErr エラー種別
     * @param message エラー文章
     * @return 送信（待ちあり）/終了（待ちなし）
     */
    public final boolean sendError(EnumError enumErr, String message) {
        // The error kind's ordinal goes in arg1; sendMsg maps an ordinal with no matching
        // EnumError to Other.
        return sendObject(EnumMsg.Error, message, enumErr.ordinal());
    }

    /**
     * エラーの送信.
     *
     * @param enumErr エラー種別
     */
    public final boolean sendError(EnumError enumErr) {
        return sendError(enumErr, null);
    }

    /**
     * エラーの送信.
     */
    public final boolean sendError() {
        // Reports the Unknown error kind with no text.
        return sendError(EnumError.Unknown, null);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // モニター機能
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * モニターの存在有無.
     *
     * @param elem フラグ
     * @return true(あり)/false(なし)
     */
    public boolean hasMonitor(EnumMonitor elem) {
        return mapMonitor.containsKey(elem);
    }

    /**
     * モニター追加
     *
     * @param elem フラグ
     * @return true(成功)/false(失敗)
     */
    public boolean addMonitor(EnumMonitor elem) {
        // 重複
        if (mapMonitor.containsKey(elem)) {
            // Only one monitor per flag is kept; a new monitor whose onAdd returns false is
            // dropped and not registered.
            return false;
        }

        // 自動登録
        AbstractAppMonitor monitor = elem.newInstance();
        if (monitor.onAdd()) {
            mapMonitor.put(elem, monitor);
            return true;
        }
        return false;
    }

    /**
     * モニター削除
     *
     * @param elem フラグ
     * @return true(成功)/false(失敗)
     */
    public boolean delMonitor(EnumMonitor elem) {
        // 重複
        if (mapMonitor.containsKey(elem)) {
            // The monitor is removed before its onDel runs.
            AbstractAppMonitor monitor = mapMonitor.remove(elem);
            monitor.onDel();
            return true;
        }
        return false;
    }

    /**
     * モニター全削除
     *
     * @return 削除数
     */
    public int clearMonitor() {
        // Returns how many monitors were registered just before the map was cleared.
        int sum = mapMonitor.size();
        mapMonitor.clear();
        return sum;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // Handler.Callback のメッセージ受信 ＜＜コールバック＞＞
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Handler.Callback のメッセージ受信.
     *
     * @param msg メッセージ
     * @return true
     */
    @Override
    public final boolean handleMessage(Message msg) {
        LogD("  handleMessage: msg :" + msg + "<<");

        // what is mapped back to EnumMsg by ordinal. A value with no constant is logged and
        // recorded as EnumError.Message, and no receiver or monitor gets it.
        EnumMsg elem = EnumUtil.getEnum(EnumMsg.class, msg.what);
        if (elem == null) {
            // エラー
            LogD("--------<handleMessage>-------------");
            LogD("  Message: getWhen :" + msg.getWhen() + "<<");
            LogD("  Message: what :" + msg.what + "<<");
            LogD("  Message: arg1 :" + msg.arg1 + "<<");
            LogD("  Message: arg2 :" + msg.arg2 + "<<");
            LogD("  Message: obj  :" + msg.obj + "<<");
            LogD("  Message: elem :" + elem + "<<");
            LogD("  Message: activity :" + MngAct.getFocusActivity() + "<<");
            LogD("--------<handleMessage>-------------");
            BeanErr.set(EnumError.Message);
            return true;
        }

        // 一旦クリア
        isProgressDlg = false;
        // Both are per-message state, so results from the previous message cannot leak into this
        // dispatch.
        listSend.clear();

        ///////////////////
        // フラグメント
        ///////////////////

        FragmentManager manager = MngAct.getFragmentManager();
        EnumDialog[] values = EnumUtil.getValues(EnumDialog.class);
        // index is the nesting depth: fragment ids of the next activity are added only at depth 0,
        // the activity's own fragment manager.
        int index = 0;

        // Each pass adds the active dialogs at this level to the front, then descends into the
        // dialog's children. For an activity showing dialog A that hosts dialog B, the order ends
        // as B, A, activity fragments, activity, so the innermost dialog is asked first.
        while (manager != null) {
            if (index == 0 && MngAct.getNextEnum().hasIds()) {
                for (int id : MngAct.getNextEnum().getIds()) {
                    Fragment fragment = manager.findFragmentById(id);
                    if (fragment instanceof InterfaceMessage) {
                        LogD("  [" + index + "] fragment: (" + fragment + ")<<");
                        listSend.add((InterfaceMessage) fragment);
                    }
                }
            }

            // 存在ダイアログ（１つ）
            AbstractDialog dialog = null;
            // When several dialogs are active at one level, each goes to the front in enum order,
            // and the last one found is the one whose children are walked next.
            for (EnumDialog elemDlg : values) {
                AbstractDialog found = (AbstractDialog) manager.findFragmentByTag(elemDlg.toString());
                // Any fragment tagged with a dialog name is cast to AbstractDialog, so only
                // AbstractDialog subclasses may use those tags.
                if (found == null || !found.isActive()) {
                    // ダイアログの非表示
                    continue ;
                }

                // ダイアログ
                if (found instanceof InterfaceMessage) {
                    LogD("  [" + index + "] dlg: (" + found.getEnum() + ")<<");
                    listSend.add(0, (InterfaceMessage) found);
                    dialog = found;
                }
            }

            // ダイアログの子フラグメントを辿る
            if (dialog != null) {
                manager = dialog.getChildFragmentManager();
            } else {
                manager = null;
            }
            index ++;
        }

        // アクティビティ
        if (MngAct.getFocusActivity() instanceof InterfaceMessage) {
            // The focused activity is always the last receiver, after every fragment and dialog.
            listSend.add((InterfaceMessage) MngAct.getFocusActivity());
        }
        LogI("***** handleMessage: " + elem + " (" + msg.arg1 + "," + msg.arg2 + "," + msg.obj + ")" + " →" + listSend + " *****");

        // 受信可能フラグメントに送信
        for (InterfaceMessage client : listSend) {
            // Dispatch stops at the first true. DialogShow, Error and Exception make sendMsg
            // return true, so only the first receiver gets those.
            boolean result = sendMsg(client, elem, msg);
            if (result) {
                break;
            }
        }
        // Cleared here, not after removal, so the set holds only this message's finished monitors.
        setRemove.clear();

        // モニターの送信処理
        for (Map.Entry<EnumMonitor, AbstractAppMonitor> entry : mapMonitor.entrySet()) {
            LogD("   モニター送信 :" + entry.getKey() + "<<");
            // Every monitor gets every valid message, even one a receiver already handled; true
            // means it is done and will be removed, false keeps it and lets it ask for the
            // spinner.
            if (entry.getValue().onMessage(elem, msg.arg1, msg.arg2, msg.obj)) {
                LogD("   モニター削除 :" + entry.getKey() + "<<");
                setRemove.add(entry.getKey());
                continue ;
            }
            // The cast requires every monitor to also implement InterfaceMessage.
            showProgress((InterfaceMessage) entry.getValue(), elem);
        }

        // モニターの削除
        for (EnumMonitor monitorEnum : setRemove) {
            // Removal happens after the loop, so monitors are not taken out while the map is being
            // iterated.
            mapMonitor.remove(monitorEnum);
        }
        LogD("   モニター数 : (" + mapMonitor.size() + ")<<");

        // モニターの表示確認
        LogD("   isProgressDlg : " + isProgressDlg + "<<");
        // The spinner is dismissed when no receiver or monitor asked for it during this message,
        // so it stays up only while progress-showing clients keep receiving messages.
        if (!isProgressDlg && helperDlg() != null) {
            helperDlg().dismissProgressDlg();
        }
        return true;
    }

    // フラグメント送信処理.
    private boolean sendMsg(InterfaceMessage client, EnumMsg elem, Message msg) {
        // A null client, flag or message is treated as not handled, so dispatch moves on to the
        // next receiver.
        if (client == null || elem == null || msg == null) {
            return false;
        }

        if (elem == EnumMsg.DialogShow) {
            // ダイアログの表示
            EnumDialog dialog = EnumUtil.getEnum(EnumDialog.class, msg.arg1);
            // While the activity is not on standby, the same dialog request is posted again after
            // 2000 ms and reported as handled, so it retries until the activity is ready.
            if (MngAct.isStandby()) {
                if (msg.obj != null) {
                    // 文字列指定
                    helperDlg().showDlgStr(dialog, (String) msg.obj);
                } else {
                    // ＲＥＳ指定
                    helperDlg().showDlg(dialog, new int[] { msg.arg2 });
                }
            } else {
                // ２秒後にリトライ
                delayObject(2000, elem, msg.obj, msg.arg1, msg.arg2);
                return true;
            }

        } else if (elem == EnumMsg.Error) {
            // エラーの場合
            EnumError enumErr = EnumUtil.getEnum(EnumError.class, msg.arg1);
            // An arg1 with no matching EnumError falls back to Other, so an error is always
            // recorded.
            if (enumErr == null) {
                enumErr = EnumError.Other;
            }
            // The error is stored in BeanErr before the client is asked, so recalcError can read
            // it back with getLast.
            BeanErr.set(enumErr, msg.obj);
            recalcError(client, elem, msg);
        } else if (elem == EnumMsg.Exception) {
            // 例外の場合
            BeanErr.set((Exception) msg.obj);
            recalcError(client, elem, msg);
        } else {
            // 送信/受信
            boolean isEvent = client.onMessage(elem, msg.arg1, msg.arg2, msg.obj);
            // Progress is requested only for ordinary messages and only after the client has
            // handled them.
            showProgress(client, elem);
            return isEvent;
        }
        return true;
    }

    // 現在の処理を表示
    private void showProgress(InterfaceMessage client, EnumMsg elem) {
        // プログレス表示対象でない場合は無視
        if ( !(client instanceof InterfaceProgressDlg) ) {
            return ;
        }

        // Only clients that implement InterfaceProgressDlg and return true from isShowProgress can
        // show the spinner.
        if (! ((InterfaceProgressDlg) client).isShowProgress()) {
            return ;
        }
        LogD("   showProgress : send " + client + "<<");

        // 表示
        if (client instanceof InterfaceApp) {
            appDlg = (InterfaceApp) client;
        } else {
            appDlg = null;
        }
        // The spinner text comes from the message flag's resource, so the last message that asks
        // for the spinner sets what it shows.
        helperDlg().showProgressDlg(elem.getRes());
        LogD("   showProgress : isShowDlg(ProgressSpinner) " + helperDlg().isShowDlg(EnumDialog.ProgressSpinner) + "<<");
        isProgressDlg = true;
    }

    // エラーの場合
    private void recalcError(InterfaceMessage client, EnumMsg elem, Message msg) {
        // エラー
        boolean isEvent = client.onMessage(elem, msg.arg1, msg.arg2, msg.obj);
        // A client that returns true has dealt with the error itself, and no error dialog is
        // shown.
        if (isEvent) {
            return ;
        }

        ErrorBean.Data data = BeanErr.getLast();
        EnvUtil.stdout("<<recalcError>> data : " + data + "<<");
        // No recorded error, or the SafeBreak kind, ends handling silently.
        if (data == null || data.elem == EnumError.SafeBreak) {
            return ;
        }
        EnvUtil.stdout("<<recalcError>> data.elem : " + data.elem + "<<");
        EnvUtil.stdout("<<recalcError>> data.e    : " + data.e + "<<");
        EnvUtil.stdout("<<recalcError>> Activity  : " + MngAct.getNextEnum() + "<<");

        // エラーの通知をしないActivity用
        switch (MngAct.getNextEnum()) {
            // During the splash screen a dialog appears only when an exception was recorded, and
            // handling ends either way.
            case SplashWindow:
                // 例外発生
                if (data.e != null) {
                    // 立ち上げ時にエラー発生の場合
                    helperDlg().showErrorDlg();
                }
                return ;

            // When the next screen is either catalog activity, errors are recorded but never
            // shown.
            case CatalogBrowse:
            case CatalogExtra:
                // 次の Activity が CatalogBrowse/CatalogExtra の場合、エラーダイアログは表示しない
                return ;

            default:
                break;
        }

        // 認証エラーの場合、非表示
        if (BeanSD.resCode == 401) {
            // A stored response code of 401 suppresses the error dialog.
            return ;
        }

        // リリース表示の場合／Activity（エラー通知しない）以外
        if (data.elem.isRelease()) {
            // 通知
            helperDlg().showErrorDlg();
        }
    }
}
