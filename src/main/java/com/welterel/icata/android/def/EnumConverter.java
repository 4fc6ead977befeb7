/*
 * Registers, for each pairing of a table enum with a data class, the converter class used to go
 * from that table to that data class, and builds a converter for a pair on request. makeConv is
 * the entry point. getEnum builds a lookup key from the two classes in the same form that toString
 * gives each constant and passes it to EnumUtil.getEnum. getConv then hands back that constant's
 * converter class, and makeConv instantiates it through its no-argument constructor. An unlisted
 * pair, a null argument or a failed instantiation all give null, so callers have to check the
 * result.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.CatalogListBean;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.biometric.db.converter.BiometricInfoConverter;
import com.welterel.icata.android.biometric.db.table.BiometricInfoTable;
import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.db.table.BookmarkTable;
import com.welterel.icata.android.db.table.BrowseRestrictedContentTable;
import com.welterel.icata.android.db.table.CatalogContentTable;
import com.welterel.icata.android.db.table.CatalogDetailTable;
import com.welterel.icata.android.db.table.CatalogEmbeddedContentTable;
import com.welterel.icata.android.db.table.CatalogExtraTable;
import com.welterel.icata.android.db.table.CatalogIndexTable;
import com.welterel.icata.android.db.table.CatalogListTable;
import com.welterel.icata.android.db.table.CatalogMovieTable;
import com.welterel.icata.android.db.table.CatalogPageTable;
import com.welterel.icata.android.db.table.CatalogTable;
import com.welterel.icata.android.db.table.CategoryListTable;
import com.welterel.icata.android.db.table.CategoryTable;
import com.welterel.icata.android.db.table.ContentTable;
import com.welterel.icata.android.db.table.DownloadEmbeddedTable;
import com.welterel.icata.android.db.table.DownloadIndexTable;
import com.welterel.icata.android.db.table.DownloadListTable;
import com.welterel.icata.android.db.table.DownloadMovieTable;
import com.welterel.icata.android.db.table.DownloadPageTable;
import com.welterel.icata.android.db.table.HistorypagegroupTable;
import com.welterel.icata.android.db.table.LinkCatalogTagTable;
import com.welterel.icata.android.db.table.MyServiceTable;
import com.welterel.icata.android.db.table.NotificationTable;
import com.welterel.icata.android.db.table.PageLinkTable;
import com.welterel.icata.android.db.table.PagegroupTable;
import com.welterel.icata.android.db.table.ProjectTable;
import com.welterel.icata.android.db.table.ServiceTable;
import com.welterel.icata.android.db.table.TagTable;
import com.welterel.icata.android.db.table.UploadListTable;
import com.welterel.icata.android.db.table.UserTable;
import com.welterel.icata.android.db.table.VolumeTable;
import com.welterel.icata.android.search.converter.bookmark.BookmarkConverter;
import com.welterel.icata.android.search.converter.browse.CatalogContentConverter;
import com.welterel.icata.android.search.converter.browse.CatalogExtraConverter;
import com.welterel.icata.android.search.converter.browse.CatalogIndexConverter;
import com.welterel.icata.android.search.converter.browse.CatalogPageConverter;
import com.welterel.icata.android.search.converter.browse.CatalogPageIndexConverter;
import com.welterel.icata.android.search.converter.browse.EmbeddedContentConverter;
import com.welterel.icata.android.search.converter.cabinet.CabinetUploadConverter;
import com.welterel.icata.android.search.converter.catalog.CatalogConverter;
import com.welterel.icata.android.search.converter.catalog.CatalogDataConverter;
import com.welterel.icata.android.search.converter.catalog.PageLinkConverter;
import com.welterel.icata.android.search.converter.catalog.RackDataConverter;
import com.welterel.icata.android.search.converter.category.CatalogListConverter;
import com.welterel.icata.android.search.converter.category.CategoryConverter;
import com.welterel.icata.android.search.converter.category.CategoryListConverter;
import com.welterel.icata.android.search.converter.download.DownloadDataConverter;
import com.welterel.icata.android.search.converter.download.DownloadEmbeddedContentConverter;
import com.welterel.icata.android.search.converter.download.DownloadIndexConverter;
import com.welterel.icata.android.search.converter.download.DownloadPageConverter;
import com.welterel.icata.android.search.converter.download.DownloadPageDataPConverter;
import com.welterel.icata.android.search.converter.download.DownloadPageIndexConverter;
import com.welterel.icata.android.search.converter.history.RecentPageDataConverter;
import com.welterel.icata.android.search.converter.movie.DownloadMovieDataConverter;
import com.welterel.icata.android.search.converter.movie.MovieDataConverter;
import com.welterel.icata.android.search.converter.movie.MovieDetailConverter;
import com.welterel.icata.android.search.converter.notification.NotificationConverter;
import com.welterel.icata.android.search.converter.pagegroup.ContentBeanConverter;
import com.welterel.icata.android.search.converter.pagegroup.ContentConverter;
import com.welterel.icata.android.search.converter.pagegroup.PagegroupBeanConverter;
import com.welterel.icata.android.search.converter.pagegroup.PagegroupConverter;
import com.welterel.icata.android.search.converter.project.ProjectConverter;
import com.welterel.icata.android.search.converter.rack.DetailDataConverter;
import com.welterel.icata.android.search.converter.rack.RackDataTagConverter;
import com.welterel.icata.android.search.converter.rack.RackLinkConverter;
import com.welterel.icata.android.search.converter.rack.RackLinkDataConverter;
import com.welterel.icata.android.search.converter.rack.TagLinkDataConverter;
import com.welterel.icata.android.search.converter.service.BrowseRestrictedContentConverter;
import com.welterel.icata.android.search.converter.service.MyServiceConverter;
import com.welterel.icata.android.search.converter.service.ServiceAppConverter;
import com.welterel.icata.android.search.converter.service.ServiceConverter;
import com.welterel.icata.android.search.converter.service.VolumeAppConverter;
import com.welterel.icata.android.search.converter.service.VolumeConverter;
import com.welterel.icata.android.search.converter.tag.TagDataConverter;
import com.welterel.icata.android.search.converter.tag.TagICataConverter;
import com.welterel.icata.android.search.converter.user.UserConverter;
import com.welterel.icata.android.search.helper.AbstractTableConverter;
import com.welterel.icata.android.util.EnumUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import jp.co.welterel.icata.commons.api.types.structs.ICataCategory;
import jp.co.welterel.icata.commons.api.types.structs.ICataContent;
import jp.co.welterel.icata.commons.api.types.structs.ICataService;
import jp.co.welterel.icata.commons.api.types.structs.ICataTag;
import jp.co.welterel.icata.commons.api.types.structs.ICataVolume;

/**
 * 変換タイプ クラスの戦略的使用
 * 
 * <pre>
 * makeConv : ファクトリー
 *                 (EnumConverterに登録されたものしか変換できない)
 *                 
 * 
 * 注意)
 * 　cls*        :実体クラス自体は呼び出し時まで生成されない
 * 
 * </pre>
 */
