/*
 * Collects items of type D added one at a time, either passing each to a registered callback or,
 * when there is no callback or the callback throws, keeping it in a list. It also tracks the first
 * and most recent item added, and how many items the callback took, so the reported size covers
 * both routes. A separate current item can be stored with setData and added later with the
 * no-argument addData. clearList resets the collected state, and clean also drops the callback and
 * the current item.
 */
package com.welterel.icata.android.operation.helper;

import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceCallback;
import com.welterel.icata.android.base.InterfaceClean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * データ操作ヘルパークラス
 * </p>
 *
 * @param <D> データの型
 */
public class HelperData<D> implements
        InterfaceApp,           // アプリケーション
        InterfaceClean,         // クリーンアップ
        InterfaceData<D>        // データ操作
{

    /* ************************************************************************ */
    /* 変数 */
    /* ************************************************************************ */

    /**
     * 追加データ保持リスト
     */
    private final List<D> list;

    /** データコールバック処理 */
    private InterfaceCallback<D> callback;

    /** 先頭データ */
    private D first;

    /** 最終データ */
    private D last;

    /** 現在データ */
    private D now;

    /** 追加数 */
    private int count;

    /** 対象クラスD */
    private final Class<D> clsD;

    /* ************************************************************************ */
    /* 初期化 */
    /* ************************************************************************ */

    /**
     * <p>
     * コンストラクタ
     * </p>
     *
     * @param clsD 対象クラスtype
     */
    public HelperData(Class<D> clsD) {
        super();

        // 初期化
        this.list = new ArrayList<>();
        this.callback = null;
        this.first = null;
        this.last = null;
        this.now = null;
        this.count = 0;
        this.clsD = clsD;
    }

    /* ************************************************************************ */
    /* クリーンアップ */
    /* ************************************************************************ */

    @Override
    public void clean() {
        if (this.list != null) {
            this.list.clear();
        }
        this.callback = null;
        this.first = null;
        this.last = null;
        this.now = null;
        this.count = 0;
    }

    /* ************************************************************************ */
    /* データ */
    /* ************************************************************************ */

    @Override
    public final Class<D> getClsD() {
        return this.clsD;
    }

    @Override
    public final InterfaceCallback<D> getCallback() {
        return this.callback;
    }

    @Override
    public final void setCallback(InterfaceCallback<D> callback) {
        this.callback = callback;
    }

    @Override
    public final void clearList() {
        // Keeps the callback and the current item, unlike clean.
        this.list.clear();
        this.first = null;
        this.last = null;
        this.count = 0;
    }

    @Override
    public final List<D> getList() {
        // Returns the internal list itself, so changes made through it alter getSize; it holds
        // only items that no callback took.
        return this.list;
    }

    @Override
    public final boolean hasData() {
        // True even when every item went to the callback and the list is empty, because getSize
        // includes the callback count.
        return getSize() > 0;
    }

    @Override
    public final D getFirst() {
        return this.first;
    }

    @Override
    public final D getLast() {
        return this.last;
    }

    @Override
    public final int getSize() {
        // Items taken by the callback are not in the list, so they are counted separately; for
        // example, three adds with a callback where the second throws leave one item in the list
        // and count at 2, giving 3.
        return this.list.size() + this.count;
    }

    @Override
    public final void addData(final D data) {
        // チェック
        if (data == null) {
            // Null input is ignored entirely, leaving first, last and the size unchanged.
            return;
        }

        // 先頭データ判定
        if (this.first == null) {
            // first is set only by the first non-null add after construction, clearList or clean.
            this.first = data;
        }

        // 最終データ更新
        this.last = data;

        // コールバック判定
        if (this.getCallback() != null) {
            // first and last are set before onData runs, so if it throws, the item is kept in the
            // list instead.
            try {
                getCallback().onData(data);
                // count grows only when onData returns normally.
                this.count++;
            }
            catch (Exception e) {
                e.printStackTrace();
                this.list.add(data);
            }
        }
        else {
            this.list.add(data);
        }
    }

    /* ************************************************************************ */
    /* 現在データ */
    /* ************************************************************************ */

    @Override
    public void setData(D data) {
        this.now = data;
    }

    @Override
    public D getData() {
        return this.now;
    }

    @Override
    public void addData() {
        // Adds whatever setData last stored; if that is null, or nothing was set, nothing is
        // added.
        this.addData(getData());
    }
}
