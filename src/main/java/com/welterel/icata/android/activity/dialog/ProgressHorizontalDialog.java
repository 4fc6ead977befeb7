/*
 * Horizontal progress dialog whose bar and texts are updated through the setNums and setMessage
 * overrides. The views are looked up once in inCreateDialog; until then, updates only reach the
 * base class.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.android.ResUtil;

import java.util.ArrayList;

/**
 * 水平プログレスダイアログ
 *
 */
public class ProgressHorizontalDialog
		extends AbstractDialog
{
	/** プログレスバー */
	private ProgressBar barProgress	= null;
	/** タイトル */
	private TextView textTitle		= null;
	/** 左部分テキスト */
	private TextView textL			= null;
	/** 右部分テキスト */
	private TextView textR			= null;

	/**
	 * Constructor.
	 */
	public ProgressHorizontalDialog() {
		super();
	}

	@Override
	protected Dialog inCreateDialog(Bundle _savedInstanceState) {
		Dialog dlg = makeDialog();
		LogD(" dlg : " + dlg + "<<");

		// プログレスバー
		barProgress		= (ProgressBar) ResUtil.findView(dlg, R.id.progress_horizontal_bar);
		// タイトル
		textTitle		= (TextView) ResUtil.findView(dlg, R.id.progress_horizontal_title);
		// 左部分テキスト
		textL			= (TextView) ResUtil.findView(dlg, R.id.progress_horizontal_left);
		// 右部分テキスト
		textR			= (TextView) ResUtil.findView(dlg, R.id.progress_horizontal_right);

		LogD(" barProgress : " + barProgress + "<<");
		LogD(" textTitle : " + textTitle + "<<");
		LogD(" textL : " + textL + "<<");
		LogD(" textR : " + textR + "<<");

		return dlg;
	}

	@Override
	protected void inResume() {
	}

	@Override
	final void setNums(Dialog _dialog, ArrayList<Integer> _id) {
		super.setNums(_dialog, _id);

		// Needs at least two numbers: index 0 is the current count and index 1 the total, so for
		// example 3 and 12 show "25 %" on the left and "3/12" on the right.
		if ((_id != null) && (_id.size() > 1)) {
			if (barProgress != null) {
				int min = _id.get(0);
				int max = _id.get(1);
				// Multiplying before dividing keeps the integer result meaningful: 3*100/12 gives
				// 25, whereas 3/12*100 would give 0.
				int per = min * 100 / max;
				LogD(" setNums  min : " + min + "<<");
				LogD(" setNums  max : " + max + "<<");
				LogD(" setNums  per : " + per + "<<");

				barProgress.setMax(max);
				barProgress.setProgress(min);

				textL.setText(FormatUtil.safeNull("%d %%", per));
				textR.setText(FormatUtil.safeNull("%d/%d", min, max));
			}
		}
	}

	@Override
	final void setMessage(Dialog _dialog, CharSequence _message) {
		super.setMessage(_dialog, _message);
		// A null message leaves the title unchanged.
		if (_message != null) {
			if (textTitle != null) {
				textTitle.setText(_message);
			}
		}
	}
}
