/*
 * Concrete checked exception created through ExceptionUtil, because its package-private
 * constructor keeps creation inside this package.
 */
package com.welterel.icata.android.exception;

import com.welterel.icata.android.def.EnumError;

public class AppException extends AbstractException {
    AppException(EnumError elem, String msg, Throwable e, int code) {
        super(elem, msg, e, code);
    }
}
