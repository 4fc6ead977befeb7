/*
 * Walks the nested map tree that the parser builds, keeping a cursor over it and reading text and
 * attribute values at that cursor by enum key. The keys are enum constants whose names encode
 * their tag path, and getElem() supplies that path logic. A search descends from the cursor toward
 * the target constant. It then caches the target's sibling list with a position in _cacheSearch,
 * so repeated searchNext calls step through repeated elements one by one. Every method shares the
 * cursor fields _objNow, _mapNow and _listNow and the cache, so each search moves the point that
 * later getText or attribute calls read from.
 */
package com.welterel.icata.android.operation.xmlpull;

import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.template.xml.InterfaceWebApiXml;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * DOM概念によるEnum型XMLデータ保持クラス<br>
 * DOM操作、XMLデータ保持<br>
 * 
 * @param <E> ENUM
 */
public final class XmlEnumDom<E extends Enum<E> & InterfaceWebApiXml> extends XmlEnumBase<E> {

    /**
     * Defaults that the typed getters return when a value is absent or does not parse.
     */
    private static final boolean DEF_BOOLEAN = false;
    private static final int DEF_INT = -1;
    private static final double DEF_DOUBLE = -1d;
    /**
     * MOVE_OUT marks a failed move. MOVE_PRE is the cached position before the first step, which
     * moveIndex reads as item 0 but stores unchanged.
     */
    private static final int MOVE_OUT = -999;
    private static final int MOVE_PRE = -1;
    /**
     * Slots of each cache entry: the Integer position and the sibling list being walked.
     */
    private static final int CACHE_SQ_INDEX = 0;
    private static final int CACHE_SQ_LIST = 1;

    /**
     * _objNow is the node at the cursor and may be a Map or a List; _mapNow is the last Map
     * reached, and the one-argument attribute getters read from it.
     */
    private Object _objNow = null;
    private Map<String, Object> _mapNow = null;

    /**
     * _listNow holds the siblings the cursor steps through. _cacheSearch maps each searched
     * constant to a two-slot list [position, siblings], for example [-1, list] right after a
     * search.
     */
    private List<Object> _listNow = null;
    private EnumMap<E, List<Object>> _cacheSearch = null;

    // 内部管理用コンストラクタ

    /**
     * コンストラクタ
     * 
     * @param cls ENUM取得用クラス
     * @param map XMLのMap
     */
    XmlEnumDom(Class<E> cls, Map<String, Object> map) {
        super(cls, map);

        // Must exist before clear() runs, because clear() empties it.
        _cacheSearch = new EnumMap<E, List<Object>>(getCls());

        clear();
    }

    /** 以上 **/

    // DOM操作

    /**
     * クリア<br>
     * 検索キャッシュ、参照ノードを初期化<br>
     * 
     */
    private void clear() {
        // Starts at the first enum constant, which is treated as the root, and at the first
        // non-bookkeeping map in the parsed tree.
        getElem().setRoot();
        _objNow = _mapNow = getRoot();
        _listNow = null;
        _cacheSearch.clear();
    }

    /**
     * 指定Enumキーのノードを参照<br>
     * 同一Enumキーの場合は次の要素を指す<br>
     * ノードの参照結果が無くなったら、クリア<br>
     * 
     * @param enm Enum型タグキー
     * @return 参照ノードの有無(false:無)
     */
    public boolean searchNext(E enm) {
        // Index 0 keeps the whole cached sibling list. Repeated calls with the same key therefore
        // return true once per sibling, then false after the last one, when the entry is dropped.
        return searchLoop(0, enm);
    }

    /**
     * 指定Enumキーのノードを参照<br>
     * 同一Enumキーの場合は先頭要素のみを再指定<br>
     * 別Enumキーの場合は次の指定なので初期化状態<br>
     * ノードの参照結果が無くなったら、クリア<br>
     * 
     * @param enm Enum型タグキー
     * @return 参照ノードの有無(false:無)
     */
    public boolean searchOnce(E enm) {
        // Index 1 cuts the cached sibling list to its first element when the search first runs.
        // Only one match is visited, and the next call with the same key returns false.
        return searchLoop(1, enm);
    }

