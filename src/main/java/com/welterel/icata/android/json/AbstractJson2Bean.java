/*
 * Sends an HTTP request through the urlencoded HTTP base, parses the response text as JSON with
 * Gson, and collects one bean of the data class per top-level element into a helper, returning the
 * helper's list. beginExecute sets the method and both timeouts, checkedExecute drops params and
 * files for GET, and runExecute performs the request and then parses. A not-modified response
 * skips parsing and returns whatever the helper already holds. The helper is the shared state:
 * runExecute and analyzeGson fill it through iData, and clean empties it.
 */
package com.welterel.icata.android.json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.operation.helper.HelperData;
import com.welterel.icata.android.operation.helper.InterfaceData;
import com.welterel.icata.android.operation.helper.InterfaceData1;
import com.welterel.icata.android.operation.http.AbstractPostParamsHttp;
import com.welterel.icata.android.operation.http.AbstractUrlencodedHttp;
import com.welterel.icata.android.operation.http.InterfaceHttp;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

/**
 * [NATIVE]JSONデータを解析したBeanを返却するためのクラス<br>
 * 
 * @category [NATIVE]JSON
 * @param <A>
 * @param <D>
 */
public abstract class AbstractJson2Bean<A extends AbstractPostParamsHttp.Arg, D> extends AbstractUrlencodedHttp<A, List<D>> implements InterfaceData1<D> {

	/**
	 * Holds the parsed beans and the target data class; analyzeGson reads the class back through
	 * getClsD as the Gson conversion type.
	 */
	private final HelperData<D> helperData;

	/**
	 * {@link AbstractJson2Bean}のコンストラクタ
	 * 
	 * @param clsA
	 *            Argクラス
	 * @param clsD
	 *            取得Beanクラス
	 */
	protected AbstractJson2Bean(Class<A> clsA, Class<D> clsD) {
		super(clsA);
		this.helperData = new HelperData<D>(clsD);
	}

