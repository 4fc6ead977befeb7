/*
 * Binds cabinet documents to recycler rows in either a grid or a list layout, and the bean's
 * isGrid flag picks one layout for every row at once. inBind works out the thumbnail, status
 * overlay, wait spinner and a two-part progress bar from each document's status and local icon
 * file. It also asks for a repeated status check while a document still needs one. Taps and long
 * taps go first through setItem2Bean, which records the position in BeanCabinet and then either
 * toggles the check mark in edit mode or copies the document's ids into BeanData. selectItem and
 * checkItem then queue tasks or show dialogs.
 */
package com.welterel.icata.android.activity.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.view.FitImageView;
import com.welterel.icata.android.activity.view.ShadowFrameLayout;
import com.welterel.icata.android.bean.CabinetBean;
import com.welterel.icata.android.def.DefCabinet;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

/**
 * Adapter for "CabinetActivity".
 */
public class CabinetAdapter extends AbstractRecyclerAdapter<CabinetBean, CabinetBean.Document, CabinetAdapter.ViewHolder> {

    // -------------------------------------------------------------------------------------------------------------
    // CONST & STATIC params
    // -------------------------------------------------------------------------------------------------------------
    private final int TYPE_GRID = getLayoutViewType(R.layout.cabinet_grid_item);
    /**
     * View type values for the two row layouts; getItemViewType returns one of them, and the
     * ViewHolder constructor compares against TYPE_GRID to decide which widgets to look up.
     */
    private final int TYPE_LIST = getLayoutViewType(R.layout.cabinet_list_item);


    // -------------------------------------------------------------------------------------------------------------
    // CONSTRUCTOR
    // -------------------------------------------------------------------------------------------------------------
    /**
     * コンストラクタ
     *
     * @param bean  キャビネット Bean
     * @param items 表示するドキュメント一覧
     */
    public CabinetAdapter(CabinetBean bean, List<CabinetBean.Document> items){
        super(bean, items,
                0, 0,
                R.layout.cabinet_grid_item, R.layout.cabinet_list_item);
    }


