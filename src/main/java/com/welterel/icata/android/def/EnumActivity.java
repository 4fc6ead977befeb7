/*
 * Describes every screen of the app as one constant. Each constant holds its activity class, its
 * layout, toolbar and menu resource ids, a bitmask of kind flags and optional fragment ids. The
 * flag getters each mask the kind with a single bit and compare the result. Composite masks such
 * as KIND_SCREEN therefore switch several getters on at once. isLeftMenu derives a further
 * property from the class hierarchy instead of a flag, and isIn tests a screen against a list of
 * constants. Every field is final and set in the constructor.
 */
package com.welterel.icata.android.def;

import android.app.Activity;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.AbstractLeftMenuActivity;
import com.welterel.icata.android.activity.AccountSettingWebActivity;
import com.welterel.icata.android.activity.CabinetActivity;
import com.welterel.icata.android.activity.CabinetInfoActivity;
import com.welterel.icata.android.activity.CatalogBrowsWebViewActivity;
import com.welterel.icata.android.activity.CatalogBrowseActivity;
import com.welterel.icata.android.activity.CatalogExtraActivity;
import com.welterel.icata.android.activity.CatalogIndexActivity;
import com.welterel.icata.android.activity.CatalogListActivity;
import com.welterel.icata.android.activity.CategoryListActivity;
import com.welterel.icata.android.activity.CategoryTopActivity;
import com.welterel.icata.android.activity.ConfigActivity;
import com.welterel.icata.android.activity.CustomizeTopActivity;
import com.welterel.icata.android.activity.CustomizeWebActivity;
import com.welterel.icata.android.activity.DownloadListActivity;
import com.welterel.icata.android.activity.IntentActivity;
import com.welterel.icata.android.activity.MoviePlayerActivity;
import com.welterel.icata.android.activity.MovieViewFullScreenActivity;
import com.welterel.icata.android.activity.MyServiceListActivity;
import com.welterel.icata.android.activity.NotificationListActivity;
import com.welterel.icata.android.activity.RackActivity;
import com.welterel.icata.android.activity.RecentPageActivity;
import com.welterel.icata.android.activity.SearchCatalogActivity;
import com.welterel.icata.android.activity.SearchServiceWebActivity;
import com.welterel.icata.android.activity.SearchVolCatalogActivity;
import com.welterel.icata.android.activity.SearchVolEdgeActivity;
import com.welterel.icata.android.activity.SearchVolKeywordActivity;
import com.welterel.icata.android.activity.SearchVolTopActivity;
import com.welterel.icata.android.activity.SearchVolumeActivity;
import com.welterel.icata.android.activity.ServiceListWebActivity;
import com.welterel.icata.android.activity.ServiceLogoutActivity;
import com.welterel.icata.android.activity.ServiceOauthWebActivity;
import com.welterel.icata.android.activity.ShowroomMenuWebActivity;
import com.welterel.icata.android.activity.ShowroomTopWebActivity;
import com.welterel.icata.android.activity.SplashWindowActivity;
import com.welterel.icata.android.activity.ThumbnailBookmarkActivity;
import com.welterel.icata.android.activity.ThumbnailPageActivity;
import com.welterel.icata.android.activity.UriSchemeWebActivity;

/**
 * Screens. Each holds the activity class it opens (null for Nothing and the external apps), its
 * layout, toolbar and toolbar menu (0 = none), and a set of kind flags. The ordinal is stored in
 * the Intent extras and in the screen history, so it is the screen's id while the app runs.
 */
public enum EnumActivity {
	//										Class									Layout									Toolbar						Menu							Kind
	/**
	 * No screen. It is what ManagerActivity holds before the first screen starts.
	 */
	Nothing(				null,									0,										0,							0,								0 ),

	// 起動
	SplashWindow(			SplashWindowActivity.class,				R.layout.splash_window_activity,		0,							0,								EnumActivity.KIND_DEVICE ),
	/**
	 * Shares the splash layout and has no toolbar. Its kind is KIND_DEVICE alone (0x03), so
	 * isStack, isAnimation, isProgress, isToasty and isBack all return false.
	 */
	Intent(					IntentActivity.class,					R.layout.splash_window_activity,		0,							0,								EnumActivity.KIND_DEVICE ),

