/*
 * Places, moves and removes the movie, sound and link views drawn over catalog pages, and handles
 * the link actions those views raise. drawEmbeddedContents walks the catalog's embedded-content
 * list. For each entry it either reuses a matching view, moving it to the rect beanGroup computes,
 * or creates a new view for an active page. updatePosEmbeddedContents only moves views that
 * already exist. The three view lists are static, so every helper instance shares them, and all
 * view-tree changes are posted to the main looper. attach must run before drawing or foreseeing,
 * since it sets the root layout and the metadata task that foreseeing queues to and that reports
 * back through onResult.
 */
package com.welterel.icata.android.activity.helper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.os.HandlerCompat;

import com.welterel.icata.android.activity.view.LinkView;
import com.welterel.icata.android.activity.view.MovieView;
import com.welterel.icata.android.activity.view.SoundView;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.bean.CatalogGroupBean;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumEmbeddedType;
import com.welterel.icata.android.def.EnumMediaType;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.executor.embedded.EmbeddedMetadataTask;
import com.welterel.icata.android.util.EmbeddedUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 埋込コンテンツ、リンク制御クラス
 */
public class EmbeddedContentsHelper implements InterfaceApp, LinkView.LinkEvent, EmbeddedMetadataTask.EmbeddedMetadataInterface {
    /**
     * Lower bounds that drawSound writes back into an audio entry's conW and conH; for example,
     * conW 120 becomes 250 while conH 40 stays 40.
     */
    private static final int MIN_SOUND_VIEW_HEIGHT = 30;           // 音声ビュー最小高さ
    private static final int MIN_SOUND_VIEW_WIDTH = 250;           // 音声ビュー最小幅

    private final CatalogDataBean beanData;                         // カタログデータ
    private final CatalogGroupBean beanGroup;                       // Group表示データ

    /**
     * Static, so views created by one helper stay listed for the next; each list holds the views
     * added, or posted to be added, to embeddedRoot, and drawing, moving, pausing and teardown all
     * walk these lists.
     */
    private static final ArrayList<MovieView> movieViews = new ArrayList<>();
    private static final ArrayList<SoundView> soundViews = new ArrayList<>();
    private static final ArrayList<LinkView> linkViews = new ArrayList<>();

    public boolean isNext = false;
    // Group View
    private FrameLayout embeddedRoot = null;
    /**
     * Page id last handled by pageChanged; starting at -1 lets the first call tear down and reset,
     * unless getPid itself returns -1.
     */
    private int pid = -1;
    // qMetaData
    private EmbeddedMetadataTask mMetadataTask;

    public EmbeddedContentsHelper(CatalogDataBean beanData, CatalogGroupBean beanGroup) {
        this.beanData = beanData;
        this.beanGroup = beanGroup;
    }

    public void attach(FrameLayout groupView) {
        this.embeddedRoot = groupView;
        // A new metadata task on each attach; readMetaData queues to it without a null check, so
        // foreseeing needs attach to have run first.
        mMetadataTask = new EmbeddedMetadataTask(this);
    }

    /**
     * 埋込コンテンツ描画
     */
    public void drawEmbeddedContents() {
        drawPage();
    }

    /**
     * 埋込コンテンツ位置補正
     */
    public void updatePosEmbeddedContents() {
        updatePos();
    }

