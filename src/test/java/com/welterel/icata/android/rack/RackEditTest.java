/*
 * Drives the rack on a tablet-sized landscape screen, from adding a catalogue to deleting one. The
 * test logs in as demo and opens the first service's top. It long-presses the first catalogue
 * under "Brochures" and confirms its info dialog. On the rack it switches to list layout, drags
 * the second row above the first, then selects and deletes a row. After each step it checks the
 * stored rows through shelf. A deleted row first stays stored, flagged _delete and _unsync, and is
 * gone after a reinstall and reopening.
 */
package com.welterel.icata.android.rack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CategoryTopActivity;
import com.welterel.icata.android.activity.RackActivity;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.EnumLeftMenu;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** On a tablet: a catalogue added from a service's top joins the rack, which is then sorted and cut. */
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class RackEditTest extends AbstractRackTest {

    @Test
    public void addsFromTheServiceTopThenSortsAndDeletes() throws Exception {
        firstStart();
        Activity services = clickMenu(login("demo", "demo1234"), EnumLeftMenu.Myservice);
        Activity top = clickRow(services, R.id.myservice_grid_gridview, 0);
        assertTrue(top instanceof CategoryTopActivity);
        leftRow(top, "Brochures").performClick();
        settle();
        row(top, R.id.category_top_right_catalog, 0).performLongClick();
        click(top, "CatalogInfo", android.R.id.button1);

        Activity rack = clickMenu(top, EnumLeftMenu.Rack);
        assertTrue(rack instanceof RackActivity);
        // Two stored rows are expected before any editing, in this stored order.
        assertEquals(List.of("cat001", "cat003"), shelf(false));

        menu(rack, R.id.menu_rack_list);
        menu(rack, R.id.menu_rack_edit);
        // Moves the row at position 1 to position 0. The swapped order is checked only after edit
        // mode is ended.
        drag(rack.findViewById(R.id.rack_view), 1, 0);
        menu(rack, R.id.menu_rack_end);
        assertEquals(List.of("cat003", "cat001"), shelf(false));

        menu(rack, R.id.menu_rack_edit);
        // After the drag, position 1 holds cat001, so that is the row selected for deletion.
        row(rack, R.id.rack_view, 1).performClick();
        settle();
        menu(rack, R.id.menu_rack_delete);
        click(rack, "RackDelete", android.R.id.button1);
        dialog(rack, "RackDeleteEnd");
        // The displayed list drops the deleted row at once, while its stored row is kept and
        // flagged.
        assertEquals(1, BeanRack.listDisp.size());
        Structs.Catalog cut = row("cat001");
        assertTrue(cut._delete && cut._unsync);
        assertEquals(List.of("cat003"), shelf(true));

        menu(rack, R.id.menu_rack_end);
        // After a reinstall and reopening, even shelf(false), which keeps flagged rows, no longer
        // holds cat001.
        reinstall();
        reopenRack();
        assertEquals(List.of("cat003"), shelf(false));
    }

    /**
     * Finds the view showing the category's text, then climbs its parents until the parent is a
     * RecyclerView. The result is the whole row item, which is the view that takes the click.
     */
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
            // With live true, rows flagged _delete are skipped. For rows cat003 and a flagged
            // cat001, shelf(true) gives [cat003] and shelf(false) gives [cat003, cat001].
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
        // Returns null when no stored row has the id, so a caller that reads its flags straight
        // away fails with a NullPointerException.
        return null;
    }
}
