package com.welterel.icata.android.util;

import java.util.Map;

public class MapUtil {
    /**
     * マップ内容判定
     *
     * @param maps 判定対象Map
     *
     * @return true 内容あり
     *         false 内容なし(null or 存在しない項目がある場合
     */
    public static boolean hasSize(Map... maps) {
        // True only when every map is non-null and non-empty. No arguments gives false.
        if (maps== null || maps.length < 1) return false;
        for(Map map: maps) {
            if (map == null || map.size() < 1) return false;
        }
        return true;
    }
}
