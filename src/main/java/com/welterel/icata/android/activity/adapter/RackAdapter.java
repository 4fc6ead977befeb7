/*
 * Binds rack catalog rows to grid or list item views, chosen by the bean-wide isGrid flag, and
 * turns taps and long presses into shared-bean updates, queued tasks or dialogs. On each bind,
 * progress, message, local-download mark, check mark and names are set first; checkImage may then
 * rewrite data._status and queue detail or file downloads, and the title and image step reads that
 * updated status. Taps and long presses first copy the chosen row into the shared beans through
 * setItem2Bean. In edit mode a tap toggles the row's check; otherwise it dispatches by download,
 * connectivity, duration and service id. The last tapped view type and position are kept so
 * reSelect can replay the tap.
 */
package com.welterel.icata.android.activity.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.FitImageView;
import com.welterel.icata.android.activity.view.ShadowFrameLayout;
import com.welterel.icata.android.bean.CatalogRackBean;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumFormat;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

public class RackAdapter extends AbstractRecyclerAdapter<CatalogRackBean, CatalogRackBean.Data, RackAdapter.ViewHolder> {

    // リスト類は基底に保持

    int mViewType = -1;

    /**
     * Position of the last tapped row, paired with mViewType; -1 in either means nothing has been
     * tapped yet, and reSelect then does nothing.
     */
    int mSelectPos = -1;

    /**
     * View type codes the base class derives from the two layouts; getItemViewType returns one of
     * them, and ViewHolder compares against TYPE_GRID to decide which extra views to look up.
     */
    private final int TYPE_GRID = getLayoutViewType(R.layout.rack_grid_item);
    private final int TYPE_LIST = getLayoutViewType(R.layout.rack_list_item);

    public RackAdapter(CatalogRackBean bean, List<CatalogRackBean.Data> list) {
        super(bean, list, 0, 0, R.layout.rack_grid_item, R.layout.rack_list_item);
    }

    /**
     * 行の種類取得
     *
     * @param position 対象行
     * @return 種類
     */
    @Override
    public int getItemViewType(int position) {

        // Every row gets the same type because isGrid belongs to the bean, not the row, so the
        // position is not used.
        return getBean().isGrid ? TYPE_GRID : TYPE_LIST;
    }

    /**
     * 個々の View の保持クラス
     */
    public class ViewHolder extends AbstractRecyclerAdapter.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private ShadowFrameLayout layShadow = null;
        public FitImageView imgPage = null;
        private ImageView imgLocal = null;
        private ImageView imgCheck = null;
        private View prgWait = null;

        public ProgressBar prgBar = null;

