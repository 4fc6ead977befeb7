/*
 * Prepares the online WebAPI request for a catalog view's content XML. Its URL takes the same
 * inputs as the other catalog requests, with a design id added as the last segment.
 * checkParameters asserts the usual four strings and applies a separate assertNullAll check to
 * designid. No endExecute is overridden, so the result code is not copied or posted here.
 */
package com.welterel.icata.android.xml.catalog;

import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.xml.common.AbstractGetCatalogviewContentxml;

public class GetCatalogviewContentxmlWebapi extends AbstractGetCatalogviewContentxml<GetCatalogviewContentxmlWebapi.Arg> {
    protected GetCatalogviewContentxmlWebapi() {
        // The Arg class given here becomes the type that args() returns.
        super(Arg.class);
    }


    //----------

    /** 事前処理。 */
    @Override
    protected void beginExecute() throws AppException, AppSystemException {
        super.beginExecute();

        // URLの作成
        args().url = EnumURL.GetCatalogviewContentxml.toOnline(args().apiurl, DefApp.safeVer(args().webapi_version),
                args().appkey, args().volumeid, args().catalogid, args().designid);
        // oauthid mirrors serviceid and is set after the base beginExecute, so this value wins.
        args().oauthid = args().serviceid;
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
        // designid uses assertNullAll instead of assertNoLength, unlike the ids above.
        assertNullAll("designid is null", args().designid);
    }


    //========================================

    /** 引数。 */
    public static class Arg extends AbstractGetCatalogviewContentxml.Arg {

        /** WebAPI アプリケーションエントリポイント。 */
        public String apiurl = null;

        /** アプリケーションアクセスキー。 */
        public String appkey = null;

        /** カタログID。 */
        public String catalogid = null;

        /** WebAPI バージョン。 */
        public String webapi_version = null;
    }

}
