/*
 * Feeds a RecyclerView with full-text search hits for a volume. The hits are framed by header rows
 * and a single next-page footer row. The set of row layouts is chosen once, from the bean, at
 * construction: a catalog-count row is added only when totalC is positive, and tablets drop the
 * back row. The base adapter maps positions to view types from that set. inBind fills each type,
 * and a click goes through the ViewHolder to selectItem, which either queues an executor task or
 * changes screen. A thumbnail whose file is missing shows a progress view, and its download is
 * queued.
 */
package com.welterel.icata.android.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.FitImageView;
import com.welterel.icata.android.bean.SearchVolumeBean;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

// 全文検索画面用
public class SearchVolumeAdapter extends AbstractRecyclerAdapter<SearchVolumeBean, SearchVolumeBean.Data, SearchVolumeAdapter.ViewHolder> {
    /**
     * getHeaderSize counts every entry except the last two as a header, so the next-page and data
     * layouts must stay at the end of each array.
     */
    private static final int[] LAYOUTS_3 = new int[] {
            R.layout.common_item_prev,
            R.layout.common_item_catalog,
            R.layout.common_item_number,
            R.layout.common_item_next,
            R.layout.search_volume_item
    };
    private static final int[] LAYOUTS_2 = new int[] {
            R.layout.common_item_prev,
            R.layout.common_item_number,
            R.layout.common_item_next,
            R.layout.search_volume_item
    };
    private static final int[] LAYOUTS_1 = new int[] {
            R.layout.common_item_number,
            R.layout.common_item_next,
            R.layout.search_volume_item
    };
    /**
     * These view-type ids are field initialisers, so they run after the super constructor has
     * already received the layout array chosen by getLayoutArr.
     */
    private final int TYPE_BACK = getLayoutViewType(R.layout.common_item_prev);
    private final int TYPE_CATALOG = getLayoutViewType(R.layout.common_item_catalog);
    private final int TYPE_NUMBER = getLayoutViewType(R.layout.common_item_number);
    private final int TYPE_NEXT = getLayoutViewType(R.layout.common_item_next);
    private final int TYPE_DATA = getLayoutViewType(R.layout.search_volume_item);

    /**
     * One holder class serves every row type. The constructor looks up only the views its viewType
     * needs and leaves the rest null, so inBind must read only the fields of the same type.
     * numSerch points at a different TextView per type: the total count, the header text, the
     * footer text, or the extra-hit count. Every type except the number header gets a click
     * listener.
     */
    public class ViewHolder extends AbstractRecyclerAdapter.ViewHolder implements View.OnClickListener {
        // サムネ(lかrのみの場合があるので2固定)
        final View[] items = new View[2];
        final FitImageView[] images = new FitImageView[2];
        final View[] progresss = new View[2];
        // ヒットワード
        ViewGroup groupView = null;
        // タイトル
        TextView textL = null;
        // ページ / 件数表示
        TextView numSerch = null;

        public ViewHolder(final View v, final int viewType) {
            super(v, viewType);
            if (viewType == TYPE_BACK) {
                v.setOnClickListener(this);
            } else if (viewType == TYPE_CATALOG) {
                numSerch = (TextView) ResUtil.findView(v, R.id.search_vol_page_item_top_count);
                v.setOnClickListener(this);
            } else if (viewType == TYPE_NUMBER) {
                numSerch = (TextView) ResUtil.findView(v, R.id.common_item_header_text);
            } else if (viewType == TYPE_NEXT) {
                numSerch = (TextView) ResUtil.findView(v, R.id.common_item_footer_text);
                v.setOnClickListener(this);
            } else {
                // データ
                items[0] = ResUtil.findView(v, R.id.search_common_item_l);
                items[1] = ResUtil.findView(v, R.id.search_common_item_r);
                images[0] = (FitImageView) ResUtil.findView(v, R.id.search_common_img_l);
                images[1] = (FitImageView) ResUtil.findView(v, R.id.search_common_img_r);
                progresss[0] = ResUtil.findView(v, R.id.search_common_progress_l);
                progresss[1] = ResUtil.findView(v, R.id.search_common_progress_r);

                groupView = (ViewGroup) ResUtil.findView(v, R.id.search_vol_page_item_layout);
                textL = (TextView) ResUtil.findView(v, R.id.search_vol_page_item_title);
                numSerch = (TextView) ResUtil.findView(v, R.id.search_vol_page_item_num);
                v.setOnClickListener(this);
            }
        }

