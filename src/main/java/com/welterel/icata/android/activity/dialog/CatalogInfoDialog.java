/*
 * Shows details for the last selected catalog item and lets the user add it to the rack or remove
 * it. The item comes from `BeanCL` or, failing that, `BeanSVK`. `inCreateDialog` builds an alert
 * with a placeholder positive button, and `inResume` fills in the title, category, image, duration
 * and spec rows. `inResume` also relabels the positive button by rack state and attaches this
 * class as its listener. The positive button queues `RackEdit` with the opposite of the current
 * rack state, and either button closes the dialog.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumFormat;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.Map;

/**
 * [ダイアログ] カタログ一覧：選択項目　詳細ダイアログ
 */
public class CatalogInfoDialog extends AbstractDialog implements DialogInterface.OnClickListener {
	
	/** 表示データ */
	private CatalogDetailBean.Detail data = null;

	/**
	 * コンストラクタ
	 */
	public CatalogInfoDialog() {
		super();
	}
	
	@Override
    protected Dialog inCreateDialog(Bundle savedInstanceState) {
		LogD("[詳細ダイアログ] ... カタログ一覧");
        // The positive button starts with no listener; its label and listener are set in
        // `inResume`.
        return getBuilder().setTitle(R.string.confirm)
        		.setPositiveButton(R.string.confirm, null)
        		.setNegativeButton(R.string.close, this)
        		.create();
	}

	@Override
	protected void inResume() {
		
        // Assigns the field and stops early when no item is selected, leaving the views unfilled.
        if ((data = getLastItem()) == null) {return;}
        
		AlertDialog dialog = (AlertDialog)getDialog();
        dialog.setTitle(data.name);
        TextView textUp = (TextView)ResUtil.findView(dialog, R.id.catalog_info_up_text);
        TextView textDuration = (TextView)ResUtil.findView(dialog, R.id.catalog_info_duration);
        ImageView viewImg = (ImageView)ResUtil.findView(dialog, R.id.catalog_info_image);
        LinearLayout viewList = (LinearLayout)ResUtil.findView(dialog, R.id.catalog_info_list);

        LogD("  <inShowDialog> data         : " + data + "）<<<");
        LogD("  <inShowDialog> textUp       : " + textUp + "）<<<");
        LogD("  <inShowDialog> textDuration : " + textDuration + "）<<<");
        LogD("  <inShowDialog> viewImg      : " + viewImg + "）<<<");
        LogD("  <inShowDialog> viewList     : " + viewList + "）<<<");

        textUp.setText(EnumFormat.CategoryTitle.format(data.service_name, data.volume_name));
        viewImg.setImageBitmap(BitmapFactory.decodeFile(data._file));
        // Only a positive duration is shown; `INVISIBLE` keeps the row's space in the layout.
        if (data._duration > 0) {
        	textDuration.setVisibility(View.VISIBLE);
        	textDuration.setText(AppUtil.duration2str(data._duration));
        } else {
        	textDuration.setVisibility(View.INVISIBLE);
        }
		
		// Cleared first so a repeated resume does not duplicate the spec rows.
		viewList.removeAllViews();
		for (Map.Entry<String, String> entry : data.specs.entrySet()) {
			// Inflated with `attachToRoot` false so the row takes its layout params from the list,
			// then added explicitly below.
			View view = getActivity().getLayoutInflater().inflate(R.layout.catalog_info_item, viewList, false);
			TextView left = (TextView)ResUtil.findView(view, R.id.catalog_info_list_left);
			TextView right = (TextView)ResUtil.findView(view, R.id.catalog_info_list_right);
			left.setText(entry.getKey());
			right.setText(entry.getValue());
			viewList.addView(view);	
		}
      
        // イベントリスナーを登録する
		LogD("[詳細ダイアログ] ... カタログ一覧");
		// The label shows the action the button will perform: remove when in the rack, add
		// otherwise.
		int id = isInRack()
				? R.string.del_rack : R.string.add_rack;
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(id);
		// Attaches this class as the positive button's click listener.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, null, this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	      // 書庫追加／削除ボタンが押されたときの処理
	      if (DialogInterface.BUTTON_POSITIVE == which) {
			// An item in the rack is sent with `false` and one outside it with `true`.
			MngExec.addTask(EnumExecutor.RackEdit, data, !isInRack());
			dismiss();
          // 「閉じる」ボタンが押されたときの処理
	      } else if (DialogInterface.BUTTON_NEGATIVE == which) {
	    	  dismiss();
	      }
	}
	
	/**
	 * 選択項目の書庫保存されてるかを取得
	 * @return true : 保存　false : 保存してない
	 */
	private boolean isInRack() {
		// The item counts as in the rack only with non-null data, a non-null id and no delete
		// flag.
		return (data != null && data.id != null && !data._delete);
	}
	
	/**
	 * 選択項目の取得
	 * @return データ.
	 */
	private CatalogDetailBean.Detail getLastItem() {
		// `BeanCL`'s selection takes precedence; `BeanSVK` is used only when it has none.
		CatalogDetailBean.Detail res = BeanCL.getLastItem();
    	return (res == null) ? BeanSVK.getLastItem() : res;
	}
}
