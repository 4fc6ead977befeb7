/*
 * Lays out and draws one group of catalog pages, a left and a right page each held as a small and
 * a large image, and maps between screen and image coordinates. setGid links the bean to its
 * neighbouring beans in beanData.arrPV and gives each image slot its path. resize and
 * recalcWideScales derive the fit scale and the zoom steps. recycle2decode loads or frees bitmaps
 * and then chooses the shown slots through setResolution. calcMove, setMove, setScale and
 * setCenterScale update drawX and drawY, the origin from which drawPages, the coordinate helpers
 * and the neighbours placed by drawGroups are all measured, while drawing, decoding and recycling
 * lock each Data object around its bitmap.
 */
package com.welterel.icata.android.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.welterel.icata.android.R;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

public class PageViewBean extends AbstractBeanBase {
	/* ### public Class ### */
	public static class Data {
		/**
		 *  データの種類(0:小画像左側、1:小画像右側、2:大画像左側、3:大画像右側)
		 */
		public final int index;
		/**
		 * 小さい画像
		 */
		private final boolean isPrev;
		/**
		 *  左側
		 */
		private final boolean isLeft;
		/* bitmap設定データ */
		private Bitmap bmp = null;	// 画像
		/**
		 * Source rectangle covering the whole decoded bitmap; decode sets it and drawPages uses it
		 * as the draw source.
		 */
		public Rect rc = null;
		/**
		 * Pixel size of the decoded bitmap; it stays zero until decode succeeds.
		 */
		public int w = 0;			// 画像サイズ
		public int h = 0;
		/**
		 * Scale last applied by recalcWideSize: scalePrev for small images, scale for large ones.
		 */
		private float sc = 0;		// 倍率
		/**
		 * Rounded on-screen size from recalcWideSize; slots without a bitmap get placeholder sizes
		 * there so the spread layout still has widths.
		 */
		public int wTo = 0;			// 描画サイズ(画像サイズ x スケール)
		private int hTo = 0;

		/* パス関連データ */
		public int gid = 0;
		public String path = null;
		/**
		 * True when setPath got a null path; decode skips such slots and isBitmaps counts them as
		 * already loaded.
		 */
		private boolean unUsed = true;

		/* ## public Method ## */
		Data(int i) {
			this.index = i;
			// Example: index 3 gives isLeft false and isPrev false, the right page's large image.
			isLeft = (i%2 == 0);	// #0,#2:左 #1,#3:右
			isPrev = (i < 2);
		}

		/**
		 * Clears the size and scale fields so calcFitScale and recalcWideSize do not reuse the
		 * previous group's geometry; the bmp field is not touched here.
		 */
		void setPath(int gid, String path) {
			rc = null;
			w = h = 0;
			sc = 0;
			wTo = hTo = 0;
			this.gid = gid;
			this.path = path;
			unUsed = (path == null);
		}
	}

	/* ### private Static ### */
	private static final float DEF_SCALE_NEAR = 0.5f;
	/**
	 * getScale compares scales in hundredths, so two values that round to the same hundredth count
	 * as equal.
	 */
	private static final int DEF_SCALE_ROUND = 100;
	/**
	 * Minimum gap between neighbouring groups, read once from a dimension resource; getGapL,
	 * getGapR and wFling derive from it.
	 */
	private static final int GAP_W;
	static {
		GAP_W = ResUtil.getDimensionPixelSize(R.dimen.catalog_screen_gap_w);
	}

	private static final int DEF_BITMAP_BUFF_SIZE = 64 * 1024;
	/**
	 * One Options object serves every decode in this class, including the 64 KB temp buffer set
	 * below.
	 */
	private static final BitmapFactory.Options OptBitmap = new BitmapFactory.Options();
	private static final Paint OptPaint = new Paint();	// ANTI_ALIAS_FLAG
	static {
		OptPaint.setAntiAlias(true);
		OptPaint.setDither(true);
		OptPaint.setFilterBitmap(true);

		OptBitmap.inTempStorage = new byte[DEF_BITMAP_BUFF_SIZE];
		OptBitmap.inScaled = false;						// 密度によるスケーリングなし
		OptBitmap.inPreferredConfig = Bitmap.Config.ARGB_8888;	// 読み出し画質設定
	}

	/**
	 * Placeholder drawn over pages whose bitmap is not loaded; decoded once, and recycle never
	 * touches it.
	 */
	private static final Bitmap defaultBmp;
	private static final Rect defaultBmpRect;
	static {
		defaultBmp = BitmapFactory.decodeResource(MngApp.getResources(), R.drawable.catalog_page_background, OptBitmap);
		defaultBmpRect = new Rect(0, 0, defaultBmp.getWidth(), defaultBmp.getHeight());
	}

	public static PageViewBean create(CatalogDataBean beanData) {
		return (new PageViewBean(beanData));
	}

	/* ### private Field ### */
	private PageViewBean beanLeft = null;
	/**
	 * Neighbouring beans set by setGid, null at the first or last group; drawCanvas has them draw
	 * themselves next to this one.
	 */
	private PageViewBean beanRight = null;

	private final CatalogDataBean beanData;

	/* ページデータ Array */
	private final Data[] all = { new Data(0), new Data(1), new Data(2), new Data(3) };
	/* 各BeanのData Array */
	private final Data[] arrLow = { all[0], all[1] };
	private final Data[] arrHigh = { all[2], all[3] };
	/**
	 * arrNow holds the same two slots as dataL and dataR; setResolution updates both together, so
	 * drawPages and recalcWideSize walk the shown slots left to right.
	 */
	private final Data[] arrNow = { all[0], all[1] };
	/* 現在表示中の左右データ */
	private Data dataL = all[0];
	private Data dataR = all[1];
	/* 画面サイズ */
	private int width = 0;
	/**
	 * Screen size, set by resize.
	 */
	private int height = 0;