public enum EnumConverter {
	/***************************************************************************************************************
	 * SQL->（Android内部）POJO(struct)
	 ***************************************************************************************************************/

	/***************************************************************************************************************
	 * 　ICatalog
	 ***************************************************************************************************************/
	CatalogIndex(CatalogIndexConverter.class, CatalogIndexTable.class, Beans.Index.class),
	/**
	 * Constants are found by their (data class, table class) pair, not by constant name. Every
	 * pair in this list is distinct, so a pair selects exactly one converter even where a table or
	 * a data class repeats. For example, CatalogPage and CatalogPageIndex both use
	 * CatalogPageTable but differ in data class.
	 */
	CatalogPage(CatalogPageConverter.class, CatalogPageTable.class, Beans.Page.class),
	CatalogPageIndex(CatalogPageIndexConverter.class, CatalogPageTable.class, Beans.Index.class),
	PageLink(PageLinkConverter.class, PageLinkTable.class, Beans.Link.class),
	CatalogExtra(CatalogExtraConverter.class, CatalogExtraTable.class, Beans.Extra.class),
	CatalogContent(CatalogContentConverter.class, CatalogContentTable.class, Beans.Content.class),
	
	DownloadData(DownloadDataConverter.class, DownloadListTable.class, DownloadListBean.Data.class),
	DownloadIndex(DownloadIndexConverter.class, DownloadIndexTable.class, Beans.Index.class),
	DownloadPage(DownloadPageConverter.class, DownloadPageTable.class, DownloadListBean.Page.class),
	/**
	 * Uses the same table as DownloadPage but Beans.Page instead of DownloadListBean.Page. So
	 * makeConv(Beans.Page.class, DownloadPageTable.class) resolves here, while the
	 * DownloadListBean.Page pair resolves to DownloadPage.
	 */
	DownloadPageDataP(DownloadPageDataPConverter.class, DownloadPageTable.class,
			Beans.Page.class),
	DownloadPageIndex(DownloadPageIndexConverter.class, DownloadPageTable.class, Beans.Index.class),
	RecentPageData(RecentPageDataConverter.class, HistorypagegroupTable.class, Structs.History.class),
	
