/*
 * Sorts objects produced by pull-parsed XML into two typed lists and counts them, with an Integer
 * result. For each tag event the base class calls onAanalyzeTag, which asks analyzeTag for an
 * object and routes it by identity. The subclass picks the target list by returning the very
 * object that list's helper gives from getData().
 */
package com.welterel.icata.android.xml;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.operation.helper.InterfaceData;
import com.welterel.icata.android.operation.helper.InterfaceData2;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;
import com.welterel.icata.android.xml.helper.HelperTagData;

/**
 * XML解析コールバック（拡張用基本）.<br>
 * ２つのデータコレクション(List)を管理する版。<br>
 * @param <A> 利用者Argumentのクラス。
 * @param <X> 利用者XML要素のEnum型。
 * @param <D1> 結果の型1。
 * @param <D2> 結果の型2。
 */
public abstract class AbstractXmlCallback2<A extends AbstractXmlpullCallback.Arg, X extends Enum<X> & InterfaceWebApiXml, D1, D2> extends AbstractXmlCallback<A, X, Integer> implements
		InterfaceData2<D1, D2> {

	/** リスト型1の管理。 */
	private final HelperTagData<X, D1> helperTagData1;

	/** リスト型2の管理。 */
	private final HelperTagData<X, D2> helperTagData2;

	/**
	 * コンストラクタ。<br>
	 * @param argClass 引数にAbstractXmlpullCallback.Argを継承した利用者Argumentのクラスを指定する。
	 * @param xmlEnumClass 引数にXに相当する具体型のクラスを指定する。
	 * @param dataD1Class 引数にD1に相当する具体型のクラスを指定する。
	 * @param dataD2Class 引数にD2に相当する具体型のクラスを指定する。
	 */
	public AbstractXmlCallback2(Class<A> argClass, Class<X> xmlEnumClass, Class<D1> dataD1Class, Class<D2> dataD2Class) {
		super(argClass, xmlEnumClass);

		// Both helpers receive this callback, which exposes the per-tag, per-depth data through
		// InterfaceTagData.
		helperTagData1 = new HelperTagData<X, D1>(this, dataD1Class);
		helperTagData2 = new HelperTagData<X, D2>(this, dataD2Class);
	}

	@Override
	public void clean() {
		if (helperTagData1 != null) {
			helperTagData1.clean();
		}

		if (helperTagData2 != null) {
			helperTagData2.clean();
		}

		super.clean();
	}

	/**
	 * リストの加算。<br>
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected final Object onAanalyzeTag(X xmlEnum, int depth, boolean _isStart, boolean _isEnd, boolean _isAttr, boolean _isData) throws AppException {
		Object obj = analyzeTag(xmlEnum, _isStart, _isEnd, _isAttr, _isData);
		if (obj == null) {
			return null;
		}

		// The check uses ==, not equals. If the returned object is helper 1's getData(), it goes
		// only to list 1, even when helper 2 returns the same object. An object matching neither
		// helper is added to no list.
		if (obj == iData1().getData()) { //同一オブジェクトかを比較
			iData1().addData((D1) obj);
		} else if (obj == iData2().getData()) { //同一オブジェクトかを比較
			iData2().addData((D2) obj);
		}
		// The count rises for every non-null return, including one that matched neither list.
		addCount();
		return obj;
	}

	@Override
	public final InterfaceData<D1> iData1() {
		return helperTagData1;
	}

	@Override
	public final InterfaceData<D2> iData2() {
		return helperTagData2;
	}

}
