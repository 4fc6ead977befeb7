/*
 * Tracks and renders one catalog spread (a group of up to two pages, left and right). It keeps the
 * current group, the visible side, the page ids and print paths, and the extra links and link
 * areas that belong to the view. Navigation goes through setPid or setGid: they refill pages, pids
 * and pdfs, then recalcData rebuilds listGL and listGA. Once attached, recalcScreen and drawCanvas
 * render through the helper objects. Fling and zoom run in two phases: toFlingScroll or
 * toScaleScroll records a start, a delta and a duration in arrScroll, sets nextScroll and notifies
 * on BeanData; computeScrollNext then replays the animation with a Scroller, drawing each frame,
 * and clears nextScroll.
 */
package com.welterel.icata.android.bean;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.OverScroller;
import android.widget.Scroller;

import com.welterel.icata.android.activity.AbstractAppActivity;
import com.welterel.icata.android.activity.helper.DownloadHelper;
import com.welterel.icata.android.activity.helper.DrawHelper;
import com.welterel.icata.android.activity.helper.EmbeddedContentsHelper;
import com.welterel.icata.android.activity.helper.ExtraLinkHelper;
import com.welterel.icata.android.activity.helper.GestureHelper;
import com.welterel.icata.android.activity.helper.HeaderFooterHelper;
import com.welterel.icata.android.activity.helper.LinkAreaHelper;
import com.welterel.icata.android.activity.helper.SeekbarHelper;
import com.welterel.icata.android.activity.helper.SurfaceHelper;
import com.welterel.icata.android.activity.view.HeaderFooterFrameLayout;
import com.welterel.icata.android.activity.view.PageSurfaceView;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Catalog閲覧 表示/描画/MNG.
 * 
 */
public class CatalogGroupBean extends AbstractBeanBase {

	// 表示スクロール設定
	private static final int SCROLL_DURATION_SHORT = 100;
	/**
	 * Durations in milliseconds passed to Scroller.startScroll, for the fling and the zoom
	 * animations.
	 */
	private static final int SCROLL_DURATION_LONG = 100;
	/**
	 * A factor of 1.0 gives DecelerateInterpolator its standard ease-out curve for fling movement.
	 */
	private static final float SCROLL_FACTOR = 1.0f;

	/**
	 * Values of nextScroll, the animation computeScrollNext must run next. The two to* entry
	 * points record a new animation only while the value is NONE.
	 */
	private static final int SCROLLER_NONE = 0;
	private static final int SCROLLER_FLING = 1;
	private static final int SCROLLER_SCALE = 2;
	/**
	 * Filled as startX, startY, deltaX, deltaY, duration, in the argument order that startScroll
	 * in computeFling and computeScale expects.
	 */
	private final int[] arrScroll = new int[5];
	/**
	 * Volatile because it is written by the gesture entry points and read and cleared by
	 * computeScrollNext, which may run on another thread.
	 */
	private volatile int nextScroll = SCROLLER_NONE;
	
	/**
	 * Header slot indices handed to helperBars; modeBar chooses which of these slots are shown.
	 */
	private static final int HEADER_TITLE = 0;
	private static final int HEADER_INFORMATION = 1;
	private static final int HEADER_LINKAREA = 2;
	private static final int HEADER_DRAW = 3;

	/**
	 * Footer slot indices handed to helperBars, used the same way as the header slots.
	 */
	private static final int FOOTER_EXTRALINK = 0;
	private static final int FOOTER_SEAKBAR = 1;
	private static final int FOOTER_DRAW = 2;

	private AbstractAppActivity actApp = null;
	public boolean isBarActive = true;
	public boolean isDraw = false;
	public boolean isWide = true;
	private boolean isRelation = false;
	public boolean isSetPidUpdate = false;

	public int gid = 0; // 最後に表示していたGroup ID。0の時は未設定
	public int now = 0; // 最後に表示していたpositon。0:左 1:右
	public int prev = -1; // 直前の表示gid
	public int linkarea = -1; // 画面タップでのLinkArea処理

	public int embeddedContents = -1; // EmbeddedContents
	public int width = 0; // Screen Width
	public int height = 0; // Screen Height

	/**
	 * Set by setGid to arrT[gid - 1].pages. Index 0 is the left page and index 1 the right; a side
	 * with no page holds null.
	 */
	public Beans.Page[] pages = { null, null }; // 都度設定されるpages
	/**
	 * Index 0 and 1 hold the print path of each page. Index 2 holds the whole-group path when both
	 * pages exist, otherwise the path of the single page present.
	 */
	public final String[] pdfs = { null, null, null }; // 都度設定されるpdf
	/**
	 * A pid of 0 marks an empty side; the filters in recalcData skip it.
	 */
	public final int[] pids = { 0, 0 }; // 都度更新されるpid
	/**
	 * nextGid mirrors gid and is returned by computeScrollNext; nextPid is the page a pending
	 * fling should land on.
	 */
	private volatile int nextGid = 0;
	private volatile int nextPid = 0;
	/**
	 * Rebuilt by recalcData: listGL holds the extras for the visible page(s), listGA the link
	 * areas with no duplicates by position and size.
	 */
	public final List<Beans.Extra> listGL = new ArrayList<Beans.Extra>();
	public final List<Beans.Link> listGA = new ArrayList<Beans.Link>();

