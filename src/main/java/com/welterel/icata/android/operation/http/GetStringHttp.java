/*
 * GET operation that defines no onRead or onConnect of its own; runExecute returns whatever
 * httpExec returns.
 */
package com.welterel.icata.android.operation.http;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;

public class GetStringHttp 
	extends AbstractOAuthHttp<AbstractOAuthHttp.Arg, Long> {

	public GetStringHttp() {
		super(AbstractOAuthHttp.Arg.class);
	}

	// ***** Override ********************************** //

	// < AbsHttp >

	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();

		// Set after the base setup, so the request is always a GET.
		args().method = InterfaceHttp.Method.GET;
	}
	
	public final Long runExecute() throws AppException, AppSystemException, InterruptedException {
		return httpExec();
	}

} //class