	// サービス
	ServiceListWeb(			ServiceListWebActivity.class,			R.layout.web_activity,				R.layout.common_toolbar,	0,								EnumActivity.KIND_SCREEN ),
	SearchServiceWeb(		SearchServiceWebActivity.class,			R.layout.web_activity,				R.layout.common_toolbar,	0,								EnumActivity.KIND_SCREEN ),
	ShowroomMenuWeb(		ShowroomMenuWebActivity.class,			R.layout.web_activity,				R.layout.common_toolbar,	R.menu.showroom_menu_web,		EnumActivity.KIND_SCREEN ),
	/**
	 * KIND_SCREEN | KIND_BACK = 0xCF | 0x20 = 0xEF, so isBack is true here, while ShowroomMenuWeb
	 * above gets false from 0xCF.
	 */
	ShowroomTopWeb(			ShowroomTopWebActivity.class,			R.layout.web_activity,				R.layout.common_toolbar,	R.menu.showroom_top_web,		EnumActivity.KIND_SCREEN | EnumActivity.KIND_BACK ),
	/**
	 * Unlike the web screens above, it has its own layout as well as a toolbar menu.
	 */
	MyServiceList(			MyServiceListActivity.class,			R.layout.my_service_list_activity,		R.layout.common_toolbar,	R.menu.my_service_list,			EnumActivity.KIND_SCREEN ),
	/**
	 * Leaves the history out: the screen ends by moving to the top screen.
	 */
	ServiceLogout(			ServiceLogoutActivity.class,			R.layout.service_logout_activity,		R.layout.common_toolbar,	0,								EnumActivity.KIND_DEVICE | EnumActivity.KIND_ANIMATION | EnumActivity.KIND_BACK | EnumActivity.KIND_PROGRESS | EnumActivity.KIND_TOASTY ),
	/**
	 * Leaves the history out, so back from the service top does not return to the authorisation
	 * page.
	 */
	ServiceOauthWeb(		ServiceOauthWebActivity.class,			R.layout.service_oauth_web_activity,	R.layout.common_toolbar,	0,								EnumActivity.KIND_DEVICE | EnumActivity.KIND_ANIMATION | EnumActivity.KIND_BACK | EnumActivity.KIND_PROGRESS | EnumActivity.KIND_TOASTY ),
	/**
	 * Same web layout as ServiceListWeb, but the extra KIND_BACK bit shows the toolbar back
	 * button.
	 */
	UriSchemeWeb(			UriSchemeWebActivity.class,				R.layout.web_activity,				R.layout.common_toolbar,	0,								EnumActivity.KIND_SCREEN | EnumActivity.KIND_BACK ),
	/**
	 * A non-zero menu id means getMenu gives this screen a toolbar menu, while CustomizeWeb below
	 * passes 0.
	 */
	CustomizeTop(			CustomizeTopActivity.class,				R.layout.customize_top_activity,		R.layout.common_toolbar,	R.menu.customize_top,			EnumActivity.KIND_SCREEN ),
	CustomizeWeb(			CustomizeWebActivity.class,				R.layout.web_activity,				R.layout.common_toolbar,	0,								EnumActivity.KIND_SCREEN ),

	// カテゴリ (タブレットはCategoryTop, スマートフォンはCategoryList→CatalogList)
	CategoryTop(			CategoryTopActivity.class,				R.layout.category_top_activity,			R.layout.common_toolbar,	R.menu.category_top,			EnumActivity.KIND_TABLET | EnumActivity.KIND_APP ),
	/**
	 * KIND_PHONE | KIND_APP = 0x02 | 0xCC = 0xCE, so hasPhone is true and hasTablet false. This
	 * mirrors CategoryTop, whose 0xCD gives the opposite pair.
	 */
	CategoryList(			CategoryListActivity.class,				R.layout.list_activity,				R.layout.common_toolbar,	R.menu.category_list,			EnumActivity.KIND_PHONE | EnumActivity.KIND_APP ),
	/**
	 * Menu 0: getMenu reports no toolbar menu for this screen.
	 */
	CatalogList(			CatalogListActivity.class,				R.layout.list_activity,				R.layout.common_toolbar,	0,								EnumActivity.KIND_PHONE | EnumActivity.KIND_APP ),

