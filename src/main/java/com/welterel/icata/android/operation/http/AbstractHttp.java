/*
 * Runs an HTTP request through HttpURLConnection as an operation driven by an Arg object, retrying
 * on timeouts and I/O errors and following 301, 302 and 303 redirects by hand. httpExec resets the
 * result fields, merges extra request headers into reqHeader, and calls httpCore in a retry loop.
 * httpCore opens a fresh connection for each redirect hop, lets subclasses add to the request
 * through onRequest and onWrite, and records the response code, length, ETag, last-modified time
 * and charset. The body goes to onRead, which hands it to a listener from Arg or to readStream,
 * which buffers it as text for getResponse. The connection, stream and result fields are instance
 * state that each httpExec call overwrites, and httpClose (run from endExecute) releases whatever
 * closeInput left open.
 */
package com.welterel.icata.android.operation.http;

import com.welterel.icata.android.base.InterfaceAfter;
import com.welterel.icata.android.base.InterfaceInput;
import com.welterel.icata.android.base.InterfaceOutput;
import com.welterel.icata.android.base.InterfaceResponse;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppRuntimeException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.libs.oauth.signpost.exception.OAuthCommunicationException;
import com.welterel.icata.android.libs.oauth.signpost.exception.OAuthExpectationFailedException;
import com.welterel.icata.android.libs.oauth.signpost.exception.OAuthMessageSignerException;
import com.welterel.icata.android.operation.AbstractArgOperation;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.MapUtil;
import com.welterel.icata.android.util.MathUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.EnvUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public abstract class AbstractHttp
		<A extends AbstractHttp.Arg, R>
		extends AbstractArgOperation<A, R>
		implements InterfaceHttp,
					InterfaceResponse,
					InterfaceInput,
					InterfaceOutput,
					InterfaceAfter {

	/** isThrift時、HTTPレスポンスが200かつMIME TYPEがこの場合はメンテナンス等と判断しOAuth_503とする */
    public static final String MAINTENANCE_CONTENT_TYPE = "text/html";
    
    /**
     * System property name and value written once in the static block below; they turn off HTTP
     * keep-alive for the whole process.
     */
    private static final String SYSTEM_KEY_KEEPALIVE;
    private static final String SYSTEM_VAL_KEEPALIVE;
    /**
     * Defaults that clean() copies back into reqHeader. The constructor leaves reqHeader empty, so
     * these headers only appear after clean() has run.
     */
    private static final Map<String, String> DEF_REQ_HEADER;
	
	/**
	 * Per-request settings read by httpExec, httpCore and checkParameters; the constructor
	 * defaults apply unless a caller overwrites them.
	 */
	public static class Arg {

		public String url;
		public Method method;
		/**
		 * Both timeouts are passed straight to setConnectTimeout and setReadTimeout, where 0 means
		 * wait without limit.
		 */
		public int coTimeout;
		public int soTimeout;

		public boolean noException;
		/**
		 * When true, httpCore closes the body stream after onRead returns; when false the stream
		 * stays in _in for getResInput until httpClose.
		 */
		public boolean closeInput;
		public boolean ignoreHostname;
		public boolean ignoreX509;
		/**
		 * When false, a response outside 200..399 has its body read into the buffer and is then
		 * turned into an HTTP exception instead of reaching onRead.
		 */
		public boolean readError;

		/**
		 * Attempt limits for httpExec; a value below 1 is replaced with the default when the
		 * request starts.
		 */
		public int retryTimeout;
		public int retryIOError;

		public int sizeBuffer;
		/**
		 * Only used for sending methods: a positive value switches the connection to fixed-length
		 * streaming of exactly this many bytes.
		 */
		public long sizeOutput;

		/**
		 * A nonzero value becomes If-Modified-Since, and a non-empty ETag becomes If-None-Match,
		 * so the server may answer 304.
		 */
		public long lastModified;
		public String ETag;
		
		public boolean setLang;

		public Map<String, String> exHeader;

		public InterfaceResponse listenerResponse;
		public InterfaceInput listenerInput;
		public InterfaceAfter listenerAfter;

		public boolean useCache;

		/**
		 * Fallback used by getResCharset when the response declares no charset or one the JVM does
		 * not support.
		 */
		public String charset;
		
		public Arg() {
			
			url = null;
			method = null;
			coTimeout = 0;
			soTimeout = 0;
			noException = false;
			closeInput = true;
			ignoreHostname = false;
			ignoreX509 = true;
			readError = false;
			retryTimeout = DEF_RETRY_TIMEOUT;
			retryIOError = DEF_RETRY_IOERROR;
			sizeBuffer = DEF_BUFF_SIZE;
			sizeOutput = 0;
			lastModified = 0;
			ETag = null;
			setLang = false;
			exHeader = null;
			listenerResponse = null;
			listenerInput = null;
			listenerAfter = null;
			useCache = true;
			charset = "UTF-8";

		}

	}

    /**
     * Headers applied to every connection in the redirect loop. Entries persist across httpExec
     * calls until clean(), and a later put with the same key replaces the earlier value.
     */
    private final Map<String, String> reqHeader;
    private Map<String, List<String>> resHeader;
    
    private int resCode;
    private String resCharset;
    /**
     * Content length as reported by the connection, which is -1 when the server sends none.
     */
    private int resLength;
    /**
     * Value returned by onRead, so its meaning depends on the reader; readStream returns the
     * number of characters it appended.
     */
    private long resTotal;
    private String ETag;
    private long lastModified;
    private boolean isSuccess;
    
    /**
     * When set, a 200 response whose Content-Type is exactly MAINTENANCE_CONTENT_TYPE is rewritten
     * to 503, and enumError becomes OAuth_503.
     */
    public boolean isThrift;
    public EnumError enumError;

    private HttpURLConnection _con;
    private StringBuilder _sb;
    private InputStream _in;
    
    static {
    	SYSTEM_KEY_KEEPALIVE = "http.keepAlive";
    	SYSTEM_VAL_KEEPALIVE = Boolean.toString(false);
    	DEF_REQ_HEADER = new LinkedHashMap<String, String>();
    	// Process-wide side effect on first use of the class. Together with the "connection:
    	// close" default, it stops connections from being reused between requests.
    	System.setProperty(SYSTEM_KEY_KEEPALIVE, SYSTEM_VAL_KEEPALIVE);
    	DEF_REQ_HEADER.put("Accept-Encoding", "gzip,deflate,sdch");
    	DEF_REQ_HEADER.put("connection", "close");
    	// Also global: every HttpURLConnection in the process follows redirects automatically.
    	// That automatic following does not cross between http and https, which the manual loop in
    	// httpCore handles.
    	HttpsURLConnection.setFollowRedirects(true);
    	HttpURLConnection.setFollowRedirects(true);
    }
    
    AbstractHttp(final Class<A> clazz) {
    	super(clazz);
    	isThrift = false;
    	enumError = null;
    	reqHeader = new LinkedHashMap<String, String>();
    	resHeader = null;
    	resCode = 0;
    	resCharset = null;
    	resLength = 0;
    	resTotal = 0;
    	ETag = null;
    	lastModified = 0;
        isSuccess = false;
        _con = null;
        _in = null;
        _sb = null;
    }

	/**
	 * Does nothing for a null or empty key or a null value. The value is passed through
	 * FormatUtil.safeUs with xArg before being stored.
	 */
	protected final void addRequestHeader(final String key, String val, final Object... xArg) {
		if ((key != null) && (key.length() >= 1)) {
			if (val != null) {
				reqHeader.put(key, FormatUtil.safeUs(val, xArg));
			}
		}
	}
	
	// //////////////////////////////////////////////////////////////
	//
	//		取得系
	//

	public final int getResCode() {
		return resCode;
	}

	public final int getContentLength() {
		return resLength;
	}
	
	public final long getResTotal() {
		return resTotal;
	}
	
	public final String getResCharset() {
		return resCharset;
	}
	
	public final boolean isSuccess() {
		return isSuccess;
	}

	/**
	 * Treats 204 and 304 as "nothing new". Because both fall inside the 200..399 success range,
	 * isModified is true only for the other successful codes.
	 */
	protected boolean isNotModified() {
		switch (resCode) {
			case HttpURLConnection.HTTP_NO_CONTENT:
			case HttpURLConnection.HTTP_NOT_MODIFIED:
				return true;
			default:
				break;
		}
		return false;
	}

	public final boolean isModified() {
		return (isSuccess() && !isNotModified());
	}
	
	/**
	 * Empty until readStream has run; after a non-success response without readError, it holds the
	 * error body.
	 */
	public final String getResponse() {
		return (_sb != null ? _sb.toString() : "");
	}
	
	public final long getLastModified() {
		return lastModified;
	}

	public final String getETag() {
		return ETag;
	}
	
	public final boolean hasETag() {
		return (ETag != null && ETag.length() > 0);
	}
	

	public final Map<String, List<String>> getResHeaders() {
		return resHeader;
	}

	protected final List<String> getResHeader(final String key) {
		return ((resHeader == null) ? null : resHeader.get(key));
	}

	public final InputStream getResInput() {
		return _in;
	}

	// //////////////////////////////////////////////////////////////
	//
	//		実処理
	//

	public final long httpExec() throws AppException, InterruptedException {

		// // リザルトパラメータ
		clearCount();
		// Results from a previous call are cleared first, so a failure here never leaves stale
		// values behind.
		resCode = 0;
		resLength = 0;
		resCharset = null;
		resTotal = 0;
		isSuccess = false;
		lastModified = 0;
		ETag = null;
		resHeader = null;
		_sb = null;

		// // ループパラメータ
		int cntTimeout = 0;
		int cntError = 0;
		int limitTimeout = args().retryTimeout;
		int limitError = args().retryIOError;

		// // 不正設定値の置換
		if (limitTimeout < 1) {
			args().retryTimeout = (limitTimeout = DEF_RETRY_TIMEOUT);
		}
		if (limitError < 1) {
			args().retryIOError = (limitError = DEF_RETRY_IOERROR);
		}

		// // リクエストヘッダーのセット

		// 外部から渡されたヘッダー
		if (MapUtil.hasSize(args().exHeader)) {
			// Copied as given, not trimmed, and these entries stay in reqHeader for later calls on
			// this instance.
			reqHeader.putAll(args().exHeader);
		}

		// ETag対応ヘッダー
		if (StringUtil.hasLength(args().ETag)) {
			reqHeader.put("If-None-Match", args().ETag);
		}

		// Accept-Language
		if (args().setLang) {
			// Sends only the language code of the default locale, for example "ja", without a
			// region.
			reqHeader.put("Accept-Language", Locale.getDefault().getLanguage());
		}

		// // ループ処理
		boolean onErr = true;

		// Timeouts and other I/O errors are counted separately. With retryTimeout 3 and
		// retryIOError 2, two IOExceptions end the call even if no timeout has happened.
		while ((cntTimeout < limitTimeout) &&
				(cntError < limitError)) {

			LogD("  リトライ Timeout:" + "(" + cntTimeout + "/" + limitTimeout + ")" +
					", IO:" + "(" + cntError + "/" + limitError + ")" + "<<");

			// ネットワークの接続状態を確認しておく
			if (!EnvUtil.isConnected(MngApp.getApplicationContext())) {
				throw ExceptionUtil.makeApp(EnumError.Unconnected);
			}

			try {
				resTotal = httpCore();
				LogD("  HttpURLConnection" + "(" + resCode + ")" + " ... " + "total: " + resTotal + "<<");
				onErr = false;
				return resTotal;
			} catch (InterruptedException e) {
				LogV("  InterruptedException  :" + e + "<<");
				throw e;
			} catch (SocketTimeoutException e) {
				LogV("  SocketTimeoutException  :" + e + "<<");
				cntTimeout++;
				onErr = true;
				if (cntTimeout >= limitTimeout) {
					throw ExceptionUtil.makeHttp(e);
				}
			} catch (IOException e) {
				LogV("  (IOException)  :" + e + "<<");
				cntError++;
				onErr = true;
				if (cntError >= limitError) {
					throw ExceptionUtil.makeHttp(e);
				}
			} catch (AppException | AppRuntimeException e) {
				LogV("  AppException | AppRuntimeException :" + e + "<<");
				throw e;
			} catch (Exception e) {
				LogD("  HttpURLConnection" + "(12)   :" + resCode + "<<");
				e.printStackTrace();
				throw ExceptionUtil.makeHttp(e);
			} finally {
				LogD("  HttpURLConnection" + "()[" + resTotal + "]   :" + resCode + "<<");
				try {
					onAfter(onErr);
				} catch (IOException e) {
					LogV("  IOException  :" + e + "<<");
					e.printStackTrace();
				}
			}

		}

		LogD("  HttpURLConnection" + "(999)[" + resTotal + "]   :" + resCode + "<<");

		return resTotal;
	}

	/**
	 * Safe to call repeatedly: each resource is released at most once and then set to null.
	 * httpCore calls it before every connection it opens.
	 */
	public final void httpClose() {
		if (_in != null) {
			try {
				_in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			_in = null;
		}
		if (_con != null) {
			_con.disconnect();
			_con = null;
		}
	}

	// //////////////////////////////////////////////////////////////
	//
	//		通知系
	//

	@Override
	public void clean() {
		// Resets to the defaults, dropping headers added by earlier requests, including any Cookie
		// taken from a redirect.
		reqHeader.clear();
		reqHeader.putAll(DEF_REQ_HEADER);
		super.clean();
	}

	// //////////////////////////////////////////////////////////////
	//
	//		標準処理
	//

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
    	LogD("  checkParameters  args().url :" + args().url + "<<");
    	LogD("  checkParameters  args().method :" + args().method + "<<");
		assertNoLength("URL is none.", args().url);
		assertNullOne("method is null." , args().method);
		assertTrue("buffer size is too small." , args().sizeBuffer < MIN_BUFF_SIZE);
		if (args().exHeader != null) {
			for (final Map.Entry<String, String> entry : args().exHeader.entrySet()) {
				// The key and value are trimmed only for checking; httpExec copies the original
				// untrimmed entries into the request.
				String key = StringUtil.trim(entry.getKey());
				String value = StringUtil.trim(entry.getValue());
				assertNoLength("Header key is invalid.", key);
				assertTrue("Header value is invalid.", (value != null && value.matches("(.*[\\r\\n]+.*)+")));
			}
		}
	}

	@Override
	protected void errExecute(final Exception e) throws Exception {
		// With noException, a failure is only logged, so the caller has to inspect getResCode and
		// isSuccess to notice it.
		if (args().noException) {
			// 例外は無視する
			LogD(
					"[[No Exception HTTP]]" + " : " + getClass().getSimpleName() + "(" + e + ")"
					);
		} else {
			super.errExecute(e);
		}
	}

	@Override
	protected void endExecute() throws Exception {
		super.endExecute();
		httpClose();
	}

	@Override
	public boolean onResponse(final HttpURLConnection con, final boolean isOK) throws Exception {
		// With no listener this returns true, so the first response that is not a redirect ends
		// the loop in httpCore. A listener returning false makes httpCore request the same URL
		// again.
		return
				(args().listenerResponse == null) ||
				(args().listenerResponse.onResponse(con, isOK));
	}

	@Override
	public long onRead(final InputStream is, final String charset, final boolean isOK) throws java.lang.Exception {
		// A listener replaces readStream completely, so getResponse stays empty unless the
		// listener fills it some other way.
		return (
				(args().listenerInput != null) ?
					args().listenerInput.onRead(is, charset, isOK) :
					readStream(is, charset)
				);
	}

	@Override
	public void onAfter(final boolean onErr) throws IOException, AppException {
		if (args().listenerAfter != null) {
			args().listenerAfter.onAfter(onErr);
		}
	}

	// //////////////////////////////////////////////////////////////
	//
	//		内部メソッド
	//

	private long readStream(final InputStream is, final String charset) throws IOException {
		LogD("----(readStream)----[START]-----------");
		// Replaces any earlier buffer. The stream is decoded with the given charset and read until
		// the end in chunks of at most sizeBuffer characters.
		_sb = new StringBuilder();
		final int sizeBuf = args().sizeBuffer;
		long nAll = 0;
		final char[] buff = new char[sizeBuf];
		final InputStreamReader ir = new InputStreamReader(is, charset);
		final BufferedReader br = new BufferedReader(ir);
		int n;
		while ((n = br.read(buff, 0, sizeBuf)) > -1) {
			if (n > 0) {
				_sb.append(buff, 0, n);
				nAll += n;
			}
		}
		LogD(">>>" + getResponse() + "<<<");
		LogD("----(readStream)----[END](" + nAll + ":byte)-----------");
		return nAll;
	}

	/**
	 * For a Content-Type such as text/html; charset="Shift_JIS", the quotes are stripped and
	 * Charset gives the canonical name. A missing or unsupported name falls back to
	 * args().charset, which defaults to UTF-8.
	 */
	private String getResCharset(final URLConnection con) {
		if (con == null) return null;
		String strCharset = null;
		final String strMime = con.getContentType(); 
		strCharset = getHeaderType(strMime, "charset");
		if (strCharset != null && strCharset.length() >= 2 && strCharset.startsWith("\"") && strCharset.endsWith("\"")) {
			strCharset = strCharset.substring(1, strCharset.length() - 1);
		}
		LogV("  content-type  :" + con.getContentType() + "<<");
		LogV("  Charset       :" + strCharset + "<<");
		if (!StringUtil.hasLength(strCharset)) {
			return args().charset;
		} else if (!Charset.isSupported(strCharset)) {
			return args().charset;			
		} else {
			return Charset.forName(strCharset).name();	
		}
	}

	/**
	 * For "text/html; charset=UTF-8", the parts split on ';' are "text/html" and " charset=UTF-8".
	 * Only the second has '=', and its trimmed key matches, giving "UTF-8". If several parts
	 * match, the last one wins.
	 */
	private String getHeaderType(final String strHeader, final String name) {
		if (strHeader == null || name == null) return null;
		String value = null;
		if (strHeader.contains(name)) {
			final String[] strTypes = strHeader.split(";");
			String strType = null;
			for (int i = 0; i < strTypes.length; i++) {
				final String[] strValues = strTypes[i].split("=");
				if (strValues.length >= 2) {
					strType = strValues[0].trim();
					if (name.equals(strType)) {
						value = strValues[1].trim();
					}
				}
			}
		}
		return value;
	}

	private long httpCore() throws Exception {

		httpClose();

		onConnect();

		String strURL = args().url;
		Authenticator auth = makeProxyAuth();
		Proxy proxy = makeProxyInet();
		// Caps the number of connections per attempt, so a redirect cycle stops after
		// DEF_RETRY_REDIRECT hops. The last response is then processed as is.
		final int NLoop = DEF_RETRY_REDIRECT; // 無限ループの回避

		if (auth != null) {
			Authenticator.setDefault(auth);
		}

		// リダイレクト処理
		for (int i = 0; i < NLoop; i++) {

			// A redirect without a Location header leaves strURL null, which ends the loop and
			// keeps the redirect response as the result.
			if (strURL == null) break;

			LogV(" リダイレクトループ" + "(" + i + ") :" + strURL + "<<");

			// リダイレクト時に異なるHttp・Httpsを選択してもいいように
			httpClose();
			final URI uri = URI.create(strURL);

			if (proxy != null) {
				_con = (HttpURLConnection)uri.toURL().openConnection(proxy);
			} else {
				_con = (HttpURLConnection)uri.toURL().openConnection();
			}

			if (_con instanceof HttpsURLConnection) {
				final HttpsURLConnection vCon = (HttpsURLConnection)_con;
			}

			// All request settings must be applied before connect(); HttpURLConnection rejects
			// changes once it is connected.
			_con.setUseCaches(args().useCache);

			if (args().lastModified != 0) {
				_con.setIfModifiedSince(args().lastModified);
			}

			for (final Map.Entry<String, String> entry : reqHeader.entrySet()) {
				_con.setRequestProperty(entry.getKey(), entry.getValue());
			}

			_con.setConnectTimeout(args().coTimeout);
			_con.setReadTimeout(args().soTimeout);
	        _con.setRequestMethod(args().method.toString());
			_con.setDoOutput(args().method.isSend());
			_con.setDoInput(true);

			if (args().method.isSend() &&
					(args().sizeOutput > 0)) {
				_con.setFixedLengthStreamingMode(args().sizeOutput);
			}

			LogV("  onRequest() :" + _con + "<<");

			onRequest(_con);
			
			LogV("  getRequestProperties() :" + _con.getRequestProperties() + "<<");
			
			_con.connect();

			// The body is written after connect() but before getResponseCode(), which is the call
			// that sends the request and waits for the reply.
			if (args().method.isSend()) {
				onWrite(_con.getOutputStream());
			}

			resCode = _con.getResponseCode();
			resLength = _con.getContentLength();
			lastModified = _con.getLastModified();
			ETag = _con.getHeaderField("ETag");
			resCharset = getResCharset(_con);
			if (isThrift) {
				if (resCode == HttpURLConnection.HTTP_OK && 
						MAINTENANCE_CONTENT_TYPE.equals(_con.getContentType())) {
					// The rewrite happens before isSuccess is computed, so such a response is
					// treated as a failure.
					resCode = HttpURLConnection.HTTP_UNAVAILABLE;
					enumError = EnumError.OAuth_503;
				}
			}
			
			// Success means 200 through 399, so 304 and unfollowed 3xx codes also count as
			// success.
			isSuccess = MathUtil.isInRange(resCode,
					HttpURLConnection.HTTP_OK,
					399);
			boolean isReDirect= MathUtil.isIn(resCode, new int[] {
					HttpURLConnection.HTTP_MOVED_PERM,
					HttpURLConnection.HTTP_MOVED_TEMP,
					HttpURLConnection.HTTP_SEE_OTHER});
	
			LogV("  RESPONS CODE      :" + resCode + "<<");
			LogV("  RESPONS CHARSET   :" + resCharset + "<<");
			LogV("  getHeaderFields() :" + _con.getHeaderFields() + "<<");
			LogD("  isSuccess    :" + isSuccess + "<<");
			LogD("  isRedirect   :" + isReDirect + "<<");
			
			if (isReDirect) {
				strURL = _con.getHeaderField("Location");
				final String strCookie = _con.getHeaderField("Set-Cookie");
				LogD("  Location    :" + strURL + "<<");
				LogD("  Set-Cookie  :" + strCookie + "<<");
				// The cookie from the redirect response is sent with the next hop. Only the first
				// Set-Cookie header value is taken.
				if (StringUtil.hasLength(strCookie)) {
					reqHeader.put("Cookie", strCookie);
				}
			} else if (onResponse(_con, isSuccess)) {
				break;
			}

		}

		// Taken from the last connection of the loop, which is the response that onRead or the
		// error path will see.
		resHeader = _con.getHeaderFields();

		if (resCode == HttpURLConnection.HTTP_NO_CONTENT) {
			return 0;
		}

		// A failed response's body is only available from getErrorStream, which may be null. In
		// that case the call returns 0 without raising an error.
		_in = (isSuccess ? _con.getInputStream() : _con.getErrorStream());
		if (_in == null) return 0;
		try {
			// Only gzip is unwrapped, even though the default Accept-Encoding also offers deflate
			// and sdch.
			if ("gzip".equalsIgnoreCase(_con.getContentEncoding())) {
				_in = new GZIPInputStream(_in);
			}
			_in = new BufferedInputStream(_in);
			if (!isSuccess &&
					!args().readError) {
				readStream(_in, resCharset);
				// Reached only after the error body has been buffered, so getResponse can show it
				// when the exception is handled.
				throw ExceptionUtil.makeHttp(resCode, null);
			} else {
				return onRead(_in, resCharset, isSuccess);
			}
		} finally {
			// Runs on both the return and the throw path, so with closeInput set, no body stream
			// outlives httpCore.
			if ((args().closeInput) && (_in != null)) {
				_in.close();
				_in = null;
			}
		}
	}

	private Authenticator makeProxyAuth() {
		return null;
	}

	private Proxy makeProxyInet() {
		return null;
	}

	/**
	 * Hook run once per httpCore call, before any connection is opened; the default does nothing.
	 */
	void onConnect() throws IOException, AppException {
	}

	/**
	 * Hook run on each connection after the standard properties are set and before connect(), so
	 * it can still add headers or sign the request.
	 */
	void onRequest(final HttpURLConnection con) throws IOException, OAuthCommunicationException,
			OAuthExpectationFailedException, OAuthMessageSignerException {
	}

	/**
	 * Default for sending methods writes nothing and reports 0; subclasses write the request body
	 * here.
	 */
	@Override
	public long onWrite(final OutputStream os) throws Exception {
		return 0;
	}

}
