/*
 * Carries Thrift calls over HTTP POST. Bytes written by the protocol are buffered until flush(),
 * which checks the URL and runs runExecute(). runExecute() resets the per-call state, builds
 * headers from the class defaults plus the Arg extras, and retries on timeouts and I/O errors.
 * httpConnect() opens the connection, posts the buffer, follows 301/302/303 redirects by hand, and
 * keeps the response body for read(), wrapped for gzip and buffering. All settings come from the A
 * instance made by reflection in the constructor, so subclasses set up a call by filling args()
 * before flush().
 */
package com.welterel.icata.android.thriftapi;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * 抽象サーバ通信クラス
 */
abstract class AbstractTTransport<A extends AbstractTTransport.Arg> extends TTransport {
	private static final String HTTP_REQ_KEY_COOKIE = "Cookie";
	private static final String HTTP_REQ_KEY_ETAG = "If-None-Match";
	private static final String HTTP_REQ_KEY_CACHE = "Cache-Control";
	private static final String HTTP_REQ_KEY_CONTENT = "Content-Type";
	private static final String HTTP_REQ_KEY_ACCEPT_EN = "Accept-Encoding";
	private static final String HTTP_REQ_KEY_ACCEPT = "Accept";
	private static final String HTTP_REQ_KEY_USER = "User-Agent";
	private static final String HTTP_REQ_KEY_LANG = "Accept-Language";
	private static final String HTTP_REQ_KEY_CONNECTION = "connection";
	private static final String HTTP_REQ_METHOD_POST = "POST";
	private static final String HTTP_REQ_VAL_APP = "application/x-thrift";
	private static final String HTTP_REQ_VAL_ACCEPT_EN = "gzip,deflate,sdch";
	private static final String HTTP_REQ_VAL_CACHE = "no-transform";
	private static final String HTTP_REQ_VAL_CONNECTION = "close";
	/**
	 * Headers shared by all instances; a LinkedHashMap so they are applied in the order the static
	 * block puts them.
	 */
	private static final Map<String, String> DEF_REQ_HEADER = new LinkedHashMap<String, String>();

	private static final String HTTP_RES_KEY_LOCATION = "Location";
	private static final String HTTP_RES_KEY_ETAG = "ETag";
	private static final String HTTP_RES_KEY_COOKIE = "Set-Cookie";
	private static final String HTTP_RES_VAL_GZIP = "gzip";
	/**
	 * Headers for the current call, rebuilt by runExecute() from DEF_REQ_HEADER and exHeader, then
	 * extended in httpConnect() with If-None-Match, Accept-Language and any cookie from a
	 * redirect.
	 */
	private final Map<String, String> reqHeader = new LinkedHashMap<String, String>();
	private Map<String, List<String>> resHeader = null;
	private int resCode = 0;
	private String resCharset = null;
	private int resLength = 0;
	private long resTotal = 0;
	private String ETag = null;
	private long lastModified = 0;
	private boolean isSuccess = false;
	/**
	 * Connection of the latest pass; replaced on each redirect pass and released by close().
	 */
	private HttpURLConnection _con = null;
	private final ByteArrayOutputStream _buff = new ByteArrayOutputStream();
	/**
	 * Response body left by the last runExecute(), gzip-decoded when needed and buffered; read()
	 * fails while it is null.
	 */
	private InputStream _in = null;
	private A args = null;
	private final Class<A> clsA;
	private final static String HTTP_HEAD_VAL_CHARSET = "charset";
	private final static String HTTP_HEAD_SPLIT_EQ = "=";
	private final static String HTTP_HEAD_SPLIT_END = ";";
	private final static String DEF_CHARSET = "UTF-8";
	private final static String SYSTEM_KEY_KEEPALIVE = "http.keepAlive";
	private static final int DEF_RETRY_TIMEOUT = 1;
	private static final int DEF_RETRY_IOERROR = 2;
	private static final int DEF_RETRY_REDIRECT = 3;
	private static final int ANDROID_BUILD_VERSION_CODES_LOLLIPOP = 21;
	private static final int ANDROID_BUILD_VERSION_CODES_JELLY_BEAN = 16;