	/* 各スケール値 */
	private final float[] scales = new float[4];
	/* view-size設定の有無 (siz不定の状態からsiz確定の状態） */
	boolean isAttached = false;
	/* 余白 ([0]:L/T, [1]:R/B) */
	private int[] gapW = { 0, 0 };
	/**
	 * Margins left when the content is fitted at scales[0], computed by calcGaps in calcFitScale.
	 */
	private int[] gapH = { 0, 0 };
	/* フリック用設定値 */
	private double wFling = 0;

	/* gid, now:表示中の左右(0:左, 1:右) */
	public int gid = 0;			// 表示Gid
	/**
	 * 0 when the left page is the current one, 1 for the right, as chosen by setPos.
	 */
	private int now = 0;		// 表示ページ Idx
	private boolean isHighResolution = false;	// 高解像度か
	/**
	 * Set to null by startScale during gestures, so bitmaps are drawn without filtering.
	 */
	private Paint paintNow = OptPaint;			// 表示用Paint
	private boolean isWide = true;				// 横長画面
	/**
	 * isL and isR are only set on a tall screen in spread mode; calcMove and calcEdge then treat
	 * one page at a time.
	 */
	private boolean isL = false;				// 縦画面見開きで左ページ表示中
	private boolean isR = false;
	/**
	 * Set by calcEdge; calcMove lets a fling pass to a neighbour only when the matching edge is
	 * reached.
	 */
	private boolean isEdgeL = false;
	private boolean isEdgeR = false;
	/* 表示スケール */
	float scale = 0;				// ベース表示スケール
	/**
	 * Always scale times scalePrev2Detail; used for small images and by every coordinate helper.
	 */
	private float scalePrev = 0;	// 小画像用表示スケール
	/**
	 * Factor that converts small-image pixels into large-image units; setGid sets it per catalog.
	 */
	private float scalePrev2Detail = (2.7275f);
	/* 描画開始位置 */
	int drawX = 0;
	/**
	 * Screen position of the left page's top-left corner.
	 */
	int drawY = 0;
	/* 描画中心位置 */
	int centerX = 0;
	/**
	 * Screen centre of the combined pages; kept in step with drawX and drawY by setXY and
	 * setCenterScale.
	 */
	int centerY = 0;

	/* ## private Method ## */
	PageViewBean(CatalogDataBean beanData) {	// constructor
		this.beanData = beanData;
	}

	/* ＊＊＊＊＊＊＊＊ 座標計算ツール関数群 *******/

	/**
	 * 描画座標を見開き左右判定・Bitmap上相対座標へ変換
	 * @param x 描画座標
	 * @param y 描画座標
	 * @return {左右(0:左, 1:右), Bitmap上相対x, y} (丸めなし)
	 */
	int[] getPageXY(float x, float y) {
		// Returns null until a scale exists, because the result divides by scalePrev.
		if (scalePrev == 0) return null;

		// The right page is chosen when the left slot is unused or x lies past the left page's
		// drawn width; with drawX 40 and dataL.wTo 500, x 600 is right and x 300 is left.
		boolean isRight = dataL.unUsed || (x - drawX > dataL.wTo);
		// Vertical offset that centres the shorter page against the taller one; the halving is
		// integer division before widening.
		double yAdj = (height2LR() - (isRight ? dataR.hTo : dataL.hTo)) / 2;
		double xAdj = !isRight ? 0 : dataL.wTo;
		return new int[] {
			isRight ? 1 : 0,	// 見開き左右
			(int)((x - drawX - xAdj) / scalePrev),
			(int)((y - drawY - yAdj) / scalePrev)
		};
	}
	/**
	 * 描画座標を小画像Bitmap上相対座標へ変換
	 * @param x 描画座標
	 * @param y 描画座標
	 * @return Bitmap上相対座標
	 */
	int[] getPrevXY(float x, float y) {
		if (scalePrev == 0) return null;

		return new int[] {
			(int)((x - drawX) / scalePrev),		// ラウンドせず
			(int)((y - drawY) / scalePrev)
		};
	}
	/**
	 * 小画像Bitmap上の表示範囲取得
	 * @return 画面表示範囲(左右小画像合算状態ベース)
	 */
	Rect getPrevScreen() {
		// Without a scale the whole screen is returned unchanged.
		if (scalePrev == 0) return new Rect(0, 0, width, height);

		return new Rect(
			(int)(-drawX / scalePrev),
			(int)(-drawY / scalePrev),
			(int)((width-drawX) / scalePrev),
			(int)((height-drawY) / scalePrev)
		);
	}

	// draw***: 小画像のScaleベースの値計算
	float[] getDrawCenter() {
		return new float[] { width/2.f, height/2.f };
	}
	/**
	 * The getDraw helpers map small-bitmap pixels to the screen through scalePrev, the inverse of
	 * getPrevXY.
	 */
	float getDrawPx(int px) {
		return px * scalePrev;
	}
	float[] getDrawPxs(int ... px) {
		int num = px.length;
		float[] res = new float[num];
		for (int i = 0; i < num; i++) {
			res[i] = px[i] * scalePrev;
		}
		return res;
	}
	float[] getDrawXY(int x, int y) {
		return new float[] {
			drawX + x * scalePrev,
			drawY + y * scalePrev,
		};
	}
	float[] getDrawXYs(int ... xy) {
		// A trailing odd value is dropped: five values give num 4.
		int num = ((int)(xy.length / 2.f)) * 2;
		float[] res = new float[num];
		for (int i = 0; i < num; i += 2) {
			res[i] = drawX + xy[ i ] * scalePrev;
			int j = i + 1;
			res[j] = drawY + xy[ j ] * scalePrev;
		}
		return res;
	}
	RectF getDrawRect(Rect rc) {
		return new RectF(
			drawX + rc.left * scalePrev,
			drawY + rc.top * scalePrev,
			drawX + rc.right * scalePrev,
			drawY + rc.bottom * scalePrev
		);
	}

