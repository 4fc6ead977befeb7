/*
 * Routes each object returned by analyzeTag to one of three data helpers, one per bean type, by
 * checking which helper's current data is that very instance. A result that matches none of the
 * three is dropped. clean empties all three helpers before the base cleanup, and iData1 to iData3
 * expose them.
 */
package com.welterel.icata.android.json;

import com.welterel.icata.android.operation.gson.AbstractGsonCallback;
import com.welterel.icata.android.operation.helper.InterfaceData;
import com.welterel.icata.android.operation.helper.InterfaceData3;
import com.welterel.icata.android.template.json.InterfaceWebApiJson;
import com.welterel.icata.android.xml.helper.HelperTagData;

/**
 * [NATIVE]Responseをパースするコンバータ<br>
 * Callback I/F使用<br>
 *
 * @category [NATIVE]Response
 * @param <A>
 * @param <X>
 * @param <D1>
 * @param <D2>
 * @param <D3>
 */
public abstract class AbstractJsonCallback3<A extends AbstractGsonCallback.Arg, X extends Enum<X> & InterfaceWebApiJson, D1, D2, D3> extends AbstractJsonCallback<A, X, Integer> implements InterfaceData3<D1, D2, D3> {
	/**
	 * Each helper is built with this converter as its owner and with its own bean class.
	 */
	private HelperTagData<X, D1> helperTagData1 = null;
	private HelperTagData<X, D2> helperTagData2 = null;
	private HelperTagData<X, D3> helperTagData3 = null;

	/**
	 * AbstractJsonCallback3のコンストラクタ
	 *
	 * @param clsA
	 * @param clsX
	 * @param clsD1
	 * @param clsD2
	 * @param clsD3
	 */
	protected AbstractJsonCallback3(Class<A> clsA, Class<X> clsX, Class<D1> clsD1, Class<D2> clsD2, Class<D3> clsD3) {
		super(clsA, clsX);
		this.helperTagData1 = new HelperTagData<X, D1>(this, clsD1);
		this.helperTagData2 = new HelperTagData<X, D2>(this, clsD2);
		this.helperTagData3 = new HelperTagData<X, D3>(this, clsD3);
	}

	@Override
	public void clean() {
		if (this.helperTagData1 != null) {
			this.helperTagData1.clean();
		}
		if (this.helperTagData2 != null) {
			this.helperTagData2.clean();
		}
		if (this.helperTagData3 != null) {
			this.helperTagData3.clean();
		}
		// The base call runs last, after the helpers are emptied, so that the tag cache is reset
		// as well.
		super.clean();
	}

	/**
	 * 解析処理
	 *
	 * @param tag
	 *            解析対象のタグ
	 * @param depth
	 *            階層
	 * @param isStart
	 *            タグ解析開始フラグ
	 * @param isEnd
	 *            タグ解析終了フラグ
	 * @param isFlag
	 *            全体解析状態フラグ
	 * @param isText
	 *            TEXTデータが取得済みフラグ<br>
	 *            イベント中に適宜取り出して下さい
	 */
	@Override
	protected final void onAanalyzeTag(X tag, int depth, boolean isStart, boolean isEnd, boolean isFlag, boolean isText) {
		// isFlag is whatever the base converter passes, which is always false.
		Object data = analyzeTag(tag, isStart, isEnd, isFlag, isText);
		if (data == null) {
			return;
		}

		// Comparison is by identity, so analyzeTag must return the exact object a helper's getData
		// holds; an equal but distinct object matches nothing. Helpers are tried in the order 1,
		// 2, 3, so an instance held by two helpers goes to the first one.
		if (data == this.iData1().getData()) {
			this.iData1().addData((D1) data);
		} else if (data == this.iData2().getData()) {
			this.iData2().addData((D2) data);
		} else if (data == this.iData3().getData()) {
			this.iData3().addData((D3) data);
		}
	}

	@Override
	public final InterfaceData<D1> iData1() {
		return this.helperTagData1;
	}

	@Override
	public final InterfaceData<D2> iData2() {
		return this.helperTagData2;
	}

	@Override
	public final InterfaceData<D3> iData3() {
		return this.helperTagData3;
	}
}
