/*
 * Static helpers that drive the operation objects held by an InterfaceOperations to fetch link
 * areas, embedded content and page file URLs, to refresh the access token, to read cabinet info
 * and to upsert catalog detail. Each operation object is reused across calls: a helper calls
 * clean(), fills args() field by field, then calls execute() and reads the result. The source is
 * chosen from the request. A local boot uses the local-file operation; a UUID serviceid uses the
 * cabinet operations with the access token from SysApp.MngApp, gated by BeanCabinet.isId; any
 * other serviceid uses the web API operations, which need both appkey and apiurl. Shared state
 * lives in SysApp.MngApp (tokens, connection) and in BeanCabinet's static info, ETag and
 * lastModified.
 */
package com.welterel.icata.android.util.app;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceOperations;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.UserDataBean;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.json.auth.AccesstokenGson;
import com.welterel.icata.android.json.cabinet.GetCabinetGson;
import com.welterel.icata.android.search.browse.CatalogEmbeddedContentSearch;
import com.welterel.icata.android.transaction.cabinet.CabinetGetCatalogInfoUpsert;
import com.welterel.icata.android.transaction.download.DownloadUpdate;
import com.welterel.icata.android.transaction.webapi.WebapiGetCatalogMovieUpsert;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.xml.cabinet.GetCatalogviewLinklayoutXml;
import com.welterel.icata.android.xml.cabinet.GetFileInfoXml;
import com.welterel.icata.android.xml.catalog.GetCatalogviewEmbeddedContentsWebapi;
import com.welterel.icata.android.xml.catalog.GetCatalogviewLinklayoutWebapi;
import com.welterel.icata.android.xml.catalog.GetFileInfoWebapi;
import com.welterel.icata.android.xml.common.AbstractGetFileInfo;
import com.welterel.icata.android.xml.downloadcatalog.GetCatalogviewLinklayoutLocalFile;

import java.util.List;

public final class OpUtil implements InterfaceApp
{
    // ================================
    // static publicメソッド
    // ================================

    // リンクエリアデータ取得
    static public
    List<Beans.Link> getLinkarea(InterfaceOperations op, Beans.Single intent)  throws Exception
    {
        // Null comes back for a missing op or intent and also when a branch's preconditions fail,
        // so callers cannot tell those cases from an execute() that returned null.
        if (op == null || intent == null)       return null;

        // リンクエリア取得
        List<Beans.Link> linkareas;
        // Local boot is tested first, so a local intent uses localGCL even when its serviceid is a
        // UUID.
        if (intent.isLocalBoot) {
            // Arguments are set through separate localGCL() calls and then read by execute(), so
            // op must return the same instance each time; clean() runs first because that instance
            // is reused between calls.
            op.localGCL().clean();
            op.localGCL().args().serviceid = intent.serviceid;
            op.localGCL().args().volumeid = intent.volumeid;
            op.localGCL().args().catalogid = intent.catalogid;
            // The local branch uses pid and gid, plus a position string derived from pid, while
            // the two remote branches pass pageid.
            op.localGCL().args().pageid = intent.pid;
            op.localGCL().args().pagegroupid = intent.gid;
            op.localGCL().args().pos = DefApp.getPagePosStr(intent.pid);
            linkareas = op.localGCL().execute();
        }
        else if (AppUtil.isUUID(intent.serviceid)) {
            // A UUID serviceid that BeanCabinet does not recognise returns null without any remote
            // call.
            if (!BeanCabinet.isId(intent.serviceid))        return null;
            op.xmlGCL().clean();
            op.xmlGCL().args().accessToken = intent.accessToken;
            op.xmlGCL().args().serviceid = intent.serviceid;
            op.xmlGCL().args().volumeid = intent.volumeid;
            op.xmlGCL().args().catalogid = intent.catalogid;
            op.xmlGCL().args().pageid = intent.pageid;
            linkareas = op.xmlGCL().execute();
        }
        else {
            // Both appkey and apiurl must be present, or the method returns null before touching
            // webGCL.
            if (!StringUtil.hasLength(intent.appkey, intent.apiurl))    return null;
            op.webGCL().clean();
            op.webGCL().args().apiurl = intent.apiurl;
            op.webGCL().args().appkey = intent.appkey;
            op.webGCL().args().serviceid = intent.serviceid;
            op.webGCL().args().volumeid = intent.volumeid;
            op.webGCL().args().catalogid = intent.catalogid;
            op.webGCL().args().pageid = intent.pageid;
            op.webGCL().args().webapi_version = intent.webapi_version;
            linkareas = op.webGCL().execute();
        }
        return linkareas;
    } // getLinkarea()

