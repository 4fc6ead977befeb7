/*
 * Checks the table rules under the rack, its upgrade from the old tables, and its screens. The
 * rackEdit helper builds a catalogue of service sample and volume vol1 and runs the RackEdit
 * executor to add or remove it. The first test checks that one catalogue always keeps a single
 * row, flagged on removal and revived with the same id. The second creates the tables whose
 * isUse() is false and fills one old rack row and one old bookmark. It stores version 37, then
 * checks that first start moves both into the current tables. The third opens each rack layout,
 * dialog and the bookmark thumbnail screen, and checks one view in each.
 */
package com.welterel.icata.android.rack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.recyclerview.widget.RecyclerView;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.ThumbnailBookmarkActivity;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.db.TableElement;
import com.welterel.icata.android.db.table.old.CatalogBookmarkTable;
import com.welterel.icata.android.db.table.old.RackListTable;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDbTable;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumExecutor;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.util.SqlUtil;

import org.junit.Test;

import java.util.List;

/** The table rules the rack rests on, its upgrade from the old tables, and its layouts. */
public class RackRulesTest extends AbstractRackTest {

    @Test
    public void addingACatalogueTwiceKeepsOneRowAndReAddingRevivesIt() throws Exception {
        firstStart();
        // The second add of the same id must not create a second row.
        rackEdit("cat002", true);
        rackEdit("cat002", true);
        List<Structs.Catalog> rows = rows();
        assertEquals(1, rows.size());
        // Keeps the row id, so the revived row can be shown to be this same row and not a new
        // insert.
        String id = rows.get(0).id;

        rackEdit("cat002", false);
        rows = rows();
        assertEquals(1, rows.size());
        // Removal keeps the row and flags it both deleted and unsynchronised.
        assertTrue(rows.get(0)._delete && rows.get(0)._unsync);

        rackEdit("cat002", true);
        rows = rows();
        assertEquals(1, rows.size());
        assertEquals(id, rows.get(0).id);
        assertFalse(rows.get(0)._delete);
    }

    @Test
    public void anUpgradeFromVersion37MovesTheOldRackAndBookmarks() throws Exception {
        SQLiteDatabase db = MngDb.getWritableDatabase();
        for (EnumDbTable t : EnumDbTable.values()) {
            // Only tables whose isUse() is false are created here, so the old tables exist before
            // the app first starts.
            if (!t.isUse()) {
                db.execSQL(SqlUtil.create(new TableElement(t.getCls())));
            }
        }
        TableElement<RackListTable> rl = EnumDbTable.RackList.makeTable();
        ContentValues rack = new ContentValues();
        // The rack id and status are numbers, and the text columns the test never checks get the
        // placeholder "x".
        rack.put(rl.column_(RackListTable.rackid), 1);
        rack.put(rl.column_(RackListTable.status), 0);
        for (RackListTable c : new RackListTable[] {RackListTable.appkey, RackListTable.servicename,
                RackListTable.apiurl, RackListTable.volumename, RackListTable.categoryid}) {
            rack.put(rl.column_(c), "x");
        }
        rack.put(rl.column_(RackListTable.catalogname), "Name");
        // Spec names and values are tab-separated lists that pair by position: "Code" with
        // "ST-002", and "Name" with "Parts Catalogue".
        rack.put(rl.column_(RackListTable.specnames), "Code\tName");
        rack.put(rl.column_(RackListTable.specvalues), "ST-002\tParts Catalogue");
        rack.put(rl.column_(RackListTable.serviceid), "sample");
        rack.put(rl.column_(RackListTable.volumeid), "vol1");
        rack.put(rl.column_(RackListTable.catalogid), "cat002");
        db.insertOrThrow(rl.name(), null, rack);
        TableElement<CatalogBookmarkTable> cb = EnumDbTable.CatalogBookmark.makeTable();
        ContentValues mark = new ContentValues();
        mark.put(cb.column_(CatalogBookmarkTable.serviceid), "sample");
        mark.put(cb.column_(CatalogBookmarkTable.volumeid), "vol1");
        mark.put(cb.column_(CatalogBookmarkTable.catalogid), "cat002");
        mark.put(cb.column_(CatalogBookmarkTable.gid), 3);
        db.insertOrThrow(cb.name(), null, mark);
        // Saves version 37 and then re-reads the preferences, so the next start sees the old
        // version and runs the upgrade.
        MngConfig.saveVersion(37);
        MngConfig.readPreferences();

        Activity first = firstStart();
        // isUpdate is false once the upgrade has run during first start.
        assertFalse(MngConfig.isUpdate());
        List<Structs.Catalog> rows = rows();
        assertEquals(1, rows.size());
        // The migrated name is the spec value paired with "Name", not the catalogname column's own
        // text, "Name".
        assertEquals("Parts Catalogue", rows.get(0).name);
        ops.srhB().clean();
        ops.srhB().selectDb(false);
        ops.srhB().args().project_id = BeanPL.getId();
        ops.srhB().args().catalogid = "cat002";
        List<Structs.Bookmark> marks = ops.srhB().execute();
        assertEquals(1, marks.size());
        // The old bookmark's gid of 3 comes through as the page group id.
        assertEquals(3, marks.get(0).pagegroupid);

        Activity shelf = clickMenu(first, EnumLeftMenu.Rack);
        menu(shelf, R.id.menu_rack_list);
        // The migrated row must appear by name once the rack shows its list layout, within 2
        // seconds.
        assertTrue(waitFor(() -> withText(shelf.findViewById(R.id.rack_view), "Parts Catalogue") != null, 2000));
    }

