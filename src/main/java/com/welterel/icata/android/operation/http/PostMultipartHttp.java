/*
 * Builds a multipart/form-data POST body. onAddStart picks a random boundary for each request and
 * returns the content type that carries it. Each text or file entry is then written as a part
 * opened by the middle boundary line, and onAddEnd closes the body with the end boundary. The
 * boundary lines are kept in fields between these hook calls, so onAddStart must run before the
 * other hooks.
 */
package com.welterel.icata.android.operation.http;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.util.FormatUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

/** POST method.(multi-part form)<br> */
public class PostMultipartHttp 
	extends AbstractPostParamsHttp<AbstractPostParamsHttp.Arg, Long> {

	// ***** id *************************************** //

	private static final Random random = new Random(System.currentTimeMillis());

	/** 境界(multipart) */
	private String boundary_mid = null;
	private String boundary_end = null;

	//***** Override **********************************//

	PostMultipartHttp() {
		super(AbstractPostParamsHttp.Arg.class);
	}

	// < AbsHttp >
	
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();

		LogD("  checkParameters  args().charset :" + args().charset + "<<");
		assertNoLength("charset is none.", args().charset);
	}
	
	public final Long runExecute() throws AppException, AppSystemException, InterruptedException {
		return httpExec();
	}

	protected final String onAddStart(DataOutputStream dout) {

		// id
		String boundary = FormatUtil.safeUs(InterfaceHttp.MULTIPART_BOUNDARY_FORM, random.nextLong());
		// The boundary is the dash run from MULTIPART_BOUNDARY_FORM followed by a random long,
		// which may be negative. The middle line adds "--" in front, and the end line adds "--" at
		// both ends.
		boundary_mid = FormatUtil.safeUs(InterfaceHttp.MULTIPART_BOUNDARY_MID, boundary);
		boundary_end = FormatUtil.safeUs(InterfaceHttp.MULTIPART_BOUNDARY_END, boundary);

		// body header
		return FormatUtil.safeUs(InterfaceHttp.REQ_VAL_CONTENT_MULTIPART, args().charset, boundary);
	}

	// 文字指定
	protected final void onAddParam(DataOutputStream dout, String key, String value) throws IOException {

		// Each text part is written as: boundary line, disposition header, blank line, value,
		// CRLF. writeBytes keeps only the low byte of each char, so the key is written correctly
		// only when it is ASCII.
		dout.writeBytes(boundary_mid);	dout.writeBytes(InterfaceHttp.VAL_CRLF);
		dout.writeBytes(String.format(InterfaceHttp.MULTIPART_DISPOSITION, key));
		dout.writeBytes(InterfaceHttp.VAL_CRLF);
		dout.writeBytes(InterfaceHttp.VAL_CRLF);

		// Only the value is encoded with the argument charset. An unsupported charset name makes
		// getBytes throw.
		byte[] valueBytes = value.getBytes(args().charset);
		dout.write(valueBytes, 0, valueBytes.length);	dout.writeBytes(InterfaceHttp.VAL_CRLF);
	}

	// ファイル指定
	// 最初の.より前をフォーム名、キー全体をファイル名とする
	protected final void onAddFile(DataOutputStream dout, String key, byte[] values) throws IOException {

		// 文字列抽出
		String id = key.substring(0, key.indexOf("."));

		// The form name is the key up to its first dot and the file name is the whole key, so
		// "photo.jpg" gives name "photo" and filename "photo.jpg". The key must contain a dot.
		dout.writeBytes(boundary_mid);	dout.writeBytes(InterfaceHttp.VAL_CRLF);
		dout.writeBytes(String.format(InterfaceHttp.MULTIPART_DISPOSITION_FILE, id, key));
		dout.writeBytes(InterfaceHttp.VAL_CRLF);
		dout.writeBytes(InterfaceHttp.MULTIPART_TYPE_FILE);
		dout.writeBytes(InterfaceHttp.VAL_CRLF);
		dout.writeBytes(InterfaceHttp.VAL_CRLF);


		// An empty array gives a part with no content but still ends with its CRLF.
		if (values != null && values.length > 0) {
			dout.write(values, 0, values.length);
		}
		
		dout.writeBytes(InterfaceHttp.VAL_CRLF);
	}

	protected final void onAddEnd(DataOutputStream dout) throws IOException {

		// The end boundary line closes the body and is written after every part.
		dout.writeBytes(boundary_end);	dout.writeBytes(InterfaceHttp.VAL_CRLF);
	}

} // class