        /*
         * (非 Javadoc)
         * @see android.view.View.OnClickListener#onClick(android.view.View)
         */
        @Override
        public void onClick(View v) {
            // Passes the holder's own view type and position, so selectItem branches on the same
            // type that chose the layout.
            selectItem(getViewType(), getPos());
        }
    }

    // ヘッダーの数
    static private int getHeaderSize(SearchVolumeBean bean) {
        // The header count is the array length minus two. For example, LAYOUTS_3 has five entries,
        // giving three headers (back, catalog, number), and LAYOUTS_1 gives one. A null bean gives
        // zero, matching getLayoutArr's null.
        if (bean == null) return 0;
        return getLayoutArr(bean).length - 2;
    }
    static private int[] getLayoutArr(SearchVolumeBean bean) {
        if (bean == null) return null;
        // A positive totalC selects the set with the catalog row. Otherwise tablets get the set
        // without a back row, and phones keep it.
        if (bean.totalC > 0) {
            return LAYOUTS_3;
        } else {
            if (SysApp.IS_TABLET) {
                return LAYOUTS_1;
            }
            return LAYOUTS_2;
        }
    }

    /**
     * コンストラクタ
     * @param bean
     * @param list
     */
    public SearchVolumeAdapter(SearchVolumeBean bean, List<SearchVolumeBean.Data> list) {
        // Both the header count and the layout set are computed only here, from the bean's state
        // at construction time.
        super(bean, list, getHeaderSize(bean), 1, getLayoutArr(bean));
    }

