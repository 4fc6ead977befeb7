/*
 * Shows short or long toasts from a string resource or a text, keeping only one toast from this
 * class alive. Each new toast goes through setToast, which cancels the one held in the static
 * sToast before storing and returning the new one to be shown, so a new message replaces the
 * previous one instead of queuing behind it.
 */
package com.welterel.icata.android.util.android;

import android.content.Context;
import android.widget.Toast;

/**
 * 短時間にメッセージ表示を行うUtility Classです<p>
 *
 */
public class ToastUtil
{
    private static Toast sToast;

    //--------------------------------------------------------------------------- 表示
    public static void make2show(Context ct, int idMsg, boolean isLong )
    {
        setToast(Toast.makeText(ct, idMsg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)).show();
    }

    public static void make2show(Context ct, CharSequence msg, boolean isLong )
    {
        setToast(Toast.makeText(ct, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)).show();
    }

    //-------------------------------------------------------------------------------- toast関係
    // 表示中のtoastをcancelして入れ替える
    private static Toast setToast(Toast toast)
    {
        if ( sToast != null ) sToast.cancel();
        sToast = toast;
        return toast;
    }

    private static Toast getToast(){ return sToast; }
    private static void cancelToast() {
        if ( sToast != null ) sToast.cancel();
        sToast = null;
    }
}
