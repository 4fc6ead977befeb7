package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.welterel.icata.android.bean.CatalogGroupBean;

/**
 * The type Page surface view.
 */
public class PageSurfaceView extends AbstractSurfaceView {
    /**
     * Fetched lazily on the first changeScreen. onTouchEvent dereferences it, so changeScreen must
     * run before the first touch.
     */
    private CatalogGroupBean beanGroup = null;

    /**
     * Instantiates a new Page surface view.
     *
     * @param context the context
     */
    public PageSurfaceView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Page surface view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PageSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Page surface view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public PageSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void initFirst() {
        LogD("--[コンストラクタ：initFirst]------------");
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Focusable and clickable so this view receives touch and key input.
        setFocusable(true);
        setClickable(true);
        requestFocus();
    }

    @Override
    public void changeScreen() {
        LogD(" changeScreen (01) beanGroup : " + beanGroup + "<<");

        if (beanGroup == null) {
            beanGroup = BeanData.getGroup();
        }
        beanGroup.changeScreen(getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LogD(" onDraw () canvas : " + canvas + "<<");

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogI("<<<イベント>>> onTouchEvent （" + event.getPointerCount() + "）：[" + event.getDownTime() + "/" + event.getEventTime() + "] ("+ event + ")<<<");


        if (event.getPointerCount() > 1) {
            // Logs both pointers and their midpoint. For example, (100,200) and (300,400) give
            // (200,300).
            LogI("  [マルチ] (" + event.getX(0) + ", " + event.getY(0) + ") - (" + event.getX(1) + ", " + event.getY(1) + ") → (" + (event.getX(0) + event.getX(1))/2.0f + ", " + (event.getY(0) + event.getY(1))/2.0f + ")<<<");
        }

        // The gesture helper's return value decides whether the event is consumed.
        return beanGroup.helperGesture.touchEvent(event);
    }

    @Override
    public void destroyScreen() {
    }
}
