/*
 * Shows the string resource held in BeanData.resmessage with an OK button. A value of 0 means no
 * message, so no dialog is built. inResume sets the text again from the current value each time
 * the dialog resumes.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.welterel.icata.android.R;

public class DownloadAlertMessageDialog extends AbstractDialog {
   //
   public DownloadAlertMessageDialog() {
      super();
   }

   //
   @Override
   protected Dialog inCreateDialog( Bundle savedState ) {
      if ( BeanData.resmessage == 0 ) return null;
      
      AlertDialog.Builder builder = getBuilder();
      
      return builder
         .setMessage( BeanData.resmessage )
         .setPositiveButton( R.string.ok, null )
         .create();
   }
   
   @Override
   protected void inResume() {
      // Also covers a null dialog, which inCreateDialog returns when no message is set.
      if ( !(getDialog() instanceof AlertDialog) ) return;
      AlertDialog dialog = (AlertDialog)getDialog();

      if ( BeanData.resmessage == 0 ) return;
      dialog.setMessage( MngApp.getResources().getString( BeanData.resmessage ) );
   }
}
