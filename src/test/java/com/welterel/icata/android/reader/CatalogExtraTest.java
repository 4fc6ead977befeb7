/*
 * Checks a catalogue's extra content and its movies. The first test opens the extras of "Tool
 * Catalogue 2024" and waits for "Tool movie" to be listed. Clicking it must send an ACTION_VIEW
 * intent whose URL has "rel=0" appended. The test then checks FormatUtil.url2params on a URL whose
 * query already contains that text. It opens the embedded video full screen and checks which of
 * the play and pause buttons shows after a pause and after the playback ends. The second test
 * opens a movie catalogue from the brochures and checks that the player gets the bare movie URL.
 */
package com.welterel.icata.android.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.media3.common.Player;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CatalogBrowseActivity;
import com.welterel.icata.android.activity.CatalogExtraActivity;
import com.welterel.icata.android.activity.MoviePlayerActivity;
import com.welterel.icata.android.activity.MovieViewFullScreenActivity;
import com.welterel.icata.android.util.FormatUtil;

import org.junit.Test;

/** A catalogue's extra content, and its movies. */
public class CatalogExtraTest extends AbstractReaderTest {

    @Test
    public void listsTheExtrasAndPlaysTheirMovies() throws Exception {
        Activity browse = open(openList("Products", "Tools"), "Tool Catalogue 2024", CatalogBrowseActivity.class);
        Activity extra = menu(browse, R.id.menu_cb_pagelink, CatalogExtraActivity.class);
        assertTrue(showsText(extra, "About the tools"));
        // The movie entry appears after the extras screen opens, so the test waits up to 5 seconds
        // for it.
        assertTrue(waitFor(() -> showsText(extra, "Tool movie"), 5000));

        clickText(extra, "Tool movie");
        Intent view = sentOutside();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The movie URL has no query, so "rel=0" is added after "?".
        assertEquals(base + "movie/play/vid001?rel=0", view.getDataString());
        // a parameter that only holds the added one's text does not stop it being added
        assertEquals(base + "v?autorel=0&rel=0", FormatUtil.url2params(base + "v?autorel=0", "rel=0"));

        Activity full = fullScreen();
        full.findViewById(R.id.btn_pause).performClick();
        // Pausing shows the play button.
        assertEquals(View.VISIBLE, full.findViewById(R.id.btn_play).getVisibility());

        // A movie that plays to its end offers play again.
        full.findViewById(R.id.btn_play).performClick();
        ((MovieViewFullScreenActivity) full).onPlaybackStateChanged(Player.STATE_ENDED);
        // An ended state shows play again and hides pause, even though play had just been pressed.
        assertEquals(View.VISIBLE, full.findViewById(R.id.btn_play).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.btn_pause).getVisibility());
    }

    @Test
    public void opensAMovieCatalogueInThePlayer() throws Exception {
        Activity player = open(openList("Brochures"), "Workshop Film", MoviePlayerActivity.class);
        assertTrue(showsText(player, "Workshop Film"));
        // The in-app player gets the URL without the "rel=0" that the outside intent carries.
        assertEquals(base + "movie/play/vid001", BeanMovie.uri);
    }
}
