/*
 * Spinner dialog whose live instances are tracked in a shared, synchronized static map from
 * fragment to its created Dialog. A daemon timer started once in the static initializer checks the
 * map every 3 seconds and sends DelayProgressSpinner for each entry whose dialog exists and is
 * showing. The constructor adds the instance with a null dialog, inCreateDialog stores the real
 * one, and inDismiss dismisses and removes it.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.android.ResUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * スピナープログレスダイアログ
 *
 */
public class ProgressSpinnerDialog
		extends AbstractDialog
{
	/** メッセージ */
	private TextView textMessage = null;

	/** スピナーダイアログチェック間隔 */
	private static final long INTERVAL = 3000L;

	/** プログレス保持マップ */
	private static final Map<ProgressSpinnerDialog, Dialog> mapProgress = Collections.synchronizedMap(new HashMap<ProgressSpinnerDialog, Dialog>());

	/** プログレスチェックタイマ */
	private static final Timer timerProgress = new Timer(true);

	/** プログレスチェックタスク */
	private static final TimerTask taskProgress = new TimerTask() {
		@Override
		public void run() {
			// Iterating a synchronizedMap's views requires holding its lock; otherwise a
			// concurrent put or remove could throw ConcurrentModificationException.
			synchronized (mapProgress) {
				for (Map.Entry<ProgressSpinnerDialog, Dialog> entry : mapProgress.entrySet()) {
					SysApp.MngApp.LogD(" ProgressSpinnerDialog() (key/val) :" + entry.getKey() + "/" + entry.getValue() + "<<");
					// One message is sent per showing dialog, so two showing spinners send it
					// twice in one tick.
					if ((entry.getKey().getDialog() != null)
							&& (entry.getValue() != null)
							&& entry.getValue().isShowing())
					{
						// ダイアログの表示状況を確認
						// 表示されている場合
						SysApp.MngMsg.sendArgs(EnumMsg.DelayProgressSpinner);
					}
				}
			}
		}
	};

	// 初期化
	static {
		// タイマ起動
		timerProgress.schedule(taskProgress, INTERVAL, INTERVAL);
	}

	/**
	 * Constructor.
	 */
	public ProgressSpinnerDialog() {
		super();
		LogD(" ProgressSpinnerDialog() :: " + this + "<<");
		// A null placeholder until inCreateDialog stores the real dialog; the timer skips null
		// values.
		mapProgress.put(this, null);
	}

	@Override
	protected Dialog inCreateDialog(Bundle _savedInstanceState) {
		Dialog dlg = makeDialog();
		LogD(" dlg : " + dlg + "<<");
		LogD(" ProgressSpinnerDialog :: inCreateDialog(" + getActivity() + ")");

		// メッセージ
		textMessage = (TextView) ResUtil.findView(dlg, R.id.progress_spinner_message);

		LogD(" textMessage : " + textMessage + "<<");

		mapProgress.put(this, dlg);

		// While a Sync task is active, the default message is replaced by the sync text.
		if (MngExec.isEnum(EnumExecutor.Sync)) {
			// 同期中は、同期中のメッセージに変更
			setMessage(MngApp.getString(R.string.dlg_progress_sync));
		}

		return dlg;
	}

	@Override
	protected void inDismiss(DialogInterface _dlg) {
		LogD(" ProgressSpinnerDialog :: inDismiss()");
		// The stored Dialog is dismissed explicitly, then the entry is removed so the timer stops
		// reporting it.
		Dialog dialog = mapProgress.get(this);
		if (dialog != null) {
			dialog.dismiss();
		}
		mapProgress.remove(this);
	}

	@Override
	final void setMessage(Dialog _dialog, CharSequence _message) {
		super.setMessage(_dialog, _message);
		if (_message != null) {
			if (textMessage != null) {
				textMessage.setText(_message);
			}
		}
	}
}
