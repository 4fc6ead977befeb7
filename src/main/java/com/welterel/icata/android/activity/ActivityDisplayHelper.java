/*
 * Returns the activity's Display through Activity.getDisplay, which callers reach only on SDK 30
 * and later.
 */
package com.welterel.icata.android.activity;

import android.view.Display;

/**
 * SDK30以降で使用する{@link Display}の取得処理
 */
public final class ActivityDisplayHelper {

    /** Activityの{@link Display}を取得 */
    public static Display getDisplay(AbstractFirstActivity activity) {
        return activity.getDisplay();
    }
}
