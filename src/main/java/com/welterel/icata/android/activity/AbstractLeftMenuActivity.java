/*
 * Base activity that adds a slide-out left menu, badge counts and login and notification message
 * handling to AbstractAppActivity subclasses. inCreateAfter wires the toolbar navigation button,
 * the menu RecyclerView and the open/close animators. toggleLeftMenu slides the content view, and
 * isOpen reads its x position, so the menu's open state lives only in that coordinate.
 * inResumeAfter refreshes menu counts and the current-activity marker, then may bind
 * AdvertisementWebApiIntentService; when that service is unbound, unbindService filters and sorts
 * the stored advertisements and shows at most one dialog. onMessage reacts to executor results by
 * queuing follow-up tasks, showing dialogs and refreshing the menu and badge.
 */
package com.welterel.icata.android.activity;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.LeftMenuAdapter;
import com.welterel.icata.android.activity.helper.IntentServiceHelper;
import com.welterel.icata.android.activity.view.DividerItemDecoration;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.AdvertisementItemBean;
import com.welterel.icata.android.bean.ErrorBean;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.InterfaceFlavor;
import com.welterel.icata.android.executor.system.LoginTask;
import com.welterel.icata.android.service.AbstractIntentService;
import com.welterel.icata.android.service.AdvertisementWebApiIntentService;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.android.ToastUtil;
import com.welterel.icata.android.util.app.AppUtil;

import org.json.JSONException;

