/*
 * Uploads a local file with PUT. checkedExecute adds the optional Content-Type and Content-MD5
 * headers and records the file size as the output size. onWrite streams the file to the connection
 * in chunks of sizeInput bytes and reports the running byte count to an optional callback. Unlike
 * the POST classes, the body is not buffered in memory.
 */
package com.welterel.icata.android.operation.http;

import com.welterel.icata.android.base.InterfaceCallback;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.OutputStream;

public class PutFileHttp
	extends AbstractOAuthHttp<PutFileHttp.Arg, Long> {

	public PutFileHttp() {
		super(PutFileHttp.Arg.class);
	}

	// ***** Override ************************************ //

	// < AbsHttp >

	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();

		// Set after the base setup, so the request is always a PUT.
		args().method = InterfaceHttp.Method.PUT;
	}
	
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		// The file must exist before any connection is made.
		assertNoFile("File is not Exist.", args().file);
		assertTrue("Input Buffer size is too Small !!",
			args().sizeInput < InterfaceHttp.MIN_BUFF_SIZE);
	}

	protected void checkedExecute() throws Exception {
		super.checkedExecute();

		// contentType defaults to application/octet-stream, so that header is sent unless the
		// caller clears it. contentMd5 defaults to null, so that header is left out.
		if (StringUtil.hasLength(args().contentType)) {
			addRequestHeader(InterfaceHttp.REQ_KEY_CONTENT_TYPE, args().contentType);
		}
		if (StringUtil.hasLength(args().contentMd5)) {
			addRequestHeader(InterfaceHttp.REQ_KEY_CONTENT_MD5, args().contentMd5);
		}
		
		LogD("  checkedExecute() args().file.size() : " + FileUtil.getSize(args().file) + "<<");
		// The recorded output size is the file's length on disk at this moment.
		args().sizeOutput = FileUtil.getSize(args().file);
		LogD("  checkedExecute() args().sizeOutput : " + args().sizeOutput + "<<");
	}

	public final Long runExecute() throws AppException, AppSystemException, InterruptedException {
		return httpExec();
	}

	// < AbsOAuthHttp >

	public final long onWrite(OutputStream out) throws Exception {
		long count = 0;

		// post
		byte[] bytes = new byte[args().sizeInput];
		int nread = 0;
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(args().file));
			// The callback first gets 0, then the running total after each chunk. A 40000-byte
			// file read with the default 16384-byte buffer reports 0, 16384, 32768 and 40000.
			if (args().listenerCallback != null) {
				args().listenerCallback.onData(count);
			}
			while ((nread = in.read(bytes, 0, bytes.length)) >= 0) {
				out.write(bytes, 0, nread);
				count += nread;
				if (args().listenerCallback != null) {
					args().listenerCallback.onData(count);
				}
			}
		} finally {
			// Only the file stream is closed here; the connection output stream is left open for
			// the caller.
			if (in != null) {
				in.close();
			}
		}

		return count;
	}

	// ***** @subclass ************************************ //
	
	/** arguments. */
	public static class Arg 
		extends AbstractOAuthHttp.Arg {

		/** 入力バッファ byte */
		public int sizeInput = InterfaceHttp.DEF_BUFF_SIZE;
		public String file = null;
		public String contentType = "application/octet-stream";
		public String contentMd5 = null;
		public InterfaceCallback<Long> listenerCallback = null;
	}

} //class
