/*
 * Pairs a source and a target activity with two animation resource ids used when switching between
 * them. A null activity is a wildcard. Entries named Any2X leave the source open, and entries
 * named X2Any leave the target open. isAct tests one entry against a concrete pair, treating a
 * null on either side as matching anything. Several entries can match the same pair. MyServiceList
 * to CategoryList matches both MyServiceList2Any and MyServiceList2ServiceTop, so the result
 * depends on the order in which the caller checks the entries. Some entries pass 0 instead of a
 * resource id for both animations.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.R;

public enum EnumAnimation {
	/**
	 * Both activities are null here and in DefBack, so isAct always returns false for these two.
	 * Code that wants them must name them directly.
	 */
	DefNext(null, null, R.anim.slide_out_left, R.anim.slide_in_right),
	DefBack(null, null, R.anim.slide_out_right, R.anim.slide_in_left),
	Any2MyServiceList(null, EnumActivity.MyServiceList, R.anim.fade_out_black, R.anim.fade_in_black),
	Intent2MyServiceList(EnumActivity.Intent, EnumActivity.MyServiceList, 0, 0),
	Splash2MyServiceList(EnumActivity.SplashWindow, EnumActivity.MyServiceList, 0, 0),
	MyServiceList2Any(EnumActivity.MyServiceList, null, R.anim.fade_out_black, R.anim.fade_in_black),
	MyServiceList2ServiceTop(EnumActivity.MyServiceList, EnumActivity.CategoryList, R.anim.fade_out, R.anim.fade_in_expand),
	Any2Rack(null, EnumActivity.Rack, R.anim.fade_out_black, R.anim.fade_in_black),
	Any2RecentPage(null, EnumActivity.RecentPage, R.anim.fade_out_black, R.anim.fade_in_black),
	Any2Download(null, EnumActivity.DownloadList, R.anim.fade_out_black, R.anim.fade_in_black),
	ServiceTop2MyServiceList(EnumActivity.CategoryList, EnumActivity.MyServiceList, R.anim.fade_out_compress, R.anim.fade_in),
	SearchVolume2CategoryTop(EnumActivity.SearchVolume, EnumActivity.CategoryTop, R.anim.slide_out_right, R.anim.slide_in_left),
	Any2CatalogBrowse(null, EnumActivity.CatalogBrowse,R.anim.static_bottom ,R.anim.slide_in_right),
	CatalogBrowse2Any(EnumActivity.CatalogBrowse, null, R.anim.slide_out_right, R.anim.static_bottom),
	ThumbnailBookmark2Any(EnumActivity.ThumbnailBookmark, null, 0, 0),
	Any2ThumbnailBookmark(null, EnumActivity.ThumbnailBookmark, 0, 0),
	ThumbnailPage2Any(EnumActivity.ThumbnailPage, null, 0, 0),
	Any2ThumbnailPage(null, EnumActivity.ThumbnailPage, 0, 0),
	CatalogExtra2Any(EnumActivity.CatalogExtra, null, 0, 0),
	Any2CatalogExtra(null, EnumActivity.CatalogExtra, 0, 0),
	CatalogIndex2Any(EnumActivity.CatalogIndex, null, R.anim.slide_out_down, R.anim.static_bottom),
	Any2CatalogIndex(null, EnumActivity.CatalogIndex, R.anim.static_bottom, R.anim.slide_in_down),
	Any2NotificationList(null, EnumActivity.NotificationList, R.anim.fade_out_black, R.anim.fade_in_black),
	Any2ServiceStore(null, EnumActivity.ServiceListWeb, R.anim.fade_out_black, R.anim.fade_in_black),
	Any2Config(null, EnumActivity.Config,R.anim.static_bottom ,R.anim.slide_in_down),
	Any2ExWebBowser(null, EnumActivity.ExWebBowser,R.anim.static_bottom ,R.anim.slide_in_down),
	Any2ExMoviePlayer(null, EnumActivity.ExMoviePlayer,R.anim.static_bottom ,R.anim.slide_in_down),
	Any2ExMailSend(null, EnumActivity.ExMailSend,R.anim.static_bottom ,R.anim.slide_in_down),
	Any2SearchCatalog(null, EnumActivity.SearchCatalog,R.anim.static_bottom ,R.anim.slide_in_down),
	Config2Any(EnumActivity.Config,null, R.anim.slide_out_down, R.anim.static_bottom),
	ExWebBowser2Any(EnumActivity.ExWebBowser,null, R.anim.slide_out_down, R.anim.static_bottom),
	ExMoviePlayer2Any(EnumActivity.ExMoviePlayer,null, R.anim.slide_out_down, R.anim.static_bottom),
	ExMailSend2Any(EnumActivity.ExMailSend,null, R.anim.slide_out_down, R.anim.static_bottom),
	SearchCatalog2Any(EnumActivity.SearchCatalog,null, R.anim.slide_out_down, R.anim.static_bottom);
	
	/**
	 * A null value in either activity field means the entry accepts any activity on that side.
	 */
	private EnumActivity act_from;
	private EnumActivity act_to;
	/**
	 * In the default pairs the first id is the slide-out and the second the slide-in, so the first
	 * belongs to the screen being left and the second to the one being entered.
	 */
	private int anim_from;
	private int anim_to;
	EnumAnimation(EnumActivity act_from, EnumActivity act_to, int anim_from, int anim_to) {
		this.act_from = act_from;
		this.act_to = act_to;
		this.anim_from = anim_from;
		this.anim_to = anim_to;
	}
	
	/**
	 * A null argument matches any entry as well. Any2Rack.isAct(CatalogBrowse, Rack) is true
	 * because the source is open and the target matches. Any2Rack.isAct(CatalogBrowse, null) is
	 * also true.
	 */
	public boolean isAct(EnumActivity from, EnumActivity to) {
		// Rules out the two default entries, which would otherwise match every pair.
		if (this.act_from == null && this.act_to == null) return false;
		// The source side holds when the caller gave no source, when the entry has no source, or
		// when both name the same activity.
		boolean f = from == null || (this.act_from == null || this.act_from == from);
		boolean t = to == null || (this.act_to == null || this.act_to == to);
		return f && t;
	}

	public EnumActivity getActFrom() {
		return this.act_from;
	}
	
	public EnumActivity getActTo() {
		return this.act_to;
	}

	public int getAnimFrom() {
		return this.anim_from;
	}
	
	public int getAnimTo() {
		return this.anim_to;
	}
}