	private final CatalogDataBean beanData;
	private final PageDrawBean beanDraw;

	public final DrawHelper helperDraw;
	public final SeekbarHelper helperSeekbar;
	public final GestureHelper helperGesture;
	private final SurfaceHelper helperSurface;
	private final HeaderFooterHelper helperBars;
	public final LinkAreaHelper helperLinkArea;
	public final ExtraLinkHelper helperExtraLink;
	public final EmbeddedContentsHelper helperEmbeddedContents;
	public final DownloadHelper helperDownload;

	private final Scroller scrollerScale;
	private final OverScroller scrollerFling;
	
	/**
	 * Builds the draw bean and every helper over the same data bean, then resets all view state
	 * through init().
	 */
	CatalogGroupBean(final CatalogDataBean bean) {
		// メンバ構築
		beanData = bean;
		beanDraw = new PageDrawBean(bean);

		helperDraw = new DrawHelper(bean, this, beanDraw);
		helperSeekbar = new SeekbarHelper(bean, this);
		helperGesture = new GestureHelper(this);
		helperSurface = new SurfaceHelper(false/* background disable */);
		helperBars = new HeaderFooterHelper();
		helperLinkArea = new LinkAreaHelper(bean, this);
		helperExtraLink = new ExtraLinkHelper(bean, this);
		helperEmbeddedContents = new EmbeddedContentsHelper(bean, this);
		helperDownload = new DownloadHelper(bean);

		// This scroller animates zoom rather than position: X runs from 0 to 1,000,000 as progress
		// and Y carries the scale times 1,000,000.
		scrollerScale = new Scroller(MngApp, new AccelerateDecelerateInterpolator());
		scrollerFling = new OverScroller(MngApp, new DecelerateInterpolator(SCROLL_FACTOR));

		init();
	}

	/**
	 * Returns to the unset state with gid 0. The starting side is right (1) when the data is LR
	 * and left (0) otherwise; the final call restores the normal, non-drawing bar layout.
	 */
	public void init() {
		prev = -1;
		nextGid = gid = 0; // nextGidも初期化
		nextPid = 0;
		nextScroll = SCROLLER_NONE;
		now = beanData.isLR ? 1 : 0;
		linkarea = -1;
		width = 0;
		height = 0;
		isRelation = false;
		isSetPidUpdate = false;
		Arrays.fill(pids, 0);
		listGL.clear();
		listGA.clear();

		helperBars.init();
		helperBars.setHeaders(1, -1, -1, 0);
		helperBars.setFooters(-1, FOOTER_SEAKBAR, 0);
		helperEmbeddedContents.removeViews();

		modeBar(false, true);
	}

	/**
	 * computeFling calls this before jumping to another page, so the next page starts from this
	 * reset scale.
	 */
	public void initScaling() {
		getView().scale = 0.0f;
	}

	/**
	 * Data Bean
	 */
	public CatalogDataBean getData() {
		return beanData;
	}

	/**
	 * Draw Bean
	 */
	public PageDrawBean getDraw() {
		return beanDraw;
	}

	/**
	 * View Bean
	 */
	public PageViewBean getView() {
		// Looked up from gid on every call, so once setGid changes gid, every getView() returns
		// the new group's view bean.
		return beanData.getPageView(gid);
	}

	/**
	 * uniqueコードを計算
	 */
	@Override
	public int uniqCode() {
		// Joins the service, volume and catalog ids with the gid and hashes the text, so the code
		// changes whenever the displayed group changes.
		String text = "";
		// Service ID
		text += beanData.serviceid;
		// Volume ID
		text += beanData.volumeid;
		// Catalog ID
		text += beanData.catalogid;
		// Group ID
		text += Integer.toString(gid);
		return text.hashCode();
	}

	/**
	 * Attach
	 */
	public void attach(AbstractAppActivity act, final HeaderFooterFrameLayout view, final PageSurfaceView surface,
			final EditText edit) {
		LogD("  → attach()");
		actApp = act;
		// Initial guess from the activity; changeScreen later replaces it with the real aspect
		// ratio.
		isWide = MngAct.isWide();

		helperBars.attach(view);
		helperDraw.attach(view, surface, edit);
		helperSeekbar.attach(isWide, view);
		helperGesture.attach(isWide, surface);
		helperSurface.attach(surface);
		helperLinkArea.attach(view, surface);
		helperExtraLink.attach(view);
	}

	public void attach(final FrameLayout view) {
		helperEmbeddedContents.attach(view);
	}

	private boolean isAttached() {
		// True only when both the activity and the current page view report attached; recalcScreen
		// and the menu messages depend on it.
		return actApp != null && getView() != null && actApp.isAttached() && getView().isAttached;
	}

	/**
	 * Resize.
	 */
	public void changeScreen(final int cx, final int cy) {
		LogD("  → changeScreen(" + cx + ", " + cy + ")");
		// 再計算
		width = cx;
		height = cy;
		// Wide means landscape: 1920x1080 is wide, while 1080x1920 or a square screen is not.
		isWide = cx > cy;
		// Every page view is resized, not only the current one, so a later group switch already
		// has the new size.
		for (PageViewBean view : beanData.arrPV) {
			view.resize(cx, cy);
		}
		// recalcData must run first because both lists depend on the isWide value just recomputed.
		recalcData();
		recalcScreen();
	}

