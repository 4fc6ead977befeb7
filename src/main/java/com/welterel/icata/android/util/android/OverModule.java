/*
 * Base class for overlays drawn over chosen child views or images of a root view. Callers register
 * ids with setViews or setImageViews, then call drawViewOver or drawImageBefore/After during a
 * draw pass. Each view or image found is turned into a rectangle in root coordinates by adding
 * each ancestor's left and top. That rectangle goes through drawOverRect, which drops empty
 * rectangles and puts reversed edges in order, and then to the subclass's onDrawOver. The root
 * field fixes where the offset walk stops, while the root argument of the draw methods is only
 * where ids are searched.
 */
package com.welterel.icata.android.util.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.welterel.icata.android.base.InterfaceApp;

import java.util.ArrayList;
import java.util.List;

/**
 * View・画像の矩形に重ねて描画を行う基底クラス
 *
 */
abstract class OverModule implements InterfaceApp
{
    private static final float  DEF_ROUND = 0.5f;

    private   View      root;
    private         int[]   idsImage;
    private         int[]   idsView;

    OverModule() { root = null; idsImage = null; idsView = null;}
    OverModule(View root)
    {
        this.root = root;
        idsImage = null;
        idsView = null;
    }

    /**
     * With no root view, the context falls back to MngApp.
     */
    Context getContext() { return root != null ? root.getContext() : MngApp; }
    protected View getRoot() { return root; }
    Rect getRootRect()
    {
        if ( root == null ) return null;
        Rect rect = new Rect();
        // getDrawingRect fills in the root's drawing bounds, which include its scroll offset.
        root.getDrawingRect(rect);
        return rect;
    }

    //-------------------------------------------------------------------------------- Main
    public   final void drawViewOver (Canvas canvas, View root, boolean isFront)
    {
        if ( canvas == null || root == null ) return;
        if ( idsView == null || idsView.length < 1  ) return;

        // viewが存在すれば、その矩形に描画
        for ( int idView : idsView )
        {
            // An id not found under root gives a null view; getViewRect then returns null, so
            // nothing is drawn for it.
            View view = ResUtil.findView(root, idView);
            Rect rect = getViewRect(view);
            if ( rect != null ) drawOverRect(canvas, rect, isFront);
        }
    }
    /**
     * Before passes isFront true and After passes false; subclasses use this flag to pick the
     * front or back layer.
     */
    public   final Rect drawImageBefore(Canvas canvas, View root) { return drawImageOver(canvas, root, true);  }
    public   final Rect drawImageAfter (Canvas canvas, View root) { return drawImageOver(canvas, root, false); }
    private         Rect drawImageOver (Canvas canvas, View root, boolean isFront)
    {
        if ( canvas == null || root == null ) return null;
        if ( idsImage == null || idsImage.length < 1  ) return null;

        // 初期値
        int    heightCommon = -1;
        List<ImageView> listView = new ArrayList<>();

        // idsImageの数分ループして、imageViewの一覧と高さが同じかを取得
        boolean isSameSize = true;
        for ( int idImage : idsImage )
        {
            View      vImage =       ResUtil.findView(root, idImage);
            Bitmap    bitmap =       getImageBitmap(vImage);

            // viewがImageだった場合のみ処理
            if ( bitmap == null ) continue;

            // 初回のみ高さを保管
            if ( heightCommon < 0 ) heightCommon = bitmap.getHeight();
            else if ( isSameSize  ) isSameSize = bitmap.getHeight() == heightCommon;  // 全ての高さが同じか

            listView.add((ImageView)vImage); // imageを保有
        }
        if ( listView.size() < 1 ) return null;

        Rect rectMain = null;
        // When all heights match, the rectangles are merged by mixRect into their bounding box and
        // drawn once, e.g. (0,0,50,40) and (60,0,100,40) become (0,0,100,40). Otherwise each image
        // is drawn on its own, and the rect returned is the last image's.
        if ( isSameSize ) // 全部同じ場合は重ねて一回呼ぶ
        {
            for ( ImageView image : listView )
            {
                if (rectMain==null)rectMain = getBitmapRect(image);
                else               rectMain = mixRect(rectMain, getBitmapRect(image));
            }
            // 一括描画
            drawOverRect(canvas, rectMain, isFront);
        }
        else  //違う場合は、各々呼ぶ
        {
            for ( ImageView image : listView )
            {
                rectMain = getBitmapRect(image);
                drawOverRect(canvas, rectMain, isFront);
            }
        }
        return rectMain;
    }

