/*
 * RecyclerView adapter base over either a list or an array, with header and footer rows placed
 * around the data rows. Header and footer rows get negative view types and data rows get 0. Each
 * view type maps to a layout id in viewTypeLayout, built from the constructor's varargs.
 * onCreateViewHolder inflates that layout and hands it to the subclass's inCreateVH, and
 * onBindViewHolder records the position in the holder before calling inBind with the item from
 * getItemData. An ItemTouchHelper, attached by startDragAndDrop, drives drag reordering through
 * the moveFromTo hook; isMove stays true once any move succeeds, until resetMove clears it.
 */
package com.welterel.icata.android.activity.adapter;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.activity.AbstractAppActivity;
import com.welterel.icata.android.activity.helper.DialogHelper;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.base.InterfaceBean;

import java.util.List;

/**
 * 抽象Adapter.<br>
 */
public abstract class AbstractRecyclerAdapter<B extends InterfaceBean, T, VH extends AbstractRecyclerAdapter.ViewHolder>
extends RecyclerView.Adapter<VH>
implements InterfaceApp {
    ////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////
    /** ViewTypeなし */
    private static final int NONE_VIEWTYPE = -999;

    /** レイアウトViewTypeのキー・値リスト */
    private final SparseIntArray viewTypeLayout = new SparseIntArray();

    /** Bean */
    private final B bean;

    /** リスト配列 */
    private final List<T> listData;
    /** 配列 */
    private final T arrData[];

    /** レイアウトInflater */
    private final LayoutInflater inflater;
    /** 親ビュー */
    private ViewGroup parent = null;

    /** ヘッダー数 */
    private final int headerNum;
    /** フッター数 */
    private final int footerNum;

    /** 通常のレイアウトViewID */
    private final int defLayout;

    /** ドラッグドロップ用ヘルパー */
    private final ItemTouchHelper itemDecor;

    ////////////////////////////////////////////////////////////////////////////
    private int notifyStart = 0;

    /** 移動フラグ */
    private boolean isMove = false;

    /**
     * コンストラクタ.<br>
     *
     * @param bean0
     *            Bean
     * @param listData_
     *            リスト配列
     * @param arrData_
     *            配列
     * @param nHeader
     *            ヘッダー数
     * @param nFooter
     *            フッター数
     * @param indata
     *            データ
     */
    private AbstractRecyclerAdapter(final B bean0
            , final List<T> listData_, final T arrData_[]
            , final int nHeader, final int nFooter, final int... indata) {
        // Bean
        this.bean = bean0;
        // データ
        this.listData = listData_;
        // Only one of listData and arrData is non-null, depending on which public constructor ran;
        // listData takes precedence wherever both are checked.
        this.arrData = arrData_;
        // ヘッダー・フッター数
        this.headerNum = nHeader;
        this.footerNum = nFooter;

        // ---------------------------------
        // レイアウトViewTypeのキー・値リストアップ
        for (int i = 0; indata != null && i < indata.length; i++) {
            // The first nHeader layouts get keys -nHeader to -1, the next nFooter get -(nHeader+1)
            // and below, and the rest get 0, 1, 2 and so on. With nHeader 2, nFooter 1 and four
            // layouts, the keys are -2, -1, -3 and 0. defLayout is the layout under key 0, and
            // SparseIntArray gives 0 when that key is absent. Data keys above 0 are reached only
            // if a subclass overrides getItemViewType.
            if (i < nHeader) {
                // リストのヘッダーレイアウト
                viewTypeLayout.append(i - nHeader, indata[i]);
            } else if (i < (nHeader + nFooter)) {
                // リストのフッターレイアウト
                viewTypeLayout.append(-(i + 1), indata[i]);
            } else {
                // リストのデータレイアウト
                viewTypeLayout.append(i - nHeader - nFooter, indata[i]);
            }
        }
        // 通常のレイアウトID
        defLayout = viewTypeLayout.get(0);

        // ---------------------------------
        // レイアウトInflater取得
        inflater = MngAct.getFocusActivity().getLayoutInflater();

        // ---------------------------------
        // デコレータ設定
        itemDecor = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ////
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT ////
                , 0) {
            // Set from the holder's bound position when a drag starts and when it ends; onMove
            // works from its own locals taken from adapter positions instead.
            int mFrom = -1;
            int mTo = -1;
            // ／／／／／／／／／／／／／／／／／／／／／／／／／／／／／／／／／／
            /*
             * (非 Javadoc)
             * @see androidx.recyclerview.widget.ItemTouchHelper.Callback
             *   #onMove(androidx.recyclerview.widget.RecyclerView,
             *      androidx.recyclerview.widget.RecyclerView.ViewHolder,
             *      androidx.recyclerview.widget.RecyclerView.ViewHolder)
             */
            @SuppressWarnings("unchecked")
            @Override
            public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder originVH, final RecyclerView.ViewHolder targetVH) {
                // Absolute adapter positions include the header rows, so subclasses' moveFromTo
                // receives row positions rather than list indexes.
                final int mFrom = originVH.getAbsoluteAdapterPosition();
                final int mTo = targetVH.getAbsoluteAdapterPosition();

                final boolean isMove = onMoveFromTo(mFrom, mTo);
                // True tells ItemTouchHelper the rows were swapped. The base moveFromTo always
                // returns true without touching the data, so reordering is left to subclasses.
                return isMove;
            }
            /*
             * (非 Javadoc)
             * @see androidx.recyclerview.widget.ItemTouchHelper.Callback
             *   #onSelectedChanged(androidx.recyclerview.widget.RecyclerView.ViewHolder,int)
             */
            @SuppressWarnings("unchecked")
            @Override
            public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // The holder is null here when the drag state ends, so only a starting drag
                // reaches the hook below.
                if (viewHolder == null) {
                    return;
                }
                // ---------------------------------
                // ドラッグ
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    final ViewHolder holder = (ViewHolder) viewHolder;
                    // getPos is the position stored at the last bind, which can be stale after
                    // earlier moves until the rows are bound again.
                    mFrom = holder.getPos();
                    dragAndDrop((VH) holder, true);
                }
            }
            /*
             * (非 Javadoc)
             * @see androidx.recyclerview.widget.ItemTouchHelper.Callback
             *   #clearView(androidx.recyclerview.widget.RecyclerView,
             *      androidx.recyclerview.widget.RecyclerView.ViewHolder)
             */
            @SuppressWarnings("unchecked")
            @Override
            public void clearView(
                    final RecyclerView recyclerView //
                    , final RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (viewHolder == null) {
                    return;
                }

                final ViewHolder holder = (ViewHolder) viewHolder;
                // This is the holder's last bound position, not necessarily where the drag left
                // it.
                mTo = holder.getPos();
                dragAndDrop((VH) holder, false);
                // Rebinding every row after a drop refreshes the position stored in each holder,
                // since onBindViewHolder sets it again.
                notifyItemAllChanged();
            }

            // ／／／／／／／／／／／／／／／／／／／／／／／／／／／／／／／／／／
            /*
             * (非 Javadoc)
             * @see androidx.recyclerview.widget.ItemTouchHelper.Callback
             *   #onSwiped(androidx.recyclerview.widget.RecyclerView.ViewHolder, int)
             */
            @Override
            public void onSwiped(final RecyclerView.ViewHolder viewHolder, int direction) {
            }
            // ／／／／／／／／／／／／／／／／／／／／／／／／／／／／／／／／／／
        });
    }

    /**
     * コンストラクタ.<br>
     *
     * @param bean0
     *            Bean
     * @param list
     *            リスト配列
     * @param nHeader
     *            ヘッダー数
     * @param nFooter
     *            フッター数
     * @param indata
     *            データ
     */
    AbstractRecyclerAdapter(final B bean0 //
            , final List<T> list, final int nHeader, final int nFooter
            , final int... indata) {
        // List-backed form; the array is null, so getListCount and getItemData read the list.
        this(bean0, list, null, nHeader, nFooter, indata);
    }
    /**
     * コンストラクタ.<br>
     *
     * @param bean0
     *            Bean
     * @param array
     *            配列
     * @param nHeader
     *            ヘッダー数
     * @param nFooter
     *            フッター数
     * @param indata
     *            データ
     */
    @SuppressWarnings("unchecked")
    AbstractRecyclerAdapter(final B bean0
            , final T[] array, final int nHeader, final int nFooter
            , final int... indata) {
        // Array-backed form; the list is null, so the array is used for counting and lookups.
        this(bean0, null, array, nHeader, nFooter, indata);
    }

    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.base.InterfaceHelperDlg#helperDlg(boolean[])
     */
    @Override
    public final DialogHelper helperDlg(final boolean... indata) {
        if (MngAct.getFocusActivity() instanceof AbstractAppActivity) {
            // The dialog helper comes from the focused activity; the varargs are ignored.
            return ((AbstractAppActivity) MngAct.getFocusActivity()).helperDlg();
        }
        // Null when the focused activity is not an AbstractAppActivity, so callers must check the
        // result.
        return null;
    }


    /*
     * (非 Javadoc)
     * @see androidx.recyclerview.widget.RecyclerView.Adapter
     *   #onCreateViewHolder(android.view.ViewGroup, int)
     */
    @Override
    public final VH onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        // ViewHolderレイアウトに応じて作成
        parent = viewGroup;
        // The view is inflated without attaching, since RecyclerView adds item views itself. The
        // parent is kept for getParent.
        return inCreateVH(inflate(getItemLayout(viewType), viewGroup, false), viewType);
    }

    /*
     * (非 Javadoc)
     * @see androidx.recyclerview.widget.RecyclerView.Adapter#getItemCount()
     */
    @Override
    public int getItemCount() {
        // ヘッダー数＋リスト数＋フッター数
        return getHeaderNum() + getListCount() + getFooterNum();
    }

    /*
     * (非 Javadoc)
     * @see androidx.recyclerview.widget.RecyclerView.Adapter
     *   #getItemViewType(int)
     */
    @Override
    public int getItemViewType(final int position) {
        // 位置がViewType
        // ヘッダー（先頭）
        final int ntype;
        if (position < getHeaderNum()) {
            // Headers count up from -headerNum; with 2 headers, positions 0 and 1 give -2 and -1,
            // matching the constructor's header keys.
            ntype = position - getHeaderNum();

            // 通常リスト（0以降）
        } else if (position - getHeaderNum() < getListCount()) {
            // Every data row shares type 0, so all data rows use the same layout, defLayout.
            ntype = 0;

            // フッター（逆順）
        } else {
            // With 2 headers and 5 items, the first footer at position 7 gives 5-7-1 = -3. That is
            // -(headerNum+1), the first footer key the constructor assigned.
            ntype = getListCount() - position - 1;
        }
        return ntype;
    }

    /*
     * (非 Javadoc)
     * @see androidx.recyclerview.widget.RecyclerView.Adapter#onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder, int)
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(final VH viewHolder, final int position) {
        // Listの位置ID設定
        if (viewHolder != null) {
            // Stores the adapter position, counting headers, for the drag callback's getPos.
            viewHolder.setPos(position);
        }

        // 初期化データ
        inBind(viewHolder, position, getItemData(position));
    }

    ////////////////////////////////////////////////////////////////////////////
    /**
     * 移動処理.<br>
     *
     * @param afrom
     *            移動元位置
     * @param ato
     *            移動先位置
     * @return 成功・失敗
     */
    final boolean onMoveFromTo(final int afrom, final int ato) {
        // The result of this single move is returned as is, while the isMove flag only records
        // success.
        final boolean r = moveFromTo(afrom, ato);

        // 一度移動済ならフラグを保持する
        if (!isMove) {
            // The flag latches: after a move that succeeded, a later move that fails leaves it
            // true until resetMove.
            isMove = r;
        }
        return r;
    }

    /**
     * 移動フラグ.<br>
     *
     * @return 移動フラグ
     */
    public final boolean isMove() {
        return isMove;
    }
    /**
     * 移動設定.<br>
     */
    public final void resetMove() {
        isMove = false;
    }

    /**
     * 移動処理.<br>
     *
     * @param afrom
     *            移動元位置
     * @param ato
     *            移動先位置
     * @return 成功・失敗
     */
    boolean moveFromTo(final int afrom, final int ato) {
        // The default does not change the data yet reports success; subclasses that allow dragging
        // override it to reorder the data.
        return true;
    }
    // ========================================================================
    ////////////////////////////////////////////////////////////////////////////
    /**
     * データ取得.<br>
     *
     * @param position
     *            位置
     * @return データ
     */
    T getItemData(final int position) {
        if ( //
                position < getHeaderNum() // ヘッダーは無
                ) {
            // Header rows have no item.
            return null;
        } else if ( //
                listData != null //
                && position - getHeaderNum() < listData.size() //
                ) {
            // The list index is the position minus the headers; with 2 headers, position 4 reads
            // index 2.
            return listData.get(position - getHeaderNum());
        } else if ( //
                arrData != null //
                && position - getHeaderNum() < arrData.length //
                ) {
            return arrData[position - getHeaderNum()];
        } else {
            // Footer positions fall past the data end and also get null.
            return null;
        }
    }
    /**
     * 親ビュー.<br>
     *
     * @return ビュー
     */
    ViewGroup getParent() {
        return parent;
    }
    /**
     * リスト位置のビューレイアウトID.<br>
     *
     * @param viewType
     *            ViewType
     * @return ビューレイアウトID
     */
    int getItemLayout(final int viewType) {
        // ～～～～～～～～～～～～～～～～～～～～～～～～～～～～～～～～～
        return viewTypeLayout.get(viewType, defLayout);
    }
    /**
     * レイアウトIDのリスト位置.<br>
     *
     * @param layout
     *            ビューレイアウトID
     * @return 位置
     */
    int getLayoutViewType(final int layout) {
        // ～～～～～～～～～～～～～～～～～～～～～～～～～～～～～～～～～
        final int i = viewTypeLayout.indexOfValue(layout);
        // Reverse lookup from a layout id to its view type. A layout used under several keys
        // returns the lowest key, since SparseIntArray searches in key order. -999 means the
        // layout is not mapped.
        return ((i < 0) ? NONE_VIEWTYPE : viewTypeLayout.keyAt(i));
    }
    /**
     * リスト配列.<br>
     *
     * @return リスト配列
     */
    List<T> getList() {
        return listData;
    }
    /**
     * 配列.<br>
     *
     * @return 配列
     */
    T[] getArray() {
        return arrData;
    }
    /**
     * Bean.<br>
     *
     * @return Bean
     */
    B getBean() {
        return bean;
    }
    // ========================================================================
    ////////////////////////////////////////////////////////////////////////////
    /**
     * インフレーター.<br>
     *
     * @param viewid
     *            viewのリソースID
     * @param view
     *            親view
     * @param iscromp
     *            親viewにアタッチするか
     * @return view
     */
    View inflate(final int viewid, final ViewGroup view, final boolean iscromp) {
        return inflater.inflate(viewid, view, iscromp);
    }
    ////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Header位置か.<br>
     *
     * @param position
     *            位置
     * @return Header位置か
     */
    final boolean isHeader(final int position) {
        // Takes a view type, not a row position: -headerNum to -1 are headers; with 2 headers that
        // is -2 and -1.
        return -headerNum <= position && position < 0;
    }
    /**
     * Footer位置か.<br>
     *
     * @param position
     *            位置
     * @return Footer位置か
     */
    final boolean isFooter(final int position) {
        // Footer types lie below -headerNum; with 2 headers, -3 and less.
        return position < -headerNum;
    }
    /**
     * データ位置か.<br>
     *
     * @param position
     *            位置
     * @return データ位置か
     */
    final boolean isData(final int position) {
        // Data types are 0 and above.
        return 0 <= position;
    }

    /**
     * リスト数.<br>
     *
     * @return リスト数
     */
    final int getListCount() {
        // The list size wins over the array length; with neither present there are no data rows.
        return (listData != null ? listData.size() : (arrData != null ? arrData.length : 0));
    }

    /**
     * ヘッダー数.<br>
     *
     * @return ヘッダー数
     */
    final int getHeaderNum() {
        return headerNum;
    }
    /**
     * フッター数.<br>
     *
     * @return フッター数
     */
    private int getFooterNum() {
        return footerNum;
    }

    ////////////////////////////////////////////////////////////////////////////
    /**
     * ドラッグドロップ設定.<br>
     *
     * @param recycler
     *            リサイクラーView
     */
    public void startDragAndDrop(final RecyclerView recycler) {
        // Dragging only works once the helper is attached to a RecyclerView.
        itemDecor.attachToRecyclerView(recycler);
    }

    /**
     * ドラッグドロップ解除.<br>
     */
    public void stopDragAndDrop() {
        // Attaching to null detaches the helper, which stops dragging.
        itemDecor.attachToRecyclerView(null);
    }

    /**
     * 全アイテム変更通知.<br>
     */
    public void notifyItemAllChanged() {
        final int all = getItemCount();

        // The zero guard keeps an empty adapter from sending an empty range change.
        if (all > 0) {
            // The range covers header and footer rows as well as data rows.
            notifyItemRangeChanged(0, all);
        }
    }

    /**
     * データ変更.<br>
     *
     * @param data
     *            データ
     * @return 成功
     */
    public boolean notifyItemDataChanged(final T data) {
        // Null data or an empty adapter returns false without searching.
        if (data == null || getItemCount() == 0) {
            return false;
        } else {

            if (listData != null) {
                for (int i = 0; i < listData.size(); i++) {
                    // Items are matched by reference, not equals; with 1 header, a match at index
                    // 3 refreshes row 4.
                    if (data == listData.get(i)) {
                        notifyItemChanged(i + getHeaderNum());
                        return true;
                    }
                }
            } else if (arrData != null) {
                for (int i = 0; i < arrData.length; i++) {
                    if (data == arrData[i]) {
                        notifyItemChanged(i + getHeaderNum());
                        return true;
                    }
                }
            }
            // False when the item is in neither the list nor the array.
            return false;
        }
    }

    /**
     * 定義メッセージ設定.<br>
     *
     * @param msg
     *            メッセージ
     */
    public void notifyItemChanged(final String msg) {
    }
    ////////////////////////////////////////////////////////////////////////////
    /**
     * アイテム生成.<br>
     *
     * @param view
     *            親View
     * @param viewType
     *            viewType
     * @return ViewHolder
     */
    abstract VH inCreateVH(final View view, final int viewType);

    /**
     * 初期化.<br>
     *
     * @param holder
     *            ビューホルダー
     * @param position
     *            リスト位置
     * @param item
     *            リスト要素
     */
    abstract void inBind(final VH holder, final int position, final T item);

    /**
     * ドラッグドロップ設定通知.<br>
     *
     * @param holder
     *            ビューホルダー
     * @param isDrag
     *            ドラッグドロップ中か
     */
    void dragAndDrop(final VH holder, final boolean isDrag) {
    }

    /**
     * アイテムクリック設定.<br>
     *
     * @param position
     *            リスト位置
     * @param type
     *            任意指定
     * @param indata
     *            任意データ
     * @return イベント処理
     */
    boolean selectItem(final int position, final int type, final Object... indata) {
        // The base handles no clicks and returns false.
        return false;
    }

    /**
     * アイテム選択設定.<br>
     *
     * @param position
     *            リスト位置
     * @param type
     *            任意指定
     * @param indata
     *            任意データ
     * @return イベント処理
     */
    boolean checkItem(final int position, final int type, final Object... indata) {
        // The base handles no selection and returns false.
        return false;
    }
    ////////////////////////////////////////////////////////////////////////////
    /**
     * ViewHolder.<br>
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ////////////////////////////////////////////////////////////////////////
        /** ViewType */
        private final int viewType;

        /** リスト内位置 */
        private int pos = -1;

        /**
         * コンストラクタ.<br>
         *
         * @param itemview
         *            アイテムビュー
         * @param viewType0
         *            ViewType
         */
        public ViewHolder(final View itemview, final int viewType0) {
            super(itemview);
            // The view type is fixed for the holder's lifetime; pos stays -1 until the first bind.
            this.viewType = viewType0;
        }

        /**
         * viewType取得.<br>
         *
         * @return viewType
         */
        final int getViewType() {
            return viewType;
        }

        /**
         * リスト位置設定.<br>
         *
         * @param pos0
         *            リスト位置
         */
        final void setPos(final int pos0) {
            // Called on each bind, so the value tracks the most recent bind rather than later
            // moves.
            pos = pos0;
        }

        /**
         * リスト位置取得.<br>
         *
         * @return リスト位置
         */
        final int getPos() {
            return pos;
        }

        ////////////////////////////////////////////////////////////////////////
    }
    ////////////////////////////////////////////////////////////////////////////
}
