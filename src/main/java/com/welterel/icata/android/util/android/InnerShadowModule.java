/*
 * Draws a shadow that lies inside a rectangle's edge. A paint carrying a shadow layer fills the
 * band just outside the rectangle while the canvas is clipped to the rectangle, so only the blur
 * that falls inward shows. Colour and radius are kept in fields set by the setters and read on
 * each drawShadow call.
 */
package com.welterel.icata.android.util.android;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.def.SysApp;

class InnerShadowModule implements InterfaceApp
{
    private final   Paint   mPaint;
    private         float   shadowRadius;
    private         int     shadowColor;

    public InnerShadowModule()
    {
        mPaint = new Paint();
        shadowRadius    = 20.0f;
        shadowColor     = Color.BLUE;
    }

    public void setColor( int shadowColor) { this.shadowColor = shadowColor; }
    /**
     * The radius is given in density-independent units and multiplied by SysApp.DENSITY, whereas
     * the constructor's 20.0f default is used as raw pixels.
     */
    public void setRadius(int aRadius) { shadowRadius = aRadius * SysApp.DENSITY; } //半径

    public boolean drawShadow(Canvas canvas, RectF rcLink)
    {
        if ( canvas == null || rcLink == null) return false;

        LogD("    → shadowRadius ("+ shadowRadius + ",0.0,0.0) <<");
        LogD("    → rcLink ("+rcLink+") <<");

        // 基準の矩形　rcLink
        final float     xDot = 0.0f;
        final float     yDot = 0.0f;
        mPaint.setShadowLayer(shadowRadius, xDot, yDot, shadowColor);
        mPaint.setColor(shadowColor);

        // 外側の矩形
        RectF rcFirst = new RectF(rcLink);
        // Example: rcLink (100,100,200,200) with radius 20 gives an outer rectangle of
        // (80,80,220,220) and an inner one of (120,120,180,180).
        rcFirst.left   -= shadowRadius;
        rcFirst.top    -= shadowRadius;
        rcFirst.right  += shadowRadius;
        rcFirst.bottom += shadowRadius;

        // 内側の矩形
        RectF rcScond = new RectF(rcLink);
        rcScond.left   += shadowRadius;
        rcScond.top    += shadowRadius;
        rcScond.right  -= shadowRadius;
        rcScond.bottom -= shadowRadius;

        mPaint.setColor(0);
        Paint p2 = new Paint(mPaint);
        p2.setColor(shadowColor);
        canvas.save();
        canvas.clipRect(rcLink);
        Path ring = new Path();
        // EVEN_ODD turns the overlap of the two rectangles into a hole, so the path is only the
        // band between rcFirst and rcLink. With the clip, that band itself is cut away and only
        // the inward blur remains.
        ring.setFillType(Path.FillType.EVEN_ODD);
        ring.addRect(rcFirst, Path.Direction.CW);
        ring.addRect(rcLink, Path.Direction.CW);
        canvas.drawPath(ring, p2);
        // restore removes the clip before rcScond is drawn with the zero-colour paint, which still
        // carries the shadow layer.
        canvas.restore();
        canvas.drawRect(rcScond, mPaint);

        return true;
    }
}
