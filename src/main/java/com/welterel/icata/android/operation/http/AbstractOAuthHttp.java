/*
 * Adds optional OAuth signing to the HTTP operation base. On each execution, checkedExecute builds
 * a consumer from the service ID in the arguments, and onRequest later signs the connection with
 * it. The consumer is a field shared by these two steps, so checkedExecute has to run before
 * onRequest for any signing to happen. When no consumer can be built, requests are sent unsigned.
 */
package com.welterel.icata.android.operation.http;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.libs.oauth.signpost.OAuthConsumer;
import com.welterel.icata.android.libs.oauth.signpost.exception.OAuthCommunicationException;
import com.welterel.icata.android.libs.oauth.signpost.exception.OAuthExpectationFailedException;
import com.welterel.icata.android.libs.oauth.signpost.exception.OAuthMessageSignerException;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.lib.OAuthUtil;

import java.net.HttpURLConnection;

/** abstract OAuth http. */
public abstract class AbstractOAuthHttp<
	A extends AbstractOAuthHttp.Arg,
	R>
	extends AbstractHttp<A, R> {

	/** sign */
	private OAuthConsumer consumer = null;

	protected AbstractOAuthHttp(Class<A> clazz) {
		super(clazz);
	}

	protected void checkedExecute() throws Exception {
		// The base checks run first. The consumer is then rebuilt on every execution, so one from
		// an earlier run is replaced, with null when the current arguments give no usable service.
		super.checkedExecute();

		// サインの構築
		consumer = makeConsumer(args().oauthid);
	}

	void onRequest(HttpURLConnection conn)
		throws OAuthCommunicationException,
			OAuthExpectationFailedException,
			OAuthMessageSignerException {

		// A null consumer means the connection goes out with no OAuth signature.
		if (consumer != null) {
			consumer.sign(conn);
		}
	}

	// ***** PRIVATE *********************************** **//

	/**
	 * OAuthコンシューマーの作成
	 * @param servId サービスID
	 * @return コンシューマー (作成できない場合はnull)
	 */
	private OAuthConsumer makeConsumer(String servId) {
		// Each check below returns null at the first missing piece: no service ID, no stored user
		// entry for it, an empty token or secret, or no service settings. Only when all of these
		// are present is a consumer made from the service app key and the user's token and secret.
		LogD("  ((makeConsumer)) serviceid  :" + servId + "<<");
		
		// OAuth認証のサービス判定
		if (servId == null) {
			return null;
		}

		// OAuthトークンチェック
		Structs.MyService my = BeanMy.getMyService(servId);
		if (my == null) {
			return null;
		}
		// The token and secret are logged as "****" or null, so the log shows only whether they
		// are present.
		LogD("  ((makeConsumer)) my.token  :" + (my.token != null ? "****" : null) + "<<");
		LogD("  ((makeConsumer)) my.secret :" + (my.secret != null ? "****" : null) + "<<");
		if (!StringUtil.hasLength(my.token, my.secret)) {
			return null;
		}

		// OAuth認証設定
		Beans.ServiceVolume service = BeanMy.getService(servId);
		if (service == null) {
			return null;
		}

		// OAuthコンシューマーの作成
		OAuthConsumer consumer = OAuthUtil.makeConsumer2Secret(
			service.appkey, "CONSUMER_SECRET_PLACEHOLDER",
			my.token, my.secret);
		return consumer;
	}

	/** arguments. */
	public static class Arg 
		extends AbstractHttp.Arg {

		/** OAuthサービスID */
		public String oauthid = null;

		public Arg() {
		}
	}

}
