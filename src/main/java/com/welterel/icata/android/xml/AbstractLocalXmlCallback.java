package com.welterel.icata.android.xml;

import android.util.SparseArray;

import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.operation.xmllocalfile.AbstractXmllocalfileCallback;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;
import com.welterel.icata.android.xml.helper.InterfaceTagData;

/**
* XML解析コールバッククラス（拡張用基本）（ローカルXMLファイル用）<br>
 * エレメント開始時に親エレメントから引き継いだオブジェクトを、エレメント終了時まで継続して使用するための管理機能を設けている。<br>
 * 親が管理するエレメントとその子孫のエレメントが同じ場合、子孫で正しい値が取得できない、または、掲載内容が上書きされてしまう、等の障害が発生する。<br>
 * そのため、タグ毎、深度毎にデータを管理する。<br>
 * 
 */
abstract class AbstractLocalXmlCallback<A extends AbstractXmllocalfileCallback.Arg, X extends Enum<X> & InterfaceWebApiXml, R> extends AbstractXmllocalfileCallback<A, X, R> implements
		InterfaceTagData<X> {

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
	AbstractLocalXmlCallback(Class<A> argClass, Class<X> xmlEnumClass) {
		// Tag data sits in a SparseArray keyed by tag ordinal, and each inner SparseArray is keyed
		// by depth. A nested element with the same tag gets its own slot instead of overwriting
		// its ancestor's.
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
	public final void onXmlEnumTag(X xmlEnum, int depth, AbstractXmllocalfileCallback.TAG_TYPE xmltagtype, AbstractXmllocalfileCallback.DATA_TYPE xmldatatype) throws AppException {
		// _tag and _depth are set before analysis so that setTagData calls made from onAanalyzeTag
		// are stored under this event's tag and depth.
		_tag = xmlEnum;
		_depth = depth;
		onAanalyzeTag(xmlEnum, depth, (xmltagtype == AbstractXmllocalfileCallback.TAG_TYPE.START), (xmltagtype == AbstractXmllocalfileCallback.TAG_TYPE.END), (xmldatatype == AbstractXmllocalfileCallback.DATA_TYPE.ATTR), (xmldatatype == AbstractXmllocalfileCallback.DATA_TYPE.TEXT));

		// Removal comes after analysis so the END handler can still read its element's data.
		// Anything set during an END event is removed straight away.
		if (xmltagtype == AbstractXmllocalfileCallback.TAG_TYPE.END) {
			delTagData(xmlEnum);
		}

	}

	/**
	 * {@link #onXmlEnumTag(Enum, int, com.welterel.icata.android.operation.xmllocalfile.AbstractXmllocalfileCallback.TAG_TYPE, com.welterel.icata.android.operation.xmllocalfile.AbstractXmllocalfileCallback.DATA_TYPE)}
	 * で呼び出される。<br>
	 * 呼び出し元はクラス起動時のスレッドになる。サブクラスでコード内で別スレッドを作成しないかぎり、呼び出し元は同じになるので排他制御の必要はない。
	 * @param xmlEnum XMLせんーど名(Enumのタグ名)
	 * @param depth 深度
	 * @param _isStart エレメント開始
	 * @param _isEnd エレメント終了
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
	 * @param _isStart エレメント開始
	 * @param _isEnd エレメント終了
	 * @param _isAttr XML属性
	 * @param _isData XML要素データ
	 * @return Object 解析結果。{@link #onAanalyzeTag(Enum, int, boolean, boolean, boolean, boolean)}の戻り値として使用される。
	 * @throws AppException
	 */
	protected abstract Object analyzeTag(X xmlEnum, boolean _isStart, boolean _isEnd, boolean _isAttr, boolean _isData) throws AppException;

	/**
	 * タグ毎のデータ設定。<br>
	 * @param obj
	 * @return 現在処理中のタグ
	 */
	@Override
	public final X setTagData(Object obj) {
		// Before the first event, or after clean(), there is no current tag, so nothing is stored
		// and null is returned.
		if (_tag == null) {
			return null;
		}

		SparseArray<Object> sparseobj = sparseData.get(_tag.ordinal());
		if (sparseobj == null) {
			sparseobj = new SparseArray<Object>();
			sparseData.put(_tag.ordinal(), sparseobj);
		}
		// A second call for the same tag and depth replaces the earlier object.
		sparseobj.put(_depth, obj);

		return _tag;
	}

	/**
	 * 指定よるタグ毎のオブジェクトを取得する。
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
		// An inner array can be left empty by delTagData.
		if (size < 1) {
			return null;
		}

		// SparseArray keeps keys ascending, so the last entry is the deepest open element of this
		// tag. Example: nested tags at depths 1 and 3 hold {1:a, 3:b}. This returns b, and returns
		// a once depth 3 ends.
		return sparseobj.valueAt(size - 1);
	}

	/**
	 * 指定よるタグ毎のオブジェクトを削除する。<br>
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

		// Uses the END event's depth. The inner array is kept even when it becomes empty.
		sparseobj.remove(_depth);
	}
}
