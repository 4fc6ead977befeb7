/*
 * Turns the argument maps into a POST body through four hooks called in a fixed order: onAddStart
 * once, onAddParam for each text entry, onAddFile for each binary entry, then onAddEnd once. The
 * hooks here write nothing, so subclasses supply the body format. The content type returned by
 * onAddStart is added as a request header only after the whole body has been written.
 */
package com.welterel.icata.android.operation.http;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.util.StringUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

/** abstract POST parameter method.<br> */
public abstract class AbstractPostParamsHttp<
	A extends AbstractPostParamsHttp.Arg, R>
	extends AbstractPostHttp<A, R> {

	AbstractPostParamsHttp(Class<A> clazz) {
		super(clazz);
	}

	// ***** Override ********************************** //

	// < AbsHttp >
	
	protected void checkParameters() throws AppException, AppSystemException {
		super.checkParameters();
	}
	
	protected void checkedExecute() throws Exception {
		super.checkedExecute();

		// 開始処理
		String contentType = onAddStart(getDataOut());

		// 文字データ
		if (args().params != null) {
			for (Map.Entry<String, String> entry: args().params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				// Entries with a null key, a null value or an empty key are skipped without error.
				// An empty string value is still passed on.
				if (key == null || value == null || key.length() < 1) {
					continue;
				}
				onAddParam(getDataOut(), key, value);
			}
		}
		// バイナリデータ
		if (args().files != null) {
			for (Map.Entry<String, byte[]> entry: args().files.entrySet()) {
				String key = entry.getKey();
				byte[] value = entry.getValue();
				// The same skip rule applies to files. An empty byte array is still passed to
				// onAddFile.
				if (key == null || value == null || key.length() < 1) {
					continue;
				}
				onAddFile(getDataOut(), key, value);
			}
		}
		
		// 終了処理
		onAddEnd(getDataOut());
		
		// リクエスト設定
		if (StringUtil.hasLength(contentType)) {
			// When onAddStart returns null or an empty string, no Content-Type header is added.
			addRequestHeader(InterfaceHttp.REQ_KEY_CONTENT_TYPE, contentType);
		}
	}

	// ***** Hooks ************************************* //
	
	String onAddStart(DataOutputStream dout) throws IOException {
		
		// NOP
		return null;
	}
	void onAddParam(DataOutputStream dout, String key, String value) throws IOException {
		// NOP
	}
	void onAddFile(DataOutputStream dout, String key, byte[] values) throws IOException {
		// NOP
	}
	void onAddEnd(DataOutputStream dout) throws IOException {
		// NOP
	}

	/** arguments. */
	public static class Arg 
		extends AbstractOAuthHttp.Arg {

		/** parameters */
		public Map<String, String> params = null;
		/** parameters [[binary]] */
		public Map<String, byte[]> files = null;
	};

} //class
