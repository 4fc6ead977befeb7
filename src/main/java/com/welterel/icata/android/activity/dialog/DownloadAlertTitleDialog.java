/*
 * Shows an alert whose title and message come from the resource ids in BeanData.restitle and
 * BeanData.resmessage. If either id is 0, no dialog is built. inResume reloads both strings on
 * every resume, so the dialog shows the current values.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.welterel.icata.android.R;

public class DownloadAlertTitleDialog extends AbstractDialog {
   //
   public DownloadAlertTitleDialog() {
      super();
   }

   //
   @Override
   protected Dialog inCreateDialog( Bundle savedState ) {
      if ( BeanData.restitle == 0 ) return null;
      if ( BeanData.resmessage == 0 ) return null;

      AlertDialog.Builder builder = getBuilder();

      return builder
         .setTitle( BeanData.restitle )
         .setMessage( BeanData.resmessage )
         .setPositiveButton( R.string.ok, null )
         .create();
   }

   @Override
   protected void inResume() {
      // Also covers a null dialog, for example when an id was 0 at creation.
      if (!(getDialog() instanceof AlertDialog)) return;
      AlertDialog dialog = (AlertDialog)getDialog();

      if ( BeanData.restitle == 0 ) return;
      if ( BeanData.resmessage == 0 ) return;
      dialog.setTitle( MngApp.getResources().getString( BeanData.restitle ) );
      dialog.setMessage( MngApp.getResources().getString( BeanData.resmessage ) );
   }
}
