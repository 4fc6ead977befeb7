/*
 * Picks the callbacks to run when the app moves from one screen to another. Each constant holds a
 * direction flag, one callback object built with the constant and shared by every lookup, and the
 * group of activities it watches. getList takes the previous and the next activity and keeps two
 * kinds of constant: entering ones whose group holds the next activity but not the previous, and
 * leaving ones whose group holds the previous but not the next.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.callback.AbstractActivityCallback;
import com.welterel.icata.android.callback.activity.AccountSettingInCallback;
import com.welterel.icata.android.callback.activity.BrowseOutCallback;
import com.welterel.icata.android.callback.activity.CabinetInCallback;
import com.welterel.icata.android.callback.activity.DownloadListInCallback;
import com.welterel.icata.android.callback.activity.ExtraInCallback;
import com.welterel.icata.android.callback.activity.IndexInCallback;
import com.welterel.icata.android.callback.activity.MovieInCallback;
import com.welterel.icata.android.callback.activity.MyServiceListOutCallback;
import com.welterel.icata.android.callback.activity.RackInCallback;
import com.welterel.icata.android.callback.activity.RecentInCallback;
import com.welterel.icata.android.callback.activity.SearchCatalogInCallback;
import com.welterel.icata.android.callback.activity.ThumbnailBookmarkInCallback;
import com.welterel.icata.android.callback.activity.ThumbnailPageInCallback;
import com.welterel.icata.android.util.EnumUtil;

import java.util.ArrayList;
import java.util.List;

public enum EnumActivityCallback {
	SearchCatalogIn(true, new SearchCatalogInCallback(), EnumActivity.SearchCatalog),
	ExtraIn(true, new ExtraInCallback(), EnumActivity.CatalogExtra),
	ThumbnailPageIn(true, new ThumbnailPageInCallback(), EnumActivity.ThumbnailPage),
	ThumbnailBookmarkIn(true, new ThumbnailBookmarkInCallback(), EnumActivity.ThumbnailBookmark),
	IndexIn(true, new IndexInCallback(), EnumActivity.CatalogIndex),
	/**
	 * BrowseOut watches five activities, so moving among them, such as CatalogBrowse to
	 * ThumbnailPage, does not fire it; it fires only when the next activity is outside all five.
	 */
	BrowseOut(false, new BrowseOutCallback(), 
			EnumActivity.CatalogBrowse,
			EnumActivity.ThumbnailBookmark,
			EnumActivity.ThumbnailPage, 
			EnumActivity.CatalogExtra,
			EnumActivity.CatalogIndex),
	RecentIn(true, new RecentInCallback(), EnumActivity.RecentPage),
	MovieIn(true, new MovieInCallback(), EnumActivity.MoviePlayer),
	DownloadListIn(true, new DownloadListInCallback(), EnumActivity.DownloadList),
	RackIn(true, new RackInCallback(), EnumActivity.Rack),
	CabinetIn(true, new CabinetInCallback(), EnumActivity.Cabinet),
	AccountSettingIn(true, new AccountSettingInCallback(), EnumActivity.AccountSettingWeb),
	MyServiceListOut(false, new MyServiceListOutCallback(), EnumActivity.MyServiceList);

	/**
	 * True makes the constant fire on entering its group; false makes it fire on leaving it.
	 */
	private final boolean isNext;
	private final AbstractActivityCallback callback;
	private final EnumActivity[] acts;
	private EnumActivityCallback(boolean isNext, AbstractActivityCallback callback, EnumActivity...acts) {
		this.isNext = isNext;
		this.callback = callback;
		this.acts = acts;
	}
	private boolean isNext() {
		return this.isNext;
	}
	public final AbstractActivityCallback getCallback() {
		return this.callback;
	}
	/**
	 * Example: pre CatalogBrowse, next ThumbnailPage gives only ThumbnailPageIn, since BrowseOut's
	 * group holds both. A null argument reaches isAct as a one-element array holding null, which
	 * matches no group, so a null previous activity lets every entering constant for the next
	 * activity through.
	 */
	public static List<EnumActivityCallback> getList(EnumActivity enumPre, EnumActivity enumNext) {
		List<EnumActivityCallback> result = new ArrayList<EnumActivityCallback>();
		for(EnumActivityCallback elem: EnumUtil.getValues(EnumActivityCallback.class)) {
			//back
			if (!elem.isNext() && elem.isAct(enumPre) && !elem.isAct(enumNext)) {
				// Leaving case: the group held the previous activity and does not hold the next.
				result.add(elem);
			}
			//foward
			if (elem.isNext() && !elem.isAct(enumPre) && elem.isAct(enumNext)) {
				// Entering case: the group holds the next activity and did not hold the previous.
				result.add(elem);
			}
		}
		// No match gives null, not an empty list, so callers must check for null before iterating.
		return result.size() > 0 ? result : null;
	}

	/**
	 * True only when every target is in this constant's group; a null or empty target array gives
	 * false. A null element never equals a group member, so it also gives false.
	 */
	private boolean isAct(EnumActivity... targets) {
		if (targets == null || targets.length < 1) return false;
		for(EnumActivity target: targets) {
			boolean is = false;
			for(EnumActivity act: this.acts) {
				if (target == act) {
					is = true;
				}
			}
			// One target outside the group decides the whole answer, so the method stops at once.
			if (!is) {
				return false;
			}
		}
		return true;
	}
}