    /**
     * Enumキーのノードが子に持つテキストを取得<br>
     * <br>
     * 
     * @param enm Enum型タグキー
     * @return テキストデータ
     */
    public String getText(E enm) {
        // Null when the node is missing, lies beyond a list, or holds no text; the cast expects
        // the String the parser stores under __VALUE__.
        return (String) getChild(enm, "__VALUE__");
    }

    /**
     * Enumキーのノードが子に持つテキストを取得<br>
     * テキストからint変換時の失敗時は、-1を返す<br>
     * 
     * @param enm Enum型タグキー
     * @return テキストデータ
     */
    public int getInt(E enm) {
        int res = DEF_INT;
        try {
            // Null text also ends in the catch, since Integer.parseInt rejects null with
            // NumberFormatException, giving -1.
            res = Integer.parseInt(getText(enm));
        } catch (NumberFormatException e) {
        }
        return res;
    }

    /**
     * Enumキーのノードが子に持つテキストを取得<br>
     * テキストからdouble変換時の失敗時は、-1を返す<br>
     * 
     * @param enm Enum型タグキー
     * @return テキストデータ
     */
    public double getDouble(E enm) {
        double res = DEF_DOUBLE;
        try {
            // Double.parseDouble throws NullPointerException for null text, hence the second
            // catch; both cases yield -1.
            res = Double.parseDouble(getText(enm));
        } catch (NumberFormatException | NullPointerException e) {
        }
        return res;
    }

    /**
     * Enumキーのノードが子に持つテキストを取得<br>
     * テキストからboolean変換<br>
     * 
     * @param enm Enum型タグキー
     * @return テキストデータ
     */
    public boolean getBoolean(E enm) {
        boolean res = DEF_BOOLEAN;
        try {
            // Boolean.parseBoolean is true only for "true" in any letter case; null or any other
            // text gives false.
            res = Boolean.parseBoolean(getText(enm));
        } catch (NullPointerException e) {
        }
        return res;
    }

    /**
     * Enumキーのノードが子に持つテキストを取得<br>
     * <br>
     * 
     * @param enm Enum型属性キー
     * @return テキストデータ
     */
    private String getAttrText(EnumAttrKey enm) {
        // Reads from _mapNow, the last map the cursor reached. Each null result below leaves the
        // int and double getters at their -1 default.
        if (enm == null) {
            return null;
        }

        // 属性取得
        EnumMap<EnumAttrKey, String> attr = getAttr();
        if (attr == null) {
            return null;
        }

        return attr.get(enm);
    }

    /**
     * Enumキーのノードが子に持つテキストを取得<br>
     * テキストからint変換時の失敗時は、-1を返す<br>
     * 
     * @param enm Enum型属性キー
     * @return テキストデータ
     */
    public int getAttrInt(EnumAttrKey enm) {
        int res = DEF_INT;
        try {
            res = Integer.parseInt(getAttrText(enm));
        } catch (NumberFormatException e) {
        }
        return res;
    }

    /**
     * Enumキーのノードが子に持つテキストを取得<br>
     * テキストからdouble変換時の失敗時は、-1を返す<br>
     * 
     * @param enm Enum型属性キー
     * @return テキストデータ
     */
    public double getAttrDouble(EnumAttrKey enm) {
        double res = DEF_DOUBLE;
        try {
            res = Double.parseDouble(getAttrText(enm));
        } catch (NumberFormatException | NullPointerException e) {
        }
        return res;
    }

    /**
     * Enumキーのノードが子に持つテキストを取得<br>
     * <br>
     * 
     * @param key1 Enum型タグキー
     * @param enm Enum型属性キー
     * @return テキストデータ
     */
    private String getAttrText(E key1, EnumAttrKey enm) {
        // Unlike the one-argument form, the attribute map comes from the node for key1, which
        // getChild reaches downward from the cursor.
        if (enm == null) {
            return null;
        }

        // 子ノード存在確認
        EnumMap<EnumAttrKey, String> attr = getAttr(key1);
        if (attr == null) {
            return null;
        }

        return attr.get(enm);
    }

