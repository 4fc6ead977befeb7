/*
 * Lists every database table as a constant. Each constant holds its table class, a kind bitmask,
 * an optional upgrade class and the database versions at which that upgrade applies. isUse and
 * isCache read the kind, and getUpgrade and getVers give the migration plan. makeTable and
 * makeHelper turn the stored class into a TableElement or a HelperTransaction without the caller
 * naming the class. getEnum maps a table class back to its constant by scanning all values. Every
 * field is final and fixed when the enum is loaded.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.base.InterfaceDbCore;
import com.welterel.icata.android.biometric.db.table.BiometricInfoTable;
import com.welterel.icata.android.db.AbstractUpgrade;
import com.welterel.icata.android.db.InterfaceTable;
import com.welterel.icata.android.db.TableElement;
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
import com.welterel.icata.android.db.table.old.CatalogBookmarkTable;
import com.welterel.icata.android.db.table.old.LocalCatalogIndexTable;
import com.welterel.icata.android.db.table.old.LocalCatalogListTable;
import com.welterel.icata.android.db.table.old.LocalCatalogPageTable;
import com.welterel.icata.android.db.table.old.PageDrawTable;
import com.welterel.icata.android.db.table.old.RackListTable;
import com.welterel.icata.android.db.table.old.ServiceEditTable;
import com.welterel.icata.android.db.table.old.ServiceListTable;
import com.welterel.icata.android.db.table.old.ServiceSiteTable;
import com.welterel.icata.android.db.table.old.VolumeListTable;
import com.welterel.icata.android.db.table.unused.LocalCatalogExtraTable;
import com.welterel.icata.android.db.table.unused.LocalPageLinkTable;
import com.welterel.icata.android.db.upgrade.CatalogDetailUpgrade;
import com.welterel.icata.android.db.upgrade.CatalogUpgrade;
import com.welterel.icata.android.db.upgrade.ContentUpgrade;
import com.welterel.icata.android.db.upgrade.DownloadListUpgrade;
import com.welterel.icata.android.db.upgrade.DownloadPageUpgrade;
import com.welterel.icata.android.db.upgrade.HistorypagegroupUpgrade;
import com.welterel.icata.android.db.upgrade.PagegroupUpgrade;
import com.welterel.icata.android.db.upgrade.old.LocalCatalogExtraUpgrade;
import com.welterel.icata.android.db.upgrade.old.LocalCatalogIndexUpgrade;
import com.welterel.icata.android.db.upgrade.old.LocalCatalogListUpgrade;
import com.welterel.icata.android.db.upgrade.old.LocalCatalogPageUpgrade;
import com.welterel.icata.android.db.upgrade.old.RackListUpgrade;
import com.welterel.icata.android.db.upgrade.old.ServiceEditUpgrade;
import com.welterel.icata.android.db.upgrade.old.ServiceListUpgrade;
import com.welterel.icata.android.db.upgrade.old.ServiceSiteUpgrade;
import com.welterel.icata.android.db.upgrade.old.VolumeListUpgrade;
import com.welterel.icata.android.transaction.helper.HelperTransaction;
import com.welterel.icata.android.transaction.helper.InterfaceTransaction;

/**
 * Database tables. Each holds its table class, a kind (in use / cache) and, when the table has
 * one, the upgrade class with the database versions (DefApp.DB_VER and below) it runs at.
 * Tables in use are created on a new database. Cache tables are dropped and made again on every
 * upgrade and emptied by CacheDelete. Tables not in use are old ones, upgraded only while they
 * still exist so that the app updates can move their data.
 */
