/*
 * Splits a command into phases: inBefore, then inBackground, then inAfter, with progress sent
 * through inRunning. inBefore and inAfter run on the UI thread. From another thread they are
 * posted as jobs through MngMsg, and the worker waits on objLock for up to five seconds until the
 * job calls notifyAll. Reflection checks which hook methods a subclass declares, so hooks that are
 * not overridden are never scheduled. The taskFunc field records the current phase, and
 * sendRunning uses it to accept only calls made during inBackground.
 */
package com.welterel.icata.android.executor;

import com.welterel.icata.android.def.DefTask;
import com.welterel.icata.android.util.android.EnvUtil;

import java.lang.reflect.Method;

/**
 * 継承したクラスにタスクの実装を行う
 */
public abstract class TaskBase<T> extends CommandBase {

	/**
	 * タスク内の状態を管理
	 */
	private enum TaskFunc {
		NOTHING, BEFORE, BACKGROUND, AFTER
	}
	/**
	 * The longest time in milliseconds that a worker waits for a posted UI job before it goes on
	 * anyway.
	 */
	private final static int DEF_WAIT_NOTIFY = 5 * 1000;

	private TaskFunc taskFunc;

	private final Object objLock = new Object();

	private boolean hasException = false;
	private boolean hasBefore = false;
	private boolean hasRunning = false;
	private boolean hasAfter = false;
	private final boolean isLockRunning;

	protected TaskBase() {
		super();
		this.isLockRunning = false;
		this.taskFunc = TaskFunc.NOTHING;
		init();
	}

	/**
	 * Walks from the concrete class up to TaskBase, but not including it, so only subclass
	 * declarations are checked.
	 */
	private void init() {
		Class<?> klass = getClass();
		while ( klass != null && !TaskBase.class.equals(klass) ) {
			// 継承しているすべてのスーパークラスに対応
			checkOverride(klass);
			klass = klass.getSuperclass();
		}
	}

	/**
	 * Matches by method name only, so any overload with one of these names sets its flag.
	 */
	private void checkOverride(final Class<?> klass) {
		if ( klass == null ) {
			return;
		}

		Method[] methods = klass.getDeclaredMethods();
		for (Method method : methods) {
			if ( method.getName().equals("inException") ) {
				hasException = true;
			}
			else if ( method.getName().equals("inBefore") ) {
				hasBefore = true;
			}
			else if ( method.getName().equals("inRunning") ) {
				hasRunning = true;
			}
			else if ( method.getName().equals("inAfter") ) {
				hasAfter = true;
			}
		}
		return;
	}

	public final boolean isBefore() {
		return ( taskFunc == TaskFunc.BEFORE );
	}

	public final boolean isBackground() {
		return ( taskFunc == TaskFunc.BACKGROUND );
	}

	public final boolean isAfter() {
		return ( taskFunc == TaskFunc.AFTER );
	}

	/**
	 * CommandBaseのabstract inRunを実装
	 */
	@Override
	protected final void inRun() throws Exception {
		this.LogI("-------[[TaskBase::inRun]]--(BEFORE)-----");
		this.taskFunc = TaskFunc.BEFORE;
		onBefore();

		// キャンセル状態の場合は呼び出さない
		if ( !isRun() ) {
			return;
		}

		this.LogI("-------[[TaskBase::inRun]]--(BACKGROUND)-----");
		this.taskFunc = TaskFunc.BACKGROUND;
		inBackground();

		// キャンセル状態の場合は呼び出さない
		if ( !isRun() ) {
			return;
		}

		this.LogI("-------[[TaskBase::inRun]]--(AFTER)-----");
		this.taskFunc = TaskFunc.AFTER;
		onAfter();
		this.LogI("-------[[TaskBase::inRun]]--(END)-----");
	}

	/**
	 * プロセスのアクティビティスレッドでonBeforeを呼び出す
	 * 
	 * @throws Exception
	 */
	private void onBefore() throws Exception {
		// 自分でonBeforeを実装しているか
		this.LogI("-------[[onBefore]]--(UIスレッド：" + EnvUtil.isUIThread()
				+ ")-----");
		if ( hasBefore == true ) {
			if ( EnvUtil.isUIThread() ) {
				inBefore();
			}
			else {
				// The lock is taken before the job is posted, so the job's notifyAll cannot run
				// before wait() has released the lock.
				synchronized (this.objLock) {
					try {
						MngMsg.sendRunnable(makeJob(TaskFunc.BEFORE));
						this.LogI("  [[ジョブ待ち]](onBefore) : " + getId() + "<<");
						// After five seconds without a notify, the worker moves on even if
						// inBefore has not finished.
						this.objLock.wait(DEF_WAIT_NOTIFY);

					} catch (InterruptedException e) {
						this.LogI("  [[ジョブ待ち]](onBefore) : " + e + "<<");
					}
				}
			}
		}
	}

