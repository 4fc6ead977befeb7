/*
 * Central factory that turns categories, raw throwables, API error codes and HTTP failures into
 * AppException, AppSystemException or AppRuntimeException. It also maps an AppException's category
 * to a catalog Status. The public overloads of each type funnel into one private four-argument
 * builder, which replaces a null category with Unknown before calling the package-private
 * constructor. makeThrift and makeHttp choose a category from an ErrorCode, the deepest cause, or
 * an HTTP status, and the Thrift mappers log their inputs to stderr.
 */
package com.welterel.icata.android.exception;

import com.welterel.icata.android.def.DefCatalog.Status;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.util.android.EnvUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import jp.co.welterel.icata.commons.api.types.enums.ErrorCode;

public class ExceptionUtil {

    //生成
    public static AppException makeApp() {
    	return makeApp(EnumError.Unknown, null, null, 0);
    }
    public static AppException makeApp(EnumError elem) {
    	return makeApp(elem, null, null, 0);
    }
    public static AppException makeApp(EnumError elem, String msg) {
    	return makeApp(elem, msg, null, 0);
    }
    public static AppException makeApp(EnumError elem, Throwable e) {
        return makeApp(elem, null, e, 0);
    }
    private static AppException makeApp(EnumError elem, Throwable e, int code) {
		return makeApp(elem, null, e, code);
	}
    public static AppException makeApp(Throwable e) {
    	return makeApp(null, null, e, 0);
    }
    /**
     * Every AppException passes through here. Because a null elem becomes Unknown,
     * makeApp(Throwable) always yields the Unknown category whatever the throwable is.
     */
    private static AppException makeApp(EnumError elem, String msg, Throwable e, int code) {
    	if ( elem == null ) elem = EnumError.Unknown;
    	return new AppException(elem, msg, e, code);
    }

    /**
     * The no-argument form uses System, but makeSystem(Throwable) passes null and so ends up as
     * Unknown rather than System.
     */
    public static AppSystemException makeSystem() {
    	return makeSystem(EnumError.System, null, null, 0);
    }
	public static AppSystemException makeSystem(EnumError elem) {
		return makeSystem(elem, null, null, 0);
	}
    public static AppSystemException makeSystem(EnumError ael, String msg) {
    	return makeSystem(ael, msg, null, 0);
    }
	private static AppSystemException makeSystem(EnumError ael, Throwable e) {
		return makeSystem(ael, null, e, 0);
	}
    public static AppSystemException makeSystem(Throwable e) {
    	return makeSystem(null, null, e, 0);
    }
    private static AppSystemException makeSystem(EnumError ael, String msg, Throwable e, int code) {
		if ( ael == null ) ael = EnumError.Unknown;
		return new AppSystemException(ael, msg, e, code);
	}

    /**
     * In the same way, makeRuntime() uses Runtime, while the Throwable and message-plus-Throwable
     * forms end up as Unknown through the null check below.
     */
    public static AppRuntimeException makeRuntime() {
    	return makeRuntime(EnumError.Runtime, null, null, 0);
    }
    public static AppRuntimeException makeRuntime(EnumError elem) {
    	return makeRuntime(elem, null, null, 0);
    }
	public static AppRuntimeException makeRuntime(EnumError ael, String msg) {
    	return makeRuntime(ael, msg, null, 0);
    }
	public static AppRuntimeException makeRuntime(String msg, Throwable e) {
    	return makeRuntime(null, msg, e, 0);
    }
    public static AppRuntimeException makeRuntime(Throwable e) {
    	return makeRuntime(null, null, e, 0);
    }
    private static AppRuntimeException makeRuntime(EnumError elem, String msg, Throwable e, int code) {
		if ( elem == null ) elem = EnumError.Unknown;
		return new AppRuntimeException(elem, msg, e, code);
	}

    public static AppException makeCheckParameters(String msg) {
    	return makeApp(EnumError.CheckParameters, msg);
    }
    public static AppException makeMigration(Exception e) {
    	return makeApp(EnumError.Migration, e);
    }

    //共通処理
    public static boolean isSafeBreak(Exception e) {
        // Only AppException counts here. An AppSystemException or AppRuntimeException carrying
        // SafeBreak returns false.
        return e instanceof AppException && ((AppException)e).getEnum() == EnumError.SafeBreak;
    }

