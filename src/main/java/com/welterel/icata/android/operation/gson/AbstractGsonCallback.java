/*
 * Runs an HTTP GET whose response body is streamed through a Gson JsonReader, mapping each JSON
 * key path onto a constant of the enum E. It calls onJsonEnumTag as objects open and close and as
 * scalar values arrive. init() uses a JsonEnumElement to turn every constant into an array of key
 * hash codes. parse() then walks the tokens and keeps the key hash and the matched constant for
 * each nesting level, up to 64 levels, while analyzeDepth() finds the constant for each new key. A
 * constant's kind bits choose its callbacks: either low bit gives START and END, bit 4 gives TEXT,
 * and bit 0x1000 marks a repeating span that analyzeDepth folds back. Subclasses read values with
 * the get methods during callbacks and store output with setResult.
 */
package com.welterel.icata.android.operation.gson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.welterel.icata.android.base.InterfaceInput;
import com.welterel.icata.android.def.DefHttp;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.exception.AppSystemException;
import com.welterel.icata.android.operation.http.AbstractOAuthHttp;
import com.welterel.icata.android.operation.http.InterfaceHttp;
import com.welterel.icata.android.template.json.InterfaceWebApiJson;
import com.welterel.icata.android.util.ArrayUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;

/**
 * JSON解析コールバック。
 *
 */
