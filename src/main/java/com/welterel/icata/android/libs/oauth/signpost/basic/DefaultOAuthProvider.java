package com.welterel.icata.android.libs.oauth.signpost.basic;

import com.welterel.icata.android.libs.oauth.signpost.OAuthProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import oauth.signpost.OAuth;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.exception.OAuthNotAuthorizedException;
import oauth.signpost.http.HttpParameters;
import oauth.signpost.http.HttpRequest;
import oauth.signpost.http.HttpResponse;

/**
 * HttpURLConnection用 OAuthプロバイダ (signpost-core)
 * <p>Each token request is a POST to its endpoint, signed by the consumer. With xAuth the access
 * token request carries the x_auth_* parameters in a form-encoded body; they are part of the
 * signature too.
 */
public class DefaultOAuthProvider extends oauth.signpost.basic.DefaultOAuthProvider
	implements OAuthProvider {

	private static final long serialVersionUID = 1L;

	/** xAuth */
	private boolean isXAuth = false;

	/** xAuthのボディ (アクセストークン要求中のみ) */
	private transient HttpParameters bodyXAuth = null;

	/**
	 * コンストラクタ
	 * @param requestTokenEndpointUrl リクエストトークンURL
	 * @param accessTokenEndpointUrl アクセストークンURL
	 * @param authorizationWebsiteUrl 認証ページURL
	 */
	public DefaultOAuthProvider(final String requestTokenEndpointUrl,
			final String accessTokenEndpointUrl, final String authorizationWebsiteUrl) {
		super(requestTokenEndpointUrl, accessTokenEndpointUrl, authorizationWebsiteUrl);
	}

	@Override
	public void setXAuth(final boolean isXAuth) {
		this.isXAuth = isXAuth;
	}

	/**
	 * アクセストークンの取得
	 * <p>xAuth: no request token is needed and the verifier is not used; customOAuthParams are
	 * the key/value pairs sent in the body (x_auth_username, x_auth_password, x_auth_mode).
	 * The token and secret of the reply are set on the consumer.
	 */
	@Override
	public synchronized void retrieveAccessToken(final oauth.signpost.OAuthConsumer consumer,
			final String oauthVerifier, final String... customOAuthParams)
		throws OAuthMessageSignerException, OAuthNotAuthorizedException,
			OAuthExpectationFailedException, OAuthCommunicationException {
		if (!isXAuth) {
			super.retrieveAccessToken(consumer, oauthVerifier, customOAuthParams);
			return;
		}
		final HttpParameters params = new HttpParameters();
		params.putAll(customOAuthParams, true);
		// The consumer signs them as additional parameters; sendRequest writes them as the body.
		bodyXAuth = params;
		try {
			retrieveToken(consumer, getAccessTokenEndpointUrl(), params);
		}
		finally {
			bodyXAuth = null;
		}
	}

	@Override
	protected HttpResponse sendRequest(final HttpRequest request) throws IOException {
		if (bodyXAuth != null) {
			final HttpURLConnection conn = (HttpURLConnection) request.unwrap();
			final byte[] body = formBody(bodyXAuth).getBytes(StandardCharsets.UTF_8);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", OAuth.FORM_ENCODED);
			conn.setRequestProperty("Content-Length", String.valueOf(body.length));
			conn.setFixedLengthStreamingMode(body.length);
			final OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			}
			finally {
				out.close();
			}
		}
		return super.sendRequest(request);
	}

	/**
	 * フォームボディの作成
	 * @param params パラメータ (キー・値ともパーセントエンコード済み)
	 * @return key=value&amp;...
	 */
	private static String formBody(final HttpParameters params) {
		final StringBuilder sb = new StringBuilder();
		for (final String key : params.keySet()) {
			for (final String value : params.get(key)) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(key).append('=').append(value);
			}
		}
		return sb.toString();
	}
}
