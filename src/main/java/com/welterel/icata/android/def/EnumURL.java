/*
 * Builds each URL the app requests from a fixed template. toString picks the root and reads the
 * thrift_server settings through base() on every call, so a changed setting applies to the next
 * URL built. args formats that string with the caller's values. toOnline and toLocal first let
 * join put apiurl, version, appkey and volumeid ahead of the rest, then have FormatUtil.url2params
 * add their DefApp request parameter.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.util.FormatUtil;

/**
 * URLs the app calls. onBase entries are a path on the server base (ThriftAPIBase, taken from
 * the thrift_server_* settings); the others are formed on the apiurl of a service, which the
 * caller passes first (toOnline/toLocal: apiurl, version, appkey, volumeid, then the rest).
 * args formats the template, toOnline and toLocal add the online or download request parameter,
 * toInfo the info one. toString is the full URL before formatting.
 */
public enum EnumURL {
	// サーバ基底
	ThriftAPIBase(					true,	""),

	// Thrift
	UserStoreThriftAPI(				true,	"thrift/user"),
	ServiceStoreThriftAPI(			true,	"thrift/service"),
	DataStoreThriftAPI(				true,	"thrift/data"),

	// 認証
	Login(							true,	"auth/login"),
	Token(							true,	"auth/token"),
	Logout(							true,	"auth/logout"),

	// キャビネット (cabinetid, documentid, ...)
	GetCabinet(						true,	"cabinet"),
	/**
	 * Five placeholders: cabinetid, offset, limit, sort key and sort order. args("c1", 0, 20,
	 * "name", "asc") fills them as cabinet/c1/documents?ofs=0&lmt=20&sortkey=name&sortorder=asc
	 * after the base.
	 */
	GetDocumentList(				true,	"cabinet/%s/documents?ofs=%s&lmt=%s&sortkey=%s&sortorder=%s"),
	GetDocumentInfo(				true,	"cabinet/%s/document/%s"),
	PutDocument(					true,	"cabinet/document/put"),
	RenameDocument(					true,	"cabinet/document/rename"),
	DeleteDocument(					true,	"cabinet/%s/document/%s/delete"),
	GetCatalogInfoC(				true,	"cabinet/%s/catalog/%s/info.xml"),
	GetCatalogpageInfoC(			true,	"cabinet/%s/catalog/%s/pageinfo.xml"),
	GetCatalogviewContentxmlC(		true,	"cabinet/%s/catalog/%s/content.xml"),
	GetCatalogviewExcontentC(		true,	"cabinet/%s/catalog/%s/excontent.xml"),
	GetCatalogviewLinkareaC(		true,	"cabinet/%s/catalog/%s/linklayout.xml?pageid=%s"),
	GetFileInfoC(					true,	"cabinet/%s/file/%s/info.xml"),

	// ログ・広告
	SendLog(						true,	"log/app%s"),
	PostLog(						true,	"log/user"),
	AdvertisementInfoListUrl(		true,	"ads/list.json"),

	// 動画
	GetMovieInfo(					true,	"movie/info?videoid=%s&serviceid=%s"),
	/**
	 * Takes one value, placed after "movie/feed/".
	 */
	RequestGdataYoutubeCom(			true,	"movie/feed/%s"),

	// Webページ
	TermsOfUse(						true,	"web/terms"),
	GetWebInfo(						true,	"web/info"),
	AccountRegister(				true,	"web/account/register"),
	AccountSetting(					true,	"web/account/setting"),
	PasswordReminder(				true,	"web/account/reminder"),
	SearchService(					true,	"web/service/search"),
	ServiceStore(					true,	"web/service/store"),
	SearchShowroom(					true,	"web/showroom"),
	CabinetInfo(					true,	"web/cabinet"),

	// OAuth (apiurl, version)
	OauthRequestToken(				false,	"%s%s/oauth/request_token"),
	/**
	 * The first two placeholders sit side by side with no separator, so apiurl "a/" and version
	 * "v1" give "a/v1/oauth/access_token".
	 */
	OauthAccessToken(				false,	"%s%s/oauth/access_token"),
	/**
	 * Takes apiurl only, without the version segment.
	 */
	OauthAuthorize(					false,	"%soauth/authorize"),
	/**
	 * Unlike the other OAuth entries, this one is a path on the server base.
	 */
	OauthCallback(					true,	"oauth/callback"),

