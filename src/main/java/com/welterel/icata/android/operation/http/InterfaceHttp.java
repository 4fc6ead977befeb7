/*
 * Shared constants for the HTTP operations: retry and buffer defaults, request and response header
 * names and values, and format strings for urlencoded and multipart bodies. Method records whether
 * a request method sends a body. The %s and %d slots are filled by format calls, so
 * REQ_VAL_CONTENT_WWW with "UTF-8" gives "application/x-www-form-urlencoded; charset=UTF-8".
 */
package com.welterel.icata.android.operation.http;

public interface InterfaceHttp {

	//-- id --//
	String DEF_SSL_PROTOCOL = "TLS";
		
	/** リダイレクト自動処理回数 ON:追従(3回まで) OFF:しない(0回) */
	int DEF_RETRY_REDIRECT = 3;
	/** タイムアウト自動処理回数 */
	int DEF_RETRY_TIMEOUT = 1;
	/** 例外自動処理回数 */
	int DEF_RETRY_IOERROR = 2;

	/** 主バッファサイズ(byte) */
	int DEF_BUFF_SIZE = 16 * 1024;
	/** 最小バッファサイズ(byte) */
	int MIN_BUFF_SIZE = 1 * 1024;

	//-- useragent --//
	String REQ_KEY_USER_AGENT = "User-Agent";
		
	//-- request method --//
	
	enum Method {
		/**
		 * GET sends no body, while POST and PUT set send to true.
		 */
		GET(false),
		POST(true),
		PUT(true);

		Method(boolean send) {
			this.send = send;
		}
		// 送信可否
		private boolean send = false;
		boolean isSend() {
			return send;
		}
	} //enum

	//-- request --//
	String REQ_KEY_CACHE_CONTROL	= "Cache-Control";
	String REQ_KEY_CONTENT_TYPE		= "Content-Type";
	String REQ_KEY_CONTENT_MD5		= "Content-MD5";
	String REQ_KEY_CONTENT_LANG		= "Content-Language";
	String REQ_KEY_COOKIE			= "Cookie";
	String REQ_KEY_ETAG				= "If-None-Match";

	String REQ_KEY_CONNECTION		= "connection";
	String REQ_VAL_CONNECTION		= "close";
	
	// accepts
	String REQ_KEY_ACCEPT			= "Accept";
	String REQ_KEY_ACCEPT_EN		= "Accept-Encoding";
	String REQ_VAL_ACCEPT_EN		= "gzip,deflate,sdch";
	String REQ_KEY_ACCEPT_LANG		= "Accept-Language";

	// content-type
	String REQ_VAL_CONTENT_OCTET	= "application/octet-stream";
	/**
	 * The first slot takes the charset and the second takes the boundary.
	 */
	String REQ_VAL_CONTENT_MULTIPART= "multipart/form-data; charset=%s; boundary=%s";
	String REQ_VAL_CONTENT_WWW		= "application/x-www-form-urlencoded; charset=%s";

	
	//-- response --//
	String RES_KEY_COOKIE			= "Set-Cookie";
	String RES_KEY_ETAG				= "ETag";
	String RES_KEY_LOCATION			= "Location";

	String RES_VAL_GZIP				= "gzip";

	//-- parameter --//

	String PARAM_AND				= "&";
	String PARAM_EQ					= "=";
	String PARAM_END				= ";";

	//-- multipart --//

	// 文字コード
	String VAL_CHARSET				= "charset";

	//-- etc --//

	// multipart boundary
	String MULTIPART_BOUNDARY_FORM	= "----------------------%d";
	/**
	 * For a boundary B, each part begins with the line "--B" and the body ends with "--B--".
	 */
	String MULTIPART_BOUNDARY_MID	= "--%s";
	String MULTIPART_BOUNDARY_END	= "--%s--";

	// multipart header
	String MULTIPART_DISPOSITION	= "Content-Disposition: form-data; name=\"%s\"";
	/**
	 * The first slot takes the form field name and the second takes the file name.
	 */
	String MULTIPART_DISPOSITION_FILE	= "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"";
	String MULTIPART_TYPE_FILE		= "Content-Type: application/octet-stream";

	/**
	 * Ends each header line; a second CRLF in a row marks the end of a part's headers.
	 */
	String VAL_CRLF					= "\r\n";

} //IF
