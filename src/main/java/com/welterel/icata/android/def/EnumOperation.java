/*
 * Binds each operation constant to one concrete subclass of AbstractArgOperation and builds new
 * instances of that subclass by reflection. The constants cover HTTP transfers, JSON and XML
 * requests, searches, transactions, Thriftapi and Webapi calls and biometric records, and all of
 * them go through the same construction path. A caller first gets an empty map from makeMap, then
 * calls newInstance on a constant and passes that map in. The new object receives the map through
 * setOperations and a use flag worked out from DefApp.unused for that constant. newInstance keeps
 * no cache, so every call yields a separate object, and any reflective failure is printed and
 * returned as null.
 */
package com.welterel.icata.android.def;

import com.welterel.icata.android.operation.AbstractArgOperation;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.EnumMap;

/**
 * Each constant stores exactly one class literal, and the bounded wildcard in the constructor
 * means only subclasses of AbstractArgOperation compile as arguments. Declaration order fixes each
 * constant's ordinal, and any EnumMap built by makeMap iterates in that order, so moving constants
 * changes iteration order for callers that walk such a map. A constant's name is not always the
 * simple name of its class: SearchBiometricInfo holds BiometricInfoSearch. Code that needs the
 * class should therefore call getCls rather than build a name from name().
 */
