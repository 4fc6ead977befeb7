/*
 * SurfaceView base class whose three constructors all call the initFirst hook. It also offers
 * empty createScreen, changeScreen, drawScreen and destroyScreen methods for subclasses to
 * override. Nothing in this class calls the screen methods itself.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.welterel.icata.android.base.InterfaceApp;

import java.io.IOException;

/*
 * SurfaceViewBase
 */
public abstract class AbstractSurfaceView extends SurfaceView implements InterfaceApp {

	public AbstractSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFirst();
	}

	public AbstractSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFirst();
	}

	public AbstractSurfaceView(Context context) {
		super(context);
		initFirst();
	}

	/**
	 * Runs from the constructor after super() returns, so an override in a subclass runs before
	 * that subclass's own field initializers.
	 */
	void initFirst() {
	}

	public void createScreen() throws IOException {}

	public void changeScreen() {}

	// SurfaceHolderに対してonDraw()と同等の描画を行う
	public void drawScreen(Canvas canvas) {};

	// 画面破棄時に実行
	public void destroyScreen() {};
}
