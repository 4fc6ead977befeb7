/*
 * Defines the header keys for authorization and for the client's identity values (client ID,
 * custom ID, app name, app version, OS and platform). The class is final and holds only string
 * constants, so it is used through static references.
 */
package com.welterel.icata.android.thriftapi;

public final class ICataHttpHeader {

    /**
     * HTTPヘッダキー：認証ヘッダー
     */
    public static final String HTTP_HEADER_AUTHORIZATION = "Authorization";
    /**
     * HTTPヘッダキー：クライアントID
     */
    public static final String CUSTOM_HTTP_HEADER_CLIENT_ID = "X-iCata-Client-ID";
    /**
     * HTTPヘッダキー：カスタムID
     */
    public static final String CUSTOM_HTTP_HEADER_CUSTOM_ID = "X-iCata-Custom-ID";
    /**
     * HTTPヘッダキー：アプリ名
     */
    public static final String CUSTOM_HTTP_HEADER_APP_NAME = "X-iCata-App-Name";
    /**
     * HTTPヘッダキー：アプリバージョン
     */
    public static final String CUSTOM_HTTP_HEADER_VERSION = "X-iCata-Version";
    /**
     * HTTPヘッダキー：OS名
     */
    public static final String CUSTOM_HTTP_HEADER_OS = "X-iCata-OS";
    /**
     * HTTPヘッダキー：プラットフォーム
     */
    public static final String CUSTOM_HTTP_HEADER_PLATFORM = "X-iCata-Platform";

}
