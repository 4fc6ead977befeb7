/*
 * Shows the logout screen for the most recently used service and opens a confirmation dialog from
 * its logout button. When the ServiceLogout message arrives with taskId -2, the last MyService
 * item, if one exists, is queued for MyServiceAddDel. The end of that task, or the absence of an
 * item, sends the app back to its top screen. inResume sets BeanMy.isEdit every time the screen is
 * shown.
 */
package com.welterel.icata.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumFormat;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * アプリ内ログアウト画面.
 * <p>
 * 標準アクティビティ
 * </p>
 *   
 *
 */
public class ServiceLogoutActivity extends AbstractAppActivity implements InterfaceMessage, View.OnClickListener {

    /** ログアウトボタン */
	private Button  btnLogout		   			= null;

    /**
     * コンストラクタ.
     */
    public ServiceLogoutActivity() {

        // MyServiceAddDel is the only executor passed, matching the single task this screen
        // queues.
        super(
                EnumExecutor.MyServiceAddDel
        );

    }

    /**
     * ＩＮＩＴ処理.
     * <p>
     * アクティビティの生成処理
     * </p>
     */
    @Override
    protected final void inCreate() {
        LogD(" <<ServiceLogoutActivity>>: START<<");
        
        setTitleText1(R.string.service_title_logout);

        // サービス名設定
        Beans.ServiceVolume data = BeanMy.getLastService();
        TextView txtView = ResUtil.findView(this, R.id.service_logout_text_up);
        // The CategoryTitle format combines the service and volume names; getLastService must not
        // return null here, because its fields are read directly.
        txtView.setText(EnumFormat.CategoryTitle.format(data.service_name, data.volume_name));

        btnLogout = ResUtil.findView(this, R.id.service_logout_button);
        btnLogout.setOnClickListener(this);

        LogD(" <<ServiceLogoutActivity>>: END<<");

    }

    /**
     * 再開処理.
     * <p>
     * 画面の表示前処理
     * </p>
     */
    @Override
    protected void inResume() {
        // The edit flag is set again on every resume, not only on creation.
        BeanMy.isEdit = true;
    }

    /**
     * クリックイベント.
     * 
     * @param v 処理イベントのView
     */
    @Override
    public void onClick(View v) {
        //----------------
        // ログアウト
        //----------------
        if      (v == btnLogout) {
            LogD(" <<onClick>> ログアウト<<");
    		helperDlg().showDlg(EnumDialog.ServiceLogout);
        }
    }

    /**
     * メッセージ処理.
     * <p>
     * ハンドラからのメッセージ処理
     * </p>
     *   
     * @param msg    メッセージ種別
     * @param taskId タスクＩＤ
     * @param arg    処理引数
     * @param object 処理オブジェクト（結果など）
     * @return 処理結果
     */
    @Override
    public boolean onMessage(EnumMsg msg, int taskId, int arg, Object object) {
        switch (msg) {
        /*************
         * アプリ内ログアウト
         **************/
        case ServiceLogout:
            // Any other taskId for ServiceLogout is ignored, yet the message still returns true.
            if (taskId == -2) {
                Structs.MyService myService = BeanMy.getLastItem();
                if (myService != null) {
                    // The screen does not leave here; it waits for the MyServiceAddDel task to end
                    // in the case below.
                    MngExec.addTask(EnumExecutor.MyServiceAddDel, myService, false);   
                } else {
                    MngAct.next2First(SysApp.APP_ACT_TOP);
                }
            }
            return true;

        /*************
         * マイサービス削除
         **************/
        case MyServiceAddDel:
            if (msg.isTaskEnd(taskId)) {
                MngAct.next2First(SysApp.APP_ACT_TOP);
            }
            return false;

        default:
        }
        // Unhandled messages return false without reaching the superclass.
        return false;
    }

};
