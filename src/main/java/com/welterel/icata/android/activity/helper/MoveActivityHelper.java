/*
 * Picks and opens the app's first screen, and starts a saved service. toFirst checks the
 * configured initial screen, then the CustomizeTop and SearchServiceWeb screens, then how many
 * saved services BeanMy.listEdit holds, and opens the chosen screen through MngAct.next2First. The
 * public toServiceTop overloads resolve a saved service and pass it to the private one. That
 * method either starts account authorisation or queues the ServiceTop task and, when isAct is set,
 * opens the category screen.
 */
package com.welterel.icata.android.activity.helper;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.InterfaceBuild;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.StringUtil;

import java.net.HttpURLConnection;
import java.util.Arrays;

public class MoveActivityHelper implements InterfaceApp {
    /**
     * When false, toServiceTop only queues the ServiceTop task and leaves the current screen in
     * place.
     */
    private final boolean isAct;

    public MoveActivityHelper() {
        // Defaults to opening the category screen.
        this(true);
    }

    public MoveActivityHelper(boolean isAct) {
        super();
        this.isAct = isAct;
    }

    // サービス指定でトップ遷移(オプション指定)
    public boolean toServiceTop(String... args) {
        LogD(" toServiceTop() ids : " + Arrays.toString(args) + "<<");
        return toServiceTop(BeanMy.getMyService(args));
    }

    // サービス指定でトップ遷移
    public boolean toServiceTop(int index) {
        LogD(" toServiceTop() index : " + index + "<<");
        return toServiceTop(BeanMy.getMyService(index));
    }

