/*
 * Plays one embedded audio item inside a black panel with play/pause and mute/unmute buttons, a
 * seek bar and a "current/total" time label. setBean must come first: it supplies the content
 * settings and catalog ids, applies the initial mute state and sends a display log once per page
 * and key. setSound then decides from preload and autoplay whether to load the audio at once.
 * Loading is asynchronous: prepareAsync sets the source, and onPrepared records the duration,
 * restores a saved position and starts playback when autoplay or a pending play request asks for
 * it. While playing, a main-looper Handler reposts a runnable that moves the seek bar and label,
 * and detaching the view releases the player.
 */
package com.welterel.icata.android.activity.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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

import java.io.IOException;

public class SoundView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, InterfaceApp {

    private final static String TAG = "SoundView";

    /**
     * Interval in milliseconds between seek bar and label refreshes while playing.
     */
    private final static int SEEK_BAR_DELAY_MILLIS = 1000;

    /**
     * Filled with the current position and the total duration, each formatted by
     * EmbeddedUtil.stringForTime.
     */
    private final static String playTimeFormat = "%s/%s";

    private final SeekBar mSeekBar;

    private final ImageView mPlay;

    private final ImageView mPause;

    private final ImageView mMute;

    private final ImageView mUnMute;

    private final TextView mTxtPlayTime;

    /**
     * <embc:content型 設定値群.
     */
    private Beans.EmbeddedContent mBean;

    /**
     * Supplies the service, volume, catalog and group ids used in log entries and in the local
     * file path.
     */
    private CatalogDataBean mCatalogBean;

    /**
     * 現在の再生位置.
     */
    private int mSavedCurrentPosition;

    /**
     * インスタンス.
     */
    MediaPlayer mMediaPlayer;

    /**
     * ハンドラ.
     */
    private Handler mUpdatePlayTimeHandler;

    /**
     * NONE variants mean preload is "none"; the AUT_PLAY variants mean autoplay is on. onPrepared
     * uses the value to decide whether to start playback.
     */
    private enum PreType {NONE, NONE_AUT_PLAY, PRE, PRE_AUT_PLAY}

    /**
     * Stays null until setSound runs; with null, onPrepared starts playback only on an explicit
     * play request.
     */
    private PreType preType = null;