	/***************************************************************************************************************
	 * 　Rack
	 ***************************************************************************************************************/
	RackCatalog(CatalogConverter.class, CatalogTable.class, Structs.Catalog.class),
	RackData(RackDataConverter.class, CatalogTable.class, CatalogRackBean.Data.class),
	/**
	 * RackData and RackDataTag produce the same CatalogRackBean.Data type from different tables,
	 * so the caller's table class decides which converter is built.
	 */
	RackDataTag(RackDataTagConverter.class, LinkCatalogTagTable.class, CatalogRackBean.Data.class),
	RackLinkData(RackLinkDataConverter.class, LinkCatalogTagTable.class, CatalogRackBean.DataT.class),
	
	EmbeddedContent(EmbeddedContentConverter.class, CatalogEmbeddedContentTable.class,
			Beans.EmbeddedContent.class),
	DownloadEmbeddedContent(DownloadEmbeddedContentConverter.class, DownloadEmbeddedTable.class,
			Beans.EmbeddedContent.class),
	
	/**
	 * CatalogRackBean.DataT comes from three tables: LinkCatalogTagTable via RackLinkData,
	 * CatalogTable here, and TagTable via TagLinkData.
	 */
	RackLink(RackLinkConverter.class, CatalogTable.class, CatalogRackBean.DataT.class),
	
	Catalog(CatalogDataConverter.class, CatalogTable.class, CatalogListBean.Data.class),
	CatalogList(CatalogListConverter.class, CatalogListTable.class, CatalogListBean.Data.class),
	
	BrowseRestrictedContent(BrowseRestrictedContentConverter.class, BrowseRestrictedContentTable.class,
			Structs.BrowseRestrictedContent.class),
	
	DetailData(DetailDataConverter.class, CatalogDetailTable.class, CatalogDetailBean.Detail.class),
	
	CatalogMovieData(MovieDataConverter.class, CatalogMovieTable.class, Beans.Movie.class),
	CatalogMovieDetail(MovieDetailConverter.class, CatalogMovieTable.class, CatalogDetailBean.Detail.class),
	DownloadMovieData(DownloadMovieDataConverter.class, DownloadMovieTable.class, Beans.Movie.class),
	
	/***************************************************************************************************************
	 * 　Service
	 ***************************************************************************************************************/
	MyService(MyServiceConverter.class, MyServiceTable.class, Structs.MyService.class),
	Service(ServiceConverter.class, ServiceTable.class, ICataService.class),
	Volume(VolumeConverter.class, VolumeTable.class, ICataVolume.class),
	
