/*
 * Collects a name and comment for the pending cabinet upload document and queues the upload. The
 * dialog is built with the `PdfRead2Write` executor. When that task ends, `onMessage` re-checks
 * the OK button and calls `showError`. `showError` turns a non-positive `_version` into one of
 * three error dialogs and closes this one. OK is enabled only when `_version` is positive, both
 * texts validate and the PDF file exists. Pressing it copies the texts into the shared document,
 * fills in the PDF path, size and type, and queues `UploadAdd`.
 */
package com.welterel.icata.android.activity.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

/**
 * [ダイアログ] キャビネット：アップロード実行ダイアログ
 */
public class CabinetUploadDialog extends AbstractMsgDialog implements InterfaceMessage, TextWatcher, View.OnClickListener {
	
	/** 名称入力のエディットボックス */
	private EditText editName = null;
	
	/** コメント入力のエディットボックス  */
	private EditText editComment = null;
	
	/** 登録用文書情報  */
	private final CabinetBean.Document data = BeanCabinet.upload;

	/** PDFファイルパス  */
	private final String path_pdf = AppUtil.getEnumPath(EnumPath.FilesDocumentUp, BeanCabinet.getId());
	
	/**
	 * コンストラクタ
	 */
	public CabinetUploadDialog() {
		super(EnumExecutor.PdfRead2Write);
	}
	
	
    @Override
    protected void inResume() {
    	// Without a pending document there is nothing to edit or upload.
    	if (data == null) {
    		dismiss();
    		return;
    	}
    	// 前回表示中の入力内容を保持
    	if (editName != null && editComment != null) {
    		data.name = editName.getText().toString();
    		data.comment = editComment.getText().toString();
    	}
		LogD("  isShowProgress() :" + isShowProgress()  + "<<");
    	editName = (EditText)ResUtil.findView(getDialog(), R.id.cabinet_upload_edit_name);
    	editComment = (EditText)ResUtil.findView(getDialog(), R.id.cabinet_upload_edit_comment);
    	editName.setText(data.name);
    	editComment.setText(data.comment);
        // Called with no arguments, so it checks the values just copied into `data`.
        setEnableOk();
        
        getNeutralButton().setOnClickListener(this);
    	editName.addTextChangedListener(this);
    	editComment.addTextChangedListener(this);

    	// While `_version` is zero or negative, -1 is passed to `sendArgs`.
    	if (data._version <= 0) {
    		sendArgs(-1);
    	}
		LogD("  path_pdf :" + path_pdf + "..." + FileUtil.isExistFile(path_pdf) + "<<");
		LogD("  CabinetPassword :" + helperDlg().isShowDlg(EnumDialog.CabinetPassword) + "<<");
    }

    @Override
    protected void inSaveInstanceState(Bundle outState) {
    	// Edits are kept in the shared document rather than in the `Bundle`, so they survive
    	// recreation through `inResume` reading `data`.
    	data.name = editName.getText().toString();
    	data.comment = editComment.getText().toString();
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
    	if (v == getNeutralButton()) {
    		helperDlg().showDlg(EnumDialog.CabinetOption);
    	}
    }
	
	@Override
	boolean inPositiveButton() {
		LogD("  (pre) data.name     :" + data.name + "<<");
		LogD("  (pre) data.comment  :" + data.comment + "<<");
		LogD("  (pre) data._pdf     :" + data._pdf + "<<");
		LogD("  (pre) data._uri     :" + data._uri + "<<");
		LogD("  (pre) data._version :" + data._version + "<<");
    	// The current text is copied first because `setEnableOk()` without arguments validates
    	// `data.name` and `data.comment`.
    	data.name = editName.getText().toString();
    	data.comment = editComment.getText().toString();
    	// If validation fails nothing is queued, yet `true` is still returned.
    	if (setEnableOk()) {
    		data._pdf = path_pdf;
    		// The size is read from `path_pdf` at press time, not from an earlier read.
    		data.filesize = FileUtil.getSize(path_pdf);
    		data.type = "PDF";
    		LogD("  data.name     :" + data.name + "<<");
    		LogD("  data.comment  :" + data.comment + "<<");
    		LogD("  data._pdf     :" + data._pdf + "<<");
    		LogD("  data._uri     :" + data._uri + "<<");
    		LogD("  data._version :" + data._version + "<<");
    		MngExec.addTask(EnumExecutor.UploadAdd, data);
    	}
    	return true;
	}

