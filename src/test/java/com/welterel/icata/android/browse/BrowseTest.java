/*
 * Runs the browse screens on a phone, where each level of a service is its own screen. The tests
 * cover the sample service's categories down to a catalogue, its info dialog and rack, and the
 * searches: an empty search, page hits grouped by catalogue, paged lists, a search inside one
 * catalogue, a movie service's keyword search, and the customized top. Screen checks are paired
 * with direct database reads through the shared search ops in categories, catalogues and inRack. A
 * test can therefore confirm both what a row shows and what is stored. Each helper resets its
 * search with clean before setting the arguments it needs.
 */
package com.welterel.icata.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CatalogBrowseActivity;
import com.welterel.icata.android.activity.CatalogListActivity;
import com.welterel.icata.android.activity.CategoryListActivity;
import com.welterel.icata.android.activity.CustomizeTopActivity;
import com.welterel.icata.android.activity.CustomizeWebActivity;
import com.welterel.icata.android.activity.SearchCatalogActivity;
import com.welterel.icata.android.activity.SearchVolCatalogActivity;
import com.welterel.icata.android.activity.SearchVolEdgeActivity;
import com.welterel.icata.android.activity.SearchVolKeywordActivity;
import com.welterel.icata.android.activity.SearchVolTopActivity;
import com.welterel.icata.android.bean.CatalogListBean;
import com.welterel.icata.android.bean.SearchVolumeBean;
import com.welterel.icata.android.bean.Structs;
import com.welterel.icata.android.def.DefApp;
import com.welterel.icata.android.def.EnumActivity;
import com.welterel.icata.android.def.EnumDialog;
import com.welterel.icata.android.def.EnumLeftMenu;
import com.welterel.icata.android.search.category.CatalogListSearch;
import com.welterel.icata.android.search.category.CategoryListSearch;
import com.welterel.icata.android.search.rack.RackSearch;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** On a phone: a service's categories, a category's catalogues, the searches. */
public class BrowseTest extends BrowseBase {

