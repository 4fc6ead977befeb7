/*
 * Lets the user pick one tag as a filter, with an extra first row meaning all tags. The list shows
 * listTag, which recalcAdapter rebuilds from that row plus BeanTag.listAll, and the checked row
 * follows BeanTag.select. The positive button stores the choice in BeanTag.select and reports it
 * with sendArgs. The neutral button opens TagEditDialog. When tags are edited or reloaded, the
 * list is rebuilt and a selection that no longer exists is cleared.
 */
package com.welterel.icata.android.activity.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.android.ResUtil;

import java.util.ArrayList;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.enums.TagType;

public class TagSelectDialog extends AbstractMsgDialog implements
		DialogInterface.OnClickListener, View.OnClickListener, InterfaceMessage {

	//==========================================================
	// Field
	//----------------------------------------------------------
	private final List<Structs.Tag> listTag = new ArrayList<Structs.Tag>();
	private ArrayAdapter<Structs.Tag> adapter = null;
	private ListView viewList = null;

	//==========================================================
	// Constructor
	//----------------------------------------------------------
	public TagSelectDialog() {
		super(new EnumExecutor[] {
			EnumExecutor.TagAdd,
			EnumExecutor.TagUpdate,
			EnumExecutor.TagList,
			EnumExecutor.Sync
			});
	}

	@Override
	protected void inResume() {
		viewList = (ListView) ResUtil.findView(getDialog(), R.id.tag_select_list);

		adapter = new ArrayAdapter<Structs.Tag>(
				getActivity(),
				android.R.layout.simple_list_item_single_choice, listTag);
		viewList.setAdapter(adapter);

		getNeutralButton().setOnClickListener(this);

		recalcAdapter();

		LogD("  getWidth()  :: " + getWidth() + "<<");
		LogD("  getHeight() :: " + getHeight() + "<<");
		LogD("  viewList.getLayoutParams() width :: " + viewList.getLayoutParams().width + "<<");
		LogD("  viewList.getLayoutParams() height ::" + viewList.getLayoutParams().height + "<<");
		LogD("  getCheckedItemPosition() ... " + viewList.getCheckedItemPosition() + "<<");
	}

	@Override
	protected void inDismiss(DialogInterface dialog) {
		// If the selected tag no longer exists in listAll, the selection and BeanRack.tag are
		// cleared and a positive result is sent.
		if (BeanTag.select != null && BeanTag.select.id != null
				&& !existsSelected(BeanTag.listAll, BeanTag.select)) {
			BeanTag.select = null;
			BeanRack.tag = null;
			sendArgs(DialogInterface.BUTTON_POSITIVE);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LogD(" TagSelectDialog :: onClick() ... " + which + "<<");
		LogD(" TagSelectDialog :: getCheckedItemPosition() ... " + viewList.getCheckedItemPosition() + "<<");
		if ( !getEnum().isMsg() )
			return ;

		if (DialogInterface.BUTTON_POSITIVE == which) {
			int checkedItemPosition = viewList.getCheckedItemPosition();
			// position 0 is the "all" entry, so shift by one into listAll
			if (checkedItemPosition > 0) {
				// For example, checked position 3 selects listAll index 2. Position 0, or -1 when
				// nothing is checked, clears the selection.
				BeanTag.select = BeanTag.listAll.get(checkedItemPosition - 1);
			}
			else {
				BeanTag.select = null;
			}
			sendArgs(which);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == getNeutralButton()) {
			helperDlg().showDlg(EnumDialog.TagEdit);
		}
	}

	@Override
	public boolean onMessage(EnumMsg what, int arg1, int arg2, Object obj) {
		switch (what) {
			case TagEdit:
				// Returning true marks TagEdit as handled; the list is rebuilt only for a positive
				// result.
				if (arg1 == DialogInterface.BUTTON_POSITIVE) {
					recalcAdapter();
				}
				return true;
			case TagUpdate:
				if (what.isTaskEnd(arg1)) {
					recalcAdapter();
				}
				break;
			case TagList:
				if (what.isTaskEnd(arg1)) {
					if (!existsSelected(BeanTag.listAll, BeanTag.select)) {
						BeanTag.select = null;
						BeanRack.tag = null;
					}
					recalcAdapter();
				}
				break;
			default:
				break;
		}
		return false;
	}

	private void recalcAdapter() {

		// The all row has no id, and its name is set only for catalog tags.
		Structs.Tag tagAll = new Structs.Tag();
		if (BeanTag.type == TagType.CATALOG) {
			tagAll.setName(getString(R.string.tag_select_all_catalog));
		}

		listTag.clear();
		listTag.add(tagAll);
		listTag.addAll(BeanTag.listAll);
		adapter.notifyDataSetChanged();

		// Rows are matched by id; when none matches, no row is checked here.
		if (BeanTag.select == null || BeanTag.select.id == null) {
			viewList.setItemChecked(0, true);
		}
		else {
			for (int i = 0; i < listTag.size(); i++) {
				if (BeanTag.select.id.equals(listTag.get(i).id)) {
					viewList.setItemChecked(i, true);
					break;
				}
			}
		}
	}

	/**
	 * Looks for the selection by id; an empty list, a null selection or a null id gives false.
	 */
	private boolean existsSelected(List<Structs.Tag> listAll, Structs.Tag select) {

		boolean result = false;
		if (ListUtil.hasSize(listAll) && select != null && select.id != null) {
			for (Structs.Tag tag: listAll) {
				if (tag != null && tag.id != null && tag.id.equals(select.id)) {
					result = true;
					break;
				}
			}
		}

		return result;
	}
}
