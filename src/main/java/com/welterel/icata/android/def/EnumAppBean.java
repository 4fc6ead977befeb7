/*
 * Lists the kinds of data bean the app handles and ties each one to its class. Every class is
 * bounded by InterfaceBean. Callers get the class, not an object, from getCls and must build any
 * instance themselves. Each constant passes a class literal, so none of them carries a null class.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.base.InterfaceBean;
import com.welterel.icata.android.bean.AdvertisementLogBean;
import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.bean.CatalogListBean;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.CategoryTopBean;
import com.welterel.icata.android.bean.ContentBean;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.bean.ErrorBean;
import com.welterel.icata.android.bean.InitializeBean;
import com.welterel.icata.android.bean.LeftMenuBean;
import com.welterel.icata.android.bean.LogBean;
import com.welterel.icata.android.bean.MovieBean;
import com.welterel.icata.android.bean.MyServiceListBean;
import com.welterel.icata.android.bean.NotificationListBean;
import com.welterel.icata.android.bean.ProjectListBean;
import com.welterel.icata.android.bean.RecentPageBean;
import com.welterel.icata.android.bean.SearchCatalogBean;
import com.welterel.icata.android.bean.SearchVolCatalogBean;
import com.welterel.icata.android.bean.SearchVolKeywordBean;
import com.welterel.icata.android.bean.SearchVolumeBean;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.bean.TagListBean;
import com.welterel.icata.android.bean.UriBean;
import com.welterel.icata.android.bean.UserDataBean;

public enum EnumAppBean {
	/**
	 * ordinal() and values() follow the order in which the constants are declared. Inserting or
	 * moving a constant changes the ordinals of those after it.
	 */
	Initialize(InitializeBean.class),
	Uri(UriBean.class),
	Error(ErrorBean.class),
	ServiceDetail(ServiceDetailBean.class),
	MyServiceList(MyServiceListBean.class),
	CategoryTop(CategoryTopBean.class),
	CatalogList(CatalogListBean.class),
	UserData(UserDataBean.class),
	NotificationList(NotificationListBean.class),
	Cabinet(CabinetBean.class),
	SearchVolume(SearchVolumeBean.class),
	SearchVolCatalog(SearchVolCatalogBean.class),
	SearchVolKeyword(SearchVolKeywordBean.class),
	SearchCatalog(SearchCatalogBean.class),
	CatalogRack(CatalogRackBean.class),
	CatalogData(CatalogDataBean.class),
	DownloadList(DownloadListBean.class),
	TagList(TagListBean.class),
	ProjectList(ProjectListBean.class),
	RecentPage(RecentPageBean.class),
	Log(LogBean.class),
	AdvertisementLog(AdvertisementLogBean.class),
	LeftMenu(LeftMenuBean.class),
	Movie(MovieBean.class),
	Content(ContentBean.class);
	

	/**
	 * The null start value is always replaced in the constructor, because each constant supplies a
	 * class.
	 */
	private Class<? extends InterfaceBean> cls = null;
	EnumAppBean(Class<? extends InterfaceBean> cls) {
		this.cls = cls;
	}
	/**
	 * The wildcard bound lets callers treat the result as a Class of some InterfaceBean without
	 * casting.
	 */
	public Class<? extends InterfaceBean> getCls() {
		return this.cls;
	}
}
