/*
 * Lets the user pick the cabinet sort order from a single-choice list and hands the choice back.
 * Each time the dialog resumes it fills the list from `EnumUtil.getList` applied to the current
 * `BeanCabinet.getSort()` value and checks that value's row. A tap sends the result and closes the
 * dialog only when the dialog's enum reports `isMsg()`.
 */
package com.welterel.icata.android.activity.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * [ダイアログ] キャビネット：項目並び替えダイアログ
 */
public class CabinetSortDialog extends AbstractMsgDialog implements AdapterView.OnItemClickListener {

	/** Listビュー */
	private ListView viewList = null;
	
	/**
	 * コンストラクタ
	 */
	public CabinetSortDialog() {
		super();
	}
	
	
    @Override
    protected void inResume() {
    	// The adapter is rebuilt on every resume, so the list always reflects the sort value held
    	// at that moment.
    	viewList = (ListView)ResUtil.findView(getDialog(), R.id.dialog_sort_list);
    	viewList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, EnumUtil.getList(BeanCabinet.getSort())));
        // The checked row is the enum's ordinal, so the list from `EnumUtil.getList` must follow
        // the enum's declaration order for the right row to be checked.
        viewList.setItemChecked(BeanCabinet.getSort().ordinal(), true);
        viewList.setOnItemClickListener(this);
        LogD("  BeanCabinet.getSort()  :: " + BeanCabinet.getSort()  + "<<");
        LogD("  BeanCabinet.getSort().ordinal() :: " + BeanCabinet.getSort().ordinal()  + "<<");
        LogD("  viewList.getCheckedItemPosition() :: " + viewList.getCheckedItemPosition()  + "<<");
    }
    
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	LogD(" CabinetSortDialog :: onItemClick() ... " + parent  + "<<");
    	LogD(" CabinetSortDialog :: arg1 ... " + view  + "<<");
    	LogD(" CabinetSortDialog :: arg2, arg3  ... " + position + "," + id + "<<");
    	LogD(" CabinetSortDialog :: getCheckedItemPosition()  ... " + viewList.getCheckedItemPosition()  + "<<");
		// When `isMsg()` is false, a tap only moves the check mark and the dialog stays open.
		if (getEnum().isMsg()) {
			// In single-choice mode `ListView` updates its checked item before calling this
			// listener, so both values sent normally match.
			sendArgs(position, viewList.getCheckedItemPosition());
			dismiss();
		}
	}
}