    // 埋込コンテンツの取得処理一式（DB検索、無ければWEB-API取得）
    static public
    List<Beans.EmbeddedContent> getEmbeddedContent(InterfaceOperations op, CatalogDataBean single)  throws Exception
    {
        // Local-boot catalogs never get embedded content from this method; they return null at
        // once.
        if (op == null || single == null || single.isLocalBoot)     return null;

        List<Beans.EmbeddedContent> embeddedContents = null;

        // 検索
        op.srhCEMC().clean();
        op.srhCEMC().setDb(op.srhCEMC().getDb());
        // The search passes selectDb(false), while the upsert paths below pass true.
        op.srhCEMC().selectDb(false);
        op.srhCEMC().args().serviceid = single.serviceid;
        op.srhCEMC().args().volumeid = single.volumeid;
        op.srhCEMC().args().catalogid = single.catalogid;
        embeddedContents = op.srhCEMC().execute();

        // WEB-API取得
        if (embeddedContents == null || embeddedContents.size() <= 0) {
            if (!StringUtil.hasLength(single.appkey, single.apiurl))    return null;
            op.webGEC().clean();
            op.webGEC().args().apiurl = single.apiurl;
            op.webGEC().args().appkey = single.appkey;
            op.webGEC().args().serviceid = single.serviceid;
            op.webGEC().args().volumeid = single.volumeid;
            op.webGEC().args().catalogid = single.catalogid;
            op.webGEC().args().webapi_version = single.webapi_version;
            embeddedContents = op.webGEC().execute();
        }
        return embeddedContents;
    } // getEmbeddedContent()

    // カタログ詳細のDB-UPSERT
    static public
    boolean upsertDetail(InterfaceOperations op, CatalogDetailBean.Detail response)  throws Exception
    {
        if (op == null || response == null)     return false;

        // メタ情報編集
        CatalogDetailBean.addServiceVolume(response);

        if (AppUtil.isUUID(response.serviceid)) {
            // An unknown cabinet id does not fail the call. The response is marked NotAvailable
            // and true is still returned, which lets upsertRack act on that status.
            if (!BeanCabinet.isId(response.serviceid))      response._status = DefCatalog.Status.NotAvailable;
            else {
                op.upsCGCI().clean();
                op.upsCGCI().selectDb(true);
                // The access token comes from SysApp.MngApp rather than from the response, so a
                // refreshed token is picked up automatically.
                op.upsCGCI().args().accessToken = SysApp.MngApp.getAccessToken();
                op.upsCGCI().args().volumeid = response.volumeid;
                op.upsCGCI().args().catalogid = response.catalogid;
                op.upsCGCI().args().response = response;
                op.upsCGCI().execute();
            }
        }
        else {
            // Missing web credentials return false without writing anything, and upsertRack then
            // returns false too.
            if (!StringUtil.hasLength(response.appkey, response.apiurl))    return false;
            op.upsWGCM().clean();
            op.upsWGCM().selectDb(true);
            op.upsWGCM().args().serviceid = response.serviceid;
            op.upsWGCM().args().volumeid = response.volumeid;
            op.upsWGCM().args().catalogid = response.catalogid;
            op.upsWGCM().args().appkey = response.appkey;
            op.upsWGCM().args().apiurl = response.apiurl;
            op.upsWGCM().args().webapi_version = response.webapi_version;
            op.upsWGCM().args().response = response;
            op.upsWGCM().execute();
        }

        return true;
    } // upsertDetail()

    // カタログ詳細を保存、同時に利用不可となったダウンロード済を削除扱いにする
    static public
    boolean upsertRack(InterfaceOperations op, CatalogRackBean.Data single)  throws Exception
    {
        // A null op or single makes upsertDetail return false, so the log and download-update
        // steps below run only after a successful upsert.
        if (OpUtil.upsertDetail(op, single)) {
            op.LogD(" [upsert] rack._id  : " + single._id + "<<");
            op.LogD(" [upsert] rack.name : " + single.name + "<<");
            // A download record is marked deleted only if one exists and the catalog's status is
            // NotAvailable, for example when upsertDetail found an unknown cabinet id. The update
            // uses the download's own serviceid, volumeid and catalogid.
            if (single._download != null && single._status == DefCatalog.Status.NotAvailable) {       // 利用不可
                op.updD().clean();
                op.updD().selectDb(true);
                op.updD().args().serviceid = single._download.serviceid;
                op.updD().args().volumeid = single._download.volumeid;
                op.updD().args().catalogid = single._download.catalogid;
                op.updD().args().isdeleted = true;
                op.updD().execute();
            }
        }
        else {
            return false;
        }
        return true;
    } // upsertRack()

