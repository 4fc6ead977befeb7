/*
 * Shows a catalog's page thumbnails in a grid, each cell holding either one page or a left/right
 * pair depending on isSinglePage. The column count is unknown until the first ViewHolder is
 * created. At that point inCreateVH reads the GridLayoutManager span count and posts a refresh;
 * after that, getItemCount pads to whole rows and getItemData mirrors each row unless isLR is set.
 * Padding cells get view type -1 and are bound invisible. Binding loads each page from its local
 * file or queues a download. A tap resolves the mirrored position to a thumbnail, updates
 * BeanData's group and opens the browse screen.
 */
package com.welterel.icata.android.activity.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.FitImageView;
import com.welterel.icata.android.activity.view.ShadowLinearLayout;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

public class ThumbnailAdapter extends AbstractRecyclerAdapter<CatalogDataBean, Beans.Thumbnail, ThumbnailAdapter.ViewHolder> {
    /**
     * Holds two page slots, 0 for left and 1 for right. In single-page mode only one slot is
     * filled: slot 1 when isLR is set, slot 0 otherwise. The other slot stays null, and setGrid,
     * setLabel and setPageNumber all skip null slots.
     */
    public class ViewHolder extends AbstractRecyclerAdapter.ViewHolder implements View.OnClickListener {
        private ShadowLinearLayout shadowLayout = null;
        private final FitImageView[] image     = new FitImageView [2];
        private final View  [] progress        = new View         [2];
        private final View  [] bookmark        = new View         [2];
        private final View  [] label           = new View         [2];
        private final TextView  [] page        = new TextView     [2];

        /**
         * pids and both flag arrays are overwritten at the start of every bind because holders are
         * recycled.
         */
        private int []     pids = null;
        private final boolean[] isBookmark  = new boolean[] {false, false};
        private final boolean[] isDraw      = new boolean[] {false, false};

        public ViewHolder(View v, int viewType) {
            super(v, viewType);
            if (ThumbnailAdapter.this.getBean().isSinglePage) {
                // With isLR set, l = 1 and r = 0; otherwise l = 0 and r = 1.
                final int l = ThumbnailAdapter.this.getBean().isLR ? 1 : 0;
                final int r = (l + 1) % 2;
                shadowLayout = (ShadowLinearLayout) ResUtil.findView(v, R.id.thumbnail_single_layout);
                image      [l]    = (FitImageView) ResUtil.findView(v, R.id.thumbnail_single_item);
                progress   [l]    = ResUtil.findView(v, R.id.thumbnail_single_progress);
                bookmark   [l]    = ResUtil.findView(v, R.id.thumbnail_single_bookmark);
                label      [l]    = ResUtil.findView(v, R.id.thumbnail_single_label);
                page       [l]    = (TextView) ResUtil.findView(v, R.id.thumbnail_single_page);
                image      [r]    = null;
                progress   [r]    = null;
                bookmark   [r]    = null;
                label      [r]    = null;
                page       [r]    = null;
            } else {
                shadowLayout = (ShadowLinearLayout) ResUtil.findView(v, R.id.thumbnail_double_layout);
                image      [0]  = (FitImageView) ResUtil.findView(v, R.id.thumbnail_double_item_l);
                image      [1]  = (FitImageView) ResUtil.findView(v, R.id.thumbnail_double_item_r);
                progress   [0]  = ResUtil.findView(v, R.id.thumbnail_double_progress_l);
                progress   [1]  = ResUtil.findView(v, R.id.thumbnail_double_progress_r);
                bookmark   [0]  = ResUtil.findView(v, R.id.thumbnail_double_bookmark_l);
                bookmark   [1]  = ResUtil.findView(v, R.id.thumbnail_double_bookmark_r);
                label      [0]  = ResUtil.findView(v, R.id.thumbnail_double_label_l);
                label      [1]  = ResUtil.findView(v, R.id.thumbnail_double_label_r);
                page       [0]  = (TextView) ResUtil.findView(v, R.id.thumbnail_double_page_l);
                page       [1]  = (TextView) ResUtil.findView(v, R.id.thumbnail_double_page_r);
            }
            if (shadowLayout != null) {
                // Tablets get a wider shadow border than phones: 3, 3, 8, 8 dp against 2, 2, 5, 5
                // dp.
                if (SysApp.IS_TABLET) {
                    shadowLayout.getShadow().setBorderDp(3, 3, 8, 8);
                } else {
                    shadowLayout.getShadow().setBorderDp(2, 2, 5, 5);
                }
                shadowLayout.useShadow(true);
            }

            // A negative type marks a padding cell. It is hidden and gets no click listener, so it
            // cannot be tapped.
            if (viewType >= 0) {
                v.setVisibility(View.VISIBLE);
                v.setOnClickListener(this);
            } else {
                v.setVisibility(View.INVISIBLE);
            }
        }

        /* (非 Javadoc)
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(final View v) {
            selectItem(getViewType(), getPos());
        }
    }
    /**
     * Assigned only in inCreateVH and only while below 1, so once set it never changes for this
     * adapter.
     */
    private int columns = 0;

