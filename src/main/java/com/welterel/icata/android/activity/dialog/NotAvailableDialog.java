/*
 * Tells the user the last selected rack item cannot be viewed, with a single back button that only
 * closes the dialog. On resume it retitles the dialog with the item's name and fills an info line
 * from its service and volume names; with no last item the default confirm title stays.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.def.EnumFormat;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * カタログ閲覧不可ダイアログ
 *
 */
public class NotAvailableDialog
		extends AbstractDialog
{
	/**
	 * Constructor.
	 */
	public NotAvailableDialog() {
		super();
	}

	@Override
	protected Dialog inCreateDialog(Bundle _savedInstanceState) {
		return getBuilder()
				.setTitle(R.string.confirm)
				.setPositiveButton(R.string.back, null)
				.create();
	}

	@Override
	protected void inResume() {
		// 最後に選択したアイテムを取得
		CatalogRackBean.Data itembean = BeanRack.getLastItem();

		if (itembean == null) {
			return;
		}

		getDialog().setTitle(itembean.name);

		TextView up = (TextView) ResUtil.findView(getDialog(), R.id.rack_not_available_info_up);
		up.setText(EnumFormat.CategoryTitle.format(itembean.service_name, itembean.volume_name));
	}
}
