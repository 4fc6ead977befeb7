/*
 * Plays one movie described by the shared BeanMovie fields in a MediaSurfaceView, under a toolbar
 * header that a tap on the bar layout toggles. On resume the movie's file path is used when it is
 * non-empty, and its URI otherwise. An auto-hide of the bars is scheduled, the start time is
 * recorded and a play event is logged. When a MovieReady message later arrives, onMessage sends
 * MovieStart either at once or after a computed wait, and MovieStart starts and shows the view.
 * The toolbar menu offers either adding to or removing from the rack, queues a RackEdit task, and
 * is rebuilt when that task ends.
 */
package com.welterel.icata.android.activity;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.helper.SurfaceHelper;
import com.welterel.icata.android.activity.view.HeaderFooterFrameLayout;
import com.welterel.icata.android.activity.view.MediaSurfaceView;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;

import java.io.IOException;

public class MoviePlayerActivity extends AbstractAppActivity
		implements InterfaceMessage, View.OnClickListener, Toolbar.OnMenuItemClickListener {

	/**
	 * Milliseconds subtracted from the time between resume and MovieReady when working out how
	 * long to hold back MovieStart.
	 */
	private static final int DEF_WAIT_MOVIE = 400;


	private HeaderFooterFrameLayout frameLayout = null;
	private View viewRoot = null;
	private MediaSurfaceView viewMedia = null;
	/**
	 * The bars start out visible, so the first toggle, usually the delayed DelayInvisible, hides
	 * them.
	 */
	private boolean isShow = true;


	/** Surfaceを取り扱う */
	private final SurfaceHelper helperSurface = new SurfaceHelper(false);

	/** 開始時間 */
	private long timeStart = 0;

	/** 準備完了時間 */
	private long timeReady = 0;

	public MoviePlayerActivity() {
		// Registers the executor kinds this screen uses; RackEdit is the one the menu queues tasks
		// on.
		super(new EnumExecutor[]{EnumExecutor.CatalogData, EnumExecutor.RackEdit, EnumExecutor.Sync});
	}


	/**
	 * 生成
	 */
	@Override
	protected final void inCreate() {
		LogD(" <<MoviePlayerActivity>> inCreate: START<<");

		getToolbar().setOnMenuItemClickListener(this);

		viewRoot = ResUtil.findView(this, R.id.movie_player);
		viewMedia = (MediaSurfaceView) ResUtil.findView(this, R.id.media_player_surfaceview);
		frameLayout = (HeaderFooterFrameLayout) ResUtil.findView(this, R.id.media_player_bars);
		if (frameLayout != null) {
			frameLayout.setOnClickListener(this);
			// Adds the toolbar as a header of the bar layout so that setShowHide in
			// showHeaderFooter covers it.
			frameLayout.addHeader(R.id.act_toolbar_id, 2);
		}

		helperSurface.attach(viewMedia);

		LogD("   viewMedia :" + viewMedia + "<<");
		LogD(" <<MoviePlayerActivity>> inCreate: END<<");
	}

	/**
	 * 再開
	 */
	@Override
	protected void inResume() throws IOException {
		LogD(" <<MoviePlayerActivity>> inResume: START<<");
		LogD("   BeanMovie.path :" + BeanMovie.path + "<<");
		LogD("    ... FileUtil.isExistFile() :" + FileUtil.isExistFile(BeanMovie.path) + "<<");
		LogD("   BeanMovie.uri  :" + BeanMovie.uri + "<<");

		// Both branches start at BeanMovie.movie_start, so a resumed movie keeps its offset
		// whichever source is used.
		if (StringUtil.hasLength(BeanMovie.path)) {
			viewMedia.setDataSource(BeanMovie.path, BeanMovie.movie_start);
		} else {
			viewMedia.setDataSource(BeanMovie.uri, BeanMovie.movie_start);
		}

		// 非表示遅延
		MngMsg.delayArgs(3000L, EnumMsg.DelayInvisible);

		setTitleText1(BeanMovie.name);


		// Taken after the data source is set; MovieReady measures the readiness delay from here.
		timeStart = SystemClock.uptimeMillis();

		BeanLog.add(EnumLog.Movieplayer,
				BeanMovie.serviceid, BeanMovie.volumeid, BeanMovie.catalogid, BeanMovie.movie_id, BeanMovie.movie_start);

		LogD(" <<MoviePlayerActivity>> inResume: END<<");
	}

	/**
	 * 停止する
	 */
	@Override
	protected void inPause() {
		// Cancels the 3000 ms auto-hide scheduled in inResume so it cannot toggle the bars while
		// paused; the next resume schedules it again.
		MngMsg.cancelEnum(EnumMsg.DelayInvisible);
	}



	@Override
	public void inConfiguration(Configuration newConfig) {
		if (viewRoot != null) {
			viewRoot.requestLayout();
		}
	}

	/**
	 * クリック
	 */
	@Override
	public
	void onClick(View v) {
		LogD("   onClick() v :" + v + "<<");


		// Only taps on the bar layout toggle the header and footer; other views are ignored.
		if (v == frameLayout) {
			showHeaderFooter();
		}

	}


	/**
	 * インフレ時の処理
	 *
	 * @param menu
	 */
	@Override
	public final void inCreateMenu(Menu menu) {
		LogD(" <<inCreateMenu>> :" + menu + "<<");
		LogD(" inCreateMenu  BeanMovie.id       :" + BeanMovie.id + "<<<");
		LogD(" inCreateMenu  BeanMovie._delete  :" + BeanMovie._delete + "<<<");
		LogD(" inCreateMenu  BeanMovie.isInRack()  :" + BeanMovie.isInRack() + "<<<");

		if (menu == null) return;

		// Exactly one of the two rack items is kept, chosen by whether the movie is already in the
		// rack.
		if (BeanMovie.isInRack()) {
			menu.removeItem(R.id.menu_movie_add_rack);
		} else {
			menu.removeItem(R.id.menu_movie_del_rack);
		}

	}

	/**
	 * 選択された時の処理
	 *
	 * @param item
	 * @return
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		LogD(" onMenuItemClick() item  :" + item + "<<<");

		switch (item.getItemId()) {

			case R.id.menu_movie_add_rack:
				// The third argument is true for adding and false for removing; the outcome is
				// handled under RackEdit in onMessage.
				MngExec.addTask(EnumExecutor.RackEdit, BeanMovie.makeCatalog(), true);
				break;
			case R.id.menu_movie_del_rack:
				MngExec.addTask(EnumExecutor.RackEdit, BeanMovie.makeCatalog(), false);
				break;
		}
		// Returns true for every item, including ids not matched above.
		return true;
	}


	/**
	 * メッセージ受信時の処理
	 *
	 * @param msg
	 * @param arg1
	 * @param arg2
	 * @param obj
	 * @return
	 */
	@Override
	public boolean onMessage(EnumMsg msg, int arg1, int arg2, Object obj) {

		switch (msg) {
			case MovieReady:
				timeReady = SystemClock.uptimeMillis();
				// Example: ready 1000 ms after resume gives 1000 - 400 = 600, so with movie_start
				// 0 MovieStart is posted 600 ms later; ready after 300 ms gives -100, and any
				// positive movie_start, also goes straight to an immediate send.
				long delay = timeReady - timeStart - DEF_WAIT_MOVIE;
				if (delay >= 0 && BeanMovie.movie_start <= 0) {
					MngMsg.delayArgs(delay, EnumMsg.MovieStart);
				} else {
					MngMsg.sendArgs(EnumMsg.MovieStart);
				}
				return true;

			case MovieStart:
				viewMedia.start();
				viewMedia.show();
				return true;

			case RackEdit:
				// Copies the returned catalog's id and delete flag into BeanMovie before the menu
				// is rebuilt.
				if (obj instanceof Structs.Catalog) {
					Structs.Catalog catalog = (Structs.Catalog) obj;
					BeanMovie.id = catalog.id;
					BeanMovie._delete = catalog._delete;

					LogD(" RackEdit  catalog.id       :" + catalog.id + "<<<");
					LogD(" RackEdit  catalog._delete  :" + catalog._delete + "<<<");
				}
				if (msg.isTaskEnd(arg1)) {
					createMenu();
				}
				// Unlike the other cases this falls through to return false after handling.
				break;

			case DelayInvisible:
				showHeaderFooter();
				return true;

			// Consumed without any action.
			case ReverseVisible:
				return true;

		}

		return false;
	}

	/**
	 * Toggles rather than only showing: it flips isShow and passes +1 to the layout and shows the
	 * media view, or -1 and hides it.
	 */
	private void showHeaderFooter() {
		isShow = !isShow;

		LogD("   showHeaderFooter() isShow :" + isShow + "<<");

		if (isShow) {
			if (frameLayout != null) {
				frameLayout.setShowHide(new int[]{1}, null);
			}
			viewMedia.show();
		} else {
			if (frameLayout != null) {
				frameLayout.setShowHide(new int[]{-1}, null);
			}
			viewMedia.hide();
		}
	}
}
