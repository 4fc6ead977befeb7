/*
 * Runs one background command as a Runnable and records its progress. The stage moves from WAIT
 * through RUN to FINAL, with CANCEL or ERROR on the way when needed. Each stage passed to setStage
 * is folded into the stages value, so hasCancel and hasError can report stages that were passed
 * earlier. run() counts the pass, syncs the beans, calls the subclass's inRun, and then always
 * unsyncs the beans and calls inFinally. cancel() only raises a flag, so a subclass must poll
 * confirm() or call stop() to end early. Status updates go out through MngMsg, and only for
 * executor enums whose isMsg is true.
 */
package com.welterel.icata.android.executor;

import android.app.Activity;

import com.welterel.icata.android.base.BaseOperations;
import com.welterel.icata.android.base.InterfaceBean;
import com.welterel.icata.android.def.DefTask;
import com.welterel.icata.android.def.DefTask.Stage;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.util.app.AppUtil;

public abstract class CommandBase extends BaseOperations implements Runnable {

	// 初期設定
	private static final int DEF_COMMAND_PRIORITY = 0;
	private static final int DEF_SEND_ARG = 0;
	private static final Object DEF_SEND_OBJECT = null;

	private String id = null;
	private DefTask.Stage stage = Stage.WAIT;
	private EnumExecutor elem = EnumExecutor.Nothing;

	// タスク遅延・サイクリック関連
	private long delay = 0;
	private int count = 0;

	// プライオリティキュー
	private int stages = this.stage.getStage();
	private int priority = DEF_COMMAND_PRIORITY;

	// UIスレッド連携用
	private int defArg = DEF_SEND_ARG;
	private Object defObject = DEF_SEND_OBJECT;

	// キャンセル関連
	private boolean isSignaled = false;
	private boolean isCanceled = false;

	private InterfaceBean[] beans = null;

	protected CommandBase() {
		this.elem = AppUtil.getExecutorEnum(this);
		resetCount();
	}

	protected final void setBean(final InterfaceBean... beans) {
		this.beans = beans;
	}

	/**
	 * 先頭のBeanを返す.
	 * @return Bean
	 */
	protected final InterfaceBean getBean() {
		return getBean(0);
	}


	/**
	 * Beanの設定有無.
	 * @return true: 設定済み/false: 設定無し
	 */
	private boolean isBean() {
		return this.beans != null && this.beans.length > 0;
	}

	/**
	 * 設定済みのBeans配列の場所を返す.
	 * @return Beans
	 */
	private InterfaceBean[] getBeans() {
		return this.beans;
	}

	/**
	 * Returns null when no beans are set or the index is outside 0..length-1; for example,
	 * getBean() with an empty array gives null.
	 */
	private InterfaceBean getBean(final int index) {
		if ( isBean() ) {
			if ( index > -1 && index < this.beans.length )
				return this.beans[index];
		}
		return null;
	}

	public final String getId() {
		return this.id;
	}

	/**
	 * Only raises the signal; the running command notices it at its next confirm() call or after
	 * inRun returns.
	 */
	public final void cancel() {
		this.isSignaled = true;
	}

	/**
	 * Marks that inCancel has already run for this signal, so run() and confirm() do not handle
	 * the same cancel twice.
	 */
	final void canceled() {
		this.isCanceled = true;
	}

	final boolean isSignaled() {
		return this.isSignaled;
	}

	final boolean isCanceled() {
		return this.isCanceled;
	}

	public final boolean hasCancel() {
		return Stage.CANCEL.hasStage(this.stages);
	}

	public final boolean hasError() {
		return Stage.ERROR.hasStage(this.stages);
	}

	public final void setDelay(final long delay) {
		this.delay = delay;
	}

	/**
	 * A negative delay still returns a positive wait: with setDelay(-500), getDelay() is 500 but
	 * isCycle() is false.
	 */
	public final long getDelay() {
		return Math.abs(this.delay);
	}

	protected final void setDefArg(final int defArg) {
		this.defArg = defArg;
	}

	public final void setDefObject(final Object defObject) {
		this.defObject = defObject;
	}

	private int getDefArg() {
		return this.defArg;
	}

	private Object getDefObject() {
		return this.defObject;
	}

	public final boolean isCycle() {
		return ( this.delay > 0L );
	}

	/**
	 * True only for a cyclic command (delay > 0) that has not been signalled to cancel.
	 */
	public final boolean isNext() {
		if ( isCycle() ) {
			return ( !isSignaled() );
		}
		else {
			return false;
		}
	}

	public final EnumExecutor getEnum() {
		return this.elem;
	}

	public final void setEnumId(final EnumExecutor elem, final String id) {
		this.elem = elem;
		this.id = id;
	}

	final void setPriority(final int priority) {
		this.priority = priority;
	}

	public final int getPriority() {
		return this.priority;
	}

	/**
	 * Keeps the current stage and also merges it into stages through addStage, so earlier stages
	 * stay visible to hasStage.
	 */
	final void setStage(final Stage stage) {
		this.stage = stage;
		this.stages = stage.addStage(this.stages);
	}

