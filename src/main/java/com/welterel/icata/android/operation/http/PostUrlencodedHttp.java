/*
 * Concrete urlencoded POST operation: its body and content type come from AbstractUrlencodedHttp,
 * and runExecute returns the httpExec result. Its constructor is package-private, so only code in
 * this package can create it.
 */
package com.welterel.icata.android.operation.http;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;

/** POST method.(URLEncode)<br> */
public class PostUrlencodedHttp 
	extends AbstractUrlencodedHttp<AbstractPostParamsHttp.Arg, Long> {

	// ***** Override ********************************** //

	PostUrlencodedHttp() {
		super(AbstractPostParamsHttp.Arg.class);
	}

	// < AbsHttp >
	
	public final Long runExecute() throws AppException, AppSystemException, InterruptedException {
		return httpExec();
	}

} // class
