/*
 * Prepares the online WebAPI request for one file's information, identified by volume id and file
 * id. beginExecute builds the URL and copies serviceid into oauthid. endExecute publishes the
 * result code only while the ServiceOAuthWeb dialog is not showing. checkParameters adds only
 * apiurl and appkey to the base checks.
 */
package com.welterel.icata.android.xml.catalog;

import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.xml.common.AbstractGetFileInfo;

public class GetFileInfoWebapi extends AbstractGetFileInfo<GetFileInfoWebapi.Arg> {
    protected GetFileInfoWebapi() {
        // Gives the base class the nested Arg type that args() returns.
        super(Arg.class);
    }


    //----------

    /** 事前処理。 */
    @Override
    protected void beginExecute() throws AppException, AppSystemException {
        super.beginExecute();

        // URLの作成
        args().url = EnumURL.GetFileInfo.toOnline(args().apiurl, DefApp.safeVer(args().webapi_version), args().appkey,
                args().volumeid, args().fileid);
        // endExecute later sends this oauthid, so the message carries the same value as serviceid.
        args().oauthid = args().serviceid;
    }

    /** 事後処理。 */
    @Override
    protected void endExecute() throws Exception {
        super.endExecute();

        // トークンエラーの設定
        if (!helperDlg().isShowDlg(EnumDialog.ServiceOAuthWeb)) {
            // Reached only when the ServiceOAuthWeb dialog is not shown. Otherwise BeanSD.resCode
            // keeps its earlier value and no AccTokenExpired message is sent.
            BeanSD.resCode = getResCode();
            MngMsg.sendObject(EnumMsg.AccTokenExpired, args().oauthid, getResCode());
        }
    }

    //----------

    /** パラメータのチェック。 */
    @Override
    protected void checkParameters() throws AppException, AppSystemException {
        // The base checks run first. Here only apiurl and appkey are asserted, and serviceid is
        // not checked.
        super.checkParameters();

        assertNoLength("apiurl is null", args().apiurl);
        assertNoLength("appkey is null", args().appkey);
    }


    //========================================

    /** 引数。 */
    public static class Arg extends AbstractGetFileInfo.Arg {

        /** WebAPI アプリケーションエントリポイント。 */
        public String apiurl = null;

        /** アプリケーションアクセスキー。 */
        public String appkey = null;

        /** WebAPI バージョン。 */
        public String webapi_version = null;
    }

}
