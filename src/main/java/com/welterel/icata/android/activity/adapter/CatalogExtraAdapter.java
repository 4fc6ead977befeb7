/*
 * Shows a catalog's extra content, web pages and movies, as a grid of thumbnail rows broken up by
 * title rows. An entry's idx decides its role: 0 or more is a content row, -1 is the movie heading
 * and any other negative value is the link heading. getItemViewType, inBind and getSpanSize all
 * branch on it. Content rows load a thumbnail from a local file or queue its download. A tap opens
 * the link or movie unless the download check shows a dialog, and then logs the opening.
 */
package com.welterel.icata.android.activity.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogGroupBean;
import com.welterel.icata.android.def.EnumAttrKey;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;

public class CatalogExtraAdapter extends AbstractRecyclerAdapter<CatalogGroupBean, Beans.Extra, CatalogExtraAdapter.ViewHolder> {

    // -------------------------------------------------------------------------------------------------------------
    // CONST & STATIC params
    // -------------------------------------------------------------------------------------------------------------
    private final int TYPE_ITEM = getLayoutViewType(R.layout.catalog_extra_item);
    /**
     * View type values for content rows and title rows, picked per position by getItemViewType.
     */
    private final int TYPE_TITLE = getLayoutViewType(R.layout.catalog_extra_title);

    // -------------------------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    // -------------------------------------------------------------------------------------------------------------
    /**
     * コンストラクタ
     *
     * @param bean  カタロググループ Bean
     * @param items 表示する資料一覧
     */
    public CatalogExtraAdapter(CatalogGroupBean bean, Beans.Extra[] items) {
        super(bean, items,
                0, 0,
                R.layout.catalog_extra_item, R.layout.catalog_extra_title);
    }

    /**
     * グリッドレイアウトの項目ごとの列幅を設定する
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView v) {
        // The span lookup is installed only for a GridLayoutManager; with any other manager no
        // lookup is set.
        if (v.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) v.getLayoutManager();

            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Delegates to getSpanSize so headings can stretch across the whole row.
                    return CatalogExtraAdapter.this.getSpanSize(glm, position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(final int position) {
        final Beans.Extra data = getItemData(position);

        // A missing entry is treated as a title row.
        return (data != null && 0 <= data.idx) ? TYPE_ITEM : TYPE_TITLE;
    }

    /**
     * ViewHolder インスタンス生成
     *
     * @param v ViewHolder コンストラクタ生成に渡す View
     * @return ViewHolder インスタンス
     */
    @Override
    ViewHolder inCreateVH(final View v, final int viewType) {
        return new ViewHolder(v, viewType);
    }

    /**
     * ViewHolder データ設定
     *
     * @param vh       ViewHolder インスタンス
     * @param position 項目位置
     * @param data     項目データ
     */
    @Override
    void inBind(final ViewHolder vh, final int position, final Beans.Extra data) {
        // A position without data leaves the holder as it was.
        if (data == null) return ;

        if (0 <= data.idx) {
            // Content row: setGrid shows the thumbnail or a placeholder icon, and null title and
            // comment become empty strings so reused rows do not keep old text.
            setGrid(vh.image, vh.icon, data.file, data.icon, data.type);

            vh.textTitle.setText((data.title != null) ? data.title : "");
            vh.textComment.setText((data.comment != null) ? data.comment : "");
            vh.textPage.setText(data.page.pagename);
        } else
        if (data.idx == -1) { // 動画
            // Heading rows set only their title: idx -1 gives the movie list heading, and any
            // other negative idx gives the link list heading.
            vh.textTitle.setText(R.string.movie_list);
        } else { // リンク
            vh.textTitle.setText(R.string.link_list);
        }
    }

    //
    // CatalogExtraAdapter.ViewHolder
    //
    public class ViewHolder extends AbstractRecyclerAdapter.ViewHolder implements View.OnClickListener {

        // -------------------------------------------------------------------------------------------------------------
        // WIDGETS & RESOURCE
        // -------------------------------------------------------------------------------------------------------------
        private ImageView image;
        private ImageView icon;
        private final TextView textTitle;
        private TextView textComment;
        private TextView textPage;

        public ViewHolder(View v, int viewType) {
            super(v, viewType);

            // View type 0 gets the image, icon and three text views plus the click listener; any
            // other type finds only the heading title and gets no listener, so taps on it do
            // nothing. textTitle is final and is assigned in both branches.
            if (viewType == 0) {
                image = (ImageView) ResUtil.findView(v, R.id.catalog_extra_item_image);
                icon = (ImageView) ResUtil.findView(v, R.id.catalog_extra_item_icon);

                textTitle = (TextView) ResUtil.findView(v, R.id.catalog_extra_item_title);
                textComment = (TextView) ResUtil.findView(v, R.id.catalog_extra_item_comment);
                textPage = (TextView) ResUtil.findView(v, R.id.catalog_extra_item_page);

                v.setOnClickListener(this);

            } else {
                textTitle = (TextView) ResUtil.findView(v, R.id.catalog_extra_title_text);
            }
        }

