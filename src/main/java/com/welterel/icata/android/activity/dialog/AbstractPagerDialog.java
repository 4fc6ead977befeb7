/*
 * Pager dialog over a list of resource ids kept by the constructor. inCreateDialog builds a plain
 * dialog and remembers the saved Bundle, and inResume wires a ViewPager and an indicator to a
 * PagerListenerAdapter over that list. The current page is written under KEY_INDEX on save and
 * restored on the next resume.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.PagerListenerAdapter;
import com.welterel.icata.android.activity.view.IndicatorLayout;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.android.EnvUtil;
import com.welterel.icata.android.util.android.ResUtil;

import java.util.ArrayList;
import java.util.List;

abstract class AbstractPagerDialog extends AbstractDialog implements View.OnClickListener {

	private static final String KEY_INDEX = "KEY_INDEX";

	private ViewPager pager = null;
	private IndicatorLayout indicator = null;
	private Bundle saved = null;
	/**
	 * Resource ids in constructor order, one per page. A null argument leaves the list empty.
	 */
	private final List<Integer> list = new ArrayList<Integer>();

	AbstractPagerDialog(int... resIds) {
		// No executors are passed, so execs in the base class stays null.
		super();
		// リソースID配列へ移す
		if (resIds != null){
			for (int resId : resIds){
				list.add(resId);
			}
		}
	}

	@Override
	protected Dialog inCreateDialog(Bundle savedInstanceState) {
		LogD("[初回導入ダイアログ] ... ダイアログ生成");
		// Kept for inResume, which runs later and is the first place the page index is read.
		this.saved = savedInstanceState;
		return makeDialog();
	}

	@Override
	protected void inResume() {

		pager = (ViewPager) ResUtil.findView(this.getDialog(), R.id.pager_tutorial_view);
		indicator = (IndicatorLayout) ResUtil.findView(this.getDialog(), R.id.pager_tutorial_indicator);


		/*
         * レイアウトの修正（タブレット以外）
         *   画面の短辺からインジケータとステータスバーの高さを引いた正方形にする
         */

		if (!SysApp.IS_TABLET) {
			// For example, a 1080 px short side with a 48 px indicator and a 72 px status bar
			// gives a 960 px square pager.
			Point size = EnvUtil.getDisplaySize(this.getActivity(), MngAct.isWide());
			int shortSide = Math.min(size.x, size.y);
			int indicatorH = getResources().getDimensionPixelSize(R.dimen.pager_tutorial_indicator_h);
			int statusH = EnvUtil.getStatusBarHeight(this.getActivity());
            final int contentHW = shortSide - indicatorH - statusH;
			LogD(" inResume() PX_SHORT, min ... (%d, %d)", SysApp.PX_SHORT, shortSide);
			LogD(" inResume() indicator     ... (%d)", indicatorH);
			LogD(" inResume() status, wh    ... (%d, %d)", statusH, contentHW);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentHW, contentHW);
			pager.setLayoutParams(params);
			pager.requestLayout();
		}

		short startIndex = 0;
		// A missing key makes getShort return 0. On a later resume the pager's current page
		// takes precedence over the saved index.
		if (saved != null){
			// 画面回転などで保存されたページインデックスの取得
			startIndex = saved.getShort(KEY_INDEX);
			LogD(" (カレントページの復元) index :" + startIndex + "<<<");
		}
		if (pager.getAdapter() != null){
			startIndex = (short) pager.getCurrentItem();
		}
		// A fresh adapter replaces the old one on every resume, which is why the current page was
		// captured first. This dialog is passed as the page click listener, whose onClick is left
		// to subclasses.
		PagerListenerAdapter adapter = new PagerListenerAdapter(list, this);

		pager.setAdapter(adapter);
		pager.setCurrentItem(startIndex);
		LogD(" getCurrentItem() ... " + pager.getCurrentItem() );
		// The indicator is bound only after the adapter and starting page are set.
		indicator.setViewPager(pager);
	}


	@Override
	protected void inSaveInstanceState(Bundle outState) {
		// Stored as a short to match the getShort read in inResume.
		outState.putShort(KEY_INDEX, (short) pager.getCurrentItem());
	}

}
