/*
 * Builds operation objects on demand and keeps one for each EnumOperation key in an EnumMap that
 * the implementing class stores and hands back through getOperations. Each typed accessor passes
 * its fixed key to getOperation, which looks the key up in that map. If the key is missing,
 * getOperation creates the object through the key's newInstance and stores it, and the accessor
 * then casts the result to its concrete type. Every accessor on one implementor shares that map,
 * so repeated calls return the same object until setOperations replaces the map. Until a non-null
 * map is supplied, every accessor returns null.
 */
package com.welterel.icata.android.base;

import com.welterel.icata.android.biometric.db.executor.BiometricInfoDelete;
import com.welterel.icata.android.biometric.db.executor.BiometricInfoSearch;
import com.welterel.icata.android.biometric.db.executor.BiometricInfoUpsert;
import com.welterel.icata.android.def.EnumOperation;
import com.welterel.icata.android.json.auth.AccesstokenGson;
import com.welterel.icata.android.json.auth.LoginGson;
import com.welterel.icata.android.json.auth.LogoutGson;
import com.welterel.icata.android.json.cabinet.DeleteDocumentGson;
import com.welterel.icata.android.json.cabinet.GetCabinetGson;
import com.welterel.icata.android.json.cabinet.GetDocumentInfoGson;
import com.welterel.icata.android.json.cabinet.GetDocumentListGson;
import com.welterel.icata.android.json.cabinet.PutDocumentGson;
import com.welterel.icata.android.json.cabinet.RenameDocumentGson;
import com.welterel.icata.android.json.log.PostLogUserGson;
import com.welterel.icata.android.json.request.BrightcoveGson;
import com.welterel.icata.android.json.request.YoutubeGson;
import com.welterel.icata.android.operation.AbstractArgOperation;
import com.welterel.icata.android.operation.http.GetArrayHttp;
import com.welterel.icata.android.operation.http.GetFileHttp;
import com.welterel.icata.android.operation.http.GetStringHttp;
import com.welterel.icata.android.operation.http.PostMultipartHttp;
import com.welterel.icata.android.operation.http.PostUrlencodedHttp;
import com.welterel.icata.android.operation.http.PutFileHttp;
import com.welterel.icata.android.search.bookmark.BookmarkSearch;
import com.welterel.icata.android.search.bookmark.PageLinkSearch;
import com.welterel.icata.android.search.browse.CatalogContentSearch;
import com.welterel.icata.android.search.browse.CatalogDetailSearch;
import com.welterel.icata.android.search.browse.CatalogEmbeddedContentSearch;
import com.welterel.icata.android.search.browse.CatalogExtraSearch;
import com.welterel.icata.android.search.browse.CatalogIndexPageSearch;
import com.welterel.icata.android.search.browse.CatalogIndexSearch;
import com.welterel.icata.android.search.browse.CatalogMovieSearch;
import com.welterel.icata.android.search.browse.CatalogPageLinkSearch;
import com.welterel.icata.android.search.browse.CatalogPageSearch;
import com.welterel.icata.android.search.cabinet.CabinetUploadSearch;
import com.welterel.icata.android.search.category.CatalogListSearch;
import com.welterel.icata.android.search.category.CategoryListSearch;
import com.welterel.icata.android.search.category.CategorySearch;
import com.welterel.icata.android.search.detail.AllDetailSearch;
import com.welterel.icata.android.search.detail.DetailSearch;
import com.welterel.icata.android.search.download.DownloadCatalogSearch;
import com.welterel.icata.android.search.download.DownloadEmbeddedContentSearch;
import com.welterel.icata.android.search.download.DownloadIndexPageSearch;
import com.welterel.icata.android.search.download.DownloadIndexSearch;
import com.welterel.icata.android.search.download.DownloadMovieDetailSearch;
import com.welterel.icata.android.search.download.DownloadMovieSearch;
import com.welterel.icata.android.search.download.DownloadPageDataPSearch;
import com.welterel.icata.android.search.download.DownloadPageLinkSearch;
import com.welterel.icata.android.search.download.DownloadPageSearch;
import com.welterel.icata.android.search.download.DownloadSearch;
import com.welterel.icata.android.search.download.DownloadSumSizeSearch;
import com.welterel.icata.android.search.history.HistoryDetailDownloadSearch;
import com.welterel.icata.android.search.history.HistoryDetailSearch;
import com.welterel.icata.android.search.history.HistorySearch;
import com.welterel.icata.android.search.notification.NotificationSearch;
import com.welterel.icata.android.search.pagegroup.ContentSearch;
import com.welterel.icata.android.search.pagegroup.PagegroupContentSearch;
import com.welterel.icata.android.search.pagegroup.PagegroupSearch;
import com.welterel.icata.android.search.project.ProjectSearch;
import com.welterel.icata.android.search.rack.RackDetailDownloadMovieSearch;
import com.welterel.icata.android.search.rack.RackDetailDownloadSearch;
import com.welterel.icata.android.search.rack.RackDetailDownloadTagSearch;
import com.welterel.icata.android.search.rack.RackDetailSearch;
import com.welterel.icata.android.search.rack.RackSearch;
import com.welterel.icata.android.search.service.BrowseRestrictedContentSearch;
import com.welterel.icata.android.search.service.MyServiceSearch;
import com.welterel.icata.android.search.service.MyServiceServiceSearch;
import com.welterel.icata.android.search.service.ServiceSearch;
import com.welterel.icata.android.search.service.ServiceVolumeSearch;
import com.welterel.icata.android.search.tag.CatalogTagSearch;
import com.welterel.icata.android.search.tag.LinkTagSearch;
import com.welterel.icata.android.search.tag.TagLinkCatalogSearch;
import com.welterel.icata.android.search.tag.TagSearch;
import com.welterel.icata.android.search.user.UserSearch;
import com.welterel.icata.android.thriftapi.auth.GetUserThriftapi;
import com.welterel.icata.android.thriftapi.bookmark.CreateBookmarkThriftapi;
import com.welterel.icata.android.thriftapi.bookmark.DeleteBookmarkThriftapi;
import com.welterel.icata.android.thriftapi.catalog.CreateCatalogThriftapi;
import com.welterel.icata.android.thriftapi.catalog.DeleteCatalogThriftapi;
import com.welterel.icata.android.thriftapi.catalog.UpdateCatalogThriftapi;
import com.welterel.icata.android.thriftapi.history.CreateHistoryThriftapi;
import com.welterel.icata.android.thriftapi.history.DeleteHistoryThriftapi;
import com.welterel.icata.android.thriftapi.history.GetHistoryThriftapi;
import com.welterel.icata.android.thriftapi.myservice.CreateMyServiceThriftapi;
import com.welterel.icata.android.thriftapi.myservice.DeleteMyServiceThriftapi;
import com.welterel.icata.android.thriftapi.myservice.UpdateMyServiceThriftapi;
import com.welterel.icata.android.thriftapi.notification.GetNotificationListThriftapi;
import com.welterel.icata.android.thriftapi.pagegroup.CreatePagegroupThriftapi;
import com.welterel.icata.android.thriftapi.pagegroup.DeletePagegroupThriftapi;
import com.welterel.icata.android.thriftapi.pagegroup.UpdatePagegroupThriftapi;
import com.welterel.icata.android.thriftapi.project.CreateProjectThriftapi;
import com.welterel.icata.android.thriftapi.project.DeleteProjectThriftapi;
import com.welterel.icata.android.thriftapi.project.UpdateProjectThriftapi;
import com.welterel.icata.android.thriftapi.service.GetBrowseRestrictedContentsThriftapi;
import com.welterel.icata.android.thriftapi.service.GetPrivateServiceThriftapi;
import com.welterel.icata.android.thriftapi.service.GetServiceListThriftapi;
import com.welterel.icata.android.thriftapi.service.GetServiceThriftapi;
import com.welterel.icata.android.thriftapi.service.SearchServicesThriftapi;
import com.welterel.icata.android.thriftapi.sync.GetSyncDataThriftapi;
import com.welterel.icata.android.thriftapi.sync.GetSyncStatusThriftapi;
import com.welterel.icata.android.thriftapi.tag.CreateTagThriftapi;
import com.welterel.icata.android.thriftapi.tag.DeleteTagThriftapi;
import com.welterel.icata.android.thriftapi.tag.UpdateTagThriftapi;
import com.welterel.icata.android.transaction.TransactionCollection;
import com.welterel.icata.android.transaction.bookmark.BookmarkDelete;
import com.welterel.icata.android.transaction.bookmark.BookmarkInsert;
import com.welterel.icata.android.transaction.bookmark.BookmarkUpdate;
import com.welterel.icata.android.transaction.cabinet.CabinetGetCatalogInfoUpsert;
import com.welterel.icata.android.transaction.cabinet.CabinetUploadDelete;
import com.welterel.icata.android.transaction.cabinet.CabinetUploadInsert;
import com.welterel.icata.android.transaction.cabinet.CabinetUploadUpdate;
import com.welterel.icata.android.transaction.catalog.CatalogDelete;
import com.welterel.icata.android.transaction.catalog.CatalogDetailUpsert;
import com.welterel.icata.android.transaction.catalog.CatalogInsert;
import com.welterel.icata.android.transaction.catalog.CatalogOrderUpdate;
import com.welterel.icata.android.transaction.catalog.CatalogSort;
import com.welterel.icata.android.transaction.catalog.CatalogUpdate;
import com.welterel.icata.android.transaction.catalog.LinkCatalogTagDelete;
import com.welterel.icata.android.transaction.catalog.LinkCatalogTagInsert;
import com.welterel.icata.android.transaction.catalog.LinkCatalogTagUpdate;
import com.welterel.icata.android.transaction.catalogdata.CatalogContentDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogContentInsert;
import com.welterel.icata.android.transaction.catalogdata.CatalogDataSave;
import com.welterel.icata.android.transaction.catalogdata.CatalogEmbeddedContentDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogEmbeddedContentInsert;
import com.welterel.icata.android.transaction.catalogdata.CatalogExtraDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogExtraInsert;
import com.welterel.icata.android.transaction.catalogdata.CatalogIndexDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogIndexInsert;
import com.welterel.icata.android.transaction.catalogdata.CatalogListDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogPageDelete;
import com.welterel.icata.android.transaction.catalogdata.CatalogPageInsert;
import com.welterel.icata.android.transaction.catalogdata.CatalogPageUpdate;
import com.welterel.icata.android.transaction.category.CategoryListDelete;
import com.welterel.icata.android.transaction.content.ContentDelete;
import com.welterel.icata.android.transaction.content.ContentInsert;
import com.welterel.icata.android.transaction.content.ContentUpdate;
import com.welterel.icata.android.transaction.content.PagelinkDelete;
import com.welterel.icata.android.transaction.content.PagelinkInsert;
import com.welterel.icata.android.transaction.detail.NoUseDetailDelete;
import com.welterel.icata.android.transaction.download.DownloadDelete;
import com.welterel.icata.android.transaction.download.DownloadEmbeddedDelete;
import com.welterel.icata.android.transaction.download.DownloadInsert;
import com.welterel.icata.android.transaction.download.DownloadPageUpdate;
import com.welterel.icata.android.transaction.download.DownloadUpdate;
import com.welterel.icata.android.transaction.history.HistoryDelete;
import com.welterel.icata.android.transaction.history.HistoryInsert;
import com.welterel.icata.android.transaction.history.HistoryUpdate;
import com.welterel.icata.android.transaction.history.HistoryUpsert;
import com.welterel.icata.android.transaction.notification.NotificationDelete;
import com.welterel.icata.android.transaction.notification.NotificationInsert;
import com.welterel.icata.android.transaction.notification.NotificationUpdate;
import com.welterel.icata.android.transaction.pagegroup.PagegroupDelete;
import com.welterel.icata.android.transaction.pagegroup.PagegroupInsert;
import com.welterel.icata.android.transaction.pagegroup.PagegroupUpdate;
import com.welterel.icata.android.transaction.project.ProjectDelete;
import com.welterel.icata.android.transaction.project.ProjectInsert;
import com.welterel.icata.android.transaction.project.ProjectUpdate;
import com.welterel.icata.android.transaction.request.RequestBrightcoveUpdate;
import com.welterel.icata.android.transaction.request.RequestYoutubeUpdate;
import com.welterel.icata.android.transaction.service.BrowseRestrictedContentDelete;
import com.welterel.icata.android.transaction.service.BrowseRestrictedContentInsert;
import com.welterel.icata.android.transaction.service.CacheDelete;
import com.welterel.icata.android.transaction.service.MyServiceDelete;
import com.welterel.icata.android.transaction.service.MyServiceInsert;
import com.welterel.icata.android.transaction.service.MyServiceOrderUpdate;
import com.welterel.icata.android.transaction.service.MyServiceSort;
import com.welterel.icata.android.transaction.service.MyServiceUpdate;
import com.welterel.icata.android.transaction.service.ServiceInsert;
import com.welterel.icata.android.transaction.service.ServiceUpsert;
import com.welterel.icata.android.transaction.tag.TagDelete;
import com.welterel.icata.android.transaction.tag.TagInsert;
import com.welterel.icata.android.transaction.tag.TagUpdate;
import com.welterel.icata.android.transaction.user.UserDelete;
import com.welterel.icata.android.transaction.user.UserUpdate;
import com.welterel.icata.android.transaction.user.UserUpsert;
import com.welterel.icata.android.transaction.webapi.CabinetGetCatalogInfoDownloadUpdate;
import com.welterel.icata.android.transaction.webapi.CabinetGetCatalogpageInfoDownloadInsert;
import com.welterel.icata.android.transaction.webapi.WebapiGetCatalogByCategoryInsert;
import com.welterel.icata.android.transaction.webapi.WebapiGetCatalogDetailUpsert;
import com.welterel.icata.android.transaction.webapi.WebapiGetCatalogInfoDownloadInsert;
import com.welterel.icata.android.transaction.webapi.WebapiGetCatalogInfoDownloadUpdate;
import com.welterel.icata.android.transaction.webapi.WebapiGetCatalogMovieUpsert;
import com.welterel.icata.android.transaction.webapi.WebapiGetCatalogpageInfoDownloadInsert;
import com.welterel.icata.android.transaction.webapi.WebapiGetCategoryInfoChildInsert;
import com.welterel.icata.android.transaction.webapi.WebapiGetCategoryInfoInsert;
import com.welterel.icata.android.transaction.webapi.WebapiGetCategoryInfoTopInsert;
import com.welterel.icata.android.transaction.webapi.WebapiGetEmbeddedContentInsert;
import com.welterel.icata.android.xml.cabinet.GetCatalogInfoXml;
import com.welterel.icata.android.xml.cabinet.GetCatalogpageInfoXml;
import com.welterel.icata.android.xml.cabinet.GetCatalogviewContentxmlXml;
import com.welterel.icata.android.xml.cabinet.GetCatalogviewExcontentXml;
import com.welterel.icata.android.xml.cabinet.GetCatalogviewLinklayoutXml;
import com.welterel.icata.android.xml.cabinet.GetFileInfoXml;
import com.welterel.icata.android.xml.catalog.GetCatalogInfoWebapi;
import com.welterel.icata.android.xml.catalog.GetCatalogpageInfoWebapi;
import com.welterel.icata.android.xml.catalog.GetCatalogviewContentxmlWebapi;
import com.welterel.icata.android.xml.catalog.GetCatalogviewEmbeddedContentsWebapi;
import com.welterel.icata.android.xml.catalog.GetCatalogviewExcontentWebapi;
import com.welterel.icata.android.xml.catalog.GetCatalogviewLinklayoutWebapi;
import com.welterel.icata.android.xml.catalog.GetFileInfoWebapi;
import com.welterel.icata.android.xml.category.GetCatalogByCategoryWebapi;
import com.welterel.icata.android.xml.category.GetCategoryInfoChildWebapi;
import com.welterel.icata.android.xml.category.GetCategoryInfoTopWebapi;
import com.welterel.icata.android.xml.category.GetCategoryInfoWebapi;
import com.welterel.icata.android.xml.download.GetCatalogInfoDownloadCheckWebapi;
import com.welterel.icata.android.xml.download.GetCatalogInfoDownloadWebapi;
import com.welterel.icata.android.xml.download.GetCatalogpageInfoDownloadWebApi;
import com.welterel.icata.android.xml.downloadcatalog.GetCatalogviewLinklayoutLocalFile;
import com.welterel.icata.android.xml.request.YoutubeRequest;
import com.welterel.icata.android.xml.search.GetCatalogByKeywordWebapi;
import com.welterel.icata.android.xml.search.GetCatalogByPagefreewordWebapi;
import com.welterel.icata.android.xml.search.GetCatalogpageByFreewordWebapi;

