/*
 * WebViewClient that logs each callback and keeps a loading flag. The flag is set when a page
 * starts, when HTTP auth is requested, or when a URL is allowed to load. It is cleared when a page
 * finishes or when a load, HTTP or SSL error arrives. Subclasses react through inOverrideUrl,
 * inPageEnd and inPageError; inPageStart is private, so it cannot be overridden. SSL errors and
 * auth requests are always cancelled, and isDefault decides whether form-resubmission and
 * resource-load callbacks reach the base class.
 */
package com.welterel.icata.android.activity.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welterel.icata.android.base.InterfaceApp;

/*
 * WebViewClient
 */
public class AppWebViewClient extends WebViewClient implements InterfaceApp {

	/**
	 * Loading flag exposed through isLoad(); every page, error, auth and URL-override callback
	 * below writes it.
	 */
	private boolean isLoad = false;
	/**
	 * When false, onFormResubmission and onLoadResource only log and skip the base class handling.
	 */
	protected boolean isDefault = false;
	public AppWebViewClient() {
		this(false);
	}

	public AppWebViewClient(boolean isDefault) {
		this.isDefault = isDefault;
	}

	@Override
	public void onFormResubmission(WebView web,
	                               Message dontResend,
	                               Message resend) {
		LogD(" AppWebViewClient(onFormResubmission)  web:" + web + "<<");
		LogD(" AppWebViewClient(onFormResubmission)  dontResend:" + dontResend + "<<");
		LogD(" AppWebViewClient(onFormResubmission)  resend:" + resend + "<<");
		// Without the super call, neither dontResend nor resend is dispatched by this method.
		if (isDefault) {
			super.onFormResubmission(web, dontResend, resend);
		}
	}

	@Override
	public void onLoadResource(WebView web,
	                           String url) {
		LogD(" AppWebViewClient(onLoadResource)  web:" + web + "<<");
		LogD(" AppWebViewClient(onLoadResource)  url:" + url + "<<");
		if (isDefault) {
			super.onLoadResource(web, url);
		}
	}

	@Override
	public void onPageStarted(WebView web,
	                          String url,
	                          Bitmap favicon) {
		LogD(" AppWebViewClient(onPageStarted)  web:" + web + "<<");
		LogD(" AppWebViewClient(onPageStarted)  url:" + url + "<<");
		this.isLoad = true;
		inPageStart(web, url);
	}

	@Override
	public void onPageFinished(WebView web,
	                           String url) {
		LogD(" AppWebViewClient(onPageFinished)  web:" + web + "<<");
		LogD(" AppWebViewClient(onPageFinished)  url:" + url + "<<");
		this.isLoad = false;
		inPageEnd(web, url);
	}

	@Override
	public void onReceivedError(WebView web,
	                            WebResourceRequest req,
	                            WebResourceError err) {
		LogD(" AppWebViewClient(onReceivedError) web:" + web + "<<");
		LogD(" AppWebViewClient(onReceivedError) WebResourceRequest:" + req + "," + err + "<<");
		this.isLoad = false;
		// The request URL is passed on so the subclass knows which load failed.
		inPageError(web, req.getUrl().toString());
	}

	/**
	 * 全てのHTTPステータスコードが4xxや5xxのとき
	 *
	 * @param view
	 * @param req
	 * @param res
	 */
	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest req, WebResourceResponse res) {
		LogD(" AppWebViewClient(onReceivedHttpError) web:" + view + "<<");
		LogD(" AppWebViewClient(onReceivedHttpError) WebResourceRequest:" + req + "," + res + "<<");
		this.isLoad = false;
		inPageError(view, req.getUrl().toString());
	}

	/**
	 * 全てのSSLエラー
	 *
	 * @param view
	 * @param handler
	 * @param error
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		LogD(" AppWebViewClient(onReceivedSslError) web :" + view + "<<");
		LogD(" AppWebViewClient(onReceivedSslError) handler:" + handler + "," + error + "<<");
		this.isLoad = false;
		// Cancelling rejects the certificate, so the load does not go ahead; the error's URL is
		// then reported as a page error.
		handler.cancel();
		inPageError(view, error.getUrl());
	}

	/**
	 * HTTP認証要求時
	 *
	 * @param view
	 * @param handler
	 * @param host
	 * @param realm
	 */
	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		LogD(" AppWebViewClient(onReceivedHttpAuthRequest) web :" + view + "<<");
		LogD(" AppWebViewClient(onReceivedHttpAuthRequest) HttpAuthHandler:" + handler + "," + host + "," + realm + "<<");
		// The request is cancelled, so no credentials are ever supplied, yet the flag is set
		// rather than cleared.
		this.isLoad = true;
		handler.cancel();
	}

	/**
	 * 指定URLへのアクセス可否時
	 *
	 * @param view
	 * @param url
	 * @return
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogD(" AppWebViewClient(shouldOverrideUrlLoading) web :" + view + "<<");
		LogD(" AppWebViewClient(shouldOverrideUrlLoading) url :" + url + "<<");
		// If inOverrideUrl returns true (the subclass handled it), isLoad becomes false and true
		// is returned, so the WebView does not load the URL. If it returns false, isLoad becomes
		// true and false is returned, letting the WebView load it.
		return !(this.isLoad = !inOverrideUrl(view, url));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		LogD(" AppWebViewClient(shouldOverrideUrlLoading) web :" + view + "<<");
		LogD(" AppWebViewClient(shouldOverrideUrlLoading) url :" + request + "<<");
		// Same rule as the String overload, applied to the request's URL.
		return !(this.isLoad = !inOverrideUrl(view, request.getUrl().toString()));
	}

	private void inPageStart(WebView web,
	                         String url) {
		// noop
	}

	/**
	 * The default false lets every URL load in the WebView.
	 */
	protected boolean inOverrideUrl(WebView view, String url) {
		return false;
	}

	protected void inPageEnd(WebView web,
	                         String url) {
		// noop
	}

	protected void inPageError(WebView web,
	                           String url) {
		// noop
	}

	public boolean isLoad() {
		return this.isLoad;
	}
}
