/*
 * Keeps the drawing annotations of one page (freehand strokes, straight lines, rectangles, ovals,
 * text labels and eraser strokes) as an ordered list of DataUndo records, and renders them onto a
 * Canvas. A page is loaded through setGid, which converts Structs.Content items into records, and
 * optimizeData converts the visible records back and reloads from them. Touch input runs as
 * startDraw, then repeated add* calls, then endDraw or cancelDraw; nowUndo holds the record in
 * progress, which startDraw has already appended to listDraw. setUndo and setRedo move records
 * between listUndo and listRedo and toggle isErace flags without removing them from listDraw, and
 * drawing and counting skip flagged or redo-list records. Points are stored in page units via
 * beanView.getPrevXY and mapped back for drawing with getDrawXY, getDrawRect and getDrawPx.
 */
package com.welterel.icata.android.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

import com.welterel.icata.android.R;
import com.welterel.icata.android.def.EnumDraw;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.OverShadowModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import jp.co.welterel.icata.commons.api.types.structs.ICataCoordinate;

public class PageDrawBean extends AbstractBeanBase {
	//========================================================================
	// Paint
	//========================================================================
	private static final Paint PtGridFull = new Paint();
	/**
	 * These Paints are static, so every PageDrawBean shares them; drawPaint sets color and stroke
	 * width on each one right before it draws with it. The Full variants turn on dithering,
	 * anti-aliasing and bitmap filtering, while the Fast variants set none of these flags and are
	 * swapped in by startScale.
	 */
	private static final Paint PtTextFull = new Paint();
	private static final Paint PtTextFast = new Paint();
	private static final Paint PtLabelBack = new Paint();
	private static final Paint PtOvalFull = new Paint();
	private static final Paint PtOvalFast = new Paint();
	private static final Paint PtRect = new Paint();
	/**
	 * Its dash effect and stroke width depend on instance fields, so the constructor sets them
	 * again each time a bean is created.
	 */
	private static final Paint PtErace = new Paint();
	/**
	 * Returns the part of a drawn grip handle that lies outside the label edge, in pixels.
	 */
	public int getLabelGripOutPx() {
		return LABEL_PX_GRIP_OUT;
	}


	//========================================================================
	// Constants
	//========================================================================
private static final int  MAX_FREE_POINT_NUM =1000;
/**
 * DataRect starts with left/top at DEF_MAX_XY and right/bottom at DEF_MIN_XY, an inverted
 * rectangle that Rect.isEmpty reports as empty until line2rect fills it, so hit tests ignore it
 * until then.
 */
private static final int  DEF_MAX_XY =100000;
private static final int  DEF_MIN_XY =0;
	/**
	 * Limit on live pen records as counted by getPenCount; startDraw refuses a new pen stroke once
	 * this count is reached.
	 */
	private static final int  MAX_PEN_OBJ_NUM = 1000;
	/**
	 * Only isLabelMax compares against this limit.
	 */
	private static final int  MAX_LABEL_NUM = 100;


/**
 * Smallest label size, in page units, that min2rect keeps after a move or resize.
 */
private static final int  LABEL_MIN_WIDTH =100;
private static final int  LABEL_MIN_HEIGHT =15;
/**
 * A closed label collapses to this size from its top-left corner, while line[2] and line[3] keep
 * the open corner so reopening can restore it.
 */
private static final int  LABEL_CLOSE_WIDTH =100;
private static final int  LABEL_CLOSE_HEIGHT =15;

/**
 * Default size of a new label; add2Label converts it with getDrawPxs and adds it to the touch
 * point in view units.
 */
private static final int  LABEL_FIRST_WIDTH =180;
private static final int  LABEL_FIRST_HEIGHT =70;

	/**
	 * Padding between the label edge and its text, converted to draw units in drawLabelText.
	 */
	private static final int  LABEL_MARGIN_X =5;
	private static final int  LABEL_MARGIN_Y =4;

	/**
	 * min2rect shrinks the visible screen rectangle by these amounts before checking that the
	 * label corner is still reachable.
	 */
	private static final int  LABEL_MARGIN_DX =15;
	private static final int  LABEL_MARGIN_DY =22;

	private static final int  LABEL_STR_COLOR =0xff000000;

	/**
	 * Sentinel in line[] meaning no point has been recorded yet; addLabel and add2Label test
	 * line[0] against it to tell a fresh label from one already being edited.
	 */
	private static final int  DEF_PT_XY =-99999;

/** ラベル表示時のフォントサイズ(PX) */
private static final int  LABEL_STR_PX_DRAW =10;

/** ラベル編集時のフォントサイズ(DP) */
	private static final int  LABEL_STR_DP_EDIT =20;
	public int getLabelTextSizeDp() {
		return LABEL_STR_DP_EDIT;
	}
	
	/**
	 * Also written into the eraser record's col as a hex string by startDraw.
	 */
	private static final int  ERACER_COLOR =0xff000000;

/**
 * Eraser stroke width and dash length scale with SysApp.DENSITY; at density 2.0 the width is 2 px
 * and each dash and gap is 4 px.
 */
private final int  ERACER_WIDTH =(int)(1.0f *SysApp.DENSITY);
private final float ERACER_DASH_LEN =(2.0f *SysApp.DENSITY);

	/**
	 * A grip handle is 15 dp, split into an inner and an outer part; at density 3.0 it is 45 px,
	 * giving IN 22 and OUT 23, so an odd pixel goes to the outer part.
	 */
	private final int  LABEL_PX_GRIP =(int)(15.0f *SysApp.DENSITY);
	private final int  LABEL_PX_GRIP_IN =LABEL_PX_GRIP /2;
	private final int  LABEL_PX_GRIP_OUT =LABEL_PX_GRIP -LABEL_PX_GRIP_IN ;

	/**
	 * Hit areas are larger than the drawn handles, reaching 20 dp inside and 30 dp outside the
	 * label edge.
	 */
	private final int  LABEL_HIT_GRIP_IN =(int)(20.0f *SysApp.DENSITY);
	private final int  LABEL_HIT_GRIP_OUT =(int)(30.0f *SysApp.DENSITY);

	//========================================================================
	// Setup
	//========================================================================
	