    /**
     * UI描画(MOVIE) ページの動画埋込コンテンツ制御
     *
     * @param em 埋込コンテンツ
     */
    private void drawMovie(Beans.EmbeddedContent em) {
        // 表示対象外の動画ビューを解放、削除し、再利用チェック
        for (Iterator<MovieView> it = movieViews.iterator(); it.hasNext(); ) {
            MovieView movieView = it.next();
            // A view is evicted when its page is neither of the group's two pids, or, when the
            // group isn't wide, isn't the current pid; the video is released here, but the removal
            // from the layout is posted to the main looper.
            if (((movieView.getBean().pageid != beanGroup.pids[0]) && (movieView.getBean().pageid != beanGroup.pids[1]))
                    || ((movieView.getBean().pageid != beanGroup.getPid()) && !beanGroup.isWide)) {
                // リソースを解放
                movieView.releaseVideo();
                // 画面から削除
                HandlerCompat.createAsync(Looper.getMainLooper()).post(() -> embeddedRoot.removeView(movieView));
                // リストから削除
                it.remove();
            }
            // 再利用チェック
            if ((movieView.getBean().pageid == em.pageid) && (movieView.getBean().idx == em.idx) && (movieView.getBean().x.equals(em.x)) && (movieView.getBean().y.equals(em.y)) && (movieView.getBean().w.equals(em.w)) && (movieView.getBean().h.equals(em.h))) {
                // 位置補正
                updatePosition(movieView, beanGroup.getEmbeddedRect(em));
                // A view with the same page, index and x/y/w/h strings counts as this entry's
                // view, so it is only moved and no duplicate is created; views after it in the
                // list are not checked for eviction on this call.
                return;
            }
        }
        // With only one active pid, an entry on any other page is skipped; this also means the
        // next check reads getActPids()[1] only when there are two, because a single-pid entry
        // reaches it only on actPids[0] and the && stops early.
        if ((beanGroup.getActPids().length < 2) && (em.pageid != beanGroup.getActPids()[0])) {
            // 1ページの有効ページ以外は除く
            return;
        }
        if ((em.pageid != beanGroup.getActPids()[0]) && (em.pageid != beanGroup.getActPids()[1])) {
            // 2ページの有効ページ以外は除く
            return;
        }
        // 新規作成
        MovieView movieView = new MovieView(embeddedRoot.getContext());
        // Going full screen pauses every movie and sound view, stores the entry for the next
        // screen and switches to the full-screen movie activity.
        movieView.setMovieListener(new MovieView.MovieListener() {
            public void onFullScreen(Beans.EmbeddedContent currentEmbeddedBean) {
                // 一時停止移行処理
                EmbeddedContentsHelper.this.pause();
                // フルスクリーン
                BeanData.currentEmbeddedBean = currentEmbeddedBean;
                // Movieフルスクリーン
                MngAct.next2Act(EnumActivity.MovieFullScreen);
            }
        });
        // データセット
        movieView.setBean(em, this.beanData);
        // 一覧追加
        movieViews.add(movieView);
        // レイアウトに配置
        drawLayout(movieView, beanGroup.getEmbeddedRect(em));
        // 再生設定
        movieView.setMovie();
    }

    /**
     * UI描画(MUSIC)
     *
     * @param em 埋込コンテンツ
     */
    private void drawSound(Beans.EmbeddedContent em) {
        // 表示対象外の音声ビューを解放、削除し、再利用チェック
        for (Iterator<SoundView> it = soundViews.iterator(); it.hasNext(); ) {
            SoundView soundView = it.next();
            // Same eviction rule as for movies, releasing the sound before the posted removal.
            if (((soundView.getBean().pageid != beanGroup.pids[0]) && (soundView.getBean().pageid != beanGroup.pids[1]))
                    || ((soundView.getBean().pageid != beanGroup.getPid()) && !beanGroup.isWide)) {
                // リソースを解放
                soundView.releaseSound();
                // 画面から削除
                HandlerCompat.createAsync(Looper.getMainLooper()).post(() -> embeddedRoot.removeView(soundView));
                // リストから削除
                it.remove();
            }
            // 再利用チェック
            if ((soundView.getBean().pageid == em.pageid) && (soundView.getBean().idx == em.idx) && (soundView.getBean().x.equals(em.x)) && (soundView.getBean().y.equals(em.y)) && (soundView.getBean().w.equals(em.w)) && (soundView.getBean().h.equals(em.h))) {
                // 位置補正
                updatePosition(soundView, beanGroup.getEmbeddedRect(em));
                return;
            }
        }
        if ((beanGroup.getActPids().length < 2) && (em.pageid != beanGroup.getActPids()[0])) {
            // 1ページの有効ページ以外は除く
            return;
        }
        if ((em.pageid != beanGroup.getActPids()[0]) && (em.pageid != beanGroup.getActPids()[1])) {
            // 2ページの有効ページ以外は除く
            return;
        }
        // 新規作成
        SoundView soundView = new SoundView(embeddedRoot.getContext());
        // 透過
        soundView.setBackgroundColor(Color.TRANSPARENT);
        // データセット
        soundView.setBean(em, this.beanData);
        // The floors are written into the shared entry itself, after setBean and before
        // getEmbeddedRect receives it, so every later pass over this entry sees the clamped
        // values.
        em.conW = (em.conW < MIN_SOUND_VIEW_WIDTH) ? MIN_SOUND_VIEW_WIDTH : em.conW;
        em.conH = (em.conH < MIN_SOUND_VIEW_HEIGHT) ? MIN_SOUND_VIEW_HEIGHT : em.conH;
        // 一覧追加
        soundViews.add(soundView);
        // レイアウトに配置
        drawLayout(soundView, beanGroup.getEmbeddedRect(em));
        // 再生設定
        soundView.setSound();
    }