        // -------------------------------------------------------------------------------------------------------------
        // INTERFACE : View.OnClickListener
        // -------------------------------------------------------------------------------------------------------------
        @Override
        public void onClick(View v) {
            CatalogExtraAdapter.this.selectItem(getViewType(), getPos());
            CatalogExtraAdapter.this.LogD(" " + getPos() + ") onClick (" + v + ") getLayoutPosition() : " + getLayoutPosition() + "<<");
        }
    }

    //
    // ユーザ選択
    //
    @Override
    boolean selectItem(int viewType, int pos, Object... args) {
        final Beans.Extra data = getItemData(pos);

        // A null entry returns false with no action; otherwise the method returns true even when a
        // dialog stopped the opening.
        if (data == null) return false;

        boolean doPush = false; // ユーザアクション履歴記録フラグ

        // extrapage entries open data.content as a URI, and all other types open a movie from _url
        // and videoid; in both cases checkLocallistDialog runs first, and the content opens only
        // when it returns false.
        if (EnumAttrKey.extrapage.In(data.type)) {
            if (!getBean().helperDownload
                    .checkLocallistDialog(R.string.download_updated_link,
                            R.string.download_deleted_link, R.string.download_offline_link)) {
                MngAct.next2Uri(data.content);
                doPush = true;
            }
        } else {
            if (!getBean().helperDownload
                    .checkLocallistDialog(R.string.download_updated_movie,
                            R.string.download_deleted_movie, R.string.download_offline_movie)) {
                MngAct.next2Movie(data._url, data.videoid);
                doPush = true;
            }
        }

        // Only an actual opening is logged, with the current BeanData ids plus the entry's groupid
        // and content.
        if (doPush) {
            // 資料を開いた操作を記録する
            BeanLog.add(EnumLog.OpenExtraContent4list,
                    BeanData.serviceid, BeanData.volumeid, BeanData.catalogid,
                    data.groupid, data.content);
        }

        return true;
    }

    //
    // グリッドの列幅を設定 (見出しは全列、それ以外は 1 列)
    //
    private int getSpanSize(GridLayoutManager sglm, int pos) {
        // Without a manager every row takes one column.
        if (sglm == null) {
            return 1;
        }

        final Beans.Extra data = getItemData(pos);

        // A heading spans the full grid, e.g. all 3 columns of a 3-column grid; content rows and
        // missing entries take 1.
        if (data != null && data.idx < 0) {
            return sglm.getSpanCount();
        }

        return 1;
    }

    private boolean setGrid(ImageView image, ImageView icon, String file, String link, String type) {
        LogD(" setGrid() img   :" + image + "<<");
        LogD(" setGrid() icon  :" + icon + "<<");
        LogD(" setGrid() path  :" + file + "<<");
        LogD(" setGrid() url   :" + link + "<<");
        LogD(" setGrid() type  :" + type + "<<");

        // Heading holders have no image view, so nothing is drawn and true is returned.
        if (image == null) return true;

        // With no file path both views are cleared and the icon is hidden.
        if (file == null) {
                image.setImageBitmap(null);
                icon.setVisibility(View.INVISIBLE);
                icon.setImageBitmap(null);

            return true;
        }

        // A file on disk is decoded and shown, and the placeholder icon is hidden and cleared;
        // true means the thumbnail is present.
        if (FileUtil.isExistFile(file)) {
            image.setImageBitmap(BitmapFactory.decodeFile(file));
            icon.setVisibility(View.INVISIBLE);
            icon.setImageBitmap(null);
            image.requestLayout();

        } else {
            image.setImageBitmap(null);
            icon.setVisibility(View.VISIBLE);

            // Movies get the movie placeholder; extrapage and all other types get the web page
            // placeholder.
            if (EnumAttrKey.movie.In(type)) {
                icon.setImageResource(R.drawable.ic_btn_datalink_movie);
            } else
            if (EnumAttrKey.extrapage.In(type)) {
                icon.setImageResource(R.drawable.ic_btn_datalink_webpage);
            } else {
                icon.setImageResource(R.drawable.ic_btn_datalink_webpage);
            }

            // サムネイル未取得ならダウンロードする
            if (StringUtil.hasLength(link, file)) {
                // When hasLength holds for both link and file, a DownloadFiles task is queued with
                // BeanData.serviceid, the link and the target file path.
                MngExec.addTask(EnumExecutor.DownloadFiles, BeanData.serviceid, link, file);
            }

            // false tells the caller the thumbnail is not available yet.
            return false;
        }
        return true;
    }
}
