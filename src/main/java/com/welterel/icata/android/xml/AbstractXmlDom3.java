/*
 * Gives a DOM-style XML parser subclass three typed lists, with an Integer result. The helpers are
 * built from their data classes alone and exposed through iData1() to iData3(). Which list a
 * parsed element goes into is left to the subclass. clean() cleans the helpers in the order 1, 2,
 * 3, then calls the base clean().
 */
package com.welterel.icata.android.xml;

import com.welterel.icata.android.operation.helper.HelperData;
import com.welterel.icata.android.operation.helper.InterfaceData;
import com.welterel.icata.android.operation.helper.InterfaceData3;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullDom;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;

/**
 * XML解析(Dom形式)基本クラス.{@link InterfaceData}を拡張導入した３つのデータコレクション(List)を管理、{@link InterfaceData3}を管理する。<br>
 * @param <A> 利用者Argumentのクラス。
 * @param <X> 利用者XMLタグのEnumを設定する。
 * @param <D1> 結果の型1。
 * @param <D2> 結果の型2。
 * @param <D3> 結果の型3。
 */
public abstract class AbstractXmlDom3<A extends AbstractXmlpullDom.Arg, X extends Enum<X> & InterfaceWebApiXml, D1, D2, D3> extends AbstractXmlpullDom<A, X, Integer> implements InterfaceData3<D1, D2, D3> {

	/**リスト型1の管理。*/
	private final HelperData<D1> helperData1; 
	
	/**リスト型2の管理。*/
	private final HelperData<D2> helperData2; 
	
	/**リスト型3の管理。*/
	private final HelperData<D3> helperData3; 

	/**
	 * コンストラクタ。
	 *@param argClass 引数にAbstractXmlpullDom.Argを継承した利用者Argumentのクラスを指定する。
	 *@param xmlDomEnumClass 引数にXML要素のEnumのクラスを指定する。
	 * @param dataD1Class 引数にD1に相当する具体型のクラスを指定する。
	 * @param dataD2Class 引数にD2に相当する具体型のクラスを指定する。
	 * @param dataD3Class 引数にD3に相当する具体型のクラスを指定する。
	 */
	protected AbstractXmlDom3(Class<A> argClass, Class<X> xmlDomEnumClass, Class<D1> dataD1Class, Class<D2> dataD2Class, Class<D3> dataD3Class) {
		super(argClass, xmlDomEnumClass);

		// The fields are final and set only here, so each helper stays the same for the object's
		// whole life.
		helperData1 = new HelperData<D1>(dataD1Class);
		helperData2 = new HelperData<D2>(dataD2Class);
		helperData3 = new HelperData<D3>(dataD3Class);
	}

	@Override
	public void clean() {
		if (helperData1 != null) {
			helperData1.clean();
		}

		if (helperData2 != null) {
			helperData2.clean();
		}

		if (helperData3 != null) {
			helperData3.clean();
		}

		super.clean();
	}

	/**
	 * These accessors are not final, unlike those in AbstractXmlDom1 and AbstractXmlDom2, so a
	 * subclass may override them and return a different InterfaceData.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public InterfaceData<D1> iData1() {
		return helperData1;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public InterfaceData<D2> iData2() {
		return helperData2;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public InterfaceData<D3> iData3() {
		return helperData3;
	}

}
