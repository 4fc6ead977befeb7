/*
 * Downloads one catalog's pages and embedded contents to local storage as a queued executor
 * command, and keeps the catalog and page download statuses in the DB up to date. inRun reads the
 * project and user ids and returns early if either is missing or there is no connection. Otherwise
 * it moves rows still marked RUN back to WAIT, sets the reload flag and calls downloadCatalog.
 * That method fetches page and embedded-content rows from the web API when the catalog size is
 * zero, then walks every WAIT or RUN page: it downloads images, embedded files and the link area,
 * and adds the page's recorded sizes to _data.Llocalsize. Catalog status writes go through
 * updateCatalog, which writes the row, re-reads it into _data and sends _data out. inException
 * maps a failure to STOP, ERROR or WAIT, and inCancel sets STOP unless an error is flagged.
 */
package com.welterel.icata.android.executor.download;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.DownloadListBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.bean.UriBean;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.DefDownload;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumEmbeddedType;
import com.welterel.icata.android.def.EnumError;
import com.welterel.icata.android.def.EnumMediaType;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.def.EnumURL;
import com.welterel.icata.android.exception.AppException;
import com.welterel.icata.android.executor.CommandBase;
import com.welterel.icata.android.util.BeanUtil;
import com.welterel.icata.android.util.DateUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.HashUtil;
import com.welterel.icata.android.util.ListUtil;
import com.welterel.icata.android.util.StringUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * -------------------------------------------------------------------------------
 * ＜機能説明＞
 * ２．ダウンロードカタログ
 * -------------------------------------------------------------------------------
 */
public class DownloadCatalogTask extends CommandBase {
    /**
     * Set at the start of each inRun from BeanPL and BeanUser; inRun stops when either is null,
     * getBookmarks returns null without them, and updateCatalog filters its re-read by project_id.
     */
    private String project_id = null;
    private String user_id  = null;
    /**
     * Holds what BeanUtil.clone returns for the argument; every DB key, web API argument and log
     * line reads from it, downloadCatalog adds to its Llocalsize, updateCatalog overwrites it from
     * the DB, and it is the object passed to sendObject.
     */
    final private DownloadListBean.Data _data;

    /**
     * コンストラクタ
     * @param aData ダウンロード対象データ
     */
    public DownloadCatalogTask(DownloadListBean.Data aData) {
        super();
        _data = BeanUtil.clone(aData);
        LogD(" [DownloadCatalogTask] _data.project_id : " + _data.project_id + ")-----");
        LogD(" [DownloadCatalogTask] _data.user_id    : " + _data.user_id    + ")-----");
        LogD(" [DownloadCatalogTask] _data.id         : " + _data.id         + ")-----");
    }

