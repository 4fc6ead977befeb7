/*
 * Keeps the page display shown while the user interacts with the grid, then hides it after a
 * delay. A layout while shown, any touch other than up or cancel, and gaining window focus each
 * cancel the pending DisplayHide message and post a new one 3000 ms later through MngMsg. When
 * BeanData.isShowPage turns from false to true, the adapter is refreshed once. Losing focus
 * cancels the pending hide without scheduling another.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.welterel.icata.android.def.EnumMsg;

public class ThumbnailRecyclerView extends AutofitRecyclerView {

    private static final int DEF_DELAY_TIME = 3000;

	public ThumbnailRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    public ThumbnailRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbnailRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // A layout while the page is shown restarts the hide timer.
        if( BeanData.isShowPage ) {
            displayPage(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int act = ev.getAction();
        switch(act){
            // Up and cancel leave the timer running; down, move and other actions restart it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                displayPage(true);
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        displayPage(hasFocus);
    }

    private void displayPage(final boolean isShow) {
        LogD("  >>----[[displayPage : " + BeanData.isShowPage + "]]-----<<");
        // Cancelling first ensures only one delayed hide is pending at a time.
        MngMsg.cancelEnum(EnumMsg.DisplayHide);
        if( !isShow ) return;

        MngMsg.delayArgs(DEF_DELAY_TIME, EnumMsg.DisplayHide);

        // The adapter is refreshed only on the false-to-true change, not on every call.
        if( BeanData.isShowPage ) return;
        BeanData.isShowPage = true;

        getAdapter().notifyDataSetChanged();
    }
	
}
