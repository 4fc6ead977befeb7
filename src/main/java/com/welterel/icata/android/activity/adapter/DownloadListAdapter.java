/*
 * Shows the download list of a DownloadListBean, using one layout per row and no header or footer
 * rows. Each ViewHolder sends taps on the status button and on the rest of the row to selectItem,
 * with a flag that tells them apart. inBind fills a row from its Data: it shows a cached thumbnail
 * or queues its download, sets duration, names, size and status, and picks the progress widgets
 * for the download state. selectItem records the tapped position in the bean's id, then queues a
 * status change or opens a dialog, depending on edit mode and the item's state.
 */
package com.welterel.icata.android.activity.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumFormat;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

/**
 * ダウンロードリスト Adapter
 */
public class DownloadListAdapter extends AbstractRecyclerAdapter<DownloadListBean, DownloadListBean.Data, DownloadListAdapter.ViewHolder> {
    /**
     * Every row uses the same layout, so each holder looks up every field.
     */
    public class ViewHolder extends AbstractRecyclerAdapter.ViewHolder implements View.OnClickListener {
        private View viewClick = null;    // クリック
        private ImageView imageView = null;
        private TextView textDuration = null;
        private TextView catalogName = null;
        private TextView serviceName = null;
        private TextView specDisplay = null;
        private TextView status = null;
        private TextView message = null;
        private TextView size = null;
        private View progress = null;
        private ProgressBar progressbar = null;
        private ProgressBar statusprogress = null;
        private FrameLayout statusButton = null;
        private LinearLayout statusArea = null;
        private LinearLayout deleteButton = null;
        private ImageView alertMark = null;
        public ViewHolder(View view, int type){
            super(view, type);

            viewClick     = ResUtil.findView(view, R.id.download_list_item);
            deleteButton  = (LinearLayout) ResUtil.findView(view, R.id.download_delete_button);
            imageView     = (ImageView) ResUtil.findView(view, R.id.download_item_image);
            textDuration = (TextView) ResUtil.findView(view, R.id.download_item_duration);
            progress      = ResUtil.findView(view, R.id.download_item_progress);
            catalogName    = (TextView) ResUtil.findView(view, R.id.download_item_up);
            serviceName = (TextView) ResUtil.findView(view, R.id.download_item_middle);
            specDisplay     = (TextView) ResUtil.findView(view, R.id.download_item_down);
            alertMark     = (ImageView) ResUtil.findView(view, R.id.download_item_img_alert);
            statusButton  = (FrameLayout) ResUtil.findView(view, R.id.download_status_button);
            statusArea    = (LinearLayout) ResUtil.findView(view, R.id.download_status_area);
            statusprogress= (ProgressBar) ResUtil.findView(view, R.id.download_status_progress);
            size        = (TextView) ResUtil.findView(view, R.id.download_item_size);
            progressbar   = (ProgressBar) ResUtil.findView(view, R.id.download_item_progressbar);
            message       = (TextView) ResUtil.findView(view, R.id.download_item_message);
            status     = (TextView) ResUtil.findView(view, R.id.download_item_status);

            // The status button and the whole row both listen; onClick compares the clicked view
            // with statusButton to decide which was tapped.
            statusButton.setOnClickListener(this);
            viewClick.setOnClickListener(this);
        }

        /**
         * Sends true only for the status button and false for any other tap on the row.
         */
        @Override public void onClick(View v) { selectItem(getViewType(), getPos(), (v == statusButton)); }
    }

    //--------------------------------------------------------
    // ＜＜コンストラクタ＞＞
    //--------------------------------------------------------

    public DownloadListAdapter(DownloadListBean bean, List<DownloadListBean.Data> data) {
        // With zero header and footer rows, each position maps directly to one Data item.
        super(bean, data, 0, 0, R.layout.download_list_item);
    }

    @Override ViewHolder inCreateVH(View view, int type) { return new ViewHolder(view, type); }

