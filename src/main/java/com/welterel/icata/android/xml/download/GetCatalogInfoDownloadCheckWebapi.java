/*
 * Checks whether one catalog needs downloading again: it requests the catalog's info from the web
 * API and compares the server's update time with a locally stored one. beginExecute builds the
 * request url from the Arg fields and uses serviceid as the oauth id, and checkParameters requires
 * the identifying strings. onBefore then creates a fresh Data, analyzeDom fills it from the
 * response catalog element, and onAfter adds it to the results. When the request fails with one of
 * four client errors, errExecute records the catalog as deleted instead of handing the error to
 * the base class.
 */
package com.welterel.icata.android.xml.download;

import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullDom;
import com.welterel.icata.android.operation.xmlpull.XmlEnumDom;
import com.welterel.icata.android.template.xml.CatalogInfoXml;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.xml.AbstractXmlDom1;

/**
 * 【 XML解析:ダウンロードチェック 】<br>
 * 【 Webアクセス:Get 】<br>
 * <ul>
 *  <li>戻り値：ダウンロードチェックデータ(Data)</li>
 * </ul>
 * <br>
 * @see BeanSD.resCode レスポンス：Responseコード(BeanSD.resCode)
 * <br>
 */
public class GetCatalogInfoDownloadCheckWebapi extends AbstractXmlDom1<GetCatalogInfoDownloadCheckWebapi.Arg, CatalogInfoXml,GetCatalogInfoDownloadCheckWebapi.Data> {

    /**
     * Request inputs: the strings feed the url and the oauth id, while updatedate is the local
     * last update time, in the same long form that DateUtil.longFromFormat returns, and is
     * compared against the server value.
     */
    public static class Arg extends AbstractXmlpullDom.Arg{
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
        /** システム：更新日 */
        public long updatedate = 0;
    }

    /**
     * 【 XML解析:ダウンロードチェックデータ定義 】<br>
     * <br>
     * <ul>
     *  <li>【 更新要求 】 : isupdated : 更新対象</li>
     *  <li>【 削除要求 】 : isdeleted : 削除対象</li>
     *  <li>【 最終確認日 】 : lastcheckdate : 最終確認日</li>
     * </ul>
     * <br>
     */
    public static class Data{
        /** 削除要求 */
        public Boolean isdeleted = null;
        /** 更新要求 */
        public Boolean isupdated = null;
        /** 最終確認日 */
        public String lastcheckdate = null;
    }

    /**
     * コンストラクタ<br>
     * <br>
     */
    protected GetCatalogInfoDownloadCheckWebapi() {
        super(Arg.class, CatalogInfoXml.class, Data.class);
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

        // The url is built from the api server, the version passed through DefApp.safeVer, the app
        // key, the volume and the catalog, in that order.
        args().url = EnumURL.GetCatalogInfo.toLocal(
                args().apiurl,
                DefApp.safeVer(args().webapi_version),
                args().appkey,
                args().volumeid,
                args().catalogid);

        // The service id doubles as the oauth id, which endExecute later sends along with the
        // response code.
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
        // Unless the ServiceOAuthWeb dialog is showing, the latest response code is stored in
        // BeanSD.resCode and an AccTokenExpired message is sent for this service, whatever that
        // code is.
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
        // webapi_version and updatedate are not checked here; an unset updatedate stays 0, so any
        // later parsed server time marks the catalog as updated.
        assertNoLength("apiurl is null",args().apiurl);
        assertNoLength("appkey is null",args().appkey);
        assertNoLength("serviceid is null",args().serviceid);
        assertNoLength("volumeid is null",args().volumeid);
        assertNoLength("catalogid is null",args().catalogid);
    }

    /**
     * 解析開始時の動作<br>
     * xmlデータ受け皿の作成<br>
     * <br>
     */
    @Override
    protected final void onBefore(){
        // A new Data with all fields null is set before parsing, so both analyzeDom and errExecute
        // have a record to write into.
        iData().setData(new Data());

    }

    /**
     * 解析終了時の動作<br>
     * データ受け皿の加算<br>
     * <br>
     */
    @Override
    protected final void onAfter(){
        // The filled Data is added to the results, and the count is taken from the size after that
        // addition.
        iData().addData();
        // 変化分の反映
        setCount(iData().getSize());
    }

	/**
	 * 戻り値を解析に必要な処理<br>
	 * 【 XML解析:ダウンロードチェック処理動作対象 】<br>
	 * @param dom 解析対象
	 * <br>
	 */
	@Override
    protected final void analyzeDom(XmlEnumDom<CatalogInfoXml> dom) {
		LogE(" >>ErrorBean isEmpty() :" + BeanErr.isEmpty() + "<<");
		LogE(" >>ErrorBean getLast() :" + BeanErr.getLast() + "<<");

        // Each match of the response catalog element overwrites the same Data, so with several
        // matches the last one's values stay.
        while(dom.searchOnce(CatalogInfoXml._response_catalog)){
        	long lastupdate = DateUtil.longFromFormat(dom.getText(CatalogInfoXml._response_catalog_updatedate), "yyyy/MM/dd HH:mm:ss");

            // The comparison is strict: with lastupdate 1001 and args().updatedate 1000, isupdated
            // is true, but equal values of 1000 give false.
            iData().getData().isupdated = (lastupdate > args().updatedate)? true : false;
            iData().getData().isdeleted = false;
            // lastcheckdate records when this check ran, as formatted text, not the server's
            // update time.
            iData().getData().lastcheckdate = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");

	        LogD("        updatedate :" + dom.getText(CatalogInfoXml._response_catalog_updatedate) + "<<");
	        LogD("        updatedate :" + DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", lastupdate) + "<<");
	        LogD(" args().updatedate :" + DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss", args().updatedate) + "<<");
	        LogD(" .isupdated     :" + iData().getData().isupdated + "<<");
	        LogD(" .isdeleted     :" + iData().getData().isdeleted + "<<");
	        LogD(" .lastcheckdate :" + iData().getData().lastcheckdate + "<<");
        }

    }

	/**
	 * 例外発生時に必須な処理<br>
	 * 【 ダウンロードチェック用の例外処理動作対象 】<br>
	 * @param e 例外
	 * @throws Exception 受け取った例外をそのまま返却する場合動作します。
	 * <br>
	 */
	@Override
    protected final void errExecute(Exception e) throws Exception {
		LogE(" >>ErrorBean isEmpty() :" + BeanErr.isEmpty() + "<<");
		LogE(" >>Exception :" + e + "<<");
		LogE(" >>iData().getData() :" + iData().getData() + "<<");

		// Only AppExceptions raised while a Data exists are handled here; anything else goes to
		// the base class.
		if(iData().getData()!=null && e instanceof AppException){
		    AppException ae = (AppException) e;
		    if(ae.isEnum(
	                EnumError.BadRequest,
	                EnumError.Unauthorized,
	                EnumError.Forbidden,
	                EnumError.NotFound)){

		        LogE(" >>AppException :" + ae.getEnum() + "<<");

                // A bad request, unauthorized, forbidden or not found response marks the catalog
                // as removed: not updated, deleted and checked now. The record is added to the
                // results, and the return skips super.errExecute for these codes.
                iData().getData().isupdated = false;
                iData().getData().isdeleted = true;
                iData().getData().lastcheckdate = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");
			    iData().addData();
				return;
			}
		}
	    super.errExecute(e);
    }

}
