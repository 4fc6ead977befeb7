/*
 * Completes the OAuth flow started by OAuthRequestTask. It has the provider exchange the verifier
 * for an access token using the consumer stored on beanSD, then copies the token and secret into
 * dataAuth. beanSD.provider and beanSD.consumer must already be set.
 */
package com.welterel.icata.android.executor.system;

import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.executor.CommandBase;

public class OAuthRetrieveTask extends CommandBase {
    private final ServiceDetailBean beanSD;
    private final String verifier;

    public OAuthRetrieveTask(ServiceDetailBean bean, String verifier) {
        beanSD = bean;
        this.verifier = verifier;
    }

    @Override
    protected void inRun() throws Exception {
        LogD(" [OAuthRetrieveTask] ----------(開始)---------<<<");

        // oauth_token + oauth_token_secret を取得
        beanSD.provider.retrieveAccessToken(beanSD.consumer, verifier);

        // The token and secret are read from the consumer, which holds them once
        // retrieveAccessToken has returned.
        beanSD.dataAuth.token = beanSD.consumer.getToken();
        beanSD.dataAuth.secret = beanSD.consumer.getTokenSecret();

        LogD(" [OAuthRetrieveTask] ----------(終了)---------<<<");
    }
}
