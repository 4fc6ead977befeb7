/*
 * Downloads the detail of one catalog from the web API and fills a caller-supplied
 * CatalogDetailBean.Detail as a pull parser reports each tag. beginExecute and checkParameters
 * prepare and validate the request the same way the download check does. analyzeTag is then called
 * for each tag event with begin, end, attribute and text flags, and it writes the matching field.
 * Spec values are held with setTag and read back with getTagText, and movie uris go through the
 * dataM field, which carries the current movie between callbacks. When the catalog element ends,
 * the detail is registered with CatalogDetailBean.addServiceVolume and returned.
 */
package com.welterel.icata.android.xml.download;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.DefMovie;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.CatalogInfoXml;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.xml.AbstractXmlCallback1;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 【 XML解析:ダウンロード 】<br>
 * 【 Webアクセス:Get 】<br>
 * <ul>
 *  <li>カタログ詳細情報取得</li>
 * </ul>
 * <ul>
 *  <li>戻り値：詳細カタログデータ(CatalogDetailBean.Detail)</li>
 * </ul>
 * <br>
 * @see BeanSD.resCode：Responseコード(BeanSD.resCode)
 * <br>
 */
public class GetCatalogInfoDownloadWebapi extends AbstractXmlCallback1<GetCatalogInfoDownloadWebapi.Arg, CatalogInfoXml,CatalogDetailBean.Detail> {

    /**
     * These are the same request inputs as the download check, except for detail. detail is an
     * existing object supplied by the caller, and it receives the parsed values in place.
     */
    public static class Arg extends AbstractXmlpullCallback.Arg{
        /** サービスID */
        public String serviceid = null;
        /** ボリュームID */
        public String volumeid = null;
        /** カタログID */
        public String catalogid = null;
        /** APIサーバURL */
        public String apiurl = null;
        /** アプリID */
        public String appkey = null;
        /** APIバージョン */
        public String webapi_version = null;
        /** 詳細カタログデータ */
        public CatalogDetailBean.Detail detail = null;
    }

    /**
     * The movie whose uri element is being parsed; it is set on the uri's begin event, so the text
     * and attribute events of the same element write into it.
     */
    private Beans.Movie dataM = null;

    /**
     * コンストラクタ<br>
     * <br>
     */
    protected GetCatalogInfoDownloadWebapi() {
        super(Arg.class, CatalogInfoXml.class, CatalogDetailBean.Detail.class);
    }

    /**
     * 初回動作<br>
     * 設定情報：url,oauthid<br>
     * <br>
     * @throws AppException ユーザ通知定義例外
     */
    @Override
    protected void beginExecute() throws AppException, AppSystemException {
        super.beginExecute();

        args().url = EnumURL.GetCatalogInfo.toLocal(
                args().apiurl,
                DefApp.safeVer(args().webapi_version),
                args().appkey,
                args().volumeid,
                args().catalogid);

        args().oauthid = args().serviceid;
    }

