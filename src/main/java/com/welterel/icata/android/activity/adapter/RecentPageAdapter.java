/*
 * Backs the recently viewed list, in which date header rows and page entries with a name, specs,
 * an optional duration and two thumbnail slots are interleaved. Binding an entry first runs a
 * detail check that may queue a background task or mark the entry offline. It then picks between a
 * status message and the thumbnails, and shows thumbnails from local files or queues their
 * download. Tapping an entry copies it into the shared beans, then shows a dialog or queues an
 * open or download task, chosen by local download size, connectivity, duration and service id. The
 * last tap's view type and position are kept so reSelect can replay it.
 */
package com.welterel.icata.android.activity.adapter;

import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.RecentPageActivity;
import com.welterel.icata.android.activity.view.FitImageView;
import com.welterel.icata.android.bean.RecentPageBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.DefCatalog;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.List;

/**
 * <b>RecentPageAdapter</b> class.
 */
public class RecentPageAdapter extends AbstractRecyclerAdapter<RecentPageBean, Structs.History, RecentPageAdapter.ViewHolder> {

    /**
     * Date rows show the first ten characters of create_date, so create_date must hold at least
     * ten characters.
     */
    private final static int DATE_STR_LENGTH = 10;

    /**
     * View type and position of the last tapped entry, -1 until the first tap; reSelect passes
     * them back to selectItem.
     */
    int mViewType = -1;
    int mSelectPos = -1;

    /**
     * View type ids derived from the two row layouts; getItemViewType and the ViewHolder
     * constructor compare against them to tell header rows from entries.
     */
    private final int TYPE_DATE = getLayoutViewType(R.layout.recent_page_date);
    private final int TYPE_ITEM = getLayoutViewType(R.layout.recent_page_item);

    public RecentPageAdapter(RecentPageBean bean, List<Structs.History> list) {
        super(bean, list, 0, 0, R.layout.recent_page_date, R.layout.recent_page_item);
    }


    // ---------------------------------
    // Override Methods : RecyclerView Adapter
    // ---------------------------------
    @Override
    public int getItemViewType(int pos) {
        Structs.History data = getItemData(pos);
        LogD(" getItemViewType(" + pos + ") data : " + data + "<<");
        // A position with no data is treated as an entry row, not a date row.
        return ((data != null && data._is_date) ? TYPE_DATE : TYPE_ITEM);
    }

    @Override
    ViewHolder inCreateVH(View view, int type) {
        return (new ViewHolder(view, type));
    }

    @Override
    void inBind(final ViewHolder hold, final int pos, final Structs.History data) {

        if (data == null) {
            return;
        }

        // Date rows bind only textName; the other holder fields are null for them.
        if (data._is_date) {
            hold.textName.setText(data.create_date.substring(0, DATE_STR_LENGTH));
        } else {

            LogD("getView _detail: >>>" + data._detail + "<<<");
            LogD("getView _status: >>>" + data._status + "<<<");

            // checkDetail runs before setStatus so that an Unknown entry set to NotConnect while
            // offline is shown with that status in the same bind.
            checkDetail(hold, data);

            if (data._detail != null) {
                LogD("getView _detail._status:  >>>" + data._detail._status + "<<<");
            }
            if (data._detail != null) {
                LogD("getView _detail._id:      >>>" + data._detail._id + "<<<");
            }
            if (data._detail != null) {
                LogD("getView _detail.specs:    >>>" + data._detail.specs + "<<<");
            }

            setStatus(hold, data);

            hold.textName.setText(makeNames(data));
            hold.textSpecs.setText(makeSpecs(data));

            // A positive _duration marks a movie entry here, in selectItem and in setItem2Bean;
            // only movies show the duration text.
            if (data._duration > 0) {
                hold.textDuration.setVisibility(View.VISIBLE);
                hold.textDuration.setText(AppUtil.duration2str(data._duration));
            } else {
                hold.textDuration.setVisibility(View.GONE);
            }

            LogD("  data.pagedisplay: " + data.pagedisplay + "<<");
            if (data._paths != null) {
                LogD("  data._paths : (" + data._paths[0] + ", " + data._paths[1] + ")<<");
            }
            if (data._urls != null) {
                LogD("  data._urls  : (" + data._urls[0] + ", " + data._urls[1] + ")<<");
            }
        }
    }


