package com.welterel.icata.android.operation.http;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

/** abstract POST(Urlencoded) parameter method.<br> */
public abstract class AbstractUrlencodedHttp<
	A extends AbstractPostParamsHttp.Arg, R> 
	extends AbstractPostParamsHttp<A, R> {

	protected AbstractUrlencodedHttp(Class<A> clazz) {
		super(clazz);
	}

	// ***** Override ********************************** //

	// < AbsHttp >
	
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		LogD("  checkParameters  args().charset :" + args().charset + "<<");
		// charset must be non-empty because it fills the Content-Type header.
		assertNoLength("charset is none.", args().charset);
	}
	
	protected final String onAddStart(DataOutputStream dout) {

		// header data
		return String.format(InterfaceHttp.REQ_VAL_CONTENT_WWW, args().charset);
	}
	
	protected final void onAddParam(DataOutputStream dout, String key, String value) throws IOException {

		// body data
		if (dout.size() > 0) {
			// '&' goes before every pair except the first, judged by whether the buffer already
			// holds bytes.
			dout.writeBytes(InterfaceHttp.PARAM_AND);
		}
		dout.writeBytes(key);
		dout.writeBytes(InterfaceHttp.PARAM_EQ);
		// The value is percent-encoded in the charset given in args(); for example "a b" becomes
		// "a+b".
		dout.writeBytes(URLEncoder.encode(value, args().charset));
	}

} //class
