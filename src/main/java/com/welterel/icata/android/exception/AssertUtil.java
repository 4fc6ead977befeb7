/*
 * Throws an AppException built by ExceptionUtil when a condition is false, and returns silently
 * when it holds. assertCheckParameters fixes the category to CheckParameters.
 */
package com.welterel.icata.android.exception;

import com.welterel.icata.android.def.EnumError;

class AssertUtil {

    //実行
    public static void assertApp(EnumError ael, String msg, boolean flg) throws AppException {
        if ( !flg )
            throw ExceptionUtil.makeApp(ael, msg);
    }

    public static void assertCheckParameters(String msg, boolean flg) throws AppException {
        if ( !flg )
            throw ExceptionUtil.makeApp(EnumError.CheckParameters, msg);
    }
}
