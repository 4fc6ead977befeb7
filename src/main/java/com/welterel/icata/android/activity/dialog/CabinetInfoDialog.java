/*
 * Shows details for BeanCabinet's last item and offers rack add or remove, cabinet delete, rename
 * and close. inResume binds the buttons and picks which rack button to show from
 * BeanCabinet.isInRack and the document status. It also fills the title, icon and spec list.
 * onClick either queues a RackEdit task and closes, or opens the remove or edit dialog, whose
 * outcomes arrive in onMessage. A successful rename reloads and redraws the document, and a
 * positive remove queues a delete and a list refresh, then closes.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.android.EnvUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * キャビネット情報ダイアログ
 *
 */
public class CabinetInfoDialog extends AbstractDialog implements View.OnClickListener, InterfaceMessage {

    private CabinetBean.Document document = null;

    private Button btnAddRack = null;
    private Button btnDelRack = null;
    private Button btnDelCabinet = null;
    private Button btnChangeName = null;
    private Button btnClose = null;
    private LinearLayout viewList = null;

    /**
     * コンストラクタ
     */
    public CabinetInfoDialog() {
        super(new EnumExecutor[]{
                EnumExecutor.CabinetInfo,
                EnumExecutor.CabinetRename,
                EnumExecutor.Sync,
        });
    }

    @Override
    protected Dialog inCreateDialog( Bundle savedInstanceState ) {

        // The builder sets only a generic title, which inResume replaces with the document name.
        return this.getBuilder()
                .setTitle( R.string.confirm )
                .create();
    }

    @Override
    protected void inResume() {

        this.document = BeanCabinet.getLastItem();
        // With no document, nothing is bound, so the buttons get no listeners.
        if (this.document == null) {
            return;
        }

        // 画面の高さの70%に設定
        if (!SysApp.IS_TABLET && !MngAct.isWide()) {
            // Only phones not in wide mode are resized, to 70% of the display height. For example,
            // a height of 1280 px gives 896 px.
            View view = ResUtil.findView(this.getDialog(), R.id.cabinet_info_root);
            final Point size = EnvUtil.getDisplaySize(this.getActivity(), MngAct.isWide());
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) (size.y * 0.7);
            this.LogD(" getDisplaySize   ... (%d, %d)",
                    size.x, size.y);
            this.LogD(" LayoutParams(w,h)  ... (%d, %d)",
                    params.width, params.height);
            view.setLayoutParams(params);
            view.requestLayout();
        }

        this.btnAddRack = (Button) ResUtil.findView(this.getDialog(), R.id.cabinet_info_btn_add_rack);
        this.btnDelRack = (Button) ResUtil.findView(this.getDialog(), R.id.cabinet_info_btn_del_rack);
        this.btnDelCabinet = (Button) ResUtil.findView(this.getDialog(), R.id.cabinet_info_btn_del_cabinet);
        this.btnChangeName = (Button) ResUtil.findView(this.getDialog(), R.id.cabinet_info_btn_change_name);
        this.btnClose = (Button) ResUtil.findView(this.getDialog(), R.id.cabinet_info_btn_close);

        // Inside a rack, only the remove button is shown. Outside, the add button is shown and is
        // clickable only for AVAILABLE documents.
        if (BeanCabinet.isInRack()) {
            this.btnAddRack.setVisibility(View.GONE);
            this.btnDelRack.setOnClickListener(this);
        } else {
            this.btnDelRack.setVisibility(View.GONE);
            if (this.document.status.isIn(DefCabinet.Status.AVAILABLE)) {
                this.btnAddRack.setEnabled(true);
                this.btnAddRack.setOnClickListener(this);
            } else {
                this.btnAddRack.setEnabled(false);
            }
        }

        this.btnDelCabinet.setOnClickListener(this);
        this.btnChangeName.setOnClickListener(this);
        this.btnClose.setOnClickListener(this);

