/*
 * Reads an XML document with XmlPullParser and builds a tree of LinkedHashMap and ArrayList nodes
 * for the tags whose slash path matches an enum constant, then wraps that tree in an XmlEnumDom.
 * clear() registers every constant by its path and picks out the repeat-kind constants. startTag
 * resolves the current path and folds nested repeats onto the base repeat path. It then attaches a
 * map, or a new list item for list kinds, to the parent map held one depth up in _mapDepth. Each
 * node map carries "__PARENT__" and "__CURRENT__", plus "__ATTRIBUTE__" for constants with
 * declared attributes and "__VALUE__" for text kinds. A start tag with no matching constant mutes
 * text and end handling until the next start tag.
 */
package com.welterel.icata.android.operation.xmllocalfile;

import android.util.SparseArray;

import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;
import com.welterel.icata.android.util.EnumUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class XmlEnumParser<E extends Enum<E> & InterfaceWebApiXml> extends XmlEnumBase<E> implements
        InterfaceWebApiXml {

    /**
     * Path of every constant, as getPath gives it, mapped to that constant.
     */
    private Map<String, E> _mapTag = null;
    /**
     * For each depth, the map of the last matched tag there (depth 0 is the top map) and the tag
     * name last seen there; together they give the current path and a child's parent map.
     */
    private SparseArray<Map<String, Object>> _mapDepth = null;
    private SparseArray<String> _mapPath = null;
    /**
     * False after a start tag with no matching constant, which makes analyze skip end and text
     * events until the next start tag.
     */
    private boolean _isTag = false;
    private String _key = null;
    /**
     * Repeat handling: _tagUp, _pathUp and _keyUp describe the first repeat constant, and
     * _pathDown is the path folded back onto it.
     */
    private String _keyUp = null;
    private E _tag = null;
    private E _tagUp = null;
    private Map<String, Object> _map = null;
    private Map<String, Object> _mapUp = null;
    private String _pathUp = null;
    private String _pathDown = null;
    private int _kind = 0;
    private XmlEnumDom<E> _dom = null;

    XmlEnumParser(Class<E> cls) {
        super(cls);
        _mapTag = new HashMap<>();
        _mapDepth = new SparseArray<>();
        _mapPath = new SparseArray<>();
    }

    private void clear() {
        getMap().clear();
        getElem().clear();
        _mapTag.clear();
        _mapDepth.clear();
        _mapPath.clear();

        _map = getMap();
        _mapUp = null;
        _isTag = true;
        _kind = 0;
        _pathUp = null;
        _pathDown = null;
        _key = null;
        _keyUp = null;
        _tag = null;
        _tagUp = null;
        _dom = null;
        _mapDepth.put(Integer.valueOf(0), _map);
        _mapPath.put(Integer.valueOf(0), "/");
        // Constants are visited in declaration order; the first with the 16 flag becomes the base,
        // and each later one overwrites _pathDown, so only the last one counts.
        for (E enm : getElem().getValues()) {
            getElem().setEnum(enm);
            // register enum parameter reference
            _mapTag.put(getElem().getPath(), enm);
            if (!hasAnd(((InterfaceWebApiXml) enm).getKind(), 16)) {
                // repeatチェック
                continue;
            }
            if (_tagUp == null) {
                _tagUp = enm;
                _pathUp = getElem().getPath();
                _keyUp = getElem().getKey();
            } else {
                _pathDown = getElem().getPath();
            }
        }
    }

    XmlEnumDom<E> getDom() {
        return _dom;
    }

    boolean hasDom() {
        return _dom != null;
    }

    /**
     * clear() resets all parse state, so an earlier tree and dom are lost; _dom is set again only
     * if the parse reaches END_DOCUMENT without an exception.
     */
    void analyze(InputStream in, String encode) throws XmlPullParserException, IOException {
        clear();
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(false);
        factory.setValidating(false);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, encode);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    _isTag = startTag(parser);
                    break;
                case XmlPullParser.END_TAG:
                    if (_isTag) {
                        endTag(parser);
                    }
                    break;
                case XmlPullParser.TEXT:
                    if (_isTag) {
                        textTag(parser);
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
        _dom = new XmlEnumDom<E>(getCls(), getMap());
    }

    private boolean startTag(XmlPullParser parser) {
        _key = parser.getName();
        _mapPath.put(parser.getDepth(), _key);
        String key = "";
        // Joins tag names from depth 1 to the current depth, giving for example /a/node/x.
        for (int ii = 1; ii <= parser.getDepth(); ii++) {
            key += "/" + _mapPath.get(ii);
        }
        // Example: with _pathUp /a/node and _pathDown /a/node/node, /a/node/node/node/x folds to
        // /a/node/node/x and then to /a/node/x.
        while (_tagUp != null && _pathDown != null
                && (key.equals(_pathDown) || key.startsWith(_pathDown + "/"))) {
            // convert the key of need repeat element to a base repeat name.
            key = _pathUp + key.substring(_pathDown.length());
        }
        _tag = _mapTag.get(key);
        if (_tag == null) {
            return false;
        }
        // The parent's map is the one registered one depth up.
        _map = _mapDepth.get(parser.getDepth() - 1);
        // Every occurrence of the base repeat constant, nested or not, attaches under _keyUp to
        // the parent map of the first occurrence, so the repeats end up side by side.
        if (_tagUp != null && _tag == _tagUp) {
            if (_mapUp == null) {
                _mapUp = _map;

            } else {
                _map = _mapUp;
            }
            // substitute data as a base repeat name
            _key = _keyUp;
        }
        _kind = ((InterfaceWebApiXml) _tag).getKind();
        Map<String, Object> parent = _map;
        // List kinds get a fresh map appended for each start tag; other kinds reuse the map
        // already under the key, so repeated tags of such a constant merge into one map.
        if (hasAnd(_kind, 1)) {
            // set up a list
            if (!parent.containsKey(_key)) {
                parent.put(_key, new ArrayList<Object>());
            }
            _map = new LinkedHashMap<String, Object>();
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> obj = (List<Map<String, Object>>) parent.get(_key);
            obj.add(_map);
        } else {
            // set up a map
            if (!parent.containsKey(_key)) {
                parent.put(_key, new LinkedHashMap<String, Object>());
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> obj = (Map<String, Object>) parent.get(_key);
            _map = obj;
        }
        if (!_map.containsKey("__PARENT__")) {
            // register the parent only once
            _map.put("__PARENT__", parent);
            _map.put("__CURRENT__", _tag);
        }

        // Keeps only the attributes declared for the constant, keyed by EnumAttrKey.
        if (!getAttr().isEmpty()) {
            EnumMap<EnumAttrKey, String> enmAttr = new EnumMap<>(EnumAttrKey.class);
            for (int ii = 0; ii < parser.getAttributeCount(); ii++) {
                EnumAttrKey enmKey = EnumUtil.getEnum(EnumAttrKey.class, parser.getAttributeName(ii));
                if (getAttr().contains(enmKey)) {
                    enmAttr.put(enmKey, parser.getAttributeValue(ii));
                }
            }
            _map.put("__ATTRIBUTE__", enmAttr);
        }
        // Lets the child tags one depth lower find this map as their parent.
        _mapDepth.put(parser.getDepth(), _map);

        return true;
    }

    /**
     * Clearing _key makes textTag ignore any text that follows a closing tag, such as whitespace
     * between siblings.
     */
    private void endTag(XmlPullParser parser) {
        _kind = 0;
        _key = null;
    }

    private void textTag(XmlPullParser parser) {
        if (_tag == null || _key == null || _map == null) {
            // Content validity not guaranteed
            return;
        }
        // Only text kinds store text, and a later TEXT event for the same map replaces the earlier
        // value.
        if (hasAnd(_kind, 2)) {
            _map.put("__VALUE__", parser.getText());
        }

    }

    /**
     * 属性の種別値を取得
     * 
     * @see InterfaceWebApiXml#getKind()
     */
    @Override
    public int getKind() {
        // Reads the current _tag, so it is only valid after startTag has matched a constant.
        return ((InterfaceWebApiXml) _tag).getKind();
    }

    /**
     * 属性ごとの情報を取得
     * 
     * @see InterfaceWebApiXml#getAttr()
     */
    @Override
    public EnumSet<EnumAttrKey> getAttr() {
        return ((InterfaceWebApiXml) _tag).getAttr();
    }

}
