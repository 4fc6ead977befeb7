/*
 * Prepares the online WebAPI request for a catalog view's embedded contents. Unlike the other
 * catalog requests, it does not pass the configured WebAPI version through unchanged. It raises
 * the version to at least EMBEDDED_GM_VERSION before building the URL from the entry point, app
 * key, volume id and catalog id. checkParameters asserts that apiurl, appkey, serviceid and
 * catalogid are not empty. catalogid is read from args() but is not declared in this Arg, so it
 * comes from the base argument class.
 */
package com.welterel.icata.android.xml.catalog;

import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.xml.common.AbstractGetCatalogviewEmbeddedContents;

public class GetCatalogviewEmbeddedContentsWebapi extends AbstractGetCatalogviewEmbeddedContents<GetCatalogviewEmbeddedContentsWebapi.Arg> {
    /** 埋め込みコンテンツ取得に使う最低のWebAPIバージョン */
    private static final String EMBEDDED_GM_VERSION = "v4.7";

    protected GetCatalogviewEmbeddedContentsWebapi() {
        // Supplies the nested Arg type to the base so args() can reach apiurl, appkey and
        // webapi_version.
        super(Arg.class);
    }


    //----------

    /** 事前処理。 */
    @Override
    protected void beginExecute() throws AppException, AppSystemException {
        // After the base step, the version is clamped by String.compareTo, which compares
        // character by character. If safeVer gives "v4.5", '7' is greater than '5', so "v4.7" is
        // used. If it gives "v4.8", the result is negative, so "v4.8" is kept. An equal version is
        // kept as is.
        super.beginExecute();
        // WebAPIバージョンが4.7以上ならそのまま使い、4.7未満なら4.7を使う。
        String gmVersion = EMBEDDED_GM_VERSION.compareTo(DefApp.safeVer(args().webapi_version)) <= 0 ? DefApp.safeVer(args().webapi_version) : EMBEDDED_GM_VERSION;
        // URLの作成
        args().url = EnumURL.GetCatalogviewEmbeddedContents.toOnline(args().apiurl, gmVersion, args().appkey, args().volumeid, args().catalogid);
        // The OAuth id is set from serviceid after the base step, overriding any earlier value.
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
    }


    //========================================

    /** 引数。 */
    public static class Arg extends AbstractGetCatalogviewEmbeddedContents.Arg {

        /** WebAPI アプリケーションエントリポイント。 */
        public String apiurl = null;

        /** アプリケーションアクセスキー。 */
        public String appkey = null;

        /** WebAPI バージョン。 */
        public String webapi_version = null;
    }

}
