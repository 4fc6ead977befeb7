package com.welterel.icata.android.rack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CategoryTopActivity;
import com.welterel.icata.android.activity.RackActivity;
import com.welterel.icata.android.bean.Structs;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * On a tablet: a catalogue added from a service's top joins the rack, which is then sorted and cut.
 * The app reads the screen size once per class loader (SysApp.IS_TABLET), so the test takes a
 * Robolectric sandbox of its own: the otherwise empty instrumented package sets it apart.
 */
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land", instrumentedPackages = "tablet.sandbox")
public class RackEditTest extends AbstractRackTest {

    @Test
    public void addsFromTheServiceTopThenSortsAndDeletes() throws Exception {
        startApp();
        login("demo", "demo1234");
        followScreens(null);
        leftMenu(MngAct.getFocusActivity(), R.string.myservice);
        Activity services = followScreens(null);
        settle(services);
        ((RecyclerView) services.findViewById(R.id.myservice_grid_gridview)).getChildAt(0).performClick();
        Activity top = followScreens(null);
        assertTrue(top instanceof CategoryTopActivity);
        settle(top);
        leftRow(top, "Brochures").performClick();
        settle(top);
        ((RecyclerView) top.findViewById(R.id.category_top_right_catalog)).getChildAt(0).performLongClick();
        button(dialog(top, "CatalogInfo"), DialogInterface.BUTTON_POSITIVE);
        settle(top);

        leftMenu(top, R.string.catalog_rack);
        Activity rack = followScreens(null);
        assertTrue(rack instanceof RackActivity);
        settle(rack);
        assertEquals(List.of("cat001", "cat003"), shelf(false));

        menu(rack, R.id.menu_rack_list);
        menu(rack, R.id.menu_rack_edit);
        settle(rack);
        drag(rack.findViewById(R.id.rack_view), 1, 0);
        menu(rack, R.id.menu_rack_end);
        settle(rack);
        assertEquals(List.of("cat003", "cat001"), shelf(false));

        menu(rack, R.id.menu_rack_edit);
        settle(rack);
        ((RecyclerView) rack.findViewById(R.id.rack_view)).getChildAt(1).performClick();
        settle(rack);
        menu(rack, R.id.menu_rack_delete);
        button(dialog(rack, "RackDelete"), DialogInterface.BUTTON_POSITIVE);
        settle(rack);
        assertNotNull(dialog(rack, "RackDeleteEnd"));
        assertEquals(1, BeanRack.listDisp.size());
        Structs.Catalog cut = row("cat001");
        assertTrue(cut._delete && cut._unsync);
        assertEquals(List.of("cat003"), shelf(true));

        menu(rack, R.id.menu_rack_end);
        settle(rack);
        freshInstall();
        openRack();
        assertEquals(List.of("cat003"), shelf(false));
    }

    private static View leftRow(Activity top, String category) {
        View v = withText(top.findViewById(R.id.category_top_left_cate01), category);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The catalogue ids of the project's rack rows in their stored order. */
    private static List<String> shelf(boolean live) throws Exception {
        List<String> ids = new ArrayList<>();
        for (Structs.Catalog c : rows()) {
            if (!live || !c._delete) {
                ids.add(c.catalogid);
            }
        }
        return ids;
    }

    private static Structs.Catalog row(String catalogid) throws Exception {
        for (Structs.Catalog c : rows()) {
            if (c.catalogid.equals(catalogid)) {
                return c;
            }
        }
        return null;
    }

}