        private TextView textTitle = null;
        private TextView textMessage = null;
        private TextView textCatalogName = null;
        private TextView textServiceVolume = null;
        private TextView textDuration = null;
        /**
         * textListDisplay, textStatus and layRight are looked up only for list rows and stay null
         * in grid rows, so inBind touches them only inside its !isGrid branch.
         */
        private TextView textListDisplay = null;
        private TextView textStatus = null;
        private FrameLayout layRight = null;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);

            layShadow = (ShadowFrameLayout) ResUtil.findView(itemView, R.id.rack_item);
            imgPage = (FitImageView) ResUtil.findView(itemView, R.id.rack_item_img_page);
            imgLocal = (ImageView) ResUtil.findView(itemView, R.id.rack_item_img_local);
            imgCheck = (ImageView) ResUtil.findView(itemView, R.id.rack_item_img_check);
            prgWait = ResUtil.findView(itemView, R.id.rack_item_progress_wait);
            prgBar = (ProgressBar) ResUtil.findView(itemView, R.id.rack_item_progress_bar);
            textTitle = (TextView) ResUtil.findView(itemView, R.id.rack_item_text_title);
            textMessage = (TextView) ResUtil.findView(itemView, R.id.rack_item_text_message);
            textCatalogName = (TextView) ResUtil.findView(itemView, R.id.rack_item_text_catalogname);
            textServiceVolume = (TextView) ResUtil.findView(itemView, R.id.rack_item_text_service_volume);
            textDuration = (TextView) ResUtil.findView(itemView, R.id.rack_item_text_duration);

            // Grid cells get a light gray shadow, set to the same colour for both shadow values;
            // list rows start with no shadow, and inBind switches it per row only in grid mode.
            if (viewType == TYPE_GRID) {
                layShadow.getShadowRes().setColor(Color.LTGRAY, Color.LTGRAY);
                layShadow.useShadow(true);
            } else {
                layShadow.useShadow(false);
                layRight = (FrameLayout) ResUtil.findView(itemView, R.id.rack_item_right);
                textListDisplay =
                        (TextView) ResUtil.findView(itemView, R.id.rack_item_text_list_display);
                textStatus = (TextView) ResUtil.findView(itemView, R.id.rack_item_text_status);
            }

            // The whole row view takes both the tap and the long press, not any single child view.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Recorded before selectItem runs, so reSelect can repeat this tap later.
            mViewType = getViewType();
            mSelectPos = getPos();

            selectItem(getViewType(), getPos());
        }

        @Override
        public boolean onLongClick(View v) {
            // Outside edit mode checkItem acts on the row and returns true unless the row is
            // missing. In edit mode it returns true without acting.
            return checkItem(getViewType(), getPos());
        }
    }

    /**
     * View の保持クラス作成
     *
     * @param view     行の View
     * @param viewType 行の種類
     * @return 個々の行の保持クラス
     */
    @Override
    ViewHolder inCreateVH(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    /**
     * View の保持クラスへの値設定
     *
     * @param holder バインドした保持要素クラス
     * @param row    行番号
     * @param data   行データ
     */
    @Override
    void inBind(ViewHolder holder, int row, final CatalogRackBean.Data data) {

        // プログレスバー
        setProgressBar(holder, data);

        // タイトル下メッセージ
        setMessage(holder, data);

        // ダウンロードチェック
        setDownloadCheck(holder, data);

        // チェック
        holder.imgCheck.setVisibility(data._isChecked ? View.VISIBLE : View.INVISIBLE);

        // メイン、サービス、ボリューム名
        setNames(holder, data);

        // List-only fields: rows with a download show the download's list display name and the
        // right-hand status column; other rows, such as movies, use the row's own display name and
        // hide that column.
        if (!getBean().isGrid) {
            if (data._download != null) {
                // リストモード表示
                // * data._download!=null の場合のリストモード青帯データ

                // リストモード表示名
                holder.textListDisplay.setText(data._download._listdisplay);

                // リストモード 右端日付とステータス
                holder.layRight.setVisibility(View.VISIBLE);
                // A finished local download (set just before by setDownloadCheck) hides the status
                // text; any other download shows its status display name.
                if (data._isLocal) {
                    holder.textStatus.setVisibility(View.INVISIBLE);
                } else {
                    holder.textStatus.setText(data._download.Lstatus.displayName());
                    holder.textStatus.setVisibility(View.VISIBLE);
                }
            } else {
                // リストモード表示
                //   data._download==null の場合のリストモード表示、ムービーなど。

                // * リストモード表示名
                holder.textListDisplay.setText(data._listdisplay);

                // * リストモード 右端日付とステータスはなし。
                holder.layRight.setVisibility(View.GONE);
            }
        }

        // checkImage must run before the status switch below, because it may set data._status to
        // Exist or NotConnect and the switch reads that value in the same bind.
        checkImage(holder, data);

        // A positive duration marks a movie row; only a movie in list mode shows its image
        // unscaled and centred, while every other case uses FIT_CENTER.
        if (data._duration > 0) {
            holder.textDuration.setText(AppUtil.duration2str(data._duration));
            holder.textDuration.setVisibility(View.VISIBLE);

            if (getBean().isGrid) {
                holder.imgPage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                holder.imgPage.setScaleType(ImageView.ScaleType.CENTER);
            }
        } else {
            holder.textDuration.setVisibility(View.GONE);
            if (getBean().isGrid) {
                holder.imgPage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                holder.imgPage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

        // Rows in download always take their image from L_file whatever their status, and in grid
        // mode they show the shadow.
        if (data._download != null) {
            // Download rows ignore data._status here; if L_file does not exist yet, setTitle shows
            // the waiting spinner instead of an image.
            setTitle(holder, data._download.L_file, 0);
            if (getBean().isGrid) {
                holder.layShadow.useShadow(true);
            }
        } else {
            // Each unavailable status gets a text title over the plain background image and no
            // shadow in grid mode; Exist and any other status show the file or the spinner with
            // the shadow.
            switch (data._status) {
                case Exist:
                    setTitle(holder, data._file, 0);
                    if (getBean().isGrid) {
                        holder.layShadow.useShadow(true);
                    }
                    break;

                case NotAvailable:
                    // Example: a NotAvailable row shows the unsubscribed text, and in grid mode
                    // its catalog and service names stay as setNames left them, because setTitle
                    // clears those names only when resId is 0.
                    setTitle(holder, null, R.string.unsubscribed);
                    if (getBean().isGrid) {
                        holder.layShadow.useShadow(false);
                    }
                    break;

                case Maintenance:
                    setTitle(holder, null, R.string.under_maintenance);
                    if (getBean().isGrid) {
                        holder.layShadow.useShadow(false);
                    }
                    break;

                case NotConnect:
                    setTitle(holder, null, R.string.cannot_connected);
                    if (getBean().isGrid) {
                        holder.layShadow.useShadow(false);
                    }
                    break;

                default:
                    setTitle(holder, null, 0);
                    if (getBean().isGrid) {
                        holder.layShadow.useShadow(true);
                    }
                    break;
            }
        }
    }

    /**
     * Adapter のリストのオブジェクト一つを移動をさせる
     * 表示も更新
     *
     * @param from 移動前の場所
     * @param to   移動後の場所
     * @return true:正常に処理された false:エラー
     */
    @Override
    boolean moveFromTo(int from, int to) {

        // Rejects out-of-range indices and a move to the same place; with 5 items, moveFromTo(4,
        // 5) and moveFromTo(2, 2) both return false.
        if (from <= -1 || from >= getItemCount()
                || to <= -1 || to >= getItemCount()
                || from == to) {
            return false;
        }

        // Remove then insert at `to` matches the moved-item notice; for [A,B,C,D], moveFromTo(0,
        // 2) removes A giving [B,C,D], then inserts at 2 giving [B,C,A,D].
        notifyItemMoved(from, to);

        CatalogRackBean.Data fromObj = getList().remove(from);
        getList().add(to, fromObj);

        return true;
    }

    @Override
    void dragAndDrop(ViewHolder holder, boolean on) {
        if (on) {
            // Dims the page image while it is being dragged by multiplying it with gray; a null
            // filter restores the original look.
            holder.imgPage.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            holder.imgPage.setColorFilter(null);
        }
    }

    /**
     * 項目単クリック動作
     *
     * @param viewType リストの View の種別
     * @param pos      選択項目
     * @param args     追加情報
     * @return 動作
     */
    @Override
    boolean selectItem(int viewType, int pos, Object... args) {

        // The row is copied into the shared beans before any branch, so edit-mode taps also change
        // BeanRack.id and BeanData or BeanMovie.
        setItem2Bean(pos);

        CatalogRackBean.Data data = BeanRack.getLastItem();
        if (data == null) {
            return false;
        }

        if(BeanRack.isEdit){
            // Edit mode only toggles the check and redraws every row, then asks for the menu to be
            // rebuilt with the tapped position.
            data._isChecked = !data._isChecked;
            notifyDataSetChanged();

            // メニュー更新
            MngMsg.sendArgs(EnumMsg.CreateMenu, pos);

        } else {
            // isEdit OFF の場合のみ。

            // ダウンロード中の書籍を選択した
            if (data._download != null) {

                // Download rows are handled before the connectivity check, so they queue
                // DownloadCheckCatalog even offline; a UUID service id is queued only if
                // BeanCabinet knows it, otherwise a failure dialog is shown.
                if (AppUtil.isUUID(data._download.serviceid)) {
                    // * 本体番号での読み込みが可能か確認
                    if (BeanCabinet.isId(data._download.serviceid)) {
                        MngExec.addTask(EnumExecutor.DownloadCheckCatalog, data._download);
                    } else {
                        helperDlg().showDlg(EnumDialog.ContentShowFailed);
                    }

                } else {
                    MngExec.addTask(EnumExecutor.DownloadCheckCatalog, data._download);

                }
                return true;
            }

            // インターネットに繋がっていない場合
            if (!MngApp.isConnected()) {

                helperDlg().showDlg(EnumDialog.InternetOffline);

            } else if (data._duration > 0) {
                // リーダータイプ書籍タップ
                //   ムービーの再生開始
                MngExec.addTask(EnumExecutor.CatalogMovie);

            } else {
                // インターネットに繋がっている場合

                if (AppUtil.isUUID(data.serviceid)) {
                    // * 本体

                    // * 本体番号での読み込みが可能か確認
                    if (BeanCabinet.isId(data.serviceid)) {
                        MngExec.addTask(EnumExecutor.CabinetData);
                    } else {

                        helperDlg().showDlg(EnumDialog.ContentShowFailed);
                    }

                } else {
                    // * 書籍
                    // * サービスなど。
                    MngExec.addTask(EnumExecutor.CatalogData);

                }
            }
        }

        // Every path after a row is found returns true, even when only a dialog was shown.
        return true;
    }

    /**
     * 項目長押し動作
     *
     * @param viewType リストの View の種別
     * @param pos      選択項目
     * @param args     追加情報
     * @return 動作
     */
    @Override
    boolean checkItem(int viewType, int pos, Object... args) {

        // Long press acts only outside edit mode; it also writes the row into the shared beans
        // before choosing an action.
        if (!BeanRack.isEdit) {

            // ラック画面編集モードOFFなら本棚情報
            setItem2Bean(pos);

            CatalogRackBean.Data data = BeanRack.getLastItem();
            if (data == null) {
                return false;
            }

            // An unsubscribed row shows the NotAvailable dialog instead of queueing the rack info
            // task with the row.
            if (data._status == DefCatalog.Status.NotAvailable) {

                helperDlg().showDlg(EnumDialog.NotAvailable);

            } else {

                MngExec.addTask(EnumExecutor.RackInfo, data);
            }
            return true;
        }

        return true;
    }

    private void checkImage(ViewHolder holder, CatalogRackBean.Data data) {
        if (data == null) {
            return;
        }

        // Debug logs of the row's ids and of the icon source and target file with whether that
        // file exists, using the download's fields when there is one.
        LogD("  checkImage() data.serviceid / _id / id: " + data.serviceid + "/" + data._id + "/" + data.id + "<<<");
        if (data._download != null) {
            LogD("  checkImage() data._download.pageiconuri / : " + data._download.pageiconuri + "<<<");
            LogD("  ...  data._download.L_file(" + FileUtil.isExistFile(data._download.L_file) + ") : " + data._download.L_file + "<<<");
        } else {
            LogD("  checkImage() data.pageiconuri / : " + data.pageiconuri + "<<<");
            LogD("  ...  data._file(" + FileUtil.isExistFile(data._file) + ") : " + data._file + "<<<");
        }

        // An _id of 0 means details were never fetched; RackDetail is queued on every bind of such
        // a row while online, unless the row is NotAvailable.
        if (data._id == 0 && !data._status.isEnum(DefCatalog.Status.NotAvailable)) {
            // data._idが0の時は詳細取得がされていないので取得する。
            if (MngApp.isConnected()) {
                // オンライン
                MngExec.addTask(EnumExecutor.RackDetail);
            }
        }

        // For a download row an existing L_file marks it Exist; if the file is missing and the
        // device is online, the icon is queued for download into L_file and the status is left
        // unchanged; offline it becomes NotConnect.
        if (data._download != null) {
            if (FileUtil.isExistFile(data._download.L_file)) {
                data._status = DefCatalog.Status.Exist;
            } else {
                if (MngApp.isConnected()) {
                    // Arguments are the service id, the icon source (the raw URI for a UUID
                    // service id, otherwise AppUtil.url2local of it) and the target file.
                    MngExec.addTask(EnumExecutor.DownloadFiles, data._download.serviceid,
                            AppUtil.isUUID(data._download.serviceid) ? data._download.pageiconuri : AppUtil.url2local(data._download.pageiconuri),
                            data._download.L_file);
                } else {
                    data._status = DefCatalog.Status.NotConnect;
                }
            }
        } else {
            if (FileUtil.isExistFile(data._file)) {
                data._status = DefCatalog.Status.Exist;
            } else {
                if (MngApp.isConnected()) {

                    // Without a local file, a detail check is queued only for a fetched row (_id
                    // not 0) whose status is Unknown or Exist, and it is set to Unknown first;
                    // rows already in another status are not rechecked here.
                    if (data._id != 0 &&
                            data._status.isEnum(DefCatalog.Status.Unknown, DefCatalog.Status.Exist)) {
                        data._status = DefCatalog.Status.Unknown;
                        MngExec.addTask(EnumExecutor.DetailCheck, data);
                    }
                } else {
                    data._status = DefCatalog.Status.NotConnect;
                }
            }
        }
    }

    /**
     * A resId of 0 means no status text; any other resId is both the title text and the signal to
     * show the background image instead of the spinner.
     */
    private void setTitle(ViewHolder holder, String path, int resId) {
        if (resId != 0) {
            holder.textTitle.setText(MngApp.getResources().getString(resId));
        } else {
            holder.textTitle.setText("");
        }

        // In grid mode a row without a status text also loses the names setNames wrote, so grid
        // cells show names only next to a status message.
        if (getBean().isGrid && resId == 0) {
            holder.textCatalogName.setText("");
            holder.textServiceVolume.setText("");
        }

        // An existing file is shown and the spinner hidden; with no file, a status message shows
        // the background image, and otherwise the image is cleared and the spinner stays visible
        // until the file arrives.
        if (FileUtil.isExistFile(path)) {
            holder.imgPage.setImagePath(path);
            holder.prgWait.setVisibility(View.INVISIBLE);

            // Asks for a new layout after the image path changes, so the view can resize to the
            // new image.
            holder.imgPage.requestLayout();

        } else {
            if (resId != 0) {
                holder.imgPage.setImageResource(R.drawable.rack_info_background);
                holder.prgWait.setVisibility(View.INVISIBLE);

            } else {
                holder.imgPage.setImagePath(null);
                holder.prgWait.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only download rows can carry a message; a deleted download takes priority over an updated
     * one, and no message hides the text view without removing its space.
     */
    private void setMessage(ViewHolder holder, CatalogRackBean.Data data) {

        int idmsg = 0;

        if (data != null && data._download != null) {
            if (data._download.Lisdeleted) {
                idmsg = R.string.unsubscribed;
            } else if (data._download.Lisupdated) {
                idmsg = R.string.updated;
            }
        }

        if (idmsg == 0) {
            holder.textMessage.setVisibility(View.INVISIBLE);
        } else {
            holder.textMessage.setVisibility(View.VISIBLE);
            holder.textMessage.setText(MngApp.getResources().getString(idmsg));
        }
    }

    /**
     * Names from the download replace the row's own names one by one, only when the download value
     * has length, so an empty download name keeps the row's name.
     */
    private void setNames(ViewHolder holder, CatalogRackBean.Data data) {

        String name = data.name;
        String service_name = data.service_name;
        String volume_name = data.volume_name;

        if (data._download != null) {
            if (StringUtil.hasLength(data._download.name)) {
                name = data._download.name;
            }
            if (StringUtil.hasLength(data._download.service_name)) {
                service_name = data._download.service_name;
            }
            if (StringUtil.hasLength(data._download.volume_name)) {
                volume_name = data._download.volume_name;
            }
        }

        holder.textCatalogName.setText(name);
        // Rows whose service id is a UUID show no service and volume line; other rows format the
        // service and volume names through RackListTitle.
        if (AppUtil.isUUID(data.serviceid)) {
            // * 本体
            holder.textServiceVolume.setText("");
        } else {
            // * 書籍
            // * サービスなど。
            holder.textServiceVolume.setText(EnumFormat.RackListTitle.format(
                    service_name,
                    volume_name
            ));
        }
    }

    private void setDownloadCheck(ViewHolder holder, CatalogRackBean.Data data) {
        // _isLocal is stored on the row as a side effect; inBind reads it later when choosing
        // whether to show the list status text.
        data._isLocal = data._download != null &&
                data._download.Lstatus == DefDownload.Status.END;
        holder.imgLocal.setVisibility(data._isLocal ? View.VISIBLE : View.INVISIBLE);
    }

    private void setProgressBar(ViewHolder holder, CatalogRackBean.Data data) {

        // -1 marks a row with no download and keeps the bar hidden; a download of unknown size
        // (Lsize 0) counts as 0%. Example: Llocalsize 250 and Lsize 1000 give per 25.
        int per = -1;

        if (data._download != null) {
            if (data._download.Lsize > 0) {
                per = (int) (data._download.Llocalsize * 100.0 / (double) data._download.Lsize);
            } else {
                per = 0;
            }
        }

        // The bar is hidden for non-download rows and at 100% or more, so a complete download
        // shows no bar.
        if (per < 0 || per >= 100) {
            holder.prgBar.setVisibility(View.INVISIBLE);
        } else {
            holder.prgBar.setMax(100);
            // Running, waiting or loading downloads show the percentage as primary progress; any
            // other status shows the same value as secondary progress with the primary at 0.
            if (data._download.Lstatus == DefDownload.Status.RUN
                    || data._download.Lstatus == DefDownload.Status.WAIT
                    || data._download.Lstatus == DefDownload.Status.LOAD) {
                holder.prgBar.setProgress(per);
                holder.prgBar.setSecondaryProgress(0);
            } else {
                holder.prgBar.setProgress(0);
                holder.prgBar.setSecondaryProgress(per);
            }

            holder.prgBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * BeanRack.id is set even for a negative id, and the method then returns without touching
     * BeanData or BeanMovie.
     */
    private void setItem2Bean(int id) {

        BeanRack.id = id;

        if (id < 0) {
            return;
        }

        CatalogRackBean.Data data = BeanRack.getLastItem();
        if (data == null) {
            return;
        }

        BeanUtil.print(data);

        // Movie rows (positive duration) are chained into BeanMovie after clearing its specs;
        // other rows go into BeanData, whose counters are reset to 0, isLR set true, and specs and
        // extra taken from the row. Both get the project id from BeanPL.
        if (data._duration > 0) {
            BeanMovie.specs = null;
            BeanUtil.print(BeanMovie);
            BeanUtil.chain(data, BeanMovie);
            BeanMovie.project_id = BeanPL.getId();
            BeanUtil.print(BeanMovie);
        } else {
            BeanData.specs = null;
            BeanUtil.print(BeanData);
            BeanUtil.chain(data, BeanData);
            BeanData.maxPid = 0;
            BeanData.maxGid = 0;
            BeanData.isLR = true;
            BeanData.project_id = BeanPL.getId();
            BeanData.specs = data.specs;
            BeanData.extra = data._extra;
            BeanUtil.print(BeanData);
        }
    }

    /**
     * Replays the last tap with the stored view type and position as they are, so it acts on
     * whatever row now holds that position.
     */
    public void reSelect(){
        if(mViewType != -1 && mSelectPos != -1){
            selectItem(mViewType, mSelectPos);
        }
    }
}
