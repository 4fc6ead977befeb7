/*
 * Lets the user pick display and color options for BeanCabinet.upload from two single-choice
 * lists. inResume checks each list at the current value's ordinal. saveAllData writes the checked
 * positions back into that upload object, both when state is saved and on the positive button.
 */
package com.welterel.icata.android.activity.dialog;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * キャビネット設定ダイアログ
 *
 */
public class CabinetOptionDialog extends AbstractMsgDialog {

    private ListView viewDisplay = null;    // 表示 Listview
    private ListView viewColor = null;      // カラー選択 Listview
    /**
     * Read once when the dialog object is built. A null value makes inResume close the dialog.
     */
    private final CabinetBean.Document data = BeanCabinet.upload;       // PDFデータ

    /**
     * コンストラクタ
     */
    public CabinetOptionDialog() {
        super();
    }

    @Override
    protected void inResume() {

        if (this.data == null) {
            this.dismiss();
            return;
        }

        // 表示 Listview取得
        this.viewDisplay = (ListView) ResUtil.findView(this.getDialog(), R.id.cabinet_option_display_list);
        this.viewColor = (ListView) ResUtil.findView(this.getDialog(), R.id.cabinet_option_color_list);

        // 表示 / カラー選択 設定
        this.viewDisplay.setAdapter(new ArrayAdapter<String>(this.getActivity(),
                android.R.layout.simple_list_item_single_choice,
                EnumUtil.getList(this.data._display)));
        this.viewColor.setAdapter(new ArrayAdapter<String>(this.getActivity(),
                android.R.layout.simple_list_item_single_choice,
                EnumUtil.getList(this.data._color)));
        // The checked row is the current value's ordinal, so list rows must follow ordinal order.
        this.viewDisplay.setItemChecked(this.data._display.ordinal(), true);	// checked
        this.viewColor.setItemChecked(this.data._color.ordinal(), true);	// checked
    }

    @Override
    protected void inSaveInstanceState(Bundle outState) {
        // State is written straight into the upload object rather than into the bundle.
        this.saveAllData();
    }

    @Override
    boolean inPositiveButton() {
        this.saveAllData();
        return true;
    }

    /**
     * 設定値を全て保存
     */
    private void saveAllData() {
        // Converts each checked row back to an enum. getCheckedItemPosition returns -1 when no row
        // is checked.
        this.data._display = EnumUtil.getEnum(this.data._display, this.viewDisplay.getCheckedItemPosition());
        this.data._color = EnumUtil.getEnum(this.data._color, this.viewColor.getCheckedItemPosition());
    }

}
