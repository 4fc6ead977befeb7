package com.welterel.icata.android.operation.xmllocalfile;

import android.util.SparseArray;

import com.welterel.icata.android.base.InterfaceInput;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.exception.ExceptionUtil;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;
import com.welterel.icata.android.util.ArrayUtil;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.EnumMap;
import java.util.EnumSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * XMLファイル閲覧でコールバックメソッドを呼び出す.
 * XMLタグ構成はenumで定義する.
 */
public abstract class AbstractXmllocalfileCallback<A extends AbstractXmllocalfileCallback.Arg, E extends Enum<E> & InterfaceWebApiXml, R>
			extends AbstractLocalfile<A, R> implements InterfaceWebApiXml, InterfaceInput {

	/**	キー接合文字  */
	private static final String SP_PATH = "/";

	/** タグレベル最大数. */
	private static final int MAX_DEPTH = 64;

	/** タグIDの基準値 */
	private static final int TAG_ID_BASE = 10000;

	/** デフォルトint値  */
	private static final int DEF_INT = -1;

	/** デフォルトlong値  */
	private static final long DEF_LONG = -1L;

	/** デフォルトdouble値  */
	private static final double DEF_DOUBLE = -1;

	/** デフォルトboolean値  */
	private static final boolean DEF_BOOLEAN = false;

	/** <b>タグ定義の列挙値一覧</b> .<p> */
	private E[] _arrEnum = null;

	/** <b>階層ごとの対象タグ</b> .*/
	private E[] _arrDepth = null;

	/** <b>考慮するタグのhashcode配列</b> .*/
	private int[][] _arrTag = null;

	/** <b>現在のタグレベル位置のhashcode配列</b> .*/
	private final int[] _arrHash = new int[MAX_DEPTH];

	/** <b>判定用のテンポラリhashcode配列</b> .*/
	private final int[] _arrTemp = new int[MAX_DEPTH];

	/** <b>現在のタグ名</b> .*/
	private String _key = null;

	/** <b>対象タグ（優先）</b> .*/
	private E _tag = null;

	/** <b>上位側の階層を考慮（再帰構造）</b> .*/
	private int _numUp = 0;

	/** <b>下位側の階層を考慮（再帰構造）</b> .*/
	private int _numDown = 0;

	/** <b>上位側のタグの階層</b> .*/
	private int _depthUp = 0;

	/** <b>下位側のタグの階層</b> .*/
	private int _depthDown = 0;

	/** <b>対象タグが再帰か</b> .*/
	private boolean _isRecursive = false;

	/** <b>タグ内の内容（Attribute以外)</b> .*/
	private String _text = null;

	/** <b>再帰回数</b> .*/
	private int _recursive = 0;

	/** <b>マッピングした列挙Element（上書き、更新は不可）</b> .*/
	private final XmlEnumElement<E> _elemNow;

	/** <b>保持データSEARCHマップ</b> .*/
	private final SparseArray<Object> _mapData;

	/** <b>XMLタグにあるAttribute情報</b> .*/
	private final EnumMap<EnumAttrKey, String> _mapAttr;

	/** <b>エラーチェック</b> .*/
	private final XmlError _error;

	/** データ型 】*/
	public enum DATA_TYPE {
		/** 何もない】*/
		NOTHING,
		/** Attribute内容あり 】*/
		ATTR,
		/** TEXT内容あり 】*/
		TEXT,
	}

	/** TAG種別 】*/
	public enum TAG_TYPE {
		/** スタート「<〇〇>」 】*/
		START,
		/** TEXT・内容「<name>####</name>」 】*/
		TEXT,
		/** エンド「</〇〇>」 】*/
		END,
	}

	/**
	 * コンストラクタ .
	 * @param cls <b>使用するパラメータークラス型</b>
	 * @param en <b>XMLタグを定義したEnum型</b>
	 */
	protected AbstractXmllocalfileCallback(final Class<A> cls, final Class<E> en) {
		// Parser depth indexes _arrDepth, _arrHash and _arrTemp, so tag nesting must stay below
		// MAX_DEPTH (64). _arrTag is indexed by enum ordinal.
		super(cls);

		// Enum
		_elemNow = new XmlEnumElement<E>(en);

		// データ
		_mapData = new SparseArray<Object>();

		// 属性
		_mapAttr = new EnumMap<EnumAttrKey, String>(EnumAttrKey.class);

		// エラーチェック
		_error = new XmlError();

		// 階層ごとのタグ（最大階層数）
		_arrDepth = (E[]) Array.newInstance(en, MAX_DEPTH);

		// enum配列
		_arrEnum = _elemNow.getValues();

		// 階層hashcode(Enumのordinalでアクセス）
		_arrTag = new int[_elemNow.size()][];
	}

	@Override
	protected void beginExecute() throws AppException, AppSystemException {
		super.beginExecute();
	}

	/**
	 * If httpExec throws, the onAfter() hook and getResult are skipped.
	 */
	@Override
	public final R runExecute() throws Exception {
		// 処理用エスケープメソッド
		onBefore();

		// ファイルを読み込む
		httpExec();

		// 処理用エスケープメソッド
		onAfter();

		return getResult();
	}

	@Override
	protected void init() {
		// 解析用の階層用Enumを元に戻す
		_elemNow.clear();

		// タグで使うデータ値
		_mapData.clear();

		// タグで使う属性値
		_mapAttr.clear();

		// 解析時の階層Enum管理
		_key = null;

		_numUp = 0;

		_numDown = 0;

		_depthUp = 0;

		_depthDown = 0;

		// タグ言語
		_tag = null;

		// 再帰解析
		_isRecursive = false;

		// 階層hashコード
		for (final E en : _arrEnum) {

			// MAINタグ階層をセットする
			_elemNow.setEnum(en);

			// 各グループ毎hashcode値を設定する
			_arrTag[en.ordinal()] = _elemNow.getHash();

			// 再帰タグ
			if ((en.getKind() & 0x10) == 0x10) {

				// The first enum with kind bit 0x10 becomes the upper recursive tag. Each later
				// one overwrites the lower tag, so only the last one counts. Recursion handling is
				// on only when at least two enums carry the bit.
				if (_depthUp == 0) {
					_numUp = en.ordinal();

					_depthUp = _elemNow.getDepth();

				} else {
					_numDown = en.ordinal();

					_depthDown = _elemNow.getDepth();

					_isRecursive = true;
				}
			}
		}
	}

	@Override
	public long onRead(final InputStream stream, final String charset, final boolean isSuccess) throws IOException, AppException {

		try {
			LogD("*******[[onRead: XMLパース開始]]********");

			if (isSuccess) {
				// 正常レスポンス時
				parse(stream, args().encoding);

			} else {

				// エラーXML解析
				_error.analyze(stream, args().encoding);

				// 例外
				_error.errorException();
			}

			LogD("*******[[onRead: XMLパース終了]]********");

		} catch (final XmlPullParserException e) {
			// Parse errors reach callers as an AppException with EnumError.IO.
			e.printStackTrace();

			// IO例外へ変換
			throw ExceptionUtil.makeApp(EnumError.IO, e);
		}

		LogD("*******[[onRead: 終了]]********");

		// Bytes are not counted, so httpExec returns 0 for this class.
		return 0;
	}

	@Override
	public int getKind() {
		// _tag is null until parse sets the root, so this is valid only during or after parsing.
		return _tag.getKind();
	}

	@Override
	public EnumSet<EnumAttrKey> getAttr() {
		return _tag.getAttr();
	}

	/**
	 * 現在のタグアクセス
	 * @return 現在のタグ
	 */
	public XmlEnumElement<E> getElem() {
		return _elemNow;
	}

	/**
	 * 現在のタグテキスト値を返す
	 * @return 現在のタグテキスト値
	 */
	protected String getText() {
		// _text holds content only during a TEXT callback. START callbacks see "", and it is reset
		// to "" after each text event.
		return _text;
	}

	/**
	 * 現在のタグテキストのint値を返す
	 * @return 現在のTagint値
	 */
	protected int getInt() {
		return StringUtil.toInt(_text, DEF_INT);
	}

	/**
	 * 現在のタグテキストのlong値を返す
	 * @return 現在のTaglong値
	 */
	public long getLong() {
		return StringUtil.toLong(_text, DEF_LONG);
	}

	/**
	 * 現在のタグテキストのdouble値を返す
	 * @return 現在のTagdouble値
	 */
	public double getDouble() {

		double ret = DEF_DOUBLE;

		try {
			ret = Double.parseDouble(_text);

		} catch (final NumberFormatException e) {
			// デフォルト
		}

		return ret;
	}

	/**
	 * 現在のタグテキストのboolean値を返す
	 * @return 現在のTagboolean値
	 */
	public boolean getBoolean() {

		boolean ret = DEF_BOOLEAN;

		try {
			ret = Boolean.parseBoolean(_text);

		} catch (final NullPointerException e) {
			// デフォルト
		}

		return ret;
	}

	/**
	 * 現在のタグ属性値を返す
	 * @param key 属性名
	 * @return 現在のTag値
	 */
	protected String getAttrText(final EnumAttrKey key) {

		if (key == null) {
			// 無し
			return null;
		}

		// Only the attributes declared by the current tag's enum are kept. They are cleared at
		// every matched start tag.
		return _mapAttr.get(key);
	}

	/**
	 * 現在のタグ属性int値を返す
	 * @param key 属性名
	 * @return 現在のTagint値
	 */
	protected int getAttrInt(final EnumAttrKey key) {
		// Text型から型変換 (失敗）時はデフォルト値
		return StringUtil.toInt(getAttrText(key), DEF_INT);
	}

	/**
	 * 現在のタグ属性long値を返す
	 * @param key 属性名
	 * @return 現在のTaglong値
	 */
	protected long getAttrLong(final EnumAttrKey key) {
		// Text型から型変換 (失敗）時はデフォルト値
		return StringUtil.toLong(getAttrText(key), DEF_LONG);
	}

	/**
	 * 現在のタグ属性double値を返す
	 * @param key 属性名
	 * @return 現在のTagdouble値
	 */
	protected double getAttrDouble(final EnumAttrKey key) {

		double ret = DEF_DOUBLE;

		try {
			ret = Double.parseDouble(getAttrText(key));

		} catch (final NumberFormatException | NullPointerException e) {
			// デフォルト
		}

		return ret;
	}

	/**
	 * 現在のタグ属性boolean値を返す
	 * @param key key 属性名
	 * @return 現在のTagboolean値
	 */
	protected boolean getAttrBoolean(final EnumAttrKey key) {

		boolean ret = DEF_BOOLEAN;

		try {
			ret = Boolean.parseBoolean(getAttrText(key));

		} catch (final NullPointerException e) {
			// デフォルト
		}

		return ret;
	}

	/**
	 * 現在のタグにデータを設定する.
	 * @param dat 現在のタグにデータ設定
	 * @return タグのordinal
	 */
	protected int setTag(final Object dat) {
		// 現在Tagに登録
		return setTag(_tag, dat);
	}

	/**
	 * 現在のタグのデータを返す.
	 * @return 登録データ
	 */
	public Object getTag() {
		// 現在のTagを返す
		return getTag(_tag);
	}

	/**
	 * 別のタグにデータを設定する.
	 * @param en <b>タグ</b> .
	 * @param dat <b>登録データオブジェクト</b> .
	 * @return タグのordinal
	 */
	protected int setTag(final E en, final Object dat) {
		// データを登録
		_mapData.put(makeTagId(en.ordinal()), dat);

		return en.ordinal();
	}

	/**
	 * 別のタグを返す
	 * @param en <b>タグ</b> .
	 * @return 取得データオブジェクト
	 */
	protected Object getTag(final E en) {
		return getTag(en.ordinal());
	}

	/**
	 * 別のタグを返す.
	 * @param en <b>タグ</b> .
	 * @return 取得データ文字列
	 */
	protected String getTagText(final E en) {
		// A stored value that is not a String throws ClassCastException.
		return (String) getTag(en.ordinal());
	}

	/**
	 * 別のタグを返す int Type.
	 * @param en <b>タグ</b> .
	 * @return 取得データint
	 */
	protected int getTagInt(final E en) {
		// Text型からint型へ変換
		return StringUtil.toInt((getTagText(en)), DEF_INT);
	}

	/**
	 * 別のタグを返す long Type.
	 * @param en <b>タグ</b> .
	 * @return 取得データlong
	 */
	public long getTagLong(final E en) {
		// Text型からlong型へ変換
		return StringUtil.toLong((getTagText(en)), DEF_LONG);
	}

	/**
	 * 別のタグを返す double Type.
	 * @param en <b>タグ</b> .
	 * @return 取得データdouble
	 */
	public double getTagDouble(final E en) {

		double ret = DEF_DOUBLE;

		try {
			// Text型からdouble型へ変換
			ret = Double.parseDouble(getTagText(en));

		} catch (final NumberFormatException | NullPointerException e) {
			// デフォルト
		}

		return ret;
	}

	/**
	 * タグデータを返す
	 * @param tag タグのordinal
	 * @return 取得TAGオブジェクト
	 */
	private Object getTag(final int tag) {
		// 登録済みのデータを返す
		return _mapData.get(makeTagId(tag));
	}

    /**
     * XMLパース処理
     * @param stream <b>読み込むストリーム</b>
     * @param encoding <b>エンコード</b>
     * @throws XmlPullParserException パース例外が発生した場合
     * @throws IOException IO例外が発生した場合
     * @throws AppException 独自アプリ例外
     */
    private void parse(final InputStream stream, final String encoding)
                throws XmlPullParserException, IOException, AppException {

		// 解析前の初期化
		init();

        // パースファクトリ、＆プル型
		final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// Without namespace awareness, getName returns the raw name including any prefix, and
		// matching uses that name.
		factory.setNamespaceAware(false);
		factory.setValidating(false);
		final XmlPullParser parser = factory.newPullParser();

		// InputStreamにセット
		parser.setInput(stream, encoding);

		// 上位の階層を設定
		_tag = _arrEnum[0];
		// The root enum sits at index 0. An element at parser depth d is matched only if its
		// parent slot d-1 is set. TEXT and END events use slot d, the element itself.
		_arrDepth[0] = _tag;

		// 最初のイベントを取得する
		int eventType = parser.getEventType();

		// 最後まで回す
		while (eventType != XmlPullParser.END_DOCUMENT) {

			// Children of an unmatched element are skipped because its slot is null. END clears
			// the slot so the next sibling can be matched. Text callbacks happen only for kinds
			// with bit 2.
			if (eventType == XmlPullParser.START_TAG
					&& _arrDepth[parser.getDepth() - 1] != null) {

				// タグ名
				_key = parser.getName();

				// タグ名hashCode
				_arrHash[parser.getDepth() - 1] = _key.hashCode();

				// 階層解析 スタートタグ ＊＊＊
				if (analyzeDepth(parser.getDepth())) {

					// 属性値抽出クリア ＊＊＊＊＊＊＊＊＊＊＊＊＊
					_mapAttr.clear();
					// Start callbacks always see empty text.
					_text = "";

					if (!_tag.getAttr().isEmpty()) {
						// 属性
						for (int i = 0; i < parser.getAttributeCount(); i++) {

							// 属性名
							final EnumAttrKey attr = EnumUtil.getEnum(EnumAttrKey.class, parser.getAttributeName(i));

							// EnumSet.contains returns false for null, so unlisted attribute names
							// are dropped.
							if (_tag.getAttr().contains(attr)) {
								// 該当属性あり
								_mapAttr.put(attr, parser.getAttributeValue(i));
							}
						}
					}

					// 【結果】スタート解析に属性がある場合は属性型, 解析して無ければ無し型 ＊＊＊＊＊＊＊
					onXmlEnumTag(_tag
							, parser.getDepth()
							, TAG_TYPE.START
							, _mapAttr.isEmpty() ? DATA_TYPE.NOTHING : DATA_TYPE.ATTR);
				}

			} else if (eventType == XmlPullParser.TEXT && _arrDepth[parser.getDepth()] != null) {

				// 階層解析 TEXTのTagは無いため ＊＊＊
				_tag = _arrDepth[parser.getDepth()];

				// 値を持つタグ種別
				if ((_tag.getKind() & 2) == 2) {

					// ★TEXT大本
					_text = parser.getText();

					// 【結果】内容解析中 ＊＊＊＊＊＊＊**
					onXmlEnumTag(_tag, parser.getDepth(), TAG_TYPE.TEXT, DATA_TYPE.TEXT);
				}

				// 保持現在TAGリセット
				_text = "";

			} else if (eventType == XmlPullParser.END_TAG
					&& _arrDepth[parser.getDepth()] != null) {

				// 階層解析 エンドタグ ＊＊＊
				_tag = _arrDepth[parser.getDepth()];

				// 【結果】エンド解析中 ＊＊＊＊＊＊＊*
				onXmlEnumTag(_tag, parser.getDepth(), TAG_TYPE.END, DATA_TYPE.NOTHING);

				// 階層テンポラリ
				_arrDepth[parser.getDepth()] = null;
			}

			// 次のイベントへ移動
			eventType = parser.next();
		}
	}

	/**
	 * 対象タグを判定する Enumに登録のXMLタグと階層チェック.
	 * _tagに該当したものを保持します。
	 * @param dep <b>先頭タグ除く深さ</b> .
	 * @return true:見つかった場合
	 */
	private boolean analyzeDepth(final int dep) {

		// 現在の階層
		int[] hash = _arrHash;

		// 再帰の場合は判定用
		int depNow = dep;

		if (_isRecursive) {
			// 配列をコピー
			System.arraycopy(_arrHash, 0, _arrTemp, 0, dep);
			hash = _arrTemp;
			_recursive = 0;

			// 再帰階層を取り除く
			while (_depthDown <= depNow && ArrayUtil.equals(_arrTemp, _arrTag[_numDown], _depthDown)) {
				// Each pass lowers depNow by _depthDown - _depthUp and counts one recursion level.
				// With up 2 and down 4, depth 6 takes at most two passes (6 to 4 to 2).
				depNow -= (_depthDown - _depthUp);
				ArrayUtil.shift(_arrTemp, _depthUp, (_depthDown - _depthUp));
				// 再帰カウント
				_recursive++;
			}
		}

		int pos = 0;

		// After stripping recursion the search restarts at the upper tag. Otherwise it starts at
		// the parent's ordinal, so a child enum must be declared after its parent.
		if (dep != depNow) {

			// 再帰時は上位側から検索
			pos = _numUp;

		} else {

			// 前の階層のタグから
			pos = _arrDepth[dep - 1].ordinal();
		}

		// 該当タグを検索
		_tag = null;
		for (int i = pos; i < _arrTag.length; i++) {

			// The first matching enum wins, so declaration order settles ties.
			if (ArrayUtil.equals(hash, _arrTag[i], depNow)) {
				// 対応Tag発見
				_tag = _arrEnum[i];
				break;
			}
		}

		if (_tag != null) {

			// スタックに積む
			_arrDepth[dep] = _tag;

			// 対象Tagあり
			return true;
		}

		// 該当なし
		_arrDepth[dep] = null;
		// On a miss, _tag falls back to the parent, and the null slot makes all descendants
		// skipped.
		_tag = _arrDepth[dep - 1];

		// 次のTagに行け
		return false;
	}

	/**
	 * KEYを生成する.
	 * @param tag <b>該当タグ</b>
	 * @param enums <b>XMLタグ値（重ならない）</b>
	 * @return 生成値
	 */
	private int makeTagId(final int tag, final int... enums) {
		// The key combines ordinal and recursion level, e.g. ordinal 2 at level 1 gives 30001.
		// Levels of 10000 or more would collide with the next ordinal.
		return (tag + 1) * TAG_ID_BASE + _recursive;
	}

	/**
	 * 実装用メソッド（解析開始）.
	 */
	protected void onBefore() {
		// 実装用
	};

	/**
	 * 実装用タグ処理　＊＊1＊＊＊: <b>onXmlEnumTagImpl</b>
	 * @param tag : タグEnum
	 * @param dep : 深さ
	 * @param tagType : TAG型
	 * @param dataType : データ型
	 *
	 * @throws AppException : アプリ例外が発生した場合
	 */
	protected abstract void onXmlEnumTag(final E tag, final int dep, final TAG_TYPE tagType, final DATA_TYPE dataType)
			throws AppException;

	/**
	 * 実装用メソッド（解析終了）.
	 */
	protected void onAfter() {
		// 実装用
	};

	/**
	 * <b>オペレーションアレグ</b>  .
	 */
	public static class Arg extends AbstractLocalfile.Arg {

		/** 	エンコード	 】*/
		public String encoding = null;
		{
			// エンコード
			encoding = "UTF-8";
		}
	}
}
