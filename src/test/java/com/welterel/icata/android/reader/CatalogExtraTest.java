package com.welterel.icata.android.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CatalogBrowseActivity;
import com.welterel.icata.android.activity.CatalogExtraActivity;
import com.welterel.icata.android.activity.MoviePlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 10: a catalogue's extra content, and its movies. */
public class CatalogExtraTest extends AbstractReaderTest {

    @Test
    public void listsTheExtrasAndPlaysTheirMovies() throws Exception {
        Activity browse = click(openList("Products", "Tools"), "Tool Catalogue 2024", CatalogBrowseActivity.class);
        Activity extra = menu(browse, R.id.menu_cb_pagelink, CatalogExtraActivity.class);
        assertTrue(shows(extra, "About the tools"));
        assertTrue(waitFor(() -> shows(extra, "Tool movie"), 5000));

        press(extra, "Tool movie");
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(base + "movie/play/vid001?rel=0", view.getDataString());

        Activity full = fullScreen();
        full.findViewById(R.id.btn_pause).performClick();
        assertEquals(View.VISIBLE, full.findViewById(R.id.btn_play).getVisibility());
    }

    @Test
    public void opensAMovieCatalogueInThePlayer() throws Exception {
        Activity player = click(openList("Brochures"), "Workshop Film", MoviePlayerActivity.class);
        assertTrue(shows(player, "Workshop Film"));
        assertEquals(base + "movie/play/vid001", BeanMovie.uri);
    }
}
