/*
 * Wires a WebView to a listener. initWebView finds or takes the view and returns a
 * WebViewClientWrapper, whose loadUrl checks the URL, installs a fresh Client, and then loads the
 * page or restores it. Client passes on only main-frame errors and handles each error or override
 * once per page, then forwards the AppWebViewClient hooks to the listener. Blank URLs and failed
 * loads reach the listener through inPageError, either from loadUrl or from the client.
 * WebViewClientHandler supplies default listener behaviour: it shows an error page on failure and
 * records whether a page was shown or failed.
 */
package com.welterel.icata.android.activity.view.helper;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.welterel.icata.android.activity.view.AppWebViewClient;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;

public class WebViewHelper implements InterfaceApp {

    /**
     * Fields declared here are implicit static final constants. The handler below declares
     * instance fields with the same names, which hide them, so handler code reads its own
     * per-instance values.
     */
    public static interface WebViewClientListener {
        String errorURL = "about:blank";
        int errorBackgroundColor = 0;
        boolean isShowed = false;
        WebViewHelper webViewHelper = null;
        boolean isError = false;
        void inPageStart(WebView view, String url);
        void inPageEnd(WebView view, String url);
        void inPageError(WebView view, String url);
        boolean inOverrideUrl(WebView view, String url);
    }

    /**
     * Subclasses override only the hooks they need, and may change errorURL or
     * errorBackgroundColor before an error occurs to alter the fallback page.
     */
    public static abstract class WebViewClientHandler implements WebViewClientListener {
        protected String errorURL = "about:blank";
        protected int errorBackgroundColor = 0;
        protected boolean isShowed = false;
        protected boolean isError = false;
        @Override public void inPageStart(WebView view, String url) {}

        @Override
        public void inPageEnd(WebView view, String url) {
            this.isShowed = true;
        }

        @Override
        public void inPageError(WebView view, String url) {
            // On error the view switches to errorURL with background 0, which is fully
            // transparent, and nothing in this class clears isError afterwards.
            view.loadUrl(errorURL);
            view.setBackgroundColor(errorBackgroundColor);
            this.isError = true;
        }

        @Override
        public boolean inOverrideUrl(WebView view, String url) {
            return false;
        }
    }

    public WebViewClientWrapper initWebView(int webViewId, final WebViewClientListener listener) {
        return this.initWebView(webViewId, listener, null);
    }

    public WebViewClientWrapper initWebView(int webViewId, final WebViewClientListener listener, Bundle savedInstanceState) {
        // The id is looked up in whichever activity MngAct.getFocusActivity() reports, so it is
        // resolved against that activity's layout.
        return this.initWebView((WebView) ResUtil.findView(MngAct.getFocusActivity(), webViewId), listener, savedInstanceState);
    }

    public WebViewClientWrapper initWebView(WebView webView, final WebViewClientListener listener) {
        return this.initWebView(webView, listener, null);
    }

    public WebViewClientWrapper initWebView(WebView webView, final WebViewClientListener listener, Bundle savedInstanceState) {
        return new WebViewClientWrapper(listener, webView, savedInstanceState);
    }

    public static class WebViewClientWrapper {

        WebView webView;
        WebViewClientListener listener;
        Bundle savedInstanceState;

        private WebViewClientWrapper(WebViewClientListener listener, WebView webView) {
            this(listener, webView, null);
        }
        
        private WebViewClientWrapper(WebViewClientListener listener, WebView webView, Bundle savedInstanceState) {
            this.webView = webView;
            this.listener = listener;
            this.savedInstanceState = savedInstanceState;
        }
        
        /**
         * Returns true only when the view exists, the URL is not blank, and the load or restore
         * call finishes without an exception; in every other case it returns false.
         */
        public boolean loadUrl(String url) {
            boolean loaded = false;
            try {
                try {
                    if (this.webView == null) {
                        listener.inPageError(this.webView, url);
                    } else if (StringUtil.isBlank(url)) {
                        this.listener.inPageError(this.webView, url);
                    } else {
                        // Each load clears the cache, including files on disk, and switches to
                        // software rendering before installing a new Client, so every load starts
                        // with the per-page flags cleared.
                        this.webView.clearCache(true);
                        this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        this.webView.setWebViewClient(new Client(this.listener));
                        if (savedInstanceState != null) {
                            webView.restoreState(savedInstanceState);
                            // Example: if the saved state was on page A and url is page A, the
                            // restored page is kept; any other url loads fresh over it.
                            boolean isRestore = url.equals(this.webView.getUrl());
                            if (!isRestore) this.webView.loadUrl(url);
                        } else {
                            this.webView.loadUrl(url);
                        }
                        loaded = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable t) {
                // swallowed; the failure is reported to the listener below
            } finally {
                // report an error whenever the WebView did not end up on the requested URL
                if (this.webView != null && (StringUtil.isBlank(url) || !url.equals(this.webView.getUrl()))) {
                    listener.inPageError(this.webView, url);
                }
            }
            return loaded;
        }

        protected class Client extends AppWebViewClient {
            WebViewClientListener listener;

            private Client(WebViewClientListener listener) {
                super(true);
                this.listener = listener;
            }

            /**
             * onPageStarted resets both flags, so they describe only the current navigation.
             */
            boolean receivedErrorFlag = false;
            boolean shouldOverrideUrlLoadingFlag = false;
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                this.receivedErrorFlag = false;
                this.shouldOverrideUrlLoadingFlag = false;
                super.onPageStarted(view, url, favicon);
                this.inPageStart(view, url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Errors from subresources are dropped, so only a failure of the main document
                // reaches the base client.
                if (!request.isForMainFrame()) {
                    return;
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) {
                    return;
                }
                // The flag is set before the legacy overload runs on the next line, so that call
                // skips its own super call and the base client sees this error once, through the
                // new-API overload.
                this.receivedErrorFlag = true;
                super.onReceivedError(view, request, error);
                this.onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                 // Only the first error of a page reaches the base legacy handler; on platforms
                 // that call this overload directly, later errors for the same page are ignored.
                 if (!receivedErrorFlag) {
                     this.receivedErrorFlag = true;
                     super.onReceivedError(view, errorCode, description, failingUrl);
                 }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Because the flag is set first, the nested legacy call returns true, so the
                // result here equals the base client's decision.
                shouldOverrideUrlLoadingFlag = true;
                boolean isSuperLoading = super.shouldOverrideUrlLoading(view, request);

                boolean nextLoading = this.shouldOverrideUrlLoading(view, request.getUrl().toString());

                return nextLoading && isSuperLoading;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The first call per page defers to the base client; later calls for the same
                // page, including the one from the request overload, return true.
                if (!shouldOverrideUrlLoadingFlag) {
                    shouldOverrideUrlLoadingFlag = true;
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            private void inPageStart(WebView view, String url) {
                this.listener.inPageStart(view, url);
            }

            @Override
            protected void inPageEnd(WebView view, String url) {
                super.inPageEnd(view, url);
                this.listener.inPageEnd(view, url);
            }

            @Override
            protected void inPageError(WebView view, String url) {
                super.inPageError(view, url);
                this.listener.inPageError(view, url);
            }

            @Override
            protected boolean inOverrideUrl(WebView view, String url) {
                // The base result is discarded, so only the listener decides the return value.
                super.inOverrideUrl(view, url);
                return this.listener.inOverrideUrl(view, url);
            }
        }
    }
}