    /**
     * Enumキーのノードが子に持つテキストを取得<br>
     * テキストからint変換時の失敗時は、-1を返す<br>
     * 
     * @param key1 Enum型タグキー
     * @param key2 Enum型属性キー
     * @return テキストデータ
     */
    public int getAttrInt(E key1, EnumAttrKey key2) {
        int res = DEF_INT;
        try {
            res = Integer.parseInt(getAttrText(key1, key2));
        } catch (NumberFormatException e) {
        }
        return res;
    }

    /**
     * Enumキーのノードが子に持つテキストを取得<br>
     * テキストからdouble変換時の失敗時は、-1を返す<br>
     * 
     * @param key1 Enum型タグキー
     * @param key2 Enum型属性キー
     * @return テキストデータ
     */
    public double getAttrDouble(E key1, EnumAttrKey key2) {
        double res = DEF_DOUBLE;
        try {
            res = Double.parseDouble(getAttrText(key1, key2));
        } catch (NumberFormatException | NullPointerException e) {
        }
        return res;
    }

    /**
     * Enumキーのノードが子に持つテキストを取得<br>
     * テキストからboolean変換<br>
     * 
     * @param key1 Enum型タグキー
     * @param key2 Enum型属性キー
     * @return テキストデータ
     */
    boolean getAttrBoolean(E key1, EnumAttrKey key2) {
        boolean res = DEF_BOOLEAN;
        try {
            res = Boolean.parseBoolean(getAttrText(key1, key2));
        } catch (NullPointerException e) {
        }
        return res;
    }

    /** 以上 **/

    // DOM検索

    /**
     * 指定Enumキーのノードをインデックス参照<br>
     * 同一EnumキーはListを参照<br>
     * 配下に子となるEnumキーからのListの場合はListを参照<br>
     * ノードの参照結果が無くなったら、クリア<br>
     * 
     * @param index 参照回数(0:継続参照、Nobase0)
     * @param enm Enum型タグキー
     * @return 参照ノードの有無(false:無)
     */
    private boolean searchLoop(int index, E enm) {
        // 検索キャッシュ確認
        if (_cacheSearch.get(enm) == null) {
            // 初回の検索
            XmlEnumElement<E> eBackup = getElem().clone();
            // searchCache and searchNode move the cursor and element while descending, even when
            // they fail, so the whole state is copied first and restored on a miss.
            Object objBackup = _objNow;
            Map<String, Object> mapBackup = _mapNow;
            List<Object> listBackup = _listNow;
            // The cache is copied as well, because searchStart may add an entry for a different
            // constant before the miss is detected.
            EnumMap<E, List<Object>> cacheBackup = _cacheSearch.clone();
            if (searchCache(enm) != enm) {
                // The search stopped on a different constant, so there is no position to report
                // for the target. The cursor and cache return to their state before the search.
                clearCache(enm);
                setElem(eBackup);
                _objNow = objBackup;
                _mapNow = mapBackup;
                _listNow = listBackup;
                _cacheSearch = cacheBackup;
                return false;
            }
            // インデックス指定の場合
            if (index > 0) {
                // For searchOnce the index is 1: a cached list of, say, three siblings becomes a
                // view of the first one, so nextCache can step only once.
                List<Object> lst = _cacheSearch.get(enm);
                @SuppressWarnings("unchecked")
                List<Object> sq = (List<Object>) lst.get(CACHE_SQ_LIST);
                if (sq.size() > index) {
                    lst.set(CACHE_SQ_LIST, sq.subList(0, index));
                }
            }
        }
        // キャッシュで次を指す
        return nextCache(enm);
    }

