/*
 * A linear layout that lets an OverShadowModule paint a shadow behind its children. During
 * construction it reads up to four image ids from the layout_alignLeft, Right, Top and Bottom
 * attributes (0 when absent), creates the module, and turns the current padding into the shadow
 * border. If all padding is zero, the shadow is disabled instead. dispatchDraw draws the shadow
 * first and the children after it, so the children cover the shadow. The padding is checked only
 * at construction, so useShadow(true) called later enables drawing without setting any border.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.util.android.OverShadowModule;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * 影付線形レイアウト・クラス
 */
public class ShadowLinearLayout extends LinearLayout implements InterfaceApp {

    // 静的メンバー(定数)
    
    /**
     *  属性
     */
    private static final int[] ATTRS = {
        android.R.attr.layout_alignLeft,    // 左画像ＩＤ      ＝ＩＤ
        android.R.attr.layout_alignRight,   // 右画像ＩＤ      ＝ＩＤ
        android.R.attr.layout_alignTop,     // 上画像ＩＤ     ＝ＩＤ
        android.R.attr.layout_alignBottom,  // 下画像ＩＤ    ＝ＩＤ
    };
    
    /**
     * 属性インデックス
     */
    private static final int[] INDEXS = ResUtil.getAttrIndexs(ATTRS);
    
    // staticメンバー（変数）

    // staticメンバー（関数）

    // メンバー変数
    
    /**
     * 影モジュール
     */
    private OverShadowModule shadow = null;
    
    /**
     * 影を使うか
     */
    private boolean isShadow = true;
    
    /**
     * ＩＤ
     */
    private final int[] ids = new int[ATTRS.length];
    
    // メンバー関数

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public ShadowLinearLayout(Context context) {
        super(context);

        // Without attributes all four ids stay 0 and are still passed to setImageViews.
        this.initFirst(null);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public ShadowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initFirst(attrs);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public ShadowLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.initFirst(attrs);
    }

    /**
     * 最初のイニシャライズ
     */
    private void initFirst(AttributeSet attrs) {
        
        // 属性を取得
        
        if (attrs != null) {
            // 配列を取得
            TypedArray arr = this.getContext().obtainStyledAttributes(attrs, ATTRS);
            
            // 位置をループ
            for (int i = 0; i < INDEXS.length; i++) {
                // リソースIDを取得
                this.ids[i] = arr.getResourceId( INDEXS[i], 0);
            }

            // 配列を開放
            arr.recycle();
        }
        
        // 影を追加

        // モジュールを生成
        this.shadow = new OverShadowModule(this);
        
        // ここで保持の影の大きさを取得して設定、画像もセット
        final int l = this.getPaddingLeft();
        // Padding is read once, so padding changed after construction does not resize the shadow.
        final int t = this.getPaddingTop();
        final int r = this.getPaddingRight();
        final int b = this.getPaddingBottom();
        
        if ( this.isShadow() ) {

            // 影を使用だが、影領域の設定が無い場合は、影を不使用にする
            if ( l == 0 && t == 0 && r == 0 && b == 0 ) {
                // Zero padding on every side leaves no space for a shadow, so drawing is turned
                // off.
                this.isShadow = false;
            // しかし影領域の設定があれば、影の大きさを設定
            } else {
                // Each padding value becomes the shadow width on that side.
                this.getShadow().setBorderPx(l, t, r, b);
            }
        }
        
        // ＩＤを追加
        this.getShadow().setImageViews(this.ids);
    }

    /**
     * 影プロパティ
     * @return 影プロパティ
     */
    public final OverShadowModule getShadow() {
        // Always set after construction, since initFirst creates the module before anything can
        // call this.
        return this.shadow;
    }

    /**
     * 影プロパティをセット
     * @param onShadow セットする影
     */
    public final void useShadow(boolean onShadow) {
        // Changes only whether dispatchDraw draws; it does not run setBorderPx again.
        this.isShadow = onShadow;
    }

    /**
     * 影を描くかのプロパティ
     * @return 描画有無
     */
    private boolean isShadow() {
        // Read by initFirst and by dispatchDraw on every draw pass.
        return this.isShadow;
    }
    /**
     * 子イメージ表示直前コールバック
     * @param canvas　キャンバス
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        
        // 影の表示
        if ( this.isShadow() ) {
            // Drawn before super.dispatchDraw so the children end up on top; unlike the frame
            // variant, nothing is drawn after the children.
            this.getShadow().drawImageBefore(
                    canvas, this
            );
        }
        
        // 子の描画
        super.dispatchDraw(canvas);

    }
}