	/**
	 * 現在のGroup IDに応じたDataをセット.
	 */
	public void recalcData() {
		LogD("  → recalcData() isWide / gid / now: " + isWide + " / " + gid + " / " + now + "<<");
		// gid 0 (unset) or a value past maxGid means no group is displayed, so the lists are left
		// untouched.
		if (gid < 1 || gid > beanData.maxGid) {
			// Groupではない場合は処理しない
			return;
		}
		// リンク処理リセット
		linkarea = -1;
		// Clearing isRelation makes the next recalcScreen redo the menu update and the helper
		// resizes.
		isRelation = false;


		listGL.clear();
		// LocalBootでUpdate/削除されたCatalogは対象外
		if (beanData.isLocalBoot && (beanData.isupdated || beanData.isdeleted)) {
		} else if (isWide) {
			// Wide mode takes extras on any page of this group and keeps only the first one per
			// groupid. An extra with an empty groupid is never added to the set, so each such
			// extra is kept.
			Set<String> groups = new HashSet<String>();
			for (Beans.Extra e : beanData.arrE) {
				if (e.page != null) {
					if (e.page.gid == this.gid) {
						if (!groups.contains(e.groupid)) {
							listGL.add(e);
							if (StringUtil.hasLength(e.groupid)) {
								groups.add(e.groupid);
							}
						}
					}
				}
			}
		} else {
			// Single-page mode keeps only extras on the visible side; pid 0 never matches, so an
			// empty side yields no extras.
			for (Beans.Extra e : beanData.arrE) {
				if (e.pid > 0 && e.pid == pids[now]) {
					listGL.add(e);
				}
			}
		}

		listGA.clear();


		// FLINKページ参照
		boolean isLink = false;
		if (isWide) {
			// 2ページのページに1つでもLink情報あれば true
			for (int p : pids) {
				if (!isLink && p > 0) {
					// arrP is 0-origin, so pid p is stored at index p - 1; one linked page is
					// enough to set isLink.
					isLink = beanData.arrP[p - 1 /* 0 origin */].link > 0;
				}
			}
		} else {
			int p = pids[now];
			isLink = p > 0 && beanData.arrP[p - 1].link > 0;
		}

		if (beanData.isLocalBoot) {
			// LocalBootの場合はLINKの有無に関わらず対象
			isLink = true;
		}

		// Online boot always loads links. Local boot loads them only when offline, or when the
		// catalog is neither updated nor deleted.
		if (isLink && (!beanData.isLocalBoot || (!MngApp.isConnected() || (!beanData.isupdated
				&& !beanData.isdeleted)))) {
			for (Beans.Link l : beanData.listA) {
				if (beanData.isLocalBoot) {
					if (isWide) {
						// Local boot matches the link's trimmed pageid string, parsed as a long,
						// against the visible pids; online boot compares l.pid directly.
						if ((Long.parseLong(l.pageid.trim()) == pids[0] || Long.parseLong(l.pageid.trim()) == pids[1])
								&& listGANotEqual(l, true)) {
							listGA.add(l);
						}
					} else {
						if (Long.parseLong(l.pageid.trim()) == pids[now] && listGANotEqual(l, true)) {
							listGA.add(l);
						}
					}
				} else {
					if (isWide) {
						if ((l.pid == pids[0] || l.pid == pids[1]) && listGANotEqual(l, false)) {
							listGA.add(l);
						}
					} else {
						if (l.pid == pids[now] && listGANotEqual(l, false)) {
							listGA.add(l);
						}
					}
				}
			}
		}



	}

	private boolean isResolutions() {
		return getView() != null && getView().isResolutions();
	}

	/**
	 * Pid -> Gid変換
	 */
	public boolean setPid(final int pid) {
		// Checks that pid is within 1..maxPid and inside arrP, then converts it to that page's
		// group and side.
		if (pid < 1 || pid > beanData.maxPid) {
			return false;
		}
		// 配列範囲外は処理しない
		if (pid > beanData.arrP.length) {
			return false;
		}
		return setGid(beanData.arrP[pid - 1].gid, beanData.arrP[pid - 1].pos);
	}