public enum EnumDbTable {
	//							Class									Kind							Upgrade							Versions
	// 使用中
	Service(					ServiceTable.class,						EnumDbTable.KIND_USE,			null ),
	/**
	 * Kind KIND_USE with no upgrade: isUse is true, isCache false, getUpgrade null, and getVers an
	 * empty array.
	 */
	Volume(						VolumeTable.class,						EnumDbTable.KIND_USE,			null ),
	Category(					CategoryTable.class,					EnumDbTable.KIND_USE,			null ),
	/**
	 * KIND_CACHE is 0x03, so both isCache and isUse are true for this table.
	 */
	CategoryList(				CategoryListTable.class,				EnumDbTable.KIND_CACHE,			null ),
	CatalogList(				CatalogListTable.class,					EnumDbTable.KIND_CACHE,			null ),
	/**
	 * Two versions: getVers returns {24, 26}, the versions at which CatalogDetailUpgrade applies.
	 */
	CatalogDetail(				CatalogDetailTable.class,				EnumDbTable.KIND_USE,			CatalogDetailUpgrade.class,		24, 26 ),
	CatalogMovie(				CatalogMovieTable.class,				EnumDbTable.KIND_USE,			null ),
	CatalogContent(				CatalogContentTable.class,				EnumDbTable.KIND_CACHE,			null ),
	CatalogExtra(				CatalogExtraTable.class,				EnumDbTable.KIND_CACHE,			null ),
	CatalogIndex(				CatalogIndexTable.class,				EnumDbTable.KIND_CACHE,			null ),
	CatalogPage(				CatalogPageTable.class,					EnumDbTable.KIND_CACHE,			null ),
	CatalogEmbeddedContent(		CatalogEmbeddedContentTable.class,		EnumDbTable.KIND_CACHE,			null ),
	PageLink(					PageLinkTable.class,					EnumDbTable.KIND_CACHE,			null ),
	BrowseRestrictedContent(	BrowseRestrictedContentTable.class,		EnumDbTable.KIND_CACHE,			null ),
	MyService(					MyServiceTable.class,					EnumDbTable.KIND_USE,			null ),
	User(						UserTable.class,						EnumDbTable.KIND_USE,			null ),
	Project(					ProjectTable.class,						EnumDbTable.KIND_USE,			null ),
	/**
	 * A single version, so the upgrade class is listed only for version 24.
	 */
	Catalog(					CatalogTable.class,						EnumDbTable.KIND_USE,			CatalogUpgrade.class,			24 ),
	Bookmark(					BookmarkTable.class,					EnumDbTable.KIND_USE,			null ),
	/**
	 * Pagegroup and Content both have upgrades at version 21.
	 */
	Pagegroup(					PagegroupTable.class,					EnumDbTable.KIND_USE,			PagegroupUpgrade.class,			21 ),
	Content(					ContentTable.class,						EnumDbTable.KIND_USE,			ContentUpgrade.class,			21 ),
	Tag(						TagTable.class,							EnumDbTable.KIND_USE,			null ),
	LinkCatalogTag(				LinkCatalogTagTable.class,				EnumDbTable.KIND_USE,			null ),
	Historypagegroup(			HistorypagegroupTable.class,			EnumDbTable.KIND_USE,			HistorypagegroupUpgrade.class,	24 ),
	Notification(				NotificationTable.class,				EnumDbTable.KIND_USE,			null ),
	/**
	 * getVers gives {26, 27}. DownloadPage on the next line shares 26 but not 27.
	 */
	DownloadList(				DownloadListTable.class,				EnumDbTable.KIND_USE,			DownloadListUpgrade.class,		26, 27 ),
	DownloadPage(				DownloadPageTable.class,				EnumDbTable.KIND_USE,			DownloadPageUpgrade.class,		26 ),
	DownloadIndex(				DownloadIndexTable.class,				EnumDbTable.KIND_USE,			null ),
	DownloadMovie(				DownloadMovieTable.class,				EnumDbTable.KIND_USE,			null ),
	DownloadEmbedded(			DownloadEmbeddedTable.class,			EnumDbTable.KIND_USE,			null ),
	UploadList(					UploadListTable.class,					EnumDbTable.KIND_USE,			null ),
	BiometricInfo(				BiometricInfoTable.class,				EnumDbTable.KIND_USE,			null ),

	// 旧テーブル (バージョンアップでデータを移す)
	ServiceList(				ServiceListTable.class,					0,								ServiceListUpgrade.class,		4 ),
	/**
	 * Kind 0 makes isUse and isCache both false, yet the table still names an upgrade at version
	 * 7.
	 */
	ServiceSite(				ServiceSiteTable.class,					0,								ServiceSiteUpgrade.class,		7 ),
	ServiceEdit(				ServiceEditTable.class,					0,								ServiceEditUpgrade.class,		5, 7 ),
	/**
	 * Versions are listed in ascending order, here {3, 7}.
	 */
	VolumeList(					VolumeListTable.class,					0,								VolumeListUpgrade.class,		3, 7 ),
	/**
	 * Three versions: the upgrade class applies at 3, 8 and 11.
	 */
	RackList(					RackListTable.class,					0,								RackListUpgrade.class,			3, 8, 11 ),
	/**
	 * Kind 0 and no upgrade: getUpgrade is null and getVers is empty, so no migration step is
	 * listed.
	 */
	CatalogBookmark(			CatalogBookmarkTable.class,				0,								null ),
	PageDraw(					PageDrawTable.class,					0,								null ),
	/**
	 * The longest list, six ascending versions from 3 to 24.
	 */
	LocalCatalogList(			LocalCatalogListTable.class,			0,								LocalCatalogListUpgrade.class,	3, 4, 8, 11, 21, 24 ),
	LocalCatalogPage(			LocalCatalogPageTable.class,			0,								LocalCatalogPageUpgrade.class,	8, 9, 21, 24 ),
	LocalCatalogIndex(			LocalCatalogIndexTable.class,			0,								LocalCatalogIndexUpgrade.class,	24 ),