    /* (非 Javadoc)
     * @see androidx.recyclerview.widget.RecyclerView.Adapter#getItemCount()
     */
    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // An empty result list collapses the adapter to one row, whatever the header count.
        if (getListCount() < 1) {
            return 1; // 検索終了メッセージのみ
        }
        // With no further page, one position is dropped from the end, where the single footer
        // passed to super sits, so the next row is not shown. For example, 3 headers + 10 hits + 1
        // footer = 14 becomes 13.
        if (!getBean().hasNext()) count--;
        return count;
    }

    /* (非 Javadoc)
     * @see com.welterel.icata.android.activity.adapter.AbstractRecyclerAdapter#inCreateVH(android.view.View, int)
     */
    @Override
    SearchVolumeAdapter.ViewHolder inCreateVH(View v, int viewType) {
        return new ViewHolder(v, viewType);
    }

    /* (非 Javadoc)
     * @see com.welterel.icata.android.activity.adapter.AbstractRecyclerAdapter#inBind(com.welterel.icata.android.activity.adapter.AbstractRecyclerAdapter.ViewHolder, int, java.lang.Object)
     */
    @Override
    void inBind(SearchVolumeAdapter.ViewHolder holder, int p, final SearchVolumeBean.Data data) {
        if (holder.getViewType() == TYPE_BACK) {
            /* nop */
        } else if (holder.getViewType() == TYPE_CATALOG) {
            String count = "";
            // A zero or negative totalC leaves the text empty rather than showing 0.
            if (getBean().totalC > 0) {
                count = "" + getBean().totalC; // 総件数
            }
            holder.numSerch.setText(count);
        } else if (holder.getViewType() == TYPE_NUMBER) {
            // The header string is formatted with 1, the bean's sum and its total.
            holder.numSerch.setText(MngApp.getResources().getString(R.string.catalog_list_header, Integer.valueOf(1), Integer.valueOf(getBean().sum), Integer.valueOf(getBean().total)));
        } else if (holder.getViewType() == TYPE_NEXT) {
            // Shows the remaining count (total - sum), capped at 5. Total 23 and sum 20 give 3;
            // total 40 and sum 20 give 5.
            holder.numSerch.setText(MngApp.getResources().getString(R.string.catalog_list_footer, Integer.valueOf(Math.min(5, getBean().total - getBean().sum))));
        } else {
            // 画像を表示する
            setImages(getBean().serviceid, data.pagedisplay, holder.items, holder.images, holder.progresss, data.path, data.iconurl);
            // ヒットワードを生成する(最大5件)
            int n = Math.min(data.word.size(), 5);
            // Holders are recycled, so the previous row's hit-word chips are removed before the
            // new ones are added.
            holder.groupView.removeAllViews();
            for (int i = 0; i < n; i++) {
                // Each hit word is a String array whose non-null parts are joined with no
                // separator. A word of all nulls gives an empty chip.
                String[] str = data.word.get(i);
                String s = "";
                for (String ss : str) {
                    if (ss != null) s += ss;
                }
                ViewGroup item = (ViewGroup) inflate(R.layout.common_item_hitword, holder.groupView, false);
                ((TextView) ResUtil.findView(item, R.id.common_item_hitword_text)).setText(s);
                holder.groupView.addView(item);
            }
            // Passes the full hit count and the number of chips drawn, so the row can note hits
            // beyond the first five.
            setSerchNum(holder.numSerch, data.word.size(), n);
            // num must hold at least two entries. Both go through getPage to form the page part of
            // the title.
            holder.textL.setText(getTitle(data.catalog_name, getPage(data.num[0], data.num[1])));
        }
    }

    /* (非 Javadoc)
     * @see com.welterel.icata.android.activity.adapter.AbstractRecyclerAdapter#selectItem(int, int, java.lang.Object[])
     */
    @Override
    boolean selectItem(int viewType, int pos, Object... param) {
        if (viewType == TYPE_BACK) {
            MngAct.back2Stack();
        } else if (viewType == TYPE_CATALOG) {
            // The catalog row chains the search bean into BeanSVC and calls toFirst on it before
            // the catalog search task is queued.
            BeanUtil.chain(getBean(), BeanSVC);
            BeanSVC.toFirst();
            MngExec.addTask(EnumExecutor.SearchVolCatalog);
        } else if (viewType == TYPE_NUMBER) {
            /* nop */
        } else if (viewType == TYPE_NEXT) {
            // toNext runs before the task is queued with the same bean, so the task receives the
            // advanced state.
            getBean().toNext();
            MngExec.addTask(EnumExecutor.SearchVolPage, getBean());
        } else {
            SearchVolumeBean.Data self = getItemData(pos);
            if (self == null) return false;
            // Stores the tapped hit's index within the list. With three header rows, position 5
            // gives id 2.
            getBean().id = pos - getHeaderNum();
            BeanUtil.print(self);

            // When offline, a tap shows a dialog and counts as handled without queuing anything.
            if (!MngApp.isConnected()) {
                helperDlg().showDlg(EnumDialog.InternetOffline);
                return true;
            } else if (self._duration > 0) {
                // 動画
                BeanUtil.chain(getBean(), BeanMovie);
                // A positive _duration sends the hit to the movie task. project_id and specs are
                // assigned after both chain calls, so they keep these values whatever chain set.
                BeanUtil.chain(self, BeanMovie);
                BeanMovie.project_id = BeanPL.getId();
                BeanMovie.specs      = self.specs;
                MngExec.addTask(EnumExecutor.CatalogMovie);
                BeanUtil.print(BeanMovie);
            } else {
                // 個別データ
                BeanUtil.chain(getBean(), BeanData);
                // Any other hit goes to the data task through the same sequence as the movie
                // branch.
                BeanUtil.chain(self, BeanData);
                BeanData.project_id      = BeanPL.getId();
                BeanData.specs = self.specs;
                MngExec.addTask(EnumExecutor.CatalogData);
                BeanUtil.print(BeanData);
            }
        }
        return true;
    }

    // 画像表示設定
    private void setImages(String serviceid, String pagedisplay, View[] items, FitImageView[] images, View[] progresss, String[] realpath, String[] url) {
        // All five arrays must be non-null and the same length (two here), or nothing is drawn.
        if (null == items || null == images || null == progresss || null == realpath || null == url) return;
        if (images.length != items.length || images.length != progresss.length || images.length != realpath.length || images.length != url.length) return;
        // When pagedisplay is "S", each side stands alone: a side with no path is hidden and its
        // image is centred. Otherwise both sides stay visible, and the left image aligns to its
        // right edge while the right image aligns to its left edge, so the pair meets in the
        // middle.
        boolean lr = "S".equals(pagedisplay);
        for (int position = 0; position < images.length; position++) {
            if (lr) { // 片面LR
                if (realpath[position] == null) items[position].setVisibility(View.GONE);
                else                            items[position].setVisibility(View.VISIBLE);
                images[position].setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                items[position].setVisibility(View.VISIBLE);
                images[position].setScaleType((position == 0) ? ImageView.ScaleType.FIT_END : ImageView.ScaleType.FIT_START);
            }
            // setImage still runs for a hidden side, clearing its image.
            setImage(serviceid, images[position], progresss[position], realpath[position], url[position]);
        }
    }
    // 画像表示設定
    private void setImage(String serviceid, FitImageView image, View progress, String realpath, String icon) {
        if (null == image || null == progress) return;
        // With no path there is nothing to show or fetch. INVISIBLE keeps the progress view's
        // space in the layout.
        if (null == realpath) {
            image.setImagePath(null);
            progress.setVisibility(View.INVISIBLE);
        } else if (FileUtil.isExistFile(realpath)) {
            image.setImagePath(realpath);
            progress.setVisibility(View.INVISIBLE);
            // Asks for a new layout pass so the view re-measures for the image just set.
            image.requestLayout();
        } else {
            // A missing file shows the progress view in place of the image.
            progress.setVisibility(View.VISIBLE);
            image.setImagePath(null);
            // A download is queued only when both the icon URL and the target path are non-empty.
            // The online form of the icon URL is saved to realpath, the same path checked above.
            if (StringUtil.hasLength(icon, realpath)) {
                // アイコンurlをオンライン用に変更してダウンロードする
                String url = AppUtil.url2online(icon);
                MngExec.addTask(EnumExecutor.DownloadFiles, serviceid, url, realpath);
            }
        }
    }

    private String getTitle(String catalog_name, String page) {
        // With no page text, the title is just the catalog name, or an empty string when the name
        // is null.
        if (page == null || page.length() < 1) {
            return (catalog_name == null) ? "" : catalog_name;
        } else {
            return MngApp.getResources().getString(R.string.search_vol_item_title, catalog_name, page);
        }
    }
    private String getPage(String... p) {
        // Null or empty parts are skipped. The first kept part uses search_item_first, and later
        // parts are appended with search_item_next. ("3","4") gives first(3)+next(4), (null,"4")
        // gives first(4), and no parts give "".
        String page = null;
        for (String temp: p) {
            if (temp != null && temp.length() > 0) {
                if (page == null) {
                    page = MngApp.getResources().getString(R.string.search_item_first, temp);
                } else {
                    page += MngApp.getResources().getString(R.string.search_item_next , temp);
                }
            }
        }
        return (page == null) ? "" : page;
    }

    private void setSerchNum(TextView view, int hit, int cnt) {
        // The count is shown only when some hits were not drawn. For example, 8 hits with 5 drawn
        // shows it, while 3 hits with 3 drawn removes the view with GONE.
        if (cnt < hit) {
            view.setText(MngApp.getResources().getString(R.string.search_item_num, Integer.valueOf(hit), Integer.valueOf(cnt)));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