	/**
	 * 表示Gidをセット
	 */
	public boolean setGid(final int newGid, final int newNow) {
		// Returns true when the group or the visible side actually changed; an out-of-range newGid
		// or a side other than 0 or 1 is refused with false.
		LogD("  → setGid() old → new: (" + gid + ", " + now + ") → (" + newGid + ", " + newNow + ")<<");
		if (newGid < 1 || newGid > beanData.maxGid || newNow < 0 || newNow > 1) {
			return false;
		}
		// 配列範囲外は処理しない
		if (gid > beanData.arrT.length) {
			return false;
		}


		// Group ID更新
		boolean isUpdate = false;
		// Page arrays, paths and the draw bean are rebuilt only when the group itself changes;
		// prev keeps the old gid.
		if (gid != newGid) {
			isUpdate = true;
			prev = gid;
			nextGid = gid = newGid;
			pages = beanData.arrT[gid - 1].pages;
			// Page ID更新
			for (int i = 0; i < pages.length; i++) {
				if (pages[i] != null) {
					pids[i] = pages[i].pid;
					pdfs[i] = AppUtil.getEnumPath(EnumPath.PagePrintPid, beanData.serviceid, beanData.volumeid,
							beanData.catalogid, pages[i].pid);
					// Holds the path of the last non-null side seen. For example, if only the
					// right page exists, pdfs[2] equals pdfs[1]; when both exist the assignment
					// below replaces it.
					pdfs[2] = pdfs[i];
				} else {
					pids[i] = 0;
					pdfs[i] = null;
				}
			}
			// 左右両方のベージがある場合のみ計算
			if (pages[0] != null && pages[1] != null) {
				pdfs[2] = AppUtil.getEnumPath(EnumPath.PagePrintGid, beanData.serviceid, beanData.volumeid,
						beanData.catalogid, gid);
			}
			LogD("  <setGid> pages: {" + pages[0] + "," + pages[1] + "} " + gid + "," + beanData.maxPid + ","
					+ beanData.maxGid + "<<");
			// 描画BeanのGroup更新
			getDraw().setGid(getView());
		}
		// Group内表示位置更新
		boolean isNowSwitch = false;
		// The side switches only if the target side has a page. With newNow 1 on a group whose
		// right page is null, now stays unchanged.
		if ((isUpdate || now != newNow) && pages[newNow] != null) {
			isNowSwitch = true;
			now = newNow;
			getView().setPos(now); // SurfaceViewの中央位置更新
		}
		// Defineデータ再生成
		if (isUpdate || (isNowSwitch && !isWide)) {
			// Wide mode already shows both sides, so a side switch rebuilds the lists only in
			// single-page mode, where they depend on pids[now].
			recalcData();
			// Catalogviewログ
			BeanLog.add(EnumLog.Catalogview, BeanData.serviceid, BeanData.volumeid, BeanData.catalogid, getActPids());
		}
		LogD("  setGid(" + isUpdate + "/" + isNowSwitch + ") (prev, gid, now): {" + prev + "," + gid + "," + now + "}");
		LogD("  setGid() isAttached(): " + isAttached() + "<<");
		// Callers such as setCenterPos see false when neither the group nor the side changed.
		return isUpdate || isNowSwitch;
	}