	@Override
	public void clean() {
		if (this.helperData != null) {
			this.helperData.clean();
		}
		super.clean();
	}

	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		// The superclass setup runs first, then method, coTimeout and soTimeout are overwritten,
		// so values put in these three fields before this point are replaced; a subclass needing
		// other values must assign them after calling this.
		super.beginExecute();
		// デフォルトパラメータ
		this.args().method = InterfaceHttp.Method.GET;
		this.args().coTimeout = 10000;
		this.args().soTimeout = 30000;
	}

	@Override
	protected void checkedExecute() throws Exception {
		super.checkedExecute();
		// With GET, any params and files gathered so far, including those from addParams, are
		// discarded here, so a method other than GET must be chosen to send them.
		if (this.args().method == InterfaceHttp.Method.GET) {
			this.args().params = null;
			this.args().files = null;
		}
	}

	/**
	 * HTTP通信を行い、受信したJSONをBeanに変換する<br>
	 * <br>
	 * 
	 * @return 取得Beanのリスト
	 * @throws Exception
	 *             通信エラー、JSON解析エラー
	 */
	@Override
	public final List<D> runExecute() throws Exception {
		this.LogD("*******<<runExecute: 開始>>********");
		this.LogD("  METHOD:" + this.args().method + "<<");
		this.LogD("  URL   :" + this.args().url + "<<");
		this.LogD("  args().params   :" + this.args().params + "<<");
		this.LogD("  args().files    :" + this.args().files + "<<");

		// Http GET or POST
		httpExec();

		// 受信データ
		String json = getResponse();

		this.LogD("*******<<analyzeJson: 通信終了>>********");
		this.LogD("  getResCode()    ：" + getResCode() + "<<");
		this.LogD("  isSuccess()     ：" + isSuccess() + "<<");
		this.LogD("  isNotModified() ：" + isNotModified() + "<<");
		this.LogD("[JSON>>]" + json + "[<<JSON]");
		// No parsing happens here: the count is reset to the helper's current size and its
		// existing list is returned, so the cached result is only meaningful if the helper still
		// holds a previous run's data.
		if (this.isNotModified()) {
			setCount(iData().getSize());
			return iData().getList();
		}

		// データプロセス
		json = convertJson(json);
		try {
			// JSON文字列をGSONを使ってパースして
			this.LogD("*******<<analyzeJson: パース開始>>********");
			Gson gson = new GsonBuilder().setFieldNamingPolicy(getFieldNamingPolicy())// 変換ポリシー
			.create();
			// A top-level array is converted element by element, anything else once, and JSON null
			// adds nothing; for example "[{...},{...}]" adds two beans and "{...}" adds one.
			JsonElement elem = JsonParser.parseString(json);
			if (!elem.isJsonNull()) {
				if (elem.isJsonArray()) {
					for (JsonElement e : elem.getAsJsonArray()) {
						analyzeGson(gson, e);
					}
				} else {
					analyzeGson(gson, elem);
				}
			}
			this.LogD("*******<<analyzeJson: パース終了>>********");
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			// Gson also throws JsonSyntaxException when a value does not fit a bean field's type,
			// so both malformed text and type mismatches surface as an IO application error; other
			// exceptions propagate unchanged.
			throw ExceptionUtil.makeApp(EnumError.IO, e);
		}

		// 受信データ保存
		setCount(iData().getSize());
		this.LogD("  getSize() ：" + iData().getSize() + "<<");
		this.LogD("  getList() ：" + iData().getList() + "<<");
		this.LogD("  getCount() ：" + getCount() + "<<");
		this.LogD("  isExist() ：" + isExist() + "<<");
		this.LogD("*******<<analyzeJson: 終了>>********");
		return iData().getList();
	}

	/**
	 * データの取り扱い <br>
	 * <code>this.args().exHeader</code>に設定する
	 * 
	 * @param headers
	 *            取り扱う値
	 */
	protected void setHeader(String... headers) {
		this.args().exHeader = DefHttp.addAuth(this.args().exHeader, headers);
	}

	/**
	 * データの取り扱い <br>
	 * <code>this.args().params</code>に設定する
	 * 
	 * @param key
	 *            キー
	 * @param value
	 *            値
	 */
	protected void addParams(String key, String value) {
		this.args().params = AppUtil.addParams(this.args().params, key, value);
	}

	// <======================== ユーザー設定
	/**
	 * JSONのフィールド名変換ポリシー<br>
	 * 標準は{@link FieldNamingPolicy#IDENTITY}<br>
	 * 
	 * @return GSONポリシー
	 */
	protected FieldNamingPolicy getFieldNamingPolicy() {
		// IDENTITY requires JSON names to match Java field names exactly; a subclass can return,
		// for example, LOWER_CASE_WITH_UNDERSCORES so that "user_name" fills userName.
		return FieldNamingPolicy.IDENTITY;
	}

	/**
	 * JSONのデータの置換<br>
	 * 標準は何もしていません<br>
	 * 
	 * @param json
	 *            JSONのデータ
	 * @return JSONのデータ
	 */
	private String convertJson(String json) {
		return json;
	}

	/**
	 * Gsonで変換<br>
	 * <br>
	 * 
	 * @param gson
	 *            gson
	 * @param elem
	 *            JsonElement
	 */
	private void analyzeGson(Gson gson, JsonElement elem) {
		this.LogD("  analyzeGson() elem : " + elem + "<<");
		this.LogD("  analyzeGson() gson : " + gson + "<<");
		this.LogD("  analyzeGson() getClsD() : " + iData().getClsD() + "<<");
		// A JSON null element, such as a null inside an array, converts to null and is skipped by
		// the check below.
		Object data = gson.fromJson(elem, iData().getClsD());
		this.LogD("  analyzeGson() data : " + data + "<<");
		if (data != null) {
			iData().addData((D) data);
			BeanUtil.print(data);
			this.LogD("  analyzeGson() getList() : " + iData().getList() + "<<");
			this.LogD("  analyzeGson() getList() : " + iData().getLast() + "<<");
		}
	}

	// <======================== ライブラリユーザーカスタマイズ不可能
	@Override
	public final InterfaceData<D> iData() {
		// Final so the interface view and the parsing code always share the same helper instance.
		return this.helperData;
	}
}
