/*
 * Holds a POST body in memory. Subclasses write into the DataOutputStream from getDataOut,
 * checkedExecute flushes it and records its size as the output size, and onWrite copies the
 * buffered bytes to the connection stream. Both streams are created in clean, so clean must have
 * run before any write or use of the buffer.
 */
package com.welterel.icata.android.operation.http;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** abstract POST method http. */
public abstract class AbstractPostHttp<
	A extends AbstractOAuthHttp.Arg, 
	R>
	extends AbstractOAuthHttp<A, R> {

	/** output buffer. */
	private ByteArrayOutputStream bout = null;
	private DataOutputStream dout = null;

	protected AbstractPostHttp(Class<A> clazz) {
		super(clazz);
	}

	// ***** GETTER/SETTER ***************************** //
	
	/** output stream. */
	public final DataOutputStream getDataOut() {
		return dout;
	}

	/** empties the output buffer for a new request body. */
	protected final void resetDataOut() {
		// The new DataOutputStream is needed as well as reset: DataOutputStream.size() counts
		// bytes written since it was created, so keeping the old one would report the previous
		// body's length.
		bout.reset();
		dout = new DataOutputStream(bout);
	}

	public void clean() {
		bout = new ByteArrayOutputStream();
		dout = new DataOutputStream(bout);

		super.clean();
	}

	// ***** Override ********************************** //
	
	// < AbsHttp >
	
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();

		// Set after the base setup, so any method the caller chose is replaced with POST.
		args().method = InterfaceHttp.Method.POST;
	}
	
	protected void checkedExecute() throws Exception {
		super.checkedExecute();

		// Flushing moves all written bytes into bout, which onWrite reads directly.
		dout.flush();
		LogD("  checkedExecute() dout.size() : " + dout.size() + "<<");
		args().sizeOutput = dout.size();
		LogD("  checkedExecute() args().sizeOutput : " + args().sizeOutput + "<<");
	}

	// < AbsOAuthHttp >
	
	public long onWrite(OutputStream out) throws Exception {
		long size = 0;
		try {
			// The size is taken from the buffer before copying. The connection stream is closed
			// here even if writing fails, and an error while closing is only logged.
			size = bout.size();
			bout.writeTo(out);
			out.flush();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ie) {
					LogD("  (onWrite)   IOException :" + ie + "<<");
				}
			}
		}
		return size;
	}

} //class