	/* ＊＊＊＊＊＊＊＊ View連携用メソッド ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊ */
	/* ＊＊＊  view -> bean 関係関数 ＊＊＊＊＊ */
	// 表示
	void drawCanvas(Canvas canvas) {
		// Own pages are drawn first, then each neighbour places itself against this bean;
		// drawGroups calls only drawPages, so drawing does not spread past the direct neighbours.
		drawPages(canvas);
		if (beanLeft != null) beanLeft.drawGroups(this, canvas);
		if (beanRight != null) beanRight.drawGroups(this, canvas);
	}
	// ページ描画
	private void drawPages(Canvas canvas) {
		// Tallest shown page; each shorter page is shifted down by half the difference.
		final int hMax = Math.max(dataL.hTo, dataR.hTo);
		int nWAdj = 0;														// 原点からのX方向オフセット
		for (Data data : arrNow) {
			int nHAdj = (hMax - data.hTo) / 2;
			// 0. 画像描画
			if (data.bmp != null) {
				// Checked again under the slot lock, which decode and recycle also take, so the
				// bitmap cannot change between the check and the draw.
				synchronized (data) {
				if (data.bmp != null) {
					Rect rcTo = new Rect(
						drawX + nWAdj,
						drawY + nHAdj,
						drawX + nWAdj + data.wTo,
						drawY + nHAdj + data.hTo
					);
					canvas.drawBitmap(data.bmp, data.rc, rcTo, paintNow);
				}
				}
			}
			// 1. 画像未読込時のデフォルト画像描画
			if ((data.bmp == null) && (data.wTo > 0) && (data.hTo > 0)) {
				int rX, rY;
				// On wide screens the placeholder's left edge sits at the page's horizontal
				// centre; on tall screens it is centred and moved down a quarter of its height.
				if (isWide) {
					rX = drawX + nWAdj + data.wTo / 2 + defaultBmp.getWidth() / 2;
					rY = drawY + nHAdj + data.hTo / 2;
				} else {
					rX = drawX + nWAdj + data.wTo / 2;	// data表示画像中心位置
					rY = drawY + nHAdj + data.hTo / 2 + defaultBmp.getHeight() / 4;
				}
				Rect rcTo = new Rect(
					rX - defaultBmp.getWidth() / 2,
					rY - defaultBmp.getHeight() / 2,
					rX + defaultBmp.getWidth() / 2,
					rY + defaultBmp.getHeight() / 2
				);
				// 先頭・最終グループには描画しない
				if (!((gid == 1) || (gid == beanData.maxGid))) {
					canvas.drawBitmap(defaultBmp, defaultBmpRect, rcTo, paintNow);
				}
			}
			// 2. 次ページの描画原点
			nWAdj += data.wTo;
		}	// for(data)
	}
	// 隣接Beanの位置に合わせて描画
	private void drawGroups(PageViewBean beanIn, Canvas canvas) {
		LogD("  drawGroups("+ gid +") : "+ beanIn +" ("+ beanLeft +", "+ beanRight +")<<");
		// 1. 表示位置計算
		int[] gapAdj = { 0, 0 };
		// beanIn is the bean running drawCanvas; when it is this bean's right neighbour, this bean
		// ends one gap left of it, e.g. beanIn.drawX 100, width2LR 900 and gap 40 give x -840.
		if (beanIn == beanRight) {			// 呼出し元の左側に表示
			gapAdj[0] = beanRight.drawX - width2LR() - beanRight.getGapL();
			gapAdj[1] = gapH[0];
		}
		else if (beanIn == beanLeft) {		// 呼出し元の右側に表示
			// Mirror case: this bean starts one gap right of the left neighbour's right edge.
			gapAdj[0] = beanLeft.drawX + beanLeft.width2LR() + beanLeft.getGapR();
			gapAdj[1] = gapH[0];
		}

		if ((gapAdj[0] != 0) || (gapAdj[1] != 0)) {
			// This overwrites the neighbour's own drawX and edge flags, so its position follows
			// whichever bean draws it.
			setXY(gapAdj[0], gapAdj[1]);
			drawPages(canvas);
		} else {
			// Reached when beanIn is neither neighbour or both offsets came out zero; the pages
			// are then centred horizontally.
			setXY((width - dataL.wTo - dataR.wTo) / 2, gapAdj[1]);
			drawPages(canvas);
		}
	}

	/* ＊＊＊  bean -> view 関係関数 ＊＊＊＊＊＊ */
	synchronized void resize(int width, int height) { // 画面サイズ
		this.width = width;
		this.height = height;
		isWide = (width > height);
		// Zeroing scale makes recalcWideScales treat the scale as fresh.
		initScale();
		// The distance beyond the screen edge a drag must reach before a fling may pass to a
		// neighbour, 40% of GAP_W.
		wFling = GAP_W * 0.4;	// ページ間余白ベース

		isAttached = (Math.min(this.width, this.height) > 0);

		setPos(now);	// リサイズ処理
		// True only when scale was zero and a shown bitmap gave a nonzero fit scale; the view then
		// snaps to fit and the position is clamped.
		if (recalcWideScales()) {
			setScale(0);
			setMove(0, 0);
		}

		LogD(" init<width, height, isWide> : ("+ this.width +","+ this.height +","+ isWide +")<<");
		LogD(" ... isAttached : ("+ isAttached +")<<");
	}

	// ページ番号の偶奇で左右のデータを返す
	Data getPage(int no) {
		// Even page numbers map to the shown left slot and odd ones to the right slot.
		return (no % 2 == 0) ? dataL : dataR;
	}

