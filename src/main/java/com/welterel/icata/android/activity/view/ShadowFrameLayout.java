/*
 * A frame layout that lets an OverShadowResModule draw behind its children and, when requested,
 * over them. initFirst reads up to four image ids from the layout_alignLeft, Right, Top and Bottom
 * attributes; a missing attribute gives 0. It then creates the module, uses the current padding as
 * the shadow border, and hands the ids to the module. dispatchDraw calls drawImageBefore before
 * the children are drawn when shadow is on, and drawImageAfter after them when center is on. The
 * padding check and setBorderPx run only during construction, so calling useShadow(true) later
 * enables drawing without setting a border.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.util.android.OverShadowResModule;
import com.welterel.icata.android.util.android.ResUtil;

/**
 *　シャドウ処理のある、フレームレイアウト
 */
public class ShadowFrameLayout extends FrameLayout implements InterfaceApp {

    // 静的メンバー(定数)
    
    /**
     * 追加属性リソース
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
     * 影イメージ・モジュール
     */
    private OverShadowResModule shadowRes = null;
    
    /**
     * 影
     */
    private boolean isShadow = true;
    
    /**
     * フレーム位置
     */
    private boolean isCenter = false;
    
    /**
     * ＩＤ
     */
    private final int[] ids = new int[ATTRS.length];
    
    // メンバー関数

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public ShadowFrameLayout(Context context) {
        super(context);

        // With no attributes the ids array keeps all zeros.
        this.initFirst(null);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public ShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initFirst(attrs);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public ShadowFrameLayout(Context context, AttributeSet attrs, int defStyle) {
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
        this.shadowRes = new OverShadowResModule(this);
        
        // ここで保持の影の大きさを取得して設定、画像もセット
        final int l = this.getPaddingLeft();
        // Padding is read once here, so padding changed after construction is never passed to the
        // module.
        final int t = this.getPaddingTop();
        final int r = this.getPaddingRight();
        final int b = this.getPaddingBottom();
        
        if ( this.isShadow() ) {

            // 影を使用だが、影領域の設定が無い場合は、影を不使用にする
            if ( l == 0 && t == 0 && r == 0 && b == 0 ) {
                // With all four paddings at zero there is no room for a shadow, so it is switched
                // off for good unless useShadow(true) is called later.
                this.isShadow = false;
            // しかし影領域の設定があれば、影の大きさを設定
            } else {
                // Each side of the border equals that side's padding, so the children sit inside
                // the shadow area.
                this.getShadowRes().setBorderPx(l, t, r, b);
            }
        }
        
        // ＩＤを追加
        this.getShadowRes().setImageViews(this.ids);
    }

    /**
     * 影プロパティ
     * @return 影プロパティ
     */
    public final OverShadowResModule getShadowRes() {
        // Never null after construction, since initFirst always creates the module.
        return this.shadowRes;
    }

    /**
     * 影プロパティをセット
     * @param onShadow セットする影
     */
    public final void useShadow(boolean onShadow) {
        // Only affects drawing; it does not redo the padding check or border setup from initFirst.
        this.isShadow = onShadow;
    }

    /**
     * 影を描くかのプロパティ
     * @return 描画有無
     */
    private boolean isShadow() {
        return this.isShadow;
    }

    /**
     * フレームの位置を、ビュー中心とするのプロパティをセット
     * @param isCenter セットするビュー中心
     */
    public final void useCenter(boolean isCenter) {
        // Enables the drawImageAfter call in dispatchDraw.
        this.isCenter = isCenter;
    }

    /**
     * ビューの中心とするプロパティ
     * @return 中心
     */
    private boolean isCenter() {
        return this.isCenter;
    }

    /**
     * 子イメージ表示直前コールバック
     * @param canvas　キャンバス
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        
        // 影の表示
        if ( this.isShadow() ) {
            // Called before super.dispatchDraw so that the children paint on top of the shadow.
            this.getShadowRes().drawImageBefore(
                    canvas, this
            );
        }

        // 子の描画
        super.dispatchDraw(canvas);

        // 子の描画後のイメージ表示
        if ( this.isCenter() ) {
            // Runs after the children are drawn and depends only on isCenter, so it also happens
            // when the shadow is off.
            this.getShadowRes().drawImageAfter(
                    canvas, this
            );
        }
    }
}
