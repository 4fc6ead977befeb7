/*
 * RecyclerView decoration that draws a divider after each attached child: below it in vertical
 * mode, to its right in horizontal mode. getItemOffsets reserves matching space. The drawable
 * comes from a resource id passed as the second constructor argument, otherwise from the theme's
 * listDivider.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.util.android.ResUtil;

/*
 * RecyclerViewクラスのItemDecoration実装のための共通クラス
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private static final int HORIZONTAL_LIST = 0;
	private static final int VERTICAL_LIST = 1;
	private static final int[] ATTRS = {android.R.attr.listDivider};
	private final Drawable mDivider;
	private int mOrientation = VERTICAL_LIST;

	/**
	 * ast[0] picks the orientation: 0 gives horizontal, any other value vertical. ast[1] is a
	 * drawable resource id. (ctx) alone gives a vertical list with the theme divider; (ctx, 0, id)
	 * gives a horizontal one with drawable id.
	 */
	public DividerItemDecoration(Context context, int... ast) {
		if ( ast != null && ast.length > 0 ) {
			this.mOrientation = ast[0] == HORIZONTAL_LIST ? HORIZONTAL_LIST : VERTICAL_LIST;
		}
		if ( ast != null && ast.length > 1 ) {
			this.mDivider = ResUtil.getDrawable(context, ast[1]);
		} else {
			final TypedArray a = context.obtainStyledAttributes(ATTRS);
			mDivider = a.getDrawable(0);
			a.recycle();
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if ( mOrientation == VERTICAL_LIST ) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if ( mOrientation == VERTICAL_LIST ) {
			// Reserves a gap under every item equal to the divider's intrinsic height;
			// drawVertical paints the divider into that gap.
			outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
		}
	}

	private void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		// The divider spans the parent's width inside its left and right padding.
		final int right = parent.getWidth() - parent.getPaddingRight();
		// Only children currently attached are visited, and each of them, the last one included,
		// gets a divider.
		final int childCount = parent.getChildCount();
		for ( int i = 0; i < childCount; i++ ) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + mDivider.getIntrinsicHeight();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}

	private void drawHorizontal(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();
		final int childCount = parent.getChildCount();
		for ( int i = 0; i < childCount; i++ ) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + mDivider.getIntrinsicWidth();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}
}