    // ログイン済の場合、access_token を更新
    // リモート接続を伴う
    static public
    String refreshToken(InterfaceOperations op)  throws Exception
    {
        if (op == null)      return null;

        // Without authentication, null is returned and no remote call is made.
        if (!InterfaceOperations.MngConfig.isAuthenticated())       return null;

        // access_token 更新
        op.jsonA().clean();
        op.jsonA().args().refresh_token = SysApp.MngApp.getRefreshToken();
        List<UserDataBean> userAccesstokenDatas = op.jsonA().execute();
        // The result is accepted only when there is exactly one entry with a non-null token. That
        // token is saved before being returned; in every other case null is returned and the
        // stored token stays as it was.
        if (userAccesstokenDatas != null && userAccesstokenDatas.size() == 1 && userAccesstokenDatas.get(0).accessToken != null) {
            String accessToken = userAccesstokenDatas.get(0).accessToken;
            SysApp.MngApp.saveAccessToken(accessToken);
            return accessToken;
        }
        return null;
    } // refreshToken()

    // ページ毎の fileid からオリジナルURLを取得
    static public
    String[] fileid2url(InterfaceOperations op, Beans.Group single)  throws Exception
    {
        // At least one page is required; null or empty pages give null.
        if (op == null || single == null || single.pages == null || single.pages.length < 1)     return null;
        // Each slot matches the page at the same index and stays null when the page or its fileid
        // is null or no file info is found. With three pages where the second has no fileid, the
        // result is {url, null, url}.
        String[] fileid2url_pages = new String[single.pages.length];

        if (AppUtil.isUUID(single.serviceid)) {
            if (!BeanCabinet.isId(single.serviceid))    return null;
            // fileid -> オリジナルURL
            op.xmlGFI().clean();
            // The shared arguments are set once before the loop, and only fileid changes per page,
            // so each execute() reuses the same token, serviceid and volumeid.
            op.xmlGFI().args().accessToken = SysApp.MngApp.getAccessToken();
            op.xmlGFI().args().serviceid = single.serviceid;
            op.xmlGFI().args().volumeid = single.volumeid;
            for (int i=0; i<single.pages.length; i++) {
                BeanUtil.print(single.pages[i]);
                if (single.pages[i] == null || single.pages[i].fileid == null)      continue;
                op.xmlGFI().args().fileid = single.pages[i].fileid;
                op.xmlGFI().execute();
                // A URL is stored only when isExist() reports a result, and it is taken from the
                // last item in iData.
                if ( !op.xmlGFI().isExist() );
                else {
                    BeanUtil.print(op.xmlGFI().iData().getLast());
                    fileid2url_pages[i] = op.xmlGFI().iData().getLast().origuri;
                }
            }
        }
        else {
            // fileid -> オリジナルURL
            op.webGFI().clean();
            op.webGFI().args().webapi_version = single.webapi_version;
            op.webGFI().args().serviceid = single.serviceid;
            op.webGFI().args().apiurl = single.apiurl;
            op.webGFI().args().appkey = single.appkey;
            op.webGFI().args().volumeid = single.volumeid;
            for (int i=0; i<single.pages.length; i++) {
                if (single.pages[i] == null || single.pages[i].fileid == null)      continue;
                op.webGFI().args().fileid = single.pages[i].fileid;
                op.webGFI().execute();
                if ( !op.webGFI().isExist() );
                else {
                    // The web path passes origuri through AppUtil.url2online, while the cabinet
                    // path above stores origuri unchanged.
                    fileid2url_pages[i] = AppUtil.url2online(op.webGFI().iData().getLast().origuri);
                }
            }
        }
        return fileid2url_pages;
    } // fileid2url

    // キャビネット情報を行データ化
    static public
    Beans.ServiceVolume getCabinet2SV(InterfaceOperations op)
    {
        // The cabinet is refreshed remotely only when op is non-null and SysApp.MngApp reports a
        // connection.
        if (op != null && SysApp.MngApp.isConnected()){
            try {
                op.jsonGC().clean();
                op.jsonGC().args().accessToken = SysApp.MngApp.getAccessToken();
                // The ETag and lastModified saved from the previous successful fetch are sent
                // along. Only when jsonGC reports a modification are the cabinet info and both
                // validators replaced, so an unchanged cabinet keeps its cached data.
                op.jsonGC().args().ETag = BeanCabinet.ETag;
                op.jsonGC().args().lastModified = BeanCabinet.lastModified;
                op.jsonGC().args().readError = true;
                op.jsonGC().execute();
                if (op.jsonGC().isModified()) {
                    BeanUtil.print(op.jsonGC().iData().getFirst());
                    BeanCabinet.setInfo(op.jsonGC().iData().getFirst());
                    BeanCabinet.ETag = op.jsonGC().getETag();
                    BeanCabinet.lastModified = op.jsonGC().getLastModified();
                }
            } catch (Exception ex) {
                // Any failure in the fetch is only printed, and execution falls through to the
                // cached cabinet info.
                ex.printStackTrace();
            }
        }
        // 未接続時は BeanCabinet 保持の情報をそのまま利用
        Beans.ServiceVolume singleW = BeanCabinet.makeService();
        return singleW;
    } // getCabinet2SV()

} // OpUtil()