    /**
     * 指定Enumキーなノードを参照し、子Enumキーを収集してノードまで移動<br>
     * 
     * @param enm Enum型タグキー
     * @return 参照ノードのEnumキー(無しはnull)
     */
    private E searchCache(E enm) {
        if (enm == null) {
            return null;
        }

        // 階層を収集して移動
        XmlEnumElement<E> ebackup = getElem().newElem(enm);
        // Walks up from the target's parent. The first ancestor with a cache entry is re-entered
        // at its cached position, so a child search continues inside the currently selected
        // sibling, e.g. the second item after searchNext returned true twice. If no ancestor is
        // cached, the search starts wherever the cursor is.
        while (ebackup.setParent()) {
            // 一旦検索済みのEnumキーまで移動
            if (_cacheSearch.containsKey(ebackup.getEnum())) {
                moveEnum(ebackup.getEnum());
                break;
            }
        }

        // 検索開始
        return searchStart(enm);
    }

    /**
     * 指定Enumキーのノードキャッシュ<br>
     * 
     * @param enm Enum型タグキー
     * @return 処理結果(false:失敗)
     */
    private boolean clearCache(E enm) {
        if (_cacheSearch.get(enm) == null) {
            return false;
        } else {
            _cacheSearch.remove(enm);
        }
        return true;
    }
    
    /**
     * 指定Enumキーのノードを参照<br>
     * 
     * @param enm Enum型タグキー
     * @return 処理結果(false:失敗)
     */
    private boolean nextCache(E enm) {
        // 子となるEnumキーはキャッシュを除外
        Iterator<E> it = _cacheSearch.keySet().iterator();
        // Drops entries whose names start with enm.name() + "_", which are descendants of this
        // key, so searches below it start fresh inside the next sibling.
        while (it.hasNext()) {
            E eCache = it.next();
            if (eCache != enm) {
                // キャッシュキー文字列確認
                if (eCache.name().startsWith(enm.name() + "_")) {
                    _cacheSearch.remove(eCache);
                }
            }
        }

        // 参照ノードの移動
        int ixCur = moveEnum(enm);
        // moveEnum returns the stored position, -1 before the first step, and the cursor then
        // steps to position + 1. For a list of two this gives true at item 0, true at item 1, and
        // then MOVE_OUT at 2, which removes the entry and returns false.
        if (ixCur < MOVE_PRE) {
            return false;
        } else if (moveIndex(ixCur + 1) > MOVE_PRE) {
            return true;
        }

        // キャッシュ整理
        _cacheSearch.remove(enm);
        return false;
    }

    /**
     * 指定Enumキーのノードを参照<br>
     * 
     * @param enm Enum型タグキー
     * @return 現在参照インデックス(参照無しは-999)
     */
    private int moveEnum(E enm) {
        // ノード移動
        List<Object> lst = _cacheSearch.get(enm);
        if (lst == null) {
            return MOVE_OUT;
        } else {
            // The element is set before moveIndex so that its emptiness check and cache lookup use
            // this key.
            getElem().setEnum(enm);
            int ix = (Integer) lst.get(CACHE_SQ_INDEX);
            @SuppressWarnings("unchecked")
            List<Object> sq = (List<Object>) lst.get(CACHE_SQ_LIST);
            _listNow = sq;

            return moveIndex(ix);
        }
    }

    /**
     * 指定Enumキーのノードを参照<br>
     * 
     * @param index 参照インデックス
     * @return 現在参照インデックス(参照無しは-999)
     */
    private int moveIndex(int index) {
        if (getElem().isEmpty()) {
            return MOVE_OUT;
        }

        // インデックス補正(参照前は先頭を指すが、保持するインデックスはそのまま)
        int ixList = index;
        if (index == MOVE_PRE) {
            ixList = 0;
        }

        // リスト参照範囲確認
        if (_listNow.size() <= ixList) {
            return MOVE_OUT;
        } else if (ixList <= MOVE_PRE) {
            return MOVE_OUT;
        } else {
            _objNow = _listNow.get(ixList);
        }

        // マップ参照
        if (_objNow instanceof Map) {
            // A map item carries its own constant under __CURRENT__, so the element follows the
            // item actually reached.
            _mapNow = (Map<String, Object>) _objNow;
            XmlEnumElement<E> eCur = getElem();
            eCur.setEnum((E) _mapNow.get("__CURRENT__"));
        }

        // 現在インデックス更新
        List<Object> lst = _cacheSearch.get(getElem().getEnum());
        // The position is saved in the entry of the constant now current. Without such an entry
        // the result is MOVE_OUT, although the cursor has already moved.
        if (lst == null) {
            return MOVE_OUT;
        } else {
            lst.set(CACHE_SQ_INDEX, index);
        }
        return index;
    }

