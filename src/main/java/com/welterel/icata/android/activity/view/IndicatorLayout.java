/*
 * Shows a row of page-indicator dots for a ViewPager, one child per page, with the child for the
 * current page selected. setViewPager builds the children through setCount, selects the pager's
 * current item, and then follows page changes through onPageSelected. A tap on the right or left
 * half of the row steps the selection by one page and moves the pager to match.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.util.android.ResUtil;

public class IndicatorLayout extends LinearLayout implements InterfaceApp, ViewPager.OnPageChangeListener {
    private static final int[] ATTRS = {android.R.attr.listDivider};
    private static final int[] INDEXS = ResUtil.getAttrIndexs(ATTRS);

    private int max = 1;
    private int now = 0;
    /**
     * Resource id of the listDivider drawable, used as each dot's background; 0 means none.
     */
    private int back = 0;
    /**
     * Padding as left, top, right, bottom, captured at construction; left and right are reused as
     * the margins between dots.
     */
    private final int[] padding = {0, 0, 0, 0};

    private ViewPager pager = null;

    public IndicatorLayout(Context context) {
        super(context);
        initFirst(null);
    }

    public IndicatorLayout(Context context, AttributeSet att) {
        super(context, att);
        initFirst(att);
    }

    public IndicatorLayout(Context context, AttributeSet att, int defStyle) {
        super(context, att, defStyle);
        initFirst(att);
    }

    private void initFirst(AttributeSet att) {
        if(att != null) {
            final TypedArray ta = getContext().obtainStyledAttributes(att, ATTRS);
            // If more than one index is read, the last one wins.
            for(int index : INDEXS) {
                back = ta.getResourceId(index, 0);
            }
            ta.recycle();
        }

        padding[0] = getPaddingLeft();
        padding[1] = getPaddingTop();
        padding[2] = getPaddingRight();
        padding[3] = getPaddingBottom();

        LogD("  getPadding(Left, Top, Right, Bottom):  (" + getPaddingLeft() + ", " + getPaddingTop() + ", " + getPaddingRight() + ", " + getPaddingBottom() + ")<<");
        LogD("  back resource id:  (" + back + ")<<");
    }

    /**
     * Replaces all children with count new dots. count must be at least 1, because setIndex takes
     * the index modulo max.
     */
    private void setCount(int count) {
        LogD("  setCount():  " + count + "<<");
        LogD("  getChildCount():  " + getChildCount() + "<<");
        LogD("  getChildAt(0):  " + getChildAt(0) + "<<");
        if(getChildAt(0) != null) {
            LogD("  draw:  " + getBackground() + "<<");
        }

        max = count;
        if(getChildCount() > 0) { this.removeAllViews(); }
        for(int idx = 0; idx < count; ++idx) {
            final FixedAspectFrameLayout child = new FixedAspectFrameLayout(getContext(), null);
            if(back != 0) {
                child.setBackgroundResource(back);
            }

            LinearLayout.LayoutParams pram = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The first dot has no left margin and the last has no right margin, so the gap
            // between neighbours is the left plus right padding, e.g. 4 + 4 = 8 px.
            if(idx != 0) { pram.leftMargin  = padding[0]; }
            if(idx != max - 1) { pram.rightMargin = padding[2]; }
            child.setLayoutParams(pram);

            addView(child);
        }

        // Reapplies the previous selection to the new children; an index past the new count wraps,
        // so 6 with 5 dots selects 1.
        setIndex(now);
    }

    private int setIndex(int index) {
        LogD("  setIndex():  " + index + "<<");
        LogD("  getChildCount(02):  " + getChildCount() + "<<");

        // Only the child at now is selected; the drawable's selected state is what marks the
        // current dot.
        now  = index % max;
        for(int idx = 0; idx < getChildCount(); ++idx) {
            if(idx == now) { getChildAt(idx).setSelected(true); }
            else             { getChildAt(idx).setSelected(false);
            }
            LogD("  isSelected(" + idx + "):  " + getChildAt(idx).isSelected() + "<<");
        }

        invalidate();
        return now;
    }

    public final int getIndex() {
        return now;
    }

    /**
     * Steps by one without wrapping, staying within 0 to max-1, and returns true only when the
     * index actually changed.
     */
    private boolean setNext(boolean isNext) {
        final int last = now;
        if(isNext) {
            if(now < (max - 1)) {
                setIndex(now + 1);
            }
        } else {
            if(now > 0) {
                setIndex(now - 1);
            }
        }
        return (last != now);
    }

    /**
     * Unregisters from the previous pager first so only one pager drives the dots, and null just
     * detaches. The new pager must already have an adapter, since its count sizes the row.
     */
    public final void setViewPager(ViewPager view) {
        if(this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        this.pager = view;
        if(pager != null) {
            setCount(this.pager.getAdapter().getCount());
            setIndex(this.pager.getCurrentItem());
            this.pager.addOnPageChangeListener(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogD("  onTouchEvent(" + event + ") ");
        LogD("  (width / height) : (" + getWidth() + "," + getHeight() + ") : (" + getMeasuredWidth() + "," + getMeasuredHeight() + ")<<");
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            LogD("  ACTION_DOWN xy(%f, %f)", event.getX(), event.getY());
            // Taps right of the centre go forward and taps left of it go back; on a row 400 px
            // wide, x = 250 goes forward. The pager is moved only when the step changed the index,
            // and its page change callback then calls setIndex with the same value.
            if (pager != null && setNext(event.getX() > getMeasuredWidth() / 2)) {
                pager.setCurrentItem(now);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dots in step when the user swipes the pager.
        setIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