    //Thrift作成
    public static AppException makeThrift(ErrorCode code, Throwable e) {
        EnvUtil.stderr(" <<makeThrift>> code :" + code + "<<");
        EnvUtil.stderr(" <<makeThrift>> throwable :" + e + "<<");

		// A null code and NO_ERROR both map to Unknown. Any code not listed falls through to
		// Server.
		if ( code == null ) return makeApp(EnumError.Unknown, e);
        switch ( code ) {
			case NO_ERROR:
			case UNKNOWN_ERROR:
				return makeApp(EnumError.Unknown, e);
			case SYSTEM_ERROR:
				return makeApp(EnumError.System, e);
			case AUTHTOKEN_EXPIRED:
				return makeApp(EnumError.LoginExpired, e);
			case NOT_FOUND:
				return makeApp(EnumError.NotFound, e);
			case LIMIT_ERROR:
				return makeApp(EnumError.Limit, e);
			case ACCOUNT_NOTFOUND:
			case ACCOUNT_NOTACTIVE:
			case ACCOUNT_DELETED:
			case INVALID_AUTHTOKEN:
				return makeApp(EnumError.Account, e);
			default:
				return makeApp(EnumError.Server, e);
		}
    }
    /**
     * Uses the same mapping as makeThrift but wraps the result as an AppSystemException.
     */
    public static AppSystemException makeThriftSys(ErrorCode code, Throwable e) {

        EnvUtil.stderr(" <<makeThriftSys>> code :" + code + "<<");
        EnvUtil.stderr(" <<makeThriftSys>> throwable :" + e + "<<");

        if ( code == null ) return makeSystem(EnumError.Unknown, e);
		switch ( code ) {
			case NO_ERROR:
			case UNKNOWN_ERROR:
				return makeSystem(EnumError.Unknown, e);
			case SYSTEM_ERROR:
				return makeSystem(EnumError.System, e);
			case AUTHTOKEN_EXPIRED:
				return makeSystem(EnumError.LoginExpired, e);
			case NOT_FOUND:
				return makeSystem(EnumError.NotFound, e);
			case LIMIT_ERROR:
				return makeSystem(EnumError.Limit, e);
			case ACCOUNT_NOTFOUND:
			case ACCOUNT_NOTACTIVE:
			case ACCOUNT_DELETED:
			case INVALID_AUTHTOKEN:
				return makeSystem(EnumError.Account, e);
			default:
				return makeSystem(EnumError.Server, e);
		}
    }

	//HTTP作成
	public static AppException makeHttp(Throwable e) {
		return makeHttp(e, 0);
	}
	/**
	 * Classifies by the deepest cause but wraps the original e, so its whole chain is still
	 * available to setThrift. Order matters: SocketTimeoutException, UnknownHostException and
	 * SocketException are all IOExceptions, so each specific check must come before the
	 * IOException check. For example, an IOException wrapping a SocketTimeoutException gives
	 * Timeout, and a null e gives Server.
	 */
	public static AppException makeHttp(Throwable e, int code) {
		Throwable cause = getCause(e);
		if ( cause instanceof SocketTimeoutException )
			return makeApp(EnumError.Timeout, e, code);
		if ( cause instanceof UnknownHostException )
			return makeApp(EnumError.Server, e, code);
		if ( cause instanceof SocketException )
			return makeApp(EnumError.Network, e, code);
		if ( cause instanceof IOException )
			return makeApp(EnumError.Server, e, code);
		return makeApp(EnumError.Server, e, code);
	}

	//http.status作成
	public static AppException makeHttp(int status, String msg) {
		switch ( status ) {
			case HttpURLConnection.HTTP_BAD_REQUEST:
				return makeApp(EnumError.BadRequest, null, null, status);
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				return makeApp(EnumError.Unauthorized, null, null, status);
			case HttpURLConnection.HTTP_PROXY_AUTH:
				return makeApp(EnumError.ProxyAuth, null, null, status);
			case HttpURLConnection.HTTP_FORBIDDEN:
				return makeApp(EnumError.Forbidden, null, null, status);
			case HttpURLConnection.HTTP_NOT_FOUND:
				return makeApp(EnumError.NotFound, null, null, status);
			case HttpURLConnection.HTTP_INTERNAL_ERROR:
				return makeApp(EnumError.Server, null, null, status);
			case HttpURLConnection.HTTP_UNAVAILABLE:
				return makeApp(EnumError.ServerMaintenance, msg, null, status);	//503_UNAVAILABLE
			default:
				return makeApp(EnumError.Server, null, null, status);
		}
	}

    //取得
    public static Status getStatus(AppException e) {

        Status res;

        // getEnum never returns null, since the field starts as Unknown and setEnum ignores null,
        // so this switch cannot fail on a null category.
        switch ( e.getEnum() ) {

            case Unconnected:
                res = Status.NotConnect;
                break;

            case Unauthorized:
                res = Status.NotConnect;
                break;
            case ProxyAuth:
                res = Status.NotConnect;
                break;

            case Forbidden:
			case BadRequest:
                res = Status.NotAvailable;
                break;
            case NotFound:
				res = Status.NotAvailable;
				break;

            case Network:
            case Timeout:
                res = Status.NotConnect;
                break;

            // Only Server maps to Maintenance. ServerMaintenance from a 503 goes to the default
            // branch and yields Unknown, as do System, LoginExpired, Limit and Account.
            case Server:
                res = Status.Maintenance;
                break;
            case CheckParameters:
				res = Status.NotAvailable;
				break;

            default:
                res = Status.Unknown;
                break;
        }

        EnvUtil.stdout(" getStatus() Exception : " + e + "<<");
        EnvUtil.stdout(" getStatus() getEnum : " + e.getEnum() + "→" + res + "<<");
        return res;
    }

	//共通処理
	private static Throwable getCause(Throwable t) {
		// Follows getCause to the innermost throwable, logging each step. A throwable with no
		// cause is returned unchanged, and null gives null.
		if ( t == null ) return null;
		while ( t.getCause() != null ) {
			EnvUtil.stderr(" <<getCause>> cause            :" + t + "<<");
			EnvUtil.stderr(" <<getCause>> cause.getCause() :" + t.getCause() + "<<");
			t = t.getCause();
		}
		return t;
	}
}
