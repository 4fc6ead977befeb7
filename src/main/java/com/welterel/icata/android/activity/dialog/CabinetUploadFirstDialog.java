/*
 * Shows a square first-time explanation before a cabinet upload, with a "don't show again" toggle,
 * a next button and a close button. The toggle state `isChecked` is saved as a short in the
 * instance state and restored in `inCreateDialog`, before `inResume` applies it to the button.
 * Next opens the upload dialog and close removes the `PdfRead2Write` executor entry. On every
 * dismiss the `cabinet_upload_first` setting is saved as the inverse of the toggle.
 */
package com.welterel.icata.android.activity.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.welterel.icata.android.R;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.android.EnvUtil;
import com.welterel.icata.android.util.android.ResUtil;

/**
 * [ダイアログ]キャビネット：アップロード時：初回表示説明ダイアログ
 */
public class CabinetUploadFirstDialog extends AbstractMsgDialog implements View.OnClickListener {
	
    /** チェック状態の値保存用キー */
    private static final String KEY_CHECKED = "KEY_CHECKED";
	
	/** チェックボタン */
	private View btn01 = null;
	
	/** 次へボタン */
	private View btn02 = null;
	
	/** 閉じるボタン */
	private View btn03 = null;
	
	/** チェック状態 */
	private boolean isChecked = false;
	
	/**
	 * コンストラクタ
	 */
	public CabinetUploadFirstDialog() {
		super();
	}

    @Override
    protected Dialog inCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A nonzero stored short means checked; with no saved state the field keeps its
            // default of `false`.
            isChecked = savedInstanceState.getShort(KEY_CHECKED)!=0;
        }
        return super.inCreateDialog(savedInstanceState);
    }
    
    @Override
    protected void inResume() {
        View dialogCabinetFirst = ResUtil.findView(getDialog(), R.id.cabinet_upload_first);
    	btn01 = ResUtil.findView(getDialog(), R.id.cabinet_upload_btn01);
    	btn02 = ResUtil.findView(getDialog(), R.id.cabinet_upload_btn02);
    	btn03 = ResUtil.findView(getDialog(), R.id.cabinet_upload_btn03);
    	
        // Selection state is the toggle's visual, set from the restored value.
        btn01.setSelected(isChecked);
        
    	int arg = 0;
    	// Tablets use a fixed dimension; phones take the shorter display side minus the status bar
    	// height. For example, a 1080×1920 display with a 63-pixel status bar gives a 1017×1017
    	// square.
    	if (SysApp.IS_TABLET) {
    		arg = getResources().getDimensionPixelSize(R.dimen.pager_tutorial_view_wh);
    	} else {
        	Point point = EnvUtil.getDisplaySize(getActivity(), MngAct.isWide());
        	arg = Math.min(point.x, point.y);
        	int header = EnvUtil.getStatusBarHeight(getActivity());
        	LogD(" getDisplaySize(x, y)  ... (%d, %d)", point.x, point.y);
        	LogD(" getStatusBarHeight()  ... (%d)", header);
        	arg -= header;
    	}
    	LogD("   wh  ... (%d)", arg);
    	dialogCabinetFirst.setLayoutParams(new FrameLayout.LayoutParams(arg, arg));
    	dialogCabinetFirst.requestLayout();
    	btn01.setOnClickListener(this);
    	btn02.setOnClickListener(this);
    	btn03.setOnClickListener(this);
    }

    @Override
    protected void inSaveInstanceState(Bundle outState) {
        outState.putShort(KEY_CHECKED, (short)(isChecked ? 1 : 0));
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cabinet_upload_btn01: {
                isChecked = !isChecked;
                btn01.setSelected(isChecked);
                break;
            }
            case R.id.cabinet_upload_btn02: {
            	// The upload dialog is requested before this one closes, so the flow continues
            	// into it.
            	helperDlg(true).showDlg(EnumDialog.CabinetUpload);
            	dismiss();
                break;
            }
            case R.id.cabinet_upload_btn03: {
                // Only the close path removes the `PdfRead2Write` entry; Next leaves it for the
                // upload dialog, which uses that executor.
                MngExec.delEnum(EnumExecutor.PdfRead2Write);
                dismiss();
                break;
            }
            default : break;
        }
    }
    
	@Override
	protected void inDismiss(DialogInterface dialog) {
		LogD(" inDismiss() EnumConfig.cabinet_upload_first 01 ... (%s)", MngConfig.getBoolean(EnumConfig.cabinet_upload_first));
		// Inverted on purpose: ticking "don't show again" stores `false` for the first-time flag,
		// and leaving it unticked stores `true`.
		MngConfig.saveData(EnumConfig.cabinet_upload_first, !isChecked);
		LogD(" inDismiss() EnumConfig.cabinet_upload_first 02 ... (%s)", MngConfig.getBoolean(EnumConfig.cabinet_upload_first));
	}
}