public enum EnumOperation
{
	/**
	 * サーバ、Webapi、サムネイルを取得する AsyncTask {@link com.welterel.icata.android.operation.http.GetArrayHttp}
	 */
	GetArrayHttp(com.welterel.icata.android.operation.http.GetArrayHttp.class),
	/**
	 * カタログデータをダウンロードする AsyncTask {@link com.welterel.icata.android.operation.http.GetFileHttp}
	 */
	GetFileHttp(com.welterel.icata.android.operation.http.GetFileHttp.class),
	/**
	 * 文字列を取得する AsyncTask {@link com.welterel.icata.android.operation.http.GetStringHttp}
	 */
	GetStringHttp(com.welterel.icata.android.operation.http.GetStringHttp.class),
	/**
	 * This constant and the next carry no Javadoc. They still bind classes from the operation.http
	 * package, the same package as the GET and PUT entries around them. newInstance builds them
	 * exactly like every other constant: through a declared no-argument constructor, followed by
	 * the same setOperations and setUse calls.
	 */
	PostUrlencodedHttp(com.welterel.icata.android.operation.http.PostUrlencodedHttp.class),
	/**
	 * Like the entry above, this class must extend AbstractArgOperation and must declare a
	 * constructor that takes no arguments. If it does not, newInstance for this constant fails
	 * with NoSuchMethodException and returns null instead of an operation.
	 */
	PostMultipartHttp(com.welterel.icata.android.operation.http.PostMultipartHttp.class),
	/**
	 * ドキュメントストアにアップロードする AsyncTask {@link com.welterel.icata.android.operation.http.PutFileHttp}
	 */
	PutFileHttp(com.welterel.icata.android.operation.http.PutFileHttp.class),
	/**
	 * OAuthで認証用のトークン取得 AsyncTask {@link com.welterel.icata.android.json.auth.AccesstokenGson}
	 */
	AccesstokenGson(com.welterel.icata.android.json.auth.AccesstokenGson.class),
	/**
	 * ログイン情報取得している AsyncTask {@link com.welterel.icata.android.json.auth.LoginGson}
	 */
	LoginGson(com.welterel.icata.android.json.auth.LoginGson.class),
	/**
	 * ログアウトする AsyncTask {@link com.welterel.icata.android.json.auth.LogoutGson}
	 */
	LogoutGson(com.welterel.icata.android.json.auth.LogoutGson.class),
	/**
	 * Brightcoveの再生urlを取得する AsyncTask {@link com.welterel.icata.android.json.request.BrightcoveGson}
	 */
	BrightcoveGson(com.welterel.icata.android.json.request.BrightcoveGson.class),
	/**
	 * Youtubeの再生urlを取得する AsyncTask {@link com.welterel.icata.android.json.request.YoutubeGson}
	 */
	YoutubeGson(com.welterel.icata.android.json.request.YoutubeGson.class),
	/**
	 * ログ送信する AsyncTask {@link com.welterel.icata.android.json.log.PostLogUserGson}
	 */
	PostLogUserGson(com.welterel.icata.android.json.log.PostLogUserGson.class),
	/**
	 * ドキュメントストアのキャビネットを取得する AsyncTask {@link com.welterel.icata.android.json.cabinet.GetCabinetGson}
	 */
	GetCabinetGson(com.welterel.icata.android.json.cabinet.GetCabinetGson.class),
	/**
	 * ドキュメントストアのキャビネット内の文書一覧を取得するAsyncTask {@link com.welterel.icata.android.json.cabinet.GetDocumentListGson}
	 */
	GetDocumentListGson(com.welterel.icata.android.json.cabinet.GetDocumentListGson.class),
	/**
	 * ドキュメントストアから文書の情報を取得する AsyncTask {@link com.welterel.icata.android.json.cabinet.GetDocumentInfoGson}
	 */
	GetDocumentInfoGson(com.welterel.icata.android.json.cabinet.GetDocumentInfoGson.class),
	/**
	 * ドキュメントストアのキャビネットにアップロードする AsyncTask {@link com.welterel.icata.android.json.cabinet.PutDocumentGson}
	 */
	PutDocumentGson(com.welterel.icata.android.json.cabinet.PutDocumentGson.class),
	/**
	 * ドキュメントストアから文書を削除する
	 */
	DeleteDocumentGson(com.welterel.icata.android.json.cabinet.DeleteDocumentGson.class),
	/**
	 * ドキュメントストアの文書をリネームする
	 */
	RenameDocumentGson(com.welterel.icata.android.json.cabinet.RenameDocumentGson.class),
	/**
	 * ドキュメントストアからカタログ情報を取得するAsyncTask {@link com.welterel.icata.android.xml.cabinet.GetCatalogInfoXml}
	 */
	GetCatalogInfoXml(com.welterel.icata.android.xml.cabinet.GetCatalogInfoXml.class),
	/**
	 * ドキュメントストアからカタログページ情報を取得するAsyncTask {@link com.welterel.icata.android.xml.cabinet.GetCatalogpageInfoXml}
	 */
	GetCatalogpageInfoXml(com.welterel.icata.android.xml.cabinet.GetCatalogpageInfoXml.class),
	/**
	 * ドキュメントストアからカタログコンテンツを取得するAsyncTask {@link com.welterel.icata.android.xml.cabinet.GetCatalogviewContentxmlXml}
	 */
	GetCatalogviewContentxmlXml(com.welterel.icata.android.xml.cabinet.GetCatalogviewContentxmlXml.class),
	/**
	 * ドキュメントストアからカタログ拡張情報を取得するAsyncTask {@link com.welterel.icata.android.xml.cabinet.GetCatalogviewExcontentXml}
	 */
	GetCatalogviewExcontentXml(com.welterel.icata.android.xml.cabinet.GetCatalogviewExcontentXml.class),
	/**
	 * ドキュメントストアからリンクページ情報を取得するAsyncTask {@link com.welterel.icata.android.xml.cabinet.GetCatalogviewLinklayoutXml}
	 */
	GetCatalogviewLinklayoutXml(com.welterel.icata.android.xml.cabinet.GetCatalogviewLinklayoutXml.class),
	/**
	 * ドキュメントストアからファイルダウンロード用URLを取得する AsyncTask {@link com.welterel.icata.android.xml.cabinet.GetFileInfoXml}
	 */
	GetFileInfoXml(com.welterel.icata.android.xml.cabinet.GetFileInfoXml.class),
	/**
	 * ブックマーク一覧を検索する {@link com.welterel.icata.android.search.bookmark.BookmarkSearch}
	 */
	BookmarkSearch(com.welterel.icata.android.search.bookmark.BookmarkSearch.class),
	/**
	 * リンクを検索する {@link com.welterel.icata.android.search.bookmark.PageLinkSearch}
	 */
	PageLinkSearch(com.welterel.icata.android.search.bookmark.PageLinkSearch.class),
	/**
	 * カタログ拡張情報を検索する {@link com.welterel.icata.android.search.browse.CatalogExtraSearch}
	 */
	CatalogExtraSearch(com.welterel.icata.android.search.browse.CatalogExtraSearch.class),
	/**
	 * カタログに埋め込むコンテンツを検索する {@link com.welterel.icata.android.search.browse.CatalogEmbeddedContentSearch}
	 */
	CatalogEmbeddedContentSearch(com.welterel.icata.android.search.browse.CatalogEmbeddedContentSearch.class),
	/**
	 * カタログに埋め込むコンテンツを検索する {@link com.welterel.icata.android.search.download.DownloadEmbeddedContentSearch}
	 */
	DownloadEmbeddedContentSearch(com.welterel.icata.android.search.download.DownloadEmbeddedContentSearch.class),
	/**
	 * カタログコンテンツを検索する {@link com.welterel.icata.android.search.browse.CatalogContentSearch}
	 */
	CatalogContentSearch(com.welterel.icata.android.search.browse.CatalogContentSearch.class),
	/**
	 * カタログ目次ページを検索する {@link com.welterel.icata.android.search.browse.CatalogIndexPageSearch}
	 */
	CatalogIndexPageSearch(com.welterel.icata.android.search.browse.CatalogIndexPageSearch.class),
	/**
	 * カタログ目次情報を検索する {@link com.welterel.icata.android.search.browse.CatalogIndexSearch}
	 */
	CatalogIndexSearch(com.welterel.icata.android.search.browse.CatalogIndexSearch.class),
	/**
	 * カタログページリンクを検索する {@link com.welterel.icata.android.search.browse.CatalogPageLinkSearch}
	 */
	CatalogPageLinkSearch(com.welterel.icata.android.search.browse.CatalogPageLinkSearch.class),
	/**
	 * カタログページ情報を検索する {@link com.welterel.icata.android.search.browse.CatalogPageSearch}
	 */
	CatalogPageSearch(com.welterel.icata.android.search.browse.CatalogPageSearch.class),
	/**
	 * カタログ一覧情報を検索する {@link com.welterel.icata.android.search.category.CatalogListSearch}
	 */
	CatalogListSearch(com.welterel.icata.android.search.category.CatalogListSearch.class),
	/**
	 * カタログ動画情報を検索する {@link com.welterel.icata.android.search.browse.CatalogMovieSearch}
	 */
	CatalogMovieSearch(com.welterel.icata.android.search.browse.CatalogMovieSearch.class),
	/**
	 * カタログカテゴリの一覧情報を検索する {@link com.welterel.icata.android.search.category.CategoryListSearch}
	 */
	CategoryListSearch(com.welterel.icata.android.search.category.CategoryListSearch.class),
	/**
	 * カテゴリを検索する {@link com.welterel.icata.android.search.category.CategorySearch}
	 */
	CategorySearch(com.welterel.icata.android.search.category.CategorySearch.class),
	/**
	 * ページグループ内コンテント数を検索する {@link com.welterel.icata.android.search.pagegroup.ContentSearch}
	 */
	ContentSearch(com.welterel.icata.android.search.pagegroup.ContentSearch.class),
	/**
	 * ダウンロードカタログを検索する {@link com.welterel.icata.android.search.download.DownloadCatalogSearch}
	 */
	DownloadCatalogSearch(com.welterel.icata.android.search.download.DownloadCatalogSearch.class),
	/**
	 * ダウンロードインデックスページを検索する {@link com.welterel.icata.android.search.download.DownloadIndexPageSearch}
	 */
	DownloadIndexPageSearch(com.welterel.icata.android.search.download.DownloadIndexPageSearch.class),
	/**
	 * ダウンロードインデックスを検索する {@link com.welterel.icata.android.search.download.DownloadIndexSearch}
	 */
	DownloadIndexSearch(com.welterel.icata.android.search.download.DownloadIndexSearch.class),
	/**
	 * ダウンロードページデータを検索する {@link com.welterel.icata.android.search.download.DownloadPageDataPSearch}
	 */
	DownloadPageDataPSearch(com.welterel.icata.android.search.download.DownloadPageDataPSearch.class),
	/**
	 * ダウンロードページリンクを検索する {@link com.welterel.icata.android.search.download.DownloadPageLinkSearch}
	 */
	DownloadPageLinkSearch(com.welterel.icata.android.search.download.DownloadPageLinkSearch.class),
	/**
	 * ダウンロードページを検索する {@link com.welterel.icata.android.search.download.DownloadPageSearch}
	 */
	DownloadPageSearch(com.welterel.icata.android.search.download.DownloadPageSearch.class),
	/**
	 * 動画を検索する {@link com.welterel.icata.android.search.download.DownloadMovieSearch}
	 */
	DownloadMovieSearch(com.welterel.icata.android.search.download.DownloadMovieSearch.class),
	/**
	 * 動画詳細を検索する {@link com.welterel.icata.android.search.download.DownloadMovieDetailSearch}
	 */
	DownloadMovieDetailSearch(com.welterel.icata.android.search.download.DownloadMovieDetailSearch.class),
	/**
	 * ダウンロードを検索する {@link com.welterel.icata.android.search.download.DownloadSearch}
	 */
	DownloadSearch(com.welterel.icata.android.search.download.DownloadSearch.class),
	/**
	 * ダウンロードの合計ファイルサイズを検索する {@link com.welterel.icata.android.search.download.DownloadSumSizeSearch}
	 */
	DownloadSumSizeSearch(com.welterel.icata.android.search.download.DownloadSumSizeSearch.class),
	/**
	 * 履歴のダウンロードを検索する {@link com.welterel.icata.android.search.history.HistoryDetailDownloadSearch}
	 */
	HistoryDetailDownloadSearch(com.welterel.icata.android.search.history.HistoryDetailDownloadSearch.class),
	/**
	 * 履歴の詳細を検索する {@link com.welterel.icata.android.search.history.HistoryDetailSearch}
	 */
	HistoryDetailSearch(com.welterel.icata.android.search.history.HistoryDetailSearch.class),
	/**
	 * 履歴を検索する {@link com.welterel.icata.android.search.history.HistorySearch}
	 */
	HistorySearch(com.welterel.icata.android.search.history.HistorySearch.class),
	/**
	 * 通知一覧を検索する {@link com.welterel.icata.android.search.notification.NotificationSearch}
	 */
	NotificationSearch(com.welterel.icata.android.search.notification.NotificationSearch.class),
	/**
	 * ページグループ一覧を検索する {@link com.welterel.icata.android.search.pagegroup.PagegroupSearch}
	 */
	PagegroupSearch(com.welterel.icata.android.search.pagegroup.PagegroupSearch.class),
	/**
	 * ページグループコンテントを検索する {@link com.welterel.icata.android.search.pagegroup.PagegroupContentSearch}
	 */
	PagegroupContentSearch(com.welterel.icata.android.search.pagegroup.PagegroupContentSearch.class),
	/**
	 * プロジェクト一覧を検索する {@link com.welterel.icata.android.search.project.ProjectSearch}
	 */
	ProjectSearch(com.welterel.icata.android.search.project.ProjectSearch.class),
	/**
	 * ラック内のダウンロードを検索する {@link com.welterel.icata.android.search.rack.RackDetailDownloadSearch}
	 */
	RackDetailDownloadSearch(com.welterel.icata.android.search.rack.RackDetailDownloadSearch.class),
	/**
	 * ラック内のダウンロードのタグを検索する {@link com.welterel.icata.android.search.rack.RackDetailDownloadTagSearch}
	 */
	RackDetailDownloadTagSearch(com.welterel.icata.android.search.rack.RackDetailDownloadTagSearch.class),
	/**
	 * ラック内の動画一覧を検索する {@link com.welterel.icata.android.search.rack.RackDetailDownloadMovieSearch}
	 */
	RackDetailDownloadMovieSearch(com.welterel.icata.android.search.rack.RackDetailDownloadMovieSearch.class),
	/**
	 * ラック詳細を検索する {@link com.welterel.icata.android.search.rack.RackDetailSearch}
	 */
	RackDetailSearch(com.welterel.icata.android.search.rack.RackDetailSearch.class),
	/**
	 * ラック一覧を検索する {@link com.welterel.icata.android.search.rack.RackSearch}
	 */
	RackSearch(com.welterel.icata.android.search.rack.RackSearch.class),
	/**
	 * マイサービスを検索する {@link com.welterel.icata.android.search.service.MyServiceSearch}
	 */
	MyServiceSearch(com.welterel.icata.android.search.service.MyServiceSearch.class),
	/**
	 * マイサービスからサービスを検索する {@link com.welterel.icata.android.search.service.MyServiceServiceSearch}
	 */
	MyServiceServiceSearch(com.welterel.icata.android.search.service.MyServiceServiceSearch.class),
	/**
	 * サービス一覧を検索する {@link com.welterel.icata.android.search.service.ServiceSearch}
	 */
	ServiceSearch(com.welterel.icata.android.search.service.ServiceSearch.class),
	/**
	 * サービス刊行物一覧を検索する {@link com.welterel.icata.android.search.service.ServiceVolumeSearch}
	 */
	ServiceVolumeSearch(com.welterel.icata.android.search.service.ServiceVolumeSearch.class),
	/**
	 * 参照制限コンテンツ一覧を検索する {@link com.welterel.icata.android.search.service.BrowseRestrictedContentSearch}
	 */
	BrowseRestrictedContentSearch(com.welterel.icata.android.search.service.BrowseRestrictedContentSearch.class),
	/**
	 * タグ一覧を検索する {@link com.welterel.icata.android.search.tag.CatalogTagSearch}
	 */
	CatalogTagSearch(com.welterel.icata.android.search.tag.CatalogTagSearch.class),
	/**
	 * タグ一覧を検索する {@link com.welterel.icata.android.search.tag.LinkTagSearch}
	 */
	LinkTagSearch(com.welterel.icata.android.search.tag.LinkTagSearch.class),
	/**
	 * タグのカタログ一覧を検索する {@link com.welterel.icata.android.search.tag.TagLinkCatalogSearch}
	 */
	TagLinkCatalogSearch(com.welterel.icata.android.search.tag.TagLinkCatalogSearch.class),
	/**
	 * タグ一覧を検索する {@link com.welterel.icata.android.search.tag.TagSearch}
	 */
	TagSearch(com.welterel.icata.android.search.tag.TagSearch.class),
	/**
	 * ユーザー一覧を検索する {@link com.welterel.icata.android.search.user.UserSearch}
	 */
	UserSearch(com.welterel.icata.android.search.user.UserSearch.class),
	/**
	 * 全て検索する {@link com.welterel.icata.android.search.detail.AllDetailSearch}
	 */
	AllDetailSearch(com.welterel.icata.android.search.detail.AllDetailSearch.class),
	/**
	 * 詳細を検索する {@link com.welterel.icata.android.search.detail.DetailSearch}
	 */
	DetailSearch(com.welterel.icata.android.search.detail.DetailSearch.class),
	/**
	 * カタログ詳細情報を検索する {@link com.welterel.icata.android.search.browse.CatalogDetailSearch}
	 */
	CatalogDetailSearch(com.welterel.icata.android.search.browse.CatalogDetailSearch.class),
	/**
	 * ドキュメントストアにアップロードするファイルを検索する {@link com.welterel.icata.android.search.cabinet.CabinetUploadSearch}
	 */
	CabinetUploadSearch(com.welterel.icata.android.search.cabinet.CabinetUploadSearch.class),
	/**
	 * 同期_ウェブAPIの処理 {@link com.welterel.icata.android.transaction.TransactionCollection}
	 */
	TransactionCollection(com.welterel.icata.android.transaction.TransactionCollection.class),
	/**
	 * ブックマークを削除するトランザクション {@link com.welterel.icata.android.transaction.bookmark.BookmarkDelete}
	 */
	BookmarkDelete(com.welterel.icata.android.transaction.bookmark.BookmarkDelete.class),
	/**
	 * ブックマークを新規登録するトランザクション {@link com.welterel.icata.android.transaction.bookmark.BookmarkInsert}
	 */
	BookmarkInsert(com.welterel.icata.android.transaction.bookmark.BookmarkInsert.class),
	/**
	 * ブックマークを更新するトランザクション {@link com.welterel.icata.android.transaction.bookmark.BookmarkUpdate}
	 */
	BookmarkUpdate(com.welterel.icata.android.transaction.bookmark.BookmarkUpdate.class),
	/**
	 * カタログを削除するトランザクション {@link com.welterel.icata.android.transaction.catalog.CatalogDelete}
	 */
	CatalogDelete(com.welterel.icata.android.transaction.catalog.CatalogDelete.class),
	/**
	 * カタログと詳細情報を登録又は更新するトランザクション {@link com.welterel.icata.android.transaction.catalog.CatalogDetailUpsert}
	 */
	CatalogDetailUpsert(com.welterel.icata.android.transaction.catalog.CatalogDetailUpsert.class),
	/**
	 * カタログを挿入するトランザクション {@link com.welterel.icata.android.transaction.catalog.CatalogInsert}
	 */
	CatalogInsert(com.welterel.icata.android.transaction.catalog.CatalogInsert.class),
	/**
	 * カタログの表示順を更新するトランザクション {@link com.welterel.icata.android.transaction.catalog.CatalogOrderUpdate}
	 */
	CatalogOrderUpdate(com.welterel.icata.android.transaction.catalog.CatalogOrderUpdate.class),
	/**
	 * カタログをソートするトランザクション {@link com.welterel.icata.android.transaction.catalog.CatalogSort}
	 */
	CatalogSort(com.welterel.icata.android.transaction.catalog.CatalogSort.class),
	/**
	 * カタログを更新するトランザクション {@link com.welterel.icata.android.transaction.catalog.CatalogUpdate}
	 */
	CatalogUpdate(com.welterel.icata.android.transaction.catalog.CatalogUpdate.class),
	/**
	 * カタログにリンクしているタグを削除するトランザクション {@link com.welterel.icata.android.transaction.catalog.LinkCatalogTagDelete}
	 */
	LinkCatalogTagDelete(com.welterel.icata.android.transaction.catalog.LinkCatalogTagDelete.class),
	/**
	 * カタログにリンクするタグを挿入するトランザクション {@link com.welterel.icata.android.transaction.catalog.LinkCatalogTagInsert}
	 */
	LinkCatalogTagInsert(com.welterel.icata.android.transaction.catalog.LinkCatalogTagInsert.class),
	/**
	 * カタログへリンクするタグを更新するトランザクション {@link com.welterel.icata.android.transaction.catalog.LinkCatalogTagUpdate}
	 */
	LinkCatalogTagUpdate(com.welterel.icata.android.transaction.catalog.LinkCatalogTagUpdate.class),
	/**
	 * カタログ拡張情報を削除するトランザクション {@link com.welterel.icata.android.transaction.catalogdata.CatalogExtraDelete}
	 */
	CatalogExtraDelete(com.welterel.icata.android.transaction.catalogdata.CatalogExtraDelete.class),
	/**
	 * カタログに埋め込むコンテンツを削除するトランザクション {@link com.welterel.icata.android.transaction.catalogdata.CatalogEmbeddedContentDelete}
	 */
	CatalogEmbeddedContentDelete(com.welterel.icata.android.transaction.catalogdata.CatalogEmbeddedContentDelete.class),
	/**
	 * ダウンロードの埋め込みコンテンツを削除するトランザクション {@link com.welterel.icata.android.transaction.download.DownloadEmbeddedDelete}
	 */
	DownloadEmbeddedDelete(com.welterel.icata.android.transaction.download.DownloadEmbeddedDelete.class),
	/**
	 * カタログ目次情報を削除するトランザクション {@link com.welterel.icata.android.transaction.catalogdata.CatalogIndexDelete}
	 */
	CatalogIndexDelete(com.welterel.icata.android.transaction.catalogdata.CatalogIndexDelete.class),
	/**
	 * カタログ一覧を削除するトランザクション {@link com.welterel.icata.android.transaction.catalogdata.CatalogListDelete}
	 */
	CatalogListDelete(com.welterel.icata.android.transaction.catalogdata.CatalogListDelete.class),
	/**
	 * カタログデータからカタログページを削除するトランザクション {@link com.welterel.icata.android.transaction.catalogdata.CatalogPageDelete}
	 */
	CatalogPageDelete(com.welterel.icata.android.transaction.catalogdata.CatalogPageDelete.class),
	/**
	 * カテゴリーを削除するトランザクション {@link com.welterel.icata.android.transaction.category.CategoryListDelete}
	 */
	CategoryListDelete(com.welterel.icata.android.transaction.category.CategoryListDelete.class),
	/**
	 * コンテンツを削除するトランザクション {@link com.welterel.icata.android.transaction.content.ContentDelete}
	 */
	ContentDelete(com.welterel.icata.android.transaction.content.ContentDelete.class),
	/**
	 * コンテンツを挿入するトランザクション {@link com.welterel.icata.android.transaction.content.ContentInsert}
	 */
	ContentInsert(com.welterel.icata.android.transaction.content.ContentInsert.class),
	/**
	 * コンテンツを更新するトランザクション {@link com.welterel.icata.android.transaction.content.ContentUpdate}
	 */
	ContentUpdate(com.welterel.icata.android.transaction.content.ContentUpdate.class),
	/**
	 * ダウンロードを削除するトランザクション {@link com.welterel.icata.android.transaction.download.DownloadDelete}
	 */
	DownloadDelete(com.welterel.icata.android.transaction.download.DownloadDelete.class),
	/**
	 * ダウンロードを挿入するトランザクション {@link com.welterel.icata.android.transaction.download.DownloadInsert}
	 */
	DownloadInsert(com.welterel.icata.android.transaction.download.DownloadInsert.class),
	/**
	 * ダウンロードページを更新するトランザクション {@link com.welterel.icata.android.transaction.download.DownloadPageUpdate}
	 */
	DownloadPageUpdate(com.welterel.icata.android.transaction.download.DownloadPageUpdate.class),
	/**
	 * ダウンロードを更新するトランザクション {@link com.welterel.icata.android.transaction.download.DownloadUpdate}
	 */
	DownloadUpdate(com.welterel.icata.android.transaction.download.DownloadUpdate.class),
	/**
	 * 履歴を削除するトランザクション {@link com.welterel.icata.android.transaction.history.HistoryDelete}
	 */
	HistoryDelete(com.welterel.icata.android.transaction.history.HistoryDelete.class),
	/**
	 * 履歴を挿入するトランザクション {@link com.welterel.icata.android.transaction.history.HistoryInsert}
	 */
	HistoryInsert(com.welterel.icata.android.transaction.history.HistoryInsert.class),
	/**
	 * 履歴を更新するトランザクション {@link com.welterel.icata.android.transaction.history.HistoryUpdate}
	 */
	HistoryUpdate(com.welterel.icata.android.transaction.history.HistoryUpdate.class),
	/**
	 * 閲覧履歴を登録又は更新する {@link com.welterel.icata.android.transaction.history.HistoryUpsert}
	 */
	HistoryUpsert(com.welterel.icata.android.transaction.history.HistoryUpsert.class),
	/**
	 * 通知を削除するトランザクション {@link com.welterel.icata.android.transaction.notification.NotificationDelete}
	 */
	NotificationDelete(com.welterel.icata.android.transaction.notification.NotificationDelete.class),
	/**
	 * 通知を挿入するトランザクション {@link com.welterel.icata.android.transaction.notification.NotificationInsert}
	 */
	NotificationInsert(com.welterel.icata.android.transaction.notification.NotificationInsert.class),
	/**
	 * 通知を更新するトランザクション {@link com.welterel.icata.android.transaction.notification.NotificationUpdate}
	 */
	NotificationUpdate(com.welterel.icata.android.transaction.notification.NotificationUpdate.class),
	/**
	 * ページグループを削除するトランザクション {@link com.welterel.icata.android.transaction.pagegroup.PagegroupDelete}
	 */
	PagegroupDelete(com.welterel.icata.android.transaction.pagegroup.PagegroupDelete.class),
	/**
	 * ページグループを挿入するトランザクション {@link com.welterel.icata.android.transaction.pagegroup.PagegroupInsert}
	 */
	PagegroupInsert(com.welterel.icata.android.transaction.pagegroup.PagegroupInsert.class),
	/**
	 * ページグループを更新するトランザクション {@link com.welterel.icata.android.transaction.pagegroup.PagegroupUpdate}
	 */
	PagegroupUpdate(com.welterel.icata.android.transaction.pagegroup.PagegroupUpdate.class),
	/**
	 * プロジェクトを削除するトランザクション {@link com.welterel.icata.android.transaction.project.ProjectDelete}
	 */
	ProjectDelete(com.welterel.icata.android.transaction.project.ProjectDelete.class),
	/**
	 * プロジェクトを挿入するトランザクション {@link com.welterel.icata.android.transaction.project.ProjectInsert}
	 */
	ProjectInsert(com.welterel.icata.android.transaction.project.ProjectInsert.class),
	/**
	 * プロジェクトを更新するトランザクション {@link com.welterel.icata.android.transaction.project.ProjectUpdate}
	 */
	ProjectUpdate(com.welterel.icata.android.transaction.project.ProjectUpdate.class),
	/**
	 * Brightcove再生用urlを更新する {@link com.welterel.icata.android.transaction.request.RequestBrightcoveUpdate}
	 */
	RequestBrightcoveUpdate(com.welterel.icata.android.transaction.request.RequestBrightcoveUpdate.class),
	/**
	 * Youtube再生用urlを更新する {@link com.welterel.icata.android.transaction.request.RequestYoutubeUpdate}
	 */
	RequestYoutubeUpdate(com.welterel.icata.android.transaction.request.RequestYoutubeUpdate.class),
	/**
	 * DBClear処理用
	 */
	CacheDelete(com.welterel.icata.android.transaction.service.CacheDelete.class),
	/**
	 * マイサービスを削除する処理用
	 */
	MyServiceDelete(com.welterel.icata.android.transaction.service.MyServiceDelete.class),
	/**
	 * マイサービスを挿入する処理用
	 */
	MyServiceInsert(com.welterel.icata.android.transaction.service.MyServiceInsert.class),
	/**
	 * マイサービスの順番を更新処理用
	 */
	MyServiceOrderUpdate(com.welterel.icata.android.transaction.service.MyServiceOrderUpdate.class),
	/**
	 * マイサービスのソート処理用
	 */
	MyServiceSort(com.welterel.icata.android.transaction.service.MyServiceSort.class),
	/**
	 * マイサービスの更新処理用
	 */
	MyServiceUpdate(com.welterel.icata.android.transaction.service.MyServiceUpdate.class),
	/**
	 * サービス挿入するトランザクション {@link com.welterel.icata.android.transaction.service.ServiceInsert}
	 */
	ServiceInsert(com.welterel.icata.android.transaction.service.ServiceInsert.class),
	/**
	 * サービス/刊行物を登録又は更新するトランザクション {@link com.welterel.icata.android.transaction.service.ServiceUpsert}
	 */
	ServiceUpsert(com.welterel.icata.android.transaction.service.ServiceUpsert.class),
	/**
	 * 参照制限コンテンツのトランザクションを削除 {@link com.welterel.icata.android.transaction.service.BrowseRestrictedContentDelete}
	 */
	BrowseRestrictedContentDelete(com.welterel.icata.android.transaction.service.BrowseRestrictedContentDelete.class),
	/**
	 * 参照制限コンテンツの挿入トランザクション {@link com.welterel.icata.android.transaction.service.BrowseRestrictedContentInsert}
	 */
	BrowseRestrictedContentInsert(com.welterel.icata.android.transaction.service.BrowseRestrictedContentInsert.class),
	/**
	 * タグを削除するトランザクション {@link com.welterel.icata.android.transaction.tag.TagDelete}
	 */
	TagDelete(com.welterel.icata.android.transaction.tag.TagDelete.class),
	/**
	 * タグを挿入するトランザクション {@link com.welterel.icata.android.transaction.tag.TagInsert}
	 */
	TagInsert(com.welterel.icata.android.transaction.tag.TagInsert.class),
	/**
	 * タグを更新するトランザクション {@link com.welterel.icata.android.transaction.tag.TagUpdate}
	 */
	TagUpdate(com.welterel.icata.android.transaction.tag.TagUpdate.class),
	/**
	 * ユーザーを削除するトランザクション {@link com.welterel.icata.android.transaction.user.UserDelete}
	 */
	UserDelete(com.welterel.icata.android.transaction.user.UserDelete.class),
	/**
	 * ユーザーを更新するトランザクション {@link com.welterel.icata.android.transaction.user.UserUpdate}
	 */
	UserUpdate(com.welterel.icata.android.transaction.user.UserUpdate.class),
	/**
	 * ユーザーを登録又は更新するトランザクション {@link com.welterel.icata.android.transaction.user.UserUpsert}
	 */
	UserUpsert(com.welterel.icata.android.transaction.user.UserUpsert.class),
	/**
	 * カタログ本体データを削除するトランザクション {@link com.welterel.icata.android.transaction.catalogdata.CatalogContentDelete}
	 */
	CatalogContentDelete(com.welterel.icata.android.transaction.catalogdata.CatalogContentDelete.class),
	/**
	 * カタログ本体データを挿入するトランザクション {@link com.welterel.icata.android.transaction.catalogdata.CatalogContentInsert}
	 */
	CatalogContentInsert(com.welterel.icata.android.transaction.catalogdata.CatalogContentInsert.class),
	/**
	 * カタログデータを保存するトランザクション {@link com.welterel.icata.android.transaction.catalogdata.CatalogDataSave}
	 */
	CatalogDataSave(com.welterel.icata.android.transaction.catalogdata.CatalogDataSave.class),
	/**
	 * カタログ拡張情報を挿入するトランザクション {@link com.welterel.icata.android.transaction.catalogdata.CatalogExtraInsert}
	 */
	CatalogExtraInsert(com.welterel.icata.android.transaction.catalogdata.CatalogExtraInsert.class),
	/**
	 * カタログデータに紐づく埋め込みコンテンツを挿入するトランザクション {@link com.welterel.icata.android.transaction.catalogdata.CatalogEmbeddedContentInsert}
	 */
	CatalogEmbeddedContentInsert(com.welterel.icata.android.transaction.catalogdata.CatalogEmbeddedContentInsert.class),
	/**
	 * カタログ目次情報を挿入するトランザクション {@link com.welterel.icata.android.transaction.catalogdata.CatalogIndexInsert}
	 */
	CatalogIndexInsert(com.welterel.icata.android.transaction.catalogdata.CatalogIndexInsert.class),
	/**
	 * カタログページを挿入するトランザクション {@link com.welterel.icata.android.transaction.catalogdata.CatalogPageInsert}
	 */
	CatalogPageInsert(com.welterel.icata.android.transaction.catalogdata.CatalogPageInsert.class),
	/**
	 * カタログページを更新するトランザクション {@link com.welterel.icata.android.transaction.catalogdata.CatalogPageUpdate}
	 */
	CatalogPageUpdate(com.welterel.icata.android.transaction.catalogdata.CatalogPageUpdate.class),
	/**
	 * ページリンクを削除するトランザクション {@link com.welterel.icata.android.transaction.content.PagelinkDelete}
	 */
	PagelinkDelete(com.welterel.icata.android.transaction.content.PagelinkDelete.class),
	/**
	 * ページリンクを挿入するトランザクション {@link com.welterel.icata.android.transaction.content.PagelinkInsert}
	 */
	PagelinkInsert(com.welterel.icata.android.transaction.content.PagelinkInsert.class),

