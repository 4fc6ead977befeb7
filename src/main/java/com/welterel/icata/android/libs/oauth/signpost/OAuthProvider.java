package com.welterel.icata.android.libs.oauth.signpost;

/**
 * OAuthプロバイダ
 * <p>signpost-core (oauth.signpost.OAuthProvider) plus xAuth: the access token is asked for with
 * the user's credentials, without a request token.
 */
public interface OAuthProvider extends oauth.signpost.OAuthProvider {

	/**
	 * xAuthの設定
	 * @param isXAuth true: retrieveAccessToken sends its extra parameters as signed xAuth
	 *                parameters and needs no request token
	 */
	void setXAuth(boolean isXAuth);
}
