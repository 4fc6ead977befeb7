/*
 * Shows a paged catalog search result in a RecyclerView as a back row, a count header, one row per
 * catalog entry and a "next" footer, each with its own layout and view type. ViewHolder finds the
 * views and sets click listeners for its type. inBind fills text and thumbnails. A click goes to
 * selectItem, which leaves the screen, queues the next page, or copies the chosen catalog into
 * BeanSVP and queues the page search. Thumbnails come from a cached file when one exists;
 * otherwise a progress view is shown and a download task is queued through MngExec.
 */
package com.welterel.icata.android.activity.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.SearchVolCatalogBean;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

public class SearchVolCatalogAdapter extends AbstractRecyclerAdapter<SearchVolCatalogBean, SearchVolCatalogBean.Data, SearchVolCatalogAdapter.ViewHolder> {
    /**
     * Each layout resource gives one view type, and inBind, selectItem and the ViewHolder
     * constructor branch on these four values.
     */
    private final int TYPE_BACK = getLayoutViewType(R.layout.common_item_prev);
    private final int TYPE_NUMBER = getLayoutViewType(R.layout.common_item_number);
    private final int TYPE_NEXT = getLayoutViewType(R.layout.common_item_next);
    private final int TYPE_DATA = getLayoutViewType(R.layout.search_vol_catalog_item);

    public SearchVolCatalogAdapter(SearchVolCatalogBean bean, List<SearchVolCatalogBean.Data> data) {
        super(bean, data, 2, 1, R.layout.common_item_prev,
            R.layout.common_item_number, R.layout.common_item_next, R.layout.search_vol_catalog_item);
    }

    /**
     * ページャーを実装するため、条件によって最後から2本目をそのまま返す。
     **/
    @Override
    public int getItemCount() {
        final int size = super.getItemCount();
        // An empty list always shows exactly one row. Otherwise, when the bean reports no further
        // page, the final row is cut from the count; for example, a base count of 14 becomes 13.
        if (getListCount() < 1) {return 1;}
        // ※"空文字列"を表す１項目が継承元のリスト処理によって再現されるので、ここでそれを打ち消す。イメージとしてheader/footerがない分を打ち消す。
        else return !getBean().hasNext() ? size - 1 : size;
    }

    /** 項目のリスナー指定などの初期化処理。**/
    ViewHolder inCreateVH(View v, int viewType) {return new ViewHolder(v, viewType);}

    /** 各項目のインタラクションと表示値の処理。**/
    void inBind(ViewHolder holder, int position, SearchVolCatalogBean.Data data) {
        if (holder.getViewType() == TYPE_BACK) {
        } else if (holder.getViewType() == TYPE_NUMBER) {
            // The header is formatted with 1, sum and total; for example, 1, 20 and 57 give the
            // range of the first 20 of 57 results.
            holder.textUp.setText(
                MngApp.getResources().getString(R.string.catalog_list_header, 1, getBean().sum, getBean().total));
        } else if (holder.getViewType() == TYPE_NEXT) {
            // The footer shows how many more entries the next page adds, capped at 5: total 57 and
            // sum 20 give 5, while total 23 and sum 20 give 3.
            holder.textUp.setText(
                MngApp.getResources().getString(R.string.catalog_list_footer, Math.min(5, getBean().total - getBean().sum)));
        } else {
            setImage(getBean().serviceid, holder.image, holder.progress, data.file, data.pageiconuri);
            holder.textUp.setText(data.catalog_name);
            holder.textDown.setText(data._listdisplay);
        }
    }

    /** 項目をタップ
     * @param viewType 機能選択による、タイプの指定
     * @param position 項目位置
     * @param args
     * @return true: handled / false: continue
     **/
    boolean selectItem(int viewType, int position, Object... args) {
        // Number rows do nothing here but still return true, so the tap counts as handled.
        if (viewType == TYPE_BACK) {
            MngAct.back2Stack();
        } else if (viewType == TYPE_NUMBER) {
        } else if (viewType == TYPE_NEXT) {
            // The bean is advanced before the task is queued, so the reload reads the next page's
            // state.
            getBean().toNext();
            MngExec.addTask(EnumExecutor.SearchVolCatalog);
        } else {
            // ☆コンテンツ一覧へ。
            SearchVolCatalogBean.Data dat = getItemData(position);
            // A position with no list data reports the tap as unhandled.
            if (dat == null)  return false;

            // データを設定
            getBean().id = position - getHeaderNum();
            // After the chain call, the paging fields are overwritten so that the page search
            // starts from its first page, whatever values were carried over.
            BeanUtil.chain(getBean(), BeanSVP);
            BeanSVP.next = 5;
            BeanSVP.sum = 0;
            BeanSVP.total = 0;
            BeanSVP.isFirst = true;
            BeanSVP.catalogid = dat.catalogid;
            BeanSVP.catalog_name = dat.catalog_name;
            BeanSVP.totalC = 0;

            // Logs only the search text and background flag, for debugging.
            LogD("  <ServiceTopActivity>[onClick] : BeanSVP（" + BeanSVP.searchtext +
                ", " + BeanSVP.isBackground() + "）<<<");

            // ☆「キーワード種別のコンテンツ検索結果一覧」表示処理
            MngExec.addTask(EnumExecutor.SearchVolPage, BeanSVP);
        }
        return true;
    }

