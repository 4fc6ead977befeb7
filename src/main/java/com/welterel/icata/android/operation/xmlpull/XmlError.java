/*
 * Parses an XML error response into a code, reason and message, and lets the caller turn a code of
 * 400 or above into an AppException. analyze must run before errorException or the getters give
 * anything meaningful. Each call with a non-null stream resets all three fields first. When
 * several error elements are present, the last one's values are kept.
 */
package com.welterel.icata.android.operation.xmlpull;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.template.xml.ErrorXml;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.xmlpull.v1.XmlPullParserException;

/**
 * エラー取得
 */
class XmlError implements
    InterfaceApp
{
    // データ
    private int _code = 0;
    private String _reason = null;
    private String _message = null;

    // Parser
    private final XmlEnumParser<ErrorXml> _parser = new XmlEnumParser<ErrorXml>( ErrorXml.class );


    /**
     * 取得
     */
    int analyze( final InputStream is, final String xmlEncode ) throws
        IOException,
        XmlPullParserException
    {
        // 初期化
        if( is == null )
            return -1;

        // Reset here, after the null check, so a response with no error element leaves code 0,
        // which errorException passes over.
        _code = 0;
        _reason = null;
        _message = null;

        // 取得
        _parser.analyze( is, xmlEncode );
        // Returns -1 when nothing could be parsed, with the fields still at their reset values.
        if( _parser.hasDom() == false )
            return -1;

        // 取得
        while( _parser.getDom().searchOnce(ErrorXml._response_error) == true ) {
            // Each matched element overwrites all three fields, so only the last match survives.
            _code = _parser.getDom().getInt( ErrorXml._response_error_code );
            _reason = _parser.getDom().getText( ErrorXml._response_error_reason );
            _message = _parser.getDom().getText( ErrorXml._response_error_message );

            LogD( "  ResponseErrorCode     :" + _code + "<<" );
            LogD( "  ResponseErrorReason   :" + _reason + "<<" );
            LogD( "  ResponseErrorMessage  :" + _message + "<<" );
        }

        // The parsed code, or 0 when no error element matched.
        return getCode();
    }


    /**
     * エラーチェック
     */
    void errorException() throws
        AppException
    {
        // HTTP_BAD_REQUEST is 400, so a code of 404 throws with the parsed message, while 0 or 200
        // returns quietly.
        if( getCode() >= HttpURLConnection.HTTP_BAD_REQUEST )
            throw ExceptionUtil.makeHttp( getCode(), getMessage() );
    }


    /**
     * Getter
     */
    int getCode()
    {
        return _code;
    }


    String getReason()
    {
        return _reason;
    }


    String getMessage()
    {
        return _message;
    }
}