	/**
	 * 使用してない詳細を削除するトランザクション {@link com.welterel.icata.android.transaction.detail.NoUseDetailDelete}
	 */
	NoUseDetailDelete(com.welterel.icata.android.transaction.detail.NoUseDetailDelete.class),

	/**
	 * ドキュメントストアへのアップロードファイル一覧を削除するトランザクション {@link com.welterel.icata.android.transaction.cabinet.CabinetUploadDelete}
	 */
	CabinetUploadDelete(com.welterel.icata.android.transaction.cabinet.CabinetUploadDelete.class),
	/**
	 * ドキュメントストアへのアップロードファイル一覧を新規登録するトランザクション {@link com.welterel.icata.android.transaction.cabinet.CabinetUploadInsert}
	 */
	CabinetUploadInsert(com.welterel.icata.android.transaction.cabinet.CabinetUploadInsert.class),
	/**
	 * ドキュメントストアへのアップロードファイル一覧を更新するトランザクション {@link com.welterel.icata.android.transaction.cabinet.CabinetUploadUpdate}
	 */
	CabinetUploadUpdate(com.welterel.icata.android.transaction.cabinet.CabinetUploadUpdate.class),
	/**
	 * ユーザー情報取得用 WebApi {@link com.welterel.icata.android.thriftapi.auth.GetUserThriftapi}
	 */
	GetUserThriftapi(com.welterel.icata.android.thriftapi.auth.GetUserThriftapi.class),
	/**
	 * ブックマーク登録用 WebApi {@link com.welterel.icata.android.thriftapi.bookmark.CreateBookmarkThriftapi}
	 */
	CreateBookmarkThriftapi(com.welterel.icata.android.thriftapi.bookmark.CreateBookmarkThriftapi.class),
	/**
	 * ブックマーク削除用 WebApi {@link com.welterel.icata.android.thriftapi.bookmark.DeleteBookmarkThriftapi}
	 */
	DeleteBookmarkThriftapi(com.welterel.icata.android.thriftapi.bookmark.DeleteBookmarkThriftapi.class),
	/**
	 * カタログ作成用 WebApi {@link com.welterel.icata.android.thriftapi.catalog.CreateCatalogThriftapi}
	 */
	CreateCatalogThriftapi(com.welterel.icata.android.thriftapi.catalog.CreateCatalogThriftapi.class),
	/**
	 * カタログ削除用 WebApi {@link com.welterel.icata.android.thriftapi.catalog.DeleteCatalogThriftapi}
	 */
	DeleteCatalogThriftapi(com.welterel.icata.android.thriftapi.catalog.DeleteCatalogThriftapi.class),
	/**
	 * カタログ更新用 WebApi {@link com.welterel.icata.android.thriftapi.catalog.UpdateCatalogThriftapi}
	 */
	UpdateCatalogThriftapi(com.welterel.icata.android.thriftapi.catalog.UpdateCatalogThriftapi.class),
	/**
	 * 閲覧履歴作成用 WebApi {@link com.welterel.icata.android.thriftapi.history.CreateHistoryThriftapi}
	 */
	CreateHistoryThriftapi(com.welterel.icata.android.thriftapi.history.CreateHistoryThriftapi.class),
	/**
	 * 閲覧履歴削除用 WebApi {@link com.welterel.icata.android.thriftapi.history.DeleteHistoryThriftapi}
	 */
	DeleteHistoryThriftapi(com.welterel.icata.android.thriftapi.history.DeleteHistoryThriftapi.class),
	/**
	 * 閲覧履歴を取得用 WebApi {@link com.welterel.icata.android.thriftapi.history.GetHistoryThriftapi}
	 */
	GetHistoryThriftapi(com.welterel.icata.android.thriftapi.history.GetHistoryThriftapi.class),
	/**
	 * マイサービス作成用 WebApi {@link com.welterel.icata.android.thriftapi.myservice.CreateMyServiceThriftapi}
	 */
	CreateMyServiceThriftapi(com.welterel.icata.android.thriftapi.myservice.CreateMyServiceThriftapi.class),
	/**
	 * マイサービス削除用 WebApi {@link com.welterel.icata.android.thriftapi.myservice.DeleteMyServiceThriftapi}
	 */
	DeleteMyServiceThriftapi(com.welterel.icata.android.thriftapi.myservice.DeleteMyServiceThriftapi.class),
	/**
	 * マイサービス更新用 WebApi {@link com.welterel.icata.android.thriftapi.myservice.UpdateMyServiceThriftapi}
	 */
	UpdateMyServiceThriftapi(com.welterel.icata.android.thriftapi.myservice.UpdateMyServiceThriftapi.class),
	/**
	 * 通知一覧取得用 WebApi {@link com.welterel.icata.android.thriftapi.notification.GetNotificationListThriftapi}
	 */
	GetNotificationListThriftapi(com.welterel.icata.android.thriftapi.notification.GetNotificationListThriftapi.class),
	/**
	 * ページグループ作成用 WebApi {@link com.welterel.icata.android.thriftapi.pagegroup.CreatePagegroupThriftapi}
	 */
	CreatePagegroupThriftapi(com.welterel.icata.android.thriftapi.pagegroup.CreatePagegroupThriftapi.class),
	/**
	 * ページグループ削除用 WebApi {@link com.welterel.icata.android.thriftapi.pagegroup.DeletePagegroupThriftapi}
	 */
	DeletePagegroupThriftapi(com.welterel.icata.android.thriftapi.pagegroup.DeletePagegroupThriftapi.class),
	/**
	 * ページグループ更新用 WebApi {@link com.welterel.icata.android.thriftapi.pagegroup.UpdatePagegroupThriftapi}
	 */
	UpdatePagegroupThriftapi(com.welterel.icata.android.thriftapi.pagegroup.UpdatePagegroupThriftapi.class),
	/**
	 * プロジェクト作成用 WebApi {@link com.welterel.icata.android.thriftapi.project.CreateProjectThriftapi}
	 */
	CreateProjectThriftapi(com.welterel.icata.android.thriftapi.project.CreateProjectThriftapi.class),
	/**
	 * プロジェクト削除用 WebApi {@link com.welterel.icata.android.thriftapi.project.DeleteProjectThriftapi}
	 */
	DeleteProjectThriftapi(com.welterel.icata.android.thriftapi.project.DeleteProjectThriftapi.class),
	/**
	 * プロジェクト更新用 WebApi {@link com.welterel.icata.android.thriftapi.project.UpdateProjectThriftapi}
	 */
	UpdateProjectThriftapi(com.welterel.icata.android.thriftapi.project.UpdateProjectThriftapi.class),
	/**
	 * プライベートサービス取得用 WebApi {@link com.welterel.icata.android.thriftapi.service.GetPrivateServiceThriftapi}
	 */
	GetPrivateServiceThriftapi(com.welterel.icata.android.thriftapi.service.GetPrivateServiceThriftapi.class),
	/**
	 * サービス一覧取得用 WebApi {@link com.welterel.icata.android.thriftapi.service.GetServiceListThriftapi}
	 */
	GetServiceListThriftapi(com.welterel.icata.android.thriftapi.service.GetServiceListThriftapi.class),
	/**
	 * サービス取得用 WebApi {@link com.welterel.icata.android.thriftapi.service.GetServiceThriftapi}
	 */
	GetServiceThriftapi(com.welterel.icata.android.thriftapi.service.GetServiceThriftapi.class),
	/**
	 * サービス検索用 WebApi {@link com.welterel.icata.android.thriftapi.service.SearchServicesThriftapi}
	 */
	SearchServicesThriftapi(com.welterel.icata.android.thriftapi.service.SearchServicesThriftapi.class),
	/**
	 * 参照制限コンテンツ取得用 WebApi {@link com.welterel.icata.android.thriftapi.service.GetBrowseRestrictedContentsThriftapi}
	 */
	GetBrowseRestrictedContentsThriftapi(com.welterel.icata.android.thriftapi.service.GetBrowseRestrictedContentsThriftapi.class),
	/**
	 * 同期データ取得用 WebApi {@link com.welterel.icata.android.thriftapi.sync.GetSyncDataThriftapi}
	 */
	GetSyncDataThriftapi(com.welterel.icata.android.thriftapi.sync.GetSyncDataThriftapi.class),
	/**
	 * 同期ステータス取得用 WebApi {@link com.welterel.icata.android.thriftapi.sync.GetSyncStatusThriftapi}
	 */
	GetSyncStatusThriftapi(com.welterel.icata.android.thriftapi.sync.GetSyncStatusThriftapi.class),
	/**
	 * タグ作成用 WebApi {@link com.welterel.icata.android.thriftapi.tag.CreateTagThriftapi}
	 */
	CreateTagThriftapi(com.welterel.icata.android.thriftapi.tag.CreateTagThriftapi.class),
	/**
	 * タグ削除用 WebApi {@link com.welterel.icata.android.thriftapi.tag.DeleteTagThriftapi}
	 */
	DeleteTagThriftapi(com.welterel.icata.android.thriftapi.tag.DeleteTagThriftapi.class),
	/**
	 * タグ更新用 WebApi {@link com.welterel.icata.android.thriftapi.tag.UpdateTagThriftapi}
	 */
	UpdateTagThriftapi(com.welterel.icata.android.thriftapi.tag.UpdateTagThriftapi.class),
	/**
	 * カタログ本体データ取得用 WebApi {@link com.welterel.icata.android.xml.catalog.GetCatalogInfoWebapi}
	 */
	GetCatalogInfoWebapi(com.welterel.icata.android.xml.catalog.GetCatalogInfoWebapi.class),
	/**
	 * カタログページ本体データ取得用 WebApi {@link com.welterel.icata.android.xml.catalog.GetCatalogpageInfoWebapi}
	 */
	GetCatalogpageInfoWebapi(com.welterel.icata.android.xml.catalog.GetCatalogpageInfoWebapi.class),
	/**
	 * カタログコンテント取得用 WebApi {@link com.welterel.icata.android.xml.catalog.GetCatalogviewContentxmlWebapi}
	 */
	GetCatalogviewContentxmlWebapi(com.welterel.icata.android.xml.catalog.GetCatalogviewContentxmlWebapi.class),
	/**
	 * カタログ拡張情報取得用 WebApi {@link com.welterel.icata.android.xml.catalog.GetCatalogviewExcontentWebapi}
	 */
	GetCatalogviewExcontentWebapi(com.welterel.icata.android.xml.catalog.GetCatalogviewExcontentWebapi.class),
	/**
	 * カタログリンク情報取得用 WebApi {@link com.welterel.icata.android.xml.catalog.GetCatalogviewLinklayoutWebapi}
	 */
	GetCatalogviewLinklayoutWebapi(com.welterel.icata.android.xml.catalog.GetCatalogviewLinklayoutWebapi.class),
	/**
	 * カタログ埋め込みコンテンツ取得用 WebApi {@link com.welterel.icata.android.xml.catalog.GetCatalogviewEmbeddedContentsWebapi}
	 */
	GetCatalogviewEmbeddedContentsWebapi(com.welterel.icata.android.xml.catalog.GetCatalogviewEmbeddedContentsWebapi.class),
	/**
	 * カテゴリ内のカタログ一覧取得用 WebApi {@link com.welterel.icata.android.xml.category.GetCatalogByCategoryWebapi}
	 */
	GetCatalogByCategoryWebapi(com.welterel.icata.android.xml.category.GetCatalogByCategoryWebapi.class),
	/**
	 * 子カテゴリ一覧取得用 WebApi {@link com.welterel.icata.android.xml.category.GetCategoryInfoChildWebapi}
	 */
	GetCategoryInfoChildWebapi(com.welterel.icata.android.xml.category.GetCategoryInfoChildWebapi.class),
	/**
	 * トップカテゴリ一覧取得用 WebApi {@link com.welterel.icata.android.xml.category.GetCategoryInfoTopWebapi}
	 */
	GetCategoryInfoTopWebapi(com.welterel.icata.android.xml.category.GetCategoryInfoTopWebapi.class),
	/**
	 * カテゴリ情報取得用 WebApi {@link com.welterel.icata.android.xml.category.GetCategoryInfoWebapi}
	 */
	GetCategoryInfoWebapi(com.welterel.icata.android.xml.category.GetCategoryInfoWebapi.class),
	/**
	 * ダウンロード用カタログ情報取得用 WebApi {@link com.welterel.icata.android.xml.download.GetCatalogInfoDownloadWebapi}
	 */
	GetCatalogInfoDownloadWebapi(com.welterel.icata.android.xml.download.GetCatalogInfoDownloadWebapi.class),
	/**
	 * ダウンロード用カタログチェック情報取得用 WebApi {@link com.welterel.icata.android.xml.download.GetCatalogInfoDownloadCheckWebapi}
	 */
	GetCatalogInfoDownloadCheckWebapi(com.welterel.icata.android.xml.download.GetCatalogInfoDownloadCheckWebapi.class),
	/**
	 * ダウンロード用カタログページ情報取得用 WebApi {@link com.welterel.icata.android.xml.download.GetCatalogpageInfoDownloadWebApi}
	 */
	GetCatalogpageInfoDownloadWebApi(com.welterel.icata.android.xml.download.GetCatalogpageInfoDownloadWebApi.class),
	/**
	 * ファイル情報取得用 WebApi {@link com.welterel.icata.android.xml.catalog.GetFileInfoWebapi}
	 */
	GetFileInfoWebapi(com.welterel.icata.android.xml.catalog.GetFileInfoWebapi.class),
	/**
	 * Youtubeのリクエスト {@link com.welterel.icata.android.xml.request.YoutubeRequest}
	 */
	YoutubeRequest(com.welterel.icata.android.xml.request.YoutubeRequest.class),
	/**
	 * フリーワード検索用 WebApi {@link com.welterel.icata.android.xml.search.GetCatalogByPagefreewordWebapi}
	 */
	GetCatalogByPagefreewordWebapi(com.welterel.icata.android.xml.search.GetCatalogByPagefreewordWebapi.class),
	/**
	 * カタログ内フリーワード検索用 WebApi {@link com.welterel.icata.android.xml.search.GetCatalogpageByFreewordWebapi}
	 */
	GetCatalogpageByFreewordWebapi(com.welterel.icata.android.xml.search.GetCatalogpageByFreewordWebapi.class),
	/**
	 * キーワード検索用 WebApi {@link com.welterel.icata.android.xml.search.GetCatalogByKeywordWebapi}
	 */
	GetCatalogByKeywordWebapi(com.welterel.icata.android.xml.search.GetCatalogByKeywordWebapi.class),
	/**
	 * カテゴリ内のカタログ一覧を登録するトランザクション {@link com.welterel.icata.android.transaction.webapi.WebapiGetCatalogByCategoryInsert}
	 */
	WebapiGetCatalogByCategoryInsert(com.welterel.icata.android.transaction.webapi.WebapiGetCatalogByCategoryInsert.class),
	/**
	 * カタログ詳細情報を登録・更新するトランザクション {@link com.welterel.icata.android.transaction.webapi.WebapiGetCatalogDetailUpsert}
	 */
	WebapiGetCatalogDetailUpsert(com.welterel.icata.android.transaction.webapi.WebapiGetCatalogDetailUpsert.class),
	/**
	 * カタログ動画情報を登録又は更新するトランザクション {@link com.welterel.icata.android.transaction.webapi.WebapiGetCatalogMovieUpsert}
	 */
	WebapiGetCatalogMovieUpsert(com.welterel.icata.android.transaction.webapi.WebapiGetCatalogMovieUpsert.class),
	/**
	 * ダウンロード用カタログ情報を更新するトランザクション {@link com.welterel.icata.android.transaction.webapi.WebapiGetCatalogInfoDownloadUpdate}
	 */
	WebapiGetCatalogInfoDownloadUpdate(com.welterel.icata.android.transaction.webapi.WebapiGetCatalogInfoDownloadUpdate.class),
	/**
	 * ダウンロード用カタログページ情報を登録するトランザクション {@link com.welterel.icata.android.transaction.webapi.WebapiGetCatalogpageInfoDownloadInsert}
	 */
	WebapiGetCatalogpageInfoDownloadInsert(com.welterel.icata.android.transaction.webapi.WebapiGetCatalogpageInfoDownloadInsert.class),
	/**
	 * ダウンロード用カタログ情報を登録するトランザクション {@link com.welterel.icata.android.transaction.webapi.WebapiGetCatalogInfoDownloadInsert}
	 */
	WebapiGetCatalogInfoDownloadInsert(com.welterel.icata.android.transaction.webapi.WebapiGetCatalogInfoDownloadInsert.class),
	/**
	 * カテゴリー内の子カテゴリーを登録するトランザクション {@link com.welterel.icata.android.transaction.webapi.WebapiGetCategoryInfoChildInsert}
	 */
	WebapiGetCategoryInfoChildInsert(com.welterel.icata.android.transaction.webapi.WebapiGetCategoryInfoChildInsert.class),
	/**
	 * カテゴリー情報を登録するトランザクション {@link com.welterel.icata.android.transaction.webapi.WebapiGetCategoryInfoInsert}
	 */
	WebapiGetCategoryInfoInsert(com.welterel.icata.android.transaction.webapi.WebapiGetCategoryInfoInsert.class),
	/**
	 * トップカテゴリーを登録するトランザクション {@link com.welterel.icata.android.transaction.webapi.WebapiGetCategoryInfoTopInsert}
	 */
	WebapiGetCategoryInfoTopInsert(com.welterel.icata.android.transaction.webapi.WebapiGetCategoryInfoTopInsert.class),
	/**
	 * 埋め込まれているコンテンツを登録するトランザクション {@link com.welterel.icata.android.transaction.webapi.WebapiGetEmbeddedContentInsert}
	 */
	WebapiGetEmbeddedContentInsert(com.welterel.icata.android.transaction.webapi.WebapiGetEmbeddedContentInsert.class),
	/**
	 * ドキュメントストアのカタログ情報を登録・更新するトランザクション {@link com.welterel.icata.android.transaction.cabinet.CabinetGetCatalogInfoUpsert}
	 */
	CabinetGetCatalogInfoUpsert(com.welterel.icata.android.transaction.cabinet.CabinetGetCatalogInfoUpsert.class),
	/**
	 * ドキュメントストアダウンロード用カタログページ情報を登録するトランザクション {@link com.welterel.icata.android.transaction.webapi.CabinetGetCatalogpageInfoDownloadInsert}
	 */
	CabinetGetCatalogpageInfoDownloadInsert(com.welterel.icata.android.transaction.webapi.CabinetGetCatalogpageInfoDownloadInsert.class),
	/**
	 * ドキュメントストアダウンロード用カタログ情報を更新するトランザクション {@link com.welterel.icata.android.transaction.webapi.CabinetGetCatalogInfoDownloadUpdate}
	 */
	CabinetGetCatalogInfoDownloadUpdate(com.welterel.icata.android.transaction.webapi.CabinetGetCatalogInfoDownloadUpdate.class),
	/**
	 * ローカルファイルからリンク情報を取得する {@link com.welterel.icata.android.xml.downloadcatalog.GetCatalogviewLinklayoutLocalFile}
	 */
	GetCatalogviewLinklayoutLocalFile(com.welterel.icata.android.xml.downloadcatalog.GetCatalogviewLinklayoutLocalFile.class),

