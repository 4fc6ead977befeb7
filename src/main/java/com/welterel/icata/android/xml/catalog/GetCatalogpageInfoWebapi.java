/*
 * Prepares the online WebAPI request for a catalog's page information, in the same shape as the
 * catalog-info request. A caller fills Arg, and checkParameters asserts that apiurl, appkey,
 * serviceid and catalogid are not empty. beginExecute builds the URL from the entry point, the
 * safe WebAPI version, the app key, the volume id and the catalog id, and copies the service id
 * into oauthid. After execution, endExecute stores the response code in BeanSD and posts an
 * AccTokenExpired message carrying it.
 */
package com.welterel.icata.android.xml.catalog;

import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.xml.common.AbstractGetCatalogpageInfo;

public class GetCatalogpageInfoWebapi extends AbstractGetCatalogpageInfo<GetCatalogpageInfoWebapi.Arg> {
    protected GetCatalogpageInfoWebapi() {
        // Passing Arg.class ties the base class to this nested argument type.
        super(Arg.class);
    }


    //----------

    /** 事前処理。 */
    @Override
    protected void beginExecute() throws AppException, AppSystemException {
        // The base step runs first, so the url and oauthid set below take precedence over anything
        // it writes.
        super.beginExecute();

        // URLの作成
        args().url = EnumURL.GetCatalogpageInfo.toOnline(args().apiurl, DefApp.safeVer(args().webapi_version), args().appkey,
                args().volumeid, args().catalogid);
        args().oauthid = args().serviceid;
    }

    /** 事後処理。 */
    @Override
    protected void endExecute() throws Exception {
        super.endExecute();

        // トークンエラーの設定
        BeanSD.resCode = getResCode();
        // Sent on every endExecute, not only on token errors, so receivers get the raw code
        // together with the service id.
        MngMsg.sendObject(EnumMsg.AccTokenExpired, args().serviceid, getResCode());
    }

    //----------

    /** パラメータのチェック。 */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        super.checkParameters();

        assertNoLength("apiurl is null", args().apiurl);
        assertNoLength("appkey is null", args().appkey);
        assertNoLength("serviceid is null", args().serviceid);
        assertNoLength("catalogid is null", args().catalogid);
    }


    //========================================

    /** 引数。 */
    public static class Arg extends AbstractGetCatalogpageInfo.Arg {

        /** アプリケーションアクセスキー。 */
        public String appkey = null;

        /** WebAPI アプリケーションエントリポイント。 */
        public String apiurl = null;

        /** カタログID。 */
        public String catalogid = null;

        /** WebAPI バージョン。 */
        public String webapi_version = null;
    }

}