    /**
     * @param em      埋込コンテンツ
     * @param isImage 画像フラグ
     */
    private void drawLink(Beans.EmbeddedContent em, boolean isImage) {
        // 表示対象外のリンクビューを削除し、再利用チェック
        for (Iterator<LinkView> it = linkViews.iterator(); it.hasNext(); ) {
            LinkView linkView = it.next();
            // Link views hold no media, so eviction only detaches and unlists them.
            if (((linkView.getBean().pageid != beanGroup.pids[0]) && (linkView.getBean().pageid != beanGroup.pids[1]))
                    || ((linkView.getBean().pageid != beanGroup.getPid()) && !beanGroup.isWide)) {
                // 画面から削除
                HandlerCompat.createAsync(Looper.getMainLooper()).post(() -> embeddedRoot.removeView(linkView));
                // リストから削除
                it.remove();
            }
            // 再利用チェック
            if ((linkView.getBean().pageid == em.pageid) && (linkView.getBean().idx == em.idx) && (linkView.getBean().x.equals(em.x)) && (linkView.getBean().y.equals(em.y)) && (linkView.getBean().w.equals(em.w)) && (linkView.getBean().h.equals(em.h))) {
                // 位置補正
                updatePosition(linkView, beanGroup.getEmbeddedRect(em));
                return;
            }
        }
        if ((beanGroup.getActPids().length < 2) && (em.pageid != beanGroup.getActPids()[0])) {
            // 1ページの有効ページ以外は除く
            return;
        }
        // Past this check, only non-image entries get this helper as their LinkEvent, so mail,
        // tel, page and url callbacks come from link-type content, while image media uses the same
        // view without them.
        if ((em.pageid != beanGroup.getActPids()[0]) && (em.pageid != beanGroup.getActPids()[1])) {
            // 2ページの有効ページ以外は除く
            return;
        }

        // 新規作成
        LinkView linkView = new LinkView(embeddedRoot.getContext());
        // データセット
        linkView.setBean(em, this.beanData);
        // 追加
        if (!isImage) {
            // 埋込コンテンツリンクウェブ制御イベント
            linkView.setEvent(this);
        }
        // 一覧追加
        linkViews.add(linkView);
        // レイアウトに配置
        drawLayout(linkView, beanGroup.getEmbeddedRect(em));
        // Webセット
        linkView.loadWebViewImage();
    }

    public void surfaceHide() {
        // Posted to the main thread: hides each movie's surface and then the whole root, which
        // showRootView later makes visible again.
        HandlerCompat.createAsync(Looper.getMainLooper()).post(() -> {
            // video surfece hide
            for (MovieView v : movieViews) {
                v.surfaceViewHide();
            }
            if (embeddedRoot != null) {
                embeddedRoot.setVisibility(View.GONE);
            }
        });
    }

    public void showRootView() {
        HandlerCompat.createAsync(Looper.getMainLooper()).post(() -> {
            if (embeddedRoot != null) {
                embeddedRoot.setVisibility(View.VISIBLE);
            }
        });
    }