import java.util.EnumMap;

/**
 * The implementing class owns the storage and provides it through the two abstract methods; every
 * other method here is a default method built on getOperation. Making a new operation reachable
 * therefore needs a constant in EnumOperation whose newInstance builds it, and, if a typed
 * shortcut is wanted, one more default accessor that casts to the class that constant builds.
 */
public interface InterfaceOperations extends InterfaceApp {
	// Returns the cached operation, creating it lazily on first access
	default AbstractArgOperation getOperation(EnumOperation operation) {
		// A null map ends the lookup before anything is built, and the caller receives null. The
		// typed accessors cast that null without error, so a caller sees null rather than an
		// exception and must check for it whenever the map may not have been set yet.
		if(getOperations() == null){
			return null;
		}
		// containsKey, not a null check on the value from get, decides whether to build. A key
		// already mapped to null therefore counts as present: if newInstance returned null, the
		// entry would stay null and later calls would return null without building again.
		// Otherwise a key is built on its first lookup and reused on every later one.
		if(!getOperations().containsKey(operation)) {
			// The map itself is passed to newInstance, so the new operation is given the same map
			// that holds its siblings. The entry is stored before anything is returned, so the
			// next lookup of the key finds it. Example: with an empty map, the first httpGS call
			// misses at the containsKey check, builds the instance for GetStringHttp, stores it
			// and returns it; a second httpGS call passes the check and returns that same object.
			getOperations().put(operation, operation.newInstance(getOperations()));
		}
		// Reading back through get, instead of keeping the freshly built value in a local, makes
		// the hit and miss paths return the same thing: whatever the map holds for the key after
		// this call.
		return getOperations().get(operation);
	}
	/**
	 * The map behind every lookup. getOperation reads it anew each time it needs it: three times
	 * on a hit and five on a miss. An implementation must return the same map on each read;
	 * otherwise an instance stored by put could be missing from the map that get reads next.
	 */
	public EnumMap<EnumOperation, AbstractArgOperation> getOperations();
	/**
	 * Later lookups start from the contents of the new map: keys absent from it are built again,
	 * with the new map passed to newInstance, while instances built earlier were handed the
	 * previous map. Two implementors that are given the same map share every cached object, and
	 * passing null makes every accessor return null.
	 */
	public void setOperations(EnumMap<EnumOperation, AbstractArgOperation> operations);
	/**
	 * Each accessor below is a one-line wrapper: it passes a fixed EnumOperation key to
	 * getOperation and casts the result to the accessor's return type. The cast is checked at run
	 * time, so if a key's newInstance ever built an object of another class, the call would throw
	 * ClassCastException at this point rather than inside getOperation. A null result passes
	 * through the cast unchanged.
	 */
	default GetArrayHttp httpGA(){
		return (GetArrayHttp)getOperation(EnumOperation.GetArrayHttp);
	}
	default GetFileHttp httpGF(){
		return (GetFileHttp)getOperation(EnumOperation.GetFileHttp);
	}
	default GetStringHttp httpGS(){
		return (GetStringHttp)getOperation(EnumOperation.GetStringHttp);
	}
	default PostUrlencodedHttp httpPU(){
		return (PostUrlencodedHttp)getOperation(EnumOperation.PostUrlencodedHttp);
	}
	default PostMultipartHttp httpPM(){
		return (PostMultipartHttp)getOperation(EnumOperation.PostMultipartHttp);
	}
	default PutFileHttp httpPF(){
		return (PutFileHttp)getOperation(EnumOperation.PutFileHttp);
	}
	/**
	 * From here to the end, every accessor except srcBMI uses a key constant with the same name as
	 * its return type's simple name, and the http accessors above follow the same rule. A new
	 * accessor is therefore written by repeating the class name in both the cast and the key. The
	 * compiler checks neither against the other, so a mismatch only shows up when the accessor is
	 * first called.
	 */
	default AccesstokenGson jsonA(){
		return (AccesstokenGson)getOperation(EnumOperation.AccesstokenGson);
	}
	default LoginGson jsonLi(){
		return (LoginGson)getOperation(EnumOperation.LoginGson);
	}
	default LogoutGson jsonLo(){
		return (LogoutGson)getOperation(EnumOperation.LogoutGson);
	}
	default BrightcoveGson jsonB(){
		return (BrightcoveGson)getOperation(EnumOperation.BrightcoveGson);
	}
	default YoutubeGson jsonY(){
		return (YoutubeGson)getOperation(EnumOperation.YoutubeGson);
	}
	default PostLogUserGson jsonPLU(){
		return (PostLogUserGson)getOperation(EnumOperation.PostLogUserGson);
	}
	default GetCabinetGson jsonGC(){
		return (GetCabinetGson)getOperation(EnumOperation.GetCabinetGson);
	}
	default GetDocumentListGson jsonGDL(){
		return (GetDocumentListGson)getOperation(EnumOperation.GetDocumentListGson);
	}
	default GetDocumentInfoGson jsonGDI(){
		return (GetDocumentInfoGson)getOperation(EnumOperation.GetDocumentInfoGson);
	}
	default PutDocumentGson jsonPD(){
		return (PutDocumentGson)getOperation(EnumOperation.PutDocumentGson);
	}
	default DeleteDocumentGson jsonDD(){
		return (DeleteDocumentGson)getOperation(EnumOperation.DeleteDocumentGson);
	}
	default RenameDocumentGson jsonRD(){
		return (RenameDocumentGson)getOperation(EnumOperation.RenameDocumentGson);
	}
	/**
	 * These return types come from the xml.cabinet package. The web accessors further down return
	 * similarly named classes from the xml.catalog, category, download and search packages. Each
	 * of those has its own key, so, for example, xmlGCI and webGCI hold two separate cached
	 * objects, and building one never builds the other.
	 */
	default GetCatalogInfoXml xmlGCI() {
		return (GetCatalogInfoXml)getOperation(EnumOperation.GetCatalogInfoXml);
	}
	default GetCatalogpageInfoXml xmlGCpI() {
		return (GetCatalogpageInfoXml)getOperation(EnumOperation.GetCatalogpageInfoXml);
	}
	default GetCatalogviewContentxmlXml xmlGCC() {
		return (GetCatalogviewContentxmlXml)getOperation(EnumOperation.GetCatalogviewContentxmlXml);
	}
	default GetCatalogviewExcontentXml xmlGCE() {
		return (GetCatalogviewExcontentXml)getOperation(EnumOperation.GetCatalogviewExcontentXml);
	}
	default GetCatalogviewLinklayoutXml xmlGCL() {
		return (GetCatalogviewLinklayoutXml)getOperation(EnumOperation.GetCatalogviewLinklayoutXml);
	}
	default GetFileInfoXml xmlGFI() {
		return (GetFileInfoXml)getOperation(EnumOperation.GetFileInfoXml);
	}
	/**
	 * Every call returns the cached object, not a fresh one. Any state such an object keeps
	 * between calls is therefore seen by every caller that goes through the same implementor and
	 * map. Two implementors share these objects only when their getOperations return the same map.
	 */
	default BookmarkSearch srhB(){
		return (BookmarkSearch)getOperation(EnumOperation.BookmarkSearch);
	}
	default PageLinkSearch srhPL(){
		return (PageLinkSearch)getOperation(EnumOperation.PageLinkSearch);
	}
	/**
	 * srhEMC and srhDC both use the DownloadCatalogSearch key, so they return the very same
	 * object, and whichever of the two runs first builds it. Example: on an empty map, srhEMC
	 * builds and stores the entry; a later srhDC call finds the key present and returns that
	 * instance without calling newInstance.
	 */
	default DownloadCatalogSearch srhEMC(){
		return (DownloadCatalogSearch)getOperation(EnumOperation.DownloadCatalogSearch);
	}
	default CatalogExtraSearch srhCE(){
		return (CatalogExtraSearch)getOperation(EnumOperation.CatalogExtraSearch);
	}
	default CatalogEmbeddedContentSearch srhCEMC(){
		return (CatalogEmbeddedContentSearch)getOperation(EnumOperation.CatalogEmbeddedContentSearch);
	}
	default CatalogContentSearch srhCC() {
		return (CatalogContentSearch)getOperation(EnumOperation.CatalogContentSearch);
	}
	default CatalogIndexPageSearch srhCIP() {
		return (CatalogIndexPageSearch)getOperation(EnumOperation.CatalogIndexPageSearch);
	}
	default CatalogIndexSearch srhCI(){
		return (CatalogIndexSearch)getOperation(EnumOperation.CatalogIndexSearch);
	}
	default CatalogPageLinkSearch srhCPL(){
		return (CatalogPageLinkSearch)getOperation(EnumOperation.CatalogPageLinkSearch);
	}
	default CatalogPageSearch srhCP(){
		return (CatalogPageSearch)getOperation(EnumOperation.CatalogPageSearch);
	}
	default CatalogListSearch srhCL(){
		return (CatalogListSearch)getOperation(EnumOperation.CatalogListSearch);
	}
	default CatalogMovieSearch srhCM(){
		return (CatalogMovieSearch)getOperation(EnumOperation.CatalogMovieSearch);
	}
	default CategoryListSearch srhCeL(){
		return (CategoryListSearch)getOperation(EnumOperation.CategoryListSearch);
	}
	default CategorySearch srhCe(){
		return (CategorySearch)getOperation(EnumOperation.CategorySearch);
	}
	default ContentSearch srhCo() {
		return (ContentSearch)getOperation(EnumOperation.ContentSearch);
	}
	/**
	 * Shares its key with srhEMC, so the object returned here is identical to the one returned
	 * there. Changing the key in only one of the two would split them into separately built and
	 * separately cached objects.
	 */
	default DownloadCatalogSearch srhDC() {
		return (DownloadCatalogSearch)getOperation(EnumOperation.DownloadCatalogSearch);
	}
	default DownloadIndexPageSearch srhDIP() {
		return (DownloadIndexPageSearch)getOperation(EnumOperation.DownloadIndexPageSearch);
	}
	default DownloadIndexSearch srhDI(){
		return (DownloadIndexSearch)getOperation(EnumOperation.DownloadIndexSearch);
	}
	default DownloadPageDataPSearch srhDPD(){
		return (DownloadPageDataPSearch)getOperation(EnumOperation.DownloadPageDataPSearch);
	}
	default DownloadPageLinkSearch srhDPL(){
		return (DownloadPageLinkSearch)getOperation(EnumOperation.DownloadPageLinkSearch);
	}
	default DownloadPageSearch srhDP(){
		return (DownloadPageSearch)getOperation(EnumOperation.DownloadPageSearch);
	}
	default DownloadMovieSearch srhDM(){
		return (DownloadMovieSearch)getOperation(EnumOperation.DownloadMovieSearch);
	}
	default DownloadMovieDetailSearch srhDMD(){
		return (DownloadMovieDetailSearch)getOperation(EnumOperation.DownloadMovieDetailSearch);
	}
	default DownloadSearch srhD(){
		return (DownloadSearch)getOperation(EnumOperation.DownloadSearch);
	}
	default DownloadSumSizeSearch srhDSS(){
		return (DownloadSumSizeSearch)getOperation(EnumOperation.DownloadSumSizeSearch);
	}
	default DownloadEmbeddedContentSearch srhDEMC() {
		return (DownloadEmbeddedContentSearch)getOperation(EnumOperation.DownloadEmbeddedContentSearch);
	}
	/**
	 * The history search accessors follow the same rule as the download ones before them. Each
	 * constant is built on its first request only, so an app path that never asks for one of these
	 * searches never constructs it.
	 */
	default HistoryDetailDownloadSearch srhHDD(){
		return (HistoryDetailDownloadSearch)getOperation(EnumOperation.HistoryDetailDownloadSearch);
	}
	default HistoryDetailSearch srhHD(){
		return (HistoryDetailSearch)getOperation(EnumOperation.HistoryDetailSearch);
	}
	default HistorySearch srhH(){
		return (HistorySearch)getOperation(EnumOperation.HistorySearch);
	}
	default NotificationSearch srhN(){
		return (NotificationSearch)getOperation(EnumOperation.NotificationSearch);
	}
	default PagegroupSearch srhPg(){
		return (PagegroupSearch)getOperation(EnumOperation.PagegroupSearch);
	}
	default PagegroupContentSearch srhPgCo(){
		return (PagegroupContentSearch)getOperation(EnumOperation.PagegroupContentSearch);
	}
	default ProjectSearch srhP(){
		return (ProjectSearch)getOperation(EnumOperation.ProjectSearch);
	}
	default RackDetailDownloadSearch srhRDD(){
		return (RackDetailDownloadSearch)getOperation(EnumOperation.RackDetailDownloadSearch);
	}
	default RackDetailDownloadTagSearch srhRDDT(){
		return (RackDetailDownloadTagSearch)getOperation(EnumOperation.RackDetailDownloadTagSearch);
	}
	default RackDetailDownloadMovieSearch srhRDDM(){
		return (RackDetailDownloadMovieSearch)getOperation(EnumOperation.RackDetailDownloadMovieSearch);
	}
	default RackDetailSearch srhRD(){
		return (RackDetailSearch)getOperation(EnumOperation.RackDetailSearch);
	}
	default RackSearch srhR(){
		return (RackSearch)getOperation(EnumOperation.RackSearch);
	}
	default MyServiceSearch srhMS(){
		return (MyServiceSearch)getOperation(EnumOperation.MyServiceSearch);
	}
	default MyServiceServiceSearch srhMSS(){
		return (MyServiceServiceSearch)getOperation(EnumOperation.MyServiceServiceSearch);
	}
	default ServiceSearch srhS(){
		return (ServiceSearch)getOperation(EnumOperation.ServiceSearch);
	}
	default ServiceVolumeSearch srhSV(){
		return (ServiceVolumeSearch)getOperation(EnumOperation.ServiceVolumeSearch);
	}
	default BrowseRestrictedContentSearch srhBRC(){
		return (BrowseRestrictedContentSearch)getOperation(EnumOperation.BrowseRestrictedContentSearch);
	}
	default CatalogTagSearch srhCT(){
		return (CatalogTagSearch)getOperation(EnumOperation.CatalogTagSearch);
	}
	default LinkTagSearch srhLT(){
		return (LinkTagSearch)getOperation(EnumOperation.LinkTagSearch);
	}
	default TagLinkCatalogSearch srhTLC(){
		return (TagLinkCatalogSearch)getOperation(EnumOperation.TagLinkCatalogSearch);
	}
	default TagSearch srhT(){
		return (TagSearch)getOperation(EnumOperation.TagSearch);
	}
	default UserSearch srhU(){
		return (UserSearch)getOperation(EnumOperation.UserSearch);
	}
	default AllDetailSearch srhAD(){
		return (AllDetailSearch)getOperation(EnumOperation.AllDetailSearch);
	}
	default DetailSearch srhDe(){
		return (DetailSearch)getOperation(EnumOperation.DetailSearch);
	}
	default CatalogDetailSearch srhCD(){
		return (CatalogDetailSearch)getOperation(EnumOperation.CatalogDetailSearch);
	}
	default CabinetUploadSearch srhCU(){
		return (CabinetUploadSearch)getOperation(EnumOperation.CabinetUploadSearch);
	}
	/**
	 * colT returns the cached TransactionCollection entry, built and kept like every other entry.
	 * The accessors that follow return types from the transaction subpackages, grouped by the same
	 * prefixes used in their names, and each keeps its own map entry.
	 */
	default TransactionCollection colT() {
		return (TransactionCollection)getOperation(EnumOperation.TransactionCollection);
	}
	/**
	 * No accessor depends on another being called first: each builds its own entry on first use,
	 * so the only precondition is a non-null map. Calling delB, insB and updB in any order yields
	 * three independent cached objects under three keys.
	 */
	default BookmarkDelete delB(){
		return (BookmarkDelete)getOperation(EnumOperation.BookmarkDelete);
	}
	default BookmarkInsert insB(){
		return (BookmarkInsert)getOperation(EnumOperation.BookmarkInsert);
	}
	default BookmarkUpdate updB(){
		return (BookmarkUpdate)getOperation(EnumOperation.BookmarkUpdate);
	}
	default CatalogDelete delC(){
		return (CatalogDelete)getOperation(EnumOperation.CatalogDelete);
	}
	default CatalogDetailUpsert upsCD(){
		return (CatalogDetailUpsert)getOperation(EnumOperation.CatalogDetailUpsert);
	}
	default CatalogInsert insC(){
		return (CatalogInsert)getOperation(EnumOperation.CatalogInsert);
	}
	default CatalogOrderUpdate updCO(){
		return (CatalogOrderUpdate)getOperation(EnumOperation.CatalogOrderUpdate);
	}
	/**
	 * sorC is reached exactly like the insert, update and delete accessors around it. Its
	 * CatalogSort entry is separate from the CatalogOrderUpdate entry returned by updCO, so
	 * getting one never creates the other.
	 */
	default CatalogSort sorC(){
		return (CatalogSort)getOperation(EnumOperation.CatalogSort);
	}
	default CatalogUpdate updC(){
		return (CatalogUpdate)getOperation(EnumOperation.CatalogUpdate);
	}
	default LinkCatalogTagDelete delLCT(){
		return (LinkCatalogTagDelete)getOperation(EnumOperation.LinkCatalogTagDelete);
	}
	default LinkCatalogTagInsert insLCT(){
		return (LinkCatalogTagInsert)getOperation(EnumOperation.LinkCatalogTagInsert);
	}
	default LinkCatalogTagUpdate updLCT(){
		return (LinkCatalogTagUpdate)getOperation(EnumOperation.LinkCatalogTagUpdate);
	}
	default CatalogExtraDelete delCE(){
		return (CatalogExtraDelete)getOperation(EnumOperation.CatalogExtraDelete);
	}
	default CatalogEmbeddedContentDelete delCEMC(){
		return (CatalogEmbeddedContentDelete)getOperation(EnumOperation.CatalogEmbeddedContentDelete);
	}
	default CatalogIndexDelete delCI(){
		return (CatalogIndexDelete)getOperation(EnumOperation.CatalogIndexDelete);
	}
	default CatalogListDelete delCL(){
		return (CatalogListDelete)getOperation(EnumOperation.CatalogListDelete);
	}
	default CatalogPageDelete delCP(){
		return (CatalogPageDelete)getOperation(EnumOperation.CatalogPageDelete);
	}
	default CategoryListDelete delCeL(){
		return (CategoryListDelete)getOperation(EnumOperation.CategoryListDelete);
	}
	default ContentDelete delCo(){
		return (ContentDelete)getOperation(EnumOperation.ContentDelete);
	}
	default ContentInsert insCo(){
		return (ContentInsert)getOperation(EnumOperation.ContentInsert);
	}
	default ContentUpdate updCo(){
		return (ContentUpdate)getOperation(EnumOperation.ContentUpdate);
	}
	default DownloadDelete delD(){
		return (DownloadDelete)getOperation(EnumOperation.DownloadDelete);
	}
	default DownloadEmbeddedDelete delDEMC(){
		return (DownloadEmbeddedDelete)getOperation(EnumOperation.DownloadEmbeddedDelete);
	}
	default DownloadInsert insD(){
		return (DownloadInsert)getOperation(EnumOperation.DownloadInsert);
	}
	default DownloadPageUpdate updDP(){
		return (DownloadPageUpdate)getOperation(EnumOperation.DownloadPageUpdate);
	}
	default DownloadUpdate updD(){
		return (DownloadUpdate)getOperation(EnumOperation.DownloadUpdate);
	}
	default HistoryDelete delH(){
		return (HistoryDelete)getOperation(EnumOperation.HistoryDelete);
	}
	default HistoryInsert insH(){
		return (HistoryInsert)getOperation(EnumOperation.HistoryInsert);
	}
	default HistoryUpdate updH(){
		return (HistoryUpdate)getOperation(EnumOperation.HistoryUpdate);
	}
	default HistoryUpsert upsH(){
		return (HistoryUpsert)getOperation(EnumOperation.HistoryUpsert);
	}
	default NotificationDelete delN(){
		return (NotificationDelete)getOperation(EnumOperation.NotificationDelete);
	}
	default NotificationInsert insN(){
		return (NotificationInsert)getOperation(EnumOperation.NotificationInsert);
	}
	default NotificationUpdate updN(){
		return (NotificationUpdate)getOperation(EnumOperation.NotificationUpdate);
	}
	default PagegroupDelete delPg(){
		return (PagegroupDelete)getOperation(EnumOperation.PagegroupDelete);
	}
	default PagegroupInsert insPg(){
		return (PagegroupInsert)getOperation(EnumOperation.PagegroupInsert);
	}
	default PagegroupUpdate updPg(){
		return (PagegroupUpdate)getOperation(EnumOperation.PagegroupUpdate);
	}
	default ProjectDelete delP(){
		return (ProjectDelete)getOperation(EnumOperation.ProjectDelete);
	}
	default ProjectInsert insP(){
		return (ProjectInsert)getOperation(EnumOperation.ProjectInsert);
	}
	default ProjectUpdate updP(){
		return (ProjectUpdate)getOperation(EnumOperation.ProjectUpdate);
	}
	default RequestBrightcoveUpdate updRB(){
		return (RequestBrightcoveUpdate)getOperation(EnumOperation.RequestBrightcoveUpdate);
	}
	default RequestYoutubeUpdate updRY(){
		return (RequestYoutubeUpdate)getOperation(EnumOperation.RequestYoutubeUpdate);
	}
	default CacheDelete delCc(){
		return (CacheDelete)getOperation(EnumOperation.CacheDelete);
	}
	default MyServiceDelete delMS(){
		return (MyServiceDelete)getOperation(EnumOperation.MyServiceDelete);
	}
	default MyServiceInsert insMS(){
		return (MyServiceInsert)getOperation(EnumOperation.MyServiceInsert);
	}
	default MyServiceOrderUpdate updMSO(){
		return (MyServiceOrderUpdate)getOperation(EnumOperation.MyServiceOrderUpdate);
	}
	default MyServiceSort sorMS(){
		return (MyServiceSort)getOperation(EnumOperation.MyServiceSort);
	}
	default MyServiceUpdate updMS(){
		return (MyServiceUpdate)getOperation(EnumOperation.MyServiceUpdate);
	}
	default ServiceInsert insS(){
		return (ServiceInsert)getOperation(EnumOperation.ServiceInsert);
	}
	default ServiceUpsert upsS(){
		return (ServiceUpsert)getOperation(EnumOperation.ServiceUpsert);
	}
	default BrowseRestrictedContentDelete delBRC(){
		return (BrowseRestrictedContentDelete)getOperation(EnumOperation.BrowseRestrictedContentDelete);
	}
	default BrowseRestrictedContentInsert insBRC(){
		return (BrowseRestrictedContentInsert)getOperation(EnumOperation.BrowseRestrictedContentInsert);
	}
	default TagDelete delT(){
		return (TagDelete)getOperation(EnumOperation.TagDelete);
	}
	default TagInsert insT(){
		return (TagInsert)getOperation(EnumOperation.TagInsert);
	}
	default TagUpdate updT(){
		return (TagUpdate)getOperation(EnumOperation.TagUpdate);
	}
	default UserDelete delU(){
		return (UserDelete)getOperation(EnumOperation.UserDelete);
	}
	default UserUpdate updU(){
		return (UserUpdate)getOperation(EnumOperation.UserUpdate);
	}
	default UserUpsert upsU(){
		return (UserUpsert)getOperation(EnumOperation.UserUpsert);
	}
	default CatalogContentDelete delCC() {
		return (CatalogContentDelete)getOperation(EnumOperation.CatalogContentDelete);
	}
	default CatalogContentInsert insCC() {
		return (CatalogContentInsert)getOperation(EnumOperation.CatalogContentInsert);
	}
	/**
	 * savCD returns the CatalogDataSave entry from the transaction.catalogdata package. It sits
	 * among the catalog data accessors below but, like them, owns a key of its own that no other
	 * accessor shares.
	 */
	default CatalogDataSave savCD() {
		return (CatalogDataSave)getOperation(EnumOperation.CatalogDataSave);
	}
	default CatalogExtraInsert insCE() {
		return (CatalogExtraInsert)getOperation(EnumOperation.CatalogExtraInsert);
	}
	default CatalogEmbeddedContentInsert insCEMC() {
		return (CatalogEmbeddedContentInsert)getOperation(EnumOperation.CatalogEmbeddedContentInsert);
	}
	default CatalogIndexInsert insCI() {
		return (CatalogIndexInsert)getOperation(EnumOperation.CatalogIndexInsert);
	}
	default CatalogPageInsert insCP() {
		return (CatalogPageInsert)getOperation(EnumOperation.CatalogPageInsert);
	}
	default CatalogPageUpdate updCP() {
		return (CatalogPageUpdate)getOperation(EnumOperation.CatalogPageUpdate);
	}
	default PagelinkDelete delPL() {
		return (PagelinkDelete)getOperation(EnumOperation.PagelinkDelete);
	}
	default PagelinkInsert insPL() {
		return (PagelinkInsert)getOperation(EnumOperation.PagelinkInsert);
	}
	/**
	 * delNUD comes from the transaction.detail package and is looked up under NoUseDetailDelete;
	 * as with every entry, it is created on its first lookup in the current map.
	 */
	default NoUseDetailDelete delNUD() {
		return (NoUseDetailDelete)getOperation(EnumOperation.NoUseDetailDelete);
	}
	default CabinetUploadDelete delCU() {
		return (CabinetUploadDelete)getOperation(EnumOperation.CabinetUploadDelete);
	}
	default CabinetUploadInsert insCU() {
		return (CabinetUploadInsert)getOperation(EnumOperation.CabinetUploadInsert);
	}
	default CabinetUploadUpdate updCU() {
		return (CabinetUploadUpdate)getOperation(EnumOperation.CabinetUploadUpdate);
	}
	/**
	 * The api accessors return types from the thriftapi subpackages. Like the rest, each is
	 * constructed with the shared map handed to newInstance, and only when first requested through
	 * the map currently returned by getOperations.
	 */
	default GetUserThriftapi apiGU() {
		return (GetUserThriftapi)getOperation(EnumOperation.GetUserThriftapi);
	}
	default CreateBookmarkThriftapi apiCB() {
		return (CreateBookmarkThriftapi)getOperation(EnumOperation.CreateBookmarkThriftapi);
	}
	default DeleteBookmarkThriftapi apiDB() {
		return (DeleteBookmarkThriftapi)getOperation(EnumOperation.DeleteBookmarkThriftapi);
	}
	default CreateCatalogThriftapi apiCC() {
		return (CreateCatalogThriftapi)getOperation(EnumOperation.CreateCatalogThriftapi);
	}
	default DeleteCatalogThriftapi apiDC() {
		return (DeleteCatalogThriftapi)getOperation(EnumOperation.DeleteCatalogThriftapi);
	}
	default UpdateCatalogThriftapi apiUC() {
		return (UpdateCatalogThriftapi)getOperation(EnumOperation.UpdateCatalogThriftapi);
	}
	default CreateHistoryThriftapi apiCH() {
		return (CreateHistoryThriftapi)getOperation(EnumOperation.CreateHistoryThriftapi);
	}
	default DeleteHistoryThriftapi apiDH() {
		return (DeleteHistoryThriftapi)getOperation(EnumOperation.DeleteHistoryThriftapi);
	}
	default GetHistoryThriftapi apiGH() {
		return (GetHistoryThriftapi)getOperation(EnumOperation.GetHistoryThriftapi);
	}
	default CreateMyServiceThriftapi apiCMS() {
		return (CreateMyServiceThriftapi)getOperation(EnumOperation.CreateMyServiceThriftapi);
	}
	default DeleteMyServiceThriftapi apiDMS() {
		return (DeleteMyServiceThriftapi)getOperation(EnumOperation.DeleteMyServiceThriftapi);
	}
	default UpdateMyServiceThriftapi apiUMS() {
		return (UpdateMyServiceThriftapi)getOperation(EnumOperation.UpdateMyServiceThriftapi);
	}
	default GetNotificationListThriftapi apiGNL() {
		return (GetNotificationListThriftapi)getOperation(EnumOperation.GetNotificationListThriftapi);
	}
	default CreatePagegroupThriftapi apiCPg() {
		return (CreatePagegroupThriftapi)getOperation(EnumOperation.CreatePagegroupThriftapi);
	}
	default DeletePagegroupThriftapi apiDPg() {
		return (DeletePagegroupThriftapi)getOperation(EnumOperation.DeletePagegroupThriftapi);
	}
	default UpdatePagegroupThriftapi apiUPg() {
		return (UpdatePagegroupThriftapi)getOperation(EnumOperation.UpdatePagegroupThriftapi);
	}
	default CreateProjectThriftapi apiCP() {
		return (CreateProjectThriftapi)getOperation(EnumOperation.CreateProjectThriftapi);
	}
	default DeleteProjectThriftapi apiDP() {
		return (DeleteProjectThriftapi)getOperation(EnumOperation.DeleteProjectThriftapi);
	}
	default UpdateProjectThriftapi apiUP() {
		return (UpdateProjectThriftapi)getOperation(EnumOperation.UpdateProjectThriftapi);
	}
	default GetPrivateServiceThriftapi apiGPS() {
		return (GetPrivateServiceThriftapi)getOperation(EnumOperation.GetPrivateServiceThriftapi);
	}
	default GetServiceListThriftapi apiGSL() {
		return (GetServiceListThriftapi)getOperation(EnumOperation.GetServiceListThriftapi);
	}
	default GetServiceThriftapi apiGS() {
		return (GetServiceThriftapi)getOperation(EnumOperation.GetServiceThriftapi);
	}
	default SearchServicesThriftapi apiSS() {
		return (SearchServicesThriftapi)getOperation(EnumOperation.SearchServicesThriftapi);
	}
	default GetBrowseRestrictedContentsThriftapi apiGBRC() {
		return (GetBrowseRestrictedContentsThriftapi)getOperation(EnumOperation.GetBrowseRestrictedContentsThriftapi);
	}
	/**
	 * apiGSyD and apiGSyS use two separate keys in the thriftapi.sync package, so each keeps its
	 * own cached instance.
	 */
	default GetSyncDataThriftapi apiGSyD() {
		return (GetSyncDataThriftapi)getOperation(EnumOperation.GetSyncDataThriftapi);
	}
	default GetSyncStatusThriftapi apiGSyS() {
		return (GetSyncStatusThriftapi)getOperation(EnumOperation.GetSyncStatusThriftapi);
	}
	default CreateTagThriftapi apiCT() {
		return (CreateTagThriftapi)getOperation(EnumOperation.CreateTagThriftapi);
	}
	default DeleteTagThriftapi apiDT() {
		return (DeleteTagThriftapi)getOperation(EnumOperation.DeleteTagThriftapi);
	}
	default UpdateTagThriftapi apiUT() {
		return (UpdateTagThriftapi)getOperation(EnumOperation.UpdateTagThriftapi);
	}
	/**
	 * The web accessors return classes from the xml.catalog, xml.category, xml.download and
	 * xml.search packages, plus YoutubeRequest from xml.request. Their keys are distinct from the
	 * xml accessors above with near-identical class names, so their cached objects never overlap.
	 */
	default GetCatalogInfoWebapi webGCI() {
		return (GetCatalogInfoWebapi)getOperation(EnumOperation.GetCatalogInfoWebapi);
	}
	default GetCatalogpageInfoWebapi webGCpI() {
		return (GetCatalogpageInfoWebapi)getOperation(EnumOperation.GetCatalogpageInfoWebapi);
	}
	default GetCatalogviewContentxmlWebapi webGCC() {
		return (GetCatalogviewContentxmlWebapi)getOperation(EnumOperation.GetCatalogviewContentxmlWebapi);
	}
	default GetCatalogviewExcontentWebapi webGCE() {
		return (GetCatalogviewExcontentWebapi)getOperation(EnumOperation.GetCatalogviewExcontentWebapi);
	}
	default GetCatalogviewLinklayoutWebapi webGCL() {
		return (GetCatalogviewLinklayoutWebapi)getOperation(EnumOperation.GetCatalogviewLinklayoutWebapi);
	}
	default GetCatalogviewEmbeddedContentsWebapi webGEC() {
		return (GetCatalogviewEmbeddedContentsWebapi)getOperation(EnumOperation.GetCatalogviewEmbeddedContentsWebapi);
	}
	default GetCatalogByCategoryWebapi webGCBC() {
		return (GetCatalogByCategoryWebapi)getOperation(EnumOperation.GetCatalogByCategoryWebapi);
	}
	default GetCategoryInfoChildWebapi webGCIC() {
		return (GetCategoryInfoChildWebapi)getOperation(EnumOperation.GetCategoryInfoChildWebapi);
	}
	default GetCategoryInfoTopWebapi webGCIT() {
		return (GetCategoryInfoTopWebapi)getOperation(EnumOperation.GetCategoryInfoTopWebapi);
	}
	default GetCategoryInfoWebapi webGCeI() {
		return (GetCategoryInfoWebapi)getOperation(EnumOperation.GetCategoryInfoWebapi);
	}
	default GetCatalogInfoDownloadWebapi webGCID() {
		return (GetCatalogInfoDownloadWebapi)getOperation(EnumOperation.GetCatalogInfoDownloadWebapi);
	}
	default GetCatalogInfoDownloadCheckWebapi webGCIDC() {
		return (GetCatalogInfoDownloadCheckWebapi)getOperation(EnumOperation.GetCatalogInfoDownloadCheckWebapi);
	}
	/**
	 * The key here is spelled GetCatalogpageInfoDownloadWebApi, matching the class name's
	 * capitalisation. A rename that changed the spelling in only the class or only the constant
	 * would leave the key and the cast out of step.
	 */
	default GetCatalogpageInfoDownloadWebApi webGCpID() {
		return (GetCatalogpageInfoDownloadWebApi)getOperation(EnumOperation.GetCatalogpageInfoDownloadWebApi);
	}
	default GetFileInfoWebapi webGFI() {
		return (GetFileInfoWebapi)getOperation(EnumOperation.GetFileInfoWebapi);
	}
	/**
	 * webYR, jsonY and updRY use three distinct keys: YoutubeRequest, YoutubeGson and
	 * RequestYoutubeUpdate. Each call here therefore returns the xml.request object alone, never
	 * one shared with the json or transaction entries.
	 */
	default YoutubeRequest webYR(){
		return (YoutubeRequest)getOperation(EnumOperation.YoutubeRequest);
	}
	default GetCatalogByPagefreewordWebapi webGCBP() {
		return (GetCatalogByPagefreewordWebapi)getOperation(EnumOperation.GetCatalogByPagefreewordWebapi);
	}
	default GetCatalogpageByFreewordWebapi webGCBF(){
		return (GetCatalogpageByFreewordWebapi)getOperation(EnumOperation.GetCatalogpageByFreewordWebapi);
	}
	default GetCatalogByKeywordWebapi webGCBK() {
		return (GetCatalogByKeywordWebapi)getOperation(EnumOperation.GetCatalogByKeywordWebapi);
	}