	// 資料検索 (タブレットはSearchVolume, スマートフォンはSearchVolTop/SearchVolKeyword→SearchVolCatalog→SearchVolEdge)
	SearchVolume(			SearchVolumeActivity.class,				R.layout.search_volume_activity,		R.layout.common_toolbar,	R.menu.search_volume,			EnumActivity.KIND_TABLET | EnumActivity.KIND_APP ),
	/**
	 * The four phone search screens share list_activity and no menu, and differ only in their
	 * activity class.
	 */
	SearchVolTop(			SearchVolTopActivity.class,				R.layout.list_activity,				R.layout.common_toolbar,	0,								EnumActivity.KIND_PHONE | EnumActivity.KIND_APP ),
	SearchVolKeyword(		SearchVolKeywordActivity.class,			R.layout.list_activity,				R.layout.common_toolbar,	0,								EnumActivity.KIND_PHONE | EnumActivity.KIND_APP ),
	SearchVolCatalog(		SearchVolCatalogActivity.class,			R.layout.list_activity,				R.layout.common_toolbar,	0,								EnumActivity.KIND_PHONE | EnumActivity.KIND_APP ),
	SearchVolEdge(			SearchVolEdgeActivity.class,			R.layout.list_activity,				R.layout.common_toolbar,	0,								EnumActivity.KIND_PHONE | EnumActivity.KIND_APP ),

	// カタログ閲覧
	CatalogBrowse(			CatalogBrowseActivity.class,			R.layout.catalog_browse_activity,		R.layout.common_toolbar,	R.menu.catalog_browse,			EnumActivity.KIND_SCREEN | EnumActivity.KIND_BACK ),
	/**
	 * Uses the shared list layout, with the back button from KIND_BACK.
	 */
	CatalogIndex(			CatalogIndexActivity.class,				R.layout.list_activity,				R.layout.common_toolbar,	0,								EnumActivity.KIND_SCREEN | EnumActivity.KIND_BACK ),
	/**
	 * ThumbnailPage and ThumbnailBookmark share one layout and differ in class and menu.
	 */
	ThumbnailPage(			ThumbnailPageActivity.class,			R.layout.thumbnail_activity,				R.layout.common_toolbar,	R.menu.thumbnail_page,			EnumActivity.KIND_SCREEN | EnumActivity.KIND_BACK ),
	ThumbnailBookmark(		ThumbnailBookmarkActivity.class,		R.layout.thumbnail_activity,				R.layout.common_toolbar,	R.menu.thumbnail_bookmark,		EnumActivity.KIND_SCREEN | EnumActivity.KIND_BACK ),
	CatalogExtra(			CatalogExtraActivity.class,				R.layout.catalog_extra_activity,		R.layout.common_toolbar,	R.menu.catalog_extra,			EnumActivity.KIND_SCREEN | EnumActivity.KIND_BACK ),
	SearchCatalog(			SearchCatalogActivity.class,			R.layout.list_activity,				R.layout.common_toolbar,	0,								EnumActivity.KIND_SCREEN | EnumActivity.KIND_BACK ),
	CatalogBrowsWebView(	CatalogBrowsWebViewActivity.class,		R.layout.catalog_brows_web_view_activity,R.layout.common_toolbar,	0,								EnumActivity.KIND_SCREEN | EnumActivity.KIND_BACK ),
	/**
	 * Keeps the toolbar, unlike MovieFullScreen below, which passes 0 for both toolbar and menu.
	 */
	MoviePlayer(			MoviePlayerActivity.class,				R.layout.movie_player_activity,			R.layout.common_toolbar,	R.menu.movie_player,			EnumActivity.KIND_SCREEN | EnumActivity.KIND_BACK ),
	/**
	 * Full screen: no toolbar.
	 */
	MovieFullScreen(		MovieViewFullScreenActivity.class,		R.layout.movie_view_full_screen_activity,0,							0,								EnumActivity.KIND_SCREEN ),

