/*
 * Runs one HTTP request described by a Beans.Request and passes the response body on through
 * sendObject. A GET puts its params into the URL with FormatUtil.url2params and goes through
 * httpGS. Any other method goes through httpPU with the params passed separately. Timeouts replace
 * the command's values only when coTimeout or soTimeout is zero or more and retryTimeout is
 * positive.
 */
package com.welterel.icata.android.executor.system;

import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.operation.http.InterfaceHttp;
import com.welterel.icata.android.util.FormatUtil;

public class HttpRequestTask extends CommandBase {
	/**
	 * Set once at construction and read on each run.
	 */
	private final Beans.Request beanReq;

	public HttpRequestTask(Beans.Request beanReq){
		this.beanReq = beanReq;
	}
	
	@Override
	protected void inRun() throws Exception {
		String response = null;
		// Any method other than GET takes the second branch.
		if (beanReq.method == InterfaceHttp.Method.GET) {
			LogD(" inRun  GET : " + FormatUtil.url2params(beanReq.url, beanReq.params) + "<<");
			 
			httpGS().clean();
			httpGS().args().oauthid = beanReq.serviceid;
			httpGS().args().url = FormatUtil.url2params(beanReq.url, beanReq.params);
			httpGS().args().exHeader = beanReq.headers;
			httpGS().args().readError = beanReq.readError;
			// A negative timeout keeps the value left by clean(); zero is still applied, while
			// retryTimeout must be above zero.
			if (beanReq.coTimeout >= 0) {
				httpGS().args().coTimeout = beanReq.coTimeout;
			}
			if (beanReq.soTimeout >= 0) {
				httpGS().args().soTimeout = beanReq.soTimeout;
			}
			if (beanReq.retryTimeout > 0) {
				httpGS().args().retryTimeout = beanReq.retryTimeout;
			}
			httpGS().execute();
			response = httpGS().getResponse();
			
		} else {
			LogD(" inRun  POST : " + beanReq.url + "<<");
			
			httpPU().clean();
			httpPU().args().oauthid = beanReq.serviceid;
			httpPU().args().url = beanReq.url;
			httpPU().args().exHeader = beanReq.headers;
			httpPU().args().params = beanReq.params;
			httpPU().args().readError = beanReq.readError;
			if (beanReq.coTimeout >= 0) {
				httpPU().args().coTimeout = beanReq.coTimeout;
			}
			if (beanReq.soTimeout >= 0) {
				httpPU().args().soTimeout = beanReq.soTimeout;
			}
			if (beanReq.retryTimeout > 0) {
				httpPU().args().retryTimeout = beanReq.retryTimeout;
			}
			httpPU().execute();
			response = httpPU().getResponse();
		}
		
		// Whatever getResponse returned is sent, with no check on status or content.
		sendObject(response);
	}
}