    /**
     * コンストラクタ
     * @param bean
     * @param list
     */
    public ThumbnailAdapter(CatalogDataBean bean, List<Beans.Thumbnail> list) {
        // No header or footer rows. The layout follows isSinglePage, the same flag the ViewHolder
        // constructor reads to pick its views.
        super(bean, list, 0, 0, bean.isSinglePage ? R.layout.thumbnail_single_item : R.layout.thumbnail_double_item);
    }
    public ThumbnailAdapter(CatalogDataBean bean, Beans.Thumbnail[] list) {
        super(bean, list, 0, 0, bean.isSinglePage ? R.layout.thumbnail_single_item : R.layout.thumbnail_double_item);
    }
    /* (非 Javadoc)
     * @see androidx.recyclerview.widget.RecyclerView.Adapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position) {
        // Returns -1 where mirroring lands past the end of the list, which the ViewHolder treats
        // as a hidden padding cell, and 0 otherwise.
        return (getItemData(position) == null) ? -1 : 0;
    }

    /* (非 Javadoc)
     * @see com.welterel.icata.android.activity.adapter.AbstractRecyclerAdapter#getItemCount()
     */
    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        LogD("  getItemCount(" + getBean().isLR + ") columns: " + columns + "<<");
        LogD("  getItemCount() count: " + count + "<<");
        // No padding when the list is empty, before columns is known, or when isLR is set.
        if (0        == count) return count;
        if (columns < 1)       return count;
        if (getBean().isLR)    return count;

        // n * columns単位の切り上げ
        int n = count / columns;
        if (count % columns > 0) n++;
        LogD("  getItemCount() all: " + n * columns + "<<");
        return n * columns;
    }

    /**
     * 指定位置のbeanを取得する
     * @param index
     * @return 指定位置のbean (参照のみ)
     */
    @Override
    Beans.Thumbnail getItemData(final int index) {
        LogD("  getItemData(" + index + ") columns: " + columns + "<<");
        LogD("  getItemData() super.getItemCount(): " + super.getItemCount() + "<<");
        if (super.getItemCount() < 1) return null;
        // The bound uses the padded count, because callers pass on-screen positions, including
        // padding cells.
        if (index < 0 || getItemCount() <= index) return null;

        if (columns < 1 || getBean().isLR) return super.getItemData(index);

        // 行ごとに左右を反転した添字に変換する
        final int idx = index / columns * columns * 2 + (columns - 1) - index;
        LogD("  getItemData() index : " + idx + "<<");
        // For row r and column c the formula reduces to r*columns + (columns-1-c). With 4 columns
        // and 10 items, index 5 gives 8+3-5 = 6. Positions 8 and 9 map to 11 and 10, past the
        // list, so they are blank, while items 8 and 9 appear at positions 11 and 10, on the
        // right.
        return (idx < super.getItemCount()) ? super.getItemData(idx) : null;
    }

    /* (非 Javadoc)
     * @see com.welterel.icata.android.activity.adapter.AbstractRecyclerAdapter#inCreateVH(android.view.View, int)
     */
    @Override
    ThumbnailAdapter.ViewHolder inCreateVH(View v, int viewType) {
        // The span count is read only while columns is below 1. Until the first holder is created,
        // the count is unpadded and indices are not mirrored. That holder is made in a layout that
        // took the unpadded count, so a new layout with the padded count and mirroring is posted.
        if (columns < 1) {
            // A layout manager that is not a GridLayoutManager leaves columns at 0, so no padding
            // or mirroring ever happens.
            if (((RecyclerView) getParent()).getLayoutManager() instanceof GridLayoutManager) {
                columns = ((GridLayoutManager) ((RecyclerView) getParent()).getLayoutManager()).getSpanCount();
                getParent().post(this::notifyDataSetChanged);
            }
        }
        return new ViewHolder(v, viewType);
    }