public abstract class AbstractLeftMenuActivity
        extends  AbstractAppActivity
        implements InterfaceMessage, IntentServiceHelper.IntentServiceListener {

    /**
     * Toolbar navigation button and its badge; either may be absent from the layout, so each use
     * of them checks for null first.
     */
    private           View            btnNavi     = null;
    private           TextView        badgeNavi   = null;

    /**
     * View next to the menu list; its x coordinate is the open/closed flag read by isOpen, and it
     * is the view the animators move.
     */
    private           View            viewContent = null;
    private           RecyclerView    viewLeftMenu= null;

    /**
     * The helper is assigned in the constructor body, which runs after field initializers, so the
     * null initializer on intentServiceHelper at the end of the class does not overwrite it.
     */
    public   AbstractLeftMenuActivity(final EnumExecutor... enumExecutor) {
        super(enumExecutor);
        intentServiceHelper = new IntentServiceHelper();
    }

    @Override
    protected final void inCreateAfter() {

        btnNavi   =         ResUtil.findView(this, R.id.toolbar_navigation);
        badgeNavi = (TextView) ResUtil.findView(this, R.id.toolbar_navigation_badge);
        if (btnNavi != null) {
            btnNavi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // サービスが0件を表すダイアログを出す
                    if (BeanMy.listEdit.isEmpty() &&
                        getEnum().isIn(EnumActivity.SearchServiceWeb)) {
                        // The ServiceZero dialog replaces opening the menu only when the list is
                        // empty and the current activity is SearchServiceWeb; in every other case
                        // the button toggles the menu.
                        helperDlg().showDlg(EnumDialog.ServiceZero);
                    } else {
                        toggleLeftMenu();
                    }
                }
            });
        }

        LogD("  BeanUser.getLevel() : " + BeanUser.getLevel() + "<<");
        // Menu entries are built from the current callback URI, title and user level before the
        // adapter below receives BeanMenu.listLM.
        BeanMenu.init(BeanUri.uriCburi, BeanUri.uriCbtitle, BeanUser.getLevel());

        // left menu
        viewLeftMenu= setViewAdapter(R.id.left_menu_list, new LeftMenuAdapter(BeanMenu, BeanMenu.listLM));
        viewLeftMenu.setLayoutManager(new LinearLayoutManager(this));
        viewLeftMenu.addItemDecoration(
                new DividerItemDecoration(this, 1,
                                          R.drawable.left_menu_divider));

        // The menu starts hidden; toggleLeftMenu makes it visible before opening and hides it
        // again on close, so it cannot hold focus while closed.
        viewLeftMenu.setVisibility(View.INVISIBLE);

        // content
        viewContent =         ResUtil.nextView(viewLeftMenu);

        // animation for left menu and content
        animOpen  = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.left_menu_open);
        // Both animators are loaded once here and have no target yet; toggleLeftMenu sets the
        // content view as the target on each use.
        animClose = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.left_menu_close);

        LogD("  animOpen : " + animOpen + "<<");
        LogD("  animClose : " + animClose + "<<");
    }

    @Override
    protected final void inResumeAfter() {
        // set count for left menu
        setNotificationCount(false);
        // Counts are written with notify false because the badge is recomputed once directly
        // below; the menu adapter is not notified here.
        setServiceCount     (false);
        // set count for toolbar-navigation
        setNavigationCount();

        // BeanMenuの更新用
        if ( MngConfig.isAuthenticated() && (BeanUser.getUser() != null)) {
            LogD(" inResume()  BeanUser.getUser().private_id :" + BeanUser.getUser().private_id + "<<");
            LogD(" inResume()  BeanUser.getUser().name       :" + BeanUser.getUser().name + "<<");
            // BeanMenu gets the user's private_id only when authenticated and a user object
            // exists; otherwise this method leaves BeanMenu's user untouched.
            BeanMenu.setUser(BeanUser.getUser().private_id);
        }

        // Enum設定
        setCurrent();

        // アプリが起動中ならば
        if (isAppResumed() && DefApp.IS_NORMAL) {
            // When the focused activity is Intent, SplashWindow or CatalogBrowse, no advertisement
            // fetch starts; any other kind binds and starts the service, and its result is handled
            // in unbindService.
            switch (AppUtil.getActivityEnum(MngAct.getFocusActivity())) {
                case Intent:
                case SplashWindow:
                case CatalogBrowse:
                    break;

                default :
                    // 広告を取得
                    intentServiceHelper.bindStartService(AdvertisementWebApiIntentService.class);
                    break;
            }
        }

        LogD(" inResume()  BeanMenu.id :" + BeanMenu.id + "<<");
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        // The base unbind runs first; the connection is then mapped to an identification code, and
        // a null code ends the method.
        super.unbindService(conn);

        String code = intentServiceHelper.getIdentificationCode(conn);
        if (code == null) {
            return;
        }

        switch (code) {
            case "AdvertisementWebApiIntentService":
                // Only the advertisement service is handled, and nothing is shown if the app is no
                // longer resumed, a tutorial is still pending, or a tutorial dialog is already
                // open.
                if (!isAppResumed()) {
                    return;
                }

                // チュートリアルチェック
                if (MngConfig.isTutorialInstall() || MngConfig.isTutorialPremium()) {
                    return;
                }
                if (helperDlg().isShowDlg(EnumDialog.TutorialPremium, EnumDialog.TutorialInstall)) {
                    return;
                }
                boolean success = false;
                // success stays false unless the connection, binder and service are all of the
                // expected types and the service reports true; with false, strData stays null and
                // no advertisement is shown.
                if (conn instanceof IntentServiceHelper.Connection) {
                    IBinder binder = ((IntentServiceHelper.Connection) conn).getBinder();
                    if (binder instanceof AdvertisementWebApiIntentService.Binder) {
                        AbstractIntentService service = ((AdvertisementWebApiIntentService.Binder) binder).getService();
                        if (service instanceof AdvertisementWebApiIntentService) {
                            success = ((AdvertisementWebApiIntentService) service).getResult();
                        }
                    }
                }
                org.json.JSONObject jsonAdvertisement = null;
                try {
                    String strData = null;
                    if (success) {
                        strData = MngConfig.getString(EnumConfig.advertisement_info_hashmap);
                    }
                    // A blank stored string gives a null object; malformed JSON is logged and also
                    // leaves it null, so the rest of the method shows nothing.
                    jsonAdvertisement = StringUtil.isBlank(strData) ? null : new org.json.JSONObject(strData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                java.util.List<AdvertisementItemBean> listAdvertisement = null;
                if (jsonAdvertisement != null) {
                    listAdvertisement = new java.util.ArrayList<AdvertisementItemBean>();
                    listAdvertisement.clear();
                    java.util.Date currentDate = new java.util.Date();
                    // Each value under a key is one advertisement; an item that throws
                    // JSONException or IllegalArgumentException is logged and skipped without
                    // stopping the loop.
                    for (java.util.Iterator<?> i = jsonAdvertisement.keys(); i.hasNext();) {
                        try {
                            String key = (String)i.next();
                            if (StringUtil.isBlank(key) || !jsonAdvertisement.has(key)) {
                                continue;
                            }
                            org.json.JSONObject jsonItem = jsonAdvertisement.getJSONObject(key);
                            if (jsonItem == null) {
                                continue;
                            }

                            // The item is parsed from its own JSON text; items without an id are
                            // dropped because the id becomes the map key below.
                            AdvertisementItemBean item = AdvertisementItemBean.create(jsonItem.toString());
                            if ((item == null) || StringUtil.isBlank(item.getId())) {
                                // チェックを通らないので対象外にする
                                continue;
                            }

                            // 表示対象外の投稿か否か
                            java.util.Date startDate = item.getFrom();
                            // An item is kept only if both dates exist and now lies within
                            // from..to inclusive: with from 10:00 and to 12:00, now 11:00 passes
                            // both checks, now 09:00 fails this one, and now 12:30 fails the next.
                            if ((startDate == null) || (currentDate.compareTo(startDate) < 0)) {
                                // チェックを通らないので対象外にする
                                continue;
                            }
                            java.util.Date endDate = item.getTo();
                            if ((endDate == null) || (endDate.compareTo(currentDate) < 0)) {
                                // チェックを通らないので対象外にする
                                continue;
                            }

                            listAdvertisement.add(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }

                    // 優先度順にソート
                    java.util.Collections.sort(listAdvertisement, new java.util.Comparator<AdvertisementItemBean>() {
                        @Override
                        public int compare(AdvertisementItemBean lhs, AdvertisementItemBean rhs) {
                            // Ascending by getOrder, so order 1 sorts before order 2;
                            // Collections.sort is stable, so items with equal order keep the order
                            // in which they were added.
                            return ((lhs != null) && (rhs != null) ? (lhs.getOrder() < rhs.getOrder() ? -1 : (lhs.getOrder() > rhs.getOrder() ? 1 : 0)) : 0);
                        }
                    });
                }
                java.util.Map<String, AdvertisementItemBean> mapAdvertisement = null;
                if (listAdvertisement != null) {
                    // LinkedHashMap keeps the sorted order; a repeated id replaces the earlier
                    // value but keeps the earlier position, so the later-sorted item for that id
                    // is the one stored.
                    mapAdvertisement = new java.util.LinkedHashMap<String, AdvertisementItemBean>();
                    mapAdvertisement.clear();
                    for (int i = 0, size = listAdvertisement.size(); i < size; ++i) {
                        AdvertisementItemBean item = listAdvertisement.get(i);
                        if (item != null) {
                            mapAdvertisement.put(item.getId(), item);
                        }
                    }
                }

                // 最初の一件だけ表示
                AdvertisementItemBean itemBean = null;
                if ((mapAdvertisement != null) && (mapAdvertisement.size() > 0)) {
                    // The first value is the front of the sorted order, e.g. B with order 1 is
                    // chosen over A with order 2.
                    itemBean = mapAdvertisement.values().iterator().next();
                }
                if (itemBean != null) {
                    // 広告表示(一度表示済のものは非表示)
                    if (InterfaceFlavor.IS_STANDARD && !itemBean.getDialogShowed()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(EnumConfig.advertisement_info_hashmap.toString(), itemBean);
                        helperDlg().showDlg(EnumDialog.Advertisement, bundle);
                    }
                }
                break;
        }
    }

    @Override
    boolean inKeyBackDown() {
        // Returning true consumes the back key: an open menu is only closed, while false lets the
        // normal back handling run.
        LogD("  [inKeyBackDown]  (pre): <<");
        // left menu が開いているなら閉じる
        if (isOpen()) {
            toggleLeftMenu();
            return true;
        }
        // 閉じているなら通常処理
        LogD("  [inKeyBackDown]  (after): <<");
        return false;
    }

    @Override
    protected boolean inKeyDpadDown(final int keyCode) {
        // 矢印キー対応
        // 矢印(左右)キーのPress時の動作設定
        LogD("<<inKeyDpadDown>> code :" + keyCode + "<<<");
        LogD("  → isOpen():" + isOpen() + "<<<");
        LogD("  → viewLeftMenu :" + viewLeftMenu+ "<<<");
        LogD("  → getCurrentFocus():" + getCurrentFocus() + "<<<");
        if (getCurrentFocus() != null) {
            LogD("  → getCurrentFocus().getId():" +getCurrentFocus().getId() + "<<<");
            LogD("  → getCurrentFocus().getParent():" +getCurrentFocus().getParent() + "<<<");
            LogD("  → getCurrentFocus().getParent().getParent():" +getCurrentFocus().getParent().getParent() + "<<<");
        }

        // メニュー展開 ＆ フォーカスがRecyclerView上の場合
        if( (isOpen() ) && ResUtil.isChild(viewLeftMenu,getCurrentFocus()) ) {
            switch (keyCode) {
                // RIGHTキーで閉じる
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    toggleLeftMenu();
                    return true;

                // LEFTキーで閉じる
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    toggleLeftMenu();
                    return true;
                // 上下の矢印キーでは、通常のアプリ内フォーカス移動
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return false;
            }
        }
        return false;
    }


    @Override
    public boolean onMessage(final EnumMsg enumMsg, final int arg1, final int arg2, final Object errorMsg) {
        // Cases are matched on enumMsg.ordinal(), so they depend on the declaration order of the
        // EnumMsg constants; adding or reordering constants there changes which branch runs.
        // Branches that break fall to the final return true, while default and the 43 branch
        // return false.
        switch (enumMsg.ordinal()) {
            // ログインの確認ダイアログ
            case 124 :
                // Login is queued only when arg1 is the dialog's positive answer.
                if (enumMsg.isDlgPositive(arg1)) {
                    MngExec.addTask(EnumExecutor.Login);
                }
                return true;

            // 同期
            case 154 :
                // With no stored user error a Sync task is queued; otherwise the Login dialog is
                // shown again when arg1 is the biometric state, and then the error dialog shows
                // BeanUser.errorMessage.
                if (BeanUser.error == null) {
                    MngExec.addTask(EnumExecutor.Sync, false);

                } else {
                    if (arg1 == LoginTask.LOGIN_STATE_BIOMETRIC) {
                        // 生体認証時はログイン用のダイアログを再度出す
                        helperDlg().showDlg(EnumDialog.Login);
                    }
                    helperDlg().showDlg(EnumDialog.ErrorMessage, BeanUser.errorMessage, 0);
                }
                return true;

            // ログイン失敗
            case 156 :
                // 失敗ダイアログ表示
                String failed = null;
                // The text comes from one popped BeanErr entry, mapped by its elem to a resource
                // string, or its own message for other kinds; with no entry, BeanUser.errorMessage
                // is used, or a generic retry text when BeanUser.error is null.
                if (!BeanErr.isEmpty()) {
                    ErrorBean.Data error = BeanErr.popData();
                    switch (error.elem) {
                        case Unauthorized:
                        case BadRequest:
                            failed = MngApp.getResources().getString(R.string.error_oauth_user_not_found);
                            break;
                        case Forbidden:
                            failed = MngApp.getResources().getString(R.string.error_oauth_unauthorized_client);
                            break;
                        case NotFound:
                            failed = MngApp.getResources().getString(R.string.error_oauth_non_active);
                            break;
                        case Unconnected:
                            failed = MngApp.getResources().getString(R.string.error_oauth_unconnected);
                            break;
                        case Server:
                            failed = MngApp.getResources().getString(R.string.error_unconnected_server);
                            break;
                        case ServerMaintenance:
                            failed = MngApp.getResources().getString(R.string.error_oauth_server_maintenance);
                            break;
                        default:
                            failed = error.message;
                            break;
                    }
                } else {
                    failed = (BeanUser.error == null) ?
                            MngApp.getResources().getString(R.string.error_login_retry) :
                            BeanUser.errorMessage;
                }
                if (arg1 == LoginTask.LOGIN_STATE_BIOMETRIC) {
                    // 生体認証時はログイン用のダイアログを再度出す
                    helperDlg().showDlg(EnumDialog.Login);
                }
                helperDlg().showDlg(EnumDialog.ErrorMessage, failed, 0);

                return true;

                // 成功したときはここ
            case 155 :
                // After the toast, project and service list tasks are queued, and the current
                // activity is finished when next2First(ServiceListWeb) succeeds and the next
                // activity is ServiceListWeb.
                ToastUtil.make2show(MngAct.getFocusActivity(), R.string.logged_in , true);

                // プロジェクトリスト取得
                MngExec.addTask(EnumExecutor.ProjectList);
                // サービスリスト取得
                MngExec.addTask(EnumExecutor.MyServiceList, false);

                // 次の画面が登録済みサービス一覧画面ならば終了する
                if ( MngAct.next2First(EnumActivity.ServiceListWeb) &&
                        MngAct.getNextEnum().isIn(EnumActivity.ServiceListWeb)
                ) {
                    MngAct.finishActivity();
                }
                return true;

            case 44 :
                // A task-end message queues NotificationList; any other arg1 breaks out, which
                // also returns true.
                if (enumMsg.isTaskEnd(arg1)) {
                    // 通知取得開始
                    MngExec.addTask(EnumExecutor.NotificationList, false);
                    return true;
                }
                break;

            case 10 :
            case 55 :
                if (enumMsg.isTaskEnd(arg1)) {
                    // 未読通知数を更新
                    setNotificationCount(true);
                }
                return true;

            case 17 :
                if (enumMsg.isTaskEnd(arg1)) {
                    // サービス数を更新
                    setServiceCount(true);
                }
                return true;

            case 43 :
                // URI and menu are rebuilt from scratch, the user is reapplied as in
                // inResumeAfter, and the menu list adapter is notified; unlike the other handled
                // cases this branch returns false.
                BeanUri.initUri();
                BeanMenu.init(BeanUri.uriCburi, BeanUri.uriCbtitle, BeanUser.getLevel());

                // BeanMenuの更新用
                if ( MngConfig.isAuthenticated() && (BeanUser.getUser() != null)) {
                    LogD(" inResume()  BeanUser.getUser().private_id :" + BeanUser.getUser().private_id + "<<");
                    LogD(" inResume()  BeanUser.getUser().name       :" + BeanUser.getUser().name + "<<");
                    BeanMenu.setUser(BeanUser.getUser().private_id);
                }

                // left menu を反映
                notifyDataSetChanged(R.id.left_menu_list);
                return false;

            case 5 :
                // Nothing is done, but the message still counts as handled.
                break;


            default :
                return false;
        }
        return true;
    }

    // set view
    void setNavigationButton(boolean open) {
        if (btnNavi == null) {
            return;
        }
        // GONE removes the button from the layout rather than only hiding it; with no button in
        // the layout the method does nothing.
        btnNavi.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the unread count into the Notification menu entry; notify true also redraws the menu
     * list and recomputes the toolbar badge.
     */
    private void setNotificationCount(boolean notify) {
        // 未読数表示
        int number = BeanNL.countUnread();
        BeanMenu.setCount(EnumLeftMenu.Notification, number);

        if (notify) {
            notifyDataSetChanged(R.id.left_menu_list);
            setNavigationCount();
        }
    }

    private void setServiceCount(boolean notify) {
        // The new-service count goes to the SearchService entry when DefApp marks ServiceList as
        // unused, and to ServiceList otherwise.
        BeanMenu.setCount(
                DefApp.unused(EnumLeftMenu.ServiceList) ? EnumLeftMenu.SearchService :
                        EnumLeftMenu.ServiceList,
                BeanMy.count_new);

        if (notify) {
            notifyDataSetChanged(R.id.left_menu_list);
            setNavigationCount();
        }
    }

    private void setNavigationCount() {
        if (badgeNavi == null) {
            return;
        }

        // 未読数の合計を badge に設定
        if (BeanMenu.getSum() != null) {
            badgeNavi.setText(BeanMenu.getSum());
            badgeNavi.setVisibility(View.VISIBLE);
        } else {
            badgeNavi.setVisibility(View.GONE);
        }
    }

    private void setCurrent() {
        // Tells BeanMenu which activity is current, together with the getUniq value.
        BeanMenu.setActivity(getEnum(), getUniq());

        LogD("  setCurrent(" + BeanMenu.id + ") : " + getEnum() + "<<");
        LogD("  setCurrent(serviceid) : " + getEnum() + "<<");
    }

    String getUniq() {
        // null in this class; subclasses in this package may override it to pass an extra
        // identifier to setCurrent.
        return null;
    }

    // open/close animation
    private AnimatorSet animOpen  = null;
    private AnimatorSet animClose = null;

    private void toggleLeftMenu() {

        LogD("  toggleLeftMenu() isOpen() : " + isOpen() + "<<");
        LogD("  toggleLeftMenu() getX()   : " + viewContent.getX() + "<<");

        LogD("  toggleLeftMenu() animClose.isStarted()  : " + animClose.isStarted() + "<<");
        LogD("  toggleLeftMenu() animOpen.isStarted()   : " + animOpen.isStarted() + "<<");

        // A toggle while either animator is still running is ignored, so open and close animations
        // never overlap.
        if (isStarted()) {
            return;
        }

        // The direction is decided from the content's x before anything moves: a nonzero x selects
        // the close animator.
        AnimatorSet animator = isOpen() ? animClose : animOpen;

        // adjust focus
        if (isOpen()) {
            // On close the menu is hidden and focus returns to the content; on open the menu is
            // shown and focused, so inKeyDpadDown sees focus inside it.
            viewLeftMenu.setVisibility(View.INVISIBLE);
            viewContent.requestFocus();
        } else {
            viewLeftMenu.setVisibility(View.VISIBLE);
            viewLeftMenu.requestFocus();
        }

        // start animation
        animator.setTarget(viewContent);
        // The animator moves the content view, which changes the x that isOpen reads on the next
        // toggle.
        animator.start();
    }

    /**
     * Open means the content's x differs from 0.0, and a null content view counts as closed; x is
     * already nonzero partway through an animation, which is why toggleLeftMenu checks isStarted
     * first.
     */
    private boolean isOpen() {
        // 閉じている時の x は 0
        return (viewContent != null) && (viewContent.getX() != 0.0f);
    }

    private boolean isStarted() {
        // Before inCreateAfter loads the animators, both are null and this reports false.
        if ((animClose == null) || (animOpen == null)) {
            return false;
        }
        return animClose.isStarted() || animOpen.isStarted();
    }

    // IntentServiceHelper
    protected IntentServiceHelper intentServiceHelper = null;
}
