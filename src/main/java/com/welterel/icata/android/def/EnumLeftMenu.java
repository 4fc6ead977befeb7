/*
 * Each constant describes one row of the left menu: a status value, a layout resource, an icon
 * resource, a text resource and, optionally, the activities the row belongs to. Rows without an
 * icon or text pass 0 for that resource. The constructor turns an empty activity list into null,
 * so callers should check hasAct before iterating getActs.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceLeftMenu;

public enum EnumLeftMenu implements InterfaceLeftMenu {

	/**
	 * Callback and Mymenu carry much wider status values than the other rows, and getStatus hands
	 * every value back unchanged.
	 */
	Callback(						0x200000FF,		R.layout.left_menu_item_callback,	R.drawable.btn_backapp,		R.string.callback_uri),
	UserLogin(						1,				R.layout.left_menu_item_login,		0,							0),
	UserAccount(					6,				R.layout.left_menu_item_account,	R.drawable.ico_account,		0),
	Notification(					7,				R.layout.left_menu_item,			R.drawable.ico_notice,		R.string.notification,				EnumActivity.NotificationList ),
	SearchService(					7,				R.layout.left_menu_item,			R.drawable.btn_mkproject,	R.string.left_menu_search_catalog,	EnumActivity.SearchServiceWeb ),
	ServiceList(					7,				R.layout.left_menu_item,			R.drawable.ico_servicelist,	R.string.left_menu_search_catalog,	EnumActivity.ServiceListWeb ),
	/**
	 * Several activities may follow the text resource, and getActs returns them in the order
	 * written here, so SearchShowroom yields ShowroomMenuWeb before ShowroomTopWeb.
	 */
	SearchShowroom(					7,				R.layout.left_menu_item,			R.drawable.ico_showroom,	R.string.search_showroom,			EnumActivity.ShowroomMenuWeb,		EnumActivity.ShowroomTopWeb ),
	Mymenu(							0x100000FF,		R.layout.left_menu_item_caption,	0,							R.string.mymenu),
	CatalogTop(						7,				R.layout.left_menu_item,			R.drawable.ico_servicelist,	R.string.catalog_top1,				EnumActivity.CategoryTop,	EnumActivity.CategoryList,	EnumActivity.SearchVolume,	EnumActivity.CatalogList,	EnumActivity.SearchVolCatalog,	EnumActivity.SearchVolEdge,	EnumActivity.SearchVolTop ),
	/**
	 * Myservice lists MyServiceList followed by the same seven activities as CatalogTop, so one
	 * activity can belong to two rows.
	 */
	Myservice(						7,				R.layout.left_menu_item,			R.drawable.ico_myservice,	R.string.myservice,					EnumActivity.MyServiceList,	EnumActivity.CategoryTop,	EnumActivity.CategoryList,	EnumActivity.SearchVolume,	EnumActivity.CatalogList,	EnumActivity.SearchVolCatalog,	EnumActivity.SearchVolEdge,	EnumActivity.SearchVolTop ),
	Rack(							7,				R.layout.left_menu_item,			R.drawable.ico_shelf,		R.string.catalog_rack,				EnumActivity.Rack ),
	Cabinet(						4,				R.layout.left_menu_item_cabinet,	R.drawable.ico_cabinet,		R.string.cabinet,					EnumActivity.Cabinet ),
	CabinetInfo(					3,				R.layout.left_menu_item_cabinet,	R.drawable.ico_cabinet,		R.string.cabinet,					EnumActivity.CabinetInfo ),
	History(						7,				R.layout.left_menu_item,			R.drawable.ico_history,		R.string.left_menu_recent_page,		EnumActivity.RecentPage ),
	DownloadList(					7,				R.layout.left_menu_item,			R.drawable.ico_download,	R.string.download_manager,			EnumActivity.DownloadList ),
	CustomizeTop(					7,				R.layout.left_menu_item,			R.drawable.ico_myservice,	R.string.home,						EnumActivity.CustomizeTop ),
	CustomizeWeb(					7,				R.layout.left_menu_item,			R.drawable.ico_information,	R.string.website_01,				EnumActivity.CustomizeWeb ),
	/**
	 * WebSite and Information pass no activities, so their acts is null and hasAct returns false.
	 */
	WebSite(						7,				R.layout.left_menu_item,			R.drawable.ico_information,	R.string.website_02 ),
	Information(					7,				R.layout.left_menu_item,			R.drawable.ico_information,	R.string.left_menu_icata_information ),
	Setting(						7,				R.layout.left_menu_item,			0,							R.string.setting,					EnumActivity.Config ),
	;



	private final int status;
	private final int layout;
	private final int icon;
	private final int text;
	private final EnumActivity[] acts;




	private EnumLeftMenu( int status,int layout,int icon,int text,EnumActivity... activitys ) {
		this.status	= status;
		this.layout	= layout;
		this.icon	= icon;
		this.text	= text;
		// Java passes an omitted varargs parameter as a zero-length array, not as null, so the
		// length test is what gives rows like UserLogin a null acts.
		this.acts	= ( activitys == null || activitys.length <= 0 ) ? null : activitys;
	}

	public int getStatus() { return this.status; }

	public int getLayout() { return this.layout; }
	public int getIcon() { return this.icon; }
	public int getText() { return this.text; }
	public boolean hasAct() { return this.acts != null && this.acts.length > 0; }
	/**
	 * Returns the enum's own array, not a copy, so writing into it changes the row for every later
	 * caller.
	 */
	public EnumActivity[] getActs() { return this.acts; }
}
