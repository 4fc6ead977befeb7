package com.welterel.icata.android.libs.oauth.signpost.basic;

import com.welterel.icata.android.libs.oauth.signpost.OAuthConsumer;
import com.welterel.icata.android.libs.oauth.signpost.exception.OAuthCommunicationException;
import com.welterel.icata.android.libs.oauth.signpost.exception.OAuthExpectationFailedException;
import com.welterel.icata.android.libs.oauth.signpost.exception.OAuthMessageSignerException;

import oauth.signpost.http.HttpRequest;

/**
 * HttpURLConnection用 OAuthコンシューマー (signpost-core)
 * <p>The signature goes into the Authorization header. It covers the oauth_* parameters and the
 * query of the URL (not a request body).
 */
public class DefaultOAuthConsumer extends oauth.signpost.basic.DefaultOAuthConsumer
	implements OAuthConsumer {

	private static final long serialVersionUID = 1L;

	/**
	 * コンストラクタ
	 * @param consumerKey コンシューマーキー
	 * @param consumerSecret コンシューマーシークレット
	 */
	public DefaultOAuthConsumer(final String consumerKey, final String consumerSecret) {
		super(consumerKey, consumerSecret);
	}

	/**
	 * リクエストの署名
	 * @param request 接続前のHttpURLConnection
	 * @return 署名したリクエスト
	 */
	@Override
	public synchronized HttpRequest sign(final Object request)
		throws OAuthMessageSignerException,
			OAuthExpectationFailedException,
			OAuthCommunicationException {
		try {
			return super.sign(request);
		}
		catch (oauth.signpost.exception.OAuthMessageSignerException e) {
			throw new OAuthMessageSignerException(e);
		}
		catch (oauth.signpost.exception.OAuthExpectationFailedException e) {
			throw new OAuthExpectationFailedException(e);
		}
		catch (oauth.signpost.exception.OAuthCommunicationException e) {
			throw new OAuthCommunicationException(e);
		}
	}
}
