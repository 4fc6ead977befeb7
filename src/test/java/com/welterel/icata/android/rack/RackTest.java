package com.welterel.icata.android.rack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CatalogBrowseActivity;
import com.welterel.icata.android.activity.ThumbnailBookmarkActivity;
import com.welterel.icata.android.activity.dialog.AbstractDialog;
import com.welterel.icata.android.base.BaseOperations;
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
        assertTrue(waitFor(() -> BeanRack.listDisp.get(0)._status == DefCatalog.Status.Exist, 10000));

        menu(rack, R.id.menu_rack_list);
        assertTrue(waitFor(() -> withText(rack.findViewById(R.id.rack_view), "Tool Catalogue 2024") != null, 2000));

        rackInfo(rack, 0);
        assertEquals("Favourites", ((TextView) view(dialog(rack, "RackInfo"), R.id.rack_info_text_tag01)).getText());
    }

    @Test
    public void tagsTheCatalogueRenamesATagAndFiltersByTag() throws Exception {
        Activity rack = openRack();
        AbstractDialog info = rackInfo(rack, 0);
        view(info, R.id.rack_info_btn_add_tag).performClick();
        AbstractDialog edit = dialog(rack, "CatalogTagEdit");
        ((EditText) view(edit, R.id.tag_edit_text)).setText("Work");
        view(edit, R.id.tag_edit_add).performClick();
        settle(rack);
        button(edit, DialogInterface.BUTTON_POSITIVE);
        settle(rack);
        assertNotNull(withText(info.getDialog().getWindow().getDecorView(), "Work"));
        view(info, R.id.rack_info_btn_close).performClick();
        settle(rack);

        toolbar(rack.getWindow().getDecorView()).getMenu().findItem(R.id.menu_rack_tag).getActionView().performClick();
        AbstractDialog select = dialog(rack, "TagSelect");
        button(select, DialogInterface.BUTTON_NEUTRAL);
        AbstractDialog tags = dialog(rack, "TagEdit");
        ((EditText) view(tags, R.id.tag_edit_text)).setText("Spare");
        view(tags, R.id.tag_edit_add).performClick();
        settle(rack);
        ListView list = view(tags, R.id.tag_edit_list);
        Shadows.shadowOf(list).populateItems();
        list.performItemClick(null, position(list, "Work"), 0);
        AbstractDialog item = dialog(rack, "TagEditItem");
        ((EditText) view(item, R.id.tag_edit_item_text)).setText("Office");
        button(item, DialogInterface.BUTTON_POSITIVE);
        settle(rack);
        assertNull(dialog(rack, "TagEditItem"));
        button(tags, DialogInterface.BUTTON_POSITIVE);
        settle(rack);

        choose(rack, select, "Spare");
        assertEquals(0, BeanRack.listDisp.size());
        assertNotNull(withText(toolbar(rack.getWindow().getDecorView()), "Spare"));
        toolbar(rack.getWindow().getDecorView()).getMenu().findItem(R.id.menu_rack_tag).getActionView().performClick();
        choose(rack, dialog(rack, "TagSelect"), "Office");
        assertEquals(1, BeanRack.listDisp.size());

        toolbar(rack.getWindow().getDecorView()).getMenu().findItem(R.id.menu_rack_tag).getActionView().performClick();
        choose(rack, dialog(rack, "TagSelect"), rack.getString(R.string.tag_select_all_catalog));
        assertNull(BeanRack.tag);

        freshInstall();
        openRack();
        List<String> names = new ArrayList<>();
        for (ICataTag tag : BeanRack.listDisp.get(0).taglist) {
            names.add(tag.name);
        }
        assertTrue(names.toString(), names.containsAll(List.of("Favourites", "Office")));
    }

    @Test
    public void bookmarksAPageOfARackCatalogue() throws Exception {
        Activity rack = openRack();
        RecyclerView rv = rack.findViewById(R.id.rack_view);
        rv.getChildAt(0).performClick();
        assertTrue(waitFor(() -> Shadows.shadowOf(rack.getApplication()).peekNextStartedActivity() != null, 10000));
        Activity browse = followScreens(null);
        assertTrue(browse instanceof CatalogBrowseActivity);

        menu(browse, R.id.menu_cb_add_bookmark);
        settle(browse);
        assertEquals(2, bookmarks().size());

        menu(browse, R.id.menu_cb_bookmark);
        Activity thumbs = followScreens(null);
        assertTrue(thumbs instanceof ThumbnailBookmarkActivity);
        RecyclerView grid = thumbs.findViewById(R.id.thumbnail_gridview);
        assertEquals(2, grid.getAdapter().getItemCount());

        freshInstall();
        openRack();
        assertEquals(2, bookmarks().size());
    }

    private static List<Structs.Bookmark> bookmarks() throws Exception {
        BaseOperations ops = ops();
        ops.srhB().clean();
        ops.srhB().selectDb(false);
        ops.srhB().args().project_id = BeanPL.getId();
        ops.srhB().args().user_id = BeanUser.getId();
        ops.srhB().args().serviceid = "sample";
        ops.srhB().args().volumeid = "vol1";
        ops.srhB().args().catalogid = "cat001";
        return ops.srhB().execute();
    }

    private static AbstractDialog rackInfo(Activity rack, int item) throws Exception {
        ((RecyclerView) rack.findViewById(R.id.rack_view)).getChildAt(item).performLongClick();
        assertTrue(waitFor(() -> dialog(rack, "RackInfo") != null, 5000));
        return dialog(rack, "RackInfo");
    }

    private static void choose(Activity rack, AbstractDialog select, String tag) throws Exception {
        ListView list = view(select, R.id.tag_select_list);
        list.setItemChecked(position(list, tag), true);
        button(select, DialogInterface.BUTTON_POSITIVE);
        settle(rack);
    }

    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                return i;
            }
        }
        throw new AssertionError(text + " not listed");
    }

}
