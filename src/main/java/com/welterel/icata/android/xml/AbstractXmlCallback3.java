/*
 * Sorts objects from pull-parsed XML into three typed lists and counts them, with an Integer
 * result. The base class calls onAanalyzeTag for each tag event. The object from the subclass's
 * analyzeTag is compared by identity with getData() of helpers 1, 2 and 3, in that order, and
 * added to the first that matches. clean() cleans the three helpers before the base class resets
 * its tag state.
 */
package com.welterel.icata.android.xml;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.operation.helper.InterfaceData;
import com.welterel.icata.android.operation.helper.InterfaceData3;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;
import com.welterel.icata.android.xml.helper.HelperTagData;

/**
 * XML解析コールバック（拡張用基本）<br>
 * ３つのデータコレクション(List)を管理する版。
 * @param <A> 利用者Argumentのクラス。
 * @param <X> 利用者XML要素のEnum型。
 * @param <D1> 結果の型1。
 * @param <D2> 結果の型2。
 * @param <D3> 結果の型3。
 */
public abstract class AbstractXmlCallback3<A extends AbstractXmlpullCallback.Arg, X extends Enum<X> & InterfaceWebApiXml, D1, D2, D3> extends AbstractXmlCallback<A, X, Integer> implements
		InterfaceData3<D1, D2, D3> {

	/** リスト型1管理。 */
	private HelperTagData<X, D1> helperTagData1 = null;

	/** リスト型2管理。 */
	private HelperTagData<X, D2> helperTagData2 = null;

	/** リスト型3管理。 */
	private HelperTagData<X, D3> helperTagData3 = null;

	/**
	 * コンストラクタ。
	 * @param argClass 引数にAbstractXmlpullCallback.Argを継承した利用者Argumentのクラスを指定する。
	 * @param xmlEnumClass 引数にXに相当する具体型のクラスを指定する。
	 * @param dataD1Class 引数にD1に相当する具体型のクラスを指定する。
	 * @param dataD2Class 引数にD2に相当する具体型のクラスを指定する。
	 * @param dataD3Class 引数にD3に相当する具体型のクラスを指定する。
	 */
	protected AbstractXmlCallback3(Class<A> argClass, Class<X> xmlEnumClass, Class<D1> dataD1Class, Class<D2> dataD2Class, Class<D3> dataD3Class) {
		super(argClass, xmlEnumClass);

		// Each helper is given this callback as its InterfaceTagData source. The fields start as
		// null and are assigned only here.
		helperTagData1 = new HelperTagData<X, D1>(this, dataD1Class);
		helperTagData2 = new HelperTagData<X, D2>(this, dataD2Class);
		helperTagData3 = new HelperTagData<X, D3>(this, dataD3Class);
	}

	@Override
	public void clean() {
		if (helperTagData1 != null) {
			helperTagData1.clean();
		}

		if (helperTagData2 != null) {
			helperTagData2.clean();
		}

		if (helperTagData3 != null) {
			helperTagData3.clean();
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

		// Identity, not equality, decides the list. For example, if analyzeTag returns the object
		// held by both helper 2 and helper 3, only list 2 receives it, because the chain stops at
		// the first match.
		if (obj == iData1().getData()) { //同一オブジェクトかを比較
			iData1().addData((D1) obj);
		} else if (obj == iData2().getData()) { //同一オブジェクトかを比較
			iData2().addData((D2) obj);
		} else if (obj == iData3().getData()) { //同一オブジェクトかを比較
			iData3().addData((D3) obj);
		}
		// The count rises for any non-null return, even one that matched none of the three
		// helpers.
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

	@Override
	public final InterfaceData<D3> iData3() {
		return helperTagData3;
	}
}
