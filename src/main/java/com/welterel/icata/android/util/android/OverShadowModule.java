/*
 * Draws a drop-shadowed block, filled with backColor, around the rectangle passed down by
 * OverModule, and only on the front pass. The margin around the rectangle comes from edgeRect,
 * which is set in pixels, set in dp, or derived on each draw from ratioRect as a fraction of the
 * rectangle's size. One of setBorderPx, setBorderDp or setRatio has to be called before drawing,
 * because recalcShadowSize reads edgeRect. The shape is drawn into an off-screen bitmap the size
 * of the enlarged rectangle, which is then copied onto the canvas.
 */
package com.welterel.icata.android.util.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.MathUtil;

/**
 * 影を出す処理を行う
 *  shadowColor     … 影のColor default:-12303292
 *  backColor       … 背景色   default:-12303292
 *  shadowRadius    … 影の大きさ
 *  shadowDx        … 影のoffset X
 *  shadowDy        … 影のoffset Y
 *
 */
public class OverShadowModule extends OverModule
{
    private final   Paint   mPaint;
    private final   float   shadowDx;   // 影のoffset X
    /**
     * Both offsets stay 0, so the shadow spreads evenly on all sides.
     */
    private final   float   shadowDy;   // 影のoffset Y

    private         RectF   ratioRect;  // 影の表示範囲（rect）：対象矩形に対する割合
    private         Rect    edgeRect;   // 影の表示範囲（rect）：ratioRectで割合を設定した後の値 or 直接値を設定した場合はこちら
    private         int     shadowRadius;   // 影の大きさ
    private         int     shadowColor;    // 影のColor default:-12303292
    private         int     backColor;      // 背景色     default:-12303292

    public OverShadowModule() {
        super();
        mPaint       = new Paint();
        shadowDx     = 0.0f;
        shadowDy     = 0.0f;

        ratioRect    = null;
        edgeRect     = null;
        shadowRadius = 0;
        shadowColor  = Color.DKGRAY;
        backColor    = Color.DKGRAY;
    }

    public OverShadowModule(View view) {
        super(view);
        mPaint       = new Paint();
        shadowDx     = 0.0f;
        shadowDy     = 0.0f;

        ratioRect    = null;
        edgeRect     = null;
        shadowRadius = 0;
        shadowColor  = Color.DKGRAY;
        backColor    = Color.DKGRAY;
    }

    //-------------------------------------------------------------------------------- Main
    @Override
    void onDrawOver(Canvas canvas, Rect rect, boolean isFront)
    {
        if ( ! isFront ) return; // 前面の場合のみ影を描画

        Rect rcStd  = new Rect(rect);
        Rect rcOver = new Rect(rect);
        recalcShadowSize(rect, rcStd, rcOver);
        mPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        mPaint.setColor(backColor);

        // A new bitmap is made on each draw, sized to rcOver. The rect drawn into it is rcStd
        // moved into bitmap coordinates, since rcStd sits shadowRadius inside rcOver on every
        // side. Example: rect (100,100,200,160) with all edges 10 and shadowRadius 10 gives rcOver
        // (90,90,210,170), a 120x80 bitmap, and a fill at (10,10,110,70), copied back at (90,90).
        Bitmap bitmap = Bitmap.createBitmap(rcOver.width(), rcOver.height(), Bitmap.Config.ARGB_8888);
        Canvas canvasEx = new Canvas(bitmap);
        canvasEx.drawRect(new Rect(shadowRadius,shadowRadius,rcStd.width()+shadowRadius,rcStd.height()+shadowRadius), mPaint);
        canvas.drawBitmap(bitmap, rcOver.left, rcOver.top, null);
    }

    //-------------------------------------------------------------------------------- Draw
    public void setColor(int backColor, int shadowColor)
    {
        this.backColor    = backColor;
        this.shadowColor  = shadowColor;
    }

    public void setBorderPx(int left, int top, int right, int bottom){ edgeRect = new Rect(left, top, right, bottom); }
    public void setBorderDp(int left, int top, int right, int bottom)
    {
        // Each dp value is multiplied by SysApp.DENSITY and rounded with OverModule's round.
        edgeRect = new Rect(round(left  * SysApp.DENSITY)
                ,round(top   * SysApp.DENSITY)
                ,round(right * SysApp.DENSITY)
                ,round(bottom* SysApp.DENSITY));
    }

    /**
     * These are fractions of the target's width and height. Once set, they replace any border set
     * in px or dp on every later draw, because recalcShadowSize rebuilds edgeRect from them.
     */
    public void setRatio(float left, float top, float right, float bottom){ ratioRect = new RectF(left, top, right, bottom);  }

    //------------------------------------------------------------------------------------------ private
    private      void  recalcShadowSize(Rect rect, Rect rcStd, Rect rcOver){
        if ( rect == null || rect.isEmpty() )  return;

        // ratio -> px
        if ( ratioRect != null ) {
            // Example: ratios of 0.1 on each side and a 200x100 rect give edgeRect (20,10,20,10).
            edgeRect = new Rect( round(ratioRect.left   * rect.width()) ,round(ratioRect.top    * rect.height())
                    ,round(ratioRect.right  * rect.width()) ,round(ratioRect.bottom * rect.height()));
        }

        // -> px
        shadowRadius = MathUtil.maxInt(edgeRect.left,edgeRect.top ,edgeRect.right,edgeRect.bottom);

        rcOver.left   =   rect.left   - edgeRect.left ;
        rcOver.top    =   rect.top    - edgeRect.top;
        rcOver.right  =   rect.right  + edgeRect.right;
        rcOver.bottom =   rect.bottom + edgeRect.bottom;

        rcStd.left    =   rcOver.left   + shadowRadius;
        rcStd.top     =   rcOver.top    + shadowRadius;
        rcStd.right   =   rcOver.right  - shadowRadius;
        rcStd.bottom  =   rcOver.bottom - shadowRadius;
    }
}
