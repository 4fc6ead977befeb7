/*
 * Shows the thumbnail grid for the catalog held in the shared BeanData, and lets the toolbar menu
 * open related screens or add the catalog to the rack and remove it again. inCreate sets the two
 * title lines, builds a ThumbnailAdapter over BeanData.arrT and picks the column width. inPause
 * stores the first visible position in BeanData.positionT, and inResume scrolls back to it. Rack
 * edits are queued as RackEdit tasks. Their result comes back through onMessage, which copies the
 * new id and delete flag into BeanData, rebuilds the menu and may queue a Sync task, while the
 * other handled messages only refresh the grid.
 */
package com.welterel.icata.android.activity;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.adapter.ThumbnailAdapter;
import com.welterel.icata.android.activity.view.ThumbnailRecyclerView;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumFormat;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.app.AppUtil;

/**
 * サムネイルページアクティビティ.<br>
 */
public class ThumbnailPageActivity extends AbstractAppActivity
        implements InterfaceMessage , Toolbar.OnMenuItemClickListener {
    ////////////////////////////////////////////////////////////////////////////
    /** １列の場合の幅 */
    private int column_single = 0;
    /** ２列の場合の幅 */
    private int column_double = 0;

    /**
     * コンストラクタ.<br>
     */
    public ThumbnailPageActivity() {
        // CatalogData is one of the messages onMessage reacts to, and Sync is the task kind queued
        // after a rack edit ends; both are handed to the base class here with RackList.
        super( //
                EnumExecutor.CatalogData //
                , EnumExecutor.RackList //
                , EnumExecutor.Sync);
    }

    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.activity.AbstractAppActivity#inCreate()
     */
    @Override
    protected final void inCreate() {
        // ---------------------------------
        // メニュー
        getToolbar().setOnMenuItemClickListener(this);

        // ---------------------------------
        // 幅サイズ1列／2列用
        column_single = getResources().getDimensionPixelSize(R.dimen.thumbnail_single_column_width);
        // Both widths are read once in pixels, so the choice below depends only on isSinglePage at
        // the time the activity is created.
        column_double = getResources().getDimensionPixelSize(R.dimen.thumbnail_double_column_width);

        // ---------------------------------
        // タイトル
        setTitleText1(BeanData.name);
        // A UUID service id leaves the second title line empty; any other id fills it from the
        // service and volume names through the ThumbnailTitle format.
        if (AppUtil.isUUID(BeanData.serviceid)) {
            setTitleText2("");
        } else {
            setTitleText2(EnumFormat.ThumbnailTitle, BeanData.service_name, BeanData.volume_name);
        }

        // ---------------------------------
        // Adapterの作成 T
        final ThumbnailRecyclerView thumbnailView = (ThumbnailRecyclerView) setViewAdapter(R.id.thumbnail_gridview, new ThumbnailAdapter(BeanData, BeanData.arrT));
        // The cast assumes the view with this id is a ThumbnailRecyclerView. Single-page catalogs
        // get the single-column width and every other catalog gets the double width.
        if (BeanData.isSinglePage) {
            thumbnailView.setColumnWidth(column_single);
        } else {
            thumbnailView.setColumnWidth(column_double);
        }
    }

    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.activity.AbstractAppActivity#inResume()
     */
    @Override
    protected void inResume() {
        LogD("  inResume() arrT.length: " + BeanData.arrT.length + "<<");
        // Goes back to the position that inPause saved, so the grid reopens at the same thumbnail
        // after another screen has been shown.
        scrollToPosition(BeanData.positionT);
    }

    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.activity.AbstractAppActivity#inPause()
     */
    @Override
    protected void inPause() {
        // The position is saved in BeanData, not in this activity, so inResume can restore it on
        // any later resume.
        BeanData.positionT = findFirstVisibleItemPosition();
    }
    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.activity.AbstractAppActivity#inDestroy()
     */
    @Override
    protected void inDestroy() {
        // ---------------------------------
        MngExec.delEnum(EnumExecutor.DownloadFiles);

        // ---------------------------------
        MngMsg.cancelEnum(EnumMsg.DisplayHide);

        // Queued DisplayHide messages were cancelled just above, so this send leaves one fresh
        // DisplayHide after the flag is cleared instead of adding to the earlier ones.
        BeanData.isShowPage = false;
        MngMsg.sendArgs(EnumMsg.DisplayHide);
    }

    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.activity.AbstractAppActivity#inCreateMenu(android.view.Menu)
     */
    @Override
    public final void inCreateMenu(final Menu menu) {
        // ---------------------------------
        // library と rack
        if (BeanData.isInRack()) {
            // Only one of the add and remove rack items stays, chosen by whether the catalog is
            // already in the rack.
            menu.removeItem(R.id.menu_page_add_rack);
        } else {
            menu.removeItem(R.id.menu_page_del_rack);
        }

        // ---------------------------------
        // 関連リンク
        if (BeanData.arrEU.length < 1) {
            // The related-link item is shown only when arrEU holds at least one entry.
            menu.removeItem(R.id.menu_page_pagelink);
        }

        // ---------------------------------
        // サンプル
        if (BeanData.isLocalBoot) {
            // In local boot mode the rack and link items are all hidden, whatever the checks above
            // decided.
            menu.removeItem(R.id.menu_page_add_rack);
            menu.removeItem(R.id.menu_page_del_rack);
            menu.removeItem(R.id.menu_page_pagelink);
        }
    }
    /*
     * (非 Javadoc)
     * @see androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
     *   #onMenuItemClick(android.view.MenuItem)
     */
    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        // Each id either opens another activity or queues a RackEdit task. That task's boolean is
        // true for adding to the rack and false for removing from it.
        final int itemId = item.getItemId();
        if (itemId == R.id.menu_page_do_index) {
            // 読み込み解析
            MngAct.next2Act(EnumActivity.CatalogIndex);
        } else if (itemId == R.id.menu_page_disp_spread) {
            // 見開き表示
            MngAct.next2Act(EnumActivity.CatalogBrowse);
        } else if (itemId == R.id.menu_page_bookmark) {
            // ブックマーク
            MngAct.next2Act(EnumActivity.ThumbnailBookmark);
        } else if (itemId == R.id.menu_page_add_rack) {
            // ラックに登録
            MngExec.addTask(EnumExecutor.RackEdit, BeanData.makeCatalog(), true);
        } else if (itemId == R.id.menu_page_del_rack) {
            // ラックから削除
            MngExec.addTask(EnumExecutor.RackEdit, BeanData.makeCatalog(), false);
        } else if (itemId == R.id.menu_page_pagelink) {
            // 関連リンク
            MngAct.next2Act(EnumActivity.CatalogExtra);
        }
        // True is returned for every id, unknown ones included, so each click is reported as
        // handled.
        return true;
    }
    /*
     * (非 Javadoc)
     * @see com.welterel.icata.android.base.InterfaceMessage
     *   #onMessage(com.welterel.icata.android.def.EnumMsg, int, int, java.lang.Object)
     */
    @Override
    public boolean onMessage(final EnumMsg msg, int taskId, final int arg2, final Object obj) {
        switch (msg) {
        // Every icon download refreshes the grid at once, whatever the task state.
        case DownloadIcon:
            // サムネイルアイコン
            notifyDataSetChanged();
            return true;

        // Catalog data refreshes the grid only once its task has ended, and Zip downloads below
        // only when their task succeeded.
        case CatalogData:
            // カタログ情報
            if (msg.isTaskEnd(taskId)) {
                notifyDataSetChanged();
            }
            return true;

        case DownloadFiles:
            // Zipダウンロード
            if (msg.isTaskSuccess(taskId)) {
                notifyDataSetChanged();
            }
            return true;

        case RackEdit:
            // ラック登録・解除
            if (obj instanceof Structs.Catalog) {
                // The returned catalog's id and delete flag go into BeanData before the end check,
                // so the menu rebuilt below sees the result of the edit.
                final Structs.Catalog catalog = (Structs.Catalog) obj;
                BeanData.id = catalog.id;
                BeanData._delete = catalog._delete; // 追加削除
            }
            if (msg.isTaskEnd(taskId)) {
                // Rebuilding the menu after the task ends keeps the add and remove rack items in
                // step with the updated BeanData.
                createMenu();

                LogD(" [[" + msg + "]]  終了<<");

                // 同期タスク開始
                if (isSync()) {
                    // A Sync task with argument false follows a finished rack edit only when
                    // isSync() allows it.
                    MngExec.addTask(EnumExecutor.Sync, false);
                }
            }
            return true;

        case DisplayHide:
            // ベースページの非表示
            BeanData.isShowPage = false;
            // The same flag that inDestroy clears; the grid is redrawn so the change shows.
            notifyDataSetChanged();
            return true;

        }
        // Messages of any other kind are left unhandled.
        return false;
    }

    ////////////////////////////////////////////////////////////////////////////
}
