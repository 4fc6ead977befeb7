/*
 * Stand-in for the androidx.media3 library (not served to this build). No video is decoded or
 * drawn: only the members the app calls, keeping the state it reads.
 */
package androidx.media3.common;

import android.net.Uri;

/** A media item: the URI of the video to play. */
public final class MediaItem {

	private final Uri uri;

	private MediaItem(Uri uri) {
		this.uri = uri;
	}

	public static MediaItem fromUri(Uri uri) {
		return new MediaItem(uri);
	}
}
