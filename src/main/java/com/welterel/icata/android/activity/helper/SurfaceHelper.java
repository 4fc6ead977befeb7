package com.welterel.icata.android.activity.helper;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.welterel.icata.android.activity.view.AbstractSurfaceView;
import com.welterel.icata.android.base.InterfaceApp;

import java.io.IOException;

/**
 * <<サーフェイスHelper>><br/>
 * <描画メソッドの呼び出し>
 * <pre>
 * ・SurfaceViewに設定できるDaemon。1スレッドでの描画のみ対応
 * ・{@link android.view.Surface Surface}の呼び出し順でのSurface状態管理</pre>
 * @see          com.welterel.icata.android.base.InterfaceApp
 * @see        android.view.SurfaceHolder.Callback
 */
public class SurfaceHelper implements InterfaceApp,
	SurfaceHolder.Callback, Runnable {

	//デフォルト定数
	/** 画面描画間隔(ms) */
	private static final long DEF_INTERVAL_DRAW = 100L;
	/** キャンバス取得失敗時の待機時間(ms) */
	private static final long DEF_INTERVAL_WAIT = 50L;

	/** 登録SurfaceView */
	private AbstractSurfaceView _view        = null;
	/** 登録SurfaceHolder */
	private SurfaceHolder       _holder      = null;
	/** サブスレット */
	private Thread              th           = null;
	/** SurfaceHolderのハッシュ値 */
	private int hashSurface = 0;

	/** 画面サイズ固定フラグ(true:固定) */
	private final boolean isFixed;

	/**
	 * Constructor：サーフェイスHelper<br/>
	 * @param    isFixed          画面サイズ固定フラグ(true:固定)
	 */
	public SurfaceHelper(boolean isFixed) {
		//画面サイズ固定フラグ
		this.isFixed = isFixed;
	}

	/**
	 * Constructor：サーフェイスHelper<br/>
	 */
	public SurfaceHelper() {
		// The no-argument form defaults to a fixed surface size, so surfaceChanged pins the buffer
		// to the view's current width and height.
		this(true);		//デフォルト：画面サイズ固定化
	}

	/**
	 * 登録<br/>
	 * @param    view             画面描画SurfaceView
	 */
	public void attach(AbstractSurfaceView view) {
		// attach must run before the surface callbacks arrive, because surfaceCreated,
		// surfaceChanged and surfaceDestroyed all use _view and _holder without a null check.
		_view = view;
		_holder = view.getHolder();
		_holder.addCallback(this);
	}

	/**
	 * 起動中判定<br/>
	 * @return   true:スレット稼働中
	 */
	public boolean isAlive() {
		return (th != null && th.isAlive());
	}

	/**
	 * スレット起動<br/>
	 */
	public void start() {

		//DTカバー
		if (th == null ||
			th.getState() == Thread.State.TERMINATED) {
			//スレット生成
			th = new Thread(this);
			//Daemon稼働
			th.start();
		} else if (th.getState() == Thread.State.NEW) {
			//未起動のスレットを起動
			th.start();
		}
	}

	/**
	 * スレット停止<br/>
	 */
	private void stop() {

		//DTカバー
		if (th != null) {
			//スレッド終了
			th.interrupt();
			try {
				// join waits for run() to leave its loop, and run() posts its last canvas in
				// finally, so destroyScreen never runs while drawScreen is still in progress.
				th.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Clearing th lets a later start() create a new thread instead of reusing the stopped
			// one.
			th = null;
		}
	}

	/**
	 * キャンバスのロック<br/>
	 * @return   キャンバス
	 */
	public Canvas lock() {
		if (_holder != null) {
			// lockCanvas returns null while the surface is not available; run() treats null as
			// "try again later".
			return _holder.lockCanvas();
		}
		return null;
	}

	/**
	 * キャンバスのロック解除<br/>
	 * @param    c                キャンバス
	 */
	public void unlock(Canvas c) {
		//DTカバー
		if (c != null &&
			_holder != null) {
			_holder.unlockCanvasAndPost(c);
		}
	}

	/**
	 * <<Getter>> SurfaceHolder ゲット<br/>
	 * @return   SurfaceHolder
	 */
	public SurfaceHolder getHolder() {
		return _holder;
	}

	/**
	 * surfaceの有効チェック
	 * @return   true:有効
	 */
	public boolean isValid() {
		if (_holder != null &&
			_holder.getSurface().isValid()) {
			return true;
		}
		return false;
	}

	/* (非 Javadoc)                                  [Daemon Execute Start]
	 * スレット稼働メソッド<br/>
	 * @see java.lang.Runnable#run()                [Daemon Execute   Stop]
	 */
	@Override
	public void run() {

		//終了判定
		while (! Thread.currentThread().isInterrupted()) {

			//キャンバス
			Canvas c = null;

			try {

				//1画面の表示時間：現在時刻取得
				long sleepTime = SystemClock.uptimeMillis();

				//キャンバスのロック
				c = lock();

				//DTカバー
				if (c == null) {
					//キャンバスがnull：描画タイミング
					Thread.sleep(DEF_INTERVAL_WAIT);
					// The finally block still runs with c null, and unlock ignores null, so no
					// canvas is posted on this pass.
					continue;
				}

				//描画開始ログ
				LogD("<< run >> from:"+ sleepTime +"<<");

				//--------------------------------------------------------------------
				synchronized (_view) {
					//描画処理
					_view.drawScreen(c);
				}

				//キャンバスのロック解除(スリープ前に表示)
				unlock(c);
				c = null;

				//スリープ時間算出
				sleepTime = DEF_INTERVAL_DRAW - (SystemClock.uptimeMillis() - sleepTime);

				//スリープ
				if (sleepTime > 0) {
					// The sleep keeps the frame period near 100 ms. For example, a 30 ms
					// drawScreen leaves a 70 ms sleep, and a 120 ms drawScreen gives a negative
					// value and no sleep.
					Thread.sleep(sleepTime);
				}

			} catch (InterruptedException e) {
				// An interrupt during sleep clears the interrupt flag. The next line sets it again
				// so the while condition stops the loop.
				LogD("<<InterruptedException>> e:"+ e +"<<");
				//割り込み状態を戻してループを終了させる
				Thread.currentThread().interrupt();
			} finally {
				// A canvas still locked when the loop body exits early is posted here.
				unlock(c);
			}
		}
	}

	/* (非 Javadoc)                                  [Send Screen Start]
	 * Override :: サーフェイス生成<br/>
	 * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
	 *                                              [Send Screen   Stop]
	 */
	@Override
	public void surfaceCreated(SurfaceHolder hldr) {

		LogD("  ---<<surfaceCreated>> (): ("+
			 hldr +", "+ _holder +")["+ this +"]<<<");

		//SurfaceHolder保存
		hashSurface = hldr.hashCode();

		//画面生成
		try {
			// An IOException from createScreen is only reported. The surface stays registered and
			// the callbacks continue.
			_view.createScreen();
		} catch (IOException e) {
			e.printStackTrace();
			MngMsg.sendException(e);
		}
	}

	/* (非 Javadoc)                                  [Send Screen Start]
	 * <p>Title       :: Override :: サーフェイス更新</p>
	 * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
	 *                                              [Send Screen   Stop]
	 */
	@Override
	public void surfaceChanged(
		SurfaceHolder hldr, int format, int width, int height) {

		LogD("  ---<<surfaceChanged>> (): ("+
			 hldr +", "+ _holder +")["+ this +"]<<<");

		//画面サイズ固定化
		if (isFixed) {
			_holder.setFixedSize(_view.getWidth(), _view.getHeight());
		}
		//サーフェイス更新
		_view.changeScreen();
	}

	/* (非 Javadoc)                                  [Send Screen Start]
	 * <p>Title       :: Override :: サーフェイス破棄</p>
	 * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
	 *                                              [Send Screen   Stop]
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder hldr) {

		// Teardown only happens for the holder whose hash was recorded in surfaceCreated; any
		// other holder returns early. The drawing thread is stopped and joined before
		// destroyScreen.
		LogD("  ---<<surfaceDestroyed>> (): ("+
			 hldr +", "+ _holder +", "+ hashSurface +")["+ this +"]<<<");

		//既に破棄されている場合
		if(hashSurface != hldr.hashCode()) return;

		//スレッド停止
		stop();
		//終了処理
		_view.destroyScreen();
	}
}