    @Override
    boolean selectItem(final int type, final int pos, Object... param) {
        // The beans are filled from the entry before any dialog is shown or task is queued.
        Structs.History data = setItem2Bean(pos);
        if (data == null) {
            return (false);
        }

        // An entry with downloaded local data is handled without any connectivity check. A UUID
        // download service id unknown to BeanCabinet fails first; a UUID entry service id goes to
        // the cabinet task; otherwise duration picks movie or catalog data.
        if (data._download != null && data._download.Llocalsize > 0) {
            if (AppUtil.isUUID(data._download.serviceid) && !BeanCabinet.isId(data._download.serviceid)) {
                helperDlg().showDlg(EnumDialog.ContentShowFailed);
            } else if (AppUtil.isUUID(data.serviceid)) {
                MngExec.addTask(EnumExecutor.DownloadCabinetData);
            } else {
                if (data._duration > 0) {
                    MngExec.addTask(EnumExecutor.DownloadCatalogMovie);
                } else {
                    MngExec.addTask(EnumExecutor.DownloadCatalogData);
                }
            }
            return (true);
        }

        // With nothing downloaded, opening needs a connection; offline only shows a dialog but
        // still reports the tap as handled.
        if (!MngApp.isConnected()) {
            helperDlg().showDlg(EnumDialog.InternetOffline);
            return (true);
        }

        // Duration is checked before the service id, so a movie entry always takes the movie task
        // even with a UUID service id.
        if (data._duration > 0) {
            MngExec.addTask(EnumExecutor.CatalogMovie);
        } else if (AppUtil.isUUID(data.serviceid)) {
            if (BeanCabinet.isId(data.serviceid)) {
                MngExec.addTask(EnumExecutor.CabinetData);
            } else {
                helperDlg().showDlg(EnumDialog.ContentShowFailed);
            }
        } else {
            MngExec.addTask(EnumExecutor.CatalogData);
        }

        return (true);
    }

    @Override
    boolean checkItem(int type, int pos, Object... param) {
        LogD("  checkItem() : （" + type + "," + pos + "）<<<");

        // Only fills the beans; returning false leaves the long press unconsumed, so Android goes
        // on to build the context menu.
        setItem2Bean(pos);
        return (false);
    }


    private String makeNames(Structs.History data) {
        // Example: name "Spring" and pagenumbers "12-13" give "Spring (12-13)".
        return (FormatUtil.safeNull("%s (%s)", data.name, data.pagenumbers));
    }

    private String makeSpecs(Structs.History data) {
        String r = "";
        // A UUID service id marks an archive entry, which gets no service and volume line.
        // Example: a non-archive entry with service "A", volume "V" and listdisplay ["x"] gives "A
        // V\nx".
        boolean isArchive = AppUtil.isUUID(data.serviceid);

        if (!isArchive) {
            r += FormatUtil.safeNull("%s %s", data.service_name, data.volume_name);
        }

        if (data.listdisplay != null) {
            for (String s : data.listdisplay) {
                r += "\n" + StringUtil.safeString(s);
            }
        }

        return (r);
    }

    private void checkDetail(final ViewHolder hold, final Structs.History data) {
        if (data == null) {
            return;
        }

        LogD("checkDetail data._status: >>>" + data._status + "<<<");
        LogD("checkDetail detail:       >>>" + data._detail + "<<<");
        LogD("checkDetail detail._id:   >>>" + (data._detail != null ? data._detail._id : null) + "<<<");
        LogD("checkDetail detail._file: >>>" + (data._detail != null ? data._detail._file : null) + "<<<");

        // While online an Unknown entry queues a detail check on every bind until its status
        // changes; offline it becomes NotConnect, which stops further checks.
        if (data._status == DefCatalog.Status.Unknown) {
            if (MngApp.isConnected()) {
                MngExec.addTask(EnumExecutor.RecentDetailCheck, data);
            } else {
                data._status = DefCatalog.Status.NotConnect;
            }
        }
    }