	ServiceApp(ServiceAppConverter.class, ServiceTable.class, Beans.ServiceVolume.class),
	VolumeApp(VolumeAppConverter.class, VolumeTable.class, Beans.ServiceVolume.class),
	
	/***************************************************************************************************************
	 * 　User情報
	 ***************************************************************************************************************/
	User(UserConverter.class, UserTable.class, Structs.User.class),

	/***************************************************************************************************************
	 * 　Tag情報
	 ***************************************************************************************************************/
	TagData(TagDataConverter.class, TagTable.class, Structs.Tag.class),
	/**
	 * TagTable feeds three data types (Structs.Tag, ICataTag and CatalogRackBean.DataT), each with
	 * its own converter.
	 */
	TagICata(TagICataConverter.class, TagTable.class, ICataTag.class),
	TagLinkData(TagLinkDataConverter.class, TagTable.class, CatalogRackBean.DataT.class),
	
	/***************************************************************************************************************
	 * 　Project
	 ***************************************************************************************************************/
	Project(ProjectConverter.class, ProjectTable.class, Structs.Project.class),
	
	/***************************************************************************************************************
	 * 　Pagegroup / Content
	 ***************************************************************************************************************/
	Pagegroup(PagegroupConverter.class, PagegroupTable.class, Structs.Pagegroup.class),
	
	Notification(NotificationConverter.class, NotificationTable.class,
			Structs.Notification.class),
	
	Content(ContentConverter.class, ContentTable.class, ICataContent.class),
	
	ContentBean(ContentBeanConverter.class, ContentTable.class,
			Structs.Content.class),
	/**
	 * ContentBean and PagegroupBean both yield Structs.Content, from ContentTable and
	 * PagegroupTable respectively.
	 */
	PagegroupBean(PagegroupBeanConverter.class, PagegroupTable.class,
			Structs.Content.class),
	
	/***************************************************************************************************************
	 * 　Cabinet(upload)
	 ***************************************************************************************************************/
	Bookmark(BookmarkConverter.class, BookmarkTable.class, Structs.Bookmark.class),
	Category(CategoryConverter.class, CategoryTable.class, ICataCategory.class),
	CategoryList(CategoryListConverter.class, CategoryListTable.class, Structs.Category.class),
	CabinetUpload(CabinetUploadConverter.class, UploadListTable.class, CabinetBean.Upload.class),
	
	/***************************************************************************************************************
	 * Biometric（生体認証）
	 ***************************************************************************************************************/
	BiometricInfo(BiometricInfoConverter.class, BiometricInfoTable.class,
			Structs.BiometricInfo.class);

	/**
	 * Held with wildcard types because an enum cannot declare per-constant generic parameters;
	 * getConv narrows it to the caller's D and T.
	 */
	private Class<? extends AbstractTableConverter<?, ?>> clsConv;
	/**
	 * Table enum the conversion starts from; it forms the second half of the lookup key built by
	 * toString and getEnum.
	 */
	private Class<? extends Enum<?>> clsTable;
	/**
	 * Target data class; it forms the first half of the lookup key string.
	 */
	private Class<?> clsData;

	/**
	 * EnumField
	 * 
	 * @param clsCv
	 *            :変換クラス
	 * @param clsTbl
	 *            :起点クラス(table)
	 * @param clsData
	 *            :終着点クラス
	 */
	EnumConverter(Class<? extends AbstractTableConverter<?, ?>> clsCv,
			Class<? extends Enum<?>> clsTbl,
			Class<?> clsData) {
		// The fields are private and assigned only here, so each constant's pair and converter
		// class stay fixed once the enum is initialized.
		this.clsConv = clsCv;
		this.clsTable = clsTbl;
		this.clsData = clsData;
	}

