/*
 * Adapts InterfaceCallback so subclasses implement onDataEx, which may throw. The final onData
 * prints any Exception and sends it through MngMsg instead of propagating it.
 */
package com.welterel.icata.android.base;

public abstract class AbstractCallbackEx<D> implements InterfaceCallback<D>, InterfaceApp {
    private void onException(Exception e) {
        e.printStackTrace();
        MngMsg.sendException(e);
    }

    @Override
    public final void onData(D data) {
        try {
            onDataEx(data);
        } catch (Exception e) {
            onException(e);
        }
    }

    public abstract void onDataEx( D data) throws Exception;

}
