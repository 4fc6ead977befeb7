/*
 * Edits the name and comment of a cabinet document, working on the value BeanUtil.clone returns
 * for BeanCabinet's last item. Text from the two fields is copied into that data on save, on a
 * repeat resume and on the positive button. inCreateDialog restores the data from a saved bundle
 * so inResume can refill the fields. Each text change re-runs validation to enable or disable the
 * positive button. A valid positive press queues a CabinetRename task with the data and closes the
 * dialog.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * キャビネット編集ダイアログ
 *
 */
public class CabinetEditDialog extends AbstractMsgDialog implements TextWatcher {

    /**
     * Bundle keys for the text carried across recreation, written in inSaveInstanceState and read
     * in inCreateDialog.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_COMMENT = "comment";

    private EditText editName = null;
    private EditText editComment = null;
    private CabinetBean.Document data = null;

    /**
     * コンストラクタ
     */
    public CabinetEditDialog() {
        super();
        this.data = BeanUtil.clone(BeanCabinet.getLastItem());
    }

    @Override
    protected Dialog inCreateDialog(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // The values are restored before the base builds the dialog, so inResume fills the
            // fields from them.
            this.data.name = (String) savedInstanceState.getCharSequence(CabinetEditDialog.KEY_NAME);
            this.data.comment = (String) savedInstanceState.getCharSequence(CabinetEditDialog.KEY_COMMENT);
        }
        return super.inCreateDialog(savedInstanceState);
    }

    @Override
    protected void inSaveInstanceState(Bundle outState) {

        // EditText の入力内容を保存
        this.data.name = this.editName.getText().toString();
        this.data.comment = this.editComment.getText().toString();
        // The fields are read into data first, so the bundle holds what is on screen, not the
        // initial values.
        outState.putCharSequence(CabinetEditDialog.KEY_NAME, this.data.name);
        outState.putCharSequence(CabinetEditDialog.KEY_COMMENT, this.data.comment);
    }

    @Override
    protected void inResume() {

        // 前回表示中の入力内容を保持
        if (this.editName != null && this.editComment != null) {
            // On a repeat resume, the old fields still hold the user's text. It is copied to data
            // first so the setText calls below do not lose it.
            this.data.name = this.editName.getText().toString();
            this.data.comment = this.editComment.getText().toString();
        }

        // dialog
        Dialog dialog = this.getDialog();

        // component
        this.editName = (EditText) ResUtil.findView(dialog, R.id.cabinet_upload_edit_name);
        this.editComment = (EditText) ResUtil.findView(dialog, R.id.cabinet_upload_edit_comment);

        this.editName.setText(this.data.name);
        this.editComment.setText(this.data.comment);

        // Positiveボタンの有効/無効
        boolean enable = this.validateAll(this.data.name, this.data.comment);
        // The button state is set once here from data, and afterTextChanged keeps it current after
        // that.
        this.getPositiveButton().setEnabled(enable);

        // listener登録
        this.editName.addTextChangedListener(this);
        // Listeners are added after setText, so filling the fields does not trigger
        // afterTextChanged.
        this.editComment.addTextChangedListener(this);
    }

    // リネーム依頼
    @Override
    boolean inPositiveButton() {

        // EditText の文字列を使用
        this.data.name = this.editName.getText().toString();
        this.data.comment = this.editComment.getText().toString();

        this.LogD("  data.id       :" + this.data.id + "<<");
        this.LogD("  data.name     :" + this.data.name + "<<");
        this.LogD("  data.comment  :" + this.data.comment + "<<");
        this.LogD("  data._pdf    :" + this.data._pdf + "<<");

        // Invalid input leaves the dialog open with nothing queued; true is returned in both
        // cases.
        if (this.validateAll(this.data.name, this.data.comment)) {
            MngExec.addTask(EnumExecutor.CabinetRename, this.data);
            this.dismiss();
        }

        return true;
    }

    //////////////////////////////////////////////////////////////
    // TextWatcher

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 無視
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 無視
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Positiveボタンの有効/無効
        boolean enable = this.validateAll(this.editName.getText().toString(), this.editComment.getText().toString());
        // Validation reads both fields live, so a change to either one re-checks the pair.
        this.getPositiveButton().setEnabled(enable);
    }

    ////////////////////////////////////////////////////////////////
    // 入力チェック

    /**
     * 名前の入力チェック
     *
     * @param string
     * @return 無問題ならtrue
     */
    private boolean validateName(String string) {

        return (StringUtil.validate(string, 1, 100, false, false, false, "\"\\*,/:;<>?|\t\u00a5"));
    }

    /**
     * 補足コメントの入力チェック
     *
     * @param string
     * @return 無問題ならtrue
     */
    private boolean validateComment(String string) {

        return (StringUtil.validate(string, 0, 1000, true, true, true, "\t"));
    }

    /**
     * 入力チェック全部する
     *
     * @param name    キャビネット名
     * @param comment 補足コメント
     * @return 無問題ならtrue
     */
    private boolean validateAll(String name, String comment) {

        // Both checks must pass; the name check runs first, and the comment check is skipped if
        // the name fails.
        return (this.validateName(name) && this.validateComment(comment));
    }
}