	static {
		// Turns off HTTP keep-alive for the whole process, matching the Connection: close header,
		// so each call opens a fresh socket.
		System.setProperty(SYSTEM_KEY_KEEPALIVE, Boolean.toString(false));
		DEF_REQ_HEADER.put(HTTP_REQ_KEY_ACCEPT_EN, HTTP_REQ_VAL_ACCEPT_EN);
		DEF_REQ_HEADER.put(HTTP_REQ_KEY_ACCEPT, HTTP_REQ_VAL_APP);
		DEF_REQ_HEADER.put(HTTP_REQ_KEY_CONTENT, HTTP_REQ_VAL_APP);
		DEF_REQ_HEADER.put(HTTP_REQ_KEY_CACHE, HTTP_REQ_VAL_CACHE);
		DEF_REQ_HEADER.put(HTTP_REQ_KEY_USER, "Java/THttpClient");
		DEF_REQ_HEADER.put(HTTP_REQ_KEY_CONNECTION, HTTP_REQ_VAL_CONNECTION);
		// These are static switches of the URL connection classes, so they affect every connection
		// in the process, not only this transport.
		HttpsURLConnection.setFollowRedirects(true);
		HttpURLConnection.setFollowRedirects(true);
	}

	/*
	 * コンストラクタ
	 */
	AbstractTTransport(Class<A> cls) {
		clsA = cls;
		cleanArgs();
	}

	public final A args() {
		return args;
	}