	// 未使用
	LocalCatalogExtra(			LocalCatalogExtraTable.class,			0,								LocalCatalogExtraUpgrade.class,	7 ),
	/**
	 * Like CatalogBookmark, it has kind 0 and no upgrade.
	 */
	LocalPageLink(				LocalPageLinkTable.class,				0,								null ),
	;


	/**
	 * Kind flags. A cache table is also in use.
	 */
	private static final long KIND_USE		= 0x00000001L;
	/**
	 * KIND_CACHE includes the KIND_USE bit, giving 0x03. isCache tests both bits and isUse only
	 * the low one, so every cache table also reports isUse true, while kind 0 reports neither.
	 */
	private static final long KIND_CACHE	= 0x00000002L | KIND_USE;


	/**
	 * The classes are all distinct, so getEnum finds at most one constant per class.
	 */
	private final Class<? extends InterfaceTable> cls;
	/**
	 * A long bitmask of KIND_ values; 0 for old and unused tables.
	 */
	private final long kind;
	/**
	 * Null for tables without a migration.
	 */
	private final Class<? extends AbstractUpgrade> upgrade;
	/**
	 * Never null after construction, but may be empty.
	 */
	private final int[] vers;




	private EnumDbTable( Class<? extends InterfaceTable> cls, long kind, Class<? extends AbstractUpgrade> upgrade, int... vers ) {
		this.cls		= cls;
		this.kind		= kind;
		this.upgrade	= upgrade;
		// A varargs list that is left out arrives as a zero-length array, so the null branch
		// matters only for an explicit null. Either way getVers never returns null.
		this.vers		= ( vers == null ) ? new int[0] : vers;
	}


	/**
	 * Raw, so that callers can build a TableElement of the table class without naming it.
	 */
	@SuppressWarnings("rawtypes")
	public Class getCls() { return this.cls; }

	/**
	 * Cache kind 0x03 & 0x01 = 0x01 gives true; kind 0 gives false.
	 */
	public boolean isUse() { return( ( KIND_USE & this.kind ) == KIND_USE ); }
	/**
	 * 0x01 & 0x03 = 0x01, which is not 0x03, so a KIND_USE table is not a cache.
	 */
	public boolean isCache() { return( ( KIND_CACHE & this.kind ) == KIND_CACHE ); }
	/**
	 * The kind flags.
	 */
	public long getLong() { return this.kind; }

	/**
	 * Null when the table has no upgrade class.
	 */
	public Class<? extends AbstractUpgrade> getUpgrade() { return this.upgrade; }
	/**
	 * The versions the upgrade class runs at, in ascending order.
	 */
	public int[] getVers() { return this.vers; }


	/**
	 * A new element for the table. With an alias argument the columns are qualified: "" uses the
	 * short name after '$', any other text is the alias.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public <T extends Enum<T> & InterfaceTable> TableElement<T> makeTable( String... alias ) {
		// The raw constructor call is needed because cls has a bounded wildcard type and T is
		// chosen at the call site. Nothing here checks that T matches cls. A call with no alias
		// passes an empty array.
		return new TableElement( this.cls, alias );
	}

	/**
	 * A transaction helper for the table on the given database core.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public InterfaceTransaction makeHelper( InterfaceDbCore dbCore, boolean isConditions ) {
		// Each call builds a new helper, and isConditions is passed through unchanged.
		return new HelperTransaction( dbCore, this.cls, isConditions );
	}


	/**
	 * The constant for a table class, or null when there is none.
	 */
	public static EnumDbTable getEnum( Class<?> cls ) {
		// A linear scan comparing Class objects by identity.
		for( EnumDbTable elem : values() ) {
			if( elem.cls == cls ) {
				return elem;
			}
		}
		// Reached for a null argument or for a class that has no constant.
		return null;
	}
}
