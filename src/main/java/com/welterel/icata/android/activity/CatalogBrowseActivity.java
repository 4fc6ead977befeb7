/*
 * Shows a catalog's pages for browsing, with a drawing mode, bookmarks, rack membership, links,
 * search, URL sharing and printing. The group bean is taken from BeanData once, when the object is
 * built, and every method works on that same shared state. Its isDraw flag decides how the back
 * key, menu building, bar toggling and the progress indicator behave. Menu picks either open
 * another screen, queue executor tasks, or start printing. Task results come back through
 * onMessage, which rebuilds the menu, recalculates the screen or finishes the print. Printing runs
 * sendPrint, then checkPrintx2; if the PDF is missing, a DownloadPdfbox task is queued, and its
 * success message calls checkPrintx2 again.
 */
package com.welterel.icata.android.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.print.PrintManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.print.PrintHelper;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.print.PdfPrintAdapter;
import com.welterel.icata.android.activity.view.HeaderFooterFrameLayout;
import com.welterel.icata.android.activity.view.PageSurfaceView;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogGroupBean;
import com.welterel.icata.android.bean.ServiceDetailBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.DefTask;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumFormat;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.android.EnvUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

/** 
 * 閲覧　Activity。カタログの閲覧/ページナビゲーション、関連機能を提供。
 */