        // titleに基本情報表示
        this.getDialog().setTitle(this.document.name);
        this.viewList = (LinearLayout) ResUtil.findView(this.getDialog(), R.id.cabinet_info_list_spec);

        // アイコン表示
        ImageView viewIcon = (ImageView) ResUtil.findView(this.getDialog(), R.id.cabinet_info_image);
        // decodeFile returns null for an unreadable path, which leaves the image view empty.
        Bitmap icon = BitmapFactory.decodeFile(this.document._icon);
        viewIcon.setImageBitmap(icon);

        // 詳細情報表示
        this.displaySpecs(this.document);
    }

    @Override
    public void onClick(View v) {

        this.LogD(" <<onClick>> View : " + v + "<<");

        // Buttons are matched by identity, and any other view, including the close button,
        // dismisses.
        if (v == this.btnAddRack) {
            Structs.Catalog param = BeanCabinet.makeCatalog();
            // Both rack buttons send the same catalog to RackEdit. Only the boolean differs: true
            // for the add button and false for remove.
            MngExec.addTask(EnumExecutor.RackEdit, param, true);
            this.dismiss();
        } else if (v == this.btnDelRack) {
            Structs.Catalog param = BeanCabinet.makeCatalog();
            MngExec.addTask(EnumExecutor.RackEdit, param, false);
            this.dismiss();
        } else if (v == this.btnDelCabinet) {
            this.helperDlg().showDlg(EnumDialog.CabinetRemove);
        } else if (v == this.btnChangeName) {
            this.helperDlg().showDlg(EnumDialog.CabinetEdit);
        } else {
            this.dismiss();
        }
    }

    ////////////////////////////////////////////////////////////////
    // Message

    @Override
    public boolean onMessage(EnumMsg msg, int task, int result, Object object) {

        switch (msg) {
            case CabinetRename:
                if (msg.isTaskSuccess(task)) {
                    // Reloaded from BeanCabinet because the edit dialog queues its own data
                    // object, not this document.
                    this.document = BeanCabinet.getLastItem();
                    if (this.document == null) {
                        return false;
                    }
                    this.getDialog().setTitle(this.document.name);
                    this.displaySpecs(this.document);
                }
                break;
            case CabinetRemove:
                // Only a positive answer from the remove dialog deletes; the delete is queued
                // before the list refresh.
                if (msg.isDlgPositive(task)) {
                    // 削除実行
                    MngExec.addTask(EnumExecutor.CabinetDelete, this.document);
                    MngExec.addTask(EnumExecutor.CabinetList);
                    this.dismiss();
                }
                break;

            default:
                break;
        }

        // false is returned in every case, including after handling.
        return false;
    }

    /**
     * キャビネットの詳細を表示
     *
     * @param item キャビネット情報
     */
    private void displaySpecs(CabinetBean.Document item) {

        // There are three rows: the size, the creation date as yyyy/MM/dd and the comment. Rows at
        // index 2 and above use the comment layout, so only the comment row does.
        List<String> list = new ArrayList<String>();
        String wrkStr = AppUtil.getDownloadSize(item.filesize, true);
        list.add(wrkStr);
        wrkStr = DateUtil.getFormDate("yyyy/MM/dd", item.created);
        list.add(wrkStr);
        list.add(item.comment);

        // Old rows are cleared first so the redraw after a rename does not add duplicate rows.
        this.viewList.removeAllViews();
        for (int i = 0; i < list.size(); ++i) {
            int layout = R.layout.cabinet_info_item;
            if (i >= 2) {
                layout = R.layout.cabinet_info_comment;
            }
            // The row is inflated without attaching so its layout params come from viewList; it is
            // then added explicitly.
            TextView view = (TextView) this.getActivity().getLayoutInflater().inflate(layout, this.viewList, false);
            view.setText(list.get(i));
            this.viewList.addView(view);
        }
    }

}
