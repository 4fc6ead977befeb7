/*
 * Shows catalog items in a RecyclerView, together with a back row, a count row and a next-page
 * row, each told apart by its layout's view type. inBind fills each row from the CatalogListBean
 * and the item, and queues an icon download when the image file is not yet on disk. ViewHolder
 * sends taps to selectItem and long presses to checkItem. Before a task is queued or the info
 * dialog opens, setItem2Bean copies the tapped item into BeanMovie or BeanData. Tapping the
 * next-page row advances BeanCL and queues a CatalogList load, and notifyIconChanged redraws the
 * row whose icon has arrived.
 */
package com.welterel.icata.android.activity.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 目次リストアダプター
 */
public class CatalogListAdapter extends AbstractRecyclerAdapter<CatalogListBean, CatalogListBean.Data, CatalogListAdapter.ViewHolder> {

    /** リスト表示タイプ */
    private final int TYPE_BACK = getLayoutViewType(R.layout.common_item_prev);
    /**
     * These view type ids are compared in inBind, selectItem and ViewHolder to decide how a row is
     * bound and handled.
     */
    private final int TYPE_NUMBER = getLayoutViewType(R.layout.common_item_number);
    private final int TYPE_NEXT = getLayoutViewType(R.layout.common_item_next);
    private final int TYPE_DATA = getLayoutViewType(R.layout.catalog_list_item);

    /** コンストラクタ */
    public CatalogListAdapter(CatalogListBean bean, List<CatalogListBean.Data> list) {
        super(bean, list,
                2, 1,
                R.layout.common_item_prev,
                R.layout.common_item_number,
                R.layout.common_item_next,
                R.layout.catalog_list_item);
    }

    /** 表示項目数の登録 【処理】次ページが無い場合はフッダを除いた数を返す */
    @Override
    public int getItemCount() {
        // When there is no next page, the count drops the trailing next-page row, so a base count
        // of 13 becomes 12.
        int number = super.getItemCount();
        if (getBean().hasNext() == false) {
            number -= 1;
        }
        return number;
    }

    /** ViewHolder生成 */
    @Override
    ViewHolder inCreateVH(View view, int position) {
        // The second argument is passed on as the holder's view type, which decides which child
        // views are looked up.
        return new ViewHolder(view, position);
    }