	// gid設定(隣接Beanとのリンクも設定)
	void setGid(int gid, int now) {
		LogD(" setGid() ("+ this.gid +", "+ this.now +") → ("+ gid +", "+ now +") <<");
		// For the same gid only the page side is updated; links and paths stay as they are.
		if (this.gid == gid) {
			setPos(now);
			return;
		}
		this.gid = gid;

		// A gid outside 1..maxGid is stored, but links, paths and scales stay unchanged.
		if (!((gid < 1) || (gid > beanData.maxGid))) {
			// bean link
			if (beanData.isLR) {
				// gid is 1-based, so arrPV[gid-2] is the previous group and arrPV[gid] the next;
				// gid 3 links arrPV[1] and arrPV[3], and isLR decides which one sits on the left.
				beanLeft = (gid == 1)
					? null
					: beanData.arrPV[gid-2];
				beanRight = (gid == beanData.maxGid)
					? null
					: beanData.arrPV[gid];
			}
			else {
				beanLeft = (gid == beanData.maxGid)
					? null
					: beanData.arrPV[gid];
				beanRight = (gid == 1)
					? null
					: beanData.arrPV[gid-2];
			}

			// path getting
			String[][] paths = AppUtil.getImagePathCommon(
				beanData.isLocalBoot,
				beanData.serviceid, beanData.volumeid, beanData.catalogid,
				gid, beanData.isLR, beanData.maxPid, beanData.isSinglePage
			);
			// path setting
			for (Data data : all) {
				// Row 1 of paths feeds the small slots and row 2 the large ones; column 0 is left
				// and column 1 right, so slot 2 gets paths[2][0].
				data.setPath(gid, paths[
					(data.isPrev) ? 1 : 2
				][
					(data.isLeft) ? 0 : 1
				]);
			}
			setPos(now);
			// Set before the resize below, because calcFitScale and setScale use this factor.
			scalePrev2Detail = (beanData.isSinglePage && beanData.isCabinet) ? 4.f : (2.7275f);
			LogD(" setGid() isSinglePage / isCabinet → scalePrev2Detail: "+ beanData.isSinglePage
				+","+ beanData.isCabinet +" → "+ scalePrev2Detail +"<<");

			// The first valid gid that has a known group size does the initial resize.
			if (!isAttached && (beanData.getGroup().width > 0) && (beanData.getGroup().height > 0)) {
				resize(beanData.getGroup().width, beanData.getGroup().height);
			}
		}
	}
	public void setPos(int now) {
		// An odd number or an unused left slot selects the right side; 4 with a used left slot
		// gives 0.
		this.now = (now % 2 == 0) && (!dataL.unUsed) ? 0 : 1;

		if (isWide || beanData.isSinglePage) {
			isL = isR = false;
		}
		else {
			isL = (this.now == 0);
			isR = !isL;
		}
		LogD(" setPos("+ gid +"/"+ now +") → "+ this.now
			+" ("+ isL +", "+ isR +")");
		// 端到達判定
		calcEdge();
	}

	/** 現在のスケールに必要なBitmapが揃っているか */
	boolean isShowAppropriate() {
		// Zoomed past the fit scale, the large images are required; at fit, the small ones are
		// enough.
		return (isBitmaps(scale > scales[0]));
	}
	boolean isResolutions() {
		// Ready for zooming when this bean's large images and both neighbours' small images are
		// loaded.
		return isBitmaps(true) && ((beanLeft == null) || beanLeft.isBitmaps(false)) && ((beanRight == null) || beanRight.isBitmaps(false));
	}

	// 表示位置・スケール初期化
	void initScale() {
		LogD("  → initScale() : (gid / now) ... ("+ gid +"/"+ now +")<<");
		// A zero scale is the marker that recalcWideScales and resize use to reset to fit.
		scale = 0;
		scalePrev = 0;
		drawX = 0;
		drawY = 0;
		centerX = 0;
		centerY = 0;
	}

	private boolean isBitmaps(boolean isHigh) {
		boolean isBMP = true;
		for (Data data : getDatas(isHigh)) {
			LogD("  isBitmaps("+ isHigh +") p("+ data.gid +"/"+ data.index +"): "+ data.unUsed +"/"+ data.bmp +"<<");
			// Unused slots count as loaded; the first used slot without a bitmap decides false.
			if (data.unUsed || (data.bmp != null)) continue;
			isBMP = false;
			break;
		}
		return isBMP;
	}


	private synchronized void setResolution(boolean isHigh) {// 高解像度か
		LogD("  setResolution() : ("+ isHigh +")<<");
		isHighResolution = isHigh;

		// Each side switches to its large slot only if it is decoded, so a spread can show a large
		// left page beside a small right one.
		dataL = (isHigh && (all[2].bmp != null)) ? all[2] : all[0];
		dataR = (isHigh && (all[3].bmp != null)) ? all[3] : all[1];
		arrNow[0] = dataL;
		arrNow[1] = dataR;
		// 座標系再計算
		if (recalcWideScales()) {	// scale強制設定 - 表示画像サイズ強制再計算
			setScale(0);
			setMove(0, 0);
		} else {
			// A kept scale stays in large mode and only sizes are refreshed; in small mode
			// setScale(0) returns to the fit scale.
			if (isHighResolution) {
				recalcWideSize();
			}
			else{
				setScale(0);
			}
		}
		LogD(" setResolution("+ isHighResolution +") drawX,Y  : ("+ drawX +"/"+ drawY +")<<");
		LogD(" setResolution() gid ,dataL ,dataR  : "+ gid +"("+ dataL.index +", "+ dataR.index +")<<");

	}
	/** scale変動時のBitmap解放・読込 */
	public int recycle2decode(boolean ... args) {
		int numRecycled = 0;
		int numDecoded = 0;
		// With no arguments every bitmap is freed. A first true decodes (all slots, or the set
		// args[1] picks) and shows large slots. A first false frees the large slots, loads the
		// small ones and shows them.
		if (args != null && args.length >= 1) {
			if (args[0]) {	// 高解像度データ decode要求
				numDecoded += (args.length > 1) ? decode(args[1]) : decode();
				setResolution(true);
			}
			else {		// 高解像度データ Recycle要求
				numRecycled += recycle(true);
				numDecoded += decode(false);
				setResolution(false);
			}
		} else {
			numRecycled += recycle();
		}
		if (numRecycled > 0) {
			// Garbage collection is only requested when something was recycled.
			System.gc();
			Runtime.getRuntime().gc();
		}
		return numRecycled + numDecoded;
	}

