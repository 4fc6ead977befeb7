/*
 * Lets the user choose pen kind, width, opacity and colour for drawing, editing the draw settings
 * of the current group when the catalog-browse screen is next. inCreateDialog fetches that
 * settings bean, inResume builds one selector module per setting from the stored values, and
 * savePenSetting copies the four selections back into the same bean. The close button and a cancel
 * both save first and then call sendArgs, so the bean holds the new values before the dialog
 * reports back.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.PageDrawBean;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.SelectorModule;

/**
 * 描画ペン設定ダイアログ
 */
public class DrawPenDialog
		extends AbstractDialog
		implements View.OnClickListener
{
	/**
	 * 描画設定
	 * カタログ閲覧の場合、グループ情報の描画設定
	 */
	private PageDrawBean beanDraw	= null;

	/**
	 * ペン種類選択
	 */
	private SelectorModule moduleMode		= null;

	/**
	 * ペン太さ選択
	 */
	private SelectorModule moduleWidth		= null;

	/**
	 * ペン透過度選択
	 */
	private SelectorModule moduleOpacity	= null;

	/**
	 * ペン色選択
	 */
	private SelectorModule moduleColor		= null;

	/**
	 * 閉じるボタン
	 */
	private Button btnClose		= null;

	/**
	 * Constructor.
	 */
	public DrawPenDialog() {
		super();
	}

	@Override
	protected Dialog inCreateDialog(Bundle _savedInstanceState) {
		LogD(" <<inCreate>> MngAct.getNextEnum() : " + MngAct.getNextEnum() + "<<");

		// beanDraw is assigned only on this path, and inResume and savePenSetting read its fields
		// directly.
		if (MngAct.getNextEnum() == EnumActivity.CatalogBrowse) {
			// カタログ閲覧画面から表示された場合はぺんの設定を表示する

			// 描画設定を取得
			beanDraw = BeanData.getGroup().getDraw();
		}

		return makeDialog();
	}

	@Override
	protected void inResume() {
		// 閉じるボタン取得
		btnClose = (Button) ResUtil.findView(getDialog(), R.id.draw_pen_close);
		btnClose.setOnClickListener(this);

		// ペン種類選択をセットアップ
		moduleMode		= new SelectorModule(getDialog(), beanDraw.pen_kind);

		// ペン太さ選択をセットアップ
		moduleWidth		= new SelectorModule(getDialog(), beanDraw.pen_width);

		// ペン透過度選択をセットアップ
		moduleOpacity	= new SelectorModule(getDialog(), beanDraw.pen_opacity);

		// ペン色選択をセットアップ
		moduleColor		= new SelectorModule(getDialog(), beanDraw.pen_color);
	}

	@Override
	public void onClick(View _v) {
		LogD(" <<onClick>> View : " + _v + "<<");

		if (_v == btnClose) {
			// Saving comes before dismiss and sendArgs so the bean already holds the new values
			// when the dialog closes.
			savePenSetting();
			dismiss();
			sendArgs();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	void inCancel(DialogInterface _dlg) {
		super.inCancel(_dlg);
		// Cancelling keeps the selections exactly as the close button does.
		savePenSetting();
		sendArgs();
	}

	/**
	 * Needs the four modules built by inResume; each field gets its selector's current enum value.
	 */
	private void savePenSetting() {
		beanDraw.pen_kind	= moduleMode.getEnum();
		beanDraw.pen_width	= moduleWidth.getEnum();
		beanDraw.pen_opacity= moduleOpacity.getEnum();
		beanDraw.pen_color	= moduleColor.getEnum();
	}
}
