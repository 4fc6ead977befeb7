/*
 * Arranges its children left to right in rows, starting a new row when the next child would reach
 * the right edge. onMeasure lets FrameLayout measure the children, then recalcMeasure walks them
 * with a shared cursor (nowX, nowY, preH) to find the content height and replaces the measured
 * height. onLayout repeats the same walk through recalcChild and places each visible child at the
 * margins that walk assigns. recalcLayout reuses the maxX left by the last measure pass.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welterel.icata.android.base.InterfaceApp;

public class TagFrameLayout extends FrameLayout implements InterfaceApp {
    
    /**
     * maxX is the right limit, nowX/nowY the cursor for the next child, and preH the tallest child
     * in the current row.
     */
    private int maxX		= 0;
    private int nowX    	= 0;
    private int nowY		= 0;
    private int preH		= 0;
    
    /**
     * Horizontal gap between children and vertical gap between rows, in pixels.
     */
    private int gapW		= 10;
    private int gapH		= 10;
    
    // left, top, right, bottom
    private final int[] padding = { 0, 0, 0, 0 };

	public TagFrameLayout(Context context) {
		super(context);
		initFirst( null );
	}

	public TagFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFirst( attrs );
	}

	public TagFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFirst( attrs );
	}

	/** recalc measured dimension */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Example: two rows of children 30 px tall: the second row starts at y 40, so the result
        // is 40 + 30 + 0 = 70.
        int n = recalcMeasure(w, h);
        if (h != n) {
            h = n;
            setMeasuredDimension(w, h);
        }
    }
    
    /** recalc layout position */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	super.onLayout(changed, l, t, r, b);
    	recalcLayout(l, t, r, b);
    }
    
    private int recalcMeasure(int w, int h) {
    	// With no children the height from the measure spec is kept unchanged.
    	if (getChildCount() < 1) {
    		return h;
    	}

        maxX = w - padding[2];
        nowX = padding[0];
        nowY = padding[1];
        preH = 0;
        int rH = 0;
    	for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			recalcChild(view);
			// The bottom of the current row plus bottom padding; the largest value across all
			// children becomes the height.
			int thisH = nowY + preH + padding[3];
			if (thisH > rH) rH = thisH;
    	}
		
    	return rH;
    }
    
    private void recalcLayout(int l, int t, int r, int b) {
    	if (getChildCount() < 1) {
    		return;
    	}
        
        nowX = padding[0];
        nowY = padding[1];
        preH = 0;
    	for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			LayoutParams lpr = recalcChild(view);
			if (lpr != null) {
				// Margins are relative to the padding origin and are used directly as the child's
				// left and top, with its measured size.
				view.layout(lpr.leftMargin, lpr.topMargin, lpr.leftMargin + view.getMeasuredWidth(), lpr.topMargin + view.getMeasuredHeight());
			}
    	}
    }
    
    /** recalc child layout position */
    private LayoutParams recalcChild(View view) {
    	// Null and non-visible children get no position and do not move the cursor.
    	if (view == null || view.getVisibility() != View.VISIBLE) {
    		return null;
    	}
    	
    	int h = view.getMeasuredHeight();
        int w = view.getMeasuredWidth();
    	
    	LayoutParams lpr = (LayoutParams) view.getLayoutParams();
    	
    	// The width is reset to wrap content on each pass before any exact-fit override.
    	lpr.width = LayoutParams.WRAP_CONTENT;
        // Only a strictly smaller right edge fits; an exact fit also wraps, unless the row is empty.
        if(nowX + w < maxX || nowX == padding[0]) {
			lpr.leftMargin = nowX - padding[0];
			lpr.topMargin = nowY - padding[1];
			nowX = nowX + w + gapW;
        } else {
            // For an exact-fit TextView, the width is set to its summed glyph widths in pixels,
            // rounded.
            if(nowX + w == maxX) {
                if(view instanceof TextView) {
                    TextView textview = (TextView)view;
                    final Paint paint = textview.getPaint();
                    final String text = textview.getText().toString();

                    final float[] widths = new float[text.length()];
                    final int textLength = paint.getTextWidths(text, widths);

                    int fix_w = 0;

                    for(int i=0; i<textLength; i++) {
                        fix_w += widths[i];
                    }

                    fix_w = (int)(fix_w + 0.5f);

                    lpr.width = fix_w;
                }
            }

			// The new row starts below the tallest child in
			// the previous row.
			nowY += preH + gapH;
			preH = 0;
			lpr.leftMargin = 0;
			lpr.topMargin = nowY - padding[1];
			// Example: maxX 300, nowX 220 and a child 100 wide: 320 passes 300, so the child wraps
			// and the next nowX becomes 0 + 100 + 10 = 110.
			nowX = padding[0] + w + gapW;
        }
        
		// The row height follows the tallest child placed in it.
		preH = Math.max(preH, h);

    	return lpr;
    }

    /**
     * Does nothing; the attributes passed in are not read.
     */
    private void initFirst(AttributeSet attrs) {

    }

}