	private int recycle(boolean ... isHighEnabled) {
		int numRecycled = 0;
		for (Data data : getDatas(isHighEnabled)) {
			if (data.bmp != null) {
				synchronized (data) {
				// Recycled under the slot lock shared with drawPages, so no draw uses it
				// mid-recycle.
				data.bmp.recycle();
				data.bmp = null;
				numRecycled++;
				}
			}
		}
		LogD("  recycle("+ gid +") : "+ numRecycled +"<<");
		return numRecycled;
	}

	private int decode(boolean ... isHighEnabled) {
		int numDecoded = 0;
		for (Data data : getDatas(isHighEnabled)) {
			// Only used, empty slots whose file exists are decoded.
			if ((data.bmp == null) && !data.unUsed
				&& (FileUtil.isExistFile(data.path))
			) {
				synchronized (data) {
					// A failed decode leaves bmp null and uncounted, so drawPages keeps showing
					// the placeholder.
					data.bmp = BitmapFactory.decodeFile(data.path, OptBitmap);

					if (data.bmp != null) {
						data.w = data.bmp.getWidth();
						data.h = data.bmp.getHeight();
						data.rc = new Rect(0, 0, data.w, data.h);
						numDecoded++;
					}
				}
			}
		}
		LogD("  decode("+ gid +") : "+ numDecoded +"<<");
		return numDecoded;
	}

	/**
	 * 移動先座標計算
	 * @param x 相対移動値
	 * @param y 相対移動値
	 * @param isFling フリックかどうか
	 * @return {toX, toY, 中心x, 中心y, 隣Bean移動(-1:L 0:なし 1:R), Bean内ページ移動(-1:L 0:なし 1:R)}
	 */
	int[] calcMove(float x, float y, boolean ... isFling) {
		int[] drwAdjs;
		LogD("  calcMove("+ gid +") : ("+ drawX +","+ drawY +") : "+ x +","+ y +"<<");
		int width2LR = width2LR();
		int height2LR = height2LR();
		// With neither shown page loaded the origin stays put and both move flags are zero.
		if ((dataL.bmp == null) && (dataR.bmp == null)) {
			drwAdjs = new int[] {
				drawX,
				drawY,
				drawX + width2LR / 2,
				drawY + height2LR / 2,
				0, 0
			};
			return (drwAdjs);
		}

		// 1. X,Y移動量計算
		boolean isFlingP = ((isFling != null) && (isFling.length > 0)) && isFling[0] && (Math.abs(x) > Math.abs(y));
		boolean isFlingL = isFlingP && isEdgeL && (x < 0);
		boolean isFlingR = isFlingP && isEdgeR && (x > 0);

		LogD("  calcMove(width2LR, height2LR) : "+ width2LR +","+ height2LR +"<<");
		LogD("  calcMove("+ gid +") isEdgeL,R → isFlingL,R: ("+ isEdgeL +"/"+ isEdgeR +") → ("+ isFlingL +", "+ isFlingR +")<<");
		// x and y are finger deltas, subtracted from the origin.
		int toX = drawX - (int)x;
		int toY = drawY - (int)y;
		LogD("  calcMove(toX, toY) : ("+ toX +","+ toY +")<<");
		// Vertical clamp: with height 800 and content 600, toY 30 becomes 100; with content 1000,
		// toY 30 becomes 0 and toY -300 becomes -200.
		if (toY > 0) {
			toY = (height2LR < height) ? (height - height2LR)/2 : 0;		// 上下センタ表示
		} else {
			if (toY + height2LR < height) {
				toY = (height2LR < height) ? (height - height2LR)/2 : height - height2LR;
			}
		}

		int wideModeToL = 0;	// 隣Bean移動先
		int pageModeToLR = 0;	// Bean内ページ移動先
		if (beanData.isSinglePage || (isWide)) {
			if (isFlingR && (beanRight != null) && (toX + width2LR + wFling < width)) {
				wideModeToL = 1;
				// Moves this bean fully off to the left so the right neighbour, which drawGroups
				// places at drawX + width2LR + getGapR(), lands on its own fitted left margin.
				toX = - width2LR - getGapR() + getGapRL(beanRight);// 余白は小画像余白を考慮した調整
			}
			else if (isFlingL && (beanLeft != null) && (toX > wFling)) {
				wideModeToL = -1;
				// Mirror of the case above, bringing the left neighbour onto its fitted right
				// margin.
				toX = width + getGapL() - getGapLR(beanLeft);// 余白は小画像余白を考慮した調整
			} else {
				// Same clamp as the vertical one: centre when narrower than the screen, otherwise
				// no gap at either side.
				if (toX > 0) {
					toX = (width2LR < width) ? (width - width2LR)/2 : 0;
				} else {
					if (toX + width2LR < width) {
						toX = (width2LR < width) ? (width - width2LR)/2 : width - width2LR;
					}
				}
			}
		}
		else {
			// Origin that shows the left page, centred if narrower than the screen, otherwise
			// clamped to its edges.
			final int toXMinL = (dataL.wTo < width)	// 左ページ表示時のX
				? (toX > 0) || (toX + dataL.wTo < width) ? (width - dataL.wTo) / 2 : toX
				: (toX > 0) ? 0 : ((toX + dataL.wTo < width) ? width - dataL.wTo : toX);
			// Origin that shows the right page, which starts at toX + dataL.wTo; width 800 with
			// both pages 600 wide gives 100 - 600 = -500.
			final int toXMaxR = (dataR.wTo < width)	// 右ページ表示時のX
				? (toX > - dataL.wTo) || (toX + width2LR < width) ? (width - dataR.wTo)/2 - dataL.wTo : toX
				: (toX > - dataL.wTo) ? -dataL.wTo : ((toX + width2LR < width) ? width - width2LR : toX);
			if (isL) {
				// A right fling from the left page turns to the right page if it is loaded and the
				// left page's right edge is on screen.
				if (isFlingR && (dataR.bmp != null) && (toX + dataL.wTo < width)) {
					pageModeToLR = 1;
					toX = toXMaxR;
				}
				else if (isFlingL && (beanLeft != null) && (toX > wFling)) {
					wideModeToL = -1;
					toX = width + getGapL() - getGapLR(beanLeft);// 余白は小画像余白を考慮した調整
				} else {
					toX = toXMinL;
				}
			} else if (isR) {
				// A left fling from the right page turns back to the left page under the mirrored
				// condition.
				if (isFlingL && (dataL.bmp != null) && (toX + dataL.wTo > 0)) {
					pageModeToLR = -1;
					toX = toXMinL;
				}
				else if (isFlingR && (beanRight != null) && (toX + width2LR + wFling < width)) {
					wideModeToL = 1;
					toX = - width2LR - getGapR() + getGapRL(beanRight);// 余白は小画像余白を考慮した調整
				} else {
					toX = toXMaxR;
				}
			}
		}
		// Layout: target x and y, target centre, neighbour move, page move within this bean.
		drwAdjs = new int[] {
			toX,
			toY,
			toX + width2LR / 2,
			toY + height2LR / 2,
			wideModeToL,
			pageModeToLR
		};
		return (drwAdjs);
	}

