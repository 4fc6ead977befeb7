/*
 * Plays one embedded video full screen with Media3 ExoPlayer and custom controls, driven by the
 * bean held in BeanData.currentEmbeddedBean. inCreate wires the views, then initPlayer builds the
 * player. It takes a locally stored copy of the media if one exists and the source URL otherwise,
 * seeks to the bean's saved position and prepares, and the first STATE_READY auto-plays. Play and
 * pause swap their buttons and start or stop a main-thread ticker that refreshes the seek bar and
 * time text every 300 ms. A tap shows the controls, which hide again 3000 ms later. The
 * full-screen button writes the position back to the bean, releases the player and goes back.
 */
package com.welterel.icata.android.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.base.InterfaceMessage;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.def.EnumLog;
import com.welterel.icata.android.def.EnumMsg;
import com.welterel.icata.android.def.EnumPath;
import com.welterel.icata.android.util.FileUtil;
import com.welterel.icata.android.util.FormatUtil;
import com.welterel.icata.android.util.android.ResUtil;
import com.welterel.icata.android.util.app.AppUtil;

import java.util.Formatter;
import java.util.Locale;

public class MovieViewFullScreenActivity extends AbstractAppActivity
		implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, Player.Listener, InterfaceMessage {

	private static final String TAG = MovieViewFullScreenActivity.class.getName();

	// コントローラーの非表示ディレイ ミリ秒
	private static final int CONTROLLER_HIDDEN_DELAY_MILLIS = 3000;

	// シークバーの更新間隔ミリ秒
	private static final int SEEK_BAR_DELAY_MILLIS = 300;

	/**
	 * Renders as "position/duration", each part formatted by stringForTime.
	 */
	private static final String playTimeFormat = "%s/%s";

	private View root;
	private final Handler mControllerHandler = new Handler(Looper.getMainLooper());
	private final Runnable mControllerRunnable = new Runnable() {
		@Override
		public void run() {
			hideControls();
		}
	};

	private PlayerView mPlayerView;
	private ExoPlayer mExoplayer;
	private LinearLayout mControls;
	private SeekBar mSeekBar;
	private ImageView mPlay;
	private ImageView mPause;
	private ImageView mMute;
	private ImageView mUnMute;
	private ImageView mFullScreen;
	private TextView mTxtPlayTime;
	private Handler mUpdatePlayTimeHandler;
	/**
	 * Reposts itself every SEEK_BAR_DELAY_MILLIS while a player exists; once closeVideo has
	 * cleared the player it removes itself instead.
	 */
	Runnable mUpdatePlayTimeRunnable = new Runnable() {
		@Override
		public void run() {
			if (mExoplayer != null) {
				long currentPosition = mExoplayer.getCurrentPosition();
				mSeekBar.setProgress((int) currentPosition);
				setPlayTime(currentPosition, mExoplayer.getDuration());
				mUpdatePlayTimeHandler.postDelayed(this, SEEK_BAR_DELAY_MILLIS);
			} else {
				removeUpdatePlayTimeHandler();
			}
		}
	};

	/**
	 * Captured when the activity is constructed; the full-screen button writes back through
	 * BeanData.currentEmbeddedBean, which refers to this same object unless that field is
	 * reassigned.
	 */
	private final Beans.EmbeddedContent mBean = BeanData.currentEmbeddedBean;

	// 自動再生済み(最初の準備完了でのみ再生する)
	private boolean isAutoPlayed = false;


	public MovieViewFullScreenActivity() {
		super();
	}

	@Override
	protected final void inCreate() {
		root = ResUtil.findView(this, R.id.root_view);
		mPlayerView = (PlayerView) ResUtil.findView(this, R.id.view_player);
		mControls = (LinearLayout) ResUtil.findView(this, R.id.layout_controls);
		mSeekBar = (SeekBar) ResUtil.findView(this, R.id.sb_play_time);
		mPlay = (ImageView) ResUtil.findView(this, R.id.btn_play);
		mPause = (ImageView) ResUtil.findView(this, R.id.btn_pause);
		mMute = (ImageView) ResUtil.findView(this, R.id.btn_mute);
		mUnMute = (ImageView) ResUtil.findView(this, R.id.btn_un_mute);
		mFullScreen = (ImageView) ResUtil.findView(this, R.id.btn_full_screen);
		mTxtPlayTime = (TextView) ResUtil.findView(this, R.id.txt_play_time);

		root.setOnClickListener(this);
		mPlay.setOnClickListener(this);
		mPause.setOnClickListener(this);
		mMute.setOnClickListener(this);
		mUnMute.setOnClickListener(this);
		mFullScreen.setOnClickListener(this);
		mSeekBar.setOnSeekBarChangeListener(this);

		// Must follow the view lookups, because initPlayer sets the seek bar, the time text and
		// the mute buttons.
		initPlayer();
	}

	@Override
	protected void inResume() {

	}

	public void initPlayer() {
		mExoplayer = new ExoPlayer.Builder(this).build();
		mExoplayer.addListener(this);
		mPlayerView.setPlayer(mExoplayer);
		String url = srcFilePath(mBean.src);

		// With an empty URL no media item is set and the player is never prepared, so STATE_READY
		// never fires and nothing auto-plays; the mute state is still applied.
		if (!url.isEmpty()) {

			// set url
			mExoplayer.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
			mSeekBar.setMax(mBean.totalDuration);
			setPlayTime(mBean.currentDuration, mBean.totalDuration);

			// seek
			mExoplayer.seekTo(mBean.currentDuration);

			// Preparing triggers the state changes that reach onPlaybackStateChanged, where the
			// first ready state starts playback.
			mExoplayer.prepare();
		}

		if (mBean.muted) {
			mute();
		} else {
			unMute();
		}
	}

	/**
	 * クリック
	 */
	@Override
	public
	void onClick(View v) {
		if (v == root) {
			showControls();
		} else if (v == mPlay) {
			play();
		} else if (v == mPause) {
			pause();
		} else if (v == mMute) {
			mute();
		} else if (v == mUnMute) {
			unMute();
		} else if (v == mFullScreen) {
			// Read before closeVideo, which releases the player and sets mExoplayer to null.
			BeanData.currentEmbeddedBean.currentDuration = mExoplayer.getCurrentPosition();
			closeVideo();
			onBackPressed();
		}
	}

	@Override
	protected void inPause() {
		pause();
	}

	@Override
	protected void inDestroy() {
		closeVideo();
	}

	/**
	 * Each call cancels any pending hide before rescheduling, so the controls stay up for 3000 ms
	 * after the most recent tap.
	 */
	public void showControls() {
		//CONTROLLER_HIDDEN_DELAY_MILLISミリ秒後にコントローラーをINVISIBLEにセットするように予約登録する
		mControllerHandler.removeCallbacks(mControllerRunnable);
		TransitionManager.beginDelayedTransition((ViewGroup) root);
		mControls.setVisibility(View.VISIBLE);
		mControllerHandler.postDelayed(mControllerRunnable, CONTROLLER_HIDDEN_DELAY_MILLIS);
	}

	public void hideControls() {
		TransitionManager.beginDelayedTransition((ViewGroup) root);
		mControls.setVisibility(View.INVISIBLE);
	}

	public void play() {
		if (mExoplayer == null) {
			return;
		}
		if (!mExoplayer.isPlaying()) {
			// After playback has ended, play restarts from the beginning instead of doing nothing
			// at the end.
			if (mExoplayer.getPlaybackState() == Player.STATE_ENDED) {
				mExoplayer.seekTo(0);
			}
			mExoplayer.play();

			String area = FormatUtil.embeddedContentAreaFormat(mBean.x, mBean.y, mBean.w, mBean.h);
			// The key combines area, index and source, so the play log is sent at most once per
			// page and key, tracked through BeanLog.
			String key = area + mBean.idx + mBean.src;

			// 未送信の場合のみ再生ログを送信する
			if (!BeanLog.isSendEmbeddedMediaPlayLog(mBean.pageid, key)) {
				LogD("[ログ送信先]>>MoviePlay:" + key + "<<");
				BeanLog.add(EnumLog.PlayEmbeddedContentMedia,
						BeanData.serviceid, BeanData.volumeid, BeanData.catalogid, BeanData.getGroup().gid,
						mBean.pageid, mBean.media_type, area, mBean.src);

				BeanLog.addEmbeddedMediaPlayLog(mBean.pageid, key);
			}

			// The ticker and button swap only happen when switching from paused to playing;
			// showControls runs either way.
			setUpdatePlayTimeHandler();
			mPlay.setVisibility(View.GONE);
			mPause.setVisibility(View.VISIBLE);
		}
		showControls();
	}

	public void pause() {
		if (mExoplayer == null)
			return;
		// Pausing an already paused player leaves the ticker and buttons untouched.
		if (mExoplayer.isPlaying()) {
			removeUpdatePlayTimeHandler();
			mExoplayer.pause();
			mPause.setVisibility(View.GONE);
			mPlay.setVisibility(View.VISIBLE);
		}
	}

	private void mute() {
		mExoplayer.setVolume(0.0f);
		mMute.setVisibility(View.GONE);
		mUnMute.setVisibility(View.VISIBLE);
	}

	private void unMute() {
		mExoplayer.setVolume(1.0f);
		mUnMute.setVisibility(View.GONE);
		mMute.setVisibility(View.VISIBLE);
	}

	private void setUpdatePlayTimeHandler() {
		if (mUpdatePlayTimeHandler == null) {
			mUpdatePlayTimeHandler = new Handler(Looper.getMainLooper());
		}
		mUpdatePlayTimeHandler.postDelayed(mUpdatePlayTimeRunnable, SEEK_BAR_DELAY_MILLIS);
	}

	private void removeUpdatePlayTimeHandler() {
		if (mUpdatePlayTimeHandler != null) {
			mUpdatePlayTimeHandler.removeCallbacks(mUpdatePlayTimeRunnable);
			// Clearing the handler makes setUpdatePlayTimeHandler create a fresh one on the next
			// play.
			mUpdatePlayTimeHandler = null;
		}
	}

	/**
	 * Stops if playing, releases and nulls the player, so later play, pause and seek-bar calls
	 * return early.
	 */
	public synchronized void closeVideo() {
		removeUpdatePlayTimeHandler();
		if (mExoplayer != null) {
			if (mExoplayer.isPlaying()) {
				mExoplayer.stop();
			}
			mExoplayer.release();
			mExoplayer = null;
		}
	}

	private void setPlayTime(long position, long duration) {
		mTxtPlayTime.setText(String.format(playTimeFormat, stringForTime(position), stringForTime(duration)));
	}

	private String stringForTime(long timeMs) {

		// Example: 3725000 ms is 3725 s, giving 1:02:05; 65000 ms has zero hours and gives 1:05.
		final long totalSeconds = timeMs / 1000;
		final long seconds = totalSeconds % 60;
		final long minutes = totalSeconds / 60 % 60;
		final long hours = totalSeconds / 3600;
		final StringBuilder stringBuilder = new StringBuilder();
		final Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
		stringBuilder.setLength(0);
		if (hours > 0) {
			return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return mFormatter.format("%d:%02d", minutes, seconds).toString();
		}

	}


	/**
	 * Builds the local storage path from the service, volume, catalog, page, index and the URL's
	 * base file name. It returns that path only when the file exists, and the original URL
	 * otherwise or if the check throws.
	 */
	private String srcFilePath(String url) {
		String localPath = AppUtil.getEmbeddedEnumPath(EnumPath.LocalEmbeddedMediaMovie,
				BeanData.serviceid, BeanData.volumeid, BeanData.catalogid, mBean.pageid, mBean.idx,
				FileUtil.getBaseFile(url));
		try {
			final boolean result = FileUtil.isExistFile(localPath);
			if (!result) {
				return url;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return url;
		}
		return localPath;
	}

	@Override
	public void onEvents(Player player, Player.Events events) {
		Player.Listener.super.onEvents(player, events);
	}

	@Override
	public void onPlaybackStateChanged(int playbackState) {
		Player.Listener.super.onPlaybackStateChanged(playbackState);
		switch (playbackState) {
			case Player.STATE_IDLE:
				break;
			case Player.STATE_BUFFERING:
				break;
			case Player.STATE_READY:
				// Playback starts automatically the first time the player reports the ready state.
				if (!isAutoPlayed) {
					isAutoPlayed = true;
					// The flag limits auto-play to the first ready state, so later readiness after
					// seeks or buffering does not restart a paused video.
					play();
				}
				break;
			case Player.STATE_ENDED:
				if (mBean.loop) {
					// 繰り返し再生
					mExoplayer.seekTo(0);
				} else {
					// Without looping, the ticker stops and the time text and seek bar are pinned
					// to the end, then the play button and controls are shown.
					removeUpdatePlayTimeHandler();
					setPlayTime(mExoplayer.getDuration(), mExoplayer.getDuration());
					mSeekBar.setProgress(mSeekBar.getMax());
					mPause.setVisibility(View.GONE);
					mPlay.setVisibility(View.VISIBLE);
					showControls();
				}
				break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Ignores progress set by the ticker, so only user drags pause and seek.
		if (!fromUser)
			return;
		if (mExoplayer == null)
			return;
		pause();
		mExoplayer.seekTo(seekBar.getProgress());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (mExoplayer == null)
			return;
		pause();
	}

	/**
	 * On release the player seeks to the final thumb position and resumes playing.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (mExoplayer == null)
			return;
		mExoplayer.seekTo(seekBar.getProgress());
		play();
	}

	@Override
	public boolean onMessage(EnumMsg what, int nArg1, int nArg2, Object obj) {
		// Returns false for every message; this screen handles none.
		return false;
	}
}
