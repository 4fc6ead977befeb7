/*
 * Decodes an enum constant's name into XML tag information and relates constants to one another
 * through their names. A name is its tag path with each level prefixed by "_": for example
 * "_res_item_name" stands for /res/item/name, and the tag characters "_", "-" and ":" are held as
 * numbered markers. setEnum parses the name once into key, parent name, path, depth and per-level
 * hashes, and reads the list, text and attribute flags the constant declares. Parent and child
 * lookups resolve built names back to constants, and the first declared constant serves as the
 * root.
 */
package com.welterel.icata.android.operation.xmlpull;

import com.welterel.icata.android.base.InterfaceLog;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.StringUtil;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * DOM概念によるEnum型XML要素定義クラス<br>
 * 階層のパス形式文字列からの要素情報解析<br>
 * 要素のKEY(TAG)とEnum変換<br>
 * <br>
 * Enum名=該当Elementの親からの要素を_(アンダースコア)区切りで連結<br>
 * KEY：当Enumの最後の_区切りから<br>
 * 英字にない記号は他の文字に変換($+数字)してからEnum名とする<br>
 * PATH：当Enumまでの_から/に変換し、記号を元の文字に戻している<br>
 * 
 * @param <E> ENUM
 */
final class XmlEnumElement<E extends Enum<E> & InterfaceWebApiXml> implements InterfaceWebApiXml,
        InterfaceLog {

    // Enum型定義用
    private static final String METHOD_VALUES = "values";
    /**
     * Matches one level "_segment"; levels are split on "_", which is why a literal "_" in a tag
     * must be encoded.
     */
    private static final Pattern PatternSp = Pattern.compile("_[^_]+");
    /**
     * The array index is the marker number: "_" is 0, "-" is 1 and ":" is 2.
     */
    private static final String[] SP_EXTRA = { "_", "-", ":" };
    private static final String SP_FROM = "$%d";
    private static final String SP_TAG = "_";
    private static final String SP_PATH = "/";

    private Class<E> _cls = null;
    private E _enm = null;

    private boolean _isList = false;
    private boolean _isText = false;
    private boolean _hasAttr = false;
    private String _parent = null;
    private String _key = null;
    private String _path = null;
    private int _depth = 0;
    /**
     * _array holds the hashCode of each decoded level key, outermost level first.
     */
    private int[] _array = null;

    private E[] _values = null;

    // 内部管理用コンストラクタ

    /**
     * コンストラクタ<br>
     * 
     * @param cls ENUM編集用
     * @param enm Enum型タグキー
     */
    private XmlEnumElement(Class<E> cls, E enm) {
        _cls = cls;
        try {
            // Calls the enum's static values() by reflection; on failure the stack trace is
            // printed and _values stays null.
            _values = (E[]) cls.getMethod(METHOD_VALUES).invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setEnum(enm);
    }

    /**
     * コンストラクタ<br>
     * 
     * @param cls ENUM編集用
     */
    XmlEnumElement(Class<E> cls) {
        this(cls, null);
    }

    /**
     * Enumのタグキーをkeyの形式に編集して取得<br>
     * 
     * @param key タグキー
     * @return 編集後タグキー
     */
    private static String getEnumKey(String key) {
        // Null or empty strings are returned untouched.
        if ((key == null) || key.isEmpty()) {
            return key;
        }

        // TAGの英字にない文字を$付加の数字に変換
        for (int i = 0; i < SP_EXTRA.length; i++) {
            // Each special character becomes its numbered marker and a "_" is prefixed, so the
            // result can be appended to a parent's name; tag "name" becomes "_name".
            key = key.replace(SP_EXTRA[i], FormatUtil.safeUs(SP_FROM, i));
        }
        return SP_TAG + key;
    }

    /**
     * Enumのタグキーをkeyの形式に編集して取得<br>
     * 英記号以外の文字を元に戻す<br>
     * 
     * @param enm タグキー
     * @return 編集後タグキー
     */
    private static String getTagKey(String enm) {
        // Names shorter than two characters are returned unchanged.
        if ((enm == null) || (enm.length() < 2)) {
            return enm;
        }

        // Reverses getEnumKey for one level, so "_name" becomes "name".
        if (enm.startsWith(SP_TAG)) {
            enm = enm.substring(1);
        }
        // 英字の記号以外の文字を元の文字記号に変換
        for (int i = 0; i < SP_EXTRA.length; i++) {
            enm = enm.replace(FormatUtil.safeUs(SP_FROM, i), SP_EXTRA[i]);
        }
        return enm;
    }

    /**
     * アンダースコア区切りのタグ形式をパス形式に編集して取得<br>
     * 英字にないタグ文字は元に戻す<br>
     * 
     * @param enm タグキー
     * @return 編集後タグキー
     */
    public static String getTagPath(String enm) {
        if ((enm == null) || (enm.length() < 2)) {
            return enm;
        }

        // 編集
        enm = enm.replace(SP_TAG, SP_PATH);
        // Every "_" becomes "/" before the markers are restored, so a restored "_" is not turned
        // into a separator; "_res_item" becomes "/res/item".
        for (int i = 0; i < SP_EXTRA.length; i++) {
            enm = enm.replace(FormatUtil.safeUs(SP_FROM, i), SP_EXTRA[i]);
        }
        return enm;
    }

    /**
     * アンダースコア区切りのタグキーの階層を取得<br>
     * 
     * @param enm タグキー
     * @return タグキーの階層
     */
    public static int getTagDepth(String enm) {
        if ((enm == null) || (enm.length() < 2)) {
            return 0;
        }

        // Counting "_" gives the number of levels, e.g. 3 for "_res_item_name".
        return StringUtil.count(enm, SP_TAG);
    }

    /** 以上 **/

    // ゲッター(void系)

    /**
     * Enumキーの取得<br>
     * 
     * @return enumitem 対象Enumキー
     */
    public E getEnum() {
        return _enm;
    }

    /**
     * 該当Enum型キーに一致するタグキーを取得<br>
     * 
     * @param enm 対象Enum型キー
     * @return タグキー
     */
    public String getKey(E enm) {
        if (enm == null) {
            return null;
        }

        String res = "";
        // The last match wins, so the key of "_res_item_name" is "name".
        Matcher m = PatternSp.matcher(enm.name());
        while (m.find()) {
            res = m.group(0);
        }
        return getTagKey(res);
    }

    /**
     * 対応するEnum型キーを取得<br>
     * 
     * @param key Enum名
     * @return Enumキー
     */
    private E getEnumOf(String key) {
        return EnumUtil.getValueOf(_cls, key);
    }

    /**
     * 定義Enumリストを取得<br>
     * 
     * @return 対象Enumキー
     */
    public E[] getValues() {
        return _values;
    }

    /**
     * 定義Enumリストのサイズを取得<br>
     * 
     * @return 定義Enum数
     */
    public int size() {
        return _values.length;
    }

    /**
     * 定義Enumリストの最上位Enumを取得<br>
     * 
     * @return Rootノード
     */
    private E getFirst() {
        return _values[0];
    }

    /**
     * 現在Enumから指定Enumまでの子孫Enumキーを取得<br>
     * 
     * @param enm Enum型タグキー
     * @return 子Enumキーリスト(無しはnull)
     */
    List<E> getChildNodes(E enm) {
        // Null when nothing is selected, when the target is the current constant, or when the
        // target is not below the current one.
        if (isEmpty() || enm == null || _enm == enm) {
            return null;
        }

        // Enum定義Level確認(親が子ノードのEnumなら_が複数表現)
        if (enm.name().startsWith(_enm.name() + SP_TAG)) {
            // Prefixes of the target's name are built level by level, and only those longer than
            // the current name are kept: from "_a" to "_a_b_c" the list is "_a_b", "_a_b_c".
            Matcher m = PatternSp.matcher(enm.name());
            List<E> list = new ArrayList<E>();
            String res = "";
            while (m.find()) {
                res = res + m.group(0);
                if (res.length() > _enm.name().length()) {
                    list.add(getEnumOf(res));
                }
            }
            return list;
        } else {
            return null;
        }
    }

    /** 以上 **/

    // セッター(取得系)

    /**
     * 参照Enumを初期化<br>
     * 
     */
    void clear() {
        setEnum(null);
    }

    /**
     * 参照Enumをルートに設定<br>
     * 
     */
    void setRoot() {
        // The first declared constant is the root, so the declaration order of the enum matters.
        setEnum(getFirst());
    }

    /**
     * Enumキーの親を参照<br>
     * 
     * @return 参照の有無(false:無)
     */
    boolean setParent() {
        // Returns false once no parent constant is resolved.
        setEnum(getParent());
        return !isEmpty();
    }

    /** 以上 **/

    // セッター(void系)

    /**
     * Enumキーをセット
     * 
     * @param enm 編集中Enum型タグキー
     */
    public void setEnum(E enm) {
        _enm = enm;

        // All derived fields are reset first, so a null constant leaves an empty element with a
        // blank path and depth 0.
        _isList = false;
        _isText = false;
        _hasAttr = false;

        String res = "";
        String key;
        _parent = "";
        _key = "";
        _path = "";
        _depth = 0;
        _array = null;
        // Scratch space for up to 64 levels; an exact-size copy is made after parsing.
        int[] array = new int[64];

        if (enm == null) {
            return;
        }

        // 特殊フラグ設定(1:List、2:テキスト)
        _isList = (getKind() & 1) == 1;
        _isText = (getKind() & 2) == 2;
        // Expects the constant's getAttr() to return a set, not null.
        _hasAttr = !getAttr().isEmpty();

        // Example: "_res_item_name" gives _parent "_res_item", _key "name", _path "/res/item/name"
        // and depth 3. Because _parent trails one match behind res, it never includes the last
        // level.
        Matcher m = PatternSp.matcher(_enm.name());
        while (m.find()) {
            _parent = _parent + res;
            res = m.group(0);
            key = getTagKey(res);

            _key = key; // LastのKeyを設定
            _path = _path + SP_PATH + key;
            array[_depth] = key.hashCode();
            _depth = _depth + 1;
        }
        _array = new int[_depth];
        for (int i = 0; i < _depth; i++) {
            _array[i] = array[i];
        }
    }

    /** 以上 **/

    // 判定系(void引数)

    /**
     * Enumキーの子を参照<br>
     * 
     * @param key 編集中タグキー
     */
    XmlEnumElement<E> newChild(String key) {
        // The child's constant name is this constant's string form plus the encoded tag, e.g.
        // "_res" and "item" give "_res_item".
        return newElem(getEnumOf(this.toString() + getEnumKey(key)));
    }

    /**
     * Enumキーの親を参照<br>
     * 
     * @return 新規に生成のEnumクラス
     */
    public XmlEnumElement<E> newParent() {
        return newElem(getParent());
    }

    /**
     * 新規のEnumキーを生成<br>
     * 
     * @param enm Enum型タグキー
     * @return 新規に生成のEnumクラス
     */
    XmlEnumElement<E> newElem(E enm) {
        return new XmlEnumElement<E>(_cls, enm);
    }

    /**
     * Enumキーの該当有無取得<br>
     * 
     * @return Enumキーが無ければtrue
     */
    public boolean isEmpty() {
        return (_enm == null) ? true : false;
    }

    /**
     * 該当Enumキーがルートか否か判定<br>
     * 
     * @return true=ルート、false=ルート以外
     */
    public boolean isRoot() {
        if (isEmpty()) {
            return false;
        } else if (_enm.ordinal() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 該当Enumキーと引数が親子関係か否か判定<br>
     * 
     * @param enm 判定Enum型タグキー
     * @return true=親
     */
    public boolean isParent(E enm) {
        if ((enm == null) || isEmpty()) {
            return false;
        } else if (getParent() == enm) {
            return true;
        }
        return false;
    }

    /**
     * 引数＝引数が親子関係か否か判定<br>
     * 
     * @param eparent Enumクラス
     * @return true=親
     */
    public boolean isParent(XmlEnumElement<E> eparent) {
        if ((eparent == null) || isEmpty()) {
            return false;
        } else if (getParent() == eparent.getEnum()) {
            return true;
        }
        return false;
    }

    /**
     * 該当Enumキーと引数が親子関係か否か判定<br>
     * 
     * @param enm 判定Enum型タグキー
     * @return true=子
     */
    public boolean isChild(E enm) {
        return isChild(newElem(enm));
    }

    /**
     * Enumクラスの該当Enumキーと引数が親子関係か否か判定<br>
     * 
     * @param eparent 判定Enumクラス
     * @return true=子
     */
    private boolean isChild(XmlEnumElement<E> eparent) {
        if ((eparent == null) || isEmpty()) {
            return false;
        } else if (getEnum() == eparent.getParent()) {
            return true;
        }
        return false;
    }

    /**
     * 同一Enumキーの複製を生成<br>
     * 
     * @return 複製したEnumクラス
     */
    @Override
    public XmlEnumElement<E> clone() {
        // A new instance with the same class and constant; its derived fields are parsed again
        // rather than copied.
        return new XmlEnumElement<E>(_cls, _enm);
    }

    /**
     * Enumキーが同一か否か判定<br>
     * 
     * @return true=同一
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o instanceof XmlEnumElement) {
            XmlEnumElement<E> eElem = (XmlEnumElement<E>) o;
            // Compares the constant and the enum class by identity, matching hashCode below.
            return (_enm == eElem._enm && _cls == eElem._cls);
        } else {
            return super.equals(o);
        }
    }

    /**
     * Enumキーに応じたHash値を取得<br>
     * 
     * @return Hash値
     */
    @Override
    public int hashCode() {
        int h = (_enm == null) ? 0 : _enm.hashCode();
        return 31 * h + ((_cls == null) ? 0 : _cls.hashCode());
    }

    /** 以上 **/

    // 情報取得

    /**
     * newしたEnum定義Enum型の要素解析情報を取得<br>
     * 
     * @return 要素を表現する文字配列
     */
    public String getKey() {
        return _key;
    }

    /**
     * newしたEnum定義Enum型の親からのパス形式表現を取得<br>
     * 
     * @return 要素を表現する文字配列
     */
    public String getPath() {
        return _path;
    }

    /**
     * newしたEnum定義Enum型の要素解析情報を取得<br>
     * 
     * @return 要素の階層数
     */
    public int getDepth() {
        return _depth;
    }

    /**
     * newしたEnum定義Enumの配列型要素Hashを取得<br>
     * 
     * @return 階層毎の要素KEYのHash配列
     */
    public int[] getHash() {
        return _array;
    }

    /**
     * Enumキーの文字列を取得
     * 
     * @return 本クラスの文字列表現
     */
    @Override
    public String toString() {
        if (_enm != null) {
            return _enm.toString();
        } else {
            return super.toString();
        }
    }

    /** 以上 **/

    // 参照系

    /**
     * newしたEnum定義Enumの親を取得<br>
     * 
     * @return 親のEnumキー
     */
    E getParent() {
        // _parent is the name without its last level, so the parent constant is resolved by name.
        return getEnumOf(_parent);
    }

    /** 以上 **/

    // 情報系

    /**
     * Enumキーの個別定義値を取得<br>
     * 
     * @return Enum情報(EnumSet:種類)
     */
    @Override
    public int getKind() {
        return (_enm == null) ? 0 : ((InterfaceWebApiXml) _enm).getKind();
    }

    /**
     * Enumキーの個別定義属性を取得<br>
     * 
     * @return Enum情報(EnumSet:XMLの属性)
     */
    @Override
    public EnumSet<EnumAttrKey> getAttr() {
        return (_enm == null) ? null : ((InterfaceWebApiXml) _enm).getAttr();
    }

    /**
     * Listか否かを返す<br>
     * 
     * @return true:List、false:その他
     */
    public boolean isList() {
        return _isList;
    }

    /**
     * 該当Enumキーに値があるか否か請け負う<br>
     * 
     * @return true=値あり
     */
    public boolean isText() {
        return _isText;
    }

    /**
     * 該当Enumキーに属性があるか否か請け負う<br>
     * 
     * @return true=属性あり
     */
    public boolean hasAttr() {
        return _hasAttr;
    }

    /** 以上 **/
}