	/**
	 * These return types come from the transaction.webapi package. Their keys are separate from
	 * the web accessors above, so getting, for example, webGCBC does not build the
	 * WebapiGetCatalogByCategoryInsert entry returned by insWGCBC.
	 */
	default WebapiGetCatalogByCategoryInsert insWGCBC(){
		return (WebapiGetCatalogByCategoryInsert)getOperation(EnumOperation.WebapiGetCatalogByCategoryInsert);
	}
	default WebapiGetCatalogDetailUpsert upsWGCD(){
		return (WebapiGetCatalogDetailUpsert)getOperation(EnumOperation.WebapiGetCatalogDetailUpsert);
	}
	default WebapiGetCatalogMovieUpsert upsWGCM(){
		return (WebapiGetCatalogMovieUpsert)getOperation(EnumOperation.WebapiGetCatalogMovieUpsert);
	}
	default WebapiGetCatalogInfoDownloadUpdate updWGCID(){
		return (WebapiGetCatalogInfoDownloadUpdate)getOperation(EnumOperation.WebapiGetCatalogInfoDownloadUpdate);
	}
	default WebapiGetCatalogpageInfoDownloadInsert insWGCpID(){
		return (WebapiGetCatalogpageInfoDownloadInsert)getOperation(EnumOperation.WebapiGetCatalogpageInfoDownloadInsert);
	}
	default WebapiGetCatalogInfoDownloadInsert insWGCID(){
		return (WebapiGetCatalogInfoDownloadInsert)getOperation(EnumOperation.WebapiGetCatalogInfoDownloadInsert);
	}
	default WebapiGetCategoryInfoChildInsert insWGCIC(){
		return (WebapiGetCategoryInfoChildInsert)getOperation(EnumOperation.WebapiGetCategoryInfoChildInsert);
	}
	default WebapiGetCategoryInfoInsert insWGCeI(){
		return (WebapiGetCategoryInfoInsert)getOperation(EnumOperation.WebapiGetCategoryInfoInsert);
	}
	default WebapiGetCategoryInfoTopInsert insWGCIT(){
		return (WebapiGetCategoryInfoTopInsert)getOperation(EnumOperation.WebapiGetCategoryInfoTopInsert);
	}
	default WebapiGetEmbeddedContentInsert insWGECI() {
		return (WebapiGetEmbeddedContentInsert)getOperation(EnumOperation.WebapiGetEmbeddedContentInsert);
	}
	/**
	 * The cabinet accessors mix types from two packages: upsCGCI comes from transaction.cabinet,
	 * while insCGID and updCGCID come from transaction.webapi. updCGCID and updWGCID are distinct
	 * keys with distinct cached objects, despite the similar class names.
	 */
	default CabinetGetCatalogInfoUpsert upsCGCI(){
		return (CabinetGetCatalogInfoUpsert)getOperation(EnumOperation.CabinetGetCatalogInfoUpsert);
	}
	default CabinetGetCatalogpageInfoDownloadInsert insCGID() {
		return (CabinetGetCatalogpageInfoDownloadInsert)getOperation(EnumOperation.CabinetGetCatalogpageInfoDownloadInsert);
	}
	default CabinetGetCatalogInfoDownloadUpdate updCGCID() {
		return (CabinetGetCatalogInfoDownloadUpdate)getOperation(EnumOperation.CabinetGetCatalogInfoDownloadUpdate);
	}
	/**
	 * localGCL returns the entry built for GetCatalogviewLinklayoutLocalFile from the
	 * xml.downloadcatalog package. That entry is separate from both the xmlGCL and webGCL entries.
	 */
	default GetCatalogviewLinklayoutLocalFile localGCL(){
		return (GetCatalogviewLinklayoutLocalFile)getOperation(EnumOperation.GetCatalogviewLinklayoutLocalFile);
	}
	/**
	 * Despite the ins prefix, this accessor returns the object cached under BiometricInfoUpsert;
	 * the biometric.db.executor package has no separate insert key used here.
	 */
	default BiometricInfoUpsert insBMI() {
		return (BiometricInfoUpsert)getOperation(EnumOperation.BiometricInfoUpsert);
	}
	/**
	 * The only accessor whose key name differs from its return type: it looks up
	 * SearchBiometricInfo and casts the result to BiometricInfoSearch. The cast succeeds only if
	 * that constant's newInstance builds a BiometricInfoSearch.
	 */
	default BiometricInfoSearch srcBMI() {
		return (BiometricInfoSearch)getOperation(EnumOperation.SearchBiometricInfo);
	}
	/**
	 * Cached under BiometricInfoDelete, separate from the upsert and search entries above. The
	 * three biometric objects are built independently and in whatever order they are first
	 * requested.
	 */
	default BiometricInfoDelete delBMI() {
		return (BiometricInfoDelete)getOperation(EnumOperation.BiometricInfoDelete);
	}
}
