/*
 * Walks the nested map and list tree that XmlEnumParser builds, using a cursor made of the current
 * element (getElem), the current object, its map and the sibling list it came from. searchNext and
 * searchOnce move the cursor through the nodes that match an enum constant. The text and attribute
 * getters then read "__VALUE__" or "__ATTRIBUTE__" from the cursor node, or from a descendant
 * reached through nested maps only. Progress for each constant is kept in _cacheSearch as a list
 * of [last index, match list]. A new search resumes from the nearest cached ancestor, and
 * advancing a constant drops the entries of its descendants. The numeric and boolean getters turn
 * missing or unparsable values into fixed defaults.
 */
package com.welterel.icata.android.operation.xmllocalfile;

import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public final class XmlEnumDom<E extends Enum<E> & InterfaceWebApiXml> extends XmlEnumBase<E> {

    /**
     * Fallbacks returned by the typed getters when a value is missing or does not parse;
     * DEF_DOUBLE widens DEF_INT, so it is -1.0.
     */
    private static final boolean DEF_BOOLEAN = false;
    private static final int DEF_INT = -1;
    private static final double DEF_DOUBLE = DEF_INT;

    /**
     * Results of moveIndex and moveEnum: MOVE_OUT means the cursor could not be placed, and
     * MOVE_PRE is the index stored in a fresh cache entry, meaning no item of its list has been
     * returned yet.
     */
    private static final int MOVE_OUT = -999;
    private static final int MOVE_PRE = -1;
    /**
     * Cursor state: the object at the current position, the map read for text and attributes, and
     * the list of matching siblings the position came from.
     */
    private Object _objNow = null;
    private Map<String, Object> _mapNow = null;
    private List<Object> _listNow = null;

    // キャッシュ情報のindex位置の定義
    private static final int CACHE_SQ_INDEX = 0;
    /**
     * Each cache entry is a two-slot list: the Integer index last moved to, then the List of
     * matching nodes being stepped through.
     */
    private static final int CACHE_SQ_LIST = 1;

    /**
     * Keyed by the constant of the matched nodes; an entry lives from the first successful search
     * until its list runs out or nextCache advances an ancestor constant.
     */
    private EnumMap<E, List<Object>> _cacheSearch = null;

    XmlEnumDom(Class<E> cls, Map<String, Object> map) {
        super(cls, map);
        _cacheSearch = new EnumMap<>(getCls());
        // clear() empties _cacheSearch, so the map has to exist before it is called.
        clear();
    }

    private void clear() {
        getElem().setRoot();
        // Starts on the root constant and the root tag's map, with no sibling list yet.
        _objNow = _mapNow = getRoot();
        _listNow = null;
        _cacheSearch.clear();
    }

    /**
     * Each true result moves the cursor to the next node for enm; after the last one it returns
     * false and drops the entry, so the following call starts over at the first match.
     */
    public boolean searchNext(E enm) {
        return searchLoop(0, enm);
    }

    /**
     * Keeps only the first match, so repeated calls alternate: true on the node, false once the
     * one-item list is used up, then true again after a fresh search.
     */
    public boolean searchOnce(E enm) {
        return searchLoop(1, enm);
    }

    /**
     * Null when there is no text, when the cursor is not on a map, or when a list lies between the
     * cursor and enm.
     */
    public String getText(E enm) {
        return (String) getChild(enm, "__VALUE__");
    }

    public int getInt(E enm) {
        try {
            // Integer.parseInt also throws NumberFormatException for null, so missing text ends in
            // DEF_INT.
            return Integer.parseInt(getText(enm));
        } catch (NumberFormatException e) {
            // ignore
        }
        return DEF_INT;
    }

    public double getDouble(E enm) {
        try {
            // Double.parseDouble throws NullPointerException for null, which is why both
            // exceptions are caught.
            return Double.parseDouble(getText(enm));
        } catch (NumberFormatException | NullPointerException e) {
            // ignore
        }
        return DEF_DOUBLE;
    }

    public boolean getBoolean(E enm) {
        try {
            // Boolean.parseBoolean returns false for null and for any text other than "true" in
            // any letter case.
            return Boolean.parseBoolean(getText(enm));
        } catch (NullPointerException e) {
            // ignore
        }
        return DEF_BOOLEAN;
    }

    /**
     * Reads an attribute of the cursor's own map (_mapNow), not of a descendant; null when the key
     * is null or the map has no "__ATTRIBUTE__" entry.
     */
    private String getAttrText(EnumAttrKey key) {
        if (key == null) {
            return null;
        }
        EnumMap<EnumAttrKey, String> attr = getAttr();
        if (attr == null) {
            return null;
        }
        return attr.get(key);
    }

    public int getAttrInt(EnumAttrKey key) {
        try {
            return Integer.parseInt(getAttrText(key));
        } catch (NumberFormatException e) {
            // ignore
        }
        return DEF_INT;
    }

    public double getAttrDouble(EnumAttrKey key) {
        try {
            return Double.parseDouble(getAttrText(key));
        } catch (NumberFormatException | NullPointerException e) {
            // ignore
        }
        return DEF_DOUBLE;
    }

    /**
     * Like the one-argument form, but reads the attributes stored in enm's map, which getChild
     * reaches from the cursor.
     */
    private String getAttrText(E enm, EnumAttrKey key) {
        if (key == null) {
            return null;
        }
        EnumMap<EnumAttrKey, String> attr = getAttr(enm);
        if (attr == null) {
            return null;
        }
        return attr.get(key);
    }

    public int getAttrInt(E enm, EnumAttrKey key) {
        try {
            return Integer.parseInt(getAttrText(enm, key));
        } catch (NumberFormatException e) {
            // ignore
        }
        return DEF_INT;
    }

    public double getAttrDouble(E enm, EnumAttrKey key) {
        try {
            return Double.parseDouble(getAttrText(enm, key));
        } catch (NumberFormatException | NullPointerException e) {
            // ignore
        }
        return DEF_DOUBLE;
    }

    boolean getAttrBoolean(E enm, EnumAttrKey key) {
        try {
            return Boolean.parseBoolean(getAttrText(enm, key));
        } catch (NullPointerException e) {
            // ignore
        }
        return DEF_BOOLEAN;
    }

    /**
     * A new search runs only when enm has no cache entry; otherwise the existing entry is just
     * advanced. An index of 0 keeps all matches, and an index of n keeps the first n.
     */
    private boolean searchLoop(int index, E enm) {
        if (_cacheSearch.get(enm) == null) {
            // キャッシュに情報が無い場合
            XmlEnumElement<E> elemBackup = getElem().clone();
            Object objBackup = _objNow;
            Map<String, Object> mapBackup = _mapNow;
            List<Object> listBackup = _listNow;
            EnumMap<E, List<Object>> cacheBackup = _cacheSearch.clone();
            // A different constant comes back when the search stopped on a list above enm or found
            // nothing.
            if (searchCache(enm) != enm) {
                // The cursor and cache return to their state before the search.
                clearCache(enm);
                setElem(elemBackup);
                _objNow = objBackup;
                _mapNow = mapBackup;
                _listNow = listBackup;
                _cacheSearch = cacheBackup;
                return false;
            }
            if (index > 0) {
                List<Object> lstObj = _cacheSearch.get(enm);
                @SuppressWarnings("unchecked")
                List<Object> lstSr = (List<Object>) lstObj.get(CACHE_SQ_LIST);
                // Example: with index 1 and three matches, the list becomes the view subList(0,
                // 1), so only the first match is visited.
                if (lstSr.size() > index) {
                    lstObj.set(CACHE_SQ_LIST, lstSr.subList(0, index));
                }
            }
        }
        return nextCache(enm);
    }

    /**
     * Walks up enm's ancestors and stops at the nearest one that has a cache entry. It puts the
     * cursor back on that ancestor's current item, so the search continues inside it. Without such
     * an ancestor, the search starts from the cursor as it stands.
     */
    private E searchCache(E enm) {
        if (enm == null) {
            return null;
        }
        XmlEnumElement<E> elem = getElem().newElem(enm);
        while (elem.setParent()) {
            if (_cacheSearch.containsKey(elem.getEnum())) {
                // キャッシュより開始位置を決める
                moveEnum(elem.getEnum());
                break;
            }
        }
        return searchStart(enm);
    }

    /**
     * Returns whether an entry existed and was removed.
     */
    private boolean clearCache(E enm) {
        if (_cacheSearch.get(enm) == null) {
            return false;
        }
        _cacheSearch.remove(enm);
        return true;
    }

    /**
     * Steps enm's cached list one item forward. Example with three matches: the stored index goes
     * -1, 0, 1, 2 over three true calls. The fourth call asks for index 3, gets MOVE_OUT, removes
     * the entry and returns false.
     */
    private boolean nextCache(E enm) {
        // Descendant entries point into the node being left, so they must be searched again under
        // the new node.
        for (E tmp : _cacheSearch.keySet()) {
            if (tmp == enm) {
                continue;
            }
            // The trailing '_' limits the match to descendants: for _a_b it removes _a_b_c but not
            // _a_bc.
            if (tmp.name().startsWith(enm.name() + "_")) {
                // 指定enmの子ノードのキャッシュ情報は削除
                _cacheSearch.remove(tmp);
            }
        }
        int index = moveEnum(enm);
        // Any result other than MOVE_OUT, including MOVE_PRE, means the entry exists, so the next
        // index is tried.
        if (index >= MOVE_PRE) {
            index++;
            if (moveIndex(index) > MOVE_PRE) {
                return true;
            }
            // 次データが無い場合はカレントの情報を削除
            _cacheSearch.remove(enm);
        }
        return false;
    }

    /**
     * 検索対象を移動
     * 
     * @param enm
     * @return 移動先
     */
    private int moveEnum(E enm) {
        // Returns MOVE_OUT without moving when enm has no entry. Otherwise it switches _listNow to
        // enm's list and puts the cursor back on the stored index, which moveIndex returns.
        int index = MOVE_OUT;
        List<Object> lstObj = _cacheSearch.get(enm);
        if (lstObj == null) {
            return index;
        }
        getElem().setEnum(enm);
        // 前回indexを退避
        index = (Integer) lstObj.get(CACHE_SQ_INDEX);
        // 検索対象回変更
        @SuppressWarnings("unchecked")
        List<Object> tmp = (List<Object>) lstObj.get(CACHE_SQ_LIST);
        _listNow = tmp;
        // 検索対象が変更されたので前回indexの参照先を設定
        index = moveIndex(index);
        return index;
    }

    /**
     * 検索対象リストに対してobjectとmapを対応たカーソル移動
     * <P>
     * 
     * @param index
     * @return 移動先
     *         <ul>
     *         <li>-999は、エラーor終了
     *         <li>-1は、位置が不正で次を無条件検索
     *         <li>0から、移動先
     *         </ul>
     */
    private int moveIndex(int index) {
        // Places the cursor on _listNow at pos. When that item is a map, it also becomes _mapNow,
        // and the element follows the map's "__CURRENT__" constant.
        if (getElem().isEmpty()) {
            return MOVE_OUT;
        }
        // MOVE_PREの場合は先頭を参照し、キャッシュにはMOVE_PREのまま残す
        int pos;
        if (index == MOVE_PRE) {
            pos = 0;
        } else {
            pos = index;
        }
        // Valid positions run from 0 to size - 1. Any other position gives MOVE_OUT, and so does
        // an item whose constant has no cache entry, in which case the cursor has already moved.
        if (_listNow.size() > pos && pos > -1) {
            // 有効なindexを指定
            _objNow = _listNow.get(pos);
            if (_objNow instanceof Map<?, ?>) {
                @SuppressWarnings("unchecked")
                Map<String, Object> tmp = (Map<String, Object>) _objNow;
                _mapNow = tmp;
                @SuppressWarnings("unchecked")
                E enm = (E) _mapNow.get("__CURRENT__");
                getElem().setEnum(enm);
            }
            List<Object> lstObj = _cacheSearch.get(getElem().getEnum());
            if (lstObj != null) {
                // index先が更新されたのでキャッシュに反映
                lstObj.set(CACHE_SQ_INDEX, index);
                return index;
            }
        }
        return MOVE_OUT;
    }

    /**
     * Returns the value of the first top-level key that does not start with "__", taken as the
     * root tag's map; null if there is none.
     */
    private Map<String, Object> getRoot() {
        for (Map.Entry<String, Object> obj : getMap().entrySet()) {
            if (obj.getKey().startsWith("__")) {
                continue;
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> tmp = (Map<String, Object>) obj.getValue();
            return tmp;
        }
        return null;
    }

    private E searchStart(E enm) {
        // The set holds enm and those of its ancestors that lie below the cursor's element.
        EnumSet<E> set = makeSearch(enm);
        if (set == null) {
            return null;
        }
        // After a hit the matches become a list: a list node is used as it is with the cursor on
        // its first item, and a single node is wrapped in a one-item list so it is visited once.
        if (searchNode(set) == true) {
            if (_objNow instanceof List<?>) {
                @SuppressWarnings("unchecked")
                List<Object> tmp = (List<Object>) _objNow;
                _listNow = tmp;
                _objNow = _listNow.get(0);
            } else {
                _listNow = new ArrayList<>();
                _listNow.add(_objNow);
            }
            if (_objNow instanceof Map<?, ?>) {
                @SuppressWarnings("unchecked")
                Map<String, Object> tmp = (Map<String, Object>) _objNow;
                _mapNow = tmp;
                @SuppressWarnings("unchecked")
                E enmCur = (E) _mapNow.get("__CURRENT__");
                getElem().setEnum(enmCur);
            }
            List<Object> lstSearch = new ArrayList<>();
            // キャッシュに登録
            lstSearch.add(MOVE_PRE);
            lstSearch.add(_listNow);
            // The key is the first item's "__CURRENT__" constant, which equals enm only if the
            // descent reached enm itself; MOVE_PRE makes the first nextCache land on index 0.
            _cacheSearch.put(getElem().getEnum(), lstSearch);
            return getElem().getEnum();
        }
        return null;
    }

    /**
     * Descends from _objNow one matching child at a time. It returns true on reaching a text
     * element, a constant still in the set, an emptied set, or any list. It returns false when a
     * map has no child in the set.
     */
    private boolean searchNode(EnumSet<E> set) {
        if (getElem().isEmpty()) {
            return false;
        }
        if (_objNow == null) {
            // 最終objectなのでerror終了
            return false;
        }
        if (set == null) {
            return false;
        }
        if (_objNow instanceof Map<?, ?>) {
            // mapの場合
            @SuppressWarnings("unchecked")
            Map<String, Object> tmp = (Map<String, Object>) _objNow;
            _mapNow = tmp;
            if (getElem().isText()) {
                // textノードを検索
                return true;
            } else if (set.contains(getElem().getEnum())) {
                return true;
            } else if (set.isEmpty()) {
                // すべての指定したノードを検索したので終了
                return true;
            } else {
                for (Map.Entry<String, Object> obj : _mapNow.entrySet()) {
                    String key = obj.getKey();
                    if (key.startsWith("__")) {
                        continue;
                    }
                    @SuppressWarnings("unchecked")
                    XmlEnumElement<E> elemTmp = getElem().newChild(key);
                    if (elemTmp.isEmpty()) {
                        // 無視
                    } else if (!set.contains(elemTmp.getEnum())) {
                        // searchに無いのでcontinue
                    } else {
                        // Removing before recursing shrinks the set by one constant per level, so
                        // an empty set marks arrival at the last constant of the path.
                        set.remove(elemTmp.getEnum());
                        setElem(elemTmp);
                        // 対象が見つかったので検索
                        _objNow = obj.getValue();
                        return searchNode(set);
                    }
                }
            }
            // マップ内は一致ノードは無いので終了 => 指定したノードが無い
        } else if (_objNow instanceof List<?>) {
            // listの場合
            @SuppressWarnings("unchecked")
            List<Object> tmp = (List<Object>) _objNow;
            // A list ends the descent even above enm, leaving the list's own constant on the
            // element. So enm is found below a list only when that list's constant already has a
            // cache entry for searchCache to start from.
            _listNow = tmp;
            return true;
        }
        return false;
    }

    /**
     * Example: with the cursor on _a and enm _a_b_c, the set is {_a_b_c, _a_b}; when the cursor is
     * not an ancestor, the walk continues until setParent finds no parent constant.
     */
    private EnumSet<E> makeSearch(E enm) {
        if (enm == null) {
            return null;
        }
        EnumSet<E> set = EnumSet.noneOf(getCls());
        XmlEnumElement<E> elem = getElem().newElem(enm);
        do {
            set.add(elem.getEnum());
            elem.setParent();
            if (getElem().equals(elem)) {
                break;
            }
        } while (!elem.isEmpty());
        return set;
    }

    /**
     * Uses _mapNow, the last map the cursor stood on.
     */
    private EnumMap<EnumAttrKey, String> getAttr() {
        if (getElem().isEmpty()) {
            return null;
        }
        Map<String, Object> map = _mapNow;
        if (map == null) {
            return null;
        } else {
            // 同階層のattr情報を取得
            @SuppressWarnings("unchecked")
            EnumMap<EnumAttrKey, String> enmAttr = (EnumMap<EnumAttrKey, String>) map.get("__ATTRIBUTE__");
            return enmAttr;
        }
    }

    private EnumMap<EnumAttrKey, String> getAttr(E enm) {
        @SuppressWarnings("unchecked")
        EnumMap<EnumAttrKey, String> obj = (EnumMap<EnumAttrKey, String>) getChild(enm, "__ATTRIBUTE__");
        return obj;
    }

    /**
     * 指定位置より、サーチノードの位置のKeyに該当するオブジェクトを返却
     * 
     * @param enm
     * @param key
     * @return String:value / EnumMap:attr
     */
    private Object getChild(E enm, String key) {
        // Works only with the cursor on a map. If the cursor's constant is enm, it returns the
        // key's value from that map. Otherwise it follows getChildNodes down through nested maps
        // by tag key, and gives up at any list constant or missing map.
        if (getElem().isEmpty()) {
            return null;
        }
        if (_objNow == null) {
            return null;
        }
        if (enm == null) {
            return null;
        }
        if (key == null) {
            return null;
        }
        if (_objNow instanceof List<?>) {
            // 未サポート
            return null;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) _objNow;
        if (getElem().getEnum() == enm) {
            // サーチ開始位置が対象の場合
            return map.get(key);
        } else {
            // Example: with the cursor on _a_b and enm _a_b_c_d, the path is [_a_b_c, _a_b_c_d],
            // read as map.get("c") and then map.get("d").
            XmlEnumElement<E> elem = getElem().clone();
            List<E> lst = elem.getChildNodes(enm);
            if (lst == null) {
                return null;
            }
            // 子要素を移動
            for (E val : lst) {
                elem.setEnum(val);
                if (elem.isList()) {
                    // サーチ位置の親にList属性がある場合未サポートなのでerror終了
                    return null;
                } else {
                    map = (Map<String, Object>) map.get(elem.getKey());
                    if (map == null) {
                        return null;
                    }
                    if (val == enm) {
                        // サーチ位置に到達
                        return map.get(key);
                    }
                }
            }
        }
        return null;
    }

}
