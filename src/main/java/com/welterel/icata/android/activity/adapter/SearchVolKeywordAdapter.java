/*
 * Shows keyword search results as a paged RecyclerView list of catalog details, with the same
 * back, count and next rows as the catalog search, except that tablets drop the back row. A tap on
 * a data row copies the item into BeanMovie or BeanData, depending on whether it has a duration,
 * and queues the matching task; when offline, it shows a dialog instead. A long press copies the
 * item the same way and opens the catalog info dialog. notifyIconChanged re-binds the row whose
 * thumbnail has just arrived, so that inBind can now read the cached file.
 */
package com.welterel.icata.android.activity.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.CatalogDetailBean;
import com.welterel.icata.android.bean.SearchVolKeywordBean;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.SysApp;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

public class SearchVolKeywordAdapter
    extends AbstractRecyclerAdapter<SearchVolKeywordBean, CatalogDetailBean.Detail, SearchVolKeywordAdapter.ViewHolder>
{
    /**
     * Both arrays end with the footer and data layouts; the back layout is left out of the tablet
     * array.
     */
    private static final int LAYOUTS_2[] = new int[] {
        R.layout.common_item_prev, R.layout.common_item_number, R.layout.common_item_next,
        R.layout.catalog_list_item
    };
    private static final int LAYOUTS_1[] = new int[] {
        R.layout.common_item_number, R.layout.common_item_next,
        R.layout.catalog_list_item
    };

    private final int TYPE_BACK = getLayoutViewType(R.layout.common_item_prev);
    private final int TYPE_NUMBER = getLayoutViewType(R.layout.common_item_number);
    private final int TYPE_NEXT = getLayoutViewType(R.layout.common_item_next);
    private final int TYPE_DATA = getLayoutViewType(R.layout.catalog_list_item);
    /**
     * The header count is the layout count minus the footer and data layouts: 4 − 2 = 2 on phones
     * (back and count rows) and 3 − 2 = 1 on tablets. A null bean gives 0 headers and a null
     * layout array.
     */
    private static int getHeaderSize(SearchVolKeywordBean bean) {
        if (bean == null) return 0;
        return getLayoutArr(bean).length - 2;
    }
    private static int[] getLayoutArr(SearchVolKeywordBean bean) {
        if (bean == null) return null;
        return SysApp.IS_TABLET ? LAYOUTS_1 : LAYOUTS_2;
    }

    public SearchVolKeywordAdapter(SearchVolKeywordBean bean, List<CatalogDetailBean.Detail> data) {
        super(bean, data, getHeaderSize(bean), 1, getLayoutArr(bean));
    }

    /**
     * ページャーを実装するため、条件によって最後から2本目をそのまま返す。
     **/
    @Override
    public int getItemCount() {
        final int size = super.getItemCount();
        // An empty list always shows one row. Otherwise, when there is no next page, the final row
        // is dropped from the count.
        if (getListCount() < 1) {return 1;}
        // ※"空文字列"を表す１項目が継承元のリスト処理によって再現されるので、ここでそれを打ち消す。イメージとしてheader/footerがない分を打ち消す。
        else return !getBean().hasNext() ? size - 1 : size;
    }

    /** 項目のリスナー指定などの初期化処理。**/
    ViewHolder inCreateVH(View v, int viewType) {return new ViewHolder(v, viewType);}

    /** 各項目のインタラクションと表示値の処理。**/
    void inBind(ViewHolder holder, int position, CatalogDetailBean.Detail dat) {
        if (holder.getViewType() == TYPE_BACK) {
        }
        else if (holder.getViewType() == TYPE_NUMBER) {
            holder.catalogName.setText(
                MngApp.getString(R.string.catalog_list_header, 1, getBean().sum, getBean().total));
        }
        else if (holder.getViewType() == TYPE_NEXT) {
            holder.catalogName.setText(
                MngApp.getString(R.string.catalog_list_footer, getBean().countNext()));
        }
        else {
            // There are three thumbnail states: a cached file is shown at once; a known icon URL
            // shows the progress view and queues a download when a target path exists; no URL
            // leaves the image blank with the progress view hidden.
            if (FileUtil.isExistFile(dat._file)) {
                holder.imageView.setImageBitmap(BitmapFactory.decodeFile(dat._file));
                holder.progress.setVisibility(View.INVISIBLE);
                holder.imageView.requestLayout();
            }
            else {
                if (StringUtil.hasLength(dat.pageiconuri)) {
                    if (StringUtil.hasLength(dat.pageiconuri, dat._file)) {
                        MngExec.addTask(EnumExecutor.DownloadFiles
                            , getBean().serviceid
                            , AppUtil.url2online(dat.pageiconuri)
                            , dat._file
                        );
                    }
                    holder.imageView.setImageBitmap(null);
                    holder.progress.setVisibility(View.VISIBLE);
                }
                else {
                    holder.imageView.setImageBitmap(null);
                    holder.progress.setVisibility(View.INVISIBLE);
                }
            }
            holder.catalogName.setText(dat.name);
            holder.catalogSpec.setText(dat._listdisplay);

            // A positive duration marks a movie. INVISIBLE rather than GONE keeps the row layout
            // the same for non-movie rows.
            if (dat._duration > 0) {
                holder.movieDuration.setVisibility(View.VISIBLE);
                holder.movieDuration.setText(AppUtil.duration2str(dat._duration));
            } else {
                holder.movieDuration.setVisibility(View.INVISIBLE);
            }
        }
    }

    /** 項目をタップ
     * @param viewType 機能選択による、タイプの指定
     * @param position 項目位置
     * @return true: handled / false: continue
     **/
    boolean selectItem(int viewType, int position, Object... args) {
        if (viewType == TYPE_BACK) {MngAct.back2Stack();}
        else if (viewType == TYPE_NUMBER) {}
        else if (viewType == TYPE_NEXT) {
            getBean().toNext();
            MngExec.addTask(EnumExecutor.SearchVolKeyword);
        }
        else {
            // The shared beans are filled before the connection check, so they are already set
            // even when the offline dialog is shown instead.
            CatalogDetailBean.Detail dat = setItem2Bean(position);
            if (dat == null)  return false;
            // NW接続断
            if (!MngApp.isConnected()) {helperDlg().showDlg(EnumDialog.InternetOffline);}
            else {
                // A positive duration opens the movie screen task; anything else opens the data
                // task.
                if (dat._duration > 0) {MngExec.addTask(EnumExecutor.CatalogMovie);}
                else {MngExec.addTask(EnumExecutor.CatalogData);}
            }
        }
        return true;
    }

    /** 項目を長押し
     * @param viewType 機能選択による、タイプの指定
     * @param position 項目位置
     * @return true: handled / false: continue
     **/
    @Override
    boolean checkItem(int viewType, int position, Object... args) {
        LogD("  <SearchVolKeywordAdapter> checkItem() : （" + viewType + "," + position + "）<<<");
        // Long presses on any row except a data row are reported as unhandled.
        if (viewType != TYPE_DATA) return false;

        else {
            CatalogDetailBean.Detail dat = setItem2Bean(position);
            if (dat == null) return false;

            // BeanCL.id is reset to -1 before the catalog info dialog opens.
            BeanCL.id = -1;
            // カタログ情報ダイアログを表示
            helperDlg().showDlg(EnumDialog.CatalogInfo);
            return true;
        }
    }

    private CatalogDetailBean.Detail setItem2Bean(int position) {
        LogD("  setItem2Bean(" + position + ")");
        // Positions inside the header rows return null, so callers treat those taps as unhandled.
        if (position < getHeaderNum()) return null;

        // The adapter position becomes a list index; for example, position 5 with 2 header rows
        // gives id 3. The item is then taken from getBean().getLastItem(), not from the adapter's
        // own list.
        getBean().id = position - getHeaderNum();
        CatalogDetailBean.Detail dat = getBean().getLastItem();
        if (dat == null) return null;
        BeanUtil.print(dat);

        // Movie items fill BeanMovie from the detail. Other items chain the search bean into
        // BeanData first and the detail second, then set the project id, specs and extra.
        if (dat._duration > 0) {
            // Beanに値をセット
            BeanUtil.chain(dat, BeanMovie);
            BeanMovie.project_id = BeanPL.getId();
            BeanMovie.specs = dat.specs;
            BeanUtil.print(BeanMovie);
        } else {
            // ０．コンテンツ遷移
            BeanUtil.chain(getBean(), BeanData);
            BeanUtil.chain(dat, BeanData);
            BeanData.project_id = BeanPL.getId();
            BeanData.specs = dat.specs;
            BeanData.extra = dat._extra;
            BeanUtil.print(BeanData);
        }
        return dat;
    }

    /** サムネイルファイルの更新・repaint
     **/
    public void notifyIconChanged(String filePath) {
        // Nothing happens for a null path or an empty list.
        if (filePath == null) return;
        if (getListCount() < 1) return;

        for (int inx = 0; inx < getListCount(); inx++) {
            CatalogDetailBean.Detail dat = getList().get(inx);
            // A row matches when the file path starts with its icon URL. Only the first match is
            // refreshed, and its list index is shifted by the header count; for example, index 4
            // with 2 headers refreshes position 6.
            if (StringUtil.hasLength(dat.pageiconuri) && filePath.startsWith(dat.pageiconuri)) {
                LogD(" notifyIconChanged(" + inx + ")：" + filePath + "<<");
                notifyItemChanged(inx + getHeaderNum());
                break;
            }
        }
    }

    /** 各項目のリスナーと項目の初期化処理。
     **/
    public class ViewHolder extends AbstractRecyclerAdapter.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener
    {
        /**
         * Only the fields for the holder's type are filled; header and footer rows use catalogName
         * for their single text view.
         */
        private ImageView imageView = null;
        private TextView catalogName = null;
        private TextView movieDuration = null; //ムービー再生時間
        private TextView catalogSpec = null;

        private View progress = null;

        public ViewHolder(View v, int viewType) {
            super(v, viewType);
            // Data rows get both click and long-click listeners. Number rows get neither, and back
            // and next rows get only the click listener.
            if (viewType == TYPE_BACK) {
                v.setOnClickListener(this);
            } else if (viewType == TYPE_NUMBER) {
                catalogName = ResUtil.findView(v, R.id.common_item_header_text);
            } else if (viewType == TYPE_NEXT) {
                catalogName = ResUtil.findView(v, R.id.common_item_footer_text);
                v.setOnClickListener(this);
            } else {
                imageView = ResUtil.findView(v, R.id.catalog_list_item_image);
                catalogName = ResUtil.findView(v, R.id.catalog_list_item_up);
                movieDuration = ResUtil.findView(v, R.id.catalog_list_item_duration);
                catalogSpec = ResUtil.findView(v, R.id.catalog_list_item_down);
                progress = ResUtil.findView(v, R.id.catalog_list_item_progress);

                v.setOnClickListener(this);
                v.setOnLongClickListener(this);
            }
        }

        public void onClick(View v) {SearchVolKeywordAdapter.this.selectItem(getViewType(), getPos());}

        /** 項目長押し。
         * Requester: リストの項目長押し
         **/
        public boolean onLongClick(View v) {
            // The result of checkItem becomes the long-click result, so true consumes the press
            // and false lets it continue.
            return SearchVolKeywordAdapter.this.checkItem(getViewType(), getPos());
        }
    }
}
