/*
 * Runs CommandBase tasks on a scheduled thread pool, while QueueManager keeps the registry of live
 * tasks. add registers the task with the queue, schedules it as a one-shot, delayed or fixed-delay
 * job, and maps the returned future to the task. The beforeExecute and afterExecute hooks look the
 * task up by that future, hand it its worker thread's operation map, and drop it once isNext is
 * false. cancel goes to the queue first and then cancels every future mapped to the task.
 */
package com.welterel.icata.android.util.thread;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.def.EnumOperation;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.operation.AbstractArgOperation;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * スレッドプールマネージャー
 * <p>内部ではタイマーを保有している
 */
public class ThreadPoolManager extends ScheduledThreadPoolExecutor implements InterfaceApp, InterfaceExecManager {
	// コアプールサイズ
	private static final int DEF_COREPOOL_SIZE = 5;

	//強制キャンセル設定
	private final boolean isForceCancel = true;
	
	//実行中マップ
	private final Map<Future<Object>, CommandBase> m_mapFutureTask = new ConcurrentHashMap<Future<Object>, CommandBase>();
	//同期オブジェクト
	private final Object m_lock = new Object();

	//スレッドごとの要求情報マップ
	private final Map<Long, EnumMap<EnumOperation, AbstractArgOperation>> m_mapOF = new ConcurrentHashMap<Long, EnumMap<EnumOperation, AbstractArgOperation>>();

	//キューマネージャ
	private final QueueManager m_queue;



	/**
	 * コンストラクタ
	 */
	public ThreadPoolManager(final QueueManager manager) {
		
		// Five core threads; with CallerRunsPolicy a rejected task runs on the thread that
		// submitted it.
		super(DEF_COREPOOL_SIZE, //コア数は設定値
				new ThreadPoolExecutor.CallerRunsPolicy()); //拒否ポリシー
		
		this.m_queue = manager;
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
		
		synchronized (m_lock) {
			Future<?> future = null;
			// A cycling task first runs after getDelay and then getDelay after each run ends, a
			// task with a positive delay runs once after that delay, and any other task runs as
			// soon as a thread is free; for example, a delay of 1000 with isCycle gives a run at
			// about 1 s and then 1 s after each finish.
			if (task.isCycle()) {
				//繰り返し
				future = super.scheduleWithFixedDelay(task, task.getDelay(), task.getDelay(), TimeUnit.MILLISECONDS);
			}
			else if (task.getDelay() > 0) {
				//遅延
				future = super.schedule(task, task.getDelay(), TimeUnit.MILLISECONDS);
			}
			else {
				//実行
				future = super.submit(task);
			}
			//登録
			m_mapFutureTask.put((Future<Object>) future, task);
			LogD(" ... 成功！: " + future + "->" + task.getId() + " (" + m_mapFutureTask.size() + ")<<");
			return true;
		}
	}


	/**
	 * 実行タスクのキャンセル
	 * @param task 実行タスク
	 * @return 成功：True
	 */
	@Override
	public boolean cancel(final CommandBase task) {
		if (task == null) {
			return false;
		}
		
		LogD(" ... cancel()！: " + task + "->" + task.getId() + " (" + m_mapFutureTask.size() + ")<<");

		//キューをキャンセル
		final boolean isQueue = m_queue.cancel(task);
		LogD("  isQueue : " + isQueue + "<<");
		synchronized (m_lock) {
			//Futureをキャンセル
			for (Map.Entry<Future<Object>, CommandBase> entry : m_mapFutureTask.entrySet()) {
				// Futures are compared by identity, so only those for this exact task object are
				// cancelled, and a running one is interrupted because isForceCancel is true.
				if (entry.getValue() == task) {
					LogD(" ... キャンセル！: " + entry.getKey() + "->" + task.getId() + " (" + m_mapFutureTask.size() + ")<<");
					entry.getKey().cancel(isForceCancel);
				}
			}
			return isQueue;
		}
	}
	

	//////////////////////////////////////////////////////////////////////////////////
	//abstractOverride Method                              ///////////////////////////
	//////////////////////////////////////////////////////////////////////////////////

	@Override
	protected void beforeExecute(Thread t, Runnable r) {
		LogD("********(beforeExecute)******: [" + r +  "] (" + t.getId() + "/" + Thread.currentThread().getId() + ")<<");

		//マップから作業エントリを取り出す
		synchronized (m_lock) {
			// The runnable handed in here is the scheduled future returned at add time, so it
			// works directly as the map key.
			CommandBase task = m_mapFutureTask.get(r);
			// When the runnable has no entry, the worker thread is interrupted and no operation
			// map is attached.
			if (task == null) {
				LogD("   ... (beforeExecute) → キャンセル <<");
				//キャンセル対応
				t.interrupt();
			}
			else {
				LogD("   ... (beforeExecute) ID :" + task.getId() + "/" + task.getEnum() + "<<");
				//スレッドごとに要求情報マップを生成する
				if (!m_mapOF.containsKey(t.getId())) {
					m_mapOF.put(t.getId(), EnumOperation.makeMap());
				}
				//要求情報を作業エントリに登録
				task.setOperations(m_mapOF.get(t.getId()));
			}
		}
		
		super.beforeExecute(t, r);
        
		LogD("  [active/queue] ...  [" + getActiveCount() + "/" + getQueue().size() + "]<<");
	}


	/**
	 * Runs after every execution, including each run of a cycling task.
	 */
	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		super.afterExecute(r, t);
		
		//マップから作業エントリを削除
		synchronized (m_lock) {
			if (m_mapFutureTask.containsKey(r)) {
				CommandBase task = m_mapFutureTask.get(r);
				LogD("********(afterExecute)<< End >>**(終了)**[" 
						+ task.getEnum() + ": (" + task.isNext() + "/" + task.isCycle() + "), " + task.getId() + "]**<<");
				// While isNext is true the entry stays for the next run; otherwise a cycling
				// future is cancelled so it stops repeating, and the task leaves both the future
				// map and the queue.
				if (! task.isNext()) {
					//Futureをキャンセル：循環でしてエントリ削除
					if (task.isCycle()) {
						((Future<?>) r).cancel(isForceCancel);
					}
					//Futureマップを削除
					m_mapFutureTask.remove(r);
					//Queueから削除
					m_queue.delete(task);
				}
			}
			else {
				// A runnable that is not in the map is only logged.
				LogE("********(afterExecute)<< Error!!! >>**(タスクなし)**[" + r + "]**<<");
			}
		}
		
		LogD("********(afterExecute)****** : [" + r + "] (" + m_mapFutureTask.size() + ")[[" + Thread.currentThread().getId() + "]]<<");

		
		LogD("  [active/queue] ...  [" + getActiveCount() + "/" + getQueue().size() + "]<<");
	}

}
