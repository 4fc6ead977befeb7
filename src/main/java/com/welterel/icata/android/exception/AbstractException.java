/*
 * Base for the app's checked exceptions. It carries an EnumError category, an int code, and an
 * ErrorCode taken from the first API or system exception found in the cause chain. Its constructor
 * is package-private, so subclasses are created through ExceptionUtil in this package.
 */
package com.welterel.icata.android.exception;

import com.welterel.icata.android.def.EnumError;

import jp.co.welterel.icata.commons.api.types.enums.ErrorCode;
import jp.co.welterel.icata.commons.api.types.exceptions.ICataApiException;
import jp.co.welterel.icata.commons.api.types.exceptions.ICataSystemException;

abstract class AbstractException extends Exception {

    //宣言
	private ErrorCode errorcode;
    private EnumError elem;
    private int code;

    //実行
    AbstractException(EnumError elem, String msg, Throwable e, int code) {
        // A null, empty or whitespace-only message is replaced by the category's default text. For
        // example, a message of "  " yields elem.getMsg().
        super((msg == null || msg.trim().length() < 1) ? elem.getMsg() : msg, e);
        this.errorcode = null;
        // These defaults are set before the setters run, so a null elem leaves Unknown in place.
        this.elem = EnumError.Unknown;
        this.code = 0;
        setEnum(elem);
        setThrift(e);
        setCode(code);
    }

    //取得
    public EnumError getEnum() { return this.elem; }
    public boolean isEnum(EnumError... elems) {
    	if ( elems == null ) return false;
    	for ( EnumError e : elems ) {
	    	if ( e == this.elem ) return true;
	    }
    	return false;
    }

    public ErrorCode getErrorCode() { return this.errorcode; }
    /**
     * A null errorcode matches a null argument, so isErrorCode((ErrorCode) null) returns true when
     * no code was found in the chain.
     */
    public boolean isErrorCode(ErrorCode... elems) {
		if ( elems == null ) return false;
		for ( ErrorCode e : elems ) {
			if ( e == this.errorcode ) return true;
		}
		return false;
	}

    public int getCode() { return this.code; }

    //設定
    private void setCode(int code) { this.code = code; }
    private void setEnum(EnumError elem) { if ( elem != null ) this.elem = elem; }
    private void setThrift(Throwable t) {
		this.errorcode = null;
		// Walks the cause chain starting from e itself. It stops at the first API or system
		// exception that yields a non-null code; if one of them returns null, the walk continues
		// deeper.
		while ( t != null && this.errorcode == null ) {
			if ( t instanceof ICataApiException ) {
				this.errorcode = ((ICataApiException)t).getErrorcode();
			} else if ( t instanceof ICataSystemException ) {
				this.errorcode = ((ICataSystemException)t).getErrorcode();
			}
			t = t.getCause();
		}
	}
}
