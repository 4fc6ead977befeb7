/*
 * Package-private holder of two string-keyed bitmap maps: the constructor sets the next map, while
 * the current map starts null.
 */
package com.welterel.icata.android.bean;

import android.graphics.Bitmap;

import com.welterel.icata.android.base.InterfaceUri;

import java.util.Map;

class BitmapRecycleBean extends AbstractBeanBase implements InterfaceUri {

    Map<String, Bitmap> mapNow = null;  // 現在のビットマップ一覧
    private Map<String, Bitmap> mapNext; // 次のビットマップ一覧

    BitmapRecycleBean(Map<String, Bitmap> list) {
        mapNext = list;
    }

}
