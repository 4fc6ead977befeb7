/*
 * FrameLayout that keeps its width-to-height ratio at mAspectRate. When exactly one dimension is
 * EXACTLY, it derives the other dimension from that one.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.welterel.icata.android.R;

/*
 * 縦横比を固定するFrameLayout
 */
public class FixedAspectFrameLayout extends FrameLayout {

	private final float mAspectRate;


	public FixedAspectFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.fw_FixedAspectFrameLayout);
		// Index 0 of the styleable, default 1.0; the value is width divided by height.
		mAspectRate = a.getFloat(0, 1.0f);
		a.recycle();
	}

	/**
	 * @see android.view.View#measure(int, int)
	 * @param widthMeasureSpec measureSpec(specMode|specSize)
	 * @param heightMeasureSpec measureSpec(specMode|specSize)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		// Width 300 exact with rate 1.5 gives height 300/1.5=200 EXACTLY; the other branch, with
		// height 200 exact, gives width 200*1.5=300.
		if (widthMode == MeasureSpec.EXACTLY && heightMode != View.MeasureSpec.EXACTLY) {
			// 横固定
			super.onMeasure(widthMeasureSpec
					, View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(widthMeasureSpec) / mAspectRate)
							, View.MeasureSpec.EXACTLY));
		} else if (widthMode != View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
			// 縦固定
			super.onMeasure(View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(heightMeasureSpec) * mAspectRate)
					, View.MeasureSpec.EXACTLY)
					, heightMeasureSpec);
		} else {
			// When both or neither dimension is exact, the ratio is not enforced.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
