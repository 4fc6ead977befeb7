/*
 * Unchecked counterpart of AbstractException that holds the same category, int code and
 * cause-chain ErrorCode, so it can be thrown without a throws clause.
 */
package com.welterel.icata.android.exception;

import com.welterel.icata.android.def.EnumError;

import jp.co.welterel.icata.commons.api.types.enums.ErrorCode;
import jp.co.welterel.icata.commons.api.types.exceptions.ICataApiException;
import jp.co.welterel.icata.commons.api.types.exceptions.ICataSystemException;

public class AppRuntimeException extends RuntimeException {

    // 宣言
	private EnumError elem;
	private int code;
	private ErrorCode errorcode;

    // 実行
	AppRuntimeException(EnumError elem, String msg, Throwable e, int code) {
        // Unlike AbstractException, only a null message falls back to the category text. An empty
        // or blank string is kept as given.
        super((msg == null) ? elem.getMsg() : msg, e);
		// Runtime is the default category here and is kept only if elem is null. ExceptionUtil's
		// factories replace a null elem with Unknown first, so this default is reached only by
		// other callers in the package.
		this.elem = EnumError.Runtime;
		this.code = 0;
		this.errorcode = null;
		setEnum(elem);
		setThrift(e);
		setCode(code);
    }

    // 取得
	public EnumError getEnum() {return this.elem;}
	public boolean isEnum(EnumError... elems) {
		if (elems == null) return false;
		for (EnumError e : elems)
			if (e == this.elem) return true;
		return false;
	}

	public ErrorCode getErrorCode() {return this.errorcode;}
	public boolean isErrorCode(ErrorCode... elems) {
		if (elems == null) return false;
		for (ErrorCode e : elems)
			if (e == this.errorcode) return true;
		return false;
	}
	public int getCode() {return this.code;}

	// 設定
	private void setCode(int code) {this.code = code;}
	private void setEnum(EnumError elem) {if (elem != null) this.elem = elem;}
	/**
	 * Takes the ErrorCode from the first ICataApiException or ICataSystemException in the chain
	 * that returns a non-null code.
	 */
	private void setThrift(Throwable t) {
		this.errorcode = null;
		while (t != null && this.errorcode == null) {
			if (t instanceof ICataApiException) {
				this.errorcode = ((ICataApiException)t).getErrorcode();
			} else if (t instanceof ICataSystemException) {
				this.errorcode = ((ICataSystemException)t).getErrorcode();
			}
			t = t.getCause();
		}
	}
}
