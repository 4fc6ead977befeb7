package com.welterel.icata.android.base;

/**
 * The second flag decides whether EXEC_CANCEL from the progress dialog stops the task.
 */
public interface InterfaceProgressDlg {
	/** プログレス・キャンセル表示有無を返す */
	boolean isShowProgress();

	/** プログレスの EXEC_CANCEL でタスク中断有無を返す */
	boolean isExecProgress();
}
