/*
 * Rethrows signpost-core's signing failure as this package's type, so DefaultOAuthConsumer.sign
 * callers catch the app's exception.
 */
package com.welterel.icata.android.libs.oauth.signpost.exception;

/**
 * 署名エラー (signpost-core)
 */
public class OAuthMessageSignerException extends oauth.signpost.exception.OAuthMessageSignerException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param e signpost-coreの例外 (メッセージを引き継ぐ)
	 */
	public OAuthMessageSignerException(final oauth.signpost.exception.OAuthMessageSignerException e) {
		super(e.getMessage());
		// The original stays reachable through getCause.
		initCause(e);
	}
}
