/*
 * Describes one position in an XML tag tree as a constant of an enum whose name spells out the tag
 * path, each segment starting with '_'; for example, _root_item_name stands for /root/item/name.
 * setEnum parses the name into the parent name, last tag key, slash path, depth and per-segment
 * key hashes. It also reads the list, text and attribute flags from the constant's
 * InterfaceWebApiXml kind and attribute set. setParent, newChild and getChildNodes build names as
 * strings and look the constants up by name, so a position exists only where a constant with that
 * name is declared. The first declared constant is treated as the root.
 */
package com.welterel.icata.android.operation.xmllocalfile;

import com.welterel.icata.android.base.InterfaceLog;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;
import com.welterel.icata.android.util.EnumUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class XmlEnumElement<E extends Enum<E> & InterfaceWebApiXml> implements
        InterfaceWebApiXml, InterfaceLog {

    /**
     * Name of the static method every enum class provides; the constructor calls it reflectively.
     */
    private static final String METHOD_VALUES = "values";

    private E _enm = null;
    private boolean _isList = false;
    private boolean _isText = false;
    private boolean _hasAttr = false;
    private String _parent = null;
    private String _key = null;
    private String _path = null;
    private int _depth = 0;
    private int[] _array = null;
    /**
     * All constants in declaration order; index 0 serves as the root for setRoot and isRoot.
     */
    private E[] _values = null;
    private Class<E> _cls = null;

    private final static String SP_FROM = "$%d";
    private final static String SP_PATH = "/";
    private final static String SP_TAG = "_";
    /**
     * Matches one path segment, an underscore followed by non-underscore characters, so _a_b
     * yields _a and then _b.
     */
    private final static Pattern PatternSp = Pattern.compile(SP_TAG + "[^" + SP_TAG + "]+");

    // アンダーバーが含まれる場合は置換
    private final static String[] SP_EXTRA = new String[] {
            SP_TAG,
            "-",
            ":",
    };

    private XmlEnumElement(Class<E> cls, E elem) {
        _cls = cls;
        try {
            // Any exception is printed, and _values stays null.
            Method method = _cls.getMethod(METHOD_VALUES, (Class<?>[]) null);
            _values = (E[]) method.invoke(null, (Object[]) null);
        } catch (Exception e) {
            // 全て想定している例外
            e.printStackTrace();
        }
        setEnum(elem);
    }

    XmlEnumElement(Class<E> cls) {
        this(cls, null);
    }

    /**
     * Encodes a tag name as one segment: each SP_EXTRA character ('_', '-', ':') is replaced by
     * the token FormatUtil.safeUs makes from SP_FROM and its index, then '_' is prefixed; null or
     * empty input comes back as it is.
     */
    private static String getEnumKey(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        for (int ii = 0; ii < SP_EXTRA.length; ii++) {
            str = str.replace(SP_EXTRA[ii], FormatUtil.safeUs(SP_FROM, ii));
        }
        return SP_TAG + str;
    }

    /**
     * Reverses getEnumKey for one segment: it strips the leading '_' and turns the tokens back
     * into characters; strings shorter than 2 come back unchanged.
     */
    private static String getTagKey(String str) {
        if (str == null || str.length() < 2) {
            return str;
        }
        if (str.startsWith(SP_TAG)) {
            str = str.substring(1);
        }
        for (int ii = 0; ii < SP_EXTRA.length; ii++) {
            str = str.replace(FormatUtil.safeUs(SP_FROM, ii), SP_EXTRA[ii]);
        }
        return str;
    }

    /**
     * Every '_' becomes '/' before the tokens are decoded, so _a_b gives /a/b, while an encoded
     * underscore inside a tag survives as '_'.
     */
    public static String getTagPath(String str) {
        if (str == null || str.length() < 2) {
            return str;
        }
        str = str.replace(SP_TAG, SP_PATH);
        for (int ii = 0; ii < SP_EXTRA.length; ii++) {
            str = str.replace(FormatUtil.safeUs(SP_FROM, ii), SP_EXTRA[ii]);
        }
        return str;
    }

    /**
     * Counts underscores, which is the segment count: _a_b gives 2.
     */
    public static int getTagDepth(String str) {
        if (str == null || str.length() < 2) {
            return 0;
        }
        return StringUtil.count(str, SP_TAG);
    }

    public E getEnum() {
        return _enm;
    }

    /**
     * Keeps the last segment matched, so _a_b_c gives c; a name with no segment decodes from an
     * empty string.
     */
    public String getKey(E enm) {
        if (enm == null) {
            return null;
        }
        Matcher match = PatternSp.matcher(enm.name());
        String str = "";
        while (match.find()) {
            str = match.group(0);
        }
        return getTagKey(str);
    }

    private E getEnumOf(String str) {
        return EnumUtil.getValueOf(_cls, str);
    }

    public E[] getValues() {
        return _values;
    }

    public int size() {
        return _values.length;
    }

    private E getFirst() {
        return _values[0];
    }

    /**
     * 対象のenm配下にある子要素を取得
     * <P>
     * enmが対象のカラムの子要素にあたるか評価必要
     * <ul>
     * <li>null / 対象カラムと等しい/ 親ではない 場合は、nullを返却
     * <li>存在しない子要素は、nullとして返却
     * </ul>
     * 
     * @param enm 対象カラム
     * @return 子要素カラムを返却
     */
    List<E> getChildNodes(E enm) {
        // Returns the constants from just below this element down to enm; the check with the
        // trailing '_' stops _ab from passing as a child of _a.
        if (isEmpty()) {
            return null;
        }
        if (enm == null) {
            return null;
        }
        if (_enm == enm) {
            return null;
        }
        if (!enm.name().startsWith(_enm.name() + SP_TAG)) {
            return null;
        }
        Matcher match = PatternSp.matcher(enm.name());
        List<E> list = new ArrayList<>();
        String str = "";
        while (match.find()) {
            str += match.group(0);
            // Example: for element _a and enm _a_b_c, the prefixes built are _a, _a_b and _a_b_c,
            // and only the two longer than _a are added.
            if (str.length() > _enm.name().length()) {
                // matchした文字列で存在しない子要素の場合はnullになる
                list.add(getEnumOf(str));
            }
        }
        return list;
    }

    void clear() {
        setEnum(null);
    }

    void setRoot() {
        setEnum(getFirst());
    }

    /**
     * Returns whether a parent constant was found; on false the element is left empty.
     */
    boolean setParent() {
        setEnum(getParent());
        return !isEmpty();
    }

    /**
     * All derived fields are reset before parsing, so a null constant leaves a fully empty
     * element.
     */
    public void setEnum(E enm) {
        _enm = enm;
        _isList = false;
        _isText = false;
        _hasAttr = false;
        String str = "";
        _parent = "";
        _key = "";
        _path = "";
        _depth = 0;
        _array = null;
        if (_enm == null) {
            return;
        }
        // 種別値: 1=list, 2=text
        _isList = (getKind() & 1) == 1;
        _isText = (getKind() & 2) == 2;
        // getAttr of a non-null constant must not return null here.
        _hasAttr = !getAttr().isEmpty();
        Matcher match = PatternSp.matcher(_enm.name());
        // Scratch space for up to 64 segment hashes, copied below into an array of exactly _depth
        // entries.
        int[] array = new int[64];
        while (match.find()) {
            // _parent collects every segment before the current one: for _a_b_c it ends as _a_b,
            // with key c, path /a/b/c and depth 3.
            _parent += str;
            str = match.group(0);
            _key = getTagKey(str);
            _path += SP_PATH;
            _path += _key;
            array[_depth] = _key.hashCode();
            _depth++;
        }
        _array = new int[_depth];
        for (int ii = 0; ii < _array.length; ii++) {
            _array[ii] = array[ii];
        }
    }

    XmlEnumElement<E> newChild(String key) {
        // Appends the encoded key to this constant's string form, so element _a with key b looks
        // up _a_b.
        String str = this.toString() + getEnumKey(key);
        E enm = getEnumOf(str);
        return newElem(enm);
    }

    public XmlEnumElement<E> newParent() {
        return newElem(getParent());
    }

    XmlEnumElement<E> newElem(E enm) {
        return new XmlEnumElement<E>(_cls, enm);
    }

    public boolean isEmpty() {
        return _enm == null;
    }

    /**
     * True only for the constant with ordinal 0.
     */
    public boolean isRoot() {
        if (isEmpty()) {
            return false;
        } else if (_enm.ordinal() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isParent(E enm) {
        if (enm == null) {
            return false;
        }
        if (isEmpty()) {
            return false;
        } else if (getParent() == enm) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isParent(XmlEnumElement<E> elem) {
        if (elem == null) {
            return false;
        }
        if (isEmpty()) {
            return false;
        } else if (getParent() == elem.getEnum()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isChild(E enm) {
        return isChild(newElem(enm));
    }

    private boolean isChild(XmlEnumElement<E> obj) {
        if (obj == null) {
            return false;
        }
        if (isEmpty()) {
            return false;
        } else if (getEnum() == obj.getParent()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * メソッドclone
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public XmlEnumElement<E> clone() {
        // Builds a new instance, so the values() lookup and the name parsing run again.
        return new XmlEnumElement<E>(_cls, _enm);
    }

    /**
     * メソッドequals
     * 
     * @see java.lang.Object#equals(Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj instanceof XmlEnumElement<?>) {
            @SuppressWarnings("unchecked")
            XmlEnumElement<E> elem = (XmlEnumElement<E>) obj;
            // Equal when both hold the same constant of the same enum class, which matches
            // hashCode.
            if (_enm == elem._enm && _cls == elem._cls) {
                return true;
            }
            return false;
        } else {
            return super.equals(obj);
        }
    }

    /**
     * メソッドhashCode
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int h = (_enm == null) ? 0 : _enm.hashCode();
        return 31 * h + ((_cls == null) ? 0 : _cls.hashCode());
    }

    public String getKey() {
        return _key;
    }

    public String getPath() {
        return _path;
    }

    public int getDepth() {
        return _depth;
    }

    public int[] getHash() {
        return _array;
    }

    /**
     * メソッドtoString
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // newChild uses this string as the name prefix of a child.
        if (_enm != null) {
            return _enm.toString();
        }
        return super.toString();
    }

    E getParent() {
        // Looks up the name collected in _parent among the constants.
        return getEnumOf(_parent);
    }

    /**
     * 属性の種別値を取得
     * 
     * @see InterfaceWebApiXml#getKind()
     */
    @Override
    public int getKind() {
        // Gives 0 for an empty element, so isList and isText stay false.
        return _enm == null ? 0 : ((InterfaceWebApiXml) _enm).getKind();
    }

    /**
     * 属性ごとの情報を取得
     * 
     * @see InterfaceWebApiXml#getAttr()
     */
    @Override
    public EnumSet<EnumAttrKey> getAttr() {
        return _enm == null ? null : ((InterfaceWebApiXml) _enm).getAttr();
    }

    public boolean isList() {
        return _isList;
    }

    public boolean isText() {
        return _isText;
    }

    public boolean hasAttr() {
        return _hasAttr;
    }

}