    /* (非 Javadoc)
     * @see com.welterel.icata.android.activity.adapter.AbstractRecyclerAdapter#inBind(com.welterel.icata.android.activity.adapter.AbstractRecyclerAdapter.ViewHolder, int, java.lang.Object)
     */
    @Override
    void inBind(final ThumbnailAdapter.ViewHolder holder, int position, final Beans.Thumbnail self) {
        // Resets all per-slot state so no marks or page numbers carry over from the row this
        // holder showed before.
        holder.isBookmark[0] = false;
        holder.isBookmark[1] = false;
        holder.isDraw    [0] = false;
        holder.isDraw    [1] = false;
        holder.pids          = new int[] {-1, -1};

        // For a padding cell, the -1 pids hide both page numbers, and the whole item is made
        // invisible.
        if (null == self) {
            setGrid(holder.image, holder.progress, null);
            setLabel(holder.bookmark, holder.isBookmark);
            setLabel(holder.label, holder.isDraw);
            setPageNumber(holder.page, holder.pids);
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            // 画像設定
            holder.pids = AppUtil.gid2pids(self.gid, getBean().isLR, getBean().maxPid, getBean().isSinglePage);
            setGrid(holder.image, holder.progress, self.pages);
            // ブックマーク設定(正しい位置に)
            if (self.pages[0] != null) {
                holder.isBookmark[0] = self.isBookmark;
                holder.isDraw    [0] = self.isDraw;
            } else if (self.pages[1] != null) {
                holder.isBookmark[1] = self.isBookmark;
                holder.isDraw    [1] = self.isDraw;
            }
            setLabel(holder.bookmark, holder.isBookmark);
            setLabel(holder.label, holder.isDraw);
            setPageNumber(holder.page, holder.pids);
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 指定位置の項目を選択する
     * @param viewType ビュー種別
     * @param idx      画面上の位置
     * @param opt      option
     * @return 処理の有無
     */
    @Override
    boolean selectItem(int viewType, int idx, Object... opt) {
        // idx is a screen position, so getItemData mirrors it. Padding cells give null and are
        // ignored.
        Beans.Thumbnail self = getItemData(idx);
        if (self == null) return false;

        // pushPid runs before setGid changes the group.
        if (MngAct.getNextEnum() == EnumActivity.ThumbnailPage) {
            BeanData.pushPid();
        }
        BeanData.getGroup().setGid(self.gid, !BeanData.isLR ? 1 : 0);

        if (MngAct.getNextEnum().isIn(EnumActivity.ThumbnailPage, EnumActivity.ThumbnailBookmark)) {
            // getActPids is read after setGid, so the log carries the pids of the newly selected
            // group.
            final EnumLog logEnum = (MngAct.getNextEnum() == EnumActivity.ThumbnailPage) ? EnumLog.SelectPageInPageList : EnumLog.SelectBookmark;
            BeanLog.add(logEnum, BeanData.serviceid, BeanData.volumeid, BeanData.catalogid, BeanData.getGroup().getActPids());
        }
        MngAct.next2Act(EnumActivity.CatalogBrowse);
        return true;
    }

    /**
     * 画像を設定する
     * @param images
     * @param progresss
     * @param pages
     */
    private void setGrid(final FitImageView[] images, final View[] progresss, final Beans.Page[] pages) {
        // The arrays must be non-null and equal in length, one entry per slot, or nothing is
        // drawn.
        if (images == null || progresss == null || pages == null) return;
        if ((images.length != progresss.length) || (images.length != pages.length)) return;

        for (int position = 0; position < images.length; position++) {
            if (pages[position] == null) {
                if (images   [position] != null) images   [position].setImagePath(null);
                if (progresss[position] != null) progresss[position].setVisibility(View.INVISIBLE);
            } else if (FileUtil.isExistFile(pages[position].paths[0])) {
                if (images   [position] != null) {
                    images   [position].setImagePath(pages[position].paths[0]);
                    images   [position].requestLayout();
                }
                if (progresss[position] != null) progresss[position].setVisibility(View.INVISIBLE);
            } else {
                if (images   [position] != null) images   [position].setImagePath(null);
                if (progresss[position] != null) progresss[position].setVisibility(View.VISIBLE);
                // When isLocalBoot is set, no download is queued and the progress view stays
                // visible.
                if (!getBean().isLocalBoot) {
                    // 画像ファイルが存在しない場合は、ダウンロードする
                    if (StringUtil.hasLength(pages[position].icon.url, pages[position].paths[0])) {
                        String url = AppUtil.url2online(pages[position].icon.url);
                        MngExec.addTask(EnumExecutor.DownloadFiles, getBean().serviceid, url, pages[position].paths[0]);
                    }
                }
            }
        }
    }

    /**
     * 指定位置のラベルを表示する。他の表示状態を気にしない。
     * @param labels
     * @param flags
     */
    private void setLabel(final View[] labels, final boolean[] flags) {
        // Null views, such as the unused slot in single-page mode, are skipped. A false flag uses
        // INVISIBLE, so the label keeps its space.
        if (labels == null || flags == null) return;
        if (labels.length != flags.length) return;
        for (int position = 0; position < labels.length; position++) {
            if (null == labels[position]) continue;
            if (flags[position]) {
                labels[position].setVisibility(View.VISIBLE);
            } else {
                labels[position].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 指定位置のpage数を表示する。他のpage表示状態を気にしない。
     * @param pages
     */
    private void setPageNumber(final TextView[] pages, final int[] pids) {
        if (pages == null || pids == null) return;
        if (pages.length < 1 || pages.length != pids.length) return;
        for (int page = 0; page < pages.length; page++) {
            if (pages[page] == null) continue;
            // A pid is a 1-based index into arrP: pid 3 reads arrP[2].pagename. Zero, negative or
            // out-of-range pids give no name.
            String name = ((pids[page] <= 0) || (getBean().arrP.length <= pids[page] - 1)) ? null : getBean().arrP[pids[page] - 1].pagename;
            if (StringUtil.hasLength(name)) {
                pages[page].setText(name);
                // Even with a name, the page number stays invisible unless BeanData.isShowPage is
                // set.
                pages[page].setVisibility(BeanData.isShowPage ? View.VISIBLE : View.INVISIBLE);
            } else {
                pages[page].setVisibility(View.INVISIBLE);
            }
        }
    }
}