    @Test
    public void theRackScreenItsDialogsAndTheBookmarkScreenShow() throws Exception {
        Activity first = firstStart();
        rackEdit("cat002", true);
        Activity rack = clickMenu(first, EnumLeftMenu.Rack);
        RecyclerView rv = rack.findViewById(R.id.rack_view);
        // The first layout's row holds the page image view. After menu_rack_list the row is
        // checked for the list display text view instead.
        assertNotNull(rv.getChildAt(0).findViewById(R.id.rack_item_img_page));
        menu(rack, R.id.menu_rack_list);
        assertTrue(waitFor(() -> rv.getChildAt(0).findViewById(R.id.rack_item_text_list_display) != null, 2000));

        rv.getChildAt(0).performLongClick();
        click(rack, "RackInfo", R.id.rack_info_btn_add_tag);
        assertNotNull(dialog(rack, "CatalogTagEdit").findViewById(R.id.tag_edit_list));
        click(rack, "CatalogTagEdit", android.R.id.button2);
        click(rack, "RackInfo", R.id.rack_info_btn_close);

        rack.findViewById(R.id.menu_rack_tag).performClick();
        assertNotNull(dialog(rack, "TagSelect").findViewById(R.id.tag_select_list));
        click(rack, "TagSelect", android.R.id.button3);
        assertNotNull(dialog(rack, "TagEdit").findViewById(R.id.tag_edit_text));
        // Gives the tag edit bean a tag, so TagEditItem has one to show when it is opened directly
        // with show.
        BeanTag.edit = new Structs.Tag();
        BeanTag.edit.name = "Spare";
        assertNotNull(show(rack, EnumDialog.TagEditItem).findViewById(R.id.tag_edit_item_text));
        // These four dialogs are only shown, which checks that each builds without throwing.
        for (EnumDialog d : new EnumDialog[] {EnumDialog.RackDelete, EnumDialog.RackDeleteBoth,
                EnumDialog.RackDeleteEnd, EnumDialog.RackUpdate}) {
            show(rack, d);
        }

        MngAct.next2Act(EnumActivity.ThumbnailBookmark);
        assertNotNull(followScreens(ThumbnailBookmarkActivity.class).findViewById(R.id.thumbnail_gridview));
    }

    /**
     * The catalogue's name is its own id. With add true it is added to the rack, and with false it
     * is removed.
     */
    private static void rackEdit(String catalogid, boolean add) throws Exception {
        Structs.Catalog c = new Structs.Catalog();
        c.serviceid = "sample";
        c.volumeid = "vol1";
        c.catalogid = catalogid;
        c.name = catalogid;
        run(EnumExecutor.RackEdit, c, add);
    }

}
