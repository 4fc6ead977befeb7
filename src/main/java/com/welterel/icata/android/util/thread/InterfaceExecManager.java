package com.welterel.icata.android.util.thread;

import com.welterel.icata.android.executor.CommandBase;

/**
 * Shared by HandlerManager and ThreadPoolManager. Both register the task in QueueManager before
 * scheduling it.
 */
interface InterfaceExecManager {
	/**
	 * 実行タスクの追加
	 * @param task 実行タスク
	 * @return 成功：True
	 */
	public boolean add(final CommandBase task);


	/**
	 * 実行タスクのキャンセル
	 * @param task 実行タスク
	 * @return 成功：True
	 */
	public boolean cancel(final CommandBase task);
}
