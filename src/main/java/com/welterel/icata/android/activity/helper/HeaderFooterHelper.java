/*
 * Tracks one state per header slot and per footer slot (BAR_NONE, BAR_HIDE or BAR_SHOW) and a
 * display flag, and hands both arrays to HeaderFooterFrameLayout when the flag is set and a layout
 * is attached. setHeaders and setFooters install the arrays; the other setters change entries in
 * place, and every index outside the array is ignored. Changes reach the layout only through
 * showHeaderFooter.
 */
package com.welterel.icata.android.activity.helper;

import com.welterel.icata.android.activity.view.HeaderFooterFrameLayout;
import com.welterel.icata.android.base.InterfaceApp;

public class HeaderFooterHelper implements InterfaceApp {

	/** ● Headers/Footersパラメータの状態 - 不使用 */
	public static final int BAR_NONE = -1;
	/** ● Headers/Footersパラメータの状態 - 非表示状態 */
	public static final int BAR_HIDE = 0;
	/** ● Headers/Footersパラメータの状態 - 表示状態 */
	public static final int BAR_SHOW = 1;

	/**
	 * Holds the array passed to setHeaders itself, so the in-place edits below act on that array;
	 * null until set.
	 */
	private int[] headers = null;
	private int[] footers = null;
	/**
	 * Changed only by showHeaderFooter with an argument; attach and init both reset it to false.
	 */
	private boolean isDisplay = false;

	private HeaderFooterFrameLayout frameLayout = null;

	public void attach(HeaderFooterFrameLayout frameLayout) {
		this.frameLayout = frameLayout;
		isDisplay = false;
	}

	/**
	 * Detaches the layout, so later showHeaderFooter calls push nothing until attach runs again.
	 */
	public void init() {
		frameLayout = null;
		isDisplay = false;
	}


	/**
	 * 表示状態の場合、ヘッダーフッターの表示領域を更新します。<br>
	 * 引数を指定している場合、ヘッダーフッターの表示状態を設定します。
	 * @param params 表示非表示パラメータ(null・長さ0の場合は現在の状態のまま)<br>
	 * ● params[0] : ヘッダーフッターの表示設定を示す真偽値
	 */
	public void showHeaderFooter(boolean... params) {
		// With no argument the display flag is kept; e.g. showHeaderFooter() re-pushes if shown,
		// showHeaderFooter(false) clears the flag.
		boolean isNow = params == null || params.length < 1;
		boolean isShow = !isNow && params[0];
		boolean isHide = !isNow && !params[0];

		if (isHide) isDisplay = false;
		if (isShow) isDisplay = true;

		LogD("showHeaderFooter() frameLayout :" + frameLayout + "<<");
		LogD("showHeaderFooter() isNow, isShow, isHide  :" + isNow + ", " + isShow + ", " + isHide + " → " + isDisplay + "<<");
		if (headers != null) LogD("  headers :" + headers.length + "<<");
		if (footers != null) LogD("  footers :" + footers.length + "<<");


		// When the flag is false nothing is sent, so hiding relies on the layout's own state.
		if (frameLayout != null) {
			if (isDisplay) {
				// ヘッダーフッター表示状態の最新化
				frameLayout.setShowHide(headers, footers);
			}
		}
	}


	/**
	 * ヘッダーコンポーネント表示数に対応したすべての領域に対する表示状態パラメータを設定します。
	 * @param args 表示状態パラメータ<br>
	 * ● args[すべて] : ヘッダーコンポーネントのそれぞれに対する表示状態を示す識別値
	 * @attention ヘッダーコンポーネントの数と、引数配列の長さが一致するようにしてください。
	 */
	public void setHeaders(int... args) {
		// setHeaders() with no values stores a zero-length array, on which every index check
		// fails.
		headers = args;
	}


	/**
	 * フッターコンポーネント表示数に対応したすべての領域に対する表示状態パラメータを設定します。
	 * @param args 表示状態パラメータ<br>
	 * ● args[すべて] : フッターコンポーネントのそれぞれに対する表示状態を示す識別値
	 * @attention フッターコンポーネントの数と、引数配列の長さが一致するようにしてください。
	 */
	public void setFooters(int... args) {
		footers = args;
	}


