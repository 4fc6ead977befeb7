/*
 * Reads an error response XML through an XmlEnumParser keyed on ErrorXml and keeps the code,
 * reason and message it finds. Callers run analyze first; errorException and the getters then read
 * the fields it left behind.
 */
package com.welterel.icata.android.operation.xmllocalfile;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.template.xml.ErrorXml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Response解析クラス
 */
class XmlError implements InterfaceApp { 
	/** コード */
	private int _code = 0;
	/** 理由 */
	private String _reason = null;
	/** メッセージ */
	private String _message = null;
	/** 解析 */
	private final XmlEnumParser<ErrorXml> _parser;

	/**
	 * コンストラクタ
	 */
	XmlError() {
		_parser = new XmlEnumParser<ErrorXml>(ErrorXml.class); 
	}

	/**
	 * XML解析
	 * 
	 * @param in 入力ストリーム
	 * @param encoding 文字コード
	 * @return コード
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	int analyze(InputStream in, String encoding) throws IOException, XmlPullParserException {

		// A null stream returns -1 before the reset below, so the getters keep the values from the
		// previous call.
		if(in == null) {
			return -1;
		}

		// Cleared first so that a document without an error element yields code 0, which
		// errorException ignores.
		_code = 0;
		_reason = null;
		_message = null;

		_parser.analyze(in, encoding);
		if(!_parser.hasDom()) {
			return -1;
		}

		// Each pass overwrites all three fields, so the values from the last error element found
		// are the ones kept.
		while(_parser.getDom().searchOnce(ErrorXml._response_error)) {
			// <code>
			_code = _parser.getDom().getInt(ErrorXml._response_error_code);

			// <reason>
			_reason = _parser.getDom().getText(ErrorXml._response_error_reason);

			// <message>
			_message = _parser.getDom().getText(ErrorXml._response_error_message);

			LogD("  ResponseErrorCode     :" + _code + "<<");
			LogD("  ResponseErrorReason   :" + _reason + "<<");
			LogD("  ResponseErrorMessage  :" + _message + "<<");
		}

		return _code;
	}

	/**
	 * HTTP例外スロー
	 * <p>コードが400以上の場合</p>
	 * @throws AppException
	 */
	void errorException() throws AppException {
		// For example, 404 throws with the stored message, while 0 or 200 return quietly.
		if(_code >= 400) {
			throw ExceptionUtil.makeHttp(_code, _message);
		}
	}

	/**
	 * コード取得
	 * @return コード
	 */
	int getCode() {
		return _code;
	}

	/**
	 * 理由取得
	 * @return 理由
	 */
	String getReason() {
		return _reason;
	}

	/**
	 * メッセージ取得
	 * @return メッセージ
	 */
	String getMessage() {
		return _message;
	}

}
