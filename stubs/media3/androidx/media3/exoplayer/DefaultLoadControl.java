/*
 * Stand-in for the androidx.media3 library (not served to this build). No video is decoded or
 * drawn: only the members the app calls, keeping the state it reads.
 */
package androidx.media3.exoplayer;

/** Buffer settings; nothing is loaded, so they have no effect. */
public class DefaultLoadControl {

	private DefaultLoadControl() {
	}

	public static final class Builder {

		public Builder setBufferDurationsMs(int minBufferMs, int maxBufferMs,
				int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
			return this;
		}

		public DefaultLoadControl build() {
			return new DefaultLoadControl();
		}
	}
}