	/**
	 * ヘッダーフッターの表示領域に対する表示設定を行います。
	 * @param index 表示設定を行いたいヘッダーフッターの識別値(0以上の場合のみ有効です)<br>
	 * ● ロケーションの表示位置に対して対応する、配列要素の数値を示す
	 * @param isVisible ヘッダーフッターの表示領域の有無(true：有り・false：不使用)
	 * @param isVisibleJust ヘッダーフッターの表示非表示の設定(true：表示・false：非表示)
	 */
	public void setHeader(int index, boolean isVisible, boolean isVisibleJust) {
		setBar(headers, index, isVisible, isVisibleJust);
	}
	public void setFooter(int index, boolean isVisible, boolean isVisibleJust) {
		setBar(footers, index, isVisible, isVisibleJust);
	}
	private void setBar(int[] bars, int index, boolean isVisible, boolean isVisibleJust) {
		if (index < 0 || bars == null || index >= bars.length) return;
		// Example: visible+just gives BAR_SHOW(1), visible only gives BAR_HIDE(0), not visible
		// gives BAR_NONE(-1).
		bars[index] = isVisible && isVisibleJust ? BAR_SHOW : isVisible ? BAR_HIDE : BAR_NONE;
	}


	/**
	 * ヘッダーフッターの表示領域に対する表示切り替えを行います。
	 * @param index 表示切り替えを行いたいヘッダーフッターの識別値(0以上の場合のみ有効です)<br>
	 * ● ロケーションの表示位置に対して対応する、配列要素の数値を示す
	 * @param isVisible ヘッダーフッターの表示非表示の設定(true：表示・false：非表示設定)
	 */
	public void showHeader(int index, boolean isVisible) {
		showBar(headers, index, isVisible);
	}
	public void showFooter(int index, boolean isVisible) {
		showBar(footers, index, isVisible);
	}
	private void showBar(int[] bars, int index, boolean isVisible) {
		// Unused slots cannot be shown or hidden here; only setBar brings them back.
		if (index < 0 || bars == null || index >= bars.length || bars[index] <= BAR_NONE) return;
		bars[index] = isVisible ? BAR_SHOW : BAR_HIDE;
	}


	/**
	 * ヘッダーフッターの表示領域に対する表示切り替えを一括で行います。<br>
	 * 引数に入れたものは表示状態に変更(不使用のものは除く)、未指定のものは非表示状態に変化します。
	 * @param indexes 表示させたいヘッダーフッターの識別値(0以上の場合のみ有効です)<br>
	 * ● ロケーションの表示位置に対して対応する、配列要素の数値を示す
	 */
	public void showHeaders(int... indexes) {
		showBars(headers, indexes);
	}
	public void showFooters(int... indexes) {
		showBars(footers, indexes);
	}
	private void showBars(int[] bars, int[] indexes) {
		if (bars == null) return;
		// First hides every used slot.
		for (int i=0; i < bars.length; i++) if (bars[i] > BAR_NONE) bars[i] = BAR_HIDE;
		if (indexes == null) return;
		// Example: bars {1,0,-1} with indexes {1,2} becomes {0,0,-1}, then index 1 becomes SHOW
		// and unused index 2 is skipped, giving {0,1,-1}.
		for (int i : indexes) if (i > BAR_NONE && i < bars.length && bars[i] == BAR_HIDE) bars[i] = BAR_SHOW;
	}


	/**
	 * ヘッダーフッターの表示領域が存在するかを取得します。
	 * @param index 表示設定の確認を行いたいヘッダーフッターの識別値(0以上の場合のみ有効です)<br>
	 * ● ロケーションの表示位置に対して対応する、配列要素の数値を示す
	 * @return 判定結果<br>
	 * ● true : 表示領域が存在(表示・非表示状態を含む)<br>
	 * ● false : 表示領域が無し
	 */
	public boolean hasHeader(int index) {
		return hasBar(headers, index);
	}
	public boolean hasFooter(int index) {
		return hasBar(footers, index);
	}
	private boolean hasBar(int[] bars, int index) {
		// True for both hidden and shown slots.
		return index >= 0 && bars != null && index < bars.length && bars[index] > BAR_NONE;
	}


	/**
	 * ヘッダーフッターの表示設定を確認します。(表示状態に設定されている場合のみtrueを返します)
	 * @param index 表示設定の確認を行いたいヘッダーフッターの識別値(0以上の場合のみ有効です)<br>
	 * ● ロケーションの表示位置に対して対応する、配列要素の数値を示す
	 * @return 判定結果<br>
	 * ● true : 設定が表示状態<br>
	 * ● false : 設定が非表示状態(表示領域が無い場合含む)
	 */
	public boolean isHeader(int index) {
		return isBar(headers, index);
	}
	public boolean isFooter(int index) {
		return isBar(footers, index);
	}
	private boolean isBar(int[] bars, int index) {
		// True only for BAR_SHOW, since it is the only value above BAR_HIDE.
		return index >= 0 && bars != null && index < bars.length && bars[index] > BAR_HIDE;
	}



}
