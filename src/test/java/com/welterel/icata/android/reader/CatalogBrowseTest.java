/*
 * Reads "Tool Catalogue 2024" in the page viewer. The test swipes to the next page group and taps
 * one link twice. The first tap marks the link and the second follows it to page 3. It then jumps
 * through the index and through the page thumbnails. It checks that leaving the viewer stores 8
 * pages and adds one recent-pages entry for each visit. A second test checks that a restricted
 * brochure shows a message and starts no screen. The pages and seen helpers read the page and
 * history tables, and they wrap query failures as IllegalStateException.
 */
package com.welterel.icata.android.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.SurfaceView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CatalogBrowseActivity;
import com.welterel.icata.android.activity.CatalogIndexActivity;
import com.welterel.icata.android.activity.CatalogListActivity;
import com.welterel.icata.android.activity.ThumbnailPageActivity;
import com.welterel.icata.android.bean.Beans;
import com.welterel.icata.android.bean.CatalogGroupBean;
import com.welterel.icata.android.bean.Structs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Reading a catalogue in the page viewer. */
public class CatalogBrowseTest extends AbstractReaderTest {

    @Test
    public void readsTheToolCatalogue() throws Exception {
        Activity list = openList("Products", "Tools");
        Activity browse = open(list, "Tool Catalogue 2024", CatalogBrowseActivity.class);
        assertTrue(showsText(browse, "Tool Catalogue 2024"));
        SurfaceView page = showPages(browse);
        CatalogGroupBean g = BeanData.getGroup();

        // A leftward swipe, from x 300 to x 20, moves to page group 2. The wait also covers that
        // group's link list being filled with the link to page 3.
        swipe(page, 300, 20);
        assertTrue(waitFor(() -> g.getPid() == 2 && linkTo(g, "page:3") != null, 10000));
        Beans.Link link = linkTo(g, "page:3");
        Rect area = g.getLinkedRect(link);
        tap(page, area.centerX(), area.centerY());
        // The first tap only marks the link, setting linkarea to the link's idx, and the page
        // stays at 2.
        assertTrue(waitFor(() -> g.linkarea == link.idx, 3000));
        tap(page, area.centerX(), area.centerY());
        // A second tap on the marked area follows the link to page 3.
        assertTrue(waitFor(() -> g.getPid() == 3, 3000));

        Activity index = menu(browse, R.id.menu_cb_do_index, CatalogIndexActivity.class);
        clickText(index, "Hand tools");
        browse = open(index, "Screwdrivers and pliers", CatalogBrowseActivity.class);
        // The index entry opens page 4 in the same group bean, g.
        assertEquals(4, g.getPid());

        Activity thumbs = menu(browse, R.id.menu_cb_thumbnail, ThumbnailPageActivity.class);
        // Waits for the file at paths[0] of the first page. showPages had only waited for
        // paths[1].
        assertTrue(waitFor(() -> new File(BeanData.arrP[0].paths[0]).exists(), 10000));
        browse = open(thumbs, "2", CatalogBrowseActivity.class);
        assertEquals(2, g.getPid());

        settle(); // the history that leaving the reader for the index and the thumbnails saves
        // The history count before leaving, so each later visit can be checked as exactly one more
        // entry.
        int seen = seen("cat001").size();
        list = back(CatalogListActivity.class);
        // Leaving stores all 8 pages and one new history entry, and page group 2 is among the
        // entries.
        assertTrue(waitFor(() -> pages("cat001") == 8 && seen("cat001").size() == seen + 1, 10000));
        assertTrue(seen("cat001").contains(2));

        browse = open(list, "Tool Catalogue 2024", CatalogBrowseActivity.class);
        assertEquals(8, BeanData.arrP.length);
        back(CatalogListActivity.class);
        // A second visit adds one more entry, while the stored page count stays at 8.
        assertTrue(waitFor(() -> seen("cat001").size() == seen + 2, 10000));
        assertEquals(8, pages("cat001"));
    }

    @Test
    public void restrictedCatalogueIsNotOpened() throws Exception {
        clickText(openList("Brochures"), "Company Brochure");
        assertTrue(dialogShows("This brochure can no longer be viewed."));
        // Nothing was started, so the restricted catalogue never reached the viewer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /**
     * Returns the first link of the current group whose address equals the one given, or null if
     * there is none.
     */
    static Beans.Link linkTo(CatalogGroupBean g, String address) {
        for (Beans.Link l : g.listGA) {
            if (address.equals(l.address)) {
                return l;
            }
        }
        return null;
    }

    /** Pages of a catalogue kept in the app's database. */
    static int pages(String catalogid) {
        // Clears the previous arguments, so no filter from an earlier search carries over into
        // this one.
        ops.srhCP().clean();
        ops.srhCP().selectDb(false);
        ops.srhCP().args().serviceid = "sample";
        ops.srhCP().args().volumeid = "vol1";
        ops.srhCP().args().catalogid = catalogid;
        try {
            return ops.srhCP().execute().size();
        } catch (Exception e) {
            // Query failures surface unchecked, so callers such as the waitFor conditions need not
            // declare them.
            throw new IllegalStateException(e);
        }
    }

    /** The page groups of the catalogue in the recent pages. */
    static List<Integer> seen(String catalogid) {
        ops.srhH().clean();
        ops.srhH().selectDb(false);
        // Only history rows not flagged deleted are read.
        ops.srhH().args()._delete = false;
        List<Integer> gids = new ArrayList<>();
        try {
            for (Structs.History h : ops.srhH().execute()) {
                if (catalogid.equals(h.catalogid)) {
                    // One entry for each matching row, in the order the query returns them. A
                    // group seen twice counts twice.
                    gids.add(h.pagegroupid);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return gids;
    }
}
