/*
 * Drives the My services screen and checks its effects in the app's MyService table, read in
 * ordernum order through ordered(). The first test reloads services from settings, swaps the first
 * two by a simulated drag, deletes one and adds it back from the service search page. The second
 * refreshes twice and checks that the service volume and restricted content rows are not doubled.
 */
package com.welterel.icata.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.MyServiceListActivity;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumConfig;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.search.service.BrowseRestrictedContentSearch;
import com.welterel.icata.android.search.service.ServiceVolumeSearch;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The user's own list of services: reload, sort by drag and drop, delete (and add again). */
public class MyServiceListTest extends AbstractServiceTest {

    @Test
    public void reloadsSortsAndDeletesMyServices() throws Exception {
        Activity config = clickMenu(firstStart(), EnumLeftMenu.Setting);
        // ticks the settings box: written into the preferences the app listens to
        MngConfig.saveData(EnumConfig.service_full_reload, !MngConfig.getBoolean(EnumConfig.service_full_reload));
        click(config, "ConfigServiceInfo", android.R.id.button1);
        Activity top = followScreens();
        assertEquals(Arrays.asList("S0001", "S0002"), ordered().subList(0, 2));

        Activity list = clickMenu(top, EnumLeftMenu.Myservice);
        assertTrue(list instanceof MyServiceListActivity);
        menu(list, R.id.menu_myservice_edit);
        // Row 1 is dropped on row 0 in edit mode; the check after leaving edit mode waits up to
        // 10000 for ordernum to put S0002 before S0001.
        drag(list, 1, 0);
        menu(list, R.id.menu_myservice_end);
        assertTrue(waitFor(() -> ordered().subList(0, 2).equals(Arrays.asList("S0002", "S0001")), 10000));

        menu(list, R.id.menu_myservice_edit);
        // After the swap row 1 holds S0001, so that service is the one selected for deletion.
        row(list, R.id.myservice_grid_gridview, 1).performClick();
        menu(list, R.id.menu_myservice_delete);
        click(list, "MyServiceDelete", android.R.id.button1);
        dialog(list, "MyServiceDeleteEnd");
        assertEquals("S0002", ordered().get(0));
        assertFalse(ordered().contains("S0001"));
        // The deletion must reach both the table and the edit ids held by BeanMy.
        assertFalse(BeanMy.getEditIds().contains("S0001"));

        menu(list, R.id.menu_myservice_end);
        WebView search = clickMenu(list, EnumLeftMenu.SearchService).findViewById(R.id.act_webview_id);
        // Splitting on <li> leaves the text before the first item at index 0, so index 1 is the
        // first listed service, whose Add link is followed.
        follow(search, link(page(search).split("<li>")[1], "Add"));
        assertTrue(waitFor(() -> BeanMy.getEditIds().contains("S0001"), 10000));
        // myServices skips rows marked deleted, so a count of one means exactly one live S0001 row
        // after adding it back.
        assertEquals(1, Collections.frequency(myServiceIds(), "S0001"));
    }

    @Test
    public void refreshingTheListKeepsOneRowPerServiceAndRestriction() throws Exception {
        Activity list = clickMenu(firstStart(), EnumLeftMenu.Myservice);
        // Two refreshes in a row; the counts below must still be one for the sample service volume
        // and one for content ST-003.
        menu(list, R.id.menu_myservice_reflesh);
        menu(list, R.id.menu_myservice_reflesh);
        ServiceVolumeSearch services = ops.srhSV();
        services.clean();
        services.selectDb(false);
        services.args().serviceid = "sample";
        services.execute();
        assertEquals(1, services.getResult().size());
        BrowseRestrictedContentSearch restricted = ops.srhBRC();
        restricted.clean();
        restricted.selectDb(false);
        int brochure = 0;
        for (Structs.BrowseRestrictedContent brc : restricted.execute()) {
            brochure += "ST-003".equals(brc.contentid) ? 1 : 0;
        }
        assertEquals(1, brochure);
    }

    /** The user's service ids in their saved order. */
    private static List<String> ordered() {
        // Sorts a copy by ordernum, so the ids come out in saved order whatever order the search
        // returned.
        List<Structs.MyService> rows = new ArrayList<>(myServices());
        rows.sort(Comparator.comparingInt(my -> my.ordernum));
        List<String> ids = new ArrayList<>();
        for (Structs.MyService my : rows) {
            ids.add(my.service_id);
        }
        return ids;
    }

    /** Drags item from onto to as the list's touch helper reports it. */
    private static void drag(Activity list, int from, int to) throws Exception {
        row(list, R.id.myservice_grid_gridview, from);
        RecyclerView grid = list.findViewById(R.id.myservice_grid_gridview);
        ItemTouchHelper helper = null;
        // ItemTouchHelper registers itself as an item decoration when attached, so it is found
        // here; if several are present the last one is kept.
        for (int i = 0; i < grid.getItemDecorationCount(); i++) {
            if (grid.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = (ItemTouchHelper) grid.getItemDecorationAt(i);
            }
        }
        // The callback is a private field of ItemTouchHelper, so it is read by reflection to call
        // onMove directly.
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) f.get(helper);
        RecyclerView.ViewHolder moved = grid.findViewHolderForAdapterPosition(from);
        callback.onMove(grid, moved, grid.findViewHolderForAdapterPosition(to));
        // clearView is what the helper calls when a drag ends, so the callback's end-of-drag
        // handling runs as after a real drop.
        callback.clearView(grid, moved);
    }
}
