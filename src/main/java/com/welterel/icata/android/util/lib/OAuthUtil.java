package com.welterel.icata.android.util.lib;

import com.welterel.icata.android.libs.oauth.signpost.OAuthConsumer;
import com.welterel.icata.android.libs.oauth.signpost.OAuthProvider;
import com.welterel.icata.android.libs.oauth.signpost.basic.DefaultOAuthConsumer;
import com.welterel.icata.android.libs.oauth.signpost.basic.DefaultOAuthProvider;
import com.welterel.icata.android.libs.oauth.signpost.signature.HmacSha1MessageSigner;

/**
 * OAuthライブラリユーティリティ
 */
abstract public class OAuthUtil {
	
	//////////////////////////////////////////////////////////////////////////////////
	//    Public Method                    //////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * プロバイダの作成
	 * @param url1 urlReq
	 * @param url2 urlAccess
	 * @param urlAuth urlAuth
	 * @return プロバイダ
	 */
	public static OAuthProvider makeProvider(final String url1, final String url2, final String urlAuth) {
		final OAuthProvider provider = new DefaultOAuthProvider(url1, url2, urlAuth);
		// Uses OAuth 1.0a mode, so the access-token step carries the verifier obtained during
		// authorization.
		provider.setOAuth10a(true);
		return provider;
	}

	
	/**
	 * コンシューマーの作成
	 * @param key コンシューマーキー
	 * @param secret コンシューマーシークレット
	 * @return コンシューマ
	 */
	public static OAuthConsumer makeConsumer(final String key, final String secret) {
		final OAuthConsumer consumer = new DefaultOAuthConsumer(key, secret);
		// HMAC-SHA1 signs with a key built from the consumer secret and the token secret.
		consumer.setMessageSigner(new HmacSha1MessageSigner());
		// False keeps an empty oauth_token out of requests made before any token exists.
		consumer.setSendEmptyTokens(false);			
		return consumer;
	}

	
	/**
	 * コンシューマーの作成：トークン2重
	 * @param key コンシューマーキー
	 * @param secret コンシューマーシークレット
	 * @param token トークン
	 * @param token_secret トークンシークレット
	 * @return コンシューマ
	 */
	public static OAuthConsumer makeConsumer2Secret(final String key, final String secret
					, final String token, final String token_secret) {
		// Same signer and empty-token setting as makeConsumer.
		final OAuthConsumer consumer = makeConsumer(key, secret);
		// After this, signatures use both the consumer secret and the token secret.
		consumer.setTokenWithSecret(token, token_secret);
		return consumer;
	}
}
