/*
 * Shows a small popup with two buttons above or below an anchor rectangle inside a parent view,
 * with an arrow view on the side that faces the anchor. make builds it from the parent, the
 * popup's expected width and height, and a gap; show places the popup with these values rather
 * than the content's measured size. setListener wires both buttons to one click listener, and show
 * moves the popup below the anchor when it would not fit above.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.util.android.ResUtil;

public class LabelPopupWindow extends PopupWindow implements InterfaceApp {


    private View   m_parent = null;
    private int    m_width    = 0;
    /**
     * Expected popup size and anchor gap, used by show for placement.
     */
    private int    m_height   = 0;
    private int    m_gap      = 0;

    private View mAllowTop    = null;
    private View mAllowBottom = null;
    private Button mBtnLeft  = null;
    private Button mBtnRight = null;

    /**
     * Parent's position in its window, re-read on each show.
     */
    private final int[] mXY = {0, 0};

    private LabelPopupWindow(View parent, int width, int height, int gap) {
        super(parent.getContext());

        m_parent = parent;
        m_width    = width;
        m_height   = height;
        m_gap      = gap;

        final Context context = m_parent.getContext();
        m_parent.getLocationInWindow(mXY);

        setTouchable(true);
        // Once a background drawable is set, touches outside the popup dismiss it; the drawable is
        // transparent so only the content shows.
        setOutsideTouchable(true);
        setAnimationStyle(android.R.style.Animation_Toast);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));

        final View view = LayoutInflater.from(context).inflate(R.layout.draw_label_menu, null);
        mAllowTop    = ResUtil.findView(view, R.id.draw_label_menu_allow_top);
        mAllowBottom = ResUtil.findView(view, R.id.draw_label_menu_allow_bottom);
        mBtnLeft    = (Button) ResUtil.findView(view, R.id.draw_label_menu_btn_left);
        mBtnRight   = (Button) ResUtil.findView(view, R.id.draw_label_menu_btn_right);

        LogD(" LabelPopupWindow() : [" + mAllowTop + "/" + view.getWidth() + "/" + view.getHeight() + "<<");
        LogD(" LabelPopupWindow() : [" + m_parent  + "/" + m_width  + "/" + m_height + "/" + m_gap  + "<<");
        LogD(" LabelPopupWindow() : (" + mXY[0]  + "/" + mXY[1]  + ")<<");

        setContentView(view);
    }

    static public LabelPopupWindow make(View parent, int width, int height, int gap) {
        return new LabelPopupWindow(parent, width, height, gap);
    }

    @Override
    public void dismiss() {
        // Dismisses only a popup that is showing, and catches an IllegalArgumentException from the
        // platform so dismiss does not throw.
        if(isShowing()) {
            try {
                super.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both buttons share one listener; the returned array holds them left first.
     */
    public View[] setListener(View.OnClickListener a_listener){
        mBtnLeft.setOnClickListener(a_listener);
        mBtnRight.setOnClickListener(a_listener);
        return new View[]{mBtnLeft, mBtnRight};
    }

    public boolean show(RectF rectAnchor, boolean isOpen) {
        LogD(" show() m_parent.hasFocus(): " + m_parent + "/" + m_parent.hasWindowFocus() + "<<");
        // Returns false without showing while the parent's window lacks focus.
        if (!m_parent.hasWindowFocus()) { return false; }

        // Centres the popup over the anchor and places it m_gap above it: an anchor at left 100,
        // width 200, top 300, with a 120 by 80 popup and a gap of 10, gives (140, 210).
        int posX = (int)(rectAnchor.left + (rectAnchor.width() - m_width) / 2);
        int posY = (int)(rectAnchor.top - m_height - m_gap);

        // Show below the anchor when there is no room above it
        if (posY < 0) {
            posY = (int)(rectAnchor.bottom + m_gap);
            // Below the anchor the top arrow is shown and above it the bottom arrow, so the
            // visible arrow always faces the anchor.
            mAllowTop.setVisibility(View.VISIBLE);
            mAllowBottom.setVisibility(View.GONE);
        } else {
            mAllowTop.setVisibility(View.GONE);
            mAllowBottom.setVisibility(View.VISIBLE);
        }

        // The left button's label follows whether the item is open.
        if(isOpen) { mBtnLeft.setText(R.string.open); }
        else       { mBtnLeft.setText(R.string.fold); }

        LogD(" show() : " + rectAnchor + "/" + m_width + "/" + m_height + "/" + m_gap + " : (" + posX + "," + posY + ")<<");

        final View draw = getContentView();
        if(draw != null) {
            LogD(" getContentView() : (" + draw.getWidth() + "," + draw.getHeight() + ") : (" + draw.getMeasuredWidth() + "," + draw.getMeasuredHeight() + ")<<");
        }

        // The anchor is in the parent's coordinates; adding the parent's current window position
        // turns the offsets into window coordinates for NO_GRAVITY placement.
        m_parent.getLocationInWindow(mXY);
        LogD(" show() : (" + mXY[0]  + "/" + mXY[1]  + ")<<");
        super.showAtLocation(m_parent, Gravity.NO_GRAVITY, posX + mXY[0], posY + mXY[1]);

        return true;
    }
}
