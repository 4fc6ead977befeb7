/*
 * Runs CommandBase tasks on one dedicated HandlerThread, while QueueManager keeps the registry of
 * live tasks. add registers the task with the queue first and only then posts a message carrying
 * it, either at once or after its delay. handleMessage runs the task and then either re-posts the
 * same message or removes the task from the queue. Every task gets the single operation map mapOp,
 * and all of them run on the one handler thread.
 */
package com.welterel.icata.android.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.def.EnumOperation;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.operation.AbstractArgOperation;
import com.welterel.icata.android.util.MathUtil;

import java.util.EnumMap;

/**
 * ハンドラマネージャー
 * <p>実際の処理は、別スレッドのHandlerに委譲し、実行の管理はQueueManagerに委譲する
 */
public class HandlerManager implements InterfaceApp, Handler.Callback, InterfaceExecManager {
	
	//同期オブジェクト
	private final Object m_lock = new Object();
	
	//要求情報マップ：クリアは行わない
	private final EnumMap<EnumOperation, AbstractArgOperation> mapOp = EnumOperation.makeMap();

	//メインハンドラ
	private final Handler _handler;

	//キューマネージャ
	private final QueueManager m_queue;
	
	
	
	/**
	 * コンストラクタ
	 * @param queue 実行キューマネージャ
	 */
	public HandlerManager(QueueManager queue
				, final String name, final int priority) {
		
		//ハンドラスレッド作成
		final HandlerThread _thred = new HandlerThread(name, priority);
		// The thread must be started before getLooper is called, because getLooper gives null for
		// an unstarted thread and otherwise waits until the looper exists.
		_thred.start();
		LogD(" {{タスク処理}} _thred: " + _thred + "<<");
		LogD(" {{タスク処理}} getThreadId(): " + _thred.getThreadId() + "<<");
		LogD(" {{タスク処理}} getLooper():  " + _thred.getLooper() + "<<");

		//ハンドラの作成
		_handler = new Handler(_thred.getLooper(), this);
		m_queue = queue;
	}


	//////////////////////////////////////////////////////////////////////////////////
	//オーバーライド：Public                  ///////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	

	/**
	 * 実行タスクの追加
	 * @param task 実行タスク
	 * @return 成功：True
	 */
	@Override
	public boolean add(final CommandBase task) {
		if (! m_queue.add(task)) {
			return false;
		}
		//検索情報に要求情報を紐付け： マルチスレッドは不可
		task.setOperations(mapOp);
		
		// The message code is the hash of the id, and cancel uses the same code to find the
		// pending messages for this task.
		final int what = task.getId().hashCode();
		
		if (task.isCycle()) {
			// For a cycling task, MathUtil.long2int splits the delay into arg1 and arg2, which
			// handleMessage rejoins with MathUtil.int2long; the first run is itself delayed by
			// getDelay.
			int[] ex = MathUtil.long2int(task.getDelay());
			return _handler.sendMessageDelayed(_handler.obtainMessage(what, ex[0], ex[1], task), task.getDelay());
		}
		else if (task.getDelay() > 0) {
			return _handler.sendMessageDelayed(_handler.obtainMessage(what, 0, 0, task), task.getDelay());
		}
		else {
			return _handler.sendMessage(_handler.obtainMessage(what, 0, 0, task));
		}
	}


	/**
	 * 実行タスクのキャンセル
	 * <p>実行中を停止するためには割り込みの対応が必要
	 * <p>現在サポートしていない
	 * @param task 実行タスク
	 * @return 成功：True
	 */
	@Override
	public boolean cancel(final CommandBase task) {
		//キューをキャンセル
		final boolean isQueue = m_queue.cancel(task);
		LogD("  isQueue : " + isQueue + "<<");

		// Every pending message with this code is removed whether or not the queue held the task,
		// and the result reports only the queue's answer.
		synchronized (m_lock) {
			//メッセージキューをキャンセル
			_handler.removeMessages(task.getId().hashCode());
			return isQueue;
		}
	}

	
	//////////////////////////////////////////////////////////////////////////////////
	//オーバーライド：Implements          ///////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean handleMessage(Message msg) {
		// A message that carries no task is reported through MngMsg.sendError and never run.
		if (msg == null || msg.obj == null) {
			LogD("  「不明なメッセージ」:" + msg + "<<");
			return MngMsg.sendError();
		}

		CommandBase task;
		synchronized (m_lock) {
			task = (CommandBase) msg.obj;
		}
		
		boolean isSent;
		// The rejoined delay is only logged; rescheduling uses task.getDelay.
		final long time = MathUtil.int2long(msg.arg1, msg.arg2);
		LogD("*****((handleMessage:" + msg.what + "→" + task.getEnum() + "))*****");
		LogD("    → 繰り返し判定：" + time + ", " + task.isCycle() + "/" + task.getDelay() + "<<");
		try {
			//タスク実行
			task.run();
		}
		finally {
			// This runs in the finally block, so even when run throws, the task is either
			// re-posted after getDelay with the same code, args and object, or deleted from the
			// queue.
			synchronized (m_lock) {
				LogD("--------<handleMessage: finally>(" + task.isNext() + "/" + time + ")-------------");
				//次回の判定
				if (task.isNext()) {
					isSent = _handler.sendMessageDelayed(_handler.obtainMessage(msg.what, msg.arg1, msg.arg2, msg.obj), task.getDelay());
				}
				else {
					m_queue.delete(task);
					isSent = true;
				}
			}
			
		}
		return isSent;
	}
}