    @Override
    void inBind(ViewHolder holder, int pos, DownloadListBean.Data data) {
        // 画像表示/非表示の決定
        if (FileUtil.isExistFile(data.L_file)) {
            LogD("  <<getView>>  data.L_file : " + data.L_file + "<<<");
            holder.imageView.setImageBitmap(BitmapFactory.decodeFile(data.L_file));
            holder.progress.setVisibility(View.INVISIBLE);
            holder.imageView.requestLayout();

        } else {
            LogD("  <<getView>>  data.pageiconuri : " + data.pageiconuri + "<<<");
            // A DownloadFiles task is queued only when StringUtil.hasLength accepts pageiconuri
            // and L_file. UUID service ids pass pageiconuri as is; other ids convert it with
            // AppUtil.url2local. Either way the image is cleared, so a recycled row shows no stale
            // thumbnail while loading.
            if (StringUtil.hasLength(data.pageiconuri, data.L_file))
                MngExec.addTask(EnumExecutor.DownloadFiles, data.serviceid, AppUtil.isUUID(data.serviceid) ? data.pageiconuri : AppUtil.url2local(data.pageiconuri), data.L_file);
            // 無条件に置き換え
            LogD("  <<getView>>  setImageBitmap : <<<");
            holder.imageView.setImageBitmap(null);
            holder.progress.setVisibility(View.VISIBLE);
        }

        // duration
        if (data._duration > 0) {
            holder.textDuration.setVisibility(View.VISIBLE);
            holder.textDuration.setText(AppUtil.duration2str(data._duration));
        } else {
            holder.textDuration.setVisibility(View.INVISIBLE);
        }

        // set catalog name
        holder.catalogName.setText(data.name);

        LogD("  <<getView>>  data: " + data + "<<<");
        // set service and volume name
        holder.serviceName.setText(getServiceVolume(data));
        LogD("  <<getView>>  data._listdisplay: " + data._listdisplay + "<<<");
        // set spec
        holder.specDisplay.setText(data._listdisplay);
        LogD("  <<getView>>  data.Lsize: " + data.Lsize + "<<<");
        // set size
        holder.size.setText(AppUtil.getDownloadSize(data.Lsize, false));
        LogD("  <<getView>>  data.Lstatus.displayName(): " + data.Lstatus.displayName() + "<<<");
        // set status
        holder.status.setText(data.Lstatus.displayName());

        // Status, size and the status area are made visible again on every bind, because the
        // switch below hides some of them for END and LOAD, and holders are reused.
        holder.status.setVisibility(View.VISIBLE);
        holder.size.setVisibility(View.VISIBLE);
        holder.statusArea.setVisibility(View.VISIBLE);
        LogD("  <<getView>>  data.Lstatus: " + data.Lstatus + "<<<");
        // WAIT and STOP show the bar only once progress is above zero (0 of 1000 hides it). RUN
        // always shows the bar and the message. END hides the status text and shows the saved
        // date. LOAD replaces the status area with statusprogress. ERROR hides the message and the
        // bar.
        switch (data.Lstatus) {
            case WAIT:
                holder.message.setVisibility(View.GONE);
                if (getProgressInt(data) > 0) {
                    holder.progressbar.setProgress(getProgressInt(data));
                    holder.progressbar.setMax(100);
                    holder.progressbar.setVisibility(View.VISIBLE);
                } else {
                    holder.progressbar.setVisibility(View.GONE);
                }
                holder.statusprogress.setVisibility(View.GONE);
                break;
            case ERROR:
                holder.message.setVisibility(View.GONE);
                holder.progressbar.setVisibility(View.GONE);
                holder.statusprogress.setVisibility(View.GONE);
                break;
            case RUN:
                holder.message.setText(getMessage(data));
                holder.message.setVisibility(View.VISIBLE);
                holder.progressbar.setProgress(getProgressInt(data));
                holder.progressbar.setMax(100);
                holder.progressbar.setVisibility(View.VISIBLE);
                holder.statusprogress.setVisibility(View.GONE);
                break;
            case STOP:
                holder.message.setVisibility(View.GONE);
                if (getProgressInt(data) > 0) {
                    holder.progressbar.setProgress(getProgressInt(data));
                    holder.progressbar.setMax(100);
                    holder.progressbar.setVisibility(View.VISIBLE);
                } else {
                    holder.progressbar.setVisibility(View.GONE);
                }
                holder.statusprogress.setVisibility(View.GONE);
                break;
            case END:
                holder.status.setVisibility(View.GONE);
                holder.message.setText(getMessage(data));
                holder.message.setVisibility(View.VISIBLE);
                holder.progressbar.setVisibility(View.GONE);
                holder.statusprogress.setVisibility(View.GONE);
                break;
            case LOAD:
                holder.statusArea.setVisibility(View.GONE);
                holder.statusprogress.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        LogD("  <<getView>>  getBean().isEdit: " + getBean().isEdit + "<<<");
        // set delete button visibility
        if (getBean().isEdit)
            holder.deleteButton.setVisibility(View.VISIBLE);
        else
            holder.deleteButton.setVisibility(View.GONE);

        LogD("  <<getView>>  data.Lisdeleted: " + data.Lisdeleted + "<<<");
        // change background
        if (data.Lisdeleted) {
            holder.alertMark.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(ResUtil.getColor(R.color.download_deleted));

        } else if (data.Lisupdated) {
            holder.alertMark.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(ResUtil.getColor(R.color.download_updated));

        } else {
            holder.alertMark.setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundColor(ResUtil.getColor(R.color.back_service_top));
        }
    }

    /**
     * 項目選択(Activity)
     * @param pos: 選択位置(取消時マイナス)
     *
     * @return true:処理継続, false:処理中断(基点クラスで処理)
     */
    @Override boolean selectItem(int type, int pos, Object... list) {
        // setItem2Bean records the position in the bean even when it is negative. It yields null
        // for negative positions, which stops here with false.
        DownloadListBean.Data data = setItem2Bean(pos);
        LogD("  <<selectItem>>  data : " + data + "<<<");
        if (data == null) return false;
        // list[0] is the Boolean from onClick; when there is no argument, the tap counts as a row
        // tap.
        boolean isStatus = (list != null && list.length > 0)? (boolean)list[0] : false;
        LogD("  <<selectItem>>  isStatus : " + isStatus + "<<<");
        // ステータスボタンの場合
        if (isStatus) {
            // In edit mode, every status tap queues a change. Outside edit mode, updated or
            // deleted items are ignored, and only WAIT, RUN and STOP queue a change, so taps on
            // END, ERROR or LOAD items do nothing.
            if (getBean().isEdit) {
                // ダウンロードステータスを変える。
                MngExec.addTask(EnumExecutor.DownloadChangeStatus, data);
            } else {
                if (data.Lisupdated || data.Lisdeleted) {
                    // do nothing.
                    return true;
                }
                switch (data.Lstatus) {
                    case WAIT:
                    case RUN:
                    case STOP:
                        // ダウンロードステータスを変える。
                        MngExec.addTask(EnumExecutor.DownloadChangeStatus, data);
                        break;
                }
            }
            // 項目の場合
        } else {
            // 編集モードの場合
            if (getBean().isEdit) {
                // check delete
                if (data.Lstatus == DefDownload.Status.RUN) {
                    helperDlg().showDlg(EnumDialog.DownloadDelCheckRun);
                } else {
                    helperDlg().showDlg(EnumDialog.DownloadDelCheck);
                }

            } else {
                // A null id picks the add-catalog dialog, and an item with an id gets the open
                // dialog. In both cases bean.id already holds the tapped position.
                if (data.id == null) {
                    // 登録
                    helperDlg().showDlg(EnumDialog.DownloadAddCatalog);
                } else {
                    // 起動
                    helperDlg().showDlg(EnumDialog.DownloadOpenCatalog);
                }
            }
        }


        return true;
    }


    /**
     *
     * ＜＜補助 : サービスと巻の文字列＞＞
     *
     *  serviceid が UUID の場合は空文字、それ以外は service_name と volume_name
     *
     */
    private String getServiceVolume(DownloadListBean.Data data) {
        // Items with a UUID service id show a blank line instead of the service and volume names.
        return AppUtil.isUUID(data.serviceid) ? EnumFormat.Blank.toString(): EnumFormat.ServiceVolumeHan.format(data.service_name, data.volume_name);
    }

    /**
     *＜＜補助 : プログレスに表示する数値＞＞
     */
    private int getProgressInt(DownloadListBean.Data data) {
        // Stays 0 unless both sizes are positive, which also avoids dividing by zero. Otherwise
        // the ratio is computed in double and truncated; for example, 333 of 1000 gives 33.
        int result = 0;
        if (data.Llocalsize > 0 && data.Lsize > 0)
            result = (int)((double)data.Llocalsize * 100.0 / (double)data.Lsize);   // パーセント表示

        LogD("  [getProgressInt]  ... (" + data.Llocalsize + "/" + data.Lsize + ") → " + result + "(%)");

        return result;
    }

    /**
     *
     * ＜＜補助 : 状態メッセージ＞＞
     *
     * END : yyyy/MM/dd + 改行 + 保存済
     * RUN : ページ表示(duration ありの場合は空文字)
     * 他  : 空文字
     */
    private String getMessage(DownloadListBean.Data data) {
        // default is grouped with WAIT, ERROR and STOP, so LOAD and any other state give an empty
        // string.
        switch (data.Lstatus) {
            case WAIT:
            case ERROR:
            case STOP:
            default:
                return "";
            case RUN:
                if (data._duration > 0) {
                    return "";   // Duration が入っている場合。
                } else if (((System.currentTimeMillis() - data.Lstartdate) < 3000)
                            || !data.Lisdownloadedbookmark) {
                    return MngApp.getString(R.string.bookmark_pages);
                } else {
                    return MngApp.getString(R.string.other_pages);
                }
            case END:
                // Lenddate formatted as yyyy/MM/dd, then the platform line separator, then the
                // saved text, which gives two lines.
                return DateUtil.getFormDate("yyyy/MM/dd", data.Lenddate) + System.lineSeparator() + MngApp.getString(R.string.saved);
        }
    }

    /**
     * IDチェック
     */
    private DownloadListBean.Data setItem2Bean(int id) {
        // The bean's id always holds the last tapped position, including negative values.
        getBean().id = id;
        return (id < 0)? null : getItemData(id);
    }
}
