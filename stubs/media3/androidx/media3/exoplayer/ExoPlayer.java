/*
 * Stand-in for the androidx.media3 library (not served to this build). No video is decoded or
 * drawn: only the members the app calls, keeping the state it reads.
 */
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The player. prepare() goes to STATE_BUFFERING at once and to STATE_READY on the next turn of
 * the looper it was built on; while playing, the position advances with the clock. Nothing is
 * loaded, so the duration stays unknown (C.TIME_UNSET) and the buffered share is 0.
 */
public class ExoPlayer implements Player {

	/** media3's C.TIME_UNSET. */
	private static final long TIME_UNSET = Long.MIN_VALUE + 1;

	private final Handler handler;
	private final CopyOnWriteArrayList<Player.Listener> listeners = new CopyOnWriteArrayList<>();

	private MediaItem mediaItem;
	private int playbackState = STATE_IDLE;
	private boolean playWhenReady = false;
	private int repeatMode = REPEAT_MODE_OFF;
	private float volume = 1.0f;
	/** Position (ms) at clockStart. */
	private long position = 0;
	private long clockStart = SystemClock.elapsedRealtime();

	private ExoPlayer(Looper looper) {
		handler = new Handler(looper);
	}

	public void addListener(Player.Listener listener) {
		listeners.add(listener);
	}

	public void setMediaItem(MediaItem item) {
		mediaItem = item;
		settle();
		position = 0;
	}

	public void prepare() {
		if (playbackState != STATE_IDLE) {
			return;
		}
		if (mediaItem == null) {
			setState(STATE_ENDED);
			return;
		}
		setState(STATE_BUFFERING);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (playbackState == STATE_BUFFERING) {
					setState(STATE_READY);
				}
			}
		});
	}

	public void play() {
		settle();
		playWhenReady = true;
	}

	public void pause() {
		settle();
		playWhenReady = false;
	}

	public boolean isPlaying() {
		return playWhenReady && playbackState == STATE_READY;
	}

	public int getPlaybackState() {
		return playbackState;
	}

	public void seekTo(long positionMs) {
		settle();
		position = Math.max(0, positionMs);
	}

	public long getCurrentPosition() {
		if (!isPlaying()) {
			return position;
		}
		return position + (SystemClock.elapsedRealtime() - clockStart);
	}

	public long getDuration() {
		return TIME_UNSET;
	}

	public int getBufferedPercentage() {
		return 0;
	}

	public void setRepeatMode(int repeatMode) {
		this.repeatMode = repeatMode;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void stop() {
		setState(STATE_IDLE);
	}

	public void release() {
		handler.removeCallbacksAndMessages(null);
		listeners.clear();
		settle();
		playbackState = STATE_IDLE;
	}

	/** Fixes the position reached so far, before a change of play state. */
	private void settle() {
		position = getCurrentPosition();
		clockStart = SystemClock.elapsedRealtime();
	}

	private void setState(int state) {
		if (playbackState == state) {
			return;
		}
		settle();
		playbackState = state;
		for (Player.Listener listener : listeners) {
			listener.onPlaybackStateChanged(state);
		}
	}

	public static final class Builder {

		public Builder(Context context) {
		}

		public Builder setLoadControl(DefaultLoadControl loadControl) {
			return this;
		}

		/** The player calls its listeners on the looper of the building thread (or the main one). */
		public ExoPlayer build() {
			final Looper looper = Looper.myLooper();
			return new ExoPlayer(looper != null ? looper : Looper.getMainLooper());
		}
	}
}
