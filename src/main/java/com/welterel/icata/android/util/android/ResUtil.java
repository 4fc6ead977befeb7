/*
 * Static helpers for Android resources and views. They cover dimension, colour, drawable and
 * string lookups against SysApp.MngApp or a given context; null-guarded findViewById wrappers for
 * an Activity, View or Dialog; sibling and child navigation within a ViewGroup; and a rank table
 * for styleable attribute arrays. A resource id of 0 is treated as absent and yields 0 or null
 * instead of a lookup.
 */
package com.welterel.icata.android.util.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.welterel.icata.android.def.SysApp;

import java.util.Arrays;

/**
 * Androidのリソースを利用する際の共通処理
 *
 */
public class ResUtil {
    public static int getDimensionPixelSize(int... res) {
        if (res == null || res.length == 0) return 0;

        int result = 0;
        Resources resources = SysApp.MngApp.getResources();
        // Each id is rounded to whole pixels by getDimensionPixelSize before summing, so the total
        // can differ from converting the combined dimension once.
        for (int resx : res) result += resources.getDimensionPixelSize(resx);
        return result;
    }

    //--------------------------------------------------------------------------------Color
    // colorId -> int
    public static int getColor(int aRes) {
        return getColor(SysApp.MngApp, aRes);
    }

    private static int getColor(Context context, int aRes) {
        if (context == null || aRes == 0) return 0;
        return ContextCompat.getColor(context, aRes);
    }

    //--------------------------------------------------------------------------------findView
    public static <T extends View> T findView(Activity activity, int id) {
        if (activity == null || id == 0) return null;
        // The generic return is an unchecked cast at the caller, so asking for the wrong view type
        // fails there with ClassCastException.
        return activity.findViewById(id);
    }

    // 子Viewを持つ親Viewから取得
    public static <T extends View> T findView(View view, int id) {
        if (view == null || id == 0) return null;
        return view.findViewById(id);
    }

    public static <T extends View> T findView(Dialog dlg, int id) {
        if (dlg == null || id == 0) return null;
        return dlg.findViewById(id);
    }

    // 同じ親ViewGroup内で次のViewを取得
    public static <T extends View> T nextView(View view) {
        if (view == null) return null;

        ViewGroup parent = (view.getParent() instanceof ViewGroup) ? (ViewGroup) view.getParent() : null;
        if (parent == null) return null;

        for (int i = 0; i < parent.getChildCount(); i++) {
            // The view is located with equals, then the following child is returned; for the last
            // child the index is past the end, and getChildAt returns null.
            if (parent.getChildAt(i).equals(view)) return (T) parent.getChildAt(i + 1);
        }
        return null;
    }

    public static <T extends View> T firstView(ViewGroup viewGroup) {
        if (viewGroup == null) return null;
        return viewGroup.getChildCount() > 0 ? (T) viewGroup.getChildAt(0) : null;
    }

    public static <T extends View> T lastView(ViewGroup viewGroup) {
        if (viewGroup == null) return null;
        return viewGroup.getChildCount() > 0 ? (T) viewGroup.getChildAt(viewGroup.getChildCount() - 1) : null;
    }

    public static boolean isChild(View parent, View child) {
        // Membership is tested by the child's id, so any view under parent carrying the same id
        // counts as found.
        return child != null && findView(parent, child.getId()) != null;
    }

    public static Drawable getDrawable(Context context, int resDrawable) {
        if (context == null || resDrawable == 0) return null;
        return ContextCompat.getDrawable(context, resDrawable);
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view == null || drawable == null) return;
        view.setBackground(drawable);
    }

    //----------------------------------------------------------------------------------------------- TypeArray
    public static int[] getAttrIndexs(int[] styleableAttrs) {
        if (styleableAttrs == null || styleableAttrs.length < 1) return null;

        int[] style2dimens = new int[styleableAttrs.length];
        int[] attr2dimens = new int[styleableAttrs.length];
        System.arraycopy(styleableAttrs, 0, style2dimens, 0, styleableAttrs.length);
        // Sorts the caller's array in place, after keeping the original order in style2dimens.
        Arrays.sort(styleableAttrs);

        // 逆引きのため、ほかの情報と同じ数の配列を作り直す
        for (int i = 0; i < styleableAttrs.length; i++) {
            for (int i2 = 0; i2 < style2dimens.length; i2++) {
                if (styleableAttrs[i] != style2dimens[i2]) continue;
                attr2dimens[i2] = i;
                break; // 上書き阻止
            }
        }
        return attr2dimens;
    }

    //--------------------------------------------------------------------------------Text
    public static String getString(int resString) {
        return getString(SysApp.MngApp, resString);
    }

    private static String getString(Context context, int resString) {
        if (context == null || resString == 0) return null;
        return context.getResources().getString(resString);
    }
}
