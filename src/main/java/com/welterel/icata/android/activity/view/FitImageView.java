/*
 * ImageView that loads a bitmap from a file path and chooses a scale type by comparing the image's
 * aspect ratio with the view's measured one. The type from XML or setScaleType is kept as the
 * preference. setImagePath derives a type from it and applies that through super.setScaleType, so
 * the stored preference is never overwritten.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * ImageViewの表示サイズに合わせて画像を拡大・縮小する
 */
public class FitImageView extends AppCompatImageView implements InterfaceApp {

	private static final int[] ATTRS = {
			android.R.attr.scaleType
	};

	private static final int[] INDEXS = ResUtil.getAttrIndexs(ATTRS);

	private static final double DEF_RATE = 1D;
	private ImageView.ScaleType mScaleType = ScaleType.FIT_CENTER;

	public FitImageView(Context context) {
		super(context);
		initFirst(null);
	}

	public FitImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFirst(attrs);
	}

	public FitImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFirst(attrs);
	}

	private void initFirst(AttributeSet attrs) {
		if ( attrs != null ) {
			final TypedArray a = getContext().obtainStyledAttributes(attrs, ATTRS);
			// -1 means the attribute is absent, which keeps FIT_CENTER; otherwise EnumUtil.getEnum
			// maps the index to a ScaleType.
			int scaleTypeIdx = a.getInt(INDEXS[0], -1);
			a.recycle();
			if ( scaleTypeIdx > -1 ) {
				mScaleType = EnumUtil.getEnum(ScaleType.class, scaleTypeIdx);
			}
		}
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(scaleType);
		mScaleType = scaleType;
	}

	/**
	 * 指定パスの画像と画像の拡縮を行う
	 *
	 * @param path 画像パス
	 * @return true:画像設定完了
	 */
	public boolean setImagePath(String path) {
		Bitmap b = BitmapFactory.decodeFile(path);
		// On a failed decode the image is cleared and false is returned.
		if (b == null) {
			setImageBitmap(null);
			return false;
		}
		int w0 = b.getWidth();
		int h0 = b.getHeight();
		int w1 = getMeasuredWidth();
		int h1 = getMeasuredHeight();
		double rt0 = (h0 / (double) w0);
		// Before the view has a measured width, a ratio of 1 is used, as if the view were square.
		double rt1 = w1 > 0 ? (h1 / (double) w1) : DEF_RATE;
		ScaleType scaleType = mScaleType;
		// Image 400x300 gives rt0=0.75; view 300x600 gives rt1=2.0, which is greater, so
		// FIT_CENTER becomes FIT_END and any other type becomes FIT_CENTER.
		if (rt1 > rt0) {
			scaleType = scaleType == ScaleType.FIT_CENTER ? ScaleType.FIT_END : ScaleType.FIT_CENTER;
		} else {
			// Otherwise FIT_START, FIT_CENTER and FIT_END are kept, and any other type falls back
			// to FIT_CENTER.
			scaleType = ScaleType.FIT_CENTER != scaleType
					&& ScaleType.FIT_START != scaleType
					&& ScaleType.FIT_END != scaleType
					? ScaleType.FIT_CENTER : scaleType;
		}
		super.setScaleType(scaleType);
		setImageBitmap(b);
		return true;
	}

}