	/**
	 * 生体情報を登録するトランザクション {@link com.welterel.icata.android.biometric.db.executor.BiometricInfoUpsert}
	 */
	BiometricInfoUpsert(com.welterel.icata.android.biometric.db.executor.BiometricInfoUpsert.class),
	/**
	 * 生体情報を検索する {@link com.welterel.icata.android.biometric.db.executor.BiometricInfoSearch}
	 */
	SearchBiometricInfo(com.welterel.icata.android.biometric.db.executor.BiometricInfoSearch.class),
	/**
	 * 生体情報を削除する {@link com.welterel.icata.android.biometric.db.executor.BiometricInfoDelete}
	 */
	BiometricInfoDelete(com.welterel.icata.android.biometric.db.executor.BiometricInfoDelete.class),
	/**
	 * The lone semicolon ends the constant list so the field and methods below can follow it. Add
	 * new constants above this line. Each new class must extend AbstractArgOperation and must be a
	 * concrete class with a no-argument constructor declared in the class itself. An abstract
	 * class or a missing constructor makes newInstance return null for that constant.
	 */
	;

	/**
	 * Set once per constant during enum initialisation and never reassigned, because it is final.
	 * Every call to the private constructor passes a class literal, so the field is never null.
	 * newInstance reads it to find the constructor to invoke.
	 */
	private final Class<? extends AbstractArgOperation> cls;