	/**
	 * Creates a fresh A through its public no-argument constructor; on any reflection failure the
	 * trace is printed and args keeps its previous value, which is null when called from the
	 * constructor.
	 */
	private void cleanArgs() {
		try {
			if (clsA != null) {
				args = clsA.getConstructor().newInstance();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public final boolean isSuccess() {
		return isSuccess;
	}

	/**
	 * データ書き込み
	 * 
	 * @param out
	 * @return
	 * @throws Exception
	 */
	public final long onWrite(OutputStream out) throws Exception {
		// The buffer is kept until flush() ends, so a retry or a redirect sends the same body
		// again. The stream is closed even when the write fails.
		long len = 0;
		try {
			len = _buff.size();
			_buff.writeTo(out);
			out.flush();
		} finally {
			if (out != null) {
				out.close();
			}
		}
		return len;
	}

	@Override
	public void open() {
	}

	@Override
	public void close() {
		// Releases the response stream and the connection; runExecute() calls this first, so a new
		// call drops whatever body the previous one left unread.
		if (_in != null) {
			try {
				_in.close();
			} catch (java.io.IOException e) {
				// ignore
			}
			_in = null;
		}
		if (_con != null) {
			_con.disconnect();
			_con = null;
		}
	}

	@Override
	public boolean isOpen() {
		// Always reports open, since each flush() makes its own connection and open() does
		// nothing.
		return true;
	}

	@Override
	public int read(byte[] buf, int off, int len) throws TTransportException {
		if (_in == null) {
			throw new TTransportException("Response buffer is empty, no request.");
		}
		try {
			final int ret = _in.read(buf, off, len);
			// End of stream becomes an exception, so a Thrift reader asking for more bytes than
			// the response holds fails instead of looping.
			if (ret == -1) {
				throw new TTransportException("No more data available.");
			}
			return ret;
		} catch (IOException iox) {
			throw new TTransportException(iox);
		}
	}

	@Override
	public void write(byte[] buf, int off, int len) {
		// Only collects the request; nothing goes to the network until flush().
		_buff.write(buf, off, len);
	}

	@Override
	public void flush() throws TTransportException {
		checkParameters();
		try {
			runExecute();
		} finally {
			// Cleared whether the call succeeds or throws, so the next message starts from an
			// empty buffer.
			_buff.reset();
		}
	}

	protected void checkParameters() throws TTransportException {
		if (args().url == null || args().url.length() < 10) {
			throw new TTransportException("URL is none.");
		}
	}

	public final boolean runExecute() throws TTransportException {
		// Clears everything left by an earlier call, so the response fields describe this request
		// only.
		reqHeader.clear();
		reqHeader.putAll(DEF_REQ_HEADER);
		resHeader = null;
		resCode = 0;
		resLength = 0;
		resCharset = null;
		resTotal = 0;
		close();
		isSuccess = false;
		lastModified = 0;
		ETag = null;

		// Values below 1 fall back to the defaults and are written back into args. With
		// retryTimeout 1 a timeout is not retried; with retryIOError 2 another I/O error gets one
		// second try.
		if (args().retryTimeout < 1) {
			args().retryTimeout = DEF_RETRY_TIMEOUT;
		}
		if (args().retryIOError < 1) {
			args().retryIOError = DEF_RETRY_IOERROR;
		}
		int cntTimeout = 0;
		int cntIOError = 0;
		if (args().exHeader != null && args().exHeader.size() > 0) {
			reqHeader.putAll(args().exHeader);
		}
		// タイムアウト・IOエラー時のみリトライする
		while (cntTimeout < args().retryTimeout && cntIOError < args().retryIOError) {
			try {
				_in = httpConnect();
				return _in != null;
			} catch (InterruptedException ex) {
				errExecute(ex);
				break;
			} catch (SocketTimeoutException tex) {
				// SocketTimeoutException is an IOException, so this catch must stay before the
				// IOException one or timeouts would be counted as I/O errors.
				cntTimeout++;
				if (cntTimeout < args().retryTimeout) {
					continue;
				}
				// If errExecute() does not throw, the loop still ends, because the counter has now
				// reached its limit.
				errExecute(tex);
			} catch (IOException iox) {
				cntIOError++;
				if (cntIOError < args().retryIOError) {
					continue;
				}
				errExecute(iox);
			} catch (Exception ex) {
				// Any other failure, such as a malformed URL, is reported once and never retried.
				ex.printStackTrace();
				errExecute(ex);
				break;
			}
		}
		return _in != null;
	}

	protected void errExecute(Exception ex) throws TTransportException {
		// With ignoreException set, the failure is only logged. runExecute() then returns false
		// and flush() completes, so the error shows up later when read() finds no response.
		if (!args().ignoreException) {
			throw new TTransportException(ex);
		} else {
			System.err.println("[[No Exception HTTP]] : " + (this.getClass().getSimpleName()) + "(" + ex + ")");
		}
	}

	/**
	 * レスポンスボディ文字列エンコーティングタイプ
	 * 
	 * @param con
	 * @return 文字列エンコーティングタイプ
	 */
	private String getResCharset(URLConnection con) {
		if (con == null) {
			return null;
		}
		// Uses the charset parameter of Content-Type. It falls back to args().charset when that
		// parameter is absent, unsupported or not a legal charset name.
		final String type = getHeaderType(con.getContentType(), HTTP_HEAD_VAL_CHARSET);
		if (type == null || type.length() < 1) {
			return args().charset;
		}
		try {
			if (!Charset.isSupported(type)) {
				return args().charset;
			}
		} catch (IllegalArgumentException e) {
			return args().charset;
		}
		// Returns the canonical name, so "utf-8" in the header is stored as "UTF-8".
		return Charset.forName(type).name();
	}

	/**
	 * ヘッダータイプ取得
	 * 
	 * @param head
	 * @param key
	 * @return タイプ文字列
	 */
	private String getHeaderType(String head, String key) {
		if (head == null || key == null) {
			return null;
		}
		if (!head.contains(key)) {
			return null;
		}
		String type = null;
		// Splits on ';' and then on '='. For "application/x-thrift; charset=UTF-8" the part
		// "charset=UTF-8" gives key "charset" and value "UTF-8". Parts without '=' are skipped,
		// and matching is case-sensitive.
		final String[] s = head.split(HTTP_HEAD_SPLIT_END);
		for (String val : s) {
			final String[] ss = val.split(HTTP_HEAD_SPLIT_EQ);
			if (ss.length < 2) {
				continue;
			}
			final String itemKey = ss[0].trim();
			final String itemVal = ss[1].trim();
			if (key.equals(itemKey)) {
				// There is no break, so when the key appears twice the last value wins.
				type = itemVal;
			}
		}
		return type;
	}

	private Authenticator makeProxyAuth() {
		if (!args().proxy_use) {
			return null;
		}
		// eTagOnly
		if (args().ETag != null && args().ETag.length() > 0) {
			// When an ETag is set, a missing user name means no authenticator; otherwise only the
			// password is checked below.
			if (args().proxy_user == null || args().proxy_user.length() < 1) {
				return null;
			}
		}
		if (args().proxy_pass == null || args().proxy_pass.length() < 1) {
			return null;
		}
		return new Authenticator() {
			@Override
			public PasswordAuthentication getPasswordAuthentication() {
				// Credentials answer proxy challenges only, never the target server.
				if (getRequestorType() != RequestorType.PROXY) {
					return null;
				}
				return new PasswordAuthentication(args().proxy_user, args().proxy_pass.toCharArray());
			}
		};
	}

	private Proxy makeProxyInet() {
		if (!args().proxy_use) {
			return null;
		}
		final Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(args().proxy_ip, args().proxy_port));
		return proxy;
	}

	/**
	 * HTTP(TCP)通信
	 * 
	 * @return
	 * @throws Exception
	 */
	private InputStream httpConnect() throws Exception {
		InputStream in = null;
		String url = args().url;
		Authenticator proxyAuth = makeProxyAuth();
		Proxy proxyInet = makeProxyInet();
		if (proxyAuth != null) {
			// Authenticator.setDefault is process-wide, so the proxy credentials stay installed
			// for other connections after this call.
			Authenticator.setDefault(proxyAuth);
		}
		int cntRedirect = 0;
		// Allows at most three requests. Each redirect uses one pass, and so does each response
		// that is neither a redirect nor 2xx/3xx. A missing Location header ends the loop early.
		while (cntRedirect < DEF_RETRY_REDIRECT && url != null) {
			final URI uri = URI.create(url);
			final URL url_ = uri.toURL();
			// Each pass opens a new connection, so the previous one is dropped first.
			if (_con != null) {
				_con.disconnect();
			}
			if (proxyInet != null) {
				_con = (HttpURLConnection) url_.openConnection(proxyInet);
			} else {
				_con = (HttpURLConnection) url_.openConnection();
			}
			_con.setUseCaches(args().useCache);
			if (args().lastModified != 0) {
				_con.setIfModifiedSince(args().lastModified);
			}
			if (args().ETag != null && args().ETag.length() > 0) {
				reqHeader.put(HTTP_REQ_KEY_ETAG, args().ETag);
			}
			if (args().setLang) {
				reqHeader.put(HTTP_REQ_KEY_LANG, Locale.getDefault().getLanguage());
			}
			// Headers are reapplied on every pass, so a cookie picked up from a redirect goes out
			// with the next request.
			for (Map.Entry<String, String> ent : reqHeader.entrySet()) {
				_con.setRequestProperty(ent.getKey(), ent.getValue());
			}
			_con.setConnectTimeout(args().coTimeout);
			_con.setReadTimeout(args().soTimeout);
			_con.setRequestMethod(HTTP_REQ_METHOD_POST);
			_con.setDoOutput(true);
			_con.setDoInput(true);
			_con.connect();
			// connect() comes before the write, and the whole buffered message is sent again on
			// each pass.
			onWrite(_con.getOutputStream());
			resCode = _con.getResponseCode();
			resLength = _con.getContentLength();
			lastModified = _con.getLastModified();
			ETag = _con.getHeaderField(HTTP_RES_KEY_ETAG);
			resCharset = getResCharset(_con);
			// 3xx counts as success here, so a 304 answer to an ETag or If-Modified-Since request
			// ends the loop with isSuccess true.
			isSuccess = (resCode >= 200 && resCode < 400);
			final boolean isRedirect = (resCode == HttpURLConnection.HTTP_MOVED_PERM || resCode == HttpURLConnection.HTTP_MOVED_TEMP || resCode == HttpURLConnection.HTTP_SEE_OTHER);
			if (isRedirect) {
				url = _con.getHeaderField(HTTP_RES_KEY_LOCATION);
				final String cookie = _con.getHeaderField(HTTP_RES_KEY_COOKIE);
				if (cookie != null && cookie.length() > 0) {
					reqHeader.put(HTTP_REQ_KEY_COOKIE, cookie);
				}
			} else if (isSuccess) {
				break;
			}
			// Reached for redirects and for failure codes; a failure code sends the same request
			// to the same URL again.
			cntRedirect++;
		}
		// Headers and status kept are those of the last pass, even when the redirect limit was
		// hit.
		resHeader = _con.getHeaderFields();
		// A 204 has no body, so no stream is returned and runExecute() reports false.
		if (resCode == HttpURLConnection.HTTP_NO_CONTENT) {
			// 204
			return null;
		} else if (isSuccess) {
			in = _con.getInputStream();
		} else if (args().readError) {
			in = _con.getErrorStream();
		}
		// With readError set, an error status still yields a readable body; gzip is detected from
		// the Content-Encoding header alone.
		if (in != null) {
			// gzip
			if (HTTP_RES_VAL_GZIP.equalsIgnoreCase(_con.getContentEncoding())) {
				in = new GZIPInputStream(in);
			}
			// Buffer
			in = new BufferedInputStream(in);
		}
		return in;
	}

	/*
	 * 引数クラス
	 */
	public static class Arg {
		/**
		 * Settings for one call, read through args() while the call runs; subclasses add fields
		 * and need a public no-argument constructor for cleanArgs().
		 */
		public String url = null;
		/**
		 * Timeouts in milliseconds passed straight to HttpURLConnection, where 0 means no limit.
		 */
		public int coTimeout = 0;
		public int soTimeout = 0;
		public boolean ignoreException = false;
		public boolean ignoreHostname = true;
		public boolean ignoreX509 = true;
		public boolean readError = false;
		public int retryTimeout = DEF_RETRY_TIMEOUT;
		public int retryIOError = DEF_RETRY_IOERROR;
		public long lastModified = 0;
		public String ETag = null;
		public boolean setLang = false;
		public final boolean useCache = false;
		public final String charset = DEF_CHARSET;
		public Map<String, String> exHeader = null;
		public int androidBuildVersionSdkInt = -1;
		public boolean proxy_use = false;
		public String proxy_user = null;
		public String proxy_pass = null;
		public String proxy_ip = null;
		public int proxy_port = 8080;
	}
}
