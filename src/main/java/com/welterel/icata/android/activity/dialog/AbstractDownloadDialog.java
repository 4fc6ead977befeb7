/*
 * Dialog with up to four custom buttons labelled from the enum, shown in a plain Dialog built by
 * makeDialog. On each resume it reads the last rack item and hides the download-part button when
 * that item has no downloaded size. A click sends the clicked button's string id and dismisses; a
 * cancel sends -4.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.util.android.ResUtil;

abstract class AbstractDownloadDialog extends AbstractDialog implements View.OnClickListener {

	/**
	 * String id of the button tied to downloaded content; any button labelled with it is hidden
	 * when isDownload is false.
	 */
	private final int checkId = EnumDialog.RackDownloadPart.getPositive();
	private Button button01 = null;
	private Button button02 = null;
	private Button button03 = null;
	private Button button04 = null;
	/**
	 * Label id of the last button made visible by setButton. Because button04 is set last, this
	 * holds button04's own label whenever button04 is shown.
	 */
	private int    lastId = 0;

	AbstractDownloadDialog(boolean isProgress, EnumExecutor... enums) {
		super(isProgress, enums);
	}

	AbstractDownloadDialog(EnumExecutor... enums) {
		super(enums);
	}

	@Override
	protected Dialog inCreateDialog(Bundle savedInstanceState){
		return makeDialog();
	}

	@Override
	protected void inResume(){
		CatalogRackBean.Data entity = BeanRack.getLastItem();
		// With no last item the buttons are neither looked up nor configured, so the layout's
		// defaults remain.
		if (entity == null) return;

		// For example, Lsize 0 or a null _download gives false.
		boolean isDownload = entity._download != null && entity._download.Lsize > 0;

		TextView text = (TextView) ResUtil.findView(this.getDialog(), R.id.rack_download_text);
		text.setText(this.getEnum().getMessage());

		button01 = (Button) ResUtil.findView(getDialog(), R.id.rack_download_button_01);
		button02 = (Button) ResUtil.findView(getDialog(), R.id.rack_download_button_02);
		button03 = (Button) ResUtil.findView(getDialog(), R.id.rack_download_button_03);
		button04 = (Button) ResUtil.findView(getDialog(), R.id.rack_download_button_04);

		setButton(button01, 	this.getEnum().getPositive(), isDownload);
		setButton(button02, 	this.getEnum().getNeutral(), 	isDownload);
		setButton(button03, 	this.getEnum().getNegative(), isDownload);
		setButton(button04, 	(this.getEnum().isOthers() ? this.getEnum().getOthers()[0] : 0), isDownload);
	}

	@Override
	public void onClick(View v) {
		// When the enum sends no message, a click dismisses without sending.
		if (! this.getEnum().isMsg()) {
			this.dismiss();
			return;
		}
		if (v == button01) {
			this.sendArgs(this.getEnum().getPositive());
		} else if (v == button02) {
			this.sendArgs(this.getEnum().getNeutral());
		} else if (v == button03) {
			this.sendArgs(this.getEnum().getNegative());
		} else if (v == button04) {
			// button04 has no dedicated enum getter for its label, so the id recorded in lastId is
			// sent instead.
			this.sendArgs(lastId);
		}
		// dismiss does not go through onCancel, so a click never also sends -4.
		this.dismiss();
	}

	@Override
	protected void inCancel(DialogInterface dialog) {
		if (! this.getEnum().isMsg()) return;
		// キャンセル通知
		this.sendArgs(-4);
	}

	/**
	 * ボタン設置
	 * @param btn		ボタン
	 * @param str		ボタンのテキスト
	 * @param isButton	ダウンロード有無
	 */
	private void setButton(Button btn, int str, boolean isButton) {
		// Hidden for a 0 label, or for the download-part label when nothing is downloaded; str ==
		// checkId with isButton false hides it.
		if (str == 0 || (!isButton && str == checkId)) {
			btn.setVisibility(View.GONE);
		} else {
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(this);
			btn.setText(str);
			lastId = str;
		}
	}
}