	// マイメニュー
	Rack(					RackActivity.class,						R.layout.rack_activity,					R.layout.common_toolbar,	R.menu.rack,					EnumActivity.KIND_SCREEN ),
	/**
	 * Unlike the screens above, the My menu screens carry no KIND_BACK bit, so isBack is false for
	 * them apart from AccountSettingWeb.
	 */
	RecentPage(				RecentPageActivity.class,				R.layout.list_activity,				R.layout.common_toolbar,	R.menu.recent_page,				EnumActivity.KIND_SCREEN ),
	DownloadList(			DownloadListActivity.class,				R.layout.download_list_activity,		R.layout.common_toolbar,	R.menu.download_list,			EnumActivity.KIND_SCREEN ),
	Cabinet(				CabinetActivity.class,					R.layout.cabinet_activity,				R.layout.common_toolbar,	R.menu.cabinet,					EnumActivity.KIND_SCREEN ),
	CabinetInfo(			CabinetInfoActivity.class,				R.layout.cabinet_info_activity,			R.layout.common_toolbar,	0,								EnumActivity.KIND_SCREEN ),
	NotificationList(		NotificationListActivity.class,			R.layout.notification_list_activity,	R.layout.common_toolbar,	0,								EnumActivity.KIND_SCREEN ),
	/**
	 * The only My menu screen with KIND_BACK (0xEF).
	 */
	AccountSettingWeb(		AccountSettingWebActivity.class,		R.layout.web_activity,				R.layout.common_toolbar,	0,								EnumActivity.KIND_SCREEN | EnumActivity.KIND_BACK ),
	/**
	 * The settings are a ConfigFragment placed in the layout under R.id.config_fragment, which
	 * is listed so that messages reach the fragment.
	 */
	Config(					ConfigActivity.class,					R.layout.config_activity,				R.layout.common_toolbar,	0,								EnumActivity.KIND_SCREEN,		R.id.config_fragment ),

	// 外部アプリ
	ExWebBowser(			null,									0,										0,							0,								EnumActivity.KIND_DEVICE | EnumActivity.KIND_EXTERNAL ),
	/**
	 * As with ExWebBowser, the class is null and every resource is 0. KIND_DEVICE | KIND_EXTERNAL
	 * = 0x13 makes isExternal true and isStack false, and the null class makes isLeftMenu false.
	 */
	ExMoviePlayer(			null,									0,										0,							0,								EnumActivity.KIND_DEVICE | EnumActivity.KIND_EXTERNAL ),
	/**
	 * Same shape as the other two external constants.
	 */
	ExMailSend(				null,									0,										0,							0,								EnumActivity.KIND_DEVICE | EnumActivity.KIND_EXTERNAL ),
	/**
	 * Arguments after kind are fragment ids, and only Config passes one.
	 */
	;


	/**
	 * Kind flags, one bit each.
	 */
	private static final int KIND_TABLET		= 0x00000001;	// タブレットで使う
	/**
	 * Each flag is a distinct power of two, so one & isolates it without touching the others. A
	 * new flag needs the next free bit, 0x100.
	 */
	private static final int KIND_PHONE			= 0x00000002;	// スマートフォンで使う
	private static final int KIND_STACK			= 0x00000004;	// 画面履歴に積む
	private static final int KIND_ANIMATION		= 0x00000008;	// 遷移アニメーションあり
	private static final int KIND_EXTERNAL		= 0x00000010;	// 外部アプリ
	private static final int KIND_BACK			= 0x00000020;	// ツールバーの戻るボタン
	private static final int KIND_PROGRESS		= 0x00000040;	// プログレスバー
	private static final int KIND_TOASTY		= 0x00000080;	// トースト用PopupWindow

	/**
	 * 0x01 | 0x02 = 0x03: usable on both tablet and phone.
	 */
	private static final int KIND_DEVICE		= KIND_TABLET | KIND_PHONE;
	/** An app screen apart from its devices: history, animation, progress bar and toast. */
	private static final int KIND_APP			= KIND_STACK | KIND_ANIMATION | KIND_PROGRESS | KIND_TOASTY;
	/**
	 * KIND_APP is 0x04 | 0x08 | 0x40 | 0x80 = 0xCC, so a full screen is 0x03 | 0xCC = 0xCF.
	 */
	private static final int KIND_SCREEN		= KIND_DEVICE | KIND_APP;