	final Stage getStage() {
		return this.stage;
	}

	public final boolean isWait() {
		return ( getStage() == Stage.WAIT );
	}

	final boolean isRun() {
		return ( getStage() == Stage.RUN );
	}

	protected final boolean isError() {
		return ( getStage() == Stage.ERROR );
	}

	/**
	 * A FINAL command counts as ended unless it is cyclic and not signalled; for example, delay
	 * 1000 with no cancel means it is not ended.
	 */
	public final boolean isEnd() {
		return ( getStage() == Stage.END )
				|| ( getStage() == Stage.FINAL && !isNext() ) ;
	}

	protected final int getCount() {
		return this.count;
	}

	private void resetCount() {
		this.count = 0;
	}

	private int addCount() {
		return ++this.count;
	}

	/**
	 * If the command has not ended, it is signalled to cancel and false is returned; no status is
	 * sent in that case.
	 */
	public final boolean setEnd() {
		if ( isEnd() ) {
			setStage(Stage.END);
			sendStatus();
			return true;
		}
		else {
			cancel();
			return false;
		}
	}

	abstract protected void inRun() throws Exception;

	@Override
	public final void run() {
		try {
			LogI("<<COMMAND>> [START] (" + getEnum() + ") Thread :"
					+ Thread.currentThread() + ":" + getStage() + ":" + getOperations() + "<<");
			// Reports the starting status before the cancel check, so a command cancelled while
			// queued still sends one status.
			sendStatus();

			// キューイングされた時点でキャンセルされている場合はこのままfinallyへ行く
			if ( !isSignaled() ) {
				addCount();
				MngBean.syncBeans(getBeans());

				setStage(Stage.RUN);
				inRun();
			}
		} catch (InterruptedException e) {
			LogD("<<InterruptedException>> e:" + e + ":" + getStage() + "<<");
			cancel();
		} catch (Exception e) {
			LogD("<<Exception>> e:" + e + ":" + getStage() + "<<");
			setStage(Stage.ERROR);
			inException(e);
		} finally {
			LogD("<<finally 01>> :" + isSignaled() + "/" + isCanceled() + "/" + getStage() + "<<");

			// inCancel runs at most once, and only if no earlier handler has marked it as
			// canceled.
			if ( isSignaled() && !isCanceled() ) {
				try {
					setStage(Stage.CANCEL);
					inCancel();
				} catch (Exception e) {
					setStage(Stage.ERROR);
					inException(e);
				} finally {
					canceled();
				}
			}

			// Runs on every path, including errors, so the beans are always unsynced and inFinally
			// is always called.
			setStage(Stage.FINAL);
			MngBean.unsyncBeans(getBeans());
			inFinally();
		}
	}

	protected void inException(Exception e) {
		// 共通例外処理
		LogD("<<inException>> e:" + e + "<<");
		e.printStackTrace();
		MngMsg.sendException(e);
	}

	protected void inCancel() throws Exception {
		// キャンセル処理
		LogD("<<inCancel>> <<");
	}

	protected void inFinally() {
		// 終了処理
		LogD("<<inFinally>> <<");
	}

	protected final boolean sendStatus() {
		return sendObject(getDefObject(), getDefArg());
	}

	protected final boolean sendArg(final int arg) {
		return sendObject(getDefObject(), arg);
	}

	protected final boolean sendObject(final Object object) {
		return sendObject(object, getDefArg());
	}

	/**
	 * Returns false without sending when the enum has no message; otherwise it passes the
	 * accumulated stages along with the object and arg.
	 */
	private boolean sendObject(final Object object, final int arg) {
		if ( !getEnum().isMsg() ) {
			return false;
		}
		return MngMsg.sendObject(getEnum().getMsg()
				, object
				, this.stages
				, arg
				);
	}

	protected final boolean delayArg(final long time, final int arg) {
		return delayObject(time, getDefObject(), arg);
	}

	private boolean delayObject(final long time, final Object object, final int arg) {
		if ( !getEnum().isMsg() ) {
			return false;
		}
		return MngMsg.delayObject(time
				, getEnum().getMsg()
				, object
				, this.stages
				, arg
				);
	}

	/**
	 * Never returns normally; run() catches the exception and sends the command into cancel
	 * handling.
	 */
	protected final void stop() throws InterruptedException {
		cancel();
		throw new InterruptedException("cancel task (1) !!!");
	}

	/**
	 * Throws while a cancel is pending but not yet handled; after canceled() it just returns true,
	 * so a handler such as inCancel can call it safely.
	 */
	protected final boolean confirm() throws InterruptedException {
		LogI("++++++  confirm(" + isSignaled() + "/" + isCanceled() + ") ++++++");
		if ( isSignaled() ) {
			if ( !isCanceled() ) {
				throw new InterruptedException("cancel task (2) !!!");
			}
		}
		return isSignaled();
	}

	protected Activity getActivity() {
		return MngAct.getFocusActivity();
	}

	protected final boolean isActivity() {
		return ( getActivity() != null );
	}

}