	void startScale() {	// 描画を高速描画に切替(Paintなし)
		paintNow = null;
	}
	void endScale() {	// 描画に高品質描画オプションを設定
		paintNow = OptPaint;
	}

	/**
	 * 見開き表示時の画面中央ページ判定
	 * @return -1: 対象外, 0: 左, 1: 右
	 */
	int getCenterPos() {
		// 見開き・横長画面時のみ判定
		if (beanData.isSinglePage || (!isWide)) return -1;
		final int from = width / 2;	// 画面中央X
		final int ro = drawX + dataL.wTo;	// 左ページ右端X
		LogD(" getCenterPos() from <= ro : "+ from +" <= "+ ro + "<<");
		// At the fit scale or exactly on the seam the answer is 1 unless isLR; otherwise it is the
		// side under the screen centre.
		return (scale <= scales[0]) || (from == ro)
			? !beanData.isLR ? 1 : 0
			: (from >= ro)
				? 1
				: 0;
	}

	private void calcEdge() {	// 左右端への到達判定
		final int roL = drawX + dataL.wTo;	// 左ページ右端位置
		final int roR = drawX + dataL.wTo + dataR.wTo;	// 右ページ右端位置
		// An edge counts as reached when that side of the content is at or inside the screen; on
		// tall spread screens only the shown page's bounds count.
		if (beanData.isSinglePage || isWide) {	// 単ページ・横長画面の場合
			isEdgeL = (drawX >= 0);
			isEdgeR = (roR <= width);
		} else {
			if (isL) {// 左ページ表示中
				isEdgeL = (drawX >= 0);
				isEdgeR = (roL <= width);
			} else {
				isEdgeL = (roL >= 0);
				isEdgeR = (roR <= width);
			}
		}
		LogD(" calcEdge("+ gid +") isEdgeL,R: ("+ isEdgeL +"/"+ isEdgeR
			+") ... ("+ roL +", "+ roR +") ("+ drawX +", "+ width +")<<");
		LogD(" calcEdge() isWide / isL: ("+ (beanData.isSinglePage || isWide) +"/"+ isL +")<<");
	}

	boolean setMove(float x, float y, boolean ... isCenter) {	// isCenter true: 補正せず移動
		// With isCenter true, x is applied unclamped and the result says whether clamping would
		// have moved it; otherwise it returns false.
		boolean isWoAdj = ((isCenter != null) && (isCenter.length >= 1)) && isCenter[0];
		int[] drwAdjs = calcMove(x, y);
		int toX = (isWoAdj) ? (drawX - (int)x) : drwAdjs[0];
		setXY(toX, drwAdjs[1], isCenter);
		return (toX != drwAdjs[0]);
	}
	void setXY(int xW, int yW, boolean ... isCenter) {
		// When isCenter is true the edge flags are not recalculated.
		boolean isWoAdj = ((isCenter != null) && (isCenter.length >= 1)) && isCenter[0];
		// drawX, Y設定
		drawX = xW;
		drawY = yW;
		// centerX, Y設定
		centerX = drawX + width2LR() / 2;
		centerY = drawY + height2LR() / 2;
		// 端到達判定
		if (!isWoAdj) calcEdge();
		LogD(" setXY("+ gid +") drawX,Y → centerX,Y : ("+ drawX +","+ drawY +") → ("+ centerX +","+ centerY +")<<");
	}

