/*
 * Builds user-store clients from app configuration. createUserStore takes the endpoint URL from
 * EnumURL, may add proxy settings, then sets the identity headers and timeouts on the store before
 * returning it. isSync allows a sync only when the app is online, authenticated, and no Sync task
 * is registered.
 */
package com.welterel.icata.android.thriftapi;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.FormatUtil;

/**
 * ThriftHTTPClientのFactory<br/>
 * このクラスから取得されるThriftHTTPClientは
 * コンフィグデータに依存します。　
 */
public class ThriftFactory {

    /***
     * ユーザーストア（ユーザー管理）取得
     * @return クライアント
     */
    public static ICataUserStore createUserStore() {
    	ICataUserStore store ;
        // useProxy returns false, so the direct-URL constructor is used and the proxy getters are
        // not reached.
        if(useProxy()) {
            store = new ICataUserStore(getUrl(EnumURL.UserStoreThriftAPI),
                    getProxyIp(), getProxyPort(), getProxyUser(), getProxyPass());
        } else {
            store = new ICataUserStore(getUrl(EnumURL.UserStoreThriftAPI));
        }
        setCustomHeaderValues(store);
        return store;
    }

    /***
     * 同期実行可否を判定
     * @return 可否
     */
    public static boolean isSync() {
    	return InterfaceApp.MngApp.isConnected()&& InterfaceApp.MngConfig.isAuthenticated()
                && !InterfaceApp.MngExec.isEnum(EnumExecutor.Sync);
    }

    public static String getUrl(EnumURL baseUrl, Object... vals) {
        // A null base yields a null URL rather than an exception.
        if(baseUrl == null){
            return null;
        }
        return FormatUtil.safeNull(baseUrl.toString(), vals);
    }

    /**アプリからカスタムヘッダーで通知するOS、プラットフォーム、クライアントID、アプリバージョン名等の設定 */
    private static void setCustomHeaderValues(AbstractStore store) {
        store.setOs(SysApp.BUILD_VERSION);
        store.setPlatform(SysApp.BUILD_MODEL);
        // The version header is a literal here, not read from the build.
        store.setVersion("4.13.0");
        store.setClientId(InterfaceApp.MngConfig.getUuid());
        store.setAppName(SysApp.APP_NAME);
        // The custom ID header is set only when a custom ID is defined.
        if (DefApp.API_CUSTOM_ID != null) {
            store.setCustomId(DefApp.API_CUSTOM_ID);
        }
        // ミリ秒単位で指定
        store.setTimeoutCo(10000);
        // The timeouts are 10 s to connect and 60 s for socket reads, matching
        // AbstractThriftapiClient.beginExecute.
        store.setTimeoutSo(60000);
    }

    private static String getProxyIp() {
        return InterfaceApp.MngConfig.getString(EnumConfig.proxy_ip);
    }

    private static int getProxyPort() {
        // The port is stored as a string setting and converted to an int here.
        return InterfaceApp.MngConfig.getString2Int(EnumConfig.proxy_port);
    }

    private static String getProxyUser() {
        return InterfaceApp.MngConfig.getString(EnumConfig.proxy_user);
    }

    private static String getProxyPass() {
        return InterfaceApp.MngConfig.getString(EnumConfig.proxy_pass);
    }

    private static boolean useProxy() {
        return false;
    }
}