    /**
     * XMLのRootノードを取得<br>
     * 
     * @return Rootノード
     */
    private Map<String, Object> getRoot() {
        // 先頭のMapがRootに該当
        for (Map.Entry<String, Object> entry : getMap().entrySet()) {
            // Keys starting with "__" are bookkeeping entries, not tags.
            if (entry.getKey().startsWith("__")) {
                continue;
            }
            return (Map<String, Object>) entry.getValue();
        }
        // Null when the map is empty or holds only bookkeeping entries.
        return null;
    }

    /**
     * ノード検索の初期化<br>
     * 
     * @param enm Enum型タグキー
     * @return 検索結果(nullは無し)
     */
    private E searchStart(E enm) {
        // The set holds the target and its ancestors below the current element; searchNode removes
        // each one as it descends.
        EnumSet<E> esearch = this.makeSearch(enm);
        if (esearch == null) {
            return null;
        }

        // 参照ノードから子ノード検索
        if (searchNode(esearch)) {
            // A list result is walked from its first item, and a single map is wrapped in a
            // one-item list, so nextCache handles both cases the same way.
            if (_objNow instanceof List) {
                @SuppressWarnings("unchecked")
                List<Object> lst = (List<Object>) _objNow;
                _listNow = lst;
                _objNow = _listNow.get(0);
            } else {
                _listNow = new ArrayList<Object>();
                _listNow.add(_objNow);
            }

            // マップ参照
            if (_objNow instanceof Map) {
                _mapNow = (Map<String, Object>) _objNow;
                XmlEnumElement<E> eCur = getElem();
                eCur.setEnum((E) _mapNow.get("__CURRENT__"));
            }

            // キャッシュ
            List<Object> lst = new ArrayList<Object>();
            // The position starts at MOVE_PRE so that the first nextCache call lands on item 0.
            lst.add(-1);
            lst.add(_listNow);
            // Stored under the constant actually reached; searchLoop compares that constant with
            // the target and rolls back the cache if they differ.
            _cacheSearch.put(getElem().getEnum(), lst);
        } else {
            return null;
        }

        return getElem().getEnum();
    }

    /**
     * ノード検索<br>
     * 
     * @param esearch 検索対象Enumキー
     * @return 参照の有無(false:無)
     */
    @SuppressWarnings("unchecked")
    private boolean searchNode(EnumSet<E> esearch) {
        // 状態確認
        if (getElem().isEmpty()) {
            return false;
        }
        if (_objNow == null) {
            return false;
        }
        if (esearch == null) {
            return false;
        }

        if (_objNow instanceof Map) {
            // マップ配下の項目が無ければ、テキストのみ確認し終了
            _mapNow = (Map<String, Object>) _objNow;
            // A text node stops the descent here. If it is not the target, searchLoop sees a
            // different constant and rolls back.
            if (getElem().isText()) {
                return true;
            }
        
            // 先頭のKEYと検索対象Enumキーが同じなら
            if (esearch.contains(getElem().getEnum())) {
                return true;
            }

            // 空なら最終
            if (esearch.isEmpty()) {
                // Each step down removes the constant entered, so the set becomes empty exactly
                // when the target node has been entered.
                return true;
            }

            // 子ノード参照
            for (Map.Entry<String, Object> entry : _mapNow.entrySet()) {
                if (entry.getKey().startsWith("__")) {
                    continue;
                }

                // エントリ毎のEnumキーを再設定
                XmlEnumElement<E> eChild = getElem().newChild(entry.getKey());
                // newChild names the constant after the current one plus this tag. When no
                // constant is resolved the element is empty and the tag is skipped.
                if (!eChild.isEmpty()) {
                    // 検索対象Enumに含まれていれば
                    if (esearch.contains(eChild.getEnum())) {
                        // リストから外し、参照ノードを更新し再帰処理
                        esearch.remove(eChild.getEnum());
                        // The element and cursor move before recursing and are not restored here
                        // if the deeper search fails.
                        setElem(eChild);
                        _objNow = entry.getValue();
                        return searchNode(esearch);
                    }
                }
            }
            // 子ノード無し
            return false;
        } else if (_objNow instanceof List) {
            // リスト階層は参照のみ
            _listNow = (List<Object>) _objNow;
            // A list stops the descent; searchStart then walks it from its first item.
            return true;
        }

        // 該当ノード無し
        return false;
    }