	/**
	 * プロセスのアクティビティスレッドでonAfterを呼び出す
	 * 
	 * @throws Exception
	 */
	private void onAfter() throws Exception {
		// 自分でonAfterを実装しているか
		this.LogI("-------[[onAfter]]--(UIスレッド：" + EnvUtil.isUIThread() + ")-----");
		if ( hasAfter == true ) {
			if ( EnvUtil.isUIThread() ) {
				inAfter();
			}
			else {
				synchronized (this.objLock) {
					try {
						MngMsg.sendRunnable(makeJob(TaskFunc.AFTER));
						this.LogI("  [ジョブ待ち](onAfter) : " + getId() + "<<");
						this.objLock.wait(DEF_WAIT_NOTIFY);

					} catch (InterruptedException e) {
						this.LogI("  [ジョブ待ち](onAfter) : " + e + "<<");
					}
				}
			}
		}
	}

	/**
	 * バックグランドで非同期処理しUIスレッドのInRunningを呼び出す
	 * 
	 * @throws Exception
	 */
	@SafeVarargs
	protected final void sendRunning(final T... v) throws Exception {
		this.LogI("-------[[TaskBase::sendRunning]]--[[" + Thread.currentThread().getId()
				+ "]]-----");
		// キャンセル状態の場合は送信しない
		if ( !isRun() ) {
			return;
		}
		// inBackground以外からの呼び出しの場合は処理しない
		if ( taskFunc != TaskFunc.BACKGROUND ) {
			return;
		}

		this.LogI("-------[[sendRunning]]--(UIスレッド：" + EnvUtil.isUIThread() + ")-----");
		// 自クラスで実装しているかチェック
		if ( hasRunning == true ) {
			if ( EnvUtil.isUIThread() ) {
				// メインスレッドなら直接呼び出す
				inRunning(v);
			}
			else {
				// バックグランドスレッドならUIスレッドに処理を引き継ぐ
				MngMsg.sendRunnable(makeJob(TaskFunc.BACKGROUND, v));
				sendStatus();
			}
		}
	}

	@SafeVarargs
	private final Runnable makeJob(final TaskFunc function, final T... v) {
		return new JobBase(function, v);
	}

	protected void inAfter() throws Exception {
	}

	protected abstract void inBackground() throws Exception;

	protected void inBefore() throws Exception {
	}

	protected void inRunning(final T... v) throws Exception {
	}

	/**
	 * Runs one hook on the UI thread and mirrors the error and cancel handling of CommandBase.run.
	 * It always wakes the waiting worker in its finally block.
	 */
	private class JobBase implements Runnable {

		private TaskFunc function;
		private T[] v;

		public JobBase(final TaskFunc function) {
			this(function, null);
		}

		private JobBase(final TaskFunc function, final T[] v) {
			this.function = function;
			this.v = v;
		}

		@Override
		public void run() {
			try {
				TaskBase.this.LogI("[[TASK]] (START) (" + getEnum() + ") Thread :"
						+ Thread.currentThread() + ":" + getStage() + "<<");
				switch ( function ) {
				case BACKGROUND:
					inRunning(this.v);
					break;
				case BEFORE:
					inBefore();
					break;
				case AFTER:
					inAfter();
					break;
				default:
				}
			} catch (InterruptedException e) {
				TaskBase.this.LogI("  [[キャンセル]] : （" + getEnum() + "/" + getId() + "）<<");
				cancel();
			} catch (Exception e) {
				TaskBase.this.LogI("  [[例外発生]] : （" + getEnum() + "/" + getId() + "）<<");
				setStage(DefTask.Stage.ERROR);
				inException(e);
			} finally {
				// AFTER実行時はキャンセル処理を行わない
				if ( function != TaskFunc.AFTER && TaskBase.this.isSignaled() ) {
					if ( !isCanceled() ) {
						try {
							setStage(DefTask.Stage.CANCEL);
							inCancel();
						} catch (Exception e) {
							setStage(DefTask.Stage.ERROR);
							inException(e);
						} finally {
							canceled();
						}
					}
				}

				// Wakes the worker waiting in onBefore or onAfter. For BACKGROUND jobs nothing is
				// waiting, so the notify has no effect.
				synchronized (TaskBase.this.objLock) {
					TaskBase.this.LogI("  [[ジョブ終了]] : （" + getEnum() + "/" + getId() + "）<<");
					TaskBase.this.objLock.notifyAll();
				}
			}
		}

	}

}
