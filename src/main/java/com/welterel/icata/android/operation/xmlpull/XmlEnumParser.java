/*
 * Reads an XML stream with XmlPullParser and builds the nested map tree that XmlEnumDom navigates,
 * keeping only tags whose path matches an enum constant. Each recognized tag gets a map for its
 * children with __PARENT__ and __CURRENT__ entries, plus __ATTRIBUTE__ and __VALUE__ when its
 * constant declares them; list-kind tags are collected into an ArrayList under their key. clear()
 * first indexes every constant by its path and notes the kind-16 constants that redirect one
 * subtree onto another path. getDom() is null until analyze() has read a whole document.
 */
package com.welterel.icata.android.operation.xmlpull;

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

/**
 * DOM概念によるEnum型XMLデータ管理クラス<br>
 * Enum型XMLデータ取得、DOM操作提供<br>
 * 
 * @param <E> ENUM
 */
final class XmlEnumParser<E extends Enum<E> & InterfaceWebApiXml> extends XmlEnumBase<E> implements
        InterfaceWebApiXml {

    /**
     * _mapTag maps a path such as "/res/item" to its constant; _mapDepth holds the open map for
     * each parser depth, and _mapPath the tag name at each depth.
     */
    private Map<String, E> _mapTag = null;
    private SparseArray<Map<String, Object>> _mapDepth = null;
    private SparseArray<String> _mapPath = null;

    /**
     * _map receives the current tag's content; _mapUp is the parent map shared by all occurrences
     * of the first kind-16 tag.
     */
    private Map<String, Object> _map = null;
    private Map<String, Object> _mapUp = null;
    /**
     * _pathUp and _keyUp come from the first kind-16 constant and _pathDown from the last one
     * after it; paths under _pathDown are read as if they lay under _pathUp.
     */
    private String _pathUp = null;
    private String _pathDown = null;
    private String _key = null;
    private String _keyUp = null;
    private E _tag = null;
    private E _tagUp = null;
    private int _kind = 0;

    /**
     * Tells whether the last start tag was recognized, and gates text and end-tag handling.
     */
    private boolean _isTag = false;

    private XmlEnumDom<E> _dom = null;

    // 内部管理用コンストラクタ

    /**
     * コンストラクタ<br>
     * 
     * @param cls ENUM取得用クラス
     */
    XmlEnumParser(Class<E> cls) {
        super(cls);

        _mapTag = new HashMap<String, E>();
        _mapDepth = new SparseArray<Map<String, Object>>();
        _mapPath = new SparseArray<String>();
    }

    /** 以上 **/

    // イニシャライズ

    /**
     * クリア<br>
     * ノード、タグ情報の破棄<br>
     * 
     */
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

        // DOMの初期化
        _dom = null;

        // Enum情報をデータ格納リストに保存
        _mapDepth.put(0, _map);
        // Depth 0 is the document itself, so a depth-1 root tag is stored in getMap() under its
        // name.
        _mapPath.put(0, "/");
        for (E enm : getElem().getValues()) {
            // setEnum serves as a decoder for each constant, and the element is left on the last
            // one.
            getElem().setEnum(enm);
            // タグMap
            _mapTag.put(getElem().getPath(), enm);

            // 臨時に紐付くマップがある場合の判定(種類16)
            if (hasAnd(enm.getKind(), 16)) {
                // Enum情報から紐付けするpath情報変換用を取得
                if (_tagUp == null) {
                    _tagUp = enm;
                    _pathUp = getElem().getPath();
                    _keyUp = getElem().getKey();
                } else {
                    _pathDown = getElem().getPath();
                }
            }
        }
    }

    /** 以上 **/

    // DOM

    /**
     * XMLのDOMを取得<br>
     * 
     * @return XMLのDOM
     */
    XmlEnumDom<E> getDom() {
        return _dom;
    }

    /**
     * XMLのDOMの有無確認<br>
     * 
     * @return DOMの有無(true=有)
     */
    boolean hasDom() {
        return (_dom != null) ? true : false;
    }

    /** 以上 **/

    // XMLParsar

    /**
     * 内部変数への代入<br>
     * 初期化処理、代入データ解析<br>
     * 
     */
    void analyze(InputStream is, String eCode) throws XmlPullParserException, IOException {
        clear();

        // 初期化
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // With namespaces off, getName() returns each tag as written, prefix included.
        factory.setNamespaceAware(false);
        factory.setValidating(false);

        // パーサの取得
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(is, eCode);
        // EOFまで読込
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
            // START
            case XmlPullParser.START_TAG:
                // _isTag is set anew at every start tag, so text and end tags after an
                // unrecognized tag are ignored until a recognized one starts.
                _isTag = startTag(parser);
                break;
            // END
            case XmlPullParser.END_TAG:
                if (_isTag) {
                    endTag(parser);
                }
                break;
            // TEXT
            case XmlPullParser.TEXT:
                if (_isTag) {
                    textTag(parser);
                }
                break;
            }
            eventType = parser.next();
        }

        // The DOM wraps the finished map and replaces any DOM from an earlier call.
        _dom = new XmlEnumDom<E>(getCls(), getMap());
    }

    /** 以上 **/

    // 内部メソッド

    /**
     * startTag情報の解析<br>
     * 属性をデータに追加<br>
     * KEY、EnumキーのMap追加<br>
     * 
     * @param parser パーサ
     * @return 有効タグならtrue
     */
    @SuppressWarnings("unchecked")
    private boolean startTag(XmlPullParser parser) {
        _key = parser.getName();
        // パス取得
        _mapPath.put(parser.getDepth(), _key);
        String path = "";
        // Deeper entries left by earlier siblings are never read, since only depths 1 to the
        // current depth are joined, e.g. "/res/item" at depth 2.
        for (int i = 1; i <= parser.getDepth(); i++) {
            path = path + "/" + _mapPath.get(i);
        }
        // 臨時に他ノードへ紐付くマップ用Pathを一般Pathに変換
        for (; _tagUp != null && _pathDown != null
                && (path.equals(_pathDown) || path.startsWith(_pathDown + "/")); path =
                _pathUp + path.substring(_pathDown.length())) {
        }

        // Paths under _pathDown were rewritten to _pathUp above. Without a second kind-16 constant
        // nothing is rewritten, and _pathUp must not start with _pathDown, or the loop never ends.
        _tag = _mapTag.get(path);
        if (_tag == null) {
            // Tags without a constant get no map, and text and end events after them are skipped.
            return false;
        }

        // 各加工
        _map = _mapDepth.get(parser.getDepth() - 1);
        // The first occurrence of the kind-16 tag fixes its parent map. Later occurrences are
        // stored into that same parent under _keyUp, so a redirected subtree joins the original
        // one.
        if (_tagUp != null && _tag == _tagUp) {
            if (_mapUp == null) {
                // 臨時孤立領域の生成
                _mapUp = _map;
            } else {
                // 臨時孤立領域に格納
                _map = _mapUp;
            }
            _key = _keyUp;
        }
        _kind = _tag.getKind();
        Map<String, Object> mapChild = _map;
        // LIST
        if (hasAnd(_kind, 1)) {
            // Kind bit 1: every occurrence appends a new map to the list under its key, so three
            // <item> tags give a list of three maps.
            if (!mapChild.containsKey(_key)) {
                mapChild.put(_key, new ArrayList<Map<String, Object>>());
            }
            _map = new LinkedHashMap<String, Object>();
            ((List<Map<String, Object>>) mapChild.get(_key)).add(_map);
        } else {
            // Other tags reuse one map per key, so a repeated non-list tag merges into its first
            // occurrence.
            if (!mapChild.containsKey(_key)) {
                mapChild.put(_key, new LinkedHashMap<String, Object>());
            }
            _map = (Map<String, Object>) mapChild.get(_key);
        }
        // 親ノードと自身のEnumを設定
        if (!_map.containsKey("__PARENT__")) {
            // Set only when the map is created, so a merged map keeps its first parent and
            // constant; XmlEnumDom reads __CURRENT__ to track the cursor's constant.
            _map.put("__PARENT__", mapChild);
            _map.put("__CURRENT__", _tag);
        }

        // 属性
        if (!getAttr().isEmpty()) {
            // Only attributes that the constant declares are kept; others are dropped.
            EnumMap<EnumAttrKey, String> mAttr = new EnumMap<EnumAttrKey, String>(EnumAttrKey.class);
            for (int j = 0; j < parser.getAttributeCount(); j++) {
                EnumAttrKey enm = EnumUtil.getEnum(EnumAttrKey.class, parser.getAttributeName(j));
                if (getAttr().contains(enm)) {
                    mAttr.put(enm, parser.getAttributeValue(j));
                }
            }
            _map.put("__ATTRIBUTE__", mAttr);
        }
        // Registers this map as the parent for tags one level deeper.
        _mapDepth.put(parser.getDepth(), _map);
        return true;
    }

    /**
     * endTag<br>
     * 
     * @param parser パーサ
     */
    private void endTag(XmlPullParser parser) {
        // 種類とKEYをリセット
        _kind = 0;
        // With _kind reset, text after a child's closing tag is not stored for the enclosing
        // element.
        _key = null;
    }

    /**
     * textTag<br>
     * 
     * @param parser パーサ
     */
    private void textTag(XmlPullParser parser) {
        if (_tag != null && _key != null && _map != null
                && hasAnd(_kind, 2)) {
            // Text is kept only for kind bit 2, and each TEXT event overwrites __VALUE__, so only
            // the last piece remains.
            _map.put("__VALUE__", parser.getText());
        }
    }

    /** 以上 **/

    // 　情報系

    /**
     * Enumキーの個別定義値を返す<br>
     * 
     * @return Enum情報(EnumSet:種類)
     */
    @Override
    public int getKind() {
        // Valid only once a recognized start tag has set _tag; startTag relies on it for that tag.
        return _tag.getKind();
    }

    /**
     * Enumキーの個別定義属性を返す<br>
     * 
     * @return Enum情報(EnumSet:XMLの属性)
     */
    @Override
    public EnumSet<EnumAttrKey> getAttr() {
        return _tag.getAttr();
    }

    /** 以上 **/
}
