/*
 * Decorates a RecyclerView in one of two modes, chosen on every offset and draw call by the static
 * flag BeanRack.isGrid. In grid mode items get no extra spacing, and a shelf bitmap is tiled in
 * full-width horizontal bands over the whole parent height; the bands are aligned to the first
 * child so they move with scrolling. In list mode each item reserves the theme's list divider
 * height below it, and drawVertical paints that divider under every attached child. The
 * constructor loads the divider, the bitmap and a starting band height from dimension resources.
 * drawGrid replaces that height with the first child's measured height plus margins, so the
 * resource value is used only while there are no children.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceApp;

/**
 * RackFragment 用の item デコレーター
 *
 */
public class RackItemDecoration extends RecyclerView.ItemDecoration
        implements InterfaceApp {

    // 静的メンバー(定数)

    /**
     * 装飾セット（デフォルト）
     */
    private static final int[] ATTRS =
            new int[]{android.R.attr.listDivider};

    // staticメンバー（変数）

    // staticメンバー（関数）

    // メンバー変数

    private final Drawable mDivider;

    /**
     * 棚イメージのビットマップ
     */
    private Bitmap bmpRack = null;

    /**
     * 棚イメージの投影領域
     */
    private Rect rcBmp = null;

    /**
     * ペイント
     */
    private Paint paintBmp = null;

    /**
     * 領域
     */
    private Rect rcLine = null;

    /**
     * 棚１段の高さ
     */
    private int heightRack = 0;

    // メンバー関数

    /**
     * コンストラクタ
     */
    public RackItemDecoration(Context context) {

        // デフォルトのスタイルを取得
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        // Index 0 because ATTRS holds only listDivider; the drawable must be read before the array
        // is recycled below.
        mDivider = styledAttributes.getDrawable(0);

        // 配列を開放
        styledAttributes.recycle();

        // 棚イメージを生成

        // ペイント
        this.paintBmp = new Paint(
                Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

        // 領域;
        this.rcLine = new Rect( 0, 0, 0, 0 );

        // ビットマップを生成
        this.bmpRack = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.bg_shelf);

        // 投影元領域を生成
        this.rcBmp = new Rect(
                0, 0,
                this.bmpRack.getWidth(), this.bmpRack.getHeight());

        // 棚１段の高さ、Ｙ座標増分値を、xml より取得
        // 位置や大きさ等は、xml の値と指定レイアウトの定義で決定する
        this.heightRack =
                context.getResources().getDimensionPixelSize(R.dimen.rack_column_height) +  // 段の高さ
                context.getResources().getDimensionPixelSize(R.dimen.rack_grid_item_margin_t) +  // 棚に置く本の上マージン
                context.getResources().getDimensionPixelSize(R.dimen.rack_grid_item_margin_b);   // 下マージン

    }

    /**
     * onDraw
     * @param c     描画領域
     * @param parent 親ビュー
     * @param state ステート
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // 表示の種類により描画変更
        if (BeanRack.isGrid) {
            this.drawGrid(c, parent);
        } else {
            this.drawVertical(c, parent);
        }
    }

    /**
     * 装飾取得
     * @param outRect アウトリクト
     * @param view    ビュー
     * @param parent   親
     * @param state   ステート
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // 表示の種類により変更
        if (BeanRack.isGrid) {
            // Grid mode reserves no space because the shelf bands are painted behind the items
            // rather than between them.
            outRect.set(0,0,0, 0); // アイテムの装飾は無し
        } else {
            // The bottom offset must equal the height drawVertical paints, so that the divider
            // fills exactly the gap reserved under each item.
            outRect.set(0,0,0, mDivider.getIntrinsicHeight()); // 下にデバイダの大きさを設定
        }
    }

    /**
     * グリッド表示する場合の描画
     * @param c     描画領域
     * @param parent    親ビュー
     */
    private void drawGrid(Canvas c, RecyclerView parent) {

        // Y座標現在値、Y座標増分量
        int ty = 0;
        // iy is the bottom of the band being drawn, always ty plus heightRack.
        int iy = 0;

        // 描画領域を初期化
        this.rcLine.left    = 0;
        this.rcLine.top     = 0;
        // Left and right stay at the full parent width; only top and bottom change per band in the
        // loop.
        this.rcLine.right   = parent.getWidth();
        this.rcLine.bottom  = parent.getHeight();

        // 先頭の子の位置を取得できるようになっていれば、

        if ( parent.getChildCount() > 0 ) {

            // マージン領域を棚の高さと考えて、
            // 先頭の子の位置から、Ｙ座標の初期値
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)parent.getChildAt(0).getLayoutParams();
            // One band is one item row including its margins; for example topMargin 20, height 200
            // and bottomMargin 10 give 230.
            this.heightRack =
                    params.topMargin +
                    parent.getChildAt(0).getMeasuredHeight() +
                    params.bottomMargin;
            // The top of the first child's margin box goes negative as the list scrolls up, which
            // is what makes the bands follow the scroll.
            ty = parent.getChildAt(0).getTop() - params.topMargin;
        }

        // Ｙ座標初期値を超えている場合は、合わせる
        // （超えている場合は、マイナスにする）
        while (ty < -this.heightRack) {
            // Walks a far-negative start back toward the view; with a band height of 230, ty -500
            // becomes -270, then -40.
            ty += this.heightRack;
        }

        // Ｙ座標が０以上の場合は、
        // 現在のスクロール位置を先頭と考えて、
        // マイナス値側の座標を算出
        while ( ty > 0 ) {
            // A start below the top is stepped up a whole band so the area above the first row is
            // covered too; ty 100 becomes -130. After both loops ty lies between -heightRack and
            // 0.
            ty -= this.heightRack;
        }

        // 増分量を加算
        iy = ty + this.heightRack;

        // リストの下まで描画
        while (ty < parent.getHeight()) {

            // 領域を設定
            this.rcLine.top     = ty;
            // The whole bitmap (rcBmp) is scaled into each band, so its height on screen follows
            // heightRack rather than the image size.
            this.rcLine.bottom  = iy;

            // 描画
            c.drawBitmap(this.bmpRack, rcBmp, this.rcLine, this.paintBmp);

            // Ｙ座標を増加
            ty = iy;
            // Bands are stacked with no gap until a band's top reaches the parent height, so the
            // last band may reach past the bottom edge.
            iy += this.heightRack;
        }
    }

    /**
     * リスト表示する場合の描画
     * @param c     描画領域
     * @param parent   親ビュー
     */
    private void drawVertical(Canvas c, RecyclerView parent) {

        // 左端、右端
        final int left = parent.getPaddingLeft();
        // The divider spans the parent width minus its left and right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();

        // チャイルド数を取得
        final int childCount = parent.getChildCount();

        // チャイルド数ループ
        for (int i = 0; i < childCount; i++) {

            // ビューを取得
            final View child = parent.getChildAt(i);

            // レイアウトのパラメータを取得
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin, inside the gap that
            // getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
