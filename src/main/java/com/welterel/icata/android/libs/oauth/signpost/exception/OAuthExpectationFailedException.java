/*
 * Rethrows signpost-core's missing-precondition failure as this package's type for
 * DefaultOAuthConsumer.sign, keeping the message.
 */
package com.welterel.icata.android.libs.oauth.signpost.exception;

/**
 * 署名の前提不足 (キー・シークレット未設定など) (signpost-core)
 */
public class OAuthExpectationFailedException extends oauth.signpost.exception.OAuthExpectationFailedException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param e signpost-coreの例外 (メッセージを引き継ぐ)
	 */
	public OAuthExpectationFailedException(final oauth.signpost.exception.OAuthExpectationFailedException e) {
		super(e.getMessage());
		// Linking the original as the cause keeps its stack trace behind this one.
		initCause(e);
	}
}
