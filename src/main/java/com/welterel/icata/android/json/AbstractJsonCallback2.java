package com.welterel.icata.android.json;

import com.welterel.icata.android.operation.gson.AbstractGsonCallback;
import com.welterel.icata.android.operation.helper.InterfaceData;
import com.welterel.icata.android.operation.helper.InterfaceData2;
import com.welterel.icata.android.template.json.InterfaceWebApiJson;
import com.welterel.icata.android.xml.helper.HelperTagData;

/**
 * [NATIVE]Responseをパースするコンバータ<br>
 * Callback I/F使用<br>
 * 
 * @param <A>
 * @param <X>
 * @param <D1>
 * @param <D2>
 */
public abstract class AbstractJsonCallback2<A extends AbstractGsonCallback.Arg, X extends Enum<X> & InterfaceWebApiJson, D1, D2> extends AbstractJsonCallback<A, X, Integer> implements InterfaceData2<D1, D2> {
	/**
	 * One store per data type. Both are cleared in clean() before the base tag cache.
	 */
	private final HelperTagData<X, D1> helperTagData1;
	private final HelperTagData<X, D2> helperTagData2;

	/**
	 * {@link AbstractJsonCallback2}のコンストラクタ
	 * 
	 * @param clsA
	 *            Argクラス
	 * @param clsX
	 *            タグ型
	 * @param clsD1
	 *            1データクラス
	 * @param clsD2
	 *            2データクラス
	 */
	protected AbstractJsonCallback2(Class<A> clsA, Class<X> clsX, Class<D1> clsD1, Class<D2> clsD2) {
		super(clsA, clsX);
		this.helperTagData1 = new HelperTagData<X, D1>(this, clsD1);
		this.helperTagData2 = new HelperTagData<X, D2>(this, clsD2);
	}

	@Override
	public void clean() {
		if (this.helperTagData1 != null) {
			this.helperTagData1.clean();
		}
		if (this.helperTagData2 != null) {
			this.helperTagData2.clean();
		}
		super.clean();
	}

	/**
	 * 解析処理 <br>
	 * <br>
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
		// Null means this event produced nothing to store.
		Object data = analyzeTag(tag, isStart, isEnd, isFlag, isText);
		if (data == null) {
			return;
		}

		// Results are routed by identity. A result is stored only if it is the very instance the
		// first or second helper currently reports through getData(). Anything else, including an
		// equal but distinct object, is dropped silently. If both helpers report the same
		// instance, the first helper gets it. Unlike the single-type variant, no count is added
		// here.
		if (data == this.iData1().getData()) {
			this.iData1().addData((D1)data);
		} else if (data == this.iData2().getData()) {
			this.iData2().addData((D2)data);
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
}
