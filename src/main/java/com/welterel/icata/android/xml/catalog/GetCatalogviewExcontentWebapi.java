/*
 * Prepares the online WebAPI request for a catalog view's extra content. beginExecute builds the
 * URL from the entry point, the safe WebAPI version, the app key, the volume id and the catalog
 * id, then sets oauthid from serviceid. checkParameters asserts that apiurl, appkey, serviceid and
 * catalogid are not empty. No endExecute override exists, so nothing is posted after the call.
 */
package com.welterel.icata.android.xml.catalog;

import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.xml.common.AbstractGetCatalogviewExcontent;

public class GetCatalogviewExcontentWebapi extends AbstractGetCatalogviewExcontent<GetCatalogviewExcontentWebapi.Arg> {
    protected GetCatalogviewExcontentWebapi() {
        // Registers the nested Arg as the argument type that args() returns.
        super(Arg.class);
    }


    //----------

    /** 事前処理。 */
    @Override
    protected void beginExecute() throws AppException, AppSystemException {
        super.beginExecute();
        // URLの作成
        args().url = EnumURL.GetCatalogviewExcontent.toOnline(args().apiurl, DefApp.safeVer(args().webapi_version),
                args().appkey, args().volumeid, args().catalogid);
        // Assigned after super.beginExecute, so the service id replaces any OAuth id the base
        // wrote.
        args().oauthid = args().serviceid;
    }

    //----------

    /** パラメータのチェック。 */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        // Base checks run before the four assertions below.
        super.checkParameters();

        assertNoLength("apiurl is null", args().apiurl);
        assertNoLength("appkey is null", args().appkey);
        assertNoLength("serviceid is null", args().serviceid);
        assertNoLength("catalogid is null", args().catalogid);
    }


    //========================================

    /** 引数。 */
    public static class Arg extends AbstractGetCatalogviewExcontent.Arg {

        /** カタログID。 */
        public String catalogid = null;

        /** WebAPI アプリケーションエントリポイント。 */
        public String apiurl = null;

        /** アプリケーションアクセスキー。 */
        public String appkey = null;

        /** WebAPI バージョン。 */
        public String webapi_version = null;
    }

}
