/*
 * Lets the user add tags and pick one to edit. Typed text is validated on each change to enable
 * the Add button, and Add queues a TagAdd task for a catalog tag in the current project. The list
 * is bound to BeanTag.listAll and is redrawn when TagAdd or TagUpdate ends. Tapping a row stores
 * that tag in BeanTag.edit and opens the item dialog. On dismiss, a sync is queued when an account
 * exists, and the tag list is reloaded if anything was edited.
 */
package com.welterel.icata.android.activity.dialog;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import jp.co.welterel.icata.commons.api.types.enums.TagType;

public class TagEditDialog extends AbstractMsgDialog implements TextWatcher,
		View.OnClickListener, AdapterView.OnItemClickListener, InterfaceMessage {

	//==========================================================
	// Code
	//----------------------------------------------------------

	private EditText editText = null;
	/**
	 * Enabled only while the typed name passes validateName.
	 */
	private Button btnAdd = null;
	private ArrayAdapter<Structs.Tag> adapter = null;

	//==========================================================
	// Constructor
	//----------------------------------------------------------
	public TagEditDialog() {
		super(new EnumExecutor[] {
			EnumExecutor.TagAdd,
			EnumExecutor.TagUpdate,
			EnumExecutor.TagList,
			EnumExecutor.Sync
			});
	}

	@Override
	protected void inResume() {

		editText = (EditText) ResUtil.findView(getDialog(), R.id.tag_edit_text);
		editText.addTextChangedListener(TagEditDialog.this);

		ListView viewList = (ListView) ResUtil.findView(getDialog(), R.id.tag_edit_list);
		// ArrayAdapter keeps the list it is given, so changes tasks make to BeanTag.listAll show
		// up after notifyDataSetChanged.
		adapter = new ArrayAdapter<Structs.Tag>(
				getActivity(),
				android.R.layout.simple_list_item_1, BeanTag.listAll );
		viewList.setAdapter(adapter);
		viewList.setOnItemClickListener(this);

		btnAdd = (Button) ResUtil.findView(getDialog(), R.id.tag_edit_add);
		btnAdd.setOnClickListener(this);
		// Starts disabled until typed text passes validation.
		btnAdd.setEnabled(false);

		LogD("  getWidth()  :: " + getWidth() + "<<");
		LogD("  getHeight() :: " + getHeight() + "<<");
		LogD("  viewList.getLayoutParams() width :: " + viewList.getLayoutParams().width + "<<");
		LogD("  viewList.getLayoutParams() height ::" + viewList.getLayoutParams().height + "<<");
	}

	@Override
	protected void inDismiss(DialogInterface dialog) {
		// With an account, isEdited is forced true, so every dismiss also reloads the list.
		// isEdited is cleared before TagList is queued.
		if (AppUtil.isSync()) {
			//アカウント有り
			MngExec.addTask(EnumExecutor.Sync, false);
			BeanTag.isEdited = true;
		}

		if (BeanTag.isEdited) {
			BeanTag.isEdited = false;
			MngExec.addTask(EnumExecutor.TagList);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LogD(" TagEditDialog :: onClick() ... " + which + "<<");
		// Only message-type dialogs respond here, and the positive button just closes the dialog,
		// which runs the sync and reload in inDismiss.
		if ( !getEnum().isMsg() )
			return ;

		if (DialogInterface.BUTTON_POSITIVE == which)
			dismiss();
	}

	@Override
	public void onClick(View view) {
		if (view == btnAdd) {
			String name = editText.getText().toString();
			LogD(" onClick :: editText ... " + name + "<<");

			// Validation is checked again here, as well as in afterTextChanged.
			if (validateName(name)) {
				Structs.Tag tag = new Structs.Tag();
				tag.project_id = BeanPL.getId();
				tag.user_id   = BeanTag.user_id;
				tag.type      = TagType.CATALOG;
				tag.name      = name;

				MngExec.addTask(EnumExecutor.TagAdd, tag );
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Once the list holds 100 or more tags, the button state is no longer updated here and
		// keeps whatever state it had.
		if (BeanTag.listAll.size() < 100) {
			btnAdd.setEnabled(validateName(s.toString()));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes listAll directly because this adapter has no extra leading row,
		// unlike TagSelectDialog.
		BeanTag.edit = BeanTag.listAll.get(position);
		helperDlg().showDlg(EnumDialog.TagEditItem);
	}

	@Override
	public boolean onMessage(EnumMsg what, int arg1, int arg2, Object obj) {

		switch (what) {
		case TagAdd:
			// After an add ends, whatever its outcome, the input is cleared, the button is
			// disabled and the list is redrawn.
			if (what.isTaskEnd(arg1)) {
				editText.clearComposingText();
				editText.setText("");
				btnAdd.setEnabled(false);
				adapter.notifyDataSetChanged();
				LogD(" onMessage(TagAdd) : notifyDataSetChanged");
			}
			break;
		case TagUpdate:
			if (what.isTaskEnd(arg1)) {
				adapter.notifyDataSetChanged();
				LogD(" onMessage(TagUpdate) : notifyDataSetChanged");
			}
			break;
		default:
			break;
		}

		return false;
	}

	/**
	 * A name passes when it is not blank, passes the 0 to 255 range check, contains none of the
	 * listed punctuation or any control character, and no listed tag has exactly that name. For
	 * example, "work" fails if a tag "work" exists, while "Work" passes, since equals is
	 * case-sensitive.
	 */
	private boolean validateName(String name) {
		boolean b = true;

		b = b && !StringUtil.isBlank(true, new String[] {name});
		b = b && StringUtil.isInRange(name, 0, 255);
		b = b && !StringUtil.containsAnyChar(name, "!\"%&'<>|/;:*,");
		b = b && !StringUtil.containsControlChar(name);
		b = b && !existsSameName(name, null);
		
		return b;
	}

	/**
	 * Matches by exact name. A non-null id leaves the tag with that id out of the match, while
	 * null, as passed here, compares against every tag.
	 */
	private boolean existsSameName(String name, String id) {

		boolean result = false;
		if (ListUtil.hasSize(BeanTag.listAll)) {
			for (Structs.Tag tag: BeanTag.listAll) {
				if (tag != null && name != null
					&& name.equals(tag.name) && (id == null || !id.equals(tag.id))) {
					result = true;
					break;
				}
			}
		}

		return result;
	}
}
