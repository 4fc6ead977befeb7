/*
 * Shows the last error recorded in BeanErr. The title is the exception's simple class name when
 * one exists, and the body is filled in inResume with BeanErr.getLastTrace().
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welterel.icata.android.R;
import com.welterel.icata.android.util.android.ResUtil;

// ===================================================================================
// 開発用
public class DebugPrintDialog extends AbstractDialog {
   
   public DebugPrintDialog() {
      super();
   }
   
   @Override
   protected Dialog inCreateDialog( Bundle savedState ) {
      AlertDialog.Builder builder = getBuilder();
      //
      if ( BeanErr.hasLast() && BeanErr.getLast().e != null ) {
         LogD( "  inCreateDialog: title:" + BeanErr.getLast().e.getClass().getSimpleName() + "<<" );
         builder.setTitle( BeanErr.getLast().e.getClass().getSimpleName() );
      }
      //
      AlertDialog dialog = builder.setPositiveButton( R.string.back, null ).create();
      //
      return dialog;
   }
   
   @Override
   protected void inResume() {
      TextView textView = (TextView)ResUtil.findView( getDialog(), R.id.debug_print_text );
      textView.setText( BeanErr.getLastTrace() );
   }
}