public abstract class AbstractGsonCallback<A extends AbstractGsonCallback.Arg, E extends Enum<E> & InterfaceWebApiJson, R> extends
        AbstractOAuthHttp<A, R> implements InterfaceWebApiJson, InterfaceInput {

    /** 引数定義 */
    public static class Arg extends AbstractOAuthHttp.Arg {

        /** エンコード (default: UTF-8) */
        public String encoding = "UTF-8";
    }

    /**
     * Values the get methods return when no reader is set or when reading fails.
     */
    private static final boolean DEF_BOOLEAN = false;
    private static final double DEF_DOUBLE = -1d;
    private static final int DEF_INT = -1;
    private static final long DEF_LONG = -1L;
    private static final String DEF_STRING = null;
    /**
     * Deepest nesting level that is tracked; the per-depth arrays below are sized to this value.
     */
    private static final int MAX_DEPTH = 64;

    /** タイプ */
    private JsonToken _type = null;
    /** リーダー */
    private JsonReader _jr = null;
    /** 深さ */
    private int _depth = 0;
    /** タグ情報 */
    private E[] _arrEnum = null;
    /** 深さ */
    private E[] _arrDepth = null;
    /** タグ情報 */
    private int[][] _arrTag = null;
    /** タグ情報(ハッシュ) */
    private final int[] _arrHash = new int[MAX_DEPTH];
    /** タグ情報（テンポラリ） */
    private final int[] _arrTemp = new int[MAX_DEPTH];

    /**
     * 対象キー。
     */
    private String _key = null;
    /**
     * 対象タグ。
     */
    private E _tag = null;

    /** 繰り返し要素 開始位置 */
    private int _numUp = 0;
    /** 繰り返し要素 終了位置 */
    private int _numDown = 0;
    /** 繰り返し要素 開始位置 */
    private int _depthUp = 0;
    /** 繰り返し要素 終了位置 */
    private int _depthDown = 0;
    /** 繰り返し存在 */
    private boolean _isRecursive = false;
    /** テキスト取得 */
    private String _text = null;

    /** 再帰参照 */
    private int _recursive = 0;
    /** エレメント */
    private final JsonEnumElement<E> _elemNow;

    /**
     * 処理分類定義。
     */
    public enum TAG_TYPE {
        /** 開始 */
        START,
        /** テキスト */
        TEXT,
        /** 終了 */
        END
    }

    /**
     * データ種別定義。
     */
    public enum DATA_TYPE {
        /** なし */
        NOTHING,
        /** テキスト */
        TEXT
    }

    protected AbstractGsonCallback(Class<A> clsA, Class<E> clsE) {
        super(clsA);
        this._elemNow = new JsonEnumElement<>(clsE);
        // _arrDepth holds the constant matched at each nesting level, or null where nothing
        // matched. _arrTag holds one hash path per constant, indexed by ordinal and filled in
        // init().
        this._arrDepth = (E[]) Array.newInstance(clsE, MAX_DEPTH);
        this._arrEnum = this._elemNow.getValues();
        this._arrTag = new int[this._elemNow.size()][];
    }

    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.operation.http.AbstractOAuthHttp#beginExecute()
     */
    @Override
    protected void beginExecute() throws AppException, AppSystemException {
        super.beginExecute();
        // Every request is forced to GET and sent back to onRead on this object, whatever method
        // the caller set.
        args().method = InterfaceHttp.Method.GET;
        args().listenerInput = this;
    }

    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.operation.http.AbstractOAuthHttp#runExecute()
     */
    @Override
    public final R runExecute() throws Exception {

        LogD("*******[[runExecute: 通信開始]]********");

        httpExec();

        LogD("*******[[runExecute: 通信終了]]********");

        // Returns whatever the subclass stored with setResult while its callbacks ran; execute()
        // then stores that value again.
        return getResult();
    }

    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.operation.AbstractBaseOperation#init()
     */
    @Override
    protected void init() {

        _elemNow.clear();
        _key = null;
        _numUp = 0;
        _numDown = 0;
        _depthUp = 0;
        _depthDown = 0;
        _tag = null;
        _isRecursive = false;
        _type = null;
        _jr = null;
        _depth = 0;

        // Each constant's key path becomes an array of key hash codes, so parsing matches a path
        // by comparing ints instead of strings.
        for (final E el : _arrEnum) {
            _elemNow.setEnum(el);
            _arrTag[el.ordinal()] = _elemNow.getHash();
            // 繰り返し要素の開始・終了位置を記録
            if ((((InterfaceWebApiJson) el).getKind() & 0x1000) == 0x1000) {
                if (this._depthUp == 0) {
                    this._numUp = el.ordinal();
                    this._depthUp = _elemNow.getDepth();
                } else {
                    this._numDown = el.ordinal();
                    this._depthDown = _elemNow.getDepth();
                    this._isRecursive = true;
                }
            }
        }
    }

    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.base.InterfaceInput#onRead(java.io.InputStream,
     * java.lang.String, boolean)
     */
    @Override
    public long onRead(InputStream in, String encoding, boolean isGzip) throws IOException {
        LogD("*******[[onRead: Jsonパース開始]]********");
        if (isGzip) {
            parse(in, args().encoding);
        }
        LogD("*******[[onRead: Jsonパース終了]]********");
        LogD("*******[[onRead: 終了]]********");
        return 0;
    }

    /**
     * セットされたエレメントから取得したタグ情報。
     */
    @Override
    public int getKind() {
        // Reports the kind of the constant the parser matched most recently.
        return ((InterfaceWebApiJson) _tag).getKind();
    }

    /**
     * 現在地タブ情報。
     * 
     * @return タグ情報
     */
    protected JsonEnumElement<E> getElem() {
        // The shared element is repositioned, so an earlier returned reference changes on the next
        // call; clone it to keep it.
        _elemNow.setEnum(_tag);
        return _elemNow;
    }

    /**
     * long取得。
     * 
     * @return long（失敗時デフォルト値);
     */
    protected long getLong() {
        long value = DEF_LONG;
        if (_jr != null) {
            try {
                // Meant to be called from onJsonEnumTag on a TEXT callback to consume the current
                // value; with no reader set, as after init(), this returns -1.
                value = _jr.nextLong();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * double取得。
     * 
     * @return double（失敗時デフォルト値);
     */
    protected double getDouble() {
        double value = DEF_DOUBLE;
        if (_jr != null) {
            try {
                value = _jr.nextDouble();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * boolean取得。
     * 
     * @return boolean（失敗時デフォルト値);
     */
    protected boolean getBoolean() {
        boolean value = DEF_BOOLEAN;
        if (_jr != null) {
            try {
                value = _jr.nextBoolean();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * int取得。
     * 
     * @return int（失敗時デフォルト値);
     */
    protected int getInt() {
        int value = DEF_INT;
        if (_jr != null) {
            try {
                value = _jr.nextInt();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * String取得。
     * 
     * @return String（失敗時デフォルト値);
     */
    protected String getString() {
        String value = DEF_STRING;
        if (_jr != null) {
            try {
                value = _jr.nextString();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 当該情報を読み飛ばす。
     */
    protected void skipValue() {
        if (_jr != null) {
            try {
                // Lets a callback drop the current value, including a whole nested object or
                // array.
                _jr.skipValue();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ヘッダ追加。<br/>
     * 
     * @param addHeaders 追加ヘッダ
     */
    protected void setHeader(String... addHeaders) {
        // The header list built by DefHttp.addAuth replaces the one held in the arguments.
        args().exHeader = DefHttp.addAuth(args().exHeader, addHeaders);
    }

    /**
     * json 解析。<br/>
     * 
     * @param _in 入力ストリーム
     * @param charCode 文字コード
     */
    private void parse(InputStream _in, String charCode) throws IOException {

        // State is reset before each parse, so one instance can parse several responses in turn.
        init();

        _jr = new JsonReader(new BufferedReader(new InputStreamReader(_in, charCode)));

        // Constant 0 is the root and sits at depth 0 before any token is read.
        _tag = _arrEnum[0]; // ROOT
        _arrDepth[0] = _tag;

        while ((_type = _jr.peek()) != JsonToken.END_DOCUMENT) {

            if (_type == JsonToken.BEGIN_OBJECT) {
                _jr.beginObject();

                // The constant matched for the key that led to this object becomes the object's
                // tag. Depth goes up afterwards, so START is reported at the key's level; for
                // example, the object under top-level key a starts at depth 1.
                _tag = _arrDepth[_depth++];
                if (_tag != null && (((InterfaceWebApiJson) _tag).getKind() & 3) != 0) {
                    onJsonEnumTag(_tag, _depth - 1, TAG_TYPE.START, DATA_TYPE.NOTHING);
                }
                continue;
            }

            if (_type == JsonToken.NAME) {
                // The key hash for each level sits at index depth - 1, so with {"a":{"b":1}} the
                // path is [hash(a), hash(b)] when b is read at depth 2.
                _arrHash[_depth - 1] = _jr.nextName().hashCode();
                if (!analyzeDepth(_depth)) {
                    // A key with no matching constant has its whole value skipped, so unknown
                    // subtrees never reach the callbacks or change the depth.
                    _jr.skipValue();
                }
                continue;
            }

            if (_type == JsonToken.END_OBJECT) {
                _jr.endObject();

                // The level being left is cleared before stepping back, so its stale tag cannot
                // match a later sibling. END is reported at the same depth as the matching START.
                _arrDepth[_depth--] = null;
                _tag = _arrDepth[_depth];
                if (_tag != null && (((InterfaceWebApiJson) _tag).getKind() & 3) != 0) {
                    onJsonEnumTag(_tag, _depth, TAG_TYPE.END, DATA_TYPE.NOTHING);
                }
                continue;
            }

            if (_type == JsonToken.BEGIN_ARRAY) {
                // Arrays do not change depth, so each element of an array reuses the constant
                // matched for the array's key.
                _jr.beginArray();
                continue;
            }

            if (_type == JsonToken.END_ARRAY) {
                _jr.endArray();
                continue;
            }

            if (_type == JsonToken.END_DOCUMENT) {
                break;
            }

            // A scalar uses the tag matched for its key. The TEXT callback is expected to read or
            // skip the value, since this loop does not consume scalars itself.
            _tag = _arrDepth[_depth];
            if (_tag != null && (((InterfaceWebApiJson) _tag).getKind() & 4) == 4) {
                onJsonEnumTag(_tag, _depth, TAG_TYPE.TEXT, DATA_TYPE.TEXT);
            }
        }
        _jr.close();
    }

    /**
     * 再帰的なテストを含むタグ解析。
     * 
     * @param depth 深さ
     * @return
     * <ul>
     * <li/>true ： 解析成功。
     * <li/>false ： 解析失敗
     * </ul>
     */
    private boolean analyzeDepth(int depth) {

        int[] arrCurrent = _arrHash;
        int pos = depth;

        // 再帰処理
        if (_isRecursive) {
            // The path hashes are copied so the shifts below leave _arrHash intact for later keys.
            System.arraycopy(_arrHash, 0, _arrTemp, 0, depth);
            arrCurrent = _arrTemp;
            // Each pass folds one repeat: while the path still matches the Down constant's hashes,
            // pos shrinks by the gap between the Down and Up depths. For example, with Up depth 2
            // and Down depth 4, a depth-6 path drops to 4 and, if it still matches, to 2, where
            // the loop stops because 2 is below 4. _recursive counts the folds.
            for (_recursive = 0; pos >= _depthDown &&
                    ArrayUtil.equals(_arrTemp, _arrTag[_numDown], _depthDown); _recursive++) {
                pos -= _depthDown - _depthUp;
                ArrayUtil.shift(_arrTemp, _depthUp, _depthDown - _depthUp);
            }
        }

        // 親
        int before = depth == pos ? _arrDepth[depth - 1].ordinal() : _numUp;

        _tag = null;
        // The first constant at or after the start ordinal whose hash path ArrayUtil.equals finds
        // equal over pos entries is taken.
        for (int i = before; i < _arrTag.length; i++) {
            if (ArrayUtil.equals(arrCurrent, _arrTag[i], pos)) {
                _tag = _arrEnum[i];
                break;
            }
        }

        if (_tag != null) {
            _arrDepth[depth] = _tag;
            return true;
        }
        // On no match the level is cleared and _tag falls back to the parent, and the caller then
        // skips the value.
        _arrDepth[depth] = null;
        _tag = _arrDepth[depth - 1];
        return false;
    }

    /**
     * json 解析。<br/>
     * 
     * @param en タグ情報
     * @param depth 深さ
     * @param tagType 処理分類
     * @param dataType データ種別
     */
    protected abstract void onJsonEnumTag(E en, int depth, TAG_TYPE tagType, DATA_TYPE dataType);

}
