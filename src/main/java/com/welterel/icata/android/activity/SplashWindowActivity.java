package com.welterel.icata.android.activity;

/* **********************************************************************
 * スプラッシュ画面
 *
 ********************************************************************** */
public class SplashWindowActivity
		extends AbstractFirstActivity {
}
