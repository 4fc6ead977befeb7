/*
 * Embeds one movie in a page, backed by a Media3 ExoPlayer shown through a PlayerView, with a
 * poster in a WebView and an overlay of play/pause, mute, seek bar, time text and full-screen
 * buttons. The caller passes data in with setBean, then calls setMovie, which uses preload and
 * autoplay to choose whether to prepare now and whether playback starts once the player is READY.
 * While playing, a main-looper timer refreshes the seek bar and the time text, and a second timer
 * hides the controls after a pause in input. Display and play logs go through BeanLog, each
 * checked per page and key before it is added, and the player is released when the view leaves the
 * window.
 */
package com.welterel.icata.android.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceApp;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogDataBean;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.util.EmbeddedUtil;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.app.AppUtil;

/*
* 動画表示
*/
public class MovieView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, Player.Listener, SeekBar.OnSeekBarChangeListener, InterfaceApp {

    /**
     * Tick of the play-time refresh: every 100 ms the seek bar and the position/duration text are
     * redrawn.
     */
    private static final int SEEK_BAR_DELAY_MILLIS = 100;
    /**
     * Time the control bar stays up after the last show or play before mControllerRunnable hides
     * it.
     */
    private static final int CONTROLLER_HIDDEN_DELAY_MILLIS = 3_000;
    /**
     * Joins the formatted position and duration into the "position/duration" label.
     */
    private static final String playTimeFormat = "%s/%s";

    /**
     * States how the next READY event should act: the AUT_PLAY values start playback on READY,
     * while NONE starts it only once prepare has run from play().
     */
    private enum PreType {
        NONE,
        NONE_AUT_PLAY,
        PRE,
        PRE_AUT_PLAY,
    }

    /**
     * Stays null until setMovie picks a value; onPlaybackStateChanged sets it to PRE after an
     * autoplay so a later READY, for example after a seek, does not start playback again.
     */
    private PreType preType = null;
    /**
     * Set by prepare once a media item has been given to the player, so each view prepares at most
     * once; play() checks it to know whether it must prepare first.
     */
    private boolean isDataSet = false;

    private Beans.EmbeddedContent mBean;
    private ExoPlayer mExoplayer;
    private CatalogDataBean mCatalogBean;

    private final View mShade;
    private final View mControls;
    private final SeekBar mSeekBar;
    private ImageView mPlay;
    private final ImageView mPause;
    private final ImageView mMute;
    private final ImageView mUnMute;
    private final ImageView mFullScreen;
    private final TextView mTxtPlayTime;
    private WebView mPosterWebview;
    private SurfaceView mSurfaceView;
    private final ProgressBar mProgressBar;
    private final PlayerView mPlayerView;

    MovieListener mMovieListener;
    private Handler mUpdatePlayTimeHandler;