	void setCenterScale(int centerX, int centerY, float newScale) {
		// Forced, so the scale may fall outside scales[0]..scales[3]; the centre is kept and the
		// origin derived from it, e.g. centre 640 with width2LR 1000 gives drawX 140.
		setScale(newScale, true);
		this.centerX = centerX;
		this.centerY = centerY;
		// drawX、Y再計算
		drawX = centerX - width2LR() / 2;
		drawY = this.centerY - height2LR() / 2;
		LogD(" setCenterScale("+ gid +") scale, centerX,Y → drawX,Y : "
			+ newScale +" ,("+ this.centerX +","+ this.centerY +") → ("+ drawX +","+ drawY +")<<");
	}
	boolean setScale(float scale, boolean ... isForce) {
		boolean isWoAdj = ((isForce != null) && (isForce.length >= 1)) && isForce[0];
		LogD(" setScale("+ gid +") : "+ scale +"/"+ this.scale +"/"+ scales[0] +":"+ isWoAdj +"<<");

		// 0以下: 最小スケールに設定し、必ず再計算
		float scaleLast;
		// Zero or less always recalculates: scaleLast is set one below so it differs from the new
		// scale.
		if (scale <= 0) {
			this.scale = scales[0];
			scaleLast = this.scale - 1;
		} else if ((!isWoAdj) && (scale < scales[0])) {
			scaleLast = this.scale;
			this.scale = scales[0];
		} else {
			if ((!isWoAdj) && (scale > scales[3])) {
				scaleLast = this.scale;
				this.scale = scales[3];
			} else {
				scaleLast = this.scale;
				this.scale = scale;
			}
		}
		if (scaleLast != this.scale) {
			// The small-image scale follows every change so both resolutions stay the same size on
			// screen.
			scalePrev = this.scale * scalePrev2Detail;
			recalcWideSize();

			return true;
		} else {
			return false;
		}
	}
	float getScale(boolean isPlus) {
		// isPlus: 次の段階のスケール
		if (isPlus) {
			// Next step above the current scale; only scales[0] to scales[2] are tried, so with
			// scales of 0.5, 1, 2, 4 a scale of 1 gives 2 and a scale of 2 gives 0.5.
			for (int idx = 0; idx < 3; idx++) {
				if (Math.round(this.scale*DEF_SCALE_ROUND)
					< Math.round(scales[idx]*DEF_SCALE_ROUND))
				return scales[idx];
			}
			return scales[0];
		}
		else {
			if (this.scale < scales[0]) {
				return scales[0];
			}
			else if (this.scale > scales[3]) {
				return scales[3];
			} else {
				return this.scale;
			}
		}
	}


	/* ページ間余白 ([0]:L, [1]:R) */
	private int getGapL() {
		// Never less than GAP_W.
		return gapW[0] < GAP_W ? GAP_W : gapW[0];
	}
	private int getGapRL(PageViewBean bean) {
		// The neighbour's fitted margin is used only once its small images are loaded; otherwise
		// this bean's own margin is used.
		if (bean == null) return gapW[0];
		else return (bean.isBitmaps(false))
			? bean.gapW[0]
			: gapW[0];
	}
	private int getGapR() {
		return gapW[1] < GAP_W ? GAP_W : gapW[1];
	}
	private int getGapLR(PageViewBean bean) {
		if (bean == null) return gapW[1];
		else return (bean.isBitmaps(false))
			? bean.gapW[1]
			: gapW[1];
	}


	/* 引数なし: 全データ, true: 高解像度データ, false: 低解像度データ */
	private Data[] getDatas(boolean ... isHighIn) {
		final boolean isPapers = (isHighIn == null) || (isHighIn.length < 1);
		final boolean isHigh;
		if (!isPapers) isHigh = isHighIn[0];
		else isHigh = true;

		return isPapers
			? all
			: isHigh
				? arrHigh
				: arrLow;
	}

	private void recalcWideSize() {
		LogD(" recalcWideSize("+ gid +") scale: ("+ scale +"/"+ scales[0] +")<<");
		// 各ページのスケール値、サイズ値再計算
		Data dtbmp = null;
		// Loaded slots scale by their resolution, e.g. w 400 at scale 0.3 with factor 2.7275 gives
		// scalePrev 0.81825 and wTo 327.
		for (Data data : arrNow) {
			if (data.bmp != null) {
				data.sc = (data.isPrev) ? scalePrev : scale;
				data.wTo = Math.round(data.w * data.sc);
				data.hTo = Math.round(data.h * data.sc);
				dtbmp = data;

			} else {	// 画像未読込
				if ((beanData.isSinglePage && data.unUsed)) {
					data.wTo = 0;
					data.hTo = 0;

				} else {
					// Unloaded pages take half the screen width and full height as a placeholder.
					data.wTo = width / 2;
					data.hTo = height;
				}
			}
		}
		// dtbmp is the last loaded shown slot, so in spread mode a missing page copies its
		// partner's size.
		if (!beanData.isSinglePage) {	// 未読込ページは読込済ページのサイズに合わせる
			for (Data data : arrNow) {
				if ((data.bmp == null)
					&& (dtbmp != null) && (dtbmp.bmp != null)
				) {
					data.wTo = dtbmp.wTo;
					data.hTo = dtbmp.hTo;
				}
			}
		}
	}