    /** 複数(デバイス毎は単数)の画像の設定。※表示単位が大きい場合（ここではデバイス毎）のサムネイル表示。
     * @param mode "S": リストA ---画像
     * @param images 表示対象のImageViewのインスタンスのリスト
     * @param files これらの画像ファイルにロードされる画像ファイル（かローカルキャッシュ先）
     * @param uris これらの画像ファイルを取得するための、オンラインURL
     */
    void setImages(String serviceId, String mode,
                   View[] tops, ImageView[] images, View[] progs, String[] files, String[] uris
    ) {
        // Any null array or any length mismatch makes the call do nothing, because the arrays are
        // indexed in parallel.
        if (tops == null || images == null || progs == null || files == null || uris == null) return;
        if (images.length != tops.length || images.length != progs.length
            || images.length != files.length || images.length != uris.length) return;

        // In mode "S" a slot is hidden when it has no file and its image is centred. In any other
        // mode every slot is shown, and the first image is aligned to its end while later ones are
        // aligned to their start, so a pair meets in the middle.
        boolean isRow = "S".equals(mode);
        for (int inx = 0; inx < images.length; inx++) {
            if (isRow) {
                if (files[inx] == null) {tops[inx].setVisibility(View.GONE);}
                else                    {tops[inx].setVisibility(View.VISIBLE);}
                images[inx].setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            else {
                tops[inx].setVisibility(View.VISIBLE);
                images[inx].setScaleType(inx == 0 ? ImageView.ScaleType.FIT_END : ImageView.ScaleType.FIT_START);
            }
            setImage(serviceId,images[inx], progs[inx], files[inx], uris[inx]);
        }
    }

    /** １つの画像の設定。
     * @param file この画像ファイルにロードされる画像ファイル（かローカルキャッシュ先）
     * @param uri この画像ファイルを取得するための、オンラインURL
     */
    private void setImage(String serviceId, ImageView image, View progress, String file, String uri) {
        // A null file clears the image and hides the progress view, with no download.
        if (image == null || progress == null) return;

        if (file == null) {
            image.setImageBitmap(null);
            progress.setVisibility(View.INVISIBLE);
        } else if (FileUtil.isExistFile(file)) {
            // The cached file is decoded on the calling thread. If decoding fails, BitmapFactory
            // returns null and the image is left blank.
            Bitmap b = BitmapFactory.decodeFile(file);
            image.setImageBitmap(b);
            progress.setVisibility(View.INVISIBLE);
            // 項目を画像サイズにレイアウトさせる
            image.requestLayout();
        } else {
            // ファイルが存在しない画像に対してのみダウンロードのタスクを登録する。
            progress.setVisibility(View.VISIBLE);
            image.setImageBitmap(null);
            // A download is queued only when both the URL and the target path are non-empty.
            // Otherwise the progress view stays visible with no task behind it.
            if (StringUtil.hasLength(uri,file))
                MngExec.addTask(EnumExecutor.DownloadFiles, serviceId, AppUtil.url2online(uri), file);
        }
    }

    private String getTitle(String title, String tmTitle) {
        // With no secondary title, the plain title is returned, and null becomes "", so the format
        // string is never given an empty second part.
        if (tmTitle == null || tmTitle.length() < 1) return title == null ? "" : title;
        return MngApp.getResources().getString(R.string.search_vol_item_title, title, tmTitle);

    }

    /**
     * Skips null and empty pages, formats the first one found with search_item_first and appends
     * each later one with search_item_next. For example, (null, "3", "7") gives the first format
     * for 3 and then the next format for 7. No usable page gives "".
     */
    private String getPage(String... pages) {
        String pg = null;
        for (String page : pages) {
            if (page != null && page.length() > 0) {
                if (pg == null) pg = MngApp.getResources().getString(R.string.search_item_first, page);
                else pg += MngApp.getResources().getString(R.string.search_item_next, page);
            }
        }
        return pg == null ? "" : pg;
    }

    void setSerchNum(TextView text, int total, int num) {
        // The count text is set only while fewer items than the total are shown. When num reaches
        // the total, the view is hidden, and this method never makes it visible again.
        if (num < total) {
            text.setText(MngApp.getResources().getString(R.string.search_item_num, total, num));
        } else {
            text.setVisibility(View.GONE);
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    // Inner Classes
    //

    /** 各項目のリスナーとコンポーネントのholding処理。**/
    public class ViewHolder extends AbstractRecyclerAdapter.ViewHolder
        implements View.OnClickListener
    {
        /**
         * Only the fields for the holder's own type are filled and the rest stay null, which is
         * why inBind touches only the fields of the matching type.
         */
        ImageView image = null;
        View progress = null;
        TextView textUp = null;
        TextView textDown = null;
        public ViewHolder(View v, int viewType) {
            super(v, viewType);
            // Number rows get no click listener, so taps on them never reach selectItem.
            if (viewType == TYPE_BACK) {
                v.setOnClickListener(this);
            } else if (viewType == TYPE_NUMBER) {
                textUp = ResUtil.findView(v, R.id.common_item_header_text);
            } else if (viewType == TYPE_NEXT) {
                textUp = ResUtil.findView(v, R.id.common_item_footer_text);
                v.setOnClickListener(this);
            } else {
                image = ResUtil.findView(v, R.id.search_vol_catalog_item_image);
                progress = ResUtil.findView(v, R.id.search_vol_catalog_item_progress);
                textUp = ResUtil.findView(v, R.id.search_vol_catalog_item_up);
                textDown = ResUtil.findView(v, R.id.search_vol_catalog_item_down);
                v.setOnClickListener(this);
            }
        }

        /**
         * The adapter position and view type are read at click time and passed to the outer
         * adapter's selectItem.
         */
        public void onClick(View v) {SearchVolCatalogAdapter.this.selectItem(getViewType(), getPos());}
    }

}
