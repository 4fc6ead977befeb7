/*
 * Downloads a GET response body into memory. onConnect creates a byte buffer, onRead copies the
 * response stream into it, and runExecute returns the buffer's bytes once httpExec finishes.
 */
package com.welterel.icata.android.operation.http;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GetArrayHttp 
	extends AbstractOAuthHttp<AbstractOAuthHttp.Arg, byte[]> {

	/** output stream. */
	private ByteArrayOutputStream bout = null;
	private OutputStream out = null;

	public GetArrayHttp() {
		super(AbstractOAuthHttp.Arg.class);
	}

	// ***** Override ********************************** //

	// < AbsHttp >

	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();

		// Set after the base setup, so the request is always a GET.
		args().method = InterfaceHttp.Method.GET;
	}
	
	public final byte[] runExecute() throws AppException, AppSystemException, InterruptedException {

		// Client execute
		httpExec();

		// ***** Response *****

		// response
		if (bout != null) {
			// bout stays null if onConnect was never called, and the result is then null rather
			// than an empty array.
			return bout.toByteArray();
		}
		return null;
	}

	// < AbsOAuthHttp >
	
	protected void onConnect() {
		
		// output
		bout = new ByteArrayOutputStream();
		out = new BufferedOutputStream(bout);
	}

	public long onRead(InputStream in, String label, boolean success) throws IOException {
		long size = 0;

		// input rows
		byte[] bytes = new byte[args().sizeBuffer];
		int nread = 0;
		try {
			// Reads in chunks of args().sizeBuffer bytes until read returns -1. A zero-length read
			// writes nothing and the loop goes on. The stream is flushed and closed even if
			// reading throws, so bout holds everything read up to that point.
			do {
				nread = in.read(bytes, 0, bytes.length);
				if (nread > 0) {
					out.write(bytes, 0, nread);
					size += nread;
				}
			} while (nread >= 0);
		} finally {
			out.flush();
			out.close();
		}
		return size;
	}

} //class
