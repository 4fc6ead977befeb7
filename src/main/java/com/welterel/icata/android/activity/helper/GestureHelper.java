/*
 * Routes each touch event on a page surface either to the drawing helper and the pinch detector,
 * or to the pinch detector and the tap/scroll/fling detector, and turns the results into calls on
 * the shared CatalogGroupBean. attach must run before touchEvent, because it creates both
 * detectors that touchEvent feeds. isOut and isNext carry state between callbacks of one gesture
 * and are cleared on every ACTION_DOWN. The two uptime stamps drop scroll and fling events that
 * belong to a motion finished before the last scale or fling page move, and keep a fling from
 * acting unless it closely follows a scroll.
 */
package com.welterel.icata.android.activity.helper;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.welterel.icata.android.activity.view.PageSurfaceView;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.bean.CatalogGroupBean;
import com.welterel.icata.android.def.EnumMsg;

/**
 * One instance receives the single-tap, double-tap, scroll, fling and scale callbacks, so all of
 * them read and write the same flags and stamps.
 */
public class GestureHelper implements InterfaceApp
		 , GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {

	/**
	 * フリックによるスクロール処理用の、前回操作からの時間差数値です。<br>
	 * タッチ操作時、一定時間内に連続した入力がある場合、フリック時同様のスクロール処理を行います。
	 */
	private static final double SCROLL_FLING_TIME_GAP = 150;

	/** カタロググループ情報 */
	private final CatalogGroupBean beanGroup;

	/** ジェスチャー チェック処理用 */
	private GestureDetector _GD = null;
	private ScaleGestureDetector _SGD = null;
	/**
	 * Uptime in ms of the last scale end or fling page move; scroll and fling events whose event
	 * time is at or before it are ignored. MotionEvent event times use the
	 * SystemClock.uptimeMillis base, so the two can be compared directly.
	 */
	private long _uptimeDrawEnd = 0;
	/**
	 * Event time of the last handled scroll; onFling compares against it to enforce
	 * SCROLL_FLING_TIME_GAP.
	 */
	private long _uptimeScrollEnd = 0;

	/** 拡大縮小毎のフォーカス中心座標 */
	private float focusX = 0;
	private float focusY = 0;

	/** POINT 画面モード(横幅基準・縦幅基準) */
	private boolean isWide = true;
	/** POINT ドラッグスクロールによる、次画面移動検出 */
	private boolean isOut = false;
	/**
	 * Takes the boolean results of toFlingScroll and toScaleScroll; while true, touchEvent skips
	 * re-centering on ACTION_UP.
	 */
	private boolean isNext = false;


	public GestureHelper(CatalogGroupBean beanGroup) {
		this.beanGroup = beanGroup;
	}


	/**
	 * 引数のSurfaceViewに対するジェスチャー検出を設定します。
	 * @param isWide 画面モード(横幅基準:true・縦幅基準:false)
	 * @param view SurfaceView部品
	 */
	public void attach(boolean isWide, PageSurfaceView view) {
		this.isWide = isWide;
		// Cleared so flags left by a view attached earlier do not affect the first gesture here.
		isOut = false;
		isNext = false;

		_GD = new GestureDetector(view.getContext(), this);
		_GD.setOnDoubleTapListener(this);
		_GD.setIsLongpressEnabled(false); // LongPressは検出しない
		_SGD = new ScaleGestureDetector(view.getContext(), this);
	}


	/**
	 * 画面モードを設定します。
	 * @param isWide 画面モード(横幅基準:true・縦幅基準:false)
	 */
	public void resize(boolean isWide) {
		// Only the mode flag changes; the detectors created in attach are kept.
		this.isWide = isWide;
	}


	/**
	 * タッチ情報を処理します。
	 * @param event 発生したタッチイベント
	 * @return 常にtrue
	 */
	public boolean touchEvent(MotionEvent event) {
		LogI(" ⇒ touchEvent()");

		// Read before dispatch; ACTION_UP is the lift of the last pointer, so this is true once
		// per gesture.
		boolean isAct = event.getActionMasked() == MotionEvent.ACTION_UP;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			isOut = false;
			isNext = false;
		}

		// 描画モード中かの仕分けを行う
		if (beanGroup.isDraw) {
			// In draw mode, while a pinch is running or the draw is cancelled, events go only to
			// the scale detector; the final lift then clears the cancel and redraws.
			if (_SGD.isInProgress() || beanGroup.helperDraw.isCancel()) {
				_SGD.onTouchEvent(event);
				if (isAct) {
					// 描画キャンセル状態を解除
					beanGroup.helperDraw.clearCancel();

					// 再描画
					beanGroup.drawCanvas();
				}
			} else if (!beanGroup.helperDraw.addTouch(event)) {
				// Touches the drawing helper does not take go to the scale detector, so a pinch
				// can still start in draw mode.
				_SGD.onTouchEvent(event);
			}
		} else {
			// Sampled before feeding the event, so the event that ends a pinch (in progress
			// before, not after) is still kept from the gesture detector, as is one that starts a
			// pinch.
			boolean isScale = _SGD.isInProgress();
			_SGD.onTouchEvent(event);

			// 拡大縮小処理中でない場合のみジェスチャー検出を行う
			if (!isScale && !_SGD.isInProgress()) {
				_GD.onTouchEvent(event);
			}

			// ドラッグスクロールで画面外に出ている場合は次画面へ移動
			if (isAct && isOut) {
				// A zero-velocity fling on lift lets the bean decide whether a drag past the edge
				// moves the page.
				isNext = beanGroup.toFlingScroll(0, 0);
			}
		}

		// Example: a wide-mode drag lifted with no page move (isNext false) calls setCenterPos; if
		// the lift moved the page, centering is skipped.
		if (!isNext) {
			if (isAct && isWide) {
				beanGroup.setCenterPos();
			}
		}
		// Always consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}


	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		LogI(" ⇒ onSingleTapConfirmed()");
		if (beanGroup.isDraw) return false;

		// A tap that hitXY accepts at pointer 0 does not toggle the header/footer.
		if (beanGroup.hitXY((int)event.getX(0), (int)event.getY(0))) return false;

		// ヘッダー/フッターの表示非表示(タッチ時)
		MngMsg.sendArgs(EnumMsg.ReverseVisible);

		return false;
	}


	@Override
	public boolean onDoubleTap(MotionEvent event) {
		LogI(" ⇒ onDoubleTap()");

		// 縮尺を増減する
		isNext = beanGroup.toScaleScroll(event.getX(), event.getY(), true);
		// Embedded contents are repositioned after the scale change, before the page-move view is
		// refreshed.
		beanGroup.helperEmbeddedContents.updatePosEmbeddedContents();

		// ページ移動画面を更新
		beanGroup.setProgress();

		return false;
	}


	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		LogI(" ⇒ onDoubleTapEvent()");
		return false;
	}


	@Override
	public boolean onDown(MotionEvent event) {
		LogI(" → onDown()");
		return false;
	}


	@Override
	public void onShowPress(MotionEvent event) {
		LogI(" → onShowPress()");
	}


	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		LogI(" → onSingleTapUp()");
		return false;
	}


	@Override
	public boolean onScroll(MotionEvent ms_event, MotionEvent me_event, float distanceX, float distanceY) {
		LogI(" → onScroll() ... e1(" + ms_event.getPointerId(0) + "/" + ms_event.getPointerCount() +
				") → e2(" + me_event.getPointerId(0) + "/" + me_event.getPointerCount() + ")");
		if (beanGroup.isDraw) return true;
		// A scroll from a motion that began before the last scale or page move is dropped.
		if (me_event.getEventTime() <= _uptimeDrawEnd) return true;

		// 縮尺に応じたX・Yの移動を行う
		isOut = beanGroup.drawScroll(distanceX, distanceY);

		// 前回操作イベント検出時間の最新化
		_uptimeScrollEnd = me_event.getEventTime();

		// Returning true here and in onFling marks scroll and fling as handled by this helper.
		return true;
	}


	@Override
	public void onLongPress(MotionEvent event) {
		LogI(" → onLongPress()");
	}


	@Override
	public boolean onFling(MotionEvent ms_event, MotionEvent me_event, float velocityX, float velocityY) {
		LogI(" → onFling()");

		// 描画処理中の場合は抜ける
		if (beanGroup.isDraw) return true;

		// 前回の拡大縮小処理・ページ移動以前のイベントの場合は抜ける
		if (me_event.getEventTime() <= _uptimeDrawEnd) return true;

		// 前回のスクロール処理から一定時間以上経過している場合は抜ける
		double	dblTime = me_event.getEventTime() - _uptimeScrollEnd;
		// Example: last scroll at 1000 ms, fling at 1120 ms gives 120 ≤ 150, so the fling scrolls;
		// a fling at 1200 ms gives 200 and is ignored.
		if (dblTime > SCROLL_FLING_TIME_GAP) {
			return true;
		}

		// 指を離した瞬間の画面移動
		if (beanGroup.toFlingScroll(velocityX, velocityY, true)) {
			isNext = true;
			// The stamp recorded next uses the current uptime, not the event time, so later events
			// from this motion are also dropped.
			beanGroup.helperEmbeddedContents.updatePosEmbeddedContents();

			// 画面移動終了時間を記録
			_uptimeDrawEnd = SystemClock.uptimeMillis();
		}

		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// フォーカス中心座標を設定し、拡大縮小を開始する
		focusX = detector.getFocusX();
		focusY = detector.getFocusY();
		// The start focus is stored so the first onScale call has a previous focus to move from.
		beanGroup.startScale();

		return true;
	}


	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// 拡大率・フォーカス中心座標に応じて描画する
		beanGroup.drawMoveRate(
				focusX, focusY, detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor());

		// 座標を更新する
		focusX = detector.getFocusX();
		// Keeping the latest focus makes each drawMoveRate call use one step of movement, e.g.
		// focus 100→110 then 110→115.
		focusY = detector.getFocusY();
		return true;
	}


	/**
	 * Scale is fixed first, then the page view and cancel state are updated, then the view is
	 * adjusted around the last focus, and the stamp is set so trailing scroll or fling events are
	 * dropped.
	 */
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		// 拡大率を設定する
		beanGroup.endScale();
		// ページ移動画面を更新
		beanGroup.setProgress();

		// 描画キャンセル状態を解除
		beanGroup.helperDraw.clearCancel();

		// ピンチ後の画面調整
		isNext = beanGroup.toScaleScroll(focusX, focusY, false);
		// 拡大縮小終了時間を記録
		_uptimeDrawEnd = SystemClock.uptimeMillis();
	}


}
