/*
 * Rethrows signpost-core's communication failure as this package's type, keeping its message and
 * response body.
 */
package com.welterel.icata.android.libs.oauth.signpost.exception;

/**
 * 通信エラー (signpost-core)
 */
public class OAuthCommunicationException extends oauth.signpost.exception.OAuthCommunicationException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param e signpost-coreの例外 (メッセージとレスポンスボディを引き継ぐ)
	 */
	public OAuthCommunicationException(final oauth.signpost.exception.OAuthCommunicationException e) {
		super(e.getMessage(), e.getResponseBody());
		// The wrapped exception stays reachable as the cause, with its own stack trace.
		initCause(e);
	}
}
