/*
 * Prepares the online WebAPI request for a catalog view's link layout on one page. Its URL adds
 * pageid after the volume and catalog ids, and oauthid comes from serviceid. checkParameters
 * asserts only apiurl, appkey and serviceid, on top of whatever the base validates. No endExecute
 * override exists here.
 */
package com.welterel.icata.android.xml.catalog;

import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.xml.common.AbstractGetCatalogviewLinklayout;

public class GetCatalogviewLinklayoutWebapi extends AbstractGetCatalogviewLinklayout<GetCatalogviewLinklayoutWebapi.Arg> {
    protected GetCatalogviewLinklayoutWebapi() {
        // The Arg class passed here is what args() is typed as in this class.
        super(Arg.class);
    }


    //----------

    /** 事前処理。 */
    @Override
    protected void beginExecute() throws AppException, AppSystemException {
        // Base setup runs first, so the url and oauthid assigned below override it.
        super.beginExecute();

        // URLの作成
        args().url = EnumURL.GetCatalogviewLinklayout.toOnline(args().apiurl, DefApp.safeVer(args().webapi_version),
                args().appkey, args().volumeid, args().catalogid, args().pageid);
        args().oauthid = args().serviceid;
    }

    //----------

    /** パラメータのチェック。 */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        // Runs the base class checks before the three non-empty assertions below.
        super.checkParameters();

        assertNoLength("apiurl is null", args().apiurl);
        assertNoLength("appkey is null", args().appkey);
        assertNoLength("serviceid is null", args().serviceid);
    }


    //========================================

    /** 引数。 */
    public static class Arg extends AbstractGetCatalogviewLinklayout.Arg {

        /** WebAPI アプリケーションエントリポイント。 */
        public String apiurl = null;

        /** アプリケーションアクセスキー。 */
        public String appkey = null;

        /** WebAPI バージョン。 */
        public String webapi_version = null;
    }

}