    // トップ遷移
    public boolean toFirst(boolean... args) {
        LogD(" toFirst() ---[[START]]---");
        // dirname is the first optional argument, false when none is given; it allows falling back
        // to Rack or re-opening the top screen.
        boolean dirname = (args != null && args.length > 0 ? args[0] : false);
        if (MngConfig.getInitialScreen() == EnumActivity.Rack) {
            LogD(" toFirst() ---> Rack <<");
            return MngAct.next2First(EnumActivity.Rack);
        } else if (InterfaceBuild.IS_STANDARD //
                && MngConfig.getInitialScreen() == EnumActivity.ServiceListWeb) {
            LogD(" toFirst() ---> ServiceListWeb <<");
            return MngAct.next2First(EnumActivity.ServiceListWeb);
        } else if (InterfaceBuild.IS_STANDARD //
                && MngConfig.getInitialScreen() == EnumActivity.MyServiceList) {
            LogD(" toFirst() ---> MyServiceList <<");
            return MngAct.next2First(EnumActivity.MyServiceList);

          //---- CustomizeTop
        } else if (DefApp.unused(EnumActivity.CustomizeTop) == false) {
            LogD(" toFirst() ---> CustomizeTop <<");
            return MngAct.next2First(EnumActivity.CustomizeTop);

        //---- SearchServiceWeb
        } else if (DefApp.unused(EnumActivity.SearchServiceWeb) == false) {
            // With no saved services the search screen opens, with one that service is started
            // directly, with more the service list opens.
            if (BeanMy.listEdit.isEmpty()) { // マイサービス無し
                LogD(" toFirst() ---> SearchServiceWeb <<");
                return MngAct.next2First(EnumActivity.SearchServiceWeb);

            } else if (BeanMy.listEdit.size() == 1) { // マイサービス一つだけ
                return toServiceTop(BeanMy.listEdit.get(0));
            } else if (BeanMy.listEdit.size() > 1) {  // マイサービス複数のため
                return MngAct.next2First(EnumActivity.MyServiceList);
            }

        } else {

            if (BeanMy.listEdit.isEmpty()) { // マイサービス無し
                // If the top screen cannot be opened, Config is opened instead.
                boolean res = MngAct.next2First(SysApp.APP_ACT_TOP);
                if (res) {
                    return res;
                } else {
                    return MngAct.next2First(EnumActivity.Config);
                }
            } else {
                LogD(" toFirst() ---> toServiceTop(" + BeanMy.listEdit.size() + ") <<");
                if (BeanMy.listEdit.size() == 1) {
                    // Starting the sole service returns false here; Rack is opened only when the
                    // service cannot be started and dirname is set.
                    if (toServiceTop(0)) {
                        return false;
                    } else {
                        if (dirname) {
                            return MngAct.next2First(EnumActivity.Rack);
                        } else {
                            return false;
                        }
                    }
                // マルチサービス対応
                } else {
                    // When the top screen is one of these three, it is re-opened only with
                    // dirname, with Rack as the fallback; without dirname nothing is opened.
                    if (SysApp.APP_ACT_TOP.isIn(//
                            EnumActivity.CategoryTop, //
                            EnumActivity.CategoryList, //
                            EnumActivity.CatalogList //
                    )) {
                        // CustomizeTopで無く、すでにそこにいる場合は抜ける
                        if (dirname) {
                            boolean res = MngAct.next2First(SysApp.APP_ACT_TOP);
                            if (res) {
                                return res;
                            } else {
                                return MngAct.next2First(EnumActivity.Rack);
                            }
                        }
                        return false;
                    }
                    boolean res = MngAct.next2First(SysApp.APP_ACT_TOP);
                    if (res) {
                        return res;
                    } else {
                        if (dirname) {
                            return MngAct.next2First(EnumActivity.Rack);
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean toServiceTop(Structs.MyService data) {
        LogD(" toServiceTop() data : " + data + "<<");
        // Returns false only when data is null or no service matches it; every other path returns
        // true, whether it authorises or opens the service.
        if (data == null) {
            return false;
        }
        Beans.ServiceVolume service = BeanMy.getService(data);
        if (service == null) {
            return false;
        }
        // Stored before branching, so both the authorisation path and the service-top path see the
        // same service.
        BeanUri.sv = service;
        // When with_account is set and StringUtil.hasLength fails for token and secret,
        // authorisation comes first: with biometrics on, an AccTokenExpired message with HTTP 401
        // is sent; otherwise auth data is built from the service and an OAuthRequest task is
        // queued with its apiurl and appkey.
        if (data.with_account && !StringUtil.hasLength(data.token, data.secret)) { // 未アカウントあり
            LogD(" with_account ... service: " + service + "<<");
            LogD(" with_account ... data.token: " + (data.token == null ? "null" : "***") + "<<");
            LogD(" with_account ... data.secret: " + (data.secret == null ? "null" : "***") + "<<");
            if (MngConfig.isBiometric()) {
                MngMsg.sendArgs(EnumMsg.AccTokenExpired, HttpURLConnection.HTTP_UNAUTHORIZED);
            } else {
                BeanSD.dataAuth = BeanUtil.createAll(service, ServiceDetailBean.Data.class);
                MngExec.addTask(EnumExecutor.OAuthRequest, BeanSD, BeanSD.dataAuth.apiurl, BeanSD.dataAuth.appkey);
                // Tablets show the OAuth page as a dialog, phones as a separate activity.
                if (SysApp.IS_TABLET) {
                    helperDlg().showDlg(EnumDialog.ServiceOAuthWeb);
                } else {
                    MngAct.next2Act(EnumActivity.ServiceOauthWeb);
                }
            }
        } else { // アカウント無し＆あり登録済(CategoryList)
            LogD(" onItemClick() service: " + service + "<<");
            MngExec.addTask(EnumExecutor.ServiceTop, service);
            if (isAct) {
                // Tablets go to CategoryTop, phones to CategoryList, both with BeanTop.last.
                if (SysApp.IS_TABLET) {
                    MngAct.next2Act(EnumActivity.CategoryTop, BeanTop.last);
                } else {
                    MngAct.next2Act(EnumActivity.CategoryList, BeanTop.last);
                }
            }
        }
        return true;
    }
}
