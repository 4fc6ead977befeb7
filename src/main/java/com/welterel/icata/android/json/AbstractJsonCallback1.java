package com.welterel.icata.android.json;

import com.welterel.icata.android.operation.gson.AbstractGsonCallback;
import com.welterel.icata.android.operation.helper.InterfaceData;
import com.welterel.icata.android.operation.helper.InterfaceData1;
import com.welterel.icata.android.template.json.InterfaceWebApiJson;
import com.welterel.icata.android.xml.helper.HelperTagData;

import java.util.List;

/**
 * [NATIVE]Responseをパースするコンバータ<br>
 * Callback I/F使用<br>
 *
 * @category [NATIVE]Response
 * @param <A>
 * @param <X>
 * @param <D>
 */
public abstract class AbstractJsonCallback1<A extends AbstractGsonCallback.Arg, X extends Enum<X> & InterfaceWebApiJson, D> extends AbstractJsonCallback<A, X, List<D>> implements InterfaceData1<D> {
	/**
	 * Collects the beans returned by analyzeTag. It is cleared in clean() before the base tag
	 * cache.
	 */
	private final HelperTagData<X, D> helperTagData;

	/**
	 * {@link AbstractJsonCallback1}のコンストラクタ
	 * 
	 * @param clsA
	 *            Arg type
	 * @param clsX
	 *            Tag type
	 * @param clsD
	 *            Data type
	 */
	protected AbstractJsonCallback1(Class<A> clsA, Class<X> clsX, Class<D> clsD) {
		super(clsA, clsX);
		this.helperTagData = new HelperTagData<X, D>(this, clsD);
	}

	@Override
	public void clean() {
		if (this.helperTagData != null) {
			this.helperTagData.clean();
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
		// A null result means this event finished no bean. Each non-null result is stored and also
		// increments the count.
		D data = (D)analyzeTag(tag, isStart, isEnd, isFlag, isText);
		if (data != null) {
			this.iData().addData(data);
			this.addCount();
		}
	}

	@Override
	public final InterfaceData<D> iData() {
		return this.helperTagData;
	}
}
