/*
 * View that wraps the standard draw between a pre-draw hook and a post-draw hook. Each hook gets
 * the full view bounds and a rectangle inset by the padding captured at construction, so later
 * padding changes are not reflected. Both hooks are empty. onDrawAfter is private, so only
 * onDrawPre can be overridden, and only from this package.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.welterel.icata.android.base.InterfaceApp;

/*
 * アイテム選択型の状態を含む単独利用可能なView
 */
public class BaseSelectorView extends View implements InterfaceApp {

	private int m_left = 0;
	private int m_top = 0;
	private int m_right = 0;
	private int m_bottom = 0;

	public BaseSelectorView(Context context) {
		super(context);
		initFirst();
	}

	public BaseSelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFirst();
	}

	public BaseSelectorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFirst();
	}

	private void initFirst() {
		this.m_left = getPaddingLeft();
		this.m_top = getPaddingTop();
		this.m_right = getPaddingRight();
		this.m_bottom = getPaddingBottom();
	}

	/**
	 * 前処理、標準処理による画面描画、後処理を順に行う
	 * @param canvas
	 */
	@Override
	public void draw(Canvas canvas) {
		// srcRect is the whole view and dstRect is inset by the stored padding; both are allocated
		// anew on every draw.
		Rect srcRect = new Rect(0, 0, getWidth(), getHeight());
		Rect dstRect = new Rect(this.m_left
		                      , this.m_top
		                      , getWidth() - this.m_right
		                      , getHeight() - this.m_bottom);
		onDrawPre(canvas, srcRect, dstRect);
		super.draw(canvas);
		onDrawAfter(canvas, srcRect, dstRect);
	}

	/**
	 * 標準処理で画面描画する前処理
	 * @param canvas
	 * @param dstRect
	 */
	void onDrawPre(Canvas canvas, Rect srcRect, Rect dstRect) {
		// noop
	}

	/**
	 * 標準処理で画面描画した後処理
	 * @param canvas
	 * @param dstRect
	 */
	private void onDrawAfter(Canvas canvas, Rect srcRect, Rect dstRect) {
		// noop
	}
}