    /**
     * 検索対象Enumキーを収集<br>
     * 対象Enumキーから順次上位を指定して取得<br>
     * 
     * @param enm Enum型タグキー
     * @return 検索対象Enumキーリスト(nullは無し)
     */
    private EnumSet<E> makeSearch(E enm) {
        if (enm == null) {
            return null;
        }

        EnumSet<E> res = EnumSet.noneOf(getCls());

        XmlEnumElement<E> eSearch = getElem().newElem(enm);
        // Example: with the current element "_res" and target "_res_item_name", the loop adds
        // "_res_item_name" and "_res_item". It stops when the parent equals the current element,
        // giving a two-constant set.
        do {
            res.add(eSearch.getEnum());
        } while (eSearch.setParent() && !getElem().equals(eSearch));
        return res;
    }

    /**
     * XMLの属性ノードを取得<br>
     * 
     * @return 属性ノード(無しはnull)
     */
    @SuppressWarnings("unchecked")
    private EnumMap<EnumAttrKey, String> getAttr() {
        if (getElem().isEmpty()) {
            return null;
        }

        if (_mapNow == null) {
            return null;
        } else {
            // The parser stores this entry only for tags whose constant declares attributes, so
            // otherwise the result is null.
            return (EnumMap<EnumAttrKey, String>) _mapNow.get("__ATTRIBUTE__");
        }
    }

    /**
     * XMLの属性ノードを取得<br>
     * 
     * @param enm Enum型タグキー
     * @return 属性ノード(無しはnull)
     */
    @SuppressWarnings("unchecked")
    private EnumMap<EnumAttrKey, String> getAttr(E enm) {
        return (EnumMap<EnumAttrKey, String>) getChild(enm, "__ATTRIBUTE__");
    }

    /**
     * 指定Enumキーで指定Keyの子ノードを取得<br>
     * 
     * @param enm Enum型タグキー
     * @param key 子ノードKEY(値 or 属性)
     * @return 子ノードデータ(無しはnull)
     */
    @SuppressWarnings("unchecked")
    private Object getChild(E enm, String key) {
        // 状態確認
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

        // Values under a list are read only after a search has moved the cursor into one of its
        // items.
        if (_objNow instanceof List) {
            return null;
        }
        Map<String, Object> map = (Map<String, Object>) _objNow;

        // 検索Enumと先頭が同一ならそれが対象値
        if (getElem().getEnum() == enm) {
            return map.get(key);
        } else {
            // 子Enumキーを収集
            XmlEnumElement<E> eSearch = getElem().clone();
            // Example: at "_res" asking for "_res_item_name", the steps are "_res_item" then
            // "_res_item_name", descending one map per step. A constant that is not below the
            // current one gives null.
            List<E> lstEnum = eSearch.getChildNodes(enm);
            if (lstEnum == null) {
                return null;
            }

            // エントリ毎にEnum判定
            for (E child : lstEnum) {
                eSearch.setEnum(child);
                // A list on the way has no single map to descend into, so the result is null.
                if (eSearch.isList()) {
                    return null;
                }
                map = (Map<String, Object>) map.get(eSearch.getKey());
                if (map == null) {
                    return null;
                } else if (child == enm) {
                    return map.get(key);
                }
            }
        }
        return null;
    }

    /** 以上 **/
}
