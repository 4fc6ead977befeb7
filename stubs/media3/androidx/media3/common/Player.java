/*
 * Stand-in for the androidx.media3 library (not served to this build). No video is decoded or
 * drawn: only the members the app calls, keeping the state it reads.
 */
package androidx.media3.common;

/** Player constants and the listener told about state changes. */
public interface Player {

	int STATE_IDLE = 1;
	int STATE_BUFFERING = 2;
	int STATE_READY = 3;
	int STATE_ENDED = 4;

	int REPEAT_MODE_OFF = 0;
	int REPEAT_MODE_ONE = 1;

	/** A set of events; the stand-in sends none. */
	final class Events {
		private Events() {
		}
	}

	/** Player listener; every method does nothing unless overridden. */
	interface Listener {

		default void onEvents(Player player, Events events) {
		}

		default void onTimelineChanged(Timeline timeline, int reason) {
		}

		default void onPlaybackStateChanged(int playbackState) {
		}

		default void onPlayerError(PlaybackException error) {
		}
	}
}
