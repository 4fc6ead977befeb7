/*
 * Wraps InterfaceInput so subclasses implement onReadEx, which may throw. The final onRead returns
 * that result, or -1 after printing and sending the Exception through MngMsg.
 */
package com.welterel.icata.android.base;

import java.io.InputStream;

public abstract class AbstractInputEx implements InterfaceInput, InterfaceApp {

    @Override
    public final long onRead(InputStream inputStream, String mimeType, boolean writable) {
        try {
            return this.onReadEx(inputStream, mimeType, writable);
        } catch (Exception e) {
            e.printStackTrace();
            MngMsg.sendException(e);
            return -1;
        }
    }

    public abstract long onReadEx(InputStream inputStream, String mimeType, boolean writable) throws Exception;
}