    @Test
    public void categoriesLeadToTheCatalogues() throws Exception {
        Activity top = openSample();
        assertTrue(top instanceof CategoryListActivity);
        assertEquals("Products", text(row(top, R.id.act_recycler_view, 2), R.id.category_list_item_index));
        assertEquals("Brochures", text(row(top, R.id.act_recycler_view, 3), R.id.category_list_item_index));
        // The top level is read with __DB_WHERE_IS_NULL__ as the parent and holds c100 and c200.
        // The next check reads the children of c100.
        assertEquals(Arrays.asList("c100", "c200"), categories("__DB_WHERE_IS_NULL__"));

        // A category with subcategories opens a further CategoryListActivity, and one holding
        // catalogues opens a CatalogListActivity.
        Activity products = clickRow(top, R.id.act_recycler_view, 2);
        assertTrue(products instanceof CategoryListActivity && products != top);
        assertEquals("Tools", text(row(products, R.id.act_recycler_view, 1), R.id.category_list_item_index));
        assertEquals(Arrays.asList("c110", "c120"), categories("c100"));

        Activity tools = clickRow(products, R.id.act_recycler_view, 1);
        assertTrue(tools instanceof CatalogListActivity);
        assertEquals("Tool Catalogue 2024", text(row(tools, R.id.act_recycler_view, 2), R.id.catalog_list_item_up));
        assertEquals(Arrays.asList("cat001"), catalogues("c110"));

        // A long press opens the CatalogInfo dialog. Its positive button puts the catalogue in the
        // rack, which is checked in the database.
        row(tools, R.id.act_recycler_view, 2).performLongClick();
        AlertDialog info = (AlertDialog) dialog(tools, "CatalogInfo");
        assertTrue(specs(info).contains("Catalog ID=ST-001"));
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> inRack("cat001"), 10000));

        assertTrue(clickRow(tools, R.id.act_recycler_view, 2) instanceof CatalogBrowseActivity);
    }

    @Test
    public void searchesFindCataloguesAndPages() throws Exception {
        Activity top = openSample();
        // A search with no hits stays on the screen and shows the SearchZero dialog, which is
        // dismissed before the next search.
        search(top, R.id.act_recycler_view, "nothing like this");
        assertEquals(top.getString(R.string.search_zero_message),
                message(dialog(top, "SearchZero")));
        shown(top, "SearchZero").dismiss();

        search(top, R.id.act_recycler_view, "page");
        Activity hits = followScreens();
        assertTrue(hits instanceof SearchVolTopActivity);
        assertTrue(text(row(hits, R.id.act_recycler_view, 3), R.id.search_vol_page_item_title).startsWith("Tool Catalogue 2024"));
        // Clicking rows 8 and 13 loads further groups until listSVP holds 14. The set then shows
        // that no catalogue and group pair repeats.
        row(hits, R.id.act_recycler_view, 8).performClick();
        row(hits, R.id.act_recycler_view, 13).performClick();
        assertTrue(waitFor(() -> BeanSVT.listSVP.size() == 14, 10000));
        Set<String> groups = new HashSet<>();
        for (SearchVolumeBean.Data group : BeanSVT.listSVP) {
            groups.add(group.catalogid + "/" + group.gid);
        }
        assertEquals(14, groups.size());

        Activity catalogues = clickRow(hits, R.id.act_recycler_view, 1);
        assertTrue(catalogues instanceof SearchVolCatalogActivity);
        // The hit counts are 4 catalogues, then 5 pages within the chosen catalogue.
        assertEquals(4, BeanSVC.total);
        Activity pages = clickRow(catalogues, R.id.act_recycler_view, 2);
        assertTrue(pages instanceof SearchVolEdgeActivity);
        assertEquals(5, BeanSVP.total);
        Activity reader = clickRow(pages, R.id.act_recycler_view, 2);
        assertTrue(reader instanceof CatalogBrowseActivity);

        // The reader's menu search opens a search limited to this catalogue.
        menu(reader, R.id.menu_cb_search);
        Activity inside = followScreens();
        assertTrue(inside instanceof SearchCatalogActivity);
        search(inside, R.id.act_recycler_view, "saw");
        assertTrue(waitFor(() -> BeanSC.listSC.size() == 1, 10000));
        // The single hit's second page id is 5, and opening the hit makes group 3 current.
        assertEquals(5, BeanSC.listSC.get(0).pids[1]);
        assertTrue(clickRow(inside, R.id.act_recycler_view, 2) instanceof CatalogBrowseActivity);
        assertEquals(3, BeanData.getGroup().gid);
    }

    @Test
    public void keywordSearchFindsTheFilmsOfAMovieService() throws Exception {
        Activity top = openService("movies", "icata://addservice?code=MOVIE-001");
        assertEquals("Workshop", text(row(top, R.id.act_recycler_view, 2), R.id.category_list_item_index));
        search(top, R.id.act_recycler_view, "drill");
        Activity films = followScreens();
        assertTrue(films instanceof SearchVolKeywordActivity);
        View film = row(films, R.id.act_recycler_view, 2);
        assertEquals("Drilling", text(film, R.id.catalog_list_item_up));
        assertEquals("2:00", text(film, R.id.catalog_list_item_duration));
        film.performLongClick();
        assertTrue(specs((AlertDialog) dialog(films, "CatalogInfo")).contains("Catalog ID=MV-001"));
    }

    @Test
    public void customizedTopOpensItsWebPage() throws Exception {
        Activity custom = clickMenu(firstStart(), EnumLeftMenu.CustomizeTop);
        assertTrue(custom instanceof CustomizeTopActivity);
        // The first service slot is disabled. The second URL button opens DefApp.getWebUrl(1) in a
        // web screen.
        assertFalse(custom.findViewById(R.id.customize_top_service_01).isEnabled());
        custom.findViewById(R.id.customize_top_url_02).performClick();
        Activity web = followScreens();
        assertTrue(web instanceof CustomizeWebActivity);
        assertEquals(DefApp.getWebUrl(1), shadowOf((WebView) web.findViewById(R.id.act_webview_id)).getLastLoadedUrl());
    }

    @Test
    public void screensAndDialogsShow() throws Exception {
        EnumActivity[] screens = {EnumActivity.CategoryList, EnumActivity.CatalogList, EnumActivity.SearchVolTop,
            EnumActivity.SearchVolKeyword, EnumActivity.SearchVolCatalog, EnumActivity.SearchVolEdge,
            EnumActivity.SearchCatalog, EnumActivity.CustomizeTop, EnumActivity.CustomizeWeb};
        for (EnumActivity act : screens) {
            // Each screen is built bare, with no data, and must still show its toolbar and main
            // view. The main view is the rack for CustomizeTop, the WebView for CustomizeWeb and
            // the recycler view for the rest.
            Activity screen = Robolectric.buildActivity(act.getCls()).setup().get();
            assertTrue(act.name(), screen.findViewById(R.id.act_toolbar_id).isShown());
            View main = screen.findViewById(act == EnumActivity.CustomizeTop ? R.id.customize_top_catalog_rack
                    : act == EnumActivity.CustomizeWeb ? R.id.act_webview_id : R.id.act_recycler_view);
            assertTrue(act.name(), main.isShown());
        }
        Activity screen = Robolectric.buildActivity(CatalogListActivity.class).setup().get();
        assertTrue(show(screen, EnumDialog.CatalogInfo).findViewById(R.id.catalog_info_list).isShown());
        show(screen, EnumDialog.SearchZero);
    }

    /**
     * Returns the category ids under a parent in the sample service's vol1, read from the database
     * after clean resets the shared search.
     */
    private List<String> categories(String parent) throws Exception {
        ops.srhCeL().clean();
        ops.srhCeL().selectDb(false);
        CategoryListSearch.Arg arg = ops.srhCeL().args();
        arg.serviceid = "sample";
        arg.volumeid = "vol1";
        arg.p_id = parent;
        List<String> ids = new ArrayList<>();
        for (Structs.Category c : ops.srhCeL().execute()) {
            ids.add(c.categoryid);
        }
        return ids;
    }

    /**
     * Returns the ids of up to 10 catalogues from offset 0 in a vol1 category of the sample
     * service, for the current project.
     */
    private List<String> catalogues(String category) throws Exception {
        ops.srhCL().clean();
        ops.srhCL().selectDb(false);
        CatalogListSearch.Arg arg = ops.srhCL().args();
        arg.project_id = BeanPL.getId();
        arg.serviceid = "sample";
        arg.volumeid = "vol1";
        arg.categoryid = category;
        arg.limit = 10;
        arg.offset = 0;
        List<String> ids = new ArrayList<>();
        for (CatalogListBean.Data c : ops.srhCL().execute()) {
            ids.add(c.catalogid);
        }
        return ids;
    }

    /**
     * Tells whether a catalogue sits undeleted in the current project's rack. Checked exceptions
     * become AssertionError so that the method can serve as a waitFor condition.
     */
    private boolean inRack(String catalogid) {
        try {
            ops.srhR().clean();
            ops.srhR().selectDb(false);
            RackSearch.Arg arg = ops.srhR().args();
            arg.project_id = BeanPL.getId();
            arg.catalogid = catalogid;
            arg._delete = false;
            return !ops.srhR().execute().isEmpty();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Turns each row of the info dialog into "left=right", e.g. "Catalog ID=ST-001".
     */
    private static List<String> specs(AlertDialog info) {
        LinearLayout list = info.findViewById(R.id.catalog_info_list);
        List<String> specs = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            specs.add(((TextView) list.getChildAt(i).findViewById(R.id.catalog_info_list_left)).getText() + "="
                    + ((TextView) list.getChildAt(i).findViewById(R.id.catalog_info_list_right)).getText());
        }
        return specs;
    }
}
