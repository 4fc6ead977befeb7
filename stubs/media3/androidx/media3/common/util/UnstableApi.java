/*
 * Stand-in for the androidx.media3 library (not served to this build). No video is decoded or
 * drawn: only the members the app calls, keeping the state it reads.
 */
package androidx.media3.common.util;

import androidx.annotation.RequiresOptIn;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks API that callers opt in to. */
@Retention(RetentionPolicy.CLASS)
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
public @interface UnstableApi {
}