	/**
	 * PID存在検索確認.
	 */
	public boolean hasPid(final int pid) {
		// Checks only the currently loaded pages; computeFling treats a miss as a group change.
		for (Beans.Page page : pages) {
			if (page != null && page.pid == pid) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 表示中のPID取得.
	 */
	public int getPid() {
		Beans.Page p = pages[now];
		return p != null ? p.pid : 0;
	}

	/**
	 * 表示中のPID一覧取得.
	 */
	public int[] getActPids() {
		// In wide mode this is the pids array itself, both entries, possibly containing 0.
		return isWide ? pids : new int[] { getPid() };
	}

	/**
	 * Resolves a group step into a target pid. With gid 5 and move 1, the target is group 6 in LR
	 * order and group 4 otherwise. isFirst prefers the left page, otherwise the right; a missing
	 * or short group falls back to the current pid.
	 */
	private int getMovePid(final int move, final boolean isFirst) {
		int gid = this.gid + (getData().isLR ? move : -move);
		LogD("getMovePid：" + this.gid + " (" + move + ", " + isFirst + ") → " + gid + "<<");
		if (gid < 1 || gid > beanData.arrT.length || beanData.arrT[gid - 1].pages == null
				|| beanData.arrT[gid - 1].pages.length < 2) {
			return getPid();
		}
		Beans.Page[] pp = beanData.arrT[gid - 1].pages;
		LogD("getMovePid _pages ：" + pp[0] + ", " + pp[1] + "<<");
		for (int i = 0; i < 2; i++) {
			Beans.Page p = pp[isFirst ? i : (i + 1) % 2];
			if (p != null) {
				return p.pid;
			}
		}
		return getPid();
	}

	/**
	 * 表示Draw状態設定。
	 */
	public void modeBar(final boolean isDraw, final boolean isBarActive) {
		// Draw開始時にログを送信
		if (!this.isDraw && isDraw) {
			// Logged only on the transition into drawing, not on repeated calls while already
			// drawing.
			BeanLog.add(EnumLog.OpenPaint, BeanData.serviceid, BeanData.volumeid, BeanData.catalogid, getActPids());
		}
		this.isDraw = isDraw;
		this.isBarActive = isBarActive;

		// Draw View用のheaderは切り替える
		if (isDraw) {
			// Drawing mode shows only the draw bars, active mode shows the full set, and inactive
			// mode keeps only the link area header and the extra-link footer.
			helperBars.showHeaders(HEADER_DRAW);
			helperBars.showFooters(FOOTER_DRAW);
		} else if (isBarActive) {
			helperBars.showHeaders(HEADER_TITLE, HEADER_INFORMATION, HEADER_LINKAREA);
			helperBars.showFooters(FOOTER_EXTRALINK, FOOTER_SEAKBAR);
		} else {
			helperBars.showHeaders(HEADER_LINKAREA);
			helperBars.showFooters(FOOTER_EXTRALINK);
		}
		// Bar位置を更新
		helperBars.showHeaderFooter();

		// The menu is rebuilt only when a screen is attached to receive the message.
		if (isAttached()) {
			// メニュー更新
			MngMsg.sendArgs(EnumMsg.CreateMenu);
		}
	}

	/**
	 * Delegates the tap hit test to the link area helper with screen coordinates.
	 */
	public boolean hitXY(final int x, final int y) {
		return helperLinkArea.hitDataLink(x, y);
	}

	public boolean isDrawBar() {
		// True only while drawing and while the draw header slot is shown.
		return isDraw && helperBars.isHeader(HEADER_DRAW);
	}

	public void setLinkAreaBar(final boolean visit, final boolean enabled) {
		// Ignored while drawing, so the draw-only bar layout is not disturbed.
		if (isDraw) {
			return;
		}
		helperBars.setHeader(HEADER_LINKAREA, visit, enabled);
		helperBars.showHeaderFooter();
	}

	public void setExtraLinkBar(final boolean visit, final boolean enabled) {
		if (isDraw) {
			return;
		}
		helperBars.setFooter(FOOTER_EXTRALINK, visit, enabled);
		helperBars.showHeaderFooter();
	}

	/**
	 * Toggles both the visibility and the enabled state of the information header together.
	 */
	public void useInformation(final boolean use) {
		// Information 表示/非表示
		helperBars.setHeader(HEADER_INFORMATION, use, use);
	}

	public boolean hasInformation() {
		return helperBars.hasHeader(HEADER_INFORMATION);
	}

	public boolean hasLinkArea() {
		return helperBars.hasHeader(HEADER_LINKAREA);
	}

	/**
	 * Keeps the draw header and footer visible and only changes whether they are enabled.
	 */
	public void setDrawBar(final boolean enabled) {
		// Draw View用のheaderは切り替える
		helperBars.setHeader(HEADER_DRAW, true, enabled);
		helperBars.setFooter(FOOTER_DRAW, true, enabled);

		helperBars.showHeaderFooter();

		if (isAttached()) {
			// メニュー更新
			MngMsg.sendArgs(EnumMsg.CreateMenu);
		}
	}

	public Rect getLinkedRect(final Beans.Link l) {
		if (getView() == null) {
			return null;
		}
		// Maps the link's page-relative rectangle to the screen, using the side the link's page
		// sits on.
		return getView().getPageRect(l.page.pos, l.x, l.y, l.w, l.h);
	}

	public Rect getEmbeddedRect(final Beans.EmbeddedContent e) {
		if (getView() == null) {
			return null;
		}
		return getView().getPageRect(e.page.pos, e.conX, e.conY, e.conW, e.conH);
	}

	public boolean hasBookmark() {
		// The gid check comes first because arrT is 0-origin and gid 0 means no group.
		return gid >= 1 && beanData.arrT[gid - 1].isBookmark;
	}

	public void setBookmark(final boolean flag) {
		beanData.setBookmark(gid, flag);
	}

	/**
	 * 画面再計算.
	 */
	public void recalcScreen(final boolean... initScale) {
		// Optional argument: passing true resets the zoom before redrawing; calling with no
		// arguments keeps the current scale.
		LogD("  → recalcScreen() : gid / now / getView(): " + gid + "/" + now + "/" + getView() + "<<");
		if (gid < 1 || gid > beanData.maxGid) {
			// Groupではない場合は処理しない
			return;
		}
		if (now < 0 || now > 1) {
			// Group内の位置を示すNowが異常値
			return;
		}
		if (!isAttached()) {
			// 画面に接続されていなの場合は処理しない
			return;
		}

		// 拡大リセット
		if (initScale != null && initScale.length > 0 && initScale[0]) {
			// Resets the zoom only when the first argument is true.
			getView().initScale();
		}

		// スレッド処理開始
		refresh();

		// ローディング更新
		setProgress();

		LogD(" recalcScreen(02) <<");
		// 描画
		drawCanvas();

		// Menu and helper layout run once after each recalcData or init, tracked by isRelation.
		if (!isRelation) {
			// メニュー更新
			MngMsg.sendArgs(EnumMsg.CreateMenu);
			helperBars.showHeaderFooter(false);
			// 閲覧エリア更新
			helperDraw.resize();
			helperSeekbar.resize(isWide);
			helperGesture.resize(isWide);
			helperEmbeddedContents.foreseeing();
			helperExtraLink.resize();
			helperLinkArea.resize();

			isRelation = true;
		}

		// Bars are always shown again at the end of each redraw.
		helperBars.showHeaderFooter(true);
	}

	/**
	 * プログレスバーの表示選択をする.
	 */
	public void setProgress() {
		// Hides the progress bar when the view has an image suited to the current state; otherwise
		// shows it and requests another load pass.
		if (getView() != null && getView().isShowAppropriate()) {
			MngAct.dismissProgressBar();
		} else {
			MngAct.showProgressBar();
			refresh();
		}

	}

	/**
	 * 再描画処理.
	 */
	private boolean refresh() {
		LogD(" refresh(" + gid + ") nextGid : " + nextGid + " ... " + isResolutions() + "<<");
		// Adds the page-turning task only if it is not already queued, then wakes any thread
		// waiting on BeanData's monitor.
		if (!MngExec.isEnum(EnumExecutor.PageTurning)) {
			MngExec.addTask(EnumExecutor.PageTurning);
		}
		try {
			synchronized (BeanData) {
				BeanData.notifyAll();
			}
			return true;
		} catch (IllegalMonitorStateException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 描画.
	 */
	public void drawCanvas() {
		LogD(" drawCanvas() <<");
		Canvas c = null;
		try {
			// If the surface cannot be locked, nothing is drawn. Layers go background, page image,
			// link areas, then paint on top, and the finally block unlocks only a canvas that was
			// actually locked.
			c = helperSurface.lock();

			if (c != null) {
				helperEmbeddedContents.drawEmbeddedContents();
				// 背景描画
				c.drawColor(Color.LTGRAY);
				// 画像描画
				if (getView() != null) {
					getView().drawCanvas(c);
				}
				// LinkArea描画
				helperLinkArea.drawLinkedArea(c);

				// ペイント描画
				beanDraw.drawPaint(c);
			}
		} finally {
			// Canvasのロックオン解除
			if (c != null) {
				helperSurface.unlock(c);
			}
		}
	}

	/**
	 * Scale開始設定.
	 */
	public void startScale() {
		if (getView() != null) {
			getView().startScale();
		}
		beanDraw.startScale();

		// Remembers the scale at gesture start; toScaleScroll compares its target with this value
		// to decide whether to log the zoom.
		startScale = getView().scale;
	}

	/**
	 * Scale終了設定.
	 */
	public void endScale() {
		if (getView() != null) {
			getView().endScale();
		}
		beanDraw.endScale();
	}

	public boolean setCenterPos() {
		LogD(" setCenterPos (03) getView() : " + getView() + "<<");
		if (getView() == null) {
			return false;
		}
		int now = this.now;
		// Recomputes which side sits at the screen center and passes it to setGid, which returns
		// true only on a real change.
		int center = getView().getCenterPos();
		LogD(" setCenterPos() now → to : " + now + " → " + center + "<<");
		return setGid(gid, center);
	}

	public void drawMoveRate(final float oX, final float oY, final float nX, final float nY, final float scale) {
		if (getView() == null) {
			return;
		}

		LogD("  drawMoveRate(" + scale + ") : (" + oX + ", " + oY + ") → (" + nX + ", " + nY + ")<<");

		// First shifts the draw origin by the finger motion, then rescales around the new focal
		// point. For example, with rate 2, nX 100 and sX 40, the result is 100 - 60 * 2 = -20.
		float sX = 0.0f, sY = 0.0f, sS = getView().scale;
		sX = getView().drawX;
		sY = getView().drawY;
		sX -= oX;
		sY -= oY;
		sX += nX;
		sY += nY;

		if (getView().setScale(sS * scale, true)) {

			// スクロールも異動
			final float rate = getView().scale / sS;
			sX = nX - (nX - sX) * rate;
			sY = nY - (nY - sY) * rate;
		}
		getView().setXY((int) sX, (int) sY);

		LogD(" drawMoveRate(02) <<");
		// 描画
		helperEmbeddedContents.updatePosEmbeddedContents(); // 拡大表示中のEmbeddedContentsの表示位置更新
		drawCanvas();
	}

	// Scroller受け渡し用
	public boolean drawScroll(final float dX, final float dY) {
		if (getView() == null) {
			return false;
		}
		// Returns whatever setMove reports, after redrawing regardless.
		boolean ret = getView().setMove(dX, dY, true);

		LogD(" drawScroll() <<");
		// 描画
		drawCanvas();

		return ret;
	}

	// スクロール変換
	public boolean toFlingScroll(final float vX, final float vY, final boolean... initScale) {
		// check only feeds the log text; initScale itself is passed through to calcMove.
		final boolean check = initScale != null && initScale.length >= 1 && initScale[0];
		LogD("  toFlingScroll() getView(" + gid + "): " + getView() + "..." + now + "<<");
		if (getView() == null) {
			return false;
		}
		// 移動前にfling初期化する
		if (nextScroll == SCROLLER_NONE) {
			// Velocity is negated into a move. The result holds targetX, targetY, deltaX, deltaY,
			// group step and page step.
			int[] ms = getView().calcMove(-vX, -vY, initScale);
			// 移動
			int toX = ms[0];
			int toY = ms[1];
			int dX = ms[2];
			int dY = ms[3];
			int toG = ms[4];
			int toP = ms[5];
			LogD("toFlingScroll：(drawX, drawY, centerX, centerY, scale) → (" + getView().drawX + ", "
					+ getView().drawY + ", " + getView().centerX + ", " + getView().centerY + ", " + getView().scale
					+ ")<<<");
			LogD("toFlingScroll：(toG, toP) → (" + toG + ", " + toP + ")<<<");
			// 位置のずれがなければ終了
			if (toG == 0 && toX == getView().drawX && toY == getView().drawY) {
				// With no group step and the target equal to the current position there is nothing
				// to animate, and nextScroll stays NONE.
				return false;
			}
			// -------座標設定開始-------
			int oldDX = getView().drawX;
			int oldDY = getView().drawY;
			arrScroll[0] = oldDX; // startX
			arrScroll[1] = oldDY; // startY
			// Stored as deltas from the current draw position because startScroll takes a
			// distance, not an end point.
			arrScroll[2] = toX - oldDX; // bottomX
			arrScroll[3] = toY - oldDY; // bottomY
			arrScroll[4] = SCROLL_DURATION_SHORT; // duration
			// ステージ変更
			nextScroll = SCROLLER_FLING;
			// ページ更新用
			if (toG != 0) {
				// なんらかのGroup移動が発生.
				nextPid = getMovePid(toG, toG > 0);
			} else if (toP != 0) {
				// なんらかのPage移動が発生
				nextPid = getMovePid(0, toP < 0);
			} else {
				// 変化なし
				nextPid = getPid();
			}
		}
		// A group step aims at the neighbouring group, on its first side when the step is
		// positive. A page step stays in this group, with a negative step favouring the first
		// side; with neither, the target is the current page.
		LogD("toFlingScroll：nextPid → " + nextPid + "<<<");

		// Wakes the waiting thread so the recorded animation gets run by computeScrollNext.
		synchronized (BeanData) {
			BeanData.notifyAll();
		}

		// false は 終了とみなす
		return nextScroll != SCROLLER_NONE;
	}

	// ScaleStageへの受け渡し用
	public boolean toScaleScroll(final float cX, final float cY, final boolean isZoomIn) {
		LogD(" toScaleScroll() getView(" + gid + "/" + now + "): " + cX + "," + cY + ":" + isZoomIn + "<<");
		boolean draw = false;
		LogD(" toScaleScroll() nextScroll ：" + nextScroll + "<<<");
		if (getView() == null) {
			return draw;
		}

		// The snapshot is taken only when no animation is pending, so a second pinch during
		// playback does not overwrite it.
		if (nextScroll == SCROLLER_NONE) {
			// 拡大縮小を現在のscrollサイズと中心位置を保持
			// (x,y,scale)
			scalePageXY = getView().getPageXY(cX, cY);
			scaleCX = getView().centerX;
			scaleCY = getView().centerY;
			// From
			scaleFrom = getView().scale;
			scaleTo = getView().getScale(isZoomIn);
			// A zoom-in always logs; a zoom-out logs only if it ends at a scale other than the
			// gesture-start one.
			isSendLog = isZoomIn || startScale != scaleTo;
			float pX = cX - getView().drawX;
			float pY = cY - getView().drawY;
			// Offsets keep the focal point fixed. With scaleFrom 1, scaleTo 2 and pX 100, the move
			// is 100 * 2 - 100 = 100.
			float rate = scaleTo / scaleFrom;
			// Topまで仮表示してみる
			getView().setScale(scaleTo);
			// Entries [0] and [1] are the final draw position and [2] and [3] the final center,
			// which computeScale approaches frame by frame.
			scaleLCG = getView().calcMove(pX * rate - pX, pY * rate - pY);
			LogD(" toScaleScroll() startScale / scaleFrom / scaleTo: " + startScale + " / " + scaleFrom + " / "
					+ scaleTo + "<<");
			// Posやサイズに変化があるは
			if (scaleLCG[0] != getView().drawX || scaleLCG[1] != getView().drawY
					|| scaleFrom != scaleTo) {
				draw = true;
				// -------拡大縮小開始-------
				arrScroll[0] = 0; // startX
				// Scale is stored times 1,000,000 to fit the scroller's int coordinates. For 1.0
				// to 2.0, startY is 1,000,000 and deltaY is 1,000,000.
				arrScroll[1] = (int) (scaleFrom * 1000000.0f); // startY
				arrScroll[2] = 1000000; // bottomX
				arrScroll[3] = (int) (scaleTo * 1000000.0f) - arrScroll[1]; // bottomY
				arrScroll[4] = SCROLL_DURATION_LONG; // duration
				// ステージ変更
				nextScroll = SCROLLER_SCALE;
			} else {
				// ピンチアウトが実際に行われない場合はLogをここで送信
				sendLogZoomPage();
				// When neither position nor scale would change, the log is sent now and nothing is
				// queued.
				return false;
			}
		}
		// Notified even when an animation was already pending, so the waiting thread reruns it.
		synchronized (BeanData) {
			BeanData.notifyAll();
		}

		// false は 終了とみなす
		return nextScroll != SCROLLER_NONE ? true : draw;
	}

	// 継続しなければならないかの回答
	public int computeScrollNext() {

		// Runs the pending scale or fling, clears the reservation, settles the visible side
		// through setCenterPos, and returns the gid now shown.
		LogD(" computeScrollNext() nextScroll ：" + nextScroll + "<<<");

		// 予約ステージ処理
		if (nextScroll == SCROLLER_SCALE) {
			// 拡大縮小
			computeScale();
		}
		if (nextScroll == SCROLLER_FLING) {
			// Scroller処理
			computeFling();
		}
		// 予約終了
		nextScroll = SCROLLER_NONE;

		setCenterPos();

		return nextGid;
	}

	// スクロール処理
	private void computeFling() {
		// ページ更新は必要か
		boolean isGroupChange = !hasPid(nextPid);
		// A target outside the loaded pages means a group change; inside them but different from
		// the visible one means a side change.
		boolean isPageChange = !isGroupChange && nextPid != getPid();
		LogD(" computeFling() isGroup, isPage  : " + isGroupChange + ", " + isPageChange + " <<");
		// Page変更/Group変更時はEmbeddedContentsを非表示
		if (isGroupChange || isPageChange) {
			helperEmbeddedContents.surfaceHide();
		}
		// Stops any earlier run so startScroll starts from the recorded position.
		scrollerFling.forceFinished(true);
		// 初期化はScrollerに任せる
		scrollerFling.startScroll(arrScroll[0], arrScroll[1], arrScroll[2], arrScroll[3], arrScroll[4]);
		startScale();
		// 手動でcomputeScrollOffsetし、計算内容を描画
		while (scrollerFling.computeScrollOffset()) {
			// Each frame draws and then moves, so the drawn frame trails by one step; the
			// drawCanvas after the loop shows the end position.
			LogD(" computeFling(02) : (%d, %d)<<", scrollerFling.getCurrX(), scrollerFling.getCurrY());
			// 描画
			helperEmbeddedContents.updatePosEmbeddedContents(); // 拡大表示中のEmbeddedContentsの表示位置更新
			drawCanvas();
			// スクロール変更
			// PageBean更新
			getView().setXY(scrollerFling.getCurrX(), scrollerFling.getCurrY());
		}
		// On a page or group change, the scale is reset and setPid loads the target after the
		// animation has finished.
		endScale();
		// 描画
		drawCanvas();
		// Page変更/Group変更時：変更後の状態を再取得
		if (isGroupChange || isPageChange) {
			// リセット
			initScaling();
			// do Draw queue
			setPid(nextPid);
		}
	}

	// 拡大縮小処理
	private void computeScale() {
		// -------拡大縮小開始-------
		scrollerScale.forceFinished(true);
		// Runs synchronously: the loop below keeps stepping until the scroller finishes.
		scrollerScale.startScroll(arrScroll[0], arrScroll[1], arrScroll[2], arrScroll[3], arrScroll[4]);
		// 描画開始
		startScale();
		// Starts from the recorded scale, because toScaleScroll had already set the target scale
		// for its trial move.
		getView().setScale(scaleFrom, true);
		// 手動でcomputeScrollOffsetし、計算内容を描画
		while (scrollerScale.computeScrollOffset()) {
			// At getCurrX 500,000 the rate is 0.5, so the center sits halfway between the start
			// center and the target center.
			final float rate = scrollerScale.getCurrX() / 1000000.0f;
			int biasX = (int) (scaleCX + (scaleLCG[2] - scaleCX) * rate);
			int biasY = (int) (scaleCY + (scaleLCG[3] - scaleCY) * rate);
			final float scale = scrollerScale.getCurrY() / 1000000.0f;
			getView().setCenterScale(biasX, biasY, scale);
			// 描画
			LogD(" computeScale(02) <<");
			drawCanvas();
		}
		// 最終セットし直し
		getView().setScale(scaleTo);
		// Sets the exact target values so rounding in the frames does not leave the view off
		// target.
		getView().setXY(scaleLCG[0], scaleLCG[1]);

		// ピンチアウトは実際に行われた場合ログを送信する
		sendLogZoomPage();

		// -------拡大縮小終了-------
		endScale();
		// 描画
		LogD(" computeScale(99) <<");
		drawCanvas();
	}

	// 拡大縮小ログ送信
	private void sendLogZoomPage() {
		// isSendLog is cleared so each gesture logs at most once.
		if (isSendLog) {
			isSendLog = false;
			// scalePageXY[0] selects the side in pids; [1] and [2] give the page coordinates of
			// the zoom point.
			BeanLog.add(EnumLog.ZoomPage, BeanData.serviceid, BeanData.volumeid, BeanData.catalogid,
					pids[scalePageXY[0]], FormatUtil.safeUs("x:%d;y:%d", scalePageXY[1], scalePageXY[2]),
					FormatUtil.safeUs("%f", getView().scale));
		}
	}

	/**
	 * Zoom state that toScaleScroll fills and computeScale and sendLogZoomPage read.
	 */
	private int[] scalePageXY = null;
	private int scaleCX = 0;
	private int scaleCY = 0;
	private float scaleFrom = 0.0f;
	private float scaleTo = 0.0f;
	private float startScale = 0.0f;
	private int[] scaleLCG = null;

	private boolean isSendLog = false;

	// 同じ位置・サイズのLinkがlistGAに未登録ならtrue
	private boolean listGANotEqual(final Beans.Link l, final boolean isPageId) {
		// Duplicates are links on the same page key with identical x, y, w and h. Local boot
		// compares pageid strings and online boot compares pid.
		for (Beans.Link a : listGA) {
			if (isPageId) {
				if (TextUtils.equals(a.pageid, l.pageid) && a.w == l.w && a.h == l.h && a.x == l.x && a.y == l.y) {
					return false;
				}
			} else {
				if (a.pid == l.pid && a.w == l.w && a.h == l.h && a.x == l.x && a.y == l.y) {
					return false;
				}
			}
		}
		return true;
	}

}