    public void pageChanged() {
        // Acts only when the group's current page differs from the one last handled, so repeated
        // calls for the same page leave playing media alone.
        if (pid == beanGroup.getPid()) {
            return;
        }
        pid = beanGroup.getPid();
        // video releaseVideo
        for (MovieView v : movieViews) {
            v.releaseVideo();
        }
        // sound releaseSound
        for (SoundView v : soundViews) {
            v.releaseSound();
        }
        // layout
        if (this.embeddedRoot != null) {
            // Media is released and the lists are cleared right away while the layout clearing is
            // posted, so the next drawPage starts from empty lists and builds fresh views.
            HandlerCompat.createAsync(Looper.getMainLooper()).post(() -> embeddedRoot.removeAllViews());
        }

        movieViews.clear();
        soundViews.clear();
        linkViews.clear();

        // Clears the embedded log for the new page and posts the root back to visible.
        BeanLog.clearEmbeddedLog(pid);
        showRootView();
    }

    public void removeViews() {
        // Unlike pageChanged, this removes views directly on the calling thread and also cancels
        // the metadata task; the hide inside surfaceHide is posted and runs afterwards.
        surfaceHide();
        if (this.embeddedRoot != null) {
            this.embeddedRoot.removeAllViews();
        }
        for (MovieView v : movieViews) {
            v.releaseVideo();
        }
        for (SoundView v : soundViews) {
            v.releaseSound();
        }
        movieViews.clear();
        soundViews.clear();
        linkViews.clear();

        if (this.mMetadataTask != null) {
            this.mMetadataTask.cancel();
        }
    }

    /**
     * ExtraLink Foreseeing
     */
    public void foreseeing() {
        // ExtraLink
        for (Integer pageId : AppUtil.getPrefetchLink(beanGroup.gid, beanData.maxPid, beanData.isLR, beanData.isSinglePage)) {
            // Queues metadata reads for the pages AppUtil picks from the group id, the page count
            // and the layout flags.
            readMetaData(pageId);
        }
    }

    private void readMetaData(int pid) {
        for (Beans.EmbeddedContent em : beanData.listEm) {
            // An entry is queued only if it is media on this page with a non-empty src, a preload
            // other than "none", no metadata yet, and a video or audio type; once onResult marks
            // an entry's metadata, later calls skip it.
            if (em.pageid != pid) continue;
            // Filter
            if (em.type != EnumEmbeddedType.media) continue; // Media
            if (strEmpty(em.src)) continue;
            if (strEQ(em.preload, "none")) continue; // Preload
            if (em.metaData) continue;
            if (em.media_type == EnumMediaType.video) {
                // Media Movie
                em.metaDataSrc = srcFilePath(EnumPath.LocalEmbeddedMediaMovie, em.src, em);
            } else if (em.media_type == EnumMediaType.audio) {
                // Media Audio
                em.metaDataSrc = srcFilePath(EnumPath.LocalEmbeddedMediaAudio, em.src, em);
            } else {
                continue;
            }
            // The task reports back through onResult, which matches entries by the metaDataSrc set
            // just above.
            mMetadataTask.addRoadContent(em);
        }
    }