    // -------------------------------------------------------------------------------------------------------------
    @Override
    public int getItemViewType(final int position) {
        // The type depends only on the bean, not on the position, so switching isGrid changes the
        // layout of all rows together.
        return getBean().isGrid() ? TYPE_GRID : TYPE_LIST ;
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
    void inBind(final ViewHolder vh, final int position, final CabinetBean.Document data) {
        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
        // shift when a document is checked or unchecked.
        vh.imgCheck.setVisibility(data._isChecked ? View.VISIBLE : View.INVISIBLE);

        LogD("  data.name     : " + data.name + "<<<");
        LogD("  data.status   : " + data.status + "<<<");
        LogD("  data._icon(" + FileUtil.isExistFile(data._icon) + ") : " + data._icon + "<<<");

        vh.textName.setText(data.name);
        vh.textStatus.setText(data.status.getRes());

        // Only PROCESSING or AVAILABLE documents with an icon file on disk show a thumbnail; every
        // other case sets the path to null so a reused holder does not keep the previous
        // document's image.
        if (data.status.isIn(DefCabinet.Status.PROCESSING, DefCabinet.Status.AVAILABLE)) {
            if (FileUtil.isExistFile(data._icon)) {
                vh.imgPage.setImagePath(data._icon);
                // requestLayout schedules a new layout pass so the view is measured again for the
                // new image.
                vh.imgPage.requestLayout();
            } else {
                vh.imgPage.setImagePath(null);
            }
        } else {
            vh.imgPage.setImagePath(null);
        }
        // 利用可能になったらステータスレイアウトは非表示にする
        if (data.status.isIn(DefCabinet.Status.AVAILABLE)) {
            vh.layStatus.setVisibility(View.INVISIBLE);
        } else {
            vh.layStatus.setVisibility(View.VISIBLE);
            // 処理中、かつアイコンファイル有の場合はステータス文字を非表示にする
            if (data.status.isIn(DefCabinet.Status.PROCESSING) && FileUtil.isExistFile(data._icon)) {
                vh.textStatus.setVisibility(View.INVISIBLE);
                // 名前はグリッド表示時のみ非表示
                vh.textName.setVisibility(getBean().isGrid() ? View.INVISIBLE : View.VISIBLE);
            } else {
                vh.textStatus.setVisibility(View.VISIBLE);
                vh.textName.setVisibility(View.VISIBLE);
            }
        }
        // The wait spinner shows while a PROCESSING document already has its thumbnail, and while
        // an AVAILABLE document still lacks its icon file; in every other case it is hidden.
        if ((data.status.isIn(DefCabinet.Status.PROCESSING) && FileUtil.isExistFile(data._icon)) ||
                (data.status.isIn(DefCabinet.Status.AVAILABLE) && !FileUtil.isExistFile(data._icon))) {
            vh.prgWait.setVisibility(View.VISIBLE);
        } else {
            vh.prgWait.setVisibility(View.INVISIBLE);
        }

        // 進捗: アップロード分 25%、処理分 75%
        if (data.status.isRange(DefCabinet.Status.UPLOAD, DefCabinet.Status.PROCESSING)) {
            int progress_upload = 0;

            // A filesize of 0 or less leaves the upload share at 0 and avoids dividing by zero;
            // for example _size 500 of filesize 2000 gives (int)(500 * 25.0 / 2000) = 6.
            if (0 < data.filesize) {
                progress_upload = (int) (data._size * 25.0 / data.filesize);
            }

            int progress_process = 0;

            // A progress of -1 or below counts as no processing progress.
            if (-1 < data.progress) {
                progress_process = (int) (data.progress * 75.0);
            }

            // Past UPLOADING the upload share is fixed at 25 whatever _size says, so a progress of
            // 1 then gives 25 + 75 = 100.
            if (data.status.isGT(DefCabinet.Status.UPLOADING)) {
                progress_upload = 25;
            }
            progress_upload += progress_process;
            vh.prgBar.setMax(100);

            // PROCESSING, UPLOADED and UPLOAD draw the total as primary progress; the other
            // statuses in the range draw it as secondary progress with the primary set to 0.
            if (data.status.isIn(DefCabinet.Status.PROCESSING, DefCabinet.Status.UPLOADED, DefCabinet.Status.UPLOAD)) {
                vh.prgBar.setProgress(progress_upload);
                vh.prgBar.setSecondaryProgress(0);

            } else {
                vh.prgBar.setProgress(0);
                vh.prgBar.setSecondaryProgress(progress_upload);
            }

            vh.prgBar.setVisibility(View.VISIBLE);

        } else {
            vh.prgBar.setVisibility(View.INVISIBLE);
        }

        // Outside edit mode, binding a document that still needs polling (see isRepeat) cycles the
        // CabinetCheckRepeat task, so status checks keep being requested while such rows are
        // bound.
        if (!BeanCabinet.isEdit) {
            if (isRepeat(data)) {
                MngExec.cycleTask(EnumExecutor.CabinetCheckRepeat);
            }
        }
        // Grid holders never look up textSize, textComment or textDate, which stay null, so grid
        // rows must stop here before those views are used.
        if (getBean().isGrid()) return ;


        //
        // ListView
        //

        vh.textSize.setText(AppUtil.getDownloadSize(data.filesize, true));

        // The comment is hidden from UPLOAD through PROCESSING; otherwise it is filled with
        // data.comment and shown.
        if (data.status.isRange(DefCabinet.Status.UPLOAD, DefCabinet.Status.PROCESSING)) {
            vh.textComment.setVisibility(View.INVISIBLE);

        } else {
            vh.textComment.setText(data.comment);
            vh.textComment.setVisibility(View.VISIBLE);
        }

        // The creation date appears only from PROCESSING through AVAILABLE, formatted as
        // year/month/day with slashes.
        if (data.status.isRange(DefCabinet.Status.PROCESSING, DefCabinet.Status.AVAILABLE)) {
            vh.textDate.setText(DateUtil.getFormDate("yyyy/MM/dd", data.created));
            vh.textDate.setVisibility(View.VISIBLE);

        } else {
            vh.textDate.setVisibility(View.INVISIBLE);
        }
    }

    //
    // CabinetAdapter.ViewHolder
    //
    public class ViewHolder extends AbstractRecyclerAdapter.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        // -------------------------------------------------------------------------------------------------------------
        // WIDGETS & RESOURCE
        // -------------------------------------------------------------------------------------------------------------
        private ShadowFrameLayout layShadow = null;
        /**
         * Views of one row; textComment, textSize and textDate are looked up only for list rows
         * and remain null in grid rows.
         */
        public FitImageView imgPage = null;
        private ImageView imgCheck = null;
        private View prgWait = null;
        public ProgressBar prgBar = null;
        private View layStatus = null;
        private TextView textStatus = null;
        private TextView textName = null;
        private TextView textComment = null;
        private TextView textSize = null;
        private TextView textDate = null;

        // -------------------------------------------------------------------------------------------------------------
        // CONSTRUCTOR
        // -------------------------------------------------------------------------------------------------------------
        /**
         * @param v        項目の View
         * @param viewType View タイプ (TYPE_GRID または TYPE_LIST)
         */
        public ViewHolder(View v, int viewType) {
            super(v, viewType);

            layShadow = (ShadowFrameLayout) ResUtil.findView(v, R.id.cabinet_item);
            imgPage = (FitImageView) ResUtil.findView(v, R.id.cabinet_item_img_page);
            imgCheck = (ImageView) ResUtil.findView(v, R.id.cabinet_item_img_check);
            prgWait = ResUtil.findView(v, R.id.cabinet_item_progress_wait);
            layStatus = ResUtil.findView(v, R.id.cabinet_item_status);
            textStatus = (TextView) ResUtil.findView(v, R.id.cabinet_item_text_status);
            textName = (TextView) ResUtil.findView(v, R.id.cabinet_item_text_name);
            prgBar = (ProgressBar) ResUtil.findView(v, R.id.cabinet_item_progress_bar);

            // Grid rows draw a light gray shadow; list rows switch the shadow off and fetch the
            // three list-only text views.
            if (viewType == TYPE_GRID) {
                layShadow.getShadowRes().setColor(Color.LTGRAY, Color.LTGRAY);
                layShadow.useShadow(true);

            } else {
                layShadow.useShadow(false);
                textComment = (TextView) ResUtil.findView(v, R.id.cabinet_item_text_comment);
                textSize = (TextView) ResUtil.findView(v, R.id.cabinet_item_text_size);
                textDate = (TextView) ResUtil.findView(v, R.id.cabinet_item_text_date);
            }

            // The whole row is the click target: a tap goes to selectItem and a long tap to
            // checkItem, each with this holder's view type and position.
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        // -------------------------------------------------------------------------------------------------------------
        // INTERFACE : View.OnClickListener
        // -------------------------------------------------------------------------------------------------------------
        @Override
        public void onClick(View v) {
            CabinetAdapter.this.selectItem(getViewType(), getPos());
        }

        // -------------------------------------------------------------------------------------------------------------
        // INTERFACE : View.OnLongClickListener
        // -------------------------------------------------------------------------------------------------------------
        @Override
        public boolean onLongClick(View v) {
            // checkItem returns true, so the long press is consumed and no normal click follows
            // it.
            return CabinetAdapter.this.checkItem(getViewType(), getPos());
        }
    }

    //
    // ユーザ選択
    //
    @Override
    boolean selectItem(int viewType, int pos, Object... args) {
        // setItem2Bean runs first in both modes; in edit mode it only toggles the check mark, and
        // the isEdit test below skips everything else.
        final CabinetBean.Document data = setItem2Bean(pos);

        if (!BeanCabinet.isEdit && data != null) {
            LogD("  doc.status     : " + data.status + "<<<");
            LogD("  doc.filesize   : " + data.filesize + "<<<");

            // ERROR documents show an error dialog with the message from getStatusRes, and nothing
            // is queued for them.
            if (data.status.isIn(DefCabinet.Status.ERROR)) {
                helperDlg().showDlg(EnumDialog.ErrorMessage, new int[]{getStatusRes(data)});

            } else {
                // All other actions need a connection; when offline, the InternetOffline dialog is
                // shown instead.
                if (MngApp.isConnected()) {
                    if (data.status.isIn(DefCabinet.Status.AVAILABLE)) {
                        MngExec.addTask(EnumExecutor.CabinetData);

                    } else {
                        // Statuses before UPLOADED queue UploadChangeStatus with the document;
                        // UPLOADED and later statuses that are not AVAILABLE cycle the status
                        // check instead.
                        if (data.status.isLT(DefCabinet.Status.UPLOADED)) {
                            MngExec.addTask(EnumExecutor.UploadChangeStatus, data);

                        } else {
                            MngExec.cycleTask(EnumExecutor.CabinetCheckRepeat);
                        }
                    }
                } else {
                    helperDlg().showDlg(EnumDialog.InternetOffline);
                }
            }
        }
        // Returns true whether or not any action was taken.
        return true;
    }

    @Override
    boolean checkItem(int viewType, int pos, Object... args) {
        // data is null for a negative position and is still passed to the CabinetInfo task.
        final CabinetBean.Document data = setItem2Bean(pos);

        if (!BeanCabinet.isEdit) {
            MngExec.addTask(EnumExecutor.CabinetInfo, data);
            helperDlg().showDlg(EnumDialog.CabinetInfo);
        }
        return true;
    }

    /**
     * BeanCabinet へデータを移行
     */
    private CabinetBean.Document setItem2Bean(int sel) {
        // select is written before the negative check, so a negative position is still recorded in
        // BeanCabinet, and before getLastItem() reads the document.
        BeanCabinet.select = sel;

        if (sel < 0) return null;

        final CabinetBean.Document data = BeanCabinet.getLastItem();

        if (data == null) return null;

        // In edit mode the tap toggles the document's check, sends CreateMenu with the position so
        // the menu can be rebuilt, and redraws only that row.
        if (BeanCabinet.isEdit) {
            // 選択を反転する
            data._isChecked = !data._isChecked;

            // メニュー更新を通知する
            MngMsg.sendArgs(EnumMsg.CreateMenu, sel);
            this.notifyItemChanged(sel);

        } else {
            // Outside edit mode the document's identity is copied into BeanData: serviceid and
            // volumeid both take BeanCabinet.getId(), catalogid takes the document id and
            // project_id takes BeanPL.getId().
            BeanData.serviceid = BeanCabinet.getId();

            BeanData.volumeid = BeanCabinet.getId();
            BeanData.catalogid = data.id;
            BeanData.name = data.name;
            BeanData.project_id = BeanPL.getId();
            BeanUtil.print(BeanData);
        }
        return data;
    }

    /**
     * Returns true while a document's status still needs polling: any status from UPLOADING
     * through PROCESSING, or AVAILABLE with hasLength holding for icon_uri and _icon but no icon
     * file on disk yet; false for null.
     */
    private boolean isRepeat(CabinetBean.Document data) {
        boolean ret = false;

        if (data == null) return ret;
        //
        // アップロード中～処理中、または利用可能でアイコン URI があり アイコンファイルが無い時は 状態確認を繰り返す
        //
        ret = (data.status.isRange(DefCabinet.Status.UPLOADING, DefCabinet.Status.PROCESSING) ||
                (data.status.isIn(DefCabinet.Status.AVAILABLE) && StringUtil.hasLength(data.icon_uri, data._icon) && !FileUtil.isExistFile(data._icon)));

        return ret;
    }

    /**
     * 状態文字リソースを戻す
     */
    private int getStatusRes(CabinetBean.Document data) {
        // A null document falls back to the generic ERROR status string.
        if (data == null) return DefCabinet.Status.ERROR.getRes();

        if (data.status == DefCabinet.Status.ERROR) {
            final int ERR_NOSPACE = 1000;
            final int ERR_MAX = 1001;
            final int ERR_NOSPACE2 = 9000;
            final int ERR_URLLINK = 10001;
            final int ERR_PC = 10002;

            // Known err_code values map to five specific messages, for example 9000 to
            // cabinet_upload_err_03; any other code gets cabinet_upload_err_def.
            switch (data.err_code) {

                case ERR_NOSPACE:
                    return R.string.cabinet_upload_err_01;
                case ERR_MAX:
                    return R.string.cabinet_upload_err_02;
                case ERR_NOSPACE2:
                    return R.string.cabinet_upload_err_03;
                case ERR_URLLINK:
                    return R.string.cabinet_upload_err_04;
                case ERR_PC:
                    return R.string.cabinet_upload_err_05;
            }
            return R.string.cabinet_upload_err_def;
        }

        // Non-error statuses use the status's own string resource, the same text that inBind shows
        // in the row.
        return data.status.getRes();
    }


}
