/*
 * Each constant describes one usage-log event: a kind (0 screen, 1 action, 2 for UserData), an
 * offset that places fixed path segments among caller values, a limit value, a key and optional
 * fixed segments. makeArgs combines a constant with caller values into a query fragment beginning
 * with ?screen= or ?action=, URL-encoding the parts. isGet and isPost split the constants by kind,
 * and isEvery and isDayOne expose the limit value to callers.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.util.ArrayUtil;
import com.welterel.icata.android.util.android.EnvUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum EnumLog {
	Notification(0, 0, 0,						"notification"),
	ServiceList(0, 0, 0,						"serviceList"),
	Service(0, 0, 0,							"service"),
	ServiceStore(0, 0, 0,						"serviceStore"),
	Shelf(0, 0, 0,								"shelf"),
	Catalogview(0, 0, 0,						"catalogview"),
	Movieplayer(0, 0, 0,						"movieplayer"),
	DownloadManager(0, 0, 0,					"download"),
	RecentlyViewedPage(0, 0, 0,					"recentlyViewedPage"),
	BecomeActive(0, 0, 0,						"becomeActive"),
	Setting(0, 0, 0,							"setting"),
	Information(0, 0, 0,						"information"),
	Cabinet(0, 0, 0,							"cabinet"),
	Showroom(0, 0, 0,							"showroom"),
	Account(0, 0, 0,							"account"),
	AccountSetting(0, 0, 0,						"accountSetting"),
	ForgotPassword(0, 0, 0,						"forgotPassword"),
	RegisterAccount(0, 0, 0,					"registerAccount"),
	DisplayEmbeddedContentMedia(0x01, 0, 0,		"displayEmbeddedContentMedia"),
	PlayEmbeddedContentMedia(0x01, 0, 0,		"playEmbeddedContentMedia"),
	DisplayEmbeddedContentLink(0x01, 0, 0,		"displayEmbeddedContentLink"),
	OpenEmbeddedContentLink(0x01, 0, 0,			"openEmbeddedContentLink"),
	Launch(0x01, 0, 0x01,						"launch"),
	Login(0x01, 0, 0,							"login"),
	Logout(0x01, 0, 0,							"logout"),
	AddToServiceList(0x01, 0, 0,				"addToServiceList"),
	DeleteFromServiceList(0x01, 0, 0,			"deleteFromServiceList"),
	AddToShelf(0x01, 0, 0,						"addToShelf"),
	DeleteFromShelf(0x01, 0, 0,					"deleteFromShelf"),
	DownloadCatalog(0x01, 0, 0,					"download"),
	AddBookmark(0x01, 0, 0,						"addBookmark"),
	DeleteBookmark(0x01, 0, 0,					"deleteBookmark"),
	SearchByKeywordInService(0x01, 0, 0,		"searchByKeywordInService"),
	SearchByKeywordInCatalog(0x01, 0, 0,		"searchByKeywordInCatalog"),
	OpenCatalogHistory(0x01, 0, 0,				"openCatalog",			"history"),
	OpenCatalogShelfOnline(0x01, 0, 0,			"openCatalog",			"shelf",			"online"),
	OpenCatalogShelfDownload(0x01, 0, 0,		"openCatalog",			"shelf",			"download"),
	OpenCatalogUrl(0x01, 0, 0,					"openCatalog",			"customURLScheme"),
	/**
	 * OpenCatalogCategory, OpenCatalogSearch and OpenMovieSearch set after to 1, so makeArgs puts
	 * their fixed segment before the last caller value; OpenExtraContent4list sets 2, placing it
	 * before the last two.
	 */
	OpenCatalogCategory(0x01, 1, 0,				"openCatalog",			"categorySearchResult"),
	OpenCatalogSearch(0x01, 1, 0,				"openCatalog",			"keywordSearchResult"),
	OpenMovieHistory(0x01, 0, 0,				"openMovie",			"history"),
	OpenMovieShelfOnline(0x01, 0, 0,			"openMovie",			"shelf",			"online"),
	OpenMovieShelfDownload(0x01, 0, 0,			"openMovie",			"shelf",			"download"),
	OpenMovieUrl(0x01, 0, 0,					"openMovie",			"customURLScheme"),
	OpenMovieCategory(0x01, 0, 0,				"openMovie",			"category"),
	OpenMovieSearch(0x01, 1, 0,					"openMovie",			"keywordSearchResult"),
	InstallTutorialSignUp(0x01, 0, 0,			"installTutorial",		"signUp"),
	InstallTutorialLogin(0x01, 0, 0,			"installTutorial",		"login"),
	InstallTutorialSkip(0x01, 0, 0,				"installTutorial",		"skip"),
	LaunchWithFile(0x01, 0, 0,					"launchWithFile"),
	AddToCabinet(0x01, 0, 0,					"addToCabinet"),
	OpenCabinetDocumentOnline(0x01, 0, 0,		"openCabinetDocument",	"online"),
	OpenCabinetDocumentDownload(0x01, 0, 0,		"openCabinetDocument",	"download"),
	DeleteFromCabinet(0x01, 0, 0,				"deleteFromCabinet"),
	CreateTag(0x01, 0, 0,						"createTag"),
	DeleteTag(0x01, 0, 0,						"deleteTag"),
	EditTag(0x01, 0, 0,							"editTag"),
	AddTag(0x01, 0, 0,							"addTag"),
	RemoveTag(0x01, 0, 0,						"removeTag"),
	OpenCatalogIndex(0x01, 0, 0,				"openCatalogIndex"),
	SelectCatalogIndex(0x01, 0, 0,				"selectCatalogIndex"),
	OpenPageList(0x01, 0, 0,					"openPageList"),
	SelectPageInPageList(0x01, 0, 0,			"selectPageInPageList"),
	OpenBookmark(0x01, 0, 0,					"openBookmark"),
	SelectBookmark(0x01, 0, 0,					"selectBookmark"),
	OpenExtraContentList(0x01, 0, 0,			"openExtraContentList"),
	OpenExtraContent4list(0x01, 2, 0,			"openExtraContent",		"list"),
	OpenExtraContent4page(0x01, 0, 0,			"openExtraContent"),
	ContactUrl4mail(0x01, 0, 0,					"contactUrl",			"mail"),
	ContactUrl4copy(0x01, 0, 0,					"contactUrl",			"copy"),
	PrintPages(0x01, 0, 0,						"printPages"),
	SearchByKeyword(0x01, 0, 0,					"openSearchByKeyword"),
	PageInKeywordSearch(0x01, 0, 0,				"selectPageInKeywordSearchResult"),
	OpenPaint(0x01, 0, 0,						"openPaint"),
	PaintObject(0x01, 0, 0,						"paintObject"),
	OpenLinkArea(0x01, 0, 0,					"openLinkArea"),
	ZoomPage(0x01, 0, 0,						"zoomPage"),
	/**
	 * UserData has kind 0x02, so isPost is true and isGet false, and makeArgs builds it with the
	 * ?action= prefix because it is not a screen; it passes no strings.
	 */
	UserData(0x02, 0, 0x01),
	;



	private static final String SCREEN= "?screen=";
	private static final String ACTION= "?action=";
	private static final String VALUE = "&value=";
	private static final String SLASH = "/";



	/**
	 * 0 marks a screen and 1 an action; isGet covers 0 and 1, and isPost covers every value from 2
	 * up.
	 */
	private int kind;
	/**
	 * Number of trailing caller values that each fixed segment is inserted before in makeArgs; 0
	 * appends the segments at the end.
	 */
	private int after;
	/**
	 * 0 makes isEvery true and 1 makes isDayOne true; only Launch and UserData use 1.
	 */
	private int limit;

	private String key = null;
	private String[] strs = null;




	private EnumLog( int kind,int after,int limit,String... items ) {
		this.kind	= kind;
		this.after	= after;
		this.limit	= limit;
		// The key comes from ArrayUtil.indexof at index 0 and the fixed segments from
		// ArrayUtil.partof at index 1; hasStrs treats a null strs as having no segments.
		this.key	= ArrayUtil.indexof( items, 0 );
		this.strs	= ArrayUtil.partof( items, 1 );
	}


	boolean isScreen() { return this.kind == 0x00; }

	public  boolean isAction() { return this.kind == 0x01; }

	public  boolean isGet() { return 0x00 <= this.kind && this.kind < 0x02; }

	public  boolean isPost() { return 0x02 <= this.kind; }


	public  boolean isEvery() { return this.limit == 0x00; }

	public  boolean isDayOne() { return this.limit == 0x01; }


	public  String  getKey() { return this.key; }

	int getAfter() { return this.after; }

	boolean hasStrs() { return this.strs != null; }

	public String[] getStrs() { return this.strs; }


	/**
	 * With no values and no fixed segments the result is the prefix plus the encoded key, for
	 * example ?screen=notification. A screen puts key and values in one path, so Notification with
	 * x gives ?screen=notification%2Fx. An action puts the unencoded key before &value= and then
	 * the path: OpenCatalogSearch with A and B builds the list [A, keywordSearchResult, B] and
	 * returns ?action=openCatalog&value=A%2FkeywordSearchResult%2FB.
	 */
	public String  makeArgs( final String... val ) {

		StringBuilder url = new StringBuilder();
		StringBuilder arg = new StringBuilder();

		if( this.isScreen() ) {
			url.append( SCREEN );
		}
		else {
			url.append( ACTION );
		}

		arg.append( this.key );

		if( ( val != null && val.length > 0 ) || this.hasStrs() ) {

			if( this.isScreen() ) {
				arg.append( SLASH );
			}
			else {
				url.append( arg.toString() );
				url.append( VALUE );

				arg = new StringBuilder();
			}

			List<String> list = new ArrayList<String>();

			if( val != null && val.length > 0 ) {
				Collections.addAll( list, val );
			}
			if( this.hasStrs() ) {
				for( String str : this.getStrs() ) {
					if( this.getAfter() > 0 ) {
						// The index is recomputed after each insert, so several segments keep
						// their order before the last after values; a list with fewer than after
						// values gives a negative index and an IndexOutOfBoundsException.
						list.add( list.size() - this.getAfter(), str );
					}
					else {
						list.add( str );
					}
				}
			}

			for( int i=0; i<list.size(); i++ ) {
				if( i > 0 ) {
					arg.append( SLASH );
				}
				// Each segment is encoded here and the joined path is encoded again at 252, so a
				// percent sign produced by this step comes out as %25 and each joining slash as
				// %2F.
				arg.append( this.encode( list.get( i ) ) );
			}
		}

		url.append( this.encode( arg.toString() ) );

		String result = url.toString();
		EnvUtil.stdout("  EnumLog::getParams():"+ result +"<<" );
		return result;
	}

	private String encode( String str ) {
		String result = str;
		// Null and empty strings come back unchanged; if the UTF-8 encoding were refused, the
		// result would be an empty string.
		if( ( str != null ) && ( str.length() >= 0x01 ) ) {
			try {
				result = URLEncoder.encode( str, "UTF-8" );
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				result = "";
			}
		}
		return result;
	}



}