	static {
		//---------------------------------------------------------------------
		// Member
		//---------------------------------------------------------------------
		PtGridFull.setFlags(Paint.DITHER_FLAG|Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

		PtTextFull.setColor(LABEL_STR_COLOR);
		PtTextFull.setFlags(Paint.DITHER_FLAG|Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

		PtTextFast.setColor(LABEL_STR_COLOR);
		
		PtLabelBack.setStyle(Paint.Style.FILL);
			
		PtOvalFull.setStrokeCap(Paint.Cap.ROUND);
		PtOvalFull.setStrokeJoin(Paint.Join.ROUND);
		PtOvalFull.setStyle(Paint.Style.STROKE);
		PtOvalFull.setFlags(Paint.DITHER_FLAG|Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

		PtOvalFast.setStyle(Paint.Style.STROKE);
		
		PtRect.setStyle(Paint.Style.STROKE);

		PtErace.setStrokeCap(Paint.Cap.ROUND);
		PtErace.setStrokeJoin(Paint.Join.ROUND);
		PtErace.setStyle(Paint.Style.STROKE);
		PtErace.setColor(ERACER_COLOR);
		PtErace.setFlags(Paint.DITHER_FLAG|Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	}

	/**
	 * Dashes and gaps both have length ERACER_DASH_LEN, starting at phase zero.
	 */
	private final DashPathEffect EracerPathEffect =
		new DashPathEffect(new float[]{ERACER_DASH_LEN,ERACER_DASH_LEN}, 0.0f);

	/**
	 * Drawn with its top-left at the newest eraser point while an eraser stroke is in progress.
	 */
	private final Bitmap BmpEracer = BitmapFactory.decodeResource(
											MngApp.getResources(),
											R.drawable.draw_btn_eraser_off);

	/**
	 * Drawn scaled into each of the eight handle rectangles around the selected label.
	 */
	private final Bitmap BmpGrid = BitmapFactory.decodeResource(
											MngApp.getResources(),
											R.drawable.label_grip);

	

	//========================================================================
	// Property
	//========================================================================
	private EnumDraw draw_mode = EnumDraw.DrawModePen;

	/**
	 * Pen settings are read only by startDraw when a stroke begins, so changing them mid-stroke
	 * does not alter nowUndo.
	 */
	public EnumDraw pen_kind = EnumDraw.PenModeFreehand;
	public EnumDraw pen_width = EnumDraw.PenWidth01;
	public EnumDraw pen_opacity = EnumDraw.PenOpacity01;
	public EnumDraw pen_color = EnumDraw.PenColor05;
	public EnumDraw label_color = EnumDraw.LabelColor01;

	//========================================================================
	// Member
	//========================================================================
	/** 描画オブジェクトの一覧 */
	private LinkedList<DataUndo> listDraw = new LinkedList<DataUndo>();
	/**
	 * Committed records in the order they were drawn, newest last.
	 */
	public LinkedList<DataUndo> listUndo = new LinkedList<DataUndo>();
	/**
	 * Undone records, most recently undone first; they stay in listDraw until the next endDraw
	 * commits a new record and removes them.
	 */
	public LinkedList<DataUndo> listRedo = new LinkedList<DataUndo>();
	
	/**
	 * Record being drawn; startDraw has already appended it as the last element of listDraw, and
	 * cancelDraw relies on that by removing the last element.
	 */
	private DataUndo nowUndo = null;
	/**
	 * Existing label being moved or resized; it is hidden with isErace while nowUndo holds the
	 * edited copy.
	 */
	private DataUndo preUndo = null;
	/**
	 * Label drawn with grip handles and targeted by closeLastLabel, getLastLabel and delLastLabel.
	 */
	private DataUndo lastLabel = null;

	private final OverShadowModule shadow = new OverShadowModule();
	private final CatalogDataBean beanData;
	private final Path path = new Path();
	private PageViewBean beanView = null;
	/**
	 * -1 means the whole label is dragged; 0 to 7 is the handle index from the layout in
	 * getGridRectHit.
	 */
	private int nowGrid = -1;

	/**
	 * Border sizes in dp passed to the shadow module in the constructor.
	 */
	private static final int  SHADOW_DP_LEFT =3;
	private static final int  SHADOW_DP_TOP =3;
	private static final int  SHADOW_DP_RIGHT =5;
	private static final int  SHADOW_DP_BOTTOM =5;


	/**
	 * Switches to the flagless paints and clears ptGrid, which makes drawLabel skip the shadow and
	 * drawLabelGrid draw handles with no paint until endScale.
	 */
	public void startScale() {
		ptText = PtTextFast;
		ptGrid = null;
		ptOval = PtOvalFast;
	}
	/**
	 * Restores the full-quality paints that init also selects.
	 */
	public void endScale() {
		ptText = PtTextFull;
		ptGrid = PtGridFull;
		ptOval = PtOvalFull;
	}

	/**
	 * Depends on beanData for setGid; beanView stays null until setGid(PageViewBean) runs.
	 */
	public PageDrawBean( CatalogDataBean objData ) {
		beanData = objData;

		shadow.setBorderDp(SHADOW_DP_LEFT,SHADOW_DP_TOP,SHADOW_DP_RIGHT,SHADOW_DP_BOTTOM);
		PtErace.setPathEffect(EracerPathEffect);
		PtErace.setStrokeWidth(ERACER_WIDTH);

		// init resets all drawing state and selects the full-quality paints.
		init();
	}

	/**
	 * Resets history, selection and mode, but leaves the pen and label settings as they are.
	 */
	private void init() {
		listDraw.clear();
		listUndo.clear();
		listRedo.clear();
		nowUndo = null;
		preUndo = null;
		lastLabel = null;
		nowGrid = -1;

		draw_mode = EnumDraw.DrawModePen;

		ptText = PtTextFull;
		ptGrid = PtGridFull;
		ptOval = PtOvalFull;
	}
	
	/**
	 * Needs to run before any drawing or hit test, since those methods call through beanView.
	 */
	public void setGid( PageViewBean objView ) {
		beanView = objView;
		// Loads the stored drawing content for the view's gid.
		setGid(beanData.getDraw(beanView.gid));
	}
	/**
	 * Rebuilds listDraw from stored content; listUndo and listRedo stay empty, so loaded records
	 * cannot be undone.
	 */
	private void setGid( List<Structs.Content> listContent ) {
		init();

		LogD(" setGid() : "+listContent+"<<");
		// A null or empty list leaves an empty page after init.
		if( listContent == null || listContent.size() < 1) return;

		Structs.Content tagPen = null;
		DataUndo objUndo = null;
		DataLabel objLabel;

		//------------------------------------------------------------------
		// listDrawへの分類
		//------------------------------------------------------------------
		for( Iterator<Structs.Content> it = listContent.iterator(); it.hasNext(); ) {
			tagPen = it.next();
			objUndo = new DataUndo();
			objUndo.mode = tagPen.mode;

			// The tag type follows the mode, and unknown modes fall back to a plain DataLine.
			if( objUndo.mode == EnumDraw.PenModeFreehand || objUndo.mode == EnumDraw.PenModeLine ) {
				objUndo.tag = new DataLine();
			} else if( objUndo.mode == EnumDraw.PenModeSquare || objUndo.mode == EnumDraw.PenModeCircle ) {
				objUndo.tag = new DataRect();
			} else if( objUndo.mode == EnumDraw.DrawModeLabel ) {
				objUndo.tag = new DataLabel();
			} else {
				objUndo.tag = new DataLine();
			}
			// Stored line width is truncated to an int.
			objUndo.tag.px = (int)tagPen.line_w;
			objUndo.tag.col = tagPen.color;

			if(tagPen.coordinates != null){
				for(int i=0; i<tagPen.coordinates.size();i++){
					objUndo.tag.listPt.add(tagPen.coordinates.get(i));
				}
			}
			if(tagPen.times != null){
				for(int i=0; i<tagPen.times.size();i++){
					objUndo.tag.listTime.add((long) tagPen.times.get(i));
				}
			}
			// The first and last stored coordinates become line[], the two corners that line2rect
			// turns into a rectangle.
			objUndo.tag.line[0] = (int)(tagPen.coordinates.get(0)).x;
			objUndo.tag.line[1] = (int)(tagPen.coordinates.get(0)).y;
			objUndo.tag.line[2] = (int)(tagPen.coordinates.get(tagPen.coordinates.size() - 1)).x;
			objUndo.tag.line[3] = (int)(tagPen.coordinates.get(tagPen.coordinates.size() - 1)).y;
			// DataLabel extends DataRect, so this cast holds for labels as well.
			if( objUndo.mode == EnumDraw.PenModeSquare || objUndo.mode == EnumDraw.PenModeCircle	|| objUndo.mode == EnumDraw.DrawModeLabel ) {
				line2rect((DataRect)objUndo.tag);
			}

			if( objUndo.mode == EnumDraw.DrawModeLabel ) {
				objLabel = (DataLabel)objUndo.tag;
				line2rect(objLabel);
				objLabel.str = tagPen.text;
				// Stored is_open is the inverse of isClose.
				objLabel.isClose = !tagPen.is_open;
				// A closed label is collapsed to the close size while line[] keeps its open
				// corner.
				if( objLabel.isClose ) {
					objLabel.rc.right = objLabel.rc.left +LABEL_CLOSE_WIDTH ;
					objLabel.rc.bottom = objLabel.rc.top +LABEL_CLOSE_HEIGHT ;
				}
			}
			listDraw.add(objUndo);
		}
	}


	/* 有効な描画データを一覧にまとめ、その一覧で描画データを作り直す */
	public List<Structs.Content> optimizeData() {
		// Keeps only visible records: not flagged, not eraser records and not waiting in listRedo;
		// ordernum counts from 1 in kept order.
		List<Structs.Content> listPen = new ArrayList<>();
		int ordernum = 0;
		for( DataUndo obj : listDraw ) {
			if( obj.isErace ) continue;
			if( obj.mode == EnumDraw.DrawModeEracer ) continue;
			if( listRedo.contains(obj) ) continue;

			Structs.Content tagPen = new Structs.Content();
			tagPen.mode = obj.mode;
			tagPen.ordernum = ++ordernum;
			tagPen.line_w = obj.tag.px;
			tagPen.color = obj.tag.col;
			tagPen.coordinates = new ArrayList<ICataCoordinate>(obj.tag.listPt.size());
			tagPen.times = new ArrayList<Integer>(obj.tag.listTime.size());

			for( int ii = 0; ii < obj.tag.listPt.size(); ii++ ) {
				tagPen.coordinates.add(obj.tag.listPt.get(ii));
			}
			for( int ii = 0; ii < obj.tag.listTime.size(); ii++ ) {
				// Times are stored relative to the first point; uptime values 5000, 5016 and 5040
				// become 0, 16 and 40.
				if( ii == 0 ) {
					tagPen.times.add(0);
				} else {
					tagPen.times.add((int)(obj.tag.listTime.get(ii)-obj.tag.listTime.get(0)));
				}
			}

			if( obj.mode == EnumDraw.DrawModeLabel ) {
				DataLabel objLabel = (DataLabel)obj.tag;
				tagPen.text = objLabel.str;
				tagPen.is_open = !objLabel.isClose;
			}
			listPen.add(tagPen);
		}

		// Reloading from the compacted list clears undo and redo history and drops hidden records.
		setGid(listPen);

		return listPen;
	}


	//========================================================================
	// Control
	//========================================================================
	public boolean setMode( EnumDraw mode ) {
		// Returns true only when the mode changes; choosing the current mode again re-selects the
		// last visible label through findLastLabel.
		if( draw_mode != mode ) {

			draw_mode = mode;

			return true;
		} else {
			findLastLabel();
			return false;
		}
	}
	public EnumDraw getMode() { return draw_mode; }
	
	/**
	 * Integer hit areas for the eight handles of a label rectangle in view coordinates; corners
	 * reach HIT_GRIP_OUT outside and HIT_GRIP_IN inside each edge, and mid-edge areas span twice
	 * HIT_GRIP_OUT along the edge.
	 */
	private Rect[] getGridRectHit( RectF clip ) {
		Rect[] prc = new Rect[8];

		// Despite its name, top holds the vertical middle; center holds the horizontal middle.
		int top = (int)((clip.top +clip.bottom)/2);
		int center = (int)((clip.left +clip.right)/2);

		//------------------------------------------------------------------
		//	左上	0		左辺		1		左下	2
		//	上辺	3	    下辺	4		右上	5
		//	右辺	6		右下	7
		//------------------------------------------------------------------
		prc[0] = new Rect(
				(int)clip.left -LABEL_HIT_GRIP_OUT ,
				(int)clip.top -LABEL_HIT_GRIP_OUT ,
				(int)clip.left +LABEL_HIT_GRIP_IN ,
				(int)clip.top +LABEL_HIT_GRIP_IN );
		prc[2] = new Rect(
				(int)clip.left -LABEL_HIT_GRIP_OUT ,
				(int)clip.bottom -LABEL_HIT_GRIP_IN ,
				(int)clip.left +LABEL_HIT_GRIP_IN ,
				(int)clip.bottom +LABEL_HIT_GRIP_OUT );
		prc[4] = new Rect(
				center -LABEL_HIT_GRIP_OUT ,
				(int)clip.bottom -LABEL_HIT_GRIP_IN ,
				center +LABEL_HIT_GRIP_OUT ,
				(int)clip.bottom +LABEL_HIT_GRIP_OUT );
		prc[7] = new Rect(
				(int)clip.right -LABEL_HIT_GRIP_IN ,
				(int)clip.bottom -LABEL_HIT_GRIP_IN ,
				(int)clip.right +LABEL_HIT_GRIP_OUT ,
				(int)clip.bottom +LABEL_HIT_GRIP_OUT );
		prc[5] = new Rect(
				(int)clip.right -LABEL_HIT_GRIP_IN ,
				(int)clip.top -LABEL_HIT_GRIP_OUT ,
				(int)clip.right +LABEL_HIT_GRIP_OUT ,
				(int)clip.top +LABEL_HIT_GRIP_IN );
		prc[1] = new Rect(
				(int)clip.left -LABEL_HIT_GRIP_OUT ,
				top -LABEL_HIT_GRIP_OUT ,
				(int)clip.left +LABEL_HIT_GRIP_IN ,
				top +LABEL_HIT_GRIP_OUT );
		prc[6] = new Rect(
				(int)clip.right -LABEL_HIT_GRIP_IN ,
				top -LABEL_HIT_GRIP_OUT ,
				(int)clip.right +LABEL_HIT_GRIP_OUT ,
				top +LABEL_HIT_GRIP_OUT );
		prc[3] = new Rect(
				center -LABEL_HIT_GRIP_OUT ,
				(int)clip.top -LABEL_HIT_GRIP_OUT ,
				center +LABEL_HIT_GRIP_OUT ,
				(int)clip.top +LABEL_HIT_GRIP_IN );
		return prc;
	}

	/**
	 * Same eight-handle layout as getGridRectHit, but each drawn handle is exactly LABEL_PX_GRIP
	 * wide and high, running from IN inside to OUT outside the edge or midpoint.
	 */
	private RectF[] getGridRectDraw( RectF clip ) {
		RectF[] prc = new RectF[8];

		float top = (clip.top +clip.bottom)/2;
		float center = (clip.left +clip.right)/2;

		//------------------------------------------------------------------
		//	左上	0		左辺		1		左下	2
		//	上辺	3	    下辺	4		右上	5
		//	右辺	6		右下	7
		//------------------------------------------------------------------
		prc[0] = new RectF(
				clip.left -LABEL_PX_GRIP_OUT ,
				clip.top -LABEL_PX_GRIP_OUT ,
				clip.left +LABEL_PX_GRIP_IN ,
				clip.top +LABEL_PX_GRIP_IN );
		prc[2] = new RectF(
				clip.left -LABEL_PX_GRIP_OUT ,
				clip.bottom -LABEL_PX_GRIP_IN ,
				clip.left +LABEL_PX_GRIP_IN ,
				clip.bottom +LABEL_PX_GRIP_OUT );
		prc[4] = new RectF(
				center -LABEL_PX_GRIP_IN ,
				clip.bottom -LABEL_PX_GRIP_IN ,
				center +LABEL_PX_GRIP_OUT ,
				clip.bottom +LABEL_PX_GRIP_OUT );
		prc[7] = new RectF(
				clip.right -LABEL_PX_GRIP_IN ,
				clip.bottom -LABEL_PX_GRIP_IN ,
				clip.right +LABEL_PX_GRIP_OUT ,
				clip.bottom +LABEL_PX_GRIP_OUT );
		prc[5] = new RectF(
				clip.right -LABEL_PX_GRIP_IN ,
				clip.top -LABEL_PX_GRIP_OUT ,
				clip.right +LABEL_PX_GRIP_OUT ,
				clip.top +LABEL_PX_GRIP_IN );
		prc[1] = new RectF(
				clip.left -LABEL_PX_GRIP_OUT ,
				top -LABEL_PX_GRIP_IN ,
				clip.left +LABEL_PX_GRIP_IN ,
				top +LABEL_PX_GRIP_OUT );
		prc[6] = new RectF(
				clip.right -LABEL_PX_GRIP_IN ,
				top -LABEL_PX_GRIP_IN ,
				clip.right +LABEL_PX_GRIP_OUT ,
				top +LABEL_PX_GRIP_OUT );
		prc[3] = new RectF(
				center -LABEL_PX_GRIP_IN ,
				clip.top -LABEL_PX_GRIP_OUT ,
				center +LABEL_PX_GRIP_OUT ,
				clip.top +LABEL_PX_GRIP_IN );
		return prc;
	}


	/**
	 * Maps a page-unit rectangle to view coordinates through the view bean.
	 */
	public RectF getDrawRect( Rect clip ) {
		return beanView.getDrawRect(clip);
	}



	/**
	 * Paints currently in use, chosen by init, startScale and endScale.
	 */
	private Paint ptGrid = null;
	private Paint ptText = null;
	private Paint ptOval = null;

	//========================================================================
	// Query
	//========================================================================
	private boolean hitRect( DataRect obj, float x, float y ) {
		// x and y are view coordinates, compared with the label rectangle mapped to the view; an
		// empty rectangle never hits.
		if( obj == null || obj.rc == null || obj.rc.isEmpty() ) return false;

		//------------------------------------------------------------------
		// 位置のヒット判定
		//------------------------------------------------------------------
		RectF rect = beanView.getDrawRect(obj.rc);
		if( rect.contains(x,y) ) {
			return true;
		}
		return false;
	}
	/**
	 * Corners are tested before mid-edge areas, so on a small label where the zones overlap a
	 * touch resolves to the corner handle.
	 */
	private int hitRectGrid( DataRect obj, float x, float y ) {
		if( obj == null || obj.rc == null || obj.rc.isEmpty() ) return -1;

		//------------------------------------------------------------------
		// 位置のヒット判定
		//------------------------------------------------------------------
		Rect[] prcGrip = getGridRectHit(beanView.getDrawRect(obj.rc));

		if( prcGrip[0].contains((int)x,(int)y) ) return 0;
		if( prcGrip[2].contains((int)x,(int)y) ) return 2;
		if( prcGrip[5].contains((int)x,(int)y) ) return 5;
		if( prcGrip[7].contains((int)x,(int)y) ) return 7;

		if( prcGrip[1].contains((int)x,(int)y) ) return 1;
		if( prcGrip[6].contains((int)x,(int)y) ) return 6;
		if( prcGrip[3].contains((int)x,(int)y) ) return 3;
		if( prcGrip[4].contains((int)x,(int)y) ) return 4;
		return -1;
	}

	/** 指定位置にヒットしたラベルを手前から検索して返す */
	private DataUndo getHitLabel( float x, float y ) {
		// Walks from the end of listDraw so that the label drawn last, which sits on top, wins.
		for( int i = listDraw.size() -1; i >= 0; i-- ) {
			DataUndo objUndo = listDraw.get(i);
			if( objUndo.isErace ) continue;
			if( objUndo.mode != EnumDraw.DrawModeLabel ) continue;
			if( hitRect((DataLabel)objUndo.tag, x, y) ) return objUndo;
		}
		return null;
	}

	/************************************************************************
	 * ペンカウントを取得する。
	 ***********************************************************************/
	private int getPenCount() {
		// Counts visible pen records only; labels, eraser records, flagged records and redo-list
		// records are skipped.
		int count = 0;
		for( DataUndo objUndo : listDraw ) {
			if( listRedo.contains(objUndo) ) continue;
			if( objUndo.isErace ) continue;
			if( objUndo.mode == EnumDraw.DrawModeLabel ) continue;
			if( objUndo.mode == EnumDraw.DrawModeEracer ) continue;
			count++;
		}
		return count;
	}
	public boolean isPenMax() {
		return (getPenCount() >= PageDrawBean.MAX_PEN_OBJ_NUM);
	}

	/************************************************************************
	 * ラベルカウントを取得する。
	 ***********************************************************************/
	private int getLabelCount() {
		// Counts labels that are not flagged with isErace.
		int count = 0;
		for( DataUndo objUndo : listDraw ) {
			if( objUndo.isErace ) continue;
			if( objUndo.mode != EnumDraw.DrawModeLabel ) continue;
			count++;
		}
		return count;
	}
	public boolean isLabelMax() {
		return (getLabelCount() >= PageDrawBean.MAX_LABEL_NUM);
	}
	


	//========================================================================
	// Action
	//========================================================================
	public boolean startDraw() {
		// Appends the new record to listDraw at once so drawPaint shows it while drawing; returns
		// false and leaves nowUndo null when the pen limit is reached or the mode or pen kind is
		// unknown.
		nowUndo = new DataUndo();
		nowUndo.mode = draw_mode;
		switch( draw_mode ) {
			case DrawModePen:
				if( isPenMax() ) {
					nowUndo = null;
					return false;
				}
				switch( pen_kind ) {
					case PenModeLine:
					case PenModeFreehand:
							nowUndo.tag = new DataLine();
							break;
					case PenModeSquare:
					case PenModeCircle:
							nowUndo.tag = new DataRect();
							break;
					default:
							nowUndo = null;
							break;
				}
				if( nowUndo != null && nowUndo.tag != null ) {
					nowUndo.mode = pen_kind;
					nowUndo.tag.px = pen_width.getInt();
					// & binds tighter than |, so pen_color is first cut to its low 24 bits and
					// then pen_opacity's bits are ORed in; with 0x123456 and 0x80000000 the string
					// is "80123456", which drawPaint parses back as hex.
					nowUndo.tag.col = Integer.toHexString( 0x00ffffff & pen_color.getInt() | pen_opacity.getInt() );
				}
				break;
			case DrawModeEracer:
				nowUndo.tag = new DataEracer();
				// getEracer reads the tag that was just assigned to nowUndo.
				getEracer().px = ERACER_WIDTH;
				getEracer().col = Integer.toHexString(ERACER_COLOR);
				break;
			case DrawModeLabel:
				nowUndo.tag = new DataLabel();
				getLabel().px = LABEL_STR_PX_DRAW;
				getLabel().col = Integer.toHexString(label_color.getInt());
				break;
			default:
				nowUndo = null;
				break;
		}

		if( nowUndo != null && nowUndo.tag != null ) {
			listDraw.add(nowUndo);
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Returns true when a label is committed with empty text, or when an unchanged move restores
	 * the original label; false for every other commit or rejection.
	 */
	public boolean endDraw() {
		if( nowUndo == null || nowUndo.tag == null  ) return false;

		boolean bAddLabel = false;
		if( this.draw_mode == EnumDraw.DrawModeEracer ) {
			// Eraser records keep only their set of hit records; the trail points are dropped
			// before committing.
			getEracer().listPt.clear();
			getEracer().listTime.clear();

			// An eraser stroke that hit nothing is discarded without an undo step.
			if( getEracer().setErace.isEmpty() ) {
				cancelDraw();
				return false;
			}
			for( Iterator<DataUndo> it = getEracer().setErace.iterator(); it.hasNext();  ) {
				DataUndo objUndo = it.next();
				objUndo.isErace = true;
			}
		} else if( draw_mode == EnumDraw.DrawModeLabel && preUndo != null ) {
			DataLabel labelBefore = (DataLabel)preUndo.tag;
			DataLabel labelAfter = (DataLabel)nowUndo.tag;

			// If the edited copy matches the original in rectangle and text, the original is shown
			// again and the copy dropped, so a plain tap on the selected label leaves no undo
			// step.
			if( this.preUndo == lastLabel
					&& labelAfter.rc.equals(labelBefore.rc)
					&& labelAfter.str.equals(labelBefore.str) ) {
				preUndo.isErace = false;
				cancelDraw();
				return true;
			}
			// Writes the final rectangle back into line[], listPt and listTime so the label can be
			// stored.
			rect2list((DataLabel)nowUndo.tag);
		} else {
			// Pen strokes need at least two distinct points; a single tap is dropped.
			if( nowUndo.tag.listPt.size() < 2 ) {
				cancelDraw();
				return false;
			}
		}

		// Committing a new record discards everything undone and empties the redo list, so history
		// stays linear.
		listDraw.removeAll(listRedo);
		listRedo.clear();
		listUndo.addLast(nowUndo);
		if( draw_mode == EnumDraw.DrawModeLabel ) {
			// bAddLabel is true when the new label's text has no length according to
			// StringUtil.hasLength.
			bAddLabel = !StringUtil.hasLength(getLabel().str);
			lastLabel = nowUndo;
		} else {
			lastLabel = null;
		}

		preUndo = null;
		nowUndo = null;
		return bAddLabel;
	}
	/**
	 * Removes the last listDraw element, which is nowUndo when a stroke is in progress; preUndo is
	 * cleared in every case.
	 */
	public void cancelDraw() {
		if( nowUndo != null ) {
			listDraw.removeLast();
			nowUndo = null;
		}
		preUndo = null;
	}
	public boolean isDraw() { return nowUndo != null; }

	/**
	 * Walks listDraw forward so the last visible label, not flagged and not in listRedo, becomes
	 * lastLabel; returns false outside label mode.
	 */
	public boolean findLastLabel() {
		preUndo = null;
		lastLabel = null;
		if( draw_mode != EnumDraw.DrawModeLabel ) return false;

		LogD( "  {{findLastLabel}} listDraw:"+listDraw.size()+"<<");
		for( DataUndo objUndo : listDraw ) {
			if( objUndo.isErace || listRedo.contains(objUndo) ) continue;
			if( objUndo.mode == EnumDraw.DrawModeLabel ) {
				lastLabel = objUndo;
			}
		}
		LogD( "  {{findLastLabel}} lastLabel:"+lastLabel+"<<");
		return lastLabel != null;
	}
	public DataLabel getLastLabel() {
		return (lastLabel != null ? (DataLabel)lastLabel.tag : null);
	}
	/**
	 * Toggles open and closed; reopening restores right and bottom from line[2] and line[3], which
	 * keep the open corner.
	 */
	public boolean closeLastLabel(  ) {
		if( lastLabel == null ) return false;
		if( draw_mode != EnumDraw.DrawModeLabel ) return false;

		DataLabel label = (DataLabel)lastLabel.tag;

		label.isClose = !label.isClose;
		if( label.isClose ) {
			label.rc.right = label.rc.left +LABEL_CLOSE_WIDTH ;
			label.rc.bottom = label.rc.top +LABEL_CLOSE_HEIGHT ;
		} else {
			label.rc.right = label.line[2];
			label.rc.bottom = label.line[3];
		}
		return true;
	}

	/**
	 * Hides the newest committed record and moves it to the front of listRedo; undoing an eraser
	 * shows its erased records again, and undoing a label edit shows the original label held in
	 * prev.
	 */
	public boolean setUndo() {
		if( listUndo.isEmpty() ) return false;

		DataUndo objUndo = listUndo.removeLast();
		objUndo.isErace = true;
		if( objUndo.mode == EnumDraw.DrawModeEracer ) {
			for( Iterator<DataUndo> it = ((DataEracer)objUndo.tag).setErace.iterator(); it.hasNext(); ) {
				it.next().isErace = false;
			}
		} else if( objUndo.mode == EnumDraw.DrawModeLabel ) {
			if( ((DataLabel)objUndo.tag).prev != null ) {
				((DataLabel)objUndo.tag).prev.isErace = false;
			}
		}
		listRedo.addFirst(objUndo);

		return true;
	}
	/**
	 * Reverses setUndo for the front of listRedo: the record is shown again, its eraser targets or
	 * previous label are hidden again, and it returns to the end of listUndo.
	 */
	public boolean setRedo() {
		if( listRedo.isEmpty() ) return false;

		DataUndo objUndo = listRedo.removeFirst();
		objUndo.isErace = false;
		if( objUndo.mode == EnumDraw.DrawModeEracer ) {
			for( Iterator<DataUndo> it = ((DataEracer)objUndo.tag).setErace.iterator(); it.hasNext(); ) {
				it.next().isErace = true;
			}
		} else if( objUndo.mode == EnumDraw.DrawModeLabel ) {
			if( ((DataLabel)objUndo.tag).prev != null ) {
				((DataLabel)objUndo.tag).prev.isErace = true;
			}
		}
		listUndo.addLast(objUndo);

		return true;
	}

	/**
	 * Each returns null when nothing is being drawn; the casts rely on nowUndo's tag type matching
	 * the current mode.
	 */
	private DataLine getLine()		{ return (nowUndo != null ? nowUndo.tag : null); }
	private DataRect getRect()		{ return (nowUndo != null ? (DataRect)nowUndo.tag : null); }
	private DataEracer getEracer(){ return (nowUndo != null ? (DataEracer)nowUndo.tag : null); }
	private DataLabel getLabel()	{ return (nowUndo != null ? (DataLabel)nowUndo.tag : null); }



	/** フリーハンドの閾値を超えたかどうかを確認し、超えた分は削除する。 */
	private boolean isFreeMax() {
		// Keeps only the first MAX_FREE_POINT_NUM points and times by removing the element at that
		// index repeatedly; 1003 points lose their last three. Returns true when anything was
		// removed.
		if( getLine() == null ) {
			return false;
		}
		boolean bRefresh = false;
		while( getLine().listPt.size() > MAX_FREE_POINT_NUM ) {
			getLine().listPt.remove(MAX_FREE_POINT_NUM);
			bRefresh = true;
		}
		while( getLine().listTime.size() > MAX_FREE_POINT_NUM ) {
			getLine().listTime.remove(MAX_FREE_POINT_NUM);
			bRefresh = true;
		}
		return bRefresh;
	}


	/** フリーハンドを追加する */
	public boolean addFree( float[] x,float[] y, long[] time ) {
		// Reads x.length entries from each array; the return value reports only whether trimming
		// happened.
		if( getLine() == null ) return false;
		for( int i = 0; i < x.length; i++ ) {
			add2Line(x[i], y[i], time[i], -1, getLine());
		}
		return isFreeMax();
	}
	public boolean addFree( float x, float y, long time ) {
		if( getLine() == null ) return false;
		// maxXY of -1 means no cap, so every distinct point is appended.
		if( add2Line(x,y,time,-1,getLine()) == false ) return false;

		return isFreeMax();
	}
	/** 直線ペンを追加する */
	public boolean addLine( float x, float y, long time ) {
		// A cap of 2 keeps the start point and overwrites the second slot with the current point.
		if( getLine() == null ) return false;
		if( add2Line(x,y,time,2,getLine()) == false ) return false;

		return true;
	}
	/** 長方形ペンを追加する */
	public boolean addRect( float x, float y, long time ) {
		// Stores two corner points like a line and then updates rc from them.
		if( getRect() == null ) return false;
		if( add2Rect(x,y,time,getRect()) == false ) return false;

		return true;
	}
	/** 消去対象を追加する */
	private boolean addEracer( DataUndo undo ) {
		// Adds one record directly to the eraser set; delLastLabel uses this to erase a label,
		// which touch erasing never targets.
		if( getEracer() == null || undo == null || undo.isErace || getEracer().setErace.contains(undo) ) {
			return false;
		}
		getEracer().setErace.add(undo);
		
		return true;
	}
	/**
	 * After the point is added, the eraser's line[] holds the segment from the previous point to
	 * the current one, and each visible pen record is tested against that segment; labels are not
	 * tested. Returns true once anything has been marked during this stroke.
	 */
	public boolean addEracer( float x, float y, long time ) {
		if( getEracer() == null ) return false;
		if( add2Line(x,y,time,-1,getEracer()) == false ) return false;

		for( DataUndo objUndo : listDraw ) {
			if( objUndo.isErace || getEracer().setErace.contains(objUndo) ) continue;
			if( objUndo.mode ==  EnumDraw.PenModeLine ) {
				// Straight lines are tested through their stored points exactly as freehand
				// strokes are.
				if( isCrossFree( getEracer().line, objUndo.tag.listPt, objUndo.tag.px ) ) {
					getEracer().setErace.add(objUndo);
				}
			} else if( objUndo.mode == EnumDraw.PenModeSquare ) {
				if( isCrossRect( getEracer().line, ((DataRect)objUndo.tag).rc, objUndo.tag.px ) ) {
					getEracer().setErace.add(objUndo);
				}
			} else if( objUndo.mode == EnumDraw.PenModeCircle ) {
				if( isCrossOval( getEracer().line, ((DataRect)objUndo.tag).rc, objUndo.tag.px ) ) {
					getEracer().setErace.add(objUndo);
				}
			} else if( objUndo.mode ==  EnumDraw.PenModeFreehand ) {
				if( isCrossFree( getEracer().line, objUndo.tag.listPt, objUndo.tag.px ) ) {
					getEracer().setErace.add(objUndo);
				}
			}
		}

		return !getEracer().setErace.isEmpty();
	}
	/** ラベルを移動する */
	private void move2Label( DataUndo objUndo, float x,float y ) {
		// Copies the existing label into nowUndo's label, hides the original and links it through
		// prev so undo and redo can swap them.
		if( objUndo == null || objUndo.mode != EnumDraw.DrawModeLabel ) return;
		if( nowUndo == null || nowUndo.mode != EnumDraw.DrawModeLabel ) return;

		preUndo = objUndo;
		preUndo.isErace = true;
		DataLabel labelBefore = (DataLabel)preUndo.tag;
		DataLabel labelAfter = (DataLabel)nowUndo.tag;
		labelAfter.prev = preUndo;

		labelAfter.isClose = labelBefore.isClose;
		labelAfter.px = labelBefore.px;
		labelAfter.col = labelBefore.col;
		labelAfter.str = labelBefore.str;
		labelAfter.listPt.clear();
		labelAfter.listPt.addAll(labelBefore.listPt);
		labelAfter.listTime.clear();
		labelAfter.listTime.addAll(labelBefore.listTime);
		// Copying line[] also replaces the DEF_PT_XY sentinel, so later addLabel calls for this
		// edit go to the drag path in add2Label.
		System.arraycopy(labelBefore.line, 0, labelAfter.line, 0, labelBefore.line.length);
		labelAfter.rc.set(labelBefore.rc);
		// A non-negative x sets the drag anchor to the touch point in page units; otherwise the
		// original's anchor is reused.
		if( x >= 0 ) {
			labelAfter.pt = beanView.getPrevXY(x,y);
		} else {
			labelAfter.pt[0] = labelBefore.pt[0];
			labelAfter.pt[1] = labelBefore.pt[1];
		}
	}

	/** 画面中央に新しいラベルを追加する */
	public boolean newLabel() {
		// Places a new default-size label at the view centre; preUndo is cleared so endDraw treats
		// it as new rather than as a move.
		if( getLabel() == null ) return false;
		preUndo = null;
		float[] pt = beanView.getDrawCenter();
		if( add2Label( pt[0], pt[1], SystemClock.uptimeMillis(), getLabel()) == false ) return false;
		return true;
	}

	/** 最後のラベルを削除する */
	public boolean delLastLabel() {
		// Runs a full eraser stroke through startDraw, addEracer and endDraw so deleting becomes
		// one undo step, then switches back to label mode; endDraw in eraser mode leaves lastLabel
		// null.
		if( lastLabel == null ) return false;
		setMode(EnumDraw.DrawModeEracer);
		startDraw();
		addEracer(lastLabel);
		endDraw();
		setMode(EnumDraw.DrawModeLabel);
		return true;
	}
	
	/** 最後のラベルでヒットしたグリップ番号を取得する */
	private int getLastLabelGrid( float x, float y ) {
		// Closed, hidden or unselected labels, or a mode other than label, give -1, meaning no
		// handle.
		if( lastLabel == null || lastLabel.isErace || this.draw_mode != EnumDraw.DrawModeLabel ) return -1;

		DataLabel labelBefore = (DataLabel)lastLabel.tag;
		if( labelBefore.isClose ) return -1;

		return hitRectGrid(labelBefore,x,y);
	}
	/**
	 * The first touch of a label stroke, while line[0] is still the sentinel, decides the action:
	 * a handle of lastLabel starts a resize, a hit on any other label starts a whole-label move
	 * with nowGrid -1, and a miss cancels the stroke. Later touches go to add2Label, which applies
	 * the drag.
	 */
	public boolean addLabel( float x, float y, long time ) {
		if( getLabel().line[0] == DEF_PT_XY ) {
			// nowGrid is assigned inside the condition, so add2Label later reads the handle chosen
			// here.
			if( (nowGrid=getLastLabelGrid(x,y)) > -1 ) {
LogD( "  addLabel(0) : "+nowGrid+"<<");
				move2Label(lastLabel, x,y);
			} else {
				DataUndo objUndo = getHitLabel(x,y);
				if( objUndo != null  ) {
LogD( "  addLabel(1) : "+objUndo+"<<");
					move2Label(objUndo, x,y);
				} else {
LogD( "  addLabel(2) : "+getLabel()+"<<");
					// Cancelling still returns true.
					cancelDraw();
				}
			}
		} else {
LogD( "  addLabel(99) : "+getLabel()+"<<");
			if( add2Label(x,y,time,getLabel()) == false ) return false;
		}

		return true;
	}


	/** キャンバス内のオブジェクトを描画する */
	public void drawPaint( Canvas canvas ) {
		//------------------------------------------------------------------
		// 基本描画
		//------------------------------------------------------------------
		DataLine tagLine;
		DataRect tagRect;
		// First pass draws shapes in list order and skips labels, so labels drawn in the last pass
		// sit above every shape and the eraser trail.
		for( DataUndo objUndo : listDraw ) {
			if( objUndo.isErace ) continue;
			if( listRedo.contains(objUndo) ) continue;

			if(objUndo.mode == EnumDraw.DrawModeLabel)continue;
			if( objUndo.mode ==  EnumDraw.PenModeFreehand ) {
				//自由曲線
				tagLine = objUndo.tag;
				// col is parsed as hex into a long and narrowed to int, since an ARGB value such
				// as "80123456" exceeds Integer.parseInt's range but narrows to the same bits.
				ptOval.setColor((int)Long.parseLong(tagLine.col, 16));
				ptOval.setStrokeWidth(beanView.getDrawPx(tagLine.px));

				path.reset();
				boolean isFirst = true;
				float[] fpt;
				for( ICataCoordinate pt : tagLine.listPt ) {
					// Stored page-unit points are mapped to view coordinates before being added to
					// the path.
					fpt = beanView.getDrawXY((int)pt.x, (int)pt.y);
					if( isFirst ) {
						path.moveTo(fpt[0], fpt[1]);
					} else {
						path.lineTo(fpt[0], fpt[1]);
					}
					isFirst = false;
				}
				canvas.drawPath(path, ptOval);
			} else if( objUndo.mode ==  EnumDraw.PenModeLine ) {
				//直線
				tagLine = objUndo.tag;
				ptOval.setColor((int)Long.parseLong(tagLine.col, 16));
				ptOval.setStrokeWidth(beanView.getDrawPx(tagLine.px));
				// A straight line is drawn only from its two endpoints in line[].
				int[] pts = { tagLine.line[0], tagLine.line[1], tagLine.line[2], tagLine.line[3] };
				canvas.drawLines(beanView.getDrawXYs(pts), ptOval);
			} else if( objUndo.mode ==  EnumDraw.PenModeSquare ) {
				//四角
				tagRect = (DataRect)objUndo.tag;
				Paint pt = PtRect;
				pt.setColor((int)Long.parseLong(tagRect.col, 16));
				pt.setStrokeWidth(beanView.getDrawPx(tagRect.px));
				canvas.drawRect(beanView.getDrawRect(tagRect.rc), pt);
			} else if( objUndo.mode ==  EnumDraw.PenModeCircle ) {
				//楕円
				tagRect = (DataRect)objUndo.tag;
				RectF rect = beanView.getDrawRect(tagRect.rc);
				ptOval.setColor((int)Long.parseLong(tagRect.col, 16));
				ptOval.setStrokeWidth(beanView.getDrawPx(tagRect.px));
				canvas.drawOval(rect, ptOval);
			}
		}
		//------------------------------------------------------------------
		// 消しゴムの軌跡を描画する
		//------------------------------------------------------------------
		if( draw_mode == EnumDraw.DrawModeEracer ) {
			// The trail shows only while an eraser stroke is in progress, since endDraw clears its
			// points before committing.
			if( getEracer() != null && getEracer().listPt.size() > 0 ) {
				path.reset();
				float[] fpt = null;
				boolean isFirst = true;
				for( ICataCoordinate pt : getEracer().listPt ) {
					fpt = beanView.getDrawXY((int)pt.x, (int)pt.y);
					if( isFirst ) {
						path.moveTo(fpt[0], fpt[1]);
					} else {
						path.lineTo(fpt[0], fpt[1]);
					}
					isFirst = false;
				}
				// fpt holds the newest trail point, where the eraser icon is drawn.
				drawEracer(canvas,fpt);
			}
		}
		//------------------------------------------------------------------
		// 文字列描画　重ね順の問題上面倒な記述だが
		//------------------------------------------------------------------
		for( DataUndo objUndo : listDraw ) {
			// Third pass draws labels only, in list order, so later labels cover earlier ones.
			if( objUndo.isErace ) continue;
			if( listRedo.contains(objUndo) ) continue;
			if( objUndo.mode == EnumDraw.DrawModeLabel ) {
				drawLabel(canvas, objUndo);
			}
		}
	}

	/**
	 * Draws the path that drawPaint has just built, so it must follow that path construction.
	 */
	private void drawEracer( Canvas canvas, float[] fpt ) {
		canvas.drawPath(path, PtErace);
		canvas.drawBitmap(BmpEracer, fpt[0], fpt[1],  null);
	}
	/**
	 * The background is filled with the label's color; text appears only when open, and handles
	 * only for lastLabel while nothing is being drawn.
	 */
	private void drawLabel( Canvas canvas, DataUndo objUndo ) {
		DataLabel label = (DataLabel)objUndo.tag;

		Paint pt = PtLabelBack;
		pt.setColor((int)Long.parseLong(label.col, 16));
		RectF rect = beanView.getDrawRect(label.rc);
		// The shadow is skipped while scaling, when ptGrid is null.
		if(ptGrid!=null) shadow.drawOverRect(canvas, rect, true);
		canvas.drawRect(rect, pt);
		if( label.isClose == false ) {
			if( nowUndo == null && objUndo == lastLabel ) {
				drawLabelGrid(canvas,rect);
				drawLabelText(canvas, rect, label);
			} else {
				drawLabelText(canvas, rect, label);
			}
		}
	}
	/**
	 * pxs[0] is the font size and pxs[1], pxs[2] the margins in draw units; line i has its
	 * baseline at top plus margin plus size times (i+1), so size 20 and margin 8 give baselines 28
	 * and 48. Clipping cuts off text outside the label.
	 */
	private void drawLabelText( Canvas canvas, RectF clip, DataLabel label ) {
		float[] pxs = beanView.getDrawPxs(LABEL_STR_PX_DRAW ,LABEL_MARGIN_X,LABEL_MARGIN_Y);
		ptText.setTextSize(pxs[0]);

		// Carriage returns are removed so CRLF text splits into the same lines as LF text.
		String strText = label.str.replace( "\r", "" );
		String[] pstr = strText.split("\n");
		canvas.save();
		canvas.clipRect(clip);
		for( int i = 0; i < pstr.length; i++ ) {
			canvas.drawText(pstr[i], clip.left +pxs[1] ,clip.top +pxs[2] +pxs[0]*(i+1), ptText);
		}
		canvas.restore();
	}
	/**
	 * Uses ptGrid, which may be null while scaling.
	 */
	private void drawLabelGrid( Canvas canvas, RectF clip ) {
		for( RectF rc : getGridRectDraw(clip) ) {
			canvas.drawBitmap(BmpGrid, null, rc, ptGrid);
		}
	}


	//========================================================================
	// Logic
	//========================================================================
	private boolean add2Line( float x, float y, long time, int maxXY, DataLine obj ) {
		// Converts the view point to page units and returns false when getPrevXY gives null.
		// Consecutive duplicates are skipped, and a positive maxXY caps the point count by
		// overwriting the last slot. line[] ends up as previous point to current point, or first
		// point to current point when capped.
		int[] pt = beanView.getPrevXY(x,y);
		if(pt == null)return false;

		ICataCoordinate pt_now = new ICataCoordinate(pt[0], pt[1]);
		// For the first point pt_prev equals pt_now, so line[] is a zero-length segment.
		ICataCoordinate pt_prev = new ICataCoordinate(pt_now.x,pt_now.y);

		if( obj.listPt.isEmpty() ) {
			obj.listPt.add(pt_now);
			obj.listTime.add(time);
		} else {
			//前回位置との位置を比較し、前回位置を更新する
			pt_prev = obj.listPt.get(obj.listPt.size() -1);
			if(( pt_prev.x != pt_now.x )||( pt_prev.y != pt_now.y )) {
				// With maxXY 2, points [A, B] and a new point C become [A, C], and line[] runs
				// from A to C.
				if( maxXY > 0 && obj.listPt.size() >= maxXY ) {
					obj.listPt.set(maxXY -1, pt_now);
					obj.listTime.set(maxXY -1, time);
				} else {
					obj.listPt.add(pt_now);
					obj.listTime.add(time);
				}
			}
			if(( maxXY > 0 )) {
				pt_prev = obj.listPt.get(0);
			}
		}

		obj.line[0] =(int)pt_prev.x;
		obj.line[1] =(int)pt_prev.y;
		obj.line[2] =(int)pt_now.x;
		obj.line[3] =(int)pt_now.y;
		return true;
	}
	/**
	 * Sets rc from the two corners only when the point was accepted.
	 */
	private boolean add2Rect( float x, float y, long time, DataRect obj ) {
		if( add2Line(x, y, time, 2, obj) ) {
			line2rect(obj);
			return true;
		}
		return false;
	}
	/**
	 * On the first call a label of default size is created from the touch point, adding the
	 * default size converted to view units as the opposite corner. Later calls move edges by the
	 * page-unit change since the previous touch in obj.pt, and nowGrid chooses which edges move;
	 * handle 7 moves right and bottom, while -1 moves all four.
	 */
	private boolean add2Label( float x, float y, long time, DataLabel obj ) {
		int[] pt = beanView.getPrevXY(x,y);
		if(pt == null)return false;

		if( obj.line[0] == DEF_PT_XY ) {
			if( add2Line(x,y,time,2,obj) == false ) return false;
			float[] pxs = beanView.getDrawPxs(LABEL_FIRST_WIDTH ,LABEL_FIRST_HEIGHT);
			if( add2Line(x+pxs[0],y+pxs[1],time,2,obj) == false ) return false;
			line2rect(obj);
		} else {
			int dx = pt[0]-obj.pt[0];
			int dy = pt[1]-obj.pt[1];
			if( nowGrid < 0 ) {
				min2rect(dx,dy,dx,dy, obj.rc);
			} else if( nowGrid == 0 ) {
				min2rect(dx,dy,0,0, obj.rc);
			} else if( nowGrid == 1 ) {
				min2rect(dx,0,0,0, obj.rc);
			} else if( nowGrid == 2 ) {
				min2rect(dx,0,0,dy, obj.rc);
			} else  if( nowGrid == 3 ) {
				min2rect(0,dy,0,0, obj.rc);
			} else if( nowGrid == 4 ) {
				min2rect(0,0,0,dy, obj.rc);
			} else if( nowGrid == 5 ) {
				min2rect(0,dy,dx,0, obj.rc);
			} else if( nowGrid == 6 ) {
				min2rect(0,0,dx,0, obj.rc);
			} else if( nowGrid == 7 ) {
				min2rect(0,0,dx,dy, obj.rc);
			}
		}

		// The anchor is updated after each call, so every delta is measured from the previous
		// touch.
		obj.pt[0] = pt[0];
		obj.pt[1] = pt[1];
		return true;
	}
	/**
	 * Applies per-edge deltas, then keeps the minimum size by moving the edge that was dragged;
	 * width 100 with dr -30 gives 70, so right is set to left + 100. If neither the top-left
	 * corner nor the point one minimum size beyond it lies inside the inset visible area, the
	 * saved copy is restored.
	 */
	private void min2rect(int dl, int dt, int dr, int db, Rect rc) {
		Rect rect =  new Rect(rc);
		rc.left += dl;
		rc.top += dt;
		rc.right += dr;
		rc.bottom += db;

		if( rc.width() < LABEL_MIN_WIDTH ) {
			if( dl == 0 ) rc.right = rc.left +LABEL_MIN_WIDTH ;
			else  rc.left = rc.right -LABEL_MIN_WIDTH ;
		}
		if( rc.height() < LABEL_MIN_HEIGHT ) {
			if( dt == 0 ) rc.bottom = rc.top +LABEL_MIN_HEIGHT ;
			else  rc.top = rc.bottom -LABEL_MIN_HEIGHT ;
		}

		Rect rcVisible = beanView.getPrevScreen();
		rcVisible.inset(LABEL_MARGIN_DX, LABEL_MARGIN_DY);
		if( rcVisible.contains(rc.left, rc.top) ) return;
		if( rcVisible.contains(rc.left+LABEL_MIN_WIDTH, rc.top+LABEL_MIN_HEIGHT) ) return;
		rc.set(rect);

	}


	/** 対角座標のリストに基づいて、ラベルの四角を設定する */
	private void line2rect( DataRect obj ) {
		// Orders the two corners so left ≤ right and top ≤ bottom whatever the drag direction;
		// line (50,80,10,20) gives rc (10,20,50,80).
		if( obj.line[0] < obj.line[2] ) {
			obj.rc.left = obj.line[0];
			obj.rc.right = obj.line[2];
		} else {
			obj.rc.left = obj.line[2];
			obj.rc.right = obj.line[0];
		}
		if( obj.line[1] < obj.line[3] ) {
			obj.rc.top = obj.line[1];
			obj.rc.bottom = obj.line[3];
		} else {
			obj.rc.top = obj.line[3];
			obj.rc.bottom = obj.line[1];
		}
	}
	/** ラベルの四角に基づいて、対角座標と座標リストを設定する */
	private void rect2list( DataLabel obj ) {
		// Width and height are taken from line[] before it is overwritten, so a closed label keeps
		// its open size in line[2] and line[3] while rc holds the collapsed box. listPt becomes
		// the two corners, and listTime is padded or cut to two entries.
		int width = obj.line[2] -obj.line[0] ;
		int height = obj.line[3] -obj.line[1] ;
		if( obj.rc.left < obj.rc.right ) {
			obj.line[0] = obj.rc.left;
			obj.line[2] = obj.rc.right;
		} else {
			obj.line[0] = obj.rc.right;
			obj.line[2] = obj.rc.left;
		}
		if( obj.rc.top < obj.rc.bottom ) {
			obj.line[1] = obj.rc.top;
			obj.line[3] = obj.rc.bottom;
		} else {
			obj.line[1] = obj.rc.bottom;
			obj.line[3] = obj.rc.top;
		}
		obj.rc.set(obj.line[0],obj.line[1],obj.line[2],obj.line[3]);
		if( obj.isClose ) {
			obj.line[2] = obj.line[0] +width;
			obj.line[3] = obj.line[1] +height;
		}

		obj.listPt.clear();
		obj.listPt.add(new ICataCoordinate(obj.line[0],obj.line[1]));
		obj.listPt.add(new ICataCoordinate(obj.line[2],obj.line[3]));
		if( obj.listTime.isEmpty() ) {
			obj.listTime.add(SystemClock.uptimeMillis());
			obj.listTime.add(SystemClock.uptimeMillis());
		} else if( obj.listTime.size() == 1 ) {
			obj.listTime.add(SystemClock.uptimeMillis());
		} else if( obj.listTime.size() > 2 ) {
			obj.listTime = obj.listTime.subList(0, 2);
		}
	}

	/** 四角を交点を判別する */
	private boolean isCrossRect( int[] line, Rect rc, int px ) {
		// Tests the eraser segment against the four edges of the rectangle grown by half the
		// stroke width.
		int[] topLine = new int[4];
		int[] leftLine = new int[4];
		int[] bottomLine = new int[4];
		int[] rightLine = new int[4];

		// Half the stroke width rounded up; px 5 gives 3.
		int half =(px/2+px%2);

		rightLine[0] = rc.right+half;
		rightLine[1] = rc.bottom+half;
		rightLine[2] = rc.right+half;
		rightLine[3] = rc.top-half;

		bottomLine[0] = rc.left-half;
		bottomLine[1] = rc.bottom+half;
		bottomLine[2] = rc.right+half;
		bottomLine[3] = rc.bottom+half;

		leftLine[0] = rc.left-half;
		leftLine[1] = rc.top-half;
		leftLine[2] = rc.left-half;
		leftLine[3] = rc.bottom+half;

		topLine[0] = rc.right+half;
		topLine[1] = rc.top-half;
		topLine[2] = rc.left-half;
		topLine[3] = rc.top-half;

		int[][] pt = new int[4][];		
		pt[0] = leftLine;
		pt[1] = bottomLine;
		pt[2] = rightLine;
		pt[3] = topLine;

		for( int ii = 0, ns = pt.length; ii < ns; ii++ ) {
			if( isCrossLine(line,pt[ii]) ) return true;
		}
		return false;
	}

	/** フリーハンドが線を交点を判別する */
	private boolean isCrossFree( int[] line, List<ICataCoordinate> listPt, int px ) {
		// Tests each consecutive pair of points as a segment, and also the first and last points
		// as small circles of the stroke width, so the round caps count as hits.
		if( line == null ) return false;
		if( listPt.size() < 2 ) return false;

		int[] pt = null;
		ICataCoordinate ptDraw = null;
		ICataCoordinate ptNext = null;
		for( int ii = 0; ii < listPt.size()-1; ii++ ) {
			pt = new int[4];

			ptDraw = listPt.get(ii);
			ptNext = listPt.get(ii +1);

			pt[0] = (int)ptDraw.x;
			pt[1] = (int)ptDraw.y;
			pt[2] = (int)ptNext.x;
			pt[3] = (int)ptNext.y;

			if( ii == 0 ) { if( isCrossEdge(line, (int)ptDraw.x,(int)ptDraw.y,px) ) return true; }
			if( ii == listPt.size()-2 ) { if( isCrossEdge(line, (int)ptNext.x,(int)ptNext.y,px) ) return true; }
			if( isCrossLine(line,pt) ) return true;
		}
		return false;
	}

	/** 直線が直線と直線または四角を交点を判別する */
	private boolean isCrossLine( int[] pt1, int[] pt2 ) {
		// Uses slope-intercept form, with vertical segments handled separately; two vertical
		// segments cross only on the same x when an end of pt2 lies within pt1's y range, and
		// parallel sloped segments never cross. For (0,0)-(10,10) and (0,10)-(10,0), a1 = 1, b1 =
		// 0, a2 = -1 and b2 = 10 give x = 5 and y = 5, inside both ranges.
		float a1 =0;
		float b1 =0;
		float a2 =0;
		float b2 =0;

		if( pt1[0] != pt1[2] ) {
			a1 = ((float)(pt1[1]-pt1[3]))/(pt1[0]-pt1[2]);
			b1 = pt1[1]- a1 *pt1[0] ;
		}
		if( pt2[0] != pt2[2] ) {
			a2 = ((float)(pt2[1]-pt2[3]))/(pt2[0]-pt2[2]);
			b2 = pt2[1]- a2 *pt2[0] ;
		}
		//-----------------------------------------------------------
		// 両方とも X = nの場合
		//-----------------------------------------------------------
		if( (pt1[0] == pt1[2]) && (pt2[0] == pt2[2]) ) {
			if( (pt1[0] == pt2[0])
				&& ( ( ((pt1[1] <= pt2[1])&&(pt2[1] <= pt1[3])) || ((pt1[3] <= pt2[1])&&(pt2[1] <= pt1[1])) )
				|| ( ((pt1[1] <= pt2[3])&&(pt2[3] <= pt1[3])) || ((pt1[3] <= pt2[3])&&(pt2[3] <= pt1[1])) ) ) ) {
				return true;
			}
			return false;
		}
		//-----------------------------------------------------------
		// 交点計算、まずは線１がX = nの場合
		//-----------------------------------------------------------
		float x,y;
		if( pt1[0] == pt1[2] ) {
			x = (float)(pt1[0]);
			y =  a2 *x+ b2 ;
			if( ((pt2[0] <= x )&&(x <= pt2[2])) || ((pt2[2] <= x )&&(x <= pt2[0])) ) { //線2のX幅
				if( ((pt1[1] <= y )&&(y <= pt1[3])) || ((pt1[3] <= y )&&(y <= pt1[1])) ) { //線1のY幅
					if( ((pt2[1] <= y )&&(y <= pt2[3])) || ((pt2[3] <= y )&&(y <= pt2[1])) ) { //線2のY幅
						return true;
					}
				}
			}
			return false;
		}
		//-----------------------------------------------------------
		// 交点計算、まずは線2がX = nの場合
		//-----------------------------------------------------------
		if( pt2[0]== pt2[2] ) {
			x = (float)(pt2[0]);
			y =  a1 *x+ b1 ;
			if( ((pt1[0] <= x )&&(x <= pt1[2])) || ((pt1[2] <= x )&&(x <= pt1[0])) ) { //線1のX幅
				if( ((pt1[1] <= y )&&(y <= pt1[3])) || ((pt1[3] <= y )&&(y <= pt1[1])) ) { //線1のY幅
					if( ((pt2[1] <= y )&&(y <= pt2[3])) || ((pt2[3] <= y )&&(y <= pt2[1])) ) { //線2のY幅
						return true;
					}
				}
			}
			return false;
		}
		//-----------------------------------------------------------
		// 両方とも直線
		//-----------------------------------------------------------
		if( a1 != a2 ) {
			x = ( b1 - b2 )/( a2 -a1 );
			y =  a1 *x+ b1 ;
			if( ((pt1[0] <= x )&&(x <= pt1[2])) || ((pt1[2] <= x )&&(x <= pt1[0])) ) {
				if( ((pt1[1] <= y )&&(y <= pt1[3])) || ((pt1[3] <= y )&&(y <= pt1[1])) ) {
					if( ((pt2[0] <= x )&&(x <= pt2[2])) || ((pt2[2] <= x )&&(x <= pt2[0])) ) {
						if( ((pt2[1] <= y )&&(y <= pt2[3])) || ((pt2[3] <= y )&&(y <= pt2[1])) ) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/** 直線と楕円の交点を判別する */
	private boolean isCrossOval( int[] line, Rect rc, int px ) {
		// The ellipse is grown by the stroke width, each radius by px/2. A vertical line is solved
		// for y at its x; otherwise y = a·x + b, with b shifted by centerY, is substituted into
		// the ellipse equation to give A·x² + B·x + C = 0, and a root counts only when it falls
		// within the segment's x range. A negative value under sqrt gives NaN, which fails every
		// comparison, so no crossing is reported.
		float centerX=rc.centerX(),centerY=rc.centerY();
		float radiusX=(rc.width()+px)/2.0f,radiusY=(rc.height()+px)/2.0f;

		if( line[0] == line[2] ) { //垂直
			float x = line[0];
			double a0 = (double)(x-centerX)*(x-centerX)/(radiusX*radiusX);
			// For rc (0,0,20,10) and px 0, the centre is (10,5) with radii 10 and 5; at x = 10, b0
			// = 5, so y = 0 and y = 10 are tested against the segment.
			float b0 = (float)Math.sqrt((1.0-a0)*radiusY*radiusY);
			float by1 =  b0 +centerY;
			float by2 = -b0 +centerY;

			if( ((line[1] <= by1) && (by1 <= line[3])) || ((line[3] <= by1) && (by1 <= line[1])) ) return true;
			if( ((line[1] <= by2) && (by2 <= line[3])) || ((line[3] <= by2) && (by2 <= line[1])) ) return true;
			return false;
		}
		//------------------------------------------------------------------------------
		// 楕円の中心を基準とした直線との連立方程式を解く
		//------------------------------------------------------------------------------
		float a = (line[1] -line[3] )/((float)(line[0] -line[2] ));
		float b = line[1]- a *line[0] -centerY;
		float A = radiusY *radiusY +radiusX *radiusX *a*a;
		float B = a *2*radiusX *radiusX *b -centerX *2* radiusY*radiusY ;
		float C = radiusY *radiusY *centerX*centerX +radiusX *radiusX *b*b -radiusX *radiusX *radiusY*radiusY;
		float D = (float)Math.sqrt(B*B-4*A*C);
		float x1 = (-B +D)/(2*A);
		float x2 = (-B -D)/(2*A);

		if( ((line[0] <= x1) && (x1 <= line[2])) || ((line[2] <= x1) && (x1 <= line[0])) ) return true;
		if( ((line[0] <= x2) && (x2 <= line[2])) || ((line[2] <= x2) && (x2 <= line[0])) ) return true;
		return false;
	}

	/** 線の始点終点での交点判別 */
	private boolean isCrossEdge( int[] line, int x,int y,int px ) {
		// Treats the point as a 2×2 rectangle grown by the stroke width, which is roughly a circle
		// of radius (2+px)/2.
		return isCrossOval( line, new Rect(x-1,y-1,x+1,y+1), px);
	}

	/**
	 * One history entry; isErace hides it from drawing, hit tests and saving without removing it.
	 */
	public static class DataUndo {
		public EnumDraw mode = null;
		public boolean isErace = false;
		public DataLine tag = null;
	}
	/**
	 * px is the stroke width in page units, col an ARGB hex string, line[] two endpoints, listPt
	 * page-unit points and listTime uptime milliseconds.
	 */
	public static class DataLine {
	
		public int px = 0;
		public String col = null;
		public int[] line = {DEF_PT_XY,DEF_PT_XY,DEF_PT_XY,DEF_PT_XY};
		public List<ICataCoordinate> listPt = new ArrayList<ICataCoordinate>();
		public List<Long> listTime = new ArrayList<Long>();
	}
	/**
	 * rc is the rectangle in page units, kept in step with line[] by line2rect and rect2list.
	 */
	public static class DataRect extends DataLine {
		public Rect rc = new Rect(DEF_MAX_XY,DEF_MAX_XY,DEF_MIN_XY,DEF_MIN_XY);
	}
	/**
	 * pt is the previous drag point in page units, and prev is the original label this edit
	 * replaces.
	 */
	public static class DataLabel extends DataRect {
		public boolean isClose = false;
		public int[] pt = {-1,-1};
		public String str = "";
		public DataUndo prev = null;
		
	}
	/**
	 * DataUndo does not override equals or hashCode, so the set holds each record by identity and
	 * a record is added at most once.
	 */
	public static class DataEracer extends DataLine {
		public Set<DataUndo> setErace = new HashSet<DataUndo>();
	}



}
