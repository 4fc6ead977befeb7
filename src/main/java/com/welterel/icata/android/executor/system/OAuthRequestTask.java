/*
 * Begins a three-legged OAuth flow for a service. It builds request-token, access-token and
 * authorize URLs from apiurl and the service's webapi_version, then creates a consumer from appkey
 * and a provider. It keeps both on beanSD and asks the provider for a request token with the
 * callback URL, saving the returned authorization URL in dataAuth.authurl. OAuthRetrieveTask
 * relies on the consumer and provider left on the same bean.
 */
package com.welterel.icata.android.executor.system;

import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.lib.OAuthUtil;

public class OAuthRequestTask extends CommandBase {
    private final ServiceDetailBean beanSD;
    private final String apiurl;
    private final String appkey;

    public OAuthRequestTask(ServiceDetailBean bean, String apiurl, String appkey) {
        beanSD = bean;
        this.apiurl = apiurl;
        this.appkey = appkey;
    }

    @Override
    protected void inRun() throws Exception {
        LogD(" [OAuthRequestTask] ----------(開始)---------<<<");

        // url
        final String urlRequest     = EnumURL.OauthRequestToken.args(apiurl, DefApp.safeVer(beanSD.dataAuth.webapi_version));
        final String urlAccess      = EnumURL.OauthAccessToken.args(apiurl, DefApp.safeVer(beanSD.dataAuth.webapi_version));
        final String urlAuthorize   = EnumURL.OauthAuthorize.args(apiurl);

        // OAuth exe
        final String consumerKey    = appkey;
        final String consumerSecret = "CONSUMER_SECRET_PLACEHOLDER";
        LogD("  >> consumerKey    :" + consumerKey + "<<");
        LogD("  >> consumerSecret :***<<");
        LogD("  >> urlRequest     :" + urlRequest + "<<");
        LogD("  >> urlAccess      :" + urlAccess + "<<");
        LogD("  >> urlAuthorize   :" + urlAuthorize + "<<");

        // The consumer and provider are stored on the bean because OAuthRetrieveTask later
        // completes the exchange with these same objects.
        beanSD.consumer = OAuthUtil.makeConsumer(consumerKey, consumerSecret);
        beanSD.provider = OAuthUtil.makeProvider(urlRequest, urlAccess, urlAuthorize);

        // authUrl
        String AuthUrl = beanSD.provider.retrieveRequestToken(beanSD.consumer, EnumURL.OauthCallback.toString());
        // auth取得
        beanSD.dataAuth.authurl = AuthUrl;

        LogD("  >> authUrl :" + beanSD.dataAuth.authurl + "<<");

        LogD(" [OAuthRequestTask] ----------(終了)---------<<<");
    }
}