    /**
     * hold に指定されたダウンロードデータの状態を設定します。
     *
     * @param hold ステータスを設定する ViewHolder
     * @param data ステータスを設定するダウンロードデータ
     */
    private void setStatus(ViewHolder hold, final Structs.History data) {
        LogD("setStatus status: >>>" + data._status + "<<<");

        // NotAvailable and Maintenance show their message whatever the connectivity; any other
        // status shows thumbnails only when online.
        switch (data._status) {
            case NotAvailable:
                setTitle(hold, data, R.string.unsubscribed);
                break;

            case Maintenance:
                setTitle(hold, data, R.string.under_maintenance);
                break;

            default:
                if (MngApp.isConnected()) {
                    setTitle(hold, data, 0);
                    setImages(hold, data);
                } else {
                    setTitle(hold, data, R.string.cannot_connected);
                }
                break;
        }
    }

    /**
     * hold に指定されたダウンロードデータの状態を設定します。
     *
     * @param hold    ステータスを設定する ViewHolder
     * @param data    ステータスを設定するダウンロードデータ
     * @param resTitle タイトルリソースID。見せたくない時は 0。
     */
    private void setTitle(ViewHolder hold, final Structs.History data, int resTitle) {

        // A non-zero resource hides both thumbnail slots and shows the message; zero does the
        // reverse.
        if (resTitle != 0) {
            hold.items[0].setVisibility(View.GONE);
            hold.items[1].setVisibility(View.GONE);
            hold.textTitle.setVisibility(View.VISIBLE);

            hold.textTitle.setText(MngApp.getResources().getString(resTitle));
        } else {
            hold.items[0].setVisibility(View.VISIBLE);
            hold.items[1].setVisibility(View.VISIBLE);
            hold.textTitle.setVisibility(View.GONE);
        }
    }

    private void setImages(ViewHolder hold, final Structs.History data) {
        boolean isOne;
        boolean hasFile = false;

        // Any missing array or length mismatch clears the images, leaves the slots as setTitle
        // left them and loads nothing.
        if ((hold.items == null) || (hold.images == null) || (hold.progresss == null) ||
                (data._paths == null) || (data._urls == null) ||
                (hold.images.length != hold.items.length) ||
                (hold.images.length != hold.progresss.length) ||
                (hold.images.length != data._paths.length) ||
                (hold.images.length != data._urls.length)) {
            // Bounded by the shorter of the two arrays, so every pair present gets a null path,
            // which clears the image and hides its progress view.
            for (int n = 0; hold.images != null && hold.progresss != null && n < Math.min(hold.images.length, hold.progresss.length); n++) {
                setImage(data.serviceid, hold.images[n], hold.progresss[n], null, null);
            }
            return;
        }

        // "S" means single-page display: a slot with no path is hidden and the image centred.
        // Otherwise both slots show, the left image aligned right and the right image aligned
        // left, so the two pages meet in the middle.
        isOne = ("S".equals(data.pagedisplay));

        for (int n = 0; n < hold.images.length; n++) {
            if (isOne) {
                if (data._paths[n] == null) {
                    hold.items[n].setVisibility(View.GONE);
                } else {
                    hold.items[n].setVisibility(View.VISIBLE);
                }
                hold.images[n].setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                hold.items[n].setVisibility(View.VISIBLE);
                hold.images[n].setScaleType((n == 0) ? ImageView.ScaleType.FIT_END : ImageView.ScaleType.FIT_START);
            }
            if (setImage(data.serviceid, hold.images[n], hold.progresss[n], data._paths[n], data._urls[n])) {
                hasFile = true;
            }
        }

        // Finding any thumbnail on disk changes the entry's stored status to Exist, which later
        // binds then see.
        if (hasFile) {
            data._status = DefCatalog.Status.Exist;
        }
    }

    /**
     * Returns true only when the image file already exists locally; a missing file shows the
     * progress view and may queue a download instead.
     */
    private boolean setImage(final String serviceid, FitImageView image, View progress, final String path, final String url) {
        if (image == null || progress == null) {
            return (false);
        }

        if (path == null) {
            image.setImagePath(null);
            progress.setVisibility(View.INVISIBLE);
        } else {
            if (FileUtil.isExistFile(path)) {
                image.setImagePath(path);
                progress.setVisibility(View.INVISIBLE);
                image.requestLayout();

                return (true);
            } else {
                progress.setVisibility(View.VISIBLE);
                image.setImagePath(null);
                LogD("setImage DownloadFiles url: >>>" + url + "<<<");
                // A download is queued only when both url and path have length; UUID service ids
                // use the url as it is, others pass it through url2online.
                if (StringUtil.hasLength(url, path)) {
                    MngExec.addTask(EnumExecutor.DownloadFiles, serviceid,
                            AppUtil.isUUID(serviceid) ? url : AppUtil.url2online(url), path);
                }
            }
        }
        return (false);
    }

