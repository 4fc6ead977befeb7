/*
 * RecyclerView driven by a GridLayoutManager that chooses its column count from the measured
 * width. It reads the GridView-style XML attributes gravity, stretchMode, columnWidth and the two
 * spacings. When columnWidth is positive, each onMeasure recomputes the column count; in grid mode
 * it applies that count as the span count and, if centred, adds side padding. In list mode the
 * span stays 1, but the computed count is still stored so a later setGrid(true) can use it.
 * Padding captured at construction is the base for the centring padding.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.util.android.ResUtil;

/*
 * GridLayoutManagerを拡張
 * 現状、スクロール方向は縦固定のみとする
 */
public class AutofitRecyclerView extends RecyclerView implements InterfaceApp {

	private static final int[] ATTRS = {
		android.R.attr.gravity,
		android.R.attr.stretchMode,
		android.R.attr.columnWidth,
		android.R.attr.horizontalSpacing,
		android.R.attr.verticalSpacing,
	};
	/**
	 * Positions used to read each ATTRS entry out of the TypedArray, in ATTRS order.
	 */
	private static final int[] INDEXS = ResUtil.getAttrIndexs(ATTRS);

	private GridLayoutManager manager = null;
	private int stretchMode = 0;
	private int columnWidth = 0;
	private int spacing_w = 0;
	private int spacing_h = 0;
	private boolean isCentering = false;
	private boolean isSpacing = false;
	private boolean isGrid = true;
	private int padding_l = 0;
	private int padding_t = 0;
	private int padding_r = 0;
	private int padding_b = 0;
	private int columns = 1;

	public AutofitRecyclerView(Context context) {
		super(context);
		initFirst(null);
	}

	public AutofitRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFirst(attrs);
	}

	public AutofitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFirst(attrs);
	}

	private void initFirst(AttributeSet attrs) {
		if ( attrs != null ) {
			// ATTRSを配列化しタイプ取得するも、ドキュメント上ではタイプが規定されていないものもある
			int gravity = 0;
			final TypedArray a = getContext().obtainStyledAttributes(attrs, ATTRS);
			gravity = a.getInt(INDEXS[0], 0);
			stretchMode = a.getInt(INDEXS[1], 0);
			columnWidth = a.getDimensionPixelSize(INDEXS[2], 0);
			spacing_w = a.getDimensionPixelSize(INDEXS[3], 0);
			spacing_h = a.getDimensionPixelSize(INDEXS[4], 0);
			a.recycle();
			// stretchMode 0 turns grid mode off; 1 also sets isSpacing, which switches the column
			// formula in onMeasure.
			isSpacing = stretchMode == 1;
			isGrid = stretchMode != 0;
			isCentering = (gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL;
		}
		// Captured once as the base padding, so the padding set in onMeasure is always computed
		// from these and never grows across passes.
		this.padding_l = getPaddingLeft();
		this.padding_t = getPaddingTop();
		this.padding_r = getPaddingRight();
		this.padding_b = getPaddingBottom();
		// Starts with one span; setGrid reapplies columns, which stays 1 until the first measure.
		manager = new GridLayoutManager(getContext(), 1);
		setLayoutManager(manager);
		setGrid(this.isGrid);
		setHasFixedSize(true);
		setItemAnimator(null);
	}

	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
	}

	public int getColumnWidth() {
		return this.columnWidth;
	}

	public void setGrid(boolean isGrid) {
		this.isGrid = isGrid;
		// columns holds the count from the last onMeasure, or 1 before any measure.
		this.manager.setSpanCount(isGrid ? columns : 1);
	}

	public boolean isGrid() {
		return this.isGrid;
	}

	public GridLayoutManager getGridManager() {
		return this.manager;
	}

	public LinearLayoutManager getManager() {
		return this.manager;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (columnWidth > 0) {
			int w = getMeasuredWidth() - padding_l - padding_r;
			// Fits columns with a gap between them: for w=1000, columnWidth=200 and spacing_w=20,
			// (1000+20)/(200+20)=4. The other formula ignores spacing and gives 1000/200=5;
			// Math.max keeps both at 1 or more.
			int newSpanCount = Math.max(1, (w + spacing_w) / (columnWidth + spacing_w));
			// ListViewと違い、勝手に列幅を埋めない為事前計算する(ListViewの場合、spanCntに関わらず横幅全体に引き伸ばされる)
			int newSpanCount2 = Math.max(1, w / columnWidth);
			newSpanCount = isSpacing ? newSpanCount2 : newSpanCount;
			this.columns = newSpanCount;
			// In list mode the count is stored but not applied, and no centring padding is set.
			if ( this.isGrid == false ) {
				return;
			}
			this.manager.setSpanCount(newSpanCount);
			if ( isCentering ) {
				// columnWidthの横幅には間隔を含まない前提
				int addw = ((w - columns * columnWidth) / columns);
				addw = addw > spacing_w ? spacing_w : addw;
				int remain = w - columns * (columnWidth + addw);
				int remainLeft  = remain > 0 ? remain / 2 : 0;
				int remainRight = remain > 0 ? remain - remainLeft : 0;
				int l = padding_l + remainLeft;
				int t = padding_t;
				int r = padding_r + remainRight;
				int b = padding_b;
				setPadding(l, t, r, b);
			}
		}
	}

}
