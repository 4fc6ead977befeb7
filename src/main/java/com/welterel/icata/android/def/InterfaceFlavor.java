package com.welterel.icata.android.def;

import com.welterel.icata.android.bean.LeftMenuBean;

/**
 * Contents of the flavour. This is the standard build: no custom id, no fixed service, every
 * screen, job and operation in use, and the left menu with every entry it can show.
 */
public interface InterfaceFlavor extends InterfaceBuild {

	/** Custom id sent to the servers; null for the standard build. */
	String API_CUSTOM_ID = null;

	/**
	 * Services a customised build is made for (CustomizeTop buttons 1 to 3); null for none.
	 */
	String[] USE_SERVICE_IDS = null;

	/**
	 * Web pages of the build: 0 the web site (CustomizeTop, the WebSite menu entry), 1 the page
	 * of CustomizeWeb. Placeholders on this machine.
	 */
	String[] WEB_URLS = {
		"http://localhost:8080/web/site",
		"http://localhost:8080/web/customize",
	};

	/**
	 * First screen saved in the settings on a first start or an update from before 4.11.0.
	 */
	EnumActivity initial_screen = EnumActivity.ServiceListWeb;

	/**
	 * Top screen: [0] on phones, [1] (when present) on tablets.
	 */
	EnumActivity[] TOP_ACTIVITYS = { EnumActivity.ServiceListWeb };

	/**
	 * Left menu in display order. CatalogTop is left out: it opens the service named by its
	 * uniq, which only a build made for one service has (USE_SERVICE_IDS).
	 */
	LeftMenuBean.Def[] LEFT_MENUS = {
		new LeftMenuBean.Def(EnumLeftMenu.Callback),
		new LeftMenuBean.Def(EnumLeftMenu.UserLogin),
		new LeftMenuBean.Def(EnumLeftMenu.UserAccount),
		new LeftMenuBean.Def(EnumLeftMenu.Notification),
		new LeftMenuBean.Def(EnumLeftMenu.ServiceList),
		new LeftMenuBean.Def(EnumLeftMenu.SearchService),
		new LeftMenuBean.Def(EnumLeftMenu.SearchShowroom),
		new LeftMenuBean.Def(EnumLeftMenu.Mymenu),
		new LeftMenuBean.Def(EnumLeftMenu.Myservice),
		new LeftMenuBean.Def(EnumLeftMenu.Rack),
		new LeftMenuBean.Def(EnumLeftMenu.Cabinet),
		new LeftMenuBean.Def(EnumLeftMenu.CabinetInfo),
		new LeftMenuBean.Def(EnumLeftMenu.History),
		new LeftMenuBean.Def(EnumLeftMenu.DownloadList),
		new LeftMenuBean.Def(EnumLeftMenu.CustomizeTop),
		new LeftMenuBean.Def(EnumLeftMenu.CustomizeWeb),
		new LeftMenuBean.Def(EnumLeftMenu.WebSite, WEB_URLS[0]),
		new LeftMenuBean.Def(EnumLeftMenu.Information),
		new LeftMenuBean.Def(EnumLeftMenu.Setting),
	};

	/** Nothing is left out of the standard build (null: every one in use). */
	EnumActivity[] UNUSED_ACTIVITYS = null;
	EnumExecutor[] UNUSED_EXECUTORS = null;
	EnumOperation[] UNUSED_OPERATIONS = null;
}
