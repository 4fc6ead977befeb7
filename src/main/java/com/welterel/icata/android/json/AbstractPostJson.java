/*
 * POSTs a JSON body that subclasses write through a JsonWriter. checkParameters requires a
 * charset, which is used both in the Content-Type header added by checkedExecute and to encode the
 * body in onWrite. onWrite wraps whatever onJson writes in a top-level object or array, chosen by
 * Arg.isTopObject, then hands the stream to the superclass. The toValue, toArray and toMap helpers
 * write one named member each and write nothing when the writer or key is null. runExecute returns
 * the Long produced by httpExec.
 */
package com.welterel.icata.android.json;

import com.google.gson.stream.JsonWriter;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.http.AbstractOAuthHttp;
import com.welterel.icata.android.operation.http.AbstractPostHttp;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;

/**
 * [NATIVE]JSONをPOSTするクラス<br>
 * 
 * @category [NATIVE]JSON
 * @param <A>
 */
public abstract class AbstractPostJson<A extends AbstractPostJson.Arg> extends AbstractPostHttp<A, Long> {
	/** POST用共通ヘッダ文 */
	private static final String HTTP_HEAD_VAL_CONTENT_TYPE = "application/json; charset=%s;";

	// *******************************************
	// エントリポイント
	// *******************************************
	/**
	 *
	 * @param clsA
	 *            Argクラス
	 */
	protected AbstractPostJson(Class<A> clsA) {
		super(clsA);
	}

	@Override
	protected void checkParameters() throws AppException, AppSystemException {
		this.LogD("  checkParameters  args().charset :" + this.args().charset + "<<");
		// The charset must be present because both the header and the body encoder depend on it.
		assertNoLength("charset is none.", this.args().charset);
	}

	@Override
	protected void checkedExecute() throws Exception {
		super.checkedExecute();
		// The header is built from the JSON content-type pattern and the same charset onWrite
		// uses, so the declared and actual encodings agree.
		addRequestHeader("Content-Type", HTTP_HEAD_VAL_CONTENT_TYPE, this.args().charset);
	}

	@Override
	public final Long runExecute() throws AppException, AppSystemException, InterruptedException {
		// HTTP Post
		return httpExec();
	}

	@Override
	public final long onWrite(OutputStream out) throws Exception {
		this.LogD("********* onWrite(START) [false]******");
		this.LogD("********* onWrite(END) ******");
		// OutputStreamWriter throws UnsupportedEncodingException when the charset name is not
		// supported.
		JsonWriter jw = new JsonWriter(new OutputStreamWriter(out, this.args().charset));
		// With the default true, onJson writes members, e.g. toValue(out, "id", "1") gives
		// {"id":"1"}; with false it is inside an array, where JsonWriter rejects name() with
		// IllegalStateException, so only bare values may be written.
		if (this.args().isTopObject) {
			jw.beginObject();
		} else {
			jw.beginArray();
		}
		onJson(jw);
		if (this.args().isTopObject) {
			jw.endObject();
		} else {
			jw.endArray();
		}
		// Closing flushes the buffered JSON into out and also closes out, which is then passed to
		// super.onWrite.
		jw.close();
		return super.onWrite(out);
	}

	// *******************************************
	// Abstract
	// *******************************************
	protected abstract void onJson(JsonWriter out) throws IOException;

	// *********************************************
	// Object to JsonWriter
	// *********************************************
	/**
	 * 
	 * @param out
	 *            JsonWriter
	 * @param key
	 *            name
	 * @param value
	 *            value
	 * @return JsonWriter
	 * @throws IOException
	 */
	protected JsonWriter toValue(JsonWriter out, String key, String value) throws IOException {
		// A null writer or key writes nothing; a null value writes JSON null, e.g. "a":null.
		if (out != null && key != null) {
			out.name(key);
			if (value == null) {
				out.nullValue();
			} else {
				out.value(value);
			}
		}
		return out;
	}

	/**
	 * 
	 * @param out
	 *            JsonWriter
	 * @param key
	 *            name
	 * @param values
	 *            value
	 * @return JsonWriter
	 * @throws IOException
	 */
	protected JsonWriter toArray(JsonWriter out, String key, List<String> values) throws IOException {
		if (out != null && key != null) {
			out.name(key);
			if (values == null) {
				out.nullValue();
			} else {
				out.beginArray();
				// JsonWriter writes a null String element as JSON null.
				for (String value : values) {
					out.value(value);
				}
				out.endArray();
			}
		}
		return out;
	}

	/**
	 * 
	 * @param out
	 *            JsonWriter
	 * @param key
	 *            name
	 * @param values
	 *            value
	 * @return JsonWriter
	 * @throws IOException
	 */
	protected JsonWriter toMap(JsonWriter out, String key, Map<String, List<String>> values) throws IOException {
		if (out != null && key != null) {
			out.name(key);
			if (values == null) {
				out.nullValue();
			} else {
				out.beginObject();
				// Each entry becomes a named array, e.g. {"k":["x","y"]}; entries with a null key
				// are skipped by toArray.
				for (Map.Entry<String, List<String>> e : values.entrySet()) {
					if (e != null) {
						toArray(out, e.getKey(), e.getValue());
					}
				}
				out.endObject();
			}
		}
		return out;
	}

	public static class Arg extends AbstractOAuthHttp.Arg {
		/**
		 * True wraps the body in an object and false wraps it in an array.
		 */
		public boolean isTopObject = true;
	}
}
