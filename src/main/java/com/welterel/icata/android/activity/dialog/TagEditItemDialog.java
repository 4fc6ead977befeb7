/*
 * Renames or deletes the tag held in BeanTag.edit. The positive button queues TagUpdate with the
 * original and a renamed clone, and the negative button queues TagUpdate with a clone marked
 * _delete. The dialog closes once that task ends.
 */
package com.welterel.icata.android.activity.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;

public class TagEditItemDialog extends AbstractMsgDialog implements
		InterfaceMessage, View.OnClickListener {

	private EditText textEdit = null;

	public TagEditItemDialog() {
		super(new EnumExecutor[] {
				EnumExecutor.TagUpdate
				});
	}

	@Override
	protected void inResume() {

		// 前回表示中の入力内容を保持
		String name = (textEdit != null) ? textEdit.getText().toString() : BeanTag.edit.name;
		textEdit = (EditText) ResUtil.findView(getDialog(), R.id.tag_edit_item_text);
		textEdit.setText(name);

		// These buttons start the tasks below; the dialog is closed from onMessage when TagUpdate
		// ends.
		getPositiveButton().setOnClickListener(this);
		getNegativeButton().setOnClickListener(this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LogD(" TagEditDialog :: onClick() ... " + which + "<<");
		if ( !getEnum().isMsg() )
			return ;

		// Only the neutral button closes the dialog here.
		if ( !(DialogInterface.BUTTON_POSITIVE == which)
				&& !(DialogInterface.BUTTON_NEGATIVE == which)
				&& (DialogInterface.BUTTON_NEUTRAL == which)) {
			dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		Structs.Tag tag;

		if (view == getPositiveButton()) {
			String name = textEdit.getText().toString();
			if (validateName(name)) {
				// The change goes on a clone, so BeanTag.edit stays as the original passed with
				// it.
				tag = BeanUtil.clone(BeanTag.edit);
				tag.name = name;
			} else
				return;
			MngExec.addTask(EnumExecutor.TagUpdate, BeanTag.edit, tag);
		} else if (view == getNegativeButton()) {
			tag = BeanUtil.clone(BeanTag.edit);
			tag._delete = true;

			MngExec.addTask(EnumExecutor.TagUpdate, BeanTag.edit, tag);
		}
	}

	@Override
	public boolean onMessage(EnumMsg what, int arg1, int arg2, Object obj) {

		switch (what) {
		case TagUpdate:
			if (what.isTaskEnd(arg1)) {
				dismiss();
			}
			break;
		default:
			break;
		}

		return false;
	}

	/**
	 * Same rules as in TagEditDialog. Because id is null, a name equal to any listed tag's name
	 * fails, and that includes this tag's current name.
	 */
	private boolean validateName(String name) {
		boolean b = true;

		b = b && !StringUtil.isBlank(true, new String[] { name });
		b = b && StringUtil.isInRange(name, 0, 255);
		b = b && !StringUtil.containsAnyChar(name, "!\"%&'<>|/;:*,");
		b = b && !StringUtil.containsControlChar(name);
		b = b && !existsSameName(name, null);

		return b;
	}

	private boolean existsSameName(String name, String id) {

		boolean result = false;
		if (ListUtil.hasSize(BeanTag.listAll)) {
			for (Structs.Tag tag : BeanTag.listAll) {
				if (tag != null && name != null && name.equals(tag.name)
						&& (id == null || !id.equals(tag.id))) {
					result = true;
					break;
				}
			}
		}

		return result;
	}
}
