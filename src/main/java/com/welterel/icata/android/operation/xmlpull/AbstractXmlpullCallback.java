package com.welterel.icata.android.operation.xmlpull;

import android.text.TextUtils;
import android.util.SparseArray;

import com.welterel.icata.android.base.InterfaceInput;
import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.operation.http.AbstractOAuthHttp;
import com.welterel.icata.android.operation.http.InterfaceHttp;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;
import com.welterel.icata.android.util.ArrayUtil;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.xml.catalog.GetCatalogviewEmbeddedContentsWebapi;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.EnumMap;
import java.util.EnumSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * XMLプル解析クラス
 * <p>
 * XMLパースを簡単にするクラスです<br>
 * XMLの内容に変更がなければこのまま使い、変更があればこのクラスを参考に新しいアクセス手段を追加してください
 * </p>
 * @param <A> 引数
 * @param <E> WebAPI情報 の Enumタイプ
 * @param <R> 結果
 */
public abstract class AbstractXmlpullCallback<A extends AbstractXmlpullCallback.Arg, E extends Enum<E> & InterfaceWebApiXml, R>
		extends AbstractOAuthHttp<A, R>
		implements InterfaceWebApiXml, InterfaceInput { // 固定

	/** 引数 */
	public static class Arg extends AbstractOAuthHttp.Arg {
		/** 解析する文字コード */
		public String encoding = "UTF-8"; // 変更する場合のみ
	}

	/** タグ種別 */
	public enum TAG_TYPE {
		/** 開始 */
		START,
		/** 内容 */
		TEXT,
		/** 終了 */
		END
	}

	/**
	 * データ種別
	 */
	public enum DATA_TYPE {
		/** 何もなし */
		NOTHING,
		/** 属性あり */
		ATTR,
		/** 内容あり */
		TEXT
	}

	/**
	 * Fallbacks handed to the conversions below when tag or attribute text is missing or does not
	 * convert.
	 */
	private static final boolean DEF_BOOLEAN = false;               // boolean既定値
	private static final double DEF_DOUBLE = -1.0;                  // double既定値
	private static final int DEF_INT = -1;                          // int既定値
	private static final long DEF_LONG = -1L;                       // long既定値
	/**
	 * Path arrays hold one entry per nesting level, so parsed documents must nest no deeper than
	 * 64 levels.
	 */
	private static final int MAX_DEPTH = 64;                        // 最大階層
	/**
	 * Tag ids are (ordinal + 1) * 10000 + recursion count, e.g. ordinal 2 at recursion 3 gives
	 * 30003; ids stay distinct while the count stays below 10000.
	 */
	private static final int TAG_ID_BASE = 10000;                   // タグ内部IDの基数

	private E[] _arrEnum = null;                                  // 配列
	private E[] _arrDepth = null;                                 // 階層記録
	private int[][] _arrTag = null;                               // タグ情報配列
	private final int[] _arrHash = new int[MAX_DEPTH];            // ハッシュコード配列（現在のパスを保存）
	private final int[] _arrTemp = new int[MAX_DEPTH];            // ハッシュコード配列（一時使用）

	private String _key = null;                                     // タグ
	private E _tag = null;                                        // 現在タグ
	private int _numUp = 0;                                       // 繰り返しUP番号
	private int _numDown = 0;                                     // 繰り返しDOWN番号
	private int _depthUp = 0;                                     // 繰り返しUP番号の深さ
	private int _depthDown = 0;                                   // 繰り返しDOWN番号の深さ

	private boolean _isRecursive = false;                           // 再帰パスありかどうか

	private String _text = null;                                    // 文字列
	private int _recursive = 0;                                     // 再帰

	private final XmlEnumElement<E> _elemNow;                     // XML情報

	private final SparseArray<Object> _mapData;                    // データ
	private final EnumMap<EnumAttrKey, String> _mapAttr; // アトリビュート
	private final XmlError _error;                                // 共通エラー

	/**
	 * コンストラクタ
	 * @param argClass 引数クラス
	 * @param enumClass Enumタイプ
	 */
	protected AbstractXmlpullCallback(Class<A> argClass, Class<E> enumClass) {
		super(argClass);

		_elemNow = new XmlEnumElement<E>(enumClass);
		_mapData = new SparseArray<Object>();
		_mapAttr = new EnumMap<EnumAttrKey, String>(EnumAttrKey.class);
		_error = new XmlError();

		// A generic array cannot be created directly, so one of the real enum type is made by
		// reflection.
		@SuppressWarnings("unchecked")
		final E[] temp = (E[]) Array.newInstance(enumClass, MAX_DEPTH);
		_arrDepth = temp;
		_arrEnum = _elemNow.getValues();
		// One hash path per enum constant, indexed by ordinal and filled in init.
		_arrTag = new int[_elemNow.size()][];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
		args().method = InterfaceHttp.Method.GET; // 変更する場合のみ
		args().listenerInput = this; // 固定
		args().coTimeout = 5000;
		args().soTimeout = 30000;
		args().retryTimeout = 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final R runExecute() throws Exception {
		// runExecute is final, so subclasses customise only through onBefore, onAfter and
		// onXmlEnumTag.
		onBefore();
		httpExec();
		onAfter();
		return getResult(); // 固定
	}

	/**
	 * キャッシュクリア
	 * <p>内部のインフォメーションのみクリアされます</p>
	 */
	@Override
	protected void init() {
		_elemNow.clear();
		_mapData.clear();
		_mapAttr.clear();
		_key = null;
		_numUp = 0;
		_numDown = 0;
		_depthUp = 0;
		_depthDown = 0;
		_tag = null;
		_isRecursive = false;

		// Rebuilds every constant's hash path. The first constant with kind bit 0x10 is the upper
		// recursion anchor. Each later one overwrites the lower anchor, and recursion is enabled
		// only when at least two exist.
		for(final E e : _arrEnum) {
			_elemNow.setEnum(e);
			_arrTag[e.ordinal()] = _elemNow.getHash();
			if((e.getKind() & 0x10) == 0x10) { // 再帰タグ
				if(_depthUp == 0) {
					_numUp = e.ordinal();
					_depthUp = _elemNow.getDepth();
				} else {
					_numDown = e.ordinal();
					_depthDown = _elemNow.getDepth();
					_isRecursive = true;
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long onRead(InputStream in, String key, boolean isWebApi) throws
			IOException,
			AppException { // 固定
		try {
			LogD("*******[[onRead: XMLパース開始]]********"); // 変更する場合のみ
			// A non WebAPI stream is read as an error response and throws AppException for codes
			// of 400 and above.
			if(isWebApi) {
				parse(in, args().encoding);
			} else {
				_error.analyze(in, args().encoding);
				_error.errorException(); // エラーの場合はここで例外を発行(400以上)
			}

			LogD("*******[[onRead: XMLパース終了]]********"); // 変更する場合のみ
		} catch(XmlPullParserException e) {
			e.printStackTrace();
			throw ExceptionUtil.makeApp(EnumError.IO, e); // 変更する場合のみ
		}
		LogD("*******[[onRead: 終了]]********"); // 変更する場合のみ
		return 0; // 変更する場合のみ
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getKind() {
		// Reads the current tag, which is null until parse has started.
		return _tag.getKind();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EnumSet<EnumAttrKey> getAttr() {
		return _tag.getAttr();
	}

	/**
	 * ヘッダー設定
	 * @param data データ
	 */
	protected void setHeader(String... data) {
		args().exHeader = DefHttp.addAuth(args().exHeader, data); // 変更する場合のみ
	}

	/**
	 * XML要素取得
	 * @return XML要素
	 */
	public XmlEnumElement<E> getElem() {
		return _elemNow;
	}

	/**
	 * タグ内容 取得
	 * @return タグ内容
	 */
	protected String getText() {
		return _text;
	}

	/**
	 * タグ内容変換(int) 取得
	 * @return タグ内容(int)
	 */
	protected int getInt() {
		return StringUtil.toInt(_text, DEF_INT);
	}

	/**
	 * タグ内容変換(long) 取得
	 * @return タグ内容(long)
	 */
	public long getLong() {
		return StringUtil.toLong(_text, DEF_LONG);
	}

	/**
	 * タグ内容変換(double) 取得
	 * @return タグ内容(double)
	 */
	public double getDouble() {
		double ret = DEF_DOUBLE;
		try {
			ret = Double.parseDouble(_text);
		} catch(final NumberFormatException e) {
			ret = DEF_DOUBLE;
		}
		return ret;
	}

	/**
	 * タグ内容変換(boolean) 取得
	 * @return タグ内容(boolean)
	 */
	public boolean getBoolean() {
		// parseBoolean gives true only for "true" in any case, and false for null or any other
		// text.
		boolean ret = DEF_BOOLEAN;
		try {
			ret = Boolean.parseBoolean(_text);
		} catch(final NullPointerException e) {
			ret = DEF_BOOLEAN;
		}
		return ret;
	}

	/**
	 * 属性内容 取得
	 * @param key 項目キー
	 * @return 属性内容
	 */
	protected String getAttrText(EnumAttrKey key) {
		// A null key yields null, which the converters turn into their defaults.
		if(key == null) {
			return null;
		}
		return _mapAttr.get(key);
	}

	/**
	 * 属性内容(int) 取得
	 * @param key 項目キー
	 * @return 属性内容(int)
	 */
	protected int getAttrInt(EnumAttrKey key) {
		return StringUtil.toInt(getAttrText(key), DEF_INT);
	}

	/**
	 * 属性内容(long) 取得
	 * @param key 項目キー
	 * @return 属性内容(long)
	 */
	protected long getAttrLong(EnumAttrKey key) {
		return StringUtil.toLong(getAttrText(key), DEF_LONG);
	}

	/**
	 * 属性内容(double) 取得
	 * @param key 項目キー
	 * @return 属性内容(double)
	 */
	protected double getAttrDouble(EnumAttrKey key) {
		double ret = DEF_DOUBLE;
		try {
			ret = Double.parseDouble(getAttrText(key));
		} catch(final NumberFormatException e) {
			ret = DEF_DOUBLE;
		} catch(final NullPointerException e) {
			ret = DEF_DOUBLE;
		}
		return ret;
	}

	/**
	 * 属性内容(boolean) 取得
	 * @param key 項目キー
	 * @return 属性内容(boolean)
	 */
	protected boolean getAttrBoolean(EnumAttrKey key) {
		boolean ret = DEF_BOOLEAN;
		try {
			ret = Boolean.parseBoolean(getAttrText(key));
		} catch(final NullPointerException e) {
			ret = DEF_BOOLEAN;
		}
		return ret;
	}

	/**
	 * タグ情報設定
	 * <p>{@link #onXmlEnumTag(Enum, int, TAG_TYPE, DATA_TYPE)}のTAG_TYPE.STARTのタグをキーにdataを保持する</p>
	 * @param data 保存オブジェクト
	 * @return キーID
	 */
	protected int setTag(Object data) {
		return setTag(_tag, data);
	}

	/**
	 * タグ情報取得
	 * <p>{@link #onXmlEnumTag(Enum, int, TAG_TYPE, DATA_TYPE)}のTAG_TYPE.ENDのタグに対応したデータを返す</p>
	 * @return データ
	 */
	public Object getTag() {
		return getTag(_tag);
	}

	/**
	 * タグ情報設定
	 * <p>{@link #onXmlEnumTag(Enum, int, TAG_TYPE, DATA_TYPE)}のTAG_TYPE.STARTのタグをキーにdataを保持する</p>
	 * @param key キーとなるタグ
	 * @param data 保存オブジェクト
	 * @return キーID
	 */
	protected int setTag(E key, Object data) {
		// The id includes the current recursion count, so the same tag at different recursion
		// levels keeps separate data. The plain ordinal is returned, not the id.
		_mapData.put(makeTagId(key.ordinal()), data);
		return key.ordinal();
	}

	/**
	 * タグ情報取得
	 * <p>{@link #onXmlEnumTag(Enum, int, TAG_TYPE, DATA_TYPE)}のTAG_TYPE.ENDのタグに対応したデータを返す</p>
	 * @param key キーとなるタグ
	 * @return データ
	 */
	protected Object getTag(E key) {
		return getTag(key.ordinal());
	}

	/**
	 * タグ内容 取得
	 * @param key キーとなるタグ
	 * <p>{@link #onXmlEnumTag(Enum, int, TAG_TYPE, DATA_TYPE)}のTAG_TYPE.ENDのタグに対応したタグ内容を返す</p>
	 *
	 * @return タグ内容
	 */
	protected String getTagText(E key) {
		return (String) getTag(key.ordinal());
	}

	/**
	 * タグ内容変換(int) 取得
	 * <p>{@link #onXmlEnumTag(Enum, int, TAG_TYPE, DATA_TYPE)}のTAG_TYPE.ENDのタグに対応したタグ内容を返す</p>
	 * @param key キーとなるタグ
	 * @return タグ内容(int)
	 */
	protected int getTagInt(E key) {
		return StringUtil.toInt(getTagText(key), DEF_INT);
	}

	/**
	 * タグ内容変換(long) 取得
	 * @param key キーとなるタグ
	 * @return タグ内容(long)
	 */
	public long getTagLong(E key) {
		return StringUtil.toLong(getTagText(key), DEF_LONG);
	}

	/**
	 * タグ内容変換(double) 取得
	 * <p>{@link #onXmlEnumTag(Enum, int, TAG_TYPE, DATA_TYPE)}のTAG_TYPE.ENDのタグに対応したタグ内容を返す</p>
	 * @param key キーとなるタグ
	 * @return タグ内容(double)
	 */
	public double getTagDouble(E key) {
		double ret = DEF_DOUBLE;
		try {
			ret = Double.parseDouble(getTagText(key));
		} catch(final NumberFormatException e) {
			ret = DEF_DOUBLE;
		} catch(final NullPointerException e) {
			ret = DEF_DOUBLE;
		}
		return ret;
	}

	/**
	 * タグ情報取得
	 * <p>{@link #onXmlEnumTag(Enum, int, TAG_TYPE, DATA_TYPE)}のTAG_TYPE.ENDのタグに対応したデータを返す</p>
	 * @param key キーとなるタグ内の階層番号<br>
	 * @return データ
	 */
	private Object getTag(int key) {
		// Uses the current recursion count, so it finds data only when called at the same
		// recursion level as the matching setTag.
		return _mapData.get(makeTagId(key));
	}

	/**
	 * 解析
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	private void parse(InputStream in, String encoding) throws
			XmlPullParserException,
			IOException,
			AppException {
		// init resets all per-parse state and rebuilds the hash paths before every parse.
		init();
		final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// Without namespace awareness getName returns the raw qualified name, and that raw name is
		// what gets hashed and compared.
		factory.setNamespaceAware(false);
		factory.setValidating(false);
		final XmlPullParser xpp = factory.newPullParser();

		xpp.setInput(in, encoding);
		// The first enum constant stands for the root, seeding level 0 so the first start tag
		// finds a non-null parent slot.
		_tag = _arrEnum[0];
		_arrDepth[0] = _tag;
		int eventType = xpp.getEventType();


		// For this one API class, hyphens are removed from tag names before hashing, so its enum
		// paths must be written without them.
		boolean flgGCC = TextUtils.equals(getClass().getName(), GetCatalogviewEmbeddedContentsWebapi.class.getName());

		while(eventType != XmlPullParser.END_DOCUMENT) { // 読み終わりまで
			// Start tags are handled only under a matched parent, so whole subtrees of unknown
			// elements are skipped.
			if(eventType == XmlPullParser.START_TAG && _arrDepth[xpp.getDepth() - 1] != null) { // 開始タグの場合
				if(flgGCC) {

					_key = xpp.getName().replace("-","");

				}
				else{

					_key = xpp.getName();
				}

				// Records this level's name hash so the array holds the hash path from the root to
				// the current element.
				_arrHash[xpp.getDepth() - 1] = _key.hashCode();
				if(analyzeDepth(xpp.getDepth())) {
					_mapAttr.clear();
					_text = "";
					// Only attributes the tag declares are kept; any others are dropped.
					if(!_tag.getAttr().isEmpty()) {
						for(int i = 0; i < xpp.getAttributeCount(); i++) {
							final EnumAttrKey attr = EnumUtil.getEnum(EnumAttrKey.class, xpp
									.getAttributeName(i));
							if(_tag.getAttr().contains(attr)) {
								_mapAttr.put(attr, xpp.getAttributeValue(i));
							}
						}
					}
					// ATTR is reported only when at least one declared attribute was actually
					// present.
					onXmlEnumTag(_tag, xpp.getDepth(), TAG_TYPE.START, _mapAttr.isEmpty() ? DATA_TYPE.NOTHING
							: DATA_TYPE.ATTR);
				}
			} else if(eventType == XmlPullParser.TEXT && _arrDepth[xpp.getDepth()] != null) { // テキスト取得の場合
				_tag = _arrDepth[xpp.getDepth()];
				// Kind bit 2 marks tags whose text is delivered; text in other tags is discarded.
				if((_tag.getKind() & 2) == 2) { // テキストを持つタグ
					_text = xpp.getText();
					onXmlEnumTag(_tag, xpp.getDepth(), TAG_TYPE.TEXT, DATA_TYPE.TEXT);
				}
				// Cleared after the callback, so getText outside a TEXT callback returns an empty
				// string.
				_text = "";
			} else if(eventType == XmlPullParser.END_TAG && _arrDepth[xpp.getDepth()] != null) { // 終了タグの場合
				_tag = _arrDepth[xpp.getDepth()];
				onXmlEnumTag(_tag, xpp.getDepth(), TAG_TYPE.END, DATA_TYPE.NOTHING);
				// Cleared after the END callback, so later text or end events at this level are
				// ignored until a start tag fills the slot again.
				_arrDepth[xpp.getDepth()] = null;
			}

			eventType = xpp.next();
		}
	}

	/**
	 * 深さ解析
	 * <p>若番のタグから次のタグに進み、再帰パスがある場合再帰パスを一時退避します</p>
	 * <p>一時退避したバスと現在パスを比較して再帰パスをカウントしていき、処理を簡単化します</p>
	 * @return true:追加解析あり false:追加解析なし
	 */
	private boolean analyzeDepth(int depth) {

		boolean ret = false;
		int[] hash = _arrHash;
		int num = depth;
		// Works on a copy so the real path stays intact. Each time the prefix matches the lower
		// anchor's path, the path is folded back to the upper anchor and one recursion is counted.
		// With anchors at depths 2 and 4, a depth-6 path that keeps matching folds to 4 and then
		// to 2, giving recursion 2.
		if(_isRecursive) {
			System.arraycopy(_arrHash, 0, _arrTemp, 0, depth);
			hash = _arrTemp;

			// HASH比較、一致するたびに再帰を１ずつ進める
			for(_recursive = 0; num >= _depthDown
					&& ArrayUtil.equals(_arrTemp, _arrTag[_numDown], _depthDown); _recursive++) {
				// パスが一致した場合、過去にさかのぼる
				num -= _depthDown - _depthUp;
				// 移動分だけ配列を左に移動
				ArrayUtil.shift(_arrTemp, _depthUp, _depthDown - _depthUp);
			}
		}
		// Without folding, the search starts at the parent's ordinal, which relies on child
		// constants being declared after their parent. A folded path starts at the upper anchor.
		int start = 0;
		if(depth == num) { // 深さが一致する場合
			// The parent slot is non-null here because parse checks it before calling this method.
			start = _arrDepth[depth - 1].ordinal(); // １つ前のタグ状態
		} else { // 一致しなかった場合
			start = _numUp;
		}

		_tag = null;
		for(int i = start; i < _arrTag.length; i++) {
			if(ArrayUtil.equals(hash, _arrTag[i], num)) {
				_tag = _arrEnum[i];
				ret = true;
				break;
			}
		}
		// No match clears the slot so the element's children are skipped and restores the parent
		// as the current tag. Returning false suppresses the START callback.
		if(_tag == null) {
			_arrDepth[depth] = null;
			_tag = _arrDepth[depth - 1]; // １つ前のタグ状態
		} else {
			_arrDepth[depth] = _tag;
		}
		return ret;
	}

	/**
	 * 管理コードIDを作成
	 * <p>１からの連番にし、再帰の場合は再帰パスを足す</p>
	 * @param key キー
	 * @return タグ内部ID
	 */
	private int makeTagId(int key, int... exkey) {
		return ((key + 1) * TAG_ID_BASE + _recursive);
	}

	/**
	 * 解析実行前記述
	 */
	protected void onBefore() {
		// 変更する場合のみ
	}

	/**
	 * 解析実行後記述
	 */
	protected void onAfter() {
		// 変更する場合のみ
	}

	/**
	 * タグ情報解析
	 * <p>以下の順に呼ばれます<br>
	 * タグ開始： {@link TAG_TYPE#START}(属性あり：{@link DATA_TYPE#ATTR}　属性なし：{@link DATA_TYPE#NOTHING})
	 * タグ内容：{@link TAG_TYPE#TEXT} ({@link DATA_TYPE#TEXT})
	 * タグ終了：{@link TAG_TYPE#END} ({@link DATA_TYPE#NOTHING})
	 * </p>
	 * @param tagKey タグキー
	 * @param depth 現在のタグ階層
	 * @param tagType タグ種別
	 * @param dataType データ種別
	 * @throws AppException
	 */
	protected abstract void onXmlEnumTag(E tagKey, int depth, TAG_TYPE tagType, DATA_TYPE dataType) throws AppException;

}