	/**
	 * Returns a new, empty EnumMap keyed by this enum on each call; nothing is shared between
	 * calls. EnumMap stores values in an array indexed by ordinal, rejects null keys and iterates
	 * in declaration order. The method itself adds no entries, so filling the map is left to the
	 * caller. This is the map type that newInstance expects as its argument.
	 */
	public static EnumMap<EnumOperation, AbstractArgOperation> makeMap()
	{
		// The Class token is required because EnumMap needs the key type to size its internal
		// array to the number of constants. The explicit type arguments match the method's return
		// type.
		return new EnumMap<EnumOperation, AbstractArgOperation>(EnumOperation.class);
	}

	/**
	 * Enum constructors are private whether or not the modifier is written. It runs once for each
	 * constant, in declaration order, when the enum class is initialised, and nothing outside the
	 * constant list can call it.
	 */
	private EnumOperation(Class<? extends AbstractArgOperation> cls)
	{
		// Stores the class given in the constant's parentheses. It is the only state each constant
		// holds.
		this.cls = cls;
	}

	/**
	 * Exposes the bound class without creating an instance, so callers can inspect or compare it
	 * cheaply. newInstance, by contrast, runs a constructor every time it is called.
	 */
	public Class<? extends AbstractArgOperation> getCls()
	{
		return cls;
	}