    /**
     * Self-rescheduling timer that keeps the seek bar and time label in step with the player while
     * playback runs.
     */
    private final Runnable mUpdatePlayTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // If the player was released, the chain stops here and the handler is dropped, so no
            // further ticks are posted.
            if (mExoplayer == null || mSeekBar == null) {
                removeUpdatePlayTimeHandler();
                return;
            }
            long position = mExoplayer.getCurrentPosition();
            mSeekBar.setProgress((int) position);
            // The buffered percentage is scaled to the seek bar range, which holds milliseconds;
            // for example a max of 60000 with 40% buffered gives a secondary progress of 24000.
            mSeekBar.setSecondaryProgress(mSeekBar.getMax() * mExoplayer.getBufferedPercentage() / 100);
            setPlayTime(position, mExoplayer.getDuration());
            // Each run posts itself again, so updates continue until removeUpdatePlayTimeHandler
            // takes the callback off the handler.
            mUpdatePlayTimeHandler.postDelayed(mUpdatePlayTimeRunnable, SEEK_BAR_DELAY_MILLIS);
        }
    };

    // Hide the movie controller
    private final Handler mControllerHandler = new Handler(Looper.getMainLooper());
    /**
     * Hides the whole control bar and shade (null list) once CONTROLLER_HIDDEN_DELAY_MILLIS passes
     * without being reposted.
     */
    private final Runnable mControllerRunnable = new Runnable() {
        @Override
        public void run() {
            hideControls(null);
        }
    };

    public Beans.EmbeddedContent getBean() {
        return mBean;
    }

    /*
    *  ムービー設定
    *
    */
    public MovieView(Context context) {
        this(context, null);
    }

    /*
    *  ムービー設定
    *
    */
    public MovieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /*
    *  ムービー設定
    *
    */
    public MovieView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The other two constructors delegate here, so inflation, listener wiring and player
        // creation happen for every instance.
        super(context, attrs, defStyleAttr);

        // Inflates the layout with this view as its root, so each findViewById below resolves to a
        // child of this view.
        inflate(context, R.layout.view_movie, this);

        mShade = findViewById(R.id.shade);
        mControls = findViewById(R.id.layout_controls);
        mSeekBar = findViewById(R.id.sb_play_time);
        mPlay = findViewById(R.id.btn_play);
        mPause = findViewById(R.id.btn_pause);
        mMute = findViewById(R.id.btn_mute);
        mUnMute = findViewById(R.id.btn_un_mute);
        mFullScreen = findViewById(R.id.btn_full_screen);
        mTxtPlayTime = findViewById(R.id.txt_play_time);
        mPosterWebview = findViewById(R.id.img_poster);
        mProgressBar = findViewById(R.id.progress);
        mPlayerView = findViewById(R.id.view_player);

        // click event setting
        mPlay.setOnClickListener(this);
        mPause.setOnClickListener(this);
        mMute.setOnClickListener(this);
        mUnMute.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        // The poster gets a touch listener instead of a click listener, because onTouch must both
        // turn a lift into a click and swallow drags.
        mPosterWebview.setOnTouchListener(this);
        // Taps on the view itself arrive in onClick with v == this and show the controls or toggle
        // playback.
        setOnClickListener(this);

        mPosterWebview.setWebChromeClient(new WebChromeClient());
        // The poster is shown with JavaScript and file access off, served from cache when it can
        // be, with zoom turned off.
        mPosterWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mPosterWebview.getSettings().setJavaScriptEnabled(false);
        mPosterWebview.getSettings().setAllowFileAccess(false);
        mPosterWebview.getSettings().setBuiltInZoomControls(false);
        mPosterWebview.getSettings().setDisplayZoomControls(false);

        mSeekBar.setOnSeekBarChangeListener(this);

        // The player is built at construction time, so mExoplayer is non-null from here until
        // releaseVideo sets it to null.
        initPlayer();
    }

    /*
    *  ムービーリスナー
    *
    */
    public void setMovieListener(MovieListener listener) {
        mMovieListener = listener;
    }

    /*
    *  ビーン
    *
    */
    public void setBean(Beans.EmbeddedContent bean, CatalogDataBean beanCatalog) {
        // Must be called before setMovie and before any click, since those read mBean, and
        // srcFilePath and the logs read mCatalogBean.
        mBean = bean;
        mCatalogBean = beanCatalog;
        // With controls off the whole bar is hidden; otherwise only the fullscreen button may be
        // hidden, per the controlslist tokens.
        if (!mBean.controls) {
            hideControls(null);
        } else {
            if (!strEmpty(mBean.controlslist)) {
                // Splits on single whitespace characters, so "nodownload nofullscreen" gives two
                // tokens and hideControls then hides only the fullscreen button.
                String[] controlsList = mBean.controlslist.split("\\s");
                hideControls(controlsList);
            }
            // When metadata supplies a total duration, the label shows it as 0/total before the
            // player knows the length.
            if (mBean.metaData) {
                setPlayTime(0L, mBean.totalDuration);
            }
        }
        // With no poster the WebView is destroyed at once; otherwise it stays visible over the
        // player until play() dismisses it.
        if (strEmpty(mBean.poster)) {
            disMissPosterImage();
        } else {
            loadPosterImage(mBean.poster);
        }

        // 繰り返し再生
        if (mBean.loop) {
            // REPEAT_MODE_ONE restarts the same item at its end, so STATE_ENDED is not reached
            // while looping.
            mExoplayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        }

        // ミュート
        if (mBean.muted) {
            mute();
        }

        // 表示ログ送信
        String area = FormatUtil.embeddedContentAreaFormat(mBean.x, mBean.y, mBean.w, mBean.h);
        // The display-log key joins the formatted area, index, icon and source, and is checked
        // together with the page id.
        String strDisplay = area + mBean.idx + mBean.icon + mBean.src;
        // The display log is added only when this check reports the page and key as not yet sent;
        // addEmbeddedDisplayLog then records them.
        if (!BeanLog.isSendEmbeddedDisplayLog(mBean.pageid, strDisplay)) {
            LogD("[ログ送信先]>>display:" + strDisplay + " pageid:" + mBean.pageid + "<<");

            BeanLog.add(EnumLog.DisplayEmbeddedContentMedia,
                    mCatalogBean.serviceid,
                    mCatalogBean.volumeid,
                    mCatalogBean.catalogid,
                    mCatalogBean.getGroup().gid,
                    mBean.pageid,
                    mBean.media_type,
                    area,
                    mBean.src
            );

            BeanLog.addEmbeddedDisplayLog(mBean.pageid, strDisplay);
        }
    }

    /*
    *  ムービー
    *
    */
    public void setMovie() {
        // no preload, no autoplay
        if ((strEmpty(mBean.preload) || strEQ(mBean.preload, "none")) && !mBean.autoplay) {
            // With no preload and no autoplay nothing is loaded now; the first play() runs
            // prepare, and its READY event then starts playback.
            preType = PreType.NONE;
            return;
        }
        // no preload, autoplay
        else if (strEQ(mBean.preload, "none") && mBean.autoplay) {
            // The three branches below are taken only when the first test fails, so each ends by
            // calling prepare with a preType that tells READY whether to autoplay.
            preType = PreType.NONE_AUT_PLAY;
        }
        // preload, no autoplay
        else if (!strEQ(mBean.preload, "none") && !mBean.autoplay) {
            preType = PreType.PRE;
        }
        // preload, autoplay
        else if (!strEQ(mBean.preload, "none") && mBean.autoplay) {
            preType = PreType.PRE_AUT_PLAY;
        }

        // Loads the source now; playback starts only when onPlaybackStateChanged sees READY and
        // preType allows it.
        prepare();
    }

    /*
    *  プレー
    *
    */
    public void play() {
        if (mExoplayer == null) {
            return;
        }
        // Before any data is set, play() only prepares and returns; playback then starts from the
        // READY handler, which sees NONE or AUT_PLAY with isDataSet true.
        if (!isDataSet) {
            prepare();
            return;
        }

        if (!mExoplayer.isPlaying()) {
            // If the position has reached the end, for example 30000 of 30000 ms after
            // STATE_ENDED, playback restarts from 0.
            if (mExoplayer.getDuration() <= mExoplayer.getCurrentPosition()) {
                mExoplayer.seekTo(0L);
            }
            disMissPosterImage();
            mExoplayer.play();
            // Starts the play-time timer, whose first tick comes after three times the normal
            // delay.
            setUpdatePlayTimeHandler();
            mPlay.setVisibility(GONE);
            mPause.setVisibility(VISIBLE);

            // Restarts the auto-hide countdown so the controls vanish 3 s after playback begins.
            hideDelayControls();

            // 再生ログ送信
            String area = FormatUtil.embeddedContentAreaFormat(mBean.x, mBean.y, mBean.w, mBean.h);
            String strPlayMedia = area + mBean.idx + mBean.src;
            // The play log is added only when this check reports the page and key as not yet sent;
            // addEmbeddedMediaPlayLog then records them.
            if (!BeanLog.isSendEmbeddedMediaPlayLog(mBean.pageid, strPlayMedia)) {
                LogD("[ログ送信先]>>playMedia:" + strPlayMedia + "<<");

                BeanLog.add(EnumLog.PlayEmbeddedContentMedia,
                        mCatalogBean.serviceid,
                        mCatalogBean.volumeid,
                        mCatalogBean.catalogid,
                        mCatalogBean.getGroup().gid,
                        mBean.pageid,
                        mBean.media_type,
                        area,
                        mBean.src
                );

                BeanLog.addEmbeddedMediaPlayLog(mBean.pageid, strPlayMedia);
            }
        }
    }

    /*
    *  ポーズ
    *
    */
    public void pause() {
        if (mExoplayer == null) {
            return;
        }

        // The timer is stopped even when the player is already paused, so the seek bar freezes at
        // the current position.
        removeUpdatePlayTimeHandler();
        if (mExoplayer.isPlaying()) {
            mExoplayer.pause();
        }
        mPause.setVisibility(GONE);
        mPlay.setVisibility(VISIBLE);
    }

    /*
    *  サーフェースビューヒド
    *
    */
    public void surfaceViewHide() {
        // Does nothing when PlayerView gave no SurfaceView; otherwise it clears both backgrounds
        // and hides the poster, surface and player view.
        if (mSurfaceView != null) {
            setBackgroundColor(Color.TRANSPARENT);
            mPlayerView.setBackgroundColor(Color.TRANSPARENT);
            disMissPosterImage();
            mSurfaceView.setVisibility(View.GONE);
            mPlayerView.setVisibility(View.GONE);
        }
    }

    /*
    *  ビデオリリース
    *
    */
    public void releaseVideo() {
        // Order matters: the timer is removed first so no tick reads the player while it is
        // stopped and released; play and pause then return early because mExoplayer is null.
        removeUpdatePlayTimeHandler();
        surfaceViewHide();
        if (mExoplayer != null) {
            mExoplayer.stop();
            mExoplayer.release();
            mExoplayer = null;
        }
    }

    // --------------------------------------------------------------------------------------------
    // Private methods
    // --------------------------------------------------------------------------------------------

    /*
    *  プレイヤー初期設定
    *
    */
    private void initPlayer() {
        // Buffer settings in ms: keep at least 15 s and at most 30 s buffered, start after 1.5 s,
        // and resume after a rebuffer once 2 s are held.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                        15000,
                        30000,
                        1500,
                        2000
                )
                .build();
        mExoplayer = new ExoPlayer.Builder(getContext()).setLoadControl(loadControl).build();

        mExoplayer.addListener(this);
        mPlayerView.setPlayer(mExoplayer);
        // The cast assumes PlayerView's video surface is a SurfaceView; if getVideoSurfaceView
        // returns null, surfaceViewHide does nothing.
        mSurfaceView = (SurfaceView) mPlayerView.getVideoSurfaceView();
        if (mSurfaceView != null) {
            // Marks the video surface as a media overlay, which places it above another
            // SurfaceView in the same window.
            mSurfaceView.setZOrderMediaOverlay(true);
        }
    }

    /*
     * ファイルをセットして準備
     *
     */
    private void prepare() {
        // Prepares only once per view; calls after the first return at once.
        if (isDataSet) return;
        // Uses the downloaded local copy when it exists, else the bean's source URL as given.
        String load = srcFilePath(EnumPath.LocalEmbeddedMediaMovie, mBean.src);
        Log.d("EmbeddedContent", "load=" + load);
        if (!strEmpty(load)) {
            // The spinner stays up until READY, a player error or state 10 hides it, and onClick
            // ignores every tap while it is visible.
            mProgressBar.setVisibility(VISIBLE);
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(load));
            mExoplayer.setMediaItem(mediaItem);
            // Set before prepare(), so a READY event caused by this prepare already sees isDataSet
            // true.
            isDataSet = true;
            mExoplayer.prepare();
        }
    }

    /*
    *  再生⇔一時停止
    *
    */
    private void changePlayState() {
        if (mExoplayer.isPlaying()) {
            pause();
        } else {
            // Setting PRE_AUT_PLAY before play() means that if the movie is not yet prepared, the
            // READY event that follows starts playback.
            preType = PreType.PRE_AUT_PLAY;
            play();
        }
    }

    /*
    *  ミュート
    *
    */
    private void mute() {
        // Volume 0 mutes without pausing; the mute and unmute buttons swap so only the action
        // available next is shown.
        mExoplayer.setVolume(0.0f);
        mMute.setVisibility(GONE);
        mUnMute.setVisibility(VISIBLE);
    }

    /*
    *  ミュート解除
    *
    */
    private void unMute() {
        mExoplayer.setVolume(1.0f);
        mUnMute.setVisibility(GONE);
        mMute.setVisibility(VISIBLE);
    }

    /*
    *  コントロールズ表示
    *
    */
    private void showControls() {
        if (!mBean.controls) {
            return;
        }

        // Animates the visibility change that follows instead of switching it at once.
        TransitionManager.beginDelayedTransition(this);
        mShade.setVisibility(View.VISIBLE);
        mControls.setVisibility(View.VISIBLE);
    }

    /*
    *  コントロールズ表示後、遅延で隠す
    *
    */
    private void showControlsDelayHide() {
        if (!mBean.controls) {
            return;
        }

        showControls();
        // Each call restarts the 3 s countdown, so repeated taps keep the controls up.
        hideDelayControls();
    }


    /*
    *  コントロールズ遅延で隠す
    *
    */
    private void hideDelayControls() {
        // Removing the pending callback first makes sure only one hide is queued, counted from
        // this call.
        mControllerHandler.removeCallbacks(mControllerRunnable);
        mControllerHandler.postDelayed(mControllerRunnable, CONTROLLER_HIDDEN_DELAY_MILLIS);
    }

    /*
    *  コントロールズ隠す
    *
    */
    private void hideControls(String[] arrayList) {
        // A non-null list only hides the fullscreen button when a "nofullscreen" token is present,
        // and it never hides the bar; null hides the bar and shade.
        if (arrayList != null) {
            for (String s : arrayList) {
                if (strEQ(s, "nofullscreen")) {
                    mFullScreen.setVisibility(GONE);
                    break;
                }
            }
            return;
        }

        // Uses INVISIBLE rather than GONE, so the controls keep their space in the layout.
        TransitionManager.beginDelayedTransition(this);
        mControls.setVisibility(View.INVISIBLE);
        mShade.setVisibility(View.INVISIBLE);
    }

    /*
    *  プレー時間設定
    *
    */
    private void setPlayTime(long position, long duration) {
        // Position and duration are cast to int milliseconds before formatting.
        @SuppressLint("DefaultLocale") String playTime = String.format(playTimeFormat, strForTime((int) position), strForTime((int) duration));
        mTxtPlayTime.setText(playTime);
    }

    /*
     * プレータイムハンドル設定
     *
     */
    private void setUpdatePlayTimeHandler() {
        if (mUpdatePlayTimeHandler == null) {
            mUpdatePlayTimeHandler = new Handler(Looper.getMainLooper());
        }
        // The first tick waits 300 ms; later ticks come every 100 ms from the runnable itself.
        mUpdatePlayTimeHandler.postDelayed(mUpdatePlayTimeRunnable, SEEK_BAR_DELAY_MILLIS * 3);
    }

    /*
    *  プレーハンドル削除
    *
    */
    private void removeUpdatePlayTimeHandler() {
        if (mUpdatePlayTimeHandler != null) {
            mUpdatePlayTimeHandler.removeCallbacks(mUpdatePlayTimeRunnable);
            // The handler is dropped after removing the callback, and the next
            // setUpdatePlayTimeHandler creates a new one.
            mUpdatePlayTimeHandler = null;
        }
    }

    private String strForTime(int ms) {
        return EmbeddedUtil.stringForTime(ms);
    }

    private boolean strEQ(String src, String dst) {
        return EmbeddedUtil.txtEqual(src, dst);
    }

    private boolean strEmpty(String src) {
        return EmbeddedUtil.txtEmpty(src);
    }

    private String srcFilePath(EnumPath path, String url) {
        // Builds the local media path from service, volume and catalog ids, page id, content index
        // and the URL's base file name.
        String src = AppUtil.getEmbeddedEnumPath(path,
                mCatalogBean.serviceid,
                mCatalogBean.volumeid,
                mCatalogBean.catalogid,
                mBean.pageid,
                mBean.idx,
                FileUtil.getBaseFile(url)
        );

        // Falls back to the original URL when no local file exists or when the existence check
        // throws.
        try {
            if (!FileUtil.isExistFile(src)) {
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }

        return src;
    }

    /**
     * Once disMissPosterImage has destroyed the WebView, this returns at once, so a poster cannot
     * be shown again in this view.
     */
    private void loadPosterImage(String poster) {
        if (mPosterWebview == null) return;

        mPosterWebview.setVisibility(VISIBLE);
        if (!strEmpty(poster)) {
            Log.d("EmbeddedContent", "load=" + poster);
            // Builds a small page whose image fills the viewport with object-fit contain; the
            // doubled %% survive String.format as literal percent signs.
            String htmlStr = "<!DOCTYPE html><html><head><meta charset='utf-8'></head><body " +
                    "style=\"width:100vw; height:100vh; text-align:center; margin:0; padding:0\">" +
                    "<img src='%s' style=\"object-fit:contain;\" width=100%% height=100%%></body></html>";
            // escape the poster URL so it cannot break out of the src attribute
            htmlStr = String.format(htmlStr, TextUtils.htmlEncode(poster));
            mPosterWebview.loadData(htmlStr, "text/html", "utf-8");
        }
        // Black backgrounds on both the WebView and this view box in the poster image.
        mPosterWebview.setBackgroundColor(Color.BLACK);

        setBackgroundColor(Color.BLACK);
    }

    /**
     * Tears the poster down for good: loading stops, clients are cleared, then the WebView is
     * destroyed and the field set to null.
     */
    private void disMissPosterImage() {
        if (mPosterWebview == null) return;

        mPosterWebview.stopLoading();
        mPosterWebview.setWebChromeClient(null);
        mPosterWebview.setWebViewClient(null);

        mPosterWebview.setVisibility(GONE);
        // After destroy the field is nulled, so onClick and onTouch no longer match the poster.
        mPosterWebview.destroy();
        mPosterWebview = null;
    }

    // --------------------------------------------------------------------------------------------
    // Android methods
    // --------------------------------------------------------------------------------------------

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window frees the player, so a reattached view cannot play again without a
        // new player.
        releaseVideo();
    }

    // --------------------------------------------------------------------------------------------
    // View.OnClickListener methods
    // --------------------------------------------------------------------------------------------

    @Override
    @OptIn(markerClass = UnstableApi.class)
    public void onClick(View v) {
        // Every tap is ignored while the loading spinner is shown.
        if (mProgressBar.getVisibility() == VISIBLE) return;
        // With controls on, a tap only shows the controls; playonclick toggles playback only when
        // controls are off.
        if (v == this || v == mPosterWebview) {
            if (mBean.controls) {
                showControlsDelayHide();
            } else if (mBean.playonclick) {
                changePlayState();
            }
        } else if (v == mPlay) {
            play();
        } else if (v == mPause) {
            pause();
        } else if (v == mMute) {
            mute();
        } else if (v == mUnMute) {
            unMute();
        } else if (v == mFullScreen) {
            // The current position is kept in the bean so the full-screen screen can resume from
            // it; a listener must be set through setMovieListener before this button is used.
            mBean.currentDuration = mExoplayer.getCurrentPosition();
            pause();
            mMovieListener.onFullScreen(mBean);
        }
    }

    // --------------------------------------------------------------------------------------------
    // View.OnTouchListener methods
    // --------------------------------------------------------------------------------------------

    @SuppressLint("ClickableViewAccessibility")
    @Override
    @OptIn(markerClass = UnstableApi.class)
    public boolean onTouch(View v, MotionEvent event) {
        // A lift on the poster counts as a click; returning false still lets the WebView get the
        // event.
        if (v == mPosterWebview && event.getAction() == MotionEvent.ACTION_UP) {
            onClick(mPosterWebview);
            return false;
        } else if (v == mPosterWebview && event.getAction() == MotionEvent.ACTION_MOVE){
            return true;
        }

        return false;
    }

    // --------------------------------------------------------------------------------------------
    // Player.Listener methods
    // --------------------------------------------------------------------------------------------

    @Override
    @OptIn(markerClass = UnstableApi.class)
    public void onEvents(@NonNull Player player, @NonNull Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    @OptIn(markerClass = UnstableApi.class)
    public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    @OptIn(markerClass = UnstableApi.class)
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                // While buffering, the secondary progress is updated at once, in the same units as
                // the timer tick.
                mSeekBar.setSecondaryProgress(mSeekBar.getMax() * mExoplayer.getBufferedPercentage() / 100);
                break;
            case Player.STATE_READY:
                mProgressBar.setVisibility(GONE);
                // Once READY, the duration is known, so the seek bar range becomes the length in
                // milliseconds and progress maps straight to seekTo.
                mBean.totalDuration = (int) mExoplayer.getDuration();
                mSeekBar.setMax((int) mExoplayer.getDuration());
                @SuppressLint("DefaultLocale") String playTime = String.format(playTimeFormat, strForTime(0), strForTime(mBean.totalDuration));
                mTxtPlayTime.setText(playTime);
                // 自動再生
                if (preType == PreType.PRE_AUT_PLAY || preType == PreType.NONE_AUT_PLAY) {
                    preType = PreType.PRE;
                    play();
                } else if (preType == PreType.NONE && isDataSet) {
                    preType = PreType.PRE;
                    play();
                }
                break;
            case Player.STATE_ENDED:
                // Pins the label and seek bar at the end; play() later sees position equal to
                // duration and seeks to 0 before restarting.
                setPlayTime(mExoplayer.getDuration(), mExoplayer.getDuration());
                mSeekBar.setProgress(mSeekBar.getMax());
                // Pausing swaps the play and pause buttons and stops the timer, and the controls
                // then show and hide after 3 s.
                pause();
                showControlsDelayHide();
                break;
            case 10:
                mProgressBar.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    @OptIn(markerClass = UnstableApi.class)
    public void onPlayerError(@NonNull PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
        // Hiding the spinner on error lets taps reach onClick again.
        mProgressBar.setVisibility(GONE);
    }

    // --------------------------------------------------------------------------------------------
    // SeekBar.OnSeekBarChangeListener methods
    // --------------------------------------------------------------------------------------------

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek; the timer's own setProgress calls also trigger this
        // callback and are ignored here.
        if (!fromUser) return;
        if (mExoplayer == null) return;

        // Pausing first stops the timer, so it does not overwrite the thumb while the user drags.
        pause();
        mExoplayer.seekTo(seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mExoplayer == null) return;

        pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mExoplayer == null) return;

        // Seeks to the final thumb position, in milliseconds, and resumes playback with play().
        mExoplayer.seekTo(seekBar.getProgress());
        play();
    }

    // --------------------------------------------------------------------------------------------
    // MovieListener
    // --------------------------------------------------------------------------------------------
    public static abstract class MovieListener {
        /**
         * Callback base with an empty default, so a subclass overrides only the events it uses; it
         * receives the bean holding the saved position.
         */
        public void onFullScreen(Beans.EmbeddedContent bean) {
        }
    }

}