    //-------------------------------------------------------------------------------- Override
    public   void drawOverRect(Canvas canvas, RectF rectOver, boolean isFront)
    {
        // The float edges are truncated by the int cast, not rounded, before the Rect overload
        // runs.
        drawOverRect(canvas, new Rect((int)rectOver.left, (int)rectOver.top,(int)rectOver.right,(int)rectOver.bottom), isFront) ;
    }

    private  void drawOverRect(Canvas canvas, Rect rectOver, boolean isFront)
    {
        if ( canvas     == null ) return;
        if ( rectOver   == null ) return;
        if ( rectOver.width()  == 0 ) return;
        if ( rectOver.height() == 0 ) return;

        // Example: (50,80,10,20) is passed on as (10,20,50,80). A zero width or height has already
        // returned, so onDrawOver receives only rectangles with positive size from this path.
        Rect rectRev = new Rect(rectOver); // 矩形がreverseしている場合は、入れ替えて情報提供
        if ( rectOver.top  > rectOver.bottom )
        {
            rectRev.top    = rectOver.bottom;
            rectRev.bottom = rectOver.top;
        }
        if ( rectOver.left > rectOver.right )
        {
            rectRev.left  = rectOver.right;
            rectRev.right = rectOver.left;
        }

        onDrawOver(canvas, rectRev, isFront);
    }

    public   void setImageViews(int... ids)  { idsImage = ids;                                    }
    public   void setViews     (int... ids)  { idsView  = ids;                                    }
    private  Rect mixRect (Rect rX, Rect rY) { return new Rect( Math.min(rX.left, rY.left)    , Math.min(rX.top , rY.top)
                                                                ,Math.max(rX.right, rY.right)  , Math.max(rX.bottom, rY.bottom) ); }
    abstract void onDrawOver(Canvas canvas, Rect rect, boolean isFront);

    //------------------------------------------------------------------------------------------ private
    // ImageViewのBitmapDrawableからbitmapを取得
    private         Bitmap getImageBitmap(View vImage)
    {
        Bitmap bitmap = null;
        if ( vImage instanceof ImageView )
        {
            ImageView view = (ImageView)vImage;
            if ( view.getDrawable() instanceof BitmapDrawable ){
                bitmap = (((BitmapDrawable)view.getDrawable()).getBitmap());
            }
        }
        return bitmap;
    }

    private  Rect getViewRect(View view) {
        if ( view == null ) return null;

        return getRootRect(view, new Rect(0, 0, view.getWidth(), view.getHeight()));
    }

    private Rect getBitmapRect(ImageView imageView) {
        float[] matrixValues = new float[9];
        Rect rect = new Rect();

        //Matrix influence
        imageView.getImageMatrix().getValues(matrixValues);

        rect.left = imageView.getPaddingLeft();
        // Example: paddingLeft 8 and a matrix X translation of 12.6 give left 8+13 = 21; with a
        // bounds width of 100 and an X scale of 1.5, right becomes 21+150 = 171.
        rect.left += round(matrixValues[Matrix.MTRANS_X]) ;   // 画像がViewのleftにあるわけではないので補正
        rect.top  = imageView.getPaddingTop();
        rect.top  += round(matrixValues[Matrix.MTRANS_Y]) ;   // 画像がViewのtopにあるわけではないので補正

        rect.right   =  rect.left + (int)(imageView.getDrawable().getBounds().width()*matrixValues[Matrix.MSCALE_X]);
        rect.bottom  =  rect.top + (int)(imageView.getDrawable().getBounds().height()*matrixValues[Matrix.MSCALE_Y]); // 画像はスケーリングされているため

        return getRootRect(imageView,rect);
    }

    // rootまでの親Viewの位置を加算して、root基準の矩形に変換
    private Rect    getRootRect (View vChild, Rect rectImage)
    {
        if ( vChild == null || rectImage == null ) return rectImage;

        Rect rectOwmer = new Rect(rectImage); // copyをreturnするため
        // The walk adds each view's own left and top, starting with vChild itself. It stops before
        // reaching the root field, or when a parent is not a View, so with no root it climbs to
        // the top of the hierarchy.
        for ( View view=vChild ; view!=null && view!=root ; view=(view.getParent() instanceof View) ? (View)view.getParent() : null )
        {
            rectOwmer.offset(view.getLeft(),  view.getTop());
        }
        return rectOwmer;
    }

    /**
     * Adds 0.5 and truncates, so 2.5 gives 3; for negative values the cast truncates toward zero,
     * so -1.2 gives 0.
     */
    int round(float f)                { return (int)(f + DEF_ROUND);     }
}
