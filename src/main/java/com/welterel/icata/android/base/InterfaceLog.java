/*
 * Logging helpers at five android.util.Log levels. The default methods pass the implementing
 * object as the tag, and the static ones take an explicit tag object. Every one of them delegates
 * to LogTag with the matching level constant and returns its result.
 */
package com.welterel.icata.android.base;

public interface InterfaceLog {
    default int LogV(String msg, Object ... args) {
        return LogTag(android.util.Log.VERBOSE, this, msg, args);
    }

    default int LogD(String msg, Object ... args) {
        return LogTag(android.util.Log.DEBUG, this, msg, args);
    }

    default int LogI(String msg, Object ... args) {
        return LogTag(android.util.Log.INFO, this, msg, args);
    }

    default int LogW(String msg, Object ... args) {
        return LogTag(android.util.Log.WARN, this, msg, args);
    }

    default int LogE(String msg, Object ... args) {
        return LogTag(android.util.Log.ERROR, this, msg, args);
    }

    static int LogVs(Object objTag, String msg, Object ... args) {
        return LogTag(android.util.Log.VERBOSE, objTag, msg, args);
    }

    static int LogDs(Object objTag, String msg, Object ... args) {
        return LogTag(android.util.Log.DEBUG, objTag, msg, args);
    }

    static int LogIs(Object objTag, String msg, Object ... args) {
        return LogTag(android.util.Log.INFO, objTag, msg, args);
    }

    static int LogWs(Object objTag, String msg, Object ... args) {
        return LogTag(android.util.Log.WARN, objTag, msg, args);
    }

    static int LogEs(Object objTag, String msg, Object ... args) {
        return LogTag(android.util.Log.ERROR, objTag, msg, args);
    }

    /**
     * As written, LogTag ignores all its arguments and returns -1, so every helper above returns
     * -1 and no message is emitted.
     */
    static int LogTag(int nLev, Object objTag, String msg, Object ... args) {
        return -1;
    }
}
