/*
 * Collects the objects produced while a local XML file is parsed into one list. For each tag
 * event, AbstractLocalXmlCallback calls onAanalyzeTag, which passes the event on to the subclass's
 * analyzeTag. Every non-null return is appended to the helper list and counted. onAfter then sets
 * that list as the List<D> result.
 */
package com.welterel.icata.android.xml;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.operation.helper.InterfaceData;
import com.welterel.icata.android.operation.helper.InterfaceData1;
import com.welterel.icata.android.operation.xmllocalfile.AbstractXmllocalfileCallback;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;
import com.welterel.icata.android.xml.helper.HelperTagData;

import java.util.List;

/**
 * XML解析コールバッククラス（拡張用基本）.<br>
 * 1つのデータコレクション(List)を管理する。<br>
 * @param <A> 利用者Argumentのクラス。
 * @param <X> 利用者XML要素のEnum型。
 * @param <D> リスト型を設定する。
 */
public abstract class AbstractLocalXmlCallback1<A extends AbstractXmllocalfileCallback.Arg, X extends Enum<X> & InterfaceWebApiXml, D> extends AbstractLocalXmlCallback<A, X, List<D>> implements
		InterfaceData1<D> {

	/** リストの管理。 */
	private final HelperTagData<X, D> helperTagData;

	/**
	 * コンストラクタ。<br>
	 * @param argClass 引数にAbstractXmllocalfileCallback.Argを継承した利用者Argumentのクラスを指定する。
	 * @param xmlEnumClass 引数にXに相当する具体型のクラスを指定する。
	 * @param dataDClass 引数にDに相当する具体型のクラスを指定する。
	 */
	protected AbstractLocalXmlCallback1(Class<A> argClass, Class<X> xmlEnumClass, Class<D> dataDClass) {
		super(argClass, xmlEnumClass);

		// The helper receives this callback, which is also the InterfaceTagData holding one value
		// per tag and depth.
		helperTagData = new HelperTagData<X, D>(this, dataDClass);
	}

	@Override
	public void clean() {
		if (helperTagData != null) {
			// The list helper is cleaned before super.clean() resets the current tag, the depth
			// and the per-tag data.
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

		// analyzeTag must return a D or null; because of erasure this cast does not check the type
		// at this point.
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
