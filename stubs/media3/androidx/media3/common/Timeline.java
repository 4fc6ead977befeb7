/*
 * Stand-in for the androidx.media3 library (not served to this build). No video is decoded or
 * drawn: only the members the app calls, keeping the state it reads.
 */
package androidx.media3.common;

/** The structure of the media being played. */
public abstract class Timeline {
}
