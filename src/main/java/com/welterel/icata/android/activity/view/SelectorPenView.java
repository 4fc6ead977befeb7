package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.bean.PageDrawBean;

/**
 * リストで使用する　「ペン」ビュー
 *
 */
public class SelectorPenView extends BaseSelectorView {

    // 静的メンバー(定数)
    
    /**
     * 文字の色のデフォルト
     */
    private static final int    DEF_COLOR_CHAR      = 0xFF000000;
    
    /**
     * 文字の大きさは、クライアント領域の高さの比率から算出（文字）
     */
    private static final float  DEF_RATE_CHAR       = 0.35f;

    /**
     * 線の太さは、クライアント領域の高さの比率から算出
     */
    private static final float  DEF_RATE_LINE       = 0.1f;
    
    // staticメンバー（変数）

    // staticメンバー（関数）

    // メンバー変数
    
    /**
     * ポイントデータ（文字）
     */
    private final Paint ptChar;
    
    /**
     * ポイントデータ（線）
     */
    private final Paint ptLine;
    
    /**
     * データ参照ベース
     */
    private PageDrawBean beanDraw = null;
    
    // メンバー関数

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public SelectorPenView(Context context) {
        super(context);

        // 変数に値をセット
        this.ptChar = new Paint();
        this.ptLine = new Paint();

        this.initFirst();
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public SelectorPenView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 変数に値をセット
        this.ptChar = new Paint();
        this.ptLine = new Paint();

        this.initFirst();
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public SelectorPenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 変数に値をセット
        this.ptChar = new Paint();
        this.ptLine = new Paint();

        this.initFirst();
    }

    /**
     * 最初のイニシャライズ
     */
    private void initFirst() {

        // 描画Pointを設定可能に

        // 文字
        this.ptChar.setColor(DEF_COLOR_CHAR); // 色
        // Only the text paint is set up here; ptLine keeps its default fill style, so drawRect
        // fills the bar.
        this.ptChar.setAntiAlias(true);       // アンチエイリアス
        this.ptChar.setDither(true);
        this.ptChar.setFilterBitmap(true);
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

        // 変数
        final int       chSize      = this.getCharSize  ( rcClient );  // 文字サイズ
        // Example: a client height of 60 gives text size 21, which is also the baseline offset
        // below rcClient.top in drawText.
        final String    chValue     = this.getCharStr   ();            // 文字列
        final Rect      rcLine      = this.getLineRect  ( rcClient );  // 線太さ
        final int       lnColor     = this.getLineColor ();            // 線色


        // アンチエイリアス から値セットなど
        this.ptChar.setTextSize(chSize);          // 文字サイズ
        this.ptLine.setColor(lnColor);            // 線色

        // 文字列表示 の後 描画領域からの線[ライン]の表示
        canvas.drawText(chValue, rcClient.left, rcClient.top + chSize, this.ptChar);
        // The bar is drawn after the text, so it covers the text where they overlap.
        canvas.drawRect(rcLine, this.ptLine);
    }

    /**
     *
     * もとになる文字のサイズを返す
     *
     * @param rcClient  領域
     * @return サイズ
     */
    private int getCharSize(Rect rcClient) {
        // The result is truncated to whole pixels.
        return  (int)(rcClient.height() * DEF_RATE_CHAR);
    }

    /**
     *
     * 「ペン」の種類 EnumPenName の文字
     *
     * @return 設定文字（ＰＥＮ・ＪＰＥＮ　等）
     */
    private String getCharStr() {
        // This reads beanDraw, so init() must have run before drawing.
        return this.beanDraw.pen_kind.getStr();
    }

    /**
     *
     * 現在の線の太さ
     *
     * @param rcClient 領域
     * @return 線サイズ ≒ 線で囲う領域Rect
     */
    private Rect getLineRect(Rect rcClient) {

        // 太さ基準値を算出（最低１dot）
        int iLine = (int)( rcClient.height() * DEF_RATE_LINE );
        // The unit is clamped to 1px so short views still show a bar. The bar height is the unit
        // times (pen_width index + 1). Example: height 60 gives unit 6; index 2 gives an 18px bar
        // at the bottom.
        if (iLine < 1) {
            iLine = 1;
        }

        // 下部にポジションを持つ（下部クライアントの最後に、線用矩形領域を確保）
        Rect r2 = new Rect(rcClient);

        // 幅は、設定の種類で決定
        r2.top = r2.bottom - (
            // 設定のインデックスは ０ 開始のため「＋１」して基準値にかける
            iLine * ( beanDraw.pen_width.getIndex() + 1 ) );

        // リターン
        return r2;
    }

    /**
     *
     * ペン線のバイナリー色 int32 の説明
     *
     *  int32  = 0xAARRGGBB( 32bit )（Android Alpha RGB 32bit color 形式）
     *
     *      └xAARRGGBB
     *            ├RRGGBB = 24bit  RGB color
     *            └AA = 8bit Alpha 透明度
     *
     * @return 関連する色の設定値の色バイナリ
     */
    private int getLineColor() {

        // ＡＡＲＲＧＧＢＢを編集して返す
        return ( this.beanDraw.pen_opacity.getInt() | ( this.beanDraw.pen_color.getInt() & 0x00FFFFFF ) );
    }
}
