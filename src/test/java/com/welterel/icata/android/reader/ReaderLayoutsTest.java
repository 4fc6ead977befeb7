package com.welterel.icata.android.reader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welterel.icata.android.R;
import com.welterel.icata.android.activity.AbstractAppActivity;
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
        Activity browse = click(openList("Products", "Tools"), "Tool Catalogue 2024", CatalogBrowseActivity.class);
        assertNotNull(browse.findViewById(R.id.catalog_browse_surfaceview));

        dialog(browse, EnumDialog.ContentShowFailed, browse.getString(R.string.content_show_failed_message), 0);
        dialog(browse, EnumDialog.CopyURL, browse.getString(R.string.copy_url_message), 0);
        dialog(browse, EnumDialog.CatalogPrintNoService, browse.getString(R.string.catalog_print_no_service_message), 0);
        dialog(browse, EnumDialog.CatalogPrintUnsupport, browse.getString(R.string.catalog_print_unsupport_message), 0);
        dialog(browse, EnumDialog.DebugPrint, null, R.id.debug_print_text);
        dialog(browse, EnumDialog.DrawLabel, null, R.id.draw_label_cancel);
        BeanData.getGroup().helperEmbeddedContents.url(base + "web/info", "popup");
        shown(null, R.id.dlg_webview);

        BeanData.getGroup().helperEmbeddedContents.url(base + "web/info", "blank");
        Activity web = next(CatalogBrowsWebViewActivity.class);
        assertNotNull(web.findViewById(R.id.act_webview));
        browse = back(web, CatalogBrowseActivity.class);

        Activity index = menu(browse, R.id.menu_cb_do_index, CatalogIndexActivity.class);
        assertTrue(shows(index, "Power tools"));
        browse = back(index, CatalogBrowseActivity.class);
        Activity thumbs = menu(browse, R.id.menu_cb_thumbnail, ThumbnailPageActivity.class);
        assertNotNull(thumbs.findViewById(R.id.thumbnail_gridview));
        browse = back(thumbs, CatalogBrowseActivity.class);
        Activity extra = menu(browse, R.id.menu_cb_pagelink, CatalogExtraActivity.class);
        assertTrue(shows(extra, "About the tools"));

        Activity full = fullScreen();
        assertNotNull(full.findViewById(R.id.view_player));
    }

    /** Shows the dialog from the screen, finds its message or view, and closes it. */
    private static void dialog(Activity a, EnumDialog d, String message, int view) throws Exception {
        ((AbstractAppActivity) a).helperDlg().showDlg(d);
        shown(message, view);
    }

    private static void shown(String message, int view) throws Exception {
        if (message != null) {
            assertTrue(message, dialogShows(message));
        } else {
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(view) != null, 10000));
        }
        ShadowDialog.getLatestDialog().dismiss();
    }
}
