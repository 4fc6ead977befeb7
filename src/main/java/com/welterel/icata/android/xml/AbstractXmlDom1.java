/*
 * Gives a DOM-style XML parser subclass one typed list, with List<D> as the declared result type.
 * Unlike the pull-callback versions, the helper is built from the data class alone and no tag
 * handling is added here. The subclass reaches the list through iData(), and clean() cleans it
 * before the base class cleans itself.
 */
package com.welterel.icata.android.xml;

import com.welterel.icata.android.operation.helper.HelperData;
import com.welterel.icata.android.operation.helper.InterfaceData;
import com.welterel.icata.android.operation.helper.InterfaceData1;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullDom;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;

import java.util.List;

/**
 * XML解析(DOM形式)基本クラス.<br>
 * {@link InterfaceData}を拡張導入した1つのデータコレクション(List)を管理、{@link InterfaceData1}を管理する。<br>
 * @param <A> 利用者Argumentのクラス。
 * @param <X> 利用者XMLタグのEnumを設定する。
 * @param <D> Element属性から取得、設定するデータのクラスを指定。
 */

public abstract class AbstractXmlDom1<A extends AbstractXmlpullDom.Arg, X extends Enum<X> & InterfaceWebApiXml, D> extends AbstractXmlpullDom<A, X, List<D>> implements InterfaceData1<D> {

	/** リストの管理。 */
	private final HelperData<D> helperData;

	/**
	 * コンストラクタ。
	 * @param argClass 引数にAbstractXmlpullDom.Argを継承した利用者Argumentのクラスを指定する。
	 * @param xmlDomEnumClass 引数にXML要素のEnumのクラスを指定する。
	 * @param dataDClass 引数にDに相当する具体型のクラスを指定する。
	 */
	protected AbstractXmlDom1(Class<A> argClass, Class<X> xmlDomEnumClass, Class<D> dataDClass) {
		super(argClass, xmlDomEnumClass);

		helperData = new HelperData<D>(dataDClass);
	}

	@Override
	public void clean() {
		if (helperData != null) {
			helperData.clean();
		}
		super.clean();
	}

	/**
	 * Returns the single helper typed as InterfaceData<D>. The method is final, so subclasses
	 * cannot swap it.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final InterfaceData<D> iData() {
		return helperData;
	}
}
