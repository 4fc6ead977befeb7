/*
 * Holds the settings shared by RPC store classes: a base URL, client header values, optional proxy
 * credentials and two timeouts. It turns them into a fresh Thrift transport on each getTTransport
 * call. The setters only change fields, so values must be set before a transport is built if they
 * are to reach it.
 */
package com.welterel.icata.android.thriftapi;

import java.util.ResourceBundle;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * RPCサービス全般上位クラス
 *
 */
public abstract class AbstractStore {
	private String rpcUrl; // RPCサービス全般ベースURL

	private ResourceBundle resource = null;

	protected static final int KEY_LEN = 36; // 配信キーLENGTH

	/**
	 * Has no setter here, so it stays 0 unless a subclass assigns it before getTTransport copies
	 * it into the transport arguments.
	 */
	protected int androidBuildVersionSdkInt;

	protected String mOs = null;
	protected String mPlatform = null;
	protected String mVersion = null;
	protected String mClientId = null;
	protected String mAppName = null;
	protected String mCustomId = null;


	protected String proxyurl = null;
	protected int proxyport = 0;
	protected String proxyuser = null;
	protected String proxypass = null;

	/**
	 * Only the five-argument constructor sets this to true; the one-argument form leaves the proxy
	 * fields at null and 0.
	 */
	protected boolean use_proxy = false;

	/**
	 * Copied into the transport as coTimeout and soTimeout; both start at 30000 until setTimeoutCo
	 * or setTimeoutSo changes them.
	 */
	protected int timeoutCo = 30000;
	protected int timeoutSo = 30000;
	/**
	 * コンストラクタ
	 *
	 * @param rpcUrl
	 *            RPCサービス全般ベースURL
	 */
	public AbstractStore(String rpcUrl) {
		this.rpcUrl = rpcUrl;
	}

	/**
	 * コンストラクタ
	 *
	 * @param rpcUrl
	 *            RPCサービス全般ベースURL
	 * @param proxyurl
	 *            プロキシURL
	 * @param proxyport
	 *            プロキシPort
	 * @param proxyuser
	 *            プロキシユーザー
	 * @param proxypass
	 *            プロキシパスワード
	 */
	public AbstractStore(String rpcUrl, String proxyurl, int proxyport, String proxyuser, String proxypass) {
		this.rpcUrl = rpcUrl;
		this.proxyurl = proxyurl;
		this.proxyport = proxyport;
		this.proxyuser = proxyuser;
		this.proxypass = proxypass;
		this.use_proxy = true;
	}

	/**
	 * A token of abc gives Bearer abc; a null token gives a null value, which is still passed to
	 * addReqHeader.
	 */
	private String getAuthorizationHeaderValue(String token) {
		String value = null;

		if ( token != null ) {
			value = String.format("Bearer %s", token);
		}

		return value;
	}

	/**
	 * RPC通信用TTransportオブジェクトの取得
	 *
	 * @return RPC通信用TTransportオブジェクト
	 */
	protected TTransport getTTransport(String token) throws TTransportException {
		// A new transport is built on every call, so settings changed later affect only transports
		// built afterwards.
		ICataTTransport transport = new ICataTTransport();
		if (this.use_proxy) {
			transport.setProxy(proxyurl,proxyport,proxyuser,proxypass);
		}
		transport.args().url = getRpcUrl();
		// Header values not set through the setters are passed in as null.
		transport.addReqHeader("Authorization", getAuthorizationHeaderValue(token));
		transport.addReqHeader("X-iCata-OS", mOs );
		transport.addReqHeader("X-iCata-Platform", mPlatform );
		transport.addReqHeader("X-iCata-Version", mVersion );
		transport.addReqHeader("X-iCata-Client-ID", mClientId );
		transport.addReqHeader("X-iCata-App-Name", mAppName );
		transport.addReqHeader("X-iCata-Custom-ID", mCustomId );

		transport.args().coTimeout = timeoutCo;
		transport.args().soTimeout = timeoutSo;
		transport.args().androidBuildVersionSdkInt = androidBuildVersionSdkInt;

		return transport;
	}

	/**
	 * RPCサービス全般ベースURL取得
	 *
	 * @return RPCサービス全般ベースURL
	 */
	public String getRpcUrl() {
		return rpcUrl;
	}

	/**
	 * RPCサービス全般ベースURL設定
	 *
	 * @param rpcUrl
	 *            RPCサービス全般ベースURL
	 */
	public void setRpcUrl(String rpcUrl) {
		this.rpcUrl = rpcUrl;
	}

	public ResourceBundle getResource() {
		return resource;
	}

	public void setResource(ResourceBundle resource) {
		this.resource = resource;
	}

	public void setOs(String os) {
		this.mOs = os;
	}

	/**
	 * The parameter is named version, but the value becomes the X-iCata-Platform header.
	 */
	public void setPlatform(String version) {
		this.mPlatform = version;
	}

	public void setVersion(String version) {
		this.mVersion = version;
	}

	public void setClientId(String clientId) {
		this.mClientId = clientId;
	}

	public void setAppName(String appName) {
		this.mAppName = appName;
	}

	public void setCustomId(String customId) {
		this.mCustomId = customId;
	}

	public void setTimeoutCo(int timeoutCo) {
		this.timeoutCo = timeoutCo;
	}

	public void setTimeoutSo(int timeoutSo) {
		this.timeoutSo = timeoutSo;
	}
}