	/**
	 * Every field is final and assigned once. The contents of ids can still change, because getIds
	 * returns the array itself.
	 */
	private final Class<? extends Activity> cls;
	/**
	 * Resource ids where 0 means none. Nothing and the external constants have all three at 0, and
	 * SplashWindow, Intent and MovieFullScreen have toolbar 0.
	 */
	private final int layout;
	private final int toolbar;
	private final int menu;
	/**
	 * Bitmask of KIND_ constants, read only through the flag getters.
	 */
	private final int kind;
	/**
	 * Null rather than empty when the screen lists no fragments.
	 */
	private final int[] ids;




	/**
	 * ids are the fragments placed in the layout; none leaves null.
	 */
	private EnumActivity( Class<? extends Activity> cls, int layout, int toolbar, int menu, int kind, int... ids ) {
		this.cls		= cls;
		this.layout		= layout;
		this.toolbar	= toolbar;
		this.menu		= menu;
		this.kind		= kind;
		// A varargs call with no trailing argument passes a zero-length array, not null, so the
		// length test is what turns those into null. hasIds is then false for every screen but
		// Config.
		this.ids		= ( ids == null || ids.length <= 0 ) ? null : ids;
	}


	/**
	 * Null for Nothing and the external apps.
	 */
	public Class<? extends Activity> getCls() { return this.cls; }

	/**
	 * 0 is never a valid Android resource id, so callers need to test for it before using these
	 * values.
	 */
	public int getLayout() { return this.layout; }
	public int getToolbar() { return this.toolbar; }
	public int getMenu() { return this.menu; }

	/**
	 * Each getter ANDs kind with one bit. For ServiceLogout, kind 0xEB gives isStack false because
	 * 0xEB & 0x04 = 0, and isBack true because 0xEB & 0x20 = 0x20.
	 */
	public boolean hasTablet() { return( ( KIND_TABLET & this.kind ) == KIND_TABLET ); }
	public boolean hasPhone() { return( ( KIND_PHONE & this.kind ) == KIND_PHONE ); }
	public boolean isStack() { return( ( KIND_STACK & this.kind ) == KIND_STACK ); }
	public boolean isAnimation() { return( ( KIND_ANIMATION & this.kind ) == KIND_ANIMATION ); }
	/**
	 * True only for ExWebBowser, ExMoviePlayer and ExMailSend.
	 */
	public boolean isExternal() { return( ( KIND_EXTERNAL & this.kind ) == KIND_EXTERNAL ); }
	public boolean isBack() { return( ( KIND_BACK & this.kind ) == KIND_BACK ); }
	public boolean isProgress() { return( ( KIND_PROGRESS & this.kind ) == KIND_PROGRESS ); }
	public boolean isToasty() { return( ( KIND_TOASTY & this.kind ) == KIND_TOASTY ); }

	/**
	 * Screens built on AbstractLeftMenuActivity, whose layout goes into the left-menu frame.
	 */
	public boolean isLeftMenu() {
		// The null test comes first because Class.isAssignableFrom throws NullPointerException on
		// a null argument, which Nothing and the external constants would cause. The test is true
		// for AbstractLeftMenuActivity itself and for any subclass.
		return ( this.cls != null ) && AbstractLeftMenuActivity.class.isAssignableFrom( this.cls );
	}

	/**
	 * True only for Config, given the constructor's normalisation.
	 */
	public boolean hasIds() { return( this.ids != null ); }
	/**
	 * Returns the stored array itself, or null when there are none.
	 */
	public int[] getIds() { return this.ids; }


	/**
	 * Compares by identity. A null or empty list gives false.
	 */
	public boolean isIn( EnumActivity... vals ) {
		// vals is null only when a caller passes a null array explicitly. A call with no arguments
		// gives an empty array, and the loop then does not run.
		if( vals != null ) {
			for( EnumActivity val: vals ) {
				// == is enough because each enum constant exists once; a null element never
				// matches.
				if( val == this ) {
					return true;
				}
			}
		}
		// Reached for an empty list or when no element is this constant.
		return false;
	}
}