	/* (non-Javadoc)
	 * @see com.welterel.icata.android.base.InterfaceMessage#onMessage(com.welterel.icata.android.def.EnumMsg, int, int, java.lang.Object)
	 */
	@Override
	public boolean onMessage(EnumMsg msg, int state, int value, Object obj) {
		switch (msg) {
		case CabinetUp :
			// A `CabinetUp` state of zero or below falls through to the `_version` check in
			// `showError`.
			if (state <= 0) {
				showError();
			}
			break;
		case PdfRead2Write :
			if (msg.isTaskEnd(state)) {
		    	LogD("  data.id         :" + data.id + "<<");
		    	LogD("  data._pdf       :" + data._pdf + "<<");
		    	LogD("   ... size       :" + FileUtil.getSize(data._pdf) + "<<");
		    	LogD("  data.filesize   :" + data.filesize + "<<");
		    	LogD("  data._version   :" + data._version + "<<");
		    	LogD("  data.type       :" + data.type + "<<");
		    	// Passes the live text because `data.name` and `data.comment` may not hold the
		    	// latest edits.
		    	setEnableOk(editName.getText().toString(), editComment.getText().toString());
		    	showError();
			}
			break;
		default :
			break;
		}
		return false;
	}
	
	/**
	 * 不正表示
	 */
	private void showError() {
		// No error is shown while a task is still in progress.
		if (isExecProgress()) {
			return;
		}
    	// `_version` -1 shows the size failure dialog, -2 the password dialog, and any other value
    	// of zero or below (for example 0) the read failure dialog; a positive version leaves the
    	// dialog open.
    	if (data._version <= 0) {
    		if (data._version == -1) {
    			helperDlg(true).showDlg(EnumDialog.CabinetSizeFailed);
    		} else if (data._version == -2) {
    			helperDlg(true).showDlg(EnumDialog.CabinetPassword);
    		} else {
    			helperDlg(true).showDlg(EnumDialog.CabinetReadFailed);
    		}
    		dismiss();
    	}
	}
	
	
	/**
	 * 登録ボタンの有効状態を設定する
	 * @param args name, comment
	 * @return 登録可能か
	 */
	private boolean setEnableOk(String...args) {
    	// Arguments override the stored values by position: `setEnableOk("A")` checks "A" with
    	// `data.comment`, and `setEnableOk()` checks both stored values.
    	String[] values = {data.name, data.comment};
    	if (args != null) {
        	if (args.length > 0) {
        		values[0] = args[0];
        	}
        	if (args.length > 1) {
        		values[1] = args[1];
        	}
    	}
    	// All four conditions must hold: readable PDF version, valid name, valid comment, and an
    	// existing file at `path_pdf`.
    	boolean enable = ((data._version > 0) && validateName(values[0]) && validateComment(values[1])
    			&& FileUtil.isExistFile(path_pdf));
        getPositiveButton().setEnabled(enable);
        return enable;
	}
	
    /** 名称の入力チェック（使用できない文字を指定） */
    private boolean validateName(String name) {
    	// Name must be 1 to 100 characters and may not contain quotes, backslash, `*`, `,`, `/`,
    	// `:`, `;`, `<`, `>`, `?`, `|`, tab or the yen sign.
    	return StringUtil.validate(name, 1, 100, false, false, false, "\"\\*,/:;<>?|\t\u00a5");
    }

    /** コメントの入力チェック（使用できない文字を指定） */
    private boolean validateComment(String comment) {
    	// Comment may be empty and up to 1000 characters; only tab is listed as forbidden.
    	return StringUtil.validate(comment, 0, 1000, true, true, true, "\t");
    }


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// Re-evaluated after every edit in either box, so the OK button tracks the input as it is
		// typed.
		setEnableOk(editName.getText().toString(), editComment.getText().toString());
	}
}