    /**
     * デストラクタ<br>
     * すべての処理実行が完了時動作<br>
     * <br>
     * @throws Exception
     */
    @Override
    protected void endExecute() throws Exception {
        super.endExecute();
        // As in the download check, the response code is published and an AccTokenExpired message
        // is sent whenever the ServiceOAuthWeb dialog is not showing.
        if(!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)){
            // 「認証失敗」を通知
            BeanSD.resCode = getResCode();
            MngMsg.sendObject(EnumMsg.AccTokenExpired, args().oauthid ,getResCode());
        }
    }
    /**
     * パラメータチェック<br>
     * <br>
     * @throws AppException ユーザ通知定義例外
     */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();
        assertNoLength("apiurl is null",args().apiurl);
        assertNoLength("appkey is null",args().appkey);
        assertNoLength("serviceid is null",args().serviceid);
        assertNoLength("volumeid is null",args().volumeid);
        assertNoLength("catalogid is null",args().catalogid);
        // Besides the strings, detail must be supplied, because the parse writes into it rather
        // than creating its own object.
        assertNullAll("detail is null",args().detail);
    }

    /**
     * 拡張先<br>
     * 【 XML解析:ダウンロード処理動作対象 】<br>
     * @param  head 解析対象タグ
     * @return 解析完了時は詳細カタログデータ、それ以外はnull
     * <br>
     */
    @Override
    protected Object analyzeTag(final CatalogInfoXml head, boolean begin, boolean end, boolean isattr, boolean isText) {
        switch(head){
            case _response_catalog:
                if(begin){
                    // Starting the catalog element reuses the caller's detail, replaces specs with
                    // an empty insertion-ordered map, and presets pagedisplay to "T", which a
                    // pagedisplay tag later overrides.
                    iData().setData(args().detail);
                    iData().getData().specs = new LinkedHashMap<String, String>();
                    iData().getData().pagedisplay = "T";    // 初期値
                }else if(end){
                    CatalogDetailBean.addServiceVolume(iData().getData());
                    // Only the catalog end event returns a non-null value; every other tag event
                    // falls through to the null return.
                    return iData().getData();
                }
                break;
            case _response_catalog_adddate:
                // Both timestamps are parsed with the pattern yyyy/MM/dd HH:mm:ss into longs, the
                // same form the download check compares.
                if(isText)  iData().getData().adddate = DateUtil.longFromFormat(getText(), "yyyy/MM/dd HH:mm:ss");
                break;
            case _response_catalog_updatedate:
                if(isText)  iData().getData().updatedate = DateUtil.longFromFormat(getText(), "yyyy/MM/dd HH:mm:ss");
                break;

            case _response_catalog_catalogview_pagedisplay:
                if(isText)  iData().getData().pagedisplay = getText();
                break;

            case _response_catalog_specgroup_order:
                // The order text is stored with setTag, so the spec end event can read it back
                // through getTagInt.
                if(isText)  setTag(getText());
                break;
            case _response_catalog_specgroup_spec:
                // <order>が１のものだけを追加する
                if(end){
                    // A spec is kept only when its group order is 1 and its name is not empty, so
                    // a spec with order 2 is skipped. A repeated name replaces the earlier value
                    // but keeps its first position in the map.
                    if(getTagInt(CatalogInfoXml._response_catalog_specgroup_order)==1
                            && StringUtil.hasLength(getTagText(CatalogInfoXml._response_catalog_specgroup_spec_name))){
                        iData().getData().specs.put(
                                getTagText(CatalogInfoXml._response_catalog_specgroup_spec_name),
                                getTagText(CatalogInfoXml._response_catalog_specgroup_spec_value));
                    }
                }
                break;
            case _response_catalog_specgroup_spec_name:
                if(isText)  setTag( getText() );
                break;
            case _response_catalog_specgroup_spec_value:
                if(isText)  setTag( getText() );
                break;

            case _response_catalog_filelink_link_file_pageiconuri:
                if(isText)  iData().getData().pageiconuri = getText();
                break;

            case _response_catalog_movielink_link_file:
                // Each file element under the movie link resets movie_list and movie_download, so
                // a second file element discards the uris collected for the first.
                if(begin) {
                    iData().getData().movie_list = new ArrayList<Beans.Movie>();  // とりあえず初期化
                    iData().getData().movie_download = false;   // あとでprotocolがDOWNLOADのときに更新する
                }
                break;
            case _response_catalog_movielink_link_file_id:
                if(isText)  iData().getData().movie_id = getText();
                break;
            case _response_catalog_movielink_link_file_pageiconuri:
                if(isText)  iData().getData().movie_pageiconuri = getText();
                break;
            case _response_catalog_movielink_link_file_movie_provider:
                if(isText)  iData().getData().movie_provider = getText();
                break;
            case _response_catalog_movielink_link_file_movie_duration:
                if(isText)  iData().getData()._duration = getInt();
                break;
            case _response_catalog_movielink_link_file_movie_movieuri_uri:
                if (begin) {
                    // Each uri element adds one Movie to the list before its text or attributes
                    // arrive; this depends on movie_list having been created by the enclosing file
                    // element.
                    dataM = new Beans.Movie();
                    iData().getData().movie_list.add(dataM);
                }
                if(isText)  dataM.uri = getText();

                if(isattr) {
                    // Protocol and quality are read from the uri's attributes. movie_download then
                    // becomes true once any uri of the file has the DOWNLOAD protocol, and later
                    // uris never set it back to false. For example, three uris where only the
                    // second can be downloaded still give true.
                    dataM.protocol = DefMovie.getProtocol(getAttrText(EnumAttrKey.protocol));
                    dataM.quality = DefMovie.getQuality(getAttrText(EnumAttrKey.quality));
                    // ダウンロードできるかどうかを設定する
                    // true : ダウンロードがある false : ひとつも無い
                    if(dataM.protocol == DefMovie.Protocol.DOWNLOAD) iData().getData().movie_download = true;

                    LogD("  dataM.protocol : " + dataM.protocol + "<<");
                    LogD("  dataM.quality : " + dataM.quality + "<<");
                    LogD("  getData().movie_download : " + iData().getData().movie_download + "<<");
                }
                break;

            default:
                break;
        }
        return null;
    }

}
