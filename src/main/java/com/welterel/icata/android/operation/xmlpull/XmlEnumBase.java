package com.welterel.icata.android.operation.xmlpull;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * XML基礎クラス
 * @param <E> WebAPI情報 の Enumタイプ
 */
abstract class XmlEnumBase<E extends Enum<E> & InterfaceWebApiXml> implements InterfaceApp {

	/** パスセパレータ */
	static final String SP_PATH = "/";
	/** 拡張子 */
	static final String KEY_EXT = "__";

	/** 現在のタグ記述 */
	static final String KEY_CURRENT = KEY_EXT + "CURRENT" + KEY_EXT;
	/** １つ上のタグ記述 */
	static final String KEY_PARENT = KEY_EXT + "PARENT" + KEY_EXT;
	/** 同じレベルのタグ記述 */
	static final String KEY_VALUE = KEY_EXT + "VALUE" + KEY_EXT;
	/** 属性のタグ記述 */
	static final String KEY_ATTRIBUTE = KEY_EXT + "ATTRIBUTE" + KEY_EXT;

	private XmlEnumElement<E> _elemNow = null;
	private Class<E> _cls = null;
	private Map<String, Object> _map = null;

	/**
	 * コンストラクタ
	 * @param cls Enumクラス
	 */
	XmlEnumBase(Class<E> cls) {
		// Each instance owns its own element tracker; this constructor also creates its own map.
		_elemNow = new XmlEnumElement<E>(cls);
		// LinkedHashMap keeps insertion order, so iteration follows the order entries were added.
		_map = new LinkedHashMap<String, Object>();
		_cls = cls;
	}

	/**
	 * コンストラクタ
	 * @param cls Enumクラス
	 * @param map MAPデータ
	 */
	XmlEnumBase(Class<E> cls, Map<String, Object> map) {
		_elemNow = new XmlEnumElement<E>(cls);
		// The given map is held by reference, so changes made through getMap are visible to its
		// owner.
		_map = map;
		_cls = cls;
	}

	/**
	 * Enumクラス取得
	 * @return Enumクラス
	 */
	Class<E> getCls() {
		return _cls;
	}
	/**
	 * マップ取得
	 * @return マップ
	 */
	Map<String, Object> getMap() {
		return _map;
	}
	/**
	 * 現在のEnum設定取得
	 * @return 現在のEnum設定
	 */
	XmlEnumElement<E> getElem() {
		return _elemNow;
	}

	/**
	 * 現在のEnum設定設定
	 * @param e Enum設定
	 */
	void setElem(XmlEnumElement<E> e) {
		_elemNow = e;
	}


	/**
	 * ビットフラグ判定
	 * @param src1 数値１
	 * @param src2 数値２
	 * @return true:一致 false:不一致
	 */
	boolean hasAnd(int src1, int src2) {
		// True only when every bit of src2 is set in src1, e.g. (0x12, 0x10) is true and (0x10,
		// 0x12) is false; src2 of 0 is always true.
		return ((src1 & src2) == src2);
	}
}