	// カタログWebAPI (apiurl, version, appkey, volumeid, ...)
	GetCategoryInfo(				false,	"%s%s/category/info.xml?appkey=%s&volumeid=%s&categoryid=%s"),
	/**
	 * Each catalog template expects apiurl, version, appkey and volumeid in its first four
	 * placeholders, which is the order join uses in toOnline and toLocal.
	 */
	GetCatalogByCategory(			false,	"%s%s/category/catalogs.xml?appkey=%s&volumeid=%s&categoryid=%s&offset=%s&size=%s"),
	GetCatalogByKeyword(			false,	"%s%s/search/keyword.xml?appkey=%s&volumeid=%s&text=%s&offset=%s&size=%s"),
	GetCatalogByPagefreeword(		false,	"%s%s/search/pagefreeword.xml?appkey=%s&volumeid=%s&text=%s&offset=%s&size=%s"),
	GetCatalogpageByFreeword(		false,	"%s%s/search/catalogpage.xml?appkey=%s&volumeid=%s&text=%s&catalogid=%s&offset=%s&size=%s"),
	GetCatalogInfo(					false,	"%s%s/catalog/info.xml?appkey=%s&volumeid=%s&catalogid=%s"),
	GetCatalogpageInfo(				false,	"%s%s/catalog/pageinfo.xml?appkey=%s&volumeid=%s&catalogid=%s"),
	GetCatalogpageInfoJson(			false,	"%s%s/catalog/pageinfo.json?appkey=%s&volumeid=%s&catalogid=%s"),
	GetCatalogviewContentxml(		false,	"%s%s/catalogview/content.xml?appkey=%s&volumeid=%s&catalogid=%s&designid=%s"),
	GetCatalogviewExcontent(		false,	"%s%s/catalogview/excontent.xml?appkey=%s&volumeid=%s&catalogid=%s"),
	GetCatalogviewLinklayout(		false,	"%s%s/catalogview/linklayout.xml?appkey=%s&volumeid=%s&catalogid=%s&pageid=%s"),
	GetCatalogviewEmbeddedContents(	false,	"%s%s/catalogview/embedded.xml?appkey=%s&volumeid=%s&catalogid=%s"),
	GetFileInfo(					false,	"%s%s/file/info.xml?appkey=%s&volumeid=%s&fileid=%s"),
	;

	/**
	 * When true, toString puts base() in front of path.
	 */
	private final boolean onBase;
	private final String path;

	private EnumURL(boolean onBase, String path) {
		this.onBase = onBase;
		this.path = path;
	}

	/**
	 * 書式に値を埋めたURL (null は空文字).
	 */
	public String args(Object... vals) {
		// Formats toString, so onBase entries are filled with the base already in front.
		return FormatUtil.safeNull(toString(), vals);
	}

	/**
	 * オンライン閲覧用のWebAPI URL.
	 */
	public String toOnline(String apiurl, String ver, String appkey, String volumeid, Object... vals) {
		// join packs the four service values ahead of vals, so they fill the template's first four
		// placeholders.
		return FormatUtil.url2params(args(join(apiurl, ver, appkey, volumeid, vals)), DefApp.URL_REQ_PARAM_ONLINE);
	}

	/**
	 * ダウンロード用のWebAPI URL.
	 */
	public String toLocal(String apiurl, String ver, String appkey, String volumeid, Object... vals) {
		return FormatUtil.url2params(args(join(apiurl, ver, appkey, volumeid, vals)), DefApp.URL_REQ_PARAM_LOCAL);
	}

	/**
	 * 情報ページのURL.
	 */
	public String toInfo() {
		// No values are passed, so it fits templates without placeholders, such as GetWebInfo.
		return FormatUtil.url2params(args(), DefApp.URL_REQ_PARAM_INFO);
	}

	@Override
	public String toString() {
		return onBase ? base() + path : path;
	}

	/**
	 * サーバ基底: thrift_server_custom なら thrift_server_edit、それ以外は thrift_server_list.
	 */
	private static String base() {
		// thrift_server_custom chooses between the edited address and the listed one.
		String url = SysApp.MngConfig.getBoolean(EnumConfig.thrift_server_custom)
				? SysApp.MngConfig.getString(EnumConfig.thrift_server_edit)
				: SysApp.MngConfig.getString(EnumConfig.thrift_server_list);
		// A missing setting yields "", which leaves onBase URLs as bare relative paths.
		if (url == null) {
			return "";
		}
		// Adds the separator the relative paths rely on: base "h" with Login gives "h/auth/login".
		// ThriftAPIBase, with its empty path, is this base itself.
		return url.endsWith("/") ? url : url + "/";
	}

	private static Object[] join(String apiurl, String ver, String appkey, String volumeid, Object... vals) {
		int size = (vals == null) ? 0 : vals.length;
		// Four leading slots plus the caller's values. A null vals counts as none, giving a
		// four-element array.
		Object[] all = new Object[4 + size];
		all[0] = apiurl;
		all[1] = ver;
		all[2] = appkey;
		all[3] = volumeid;
		for (int i = 0; i < size; i++) {
			all[4 + i] = vals[i];
		}
		return all;
	}
}
