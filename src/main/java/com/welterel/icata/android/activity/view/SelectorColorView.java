/*
 * Fills a solid color square, inset from the full view area. During construction the view looks
 * for the EnumDraw constant whose getId equals this view's id and, on a match, uses that
 * constant's getInt as the fill color. With no match the paint keeps its default color. The lookup
 * runs only once, so an id assigned after construction does not change the color.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.welterel.icata.android.def.EnumDraw;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.EnumUtil;

/**
 * 
 * リストで使用する　色ラベルビュー
 *
 */
public class SelectorColorView extends BaseSelectorView {

    // 静的メンバー(定数)

    /**
     * 線太さデフォルト：dp
     */
    private static final int DEF_EDGE_WIDTH_DP = 3;

    // staticメンバー（変数）

    /**
     * 定数配列
     */
    private static final EnumDraw[] ARR_ENUM_DRAW =
            EnumUtil.getValues(EnumDraw.class);

    // staticメンバー（関数）

    // メンバー変数
    
    /**
     * 枠線太さ：pixel
     */
    private final int edge;

    /**
     * ペイント
     */
    private final Paint paint;

    /**
     * 元となる色彩Enum
     */
    private EnumDraw elem = null;

    // メンバー関数

    /**
     * コンストラクタ、最初のイニシャライズ
     * @param context コンテキスト
     */
    public SelectorColorView(Context context) {
        super(context);

        // 変数に値をセット
        this.edge = (int)(DEF_EDGE_WIDTH_DP * SysApp.DENSITY);
        // edge and paint are assigned before initFirst because initFirst sets the paint color.
        this.paint = new Paint();

        this.initFirst();
    }

    /**
     * コンストラクタ、最初のイニシャライズ
     * @param context コンテキスト
     */
    public SelectorColorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 変数に値をセット
        this.edge = (int)(DEF_EDGE_WIDTH_DP * SysApp.DENSITY);
        this.paint = new Paint();

        this.initFirst();
    }

    /**
     * コンストラクタ、最初のイニシャライズ
     * @param context コンテキスト
     */
    public SelectorColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 変数に値をセット
        this.edge = (int)(DEF_EDGE_WIDTH_DP * SysApp.DENSITY);
        this.paint = new Paint();

        this.initFirst();
    }

    /**
     * 最初のイニシャライズ
     */
    private void initFirst() {

        // 元となる色を一致するので検索（初回のみ）
        for ( EnumDraw elemSearch: ARR_ENUM_DRAW ) {
            // The match is on the view id, which the attribute constructors have already taken
            // from the layout.
            if ( elemSearch.getId() == this.getId() ) {
                this.elem = elemSearch;
                break;
            }
        }

        // Without a matching constant the color stays unset, yet onDrawPre still draws the
        // rectangle.
        if ( this.elem != null ) {
            // ペイント
            this.paint.setColor(this.elem.getInt());  // 色
        }
    }

    /**
     *
     * 描画コールバック
     *
     * @param canvas    描画イメージ
     * @param rcAll     全体の確保領域
     * @param rcClient  余白などを除くクライアント領域
     */
    @Override
    protected void onDrawPre(Canvas canvas, Rect rcAll, Rect rcClient) {

        // The inset is measured from rcAll, not rcClient, so padding does not shrink the swatch.
        // At density 2.0 the edge is 6 px, and a 100×40 area becomes 88×28.
        Rect rcColor = new Rect(rcAll);
        rcColor.inset(this.edge, this.edge);

        canvas.drawRect(rcColor, paint);
    }
}
