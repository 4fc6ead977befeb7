/*
 * AlertDialog built from the enum's icon, title, message and up to three standard buttons. When
 * the enum sends messages, each button press reaches onClick. There a subclass hook may consume
 * the press; otherwise the button constant is forwarded through sendArgs. A cancel forwards -4.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.welterel.icata.android.def.EnumExecutor;

abstract class AbstractMsgDialog extends AbstractDialog implements DialogInterface.OnClickListener {

	AbstractMsgDialog(EnumExecutor... enums) {
		super(enums);
	}

	AbstractMsgDialog(boolean isProgress, EnumExecutor... enums) {
		super(isProgress, enums);
	}


	@Override
    Dialog inCreateDialog(Bundle savedInstanceState){
		AlertDialog.Builder builder = this.getBuilder();
    	if (this.getEnum().isIcon()) 	{
    		builder.setIcon(this.getEnum().getIcon());
    	}
    	if (this.getEnum().isTitle()) 	{
    		builder.setTitle(this.getEnum().getTitle());
    	}
    	if (this.getEnum().isMessage()) 	{
    	    builder.setMessage(this.getEnum().getMessage());
    	}
    	if (this.getEnum().isPositive()) 	{
    		// With isMsg false the button gets no listener, so pressing it just closes the dialog
    		// and sends nothing.
    		builder.setPositiveButton(this.getEnum().getPositive(), (this.getEnum().isMsg() ? this : (DialogInterface.OnClickListener) null));
    	}
    	if (this.getEnum().isNeutral())	{
    		builder.setNeutralButton(this.getEnum().getNeutral(), (this.getEnum().isMsg() ? this : (DialogInterface.OnClickListener) null));
    	}
    	if (this.getEnum().isNegative()) 	{
    		builder.setNegativeButton(this.getEnum().getNegative(), (this.getEnum().isMsg() ? this : (DialogInterface.OnClickListener) null));
    	}
		return builder.create();
	}


	private AlertDialog getAlertDialog(){
		// The cast holds for dialogs from inCreateDialog; the button getters are meant for use
		// once that dialog exists.
		return (AlertDialog)(this.getDialog());
	}
	Button getPositiveButton(){
		return this.getAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
	}
	Button getNeutralButton(){
		return this.getAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL);
	}
	Button getNegativeButton(){
		return this.getAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LogD("*** AbstractMsgDialog.onClick(" + dialog + ", " + which +")");
		// A hook returning true marks the press as handled and suppresses the sendArgs call after
		// the switch.
		boolean b = false;
		// which is the AlertDialog constant: -1 positive, -2 negative, -3 neutral. The value sent
		// therefore never matches the -4 cancel code.
		switch (which) {
		// 押下処理の実装
		case DialogInterface.BUTTON_POSITIVE:
			b = this.inPositiveButton();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			b = this.inNeutralButton();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			b = this.inNegativeButton();
			break;
		}
		// 引数送信
		if (! b && this.getEnum().isMsg()) this.sendArgs(which);
	}

	/**
	 * Returns false by default so the press is forwarded. Subclasses return true to handle it
	 * themselves.
	 */
	boolean inPositiveButton() {
		return false;
	}
	private boolean inNeutralButton() {
		return false;
	}
	private boolean inNegativeButton() {
		return false;
	}

	@Override
	protected void inCancel(DialogInterface dialog) {
		if (! this.getEnum().isMsg()) return;
		// キャンセル通知
		this.sendArgs(-4);
	} 

}
