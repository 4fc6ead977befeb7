/*
 * Works on demo's rack as the server holds it, which has one catalogue carrying the tag
 * "Favourites". The first test waits for that catalogue's status to become Exist. It finds it by
 * name in list layout and reads its tag in the info dialog. The second adds the tag "Work" from
 * the info dialog and creates "Spare" in the tag editor. It renames "Work" to "Office", filters
 * the rack by each tag in turn, then clears the filter. The third opens the catalogue, adds a
 * bookmark and checks the count on the bookmark screen. The second and third tests then reinstall
 * and reopen to check that the change is still held. The private helpers open dialogs, pick list
 * entries by text and query the bookmarks.
 */
package com.welterel.icata.android.rack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CatalogBrowseActivity;
import com.welterel.icata.android.activity.ThumbnailBookmarkActivity;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.DefCatalog;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import jp.co.welterel.icata.commons.api.types.structs.ICataTag;

/** The rack of demo's saved catalogues: what the server holds, its tags and its bookmarks. */
public class RackTest extends AbstractRackTest {

    @Test
    public void showsTheCatalogueTheServerHoldsOnTheRack() throws Exception {
        Activity rack = openRack();
        assertEquals(1, BeanRack.listDisp.size());
        // The status becomes Exist only after the rack is shown, so the test waits for it for up
        // to 10 seconds.
        assertTrue(waitFor(() -> BeanRack.listDisp.get(0)._status == DefCatalog.Status.Exist, 10000));

        menu(rack, R.id.menu_rack_list);
        assertTrue(waitFor(() -> withText(rack.findViewById(R.id.rack_view), "Tool Catalogue 2024") != null, 2000));

        // performLongClick returns true only when a listener handled the press.
        assertTrue("long press not handled", row(rack, R.id.rack_view, 0).performLongClick());
        assertEquals("Favourites", text(dialog(rack, "RackInfo"), R.id.rack_info_text_tag01));

        click(rack, "RackInfo", R.id.rack_info_btn_close);
        // a D-pad key with nothing focused
        assertNull(rack.getCurrentFocus());
        // Dispatching a D-pad key while no view has focus must not throw; the test has no other
        // check after it.
        rack.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    @Test
    public void tagsTheCatalogueRenamesATagAndFiltersByTag() throws Exception {
        Activity rack = openRack();
        Dialog info = rackInfo(rack);
        info.findViewById(R.id.rack_info_btn_add_tag).performClick();
        Dialog edit = dialog(rack, "CatalogTagEdit");
        ((EditText) edit.findViewById(R.id.tag_edit_text)).setText("Work");
        edit.findViewById(R.id.tag_edit_add).performClick();
        settle();
        // The positive button confirms the new tag. The info dialog, still open, must then list
        // "Work".
        click(rack, "CatalogTagEdit", android.R.id.button1);
        assertNotNull(withText(info.getWindow().getDecorView(), "Work"));
        click(rack, "RackInfo", R.id.rack_info_btn_close);

        Dialog select = selectTag(rack);
        click(rack, "TagSelect", android.R.id.button3);
        Dialog tags = dialog(rack, "TagEdit");
        ((EditText) tags.findViewById(R.id.tag_edit_text)).setText("Spare");
        tags.findViewById(R.id.tag_edit_add).performClick();
        settle();
        ListView list = tags.findViewById(R.id.tag_edit_list);
        Shadows.shadowOf(list).populateItems();
        // populateItems lays out the list's rows, so the item click at the position of "Work"
        // reaches a row. That click opens TagEditItem for the rename.
        list.performItemClick(null, position(list, "Work"), 0);
        ((EditText) dialog(rack, "TagEditItem").findViewById(R.id.tag_edit_item_text)).setText("Office");
        click(rack, "TagEditItem", android.R.id.button1);
        // Confirming the rename closes the item dialog.
        assertFalse(shows(rack, "TagEditItem"));
        click(rack, "TagEdit", android.R.id.button1);

        choose(select, "Spare");
        // No catalogue carries "Spare", so the filtered list is empty, while the toolbar shows the
        // tag's name.
        assertEquals(0, BeanRack.listDisp.size());
        assertNotNull(withText(toolbar(rack), "Spare"));
        choose(selectTag(rack), "Office");
        // The one catalogue now carries the renamed "Office", so it shows again.
        assertEquals(1, BeanRack.listDisp.size());
        choose(selectTag(rack), rack.getString(R.string.tag_select_all_catalog));
        // Choosing "all catalogues" clears the filter, leaving BeanRack.tag null.
        assertNull(BeanRack.tag);

        reinstall();
        reopenRack();
        List<String> names = new ArrayList<>();
        for (ICataTag tag : BeanRack.listDisp.get(0).taglist) {
            names.add(tag.name);
        }
        // After a reinstall, the tags are read again and must include the original "Favourites"
        // and the renamed "Office".
        assertTrue(names.toString(), names.containsAll(List.of("Favourites", "Office")));
    }

    @Test
    public void bookmarksAPageOfARackCatalogue() throws Exception {
        Activity browse = clickRow(openRack(), R.id.rack_view, 0);
        assertTrue(browse instanceof CatalogBrowseActivity);

        menu(browse, R.id.menu_cb_add_bookmark);
        // The count after one add is 2, so the catalogue already had one bookmark.
        assertEquals(2, bookmarks().size());

        menu(browse, R.id.menu_cb_bookmark);
        Activity thumbs = followScreens(ThumbnailBookmarkActivity.class);
        RecyclerView grid = thumbs.findViewById(R.id.thumbnail_gridview);
        assertEquals(2, grid.getAdapter().getItemCount());

        reinstall();
        reopenRack();
        assertEquals(2, bookmarks().size());
    }

    /**
     * Lists the bookmarks that demo holds on cat001 of sample/vol1 in the current project.
     */
    private static List<Structs.Bookmark> bookmarks() throws Exception {
        ops.srhB().clean();
        ops.srhB().selectDb(false);
        ops.srhB().args().project_id = BeanPL.getId();
        ops.srhB().args().user_id = BeanUser.getId();
        ops.srhB().args().serviceid = "sample";
        ops.srhB().args().volumeid = "vol1";
        ops.srhB().args().catalogid = "cat001";
        return ops.srhB().execute();
    }

    /** The info dialog of the rack's first catalogue, opened with a long press. */
    private static Dialog rackInfo(Activity rack) throws Exception {
        row(rack, R.id.rack_view, 0).performLongClick();
        return dialog(rack, "RackInfo");
    }

    /** The tag filter, opened from the toolbar. */
    private static Dialog selectTag(Activity rack) throws Exception {
        toolbar(rack).getMenu().findItem(R.id.menu_rack_tag).getActionView().performClick();
        return dialog(rack, "TagSelect");
    }

    /**
     * Checks the entry whose text is tag and presses the positive button. It then settles so the
     * filter is applied before the caller checks the list.
     */
    private static void choose(Dialog select, String tag) throws Exception {
        ListView list = select.findViewById(R.id.tag_select_list);
        list.setItemChecked(position(list, tag), true);
        ((AlertDialog) select).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Matches each item through String.valueOf. For items ["All", "Spare"] and text "Spare" it
     * returns 1, and it raises an AssertionError when nothing matches.
     */
    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                return i;
            }
        }
        throw new AssertionError(text + " not listed");
    }
}