	/**
	 * Creates a new object of this constant's bound class on every call and never returns an
	 * earlier one. The same map argument is passed unchanged to the new object's setOperations,
	 * and the object's use flag is set from DefApp.unused. The result is null whenever any of the
	 * six caught exceptions occurs, so callers must check for null before using it.
	 */
	public AbstractArgOperation newInstance(EnumMap<EnumOperation, AbstractArgOperation> map)
	{
		// The try block covers both the reflective construction and the two setter calls. An
		// IllegalArgumentException thrown inside setOperations or setUse is therefore also caught
		// and becomes a null result. Exception types other than the six listed below, and all
		// Errors, are not caught and propagate to the caller.
		try
		{
			// getDeclaredConstructor with no parameter types finds the no-argument constructor
			// declared in that class itself, whatever its access modifier. A compiler-generated
			// default constructor also counts. Constructors inherited from a superclass are not
			// searched, and a class that declares only constructors with parameters raises
			// NoSuchMethodException here.
			Constructor<? extends AbstractArgOperation> constructor = cls.getDeclaredConstructor();
			// Turns off the Java access check, so a private or package-private constructor can
			// still be invoked from this package. Without this call, newInstance on a non-public
			// constructor would throw IllegalAccessException. If a security manager refuses the
			// change, SecurityException is thrown here and caught below.
			constructor.setAccessible(true);
			// Invokes the constructor with no arguments. An abstract class causes
			// InstantiationException. If the constructor itself throws, the exception arrives
			// wrapped in InvocationTargetException, and the real cause is available from
			// getCause().
			AbstractArgOperation op = constructor.newInstance();
			// Hands the caller's map to the new operation before the use flag is set. The object
			// is returned only after both setters have finished, so no caller ever sees a
			// half-configured instance from this method.
			op.setOperations(map);
			// Passes the negation of DefApp.unused for this particular constant, because this
			// refers to the enum constant, not the new object. For example, if
			// DefApp.unused(GetFileHttp) returns true, the new GetFileHttp object receives
			// setUse(false); if it returns false, it receives setUse(true).
			op.setUse(!DefApp.unused(this));

			// Reached only when construction and both setter calls completed without an exception.
			// This is the only path that returns a non-null object.
			return op;
		}
		catch (IllegalArgumentException e)
		{
			// Raised when the arguments to Constructor.newInstance do not fit the constructor, or
			// when a setter call throws it. The trace is printed to standard error, then control
			// falls through to the null return.
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			// The constructor body threw; the wrapped exception from getCause() holds the real
			// failure. After printing, the method continues to the null return below.
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			// The reflective access check failed even after setAccessible was called. The trace is
			// printed and the method returns null.
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			// A security manager refused getDeclaredConstructor or setAccessible. After printing,
			// control reaches the null return, just as for the other caught failures.
			e.printStackTrace();
		}
		catch (InstantiationException e)
		{
			// The bound class cannot be instantiated, for example because it is abstract. The
			// trace is printed and null follows.
			e.printStackTrace();
		}
		catch (NoSuchMethodException e)
		{
			// No constructor without parameters is declared in the bound class. For example, a
			// class whose only constructor takes a String fails at the getDeclaredConstructor
			// call, prints its trace here, and the method then returns null.
			e.printStackTrace();
		}
		// Single exit for every caught failure, whichever of the six catch blocks ran. The caller
		// receives no exception, only null, so an unchecked result fails later with a
		// NullPointerException when the caller first uses the operation.
		return null;
	}
}
