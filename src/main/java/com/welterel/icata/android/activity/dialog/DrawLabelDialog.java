/*
 * Lets the user pick a label color for the current page drawing. inCreateDialog takes the drawing
 * bean from the current group only when the next activity is CatalogBrowse. It also builds a
 * callback that stores the chosen EnumDraw in beanDraw.label_color, closes the dialog and sends
 * its arguments. On each resume a SelectorModule is built on the dialog with the current color and
 * handed that callback. The Cancel button only dismisses, leaving the color unchanged.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.AbstractCallbackEx;
import com.welterel.icata.android.base.InterfaceCallback;
import com.welterel.icata.android.bean.PageDrawBean;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDraw;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.SelectorModule;

public class DrawLabelDialog extends AbstractDialog implements View.OnClickListener {
   
   /**
    * Set only in inCreateDialog, and only for the CatalogBrowse case; it stays null otherwise.
    */
   private PageDrawBean beanDraw = null;
   private InterfaceCallback<EnumDraw> callback = null;
   
   private Button                     btnCancel    = null;
   
   //
   public DrawLabelDialog() {
      super();
   }
   
   
   @Override
   protected Dialog inCreateDialog( Bundle savedState ) {
      LogD( " <<inCreate>> MngAct.getNextEnum() : " + MngAct.getNextEnum() + "<<" );
      if ( MngAct.getNextEnum() == EnumActivity.CatalogBrowse ) {
         beanDraw = BeanData.getGroup().getDraw();
      }
      
      callback = new AbstractCallbackEx<EnumDraw>() {
         @Override
         public void onDataEx( EnumDraw data ) {
            LogD( " <<onDataEx>> data : " + data + "<<" );
            
            // The bean is changed in place, so the drawing sees the new color before any arguments
            // are sent.
            beanDraw.label_color = data;
            
            dismiss();
            sendArgs();
         }
      };
       
      return makeDialog();
   }
   

   @Override
   protected void inResume() {
      btnCancel = (Button)ResUtil.findView( getDialog(), R.id.draw_label_cancel );
      btnCancel.setOnClickListener( this );
      
      // 起動時、選択色情報を渡す。
      SelectorModule module = new SelectorModule( getDialog(), beanDraw.label_color );
      
      LogD( " <<inResume>> module : " + module + "<<" );
      LogD( " <<inResume>> callback : " + callback + "<<" );
      
      module.setCallback( callback );
   }
   
   @Override
   public void onClick( View view ) {
      LogD( " <<onClick>> View : " + view + "<<" );
      
      // Only the Cancel button is handled. A color choice closes the dialog through the callback
      // instead.
      if ( view == btnCancel ) {
         dismiss();
      }
   }
   
}