	/**
	 * 名前を検索用に加工して返す。
	 * 
	 * <pre>
	 * 	生成時に利用
	 * </pre>
	 * 
	 * @return
	 */
	@Override
	public String toString() {
		// Yields the lookup key using Class.toString, which puts "class " or "interface " before
		// the binary name. For CatalogPage this is "class
		// com.welterel.icata.android.bean.Beans$Page" followed directly by "class
		// com.welterel.icata.android.db.table.CatalogPageTable". getEnum builds its key the same
		// way, so changing only one side breaks every lookup. Logging a constant prints this key,
		// not its name.
		return this.clsData.toString() + this.clsTable.toString();
	}

	/**
	 * 変換クラスの取得 <span style="color:red;">Enumから実体取得</span>
	 * 
	 * @return
	 */
	private <D, T extends Enum<T> & InterfaceTable> Class<? extends AbstractTableConverter<D, T>> getConv() {
		// Unchecked cast: generics are erased, so it succeeds at runtime for any D and T, and a
		// mismatch would only show up when the converter is used.
		return (Class<? extends AbstractTableConverter<D, T>>) this.clsConv;
	}

	/**
	 * テーブルクラスの取得<span style="color:red;">Enumから実体取得</span>
	 * 
	 * @return
	 */
	public <T extends Enum<T> & InterfaceTable> Class<T> getTable() {
		// The same erased cast for the table class; the caller chooses T, and nothing here checks
		// it against the stored class.
		return (Class<T>) this.clsTable;
	}

	public <D> Class<D> getData() {
		// Returns the data class under the caller's chosen type D, again without a runtime check.
		return (Class<D>) this.clsData;
	}
	
	/***************************************************************************************************************
	 * Util for
	 ***************************************************************************************************************/
	
	/**
	 * 現在,Enumに存在するクラスのみしか取得出来ない
	 * @param clsData :データクラス
	 * @param clsTable :テーブルクラス
	 * @return 未定義の場合null
	 */
	private static <D, T extends Enum<T> & InterfaceTable> EnumConverter getEnum(Class<D> clsData,
			Class<T> clsTable) {
		// If either class is missing, no pair can be formed, so null is returned before any key is
		// built; makeConv then returns null as well.
		if (clsData == null || clsTable == null) {
			return null;
		}
		
		// The order must match toString exactly, with the data class first and then the table
		// class. Swapping them produces a key that no constant yields.
		String strConv = clsData.toString() + clsTable.toString();
		return EnumUtil.getEnum(EnumConverter.class, strConv);
	}
	
	/**
	 * @param clsData
	 * @param clsTable
	 * @return 未定義・生成失敗の場合null
	 */
	@SuppressWarnings("unchecked")
	public static <D, T extends Enum<T> & InterfaceTable>//
	AbstractTableConverter<D, T> makeConv(Class<D> clsData, Class<T> clsTable) {
		//変換メソッド
		EnumConverter enumConverter = getEnum(clsData, clsTable);
		// An unregistered pair ends here with null; no converter is picked from the table or the
		// data class alone.
		if (enumConverter == null) {
			return null;
		}

		try {
			//生成
			Class<? extends AbstractTableConverter<D, T>> clsTablePojo =
					(Class<? extends AbstractTableConverter<D, T>>) enumConverter.getConv();
			// Only a no-argument constructor is looked up. A converter class without one throws
			// NoSuchMethodException, which is caught below, and makeConv returns null.
			Constructor<? extends AbstractTableConverter<D, T>> ctor = clsTablePojo.getDeclaredConstructor();
			// Lifts Java access checks, so a private or package-private constructor found by
			// getDeclaredConstructor can still be invoked.
			ctor.setAccessible(true);
			// A new converter is built on every call and nothing is cached, so two calls with the
			// same pair return two distinct instances.
			return ctor.newInstance();
		} catch (IllegalArgumentException | SecurityException | InstantiationException | IllegalAccessException
				| InvocationTargetException | NoSuchMethodException e) {
			// Reflection failures are only printed, including an exception thrown inside the
			// converter's constructor, which arrives wrapped in InvocationTargetException. The
			// caller then sees null, the same as for an unregistered pair.
			e.printStackTrace();
		}
		
		// Reached only when instantiation threw.
		return null;
	}

}
