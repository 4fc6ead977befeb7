package com.welterel.icata.android.libs.oauth.signpost;

import com.welterel.icata.android.libs.oauth.signpost.exception.OAuthCommunicationException;
import com.welterel.icata.android.libs.oauth.signpost.exception.OAuthExpectationFailedException;
import com.welterel.icata.android.libs.oauth.signpost.exception.OAuthMessageSignerException;

import oauth.signpost.http.HttpRequest;

/**
 * OAuthコンシューマー
 * <p>signpost-core (oauth.signpost.OAuthConsumer) of which sign(connection) throws the exceptions
 * of this package, so callers catch the app's own types.
 */
public interface OAuthConsumer extends oauth.signpost.OAuthConsumer {

	/**
	 * リクエストの署名 (HttpURLConnection)
	 * @param request 接続前のリクエスト
	 * @return 署名したリクエスト
	 */
	@Override
	HttpRequest sign(Object request)
		throws OAuthMessageSignerException,
			OAuthExpectationFailedException,
			OAuthCommunicationException;
}
