/*
 * Builds recent-page history on the server as if seen on another device, opens the History screen
 * and compares what the app shows with what the server holds. shown() renders BeanRecent.listAll
 * and held() the server's entries, each as a short string. Each test states both sides after the
 * app reads a page, deletes one or all pages, or receives a new page from elsewhere.
 */
package com.welterel.icata.android.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumLeftMenu;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataHistorypagegroup;

/** The recent pages, recorded by the app, listed newest first and synced with the server. */
public class RecentPageTest extends SyncBase {

    /**
     * The entries as the server returned them in recentPages, with their server ids, used later to
     * delete or copy them.
     */
    private List<ICataHistorypagegroup> elsewhere;

    /** Pages of cat001 seen on another device: page group 2, 3, ... on the given days. */
    private Activity recentPages(String... days) throws Exception {
        Activity screen = signedIn(firstStart(), "demo", "demo1234");
        List<ICataHistorypagegroup> seen = new ArrayList<>();
        for (int i = 0; i < days.length; i++) {
            ICataHistorypagegroup h = new ICataHistorypagegroup();
            h.setProject_id(BeanPL.getId());
            h.setServiceid("sample");
            h.setVolumeid("vol1");
            h.setCatalogid("cat001");
            h.setPagedisplay("T");
            // Day i gets page group i+2 and pages 2i+2 and 2i+3: day 0 is group 2 with "2, 3", day
            // 1 is group 3 with "4, 5".
            h.setPagegroupid(i + 2);
            h.setName("Tool Catalogue 2024");
            h.setPagenumbers((2 * i + 2) + ", " + (2 * i + 3));
            h.setCreate_date(days[i] + " 10:00:00 UTC");
            seen.add(h);
        }
        ops.apiCH().clean();
        ops.apiCH().args().list = seen;
        elsewhere = ops.apiCH().execute();
        return clickMenu(screen, EnumLeftMenu.History);
    }

    /** The list as shown: day rows as "day:", page rows as their page group. */
    private static String shown() {
        StringBuilder sb = new StringBuilder();
        for (Structs.History h : BeanRecent.listAll) {
            // A day row gives the first 10 characters of its date and a colon, and a page row
            // gives its group padded with spaces; for two days this trims to "2025-01-03: 3
            // 2025-01-02: 2".
            sb.append(h._is_date ? h.create_date.substring(0, 10) + ":" : " " + h.pagegroupid + " ");
        }
        return sb.toString().trim();
    }

    /** The entries the server holds by page group, deleted ones marked "x". */
    private String held() throws Exception {
        ops.apiGH().clean();
        List<ICataHistorypagegroup> list = ops.apiGH().execute().historypagegrouplist;
        // Sorted by page group, then hpsn, so the string does not depend on server order; two
        // entries for one group both appear, as in "2 2 3x".
        list.sort(Comparator.comparingInt((ICataHistorypagegroup h) -> h.pagegroupid).thenComparingInt(h -> h.hpsn));
        StringBuilder sb = new StringBuilder();
        for (ICataHistorypagegroup h : list) {
            sb.append(h.pagegroupid).append(h.is_deleted ? "x " : " ");
        }
        return sb.toString().trim();
    }

    private int rows() throws Exception {
        ops.srhH().clean();
        ops.srhH().selectDb(false);
        ops.srhH().args().user_id = BeanUser.getId();
        // Counts the app's own stored rows for the user, not the rows shown.
        return ops.srhH().execute().size();
    }

    @Test
    public void aPageSeenInTheAppIsListedFirstAndReachesTheServer() throws Exception {
        Activity recent = recentPages("2025-01-02", "2025-01-03");
        assertEquals("2025-01-03: 3 2025-01-02: 2", shown());

        // Row 3 is the page of group 2: the rows run date 01-03, group 3, date 01-02, group 2.
        clickRow(recent, R.id.act_recycler_view, 3);
        ops.apiDH().clean();
        ops.apiDH().args().sysids = Collections.singletonList(elsewhere.get(1).id);
        // Deletes group 3 on the server, as another device would, while the page is open.
        ops.apiDH().execute();
        back();

        String today = BeanRecent.listAll.get(0).create_date.substring(0, 10);
        assertEquals(today + ": 2 2025-01-02: 2", shown());
        // Group 2 is now held twice, the older entry and the one just seen, and group 3 is marked
        // deleted.
        assertEquals("2 2 3x", held());
        assertEquals(3, rows());
    }

    @Test
    public void theAppsDeletionsReachTheServer() throws Exception {
        Activity recent = recentPages("2025-01-02", "2025-01-03", "2025-01-04");
        assertEquals("2025-01-04: 4 2025-01-03: 3 2025-01-02: 2", shown());

        // With three days, row 3 is the page of group 3.
        row(recent, R.id.act_recycler_view, 3).performLongClick();
        recent.onContextItemSelected(new RoboMenuItem(R.id.menu_recent_del));
        click(recent, "RecentPageDelOne", android.R.id.button1);
        assertEquals("2025-01-04: 4 2025-01-02: 2", shown());
        // Deleting one page in the app marks its server entry deleted rather than removing it.
        assertEquals("2 3x 4", held());

        menu(recent, R.id.menu_recent_delete);
        click(recent, "RecentPageDelAll", android.R.id.button1);
        assertEquals("", shown());
        assertEquals("2x 3x 4x", held());
        // With the list empty, the delete-all item is disabled.
        assertFalse(toolbar(recent).getMenu().findItem(R.id.menu_recent_delete).isEnabled());

        // a page seen on another device after that must survive the next sync
        ICataHistorypagegroup later = elsewhere.get(2).deepCopy();
        // A copy of group 4's entry with no id and group 5, sent as a page seen elsewhere after
        // the deletions.
        later.setId(null);
        later.setPagegroupid(5);
        ops.apiCH().clean();
        ops.apiCH().args().list = Collections.singletonList(later);
        ops.apiCH().execute();
        clickMenu(back(), EnumLeftMenu.History);
        assertEquals("2025-01-04: 5", shown());
        assertEquals("2x 3x 4x 5", held());
    }

    @Test
    public void theScreenAndItsDialogsShow() throws Exception {
        Activity recent = recentPages("2025-01-02");
        assertEquals("Recent pages", toolbar(recent).getTitle().toString());
        assertEquals("2025-01-02",
                ((TextView) row(recent, R.id.act_recycler_view, 0).findViewById(R.id.recent_page_item_date_text)).getText().toString());
        assertEquals("Tool Catalogue 2024 (2, 3)",
                ((TextView) row(recent, R.id.act_recycler_view, 1).findViewById(R.id.recent_page_item_catalog_name)).getText().toString());

        menu(recent, R.id.menu_recent_delete);
        assertEquals("Delete all recent pages?", message(dialog(recent, "RecentPageDelAll")));
        // button2 cancels, so neither delete changes the list or the server, as the checks at the
        // end confirm.
        click(recent, "RecentPageDelAll", android.R.id.button2);

        row(recent, R.id.act_recycler_view, 1).performLongClick();
        recent.onContextItemSelected(new RoboMenuItem(R.id.menu_recent_del));
        assertEquals("Delete this page from the recent pages?", message(dialog(recent, "RecentPageDelOne")));
        click(recent, "RecentPageDelOne", android.R.id.button2);

        assertEquals("2025-01-02: 2", shown());
        assertEquals("2", held());
    }
}
