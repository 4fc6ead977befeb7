/*
 * Gives a DOM-style XML parser subclass two typed lists, with an Integer result instead of a list.
 * Each helper is built from its data class alone, and the subclass fills and reads them through
 * iData1() and iData2(). Nothing here routes parsed data between the two lists. clean() cleans
 * helper 1, then helper 2, then the base class.
 */
package com.welterel.icata.android.xml;

import com.welterel.icata.android.operation.helper.HelperData;
import com.welterel.icata.android.operation.helper.InterfaceData;
import com.welterel.icata.android.operation.helper.InterfaceData2;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullDom;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;

/**
 * XML解析(DOM形式)基本クラス.<br>
 * {@link InterfaceData}を拡張導入した2つのデータコレクション(List)を管理、{@link InterfaceData2}を管理する。<br>
 * @param <A> 利用者Argumentのクラス。
 * @param <X> 利用者XMLタグのEnumを設定する。
 * @param <D1> Element属性から取得、設定するデータのクラスを指定。
 * @param <D2> Element属性から取得、設定するデータのクラスを指定。
 */
public abstract class AbstractXmlDom2<A extends AbstractXmlpullDom.Arg, X extends Enum<X> & InterfaceWebApiXml, D1, D2> extends AbstractXmlpullDom<A, X, Integer> implements InterfaceData2<D1, D2> {

	/** リスト型1の管理。 */
	private final HelperData<D1> helperData1;

	/** リスト型2の管理。 */
	private final HelperData<D2> helperData2;

	/**
	 * コンストラクタ。
	 * @param argClass 引数にAbstractXmlpullDom.Argを継承した利用者Argumentのクラスを指定する。
	 * @param xmlDomEnumClass 引数にXML要素のEnumのクラスを指定する。
	 * @param dataD1Class 引数にD1に相当する具体型のクラスを指定する。
	 * @param dataD2Class 引数にD2に相当する具体型のクラスを指定する。
	 */
	public AbstractXmlDom2(Class<A> argClass, Class<X> xmlDomEnumClass, Class<D1> dataD1Class, Class<D2> dataD2Class) {
		super(argClass, xmlDomEnumClass);

		// Only the data class is passed; unlike the pull-callback helpers, these are not handed
		// this parser.
		helperData1 = new HelperData<D1>(dataD1Class);
		helperData2 = new HelperData<D2>(dataD2Class);
	}

	@Override
	public void clean() {
		if (helperData1 != null) {
			helperData1.clean();
		}

		if (helperData2 != null) {
			helperData2.clean();
		}
		super.clean();
	}

	/**
	 * This accessor is final and the field is final, so the list a subclass writes to is always
	 * this helper.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final InterfaceData<D1> iData1() {
		return helperData1;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final InterfaceData<D2> iData2() {
		return helperData2;
	}
}
