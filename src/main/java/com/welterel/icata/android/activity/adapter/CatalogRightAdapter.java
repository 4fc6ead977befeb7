/*
 * Shows catalog items in a RecyclerView, usually a grid, with one trailing next-page row and no
 * leading rows. Rows are bound and handled according to their data, not their view type: an entry
 * that is null or has no catalogid is treated as the next-page row. That row spans every grid
 * column and, when tapped, advances BeanCL and queues a CatalogList load. Item rows show an icon,
 * name, detail and duration. A tap or long press copies the item into BeanMovie or BeanData
 * through setItem2Bean, then queues a task or opens the info dialog.
 */
package com.welterel.icata.android.activity.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.CatalogListBean;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

/**
 * 目次リスト(右)アダプター
 */
public class CatalogRightAdapter extends AbstractRecyclerAdapter<CatalogListBean, CatalogListBean.Data, CatalogRightAdapter.ViewHolder> {

    /** リスト表示タイプ */
    private final int TYPE_NEXT = getLayoutViewType(R.layout.catalog_right_next);
    /**
     * TYPE_DATA is declared, but the holder constructor tests only TYPE_NEXT, and every other type
     * is set up as an item row.
     */
    private final int TYPE_DATA = getLayoutViewType(R.layout.catalog_right_item);

    /** コンストラクタ */
    public CatalogRightAdapter(CatalogListBean bean, List<CatalogListBean.Data> list) {
        // Items start at adapter position 0, which is why setItem2Bean uses the position as the
        // list index.
        super(bean, list,
                0, 1,
                R.layout.catalog_right_next,
                R.layout.catalog_right_item);
    }

