/*
 * Adds a centred picture to the shadow overlay. The front pass draws the inherited shadow, and the
 * back pass draws the drawable idCenter inside the target rectangle, scaled to fit half of the
 * root's drawing rect with the bitmap's aspect ratio kept. setCenter changes the picture, and an
 * id of 0 turns the back pass off.
 */
package com.welterel.icata.android.util.android;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welterel.icata.android.R;

/**
 * 影と画像を重ねた図を出す処理を行う
 */
public class OverShadowResModule extends OverShadowModule
{
    private static final double DEF_RATE_RES = 0.5; // 倍率 default:50%
    private        boolean      isShadow = false;   // 影を出すかどうか
    private        int          idCenter = R.drawable.draw_btn_redo_enable;

    public OverShadowResModule() {
        super();
    }

    public OverShadowResModule(View view) {
        super(view);
    }

    //-------------------------------------------------------------------------------- Main
    @Override
    void onDrawOver(Canvas canvas, Rect rect, boolean isFront)
    {
        if ( isFront ) super.onDrawOver(canvas, rect, isFront); // 前面は影、背面は中央に画像を描画
        else
        {
            if (idCenter == 0 ) return;
            Drawable d0 = ResUtil.getDrawable(getContext(), idCenter);
            // The image size comes from the root's drawing rect, so the back pass relies on a
            // module built with a root view. Drawables that are not BitmapDrawables are not drawn.
            Rect rcContext = getRootRect();
            if ( d0 instanceof BitmapDrawable)
            {
                BitmapDrawable bitmapDrawable = (BitmapDrawable)d0;
                Rect r0   = new Rect(rect);
                Rect rImg = new Rect();
                double rate  = (double)bitmapDrawable.getBitmap().getHeight()/ bitmapDrawable.getBitmap().getWidth();
                int   h0    = rect.height();
                int   w0    = rect.width();
                int   hResc = (int) ( rcContext.height()*DEF_RATE_RES );
                int   wResc = (int) ( rcContext.width ()*DEF_RATE_RES );
                // Example: a 400x300 root gives a 200x150 box. A 100x100 bitmap has rate 1.0, and
                // 0.75 is not above it, so the width shrinks to 150 and a 150x150 image is centred
                // at offset 25 in a 200x200 rect.
                if ( hResc/(double)wResc > rate)
                {// 縦が大きい     ⇒   縦を縮める
                    hResc = (int) (wResc*rate);
                }
                else
                {// 横が大きい     ⇒   横を縮める
                    wResc = (int) (hResc / rate);
                }
                rImg.top    = r0.top    + (h0 - hResc)/2;
                rImg.bottom = rImg.top  + hResc         ;
                rImg.left   = r0.left   + (w0 - wResc)/2; // rectの中央に配置
                rImg.right  = rImg.left + wResc         ;

                d0.setBounds(rImg);
                d0.draw(canvas);
            }
        }
    }

    //-------------------------------------------------------------------------------- Draw
    public void setCenter(int id) { idCenter = id; }
}