	/**
	 * 見開き表示での各スケール計算
	 * @return スケールを初期設定した場合true
	 */
	private boolean recalcWideScales() {
		// A zero scale means no scale has been chosen yet; only then is scale set to the new fit.
		final boolean isSC = (scale == 0);

		scales[0] = calcFitScale();
		Float fitScale = 0.f;
		if (isSC) {
			fitScale = scale = scales[0];
			scalePrev = fitScale * scalePrev2Detail;
		}
		boolean res = (fitScale != 0);

		// 残りのscale組み込み。小、大順
		int scTag = 1, idx = 1;
		// scales[1..3] take consecutive SCALE_STEPS from the first step whose midpoint with its
		// predecessor reaches the fit; steps 1, 2, 4, 8 with fit 1.2 give 2, 4, 8.
		while ((scTag < scales.length) && (idx < DefApp.SCALE_STEPS.length)) {
			boolean isPush;
			if (scTag == 1) {
				isPush = DefApp.SCALE_STEPS[idx-1]
					+ (DefApp.SCALE_STEPS[idx] - DefApp.SCALE_STEPS[idx-1]) * DEF_SCALE_NEAR
					>= scales[scTag-1];
			} else {
				isPush = true;
			}
			if (isPush) {
				scales[scTag] = DefApp.SCALE_STEPS[idx];
				scTag++;
			}
			idx++;
		}

		LogD(" recalcWideScales("+ res +") scale , scales[]："+ String.valueOf(scale)
			+", "+ scales[0] +", "+ scales[1] +", "+ scales[2] +", "+ scales[3] +"<<");

		LogD(" recalcWideScales("+ gid +") (dataL.wTo, dataR.wTo) → (" + dataL.wTo +","+ dataR.wTo +")<<");

		return res;
	}

	private float calcFitScale() {
		float scFit = 0;
		// Zero means no fit is possible yet, which recalcWideScales reports as not initialised.
		if ((dataL.bmp == null) && (dataR.bmp == null)) return scFit;

		// Small-image sizes are converted to large-image units, e.g. 400 px times 2.7275 gives
		// 1091, so fit scales match at both resolutions.
		float wwAdj = (dataL.isPrev) ? dataL.w * scalePrev2Detail : (float)dataL.w;	// 仮表示・オリジナル画像サイズ設定
		float hwAdj = (dataL.isPrev) ? dataL.h * scalePrev2Detail : (float)dataL.h;
		float wwAdjOpp = (dataR.isPrev) ? dataR.w * scalePrev2Detail : (float)dataR.w;	// 仮表示・オリジナル画像サイズ設定
		float hwAdjOpp = (dataR.isPrev) ? dataR.h * scalePrev2Detail : (float)dataR.h;
		float ww, hh = 0;
		// A single page fits the left image alone; if the left slot is unused, only the right
		// image is fitted.
		if (beanData.isSinglePage) {
			if (dataL.unUsed) ww = 0;
			else {
				ww = wwAdj;
				hh = hwAdj;
				wwAdjOpp = hwAdjOpp = 0;
			}
		} else if (dataL.bmp == null) {
			ww = wwAdjOpp;
			hh = hwAdjOpp;
		} else if (dataR.bmp == null) {
			ww = wwAdj;
			hh = hwAdj;
			wwAdjOpp = ww;
			hwAdjOpp = hh;
		} else {
			hh = hwAdj;
			ww = wwAdj;
		}
		float hhMax = Math.max(hh, hwAdjOpp);
		float scBkFit;
		// Wide or single: the combined width and the tallest height must fit; 1280x800 with two
		// 1000x1400 pages gives min(0.64, 0.571) = 0.571.
		if (beanData.isSinglePage || isWide) {
			scFit = calcMinScale(width, height, ww + wwAdjOpp, hhMax);
			gapW = calcGaps(width, ww + wwAdjOpp, scFit);

		} else {	// 左右ページそれぞれに収まる倍率の小さい方
			// On tall spread screens each page is fitted alone and the smaller scale wins; the
			// left margin comes from the left page and the right from the right.
			scBkFit = scFit = calcMinScale(width, height, ww, hh);
			scFit = calcMinScale(width, height, wwAdjOpp, hwAdjOpp);
			if (scBkFit < scFit) scFit = scBkFit;

			int[] gapL = calcGaps(width, ww, scFit);
			int[] gapR = calcGaps(width, wwAdjOpp, scFit);
			gapW[0] = gapL[0];
			gapW[1] = gapR[1];
		}
		gapH = calcGaps(height, hhMax, scFit);

		LogD(" calcFitScale("+ gid +") scFit, gapW[], gapH[] → "+ scFit +", ()"+ gapW[0] +","+ gapW[1] +") , ("+ gapH[0] +","+ gapH[1] +")<<");
		return scFit;
	}

	private int[] calcGaps(int total, float adj, float scale) {
		int[] res = new int[2];
		// Space left over, split in two with the odd pixel at the end: 1280 - 2000 x 0.5714 gives
		// 137, so 68 and 69.
		int gap = (int)(total - adj * scale);
		res[0] = gap / 2;
		res[1] = gap - res[0];
		return res;
	}

	private int width2LR() {
		// Combined drawn width of the shown pages.
		return dataL.wTo + dataR.wTo;
	}
	private int height2LR() {
		// Height of the taller shown page.
		return Math.max(dataL.hTo, dataR.hTo);
	}

	public Rect getPageRect(int pos, double x, double y, double w, double h) {
		// Maps a rectangle in small-bitmap units on page pos (0 left, 1 right) to the screen,
		// offset by the left page width and the vertical centring.
		double left = (float)(drawX + dataL.wTo*pos) + x * scalePrev;
		double top = (float)drawY + (height2LR() - (pos == 0 ? dataL.hTo : dataR.hTo)) / 2 + y * scalePrev;
		return new Rect((int)left
			, (int)top
			, (int)(left + w * scalePrev)
			, (int)(top + h * scalePrev));
	}
	private float calcMinScale(int mwidth, int mhieght, float f1, float f2) {
		// Smaller of the width and height ratios, so the content fits in both directions.
		float f1Fit = mwidth / f1;
		float f2Fit = mhieght / f2;
		return (f1Fit < f2Fit) ? f1Fit: f2Fit;
	}
}