    /**
     * 再生時間更新用Runnable.
     */
    Runnable mUpdatePlayTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reschedules itself only while audio is playing; otherwise it removes
            // itself and drops the handler, so the next start creates a new one.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                int now_position = mMediaPlayer.getCurrentPosition();
                mSeekBar.setProgress(now_position);
                mTxtPlayTime.setText(String.format(playTimeFormat, strForTime(now_position), strForTime(mBean.totalDuration)));
                mUpdatePlayTimeHandler.postDelayed(mUpdatePlayTimeRunnable, SEEK_BAR_DELAY_MILLIS);
            } else {
                removeUpdatePlayTimeHandler();
            }
        }
    };

    /**
     * True once setDataSource has succeeded; play uses it to decide whether loading must start
     * first.
     */
    private boolean isDataSet = false;

    /**
     * Set by onPrepared and cleared at the start of every prepareAsync.
     */
    private boolean isPrepared = false;

    /**
     * Records a play request made while loading is still in progress; onPrepared reads and clears
     * it.
     */
    private boolean mPlayOnPrepared = false;

    public Beans.EmbeddedContent getBean() {
        return mBean;
    }

    /**
     * Mute is applied to the current player, so this must run while the player exists. The display
     * log key joins the area string, idx, icon and src, so the same item on the same page is
     * logged once.
     */
    public void setBean(final Beans.EmbeddedContent bean,final CatalogDataBean catalogBean) {
        mBean = bean;
        mCatalogBean = catalogBean;

        // MUTEの初期化
        if(mBean.muted){
            mute();
        }else{
            unMute();
        }

        //エリア位置
        String areaStr = FormatUtil.embeddedContentAreaFormat(mBean.x, mBean.y, mBean.w, mBean.h);

        //ログ送信済みチェック（ログ送信は1回のみ）
        String key = areaStr + mBean.idx + mBean.icon + mBean.src;
        boolean isSendLog = BeanLog.isSendEmbeddedDisplayLog(mBean.pageid, key);
        if (!isSendLog) {
            LogD("[ログ送信先]>>display:" + key + " pageid:" + mBean.pageid + "<<");
            //ログ送信
            BeanLog.add(EnumLog.DisplayEmbeddedContentMedia, mCatalogBean.serviceid, mCatalogBean.volumeid, mCatalogBean.catalogid, mCatalogBean.getGroup().gid, mBean.pageid, mBean.media_type, areaStr, mBean.src);
            //ログ送信済みとして保持
            BeanLog.addEmbeddedDisplayLog(mBean.pageid, key);
        }
        // With metadata the label shows "0/total" before the audio is loaded, using the duration
        // carried by the bean.
        if(bean.metaData){
            mTxtPlayTime.setText(String.format(playTimeFormat, strForTime(0), strForTime(mBean.totalDuration)));
        }
    }

    public SoundView(Context context) {
        this(context, null);
    }

    public SoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundColor(0xFF000000);
        inflate(context, R.layout.view_sound, this);

        mSeekBar = findViewById(R.id.sb_play_time);
        mPlay = findViewById(R.id.btn_play);
        mPause = findViewById(R.id.btn_pause);
        mMute = findViewById(R.id.btn_mute);
        mUnMute = findViewById(R.id.btn_un_mute);
        mTxtPlayTime = findViewById(R.id.txt_play_time);

        mPlay.setOnClickListener(this);
        mPause.setOnClickListener(this);
        mMute.setOnClickListener(this);
        mUnMute.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);

        // The player has no data source yet; prepareAsync supplies it later.
        initPlayer();
    }

    /**
     * Any previous player is reset and released first, so the listeners are attached only to the
     * fresh instance.
     */
    private void initPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // After release mMediaPlayer is null, and play, pause and the seek bar handlers then
        // return early.
        releaseSound();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_play) {
            play();
        } else if (id == R.id.btn_pause) {
            pause();
        } else if (id == R.id.btn_mute) {
            mute();
        } else if (id == R.id.btn_un_mute) {
            unMute();
        }
    }

    /**
     * Works in three stages: with no data source it starts loading and returns; while loading it
     * only records the request; once prepared it starts playback. Example: a first tap with
     * preload "none" calls prepareAsync, and onPrepared sees NONE with isDataSet true and calls
     * play again, which now starts.
     */
    public void play() {
        if (mMediaPlayer == null)
            return;

        if (!isDataSet) {
            prepareAsync();
            return;
        }

        if (!isPrepared) {
            mPlayOnPrepared = true;
            return;
        }

        if (!mMediaPlayer.isPlaying()) {
            // Looping is read from the bean on every start.
            mMediaPlayer.setLooping(mBean.loop); // ループ再生判定
            mMediaPlayer.start();
            setUpdatePlayTimeHandler();  //　再生時間更新用ハンドラをセットする。
            //再生ボタンをGONEに設定
            mPlay.setVisibility(View.GONE);
            //停止ボタンをVISIBLEに設定
            mPause.setVisibility(View.VISIBLE);

            //エリア位置
            String areaStr = FormatUtil.embeddedContentAreaFormat(mBean.x, mBean.y, mBean.w, mBean.h);

            //ログ送信済みチェック（ログ送信は1回のみ）
            String key = areaStr + mBean.idx + mBean.src;
            boolean isSendLog = BeanLog.isSendEmbeddedMediaPlayLog(mBean.pageid, key);
            if (!isSendLog) {
                LogD("[ログ送信先]>>SoundPlay:" + key + "<<");
                //ログ送信
                BeanLog.add(EnumLog.PlayEmbeddedContentMedia, mCatalogBean.serviceid, mCatalogBean.volumeid, mCatalogBean.catalogid, mCatalogBean.getGroup().gid, mBean.pageid, mBean.media_type, areaStr, mBean.src);
                //ログ送信済みとして保持
                BeanLog.addEmbeddedMediaPlayLog(mBean.pageid, key);
            }
        }
    }

    /**
     * Position is saved only when audio is playing, but the buttons and the refresh timer are
     * updated in every case.
     */
    public void pause() {
        if (mMediaPlayer == null)
            return;

        if (mMediaPlayer.isPlaying()) {
            // 現在の再生位置を保持する。
            mSavedCurrentPosition = mMediaPlayer.getCurrentPosition();
            mMediaPlayer.pause();
        }

        //停止ボタンをGONEに設定
        mPause.setVisibility(View.GONE);
        //再生ボタンをVISIBLEに設定
        mPlay.setVisibility(View.VISIBLE);
        //再生時間取得用ハンドラをクリアする。
        removeUpdatePlayTimeHandler();
    }

    /**
     * Volume 0 on both channels; the buttons swap so that only the opposite action is shown.
     */
    private void mute() {
        mMediaPlayer.setVolume(0f, 0f);

        //ミュートボタンをGONEに設定
        mMute.setVisibility(View.GONE);
        //解除ボタンをVISIBLEに設定
        mUnMute.setVisibility(View.VISIBLE);
    }

    private void unMute() {
        mMediaPlayer.setVolume(1f, 1f);

        //解除ボタンをGONEに設定
        mUnMute.setVisibility(View.GONE);
        //ミュートボタンをVISIBLEに設定
        mMute.setVisibility(View.VISIBLE);
    }

    /**
     * Maps preload and autoplay onto PreType. Only preload "none" without autoplay skips loading
     * here, leaving it to the first play. Example: preload not "none" and autoplay false gives
     * PRE, which loads now but does not start in onPrepared.
     */
    public void setSound() {
        if (strEQ(mBean.preload, "none") && !mBean.autoplay) {
            preType = PreType.NONE;
        } else if (strEQ(mBean.preload, "none") && mBean.autoplay) {
            preType = PreType.NONE_AUT_PLAY;
            prepareAsync();
        } else if (!strEQ(mBean.preload, "none") && !mBean.autoplay) {
            preType = PreType.PRE;
            prepareAsync();
        } else if (!strEQ(mBean.preload, "none") && mBean.autoplay) {
            preType = PreType.PRE_AUT_PLAY;
            prepareAsync();
        }
    }

    /**
     * 再生時間更新用ハンドラを登録する。
     */
    private void setUpdatePlayTimeHandler() {
        // The handler is created lazily on the main looper because the runnable updates views; the
        // first tick comes 300 ms after start, later ones every SEEK_BAR_DELAY_MILLIS.
        if (mUpdatePlayTimeHandler == null) {
            mUpdatePlayTimeHandler = new Handler(Looper.getMainLooper());
        }
        mUpdatePlayTimeHandler.postDelayed(mUpdatePlayTimeRunnable, 300);
    }

    /**
     * 再生時間更新用ハンドラをクリアする。
     */
    private void removeUpdatePlayTimeHandler() {
        // Clears the pending tick and drops the handler so the next start builds a new one.
        if (mUpdatePlayTimeHandler != null) {
            mUpdatePlayTimeHandler.removeCallbacks(mUpdatePlayTimeRunnable);
            mUpdatePlayTimeHandler = null;
        }
    }

    private void prepareAsync() {
        // Reset returns the player to idle, which setDataSource needs. isDataSet turns true before
        // loading finishes; after an IOException it stays false so the next play tries again.
        isPrepared = false;
        mMediaPlayer.reset();

        try {
            Log.d("EmbeddedContent", "load=" + mBean.src);
            mMediaPlayer.setDataSource(srcFilePath(mBean.src));
            isDataSet = true;
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            isDataSet = false;
            Log.e(TAG, "Failed to open video", e);
        }
    }

    public void releaseSound() {
        // The timer is cleared before release so the runnable never reads a released player.
        removeUpdatePlayTimeHandler();

        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private String strForTime(int milliSeconds) {
        return EmbeddedUtil.stringForTime(milliSeconds);
    }

    private boolean strEQ(String srcStr, String eqStr) {
        return EmbeddedUtil.txtEqual(srcStr, eqStr);
    }

    private String srcFilePath(String src) {
        // Prefers a local copy at a path built from the catalog ids, page id, idx and the base
        // name of src. It falls back to src when no file exists there or when the check throws.
        String filePath = AppUtil.getEmbeddedEnumPath(EnumPath.LocalEmbeddedMediaAudio , mCatalogBean.serviceid, mCatalogBean.volumeid, mCatalogBean.catalogid, mBean.pageid, mBean.idx, FileUtil.getBaseFile(src) );
        try {
            if (!FileUtil.isExistFile(filePath)) {
                return src;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return src;
        }
        return filePath;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        // The seek bar maximum is the duration in milliseconds, so progress equals the playback
        // position; the bean's totalDuration is overwritten with the same value.
        mSeekBar.setMax(mp.getDuration());
        mBean.totalDuration = mp.getDuration();

        mTxtPlayTime.setText(String.format(playTimeFormat, strForTime(0), strForTime(mBean.totalDuration)));
        // seek to the saved position if needed.
        if (mSavedCurrentPosition > 0) {
            mp.seekTo(mSavedCurrentPosition);
            mSavedCurrentPosition = 0;
        }

        // The flag is cleared before play runs so a later load does not reuse a stale request.
        boolean playRequested = mPlayOnPrepared;
        mPlayOnPrepared = false;
        // Autoplay types or a pending request start playback. NONE also starts, because in that
        // case loading began from a user tap. PRE without a request stays stopped.
        if (preType == PreType.PRE_AUT_PLAY || preType == PreType.NONE_AUT_PLAY || playRequested) {
            play();
        }else if(preType == PreType.NONE && isDataSet){
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Shows a full bar and "total/total". The saved position is cleared so a later reload
        // starts from the beginning.
        mSeekBar.setProgress(mp.getDuration());
        mTxtPlayTime.setText(String.format(playTimeFormat, strForTime(mBean.totalDuration), strForTime(mBean.totalDuration)));
        mSavedCurrentPosition = 0;
        mPause.setVisibility(View.GONE);
        mPlay.setVisibility(View.VISIBLE);
    }

    /**
     * シークバー変更イベント.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }
        if (mMediaPlayer == null) return;

        // A user drag pauses playback and seeks to the new progress; onStopTrackingTouch resumes
        // it.
        pause();
        mMediaPlayer.seekTo(seekBar.getProgress());
    }

    /**
     * シークバーのスライド開始時イベント.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (mMediaPlayer == null) return;

        pause();
    }

    /**
     * シークバーのスライド終了時イベント.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mMediaPlayer == null) return;

        // Seeks to where the thumb was released, then resumes through play.
        mMediaPlayer.seekTo(seekBar.getProgress());
        play();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // バッファ済みの割合からセカンダリ進捗位置を設定する
        if (mSeekBar != null) {
            // Example: 50 percent with a maximum of 120000 gives 60000. Multiplying before
            // dividing keeps the integer result exact, and a maximum of 0 before loading gives 0.
            mSeekBar.setSecondaryProgress(percent * mSeekBar.getMax() / 100);
        }
    }

}