    private Structs.History setItem2Bean(int pos) {
        Structs.History data = getItemData(pos);

        LogD(" setItem2Bean(" + pos + ") data : " + data + "<<");

        if (data == null) {
            return (null);
        }

        BeanUtil.print(data);

        // BeanRecent.id takes the adapter position, which counts date rows as well.
        BeanRecent.id = pos;
        // Movies fill BeanMovie and other entries fill BeanData; both parse update_date with the
        // pattern "yyyy-MM-dd HH:mm:ss z".
        if (data._duration > 0) {
            BeanUtil.chain(data, BeanMovie);
            BeanMovie.updatedate = DateUtil.longFromFormat(data.update_date, "yyyy-MM-dd HH:mm:ss z");
            BeanMovie.specs = (data._detail != null) ? data._detail.specs : null;
            BeanUtil.print(BeanMovie);
        } else {
            BeanUtil.chain(data, BeanData);
            BeanData.updatedate = DateUtil.longFromFormat(data.update_date, "yyyy-MM-dd HH:mm:ss z");
            BeanData.specs = (data._detail != null) ? data._detail.specs : null;
            BeanData._listdisplay = data.listdisplay;
            BeanData._information = data.information;
            BeanUtil.print(BeanData);
        }


        return (data);
    }

    private RecentPageActivity getActivity() {
        // The cast requires the focused activity to be a RecentPageActivity.
        return ((RecentPageActivity) MngAct.getFocusActivity());
    }


    // ---------------------------------
    // Override Class : View Holder
    // ---------------------------------
    public class ViewHolder extends AbstractRecyclerAdapter.ViewHolder implements View.OnClickListener,
            View.OnLongClickListener, View.OnCreateContextMenuListener {

        /**
         * Only textName is set on date rows; the other views and arrays stay null or empty there.
         */
        private TextView textTitle = null;
        private TextView textDuration = null;
        private TextView textName = null;
        private TextView textSpecs = null;

        private final View items[] = new View[2];

        private final FitImageView images[] = new FitImageView[2];

        private final View progresss[] = new View[2];

        // ---------------------------------
        // Constructor Method
        // ---------------------------------
        public ViewHolder(View view, int type) {
            super(view, type);

            // Date rows get no click, long-click or context menu listeners, so only entry rows
            // reach selectItem and checkItem.
            if (type == TYPE_DATE) {
                textName = ResUtil.findView(view, R.id.recent_page_item_date_text);
            } else {
                textTitle = ResUtil.findView(view, R.id.recent_page_item_text_title);
                textName = ResUtil.findView(view, R.id.recent_page_item_catalog_name);
                textSpecs = ResUtil.findView(view, R.id.recent_page_item_catalog_specs);

                items[0] = ResUtil.findView(view, R.id.search_common_item_l);
                items[1] = ResUtil.findView(view, R.id.search_common_item_r);

                images[0] = ResUtil.findView(view, R.id.search_common_img_l);
                images[1] = ResUtil.findView(view, R.id.search_common_img_r);

                progresss[0] = ResUtil.findView(view, R.id.search_common_progress_l);
                progresss[1] = ResUtil.findView(view, R.id.search_common_progress_r);

                textDuration = ResUtil.findView(view, R.id.recent_page_item_text_duration);

                view.setOnClickListener(this);
                view.setOnCreateContextMenuListener(this);
                view.setOnLongClickListener(this);
            }
        }

        // ---------------------------------
        // Override Methods : Event Listener
        // ---------------------------------
        @Override
        public void onClick(View arg0) {
            // Stored before selecting so that reSelect can repeat this exact tap later.
            mViewType = getViewType();
            mSelectPos = getPos();
            selectItem(getViewType(), getPos());
        }

        @Override
        public boolean onLongClick(View arg0) {
            return (checkItem(getViewType(), getPos()));
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View arg1, ContextMenu.ContextMenuInfo arg2) {
            MenuInflater inflater;

            // Cleared before inflating so that repeated long presses don't add the delete menu
            // items twice.
            menu.clear();
            inflater = getActivity().getMenuInflater();
            inflater.inflate(R.menu.recent_page_del, menu);
        }
    }


    public void reSelect() {
        selectItem(mViewType, mSelectPos);
    }
}
