/*
 * Collects the objects produced by a pull-parsed XML stream into one list. AbstractXmlCallback
 * records the current tag and depth, then calls onAanalyzeTag for each start, end, attribute or
 * text event. This class forwards the event to analyzeTag and appends every non-null return to the
 * helper. onAfter sets that list as the List<D> result, so a subclass only decides, per event,
 * what to return.
 */
package com.welterel.icata.android.xml;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.operation.helper.InterfaceData;
import com.welterel.icata.android.operation.helper.InterfaceData1;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;
import com.welterel.icata.android.xml.helper.HelperTagData;

import java.util.List;

/**
 * XML解析コールバッククラス（拡張用基本）<br>
 * １つのデータコレクション(List)を管理する。<br>
 * 複数のデータコレクションを管理する場合は{@link AbstractXmlCallback2}や{@link AbstractXmlCallback3}を利用する。<br>
 * @param <A> 利用者Argumentのクラス。
 * @param <X> 利用者XML要素のEnum型。
 * @param <D> リスト型を設定する。
 */
public abstract class AbstractXmlCallback1<A extends AbstractXmlpullCallback.Arg, X extends Enum<X> & InterfaceWebApiXml, D> extends AbstractXmlCallback<A, X, List<D>> implements
		InterfaceData1<D> {

	/** リストの管理。 */
	private final HelperTagData<X, D> helperTagData;

	/**
	 * コンストラクタ。<br>
	 * @param argClass 引数にAbstractXmlpullCallback.Argを継承した利用者Argumentのクラスを指定する。
	 * @param xmlEnumClass 引数にXに相当する具体型のクラスを指定する。
	 * @param dataDClass 引数にDに相当する具体型のクラスを指定する。
	 */
	protected AbstractXmlCallback1(Class<A> argClass, Class<X> xmlEnumClass, Class<D> dataDClass) {
		super(argClass, xmlEnumClass);

		// The helper gets this callback, which as InterfaceTagData keeps one value per tag and
		// depth.
		helperTagData = new HelperTagData<X, D>(this, dataDClass);
	}

	@Override
	public void clean() {
		if (helperTagData != null) {
			helperTagData.clean();
		}

		super.clean();
	}

	@Override
	protected void onAfter() {
		setResult(iData().getList());
	}

	@Override
	protected final D onAanalyzeTag(X xmlEnum, int depth, boolean _isStart, boolean _isEnd, boolean _isAttr, boolean _isData) throws AppException {

		// A null return means the event adds nothing. Any other value must be a D, since this
		// unchecked cast is not tested under erasure.
		@SuppressWarnings("unchecked")
		D ret = (D) analyzeTag(xmlEnum, _isStart, _isEnd, _isAttr, _isData);

		if (ret != null) {
			iData().addData(ret);
			addCount();
		}
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final InterfaceData<D> iData() {
		return helperTagData;
	}

}
