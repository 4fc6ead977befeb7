/*
 * Walks one catalogue through the reader and asserts that each screen and dialog it reaches shows
 * a known view or text. The browse screen opened from the Products/Tools list is the hub. Each
 * dialog is shown over it, and each other screen is entered from it or its menu. back() returns to
 * it before the next step, so the steps depend on their order.
 */
package com.welterel.icata.android.reader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.CatalogBrowsWebViewActivity;
import com.welterel.icata.android.activity.CatalogBrowseActivity;
import com.welterel.icata.android.activity.CatalogExtraActivity;
import com.welterel.icata.android.activity.CatalogIndexActivity;
import com.welterel.icata.android.activity.ThumbnailPageActivity;
import com.welterel.icata.android.def.EnumDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The reader's screens and dialogs show their layouts (the movie player's: CatalogExtraTest). */
public class ReaderLayoutsTest extends AbstractReaderTest {

    @Test
    public void readerScreensAndDialogsShow() throws Exception {
        Activity browse = open(openList("Products", "Tools"), "Tool Catalogue 2024", CatalogBrowseActivity.class);
        assertNotNull(browse.findViewById(R.id.catalog_browse_surfaceview));

        showsMessage(browse, EnumDialog.ContentShowFailed, R.string.content_show_failed_message);
        showsMessage(browse, EnumDialog.CopyURL, R.string.copy_url_message);
        showsMessage(browse, EnumDialog.CatalogPrintNoService, R.string.catalog_print_no_service_message);
        showsMessage(browse, EnumDialog.CatalogPrintUnsupport, R.string.catalog_print_unsupport_message);
        assertNotNull(show(browse, EnumDialog.DebugPrint).findViewById(R.id.debug_print_text));
        assertNotNull(show(browse, EnumDialog.DrawLabel).findViewById(R.id.draw_label_cancel));
        // The popup target opens the page in a dialog holding dlg_webview; the blank target below
        // opens a separate CatalogBrowsWebViewActivity screen instead.
        BeanData.getGroup().helperEmbeddedContents.url(base + "web/info", "popup");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
            && ShadowDialog.getLatestDialog().findViewById(R.id.dlg_webview) != null, 10000));
        // Dismissed so the web dialog does not stay over the browse screen for the steps that
        // follow.
        ShadowDialog.getLatestDialog().dismiss();

        BeanData.getGroup().helperEmbeddedContents.url(base + "web/info", "blank");
        Activity web = followScreens(CatalogBrowsWebViewActivity.class);
        assertNotNull(web.findViewById(R.id.act_webview));
        // Each back() call takes the browse activity again, because the menu steps below act on
        // the screen now in front.
        browse = back(CatalogBrowseActivity.class);

        Activity index = menu(browse, R.id.menu_cb_do_index, CatalogIndexActivity.class);
        assertTrue(showsText(index, "Power tools"));
        browse = back(CatalogBrowseActivity.class);
        Activity thumbs = menu(browse, R.id.menu_cb_thumbnail, ThumbnailPageActivity.class);
        assertNotNull(thumbs.findViewById(R.id.thumbnail_gridview));
        browse = back(CatalogBrowseActivity.class);
        Activity extra = menu(browse, R.id.menu_cb_pagelink, CatalogExtraActivity.class);
        assertTrue(showsText(extra, "About the tools"));

        Activity full = fullScreen();
        assertNotNull(full.findViewById(R.id.view_player));
    }

    /**
     * Shows dialog d over a and looks in its decor view for a view holding the message string; the
     * dialog's name becomes the failure text.
     */
    private static void showsMessage(Activity a, EnumDialog d, int message) throws Exception {
        assertNotNull(d.toString(), withText(show(a, d).getWindow().getDecorView(), a.getString(message)));
    }
}
