package com.welterel.icata.android.operation.xmllocalfile;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 列挙タグ構成の基本構造要素.
 */
abstract class XmlEnumBase<E extends Enum<E> & InterfaceWebApiXml> implements InterfaceApp {

	/**	キー接合文字  */
	static final String SP_PATH = "/";

	/** データ値キー名	】 */
	static final String KEY_VALUE = "__VALUE__";

	/** データ属性キー名	】 */
	static final String KEY_ATTRIBUTE = "__ATTRIBUTE__";

	/** データキー拡張子	】 */
	static final String KEY_EXT = "__";

	/** カレントキー名	】 */
	static final String KEY_CURRENT = "__CURRENT__";

	/** 親キー名	】 */
	static final String KEY_PARENT = "__PARENT__";

	/** 現在のElementタグ Element 】 * */
	private XmlEnumElement<E> _elemNow = null;

	/** 作成したCLS情報 】 * */
	private Class<E> _cls = null;

	/** このXML階層データを保持 】 * */
	private Map<String, Object> _map = null;

	/**
	 * コンストラクタ. '現在のタグElement'初期化
	 * @param cls <b>列挙DTD</b>
	 */
	XmlEnumBase(final Class<E> cls) {

		// 現在のタグElement(ルートからスタート)
		_elemNow = new XmlEnumElement<E>(cls);

		// 解析データ収集用Map(インスタンス化
		_map = new LinkedHashMap<String, Object>();

		// 列挙型を保持
		_cls = cls;
	}

	/**
	 * コンストラクタ. データMap保持版
	 * @param cls <b>列挙DTD</b>
	 * @param map <b>解析するタグデータ</b>
	 */
	XmlEnumBase(final Class<E> cls, final Map<String, Object> map) {

		// 現在のタグElement(ルートからスタート)
		_elemNow = new XmlEnumElement<E>(cls);

		// 解析用Map設定
		_map = map;

		// 列挙型を保持
		_cls = cls;
	}

	/**
	 * getter: 解析タグ用列挙型.
	 * @return <b>列挙型</b>
	 */
	Class<E> getCls() {
		return _cls;
	}

	/**
	 * getter: 解析の入れ物.
	 * @return <b>Map</b>
	 */
	Map<String, Object> getMap() {
		// This returns the held map itself. With the map constructor it is the caller's map, so
		// writes show up there.
		return _map;
	}

	/**
	 * getter: 現在のタグ（参照のみで内容は変更可能
	 * @return <b>現在のタグ</b>
	 */
	XmlEnumElement<E> getElem() {
		// This returns the live element, so changes through it move this object's current tag.
		return _elemNow;
	}

	/**
	 * setter: 現在のタグを設定する.
	 * @param elem <b>参照のみ</b>
	 */
	void setElem(final XmlEnumElement<E> elem) {
		// The reference is stored as given, so the element stays shared with the caller.
		_elemNow = elem;
	}

	/** 型チェック関連
	 * @param src 定義値の整数
	 * @param tag 比較値の整数
	 * @return 包含確認結果
	 */
	boolean hasAnd(final int src, final int tag) {
		// 包含確認
		return ((src & tag) == tag);
	}

}