    /** ViewHolder用バインド処理 */
    @Override
    void inBind(ViewHolder vh, int relpos, CatalogListBean.Data data) {
        // The back row has nothing to bind; its layout is static and only its click is handled.
        if (vh.getViewType() == TYPE_BACK) {

        } else if (vh.getViewType() == TYPE_NUMBER) {
            // The first format argument is 1 when any items are loaded and 0 otherwise; for
            // example sum 20 and total 50 give 1, 20, 50, while sum 0 gives 0, 0, total.
            int b = ((BeanCL.sum > 0) ? 1 : 0);
            vh.catalogName.setText(MngApp.getResources().getString(
                    R.string.catalog_list_header, b, BeanCL.sum, BeanCL.total));

        } else if (vh.getViewType() == TYPE_NEXT) {
            vh.catalogName.setText(MngApp.getResources().getString(
                    R.string.catalog_list_footer, BeanCL.countNext()));

        } else {
            // A cached file is decoded and shown directly, and the spinner is hidden.
            if (FileUtil.isExistFile(data._file)) {
                vh.imageView.setImageBitmap(BitmapFactory.decodeFile(data._file));
                vh.progress.setVisibility(View.INVISIBLE);
                vh.imageView.requestLayout();
            } else if (StringUtil.hasLength(data.pageiconuri) == true) {
                // A download is queued only when both the icon URI and the target file path have
                // length; without a path there would be nowhere to save the file.
                if (StringUtil.hasLength(data.pageiconuri, data._file) == true) {
                    MngExec.addTask(EnumExecutor.DownloadFiles,
                            getBean().serviceid, AppUtil.url2online(data.pageiconuri), data._file);
                }
                // The image is cleared because a recycled holder may still show an earlier item's
                // bitmap, and the spinner stays visible until notifyIconChanged rebinds the row.
                vh.imageView.setImageBitmap(null);
                vh.progress.setVisibility(View.VISIBLE);
            } else {
                // With no icon URI, the row shows no image and no spinner.
                vh.imageView.setImageBitmap(null);
                vh.progress.setVisibility(View.INVISIBLE);
            }

            vh.catalogName.setText(data.name);
            vh.catalogSpec.setText(data._listdisplay);
            // Only items with a positive duration show the duration label; INVISIBLE keeps the
            // label's space in the layout.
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
    boolean selectItem(int viewType, int pos, Object... ext) {
        if (viewType == TYPE_BACK) {
            // The back row acts like the back key.
            MngAct.back2Key();

        } else if (viewType == TYPE_NUMBER) {

        } else if (viewType == TYPE_NEXT) {
            // BeanCL moves to the next page first, so its state already reflects the request
            // before a load is queued.
            BeanCL.toNext();
            LogD("  <CatalogList> selectItem() : バックグラウンド処理開始（" + BeanCL.next + "）<<<");
            // A new CatalogList task is queued only when MngExec does not report one and fewer
            // items are loaded than the total; repeated taps therefore do not stack loads.
            if ((MngExec.isEnum(EnumExecutor.CatalogList) == false) &&
                    (BeanCL.sum < BeanCL.total)) {
                MngExec.addTask(EnumExecutor.CatalogList);
            }
        } else {
            // When offline, the dialog is shown and the item is not loaded into any bean.
            if (MngApp.isConnected() == false) {
                helperDlg().showDlg(EnumDialog.InternetOffline);

            } else {
                // setItem2Bean fills BeanMovie or BeanData before the task is queued; a null
                // result from a header position or an item without a catalogid queues nothing.
                CatalogListBean.Data data = setItem2Bean(pos);
                if (data != null) {
                    if (data._duration > 0) {
                        MngExec.addTask(EnumExecutor.CatalogMovie);
                    } else {
                        MngExec.addTask(EnumExecutor.CatalogData);
                    }
                }
            }
        }
        // Every tap is reported as handled, whatever the row type.
        return true;
    }

    /** エクスプローラ チェックイベント */
    @Override
    boolean checkItem(int viewType, int pos, Object... ext) {
        LogD("  <CatalogList> checkItem() : （" + viewType + "," + pos + "）<<<");
        // Only item rows react to a long press; returning false leaves the event unconsumed.
        if (viewType != TYPE_DATA) return false;

        CatalogListBean.Data data = setItem2Bean(pos);
        if (data == null) return false;

        // The beans are filled by setItem2Bean before the info dialog opens.
        helperDlg().showDlg(EnumDialog.CatalogInfo);
        return true;
    }

    /** アイコン更新イベント */
    public void notifyIconChanged(String uri) {
        // A null URI or an empty list leaves the method with no refresh.
        if ((uri == null) || (getListCount() < 1)) return;

        for (int pos = 0; pos < getListCount(); pos++) {
            String iconUri = getList().get(pos).pageiconuri;
            // An item matches when its icon URI is a non-empty prefix of the arrived URI; only the
            // first match is refreshed.
            if (StringUtil.hasLength(iconUri) && uri.startsWith(iconUri) == true) {
                LogD(" notifyIconChanged(" + pos + ")：" + uri + "<<");
                // The list index is shifted by the header count to get the adapter position, so
                // with 2 headers list item 3 is position 5.
                notifyItemChanged(pos + getHeaderNum());
                return;
            }
        }
    }

    /** データ関係付け */
    private CatalogListBean.Data setItem2Bean(int pos) {
        LogD("  setItem2Bean(" + pos + ")");
        // Header positions carry no item, so null is returned and BeanCL.id is left unchanged.
        if (pos < getHeaderNum()) return null;
        // BeanCL.id takes the list index, for example position 5 with 2 headers gives 3, and
        // getLastItem then reads the item from BeanCL.
        BeanCL.id = pos - getHeaderNum();

        CatalogListBean.Data data = BeanCL.getLastItem();
        if ((data == null) || (data.catalogid == null)) {
            return null;
        }
        BeanUtil.print(data);
        if (data._duration > 0) {
            // Items with a positive duration go into BeanMovie; all others go into BeanData.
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
         * Only the child views of this row's layout are looked up, so fields for other row types
         * stay null, and inBind touches only the fields that match the type.
         */
        public ViewHolder(View v, int viewType) {
            super(v, viewType);

            if (viewType == TYPE_BACK) {
                v.setOnClickListener(this);

            } else if (viewType == TYPE_NUMBER) {
                // The count row gets no listeners, so taps on it never reach selectItem.
                catalogName = (TextView) ResUtil.findView(v, R.id.common_item_header_text);

            } else if (viewType == TYPE_NEXT) {
                catalogName = (TextView) ResUtil.findView(v, R.id.common_item_footer_text);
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
         * Taps pass this holder's view type and position to the adapter's selectItem.
         */
        @Override
        public void onClick(View view) {
            CatalogListAdapter.this.selectItem(getViewType(), getPos());
        }

        /**
         * The long press result is whatever checkItem returns, so non-item rows return false.
         */
        @Override
        public boolean onLongClick(View view) {
            return CatalogListAdapter.this.checkItem(getViewType(), getPos());
        }
    }
}
