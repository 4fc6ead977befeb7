/*
 * Base ViewPager adapter over a list, where each page is the View that getView builds for the item
 * at that position. instantiateItem adds that View to the container and returns it as the page
 * key. isViewFromObject matches a View to its key by equality, and destroyItem removes the View
 * again. The inflater is taken from the focused activity when the adapter is built, and subclasses
 * build their pages by overriding getView, using inflate and getList.
 */
package com.welterel.icata.android.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.welterel.icata.android.base.InterfaceApp;

import java.util.List;

/**
 * 抽象ページャーAdapter.<br>
 */
public abstract class AbstractPagerAdapter<T> extends PagerAdapter
implements InterfaceApp {
    ////////////////////////////////////////////////////////////////////////////
    /** リスト配列 */
    private final List<T> listData;
    /** レイアウトInflater */
    private final LayoutInflater inflater;

    /**
     * コンストラクタ.<br>
     */
    AbstractPagerAdapter(final List<T> listDat0) {
        // The list is kept as given. A null list is allowed and counts as zero pages.
        listData = listDat0;
        // The inflater comes from the activity that has focus at construction time, so the adapter
        // must be built while MngAct reports a focused activity.
        inflater = MngAct.getFocusActivity().getLayoutInflater();
    }

    /*
     * (非 Javadoc)
     * @see androidx.viewpager.widget.PagerAdapter#getCount()
     */
    @Override
    public int getCount() {
        // リストの数
        return listData != null ? listData.size() : 0;
    }
    /*
     * (非 Javadoc)
     * @see androidx.viewpager.widget.PagerAdapter
     *   #isViewFromObject(android.view.View, java.lang.Object)
     */
    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // instantiateItem returns the page View itself as the key, so a View matches its key only
        // when they are equal.
        return view.equals(object);
    }
    /*
     * (非 Javadoc)
     * @see androidx.viewpager.widget.PagerAdapter
     *   #instantiateItem(android.view.ViewGroup, int)
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // getData gives null for a position outside the list, so getView may receive a null item.
        final View view = getView(container, position, getData(position));
        // The page is added to the container before it is returned, as the PagerAdapter contract
        // expects.
        container.addView(view);
        return view;
    }
    /*
     * (非 Javadoc)
     * @see androidx.viewpager.widget.PagerAdapter
     *   #destroyItem(android.view.ViewGroup, int, java.lang.Object)
     */
    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The cast relies on every key being the View that instantiateItem returned.
        container.removeView((View) object);
    }

    ////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////
    /**
     * リスト配列.<br>
     * @return データ
     */
    List<T> getList() {
        return listData;
    }
    ////////////////////////////////////////////////////////////////////////////
    /**
     * データ取得.<br>
     *
     * @param position
     *            位置
     * @return データ
     */
    private T getData(final int position) {
        // Any position outside 0 to size-1 gives null; with 3 items, positions -1 and 3 both give
        // null.
        return (listData != null && position >= 0 && position < listData.size() ? listData.get(position) : null);
    }
    // ========================================================================
    ////////////////////////////////////////////////////////////////////////////
    /**
     * インフレーター.<br>
     * @param resId
     *            viewのリソースID
     * @param container
     *            親view
     * @param iscromp
     *            親viewにアタッチするか
     * @return view
     */
    View inflate(final int resId, final ViewGroup container, final boolean iscromp) {
        // Passing true attaches the inflated view to the container; false only uses the container
        // for layout parameters.
        return inflater.inflate(resId, container, iscromp);
    }
    ////////////////////////////////////////////////////////////////////////////

    /**
     * ビュー取得.<br>
     *
     * @param view
     *            親ビュー
     * @param position
     *            位置
     * @param item
     *            データ
     * @return ビュー
     */
    View getView(final ViewGroup view, final int position, final T item) {
        // Dummy
        return null;
    }

}
