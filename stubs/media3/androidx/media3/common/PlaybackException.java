/*
 * Stand-in for the androidx.media3 library (not served to this build). No video is decoded or
 * drawn: only the members the app calls, keeping the state it reads.
 */
package androidx.media3.common;

/** A playback error; the stand-in raises none. */
public class PlaybackException extends Exception {

	private static final long serialVersionUID = 1L;
}
