package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.bean.PageDrawBean;

/**
 * 
 * リストで使用する　「ラベル」ビュー
 *
 */
public class SelectorLabelView extends BaseSelectorView {

    // 静的メンバー(定数)

    /// 本のイメージ

    /**
     * 左位置
     */
    private static final float RATE_EDGE_LEFT = 0.1f;

    /**
     * 上位置
     */
    private static final float RATE_EDGE_TOP = 0.15f;

    /**
     * 右側の余白
     */
    private static final float RATE_EDGE_RIGHT = 0.1f;

    /**
     * 下側の余白
     */
    private static final float RATE_EDGE_BOTTOM = 0.05f;
    
    /**
     * 右下の形状
     */
    private static final float RATE_RIGHT_DOWN = 0.2f;
    /**
     * RATE_RIGHT_DOWN scales the height and RATE_BOTTOM_DOWN scales the width; together they cut
     * the bottom-right corner at a slant.
     */
    private static final float RATE_BOTTOM_DOWN = 0.2f;

    // staticメンバー（変数）

    // staticメンバー（関数）

    // メンバー変数
    
    /**
     * ペイント
     */
    private Paint paint = null;

    /**
     * 本の設定データ
     */
    private PageDrawBean beanDraw = null;


    // メンバー関数

    /**
     * コンストラクタ、最初のイニシャライズ
     * @param context コンテキスト
     */
    public SelectorLabelView(Context context) {
        super(context);

        this.initFirst();
    }

    /**
     * コンストラクタ、最初のイニシャライズ
     * @param context コンテキスト
     */
    public SelectorLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initFirst();
    }

    /**
     * コンストラクタ、最初のイニシャライズ
     * @param context コンテキスト
     */
    public SelectorLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.initFirst();
    }

    /**
     * 最初のイニシャライズ
     */
    private void initFirst() {
        
        // ペイント
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * データ設定
     * @param bean データ
     */
    public void init(CatalogDataBean bean) {

        // 変数に値をセット
        this.beanDraw = bean
                .getGroup()
                .getDraw();
    }

    /**
     * 描画コールバック
     * @param canvas    描画イメージ
     * @param rcAll     全体の確保領域
     * @param rcClient  余白などを除くクライアント領域
     */
    @Override
    protected void onDrawPre(Canvas canvas, Rect rcAll, Rect rcClient) {

        // ペイントを、指定色に設定
        paint.setColor(this.getLabelColor());

        // ラベルを描画
        canvas.drawPath(this.getLabelPath(rcClient), paint);
    }

    /**
     *
     * pathを直接返す
     *
     * @param rect  領域
     * @return パス
     */
    private Path getLabelPath(Rect rect) {

        final Path path = new Path();

        // 各座標は、四角形を各項目割合に順次削って生成う
        final float f1 = rect.width() * RATE_EDGE_LEFT;
        final float f2 = rect.width() * RATE_EDGE_RIGHT;
        final float f3 = rect.height() * RATE_EDGE_TOP;
        final float f4 = rect.height() * RATE_EDGE_BOTTOM;
        final float f5 = rect.height() * RATE_RIGHT_DOWN;
        // Example for a 100x200 rect at the origin: f1=10, f2=10, f3=30, f4=10, f5=40, f6=20. The
        // path runs (10,30) to (10,190), (80,190), (90,160), (90,30), and back.
        final float f6 = rect.width() * RATE_BOTTOM_DOWN;

        // 各点を順次移動
        path.moveTo(rect.left   + f1, rect.top      + f3);
        path.lineTo(rect.left   + f1, rect.bottom   - f4); // 下
        path.lineTo(rect.right  - f6, rect.bottom   - f4); // 右下
        path.lineTo(rect.right  - f2, rect.bottom   - f5); // 右
        path.lineTo(rect.right  - f2, rect.top      + f3); // 右上
        // The last lineTo returns to the start point, which closes the filled shape.
        path.lineTo(rect.left   + f1, rect.top      + f3); // 左上

        // パスを返す
        return path;
    }

    /**
     * 「ラベル」の色用 int32 の ARGB 線色を取得
     * @return 色
     */
    private int getLabelColor() {
        // beanDraw is set only by init(), so init() must run before the view first draws.
        return this.beanDraw.label_color.getInt();
    }

}
