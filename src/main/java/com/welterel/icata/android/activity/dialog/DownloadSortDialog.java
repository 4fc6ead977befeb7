/*
 * Lets the user pick a sort order for the download list from a single-choice list. The rows are
 * the values that EnumUtil.getList returns for BeanDown.sort, and the current value is checked by
 * its ordinal. A click sends the clicked and checked positions and then closes, but only when the
 * dialog's enum is a message one.
 */
package com.welterel.icata.android.activity.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.android.ResUtil;

public class DownloadSortDialog extends AbstractMsgDialog implements AdapterView.OnItemClickListener {

   
   //
   private ListView viewList = null;
   
   
   //
   public DownloadSortDialog() {
      super();
   }
   
   
   @Override
   protected void inResume() {
      viewList = (ListView)ResUtil.findView( getDialog(), R.id.dialog_sort_list );
      // simple_list_item_single_choice
      viewList.setAdapter( new ArrayAdapter( getActivity(), android.R.layout.simple_list_item_single_choice, EnumUtil.getList( BeanDown.sort ) ) );
      // The check uses the ordinal as a row position, so the list must follow declaration order.
      viewList.setItemChecked( BeanDown.sort.ordinal(), true );
      viewList.setOnItemClickListener( this );
      //
      LogD( "  BeanDown.sort  :: " + BeanDown.sort + "<<" );
      LogD( "  BeanDown.sort.ordinal() :: " + BeanDown.sort.ordinal() + "<<" );
      LogD( "  viewList.getCheckedItemPosition() :: " + viewList.getCheckedItemPosition() + "<<" );
   }
   
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        LogD( " DownloadSortDialog :: onItemClick() ... " + parent + "<<" );
        LogD( " DownloadSortDialog :: arg1 ... " + view + "<<" );
        LogD( " DownloadSortDialog :: arg2, arg3  ... " + position + "," + id + "<<" );
        LogD( " DownloadSortDialog :: getCheckedItemPosition()  ... " + viewList.getCheckedItemPosition() + "<<" );

        // When getEnum() is not a message enum, a click only moves the check and the dialog stays
        // open.
        if ( !getEnum().isMsg() ) return ;

        // Both values are passed on. After a single-choice click they normally agree.
        sendArgs( position, viewList.getCheckedItemPosition() );
        dismiss();
    }
    
}
