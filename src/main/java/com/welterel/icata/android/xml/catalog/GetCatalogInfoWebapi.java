/*
 * Prepares the online WebAPI request that fetches one catalog's information. A caller fills the
 * nested Arg, and checkParameters requires the entry point, app key, service id and catalog id to
 * pass assertNoLength. beginExecute turns those arguments into the request URL and OAuth id, and
 * endExecute publishes the result code afterwards. The methods share state only through args(),
 * which the generic parameter types as this file's Arg.
 */
package com.welterel.icata.android.xml.catalog;

import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.xml.common.AbstractGetCatalogInfo;

public class GetCatalogInfoWebapi extends AbstractGetCatalogInfo<GetCatalogInfoWebapi.Arg> {
    protected GetCatalogInfoWebapi() {
        // Hands the nested Arg type to the base class, which is what lets args() expose the fields
        // declared below.
        super(Arg.class);
    }


    //----------

    /** 事前処理。 */
    @Override
    protected void beginExecute() throws AppException, AppSystemException {
        super.beginExecute();

        // URLの作成
        args().url = EnumURL.GetCatalogInfo.toOnline(args().apiurl, DefApp.safeVer(args().webapi_version), args().appkey,
                args().volumeid, args().catalogid);
        // Runs after the base step, so the OAuth id taken from serviceid replaces anything the
        // base wrote there.
        args().oauthid = args().serviceid;
    }

    /** 事後処理。 */
    @Override
    protected void endExecute() throws Exception {
        super.endExecute();

        // トークンエラーの設定
        BeanSD.resCode = getResCode();
        // Posted each time endExecute runs, whatever the code, with the service id and the code
        // attached.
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
    public static class Arg extends AbstractGetCatalogInfo.Arg {

        /** カタログID。 */
        public String catalogid = null;

        /** アプリケーションアクセスキー。 */
        public String appkey = null;

        /** WebAPI アプリケーションエントリポイント。 */
        public String apiurl = null;

        /** WebAPI バージョン。 */
        public String webapi_version = null;
    }

}