    /** 表示項目数の登録 【処理】次ページが無い場合はフッダを除いた数を返す */
    @Override
    public int getItemCount() {
        // Without a next page, the trailing next-page row is dropped from the count, so 11 becomes
        // 10.
        int number = super.getItemCount();
        if (getBean().hasNext() == false) {
            number -= 1;
        }
        return number;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        LogD(" onAttachedToRecyclerView() ... " + recyclerView + "<<");
        // Span sizes are set only under a GridLayoutManager; other layout managers keep their
        // defaults.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) recyclerView.getLayoutManager();
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The lookup reads the adapter's current data on each call, so the footer span
                    // follows the data.
                    return CatalogRightAdapter.this.getSpanSize(glm, position);
                }
            });
        }
    }

    /** ViewHolder生成 */
    @Override
    ViewHolder inCreateVH(View view, int position) {
        // The second argument is passed on as the holder's view type.
        return new ViewHolder(view, position);
    }

    /** ViewHolder用バインド処理 */
    @Override
    void inBind(ViewHolder vh, int relpos, CatalogListBean.Data data) {
        // A null entry or one without a catalogid is bound as the next-page row, showing the count
        // from BeanCL.countNext.
        if ((data == null) || (data.catalogid == null)) {
            vh.catalogName.setText(MngApp.getString(R.string.catalog_list_footer, BeanCL.countNext()));

        } else {
            // A cached icon file is shown at once, and the spinner is hidden.
            if (FileUtil.isExistFile(data._file)) {
                vh.imageView.setImageBitmap(BitmapFactory.decodeFile(data._file));
                vh.progress.setVisibility(View.INVISIBLE);
                vh.imageView.requestLayout();
            } else if (StringUtil.hasLength(data.pageiconuri) == true) {
                // A download is queued only when both the URI and the file path have length.
                if (StringUtil.hasLength(data.pageiconuri, data._file) == true) {
                    MngExec.addTask(EnumExecutor.DownloadFiles,
                            getBean().serviceid, AppUtil.url2online(data.pageiconuri), data._file);
                }
                // The bitmap is cleared so a recycled holder does not show another item's image
                // while the spinner runs.
                vh.imageView.setImageBitmap(null);
                vh.progress.setVisibility(View.VISIBLE);
            } else {
                vh.imageView.setImageBitmap(null);
                vh.progress.setVisibility(View.INVISIBLE);
            }

            vh.catalogName.setText(data.name);
            vh.catalogSpec.setText(data._listdisplay);
            // The duration label is shown only for positive durations; INVISIBLE keeps its space.
            if (data._duration > 0) {
                vh.movieDuration.setVisibility(View.VISIBLE);
                vh.movieDuration.setText(AppUtil.duration2str(data._duration));
            } else {
                vh.movieDuration.setVisibility(View.INVISIBLE);
            }
        }
    }

    /** エクスプローラ クリックイベント */
    @Override
    boolean selectItem(int viewType, final int pos, Object... ext) {
        // The row kind is decided from its data, and viewType is not used.
        CatalogListBean.Data data = getItemData(pos);
        if ((data == null) || (data.catalogid == null)) {
            BeanCL.toNext();
            // A CatalogList load is queued only when MngExec does not report one and sum is below
            // total, so repeated taps do not queue duplicates.
            if ((MngExec.isEnum(EnumExecutor.CatalogList) == false) &&
                    (BeanCL.sum < BeanCL.total)) {
                MngExec.addTask(EnumExecutor.CatalogList);
            }
        } else {
            // When offline, the dialog is shown and no bean is filled.
            if (MngApp.isConnected() == false) {
                helperDlg().showDlg(EnumDialog.InternetOffline);

            } else {
                // The beans are filled before the task is queued; a movie task goes with a
                // positive duration and a data task with any other.
                data = setItem2Bean(pos);
                if (data != null) {
                    if (data._duration > 0) {
                        MngExec.addTask(EnumExecutor.CatalogMovie);
                    } else {
                        MngExec.addTask(EnumExecutor.CatalogData);
                    }
                }
            }
        }
        // Every tap is reported as handled.
        return true;
    }

    /** エクスプローラ チェックイベント */
    @Override
    boolean checkItem(int viewType, final int pos, Object... ext) {
        final CatalogListBean.Data data = getItemData(pos);
        // Long presses on the next-page row are not consumed.
        if ((data == null) || (data.catalogid == null)) {
            return false;
        }
        // The item was already checked, so only the bean filling of this call is needed, and its
        // return value is ignored.
        setItem2Bean(pos);
        helperDlg().showDlg(EnumDialog.CatalogInfo);
        return true;
    }

    /** グリッドの列幅 (フッダは全列を使用) */
    private int getSpanSize(GridLayoutManager glm, int pos) {
        // Without a layout manager, a single column is used.
        if (glm == null) return 1;
        CatalogListBean.Data data = this.getItemData(pos);
        LogD("  getSpanSize()[" + pos + "] position : " + pos + "<<");
        LogD("  getSpanSize()[" + pos + "] columns  : " + glm.getSpanCount() + "<<");
        if (data != null) LogD("  getSpanSize()[" + pos + "] data.catalogid : " + data.catalogid + "<<");
        // The next-page row takes every column, so with 3 columns it gets span 3 and each item
        // gets 1.
        if ((data == null) || (data.catalogid == null)) {
            return glm.getSpanCount();
        } else {
            return 1;
        }
    }

    /** データ関係付け */
    private CatalogListBean.Data setItem2Bean(int pos) {
        LogD("  setItem2Bean(" + pos + ")");
        // A negative position, such as one from a holder that is not yet placed, yields null
        // before BeanCL.id is touched.
        if (pos < 0) return null;
        // No header offset applies here, so the adapter position is the list index.
        BeanCL.id = pos;

        CatalogListBean.Data data = getItemData(BeanCL.id);
        if ((data == null) || (data.catalogid == null)) {
            return null;
        }
        BeanUtil.print(data);
        // Items with a positive duration fill BeanMovie; all others fill BeanData.
        if (data._duration > 0) {
            BeanUtil.chain(data, BeanMovie);
            BeanMovie.project_id = BeanPL.getId();
            BeanUtil.print(BeanMovie);
        } else {
            // BeanCL is chained into BeanData before the item, so the item's chain call comes
            // last.
            BeanUtil.chain(BeanCL, BeanData);
            BeanUtil.chain(data, BeanData);
            BeanData.project_id = BeanPL.getId();
            BeanData.extra = data._extra;
            BeanUtil.print(BeanData);
        }
        return data;
    }


    /** カタログアイテム用のViewHolder */
    public class ViewHolder extends AbstractRecyclerAdapter.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {

        /** アイテムリソース */
        private ImageView imageView = null;
        /** アイテムタイトル */
        private TextView catalogName = null;
        /** 動画再生時間 */
        private TextView movieDuration = null;
        /** アイテム詳細 */
        private TextView catalogSpec = null;
        /** プログレスリソース */
        private View progress = null;

        /**
         * Next-page rows look up only their text view; every other type is set up as an item row
         * with click and long-press listeners.
         */
        public ViewHolder(View v, int viewType) {
            super(v, viewType);

            if (viewType == TYPE_NEXT) {
                catalogName = (TextView) ResUtil.findView(v, R.id.catalog_right_next_text);
                v.setOnClickListener(this);

            } else {
                imageView = (ImageView) ResUtil.findView(v, R.id.catalog_list_item_image);
                catalogName = (TextView) ResUtil.findView(v, R.id.catalog_list_item_up);
                movieDuration = (TextView) ResUtil.findView(v, R.id.catalog_list_item_duration);
                catalogSpec = (TextView) ResUtil.findView(v, R.id.catalog_list_item_down);
                progress = ResUtil.findView(v, R.id.catalog_list_item_progress);

                v.setOnClickListener(this);
                v.setOnLongClickListener(this);
            }
        }

        /**
         * Taps pass the holder's view type and position to selectItem.
         */
        @Override
        public void onClick(View view) {
            CatalogRightAdapter.this.selectItem(getViewType(), getPos());
        }

        /**
         * The long press result comes from checkItem, which is false for the next-page row.
         */
        @Override
        public boolean onLongClick(View view) {
            return CatalogRightAdapter.this.checkItem(getViewType(), getPos());
        }
    }
}