    private String srcFilePath(EnumPath enumPath, String originPath, Beans.EmbeddedContent em) {
        String embeddedSrcFilePath = AppUtil.getEmbeddedEnumPath(
                enumPath,
                beanData.serviceid, beanData.volumeid, beanData.catalogid,
                em.pageid, em.idx, FileUtil.getBaseFile(originPath));
        try {
            if (FileUtil.isExistFile(embeddedSrcFilePath)) {
                return "file://" + embeddedSrcFilePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originPath;
    }

    private void scrollMovie(Beans.EmbeddedContent em) {
        // Moves only the first view that matches the entry's page, index and geometry strings;
        // with no match nothing is created or evicted, unlike drawMovie.
        for (MovieView movie : movieViews) {
            // 再利用チェック
            if ((movie.getBean().pageid == em.pageid) && (movie.getBean().idx == em.idx) && (movie.getBean().x.equals(em.x)) && (movie.getBean().y.equals(em.y)) && (movie.getBean().w.equals(em.w)) && (movie.getBean().h.equals(em.h))) {
                // 位置補正
                updatePosition(movie, beanGroup.getEmbeddedRect(em));
                break;
            }
        }
    }

    private void scrollSound(Beans.EmbeddedContent em) {
        // Same first-match repositioning for sound views.
        for (SoundView sound : soundViews) {
            // 再利用チェック
            if ((sound.getBean().pageid == em.pageid) && (sound.getBean().idx == em.idx) && (sound.getBean().x.equals(em.x)) && (sound.getBean().y.equals(em.y)) && (sound.getBean().w.equals(em.w)) && (sound.getBean().h.equals(em.h))) {
                // 位置補正
                updatePosition(sound, beanGroup.getEmbeddedRect(em));
                break;
            }
        }
    }

    private void scrollLink(Beans.EmbeddedContent em) {
        // Same first-match repositioning for link views, used for both link entries and image
        // media.
        for (LinkView link : linkViews) {
            // 再利用チェック
            if ((link.getBean().pageid == em.pageid) && (link.getBean().idx == em.idx) && (link.getBean().x.equals(em.x)) && (link.getBean().y.equals(em.y)) && (link.getBean().w.equals(em.w)) && (link.getBean().h.equals(em.h))) {
                // 位置補正
                updatePosition(link, beanGroup.getEmbeddedRect(em));
                break;
            }
        }
    }

    /**
     * UI描画 ページの埋込コンテンツ制御
     */
    private void drawPage() {
        // The try wraps the whole loop, so an exception from one entry stops the remaining entries
        // from being drawn on this pass; image media goes through drawLink without link events,
        // and other media types are ignored.
        try {
            for (Beans.EmbeddedContent em : beanData.listEm) {
                if (em.type == EnumEmbeddedType.media) {
                    if (em.media_type == EnumMediaType.video) {
                        // 動画
                        drawMovie(em);
                    } else if (em.media_type == EnumMediaType.audio) {
                        // 音声
                        drawSound(em);
                    } else if (em.media_type == EnumMediaType.image) {
                        // 画像
                        drawLink(em, true);
                    }
                } else if (em.type == EnumEmbeddedType.link) {
                    // リンク
                    drawLink(em, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * レイアウト位置補正 ページの埋込コンテンツ制御
     */
    private void updatePos() {
        // Follows drawPage's dispatch by type but only moves existing views.
        try {
            for (Beans.EmbeddedContent em : beanData.listEm) {
                if (em.type == EnumEmbeddedType.media) {
                    if (em.media_type == EnumMediaType.video) {
                        // 動画
                        scrollMovie(em);
                    } else if (em.media_type == EnumMediaType.audio) {
                        // 音声
                        scrollSound(em);
                    } else if (em.media_type == EnumMediaType.image) {
                        // 画像
                        scrollLink(em);
                    }
                } else if (em.type == EnumEmbeddedType.link) {
                    // リンク
                    scrollLink(em);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * レイアウト位置補正
     */
    private void updatePosition(View view, Rect rect) {
        LogD("update height=" + rect.height() + " width=" + rect.width());
        // Empty or inverted rects leave the view where it is; for example, a rect with top 100 and
        // bottom 100 has height 0 and is ignored.
        if ((rect.height() <= 0) || (rect.width() <= 0)) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // A view whose posted addView hasn't run yet has no layout params, so it is skipped rather
        // than modified.
        if (params == null) {
            return;
        }
        // 位置セット
        params.topMargin = rect.top;
        // The params object is changed on the calling thread but only applied to the view in the
        // posted runnable.
        params.leftMargin = rect.left;
        params.width = rect.width();
        params.height = rect.height();
        HandlerCompat.createAsync(Looper.getMainLooper()).post(() -> {
            LogD("update top=" + params.topMargin + " left=" + params.leftMargin);
            view.setLayoutParams(params);
            view.requestLayout();
        });
    }

    /**
     * レイアウトを追加
     */
    private void drawLayout(View view, Rect rect) {
        LogD("update height=" + rect.height() + " width=" + rect.width());
        // No size check here, unlike updatePosition; the add is posted to the main thread, so the
        // view is not yet in embeddedRoot when this returns.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rect.width(), rect.height());
        // 位置セット
        params.topMargin = rect.top;
        params.leftMargin = rect.left;
        params.width = rect.width();
        params.height = rect.height();
        HandlerCompat.createAsync(Looper.getMainLooper()).post(() -> {
            LogD("update top=" + params.topMargin + " left=" + params.leftMargin);
            embeddedRoot.addView(view, params);
            embeddedRoot.requestLayout();
        });
    }

    /**
     * Pauses every listed movie and sound view; it runs before switching to full screen, the web
     * view or the popup.
     */
    public void pause() {
        // MovieView
        for (MovieView mv : movieViews) {
            mv.pause();
        }
        // MusicView
        for (SoundView sv : soundViews) {
            sv.pause();
        }
    }

    /**
     * タップ座標からリンクエリア検索
     *
     * @param x タップX座標
     * @param y タップY座標
     * @return リンクデータ
     */
    private Beans.Link getHitDataLink(int x, int y) {
        // Returns the first group link, in listGA order, whose linked rect contains the tap point,
        // or null when none does.
        for (Beans.Link al : beanGroup.listGA) {
            if (beanGroup.getLinkedRect(al).contains(x, y)) {
                return al;
            }
        }
        return null;
    }

    private boolean strEQ(String s, String s1) {
        return EmbeddedUtil.txtEqual(s, s1);
    }

    private boolean strEmpty(String s) {
        return EmbeddedUtil.txtEmpty(s);
    }

    @Override
    public void mail(String to) {
        // ACTION_SENDTO with a bare mailto: URI targets mail apps, and the address goes in
        // EXTRA_EMAIL as a one-element array; the intent starts from whichever activity has focus.
        String[] eTo = new String[]{to}; // メール送信先指定
        // 要求するアプリを大まかに指定
        Intent it = new Intent(Intent.ACTION_SENDTO);
        it.setData(Uri.parse("mailto:"));
        it.putExtra(Intent.EXTRA_EMAIL, eTo);
        MngAct.getFocusActivity().startActivity(it);
    }

    @Override
    public void tel(String phoneNum) {
        // 電話番号の指定はこのように「"tel:xxxx"」とする
        Uri uri = Uri.parse("tel:" + phoneNum);
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        MngAct.getFocusActivity().startActivity(it);
    }

    @Override
    public void page(String to) {
        // Integer.parseInt throws NumberFormatException for a non-numeric target. Only pages from
        // 1 to maxPid other than the current one go on; with maxPid 20, "0" and "21" are ignored.
        // pageChanged tears down the current views before the move message is sent.
        int pid = Integer.parseInt(to);
        if (pid == beanGroup.getPid()) return;
        if ((pid > 0) && (pid <= beanData.maxPid)) {
            pageChanged();
            MngMsg.sendArgs(EnumMsg.EmbeddedContentLinkMove, pid);
        }
    }

    @Override
    public void url(String to, String viewType) {
        BeanData.setWebUrl(to);
        // The URL is stored in every case; "blank" or an empty type opens the web view activity,
        // "popup" opens the embedded popup dialog, and any other type only stores it. Both
        // branches pause media first.
        if (strEQ(viewType, "blank") || strEmpty(viewType)) {
            // 新規ウィンドウで表示
            // 一時停止移行処理
            pause();
            MngAct.next2Act(EnumActivity.CatalogBrowsWebView);
        } else if (strEQ(viewType, "popup")) {
            // ポップアップで表示
            // 一時停止移行処理
            pause();
            helperDlg(true).showDlg(EnumDialog.EmbeddedPopup);
        }
    }

    /**
     * metaData result
     */
    @Override
    public void onResult(Beans.EmbeddedContent em) {
        // Copies the result into every catalog entry with the same metaDataSrc, so entries that
        // share one media file share one read; the first-frame bitmap is copied only for video.
        if (em == null) {
            return;
        }
        // copy
        for (Beans.EmbeddedContent item : beanData.listEm) {
            if (strEQ(item.metaDataSrc, em.metaDataSrc)) {
                if (em.media_type == EnumMediaType.video) {
                    item.firstFrameBmp = em.firstFrameBmp;
                }
                item.totalDuration = em.totalDuration;
                item.metaData = em.metaData;
            }
        }
    }
}
