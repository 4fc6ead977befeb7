/*
 * Binds a set of views, one for each EnumDraw value in the group of a given value, so that they
 * act as a single-choice selector. init fills elems and selects in step, so position i in one
 * always matches position i in the other, and clicks, getEnum and setEnum all rely on that
 * pairing. A click resolves the view to its value, moves the selected flag onto it and hands the
 * value to the optional callback.
 */
package com.welterel.icata.android.util.app;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceCallback;
import com.welterel.icata.android.def.EnumDraw;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.android.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * アプリ内モジュール：セレクターユーティリティ
 */
public class SelectorModule implements InterfaceApp, View.OnClickListener {
	
	/**
	 * All EnumDraw values, read once for the class; init filters this array, so elems keeps its
	 * order.
	 */
	private static final EnumDraw[] ARR_ENUM_DRAW = EnumUtil.getValues(EnumDraw.class);


	
	
	
	//セレクター群
	private View[] selects = null;
	
	
	/**
	 * Values of the group, parallel to selects: elems.get(i) is the value shown by selects[i].
	 */
	private final List<EnumDraw> elems = new ArrayList<EnumDraw> ();
	
	
	//コールバック
	private InterfaceCallback<EnumDraw> callback = null;

	

	//////////////////////////////////////////////////////////////////////////////////
	//    Public Method    ///////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////

	/**
	 * コンストラクタ
	 * @param dialog 対象ダイアログ
	 */
	public SelectorModule(final Dialog dialog, EnumDraw draw) {
		init(dialog, null, draw);
	}
	
	
	/**
	 * コンストラクタ
	 * @param view 対象ビュー
	 */
	public SelectorModule(final View view, EnumDraw draw) {
		init(null, view, draw);
	}
	
	
	
	//////////////////////////////////////////////////////////////////////////////////
	//オーバーライド：Public                  ///////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	
	
	/**
	 * プロパティの取得：セレクト項目
	 * @return セレクト項目
	 */
	public EnumDraw getEnum() {
		// Returns the value of the first selected view, or null when none is selected.
		for (int i=0; i<selects.length; i++) {
			if (selects[i].isSelected()) {
				return elems.get(i);
			}
		}
		return null;
	}
	
	
	/**
	 * プロパティのセット：セレクト項目
	 * @param sel セレクト項目
	 */
	public void setEnum(final EnumDraw sel) {
		for (int i=0; i<selects.length; i++) {
			// A view is selected only when the value's getIndex equals its position i, so at most
			// one view ends up set and an index outside the range clears all of them; sel must not
			// be null.
			selects[i].setSelected(sel.getIndex() == i);
		}
	}
	
	
	/**
	 * プロパティのセット：セレクト項目を返すコールバック 
	 * @param callback セレクト項目を返すコールバックインターフェース
	 */
	public void setCallback(final InterfaceCallback<EnumDraw> callback) {
		LogD(" <<setCallback>> callback : " + callback + "<<");
		this.callback = callback;
	}


	
	/**
	 * 再描画
	 */
	public void invalidate() {
		// Invalidates each selector view and, for a ViewGroup, its direct children only, not
		// deeper descendants.
		for (View view: selects) {
			view.invalidate();
			if (view instanceof ViewGroup) {
				final ViewGroup vg = (ViewGroup) view;
				for (int i=0; i<vg.getChildCount(); i++) {
					vg.getChildAt(i).invalidate();
				}
			}
		}
	}	
	

	//////////////////////////////////////////////////////////////////////////////////
	//オーバーライド：Implements              ///////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onClick(View v) {
		final EnumDraw sel = clickEnum(v);
		LogD(" <<onClick>>(" + sel + ") :" + v + " → " + callback + "<<");
		// A click from a view that is not in selects yields null and is ignored.
		if (sel == null) {
			return;
		}
		
		setEnum(sel);

		//コールバック処理
		if (callback != null) {
			// Exceptions from the callback are printed and dropped, so the selection made just
			// before stays in place.
			try {
				callback.onData(sel);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	//////////////////////////////////////////////////////////////////////////////////
	//Private Method                       /////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	
	
	/**
	 * 初期化
	 */
	private void init(final Dialog dialog, final View view, final EnumDraw draw) {
		elems.clear();
		for (EnumDraw e : ARR_ENUM_DRAW) {
			// Only values for which draw.isGroup returns true get a view.
			if (draw.isGroup(e)) {
				elems.add(e);
			}
		}
		selects = new View[elems.size()];
		for (int i=0; i<elems.size(); i++) {
			// The dialog is searched when one was given, otherwise the view, and each value's
			// getId names the view to look up.
			selects[i] = (dialog != null) ?  ResUtil.findView(dialog, elems.get(i).getId()) : ResUtil.findView(view, elems.get(i).getId());
			selects[i].setOnClickListener(this);
			// The initial selection uses the same getIndex-equals-position rule as setEnum.
			selects[i].setSelected(draw.getIndex() == i);
		}		
	}
	
	
	
	/**
	 * クリックする列挙値
	 * @param v クリック対象オブジェクト
	 * @return クリックする列挙値
	 */
	private EnumDraw clickEnum(View v) {
		for (int i=0; i<selects.length; i++) {
			// Matches by identity against the registered views.
			if (v == selects[i]) {
				return elems.get(i);
			}
		}
		return null;
	}
}
