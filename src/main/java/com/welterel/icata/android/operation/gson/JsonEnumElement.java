package com.welterel.icata.android.operation.gson;

import com.welterel.icata.android.base.InterfaceLog;
import com.welterel.icata.android.template.json.InterfaceWebApiJson;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Json階層情報。
 *
 */
final class JsonEnumElement<E extends Enum<E> & InterfaceWebApiJson> implements
        InterfaceWebApiJson, InterfaceLog {

    /**
     * values() is looked up by reflection because only the Class object is at hand.
     */
    private static final String METHOD_VALUES = "values";

    /** （前後に）挿入 */
    private static final String SP_TAG = "_";
    /** パス区切り */
    private static final String SP_PATH = "/";
    /** ハッシュの置換 */
    private static final String SP_FROM = "$%d";
    /** タグ文字列分解 */
    private static final Pattern PatternSp = Pattern.compile("_[^_]+");

    /** 追加の置換文字列群（フォーマット引数の使用による） */
    private static final String[] SP_EXTRA = {SP_TAG, "-", ":"};

    /** 階層定数値 */
    private E _enm = null;
    /** 階層定数値(親) */
    private String _parent = null;
    /** キー */
    private String _key = null;
    /** パス */
    private String _path = null;
    /** 深さ */
    private int _depth = 0;
    /** タグ情報(ハッシュ) */
    private int[] _array = null;
    /** タグのenum配列 */
    private E[] _values = null;
    /** Enum型 */
    private Class<E> _cls = null;

    /**
     * インスタンス生成。<br/>
     * 現在の階層をセットした生成。
     *
     * @param pCurrent 現在の階層定数値
     */
    private JsonEnumElement(Class<E> elemClass, E pCurrent) {
        this._cls = elemClass;

        try {
            // If the lookup fails, the trace is printed and _values stays null.
            final Method values = elemClass.getMethod(METHOD_VALUES);
            @SuppressWarnings("unchecked")
            final E[] enumArray = (E[]) values.invoke(null);
            this._values = enumArray;
        } catch (final Exception e) {
            e.printStackTrace();
        }

        setEnum(pCurrent);
    }

    /**
     * インスタンス生成。<br/>
     * 初期インスタンス。<br/>
     * 空の階層情報。
     *
     * @param enumClass 列挙型クラス
     */
    JsonEnumElement(Class<E> enumClass) {
        this(enumClass, null);
    }

    /**
     * キータグ化。<br/>
     * －＞ ＄＊＃＊＃＊＃＊
     *
     * @param pKey キー文字
     *
     * @return タグ化した文字列
     */
    private static String getEnumKey(String pKey) {

        String key = pKey;

        // Null and empty keys are returned unchanged, without encoding or the leading separator.
        if (key == null || key.isEmpty()) {
            return key;
        }

        // 接頭ハッシュ、ミスリード防止のための文字列置換
        for (int i = 0; i < SP_EXTRA.length; i++) {
            // "_", "-" and ":" cannot stand inside a segment of an enum name. "_" separates
            // segments and the other two are not legal in Java identifiers, so each is replaced by
            // the SP_FROM placeholder for its index.
            key = key.replace(SP_EXTRA[i], FormatUtil.safeUs(SP_FROM, i));
        }

        return SP_TAG + key;
    }

    /**
     * タグキー化。<br/>
     * ＄＊＃＊＃＊＃＊ －＞ －－－－－－－
     *
     * @param tagKey タグキー文字
     *
     * @return キー化した文字列
     */
    private static String getTagKey(String tagKey) {

        String key = tagKey;

        if (key == null || key.length() < 2) {
            return key;
        }

        // タグの先頭を削除
        if (key.startsWith(SP_TAG)) {
            // Only one leading separator is removed.
            key = key.substring(1);
        }

        // 接頭ハッシュ、実体文字列への置換
        for (int i = 0; i < SP_EXTRA.length; i++) {
            // This decodes in the same index order that getEnumKey encodes.
            key = key.replace(FormatUtil.safeUs(SP_FROM, i), SP_EXTRA[i]);
        }

        return key;
    }

    /**
     * タグパス化。<br/>
     * ＄＊＃＊＃＊＃＊ －＞ ／－／－／－／－／－
     *
     * @param pTagKey タグ文字列
     * @return パス化した文字列
     */
    public static String getTagPath(String pTagKey) {

        String key = pTagKey;

        if (key == null || key.length() < 2) {
            return key;
        }

        // Separators become "/" before placeholders are decoded, so an underscore that belongs to
        // a key is not turned into a path step.
        key = key.replace(SP_TAG, SP_PATH);

        // 接頭ハッシュ、実体文字列への置換
        for (int i = 0; i < SP_EXTRA.length; i++) {
            key = key.replace(FormatUtil.safeUs(SP_FROM, i), SP_EXTRA[i]);
        }

        return key;
    }

    /**
     * 階層深さ取得。<br/>
     *
     * @param tagKey タグキー文字列
     * @return 深さ
     */
    public static int getTagDepth(String tagKey) {
        // Encoded names contain "_" only as separators, so the count is the number of levels;
        // "_a_b" gives 2.
        return (tagKey == null || tagKey.length() < 2) ? 0 : StringUtil.count(tagKey, SP_TAG);
    }

    /**
     * 階層定数値取得。
     *
     * @return 階層定数値
     */
    E getEnum() {
        return _enm;
    }

    /**
     * タグキーのキーを取得する。<br/>
     *
     * @param element 階層情報
     *
     * @return キー文字
     */
    public String getKey(E element) {
        if (element == null) {
            return null;
        }
        final Matcher matcher = PatternSp.matcher(element.name());
        String nowMatchString = "";
        while (matcher.find()) {
            // Only the last segment, the element's own key, is kept.
            nowMatchString = matcher.group(0);
        }
        return getTagKey(nowMatchString);
    }

    /**
     * タグキーからenumを取得する。<br/>
     * 存在しないタグが渡された際、null。
     *
     * @param key タグキー
     *
     * @return enum
     */
    private E getEnumOf(String key) {
        return EnumUtil.getValueOf(_cls, key);
    }

    /**
     * サイズ取得。
     *
     * @return 階層数
     */
    public int size() {
        return _values.length;
    }

    /**
     * 対象enumのvalues群を取得。<br/>
     * このインスタンスで保持しているenum群。
     *
     * @return values群
     */
    public E[] getValues() {
        return _values;
    }

    /**
     * 先頭enum取得。<br/>
     * そのため<Enum>.values[0]が基準となる。
     *
     * @return 先頭
     */
    private E getFirst() {
        return _values[0];
    }

    /**
     * 子階層情報取得。
     *
     * @param enm 比較対象
     *
     * @return
     * <ul>
     * <li/>null：指定enmが該当階層情報の下位階層ではない。
     * <li/>!null：下位階層群を取得。
     * </ul>
     */
    List<E> getChildNodes(E enm) {

        // This is a prefix test on raw enum names, done before the segment walk.
        if (isEmpty() || enm == null || _enm == enm || !enm.name().startsWith(_enm.name() + SP_TAG)) {
            // 子階層ではない
            return null;
        }

        final Matcher matcher = PatternSp.matcher(enm.name());
        final List<E> child = new ArrayList<E>();
        String nowMatchString = "";
        while (matcher.find()) {
            nowMatchString += matcher.group(0);
            // 指定階層情報の下位要素のみ格納
            if (nowMatchString.length() > _enm.name().length()) {
                // Every accumulated prefix longer than this element's name is added, from the
                // level below down to enm itself.
                child.add(getEnumOf(nowMatchString));
            }
        }
        return child;
    }

    /**
     * リセット。<br/>
     * 空の状態にする。
     */
    void clear() {
        setEnum(null);
    }

    /**
     * 先頭に移動する。
     */
    void setRoot() {
        setEnum(getFirst());
    }

    /**
     * 親階層に移動する。
     *
     * @return
     * <ul>
     * <li/>false：先頭要素で親階層が存在しない。
     * <li/>true：親階層が存在し、移動した。
     * </ul>
     */
    boolean setParent() {

        setEnum(getParent());

        // 親enumが取得できない場合はnull
        return !isEmpty();
    }

    /**
     * 階層情報を設定。<br/>
     * 各種情報もこの時生成される。
     *
     * @param enm 新しい階層情報
     */
    public void setEnum(E enm) {

        String key = "";

        _enm = enm;
        // All fields are reset first so a null enum leaves the empty state with a null hash array.
        _parent = "";
        _key = "";
        _path = "";
        _depth = 0;
        _array = null;

        if (enm == null) {
            return;
        }

        final Matcher matcher = PatternSp.matcher(enm.name());
        // This is sized to the parser's 64-level limit, and a name with more segments overflows
        // it.
        final int[] temp = new int[64];
        while (matcher.find()) {
            // _parent collects every segment before the current one. For the name "_x_y_z" this
            // gives parent "_x_y", key "z", path "/x/y/z" and depth 3.
            _parent += key;
            key = matcher.group(0);
            _key = getTagKey(key);
            _path += SP_PATH + _key;
            // The hash of the decoded key is compared against the hashCode of the JSON name in
            // AbstractGsonCallback.
            temp[_depth] = _key.hashCode();
            _depth++;
        }
        // A new array is made per call, so arrays already returned by getHash are not changed by
        // later calls.
        _array = new int[_depth];
        System.arraycopy(temp, 0, _array, 0, _depth);
    }

    /**
     * Null以外のEnumより新しいElementインスタンスを作る。<br/>
     * 子階層を作る。
     *
     * @param child 新しい階層のキー
     *
     * @return 新しい{@link JsonEnumElement}
     */
    JsonEnumElement<E> newChild(String child) {
        // This appends the encoded child key to this element's string form and looks the result
        // up.
        return newElem(getEnumOf(toString() + getEnumKey(child)));
    }

    /**
     * 新しい親{@link JsonEnumElement}を作る。
     *
     * @return 新しい{@link JsonEnumElement}
     */
    public JsonEnumElement<E> newParent() {
        return newElem(getParent());
    }

    /**
     * 階層情報から新しくインスタンスを生成。<br/>
     *
     * @param enm 新しい階層情報
     *
     * @return 新しいインスタンス
     */
    private JsonEnumElement<E> newElem(E enm) {
        return new JsonEnumElement<E>(_cls, enm);
    }

    /**
     * 空判定。<br/>
     *
     * @return
     * <ul>
     * <li/>true：階層情報を保持しない空の状態。
     * <li/>false：階層情報が存在し、有効状態。
     * </ul>
     */
    private boolean isEmpty() {
        return _enm == null;
    }

    /**
     * root（先頭階層を保持している）判定。<br/>
     * enumのindexで比較して判断するため、各階層情報の順番を変えと誤判断を起こす可能性がある。
     *
     * @return
     * <ul>
     * <li/>true：有効状態で、ROOT階層を保持している。
     * <li/>false：階層情報を保持しない空か、root階層ではない。
     * </ul>
     */
    public boolean isRoot() {
        return !isEmpty() && _enm.ordinal() == 0;
    }

    /**
     * 親階層判定。<br/>
     *
     * @param parent 親候補のenum
     * @return
     * <ul>
     * <li/>true：Children(child)[index]は親階層。また有効状態。
     * <li/>false : 親階層ではない又は引数がnull又は空状態又は引数が存在しない。
     * </ul>
     */
    public boolean isParent(E parent) {
        return parent != null && !isEmpty() && getParent() == parent;
    }

    /**
     * 親階層判定。<br/>
     *
     * @param clone 親候補の新しい分身
     * @return
     * <ul>
     * <li/>true : 親。
     * <li/>false : 親階層ではない又は引数がnull又は空状態。
     * <li/>比較要素にenum値が存在しなくても、例外ではなくnullが返るため正常動作する。
     * </ul>
     */
    public boolean isParent(JsonEnumElement<E> clone) {
        return clone != null && !isEmpty() && getParent() == clone.getEnum();
    }

    /**
     * 直下子階層判定。<br/>
     *
     * @param child 判定対象の直下子階層の可能性があるenum
     *
     * @return
     * <ul>
     * <li/>true : 指定階層情報enm直下の子階層
     * <li/>false : 指定階層が直下の子階層ではない、指定階層情報がnull、存在しないタグ
     *
     * </ul>
     */
    public boolean isChild(E child) {

        // The enum is wrapped in a new element so its parent can be computed.
        return isChild(newElem(child));
    }

    /**
     * 直下子階層判定。<br/>
     *
     * @param child 判定対象の直下子階層の可能性があるEnumの新しい分身
     *
     * @return
     * <ul>
     * <li/>true : 指定階層情報直下の子階層。また有効状態。
     * <li/>false : 指定階層が直下の子階層ではない又は引数がnull又は空状態又は引数が存在しない。
     * </ul>
     */
    private boolean isChild(JsonEnumElement<E> child) {
        return child != null && !isEmpty() && getEnum() == child.getParent();
    }

    /*
     * (非 Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public JsonEnumElement<E> clone() {
        return new JsonEnumElement<E>(_cls, _enm);
    }

    /**
     * equals。<br/>
     * 同じクラスで、Enumインスタンスが同じなら同じ。
     *
     * @return
     * <ul>
     * <li/> true：同じクラス型のすべて。
     * <li/> false：違うクラスか、nullか、異なる。
     * </ul>
     */
    @Override
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        } else if (o instanceof JsonEnumElement<?>) {
            JsonEnumElement<?> obj = (JsonEnumElement<?>) o;
            // Two elements are equal when they hold the same constant and the same enum class. A
            // null constant on both sides counts as equal.
            return _enm == obj._enm && _cls == obj._cls;
        }

        return super.equals(o);
    }

    /**
     * hashCode。<br/>
     * equalsと同じく、Enumインスタンスとクラスから求める。
     */
    @Override
    public int hashCode() {
        int h = (_enm == null) ? 0 : _enm.hashCode();
        return 31 * h + ((_cls == null) ? 0 : _cls.hashCode());
    }

    /** キー取得。 */
    public String getKey() {
        return _key;
    }

    /** パス取得。 */
    public String getPath() {
        return _path;
    }

    /** 深さ取得。 */
    public int getDepth() {
        return _depth;
    }

    /** タグ情報(ハッシュ)取得。 */
    public int[] getHash() {
        return _array;
    }

    /*
     * (非 Javadoc)
     * @see java.lang.Enum#toString()
     */
    @Override
    public String toString() {
        return _enm != null ? _enm.toString() : super.toString();
    }

    E getParent() {
        return getEnumOf(_parent);
    }

    @Override
    public int getKind() {
        // An empty element reports kind 1.
        return _enm == null ? 1 : _enm.getKind();
    }
}
