/*
 * Tells the user the terms of use were renewed; the positive button opens the TermsUseWeb dialog,
 * and other buttons do nothing here.
 */
package com.welterel.icata.android.activity.dialog;

import android.content.DialogInterface;

import com.welterel.icata.android.def.EnumDialog;

public class TermsUseRenewedDialog extends AbstractMsgDialog {
	//==========================================================
	// Constructor
	//----------------------------------------------------------
	public TermsUseRenewedDialog() {
		super();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LogD(" TermsUseRenewedDialog :: onClick() ... " + which + "<<");

		if ( DialogInterface.BUTTON_POSITIVE == which ) {
			EnumDialog nextEnum = EnumDialog.TermsUseWeb;
			helperDlg(true).showDlg(nextEnum);
		}
	}
}
