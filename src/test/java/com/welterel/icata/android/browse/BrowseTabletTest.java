/*
 * Runs the browse screens with the sw600dp qualifier. There a service's top is one
 * CategoryTopActivity, with two category lists on the left and the catalogues on the right. The
 * tests follow the sample service's categories to a catalogue, a movie service's films with their
 * durations and a film search, and the volume search showing catalogues beside their pages. Rows
 * are picked with the BrowseBase helpers, and the text of their views is compared.
 */
package com.welterel.icata.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CatalogBrowseActivity;
import com.welterel.icata.android.activity.CategoryTopActivity;
import com.welterel.icata.android.activity.SearchVolumeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** On a tablet: a service's top (categories beside catalogues, a movie service's films) and the volume search. */
@Config(qualifiers = "sw600dp")
public class BrowseTabletTest extends BrowseBase {

    @Test
    public void serviceTopShowsCategoriesBesideCatalogues() throws Exception {
        Activity top = openSample();
        assertTrue(top instanceof CategoryTopActivity);
        // search types into row 0, so the first category sits at row 1.
        assertEquals("Products", text(row(top, R.id.category_top_left_cate01, 1), R.id.category_list_item_index));

        // Picking a category fills the second list, and picking Tools there fills the catalogue
        // list on the right.
        row(top, R.id.category_top_left_cate01, 1).performClick();
        assertEquals("Tools", text(row(top, R.id.category_top_left_cate02, 2), R.id.category_list_item_index));
        row(top, R.id.category_top_left_cate02, 2).performClick();
        assertEquals("Tool Catalogue 2024", text(row(top, R.id.category_top_right_catalog, 0), R.id.catalog_list_item_up));

        assertTrue(clickRow(top, R.id.category_top_right_catalog, 0) instanceof CatalogBrowseActivity);
    }

    @Test
    public void movieServiceTopShowsItsFilms() throws Exception {
        // The movie service is added by a code in the link instead of its service id.
        Activity top = openService("movies", "icata://addservice?code=MOVIE-001");
        assertEquals("Workshop", text(row(top, R.id.category_top_left_cate01, 1), R.id.category_list_item_index));
        row(top, R.id.category_top_left_cate01, 1).performClick();
        View film = row(top, R.id.category_top_right_catalog, 0);
        assertEquals("Drilling", text(film, R.id.catalog_list_item_up));
        assertEquals("2:00", text(film, R.id.catalog_list_item_duration));

        search(top, R.id.category_top_left_cate01, "saw");
        // This search stays on the top screen and refills the right list with the matching film
        // once BeanTop holds movies.
        assertTrue(waitFor(() -> BeanTop.hasMovie(), 10000));
        film = row(top, R.id.category_top_right_catalog, 0);
        assertEquals("Sawing", text(film, R.id.catalog_list_item_up));
        assertEquals("1:20", text(film, R.id.catalog_list_item_duration));
    }

    @Test
    public void volumeSearchShowsCataloguesBesidePages() throws Exception {
        Activity top = openSample();
        search(top, R.id.category_top_left_cate01, "drill");
        // A non-movie service's search instead moves to SearchVolumeActivity.
        Activity hits = followScreens();
        assertTrue(hits instanceof SearchVolumeActivity);
        assertEquals("Tool Catalogue 2024", text(row(hits, R.id.search_volume_list_left, 2), R.id.search_vol_catalog_item_up));
        assertTrue(text(row(hits, R.id.search_volume_list_right, 1), R.id.search_vol_page_item_title).startsWith("Tool Catalogue 2024"));

        assertTrue(clickRow(hits, R.id.search_volume_list_right, 1) instanceof CatalogBrowseActivity);
    }
}
