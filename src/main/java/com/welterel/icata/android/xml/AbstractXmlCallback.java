package com.welterel.icata.android.xml;

import android.util.SparseArray;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.operation.xmlpull.AbstractXmlpullCallback;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;
import com.welterel.icata.android.xml.helper.InterfaceTagData;

/**
* XML解析コールバッククラス（拡張用基本）<br>
 * エレメント開始時に親エレメントから引き継いだオブジェクトを、エレメント終了時まで継続して使用するための管理機能を設けている。<br>
 * 親が管理するエレメントとその子孫のエレメントが同じ場合、子孫で正しい値が取得できない、または、掲載内容が上書きされてしまう、等の障害が発生する。<br>
 * そのため、タグ毎、深度毎にデータを管理する。<br>
 * 
 * <XXXX>			EnumXXXX.startElement		setTagData
 *     <YYYY AA=BB>	EnumYYYY.startElement		setTagData
 *     BODY
 *     </YYYY>		EnumYYYY.endElement(YYYY用)	getTagData
 * </XXXX>			EnumXXXX.endElement(XXXX用)	getTagData
 * 
 */
abstract class AbstractXmlCallback<A extends AbstractXmlpullCallback.Arg, X extends Enum<X> & InterfaceWebApiXml, R> extends AbstractXmlpullCallback<A, X, R> implements InterfaceTagData<X> {

	/**
	 * タグ毎、深度毎の管理をおこなう。<br>
	 */

	private final SparseArray<SparseArray<Object>> sparseData = new SparseArray<SparseArray<Object>>();

	/**
	 * X.ordinal()がキーで、SparseArrayの配列
	 * SparseArray深度毎のデータ
	 */

	/** 利用者が指定した現在読み込んでいるタグ */
	private X _tag = null;

	/** 現在読み込んでいるタグの深度 */
	private int _depth = -1;

	/**
	 * コンストラクタ
	 * @param argClass
	 * @param xmlEnumClass
	 */
	AbstractXmlCallback(Class<A> argClass, Class<X> xmlEnumClass) {
		// Tag data is a SparseArray keyed by tag ordinal, holding SparseArrays keyed by depth. A
		// descendant with the same tag as its ancestor uses a separate slot.
		super(argClass, xmlEnumClass);
	}

	@Override
	public void clean() {
		_depth = -1;
		_tag = null;
		sparseData.clear();

		super.clean();
	}

	@Override
	public final void onXmlEnumTag(X xmlEnum, int depth, AbstractXmlpullCallback.TAG_TYPE xmltagtype, AbstractXmlpullCallback.DATA_TYPE xmldatatype) throws AppException {
		// These must be set before analysis. setTagData inside analyzeTag stores under this tag
		// and depth.
		_tag = xmlEnum;
		_depth = depth;
		onAanalyzeTag(xmlEnum, depth, (xmltagtype == AbstractXmlpullCallback.TAG_TYPE.START), (xmltagtype == AbstractXmlpullCallback.TAG_TYPE.END), (xmldatatype == AbstractXmlpullCallback.DATA_TYPE.ATTR), (xmldatatype == AbstractXmlpullCallback.DATA_TYPE.TEXT));

		// Runs after analysis, so the END handler still sees its own element's data. A value set
		// during the END event itself is discarded here.
		if (xmltagtype == AbstractXmlpullCallback.TAG_TYPE.END) {

			// エレメント終了時、現在の深度のデータを解放する
			delTagData(xmlEnum);
		}
	}

	/**
	 * {@link #onXmlEnumTag(Enum, int, TAG_TYPE, DATA_TYPE)}で呼び出される。<br>
	 * 呼び出し元はクラス起動時のスレッドになる。サブクラスでコード内で別スレッドを作成しないかぎり、呼び出し元は同じになるので排他制御の必要はない。
	 * @param xmlEnum XMLせんーど名(Enumのタグ名)
	 * @param depth 深度
	 * @param _isStart XMLエレメント開始
	 * @param _isEnd XMLエレメント終了
	 * @param _isAttr XML属性
	 * @param _isData XML要素データ
	 * @return Object
	 * @throws AppException
	 */
	protected abstract Object onAanalyzeTag(X xmlEnum, int depth, boolean _isStart, boolean _isEnd, boolean _isAttr, boolean _isData) throws AppException;

	/**
	 * タグ解析。<br>
	 * 解析の途中経過は、{@link #setTagData(Object)}、又は、{@link #getTagData(Enum)}
	 * で設定と取得することができる。
	 * @param xmlEnum XMLタグ名
	 * @param _isStart XMLエレメント開始
	 * @param _isEnd XMLエレメント終了
	 * @param _isAttr XML属性
	 * @param _isData XML要素データ
	 * @return Object 解析結果。{@link #onAanalyzeTag(Enum, int, boolean, boolean, boolean, boolean)}の戻り値として使用される。
	 * @throws AppException
	 */
	protected abstract Object analyzeTag(X xmlEnum, boolean _isStart, boolean _isEnd, boolean _isAttr, boolean _isData) throws AppException;

	/**
	 * タグ毎のデータ設定。<br>
	 * 親タグに値を加算したい場合などに呼び出すと良い。
	 * @param obj
	 * @return 現在処理中のタグ名。
	 */
	@Override
	public final X setTagData(Object obj) {
		// There is no current tag before the first event or after clean(). In that case nothing is
		// stored and null is returned.
		if (_tag == null) {
			return null;
		}

		SparseArray<Object> sparseobj = sparseData.get(_tag.ordinal());
		if (sparseobj == null) {
			sparseobj = new SparseArray<Object>();
			sparseData.put(_tag.ordinal(), sparseobj);
		}
		// The same tag and depth keeps only the last object set.
		sparseobj.put(_depth, obj);

		return _tag;
	}

	/**
	 * 指定タグ毎に登録されたオブジェクトを取得する。<br>
	 * もっとも大きい深度でのオブジェクトを取得する（現在処理中のオブジェクトを取得を意味する）。
	 * @param xmlEnum
	 * @return Object
	 */
	@Override
	public final Object getTagData(X xmlEnum) {
		if (xmlEnum == null) {
			return null;
		}

		SparseArray<Object> sparseobj = sparseData.get(xmlEnum.ordinal());
		if (sparseobj == null) {
			return null;
		}

		int size = sparseobj.size();
		// An inner array may be empty after delTagData removed its entries.
		if (size < 1) {
			return null;
		}

		// Keys are kept ascending, so the last entry has the greatest depth. Example: entries
		// {2:p, 4:q} return q. After depth 4 ends, they return p.
		return sparseobj.valueAt(size - 1);
	}

	/**
	 * タグ毎のデータを削除。<br>
	 * 子孫のタグで管理している値を親が継続して使用できるようにするための機能。
	 * @param xmlEnum XMLせんーど名(Enum)
	 */
	private void delTagData(X xmlEnum) {
		if (xmlEnum == null) {
			return;
		}
		SparseArray<Object> sparseobj = sparseData.get(xmlEnum.ordinal());
		if (sparseobj == null) {
			return;
		}

		// _depth here is the depth of the END event. The inner array itself is never removed.
		sparseobj.remove(_depth);
	}
}