    /* (非 Javadoc)
     * @method	inRun
     * @see	com.welterel.icata.android.executor.CommandBase#inRun()
     */
    @Override
    protected void inRun() throws Exception {
        /* プロジェクト設定取得処理 */
        project_id = BeanPL.getId();
        /* ユーザ設定取得処理 */
        user_id = BeanUser.getId();
        LogD("-------[inRun]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        LogD(" project_id / user_id : (" + project_id + "/" + user_id + ")-----");
        // Any of these early returns leaves every catalog and page status exactly as the DB
        // already holds it, since nothing has been written yet.
        if (project_id == null || user_id == null) return;
        if (_data == null) return;
        // Only when connected does the task go on to reset RUN rows to WAIT, set BeanRack.isReload
        // so the screen reloads, and run the download itself.
        if (MngApp.isConnected() == false) return;

        /* １．ダウンロード処理開始設定 */
        setRun2Wait();
        /* 画面更新フラグをセット */
        BeanRack.isReload = true;
        /* ２．ダウンロードカタログ */
        downloadCatalog();
        LogD("-------[inRun]--(END)-----");
    }

    /* (非 Javadoc)
     * @method	inException
     * @param aException Exception
     * @see	com.welterel.icata.android.executor.CommandBase#inException(java.lang.Exception)
     */
    @Override
    protected void inException(Exception aException) {
        // Reached when inRun or a method it calls throws; the status chosen below is written
        // before the exception is passed on to the screen.
        LogD("-------[inException]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        aException.printStackTrace();
        /* 一時停止 */
        DefDownload.Status mod = DefDownload.Status.STOP;
        // Status defaults to STOP; NotEnoughFreeSpace keeps STOP and also stops waiting catalogs,
        // BadParameters gives ERROR, Unconnected or Network gives WAIT, and any other exception,
        // AppException or not, keeps STOP.
        try {
            if (aException instanceof AppException) {
                /* AppException */
                AppException ex = (AppException)aException;
                // Example: a space check that throws NotEnoughFreeSpace on the third page leaves
                // this catalog at STOP and every other WAIT catalog at STOP too, with their queued
                // tasks removed.
                if (ex.isEnum(EnumError.NotEnoughFreeSpace)) {
                    /* 空き容量不足 */
                    /* 待機中のものを全て一時停止に */
                    this.stopWaitingQueues();
                } else if (ex.isEnum(EnumError.BadParameters)) {
                    /* パラメータ不正によりエラー */
                    mod = DefDownload.Status.ERROR;
                } else if (ex.isEnum(EnumError.Unconnected, EnumError.Network)) {
                    /* インターネット接続なし、もしくは通信エラー */
                    mod = DefDownload.Status.WAIT;
                }
            }
        } catch (Exception ex) {
            // A failure while choosing the status is only printed, so the finally block still
            // writes the default STOP.
            ex.printStackTrace();
        } finally {
            // The write sits in finally so it runs even if stopWaitingQueues throws, and its own
            // failure is only printed so the message below is still sent.
            try {
                /* ステータス更新 */
                this.updateCatalogStatus(mod);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The exception reaches MngMsg only when MngAct.isNextEnum reports the DownloadList
        // screen; otherwise it is just printed.
        if (MngAct.isNextEnum(EnumActivity.DownloadList)) {
            MngMsg.sendException(aException);
        }
        LogD("-------[inException]--(END)-----");
    }

    /* (非 Javadoc)
     * @method	inCancel
     * @see	com.welterel.icata.android.executor.CommandBase#inCancel()
     */
    @Override
    protected void inCancel() throws Exception {
        // When isError() returns false the catalog goes to STOP with no end date; when it returns
        // true the status is left as whatever was written before.
        LogD("-------[inCancel]--(START)-----");
        /* エラー以外の場合は停止へ */
        if (isError() == false) {
            /* 一時停止 */
            /* ステータス更新 */
            this.updateCatalogStatus(DefDownload.Status.STOP);
        }
        LogD("-------[inCancel]--(END)-----");
    }

    /**
     * ●ダウンロード処理開始設定●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     *
     * 実行中のステータスを待機中に更新する
     * -------------------------------------------------------------------------------
     */
    private void setRun2Wait() throws Exception {
        // Two separate updates run in order, catalog rows then page rows, each keyed by the
        // service, volume and catalog ids with st RUN and status WAIT, as the header describes.
        LogD("-------[setRun2Wait]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        // Every use of a command object in this class calls clean() before setting its arguments,
        // because the same object is reused by several methods with different argument sets.
        updD().clean();
        updD().selectDb(true);
        /* ＤＢ更新(ダウンロードカタログ)▽ */
        updD().args().serviceid = _data.serviceid;
        updD().args().volumeid  = _data.volumeid;
        updD().args().catalogid = _data.catalogid;
        updD().args().st        = DefDownload.Status.RUN;/* 実行中 */
        updD().args().status    = DefDownload.Status.WAIT;/* 待機中 */
        updD().execute();

        // Page rows get the same RUN-to-WAIT update as the catalog row, so a page left in RUN by
        // an earlier run is still picked up by getPageList below.
        updDP().clean();
        updDP().selectDb(true);
        /* ＤＢ更新(ダウンロードページ)▽ */
        updDP().args().serviceid = _data.serviceid;
        updDP().args().volumeid  = _data.volumeid;
        updDP().args().catalogid = _data.catalogid;
        updDP().args().st        = DefDownload.Status.RUN;/* 実行中 */
        updDP().args().status    = DefDownload.Status.WAIT;/* 待機中 */
        updDP().execute();
        LogD("-------[setRun2Wait]--(END)-----");

    }

    /**
     * ●ダウンロードカタログ●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     * 　　カタログのページをダウンロードし、
     * 　　ダウンロードステータスを「終了」に更新する。
     * -------------------------------------------------------------------------------
     */
    private void downloadCatalog() throws Exception {
        // Order matters: space check, status RUN, optional metadata fetch, page loop, then END; an
        // exception anywhere skips END and goes to inException instead.
        LogD("-------[downloadCatalog]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        this.confirm();/* スレッドを安全に終了させる為に実装 */
        /* ●空き容量計算● */
        this.checkAvailableSpace();
        /* ステータス更新 */
        this.updateCatalogStatus(DefDownload.Status.RUN);

        // When Lsize is 0 the page and embedded-content rows are first fetched from the web API
        // and saved to the DB before the page list is read; otherwise the rows already stored are
        // used as they stand.
        if (_data.Lsize == 0) {
            /* Lsize(カタログサイズ)が０の場合 */
            /* ページ情報／埋め込みコンテンツ情報をＤＢに保存する */
            this.getWebapi2Db();
        }

        /* 対象カタログの「待機中」もしくは「実行中」のページ一覧を取得する */
        List<DownloadListBean.Page> list = this.getPageList(DefDownload.Status.WAIT, DefDownload.Status.RUN);

        // Only pages in WAIT or RUN are listed, so pages already at END are skipped when a stopped
        // catalog is resumed.
        long temp = 0;
        for (DownloadListBean.Page p : list) {
            /* ●ページ情報ダウンロード処理● */
            temp = downloadPage(p);
            // A page that returns 0 (a null page, or one whose three recorded sizes are 0)
            // triggers no catalog write.
            if (temp <= 0) continue;
            /* カタログの中身ダウンロード済のローカルサイズを保存 */
            _data.Llocalsize = _data.Llocalsize + temp;
            // Only status and local size are passed; updateCatalog then re-reads the row into
            // _data, so the next page adds to the stored value.
            this.updateCatalog(DefDownload.Status.RUN, null, null, _data.Llocalsize, null);
        }

        /* ステータス更新 */
        this.updateCatalogStatus(DefDownload.Status.END);

        LogD("-------[downloadCatalog]--(END)-----");
    }

    /**
     * ●ダウンロードページ●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     *  　ページの画像とリンクエリアをダウンロードし、ページのステータスを更新する。
     * -------------------------------------------------------------------------------
     * @param p ページ情報
     * @return ダウンロードした画像のサイズ
     */
    private long downloadPage(DownloadListBean.Page p) throws Exception {
        // A page is set to RUN (stamping its start date) before any file is fetched and to END
        // only after all of them; if a download throws, the page stays RUN and is listed again on
        // the next run.
        LogD("-------[downloadPage]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        // A null page adds nothing and writes no status.
        if (p == null) return 0;

        this.confirm();/* スレッドを安全に終了させる為に実装 */
        long temp = 0;
        this.updatePageStatus(p, DefDownload.Status.RUN);
        // Only the three image kinds add to the total; each embedded kind always returns 0.
        temp += downloadFile(p, EnumPath.LocalBrowseIcon);
        temp += downloadFile(p, EnumPath.LocalBrowsePrev);
        temp += downloadFile(p, EnumPath.LocalBrowseTablet);
        temp += downloadEmbeddedFile(p, EnumPath.LocalEmbeddedPosterImage);
        temp += downloadEmbeddedFile(p, EnumPath.LocalEmbeddedLinkImage);
        temp += downloadEmbeddedFile(p, EnumPath.LocalEmbeddedMediaImage);
        temp += downloadEmbeddedFile(p, EnumPath.LocalEmbeddedMediaAudio);
        temp += downloadEmbeddedFile(p, EnumPath.LocalEmbeddedMediaMovie);

        /* リンクエリアＤＬ */
        downloadLinkAreaFile(p);

        // Reached only when every fetch above returned, so END means the images, embedded files
        // and link area were all handled.
        this.updatePageStatus(p, DefDownload.Status.END);
        return temp;
    }

    /**
     * ●アイコンダウンロード●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     * アイコンファイルが存在しない場合に再取得する。
     * -------------------------------------------------------------------------------
     */
    private void downloadIcon() throws Exception {
        LogD("-------[downloadIcon]--(" + _data.L_file + ":" + _data.pageiconuri + ")-----");
        if (FileUtil.isExistFile(_data.L_file) == false) {
            if (StringUtil.hasLength(_data.pageiconuri) == true) {
                LogD(" アイコン画像再取得 ....");
                this.httpGF().clean();
                /* 通信 */
                this.httpGF().args().oauthid      = _data.serviceid;
                this.httpGF().args().url          = AppUtil.url2local(_data.pageiconuri);
                this.httpGF().args().file         = _data.L_file;
                this.httpGF().args().coTimeout    = 5000;
                this.httpGF().args().soTimeout    = 30000;
                this.httpGF().args().retryTimeout = 3;
                this.httpGF().execute();
            }
        }
    }

    /**
     * ●イメージダウンロード●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     *   ・指定した種類の画像がローカルに存在しない場合にダウンロードする
     *   ・画像のサイズを返す
     * -------------------------------------------------------------------------------
     */
    private long downloadFile(DownloadListBean.Page p, EnumPath enumPath) throws Exception {
        // Returns the page's recorded size for the given image kind, fetching the file only when
        // its local path does not exist yet.
        LogD("-------[downloadFile]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        this.confirm();/* スレッドを安全に終了させる為に実装 */
        // Free space is checked again before every file, so a long catalog can stop part-way
        // through a page.
        this.checkAvailableSpace();

        String URL = null;
        long size = 0;
        /* ページに添付している３つの画像 */
        switch (enumPath) {
        // Each of the three page image kinds maps to its own URI and size field on the page; any
        // other EnumPath returns 0 before anything is checked or fetched.
        case LocalBrowseIcon:
            URL = AppUtil.url2local(p.iconuri);
            size = p.iconsize;
            break;
        case LocalBrowsePrev:
            URL = AppUtil.url2local(p.prevuri);
            size = p.prevsize;
            break;
        case LocalBrowseTablet:
            URL = AppUtil.url2local(p.tableturi);
            size = p.tabletsize;
            break;
        default:
            return 0;
        }
        // The local path comes from the service, volume and catalog ids plus the page's gid, pos
        // and pid, so each image kind of each page has its own file.
        String LC_GF = AppUtil.getEnumPath(enumPath, p.serviceid, p.volumeid, p.catalogid, p.gid, p.pos, p.pid);

        // An existing file is not fetched again, but its recorded size is still returned below.
        if (FileUtil.isExistFile(LC_GF) == false) {/* ファイルが存在しない場合 */
            /* 通信 */
            if (EnumPath.LocalBrowseTablet == enumPath) {
                /* タブレット画像は読み込みタイムアウトを長めにする */
                this.httpGF().clean();
                // The tablet image uses a 60000 read timeout against 30000 for the other two;
                // connect timeout 5000 and retry count 3 are the same.
                this.httpGF().args().oauthid      = p.serviceid;
                this.httpGF().args().url          = URL;
                this.httpGF().args().file         = LC_GF;
                this.httpGF().args().coTimeout    = 5000;
                this.httpGF().args().soTimeout    = 60000;
                this.httpGF().args().retryTimeout = 3;
                this.httpGF().execute();

            } else {
                this.httpGF().clean();
                this.httpGF().args().oauthid      = p.serviceid;
                this.httpGF().args().url          = URL;
                this.httpGF().args().file         = LC_GF;
                this.httpGF().args().coTimeout    = 5000;
                this.httpGF().args().soTimeout    = 30000;
                this.httpGF().args().retryTimeout = 3;
                this.httpGF().execute();
            }
        }
        // Returns the size recorded on the page, not bytes written; example: iconsize 10, prevsize
        // 200 and tabletsize 800 add 1010 to the catalog.
        return size;
    }

    /**
     * ●埋め込みコンテンツダウンロード●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     *   ・ページの埋め込みコンテンツのうち、指定した種類のファイルが
     *   　ローカルに存在しない場合にダウンロードする
     * -------------------------------------------------------------------------------
     */
    private long downloadEmbeddedFile(DownloadListBean.Page p, EnumPath enumPath) throws Exception {
        // Called once per embedded kind, five times per page, and each call reads the page's
        // embedded-content rows from the DB again.
        LogD("-------[downloadFile]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        this.confirm();/* スレッドを安全に終了させる為に実装 */
        this.checkAvailableSpace();

        List<Beans.EmbeddedContent>  list = getEmbeddedContent(p);
        // A page with no embedded content returns at once, with no directory created and nothing
        // fetched.
        if (list.isEmpty()) return 0;
        LogD("embedded_content_size pageid=" + p.pid + " size=" + list.size());

        String URL = null;
        // Each entry is tested against the requested kind; entries that do not match, or have an
        // empty URL field, are skipped with continue.
        for (Beans.EmbeddedContent ec : list) {
            switch (enumPath) {
                // Poster images are taken from any entry that has a poster, whatever its type.
                case LocalEmbeddedPosterImage:
                    if (!StringUtil.hasLength(ec.poster)) continue;
                    URL = ec.poster;
                    break;
                // Link icons come only from entries of type link.
                case LocalEmbeddedLinkImage:
                    if (ec.type != EnumEmbeddedType.link) continue;
                    if (!StringUtil.hasLength(ec.icon)) continue;
                    URL = ec.icon;
                    break;
                // The three media kinds need type media, the matching media_type and a non-empty
                // src, so each media file is fetched by exactly one of the five calls.
                case LocalEmbeddedMediaImage:
                    if (ec.type != EnumEmbeddedType.media) continue;
                    if (ec.media_type != EnumMediaType.image) continue;
                    if (!StringUtil.hasLength(ec.src)) continue;
                    URL = ec.src;
                    break;
                case LocalEmbeddedMediaAudio:
                    if (ec.type != EnumEmbeddedType.media) continue;
                    if (ec.media_type != EnumMediaType.audio) continue;
                    if (!StringUtil.hasLength(ec.src)) continue;
                    URL = ec.src;
                    break;
                case LocalEmbeddedMediaMovie:
                    if (ec.type != EnumEmbeddedType.media) continue;
                    if (ec.media_type != EnumMediaType.video) continue;
                    if (!StringUtil.hasLength(ec.src)) continue;
                    URL = ec.src;
                    break;
                // Any other EnumPath ends the whole method with 0, not just this entry.
                default:
                    return 0;
            }
            // The local path adds the entry's idx and the base file name taken from its URL, so
            // two entries on one page with the same file name still get separate paths.
            String LC_GF = AppUtil.getEmbeddedEnumPath(enumPath, p.serviceid, p.volumeid, p.catalogid, p.pid, ec.idx, FileUtil.getBaseFile(URL));
            // Directories are created before the existence check, so they exist even when the
            // download is skipped.
            FileUtil.makeFileDirs(LC_GF);

            /* ファイルが存在する場合はスキップ */
            if (FileUtil.isExistFile(LC_GF)) continue;

            /* 通信 */
            if (EnumPath.LocalEmbeddedMediaMovie == enumPath || EnumPath.LocalEmbeddedMediaAudio == enumPath) {
                /* 動画・音声は読み込みタイムアウトを長めにする */
                this.httpGF().clean();
                // Audio and video use a 60000 read timeout, the image kinds 30000.
                this.httpGF().args().oauthid      = p.serviceid;
                this.httpGF().args().url          = URL;
                this.httpGF().args().file         = LC_GF;
                this.httpGF().args().coTimeout    = 5000;
                this.httpGF().args().soTimeout    = 60000;
                this.httpGF().args().retryTimeout = 3;
                this.httpGF().execute();

            } else {
                this.httpGF().clean();
                this.httpGF().args().oauthid      = p.serviceid;
                this.httpGF().args().url          = URL;
                this.httpGF().args().file         = LC_GF;
                this.httpGF().args().coTimeout    = 5000;
                this.httpGF().args().soTimeout    = 30000;
                this.httpGF().args().retryTimeout = 3;
                this.httpGF().execute();
            }

        }

        // Embedded files never add to Llocalsize, so catalog progress counts only the page images.
        return 0;/* サイズは加算しない */
    }

    /**
     * ●空き容量計算●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     *   　空き容量計算サービスを実行し、空き容量のチェックを行う。
     * -------------------------------------------------------------------------------
     */
    private void checkAvailableSpace() throws Exception {
        // Runs the srhDSS command with both checkRatio and checkPrefSize set; any exception it
        // throws ends the download and is handled in inException.
        LogD("-------[checkAvailableSpace]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        this.srhDSS().clean();
        this.srhDSS().selectDb(false);
        this.srhDSS().args().checkRatio = true;
        this.srhDSS().args().checkPrefSize = true;
        this.srhDSS().execute();
        LogD("-------[checkAvailableSpace]--(END)-----");
    }

    /**
     * ●ページ一覧(カタログ・ページ・ステータス指定)取得●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     * サービスＩＤ＋ボリュームＩＤ＋カタログＩＤが等しく、指定したステータスのページ一覧を返す
     * -------------------------------------------------------------------------------
     * @param status ステータス
     * @return ページ一覧
     */
    private  List<DownloadListBean.Page> getPageList(DefDownload.Status... status) throws Exception {
        // Pages matching any of the given statuses for this catalog are read through MngDb's
        // readable database, unlike the other commands here, which use selectDb.
        LogD("-------[getPageList]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        this.srhDP().clean();
        this.srhDP().setDb(MngDb.getReadableDatabase());
        this.srhDP().args().serviceid      = _data.serviceid;
        this.srhDP().args().volumeid       = _data.volumeid;
        this.srhDP().args().catalogid      = _data.catalogid;
        this.srhDP().args().statuses       = status;
        // bookmarksort is always true, so the order of downloadCatalog's page loop is decided by
        // that sort.
        this.srhDP().args().bookmarksort   = true;/* 固定値で設定 */
        LogD("-------[getPageList]--(END)-----");
        return ListUtil.safeList(this.srhDP().execute());
    }

    /**
     * ●ステータス変更●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     * カタログのＤＢの更新を行い、更新後のデータを再取得して通知する。
     * @param mod ステータス
     *        start ダウンロード開始日時
     *        end ダウンロード終了日時
     *        size ダウンロード済みのローカルサイズ
     *        downloadedBookmark ダウンロード済みブックマークの有無
     * -------------------------------------------------------------------------------
     */
    private void updateCatalog(DefDownload.Status mod, String start, String end, Long size, Boolean downloadedBookmark) throws Exception {
        // Callers set only the fields they mean to change and pass null for the rest; for example
        // the page loop passes only the status and size.
        LogD("-------[updateCatalog]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")[" + mod + "]-----");
        updD().clean();
        updD().selectDb(true);
        // The row is keyed by _data.Lid, not by the service, volume and catalog ids used in
        // setRun2Wait.
        updD().args()._id                  = _data.Lid;
        updD().args().status               = mod;
        updD().args().startdate            = start;
        updD().args().enddate              = end;
        updD().args().isdownloadedbookmark = downloadedBookmark;
        updD().args().localsize            = size;
        updD().execute();

        // The updated row is re-read, limited to this project and to rows not marked deleted.
        this.srhDC().clean();
        this.srhDC().selectDb(false);
        this.srhDC().args()._id        = _data.Lid;
        this.srhDC().args().project_id = project_id;
        this.srhDC().args().isdeleted  = false;
        srhDC().execute();
        // The first row found is chained into _data, as the header says, so the object sent next
        // shows the stored values.
        BeanUtil.chain(srhDC().iConv1().getFirst(), _data);

        /* 各Activityに状態を表示させる */
        sendObject(_data);
        LogD("-------[updateCatalog]--(END)-----");
    }

    /**
     * ●ステータス更新●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     * カタログのステータスを指定した値に変更する。
     * -------------------------------------------------------------------------------
     * @param mod ステータス
     */
    private void updateCatalogStatus(DefDownload.Status mod) throws Exception {
        // Adds timestamps to a status change and delegates the write to updateCatalog, leaving
        // size and bookmark flag null.
        LogD("-------[updateCatalogStatus]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")[" + mod + "]-----");
        /* 状態を更新 */
        String start = null, end = null;
        // Example: a first RUN with Llocalsize 0 stamps the start date; after a STOP at 1250
        // bytes, the next RUN passes null, so the first start is kept.
        if (mod == DefDownload.Status.RUN && _data.Llocalsize == 0L) {
            /* 未ダウンロードの時のみ開始日時を設定 */
            start = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");
        }
        // Only END stamps the end date; STOP, WAIT and ERROR pass neither date.
        if (mod == DefDownload.Status.END) {
            end = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");
        }
        updateCatalog(mod, start, end, null, null);
        LogD("-------[updateCatalogStatus]--(END)-----");
    }

    /**
     * ●ページ更新●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     * ページＤＢの更新を行う。
     * @param mod ステータス
     *        start ダウンロード開始日時
     *        end ダウンロード終了日時
     * -------------------------------------------------------------------------------
     */
    private void updatePage(DownloadListBean.Page p, DefDownload.Status mod, String start, String end) throws Exception {
        // Writes one page row keyed by its _id with the given status and dates; a null page writes
        // nothing.
        LogD("-------[updatePage]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        if (p == null) return;
        updDP().clean();
        updDP().selectDb(true);
        updDP().args()._id       = p._id;
        updDP().args().status    = mod;
        updDP().args().startdate = start;
        updDP().args().enddate   = end;
        updDP().execute();
        LogD("-------[updatePage]--(END)-----");
    }

    /**
     * ●ページステータス更新●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     * ページのステータスを指定した値に変更する。
     * -------------------------------------------------------------------------------
     * ＜備考＞
     * ステータスが実行中のときは、ダウンロード済みブックマークのステータス更新も行う
     * -------------------------------------------------------------------------------
     * @param mod ステータス
     */
    private void updatePageStatus(DownloadListBean.Page p, DefDownload.Status mod) throws Exception {
        // RUN stamps the page's start date and END its end date; other statuses pass no dates.
        LogD("-------[updatePageStatus]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        if (p == null) return;
        String start = null, end = null;
        if (mod == DefDownload.Status.RUN) {
            start = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");
        } else if (mod == DefDownload.Status.END) {
            end = DateUtil.getFormDate("yyyy/MM/dd HH:mm:ss");
        }

        /* レコードのステータスを更新 */
        updatePage(p, mod, start, end);
        // On RUN, when neither the catalog's Lisdownloadedbookmark nor the page's isbookmark is
        // true, the catalog row is written with downloadedBookmark true and re-read into _data.
        if (mod == DefDownload.Status.RUN) {
            if (_data.Lisdownloadedbookmark == false && p.isbookmark == false) {
                /* ダウンロード済みブックマークがfalse、且つページのブックマークがfalseの場合 */
                /* カタログレコードのステータスを更新 */
                updateCatalog(mod, null, null, null, true);
            }
        } else if (mod == DefDownload.Status.END) {
            // END writes no catalog row here; it only sends the current _data, so the screen
            // updates after each finished page even when downloadCatalog skips its size write.
            sendObject(_data);
        }
        LogD("-------[updatePageStatus]--(END)-----");
    }

    /**
     * ●待機中キュー停止●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     *   ステータスが待機中のカタログをすべて一時停止にし、待機中の処理を削除する。
     * -------------------------------------------------------------------------------
     */
    private void stopWaitingQueues() throws Exception {
        // Sets every catalog row whose status is WAIT to STOP, since no ids are given after
        // clean(), and then removes queued tasks of this command's enum from MngExec.
        LogD("-------[stopWaitingQueues]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        /* 待機中のカタログのステータスを一時停止に */
        updD().clean();
        updD().selectDb(true);
        updD().args().st     = DefDownload.Status.WAIT;
        updD().args().status = DefDownload.Status.STOP;
        updD().execute();
        /* 待機中の処理を削除する */
        MngExec.delEnum(getEnum());
        LogD("-------[stopWaitingQueues]--(END)-----");
    }

    /**
     * ●dbにカタログ情報・埋め込みコンテンツを保存●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     * ページ情報と埋め込みコンテンツ情報をWeb APIから取得し、ＤＢに保存する。
     * -------------------------------------------------------------------------------
     */
    private void getWebapi2Db() throws Exception {
        // Two web API fetches run in order, page rows then embedded-content rows, each retried up
        // to 3 times; if either throws, the catalog still has Lsize 0 and this step repeats on the
        // next run.
        LogD("-------[getWebapi2Db]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        this.insWGCpID().clean();
        this.insWGCpID().selectDb(true);
        this.insWGCpID().args().apiurl         = _data.apiurl;
        this.insWGCpID().args().appkey         = _data.appkey;
        this.insWGCpID().args().serviceid      = _data.serviceid;
        this.insWGCpID().args().volumeid       = _data.volumeid;
        this.insWGCpID().args().catalogid      = _data.catalogid;
        this.insWGCpID().args().webapi_version = _data.webapi_version;
        // inRun has already returned when either id is null, so on this path getBookmarks builds a
        // set.
        this.insWGCpID().args().bookmarks      = getBookmarks();
        this.insWGCpID().args().retryTimeout   = 3;
        this.insWGCpID().execute();

        this.insWGECI().clean();
        this.insWGECI().selectDb(true);
        this.insWGECI().args().apiurl         = _data.apiurl;
        this.insWGECI().args().appkey         = _data.appkey;
        this.insWGECI().args().serviceid      = _data.serviceid;
        this.insWGECI().args().volumeid       = _data.volumeid;
        this.insWGECI().args().catalogid      = _data.catalogid;
        this.insWGECI().args().webapi_version = _data.webapi_version;
        this.insWGECI().args().retryTimeout   = 3;
        this.insWGECI().execute();
        LogD("-------[getWebapi2Db]--(END)-----");
    }

    /**
     * ●dbから埋め込みコンテンツを取得●
     */
    private List<Beans.EmbeddedContent> getEmbeddedContent(DownloadListBean.Page page) throws Exception {
        // Reads this page's embedded-content rows from the DB by the page's service, volume and
        // catalog ids and pid.
        this.srhDEMC().clean();
        this.srhDEMC().selectDb(false);
        this.srhDEMC().args().serviceid = page.serviceid;
        this.srhDEMC().args().volumeid  = page.volumeid;
        this.srhDEMC().args().catalogid = page.catalogid;
        this.srhDEMC().args().pid       = page.pid;
        return this.srhDEMC().execute();
    }

    /**
     * ●ブックマークデータ取得●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     *　特定のカタログのブックマークのpagegroupidを取得する
     * -------------------------------------------------------------------------------
     */
    private Set<Integer> getBookmarks() throws Exception {
        // Collects the pagegroupid of each bookmark this user has on this catalog, leaving out
        // deleted ones.
        LogD("-------[getBookmarks]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        if (project_id == null || user_id == null) return null;
        this.srhB().clean();
        this.srhB().selectDb(false);/* DB検索 */
        this.srhB().args().project_id  = project_id;
        this.srhB().args().user_id     = user_id;
        this.srhB().args().serviceid   = _data.serviceid;
        this.srhB().args().volumeid    = _data.volumeid;
        this.srhB().args().catalogid   = _data.catalogid;
        this.srhB().args()._delete     = false;/* 削除済みは除く */
        LogD("-------[getBookmarks]--(END)-----");
        List<Structs.Bookmark> list = this.srhB().execute();

        /* ブックマーク情報のpagegroupidを抽出する */
        Set<Integer> pIds = new HashSet<Integer>();
        // A null or empty result gives an empty set; repeated ids collapse, so bookmarks on groups
        // 3, 3 and 7 give {3, 7}.
        if(null != list && 0 < list.size()) {
            for (Structs.Bookmark b : list) {
                pIds.add(b.pagegroupid);
            }
        }
        return pIds;
    }

    /**
     * ●カタログダウンロード通知●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     * カタログのダウンロード状況を通知に表示する。
     * -------------------------------------------------------------------------------
     * @param count ダウンロード済みページ数
     */
    private void notificationCatalog(int count) throws UnsupportedEncodingException {
        LogD("-------[notificationCatalog]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        Uri uri = UriBean.uriOpenCatalog(_data.serviceid, _data.volumeid, _data.catalogid);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        PendingIntent pendingIntent = PendingIntent.getActivity(MngApp, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(MngApp, "123")
                .setContentTitle(_data.name)
                .setContentText(_data.service_name + " " + _data.volume_name)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.icon)
                .setAutoCancel(true);
        if (count > 0) {
            builder.setContentInfo(FormatUtil.safeNull("%d/%d", count, _data.Lpagecount));
        }
        if (FileUtil.isExistFile(_data.L_file)) {
            builder.setLargeIcon(BitmapFactory.decodeFile(_data.L_file));
        }
        if (_data.Lsize > 0L) {
            int max;
            int progress;
            if (_data.Lsize == _data.Llocalsize) {
                /* ダウンロード完了 */
                builder.setContentInfo("" + _data.Lpagecount);
                max = 0;
                progress = 0;
            } else {
                max = 100;
                progress = (int) (_data.Llocalsize * 100 * 1.0 / _data.Lsize);
            }
            builder.setProgress(max, progress, false);
        }
        int code = HashUtil.code(project_id, _data.serviceid, _data.volumeid, _data.catalogid);
        NotificationManagerCompat.from(MngApp).notify(code, builder.build());
        LogD("-------[notificationCatalog]--(END)-----");
    }

    /**
     * ●カタログ情報リンクエリア取得●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     * カタログ情報リンクエリア取得Web API のＵＲＬを作成し、
     * リンクエリアファイルをダウンロードする。
     * -------------------------------------------------------------------------------
     * @param p ページ情報
     */
    private void downloadLinkAreaFile(DownloadListBean.Page p) throws Exception {
        // Fetches the page's link-area file from the web API and writes it to the
        // LocalCatalogLinkArea path; unlike the image files it has no existence check and adds no
        // size.
        LogD("-------[downloadLinkAreaFile]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        this.confirm();/* スレッドを安全に終了させる為に実装 */
        this.checkAvailableSpace();

        EnumURL enumURL = EnumURL.GetCatalogviewLinklayout;

        // The URL is built from the catalog's apiurl, the web API version passed through
        // DefApp.safeVer, appkey, volume and catalog ids, and the page's pageid.
        String URL = enumURL.toOnline(_data.apiurl, DefApp.safeVer(_data.webapi_version), _data.appkey, _data.volumeid, _data.catalogid, p.pageid);
        String LC_GF = AppUtil.getEnumPath(EnumPath.LocalCatalogLinkArea, p.serviceid, p.volumeid, p.catalogid, p.gid, p.pos, p.pid);

        /* 通信 */
        this.httpGF().clean();
        this.httpGF().args().oauthid      = p.serviceid;
        this.httpGF().args().url          = URL;
        this.httpGF().args().file         = LC_GF;
        this.httpGF().args().coTimeout    = 5000;
        this.httpGF().args().soTimeout    = 30000;
        this.httpGF().args().retryTimeout = 3;
        this.httpGF().execute();
    }

    /**
     * ●埋め込みコンテンツＤＬ●
     * -------------------------------------------------------------------------------
     * ＜機能説明＞
     * 埋め込みコンテンツ取得Web API のＵＲＬを作成する。
     * -------------------------------------------------------------------------------
     */
    private void downloadEmbeddedContentFile() throws Exception {
        LogD("-------[downloadEmbeddedContentFile]--(" + _data.serviceid + "/" + _data.volumeid + "/" + _data.catalogid + ")-----");
        this.confirm();/* スレッドを安全に終了させる為に実装 */
        this.checkAvailableSpace();
        EnumURL enumURL = EnumURL.GetCatalogviewEmbeddedContents;

        enumURL.toOnline(_data.apiurl, DefApp.safeVer(_data.webapi_version), _data.appkey, _data.volumeid, _data.catalogid);
    }

}