public class CatalogBrowseActivity extends AbstractAppActivity implements
    InterfaceMessage,Toolbar.OnMenuItemClickListener {
    //カタログ関連。
    private final CatalogGroupBean beanGroup = BeanData.getGroup();

    /** 高解像度表示に必要な空きヒープ量（byte）。 [常数] */
    private final static long MEMORY_CHECK_SIZE = 1500000L;

    /** Viewルート。 */
    private View viewRoot = null;
    /**
     * Layout handed to beanGroup.attach on its own, separate from the page views.
     */
    private FrameLayout embeddedView = null;
    /** PDFサーフェスビュー。 */
    private PageSurfaceView viewPage = null;
    /**
     * Handed to beanGroup.attach together with the bars layout and the page surface.
     */
    private EditText editText = null;
    /**
     * Filled from BeanData._information in inResume, only when the group reports that it has
     * information.
     */
    private TextView textInfo = null;
    /** ヘッダー／フッターを保持するレイアウト。 */
    private HeaderFooterFrameLayout frameLayout = null;

    /** クリップ用MIMEタイプ。 */
    private static final String[] CLIP_MAIL_MIMETYPES = { "text/plain" };


    /*****************************************************************************************************
     * ＜<<override>>＞
     *****************************************************************************************************/
    
    /** プログレスを表示するか。描画モード時は非表示。
     * @see AbstractAppActivity#isShowProgress()
     */
    @Override
    public boolean isShowProgress() {
        // Drawing mode always hides progress, whatever the superclass would return.
        return ( !beanGroup.isDraw && super.isShowProgress() );
    }

    /**
     * Passes the superclass a fixed list of six executor kinds.
     */
    public CatalogBrowseActivity() {
        super(new EnumExecutor[]{EnumExecutor.DownloadPdfbox,
            EnumExecutor.CatalogData,
            EnumExecutor.RackList,
            EnumExecutor.RackEdit,
            EnumExecutor.MyServiceAddDel,
            EnumExecutor.Sync});
    }
    
    /** Activity生成。
     */
    @Override
    protected final void inCreate() {
        // Looks up the views first and then attaches them to beanGroup, so the bean receives the
        // views found in this layout.
        LogD( " inCreate()  beanGroup :" + beanGroup + "<<");

        getToolbar().setOnMenuItemClickListener(this);

        viewRoot = ResUtil.findView(this, R.id.catalog_browse);
        embeddedView = ResUtil.findView(this, R.id.layout_embedded);
        viewPage = ResUtil.findView(this, R.id.catalog_browse_surfaceview);
        textInfo = ResUtil.findView(this, R.id.catalog_browse_information_text);
        editText = ResUtil.findView(this, R.id.catalog_browse_edit);
        LogD( " editText : " + editText + "<<");
        LogD( " textInfo : " + textInfo + "<<");

        frameLayout = ResUtil.findView(this, R.id.catalog_browse_bars);
        // Headers and footers are registered only when the bars layout exists. attach below still
        // runs and receives null in that case.
        if(frameLayout != null) {
            frameLayout.addHeader(R.id.act_toolbar_id, 2);
            frameLayout.addHeader(R.id.catalog_browse_information, 3);
            frameLayout.addHeader(R.id.catalog_browse_linkarea, 1);
            frameLayout.addHeader(R.id.common_header_draw, 1);
            frameLayout.addFooter(R.id.catalog_browse_pagelink, 1);
            frameLayout.addFooter(R.id.common_footer_seekbox, 2);
            frameLayout.addFooter(R.id.common_footer_draw, 1);
        }
        beanGroup.attach(this, frameLayout, viewPage, editText);
        beanGroup.attach(embeddedView);

        //遷移元Activityを保持
        if(MngAct.getPrevEnum() != MngAct.getNextEnum() ) {
            BeanData.actFrom = MngAct.getPrevEnum();
        }

        //戻るボタンで、埋め込み画像表示中のモノをすべて削除して前に戻る
        MngAct.getToolbar().setNavigationOnClickListener( v -> {
            beanGroup.helperEmbeddedContents.removeViews();
            BeanLog.clearEmbeddedLog(null);
            MngAct.onClick(v);
        });

        //オフライン
        if(!MngApp.isConnected() && !BeanData.listEm.isEmpty() && !BeanData.isShowOfflineMessage){
            BeanData.isShowOfflineMessage = true;
            helperDlg().showDlg(EnumDialog.Message, new int[]{R.string.embedeed_offline_message});
        }
    }

    /**
     * Each resume schedules DelayInvisible 3000 ms later, refreshes the information text and
     * titles, then recalculates the screen with true.
     */
    @Override
    protected void inResume() {
        // 遅延表示メッセージ発行
        MngMsg.delayArgs(3000L, EnumMsg.DelayInvisible);

        beanGroup.useInformation(StringUtil.hasLength(BeanData._information));
        if(beanGroup.hasInformation()){
            textInfo.setText(BeanData._information);
        }
        setTitleText1(BeanData.name);
        // A UUID service id leaves the second title empty; otherwise the title is formatted from
        // the service and volume names.
        if(AppUtil.isUUID(BeanData.serviceid)){
            setTitleText2("");
        }else{
            setTitleText2(EnumFormat.ThumbnailTitle,
                BeanData.service_name, BeanData.volume_name);
        }
        beanGroup.recalcScreen(true);
    }

    /**
     * Cancels the pending DelayInvisible so it does not fire while paused; embedded contents are
     * paused as well.
     */
    @Override
    protected void inPause() {
        MngMsg.cancelEnum(EnumMsg.DelayInvisible);
        beanGroup.helperEmbeddedContents.pause();
    }
    
    /**
     * Embedded views are removed after the superclass teardown.
     */
    @Override
    void inDestroy() {
        super.inDestroy();
        beanGroup.helperEmbeddedContents.removeViews();
    }

    /** ウィンドウのフォーカス変化。関連リンクのデータがあれば再表示を要求。
     * @param isIn
     */
    @Override
    protected void inWindowFocusChanged(boolean isIn) {
        // On regaining focus with extra link data, sends DownloadFiles with the END stage, which
        // reaches the DownloadFiles case of onMessage.
        LogD(" <<inWindowFocusChanged>> :" + isIn + "(" + this + ")<<");
        if (isIn && beanGroup.helperExtraLink.hasData() ) {
            MngMsg.sendArgs(EnumMsg.DownloadFiles,
                DefTask.Stage.END.getStage());
        }
    }
    
    @Override
    public void inConfiguration(Configuration newConfig) {
        if(viewRoot != null) viewRoot.requestLayout();
    }

    /**
     * A refresh is handled as a back press. MyServiceAddDel success reaches this path.
     */
    @Override
    void inRefresh() { onBackPressed(); }


    /**
     * Superclass back handling runs first, then the embedded views and log are cleared, as in the
     * toolbar navigation listener.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        beanGroup.helperEmbeddedContents.removeViews();
        BeanLog.clearEmbeddedLog(null);
    }


    /*****************************************************************************************************
     * ＜<<project>>＞
     *****************************************************************************************************/
    
    /** ＫＥＹ＝＞バック：『描画』モード中はバーを切替／描画モードを終了する。
     * @return キーを処理したか
     */
    @Override
    public boolean inKeyBackDown(){
        // In drawing mode the key is always consumed. With the bar shown, the drawing is saved and
        // modeBar(false, true) leaves drawing mode. With the bar hidden, the press only shows the
        // bar again. Outside drawing mode it returns false.
        LogD("  [inKeyBackDown]  (pre):" + beanGroup.gid + "<<");
    
        if(beanGroup.isDraw) {
            if(beanGroup.isDrawBar()) {
                beanGroup.helperDraw.saveDraw();
                beanGroup.modeBar(!beanGroup.isDraw, true);
            }else {
                beanGroup.setDrawBar(true);
            }
            return true;
        }
        LogD("  [inKeyBackDown]  (after):" + beanGroup.gid + "<<");
        return false;
    }
    
    /** メニュー項目を、通常時／描画モードに応じて切替。
     * @param menu 対象メニュー
     */
    @Override
    public final void inCreateMenu(Menu menu) {
        LogD( " <<inCreateMenu>> :" + menu + "<<");
        // No menu, nothing to adjust.
        if(menu == null) return;

        // The normal and draw groups are shown opposite to each other, so only one set of items is
        // visible at a time.
        menu.setGroupVisible(R.id.menu_cb_group_normal, !beanGroup.isDraw);
        menu.setGroupVisible(R.id.menu_cb_group_draw, beanGroup.isDraw);

        // For each pair of opposite items, one is removed: in drawing mode, show bar goes when the
        // bar is visible and hide bar goes otherwise.
        if(beanGroup.isDraw) {
            if(beanGroup.isDrawBar()) {
                menu.removeItem(R.id.menu_cb_show_bar);
            }else {
                menu.removeItem(R.id.menu_cb_hide_bar);
            }
        }else {
            if(BeanData.isInRack()) {
                menu.removeItem(R.id.menu_cb_add_rack);
            }else {
                menu.removeItem(R.id.menu_cb_del_rack);
            }
            if(beanGroup.hasBookmark()) {
                menu.removeItem(R.id.menu_cb_add_bookmark);
            }else {
                menu.removeItem(R.id.menu_cb_del_bookmark);
            }
            // Page links are offered only when arrEU has at least one entry.
            if(BeanData.arrEU.length < 1) {
                menu.removeItem(R.id.menu_cb_pagelink);
            }
            // Without a mail URL, makeMailUri has nothing to build, so both URL actions are
            // removed.
            if( !StringUtil.hasLength( BeanData.mailurl)) {
                menu.removeItem(R.id.menu_cb_copyurl);
                menu.removeItem(R.id.menu_cb_sendmail);
            }
            if (!PrintHelper.systemSupportsPrint()) {
                menu.removeItem(R.id.menu_cb_print);
            }

            // UUID services also lose search and the URL actions. Removing an id that is already
            // gone does nothing, per the Android Menu API.
            if(AppUtil.isUUID(BeanData.serviceid)){
                menu.removeItem(R.id.menu_cb_search);
                menu.removeItem(R.id.menu_cb_copyurl);
                menu.removeItem(R.id.menu_cb_sendmail);
            }
        }
    }
    
    /** メニュー項目選択のイベントリスナー。
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        LogD("  <CatalogBrowse>[onMenuItemClick] " + item + "<<<");

        // Every branch acts only on the id it matches, and the method returns true even for ids no
        // branch handles.
        int id = item.getItemId();
        // The drawing is saved only when leaving drawing mode. modeBar(!isDraw, isBarActive) flips
        // the mode and keeps the current bar state. The start branch below has the same body but
        // hides the navigation bar.
        if(id == R.id.menu_cb_end_draw) {
            //描画モード終了。
            if(beanGroup.isDraw) {
                beanGroup.helperDraw.saveDraw();
            }
            beanGroup.modeBar(!beanGroup.isDraw, beanGroup.isBarActive);
            changeNavigationMode(false);
        }else if(id == R.id.menu_cb_hide_bar) {
            beanGroup.setDrawBar(false);
        }else if(id == R.id.menu_cb_show_bar) {
            beanGroup.setDrawBar(true);

        }else if(id == R.id.menu_cb_start_draw) {
            //描画モード　開始。
            if(beanGroup.isDraw) {
                beanGroup.helperDraw.saveDraw();
            }
            beanGroup.modeBar(!beanGroup.isDraw, beanGroup.isBarActive);
            changeNavigationMode(true);
        }else if(id == R.id.menu_cb_do_index) {
            //目次。
            MngAct.next2Act(EnumActivity.CatalogIndex);
        }else if(id == R.id.menu_cb_thumbnail) {
            //サムネール表示。
            MngAct.next2Act(EnumActivity.ThumbnailPage);
        }else if(id == R.id.menu_cb_bookmark) {
            //しおり一覧表示
            MngAct.next2Act(EnumActivity.ThumbnailBookmark);
        }else if(id == R.id.menu_cb_add_rack) {
            //本棚へ追加
            MngExec.addTask(EnumExecutor.RackEdit, BeanData.makeCatalog(), true);
        }else if(id == R.id.menu_cb_del_rack) {
            //本棚から削除
            MngExec.addTask(EnumExecutor.RackEdit, BeanData.makeCatalog(), false);
        }else if(id == R.id.menu_cb_add_bookmark) {
            // This check and the ones below gate each action. When it returns true, the action is
            // skipped entirely.
            if( !beanGroup.helperDownload.checkLocallistDialog(
                R.string.download_updated_bookmark_add,
                R.string.download_deleted_bookmark_add)) {
                // Sets the flag, queues BookmarkSave and logs with the current group id. The saved
                // result returns as a BookmarkSave message.
                beanGroup.setBookmark(true);
                MngExec.addTask(EnumExecutor.BookmarkSave);
                BeanLog.add(EnumLog.AddBookmark,
                    BeanData.serviceid, BeanData.volumeid, BeanData.catalogid, beanGroup.gid);
            }
        }else if(id == R.id.menu_cb_del_bookmark) {
            if( !beanGroup.helperDownload.checkLocallistDialog(
                R.string.download_updated_bookmark_del,
                R.string.download_deleted_bookmark_del)) {
                beanGroup.setBookmark(false);
                MngExec.addTask(EnumExecutor.BookmarkSave);
                BeanLog.add(EnumLog.DeleteBookmark,
                    BeanData.serviceid, BeanData.volumeid, BeanData.catalogid, beanGroup.gid);
            }
        }else if(id == R.id.menu_cb_pagelink) {
            if( !beanGroup.helperDownload.checkLocallistDialog(
                R.string.download_updated_extra,
                R.string.download_deleted_extra)) {
                MngAct.next2Act(EnumActivity.CatalogExtra);
            }
        }else if(id == R.id.menu_cb_search) {
            // This check takes an extra offline message and false.
            if( !beanGroup.helperDownload.checkLocallistDialog(
                R.string.download_updated_search,
                R.string.download_deleted_search,
                R.string.download_offline_search, false)) {
                // After chaining BeanData into BeanSC, the search state is reset: no text, zero
                // counters, isFirst true and an empty list, so the search screen opens with no
                // previous results.
                BeanUtil.chain(BeanData, BeanSC);
                BeanSC.searchtext = null;
                BeanSC.total = 0;
                BeanSC.sum = 0;
                BeanSC.next = 0;
                BeanSC.isFirst = true;
                BeanSC.listSC.clear();
                MngAct.next2Act(EnumActivity.SearchCatalog);
            }
        }else if(id == R.id.menu_cb_copyurl) {
            if( !beanGroup.helperDownload.checkLocallistDialog(
                R.string.download_updated_mail,
                R.string.download_deleted_mail)) {
                // The dialog and log entry happen only when clipText returns true.
                if (AppUtil.clipText(makeMailUri()) ) {
                    helperDlg().showDlg(EnumDialog.CopyURL);
                    BeanLog.add(EnumLog.ContactUrl4copy,
                        BeanData.serviceid, BeanData.volumeid, BeanData.catalogid, beanGroup.getActPids());
                }
            }
        }else if(id == R.id.menu_cb_sendmail) {
            if( !beanGroup.helperDownload.checkLocallistDialog(
                R.string.download_updated_mail,
                R.string.download_deleted_mail)) {
                // Mail uses the catalog name and the same URL built for copying, and logs the
                // active page ids.
                AppUtil.sendMailUrl(BeanData.name, makeMailUri());
                BeanLog.add(EnumLog.ContactUrl4mail,
                    BeanData.serviceid, BeanData.volumeid, BeanData.catalogid, beanGroup.getActPids());
            }
        }else if(id == R.id.menu_cb_print) {
            sendPrint();

        }
        
        return true;
    }


    /** メッセージ処理。
     */
    @Override
    public boolean onMessage(EnumMsg msg, int a, int gid, Object b) {
        // Starts as true. Cases that only update data set it false, and so do unlisted messages
        // through default. The value is returned.
        boolean isInvalidate = true;
        
        switch(msg) {
            case CreateMenu:
                createMenu();
                break;

            case DownloadPagelinkRead:
                // Handled only for the current group's id once the task has ended. Locking
                // BeanData makes recalcData and drawCanvas run together for any other code that
                // locks the same object. PagelinkRead below does the same.
                if(gid == BeanData.getGroup().gid && msg.isTaskEnd(a)) {
                    synchronized(BeanData) {
                        beanGroup.recalcData();
                        beanGroup.drawCanvas();
                    }
                }
                break;
            case PagelinkRead:
                if(gid == BeanData.getGroup().gid && msg.isTaskEnd(a)) {
                    synchronized(BeanData) {
                        beanGroup.recalcData();
                        beanGroup.drawCanvas();
                    }
                }
                break;

            case DelayInvisible:
                LogD(" [[DelayInvisible]]  isTouch / :" + beanGroup.helperSeekbar.isTouch() + "/" + getToolbar().isOverflowMenuShowing()+ "<<");
                // Bars are hidden only outside drawing mode, and only while the seekbar is not
                // touched and the overflow menu is closed. The screen is recalculated either way.
                if( !beanGroup.isDraw && !(beanGroup.helperSeekbar.isTouch() || getToolbar().isOverflowMenuShowing())) {
                    beanGroup.modeBar(beanGroup.isDraw, false);
                }
                beanGroup.recalcScreen();
                break;

            case ReverseVisible:
                // Flips bar visibility, but never in drawing mode.
                if( !beanGroup.isDraw ) {
                    beanGroup.modeBar(beanGroup.isDraw, !beanGroup.isBarActive);
                }
                break;

            case SeekbarPid:
                // The screen is recalculated only when setPid returns true.
                if(beanGroup.setPid(a)) {
                    beanGroup.recalcScreen(true);
                }
                break;

            case SeekbarGid:
                beanGroup.setGid(a, gid);
                beanGroup.recalcScreen(true);
                break;

            case PageTurning:
                if(msg.isTaskRun(a)) {
                    // A gid of -9 only moves the embedded contents. Any other gid runs the full
                    // page-change refresh.
                    if(gid == -9) {
                        beanGroup.helperEmbeddedContents.updatePosEmbeddedContents();
                    }else {
                        beanGroup.helperEmbeddedContents.pageChanged();
                        beanGroup.helperLinkArea.invalidate();
                        beanGroup.recalcScreen();
                    }
                }
                break;

            case ContentSave:
                // When saving finishes, a sync is queued if isSync is true, and the navigation bar
                // is shown again.
                if(msg.isTaskEnd(a)) {
                    if(isSync()) {
                        MngExec.addTask(EnumExecutor.Sync, false);
                    }
                    changeNavigationMode(false);
                }
                break;

            case BookmarkSave:
                isInvalidate = false;
                // The result's id and delete flag are copied whenever the payload is a Catalog,
                // even before the task ends. The menu is rebuilt and sync queued only at the end.
                if(b instanceof Structs.Catalog) {
                    Structs.Catalog __catalog = (Structs.Catalog)b;
                    BeanData.id = __catalog.id;
                    BeanData._delete = __catalog._delete;
                }
                if(msg.isTaskEnd(a)) {
                    createMenu();
                    if(isSync()) {
                        MngExec.addTask(EnumExecutor.Sync, false);
                    }
                }
                break;

            case RackEdit:
                isInvalidate = false;
                if(b instanceof Structs.Catalog) {
                    Structs.Catalog __catalog = (Structs.Catalog)b;
                    BeanData.id = __catalog.id;
                    BeanData._delete = __catalog._delete;
                }
                if(msg.isTaskEnd(a)) {
                    createMenu();
                }
                break;

            // A finished catalog-data task forces a full screen recalculation.
            case CatalogData:
                isInvalidate = false;
                if(msg.isTaskEnd(a)) {
                    beanGroup.recalcScreen(true);
                }
                break;

            case DownloadFiles:
            case MovieRead:
                if(msg.isTaskSuccess(a)) {
                    beanGroup.helperExtraLink.invalidate();
                }
                break;

            case DownloadPrev:
            case DownloadTablet:
                beanGroup.recalcScreen();
                break;

            // A successful download calls the print check again. The file now exists, so printing
            // starts, which finishes the flow sendPrint began.
            case DownloadPdfbox:
                if(msg.isTaskSuccess(a)) {
                    checkPrintx2();
                }
                break;

            case CheckFreeMemory:
                LogD("  [CheckFreeMemory] getHeapFreeSize() : " + EnvUtil.getHeapFreeSize() + "(byte)<<");
                // Checks for any other group are ignored.
                if( beanGroup.gid != a ) { break;//無視
                }
                // Above 1,500,000 free bytes only a log line is written. Otherwise the check is
                // posted again in 3000 ms with the current gid, repeating every 3 s until memory
                // frees up or the group changes.
                if( EnvUtil.getHeapFreeSize() > MEMORY_CHECK_SIZE ) {
                    //高解像度画像
                    LogD("  → 高解像度 画像表示");
                }else{
                    //空きメモリ不足時は、再度監視メッセージを発行
                    LogD("  → メモリ監視メッセージ送付");
                    MngMsg.delayArgs(3000L,
                        EnumMsg.CheckFreeMemory, beanGroup.gid);
                }
                break;

            case EmbeddedContentLinkMove:
                // A positive a is the target page. The current pid is pushed onto stackPid before
                // jumping.
                if(a > 0) {
                    BeanData.pushPid();
                    LogD("  [pushPid]  stackPid : " + BeanData.peekPid() + "/" + BeanData.stackPid.size() + "<<");
                    beanGroup.setPid(a);
                    beanGroup.recalcScreen(true);
                }
                break;

            case EmbeddedContentWebView:
            case EmbeddedContentPopup:
                break;

            case LinkeAreaMove:
                // a indexes listA.
                Beans.Link link = BeanData.listA.get(a);
                LogD("  [LinkeAreaMove] : " + link.idx + "/" + link.pid + "/" + link.pagenum + "/" + link.address + "<<");
                boolean isOpen = true;
                // A pagenum above 0 is an in-catalog jump. Otherwise it is an address: it goes to
                // BeanUri when setUri accepts it, else to MngAct.next2Uri.
                if(link.pagenum > 0) {
                    BeanData.pushPid();
                    LogD("  [pushPid]  stackPid : " + BeanData.peekPid() + "/" + BeanData.stackPid.size() + "<<");
                    beanGroup.setPid(link.pagenum);
                    beanGroup.recalcScreen(true);
                }else if(beanGroup.helperDownload.checkLocallistDialog(
                    R.string.download_updated_link,
                    R.string.download_deleted_link,
                    R.string.download_offline_link)) {
                    // A blocked link is not logged.
                    isOpen = false;
                }else {
                    Uri uriAddr = Uri.parse(link.address);
                    if(BeanUri.setUri(uriAddr)) {
                        BeanUri.startMonitor();
                    }else {
                        MngAct.next2Uri(link.address);
                    }
                }
                if(isOpen) {
                    // Area text has six decimals per value: x 0.1, y 0.2, w 0.3, h 0.4 give
                    // x:0.100000;y:0.200000;w:0.300000;h:0.400000.
                    String szArea = FormatUtil.safeUs("x:%f;y:%f;w:%f;h:%f", link.x, link.y, link.w, link.h);
                    BeanLog.add(EnumLog.OpenLinkArea, BeanData.serviceid,BeanData.volumeid, BeanData.catalogid, link.pid, szArea, link.address);
                }
                break;

            case LinkeAreaDisplay:
                beanGroup.helperLinkArea.invalidate();
                break;
            case LinkeAreaReverse:
                // Advances to the next link area, then redraws.
                beanGroup.helperLinkArea.nextLinkarea();
                beanGroup.helperLinkArea.invalidate();
                break;

            case DrawPen:
                beanGroup.helperDraw.invalidate();
                break;
            case DrawLabel:
                beanGroup.helperDraw.addLabel();
                beanGroup.helperDraw.invalidate();
                break;

            case AccTokenExpired:
                isInvalidate = false;
                // Only a value of 401 is handled. b, when given, is a service key; a found service
                // replaces BeanUri.sv before the auth data is rebuilt from it.
                if(a == 401) {
                    if(b!=null) {
                        Beans.ServiceVolume sv = BeanMy.getService((String)b);
                        if(sv != null) {
                            BeanUri.sv = sv;
                        }
                    }
                    BeanSD.dataAuth = BeanUtil.createAll(BeanUri.sv, ServiceDetailBean.Data.class);
                    onAccTokenExpired();
                }
                break;

            case MyServiceAddDel:
                // On success the screen is refreshed through inRefresh, which goes back.
                if(msg.isTaskSuccess(a)) {
                    inRefresh();
                }
                break;
                
            default:
                isInvalidate = false;
                break;
        }
        return isInvalidate;
    }


    /*****************************************************************************************************
     * ＜{{現社内向け}}＞
    *****************************************************************************************************/
    /** クリップボード＆URL転送のURL生成。
     * @return URL。メールURLが無ければnull
     */
    private String makeMailUri() {
        // No mail URL gives null.
        if(!StringUtil.hasLength(BeanData.mailurl)) return null;
        // Fills both placeholders: template c={catalogID}/g={pageGroupID} with catalog C1 and gid
        // 5 gives c=C1/g=5.
        return BeanData.mailurl.replace("{catalogID}", BeanData.catalogid).replace(
            "{pageGroupID}", String.valueOf(beanGroup.gid));
    }

    /** 印刷要求。PDFが未取得ならダウンロードを開始する。
     */
    private void sendPrint() {
        // Checks run in order: system print support, then the catalog's print permission, then an
        // existing file. Only when all pass but the file is missing is the PDF download queued.
        if (!PrintHelper.systemSupportsPrint()) {
            helperDlg().showDlg(EnumDialog.CatalogPrintUnsupport);
        }else if(!BeanData.isPrint) {
            helperDlg().showDlg(EnumDialog.CatalogPrintNoService);
        }else if(!checkPrintx2()){
            Beans.Group __group = BeanUtil.create(BeanData, Beans.Group.class);
            // gid is used as 1-based here: gid 3 takes arrT[2]. The current page index is copied
            // so the download knows which page is shown.
            BeanUtil.chain(BeanData.arrT[beanGroup.gid - 1], __group);
            __group.now = beanGroup.now;
            MngExec.addTask(EnumExecutor.DownloadPdfbox, __group);
        }
    }
    /**
     * 描画モード時にナビゲーションバーを隠す。
     * @param active
     */
    public void changeNavigationMode(boolean active){
        // Does nothing until inCreate has found the root view.
        if(viewRoot == null) return;
        // API 30 and later uses WindowInsetsController. Active hides the navigation bar, and a
        // swipe shows it only briefly. Older versions use the system UI visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if(active){
                viewRoot.getWindowInsetsController().hide(WindowInsets.Type.navigationBars());
                viewRoot.getWindowInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }else{
                viewRoot.getWindowInsetsController().show(WindowInsets.Type.navigationBars());
                viewRoot.getWindowInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE);
            }
        }else{
            if(active){
                viewRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }else{
                viewRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * Everything depends on pdfs[2]. When it exists, printing and logging run and true is
     * returned. The false result tells sendPrint to download.
     */
    private boolean checkPrintx2() {
        LogD("checkPrintx2()  : START<<");
        LogD(" beanGroup.pdfs[2] :" + beanGroup.pdfs[2] + "<<");
        if( !FileUtil.isExistFile(beanGroup.pdfs[2])) {
            return false;
        }
        printPdfx2(beanGroup.pdfs);
        BeanLog.add(EnumLog.PrintPages,
            BeanData.serviceid, BeanData.volumeid, BeanData.catalogid, beanGroup.getActPids());

        return true;
    }

    /**
     * 見開き対応
     * @param pdfs
     */
    private void printPdfx2(String[] pdfs){
        // The job name is formatted from the current time. Wide screens print the combined
        // pdfs[2]; otherwise the file at the current page index now.
        String name = EnumFormat.PrintJobTitle.format(System.currentTimeMillis());
        String pdf;
        if(isWide()){
            pdf = pdfs[2];
        }else{
            pdf = pdfs[beanGroup.now];
        }
        LogD("printPdfx2()  pdf  :" + pdf + "<<");
        LogD("printPdfx2()  name :" + name + "<<");

        PdfPrintAdapter printAdapter = new PdfPrintAdapter(pdf, name);
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        LogD(" printPdfx2  jobName: " + name + "<<");
        LogD(" printPdfx2  printManager: " + printManager + "<<");
        // Starts the print with the system print service, using no preset print attributes.
        printManager.print(name, printAdapter, null);
    }
}
